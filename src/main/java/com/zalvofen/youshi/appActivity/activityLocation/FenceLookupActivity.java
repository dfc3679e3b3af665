/*
 * Shows one saved geofence on an AMap map and lets the user switch it on or off through a server
 * request. onCreate reads the fence record from the launching intent, fills the labels and switch
 * icon, attaches the response handler to the presenter, sets up the map, then draws a circle whose
 * radius is the record's range times 1000. A switch tap flips the static fence_open_state at once
 * and sends it. The response handler repaints the icon on code "1001" and flips the state back on
 * any other code or on a network error. The activity's lifecycle calls are forwarded to the
 * MapView.
 */
package com.zalvofen.youshi.appActivity.activityLocation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityLocation.entity.FenceManagementObject;
import com.zalvofen.youshi.appActivity.activityLocation.util.FenceLookupUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseActivity;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class FenceLookupActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "FenceLookupActivity - ";
    private static Activity mActivity;
    private static MapView mMapView;
    private static AMap mAMap;
    private static LatLng latLng;

    //数据
    private static FenceManagementObject.DataBean mDataBean;
    /**
     * A value of 1 is drawn with the off icon and any other value with the on icon; taps toggle
     * between 1 and 2.
     */
    private static int fence_open_state;

    //控件
    LinearLayout layout_bottom_fold;
    private static ImageView image_fence_switch;

    //Presenter
    public PresenterJsonObject presenterSetFence = new PresenterJsonObject(this);

    //监听
    private FenceLookupUtil.CallBack callBack = new FenceLookupUtil.CallBack() {

        @Override
        public void onAdd(String fenceName, String fenceDescribe, double latitude, double longitude, int fenceRadius) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_lookup);


        //透明状态栏
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.immersionCorrelationCalculation(this);
        TextUtil.initTitle(this, "电子围栏", "#4A4A4A", 18);

        //初始化组件
        initBundle();
        initView();
        initNetworkRequest();
        initMap(savedInstanceState);
        // Uses mMapView and mAMap, so it must come after initMap.
        FenceLookupUtil.initFence(this, mMapView, mAMap, callBack);

        //更新围栏信息
        FenceLookupUtil.clearAndAddRoundFence(Double.parseDouble(mDataBean.getSaferlat()),
                Double.parseDouble(mDataBean.getSaferlng()),
                Double.parseDouble(mDataBean.getRange())*1000);
    }

    /**
     * getSerializableExtra returns null when the intent has no "dataBean" extra, and getState then
     * throws. Every later step reads mDataBean, so this must run first.
     */
    private void initBundle() {
        mDataBean = (FenceManagementObject.DataBean) getIntent().getSerializableExtra("dataBean");
        fence_open_state = mDataBean.getState();
    }

    private void initView() {
        TextView text_fence_name = findViewById(R.id.text_fence_name);
        TextView text_fence_radius = findViewById(R.id.text_fence_radius);
        TextView text_fence_address = findViewById(R.id.text_fence_address);

        text_fence_name.setText(mDataBean.getName());
        // The range string is parsed as a double and scaled by 1000; for example "0.5" gives
        // "500.0米-围栏半径", because concatenating a double keeps the decimal. A non-numeric range
        // throws NumberFormatException here.
        text_fence_radius.setText(Double.parseDouble(mDataBean.getRange())*1000 + "米-围栏半径");
        text_fence_address.setText(mDataBean.getAddress());

        image_fence_switch = findViewById(R.id.image_fence_switch);
        if (fence_open_state == 1) {
            image_fence_switch.setImageResource(R.mipmap.item_icon_switch_off);
        } else {
            image_fence_switch.setImageResource(R.mipmap.item_icon_switch_on);
        }

        image_fence_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the request so the request carries the new value;
                // the icon stays unchanged until the server answers with success.
                if (fence_open_state == 1) {
                    fence_open_state = 2;
                } else {
                    fence_open_state = 1;
                }
                // The range goes out unscaled, as a float, whereas the map circle and the label
                // multiply it by 1000. Latitude and longitude are parsed again from the record's
                // strings on every tap.
                netSetFence(
                        Double.parseDouble(mDataBean.getSaferlat()),
                        Double.parseDouble(mDataBean.getSaferlng()),
                        fence_open_state,
                        Float.parseFloat(mDataBean.getRange()),
                        mDataBean.getName(),
                        mDataBean.getAddress(),
                        mDataBean.getId());
            }
        });

    }

    //ViewSet
    private ViewJsonObject mViewSetFence = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {

            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-设置{电子围栏}:\n" + mJsonObject.toString());


            // Gson's get returns null for an absent key, so a response without "code" or "message"
            // throws at getAsString.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // Only "1001" counts as success. The icon is then redrawn from the already-flipped
            // state; for example, a flip from 1 to 2 shows the on icon.
            if (code.equals("1001")) {
                ToastUtil.show(AutoLayoutBaseActivity.mContext, message);

                if (fence_open_state == 1) {
                    image_fence_switch.setImageResource(R.mipmap.item_icon_switch_off);
                } else {
                    image_fence_switch.setImageResource(R.mipmap.item_icon_switch_on);
                }

            } else {
                ToastUtil.show(AutoLayoutBaseActivity.mContext, message);
                // Flipping back restores the value the icon still shows, since the icon was not
                // changed for this request.
                if (fence_open_state == 1) {
                    fence_open_state = 2;
                } else {
                    fence_open_state = 1;
                }
            }
        }

        /**
         * 网络连接失败回调
         *
         * @param error 错误信息
         */
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-设置{电子围栏}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
            // Same rollback as a failed code, so state and icon agree again after a network
            // failure.
            if (fence_open_state == 1) {
                fence_open_state = 2;
            } else {
                fence_open_state = 1;
            }
        }
    };

    private void initNetworkRequest() {
        presenterSetFence.onCreate();
        presenterSetFence.attachView(mViewSetFence);
    }

    private void netSetFence(double lat, double lng,int status,float range,String name,String address,int id) {
        // The loading dialog shown here is dismissed in both onSuccess and onError.
        DialogUtil.show(mActivity);
        // The device code is taken from the stored record rather than from the method's
        // parameters.
        String device_code = mDataBean.getCode();
        presenterSetFence.netSetFence(device_code, lat, lng, status, range, name, address,id );
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap; the lifecycle
        // overrides below forward the remaining calls.
        mMapView.onCreate(savedInstanceState);

        mAMap = mMapView.getMap();
        // Hides the map's built-in zoom buttons.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100);
    }

    public void submitClick(View view){
        ToastUtil.show(mActivity,"提交失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        // Stops the presenter that initNetworkRequest started.
        presenterSetFence.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the bundle that initMap later passes to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Tracks whether layout_bottom_fold is shown and starts as true, so the first tap hides the
     * panel.
     */
    boolean isBottomViewShow = true;

    /**
     * Public with a single View parameter, the signature that Android's XML onClick attribute
     * calls. The panel is looked up again on each tap, and its visibility and the flag always
     * change together.
     */
    public void bottomViewSwitchClick(View view) {
        Log.d(TAG, TAG2 + "bottomViewSwitchClick");
        layout_bottom_fold = findViewById(R.id.layout_bottom_fold);
        if (isBottomViewShow) {
            isBottomViewShow = false;
            layout_bottom_fold.setVisibility(View.GONE);
        } else {
            isBottomViewShow = true;
            layout_bottom_fold.setVisibility(View.VISIBLE);

        }

    }

    /**
     * finish closes the activity; the framework then runs onPause and onDestroy, which release the
     * map and stop the presenter.
     */
    public void returnClick(View view) {
        finish();
    }
}
