/*
 * Reads the app's display label from its ApplicationInfo, resolved through the PackageManager.
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 系统相关的工具
 */
public class SystemUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SystemUtil - ";

    /**
     * 获取应用名称（清单里 application 的 label），取不到时为 ""
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = applicationInfo.loadLabel(packageManager);
        // A null label comes back as an empty string, so this method never returns null.
        return label == null ? "" : label.toString();
    }
}
