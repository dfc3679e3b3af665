/*
 * Foreground service that keeps the signalling WebSocket open while keepAliveFlag is true.
 * onStartCommand connects and sets a repeating wake-up alarm, and when the current link closes,
 * onClose posts a reconnect 5 s later; closeSignalling and onDestroy stop these. All socket
 * callbacks are posted to the main thread, where handleMessage parses each JSON message and turns
 * it into in-app broadcasts or replies. sendCall and sos build outgoing messages with newMessage
 * and pass them to send. The running service, the client and the flags live in static fields, so
 * the static methods work without binding.
 */
package com.zalvofen.youshi.appSign.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvofen.youshi.appActivity.activityFallAlarm.util.FallAlarmUtil;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;
import com.zalvofen.youshi.appSign.receive.AlarmReceiver;
import com.zalvofen.youshi.appSign.signUtil.NotificationUtil;
import com.zalvofen.youshi.appSign.signUtil.SignConstant;
import com.zalvofen.youshi.appSign.signUtil.SignLog;
import com.zalvofen.youshi.appSign.signUtil.SignScreenUtil;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.MyLifecycleHandler;
import com.zalvofen.youshi.whUtil.SystemUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Url;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 信令服务（前台服务）：和服务器之间的 WebSocket 长连接（Url.socket_url，经 ServerSetting 可改指向）
 * App 在前台时保活：连接断开后，只要保活标志为 true 就每 5 秒重连一次；关闭信令时停止服务
 * <p>
 * 每条消息都是一个 JSON 对象，用 "type" 区分。
 * App 发给服务器：
 * - app_login：连接打开后立即发送 {"type":"app_login","token","local_name","phone_type":"android"}
 * - app_inquiry：sendCall 呼叫 {"type":"app_inquiry","token","local_id","local_temp_id","local_name",
 * "remote_id","remote_temp_id","remote_name","sos_type"}
 * - sos：一键求助 {"type":"sos","token","local_name","currentTime"}
 * - pong：回应服务器的 ping {"type":"pong","screen_state"}，灭屏时再带 "screen_off_pong_counter"、"screen_off_keep_time"
 * - screen_state（SignScreenUtil）、request_radar_data / request_radar_data_close（FallAlarmUtil）
 * 服务器发给 App，转成广播（action 与 extras 见各个分支）：
 * - app_login {"local_id","local_temp_id"(可选)} -> SIGN_ACTION，message = "socket:message:app_login"
 * - wear_login -> SIGN_ACTION，message = "socket:message:wear_login"
 * - online {"message":"某某上线了"} -> SIGN_ACTION，message = 该文字
 * - app_inquiry_server_reply {"code":"4001"|"4002"|...} -> SIGN_ACTION，message = "socket:app_inquiry_server_reply:" + code（没有 code 时为 error）
 * - wear_unusual {"message"} -> SIGN_ACTION，message = "wear_unusual"，message_string = 异常内容；应用在后台时另发消息通知
 * - measure_complete {"uid"} -> ActionMeasure，uid = 检测完成的用户id
 * - radar_data {"mac","raw_data":{"people_state","fall_state","active_state"}} -> FallAlarmUtil.onMessage
 * - ping -> 回复 pong
 * 连接断开时 App 自己广播 SIGN_ACTION，message = "socket:message:on_close"
 */
public class AlarmService extends Service {
    //日志
    public static final String TAG = "byWh";
    public static final String TAG2 = "AlarmService - ";

    //断线重连的间隔(毫秒)
    private static final int RECONNECT_DELAY = 5000;

    /**
     * 正在运行的服务，没有运行时为 null
     */
    public static AlarmService mAlarmService = null;
    /**
     * 信令长连接，没有连接过时为 null
     */
    public static WebSocketClient mWebSocketClient = null;

    //保活标志：true 时断线自动重连
    private static boolean keepAliveFlag = false;
    //屏幕是否熄灭
    private static boolean isScreenOff = false;

    // Socket callbacks come on the client's own thread; everything they do is posted here.
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted only from onClose. It checks the flag and the service again when it runs, because
     * either may change during the 5 s delay; connect itself skips if a link is already open or
     * opening.
     */
    private static final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (keepAliveFlag && mAlarmService != null) {
                doWhLog("断线重连");
                connect();
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; null outside that span.
     */
    private ScreenReceiver mScreenReceiver = null;

    /**
     * 设置保活标志
     */
    public static void setKeepAliveFlag(boolean flag) {
        doWhLog("setKeepAliveFlag - " + flag);
        // Setting it to true does not connect here; connecting happens on the next onStartCommand.
        keepAliveFlag = flag;
        if (!flag) {
            // Turning it off also drops a reconnect already waiting in the handler, but leaves an
            // open link and the repeating alarm as they are.
            mHandler.removeCallbacks(reconnectRunnable);
        }
    }

    /**
     * 关闭信令：断开长连接，停止服务
     */
    public static void closeSignalling() {
        doWhLog("closeSignalling - 关闭信令");
        // The pending reconnect is removed, and mWebSocketClient is nulled after close, so the
        // onClose that follows sees a client other than mWebSocketClient and schedules nothing.
        mHandler.removeCallbacks(reconnectRunnable);
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }
        if (mAlarmService != null) {
            // 取消定时检查
            getAlarmManager(mAlarmService).cancel(getCheckIntent(mAlarmService));
            // stopForeground(true) removes the notification before stopSelf; onDestroy then
            // unregisters the screen receiver and clears the static references.
            mAlarmService.stopForeground(true);
            mAlarmService.stopSelf();
        }
    }

    //定时检查的间隔(毫秒)：闹钟经 AlarmReceiver 再次启动本服务，断开的长连接随之重连
    private static final int CHECK_INTERVAL = 60000;

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getCheckIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The same intent with request code 0 always matches the same PendingIntent, so cancel in
        // closeSignalling finds the alarm set in onStartCommand, and setting it again replaces
        // that alarm rather than adding a second one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 发起呼叫（视频通话请求），结果由服务器以 app_inquiry_server_reply 回复
     *
     * @param remote_id      对方id
     * @param remote_temp_id 对方临时id
     * @param remote_name    对方名称
     * @param sos_type       呼叫类型
     */
    public static void sendCall(String remote_id, String remote_temp_id, String remote_name, String sos_type) {
        JsonObject json = newMessage("app_inquiry");
        // These ids are the values handleMessage stored from the server's app_login reply.
        json.addProperty("local_id", MainApplication.getLocal_id());
        json.addProperty("local_temp_id", MainApplication.getLocal_temp_id());
        json.addProperty("remote_id", remote_id);
        json.addProperty("remote_temp_id", remote_temp_id);
        json.addProperty("remote_name", remote_name);
        json.addProperty("sos_type", sos_type);
        // Nothing is queued: when the link is not open, the user only gets a toast.
        send("sendCall", json);
    }

    /**
     * 一键求助
     */
    public static void sos() {
        JsonObject json = newMessage("sos");
        json.addProperty("currentTime", DateUtil.getNowTimeStandard());
        send("sos", json);
    }

    private static JsonObject newMessage(String type) {
        // Token and name are read for each message, so a new login is picked up without restarting
        // the service.
        Context context = MainApplication.getContext();
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("token", GsonUtil.getUserToken(context));
        json.addProperty("local_name", GsonUtil.getUserName(context));
        return json;
    }

    private static void send(String from, JsonObject json) {
        if (mWebSocketClient == null || !mWebSocketClient.isOpen()) {
            doWhLog("Socket连接失败 - 跳过 - " + from);
            ToastUtil.appShow("连接失败，请稍后再试");
            return;
        }
        // Only the log line masks the token, by replacing its text in the JSON string; the message
        // sent still carries it. With no token, the JSON is logged as is.
        String token = json.has("token") ? json.get("token").getAsString() : "";
        // 日志中隐藏token
        doWhLog("长连接发送:\n" + (token.equals("") ? json.toString() : json.toString().replace(token, "***")));
        mWebSocketClient.send(json.toString());
    }

    /**
     * 打开长连接（已打开或正在连接时什么也不做；没有登录信息时不连接）
     */
    private static synchronized void connect() {
        // isClosed is false while connecting as well as while open, so a second connect during a
        // handshake is skipped; a closed client is replaced by a new object.
        if (mWebSocketClient != null && !mWebSocketClient.isClosed()) {
            doWhLog("connect - 已连接或正在连接 - 跳过");
            return;
        }
        // Without a stored token there is no login to send, so no link is opened and no retry is
        // scheduled from here.
        if (GsonUtil.getUserToken(MainApplication.getContext()).equals("")) {
            doWhLog("connect - 没有用户信息 - 跳过");
            return;
        }
        // Going through ServerSetting lets the app.server property redirect the socket too, with
        // ws becoming wss when that server uses https.
        String url = ServerSetting.apply(Url.socket_url);
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            doWhLog("connect - 地址错误: " + url);
            return;
        }
        doWhLog("connect - " + url);
        // The static reference is replaced before connecting, so callbacks from any older client
        // no longer count as the current link in onClose.
        mWebSocketClient = new SignallingClient(uri);
        // The library pings every 30 s and closes a link that stops answering, which then
        // reconnects through onClose.
        mWebSocketClient.setConnectionLostTimeout(30);
        mWebSocketClient.connect();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        doWhLog("onCreate");
        // Set first so that reconnectRunnable, closeSignalling and the static helpers can reach
        // this instance.
        mAlarmService = this;
        // Started with startForegroundService, so it must go to the foreground right away.
        NotificationUtil.createNotification(SystemUtil.getAppName(this), "信令服务运行中", this);
        mScreenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on/off are system broadcasts, so no exported flag is needed.
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        doWhLog("onStartCommand - keepAliveFlag = " + keepAliveFlag);
        if (keepAliveFlag) {
            connect();
            // Set only while keepAliveFlag is true; because the PendingIntent matches, each start
            // replaces the previous alarm, and the elapsed-realtime clock keeps counting while the
            // device sleeps.
            getAlarmManager(this).setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + CHECK_INTERVAL, CHECK_INTERVAL, getCheckIntent(this));
        }
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doWhLog("onDestroy");
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
        // Same cleanup as closeSignalling, except that the alarm stays set here.
        mHandler.removeCallbacks(reconnectRunnable);
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }
        // Cleared last; reconnectRunnable and onClose check it and stop rescheduling once it is
        // null.
        mAlarmService = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 长连接：回调在连接自己的线程上，处理都转到主线程
     */
    private static class SignallingClient extends WebSocketClient {

        SignallingClient(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshakeData) {
            // Captures this client so the login goes out on the link that opened, even if
            // mWebSocketClient has been replaced by the time the runnable runs.
            final WebSocketClient client = this;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doWhLog("onOpen - 连接成功");
                    MainApplication.setWebSocketStatus("WebSocket#连接成功");
                    JsonObject json = newMessage("app_login");
                    json.addProperty("phone_type", "android");
                    // Checked again because the link can close between onOpen and this posted
                    // runnable.
                    if (client.isOpen()) {
                        client.send(json.toString());
                    }
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posting keeps message handling in arrival order on the main thread.
                    handleMessage(message);
                }
            });
        }

        @Override
        public void onClose(final int code, final String reason, boolean remote) {
            final WebSocketClient client = this;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doWhLog("onClose - code = " + code + " reason = " + reason);
                    MainApplication.setWebSocketStatus("WebSocket#连接断开");
                    sendSignallingBroadcast("socket:message:on_close", null);
                    // Only the current link reconnects; a link replaced or closed on purpose does not.
                    if (client == mWebSocketClient && keepAliveFlag && mAlarmService != null) {
                        // Removing first keeps at most one reconnect pending when several closes
                        // arrive close together.
                        mHandler.removeCallbacks(reconnectRunnable);
                        mHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception ex) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Errors are only logged and recorded as status; reconnecting is left to
                    // onClose.
                    doWhLog("onError - " + ex);
                    MainApplication.setWebSocketStatus("WebSocket#连接异常");
                }
            });
        }
    }

    /**
     * 处理服务器发来的一条消息（主线程）
     */
    private static void handleMessage(String message) {
        doWhLog("长连接收到:\n" + message);
        JsonObject json;
        try {
            // Anything that is not a JSON object, such as an array or malformed text, throws a
            // runtime exception here and is ignored.
            json = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            doWhLog("不是JSON对象 - 忽略");
            return;
        }
        // A missing or null type becomes an empty string and ends in the default branch.
        String type = getString(json, "type");
        switch (type) {
            case "app_login":
                // Each id is stored only when present, so a reply without local_temp_id keeps the
                // previous value.
                if (json.has("local_id")) {
                    MainApplication.setLocal_id(getString(json, "local_id"));
                }
                if (json.has("local_temp_id")) {
                    MainApplication.setLocal_temp_id(getString(json, "local_temp_id"));
                }
                sendSignallingBroadcast("socket:message:app_login", null);
                break;
            case "wear_login":
                sendSignallingBroadcast("socket:message:wear_login", null);
                break;
            case "online":
                // The server's text becomes the broadcast message itself; without it the message
                // is an empty string.
                sendSignallingBroadcast(getString(json, "message"), null);
                break;
            case "app_inquiry_server_reply":
                String code = getString(json, "code");
                // Example: {"code":"4001"} broadcasts socket:app_inquiry_server_reply:4001, and a
                // missing code gives socket:app_inquiry_server_reply:error.
                sendSignallingBroadcast("socket:app_inquiry_server_reply:" + (code.equals("") ? "error" : code), null);
                break;
            case "wear_unusual":
                // The broadcast is always sent; the notification is added only while the app is in
                // the background.
                sendSignallingBroadcast("wear_unusual", getString(json, "message"));
                // 应用在后台时（首页不弹窗），用消息通知和提示音告诉用户
                if (!MyLifecycleHandler.isApplicationInForeground()) {
                    com.zalvofen.youshi.whUtil.NotificationUtil.createNotification(getString(json, "message"));
                }
                break;
            case "measure_complete":
                Intent intent = new Intent(SignConstant.ActionMeasure);
                // setPackage keeps the broadcast inside this app; uid is an empty string when the
                // message has none.
                intent.setPackage(MainApplication.getContext().getPackageName());
                intent.putExtra("uid", getString(json, "uid"));
                MainApplication.getContext().sendBroadcast(intent);
                break;
            case "radar_data":
                // The raw text is passed on whole, so FallAlarmUtil parses mac and raw_data
                // itself.
                FallAlarmUtil.onMessage(message);
                break;
            case "ping":
                sendPong();
                break;
            default:
                doWhLog("未知的消息类型 - 忽略: " + type);
                break;
        }
    }

    private static void sendPong() {
        // A ping on a link that is not open gets no reply and, unlike send, shows no toast.
        if (mWebSocketClient == null || !mWebSocketClient.isOpen()) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "pong");
        json.addProperty("screen_state", isScreenOff ? "off" : "on");
        if (isScreenOff) {
            // These two screen-off fields come from SignScreenUtil and are sent only while
            // isScreenOff is true.
            json.addProperty("screen_off_pong_counter", SignScreenUtil.pongCounterAdd());
            json.addProperty("screen_off_keep_time", SignScreenUtil.getScreenOffKeepTime());
        }
        mWebSocketClient.send(json.toString());
    }

    private static String getString(JsonObject json, String key) {
        // Missing keys and JSON null both give an empty string, so callers compare with "" instead
        // of checking for null.
        if (!json.has(key) || json.get(key).isJsonNull()) {
            return "";
        }
        return json.get(key).getAsString();
    }

    /**
     * 发送信令广播（HomeActivity、StaffHomeActivity 接收）
     *
     * @param message        extra "message"
     * @param message_string extra "message_string"，null 时不带
     */
    private static void sendSignallingBroadcast(String message, String message_string) {
        doWhLog("sendSignallingBroadcast - " + message);
        Intent intent = new Intent(SignConstant.SIGN_ACTION);
        // The explicit package makes this an in-app broadcast; receivers tell events apart by the
        // message extra.
        intent.setPackage(MainApplication.getContext().getPackageName());
        intent.putExtra("message", message);
        if (message_string != null) {
            intent.putExtra("message_string", message_string);
        }
        MainApplication.getContext().sendBroadcast(intent);
    }

    /**
     * 屏幕亮灭：通过长连接报告屏幕状态
     */
    private static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // isScreenOff is what sendPong reads; SignScreenUtil receives the same change as
                // "off" or "on".
                isScreenOff = true;
                SignScreenUtil.screenOnOff("off");
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                isScreenOff = false;
                SignScreenUtil.screenOnOff("on");
            }
        }
    }

    //打印调试LOG
    public static void doWhLog(String logInfo) {
        // All of this service's logging goes through SignLog with the class prefix.
        SignLog.d(TAG, TAG2 + logInfo);
    }
}
