/*
 * Base activity that registers each instance with ActivityCollector for its lifetime and keeps
 * static references to the current activity for code that has no context of its own. onCreate adds
 * the activity to the collector and onDestroy removes it, so subclasses that override these must
 * call super to stay tracked. It also offers a connectivity check and thin wrappers that stop a
 * Bluetooth scan or disconnect a device through the shared ClientManager client, logging the
 * origin the caller passes in.
 */
package com.zalvofen.youshi.appBase.baseActivity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.zalvofen.youshi.appActivity.activityDevice.util.ClientManager;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * class for base activity;
 */

public class AutoLayoutBaseActivity extends AutoLayoutActivity {
    private static final String TAG = "byWh";
    private static final String TAG2 = "AutoLayoutBaseActivity - ";

    /**
     * The activity that was created or resumed most recently, until it is destroyed; shared by every subclass.
     */
    public static Context mContext = null;
    public static Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, TAG2 + "onCreate");
        mContext = this;
        mActivity = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        // Resuming an older activity, for example after pressing back, makes it current again.
        mContext = this;
        mActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // The reference is cleared only if it still points at this instance, so destroying a
        // background activity keeps the one in front as current.
        if (mContext == this) {
            mContext = null;
        }
        if (mActivity == this) {
            mActivity = null;
        }
    }

    public boolean validateInternet() {
        // Uses the static mContext, not this, so the result depends on some base activity being
        // current; a null mContext would throw here.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Log.d(TAG, TAG2 + "validateInternet-脱机");
            return false;
        }

        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (info != null) {
            // Returns true as soon as any network reports CONNECTED; whether that connection
            // reaches the internet is not tested.
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    Log.d(TAG, TAG2 + "validateInternet-联网");
                    return true;
                }
            }
        }
        Log.d(TAG, TAG2 + "validateInternet-脱机");
        return false;
    }

    public void bluetoothStopSearch(String from) {
        Log.d(TAG, TAG2 + "bluetoothStopSearch - 停止蓝牙扫描: " + from);
        ClientManager.getClient().stopSearch();
    }

    public void bluetoothDisconnect(String from, String mMac) {
        Log.d(TAG, TAG2 + "bluetoothDisconnect - 尝试断开蓝牙连接 - mMac：" + mMac + ": " + from);
        ClientManager.getClient().disconnect(mMac);
    }
}
