/*
 * Static helpers that check whether permissions are granted and ask the system only for those
 * still missing. The check methods return false on the first missing permission. The request
 * methods filter out granted permissions, log each one's state, and make a single system request
 * with code 1, whose answer goes to the given activity's onRequestPermissionsResult.
 */
package com.zalvofen.youshi.whPermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionsUtil - ";

    public static boolean checkPermission(String permission, Activity activity) {
        // Below API 23, permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = activity.checkSelfPermission(permission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(List<String> permissions, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stops at the first permission that is not granted. An empty list, or any list below
            // API 23, returns true.
            for(String permission : permissions){
                int hasPermission = activity.checkSelfPermission(permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     *  请求指定权限
     * @param permission
     */
    public static void requestPermissions(String permission, Activity activity) {
        List<String> permissions = new ArrayList<>();
        // ContextCompat works on every API level, so this method needs no version guard, unlike
        // the check methods.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, TAG2 + "没有" + permission + "权限");
            permissions.add(permission);
        }else{
            Log.d(TAG, TAG2 + "有" + permission + "权限");
        }
        //有未授权的权限
        if (!permissions.isEmpty()) {
            // The request code is fixed at 1, so a caller that makes other requests with code 1
            // cannot tell them apart. If the permission is already granted, nothing is requested
            // and no callback arrives.
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1);
        }
    }

    /**
     *  请求指定权限
     * @param permissionList
     */
    public static void requestPermissions(List<String> permissionList, Activity activity) {
        List<String> permissions = new ArrayList<>();
        // For example, with CAMERA granted and RECORD_AUDIO missing, only RECORD_AUDIO is
        // requested. If every permission is granted, no request is made at all.
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, TAG2 + "没有" + permission + "权限");
                permissions.add(permission);
            }else{
                Log.d(TAG, TAG2 + "有" + permission + "权限");
            }
        }
        //有未授权的权限
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1);
        }
    }

}
