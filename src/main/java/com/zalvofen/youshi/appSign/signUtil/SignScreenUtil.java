package com.zalvofen.youshi.appSign.signUtil;

import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.Util;

import java.util.Date;

@SuppressWarnings("unused")
public class SignScreenUtil {
    //TAG
    public static final String TAG = "byWh";
    public static final String TAG2 = "SignScreenUtil - ";

    //记录：屏幕灭屏时间
    public static Date screenOffStartTime = new Date();

    //灭屏时，pong 的 计数器
    private static int screen_off_pong_counter = 0;

    /**
     * screenOnOff -> 发送屏幕状态
     *
     * @param state -> 屏幕开关状态
     */
    public static void screenOnOff(String state) {
        // A null state throws here. Only "off" restarts the off timer. The pong counter is reset
        // on every call; the count collected before the reset is the one sent.
        if (state.equals("off")) {
            //记录下灭屏的时间
            screenOffStartTime = new Date();
        }
        //获取当前用户信息
        String local_name = GsonUtil.getUserName(MainApplication.getContext());
        int pong_counter = screen_off_pong_counter;
        //归零计数器
        screen_off_pong_counter = 0;
        //验证socket webSocket 是否已经连接
        if (AlarmService.mWebSocketClient != null && AlarmService.mWebSocketClient.isOpen()) {
            //拼接屏幕状态信息
            String send_info = "{"
                    + "\"type\":\"screen_state\","
                    + "\"screen_state\":\"" + state + "\","
                    + "\"local_name\":\"" + local_name + "\","
                    + "\"screen_off_pong_counter\":\"" + pong_counter + "\","
                    + "\"currentTime\":\"" + DateUtil.getNowTimeStandard() + "\""
                    + "}";
            doWhLog("screen_state:\n" + send_info);
            //发送屏幕状态信息
            AlarmService.mWebSocketClient.send(send_info);
        } else {
            doWhLog("Socket连接失败 - 跳过 - 发送屏幕状态");
        }
    }

    /**
     * 灭屏时，pong 的 计数器 size
     */
    public static int pongCounterAdd() {
        // Counts calls since the last screenOnOff call; the first call afterwards returns 1.
        screen_off_pong_counter++;
        return screen_off_pong_counter;
    }

    /**
     * 灭屏持续时间
     *
     * @return 灭屏持续时间
     */
    public static int getScreenOffKeepTime() {
        // Measured from the last "off" state, or from class load if none has been received.
        return Util.calLastedTime(screenOffStartTime);
    }

    //打印调试LOG
    @SuppressWarnings("SameParameterValue")
    public static void doWhLog(String logInfo) {
        SignLog.d(TAG, TAG2 + logInfo);
    }
}
