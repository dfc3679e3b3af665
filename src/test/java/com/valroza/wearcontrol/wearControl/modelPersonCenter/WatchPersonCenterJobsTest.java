/*
 * Tests the person-centre screens reached from the home's fourth tab. home logs in and opens that
 * tab. open clicks an entry, checks the next started intent's class and starts that activity. Each
 * test then triggers handlers, checks toasts, and reads the server's State to confirm what was
 * stored. Local validation toasts are read with getTextOfLatestToast right after the click, while
 * answers that need the server are awaited with waitToast.
 */
package com.valroza.wearcontrol.wearControl.modelPersonCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;
import com.valroza.wearcontrol.wearControl.account.ModifyPassWordActivity;
import com.valroza.wearcontrol.wearControl.modelHome.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The person centre of the watch app's home (tab 4: my info, help centre, feedback, about us, modify
 * password, cache), each screen opened from the home as the user does, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WatchPersonCenterJobsTest {

    /** The home on tab 4, with the account's own data loaded. */
    private static HomeActivity home(String phone) throws Exception {
        WatchJobSteps.login(phone);
        HomeActivity home = JobTestSupport.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.home_icon_04).performClick();
        return home;
    }

    /** Opens the screen that the home's entry starts. */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> cls) {
        // Fails the test when the click starts an activity other than cls, before anything is
        // started.
        from.findViewById(entry).performClick();
        Intent started = JobTestSupport.nextStarted();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return JobTestSupport.start(cls, started);
    }

    private static void waitToast(String text) {
        JobTestSupport.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    @Test
    public void editsMyNameAndAvatar() throws Exception {
        String phone = "13900060021";
        HomeActivity home = home(phone);
        State state = JobTestSupport.server().state();
        MyInfoActivity info = open(home, R.id.activity_home_body_04_edit, MyInfoActivity.class);
        assertEquals(phone, info.<TextView>findViewById(R.id.text_my_info_phone).getText().toString());

        // the avatar: a picture picked from the album is uploaded at once
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        WatchJobSteps.clickOn(info, "image_chat_send_image_clicked");
        Dialog sheet = ShadowDialog.getLatestDialog();
        WatchJobSteps.clickText(sheet.getWindow().getDecorView(), "相册选择");
        // The picker's intent is taken from the started-for-result queue so that the result can be
        // delivered against it.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        // The picked media carries only a cut path, and that file is what the screen uploads.
        media.setCutPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The upload is recognised by a "files" row named "file.jpg", not by the temp file's own
        // name.
        JobTestSupport.waitFor("the upload", () -> !state.where("files", "filename", "file.jpg").isEmpty());

        EditText nick = info.findViewById(R.id.edit_my_info_nick);
        // An empty nickname is rejected locally, so the latest toast can be read at once.
        nick.setText("");
        WatchJobSteps.clickOn(info, "confirmClick");
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        nick.setText("王小明");
        WatchJobSteps.clickOn(info, "confirmClick");
        waitToast("修改成功");
        // Success is confirmed in the server state: the account's realname, and the profile's
        // headimgurl pointing under /uploads/ from the earlier upload.
        assertEquals("王小明", state.account(phone).realname);
        List<Map<String, Object>> profiles = state.where("account_profiles", "phone", phone);
        assertTrue(String.valueOf(profiles.get(0).get("headimgurl")).contains("/uploads/"));
    }

    @Test
    public void helpFeedbackAboutUsAndCache() throws Exception {
        String phone = "13900060022";
        HomeActivity home = home(phone);
        State state = JobTestSupport.server().state();

        HelpCenterActivity help = open(home, R.id.layout_help_center, HelpCenterActivity.class);
        // Each help entry starts its own screen, and the phone entry starts an ACTION_DIAL intent.
        WatchJobSteps.clickOn(help, "web_01_click");
        assertEquals(CommonProblemActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        WatchJobSteps.clickOn(help, "web_02_click");
        assertEquals(UserTutorialActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        WatchJobSteps.clickOn(help, "phone_call_click");
        assertEquals(Intent.ACTION_DIAL, JobTestSupport.nextStarted().getAction());

        FeedbackActivity feedback = open(home, R.id.layout_feedback, FeedbackActivity.class);
        WatchJobSteps.clickOn(feedback, "submitClick");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        feedback.<EditText>findViewById(R.id.edit_info).setText("测量结果能否推送到子女手机？");
        // The counter shows entered characters over 250; the question is 14 characters long,
        // including its final question mark.
        assertEquals("14/250", feedback.<TextView>findViewById(R.id.text_edit_count).getText().toString());
        WatchJobSteps.clickOn(feedback, "submitClick");
        waitToast("提交成功，感谢您的反馈");
        // The stored feedback row is looked up by the account's phone, and its content must be the
        // exact text entered.
        assertEquals("测量结果能否推送到子女手机？", state.where("feedback", "account", phone).get(0).get("content"));

        AboutUsActivity about = open(home, R.id.layout_about_us, AboutUsActivity.class);
        WatchJobSteps.clickOn(about, "callPhoneClick01");
        // The call entry starts an intent whose data is a tel: URI.
        assertEquals("tel:4000000000", JobTestSupport.nextStarted().getDataString());
        WatchJobSteps.clickOn(about, "weChatSubscriptionClick");
        // The copy handler shows a toast and puts the subscription name on the primary clip.
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        WatchJobSteps.clickOn(about, "agreementClick02");
        Intent agreement = JobTestSupport.nextStarted();
        // The agreement entry starts a screen with the policy title in the "title" extra.
        assertEquals("服务政策", agreement.getStringExtra("title"));

        // The cache entry sits on the home itself; after clearing, the size label reads "0K".
        home.findViewById(R.id.layout_cache_clear).performClick();
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", home.<TextView>findViewById(R.id.text_cache).getText().toString());
    }

    @Test
    public void modifiesThePassword() throws Exception {
        String phone = "13900060023";
        HomeActivity home = home(phone);
        State state = JobTestSupport.server().state();
        ModifyPassWordActivity modify = open(home, R.id.layout_reset_password, ModifyPassWordActivity.class);
        EditText old = modify.findViewById(R.id.edit_password_old);
        EditText fresh = modify.findViewById(R.id.edit_password_new);
        EditText confirm = modify.findViewById(R.id.edit_password_new_confirm);
        // Checks run in order: an empty old password and a mismatched confirmation are both
        // rejected locally, and only then does the server reject a wrong old password.
        WatchJobSteps.clickOn(modify, "confirmClick");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        old.setText("abc000");
        fresh.setText("new456");
        confirm.setText("new457");
        WatchJobSteps.clickOn(modify, "confirmClick");
        assertEquals("新密码与确定密码不一致", ShadowToast.getTextOfLatestToast());
        confirm.setText("new456");
        WatchJobSteps.clickOn(modify, "confirmClick");
        waitToast("原密码错误");
        // JobTestSupport.PASSWORD is the old password the server accepts.
        old.setText(JobTestSupport.PASSWORD);
        WatchJobSteps.clickOn(modify, "confirmClick");
        waitToast("密码修改成功");
        // The server state must hold the new password exactly as typed.
        assertEquals("new456", state.account(phone).password);
    }
}
