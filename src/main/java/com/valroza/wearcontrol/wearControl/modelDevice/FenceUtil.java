/*
 * Draws one circular geofence on an AMap map through the AMap geofence client, keeping all state
 * in static fields. clearAndAddRoundFence stores the activity, map and circle, replaces the client
 * and registers a listener, then clears old fences from the client, the local list and the map.
 * After 100 ms it asks the client to add the new fence. The create callback stores the fences
 * under the shared lock and posts a message to the static handler, which shows a toast and, on
 * success, starts drawFence2Map to draw each fence not drawn before. clearAndAddRoundFence must be
 * called first, because the later steps read the activity, map and client it sets.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.zalvofen.youshi.gaode.Const;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 电子围栏
public class FenceUtil {
    /**
     * Action string passed to createPendingIntent for each new client.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.round";

    private static AMap mAMap;

    private static Activity mActivity;

    /**
     * Fences reported by the create callback; the callback writes this list and the drawing thread
     * reads it, so every access is guarded by lock.
     */
    private static List<GeoFence> fenceList = new ArrayList<GeoFence>();

    /**
     * Null until the first clearAndAddRoundFence; each later call removes the old client's fences
     * and builds a new client.
     */
    private static GeoFenceClient fenceClient = null;

    /**
     * Centre and radius of the fence to add; clearAndAddRoundFence sets them and addRoundFence
     * reads them after the delay, so a second call within that delay replaces them before they are
     * used.
     */
    private static double fenceLat = 0;
    private static double fenceLng = 0;
    private static float fenceRadius = 0;

    /**
     * Fence IDs that have already been drawn, so drawFence2Map draws each ID at most once; entries
     * are only ever added here.
     */
    private static HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * Collects the centre of each drawn circle and every drawn polygon vertex.
     */
    private static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    // 清除并添加圆形栅栏
    public static void clearAndAddRoundFence(Activity activity, AMap aMap, double lat, double lng, float radius) {
        mActivity = activity;
        mAMap = aMap;
        fenceLat = lat;
        fenceLng = lng;
        fenceRadius = radius;

        // 初始化 获取client
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        fenceClient = new GeoFenceClient(mActivity.getApplicationContext());

        // 创建pendingIntent
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        fenceClient.setGeoFenceListener(new GeoFenceListener() {
            // 创建围栏回调
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                // An errorCode of 0 means success: the fences are added to the list, and the
                // custom ID is sent as msg.obj with what 0. Any other code is sent as arg1 with
                // what 1.
                Message msg = Message.obtain();
                if (errorCode == 0) {
                    synchronized (lock) {
                        fenceList.addAll(geoFenceList);
                    }
                    msg.obj = customId;
                    msg.what = 0;
                } else {
                    msg.arg1 = errorCode;
                    msg.what = 1;
                }
                handler.sendMessage(msg);
            }
        });

        // 先清除围栏
        fenceClient.removeGeoFence();

        // 清除本地围栏列表
        synchronized (lock) {
            // Cleared under the lock so that a running draw thread never iterates the list while
            // it changes.
            fenceList.clear();
        }

        // 清除地图上的围栏列表
        mAMap.clear();
        // 延迟100毫秒后添加
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The add runs 100 ms later on the Handler bound to the calling thread's Looper,
                // after the removal and map clear above have been issued.
                addRoundFence();
            }
        }, 100);
    }

    private static void addRoundFence() {
        // The current time from DateUtil becomes the custom ID, which the create callback reports
        // back and which is then passed to the handler.
        String customId = DateUtil.getNowTime(); // 自定义围栏ID

        DPoint centerPoint = new DPoint(fenceLat, fenceLng); // 中心点
        Tools.logByWh("addRoundFence：" + fenceLat);
        Tools.logByWh("addRoundFence：" + fenceLng);
        Tools.logByWh("addRoundFence：" + fenceRadius);
        Tools.logByWh("addRoundFence：" + customId);

        // Creation is asynchronous; the result arrives through the listener registered in
        // clearAndAddRoundFence.
        fenceClient.addGeoFence(centerPoint, fenceRadius, customId);
    }

    /**
     * Runs on a new thread and returns at once if no fence has been reported. Otherwise it draws
     * each fence whose ID is not yet in fenceMap and then records that ID. Any Throwable raised
     * inside is caught and ignored.
     */
    static void drawFence2Map() {
        Tools.logByWh("FenceUtil - drawFence2Map");
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            if (fenceMap.containsKey(fence.getFenceId()) == false) {
                                drawFence(fence);
                                fenceMap.put(fence.getFenceId(), fence); // 不能重复绘制
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }.start();
    }

    private static void drawFence(GeoFence fence) {
        Tools.logByWh("FenceUtil - drawFence");
        // Types 0 and 2 are drawn as circles from their centre and radius, and types 1 and 3 as
        // polygons from their point lists; any other type draws nothing.
        switch (fence.getType()) {
            case 0:
                drawCircle(fence);
                break;
            case 1:
                drawPolygon(fence);
                break;
            case 2:
                drawCircle(fence);
                break;
            case 3:
                drawPolygon(fence);
                break;
        }
    }

    /**
     * The circle uses the fence's own centre and radius, the shared stroke and fill colours from
     * Const, and a stroke width of 5.
     */
    private static void drawCircle(GeoFence fence) {
        Tools.logByWh("FenceUtil - drawCircle - fence");
        Tools.logByWh("FenceUtil - drawCircle - fence" + fence.getCenter().getLatitude());
        Tools.logByWh("FenceUtil - drawCircle - fence" + fence.getCenter().getLongitude());
        Tools.logByWh("FenceUtil - drawCircle - fence" + fence.getRadius());
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        // 绘制一个圆形
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
        boundsBuilder.include(center);
    }

    /**
     * A fence with a null or empty point list draws nothing; each sub-list becomes its own
     * polygon, and its vertices are added to the bounds.
     */
    private static void drawPolygon(GeoFence fence) {
        List<List<DPoint>> pointList = fence.getPointList();
        if (pointList == null || pointList.isEmpty()) {
            return;
        }
        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point : subList) {
                lst.add(new LatLng(point.getLatitude(), point.getLongitude()));
                boundsBuilder.include(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            polygonOption.addAll(lst);
            polygonOption.strokeColor(Const.STROKE_COLOR).fillColor(Const.FILL_COLOR)
                    .strokeWidth(5);
            mAMap.addPolygon(polygonOption);
        }
    }

    /**
     * A message with what 0 shows a success toast and starts drawing, and what 1 shows the failure
     * with its error code. What 2 reads a status string and does nothing further.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("预览围栏成功");
                    String customId = (String) msg.obj;
                    TextUtils.isEmpty(customId);
                    Toast.makeText(mActivity.getApplicationContext(),
                            sb.toString(), Toast.LENGTH_SHORT).show();
                    drawFence2Map();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    Toast.makeText(mActivity.getApplicationContext(),
                            "围栏预览失败 " + errorCode, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    String statusStr = (String) msg.obj;
                    break;
            }
        }
    };

    /**
     * Shared monitor that guards fenceList between the create callback, the clearing step and the
     * drawing thread.
     */
    static Object lock = new Object();
}
