/*
 * Drives the app's permission screens end to end under Robolectric. A caller screen is started
 * through JobTestSupport, and the permission screen it starts is opened from the very intent the
 * caller used. The system's answer or a settings round trip is then played, and the finished
 * screen's result is handed back to the caller with receiveResult so the caller's next step can be
 * checked. The helpers keep one order: open settles the main looper after setup, answer and
 * giveBack settle after delivering, and result is read only once the screen is finishing. The
 * unqualified helpers (press, tap, started, showing, dialogShowing, texts, clickIn, expectToast)
 * come from the static import of AccountJobSteps.
 */
package com.zalvofen.youshi.whPermission;

import static com.zalvofen.youshi.appActivity.activityAccount.AccountJobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.wh.permission.IgnoreBatteryOptimizationSettingActivity;
import com.zalvofen.youshi.appActivity.activityAbilityAssess.AbilityWriteActivity;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceAddActivity;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceAddressSettingActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityMine.MineActivity;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipAvatar;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipCamera;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipLocation;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipStorage;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipVideoChat;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * The permission screens, started by the screens that need them as those screens
 * start them, answered as the system would, their "result" handed back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm")
public class PermissionJobsTest {

    /** The stand-in server of this test's sandbox, with app.server pointing at it. */
    @Before
    public void pointAtTheServer() throws Exception {
        JobTestSupport.server();
    }

    /**
     * Reads the current test's application on each call, so the helpers never keep one from an
     * earlier test.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // Builds the screen with the caller's own intent and runs it through create, start and
        // resume.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        // Settles so that anything the screen posts while starting, such as its permission request
        // or tip dialog, has run before the test looks.
        JobTestSupport.settle();
        return screen;
    }

    /** The system's answer to the screen's last permission request: all granted, or all refused. */
    private static void answer(Activity screen, boolean granted) {
        // Only the most recent requestPermissions call is kept, so answer has to follow the
        // request it means to answer before the screen asks again.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("the screen asked for no permission", request);
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer, so a mixed answer (camera granted,
        // microphone refused) cannot be played with this helper.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Granting in the shadow application too keeps later permission checks in line with
            // the delivered results; a refusal changes nothing, so earlier grants stay.
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        // Calls the callback directly with the request code the screen used, so it takes the same
        // branch a real system answer would.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        JobTestSupport.settle();
    }

    /** The "result" extra of the finished screen (0 granted, 1 refused, 2 cancelled). */
    private static int result(Activity screen) {
        // The result code must be RESULT_OK even for a refusal or a cancel; the outcome is carried
        // only by the extra.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // -1 marks a missing extra, so an absent result fails the callers' comparisons against 0,
        // 1 or 2.
        return shadowOf(screen).getResultIntent().getIntExtra("result", -1);
    }

    /** Hands the finished screen's result back to the screen that asked, as the system does. */
    private static void giveBack(Activity caller, Intent asked, Activity screen) {
        // The caller gets back the intent it started with, which Robolectric matches to the
        // request code and then calls onActivityResult with the screen's code and data.
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        JobTestSupport.settle();
    }

    /** A settings page of the system was opened with this action. */
    private static void settingsOpened(String action) {
        Intent settings = JobTestSupport.nextStarted();
        assertNotNull("no settings page opened", settings);
        // Only the action is compared; the data or extras the page was opened with are not
        // checked.
        assertEquals(action, settings.getAction());
    }

    /** With notifications off the home screen asks; the user turns them on in the system settings. */
    @Test
    public void notificationPermissionFromHome() throws Exception {
        JobTestSupport.login("13900000021");
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // Switched off before the home screen starts, so its start-up finds notifications
        // disabled.
        shadowOf(notifications).setNotificationsEnabled(false);
        JobTestSupport.start(HomeActivity.class, new Intent(app(), HomeActivity.class));
        // The intent the home screen used is kept and reused below to open a second, fresh
        // notification screen.
        Intent asked = started(PermissionNotifySettingActivity.class);
        ActivityController<PermissionNotifySettingActivity> notify = open(PermissionNotifySettingActivity.class, asked);
        assertTrue(JobTestSupport.texts(notify.get()).contains("没有通知权限，APP无法进行消息推送。"));
        press(notify.get(), "确定");
        settingsOpened(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        shadowOf(notifications).setNotificationsEnabled(true);
        // The pause and resume play the user's return from the system settings; the assertion
        // below shows the screen then finishes with 0 now that notifications are on.
        notify.pause().resume();
        assertEquals(0, result(notify.get()));

        // A second instance is needed to test the cancel button, because the first has already
        // finished.
        PermissionNotifySettingActivity again = open(PermissionNotifySettingActivity.class, asked).get();
        press(again, "取消");
        assertEquals(2, result(again));
    }

    /**
     * The device's address asks for location; refused, the caller shows the location tip and the
     * settings screen; granted there, the map to pick the address opens.
     */
    @Test
    public void locationPermissionForTheDeviceAddress() throws Exception {
        JobTestSupport.login("13900000022");
        DeviceAddActivity add = JobTestSupport.start(DeviceAddActivity.class, new Intent(app(), DeviceAddActivity.class));
        tap(add, R.id.addressSettingClick);
        Intent asked = started(PermissionLocationDialogActivity.class);
        PermissionLocationDialogActivity ask = open(PermissionLocationDialogActivity.class, asked).get();
        // The order is part of the check: fine location first, then coarse.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(ask).getLastRequestedPermission().requestedPermissions));
        // Refusing both makes the screen finish with 1, which the caller answers with the location
        // tip and the settings screen.
        answer(ask, false);
        assertEquals(1, result(ask));

        giveBack(add, asked, ask);
        assertNotNull(showing(DialogPermissionTipLocation.class));
        Intent setting = started(PermissionLocationSettingActivity.class);
        ActivityController<PermissionLocationSettingActivity> settings = open(PermissionLocationSettingActivity.class, setting);
        assertTrue(JobTestSupport.texts(settings.get()).contains("没有定位权限，APP无法使用对应功能。"));
        press(settings.get(), "确定");
        settingsOpened(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The grant is made outside the app, as the user would do on the details page; the
        // settings screen sees it only after the pause and resume below.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        settings.pause().resume();
        assertEquals(0, result(settings.get()));
        // Handing back 0 from the settings screen is what lets the device screen go on to the
        // address page.
        giveBack(add, setting, settings.get());
        started(DeviceAddressSettingActivity.class);
    }

    /** A video call without camera, microphone and storage asks for them; refused, the settings screen follows. */
    @Test
    public void videoChatPermissionsFromHome() throws Exception {
        JobTestSupport.login("13900000023");
        JobTestSupport.start(HomeActivity.class, new Intent(app(), HomeActivity.class));
        // False while the permissions are missing; it is checked again at the end, after the
        // grant, and must then be true.
        assertFalse(HomeActivity.videoChatTask());
        PermissionVideoChatDialogActivity ask = open(PermissionVideoChatDialogActivity.class,
                started(PermissionVideoChatDialogActivity.class)).get();
        // The count of four matches the four permissions granted further down.
        assertEquals(4, shadowOf(ask).getLastRequestedPermission().requestedPermissions.length);
        answer(ask, false);
        assertEquals(1, result(ask));
        ActivityController<PermissionVideoChatSettingActivity> settings = open(PermissionVideoChatSettingActivity.class,
                started(PermissionVideoChatSettingActivity.class));
        press(settings.get(), "确定");
        settingsOpened(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.pause().resume();
        assertEquals(0, result(settings.get()));
        assertTrue(HomeActivity.videoChatTask());
    }

    /** Saving a signature asks for storage; refused, then cancelled on the settings screen, the signature is not saved. */
    @Test
    public void storagePermissionForTheSignature() throws Exception {
        JobTestSupport.login("13900000024");
        AbilityWriteActivity write = JobTestSupport.start(AbilityWriteActivity.class,
                new Intent(app(), AbilityWriteActivity.class).putExtra("ability_write_type", "评估人签名"));
        // A stroke is drawn before the save tap, so saving has a signature to write.
        sign(write.findViewById(R.id.signature));
        tap(write, R.id.layout_ability_write_save);
        Intent asked = started(PermissionStorageDialogActivity.class);
        PermissionStorageDialogActivity ask = open(PermissionStorageDialogActivity.class, asked).get();
        answer(ask, false);
        assertEquals(1, result(ask));
        giveBack(write, asked, ask);
        Intent setting = started(PermissionStorageSettingActivity.class);
        PermissionStorageSettingActivity settings = open(PermissionStorageSettingActivity.class, setting).get();
        // Cancelling instead of opening settings gives 2; once that is handed back, the caller
        // shows the toast and does not save.
        press(settings, "取消");
        assertEquals(2, result(settings));
        giveBack(write, setting, settings);
        expectToast("缺少必要权限，无法保存签名");
    }

    /** The record-audio screens (nothing in the app opens them): granted gives 0, cancelled 2. */
    @Test
    public void recordAudioPermission() throws Exception {
        // Opened straight from its own class with no caller, so its result is read only from the
        // screen and never handed back.
        PermissionRecordAudioDialogActivity ask = open(PermissionRecordAudioDialogActivity.class,
                new Intent(app(), PermissionRecordAudioDialogActivity.class)).get();
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        answer(ask, true);
        assertEquals(0, result(ask));
        PermissionRecordAudioSettingActivity settings = open(PermissionRecordAudioSettingActivity.class,
                new Intent(app(), PermissionRecordAudioSettingActivity.class)).get();
        press(settings, "取消");
        assertEquals(2, result(settings));
    }

    /** Scanning a device code asks for the camera, then the scanner opens; the avatar asks for camera and storage. */
    @Test
    public void cameraAndAvatarPermissions() throws Exception {
        JobTestSupport.login("13900000025");
        DeviceAddActivity add = JobTestSupport.start(DeviceAddActivity.class, new Intent(app(), DeviceAddActivity.class));
        tap(add, R.id.scanClick);
        Intent asked = started(PermissionCameraDialogActivity.class);
        PermissionCameraDialogActivity camera = open(PermissionCameraDialogActivity.class, asked).get();
        answer(camera, true);
        assertEquals(0, result(camera));
        // A granted camera (0) handed back lets the device screen open the scanner with no tip or
        // settings step.
        giveBack(add, asked, camera);
        started(com.skateboard.zxinglib.CaptureActivity.class);

        MineActivity mine = JobTestSupport.start(MineActivity.class, new Intent(app(), MineActivity.class));
        tap(mine, R.id.image_mine_avatar);
        asked = started(PermissionAvatarDialogActivity.class);
        PermissionAvatarDialogActivity avatar = open(PermissionAvatarDialogActivity.class, asked).get();
        answer(avatar, true);
        assertEquals(0, result(avatar));
        giveBack(mine, asked, avatar);
        // With camera and storage granted, the avatar flow goes on to its picker dialog, found by
        // its text.
        assertNotNull(dialogShowing("相册选择"));
    }

    /**
     * The keep-alive card of the call tab stays hidden (nothing shows it); its handler asks for the
     * battery-optimisation exemption, which the user grants in the system prompt.
     */
    @Test
    public void batteryOptimisationExemption() throws Exception {
        JobTestSupport.login("13900000026");
        HomeActivity home = JobTestSupport.start(HomeActivity.class, new Intent(app(), HomeActivity.class));
        // Overlay drawing is denied before the click, which is why the click first opens the
        // overlay permission page.
        ShadowSettings.setCanDrawOverlays(false);
        View card = home.findViewById(R.id.layout_home_00_permission);
        assertEquals(View.GONE, card.getVisibility());
        // performClick runs the listener even on a GONE view, so the handler is reached without
        // the card ever being shown.
        card.performClick();
        JobTestSupport.settle();
        expectToast("悬浮+锁屏显示+后台弹出");
        Intent asked = started(IgnoreBatteryOptimizationSettingActivity.class);
        settingsOpened(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ActivityController<IgnoreBatteryOptimizationSettingActivity> exempt = open(IgnoreBatteryOptimizationSettingActivity.class, asked);
        assertTrue(JobTestSupport.texts(exempt.get()).contains("没有电源白名单，APP无法维持服务。"));
        press(exempt.get(), "确定");
        settingsOpened(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The exemption is granted for this app's own package name.
        shadowOf(app().getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
        exempt.pause().resume();
        // Runs main-looper tasks posted with delays of up to one second, and only then is the
        // result read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, result(exempt.get()));
    }

    /** Each asking screen shows its own tip above the system's question; "确定" closes it. */
    @Test
    public void permissionTips() throws Exception {
        // Each row holds the asking screen, the tip dialog class it should show, and the line
        // naming its permissions.
        Object[][] screens = {
                {PermissionLocationDialogActivity.class, DialogPermissionTipLocation.class, "请允许App使用\"定位\"权限"},
                {PermissionCameraDialogActivity.class, DialogPermissionTipCamera.class, "请允许App使用\"摄像头\"权限"},
                {PermissionStorageDialogActivity.class, DialogPermissionTipStorage.class, "请允许App使用\"存储\"权限"},
                {PermissionAvatarDialogActivity.class, DialogPermissionTipAvatar.class, "请允许App使用\"摄像头、存储\"权限"},
                {PermissionVideoChatDialogActivity.class, DialogPermissionTipVideoChat.class, "请允许App使用\"摄像头、麦克风、存储\"权限"},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            @SuppressWarnings("unchecked")
            Class<? extends Dialog> tipClass = (Class<? extends Dialog>) screen[1];
            // Opened without a caller; only the tip is examined, and the permission request is
            // left unanswered.
            open(cls, new Intent(app(), cls));
            Dialog tip = showing(tipClass);
            assertTrue(texts(tip).contains((String) screen[2]));
            assertTrue(texts(tip).contains("不授权该权限不影响您使用App其他功能。"));
            clickIn(tip, "确定");
            // The tip has to be gone after the click before the next row is tried.
            assertNull(showing(tipClass));
        }
    }

    /** A finger's stroke across the signature pad. */
    private static void sign(View pad) {
        // Gives the pad a 400 by 200 size by hand, so all three points below, the farthest at 200,
        // 120, lie inside it.
        pad.layout(0, 0, 400, 200);
        long now = SystemClock.uptimeMillis();
        // Down, move and up at three points make one stroke, and every event carries the same
        // timestamp.
        for (int[] point : new int[][]{{MotionEvent.ACTION_DOWN, 10, 10}, {MotionEvent.ACTION_MOVE, 120, 80}, {MotionEvent.ACTION_UP, 200, 120}}) {
            MotionEvent event = MotionEvent.obtain(now, now, point[0], point[1], point[2], 0);
            pad.onTouchEvent(event);
            // Each obtained event is recycled once the pad has handled it.
            event.recycle();
        }
    }
}
