/*
 * Network check and logging helper for the signalling code. isConnected gets the
 * ConnectivityManager through the application context and returns true only when there is an
 * active network and it reports itself connected. With no active network it returns false instead
 * of throwing.
 */
package com.zalvofen.youshi.appSign.signUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvofen.youshi.appBase.MainApplication;

@SuppressWarnings("unused")
public class SignNetUtil {
    //TAG
    public static final String TAG = "byWh";
    public static final String TAG2 = "SignNetUtil - ";

    /**
     * 判断用户是否已经连接网络
     * <p>
     * 1、当设备处于飞行模式，返回false；
     * 2、当设备没有连接Wifi，并且手机流量未开启，返回false；
     * 3、当设备没有连接Wifi，并且手机流量开启，但未插手机卡，返回false
     *
     * @return boolean
     */
    public static boolean isConnected() {
        ConnectivityManager conn = (ConnectivityManager) MainApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, for example in airplane mode. The return below
        // checks for null before calling isConnected.
        NetworkInfo info = conn.getActiveNetworkInfo();
        // 判断info
        return null != info && info.isConnected();
    }

    //打印调试LOG
    @SuppressWarnings("SameParameterValue")
    public static void doWhLog(String logInfo) {
        SignLog.d(TAG, TAG2 + logInfo);
    }
}
