/*
 * Static helpers for the seconds elapsed since a date, the device model and OS release strings
 * from Build, and keeping an activity's screen on.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import java.util.Date;

/**
 * 杂项工具
 */
public class Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "Util - ";

    /**
     * 从某个时间到现在经过的秒数（不足一秒的部分舍去）
     */
    public static int calLastedTime(Date startDate) {
        // The epoch milliseconds are subtracted and then integer division truncates, so 2999 ms
        // gives 2. A startDate in the future gives a negative count.
        long diff = new Date().getTime() - startDate.getTime();
        return (int) (diff / 1000);
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 屏幕常亮（只在该Activity显示时有效）
     */
    public static void screenLightUp(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
