/*
 * Shows a watch's location on an AMap map. On each resume it loads the device's stored GPS track
 * and its last stored fix, and asks the watch to take a new fix; two seconds after that request is
 * accepted it fetches the last fix again. Each of the three requests runs through its own
 * presenter, and each callback parses a "code"/"message" reply in which "1001" means success. The
 * map, the track and the current activity sit in static fields, so DeviceLocateInfoViewUtil's
 * button listeners can call showLocate, showTrajectory and showRoute without a reference to the
 * instance. The MapView's lifecycle is forwarded from the activity's own callbacks.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.GpsObject;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.LastGpsObject;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表_定位信息Activity
 */
public class DeviceLocateInfoActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Set in onCreate and read by the static map methods. onDestroy nulls it only if it still
     * points at this instance, so an older instance's destroy leaves a newer one's value in place.
     */
    private static Activity mActivity;
    /**
     * Device bean from the launching intent's "dataBean" extra, read again on every onResume and
     * onNewIntent. Its code is the key for all three requests, so it must be non-null before any
     * request is sent.
     */
    private static DeviceObject.DataBean mDataBean;

    /**
     * One presenter per request, so each keeps its own attached callback view. All three are
     * started in initNetworkRequest and stopped in onDestroy.
     */
    public PresenterJsonObject presenterGetGpsList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterAskLastGps = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetLastGps = new PresenterJsonObject(this);
    /**
     * Created on the main thread, so the delayed re-fetch runs on the UI thread. onDestroy removes
     * its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    private static LatLng latLng;
    private static MapView mMapView;
    private static AMap mAMap;
    /**
     * Latest track from the GPS-list request. It is replaced whole on success and read by
     * showTrajectory and showRoute when their button is clicked; nothing is redrawn when the track
     * arrives.
     */
    private static List<LatLng> gpsList = new ArrayList<>();
    private static List<LatLng> mOriginList = new ArrayList<>();
    /**
     * Last fix from the last-GPS reply; showLocate builds latLng from these.
     */
    private static double lat, lng;
    String mAddress, mCreated_at, mElectricity, mName;
    ImageView image_electricity;
    private static Polyline mOriginPolyline;
    TextView text_device_name, text_device_address, text_device_gps_time, text_electricity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_locate_info);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "定位信息", "#4A4A4A", 18);
        mActivity = this;
        initNetworkRequest();
        initMap(savedInstanceState);
        // initMap must run first, because the view util is handed mAMap, which stays null until
        // the MapView is set up.
        DeviceLocateInfoViewUtil.initView(this, mAMap);
        // This may be null, or left over from an earlier instance, because the intent is first
        // read in onResume, which passes the fresh bean to the util again.
        DeviceLocateInfoViewUtil.setDataBean(mDataBean);

        ImageView image_device_locate_info_last_locate = (ImageView) mActivity.findViewById(R.id.image_device_locate_info_last_locate);//上次定位
        image_device_locate_info_last_locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the watch for a new fix; that reply's success path fetches the last fix
                // again after two seconds.
                netAskLastGps();
            }
        });
    }

    /**
     * Fills the info panel from the last-fix reply, looking the views up on every call.
     */
    private void refreshView(String name, String address, String created_at, String electricity) {
        text_device_name = (TextView) findViewById(R.id.text_device_name);
        text_device_address = (TextView) findViewById(R.id.text_device_address);
        text_device_gps_time = (TextView) findViewById(R.id.text_device_gps_time);

        text_device_name.setText(name + "的位置");
        text_device_address.setText(address);
        text_device_gps_time.setText(created_at);

        text_electricity = (TextView) findViewById(R.id.text_electricity);
        image_electricity = (ImageView) findViewById(R.id.image_electricity);
        // electricity is a fraction string, rounded to a percent: "0.87" gives 87 and "87%", and
        // 0.29 gives 29. A null or non-numeric value throws here.
        double electricity_double = Double.parseDouble(electricity);
        int electricity_int = (int) Math.round(electricity_double * 100);
        text_electricity.setText(electricity_int + "%");
        // Coarse icon by percent: 100 or more, then 80, 60 and 40, and 20 for anything from 0 up.
        // A negative percent leaves the icon unchanged here.
        if (electricity_int >= 100) {
            image_electricity.setImageResource(R.mipmap.electricity_100);
        } else if (electricity_int >= 80) {
            image_electricity.setImageResource(R.mipmap.electricity_80);
        } else if (electricity_int >= 60) {
            image_electricity.setImageResource(R.mipmap.electricity_60);
        } else if (electricity_int >= 40) {
            image_electricity.setImageResource(R.mipmap.electricity_40);
        } else if (electricity_int >= 0) {
            image_electricity.setImageResource(R.mipmap.electricity_20);
        }
        // Finer icon in steps of about ten, set after the chain above. For example, 87 is not
        // above 99 and not at least 89, but it is at least 79, so it gets electric_80; 5 falls
        // through to the final branch.
        if (electricity_int > 99) {
            image_electricity.setImageResource(R.mipmap.electric_100); //100%
        } else if (electricity_int >= 89) {
            image_electricity.setImageResource(R.mipmap.electric_90); //90%
        } else if (electricity_int >= 79) {
            image_electricity.setImageResource(R.mipmap.electric_80); //80%
        } else if (electricity_int >= 69) {
            image_electricity.setImageResource(R.mipmap.electric_70); //70%
        } else if (electricity_int >= 59) {
            image_electricity.setImageResource(R.mipmap.electric_60); //60%
        } else if (electricity_int >= 49) {
            image_electricity.setImageResource(R.mipmap.electric_50);//50%
        } else if (electricity_int >= 39) {
            image_electricity.setImageResource(R.mipmap.electric_40);//40%
        } else if (electricity_int >= 29) {
            image_electricity.setImageResource(R.mipmap.electric_30);//30%
        } else if (electricity_int >= 19) {
            image_electricity.setImageResource(R.mipmap.electric_20);//20%
        } else if (electricity_int >= 9) {
            image_electricity.setImageResource(R.mipmap.electric_10);//10%
        } else {
            image_electricity.setImageResource(R.mipmap.electric_10);//0%
        }
    }

    /**
     * Each presenter must be created and attached before its first request, which onResume sends.
     */
    private void initNetworkRequest() {
        presenterGetGpsList.onCreate();
        presenterGetGpsList.attachView(mViewGetGpsList);

        presenterAskLastGps.onCreate();
        presenterAskLastGps.attachView(mViewAskLastGps);

        presenterGetLastGps.onCreate();
        presenterGetLastGps.attachView(mViewGetLastGps);
    }

    /**
     * 网络请求：获取Gps列表
     */
    private ViewJsonObject mViewGetGpsList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{Gps列表}:\n"
                    + "mJsonObject:" + mJsonObject.toString());
            // A reply missing "code" or "message" fails here on the null element, before any
            // branch runs.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // Each data entry becomes a LatLng(lat, lng). The shared list is cleared only
                    // after the new list is built, so a parse failure leaves the old track in
                    // place.
                    GpsObject gpsObject = gson.fromJson(mJsonObject, GpsObject.class);
                    List<LatLng> list = new ArrayList<LatLng>();
                    for (GpsObject.DataBean mDataBean : gpsObject.getData()) {
                        list.add(new LatLng(mDataBean.getLat(), mDataBean.getLng()));
                    }
                    gpsList.clear();
                    gpsList.addAll(list);
                    break;
                default:
                    Toast.makeText(DeviceLocateInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{Gps列表}数据:" + error);
            Toast.makeText(DeviceLocateInfoActivity.this.mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 网络请求：获取最后一次Gps
     */
    private ViewJsonObject mViewGetLastGps = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{最后一次Gps}:\n"
                    + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    LastGpsObject lastGpsObject = gson.fromJson(mJsonObject, LastGpsObject.class);
                    lat = lastGpsObject.getData().getLat();
                    lng = lastGpsObject.getData().getLng();
                    // The marker is drawn before the panel is refreshed, so a bad electricity
                    // string that throws in refreshView still leaves the position shown.
                    showLocate();

                    mName = lastGpsObject.getData().getNickname();
                    mAddress = lastGpsObject.getData().getAddress();
                    mCreated_at = lastGpsObject.getData().getCreated_at();
                    mElectricity = lastGpsObject.getData().getElectricity();
                    refreshView(mName, mAddress, mCreated_at, mElectricity);
                    break;
                default:
                    Toast.makeText(DeviceLocateInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{最后一次Gps}数据:" + error);
            Toast.makeText(DeviceLocateInfoActivity.this.mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 网络请求：令手表获取一次Gps
     */
    private ViewJsonObject mViewAskLastGps = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-命令手表{获取一次Gps}:\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    /**
                     * 停留2秒后执行此段代码
                     */
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            netGetLastGps();
                        }
                    }, 2000);//设置执行时间
                    break;
                default:
                    dismissProgressDialog();
                    Toast.makeText(DeviceLocateInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-命令手表{获取一次Gps}" + error);
            Toast.makeText(DeviceLocateInfoActivity.this.mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shows the dialog before sending. Every callback dismisses it except the success of this ask
     * request, which hands off to netGetLastGps.
     */
    private void netAskLastGps() {
        showProgressDialog();
        presenterAskLastGps.netAskLastGps(mDataBean.getCode());
    }

    private void netGetLastGps() {
        showProgressDialog();
        presenterGetLastGps.netGetLastGps(mDataBean.getCode());
    }

    private void netGetGpsList() {
        showProgressDialog();
        presenterGetGpsList.netGetGpsList(mDataBean.getCode());
    }

    /**
     * Fills the static mMapView and mAMap that every static map method uses. The MapView receives
     * the saved state, so it can restore what onSaveInstanceState stored.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100); //隐藏高德地图logo,通过组合图层边界偏移值。修改LogoBottomMargin属性值，设置控件view预留地图底部的边界，从而能够遮盖高德地图版本信息。
    }

    /**
     * 标题栏右侧：提交按钮
     */
    public void submitClick(View view) {
        showTip("提交?");
    }

    /**
     * 标题栏左侧：返回按钮
     */
    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed re-fetch, so it cannot start a request after the presenters have
        // stopped.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        stopNetworkRequest();
        // Only the instance that last ran onCreate clears the shared map state; an older instance
        // destroyed later leaves the newer one's fields alone.
        if (mActivity == this) {
            if (smoothMarker != null) {
                smoothMarker.destroy();
                smoothMarker = null;
            }
            mActivity = null;
            mMapView = null;
            mAMap = null;
            mOriginPolyline = null;
        }
    }

    private void stopNetworkRequest() {
        presenterGetGpsList.onStop();
        presenterAskLastGps.onStop();
        presenterGetLastGps.onStop();
    }

    /**
     * 当其他Activity转入的时候 走这个生命周期
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Read before setIntent, this still gives the old intent's bean, which is used only for
        // the log.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        Tools.logByWh("onNewIntent - old code = " + mDataBean.getCode());
        setIntent(intent);
        // After setIntent, getIntent returns the new intent, so this is the new device. onResume,
        // which follows, reads it again and restarts the requests for it.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        Tools.logByWh("onNewIntent - new code = " + mDataBean.getCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here as well as in onNewIntent means every resume uses the current intent's
        // device.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        Tools.logByWh("onResume - code = " + mDataBean.getCode());
        DeviceLocateInfoViewUtil.setDataBean(mDataBean); //传递监护对像bean
        mMapView.onResume();

        // Three requests on every resume: the stored track, the stored last fix, and a prompt for
        // the watch to take a new fix, whose success fetches the last fix again two seconds later.
        // Each one shows the progress dialog.
        netGetGpsList();
        netGetLastGps();
        netAskLastGps();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 显示足迹
     */
    private static SmoothMoveMarker smoothMarker;

    /**
     * Animates the watch icon along the stored track. The map is cleared first, which removes the
     * location marker and any earlier route. With fewer than two points it only shows a toast;
     * otherwise the camera fits all points with 40 pixels of padding.
     */
    public static void showTrajectory() {
        if (smoothMarker != null) {
            smoothMarker.destroy();
        }
        mAMap.clear();
        List<LatLng> points = readLatLngs();
        // The list from readLatLngs is emptied and refilled, so the animation follows gpsList.
        points.clear();
        points.addAll(gpsList);
        Tools.logByWh("足迹:\n" + "points:" + points.size());

        if (points.size() < 2) {
            Toast.makeText(mActivity, "暂无足迹数据", Toast.LENGTH_SHORT).show();
            return;
        }

        LatLngBounds bounds = getBounds(points);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 40));

        smoothMarker = new SmoothMoveMarker(mAMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.device_add_icon_watch));

        LatLng drivePoint = points.get(0);
        // The pair's first value is an index into points. The point at that index is replaced by
        // the start point, and the marker moves along the rest of the list from there.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());

        // 设置滑动的轨迹坐标点
        smoothMarker.setPoints(subList);
        // 设置滑动的总时间
        smoothMarker.setTotalDuration(40);
        // 开始滑动
        smoothMarker.startSmoothMove();
    }

    /**
     * Builds points from an array of alternating longitude and latitude values, hence
     * LatLng(gpsValues[i + 1], gpsValues[i]). The array has an even length, so i + 1 stays in
     * range.
     */
    private static List<LatLng> readLatLngs() {
        double[] gpsValues = {120.50795021131684, 30.68889325688027, 120.50767930821095, 30.689136599590984, 120.50734269098535,
                30.689289985913366, 120.50684111790814, 30.689166584906253, 120.50662654119061,
                30.688810220364683, 120.50653266387671, 30.688376584067353, 120.50666945653411,
                30.688024829788997, 120.50683173017676, 30.687652314844435, 120.50727429465663,
                30.687599263063586, 120.50756933764322, 30.687679994022883, 120.50806152298904,
                30.687864521676342, 120.5082278199451, 30.68816437836099, 120.50795021131684, 30.68889325688027};
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < gpsValues.length; i += 2) {
            points.add(new LatLng(gpsValues[i + 1], gpsValues[i]));
        }
        return points;
    }

    /**
     * 显示路线
     */
    public static void showRoute() {
        // Draws the track as a green polyline and fits the camera to it with 200 pixels of
        // padding. One point is enough here, unlike showTrajectory, which needs two. The
        // trajectory button calls this after showTrajectory, so the line survives that method's
        // map clear.
        mOriginList.clear();
        mOriginList.addAll(gpsList);

        //显示路线
        if (mOriginList != null && mOriginList.size() > 0) {
            mOriginPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mOriginList).color(Color.GREEN));
            mAMap.moveCamera(CameraUpdateFactory
                    .newLatLngBounds(getBounds(mOriginList), 200));
        }
    }

    /**
     * Grows a bounds builder to enclose every point; a null list skips the loop.
     */
    private static LatLngBounds getBounds(List<LatLng> pointlist) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (pointlist == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));
        }
        return b.build();
    }

    /**
     * 显示定位信息
     */
    public static void showLocate() {
        // Replaces everything on the map with a single watch marker at the last fix and centres on
        // it at the current zoom, so a zoom the user has chosen is kept.
        latLng = new LatLng(lat, lng);
        DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "watch");

        float zoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }


}
