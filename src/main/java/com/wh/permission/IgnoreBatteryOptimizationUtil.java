/*
 * Reports whether the app is exempt from battery optimization by asking PowerManager. Below
 * Android M (API 23) there is no such exemption, so the check returns true. The passed activity is
 * stored in the static mActivity and used for the system service and the package name.
 */
package com.wh.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

public class IgnoreBatteryOptimizationUtil {

    //TAG
    public static final String TAG = "byDev";
    public static final String TAG2 = "IgnoreBatteryOptimizationUtil - ";

    //初始化Activity
    public static Activity mActivity = null;

    public static boolean checkIgnoreBatteryOptimization(Activity activity) {

        //初始化Activity
        mActivity = activity;

        Log.d(TAG, TAG2 + "检查App是否在{电源白名单}");
        final PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);

        // isIgnoringBatteryOptimizations exists only from API 23, which is why the call is gated
        // on the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (powerManager.isIgnoringBatteryOptimizations(mActivity.getPackageName())) {
                Log.d(TAG, TAG2 + "检查App是否在{电源白名单}: true");
                return true;
            } else {
                Log.d(TAG, TAG2 + "检查App是否在{电源白名单}: false");
            }
        } else {
            Log.d(TAG, TAG2 + "检查App是否在{电源白名单}: true");
            return true;
        }

        return false;
    }

}
