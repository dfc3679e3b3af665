/*
 * Drives the watch-device screens through Robolectric against the test server. The flows covered
 * are binding a scanned watch, the device info screen and its links, renaming and avatar upload,
 * and per-watch messages with adding a video contact. Tests log in with WatchJobSteps, follow
 * watches, and launch screens with a "dataBean" extra built from the login token and the watch
 * code. Results are checked in the server's "devices" rows, found through followed. Follows live
 * in shared server state, so tearDown unfollows every watch after each test. The scanner and
 * picture picker are answered with receiveResult on the requesting screen, after the permissions
 * they use have been granted.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.skateboard.zxinglib.CaptureActivity;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.DeviceDataObject;
import com.valroza.wearcontrol.wearControl.modelHome.HomeActivity;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.wearControl.modelTableBasis.TableBasisActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch app's device screens (wearControl modelDevice): bind a watch, its details and
 * unbinding, its nickname and avatar, its messages and the video contacts, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WatchDeviceJobsTest {

    /**
     * JUnit runs this after every test, including failed ones, so bindings made by one test don't
     * reach the next.
     */
    @After
    public void tearDown() throws Exception {
        WatchJobSteps.unfollowAll();
    }

    private static void waitToast(String text) {
        JobTestSupport.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Returns the first "devices" row whose key is the watch code and whose account is this phone,
     * or null when none matches. The unbind test relies on that null. Calling equals on the phone
     * keeps a row without an account from throwing.
     */
    private static Map<String, Object> followed(String phone, String code) throws Exception {
        for (Map<String, Object> row : JobTestSupport.server().state().where("devices", "key", code)) {
            if (phone.equals(row.get("account"))) {
                return row;
            }
        }
        return null;
    }

    /** Scans the watch's binding code on the screen (the QR code holds "imei,imsi,model"). */
    private static void scan(Activity screen, String code) {
        // Camera permission is granted on the application before the scan button is clicked.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        WatchJobSteps.clickOn(screen, "button_scan_click");
        // The scanner is started for a result; its intent is kept so the reply can be delivered to
        // that same request.
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // For a 15-character code, substring(10) keeps the last five characters. SILENT_WATCH
        // yields "460001234500601", which the bind test asserts, so its code ends in "00601".
        String imsi = "4600012345" + code.substring(10);
        // The scan result is "code,imsi,Z88" under CaptureActivity.KEY_DATA; settle then lets the
        // screen handle it and any requests it makes.
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_DATA, code + "," + imsi + ",Z88"));
        JobTestSupport.settle();
    }

    private static DeviceInfoActivity info(String token, String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInfoActivity.class);
        intent.putExtra("dataBean", WatchJobSteps.dataBean(token, code));
        return JobTestSupport.start(DeviceInfoActivity.class, intent);
    }

    @Test
    public void bindsAScannedWatchOnceItHasARecord() throws Exception {
        String phone = "13900060031";
        WatchJobSteps.login(phone);
        // The static model is cleared so the screen starts without a model from an earlier scan.
        DeviceAddActivity.mDeviceModel = "";
        DeviceAddActivity add = JobTestSupport.start(DeviceAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceAddActivity.class));
        add.<EditText>findViewById(R.id.edit_device_nick).setText("外婆的手表");
        // Adding before any scan is refused locally with the scan-timeout message, read without
        // waiting.
        WatchJobSteps.clickOn(add, "addClick");
        assertEquals("操作超时，请重新扫描设备绑定码", ShadowToast.getTextOfLatestToast());

        // a watch without personal record: the record screen opens for it
        scan(add, WatchJobSteps.SILENT_WATCH);
        assertEquals(WatchJobSteps.SILENT_WATCH, add.<EditText>findViewById(R.id.edit_device_code).getText().toString());
        waitToast("请完善个人档案");
        Intent record = JobTestSupport.nextStarted();
        assertEquals(TableBasisActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(WatchJobSteps.SILENT_WATCH, record.getStringExtra("mImei"));
        assertEquals("460001234500601", record.getStringExtra("mImsi"));

        // once the wearer's record is there, binding needs a nickname
        WatchJobSteps.record(WatchJobSteps.SILENT_WATCH);
        add.<EditText>findViewById(R.id.edit_device_nick).setText("");
        WatchJobSteps.clickOn(add, "addClick");
        assertEquals("请填写设备昵称", ShadowToast.getTextOfLatestToast());
        add.<EditText>findViewById(R.id.edit_device_nick).setText("外婆的手表");
        add.<EditText>findViewById(R.id.edit_device_relationship).setText("外婆");
        // With a nickname and relationship, binding finishes the screen and stores them as the
        // row's "name" and "mem_nickname".
        WatchJobSteps.clickOn(add, "addClick");
        waitToast("绑定成功");
        assertTrue(add.isFinishing());
        Map<String, Object> row = followed(phone, WatchJobSteps.SILENT_WATCH);
        assertEquals("外婆的手表", row.get("name"));
        assertEquals("外婆", row.get("mem_nickname"));
    }

    @Test
    public void showsTheWatchOpensItsScreensAndUnbinds() throws Exception {
        String phone = "13900060032";
        // The returned token goes into the dataBean the info screen is opened with.
        String token = WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        DeviceInfoActivity info = info(token, WatchJobSteps.ONLINE_WATCH);
        assertEquals("妈妈的手表", info.<TextView>findViewById(R.id.text_name).getText().toString());
        assertEquals("14700000101", info.<TextView>findViewById(R.id.text_phone).getText().toString());
        // Only the suffix of the battery text is checked, since its value comes from the watch
        // data.
        assertTrue(info.<TextView>findViewById(R.id.text_electricity).getText().toString().endsWith("%"));

        // Each link is checked by the class of the next started intent; nextStarted takes one
        // intent per call, so clicks and reads must alternate one for one.
        info.findViewById(R.id.layout_personal_records).performClick();
        Intent record = JobTestSupport.nextStarted();
        assertEquals(TableBasisActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(WatchJobSteps.ONLINE_WATCH, record.getStringExtra("mImei"));
        info.findViewById(R.id.layout_locate_info).performClick();
        assertEquals(DeviceLocateInfoActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        info.findViewById(R.id.layout_fence_info).performClick();
        assertEquals(DeviceFenceListActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        info.findViewById(R.id.layout_message).performClick();
        assertEquals(DeviceMessageActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        // These three links are triggered through their handler names with clickOn rather than by
        // a view click.
        WatchJobSteps.clickOn(info, "goWeeklyMonthly");
        assertEquals(WeeklyMonthlyActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        WatchJobSteps.clickOn(info, "goVideoContacts");
        assertEquals(DeviceVideoContactsActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        WatchJobSteps.clickOn(info, "goDeviceContactActivity");
        assertEquals(DeviceContactsActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());

        // Unbinding asks for confirmation; confirming finishes the screen and removes the follow
        // row, so followed returns null.
        WatchJobSteps.clickOn(info, "unbindClick");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.text_confirm).performClick();
        waitToast("解绑成功");
        assertTrue(info.isFinishing());
        assertNull(followed(phone, WatchJobSteps.ONLINE_WATCH));
    }

    @Test
    public void renamesTheWatchAndChangesItsAvatar() throws Exception {
        String phone = "13900060033";
        String token = WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.OFFLINE_WATCH, "爸爸的手表");
        DeviceInfoActivity info = info(token, WatchJobSteps.OFFLINE_WATCH);
        // The avatar row opens the edit screen with the serialized DeviceDataObject, whose e_code
        // must be this watch's code.
        info.findViewById(R.id.layout_avatar).performClick();
        Intent started = JobTestSupport.nextStarted();
        assertEquals(DeviceInfoEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WatchJobSteps.OFFLINE_WATCH, ((DeviceDataObject) started.getSerializableExtra("deviceDataObject")).getData().getE_code());
        DeviceInfoEditActivity edit = JobTestSupport.start(DeviceInfoEditActivity.class, started);
        assertEquals("14700000102", edit.<TextView>findViewById(R.id.text_device_info_phone).getText().toString());
        assertEquals("爸爸的手表", edit.<EditText>findViewById(R.id.edit_device_info_nick).getText().toString());

        // Camera and storage permissions are granted before opening the picture source dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        WatchJobSteps.clickOn(edit, "image_chat_send_image_clicked");
        // clickText clicks the dialog entry with the album text, which launches the picker for a
        // result.
        WatchJobSteps.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择");
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A small temporary .jpg file is written and passed as the crop path of a LocalMedia,
        // returned as the picker's one-item selection.
        File picture = File.createTempFile("watch", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        LocalMedia media = new LocalMedia();
        media.setCutPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The upload is asynchronous, so the test waits for the row's "headimgurl" to contain
        // "/uploads/". String.valueOf turns a missing value into "null", which keeps the wait
        // going. Checked exceptions from followed are wrapped because the lambda cannot throw
        // them.
        JobTestSupport.waitFor("the watch's new avatar", () -> {
            try {
                return String.valueOf(followed(phone, WatchJobSteps.OFFLINE_WATCH).get("headimgurl")).contains("/uploads/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The new nickname is saved only on confirm; the screen then finishes and the row's "name"
        // changes.
        edit.<EditText>findViewById(R.id.edit_device_info_nick).setText("老爸的手表");
        WatchJobSteps.clickOn(edit, "confirmClick");
        waitToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("老爸的手表", followed(phone, WatchJobSteps.OFFLINE_WATCH).get("name"));
    }

    @Test
    public void showsOneWatchsMessagesAndAddsAVideoContact() throws Exception {
        String phone = "13900060034";
        String token = WatchJobSteps.login(phone);
        // Two watches are followed so that the message screen, opened for the offline one, can be
        // shown to list only that watch's messages.
        WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        WatchJobSteps.follow(phone, WatchJobSteps.OFFLINE_WATCH, "爸爸的手表");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceMessageActivity.class);
        intent.putExtra("dataBean", WatchJobSteps.dataBean(token, WatchJobSteps.OFFLINE_WATCH));
        DeviceMessageActivity messages = JobTestSupport.start(DeviceMessageActivity.class, intent);
        ListView all = messages.findViewById(R.id.list_view_1);
        ListView alarms = messages.findViewById(R.id.list_view_3);
        // Waits until the full list has items and the alarm list exactly one; getView then builds
        // each row so its title can be read.
        JobTestSupport.waitFor("the watch's messages", () -> all.getCount() > 0 && alarms.getCount() == 1);
        for (int i = 0; i < all.getCount(); i++) {
            TextView title = all.getAdapter().getView(i, null, all).findViewById(R.id.text_message_title);
            // Every title must end with this watch's nickname, which rules out messages of the
            // other followed watch.
            assertTrue(title.getText().toString(), title.getText().toString().endsWith("爸爸的手表"));
        }
        TextView alarm = alarms.getAdapter().getView(0, null, alarms).findViewById(R.id.text_message_title);
        assertEquals("电量提醒：爸爸的手表", alarm.getText().toString());

        // the video contacts: another watch is added by its code, after its wearer's record
        intent = new Intent(RuntimeEnvironment.getApplication(), DeviceVideoContactsActivity.class);
        intent.putExtra("dataBean", WatchJobSteps.dataBean(token, WatchJobSteps.ONLINE_WATCH));
        DeviceVideoContactsActivity contacts = JobTestSupport.start(DeviceVideoContactsActivity.class, intent);
        // addContact launches VideoContactAddActivity, which the test starts itself with the
        // recorded intent.
        WatchJobSteps.clickOn(contacts, "addContact");
        Intent started = JobTestSupport.nextStarted();
        assertEquals(VideoContactAddActivity.class.getName(), started.getComponent().getClassName());
        VideoContactAddActivity add = JobTestSupport.start(VideoContactAddActivity.class, started);
        // This code has no wearer record either, so the same record prompt and TableBasisActivity
        // launch come before binding can succeed.
        scan(add, "865000000000603");
        waitToast("请完善个人档案");
        assertEquals(TableBasisActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        WatchJobSteps.record("865000000000603");
        add.<EditText>findViewById(R.id.edit_device_nick).setText("奶奶的手表");
        WatchJobSteps.clickOn(add, "addClick");
        waitToast("绑定成功");
        assertEquals("奶奶的手表", followed(phone, "865000000000603").get("name"));
        State state = JobTestSupport.server().state();
        // The follow row for the added contact watch is removed from server state by its id.
        state.delete("devices", followed(phone, "865000000000603").get("id"));
    }
}
