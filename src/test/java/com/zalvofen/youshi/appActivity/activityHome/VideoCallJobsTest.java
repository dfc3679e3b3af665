/*
 * Drives the video page of HomeActivity, reached through home_icon_center, under Robolectric. It
 * pages the contacts list by dragging and places video calls over the signalling link started for
 * the account. The calling tests grant camera, microphone and storage first. They then use
 * OtherPhone connections made with the account's token to occupy a watch, or to probe one after
 * the app has dialled. Before each later tap ButtonUtils' static lastClickTime is zeroed.
 * Main-looper time is advanced because the dial runs two seconds after the permission check.
 */
package com.zalvofen.youshi.appActivity.activityHome;

import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.device;
import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.member;
import static com.zalvofen.youshi.appActivity.activityHome.HomeJobsTest.openHome;
import static com.zalvofen.youshi.appActivity.activityHome.HomeServiceTabsJobsTest.item;
import static com.zalvofen.youshi.appActivity.activityHome.HomeServiceTabsJobsTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appSign.SignallingJobsTest.OtherPhone;
import com.zalvofen.youshi.appSign.SignallingJobsTest;
import com.zalvofen.youshi.appSign.service.AlarmServiceUtil;
import com.zalvofen.youshi.whPermission.PermissionVideoChatDialogActivity;
import com.zalvofen.youshi.whUtil.ButtonUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The video page's contacts and a video call to a contact's watch over the signalling link. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobsTest {

    @Before
    public void freshProcess() {
        SignallingJobsTest.freshProcess();
    }

    @After
    public void closeLink() {
        // Closes the AlarmServiceUtil link first, then dismisses leftover dialogs over a copy of
        // the shown list, and settles so work posted by both finishes before the process reset.
        AlarmServiceUtil.close();
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        JobTestSupport.settle();
        SignallingJobsTest.freshProcess();
    }

    /** A finger dragging dy pixels over the view (negative: upwards). */
    static void drag(View view, int dy) {
        // All events share one down time: ten moves of dy/10 each at 10 ms steps, then the lift at
        // 120 ms. For dy = -800 the finger goes from y 600 through 520, 440 and so on to -200,
        // where it lifts; the final settle lets the load the pull starts run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 600 + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 600 + dy, 0));
        JobTestSupport.settle();
    }

    /** The device list arrives, then HomeActivity dials 2 s after the permission check. */
    static void dialAfterTwoSeconds() {
        // Settles first so the device list reply is handled, then moves the main looper clock two
        // seconds so the delayed dial fires.
        JobTestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The contacts come 15 a page, three a row; pulling up adds the next page, pulling down starts again. */
    @Test
    public void contactsPageByPulling() throws Exception {
        String phone = "13900020401";
        for (int i = 1; i <= 16; i++) {
            member(phone, "联系人" + i, i == 1 ? 1 : 0);
        }
        HomeActivity home = openHome(phone);
        home.findViewById(R.id.home_icon_center).performClick();
        // Rows hold three contacts, so a first page of 15 fills 5 rows, and the sixteenth contact,
        // from page two, adds a sixth; items counts rows, not contacts.
        JobTestSupport.waitFor("the first page", () -> items(home, R.id.recycler_view_home_body_00_contacts) == 5);
        View pull = home.findViewById(R.id.pull_refresh_scrollview_home_body_00);
        // An 800-pixel upward drag loads the next page.
        drag(pull, -800);
        JobTestSupport.waitFor("the second page", () -> items(home, R.id.recycler_view_home_body_00_contacts) == 6);
        // A downward drag of the same length restarts from the first page, so the count falls back
        // to 5 rows.
        drag(pull, 800);
        JobTestSupport.waitFor("the first page again", () -> items(home, R.id.recycler_view_home_body_00_contacts) == 5);
    }

    /** A tap on a contact calls its watch; the server answers busy, offline, or puts the call through. */
    @Test
    public void callingAContactsWatch() throws Exception {
        String phone = "13900020402";
        // Grandma's only device is WATCH, grandpa has two watches so calling him asks which one,
        // and the third contact has only a device of type 12; all three fit in one row.
        Object grandma = member(phone, "陈奶奶", 1);
        Object watch = device(phone, grandma, HomeJobsTest.WATCH, 10, "4G手表");
        Object grandpa = member(phone, "陈爷爷", 0);
        device(phone, grandpa, "865000000000102", 10, "4G手表");
        device(phone, grandpa, "865000000000199", 10, "4G手表");
        device(phone, member(phone, "陈叔叔", 0), "BP0000000101", 12, "血压计");
        HomeActivity home = openHome(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignallingJobsTest.startSignalling(phone);
        home.findViewById(R.id.home_icon_center).performClick();
        JobTestSupport.waitFor("the contacts", () -> items(home, R.id.recycler_view_home_body_00_contacts) == 1);
        String token = JobTestSupport.server().state().account(phone).token;

        // the family's other phone is already talking to grandma's watch
        OtherPhone other = new OtherPhone(token);
        // A second connection on the same token calls grandma's watch first and must get 1001, so
        // the app's own dial then meets an engaged watch.
        assertEquals("1001", other.call(token, String.valueOf(watch)));
        item(home, R.id.recycler_view_home_body_00_contacts, 0, R.id.layout_contacts_1).performClick();
        dialAfterTwoSeconds();
        JobTestSupport.waitFor("the busy reply", () -> "对方繁忙".equals(JobTestSupport.latestToast()));
        // Closing that connection and waiting for it frees the watch before the next dial.
        other.closeBlocking();

        // 4 s later the watch is free: the call is put through, so a second caller finds it busy
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        item(home, R.id.recycler_view_home_body_00_contacts, 0, R.id.layout_contacts_1).performClick();
        dialAfterTwoSeconds();
        // One more settle lets the app's call reach the server before another connection probes
        // the same watch, whose reply must then be 4001.
        JobTestSupport.settle();
        OtherPhone second = new OtherPhone(token);
        assertEquals("4001", second.call(token, String.valueOf(watch)));
        second.close();

        // grandpa has two watches: the user picks one in the dialog; it has not uploaded today
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // The second contact in the row has two watches, so the wait needs a dialog that holds the
        // watch entry before picking it.
        item(home, R.id.recycler_view_home_body_00_contacts, 0, R.id.layout_contacts_2).performClick();
        JobTestSupport.waitFor("the device dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_contacts_device_watch) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_contacts_device_watch).performClick();
        dialAfterTwoSeconds();
        JobTestSupport.waitFor("the offline reply", () -> "该用户不在线".equals(JobTestSupport.latestToast()));

        // a contact with no watch can't be called
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // The third contact's only device was added with type 12, so tapping it gives a toast and
        // dials nothing.
        item(home, R.id.recycler_view_home_body_00_contacts, 0, R.id.layout_contacts_3).performClick();
        JobTestSupport.waitFor("the no-device toast", () -> "没有设备或未设置常用".equals(JobTestSupport.latestToast()));

        // without camera and microphone the permission screen comes first and nothing is dialled
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // Drains the intents started earlier, so the one read next can only come from this tap.
        while (JobTestSupport.nextStarted() != null) {
            // earlier screens
        }
        item(home, R.id.recycler_view_home_body_00_contacts, 0, R.id.layout_contacts_1).performClick();
        // A one-element array lets the lambda keep the intent it took, since a lambda can't assign
        // a local variable.
        Intent[] started = new Intent[1];
        JobTestSupport.waitFor("the permission screen", () -> (started[0] = JobTestSupport.nextStarted()) != null);
        assertEquals(PermissionVideoChatDialogActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** The service centre button calls an idle staff member; SOS alerts the staff and asks for one too. */
    @Test
    public void serviceCentreCallsAnIdleStaffMember() throws Exception {
        String phone = "13900020403";
        member(phone, "韩奶奶", 1);
        HomeActivity home = openHome(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignallingJobsTest.startSignalling(phone);
        home.findViewById(R.id.home_icon_center).performClick();
        // With no staff member connected, the service centre answers with the no-free-staff toast.
        home.findViewById(R.id.layout_home_body_00_top_server_center).performClick();
        JobTestSupport.waitFor("nobody on duty", () -> "暂无空闲客服，请稍后再试".equals(JobTestSupport.latestToast()));

        // staffPhone connects a staff member with this phone, so the next tap has someone to dial.
        OtherPhone staff = SignallingJobsTest.staffPhone("13900001202");
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        home.findViewById(R.id.layout_home_body_00_top_server_center).performClick();
        dialAfterTwoSeconds();
        JobTestSupport.settle();
        // The staff id comes from the server's staff rows; a second account then calls that id and
        // must get 4001 while the app's call is still open.
        String staffId = String.valueOf(JobTestSupport.server().state().where("staff", "phone", "13900001202").get(0).get("id"));
        State state = JobTestSupport.server().state();
        String otherToken = state.login(state.addAccount("13900020404", JobTestSupport.PASSWORD));
        OtherPhone other = new OtherPhone(otherToken);
        assertEquals("4001", other.call(otherToken, staffId));
        other.close();

        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // Clears recorded toasts, so the wait below can't be met by the identical toast shown
        // earlier in this test.
        ShadowToast.reset();
        home.findViewById(R.id.layout_home_body_00_top_sos).performClick();
        // The SOS tap sends the staff connection a wear_unusual message carrying the help request
        // text; with the app's call to that member still open, the staff request again ends in the
        // no-free-staff toast.
        assertTrue(staff.next("wear_unusual").get("message").getAsString().contains("发起了一键求助"));
        JobTestSupport.waitFor("the staff member is busy", () -> "暂无空闲客服，请稍后再试".equals(JobTestSupport.latestToast()));
        staff.close();
    }
}
