package com.zalvofen.youshi.appActivity.activityHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.shawnlin.numberpicker.NumberPicker;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.youth.banner.Banner;
import com.zalvofen.youshi.appActivity.activityAccount.LoginHomeActivity;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceAddActivity;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceJobsTest;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceManagementActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01Util;
import com.zalvofen.youshi.appActivity.activityHome.page01.util.DialogTipToBind;
import com.zalvofen.youshi.appActivity.activityLocation.LocationActivity;
import com.zalvofen.youshi.appActivity.activityMeasure.MeasureActivity;
import com.zalvofen.youshi.appActivity.activitySleep.SleepActivity;
import com.zalvofen.youshi.appActivity.activitySplash.SplashActivity;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.appSign.SignallingJobsTest;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whPermission.PermissionNotifySettingActivity;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's tabs and its watch page, reached from the app's start with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /** A watch that uploads readings, locations and SOS presses (devicedata). */
    static final String WATCH = "865000000000101";

    @Before
    public void freshProcess() {
        SignallingJobsTest.freshProcess();
    }

    /**
     * The user closes what is left open, as leaving the app would: the page utils keep their dialogs in static fields,
     * and the home screen's end stops its pages' requests, whose late replies (an expired login's) would reach the next test.
     */
    @After
    public void closeDialogs() {
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        controller = null;
        SignallingJobsTest.freshProcess();
    }

    /** The launcher with a stored login opens HomeActivity, which is started as Splash starts it. */
    static HomeActivity openHome(String phone) throws Exception {
        JobTestSupport.login(phone);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = JobTestSupport.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        JobTestSupport.settle();
        return controller.get();
    }

    static ActivityController<HomeActivity> controller;

    /** A cared person of the account (the current one when check is 1); returns its id. */
    static Object member(String phone, String name, int check) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", name);
        row.put("headimgurl", "");
        row.put("is_check", check);
        return JobTestSupport.server().state().insert("members", row).get("id");
    }

    /** A device of the cared person, in common use; returns its id. */
    static Object device(String phone, Object memberId, String key, int type, String typeName) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("member_id", memberId);
        row.put("account", phone);
        row.put("key", key);
        row.put("type_number", type);
        row.put("type_name", typeName);
        row.put("name", typeName);
        row.put("in_common_use", 1);
        return JobTestSupport.server().state().insert("devices", row).get("id");
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows text, or the nearest of its parents that takes clicks. */
    static void clickUp(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        JobTestSupport.settle();
    }

    static String startedClass() {
        Intent intent = JobTestSupport.nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The tabs switch the bodies and each loads its own page from the server; the signalling service is asked for. */
    @Test
    public void tabsSwitchPagesAndLoadThem() throws Exception {
        String phone = "13900020101";
        device(phone, member(phone, "李奶奶", 1), WATCH, 10, "4G手表");
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        HomeActivity home = openHome(phone);
        assertEquals(PermissionNotifySettingActivity.class.getName(), startedClass());
        assertEquals("HomeActivity", SharedPreferencesUtil.readHomeActivity(home));
        assertEquals(AlarmService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(shown(home, R.id.activity_home_body_01));

        home.findViewById(R.id.layout_home_icon_04).performClick();
        JobTestSupport.waitFor("the mine page", () -> text(home, R.id.text_home_body_04_phone).equals(phone));
        assertTrue(shown(home, R.id.activity_home_body_04));
        assertTrue(!shown(home, R.id.activity_home_body_01));
        // the watch page's views went with its body; the mine page's are on screen
        assertTrue(!home.findViewById(R.id.layout_home_01_more_functions).isShown());
        assertTrue(home.findViewById(R.id.layout_home_body_04_change_password).isShown());

        home.findViewById(R.id.home_icon_center).performClick();
        JobTestSupport.waitFor("the contacts", () -> shown(home, R.id.recycler_view_home_body_00_contacts));
        assertTrue(shown(home, R.id.activity_home_body_00));

        home.findViewById(R.id.layout_home_icon_02).performClick();
        assertTrue(shown(home, R.id.activity_home_body_02));

        // A paid service sends the user back to the order list on resume.
        SharedPreferencesUtil.writeHomeAutoSelectPage(home, "订单列表");
        controller.pause().resume();
        JobTestSupport.settle();
        assertTrue(shown(home, R.id.activity_home_body_03));
        assertEquals("", SharedPreferencesUtil.readHomeAutoSelectPage(home));
    }

    /** The current cared person's newest readings, sleep and tiles; the heart tile opens the measurement. */
    @Test
    public void dashboardShowsTheCurrentMembersReadings() throws Exception {
        String phone = "13900020102";
        Object memberId = member(phone, "张爷爷", 1);
        // a VIP member (the test's own purchase): the badge shows the day it ends
        Map<String, Object> row = JobTestSupport.server().state().find("members", memberId);
        row.put("is_vip", 2);
        row.put("vip_have_expired_time", String.valueOf(LocalDate.of(2030, 6, 30).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
        member(phone, "张奶奶", 0);
        device(phone, memberId, WATCH, 10, "4G手表");
        device(phone, memberId, "A4C1380A0101", 1643182334, "毫米波雷达");
        HomeActivity home = openHome(phone);
        JobTestSupport.waitFor("the readings", () -> shown(home, R.id.text_heart_rate));
        assertEquals(String.valueOf(memberId), SharedPreferencesUtil.readCurrentUserMemberId(home));
        assertTrue(shown(home, R.id.layout_home_body_01_top_vip));
        assertEquals("2030-06-30到期", text(home, R.id.text_home_body_01_top_vip_time));
        assertTrue(text(home, R.id.text_heart_rate).matches("\\d+"));
        assertTrue(text(home, R.id.text_blood_pressure).matches("\\d+/\\d+"));
        assertTrue(!shown(home, R.id.layout_heart_rate_no_data));
        JobTestSupport.waitFor("the sleep slice", () -> shown(home, R.id.activity_home_body_01_slice_04));
        assertTrue(!shown(home, R.id.activity_home_body_01_slice_05));   // no camera
        assertTrue(!shown(home, R.id.activity_home_body_01_slice_ecg));  // no ECG patch

        home.findViewById(R.id.layout_home_body_01_top_heart_rate).performClick();
        assertEquals(MeasureActivity.class.getName(), startedClass());
        home.findViewById(R.id.view_pie_chart).performClick();
        assertEquals(SleepActivity.class.getName(), startedClass());
    }

    /** Rules: a cared person without devices shows no readings; an account without one is asked to bind one. */
    @Test
    public void withoutDevicesOrMembersTheHomeShowsNoData() throws Exception {
        String phone = "13900020103";
        member(phone, "赵爷爷", 1);
        HomeActivity home = openHome(phone);
        JobTestSupport.waitFor("the no-data state", () -> shown(home, R.id.layout_heart_rate_no_data));
        assertTrue(!shown(home, R.id.text_heart_rate));
        assertTrue(!shown(home, R.id.activity_home_body_01_slice_03));

        String alone = "13900020104";
        SharedPreferencesUtil.clearCurrentUserMemberId(home);
        HomeActivity empty = openHome(alone);
        JobTestSupport.waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() instanceof DialogTipToBind);
        Dialog bind = ShadowDialog.getLatestDialog();
        clickUp(bind.findViewById(R.id.text_confirm));
        Intent profile = JobTestSupport.nextStarted();
        assertEquals(PersonalProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("", profile.getStringExtra("id_card_number"));
        assertNotNull(empty);
    }

    static int column(Activity activity, int id) {
        return ReflectionHelpers.getField(activity.findViewById(id), "number");
    }

    static int[] columns(Activity activity) {
        int[] ids = {R.id.p_column_view_01, R.id.p_column_view_02, R.id.p_column_view_03, R.id.p_column_view_04,
                R.id.p_column_view_05, R.id.p_column_view_06, R.id.p_column_view_07};
        int[] numbers = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            numbers[i] = column(activity, ids[i]);
        }
        return numbers;
    }

    /** The alarm chart counts the chosen type's alarms of the 7 days up to the chosen date; a column can be picked. */
    @Test
    public void alarmChartFollowsDateAndType() throws Exception {
        String phone = "13900020105";
        device(phone, member(phone, "钱奶奶", 1), WATCH, 10, "4G手表");
        HomeActivity home = openHome(phone);
        // The opening load (user, device list, then home data of today) must end before a date is picked:
        // its user reply sets the date back to today, and its reply would overwrite the picked day's chart.
        String today = String.format("%02d", LocalDate.now().getDayOfMonth());
        JobTestSupport.waitFor("the chart of today", () -> text(home, R.id.text_alarm_statistics_day_7).equals(today)
                && !text(home, R.id.text_heart_rate).isEmpty());

        LocalDate yesterday = LocalDate.now().minusDays(1);
        home.findViewById(R.id.layout_alarm_statistics_data_select).performClick();
        Dialog picker = dialogShowing("确定");
        NumberPicker[] pickers = new NumberPicker[3];
        collectPickers(picker.getWindow().getDecorView(), pickers, new int[1]);
        pickers[0].setValue(yesterday.getYear());
        pickers[1].setValue(yesterday.getMonthValue());
        pickers[2].setValue(yesterday.getDayOfMonth());
        clickUp(findText(picker.getWindow().getDecorView(), "确定"));
        String label = String.format("%02d", yesterday.getDayOfMonth());
        JobTestSupport.waitFor("the chart of yesterday", () -> text(home, R.id.text_alarm_statistics_day_7).equals(label));
        assertEquals(String.format("%02d月%02d日", yesterday.getMonthValue(), yesterday.getDayOfMonth()),
                text(home, R.id.text_alarm_statistics_data_select));
        // heart: yesterday evening's 104 bpm is the only rate outside 60-100
        assertEquals("[0, 0, 0, 0, 0, 0, 1]", java.util.Arrays.toString(columns(home)));

        RecyclerView types = home.findViewById(R.id.recycler_view_alarm_statistics_type_select);
        types.scrollToPosition(3);
        JobTestSupport.settle();
        clickUp(JobTestSupport.byText(home, "SOS"));
        JobTestSupport.waitFor("the SOS counts", () -> column(home, R.id.p_column_view_05) == 2);
        assertEquals("[0, 0, 1, 0, 2, 0, 1]", java.util.Arrays.toString(columns(home)));

        home.findViewById(R.id.layout_p_column_view_05).performClick();
        assertEquals(0xFF50BE9C, (int) ReflectionHelpers.getField(home.findViewById(R.id.p_column_view_05), "fillColor"));
        assertEquals(0xFFF1F4F3, (int) ReflectionHelpers.getField(home.findViewById(R.id.p_column_view_07), "fillColor"));
    }

    static void collectPickers(View view, NumberPicker[] out, int[] n) {
        if (view instanceof NumberPicker) {
            out[n[0]++] = (NumberPicker) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out, n);
            }
        }
    }

    /** The shown dialog that shows this text. */
    static Dialog dialogShowing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A camera bound on the add-device screen shows on the home page's camera slice, which opens the video. */
    @Test
    public void aBoundCameraShowsOnTheCameraSlice() throws Exception {
        String phone = "13900020112";
        member(phone, "吴奶奶", 1);
        HomeActivity home = openHome(phone);
        JobTestSupport.waitFor("the member", () -> !SharedPreferencesUtil.readCurrentUserMemberId(home).isEmpty());
        assertTrue(!home.findViewById(R.id.activity_home_body_01_slice_05).isShown());

        DeviceAddActivity add = JobTestSupport.start(DeviceAddActivity.class, new Intent(home, DeviceAddActivity.class));
        DeviceJobsTest.chooseType(add, "智能摄像头");
        add.findViewById(R.id.installationLocationSelectClick).performClick();
        JobTestSupport.settle();
        Dialog where = ShadowDialog.getLatestDialog();
        DeviceJobsTest.clickRow(where, R.id.recycler_view_device_type, "客厅");
        DeviceJobsTest.clickId(where, R.id.text_confirm);
        add.<EditText>findViewById(R.id.edit_device_code).setText("CAM0020112001");
        add.<EditText>findViewById(R.id.edit_device_name).setText("客厅摄像头");
        add.findViewById(R.id.submitClick).performClick();
        JobTestSupport.waitFor("bound", () -> "绑定成功".equals(JobTestSupport.latestToast()));

        controller.pause().resume();
        JobTestSupport.waitFor("the camera slice", () -> home.findViewById(R.id.activity_home_body_01_slice_05).isShown());
        assertEquals("客厅摄像头", text(home, R.id.home_01_camera_name));
        home.findViewById(R.id.activity_home_body_01_slice_05).performClick();
        Intent video = JobTestSupport.nextStarted();
        assertEquals(WhTxWebActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("视频监控", video.getStringExtra("title"));
    }

    /** The operator's home banners replace the built-in ones; a banner with a link opens it. */
    @Test
    public void bannerShowsTheServersImages() throws Exception {
        HomeActivity home = openHome("13900020106");
        Banner banner = HomePage01Util.banner_home_body_01;
        JobTestSupport.waitFor("the banners", () -> banner.getRealCount() == 3);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        Intent web = JobTestSupport.nextStarted();
        assertEquals(WhTxWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://service.example/ysadmin/#/article?id=1", web.getStringExtra("url"));
    }

    /** The mini-map shows where the watch was last and a tap opens the location screen. */
    @Test
    public void miniMapShowsTheLastPlaceAndOpensLocation() throws Exception {
        String phone = "13900020107";
        device(phone, member(phone, "孙爷爷", 1), WATCH, 10, "4G手表");
        HomeActivity home = openHome(phone);
        JobTestSupport.waitFor("the readings", () -> shown(home, R.id.text_heart_rate));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        MapView map = home.findViewById(R.id.service_location_map_view);
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
        assertEquals(39.9, map.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 0.1);
        map.performClick();
        assertEquals(LocationActivity.class.getName(), startedClass());
    }

    /** "More functions" opens the chosen screen, and asks to bind a cared person first when there is none. */
    @Test
    public void moreFunctionsOpenScreensBehindTheBindGate() throws Exception {
        String phone = "13900020108";
        member(phone, "周奶奶", 1);
        HomeActivity home = openHome(phone);
        JobTestSupport.waitFor("the member", () -> !SharedPreferencesUtil.readCurrentUserMemberId(home).isEmpty());
        home.findViewById(R.id.layout_home_01_more_functions).performClick();
        Dialog more = dialogShowing("设备管理");
        clickUp(findText(more.getWindow().getDecorView(), "设备管理"));
        assertEquals(DeviceManagementActivity.class.getName(), startedClass());
        assertTrue(!more.isShowing());

        HomeActivity alone = openHome("13900020109");
        JobTestSupport.waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() instanceof DialogTipToBind);
        SharedPreferencesUtil.clearCurrentUserMemberId(alone);
        alone.findViewById(R.id.layout_home_01_more_functions).performClick();
        Dialog gate = dialogShowing("计步");
        clickUp(findText(gate.getWindow().getDecorView(), "计步"));
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind != gate && bind.isShowing());
        assertEquals(null, JobTestSupport.nextStarted());
        bind.findViewById(R.id.text_confirm).performClick();
        assertEquals(PersonalProfileActivity.class.getName(), startedClass());
    }

    /** One back press only warns, a second one at once leaves. */
    @Test
    public void doubleBackLeaves() throws Exception {
        HomeActivity home = openHome("13900020110");
        home.onBackPressed();
        assertTrue(JobTestSupport.latestToast().startsWith("再按一次返回键退出"));
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** A login that the server no longer knows (signed in elsewhere) is told and sent back to the login screen. */
    @Test
    public void anExpiredLoginGoesBackToLogin() throws Exception {
        String phone = "13900020111";
        HomeActivity home = openHome(phone);
        State state = JobTestSupport.server().state();
        state.login(state.account(phone));
        while (JobTestSupport.nextStarted() != null) {
            // screens opened before
        }
        home.findViewById(R.id.home_icon_center).performClick();
        JobTestSupport.waitFor("the expiry", () -> "登录已过期，请重新登录".equals(JobTestSupport.latestToast()));
        assertEquals(LoginHomeActivity.class.getName(), startedClass());
    }
}
