/*
 * Drives the "mine" tab end to end against the server behind JobTestSupport: editing nickname and
 * avatar, feedback with a 250-character limit, an account-deletion request that leaves the account
 * in place, the legal page's links, cache clearing and the push toggle. Each test logs in with its
 * own phone number, so its rows in the server state do not mix with other tests. Helpers click a
 * view and then settle, find dialog views by their text, check the class of the next started
 * intent and fake a gallery pick. Assertions read both the screen and the rows the server stored,
 * through state().
 */
package com.zalvofen.youshi.appActivity.activityMine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityBugly.BuglyTestActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.zalvofen.youshi.whPermission.PermissionAvatarDialogActivity;
import com.zalvofen.youshi.whUtil.GsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The "mine" tab, my info, feedback, the account-deletion request, the legal page, cache and push. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class MineJobsTest {

    /**
     * Fetched anew on each call instead of being kept in a field.
     */
    private static State state() throws Exception {
        return JobTestSupport.server().state();
    }

    /** The app started with a stored login, on tab 4 "mine", its data loaded. */
    static HomeActivity mineTab(String phone) throws Exception {
        // The login is stored before HomeActivity starts, so the app opens already signed in.
        JobTestSupport.login(phone);
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        clickId(home, R.id.layout_home_icon_04);
        // The phone text matching is the sign that the tab's data has loaded.
        JobTestSupport.waitFor("my data", () -> phone.contentEquals(home.<TextView>findViewById(R.id.text_home_body_04_phone).getText()));
        return home;
    }

    /**
     * Settling after each click lets the caller's next check see what the click set off.
     */
    private static void clickId(Activity activity, int id) {
        activity.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    private static void clickId(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        JobTestSupport.settle();
    }

    /** Clicks the view of a dialog that shows text. */
    static void clickIn(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        view.performClick();
        JobTestSupport.settle();
    }

    /**
     * Depth-first search of the view tree. It returns the first TextView, buttons included, whose
     * text equals text exactly, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity that the screen started, checked to be of cls. */
    private static Intent started(Class<?> cls) {
        Intent intent = JobTestSupport.nextStarted();
        // nextStarted can return null when nothing was started, as the legal test relies on, so
        // this check comes before reading the component.
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A picture on the phone, as the gallery hands it back (the cropped copy). */
    public static Intent pickedPicture(File dir) throws Exception {
        // Writes a real 40×40 JPEG so the upload has a file to send. The same path is set as both
        // the original and the cropped path.
        File file = new File(dir, "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCutPath(file.getPath());
        return PictureSelector.putIntentResult(new ArrayList<>(List.of(media)));
    }

    /** Goes from the avatar tap through the permission screen and the gallery to the picked picture. */
    public static void pickAvatar(Activity screen, int avatarId, File dir) throws Exception {
        // The permissions are granted up front, so the permission screen finishes at once with a
        // result instead of prompting.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickId(screen, avatarId);
        ShadowActivity.IntentForResult permission = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PermissionAvatarDialogActivity.class.getName(), permission.intent.getComponent().getClassName());
        PermissionAvatarDialogActivity asked = JobTestSupport.start(PermissionAvatarDialogActivity.class, permission.intent);
        assertTrue(asked.isFinishing());
        // Robolectric does not route results between activities, so the permission screen's result
        // code and intent are handed back to the screen by hand.
        shadowOf(screen).receiveResult(permission.intent, shadowOf(asked).getResultCode(), shadowOf(asked).getResultIntent());
        JobTestSupport.settle();
        // The permission result opens a chooser dialog, whose gallery option is found and clicked
        // by its text.
        clickIn(ShadowDialog.getLatestDialog(), "相册选择");
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        // The fake pick is returned for the same intent the gallery was started with, as a
        // successful result.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, pickedPicture(dir));
        JobTestSupport.settle();
    }

    @Test
    public void editsMyNicknameAndAvatar() throws Exception {
        String phone = "13900010201";
        HomeActivity home = mineTab(phone);
        clickId(home, R.id.activity_home_body_04_edit);
        MineActivity mine = JobTestSupport.start(MineActivity.class, started(MineActivity.class));
        JobTestSupport.waitFor("my phone", () -> phone.contentEquals(mine.<TextView>findViewById(R.id.text_mine_phone).getText()));

        mine.<TextView>findViewById(R.id.edit_mine_nick).setText("");
        clickId(mine, R.id.confirmClick);
        assertEquals("请填写昵称", JobTestSupport.latestToast());

        // The JPEG count is taken before the pick, so the wait below detects exactly one new
        // upload.
        int files = state().where("files", "content_type", "image/jpeg").size();
        pickAvatar(mine, R.id.image_mine_avatar, mine.getCacheDir());
        JobTestSupport.waitFor("the upload", () -> {
            try {
                return state().where("files", "content_type", "image/jpeg").size() == files + 1;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a failure reading state is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        mine.<TextView>findViewById(R.id.edit_mine_nick).setText("小王");
        clickId(mine, R.id.confirmClick);
        JobTestSupport.waitFor("saved", () -> "修改成功".equals(JobTestSupport.latestToast()));
        // A successful save closes the screen, and the new nickname is then stored on the account.
        assertTrue(mine.isFinishing());
        assertEquals("小王", state().account(phone).realname);
        Map<String, Object> profile = state().where("account_profiles", "phone", phone).get(0);
        // The stored avatar must be an uploads path on the server's base URL.
        assertTrue(profile.get("headimgurl").toString().startsWith(JobTestSupport.server().baseUrl() + "/uploads/"));

        // back on the tab, which loads my data again
        clickId(home, R.id.layout_home_icon_04);
        JobTestSupport.waitFor("the new name", () -> "小王".contentEquals(home.<TextView>findViewById(R.id.text_home_body_04_name).getText()));
    }

    @Test
    public void sendsFeedbackOfAtMost250Characters() throws Exception {
        String phone = "13900010202";
        HomeActivity home = mineTab(phone);
        clickId(home, R.id.layout_home_body_04_feedback);
        FeedbackActivity feedback = JobTestSupport.start(FeedbackActivity.class, started(FeedbackActivity.class));
        clickId(feedback, R.id.submitClick);
        assertEquals("请输入内容", JobTestSupport.latestToast());

        // At 251 characters the counter shows 251/250 and submitting is refused with a toast.
        feedback.<TextView>findViewById(R.id.edit_info).setText("长".repeat(251));
        assertEquals("251/250", feedback.<TextView>findViewById(R.id.text_edit_count).getText().toString());
        clickId(feedback, R.id.submitClick);
        assertEquals("内容超长，请重新输入", JobTestSupport.latestToast());

        feedback.<TextView>findViewById(R.id.edit_info).setText("希望增加夜间模式");
        clickId(feedback, R.id.submitClick);
        JobTestSupport.waitFor("sent", () -> "提交成功，感谢您的反馈".equals(JobTestSupport.latestToast()));
        assertTrue(feedback.isFinishing());
        // Only the first feedback row for this account is checked.
        assertEquals("希望增加夜间模式", state().where("feedback", "account", phone).get(0).get("content"));
    }

    @Test
    public void accountDeletionOnlyAsksTheStaffToCall() throws Exception {
        String phone = "13900010203";
        HomeActivity home = mineTab(phone);
        clickId(home, R.id.layout_home_body_04_cancellation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销账户后，您的个人数据将无法找回", dialog.<TextView>findViewById(R.id.text_body).getText().toString());
        clickId(dialog, R.id.text_confirm);

        JobTestSupport.waitFor("the staff told", () -> "已经通知工作人员，15个工作日内会与您电话联系。".equals(JobTestSupport.latestToast()));
        // Confirming dismisses the dialog.
        assertFalse(dialog.isShowing());
        // The request is stored only as a feedback row with a fixed text, and the account still
        // exists afterwards.
        assertEquals("App消息:用户希望注销账户,请与该用户取得联系。", state().where("feedback", "account", phone).get(0).get("content"));
        assertNotNull(state().account(phone));
    }

    @Test
    public void legalPageLinksTheAgreementsTheSiteAndThePhone() throws Exception {
        HomeActivity home = mineTab("13900010204");
        clickId(home, R.id.layout_home_body_04_legal);
        LegalActivity legal = JobTestSupport.start(LegalActivity.class, started(LegalActivity.class));

        clickId(legal, R.id.web_01_click);
        WhWebActivity web = JobTestSupport.start(WhWebActivity.class, started(WhWebActivity.class));
        // The web view's URL carries the agreement name unencoded; it is encoded only to fetch the
        // page directly and check its content.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        String name = "嘀嗒守护Android隐私协议";
        assertEquals(JobTestSupport.server().baseUrl() + "/api/get_agreement?name=" + name, url);
        try (InputStream in = new URL(url.replace(name, URLEncoder.encode(name, "UTF-8"))).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }

        clickId(legal, R.id.web_02_click);
        // The second agreement is only checked by the url extra of the started intent.
        assertTrue(started(WhWebActivity.class).getStringExtra("url").endsWith("?name=手表APP服务协议"));
        clickId(legal, R.id.goCoWeb);
        assertEquals("http://www.company.example", started(WhTxWebActivity.class).getStringExtra("url"));
        clickId(legal, R.id.callPhoneClick01);
        Intent dial = JobTestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone link starts a dial intent rather than placing a call.
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());

        // the hidden test page takes 30 taps
        for (int i = 0; i < 29; i++) {
            // These taps skip settle, and after 29 of them nothing has been started. Only the
            // 30th, settled, opens BuglyTestActivity.
            legal.findViewById(R.id.goBuglyTestClick).performClick();
        }
        assertEquals(null, JobTestSupport.nextStarted());
        clickId(legal, R.id.goBuglyTestClick);
        started(BuglyTestActivity.class);
    }

    @Test
    public void clearsTheCacheAndTogglesDirectionalPush() throws Exception {
        // A 3 × 1024 byte file in the cache dir makes the tab show 3.00KB once it loads.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images.cache"))) {
            out.write(new byte[3 * 1024]);
        }
        HomeActivity home = mineTab("13900010205");
        TextView size = home.findViewById(R.id.text_home_body_04_clean_cache);
        assertEquals("3.00KB", size.getText().toString());
        clickId(home, R.id.layout_home_body_04_clean_cache);
        assertEquals("清理成功", JobTestSupport.latestToast());
        // After clearing, the size reads 0K and the cache dir holds no files.
        assertEquals("0K", size.getText().toString());
        assertEquals(0, home.getCacheDir().listFiles().length);

        // The starting value is read, not assumed, so the test holds whether push starts on or
        // off. Two taps must restore it.
        boolean open = GsonUtil.getDirectionalPushIsOpen(home);
        clickId(home, R.id.image_directional_push_switch);
        assertEquals(!open, GsonUtil.getDirectionalPushIsOpen(home));
        // The toast depends on the direction of the change: turning push off gives the short
        // message, and turning it on gives the longer one.
        assertEquals(open ? "定向推送已关闭" : "定向推送已开启，您可以在服务中，查看附近服务", JobTestSupport.latestToast());
        clickId(home, R.id.image_directional_push_switch);
        assertEquals(open, GsonUtil.getDirectionalPushIsOpen(home));
    }
}
