/*
 * Draws on an AMap map passed in by the caller. showIcon clears the map and adds one marker whose
 * icon is chosen by a state string. moveCamera centres the camera on a point at zoom level 18. The
 * static fields hold the arguments only while a call runs.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.valroza.wearcontrol.R;

/**
 * 地图工具
 */
public class DeviceLocateInfoMapUtil {

    /**
     * Set for the duration of each call and cleared before it returns.
     */
    private static Activity mActivity;
    private static AMap mAMap;

    /**
     * 显示Icon
     *
     * @param activity
     * @param amap
     * @param latLng
     * @param state
     */
    public static void showIcon(Activity activity, AMap amap, LatLng latLng, String state) {
        mActivity = activity;
        mAMap = amap;
        // Clearing first removes every earlier marker, polyline and moving marker, so afterwards
        // the map holds only this marker.
        mAMap.clear();
        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(latLng);//设置位置
        mMarkerOptions.title("标题");//设置标题
        mMarkerOptions.snippet("内容");//设置内容
        // "watch", "click" and "phone" each pick their own icon, and any other string gets the
        // normal icon. A null state throws here.
        if (state.equals("watch")) {
            mMarkerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_watch)));
        } else if (state.equals("click")) {
            mMarkerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_click)));
        } else if (state.equals("phone")) {
            mMarkerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_phone)));
        } else {
            mMarkerOptions.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_normal)));
        }

        mAMap.addMarker(mMarkerOptions);
        mActivity = null;
        mAMap = null;
    }

    /**
     * 移动地图
     *
     * @param activity
     * @param amap
     * @param latLng
     */
    public static void moveCamera(Activity activity, AMap amap, LatLng latLng) {
        mActivity = activity;
        mAMap = amap;
        // Zoom is fixed at 18 here, whereas DeviceLocateInfoActivity.showLocate keeps the current
        // zoom.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        mActivity = null;
        mAMap = null;
    }

}
