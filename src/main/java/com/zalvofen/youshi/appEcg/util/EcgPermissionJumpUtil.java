/*
 * Gates Bluetooth work behind location permission and the GPS provider, then hands off to
 * EcgBluetoothUtil. checkBluetoothPermissionAndJump stores the activity in the static mActivity,
 * which every other method reads, so it must run before they are used. A missing permission
 * launches PermissionLocationDialogActivity for result with code 1014. If GPS is off, a dialog can
 * open the system location settings with code 41001. Neither path resumes the check here; the
 * results arrive at the activity's onActivityResult.
 */
package com.zalvofen.youshi.appEcg.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.whPermission.PermissionLocationDialogActivity;

public class EcgPermissionJumpUtil {


    public static final String TAG2 = "EcgUtil - ";
    public static final String TAG = "byWh";

    /**
     * This request code is passed to startActivityForResult for the permission dialog activity, so
     * onActivityResult must match 1014 to recognise that result.
     */
    public static final int PERMISSIONS_REQUEST_LOCATION = 1014;

    /**---------------------------------------------------------------------
     * ----------------------权限--------------------------------------
     * ----------------------------------------------------------------------*/
    private static final int REQUEST_CODE_OPEN_GPS = 41001;

    /**
     * This holds the activity from the latest checkBluetoothPermissionAndJump call, and
     * checkLocationPermission, checkGPSIsOpen and the dialog all use it.
     */
    public static Activity mActivity = null;

    // 蓝牙探测需要开启定位权限和GPS
    public static void checkBluetoothPermissionAndJump(Activity activity, String jump_where) {
        mActivity = activity;
        // When permission is missing, checkLocationPermission has already started the request
        // screen, so this branch only logs and returns.
        if (checkLocationPermission()) {
            Log.d(TAG, "checkBluetoothPermissionAndJump - " + "有定位权限");
            if (!checkGPSIsOpen()) {
                openSystemLocationDialog();
            } else {
                // The Bluetooth setup is reached only when both fine location permission is
                // granted and the GPS provider is enabled.
                EcgBluetoothUtil.initBluetoothUtil(MainApplication.getContext(), mActivity);//处理蓝牙的工具类
                EcgBluetoothUtil.checkBluetoothIsOpenAndJump(mActivity, jump_where);// 再次检测当前蓝牙是否打开，如果没有打开就请求打开 和 跳转到设备页面
            }
        } else {
            Log.d(TAG, "checkBluetoothPermissionAndJump  - " + "没有蓝牙权限");
        }
    }

    // 检查定位权限 - 用于蓝牙权限
    public static boolean checkLocationPermission() {
        Log.d(TAG, TAG2 + "checkLocationPermission - " + "检查定位权限 - 蓝牙");

        // Only ACCESS_FINE_LOCATION is checked; no other permission is tested here.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, TAG2 + "没有定位权限");
            Intent intent = new Intent(mActivity, PermissionLocationDialogActivity.class);
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_LOCATION);
            return false;
        } else {
            Log.d(TAG, TAG2 + "有定位权限");
            return true;
        }
    }


    //--------------------------------GPS定位服务打开的权限-------------------------------------------------
    private static boolean checkGPSIsOpen() {
        // A null LocationManager counts as GPS off, which leads the caller to show the settings
        // dialog.
        LocationManager mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null)
            return false;
        // Only GPS_PROVIDER is tested, so location from other providers alone still counts as off.
        return mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    //开启设置界面
    private static void openSystemLocationDialog() {
        // The dialog cannot be cancelled, so back presses and outside taps do not dismiss it and
        // the user must pick a button. "取消" does nothing further, which ends the flow.
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("当前手机扫描蓝牙需要打开定位功能。")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                .setPositiveButton("前往设置",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The settings screen returns with code 41001; nothing in this
                                // class re-runs the GPS check afterwards.
                                mActivity.startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                // 此为设置成功后返回本界面
                            }
                        })

                .setCancelable(false)
                .show();
    }

    //--------------------------------GPS定位服务打开的权限-------------------------------------------------
}
