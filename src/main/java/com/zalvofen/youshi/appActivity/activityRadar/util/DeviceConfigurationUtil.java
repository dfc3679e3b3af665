/*
 * Gates a Bluetooth-dependent navigation behind two checks: fine location permission and an
 * enabled GPS provider. checkBluetoothPermissionAndJump stores the caller in the shared static
 * mActivity, which the other three methods all read, so it must run first. A missing permission
 * launches PermissionLocationDialogActivity for a result. GPS being off shows a dialog that offers
 * the system location settings. Only when both checks pass does control go to BluetoothUtil, which
 * checks Bluetooth and then jumps.
 */
package com.zalvofen.youshi.appActivity.activityRadar.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zalvofen.youshi.whPermission.PermissionLocationDialogActivity;

public class DeviceConfigurationUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DeviceConfigurationUtil - ";
    /**
     * Passed to BluetoothUtil.initBluetoothUtil. This class only reads it, so BluetoothUtil gets
     * whatever other code has stored here.
     */
    public static Application mApplication = null;
    /**
     * Overwritten on each checkBluetoothPermissionAndJump call. The permission check, GPS check
     * and dialog all use the most recent caller.
     */
    public static Activity mActivity = null;

    /**
     * Request code for the location settings screen, so the activity's result handler can tell it
     * apart from 1014.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1010;
    public static final int PERMISSIONS_REQUEST_LOCATION = 1014;

    // 先检查蓝牙(定位)权限和GPS，然后检查蓝牙并跳转
    public static void checkBluetoothPermissionAndJump(Activity activity, String jump_where) {
        mActivity = activity;
        // When this is false, checkPermissions has already started the permission screen. Nothing
        // here resumes the flow, so continuing after the grant is left to whoever handles that
        // result.
        if (checkPermissions()) {
            Log.d(TAG, "checkBluetoothPermissionAndJump: 有蓝牙(定位)权限");
            if (checkGPSIsOpen()) {
                // Bluetooth helpers are initialised only after both checks pass, right before the
                // Bluetooth check and jump.
                BluetoothUtil.initBluetoothUtil(mApplication, mActivity);
                // 检查蓝牙是否开启并跳转
                BluetoothUtil.checkBluetoothIsOpenAndJump(activity, jump_where);

            } else {
                openSystemLocationDialog();
            }
        } else {
            Log.d(TAG, "checkBluetoothPermissionAndJump: 没有蓝牙权限");
        }
    }
    // 检查是否有所需权限
    public static boolean checkPermissions() {
        // Only ACCESS_FINE_LOCATION is checked. No Bluetooth permission is tested here.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, TAG2 + "有位置权限");
            return true;
        } else {
            Log.d(TAG, TAG2 + "没有位置权限");
            // 请求权限的代码， 在onActivityResult回调处理返回
            Intent intent = new Intent(mActivity, PermissionLocationDialogActivity.class);
            // A false return means the request screen is already open, so each extra call while
            // the permission is missing opens it again.
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_LOCATION);
            return false;
        }
    }
    // 检查GPS是否开启
    private static boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS off, so the caller shows the settings dialog.
        if (locationManager == null)
            return false;
        // Only the GPS provider counts. Network-based location alone still leads to the dialog.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    // 弹框提示,前往系统定位设置页面
    private static void openSystemLocationDialog() {
        (new AlertDialog.Builder(mActivity)).setTitle("\u63D0\u793A").setMessage("\u5F53\u524D\u624B\u673A\u626B\u63CF\u84DD\u7259\u9700\u8981\u6253\u5F00\u5B9A\u4F4D\u529F\u80FD\u3002")
                .setNegativeButton("\u53D6\u6D88", new DialogInterface.OnClickListener() {
                    // The dialog is not cancelable, so it closes only through one of its two
                    // buttons. This one ends the flow without opening settings.
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消
                    }
                })
                .setPositiveButton("\u524D\u5F80\u8BBE\u7F6E", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Its result comes back with REQUEST_CODE_OPEN_GPS. Nothing here runs the
                        // checks again afterwards.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mActivity.startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                    }
                }).setCancelable(false).show();
    }
}
