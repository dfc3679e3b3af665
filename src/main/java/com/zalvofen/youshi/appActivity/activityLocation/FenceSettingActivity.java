/*
 * Lets the user set an electronic fence around a device: the map opens on the device's last
 * reported position, or on the phone's own location when that position has a zero latitude, and a
 * place picked in the tips search moves the fence center there. The Activity, MapView, AMap,
 * last-location object and center point are static, so the static methods showLocation and
 * show_locate_click can use them. onCreate must fill these statics before FenceSettingUtil and
 * showLocation read them. FenceSettingUtil reports the fence through the onAdd callback, which
 * sends it through the presenter, and the response callbacks close the progress dialog and finish
 * the screen on success.
 */
package com.zalvofen.youshi.appActivity.activityLocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityLocation.entity.LastLocationObject;
import com.zalvofen.youshi.appActivity.activityLocation.util.DeviceLocateInfoMapUtil;
import com.zalvofen.youshi.appActivity.activityLocation.util.FenceSettingUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseActivity;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.gaode.Gaode;
import com.zalvofen.youshi.gaode.inputTips.InputTipsActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 电子围栏-设置
 */
public class FenceSettingActivity extends AutoLayoutBaseImmersiveActivity {
    public final static String TAG = "byWh";
    public final static  String TAG2 = "FenceSettingActivity - ";

    /**
     * Static references shared by this screen's static methods; onDestroy clears them only while
     * they still belong to the instance being destroyed.
     */
    private static Activity mActivity;
    private static MapView mMapView;
    private static AMap mAMap;

    /**
     * Request code for the tips search; onActivityResult branches on the result code alone and
     * does not check this value.
     */
    public static final int REQUEST_CODE = 100;

    private static LastLocationObject mLastLocationObject;
    /**
     * Current fence center, set by showLocation or by an accepted search tip and read by
     * show_locate_click.
     */
    private static LatLng latLng;
    private Marker mPoiMarker; //选择搜索后才会出现的

    /**
     * The presenter is created with the field, but its onCreate and attachView calls happen in
     * initNetworkRequest.
     */
    public PresenterJsonObject presenterAddFence = new PresenterJsonObject(this);

    /**
     * Receives the fence entered through FenceSettingUtil and submits it with state 1.
     */
    private FenceSettingUtil.CallBack callBack = new FenceSettingUtil.CallBack() {
        @Override
        public void onAdd(String fenceName, String fenceDescribe, double latitude, double longitude, int fence_radius) {
            // The radius arrives in metres and is sent in kilometres, so 500 becomes 0.5.
            float fence_radius_kilometre = fence_radius / 1000f;  //单位转化
            Log.d(TAG, TAG2 + "fence_radius:" + fence_radius);
            Log.d(TAG, TAG2 + "fence_radius_kilometre:" + fence_radius_kilometre);
            netAddFence(latitude, longitude, 1, fence_radius_kilometre, fenceName, fenceDescribe);
        }
    };

    /**
     * Both callbacks close the progress dialog that netAddFence opened before sending the request.
     */
    private ViewJsonObject mViewAddFence = new ViewJsonObject(){
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-新增{电子围栏}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // Only code "1001" counts as success and closes the screen; any other code shows the
            // server message and keeps the form open for another try.
            if (code.equals("1001")){
                ToastUtil.show(mContext, message);
                finish();
            }else {
                ToastUtil.show(mContext, message);
            }
        }
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-新增{电子围栏}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    LinearLayout layout_bottom_fold;
    /**
     * Starts true to match the initial layout, where the folding bottom section is visible.
     */
    boolean isBottomViewShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_setting);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.immersionCorrelationCalculation(this);
        TextUtil.initTitle(this, "电子围栏设置", "#4A4A4A", 18);

        // Order matters: the intent data must be read before showLocation parses it, and the map
        // must exist before FenceSettingUtil and showLocation draw on it.
        initBundle();
        initNetworkRequest();
        initMap(savedInstanceState);
        FenceSettingUtil.initFence(this, mMapView, mAMap, callBack);
        showLocation();

        // 布局-中间-关键词搜索-点击
        LinearLayout layout_keywords_search = findViewById(R.id.layout_keywords_search);
        layout_keywords_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, InputTipsActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    // 初始化信息
    private void initBundle(){
        mLastLocationObject = (LastLocationObject) getIntent().getSerializableExtra("lastLocationObject");
    }

    //初始化网络请求
    private void initNetworkRequest() {
        // The presenter is started and given its view here; stopNetworkRequest stops it again in
        // onDestroy.
        presenterAddFence.onCreate();
        presenterAddFence.attachView(mViewAddFence);
    }

    //新增{电子围栏}
    private void netAddFence(double saferlat, double saferlng, int state, float range, String name, String address){
        DialogUtil.show(mActivity);
        // The device is identified by the key of the last-location record passed in through the
        // intent.
        String device_code = mLastLocationObject.getData().getKey();
        presenterAddFence.netAddFence(device_code, saferlat, saferlng, state, range, name, address);
    }

    private void initMap(Bundle savedInstanceState){
        mMapView = findViewById(R.id.map);
        // AMap's MapView must receive each lifecycle call from its host Activity, which is why
        // onResume, onPause, onSaveInstanceState and onDestroy forward to it as well.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏 + - 控件
        mAMap.getUiSettings().setLogoBottomMargin(-100);// 隐藏高德地图图标
    }

    //提交
    public void submitClick(View view) {
        ToastUtil.show(mActivity, "提交失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();  //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        stopNetworkRequest();
        // A newer instance of this screen may already have replaced the statics, so they are
        // cleared only when they still point at this instance.
        if (mActivity == this) {
            mActivity = null;
            mMapView = null;
            mAMap = null;
        }
    }
    private void stopNetworkRequest(){
        presenterAddFence.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume(); //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause(); //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState); //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    }

    /**
     * Recenters on the stored fence center and keeps the current zoom; it needs latLng to have
     * been set by showLocation or an accepted search tip.
     */
    public static void show_locate_click(){//显示定位指定的点
        float zoom = mAMap.getCameraPosition().zoom;
        Log.d(TAG, TAG2 + "zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }


    // 搜索回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onResume 和 onActivityResult 执行次序
        // 奇怪的 onActivityResult方法执行执行顺序不是放在onCreate后，而是放在onResume前面
        if (resultCode == 101 && data != null){
            Tip tip = data.getParcelableExtra("ExtraTip");
            Log.d(TAG, TAG2 + "onActivityResult:\n "
                    + "data.toString() = " + data.toString() + "\n "
                    + "tip = " + tip + "\n "
                    + "tip.toString() = " + tip.toString() + "\n "
                    + "tip.getPoiID() = " + tip.getPoiID() + "\n "
                    + "tip.getDistrict() = " + tip.getDistrict() + "\n "
                    + "tip.getAddress() = " + tip.getAddress()+ "\n "
                    + "tip.getName() = " + tip.getName()
            );

            // A tip with no POI id or no point is rejected, since it has no single position to use
            // as the fence center.
            if(tip.getPoiID() == null || tip.getPoiID().equals("") || tip.getPoint() == null) {
                ToastUtil.show(mActivity, "范围过大，请重新查找地点");
                return;
            }
            // Clearing removes every overlay, including the device icon, and it happens only after
            // the tip is validated, so a rejected tip leaves the map as it was.
            mAMap.clear();//清理图层
            LatLonPoint point = tip.getPoint();
            latLng = new LatLng(point.getLatitude(), point.getLongitude());
            DeviceLocateInfoMapUtil.moveCamera(this, mAMap, latLng);
            // Besides moving the camera and icon, the new point becomes the center that
            // FenceSettingUtil uses for the fence.
            FenceSettingUtil.setCenterLatLng(latLng);
            DeviceLocateInfoMapUtil.showIcon(this, mAMap, latLng, "watch",true);
            EditText edit_fence_name = findViewById(R.id.edit_fence_name);
            edit_fence_name.setText(tip.getName() );
            EditText edit_fence_describe = findViewById(R.id.edit_fence_describe);
            // The name field takes the place name, and the description field takes district and
            // address joined with no separator.
            edit_fence_describe.setText(tip.getDistrict() + tip.getAddress());
        }else if (resultCode == 102 && data != null){
            // With only a keyword and no point, the map is cleared but nothing is drawn again.
            mAMap.clear();//清理图层
            String keywords = data.getStringExtra("KeyWord");
            Log.d(TAG, TAG2 + "onActivityResult:\n "
                    + "keywords = " + keywords + "\n "
                    + "data = " + data.toString()
            );
        }
    }

    private void addTipMarker(Tip tip) {
        if (tip == null) {
            return;
        }
        mPoiMarker = mAMap.addMarker(new MarkerOptions());
        LatLonPoint point = tip.getPoint();
        if (point != null) {
            LatLng markerPosition = new LatLng(point.getLatitude(), point.getLongitude());
            mPoiMarker.setPosition(markerPosition);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 17));
        }
        mPoiMarker.setTitle(tip.getName());
        mPoiMarker.setSnippet(tip.getAddress());
    }

    /**
     * Double.parseDouble throws if the stored latitude or longitude is not numeric text, so the
     * intent must carry parseable coordinates.
     */
    public static void showLocation(){// 显示设备上次定位点
        double lat = Double.parseDouble(mLastLocationObject.getData().getLat());
        double lng =  Double.parseDouble(mLastLocationObject.getData().getLng());
        Log.d(TAG, TAG2 + "showLocation - lat = " + lat);
        Log.d(TAG, TAG2 + "showLocation - lng = " + lng);

        // A zero latitude is treated as having no device fix, so the map falls back to the phone's
        // GPS position.
        if (lat == 0){//转到手机位置
            Log.d(TAG, TAG2 + "showLocation - 移动到手机位置");
            Gaode.initGps(mActivity);
        }else {
            // 显示设备上次定位点
            latLng = new LatLng(lat,lng);
            DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng,"watch",true);

            float zoom = mAMap.getCameraPosition().zoom;
            float zoom1 = 18;
            Log.d(TAG, TAG2 + "zoom = " + zoom1);
            // The camera is set to a fixed zoom of 18, not to the current zoom read just above.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom1));

            // Sets the device position as the initial fence center, so a fence can be added
            // without any search.
            FenceSettingUtil.setCenterLatLng(latLng);
        }
    }

    //底部栏-切换收缩显示
    public void bottomViewSwitchClick(View view) {
        Log.d(TAG, TAG2 + "bottomViewSwitchClick");
        // The view is looked up on each click; the flag, not the view, records which state the
        // toggle is in.
        layout_bottom_fold = findViewById(R.id.layout_bottom_fold);
        if (isBottomViewShow){
            isBottomViewShow = false;
            layout_bottom_fold.setVisibility(View.GONE);
        }else{
            isBottomViewShow = true;
            layout_bottom_fold.setVisibility(View.VISIBLE);
        }
    }

    //返回
    public void returnClick(View view) {
        finish();
    }
}
