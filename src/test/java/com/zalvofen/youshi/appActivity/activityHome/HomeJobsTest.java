package com.zalvofen.youshi.appActivity.activityHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.State;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceManagementActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01Util;
import com.zalvofen.youshi.appActivity.activityLocation.LocationActivity;
import com.zalvofen.youshi.appActivity.activityMeasure.MeasureActivity;
import com.zalvofen.youshi.appActivity.activitySleep.SleepActivity;
import com.zalvofen.youshi.appActivity.activitySplash.SplashActivity;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs B1-B6 and B12: the home screen's tabs and its watch page, reached from the app's start with a stored login. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class HomeJobsTest {
    /** A watch that uploads readings, locations and SOS presses (devicedata). */
    static final String WATCH = "865000000000101";

    @Before
    public void quietClicks() {
        // The throttles of ButtonUtils keep one clock for the whole run; a new test comes after a pause.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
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

    /** B1: the tabs switch the bodies and each loads its own page from the server; the signalling service is asked for. */
    @Test
    public void tabsSwitchPagesAndLoadThem() throws Exception {
        String phone = "13900020101";
        device(phone, member(phone, "李奶奶", 1), WATCH, 10, "4G手表");
        HomeActivity home = openHome(phone);
        assertEquals("HomeActivity", SharedPreferencesUtil.readHomeActivity(home));
        assertEquals(AlarmService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(shown(home, R.id.activity_home_body_01));

        home.findViewById(R.id.layout_home_icon_04).performClick();
        JobTestSupport.waitFor("the mine page", () -> text(home, R.id.text_home_body_04_phone).equals(phone));
        assertTrue(shown(home, R.id.activity_home_body_04));
        assertTrue(!shown(home, R.id.activity_home_body_01));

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

    /** B2: the current cared person's newest readings, sleep and tiles; the heart tile opens the measurement. */
    @Test
    public void dashboardShowsTheCurrentMembersReadings() throws Exception {
        String phone = "13900020102";
        Object memberId = member(phone, "张爷爷", 1);
        member(phone, "张奶奶", 0);
        device(phone, memberId, WATCH, 10, "4G手表");
        device(phone, memberId, "A4C1380A0101", 1643182334, "毫米波雷达");
        HomeActivity home = openHome(phone);
        JobTestSupport.waitFor("the readings", () -> shown(home, R.id.text_heart_rate));
        assertEquals(String.valueOf(memberId), SharedPreferencesUtil.readCurrentUserMemberId(home));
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

    /** B2 rules: a cared person without devices shows no readings; an account without one is asked to bind one. */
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
        JobTestSupport.waitFor("the bind prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog bind = ShadowDialog.getLatestDialog();
        clickUp(bind.findViewById(R.id.text_confirm));
        Intent profile = JobTestSupport.nextStarted();
        assertEquals(PersonalProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("", profile.getStringExtra("id_card_number"));
        assertNotNull(empty);
    }
}
