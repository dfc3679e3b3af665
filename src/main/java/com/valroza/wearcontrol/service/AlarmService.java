/*
 * Keeps one signalling WebSocket open while the service runs and turns each server message into an
 * in-app broadcast. All state is static and shared. mAlarmService is set in onCreate and cleared
 * in onDestroy, and it serves both as the Context for building messages and broadcasts and as the
 * flag every posted callback checks before acting. SignallingClient callbacks hop to the main
 * looper through mHandler, so handleMessage, the open and close handling and the reconnect timer
 * all run on one thread. A close of the current link schedules reconnectRunnable, which calls
 * connect again; connect refuses while a client is live or no login is stored.
 */
package com.valroza.wearcontrol.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.whUtil.GsonUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;
import com.zalvofen.youshi.whUtil.Url;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 信令服务（手表版）：和服务器之间的 WebSocket 长连接（Url.socket_url，经 ServerSetting 可改指向），
 * 由 HomeActivity 启动。服务运行期间断线后每 5 秒重连；没有登录信息时不连接。
 * <p>
 * Same messages as the youshi appSign.service.AlarmService, each a JSON object told apart by "type";
 * token and local_name come from this tree's login record.
 * App 发给服务器：
 * - app_login：连接打开后立即发送 {"type":"app_login","token","local_name","phone_type":"android"}
 * - app_inquiry：sendCall 呼叫 {"type":"app_inquiry","token","local_name","local_id","local_temp_id",
 * "remote_id","remote_temp_id","remote_name"}
 * - pong：回应服务器的 ping {"type":"pong"}
 * 服务器发给 App，转成广播 "com.valroza.wearcontrol.service.AlarmService"（extra "message"）：
 * - app_login {"local_id","local_temp_id"(可选)} -> "socket:message:app_login"，并记下 local_id / local_temp_id
 * - wear_login -> "socket:message:wear_login"
 * - online {"message":"某某上线了"} -> 该文字
 * - app_inquiry_server_reply {"code"} -> "socket:app_inquiry_server_reply:" + code（没有 code 时为 error）
 * - wear_unusual {"message"} -> "wear_unusual"，extra "message_string" = 异常内容
 * - measure_complete {"e_code"} -> 广播 "com.valroza.wearcontrol.DeviceMeasureActivity"，extra "ecode" = 检测完成的手表
 * - ping -> 回复 pong
 * 连接断开时 App 自己广播 "socket:message:on_close"
 */
public class AlarmService extends Service {
    public static final String TAG2 = "AlarmService - ";

    /**
     * Both actions are sent with setPackage, so only receivers inside this app get them.
     */
    public static final String SIGN_ACTION = "com.valroza.wearcontrol.service.AlarmService";
    /**
     * Only measure_complete uses this action; every other server message goes out under
     * SIGN_ACTION.
     */
    public static final String MEASURE_ACTION = "com.valroza.wearcontrol.DeviceMeasureActivity";

    //断线重连的间隔(毫秒)
    private static final int RECONNECT_DELAY = 5000;

    /**
     * 正在运行的服务，没有运行时为 null
     */
    private static AlarmService mAlarmService = null;
    /**
     * 信令长连接，没有连接过时为 null
     */
    private static WebSocketClient mWebSocketClient = null;

    // Socket callbacks come on the client's own thread; everything they do is posted here.
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main looper RECONNECT_DELAY after a close. The null check makes a retry that
     * fires after the service is gone do nothing.
     */
    private static final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAlarmService != null) {
                Tools.logByWh(TAG2 + "断线重连");
                // connect itself returns early if another path already opened a live client.
                connect();
            }
        }
    };

    /**
     * 发起呼叫（视频通话请求），结果由服务器以 app_inquiry_server_reply 回复
     *
     * @param remote_id      对方id
     * @param remote_temp_id 对方临时id
     * @param remote_name    对方名称
     */
    public static void sendCall(String remote_id, String remote_temp_id, String remote_name) {
        // isOpen is false both during the handshake and after a close, so a call made while
        // reconnecting is dropped, not queued. The toast needs the service as its Context, so it
        // only appears while the service exists.
        if (mWebSocketClient == null || !mWebSocketClient.isOpen()) {
            Tools.logByWh(TAG2 + "Socket连接失败 - 跳过 - sendCall");
            if (mAlarmService != null) {
                Toast.makeText(mAlarmService, "连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        JsonObject json = newMessage("app_inquiry");
        // These ids are the ones stored from the server's app_login reply in handleMessage; the
        // call sends whatever MainApplication holds at this moment.
        json.addProperty("local_id", MainApplication.getLocal_id());
        json.addProperty("local_temp_id", MainApplication.getLocal_temp_id());
        json.addProperty("remote_id", remote_id);
        json.addProperty("remote_temp_id", remote_temp_id);
        json.addProperty("remote_name", remote_name);
        Tools.logByWh(TAG2 + "sendCall - remote_id = " + remote_id + " remote_name = " + remote_name);
        mWebSocketClient.send(json.toString());
    }

    /**
     * Builds the common head of every outgoing login or call message. Without a login record,
     * token and local_name are sent as empty strings rather than left out. The service instance is
     * the Context for the lookup.
     */
    private static JsonObject newMessage(String type) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mAlarmService);
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("token", loginSuccessReturnInfo == null ? "" : loginSuccessReturnInfo.getToken());
        json.addProperty("local_name", loginSuccessReturnInfo == null ? "" : loginSuccessReturnInfo.getRealname());
        return json;
    }

    /**
     * 打开长连接（已打开或正在连接时什么也不做；没有登录信息时不连接）
     */
    private static synchronized void connect() {
        // isClosed is false both while the handshake runs and while the link is open, so a call in
        // either state returns. Only a never-created or fully closed client gets replaced.
        if (mWebSocketClient != null && !mWebSocketClient.isClosed()) {
            Tools.logByWh(TAG2 + "connect - 已连接或正在连接 - 跳过");
            return;
        }
        // Checked before any client exists, so with no stored login there is no link, no onClose
        // and therefore no retry loop. Connecting resumes on the next onStartCommand.
        if (GsonUtil.getLoginSuccessReturnInfo(mAlarmService) == null) {
            Tools.logByWh(TAG2 + "connect - 没有用户信息 - 跳过");
            return;
        }
        String url = ServerSetting.apply(Url.socket_url);
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            // A malformed address is logged and dropped with no retry scheduled, because no client
            // was created to report a close.
            Tools.logByWh(TAG2 + "connect - 地址错误: " + url);
            return;
        }
        Tools.logByWh(TAG2 + "connect - " + url);
        // The field is replaced before connecting, so an older client's later onClose sees client
        // != mWebSocketClient and schedules no retry of its own.
        mWebSocketClient = new SignallingClient(uri);
        // The library pings every 30 s and closes a link that stops answering, which then
        // reconnects through onClose.
        mWebSocketClient.setConnectionLostTimeout(30);
        // The call returns at once; the handshake runs on the library's thread and ends in onOpen
        // or onClose.
        mWebSocketClient.connect();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Tools.logByWh(TAG2 + "onCreate");
        // Set before any connect, so newMessage and sendSignallingBroadcast always have a Context
        // while callbacks are being handled.
        mAlarmService = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tools.logByWh(TAG2 + "onStartCommand");
        // Runs on every start request; repeated starts are harmless because connect skips a live
        // client.
        connect();
        // With START_STICKY, the system restarts a killed service and calls onStartCommand again,
        // which reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tools.logByWh(TAG2 + "onDestroy");
        // Order matters here. The pending retry is removed, then the client is closed and the
        // fields are cleared. The onClose that close() triggers is posted to the main thread and
        // runs only after this method, when mAlarmService is null, so it neither broadcasts nor
        // reconnects.
        mHandler.removeCallbacks(reconnectRunnable);
        if (mWebSocketClient != null) {
            mWebSocketClient.close();
            mWebSocketClient = null;
        }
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
            // The client is captured so the posted work sends on this link. The isOpen check drops
            // the login if the link closed before the main thread got to it.
            final WebSocketClient client = this;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Tools.logByWh(TAG2 + "onOpen - 连接成功");
                    if (mAlarmService == null || !client.isOpen()) {
                        return;
                    }
                    JsonObject json = newMessage("app_login");
                    json.addProperty("phone_type", "android");
                    client.send(json.toString());
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            // Messages that arrive after onDestroy are dropped, because handleMessage needs the
            // service for its broadcasts.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAlarmService != null) {
                        handleMessage(message);
                    }
                }
            });
        }

        @Override
        public void onClose(final int code, final String reason, boolean remote) {
            final WebSocketClient client = this;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Tools.logByWh(TAG2 + "onClose - code = " + code + " reason = " + reason);
                    if (mAlarmService == null) {
                        return;
                    }
                    // This broadcast goes out for any link that closes while the service lives,
                    // including a replaced one; only the retry below is limited to the current
                    // link.
                    sendSignallingBroadcast("socket:message:on_close", null);
                    // Only the current link reconnects; a link replaced or closed on purpose does not.
                    if (client == mWebSocketClient) {
                        // Removing before posting keeps at most one retry pending. A burst of
                        // closes therefore leads to a single connect 5000 ms after the last one.
                        mHandler.removeCallbacks(reconnectRunnable);
                        mHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception ex) {
            // Only logs; reconnecting is left to onClose.
            Tools.logByWh(TAG2 + "onError - " + ex);
        }
    }

    /**
     * 处理服务器发来的一条消息（主线程）
     */
    private static void handleMessage(String message) {
        Tools.logByWh(TAG2 + "长连接收到:\n" + message);
        JsonObject json;
        try {
            // parseString throws for malformed text, and getAsJsonObject throws for valid JSON
            // that is not an object, such as an array. Both are RuntimeExceptions, so either kind
            // of message is ignored.
            json = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            Tools.logByWh(TAG2 + "不是JSON对象 - 忽略");
            return;
        }
        // A missing or null type gives "", which falls to the default branch and is logged.
        String type = getString(json, "type");
        switch (type) {
            case "app_login":
                // Each id is overwritten only when its key is present, so a reply without
                // local_temp_id keeps the earlier value.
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
                // The server's text itself becomes the broadcast's "message" extra; it is "" when
                // absent.
                sendSignallingBroadcast(getString(json, "message"), null);
                break;
            case "app_inquiry_server_reply":
                String code = getString(json, "code");
                // For example, {"code":"1"} gives "socket:app_inquiry_server_reply:1", while a
                // missing or null code gives "socket:app_inquiry_server_reply:error".
                sendSignallingBroadcast("socket:app_inquiry_server_reply:" + (code.equals("") ? "error" : code), null);
                break;
            case "wear_unusual":
                sendSignallingBroadcast("wear_unusual", getString(json, "message"));
                break;
            case "measure_complete":
                Intent intent = new Intent(MEASURE_ACTION);
                // The "ecode" extra is "" when e_code is absent.
                intent.setPackage(mAlarmService.getPackageName());
                intent.putExtra("ecode", getString(json, "e_code"));
                mAlarmService.sendBroadcast(intent);
                break;
            case "ping":
                JsonObject pong = new JsonObject();
                pong.addProperty("type", "pong");
                // The pong carries only its type, without the token fields newMessage adds, and it
                // is sent only while the current link is open.
                if (mWebSocketClient != null && mWebSocketClient.isOpen()) {
                    mWebSocketClient.send(pong.toString());
                }
                break;
            default:
                Tools.logByWh(TAG2 + "未知的消息类型 - 忽略: " + type);
                break;
        }
    }

    /**
     * Missing keys and JSON null both give "", so callers compare against "" and never receive
     * null. For a number, getAsString returns its text; for example, 5 gives "5".
     */
    private static String getString(JsonObject json, String key) {
        if (!json.has(key) || json.get(key).isJsonNull()) {
            return "";
        }
        return json.get(key).getAsString();
    }

    /**
     * 发送信令广播（HomeActivity 接收）
     *
     * @param message        extra "message"
     * @param message_string extra "message_string"，null 时不带
     */
    private static void sendSignallingBroadcast(String message, String message_string) {
        // Every caller runs on the main thread after checking that mAlarmService is not null.
        Context context = mAlarmService;
        Intent intent = new Intent(SIGN_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", message);
        if (message_string != null) {
            intent.putExtra("message_string", message_string);
        }
        context.sendBroadcast(intent);
    }
}
