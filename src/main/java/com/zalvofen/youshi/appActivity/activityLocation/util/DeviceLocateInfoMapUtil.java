/*
 * Adds one location marker to a given AMap, chosen by a type string, or centres the camera on a
 * point at zoom 18. The static fields hold the arguments only while a call runs and are set back
 * to null before it returns.
 */
package com.zalvofen.youshi.appActivity.activityLocation.util;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.valroza.wearcontrol.R;

public class DeviceLocateInfoMapUtil {
    private static Activity mActivity;
    private static AMap mAMap;

    public static void showIcon(Activity activity, AMap mAMap, LatLng latLng, String locateStatusType, boolean mapClearOnceFlag) {
        mActivity = activity;
        DeviceLocateInfoMapUtil.mAMap = mAMap;

        // When true, all overlays are removed first, so only this marker remains.
        if (mapClearOnceFlag) {
            mAMap.clear();  //清除地图覆盖物
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // Uses the "watch" icon or the "phone" icon; any other value gets the normal icon. A null
        // type throws, because equals is called on it.
        if (locateStatusType.equals("watch")) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_watch)));
        } else if (locateStatusType.equals("phone")) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_phone)));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_normal)));
        }
        mAMap.addMarker(markerOptions);
        mActivity = null;
        DeviceLocateInfoMapUtil.mAMap = null;
    }

    public static void moveCamera(Activity activity, AMap mAMap, LatLng latLng) {
        mActivity = activity;
        DeviceLocateInfoMapUtil.mAMap = mAMap;
        // Zoom 18 is fixed, whatever the map's current zoom.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        mActivity = null;
        DeviceLocateInfoMapUtil.mAMap = null;
    }
}
