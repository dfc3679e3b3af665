/*
 * Lets the user pick a geofence center on an AMap map, preview it as a circle of the chosen radius
 * and hand it back to the screen for saving. initFence must run first: it binds the activity's
 * views, installs the map click listener and creates the GeoFenceClient. A map click or
 * setCenterLatLng stores the center and reverse-geocodes it. A successful lookup fills the name
 * fields and calls clearAndAddRoundFence, which re-adds the fence; the client's create callback
 * fills fenceList and posts to handler, which draws it. fenceList is shared between the callback,
 * the preview reset and a drawing thread, so every access takes lock.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceLocateInfoMapUtil;
import com.zalvofen.youshi.gaode.Const;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 电子围栏设置：在地图上点选中心点，调整半径（500 到 5000 米），填写名称后保存。
 * All state is static and holds the views of one activity, so initFence must run before any other
 * method here, and a second initFence rebinds everything to the new activity. The save button
 * hands the fence to CallBack.onAdd with the radius in metres as a string (e.g. "500").
 */
public class FenceSettingUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FenceSettingUtil - ";

    private static Activity mActivity;
    private static MapView mMapView;
    private static AMap mAMap;
    /**
     * Set on every initFence call and called only from the save button, after the center and name
     * have been checked.
     */
    private static CallBack mCallBack = null;

    private static TextView text_save, text_top_tips;

    private static EditText edit_fence_name, edit_fence_describe;
    private static ImageView image_device_fence_radius_down, image_device_fence_radius_percent, image_device_fence_radius_up;
    private static TextView text_device_fence_radius;

    /**
     * Only grows: drawCircle and drawPolygon add points to it and nothing in this class resets it.
     */
    private static LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    // 电子围栏相关
    private static HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * Replaced on each initFence after the old client's fences are removed; every preview add and
     * remove goes through the current instance.
     */
    private static GeoFenceClient fenceClient = null;
    /**
     * Kept in whole steps of 500 from 500 to 5000 by the radius buttons, so it always matches one
     * case of setRadiusPercent.
     */
    private static int mFenceRadius = 500;
    /**
     * Passed as the custom id to addGeoFence and handed back in the create callback; it is "0"
     * until the first save press sets it to the current time.
     */
    private static String mCustomId = "0";
    /**
     * Null until the first map click or setCenterLatLng; the save button and addRoundFence both
     * refuse to go on without it.
     */
    private static LatLng mfenceLatLng = null;
    /**
     * Fences reported by the last successful create callback; clearAndAddRoundFence empties it
     * before each new preview.
     */
    private static List<GeoFence> fenceList = new ArrayList<GeoFence>();
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.round";
    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that first loads
     * this class; the fence create callback posts here so the toast and the draw start are handled
     * on that thread. what 0 means created, what 1 means failed with the error code in arg1.
     */
    static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    StringBuffer sb = new StringBuffer();
                    sb.append("预览围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                    }
                    String string = sb.toString();
                    // The customId check above adds nothing, so the text is always the same
                    // success message.
                    Toast.makeText(mActivity.getApplicationContext(), string, Toast.LENGTH_SHORT).show();
                    drawFence2Map();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    Toast.makeText(mActivity.getApplicationContext(), "围栏预览失败 " + errorCode, Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    String statusStr = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the fence to save; radius is the metre count as text, for example "1500".
     */
    public interface CallBack {
        void onAdd(String fence_name, String fence_describe, double latitude, double longitude, String radius);
    }

    /**
     * Must be called after the activity's layout is set, since it looks up the fence views with
     * findViewById; calling it again moves all static state to the new activity and callback.
     */
    public static void initFence(Activity activity, MapView mapView, AMap aMap, CallBack callBack) {
        mCallBack = callBack;
        mActivity = activity;
        mMapView = mapView;
        mAMap = aMap;

        setUpMap(mAMap);

        // 电子围栏相关
        if (fenceClient != null) {
            // Removes the fences held by the previous client so that they do not stay registered
            // once the client is replaced below.
            fenceClient.removeGeoFence();
        }
        fenceClient = new GeoFenceClient(mActivity.getApplicationContext());

        edit_fence_name = (EditText) mActivity.findViewById(R.id.edit_device_fence_name);
        edit_fence_describe = (EditText) mActivity.findViewById(R.id.edit_device_fence_describe);
        text_save = (TextView) mActivity.findViewById(R.id.text_fence_save);

        // Resets the radius to 500 and binds the radius buttons before the first tip is shown.
        initRadiusView();
        topTipsShow("请在地图上点击选取一个作为电子围栏的中心点");

        //保存围栏消息
        text_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fenceName = edit_fence_name.getText().toString();
                String fenceDescribe = edit_fence_describe.getText().toString();
                // A fresh id is taken on every press, before the checks, so even a rejected press
                // changes the id used by later previews.
                mCustomId = DateUtil.getNowTime();
                float zoom = mAMap.getCameraPosition().zoom;
                // The center is checked before the name, so with neither given the user is first
                // asked to tap the map.
                if (mfenceLatLng == null) {
                    Toast.makeText(mActivity, "请在地图上点击选取一个作为电子围栏的中心点", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d(TAG, TAG2 + "btUpLoad - fenceName：" + fenceName);
                Log.d(TAG, TAG2 + "btUpLoad - fenceDescribe：" + fenceDescribe);
                Log.d(TAG, TAG2 + "btUpLoad - latitude 纬度：" + mfenceLatLng.latitude);
                Log.d(TAG, TAG2 + "btUpLoad - longitude 经度：" + mfenceLatLng.longitude);
                Log.d(TAG, TAG2 + "btUpLoad - fenceRadius：" + mFenceRadius);
                Log.d(TAG, TAG2 + "btUpLoad - customId：" + mCustomId);
                Log.d(TAG, TAG2 + "btUpLoad - zoom：" + zoom);
                // Only an exactly empty name is rejected; a name made only of spaces passes.
                if (fenceName.equals("")) {
                    Toast.makeText(mActivity, "请填写围栏名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, a fence named "E路" at radius 1500 reaches onAdd as ("E路",
                // description, lat, lng, "1500").
                mCallBack.onAdd(fenceName, fenceDescribe, mfenceLatLng.latitude, mfenceLatLng.longitude, String.valueOf(mFenceRadius));
            }
        });

        //自定义广播，同 GEOFENCE_BROADCAST_ACTION 相同
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

        // Runs after each addGeoFence; only a success adds to fenceList, under lock because the
        // drawing thread reads the same list.
        fenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
                Message msg = Message.obtain();
                if (errorCode == GeoFence.ADDGEOFENCE_SUCCESS) {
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
        // Sets the client to trigger its action when the device enters a fence.
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN);
    }

    /**
     * Binds the three radius images and the radius label; both step buttons re-run the preview so
     * the circle on the map follows the new radius.
     */
    private static void initRadiusView() {
        image_device_fence_radius_down = (ImageView) mActivity.findViewById(R.id.image_device_fence_radius_down);
        image_device_fence_radius_percent = (ImageView) mActivity.findViewById(R.id.image_device_fence_radius_percent);
        image_device_fence_radius_up = (ImageView) mActivity.findViewById(R.id.image_device_fence_radius_up);
        text_device_fence_radius = (TextView) mActivity.findViewById(R.id.text_device_fence_radius);
        mFenceRadius = 500;
        //半径减小
        image_device_fence_radius_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down; at 500 the result 0 is clamped back to 500, so the radius never
                // drops below the first step.
                mFenceRadius = mFenceRadius - 500;
                if (mFenceRadius < 500) {
                    mFenceRadius = 500;
                }
                setRadiusPercent();
                clearAndAddRoundFence(true);
            }
        });
        //半径放大
        image_device_fence_radius_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step up; at 5000 the result 5500 is clamped back to 5000.
                mFenceRadius = mFenceRadius + 500;
                if (mFenceRadius > 5000) {
                    mFenceRadius = 5000;
                }
                setRadiusPercent();
                clearAndAddRoundFence(true);
            }
        });
    }
    /**
     * Picks the bar image as radius / 500 * 10 percent, for example 2000 gives the 40 image, and
     * shows the radius as text such as "2000m".
     */
    private static void setRadiusPercent() {
        Log.d(TAG, TAG2 + "setRadiusPercent - mFenceRadius = " + mFenceRadius);
        switch (mFenceRadius) {
            case 500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_10);
                break;
            case 1000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_20);
                break;
            case 1500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_30);
                break;
            case 2000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_40);
                break;
            case 2500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_50);
                break;
            case 3000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_60);
                break;
            case 3500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_70);
                break;
            case 4000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_80);
                break;
            case 4500:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_90);
                break;
            case 5000:
                image_device_fence_radius_percent.setImageResource(R.mipmap.device_fence_radius_100);
                break;
        }
        text_device_fence_radius.setText(mFenceRadius + "m");
    }

    /**
     * Installs the map click handler that stores the tapped point as the new center and starts the
     * address lookup for it.
     */
    private static void setUpMap(AMap mAMap) {
        Log.d(TAG,TAG2+"setUpMap");
        //地图点击监听
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mfenceLatLng = latLng;
                Log.d(TAG,TAG2+"setUpMap："+mfenceLatLng.longitude+","+mfenceLatLng.latitude);
                try {
                    getAddressByLatLng(latLng);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        });
        //定位按钮去除
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        //高德地图图标去除
        mAMap.getUiSettings().setLogoBottomMargin(-100);
    }

    /**
     * Starts an asynchronous reverse-geocode of the point; the listener fills the name and
     * description fields and on success redraws the preview, so the preview only appears after the
     * lookup answers.
     */
    private static void getAddressByLatLng(LatLng latLng) throws AMapException {
        Log.d(TAG,TAG2+"getAddressByLatLng："+latLng.longitude+","+latLng.latitude);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        GeocodeSearch geocoderSearch = new GeocodeSearch(mActivity);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rcode) {
                Log.d(TAG,TAG2+"regeocodeResult:"+regeocodeResult);
                // A null result is turned into a null address so that the check below sends it to
                // the unknown branch.
                RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                Log.d(TAG,TAG2+"regeocodeResult:"+regeocodeAddress);
                // Only code 1000 with an address fills the fields from the lookup; any other code
                // sets both fields to 未知 and asks for a name to be typed.
                if (rcode == 1000 && regeocodeAddress != null) {
                    String mProvince, mCity, mDistrict, mTownship, mSimpleAddress;

                    mProvince = regeocodeAddress.getProvince();
                    mCity = regeocodeAddress.getCity();
                    mDistrict = regeocodeAddress.getDistrict();
                    mTownship = regeocodeAddress.getTownship();

                    mSimpleAddress = regeocodeAddress.getFormatAddress();

                    // Strips whichever of the province, city, district and township lead the formatted
                    // address, so the name keeps only the rest. For example, "A省B市C区D街道E路" gives
                    // "E路". If nothing is left, the township is used as the name.
                    String fence_name = mSimpleAddress;
                    for (String part : new String[]{mProvince, mCity, mDistrict, mTownship}) {
                        if (part != null && fence_name.startsWith(part)) {
                            fence_name = fence_name.substring(part.length());
                        }
                    }
                    edit_fence_name.setText(fence_name);
                    edit_fence_describe.setText(mProvince + mCity + mDistrict + mTownship);
                    if (fence_name.equals("")) {
                        edit_fence_name.setText(mTownship);
                    }

                    clearAndAddRoundFence(true);
                } else {
                    edit_fence_name.setText("未知");
                    edit_fence_describe.setText("未知");
                    Toast.makeText(mActivity, "获取位置名称失败，请手动输入围栏名称", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        // Searches within 200 metres of the point, taking it in AMAP coordinates; a new
        // GeocodeSearch is made for each lookup.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    // 顶部提示
    private static void topTipsShow(String show_info) {
        // The tip view is looked up again on each call, so it always belongs to the activity from
        // the last initFence.
        text_top_tips = (TextView) mActivity.findViewById(R.id.text_fence_setting_top_view);
        text_top_tips.setBackgroundColor(Color.parseColor("#80000000"));
        text_top_tips.setText(show_info);
        text_top_tips.setVisibility(View.VISIBLE);
        //自动隐藏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 5000 ms after the tip is shown and hides it whatever it then says.
                text_top_tips.setVisibility(View.GONE);
            }
        }, 5000);
    }


    /*
     * 预览围栏
     *
     * */
    private static void clearAndAddRoundFence(boolean isMapClear) {
        // Clears the old preview, schedules the new fence and marks the center; the fence drawing
        // itself comes later through the create callback and handler.
        Log.d(TAG, TAG2 + "clearAndAddRoundFence" + " - " + "预览围栏");
        if (isMapClear) {
            // AMap.clear removes every overlay, including the old circle and marker, which is why
            // the center icon is drawn again below.
            mAMap.clear();
        }
        // Removes the fence previously added through this client so that only one preview fence is
        // kept.
        fenceClient.removeGeoFence();
        // Emptied under lock so a drawing thread that is still running does not iterate the list
        // while it changes.
        synchronized (lock) {
            fenceList.clear();
        }
        // addRoundFence runs 100 ms later on a Handler bound to the calling thread's looper, after
        // the removal above has been issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addRoundFence();
            }
        }, 100);

        //标记围栏中心点
        DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, mfenceLatLng, "click");
    }

    /**
     * Adds a round fence at the stored center with the current radius and mCustomId; the client
     * answers through the listener set in initFence.
     */
    private static void addRoundFence() {
        Log.d(TAG, TAG2 + "addRoundFence" + "-" + "添加圆形围栏");
        // Reached when a radius button is pressed before any center was picked.
        if (mfenceLatLng == null) {
            Toast.makeText(mActivity.getApplicationContext(), "请在地图上点击选取一个作为电子围栏的中心点", Toast.LENGTH_SHORT).show();
            return;
        }
        DPoint centerPoint = new DPoint(mfenceLatLng.latitude, mfenceLatLng.longitude);
        Log.d(TAG, TAG2 + "addRoundFence - latitude：" + mfenceLatLng.latitude);
        Log.d(TAG, TAG2 + "addRoundFence - longitude：" + mfenceLatLng.longitude);
        Log.d(TAG, TAG2 + "addRoundFence - mFenceRadius：" + mFenceRadius);
        fenceClient.addGeoFence(centerPoint, mFenceRadius, mCustomId);
    }

    /*
     * 显示围栏
     *
     * */
    static void drawFence2Map() {
        Log.d(TAG, TAG2 + "FenceSettingUtil" + " - " + "drawFence2Map");
        // Draws on a new thread while holding lock for the whole loop, so fenceList cannot change
        // until every fence in it is handled.
        new Thread() {
            public void run() {
                try {
                    synchronized (lock) {
                        if (fenceList == null || fenceList.isEmpty()) {
                            return;
                        }
                        Iterator iter = fenceList.iterator();
                        while (iter.hasNext()) {
                            GeoFence fence = (GeoFence) iter.next();
                            // fenceMap remembers the ids already drawn, so a fence that was drawn
                            // once is skipped even if it is reported again.
                            if (fenceMap.containsKey(fence.getFenceId())) {
                                continue;
                            }
                            drawFence(fence);
                            fenceMap.put(fence.getFenceId(), fence);
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, TAG2 + "drawFence2Map", e);
                    // A failure while drawing shows the toast through handler, on handler's thread
                    // instead of the drawing thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity.getApplicationContext(), "围栏预览失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Guards fenceList; the create callback, clearAndAddRoundFence and the drawing thread all take
     * it before touching the list.
     */
    static Object lock = new Object();

    /*
     * 显示围栏
     *
     * */
    private static void drawFence(GeoFence fence) {
        Log.d(TAG, TAG2 + "FenceSettingUtil" + " - " + "drawFence");
        // Types 0 and 2 are drawn as circles and 1 and 3 as polygons; any other type draws nothing
        // but the camera still moves.
        int type = fence.getType();
        switch (type) {
            case 2:
                drawCircle(fence);
                break;
            case 3:
                drawPolygon(fence);
                break;
            case 1:
                drawPolygon(fence);
                break;
            case 0:
                drawCircle(fence);
                break;
        }

        // The camera is fitted to the chosen center and mFenceRadius, not to the fence's own
        // shape.
        FenceUtil.fenceMoveCameraRadius(mAMap, mfenceLatLng.latitude, mfenceLatLng.longitude, mFenceRadius);
    }

    /**
     * Draws a circle from the fence's own center and radius as the client reports them, in the
     * colors from Const.
     */
    private static void drawCircle(GeoFence fence) {
        Log.d(TAG, TAG2 + "FenceSettingUtil" + " - " + "drawCircle");
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(5));
        boundsBuilder.include(center);
    }

    /**
     * Each inner point list is drawn as a polygon of its own; a null or empty list draws nothing.
     */
    private static void drawPolygon(GeoFence fence) {
        List<List<DPoint>> pointLists = fence.getPointList();

        if (pointLists == null || pointLists.isEmpty()) {
            return;
        }

        Iterator iter = pointLists.iterator();
        while (iter.hasNext()) {
            List<DPoint> pointList = (List<DPoint>) iter.next();
            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            Iterator iterator = pointList.iterator();
            while (iterator.hasNext()) {
                DPoint dPoint = (DPoint) iterator.next();
                lst.add(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()));
                boundsBuilder.include(new LatLng(dPoint.getLatitude(), dPoint.getLongitude()));
            }
            polygonOption.addAll(lst);

            polygonOption.strokeColor(Const.STROKE_COLOR).fillColor(Const.FILL_COLOR)
                    .strokeWidth(5);
            mAMap.addPolygon(polygonOption);
        }

    }

    /**
     * Sets the center as a map click does and starts the same lookup, so a successful lookup fills
     * the fields and previews the fence.
     */
    public static void setCenterLatLng(LatLng fenceLatLng) {
        Log.d(TAG,TAG2+"setCenterLatLng");
        mfenceLatLng = fenceLatLng;
        try {
            getAddressByLatLng(fenceLatLng);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
