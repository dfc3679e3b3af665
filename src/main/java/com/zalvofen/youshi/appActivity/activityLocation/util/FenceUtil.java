/*
 * Moves the map camera to a center point with a zoom level chosen from a fence radius in meters,
 * so that a fence of that size fits the view.
 */
package com.zalvofen.youshi.appActivity.activityLocation.util;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

public class FenceUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FenceUtil - ";

    public static void fenceMoveCameraRadius(AMap mAMap, double latitude, double longitude, int radius) {
        Log.d(TAG, TAG2 + "FenceUtil - fenceMoveCameraRadius : \n" + "latitude = " + latitude + " - longitude " + " = " + longitude + "\n" + "radius = " + radius);
        //1.定义镜头移动的位置
        LatLng position = new LatLng(latitude, longitude);
        int meter = radius;
        //2.获取围栏半径对应的地图缩放级别
        float zoom1 = meter2Zoom(meter);
        //3.生成带缩放级别的镜头更新
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, zoom1);
        //4.移动镜头
        mAMap.animateCamera(cameraUpdate);
    }

    /**
     * 根据围栏半径（米）返回地图缩放级别，半径超过5000米时按半径每翻倍缩放级别减1计算
     *
     * @param meter 围栏半径，单位为米
     * @return 地图缩放级别
     */
    private static float meter2Zoom(int meter) {
        // Up to 5000 m the zoom comes from fixed 500 m bands, so 1200 m uses the 1500 band and
        // gives 13.86; above that it is 12.48 minus log2(meter / 4000), so 8000 m gives 11.48.
        float zoom;
        if (meter <= 500) {
            zoom = 15.5f;
        } else if (meter <= 1000) {
            zoom = 14.48f;
        } else if (meter <= 1500) {
            zoom = 13.86f;
        } else if (meter <= 2000) {
            zoom = 13.48f;
        } else if (meter <= 2500) {
            zoom = 13.1f;
        } else if (meter <= 3000) {
            zoom = 12.86f;
        } else if (meter <= 3500) {
            zoom = 12.67f;
        } else if (meter <= 4000) {
            zoom = 12.48f;
        } else if (meter <= 4500) {
            zoom = 12.29f;
        } else if (meter <= 5000) {
            zoom = 12.1f;
        } else {
            zoom = (float) (12.48 - Math.log(meter / 4000.0) / Math.log(2));
        }
        return zoom;
    }
}
