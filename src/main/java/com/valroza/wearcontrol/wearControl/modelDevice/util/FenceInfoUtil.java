/*
 * Previews one saved circular fence on an AMap map. The client's create callback copies successful
 * fences into fenceList and posts a message. The main-thread handler reads that list and draws
 * each fence as a circle, replacing any earlier circle. Shared static state ties the calls
 * together: preview needs the client from initFence, and after doDestroy the nulled map makes the
 * handler ignore late results.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.zalvofen.youshi.gaode.Const;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏详情：在地图上预览已保存的围栏（圆形）。
 * initFence binds the activity and map and builds the fence client; preview then replaces the
 * previewed fence with the given one and draws it once the client has created it; doDestroy
 * removes the fence and lets go of the activity and map.
 */
public class FenceInfoUtil {
    /**
     * This is the same action string that FenceSettingUtil uses for its pending intent.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.round";

    private static Activity mActivity;
    private static AMap mAMap;
    private static GeoFenceClient fenceClient = null;
    /**
     * Written in the create callback and read in handleMessage. preview clears it first, so older
     * fences are not drawn again.
     */
    private static List<GeoFence> fenceList = new ArrayList<GeoFence>();
    private static Circle mCircle;

    /**
     * Moves the create result onto the main thread: 0 draws the fences, 1 shows the error code.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // After doDestroy both the map and the activity are null, so a result that arrives
            // late is dropped before either is used.
            if (mAMap == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Every listed fence is drawn, but drawCircle removes the previous circle each
                    // time, so only the last fence stays visible.
                    for (GeoFence fence : fenceList) {
                        drawCircle(fence);
                    }
                    break;
                case 1:
                    Toast.makeText(mActivity.getApplicationContext(), "围栏预览失败 " + msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public static void initFence(Activity activity, AMap aMap) {
        mActivity = activity;
        mAMap = aMap;
        fenceClient = new GeoFenceClient(mActivity.getApplicationContext());
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        fenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                Message msg = Message.obtain();
                // On failure fenceList is left untouched, so the handler draws nothing and only
                // shows the code.
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
                    fenceList.addAll(geoFenceList);
                    msg.obj = customId;
                    msg.what = 0;
                } else {
                    msg.arg1 = errorCode;
                    msg.what = 1;
                }
                handler.sendMessage(msg);
            }
        });
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN);
    }

    /**
     * 预览围栏
     * @param customId  围栏 id
     * @param latitude  中心纬度
     * @param longitude 中心经度
     * @param radius    半径，单位米，如 "500"
     */
    public static void preview(String customId, double latitude, double longitude, String radius) {
        Tools.logByWh("FenceInfoUtil - preview - customId = " + customId + " radius = " + radius);
        // fenceClient is null before initFence and after doDestroy, so preview must run between
        // them.
        fenceClient.removeGeoFence();
        fenceList.clear();
        // For example, "500" parses to 500.0 metres. A non-numeric radius throws
        // NumberFormatException after the old fence has already been removed.
        fenceClient.addGeoFence(new DPoint(latitude, longitude), Float.parseFloat(radius), customId);
    }

    private static void drawCircle(GeoFence fence) {
        LatLng center = new LatLng(fence.getCenter().getLatitude(), fence.getCenter().getLongitude());
        if (mCircle != null) {
            mCircle.remove();
        }
        // The circle uses the center and radius of the fence the client created, not the arguments
        // given to preview.
        mCircle = mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
    }

    public static void doDestroy() {
        if (fenceClient != null) {
            // The null check lets doDestroy run twice without calling into a released client.
            fenceClient.removeGeoFence();
            fenceClient = null;
        }
        fenceList.clear();
        mCircle = null;
        mAMap = null;
        mActivity = null;
    }
}
