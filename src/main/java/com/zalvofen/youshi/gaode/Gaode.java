/*
 * Checks whether GPS is on and, if it is not, shows a dialog that can open the system location
 * settings. It also builds an amapuri route-planning URI and hands it to the map app named by
 * AMAP_PACKAGE_NAME. navigation first asks TgSystem.appIsExist whether that app is installed. If
 * it is not, it shows a toast and stops; otherwise it sends an ACTION_VIEW intent bound to that
 * package. Both entry points take an Activity because they show UI or start activities from it.
 */
package com.zalvofen.youshi.gaode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.zalvofen.youshi.whUtil.TgSystem;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 高德相关的工具：GPS检查、调起高德地图导航
 */
public class Gaode {
    public static final String TAG = "byWh";
    public static final String TAG2 = "Gaode - ";

    //高德地图App包名
    public static final String AMAP_PACKAGE_NAME = "com.autonavi.minimap";

    /**
     * 初始化GPS：手机GPS没有打开时，提示用户去系统设置打开，以便定位到手机位置
     */
    public static void initGps(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as GPS off, so the dialog is still offered instead of
        // dereferencing null.
        boolean isGpsOpen = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d(TAG, TAG2 + "initGps - GPS是否打开: " + isGpsOpen);
        if (isGpsOpen) {
            return;
        }
        // Cancel has a null listener, so it only dismisses the dialog. Nothing rechecks GPS after
        // the user comes back from settings.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("请打开GPS，以便获取手机位置")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .show();
    }

    /**
     * 调起高德地图App，规划驾车路线
     * 起点经纬度为 0 时不传起点，高德地图以手机当前位置为起点
     *
     * @param sname 起点名称
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param dname 终点名称
     * @param dlat  终点纬度
     * @param dlon  终点经度
     */
    public static void navigation(Activity activity, String sname, double slat, double slon,
                                  String dname, double dlat, double dlon) {
        if (!TgSystem.appIsExist(activity, AMAP_PACKAGE_NAME)) {
            ToastUtil.show(activity, "请先安装高德地图");
            return;
        }
        // The package name is URI-encoded because it becomes a query value. Every later parameter
        // is appended with a leading &.
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=").append(Uri.encode(activity.getPackageName()));
        // The start point is sent when either coordinate is non-zero. For example, slat 0 and slon
        // 0 omit slat, slon and sname, while slat 0 and slon 116.4 still send all three.
        if (slat != 0 || slon != 0) {
            uri.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(Uri.encode(sname));
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname));
        // dev=0: coordinates are GCJ-02 (the map's own); t=0: driving.
        uri.append("&dev=0&t=0");
        Log.d(TAG, TAG2 + "navigation - " + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        // Binding the package keeps any other app that handles the amapuri scheme from receiving
        // the intent.
        intent.setPackage(AMAP_PACKAGE_NAME);
        activity.startActivity(intent);
    }
}
