/*
 * Exercises HomeActivity's tabs as a user would. Each test logs a phone in, follows watches
 * through WatchJobSteps, starts the home, and clicks tab icons and entries. It then checks started
 * intents, toasts, dialogs and list contents. rows and texts read a RecyclerView by laying it out
 * and flattening each row's TextViews into one string. connect starts AlarmService and waits for
 * its login broadcast, which broadcastsOf counts in the app's broadcast history. tearDown destroys
 * the link when one was made and undoes every follow.
 */
package com.valroza.wearcontrol.wearControl.modelHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.service.AlarmService;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;
import com.valroza.wearcontrol.wearControl.account.LoginActivity;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceAddActivity;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceInfoActivity;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceMeasureActivity;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whUtil.GsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch app's home (wearControl HomeActivity): banner and watch list, the video call to a
 * watch, the three message lists, logout and the signalling receiver, against the stand-in
 * server and its signalling link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WatchHomeJobsTest {
    /**
     * Set only by connect and null in tests that never call it, so tearDown can destroy it even
     * after a failure.
     */
    private ServiceController<AlarmService> link;

    @After
    public void tearDown() throws Exception {
        if (link != null) {
            link.destroy();
        }
        WatchJobSteps.unfollowAll();
    }

    private static HomeActivity home() {
        // A plain intent with no extras; the account comes from the earlier WatchJobSteps.login
        // call.
        return JobTestSupport.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The texts each shown row of the list shows, one string per row. */
    private static List<String> rows(RecyclerView list) {
        // The manual measure and layout attach the rows as children; the 8000 px AT_MOST height
        // bounds how many rows are laid out and read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Depth-first walk. A TextView gives its text plus a space, a ViewGroup joins its children's
     * results in order, and any other view gives "". A row holding a name and an address becomes
     * "name address ", with a trailing space.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Connects the signalling link as the app's AlarmService does and waits for its login. */
    private void connect() {
        // Built the same way as in the measure tests: create, then startCommand with flags 0 and
        // start id 1.
        link = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        // Any positive count of the login message is accepted, so a repeated login also satisfies
        // the wait.
        JobTestSupport.waitFor("the signalling login", () -> broadcastsOf("socket:message:app_login") > 0);
    }

    /**
     * Counts matches over the whole broadcast history, so a later check for exactly 1 fails if the
     * same message was broadcast twice.
     */
    private static int broadcastsOf(String message) {
        int n = 0;
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (AlarmService.SIGN_ACTION.equals(intent.getAction()) && message.equals(intent.getStringExtra("message"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void showsTheBannerAndTheFollowedWatchesAndOpensThem() throws Exception {
        String phone = "13900060011";
        WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        HomeActivity home = home();
        // The home starts AlarmService by itself; the test only checks the class of the next
        // started service.
        assertEquals(AlarmService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        RecyclerView devices = home.findViewById(R.id.recycler_view_device);
        // Exactly one row is expected, because this account follows one watch.
        JobTestSupport.waitFor("the watch list", () -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 1);
        String row = rows(devices).get(0);
        assertTrue(row, row.contains("妈妈的手表"));
        // Besides the name given in follow, the row must show the watch's address.
        assertTrue(row, row.contains("北京市东城区东华门大街"));
        ViewPager banner = home.findViewById(R.id.main_viewpager);
        JobTestSupport.waitFor("the banners", () -> banner.getAdapter().getCount() > 0);

        // The row's info and measure entries start activities that carry the row's
        // DeviceObject.DataBean in "dataBean"; the info intent's code must be the followed watch's
        // code.
        devices.getChildAt(0).findViewById(R.id.text_device_info).performClick();
        Intent info = JobTestSupport.nextStarted();
        assertEquals(DeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(WatchJobSteps.ONLINE_WATCH, ((DeviceObject.DataBean) info.getSerializableExtra("dataBean")).getCode());
        devices.getChildAt(0).findViewById(R.id.text_device_measure).performClick();
        assertEquals(DeviceMeasureActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());

        // layout_no_device opens DeviceAddActivity even though a watch is already followed here.
        home.findViewById(R.id.layout_no_device).performClick();
        assertEquals(DeviceAddActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());

        // back twice leaves
        WatchJobSteps.forgetTaps();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // Only the second press finishes the home; the first leaves it running.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void callsAnOnlineVideoWatchAndRefusesAnOfflineOne() throws Exception {
        String phone = "13900060012";
        WatchJobSteps.login(phone);
        Map<String, Object> online = WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        WatchJobSteps.follow(phone, WatchJobSteps.OFFLINE_WATCH, "爸爸的手表");
        WatchJobSteps.follow(phone, WatchJobSteps.PLAIN_WATCH, "外婆的手表");
        // Camera, audio and storage permissions are granted before the home starts, so no
        // permission request stands between the tap and the call.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE");
        HomeActivity home = home();
        connect();
        home.findViewById(R.id.home_icon_02).performClick();
        RecyclerView remote = home.findViewById(R.id.recycler_view_remote);
        // Three watches are followed but only two rows are expected: PLAIN_WATCH is left out of
        // the callable list, and the other two appear in the order they were followed.
        JobTestSupport.waitFor("the callable watches", () -> remote.getAdapter() != null && remote.getAdapter().getItemCount() == 2);
        List<String> rows = rows(remote);
        assertTrue(rows.get(0), rows.get(0).contains("妈妈的手表"));
        assertTrue(rows.get(1), rows.get(1).contains("爸爸的手表"));

        // Tapping the offline watch's row gives the not-online toast at once, so the latest toast
        // is read without waiting.
        remote.getChildAt(1).findViewById(R.id.layout_body).performClick();
        assertEquals("对方不在线", ShadowToast.getTextOfLatestToast());

        WatchJobSteps.forgetTaps();
        // Called again only to lay the list out afresh before child 0 is read.
        rows(remote);
        remote.getChildAt(0).findViewById(R.id.layout_body).performClick();
        // Two seconds of main-looper time let the work delayed after the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Requires the reply broadcast with this suffix to have arrived exactly once.
        JobTestSupport.waitFor("the call put through", () -> broadcastsOf("socket:app_inquiry_server_reply:1001") == 1);
        assertNotNull(online.get("id"));

        // the service centre: no staff member is free now
        WatchJobSteps.forgetTaps();
        // The service-centre entry is answered with a toast saying no staff member is free.
        home.findViewById(R.id.layout_remote_service).performClick();
        JobTestSupport.waitFor("the service centre's answer", () -> ShadowToast.showedToast("暂无空闲客服，请稍后再试"));
    }

    @Test
    public void showsTheWatchesMessagesInThreeLists() throws Exception {
        String phone = "13900060013";
        WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        HomeActivity home = home();
        home.findViewById(R.id.home_icon_03).performClick();
        ListView all = home.findViewById(R.id.list_view_1);
        ListView readings = home.findViewById(R.id.list_view_2);
        ListView alarms = home.findViewById(R.id.list_view_3);
        // The three lists load separately; the wait requires all three to be filled and exactly
        // three alarm messages.
        JobTestSupport.waitFor("the messages", () -> all.getCount() > 0 && readings.getCount() > 0 && alarms.getCount() == 3);
        // The full list's count equals the readings plus the alarms, so each message lands in
        // exactly one of the two typed lists.
        assertEquals(all.getCount(), readings.getCount() + alarms.getCount());
        assertEquals(View.VISIBLE, all.getVisibility());

        // Selecting the third tab shows its list and hides the full list.
        home.findViewById(R.id.layout_list_3).performClick();
        assertEquals(View.VISIBLE, alarms.getVisibility());
        assertEquals(View.GONE, all.getVisibility());
        // getView(0, null, list) inflates row 0 straight from the adapter, with no layout of the
        // ListView, and the row is expected to be the watch's fence alarm.
        View newest = alarms.getAdapter().getView(0, null, alarms);
        assertEquals("报警消息：妈妈的手表", ((TextView) newest.findViewById(R.id.text_message_title)).getText().toString());
        assertEquals("手表离开了电子围栏“家”", ((TextView) newest.findViewById(R.id.text_message_body)).getText().toString());
        View reading = readings.getAdapter().getView(0, null, readings);
        assertEquals("检测数据：妈妈的手表", ((TextView) reading.findViewById(R.id.text_message_title)).getText().toString());
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        WatchJobSteps.login("13900060014");
        HomeActivity home = home();
        home.findViewById(R.id.home_icon_04).performClick();
        assertEquals("13900060014", home.<TextView>findViewById(R.id.home_body_04_phone).getText().toString());
        // Logout goes through a confirm dialog. Only its confirm button starts LoginActivity,
        // finishes the home, and leaves GsonUtil with no saved login info.
        WatchJobSteps.clickOn(home, "logoutClick");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.text_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), JobTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(GsonUtil.getLoginSuccessReturnInfo(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theSignallingLinkRefreshesAndAlerts() throws Exception {
        String phone = "13900060015";
        WatchJobSteps.login(phone);
        HomeActivity home = home();
        RecyclerView devices = home.findViewById(R.id.recycler_view_device);
        // Only the adapter is awaited, since the account follows no watch yet.
        JobTestSupport.waitFor("the empty watch list", () -> devices.getAdapter() != null);

        // the link's login refreshes the lists: a watch followed meanwhile shows up
        WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        connect();
        JobTestSupport.waitFor("the refreshed watch list", () -> devices.getAdapter().getItemCount() == 1);

        // a watch's abnormal report shows an alert whose refresh reloads the message lists
        JsonObject unusual = new JsonObject();
        unusual.addProperty("type", "wear_unusual");
        unusual.addProperty("message", "妈妈的手表：心率过高 128 bpm");
        // The report reaches the app over the link that connect opened, so connect must run before
        // the send.
        assertEquals(1, JobTestSupport.server().signal().send(phone, unusual));
        // The alert is taken as shown only when a dialog is showing and a toast with the same text
        // was shown.
        JobTestSupport.waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowToast.showedToast("妈妈的手表：心率过高 128 bpm"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("妈妈的手表：心率过高 128 bpm", ((TextView) alert.findViewById(R.id.text_message)).getText().toString());
        ListView all = home.findViewById(R.id.list_view_1);
        // Tapping refresh must close the dialog first; the full message list is then expected to
        // fill.
        alert.findViewById(R.id.text_refurbish).performClick();
        assertFalse(alert.isShowing());
        JobTestSupport.waitFor("the reloaded messages", () -> all.getCount() > 0);

    }
}
