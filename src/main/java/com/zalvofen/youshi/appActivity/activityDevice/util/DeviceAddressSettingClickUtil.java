/*
 * Turns a map tap into a chosen device location. The click listener set in init records the point,
 * draws a marker through DeviceLocateInfoMapUtil, then starts an asynchronous reverse geocode. The
 * geocode result becomes a name and a description that are passed to the CallBack. All state lives
 * in static fields, so init must run before any tap, and a later init replaces the page, map and
 * callback for everyone. mLatLng holds the latest choice, from a tap or from whenGetLocationData,
 * and a geocode result is delivered only while its point is still that choice.
 */
package com.zalvofen.youshi.appActivity.activityDevice.util;

import android.app.Activity;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalvofen.youshi.appActivity.activityLocation.util.DeviceLocateInfoMapUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 设备地址设置 - 地图点击选点
 * 点击地图：画标志、逆地理编码出名称和描述，通过 CallBack 交给页面
 * 搜索选中的地点由页面通过 whenGetLocationData 告诉这里，作为当前选中的点
 */
public class DeviceAddressSettingClickUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DeviceAddressSettingClickUtil - ";

    private static Activity mActivity;
    private static AMap mAMap;
    private static CallBack mCallBack;

    //当前选中的点（地图点击或搜索获得）
    private static LatLng mLatLng;

    public interface CallBack {
        void onSelect(double latitude, double longitude, String name, String describe);
    }

    /**
     * 初始化：记住页面和地图，给地图设置点击选点
     */
    public static void init(Activity activity, MapView mapView, AMap aMap, CallBack callBack) {
        mActivity = activity;
        mAMap = aMap;
        mCallBack = callBack;
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Log.d(TAG, TAG2 + "onMapClick：" + latLng.longitude + "," + latLng.latitude);
                // The point is recorded before the lookup starts so the reply can be matched
                // against it.
                whenGetLocationData(latLng);
                //绘制标志（清除之前的标志）
                DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "click", true);
                try {
                    getAddressByLatLng(latLng);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获得位置数据（地图点击或搜索选中）时记下当前选中的点
     */
    public static void whenGetLocationData(LatLng latLng) {
        Log.d(TAG, TAG2 + "whenGetLocationData：" + latLng.longitude + "," + latLng.latitude);
        mLatLng = latLng;
    }

    /**
     * 逆地理编码：名称是格式化地址去掉省市区街道的部分（为空时用街道），描述是省市区街道
     */
    private static void getAddressByLatLng(final LatLng latLng) throws AMapException {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(mActivity);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 只处理最后一次选中的点
                if (latLng != mLatLng) {
                    return;
                }
                // On failure the callback is not called, so the page receives nothing for this
                // point beyond the toast.
                if (rCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    ToastUtil.show(mActivity, "获取位置名称失败，请搜索设备地址");
                    return;
                }
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String describe = regeocodeAddress.getProvince() + regeocodeAddress.getCity() + regeocodeAddress.getDistrict() + regeocodeAddress.getTownship();
                String name = getLocationName(regeocodeAddress.getFormatAddress(), describe, regeocodeAddress.getTownship());
                Log.d(TAG, TAG2 + "onRegeocodeSearched - name：" + name + " - describe：" + describe);
                mCallBack.onSelect(latLng.latitude, latLng.longitude, name, describe);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        });
        // 200F is the search radius given to RegeocodeQuery, and GeocodeSearch.AMAP marks the
        // point as AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200F, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 位置名称：格式化地址去掉开头的省市区街道，例如 "A省B市C区D街道E路1号" 得 "E路1号"；
     * 去掉后为空时用街道名；不以省市区街道开头时用整个格式化地址
     */
    static String getLocationName(String formatAddress, String describe, String township) {
        // Trace: if formatAddress equals describe, the substring is empty and the township is
        // returned. A formatAddress that does not begin with describe is returned whole.
        String name = formatAddress.startsWith(describe) ? formatAddress.substring(describe.length()) : formatAddress;
        if (name.equals("")) {
            name = township;
        }
        return name;
    }
}
