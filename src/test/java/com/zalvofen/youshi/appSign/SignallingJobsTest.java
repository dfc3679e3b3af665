/*
 * Runs the app's signalling flow end to end under Robolectric against the test server's
 * SignalServer. Each test stores a login, opens Splash and then Home through openHome;
 * startSignalling then plays the system and runs the AlarmService the app asked for. Server-side
 * state, pushed messages and link status are driven through JobTestSupport.server(), and
 * OtherPhone acts as a second phone on the link. Tests share one process, so freshLifecycle resets
 * static app state before each test and closeLink tears down the link, dialogs and screens after
 * it. The public static helpers are reused by StaffJobsTest.
 */
package com.zalvofen.youshi.appSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.standin.SignalServer;
import com.valroza.wearcontrol.standin.StaffApi;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityFallAlarm.FallAlarmActivity;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01UserUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.MeasureActivity;
import com.zalvofen.youshi.appActivity.activitySplash.SplashActivity;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseActivity.ActivityCollector;
import com.zalvofen.youshi.appBase.baseCustomView.DialogMessage;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;
import com.zalvofen.youshi.appModel.modelJiguang.modelJpush.PushService;
import com.zalvofen.youshi.appSign.receive.AlarmReceive;
import com.zalvofen.youshi.appSign.receive.AlarmReceiver;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.appSign.service.AlarmServiceUtil;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.ForegroundCallbacks;
import com.zalvofen.youshi.whUtil.MyLifecycleHandler;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.Url;

import cn.jpush.android.api.JPushInterface;

import java.net.URI;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The signalling service (youshi AlarmService) on the stand-in SignalServer, the receivers
 * that react to it, push and notifications, from the app's start with a stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class SignallingJobsTest {
    /**
     * These are the device keys for the watch and fall-radar rows that receiversReactToTheLink
     * inserts for its member.
     */
    static final String WATCH = "865000000000101";
    static final String RADAR = "A4C1380A0101";

    /** Another phone on the signalling link: a plain WebSocket client that logs in with a token. */
    public static class OtherPhone extends WebSocketClient {
        /**
         * onMessage fills this queue on the WebSocket client's own thread, and next drains it on
         * the test thread.
         */
        private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

        /**
         * Blocks up to 5 s for the connection and then for the app_login reply, so a constructed
         * OtherPhone is already logged in. A connect timeout fails the assertTrue.
         */
        public OtherPhone(String token) throws Exception {
            super(new URI(ServerSetting.apply(Url.socket_url)));
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
            JsonObject login = new JsonObject();
            login.addProperty("type", "app_login");
            login.addProperty("token", token);
            login.addProperty("phone_type", "android");
            send(login.toString());
            next("app_login");
        }

        /** The next message of this type (waits up to 5 s; others are skipped). */
        public JsonObject next(String type) throws InterruptedException {
            // One deadline covers the whole search, so skipped messages use up the same 5 s
            // instead of restarting the wait.
            long deadline = System.currentTimeMillis() + 5000;
            // Once the remaining time is zero or negative, poll stops waiting and returns null if
            // the queue is empty. Messages of other types are removed here, so a later call to
            // next cannot see them.
            for (JsonObject m; (m = received.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if (m.get("type").getAsString().equals(type)) {
                    return m;
                }
            }
            throw new AssertionError("no " + type + " message");
        }

        /** Sends app_inquiry for remote_id and returns the reply's code ("" without one). */
        public String call(String token, String remoteId) throws InterruptedException {
            JsonObject inquiry = new JsonObject();
            inquiry.addProperty("type", "app_inquiry");
            inquiry.addProperty("token", token);
            inquiry.addProperty("remote_id", remoteId);
            inquiry.addProperty("sos_type", "1");
            send(inquiry.toString());
            JsonObject reply = next("app_inquiry_server_reply");
            return reply.has("code") ? reply.get("code").getAsString() : "";
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(JsonParser.parseString(message).getAsJsonObject());
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** A staff member signs in (manage_app_login) on another phone and opens the link there. */
    public static OtherPhone staffPhone(String phone) throws Exception {
        // The password is set in the server state first, so the HTTP login below succeeds with the
        // same fixed password.
        StaffApi.setPassword(JobTestSupport.server().state(), phone, "staff2024");
        String url = JobTestSupport.server().baseUrl() + "/api/manage_app_login?khusername=" + phone + "&password=staff2024";
        // try-with-resources closes the response. The token from data.token in the JSON body logs
        // the new link in.
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            JsonObject login = JsonParser.parseString(reply.body().string()).getAsJsonObject();
            return new OtherPhone(login.getAsJsonObject("data").get("token").getAsString());
        }
    }

    /** Plays the system's part: runs the AlarmService the app asked for and waits until its link has logged in. */
    public static AlarmService startSignalling(String localId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent asked = null;
        // Drains every started-service intent and keeps the last one for AlarmService. The queue
        // is left empty, which later assertNull checks on getNextStartedService rely on.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(AlarmService.class.getName())) {
                asked = i;
            }
        }
        assertNotNull("the app asked for no signalling service", asked);
        // The service's login runs asynchronously, so the wait lasts until MainApplication reports
        // localId. The current link status goes into the failure message.
        AlarmService service = Robolectric.buildService(AlarmService.class, asked).create().startCommand(0, 1).get();
        JobTestSupport.waitFor("the signalling login (" + MainApplication.getWebSocketStatus() + ")", () -> localId.equals(MainApplication.getLocal_id()));
        return service;
    }

    public static SignalServer signal() throws Exception {
        return JobTestSupport.server().signal();
    }

    /**
     * Inserts a checked member row for the account and returns its generated id, which device then
     * takes as member_id.
     */
    public static Object member(String phone, String name) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", phone);
        row.put("realname", name);
        row.put("headimgurl", "");
        row.put("is_check", 1);
        return JobTestSupport.server().state().insert("members", row).get("id");
    }

    /**
     * Inserts a device row marked as in common use for the account, storing type and name as
     * given, and returns its id.
     */
    public static Object device(String phone, Object memberId, String key, int type, String name) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("member_id", memberId);
        row.put("account", phone);
        row.put("key", key);
        row.put("type_number", type);
        row.put("type_name", name);
        row.put("name", name);
        row.put("in_common_use", 1);
        return JobTestSupport.server().state().insert("devices", row).get("id");
    }

    /**
     * openHome sets this, so tests can pause, stop and restart Home to move the app out of and
     * back to the front.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * What a new process starts without, though tests share one: screens of earlier tests (they stay
     * in ActivityCollector, and logout stops at a login screen it finds there), the home page's bind
     * prompt, the click throttle's last click.
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // The collector's list can still be null before any screen exists, so it is cleared only
        // when present.
        if (ActivityCollector.getActivityList() != null) {
            ActivityCollector.getActivityList().clear();
        }
        ReflectionHelpers.setStaticField(HomePage01UserUtil.class, "mDialogTipToBind", null);
    }

    /** A new process: besides, the app-wide lifecycle counters and listeners start afresh with this Application. */
    @Before
    public void freshLifecycle() {
        freshProcess();
        // All four counters are static, so counts from the previous test's screens would otherwise
        // carry over.
        for (String counter : new String[]{"resumed", "paused", "started", "stopped"}) {
            ReflectionHelpers.setStaticField(MyLifecycleHandler.class, counter, 0);
        }
        ReflectionHelpers.setStaticField(ForegroundCallbacks.class, "instance", null);
        // Called reflectively on this test's Application, after the singleton has been cleared.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "initAppStatusListener");
    }

    @After
    public void closeLink() {
        AlarmServiceUtil.close();
        // Dismisses over a copy of the shown-dialog list, so dismissing cannot change the list
        // being walked. Settling then lets pending work finish before static state is reset.
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            dialog.dismiss();
        }
        JobTestSupport.settle();
        freshProcess();
    }

    private HomeActivity openHome(String phone) throws Exception {
        // The stored login makes Splash go on to Home. One second of looper time lets Splash's
        // delayed start run, and Home is built from the intent it started.
        JobTestSupport.login(phone);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller = Robolectric.buildActivity(HomeActivity.class, JobTestSupport.nextStarted()).setup();
        // Splash is torn down once Home is up, and settle lets Home's startup work finish before
        // the test continues.
        splash.pause().stop().destroy();
        JobTestSupport.settle();
        return controller.get();
    }

    /** The link opens when the app comes to the front, closes when it leaves, and comes back after a drop. */
    @Test
    public void linkFollowsTheAppInAndOut() throws Exception {
        String phone = "13900020301";
        openHome(phone);
        startSignalling(phone);
        assertTrue(signal().isLoggedIn(phone));
        assertEquals("WebSocket#连接成功", MainApplication.getWebSocketStatus());

        // the server drops the link: the app logs in again 5 s later
        for (org.java_websocket.WebSocket conn : signal().getConnections()) {
            conn.close();
        }
        // The status must first show the drop. Only then are 5 s of looper time advanced, so the
        // reconnect can run.
        JobTestSupport.waitFor("the drop", () -> "WebSocket#连接断开".equals(MainApplication.getWebSocketStatus()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // isLoggedIn throws a checked exception that the wait condition cannot throw, so it is
        // wrapped. The other waits on signal() do the same.
        JobTestSupport.waitFor("the new login", () -> {
            try {
                return signal().isLoggedIn(phone);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // Pausing and stopping Home sends the app to the background, and the server must then see
        // the phone logged out.
        controller.pause().stop();
        JobTestSupport.waitFor("the close", () -> {
            try {
                return !signal().isLoggedIn(phone);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // startSignalling already drained the earlier request, so any intent here would have been
        // started by leaving the front.
        assertNull(shadowOf(app).getNextStartedService());
        // Back in front, the app asks for AlarmService again.
        controller.start();
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // without a stored login nothing is started
        SharedPreferencesUtil.clearLoginSuccessReturnInfo(app);
        // open is called directly here, so this checks open itself rather than the lifecycle path.
        AlarmServiceUtil.open(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** While the link is kept alive an alarm restarts the service through AlarmReceiver; closing cancels it. */
    @Test
    public void alarmReceiversRestartTheService() throws Exception {
        String phone = "13900020302";
        openHome(phone);
        AlarmService service = startSignalling(phone);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Keeping the link alive schedules an alarm whose PendingIntent targets AlarmReceiver.
        // Firing it by hand must ask for AlarmService again.
        ShadowAlarmManager.ScheduledAlarm check = alarms.getNextScheduledAlarm();
        assertNotNull(check);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(check.operation).getSavedIntent().getComponent().getClassName());
        check.operation.send();
        JobTestSupport.settle();
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // AlarmReceive is called directly with an empty intent and must also ask for the service.
        new AlarmReceive().onReceive(app, new Intent());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        AlarmServiceUtil.close();
        // close must cancel the scheduled alarm and make the running service stop itself.
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Home shows who came online, a watch's alarm, and an unknown reply; Measure and the fall radar get theirs. */
    @Test
    public void receiversReactToTheLink() throws Exception {
        String phone = "13900020303";
        // The member and both devices are inserted before Home opens, so they exist when Home
        // first loads the account's data.
        Object memberId = member(phone, "冯爷爷");
        device(phone, memberId, WATCH, 10, "4G手表");
        device(phone, memberId, RADAR, 1643182334, "毫米波雷达");
        HomeActivity home = openHome(phone);
        startSignalling(phone);

        // a staff member called while offline is announced when they log in
        Map<String, Object> staff = JobTestSupport.server().state().where("staff", "phone", "13900001203").get(0);
        // A call to staff with no link gets the offline toast. When that staff member logs in on
        // another phone, the online notice names them, and then that link is closed.
        AlarmService.sendCall(String.valueOf(staff.get("id")), "", "张桂芳", "1");
        JobTestSupport.waitFor("the offline reply", () -> "该用户不在线".equals(JobTestSupport.latestToast()));
        OtherPhone staffPhone = staffPhone("13900001203");
        JobTestSupport.waitFor("the online notice", () -> "张桂芳上线了".equals(JobTestSupport.latestToast()));
        staffPhone.close();

        // a watch's abnormal reading
        JsonObject unusual = new JsonObject();
        unusual.addProperty("type", "wear_unusual");
        unusual.addProperty("message", "冯爷爷心率过高：128次/分");
        // A wear_unusual message pushed to the phone's link must show a DialogMessage and toast
        // its text unchanged.
        assertEquals(1, signal().send(phone, unusual));
        JobTestSupport.waitFor("the alarm dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogMessage);
        assertEquals("冯爷爷心率过高：128次/分", JobTestSupport.latestToast());

        // a login replaced elsewhere: the server can't tell the call's state
        JobTestSupport.server().state().login(JobTestSupport.server().state().account(phone));
        AlarmService.sendCall("1", "", "x", "1");
        JobTestSupport.waitFor("the unknown reply", () -> "未知状态".equals(JobTestSupport.latestToast()));
        // After the server-side replacement, the app is given a stored login again before the
        // screens below fetch data.
        JobTestSupport.login(phone);

        // the measurement finishes on the watch: MeasureActivity fetches the new readings
        home.findViewById(R.id.layout_home_body_01_top_heart_rate).performClick();
        MeasureActivity measure = JobTestSupport.start(MeasureActivity.class, JobTestSupport.nextStarted());
        measure.findViewById(R.id.measureClick).performClick();
        JobTestSupport.waitFor("the measured heart rate", () ->
                "76".equals(((TextView) measure.findViewById(R.id.text_newest_measure_data_heart_rate)).getText().toString()));

        // the fall radar streams its state
        home.findViewById(R.id.layout_home_01_more_functions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_more_functions_fall_alarm).performClick();
        FallAlarmActivity fall = JobTestSupport.start(FallAlarmActivity.class, JobTestSupport.nextStarted());
        JobTestSupport.waitFor("the radar state", () ->
                "频繁活动".equals(((TextView) fall.findViewById(R.id.text_fall_alarm_is_activity)).getText().toString()));
        assertEquals("有人", ((TextView) fall.findViewById(R.id.text_fall_alarm_is_body)).getText().toString());
    }

    /** Home binds the push alias to the phone; logging out lets it go. */
    @Test
    public void pushAliasFollowsTheLogin() throws Exception {
        String phone = "13900020304";
        HomeActivity home = openHome(phone);
        assertEquals(phone, JPushInterface.getAlias());
        AccountUtil.logout(home);
        assertNull(JPushInterface.getAlias());
    }

    /** The push SDKs' intents reach the app's receivers and service, which only log them. */
    @Test
    public void vendorPushIntentsAreTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each JPush action is sent as a broadcast with the app's package as both package and
        // category and an empty JSON extra. One Xiaomi broadcast follows. After settling, no
        // screen may have been started.
        for (String action : new String[]{"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED",
                "NOTIFICATION_OPENED", "CONNECTION"}) {
            Intent push = new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName())
                    .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", "{}");
            app.sendBroadcast(push);
        }
        app.sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setPackage(app.getPackageName()));
        JobTestSupport.settle();
        assertNull(JobTestSupport.nextStarted());
        // The manifest must resolve the JPush user-service action to PushService.
        Intent service = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        assertEquals(PushService.class.getName(),
                app.getPackageManager().resolveService(service, 0).serviceInfo.name);
    }

    /** The running service keeps a foreground notification; a watch's alarm while the app is away is notified with a sound. */
    @Test
    public void notificationsKeepAliveAndTellAlarms() throws Exception {
        String phone = "13900020305";
        openHome(phone);
        AlarmService service = startSignalling(phone);
        // The foreground notification must carry the running text, be non-clearable and open Home
        // when tapped.
        Notification keepAlive = shadowOf(service).getLastForegroundNotification();
        assertEquals("信令服务运行中", shadowOf(keepAlive).getContentText());
        assertTrue((keepAlive.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(keepAlive.contentIntent).getSavedIntent().getComponent().getClassName());

        // Home is paused so the app is away when the alarm arrives.
        controller.pause();
        // Robolectric's MediaPlayer needs media info for any source, so every source gets a 1000
        // ms length and the alarm sound can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        JsonObject unusual = new JsonObject();
        unusual.addProperty("type", "wear_unusual");
        unusual.addProperty("message", "血压偏高：146/92");
        signal().send(phone, unusual);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for notification id 1 to carry the message. contentEquals compares the
        // CharSequence the shadow returns.
        JobTestSupport.waitFor("the message notification", () -> shadowOf(manager).getNotification(1) != null
                && "血压偏高：146/92".contentEquals(shadowOf(shadowOf(manager).getNotification(1)).getContentText()));
    }

    /** The screen going off and on is reported on the link. */
    @Test
    public void screenStateIsReported() throws Exception {
        String phone = "13900020306";
        openHome(phone);
        startSignalling(phone);
        Application app = RuntimeEnvironment.getApplication();
        // Each screen broadcast must reach the link and show up as the server's screenState for
        // the phone.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        JobTestSupport.waitFor("screen off", () -> {
            try {
                return "off".equals(signal().screenState(phone));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        JobTestSupport.waitFor("screen on", () -> {
            try {
                return "on".equals(signal().screenState(phone));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
