/*
 * Checks whether notifications are enabled for this app and logs the answer, or opens the system
 * notification settings page for this package. The page is started without a result, so a caller
 * must check again after the user returns.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限工具
 */
public class PermissionNotifyUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionNotifyUtil - ";

    /**
     * 是否打开了本应用的通知
     */
    public static boolean checkNotifySetting(Activity activity) {
        boolean isOpened = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        Log.d(TAG, TAG2 + "checkNotifySetting = " + isOpened);
        return isOpened;
    }

    /**
     * 打开本应用的通知设置页面，用户手动打开通知
     */
    public static void askNotifyPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // EXTRA_APP_PACKAGE selects which app's settings page opens.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
