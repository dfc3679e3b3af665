/*
 * Switches the signalling service on and off from outside it. open reads the saved login info,
 * sets AlarmService's keep-alive flag to true and then starts the service. close clears the flag
 * first and then asks AlarmService to close the signalling connection, so in both paths the flag
 * changes before the service is started or shut down.
 */
package com.zalvofen.youshi.appSign.service;

import android.content.Context;
import android.content.Intent;

import com.zalvofen.youshi.appActivity.activityAccount.entity.LoginSuccessReturnInfo;
import com.zalvofen.youshi.appSign.signUtil.SignLog;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.TgSystem;

@SuppressWarnings("unused")
public class AlarmServiceUtil {
    //TAG
    public static final String TAG = "byWh";
    public static final String TAG2 = "AlarmServiceUtil - ";

    /**
     * 打开[信令]连接
     */
    public static void open(Context context) {
        doWhLog("open - 打开[信令]连接");
        LoginSuccessReturnInfo LSR = GsonUtil.getLoginSuccessReturnInfo(context);
        // When there is no saved login info, nothing is started and the keep-alive flag is left as
        // it was.
        if (LSR == null || LSR.equals("")) {
            doWhLog("open - 异常中止 - 没有用户信息 - ERROR !!!");
            return;
        }
        //设置保活标志为：true
        AlarmService.setKeepAliveFlag(true);
        Intent intentAlarmService = new Intent(context, AlarmService.class);
        TgSystem.startService(context, intentAlarmService);
    }

    /**
     * 关闭[信令]服务
     */
    public static void close() {
        doWhLog("close - 关闭[信令]服务");
        //设置保活标志为：false
        AlarmService.setKeepAliveFlag(false);
        AlarmService.closeSignalling();
    }

    //打印调试LOG
    public static void doWhLog(String logInfo) {
        SignLog.d(TAG, TAG2 + logInfo);
    }
}
