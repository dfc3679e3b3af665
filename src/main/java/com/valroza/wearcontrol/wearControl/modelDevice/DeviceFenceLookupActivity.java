/*
 * Shows one existing electronic fence read-only on an AMap map and lets the user turn it on or
 * off. The fence arrives as a FenceListObject.DataBean in the "dataBean" intent extra. onCreate
 * copies its fields, fills the labels, attaches three presenters to their result views, builds the
 * map and centres it on the fence. A tap on the switch flips mState between "1" and "2" and sends
 * both an update request and a set request, and the update result decides whether the new state
 * sticks or is flipped back. The map, its AMap, the data bean and the centre sit in static fields
 * so the static showLocate and show_locate_click methods can reach them.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvofen.youshi.gaode.Gaode;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceListObject;
import com.valroza.wearcontrol.wearControl.modelDevice.util.FenceSettingUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.util.ZoomUtil;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

//设备-电子围栏
public class DeviceFenceLookupActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Static so static methods can use the activity as a context; onDestroy clears it only in the
     * instance that set it.
     */
    private static Activity mActivity;
    ImageView image_fence_switch;

    private static MapView mMapView;
    private static AMap mAMap;
    private Marker mPoiMarker;
    /**
     * Fence centre, set by showLocate; it stays unset when the bean's latitude is 0.
     */
    private static LatLng latLng;
    private static FenceListObject.DataBean mDataBean;
    public PresenterJsonObject presenterUpdateFence = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSetFence = new PresenterJsonObject(this);
    public PresenterJsonObject presenterAddFence = new PresenterJsonObject(this);

    /**
     * Working copies of the fence fields; mState is the only one changed here, and only to "1" or
     * "2".
     */
    String mId;
    double mLat;
    double mLng;
    /**
     * Range as stored in the bean; it is shown multiplied by 1000 as metres.
     */
    float mRadius;
    String mState;
    String mName;
    String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fence_lookup);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "电子围栏", "#4A4A4A", 18);
        // initBundle must come first because initView and showLocate read the copied fields and
        // mDataBean; showLocate also needs mAMap, so initMap must run before it.
        initBundle();
        initView();//初始化视图
        initNetworkRequest();//初始化网络请求
        initMap(savedInstanceState);
        showLocate();
        // Hides the save button and the top hint, so the switch is the only edit on this screen.
        TextView text_fence_save = mActivity.findViewById(R.id.text_fence_save);
        text_fence_save.setVisibility(View.GONE);
        TextView text_fence_setting_top_view = mActivity.findViewById(R.id.text_fence_setting_top_view);
        text_fence_setting_top_view.setVisibility(View.GONE);
    }

    private void initBundle() {
        Intent intent = getIntent();
        // The "dataBean" extra is required, because every field below is read from it.
        mDataBean = (FenceListObject.DataBean) intent.getSerializableExtra("dataBean");
        mId = mDataBean.getId();
        mLat = mDataBean.getSaferlat();
        mLng = mDataBean.getSaferlng();
        mRadius = mDataBean.getRange();
        mState = mDataBean.getState();
        mName = mDataBean.getName();
        mAddress = mDataBean.getAddress();
    }

    //初始化视图
    private void initView() {
        TextView text_fence_name = findViewById(R.id.text_fence_name);
        TextView text_fence_radius = findViewById(R.id.text_fence_radius);
        TextView text_fence_address = findViewById(R.id.text_fence_address);
        text_fence_name.setText(mName);
        // This is float concatenation, so a range of 0.5 shows as "500.0米-围栏半径".
        text_fence_radius.setText(mRadius * 1000 + "米-围栏半径");
        text_fence_address.setText(mAddress);
        image_fence_switch = findViewById(R.id.image_fence_switch);
        refreshSwitchImage();
        image_fence_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before any request, so both requests carry the new value: "1"
                // becomes "2", and any other value becomes "1".
                if (mState.equals("1")) {
                    mState = "2";
                } else {
                    mState = "1";
                }
                // These are two independent requests, and each one shows the progress dialog; only
                // the update result can undo the flip.
                netUpdateFence(mLat, mLng, Integer.parseInt(mState), mRadius, mName, mAddress, mId);
                netSetFence(mLat, mLng, Integer.parseInt(mState), mRadius);
            }
        });
    }

    /**
     * Sends the bean's device code as imei, every fence field and the fence id through
     * presenterUpdateFence; the reply arrives in mViewUpdateFence.
     */
    private void netUpdateFence(double saferlat, double saferlng, int state, float range, String name, String address, String id) {
        showProgressDialog();
        String imei = mDataBean.getCode();
        presenterUpdateFence.netUpdateFence(imei, saferlat, saferlng, state, range, name, address, id);
    }

    private void netSetFence(double saferlat, double saferlng, int state, float range) {
        showProgressDialog();
        String imei = mDataBean.getCode();
        presenterSetFence.netSetFence(saferlat, saferlng, state, range, imei);
    }

    //初始化网络请求
    private void initNetworkRequest() {
        // Each presenter is created and given its own result view before any request can be made;
        // stopNetworkRequest stops all three.
        presenterAddFence.onCreate();
        presenterAddFence.attachView(mViewAddFence);
        presenterUpdateFence.onCreate();
        presenterUpdateFence.attachView(mViewUpdateFence);
        presenterSetFence.onCreate();
        presenterSetFence.attachView(mViewSetFence);
    }

    /**
     * The image follows mState: "1" shows the turn-off icon and any other value shows the turn-on
     * icon. It runs at start and after an accepted update.
     */
    private void refreshSwitchImage() {
        if (mState.equals("1")) {
            image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_off);
        } else {
            image_fence_switch.setImageResource(R.mipmap.device_locate_info_turn_on);
        }
    }

    private ViewJsonObject mViewUpdateFence = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改{电子围栏}:\nmJsonObject:" + mJsonObject.toString());
            // code and message are read as strings, and "1001" counts as accepted.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                // Only here does the icon change to match the flipped state.
                refreshSwitchImage();
            } else {
                // A rejected update flips mState back so it matches the unchanged icon. For
                // example, "1" is clicked to "2", the server refuses, and the state returns to
                // "1".
                mState = mState.equals("1") ? "2" : "1";
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-修改{电子围栏}:" + error);
            // A transport error reverts the state in the same way.
            mState = mState.equals("1") ? "2" : "1";
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Result view for the set request; a reply is only logged, and an error only shows a toast.
     * Neither one touches mState.
     */
    private ViewJsonObject mViewSetFence = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-设置{电子围栏}:\nmJsonObject:" + mJsonObject.toString());
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-设置{电子围栏}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    private FenceSettingUtil.CallBack callBack = new FenceSettingUtil.CallBack() {

        @Override
        public void onAdd(String fenceName, String fenceDescribe, double coordinateX, double coordinateY, String radius) {
            // The typed radius is divided by 1000 before sending, so "500" becomes 0.5, which the
            // display multiplies back. Float.parseFloat throws on non-numeric text.
            float radius2 = Float.parseFloat(radius) / 1000;
            // New fences are always sent with state 1; coordinateX goes out as the latitude and
            // coordinateY as the longitude.
            netAddFence(coordinateX, coordinateY, 1, radius2, fenceName, fenceDescribe);
        }
    };

    private void netAddFence(double saferlat, double saferlng, int state, float range, String name, String address) {
        showProgressDialog();
        String code = mDataBean.getCode();
        presenterAddFence.netAddFence(code, saferlat, saferlng, state, range, name, address);
    }

    /**
     * An accepted add (code "1001") closes the screen; any other code leaves it open and shows the
     * server message.
     */
    private ViewJsonObject mViewAddFence = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-新增{电子围栏}:\nmJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-新增{电子围栏}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //初始化高德地图
    private void initMap(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // MapView needs the activity's Bundle at creation and each later lifecycle call forwarded
        // to it, which onResume, onPause, onSaveInstanceState and onDestroy do.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100);//隐藏地图下方Logo
    }

    public void submitClick(View view) {
        showTip("提交?");
    }

    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        stopNetworkRequest();
        // A newer instance may already have replaced the statics; clearing them only when they
        // still point here keeps that instance's map in place.
        if (mActivity == this) {
            mActivity = null;
            mMapView = null;
            mAMap = null;
        }
    }

    private void stopNetworkRequest() {
        presenterAddFence.onStop();
        presenterUpdateFence.onStop();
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
        mMapView.onSaveInstanceState(outState);
    }

    //定位至手表位置-点击事件
    public static void show_locate_click() {
        // Recentres on latLng while keeping the user's current zoom.
        float zoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /*---以下为工具方法---*/
    //设置地点图标
    private void addTipMarker(Tip tip) {
        // A null tip adds no marker.
        if (tip == null) {
            return;
        }
        mPoiMarker = mAMap.addMarker(new MarkerOptions());
        LatLonPoint point = tip.getPoint();
        // Without a point, the marker keeps its default position and the camera stays still; with
        // a point, the camera moves there at zoom 17.
        if (point != null) {
            LatLng markerPosition = new LatLng(point.getLatitude(),
                    point.getLongitude());
            mPoiMarker.setPosition(markerPosition);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 17));
        }
        mPoiMarker.setTitle(tip.getName());
        mPoiMarker.setSnippet(tip.getAddress());
    }

    //展示位置
    public static void showLocate() {
        double lat = mDataBean.getSaferlat();
        double lng = mDataBean.getSaferlng();
        // Range times 1000 gives metres, so 0.5 gives 500; this value drives both the zoom and the
        // fence passed to FenceUtil.
        float radius = mDataBean.getRange() * 1000;
        Tools.logByWh("showLocate - lat = " + lat);
        Tools.logByWh("showLocate - lng = " + lng);
        Tools.logByWh("showLocate - radius = " + radius);
        // A latitude of 0 counts as no position, so the method hands off to Gaode.initGps and
        // leaves latLng and the map untouched.
        if (lat == 0) {
            Gaode.initGps(mActivity);
            return;
        }
        latLng = new LatLng(lat, lng);
        DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "watch");

        // The zoom comes from the radius through ZoomUtil.radiusToZoom, not from the current
        // camera.
        float zoom = ZoomUtil.radiusToZoom(radius);
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

        // Passes the centre and the radius in metres to FenceUtil after the watch icon is placed.
        FenceUtil.clearAndAddRoundFence(mActivity, mAMap, lat, lng, radius);
    }
}
