/*
 * Wraps one AMap MapView on the home page as a small, non-interactive preview: initMap finds the
 * view, runs its onCreate, hides the zoom controls, disables gestures and makes any tap open
 * LocationActivity. showLocate then draws a single marker at a coordinate and centres the camera
 * there. mapResume, mapPause, mapSaveInstanceState and mapDestroy pass the host's lifecycle on to
 * the view. The activity, MapView and AMap are static fields shared by all methods, so until
 * initMap sets them showLocate only logs and returns, and the lifecycle methods do nothing.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.ServiceSettings;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityLocation.LocationActivity;

public class HomePage01MapUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage01MapUtil - ";
    private static Activity mActivity;
    private static Bundle mSavedInstanceState;
    private static MapView mMapView;
    private static AMap mAMap;


    public static void initMap(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        mSavedInstanceState = savedInstanceState;

        //用户是否同意高德的隐私弹窗并给出接口
        ServiceSettings.updatePrivacyShow(mActivity, true, true);
        ServiceSettings.updatePrivacyAgree(mActivity, true);
        mMapView = mActivity.findViewById(R.id.service_location_map_view);
        // The MapView gets its own onCreate with the saved state before getMap is used and before
        // the forwarded lifecycle calls.
        mMapView.onCreate(mSavedInstanceState);
        //初始化地图
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        // With gestures off the map cannot be panned or zoomed by touch, which leaves the click
        // listener below as the only interaction.
        mAMap.getUiSettings().setAllGesturesEnabled(false);//设置地图是否可以手势操作

        initMapClick();
    }


    private static void initMapClick() {
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Log.d(TAG, TAG2 + "initMapClick - onMapClick");
                Intent intent = new Intent(mActivity, LocationActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    public static void showLocate(double latitude, double longitude) {
        Log.d(TAG, TAG2 + "showLocate: " + latitude + "," + longitude);

        if (mAMap == null) {
            Log.d(TAG, TAG2 + "showLocate: mAMap == null");
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        // "normal" matches none of the special types in showIcon, so the default icon is used.
        showIcon(mActivity, mAMap, latLng, "normal");//定位

        CameraPosition cameraPosition = mAMap.getCameraPosition();
        float zoom = cameraPosition.zoom;
        Log.d(TAG, TAG2 + "zoom = " + zoom);
        // The camera jumps to the point at a fixed zoom of 14.7, with no animation.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.7f));
    }

    public static void mapDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    public static void mapResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    public static void mapPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    public static void mapSaveInstanceState(Bundle bundle) {
        if (mMapView != null) {
            mMapView.onSaveInstanceState(bundle);
        }
    }



    /**
     * Replaces the shared activity and map with the ones passed in, then clears every overlay
     * before adding one, so the map shows only this marker. A type of "watch", "click" or "phone"
     * picks the matching icon, and any other string, including "normal", gets the default icon; a
     * null type throws from equals.
     */
    public static void showIcon(Activity activity, AMap amap, LatLng latLng, String type) {
        mActivity = activity;
        mAMap = amap;
        mAMap.clear();
        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(latLng);
        if (type.equals("watch")) {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_watch)));
        } else if (type.equals("click")) {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_click)));
        } else if (type.equals("phone")) {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_phone)));
        } else {
            mMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.locate_info_locate_icon_normal)));
        }
        mAMap.addMarker(mMarkerOptions);
    }

    /**
     * Like showIcon, it overwrites the shared activity and map, then moves straight to the point
     * at zoom 18, closer than the 14.7 that showLocate uses.
     */
    public static void moveCamera(Activity activity, AMap amap, LatLng latLng) {
        mActivity = activity;
        mAMap = amap;
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, (float) 18.0);
        mAMap.moveCamera(mCameraUpdate);
    }

}
