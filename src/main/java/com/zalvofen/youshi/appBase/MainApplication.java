/*
 * Application subclass that publishes itself as a static context at start-up and holds
 * process-wide state read by other code. That state includes version-check, payment-screen,
 * card-id and stream flags, plus the last-sent heartbeat, authentication and GPS times with their
 * send rates. onCreate registers activity lifecycle tracking and a foreground/background listener
 * that opens the alarm service on entering the foreground and closes it on leaving. It then starts
 * Bugly and JPush only if the service agreement was accepted. Both init methods are public and
 * flag-guarded, so a later call after agreement does the work once; setting the web socket status
 * sends a broadcast.
 */
package com.zalvofen.youshi.appBase;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalvofen.youshi.appSign.service.AlarmServiceUtil;
import com.zalvofen.youshi.whUtil.ForegroundCallbacks;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.MyLifecycleHandler;

import java.util.Date;

/**
 * 工程入口类
 */
public class MainApplication extends Application {

    public static final String TAG = "byWh";
    public static final String TAG2 = "MainApplication - ";

    /**
     * Set first thing in onCreate; getContext returns null before that.
     */
    private static Application mApplication = null;
    // 是否已经请求检测过新版本
    private static boolean isNetGetNewAndroidVersion = false;
    // 微信支付的Activity标记
    private static String wxPayActivity = "";
    //推送rtmp
    private static boolean isFirstPushRtmp = true;
    //初始化标记
    public static boolean bugly_init_flag = false;
    public static boolean jpush_init_flag = false;
    // 是调试模式么？
    private static boolean is_debug = true;
    // 蓝牙搜索标记
    private static boolean is_start_search = true;
    // web socket连接标记
    private static String webSocketStatus = "WebSocket#未知";

    // Socket更变发送广播
    public static String ActionSocketChange = "com.zalvofen.dida.socket.change";


    /**
     * These are instance fields, so callers reach them through the Application object, not
     * statically. Each date starts as the moment the Application was constructed.
     */
    private Date lastSendHeartbeatsDate = new Date();    // 最后一次发送心跳Date
    private Date lastSendTestingDate = new Date();       // 最后一次鉴权Date
    private Date lastSendGpsDate = new Date();           // 最后一次发送GPSDate
    private int lastSendBattery = 101;               // 最后一次发送Battery
    private boolean lastSendCharging = false;        // 最后一次发送心跳charging
    // 当前时间距离最后一次发送的阀值(单位：秒)
    private int sendHeartbeatsRate = 29;             // 发送心跳速率(单位：秒)
    private int sendGpsRate = 600;                   // 发送GPS速率(单位：秒)
    private int sendTestingRate = 600;               // 鉴权速率(单位：秒)

    @Override
    public void onCreate() {
        super.onCreate();

        // This must come first, because initAppStatusListener, initBugly and initJPushInterface
        // all read getContext().
        setContext(this);

        //1. 注册所有Activity的生命周期回调，仅和APP生命周期相关
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        //2. 监听 Android App 程序运行时前后台切换的状态
        initAppStatusListener();

        //初始化腾讯bugly
        if (GsonUtil.getServiceAgreementIsAgree(MainApplication.this)) {

            //如果已经同意隐私条款，则初始化Bugly和极光推送
            Log.d(TAG, TAG2 + "腾讯Bugly初始化，极光JPush推送初始化");

            //Bugly
            initBugly();
            //极光推送
            initJPushInterface();
        }

    }

    /**
     * 获取全局Context上下文对象
     *
     * @return Context
     */
    public static Application getContext() {
        return mApplication;
    }

    public static void setContext(Application application) {
        mApplication = application;
    }

    public static void setWxPayActivity(String mWxPayActivity) {
        wxPayActivity = mWxPayActivity;
    }

    public static String getWxPayActivity() {
        return wxPayActivity;
    }


    /**
     * 监听 Android App 程序运行时前后台切换的状态
     *
     * init 方法需要在 Application 的 onCreate() 中调用
     */
    private void initAppStatusListener() {
        // ForegroundCallbacks.init receives the Application stored by setContext just above.
        ForegroundCallbacks.init(getContext()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                //从后台切换到前台
                Log.d(TAG, TAG2 + "++++App进入前台++++");
                //进入前台时自启闹钟
                AlarmServiceUtil.open(MainApplication.getContext());
            }

            @Override
            public void onBecameBackground() {
                //从前台切换到后台
                Log.d(TAG, TAG2 + "----App退至后台----");
                //退至后台是关闭闹钟
                AlarmServiceUtil.close();
            }
        });
    }

    /**
     * 腾讯bugly初始化
     */
    public static void initBugly() {
        // The flag makes repeat calls no-ops. It is set before the SDK call, so an init that
        // throws is not attempted again.
        if (bugly_init_flag) {
            Log.d(TAG, TAG2 + "腾讯Bugly初始化 - 跳过");
            return;
        }
        Log.d(TAG, TAG2 + "腾讯Bugly初始化 - 完成");
        bugly_init_flag = true;

        // The debug argument comes from is_debug, which is true here.
        CrashReport.initCrashReport(getContext(), "YOUR_BUGLY_APP_ID", MainApplication.get_is_debug());
    }

    /**
     * 初始化极光推送
     */
    public static void initJPushInterface() {
        if (jpush_init_flag) {
            Log.d(TAG, TAG2 + "极光推送初始化 - 跳过");
            return;
        }
        Log.d(TAG, TAG2 + "极光推送初始化 - 完成");
        jpush_init_flag = true;

        /* 设置debug模式 */
        JPushInterface.setDebugMode(true);
        /* 这方法执行了初始化，必须调用 */
        JPushInterface.init(getContext());
    }


    /**
     * 获得是否已经请求检测过新版本
     *
     * @return
     */
    public static boolean getIsNetGetNewAndroidVersion() {
        // This process-wide flag starts false and changes only through the setter.
        return isNetGetNewAndroidVersion;
    }

    /**
     * 设置是否已经请求检测过新版本
     *
     * @param isNetGetNewAndroidVersion
     */
    public static void setIsNetGetNewAndroidVersion(boolean isNetGetNewAndroidVersion) {
        MainApplication.isNetGetNewAndroidVersion = isNetGetNewAndroidVersion;
    }


    /**
     * 本地激活卡id
     */
    private static String local_id;

    /**
     * 本地临时卡id
     */
    private static String local_temp_id;

    public static String getLocal_id() {
        return local_id;
    }

    public static void setLocal_id(String local_id) {
        MainApplication.local_id = local_id;
    }


    public static String getLocal_temp_id() {
        return local_temp_id;
    }

    public static void setLocal_temp_id(String local_temp_id) {
        MainApplication.local_temp_id = local_temp_id;
    }

    /**
     * 获取最后一次发送心跳Date
     *
     * @return
     */
    public Date getLastSendHeartbeatsDate() {
        return lastSendHeartbeatsDate;
    }

    /**
     * 设置最后一次发送心跳Date
     */
    public void setLastSendHeartbeatsDate(Date lastSendHeartbeatsDate) {
        this.lastSendHeartbeatsDate = lastSendHeartbeatsDate;
    }

    /**
     * 获取最后一次鉴权Date
     *
     * @return
     */
    public Date getLastSendTestingDate() {
        return lastSendTestingDate;
    }

    /**
     * 设置最后一次鉴权Date
     */
    public void setLastSendTestingDate(Date lastSendTestingDate) {
        this.lastSendTestingDate = lastSendTestingDate;
    }

    /**
     * 获取最后一次发送GPSDate
     *
     * @return
     */
    public Date getLastSendGpsDate() {
        return lastSendGpsDate;
    }

    /**
     * 设置最后一次发送GPSDate
     */
    public void setLastSendGpsDate(Date lastSendGpsDate) {
        this.lastSendGpsDate = lastSendGpsDate;
    }


    /**
     * 发送心跳电量
     *
     * @return
     */
    public int getLastSendBattery() {
        return lastSendBattery;
    }

    /**
     * 设置心跳电量
     */
    public void setLastSendBattery(int lastSendBattery) {
        this.lastSendBattery = lastSendBattery;
    }

    /**
     * 发送心跳充电状态
     *
     * @return
     */
    public boolean isLastSendCharging() {
        return lastSendCharging;
    }

    /**
     * 发送心跳充电状态
     */
    public void setLastSendCharging(boolean lastSendCharging) {
        this.lastSendCharging = lastSendCharging;
    }

    /**
     * 发送心跳速率
     *
     * @return
     */
    public int getSendHeartbeatsRate() {
        return sendHeartbeatsRate;
    }

    /**
     * 发送心跳速率
     */
    public void setSendHeartbeatsRate(int sendHeartbeatsRate) {
        this.sendHeartbeatsRate = sendHeartbeatsRate;
    }

    /**
     * 发送GPS速率
     *
     * @return
     */
    public int getSendGpsRate() {
        return sendGpsRate;
    }

    /**
     * 发送GPS速率
     */
    public void setSendGpsRate(int sendGpsRate) {
        this.sendGpsRate = sendGpsRate;
    }

    /**
     * 鉴权速率
     *
     * @return
     */
    public int getSendTestingRate() {
        return sendTestingRate;
    }

    /**
     * 鉴权速率
     */
    public void setSendTestingRate(int sendTestingRate) {
        this.sendTestingRate = sendTestingRate;
    }

    /**
     * 获得是否是第一次推送串流
     *
     * @return
     */
    public static boolean getIsFirstPushRtmp() {
        // Starts true in each new process.
        return isFirstPushRtmp;
    }

    /**
     * 设置是否是第一次推送串流
     */
    public static void setIsFirstPushRtmp(boolean isFirstPushRtmp) {
        MainApplication.isFirstPushRtmp = isFirstPushRtmp;
    }


    /**
     * 是否是调试模式
     *
     * @return
     */
    public static boolean get_is_debug() {
        return is_debug;
    }


    /**
     * 蓝牙搜索标记
     *
     * @return
     */
    public static boolean get_is_start_search() {
        // No setter exists in this class, so this returns the initial true.
        return is_start_search;
    }

    /**
     * 获取 web socket连接标记
     *
     * @return
     */
    public static String getWebSocketStatus() {
        return webSocketStatus;
    }

    /**
     * 设置 web socket连接标记
     *
     * @param value
     */
    public static void setWebSocketStatus(String value) {
        // Broadcasts on every call, even when the value is unchanged.
        webSocketStatus = value;
        sendBroadcastSocketChange();
    }


    /**
     * 发送广播：Websocket更新
     */
    private static void sendBroadcastSocketChange() {
        Log.d(TAG, TAG2 + "sendBroadcastSocketChange");
        // The intent carries only the action and no extras, so receivers read getWebSocketStatus
        // for the value. As an implicit broadcast, on recent Android versions it reaches receivers
        // registered at runtime, not manifest-declared ones. getContext() must already be set, or
        // this throws.
        Intent intent = new Intent();
        intent.setAction(ActionSocketChange);
        getContext().sendBroadcast(intent);
    }

}
