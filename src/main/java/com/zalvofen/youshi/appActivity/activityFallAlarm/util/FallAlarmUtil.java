/*
 * Drives the live status panel for a fall-detection radar over the websocket held by AlarmService.
 * init must run first: it stores the Activity, finds the panel views and registers a receiver, and
 * destroy unregisters it. startReceivingRadarData closes any earlier subscription, sends a
 * subscribe frame for one MAC, shows a dialog and starts a one-second countdown on a background
 * HandlerThread. onMessage drops frames for other MACs. For the current MAC it stops the
 * countdown, stores three states in static fields and broadcasts a keyword; if the countdown
 * reaches zero, an offline keyword is broadcast instead. The receiver, running on the main thread,
 * redraws the panel from those fields.
 */
package com.zalvofen.youshi.appActivity.activityFallAlarm.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityFallAlarm.entity.FallAlarmMessage;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.appSign.signUtil.SignLog;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.SignalConstants;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class FallAlarmUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FallAlarmUtil - ";

    private static Activity mActivity;


    private static ImageView image_fall_alarm_icon;
    private static LinearLayout layout_fall_alarm_is_online;
    private static TextView text_fall_alarm_is_online;
    private static TextView text_fall_alarm_is_body;
    private static TextView text_fall_alarm_is_activity;

    /**
     * MAC currently subscribed. Empty means nothing was ever subscribed, which lets
     * stopReceivingRadarData skip the close frame. onMessage drops frames whose mac differs.
     */
    public static String mMac = "";
    /**
     * When true, a countdown tick returns without counting, rescheduling or reporting offline.
     */
    public static boolean subscribeSuccessFlag = false;
    /**
     * Set by stopKeepSubscribeCountDown and cleared by startSubscribeCountDown. A tick that sees
     * it set returns without rescheduling.
     */
    private static boolean stopSubscribeCountDownFlag = false;

    private static HandlerSubscribeCountDown mHandlerSubscribeCountDown;

    /**
     * Remaining ticks, reset to 11 on each start. The first tick runs one second after the start
     * and each tick reposts one second later, so the count goes 10, 9, ..., 0. Offline is
     * therefore reported about 11 seconds after the request if no matching frame arrives.
     */
    private static int subscribeCountDownTime = 11;

    /**
     * Each tick decrements the counter and either reports offline at zero or posts itself again.
     * It reposts only when running on the current handler's own looper. A tick left over from a
     * replaced handler therefore cannot start a second chain on the new one.
     */
    static Runnable runnable_count_down = new Runnable() {
        @Override
        public void run() {

            if (subscribeSuccessFlag) {
                doWhLog("runnable_count_down - subscribeSuccessFlag = true - 登陆已经成功 - 不再倒计时");
                return;
            }

            if (stopSubscribeCountDownFlag) {
                doWhLog("runnable_count_down - stopSubscribeCountDownFlag = true - 被要求停止倒计时 - 如长连接断开等原因 - 不再倒计时");
                return;
            }

            subscribeCountDownTime--;
            doWhLog("runnable_count_down - subscribeCountDownTime = " + subscribeCountDownTime);

            // At zero the chain ends: nothing is reposted and the offline broadcast is sent once.
            if (subscribeCountDownTime == 0) {
                doWhLog("runnable_count_down - subscribeCountDownTime = " + subscribeCountDownTime + " - 倒计时结束");
                sendBroadcastPlayFoldLines("radar_off_line");
            } else {
                Handler handler = mHandlerSubscribeCountDown;
                if (handler != null && handler.getLooper() == Looper.myLooper()) {
                    handler.postDelayed(runnable_count_down, 1000);
                }
            }
        }
    };

    /**
     * Adds no message handling of its own; it only carries the countdown runnables on the timer
     * thread's looper.
     */
    private static class HandlerSubscribeCountDown extends Handler {
        public HandlerSubscribeCountDown(Looper looper) {
            super(looper);
        }

        public HandlerSubscribeCountDown() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    static int people_state; //  人体状态： 0 无人 1 有人
    static int fall_state; //  摔倒状态： 0 正常 3、4 疑似摔倒 5 摔倒
    static int active_state; //  活动状态： 0、1 无活动 2 少许活动 3 频繁活动

    /**
     * 生命周期函数：初始化
     */
    public static void init(Activity activity) {
        Log.d(TAG, TAG2 + "init");
        mActivity = activity;
        // The receiver is registered on the application context, so it stays active until destroy.
        // initView must finish before any broadcast is handled, because the redraw methods use
        // these view fields without checks.
        registerFamilyBucketReceiver();
        initView();
    }

    /**
     * 生命周期函数：销毁
     */
    public static void destroy() {
        unregisterFamilyBucketReceiver();
    }

    /**
     * 初始化一些界面控件
     */
    private static void initView() {
        image_fall_alarm_icon = mActivity.findViewById(R.id.image_fall_alarm_icon);
        layout_fall_alarm_is_online = mActivity.findViewById(R.id.layout_fall_alarm_is_online);
        text_fall_alarm_is_online = mActivity.findViewById(R.id.text_fall_alarm_is_online);
        text_fall_alarm_is_body = mActivity.findViewById(R.id.text_fall_alarm_is_body);
        text_fall_alarm_is_activity = mActivity.findViewById(R.id.text_fall_alarm_is_activity);
    }


    /**
     * 网络处理部分，发送请求给服务器
     * 请求接受跌倒雷达的数据，只有请求后才能在长连接中获取到雷达的远程推送
     * 必须在长连接已经连接上了的情况下才能发送请求
     */
    public static void startReceivingRadarData(String mac) {

        // The previous subscription is closed with the old mMac before mMac is replaced. Switching
        // devices therefore first sends the close frame for the earlier one and dismisses its
        // dialog.
        stopReceivingRadarData();

        doWhLog("开始接收跌倒雷达数据");

        mMac = mac;
        String deviceType = "719";

        String token = GsonUtil.getUserToken(MainApplication.getContext());

        String send_info = "";

        // With no open socket the method returns after a toast. mMac already points at the new
        // device, but no frame is sent and no countdown starts.
        if (AlarmService.mWebSocketClient == null || !AlarmService.mWebSocketClient.isOpen()) {
            doWhLog("Socket连接失败 - 跳过 - 获取雷达实时数据");
            ToastUtil.appShow("连接失败，请稍后再试");
            return;
        }

        // The close frame built in stopReceivingRadarData differs only in its type value and in
        // taking the MAC from mMac.
        send_info = "{\"type\":\"request_radar_data\"," +
                "\"mac\":\"" + mac + "\"," +
                "\"request_type\":\"data\"," +
                "\"device_type\":\"" + deviceType + "\"," +
                "\"token\":\"" + token + "\"}";

        // 日志中隐藏token
        doWhLog("长连接发送:\n" + send_info.replace("\"token\":\"" + token + "\"", "\"token\":\"***\""));
        AlarmService.mWebSocketClient.send(send_info);
        // The dialog stays up until a matching frame arrives, a stop is requested, or the
        // countdown reports offline.
        DialogUtil.show(mActivity);
        startSubscribeCountDown("initMqtt");
    }

    public static void stopReceivingRadarData() {
        doWhLog("停止接收跌倒雷达数据");

        // Empty mMac means no subscription has been made, so no close frame is sent and the dialog
        // is not touched.
        if (mMac.equals("")) {
            return;
        }

        DialogUtil.dismiss();
        String deviceType = "719";

        String token = GsonUtil.getUserToken(MainApplication.getContext());

        String send_info = "";

        if (AlarmService.mWebSocketClient == null || !AlarmService.mWebSocketClient.isOpen()) {
            doWhLog("Socket连接失败 - 跳过 - 结束雷达数据推送");
            return;
        }

        send_info = "{\"type\":\"request_radar_data_close\"," +
                "\"mac\":\"" + mMac + "\"," +
                "\"request_type\":\"data\"," +
                "\"device_type\":\"" + deviceType + "\"," +
                "\"token\":\"" + token + "\"}";

        // 日志中隐藏token
        doWhLog("长连接发送:\n" + send_info.replace("\"token\":\"" + token + "\"", "\"token\":\"***\""));
        AlarmService.mWebSocketClient.send(send_info);
    }

    /**
     * 网络处理部分
     * 当长连接接收到数据后，解析并显示
     */
    public static void onMessage(String message) {
        doWhLog("长连接收到:\n" + message);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The frame must parse into a FallAlarmMessage with both mac and raw_data present, because
        // both are read below without null checks.
        FallAlarmMessage mFallAlarmMessage = gson.fromJson(message, FallAlarmMessage.class);

        if (!mFallAlarmMessage.getMac().equals(mMac)) {
            doWhLog("不是当前的跌倒雷达");
            return;
        }

        doWhLog("是当前的跌倒雷达");
        DialogUtil.dismiss();
        // A matching frame shows the subscription is delivering, so the countdown stops and
        // offline will not be reported.
        stopKeepSubscribeCountDown();

        // The states go into static fields because the broadcast carries only a keyword. The
        // receiver reads these values when it redraws.
        people_state = mFallAlarmMessage.getRaw_data().getPeople_state();
        fall_state = mFallAlarmMessage.getRaw_data().getFall_state();
        active_state = mFallAlarmMessage.getRaw_data().getActive_state();
        sendBroadcastPlayFoldLines("radar_message");
    }


    /**
     * 网络处理部分
     * 倒计时，判断连接状态是否正常
     */
    public static void startSubscribeCountDown(String from) {
        subscribeCountDownTime = 11;
        doWhLog("startSubscribeCountDown - " + from);
        doWhLog("startSubscribeCountDown - 开始倒计时 - subscribeCountDownTime = " + subscribeCountDownTime + "秒");

        // The first call creates the timer thread. Later calls drop the old handler's pending
        // ticks, quit its looper and build a new HandlerThread, so only one countdown chain runs
        // at a time.
        if (mHandlerSubscribeCountDown == null) {
            HandlerThread mHandlerThread = new HandlerThread("HandlerSubscribeCountDown");
            mHandlerThread.start();
            mHandlerSubscribeCountDown = new HandlerSubscribeCountDown(mHandlerThread.getLooper());
        } else {
            mHandlerSubscribeCountDown.removeCallbacks(runnable_count_down);
            mHandlerSubscribeCountDown.removeCallbacksAndMessages(null);
            mHandlerSubscribeCountDown.getLooper().quit();
            mHandlerSubscribeCountDown = null;
            HandlerThread mHandlerThread = new HandlerThread("HandlerSubscribeCountDown");
            mHandlerThread.start();
            mHandlerSubscribeCountDown = new HandlerSubscribeCountDown(mHandlerThread.getLooper());
        }

        // The stop flag is cleared only after the new handler exists. The first tick is then
        // posted one second out.
        stopSubscribeCountDownFlag = false;
        mHandlerSubscribeCountDown.postDelayed(runnable_count_down, 1000);
    }

    /**
     * 网络处理部分
     * 停止倒计时
     */
    public static void stopKeepSubscribeCountDown() {
        doWhLog("stopKeepSubscribeCountDown - 停止倒计时");
        // The flag is set before the thread is torn down, so a tick that checks it afterwards
        // returns without reposting or reporting offline.
        stopSubscribeCountDownFlag = true;
        if (mHandlerSubscribeCountDown != null) {
            mHandlerSubscribeCountDown.removeCallbacks(runnable_count_down);
            mHandlerSubscribeCountDown.removeCallbacksAndMessages(null);
            mHandlerSubscribeCountDown.getLooper().quit();
            mHandlerSubscribeCountDown = null;
        }
    }

    /**
     * Sends the keyword in the "message" extra under SignalConstants.ActionFamilyBucket. The
     * FamilyBucketReceiver registered in init turns it into a panel redraw.
     */
    private static void sendBroadcastPlayFoldLines(String info) {
        doWhLog("sendBroadcastPlayFoldLines - info:" + info);
        Intent intent = new Intent();               // Intent就是我们想要发送的内容
        intent.putExtra("message", info);               // 我们希望这条广播携带一些信息
        intent.setAction(SignalConstants.ActionFamilyBucket);           // 设置Action
        MainApplication.getContext().sendBroadcast(intent);    // 最后是发送广播，将intent发送出去
    }

    /**
     * 广播定义部分
     * 用于更新界面
     */
    private static FamilyBucketReceiver receiverFamilyBucket = null;

    /**
     * Maps the two keywords to redraws and ignores any other value. The intent must carry the
     * "message" extra, as every broadcast from sendBroadcastPlayFoldLines does.
     */
    public static class FamilyBucketReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // 取出广播携带的内容，键名是message
            String message = extras.getString("message");
            doWhLog("receiverFamilyBucket - onReceive - message = " + message);

            if (message.equals("radar_message")) {
                radarMessage();
            }

            if (message.equals("radar_off_line")) {
                radarOffLine();
            }
        }
    }

    private static void registerFamilyBucketReceiver() {
        receiverFamilyBucket = new FamilyBucketReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SignalConstants.ActionFamilyBucket);
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
        MainApplication.getContext().registerReceiver(receiverFamilyBucket, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private static void unregisterFamilyBucketReceiver() {
        // The null check and reset mean a second call, or a call before init, does nothing.
        if (receiverFamilyBucket != null) {
            MainApplication.getContext().unregisterReceiver(receiverFamilyBucket);
            receiverFamilyBucket = null;
        }
    }


    /**
     * Starts from the online background, then lets each switch override parts of the panel. A fall
     * state of 3, 4 or 5 swaps in the warning background and the fall icon, replacing the icon
     * chosen from people_state. For example, people_state 1, fall_state 5 and active_state 2 shows
     * someone present, the fall alarm text with the fall icon, and light activity. Values outside
     * the listed cases leave that part of the panel unchanged.
     */
    private static void radarMessage() {
        layout_fall_alarm_is_online.setBackgroundResource(R.drawable.radius_empty_27ab83_10dp);

        switch (people_state) {
            case 0:
                text_fall_alarm_is_body.setText("无人");
                text_fall_alarm_is_body.setTextColor(Color.parseColor("#FFFFFF"));
                image_fall_alarm_icon.setImageResource(R.mipmap.fall_alarm_icon_body_not);
                break;
            case 1:
                text_fall_alarm_is_body.setText("有人");
                text_fall_alarm_is_body.setTextColor(Color.parseColor("#27AB83"));
                image_fall_alarm_icon.setImageResource(R.mipmap.fall_alarm_icon_body_yes);
                break;
        }

        switch (fall_state) {
            case 0:
                text_fall_alarm_is_online.setText("正常");
                text_fall_alarm_is_online.setTextColor(Color.parseColor("#27AB83"));
                break;
            case 3:
            case 4:
                layout_fall_alarm_is_online.setBackgroundResource(R.drawable.radius_empty_ff9565_10dp);
                image_fall_alarm_icon.setImageResource(R.mipmap.fall_alarm_icon_fall);
                text_fall_alarm_is_online.setText("疑似摔倒");
                text_fall_alarm_is_online.setTextColor(Color.parseColor("#FF9565"));
                break;
            case 5:
                layout_fall_alarm_is_online.setBackgroundResource(R.drawable.radius_empty_ff9565_10dp);
                image_fall_alarm_icon.setImageResource(R.mipmap.fall_alarm_icon_fall);
                text_fall_alarm_is_online.setText("摔倒告警");
                text_fall_alarm_is_online.setTextColor(Color.parseColor("#FF9565"));
                break;
        }

        switch (active_state) {
            case 0:
            case 1:
                text_fall_alarm_is_activity.setText("无活动");
                text_fall_alarm_is_activity.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                text_fall_alarm_is_activity.setText("少许活动");
                text_fall_alarm_is_activity.setTextColor(Color.parseColor("#27AB83"));
                break;
            case 3:
                text_fall_alarm_is_activity.setText("频繁活动");
                text_fall_alarm_is_activity.setTextColor(Color.parseColor("#27AB83"));
                break;
        }
    }


    /**
     * Resets every field of the panel to its offline look and closes the loading dialog, ending
     * the wait begun by startReceivingRadarData.
     */
    private static void radarOffLine() {
        Log.d(TAG, TAG2 + "雷达-离线");
        DialogUtil.dismiss();
        image_fall_alarm_icon.setImageResource(R.mipmap.fall_alarm_icon_offline);
        layout_fall_alarm_is_online.setBackgroundResource(R.drawable.radius_empty_666666_10dp);
        text_fall_alarm_is_online.setText("离线");
        text_fall_alarm_is_online.setTextColor(Color.parseColor("#FFFFFF"));
        text_fall_alarm_is_body.setText("无人");
        text_fall_alarm_is_body.setTextColor(Color.parseColor("#FFFFFF"));
        text_fall_alarm_is_activity.setText("无活动");
        text_fall_alarm_is_activity.setTextColor(Color.parseColor("#FFFFFF"));

    }


    /**
     * All logging in this class goes through SignLog with the shared tag and class prefix.
     */
    public static void doWhLog(String logInfo) {
        SignLog.d(TAG, TAG2 + logInfo);
    }

}
