/*
 * Shows one device's geofences on a map and lets the user add, edit and delete them. Every time
 * the screen resumes it asks the server for the fence list, keyed by the device code taken from
 * the "dataBean" extra. Map edits come back through the DeviceFenceInfoUtil callback into set,
 * update and delete requests. Each request has its own presenter and view callback pair, and each
 * successful change triggers another list request. A successful list response is drawn on the map
 * by DeviceFenceInfoUtil and parsed into mFenceListObject, which then caps new fences at two.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceBean;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceListObject;
import com.valroza.wearcontrol.wearControl.modelDevice.util.DeviceFenceInfoUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.util.FenceInfoUtil;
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

public class DeviceFenceInfoActivity extends AutoLayoutBaseImmersiveActivity {

    private static Bundle mSavedInstanceState;

    private LinearLayout activity_device_locate_info_bottom_fence_info;

    private TextView text_fence_add_big;

    private LinearLayout layout_fence_01;//电子围栏1
    private View view_fence_02_top_line;//电子围栏2的顶部横线
    private LinearLayout layout_fence_02;//电子围栏2
    private TextView text_fence_name_01, text_fence_info_01, text_fence_name_02, text_fence_info_02;
    private ImageView image_fence_switch_01, image_fence_switch_02;

    private static String switchX01;
    private static String switchX02;

    /**
     * Each presenter is attached to exactly one view callback in initNetworkRequest, so the
     * replies to set, list, update and delete requests are each handled by their own code.
     */
    public PresenterJsonObject presenterSetFence = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetFenceList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUpdateFence = new PresenterJsonObject(this);
    public PresenterJsonObject presenterDeleteFence = new PresenterJsonObject(this);

    /**
     * Handed to DeviceFenceInfoUtil.initClick, so map-side actions turn into network calls here;
     * each of those calls reads the device code from mDataBean.
     */
    private DeviceFenceInfoUtil.CallBack callBack = new DeviceFenceInfoUtil.CallBack() {
        @Override
        public void setFence(double lat, double lng, int state, float rad) {
            netSetFence(lat, lng, state, rad);
        }

        @Override
        public void updateFence(double lat, double lng, int state, float rad, String name, String address, String id) {
            netUpdateFence(lat, lng, state, rad, name, address, id);
        }

        @Override
        public void deleteFence(String id) {
            netDeleteFence(id);
        }
    };

    /**
     * A toast shows the server message whatever the code is, but the list is fetched again only
     * when code is "1001". The map is then redrawn from the server's list rather than from local
     * state.
     */
    private ViewJsonObject mViewSetFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-设置"+"{电子围栏}"+":\n" +
                    "mJsonObject:" + mJsonObject.toString());
            // get("code") and get("message") assume both keys are present; getAsString on a
            // missing key would throw inside the callback.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            if (code.equals("1001")) {
                netGetFenceList();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取"+"{Gps列表}"+"数据-数据:"+error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The only place mFenceListObject is assigned, so the add-button limit reflects the last
     * successful list reply.
     */
    private ViewJsonObject mViewGetFenceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取"+"{电子围栏列表}"+":\n" +
                    "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {
                // Draws the fences from the raw JSON onto the shared map before the same JSON is
                // parsed into an object below.
                DeviceFenceInfoUtil.dealFenceList(mJsonObject,DeviceFenceInfoActivity.this,mAMap);
                GsonBuilder builder = new GsonBuilder();
                Gson gson = builder.create();
                // A reply with a code other than "1001" leaves mFenceListObject as it was, null or
                // the previous list.
                mFenceListObject = gson.fromJson(mJsonObject, FenceListObject.class);
            } else {
                Toast.makeText(DeviceFenceInfoActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取"+"{电子围栏列表}"+":"+error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Delete and update replies follow the same pattern. They show the message in both branches
     * and refresh the list only on code "1001", so a failed change leaves the drawn fences
     * untouched.
     */
    private ViewJsonObject mViewDeleteFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-删除"+"{电子围栏}"+":\n" +
                    "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {
                //删除成功后刷新列表
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                netGetFenceList();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-删除"+"{电子围栏}"+":"+error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    private ViewJsonObject mViewUpdateFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改"+"{电子围栏}"+":\n" +
                    "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {
                //修改成功后刷新列表
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                netGetFenceList();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改"+"{电子围栏}"+":"+error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * These are static, so they outlive the instance and are shared by any instance of the screen.
     * mAMap and latLng must be static because show_locate_click is static and can only reach
     * static state.
     */
    private static DeviceObject.DataBean mDataBean;
    private FenceListObject mFenceListObject;
    private static FenceBean fenceBean01,fenceBean02,fenceBeanMark;
    /**
     * Used only to build latLng in initMap. Nothing in this class updates them from the device's
     * reported position.
     */
    private static double device_latitude = 30.688482;
    private static double device_longitude = 120.507421;
    /**
     * 地图对象
     */
    private static AMap mAMap;
    /**
     * 地图容器控件
     */
    private static MapView mMapView;
    private static LatLng latLng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;

        setContentView(R.layout.activity_device_fence_info);
        StatusBarUtil.setStatusBarFullScreenLight(this);//沉浸式,状态栏白色字体
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);//沉浸式
        TextUtil.initTitle(this, "电子围栏", "#4A4A4A", 18);
        // The order matters. initBundle sets mDataBean before any request reads it, and initMap
        // creates mAMap before initClick receives it.
        initBundle();
        initMap(savedInstanceState);
        initView();
        DeviceFenceInfoUtil.initClick(this,mAMap,callBack);
        // Presenters are attached here in onCreate, before onResume fires the first
        // netGetFenceList.
        initNetworkRequest();
    }

    private void initBundle() {
        mDataBean = (DeviceObject.DataBean)getIntent().getSerializableExtra("dataBean");
    }

    private void initNetworkRequest() {
        presenterSetFence.onCreate();
        presenterSetFence.attachView(mViewSetFence);
        presenterGetFenceList.onCreate();
        presenterGetFenceList.attachView(mViewGetFenceList);
        presenterDeleteFence.onCreate();
        presenterDeleteFence.attachView(mViewDeleteFence);
        presenterUpdateFence.onCreate();
        presenterUpdateFence.attachView(mViewUpdateFence);
    }

    private void netSetFence(final double lat, final double lng, final int state, final float rad) {
        // The progress dialog shown here is dismissed by the matching view's onSuccess or onError.
        // The same pattern holds for the other three request methods.
        showProgressDialog();
        // If the intent carried no "dataBean", mDataBean is null and this call throws a
        // NullPointerException. The same precondition applies to every request method.
        final String imei = mDataBean.getCode();
        presenterSetFence.netSetFence(lat, lng, state, rad, imei);
    }

    private void netUpdateFence(final double lat, final double lng, final int state, final float rad,final String name,final String address,final String id) {
        showProgressDialog();
        final String imei = mDataBean.getCode();
        presenterUpdateFence.netUpdateFence(imei,lat, lng, state, rad,name, address,id);
    }

    private void netDeleteFence(final String id) {
        showProgressDialog();
        final String imei = mDataBean.getCode();
        presenterDeleteFence.netDeleteFence(imei, id);
    }

    private void netGetFenceList() {
        showProgressDialog();
        final String imei = mDataBean.getCode();
        presenterGetFenceList.netGetFenceList(imei);
    }

    private void initView() {
        activity_device_locate_info_bottom_fence_info = findViewById(R.id.activity_device_locate_info_bottom_fence_info);
        text_fence_add_big = findViewById(R.id.text_fence_add_big);
        layout_fence_01 = findViewById(R.id.layout_fence_01);
        view_fence_02_top_line = findViewById(R.id.view_fence_02_top_line);
        layout_fence_02 = findViewById(R.id.layout_fence_02);
        text_fence_name_01 = findViewById(R.id.text_fence_name_01);
        text_fence_info_01 = findViewById(R.id.text_fence_info_01);
        image_fence_switch_01 = findViewById(R.id.image_fence_switch_01);
        text_fence_name_02 = findViewById(R.id.text_fence_name_02);
        text_fence_info_02 = findViewById(R.id.text_fence_info_02);
        image_fence_switch_02 = findViewById(R.id.image_fence_switch_02);

        TextView text_fence_add_big = findViewById(R.id.text_fence_add_big);
        // This button opens the settings screen without checking how many fences already exist,
        // unlike text_fence_add below.
        text_fence_add_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到设置电子围栏
                Intent intent = new Intent(DeviceFenceInfoActivity.this, DeviceFenceSettingActivity.class);
                intent.putExtra("dataBean", mDataBean);
                DeviceFenceInfoActivity.this.startActivity(intent);
            }
        });

        TextView text_fence_add = findViewById(R.id.text_fence_add);
        text_fence_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到设置电子围栏,判断当前列表是否可以继续添加
                if (mFenceListObject == null) {
                    netGetFenceList();
                } else if (mFenceListObject.getData().size() < 2){
                    Intent intent = new Intent(DeviceFenceInfoActivity.this, DeviceFenceSettingActivity.class);
                    intent.putExtra("dataBean", mDataBean);
                    DeviceFenceInfoActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(DeviceFenceInfoActivity.this, "最多保存2个围栏，请删除后再增加", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initFenceList() {

    }

    private void initClick() {

    }

    private void initMap(Bundle savedInstanceState) {
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        // The saved state must be passed to the map view in onCreate so the map can restore
        // itself.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放插件,左下角
        // A negative bottom margin pushes the logo below the visible map area.
        mAMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo

        // The locate button recentres on this point, which is built once from the default
        // coordinates.
        latLng = new LatLng(device_latitude, device_longitude);
    }

    public void submitClick(View view){
        // Only shows a tip. No fence data is submitted from here.
        showTip("提交?");
    }

    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed and FenceInfoUtil is cleaned up before the presenters are
        // stopped. Replies arriving after this still reach views that were attached in onCreate
        // only if the presenters have not yet stopped.
        mMapView.onDestroy();
        FenceInfoUtil.doDestroy();
        stopNetworkRequest();
    }

    private void stopNetworkRequest(){
        presenterSetFence.onStop();
        presenterGetFenceList.onStop();
        presenterDeleteFence.onStop();
        presenterUpdateFence.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
        // Runs on every return to this screen, for example after DeviceFenceSettingActivity
        // finishes, so a newly saved fence shows up without a manual refresh.
        netGetFenceList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)
        mMapView.onSaveInstanceState(outState);
    }


    public void show_trajectory_click(View view){
        List<LatLng> points = readLatLngs();
        // The camera bounds grow to cover every point, so all three points end up in view
        // together.
        LatLngBounds.Builder newbounds  =new LatLngBounds.Builder();
        for(int i = 0;i < points.size();++i) {
            newbounds.include(points.get(i));
        }
        // 15 is the padding in pixels kept between the bounds and the map edges.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newbounds.build(), 15));
    }

    private List<LatLng> readLatLngs() {
        // The values are stored in pairs, longitude first and latitude second, giving three
        // points.
        double[] test = {116.380729,39.906443,116.330776,39.868508,120.507421,30.688482};
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < test.length; i +=2) {
            // The pair order is swapped here because LatLng takes latitude first. For i = 0,
            // test[1] = 39.906443 becomes the latitude and test[0] = 116.380729 the longitude.
            points.add(new LatLng(test[i + 1],test[i]));
        }
        return points;
    }

    public static void show_locate_click(){
        // The current zoom is read so the move only recentres on latLng without changing the zoom
        // level. This needs initMap to have run, otherwise mAMap is null.
        float zoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = "+zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

}
