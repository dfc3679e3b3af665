/*
 * Lazily builds one BluetoothClient from MainApplication.getContext() on the first getClient()
 * call and returns that same instance on every later call.
 */
package com.zalvofen.youshi.appActivity.activityDevice.util;

import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.zalvofen.youshi.appBase.MainApplication;

/**
 * 蓝牙客户端管理
 * 全应用共用一个 BluetoothClient（搜索、连接、通知、写入、断开都走它），第一次取用时用 Application 创建
 */
public class ClientManager {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ClientManager - ";

    private static BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each building a client.
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    Log.d(TAG, TAG2 + "getClient - 创建蓝牙客户端");
                    mClient = new BluetoothClient(MainApplication.getContext());
                }
            }
        }
        return mClient;
    }
}
