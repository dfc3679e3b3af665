/*
 * Lets the user create a new electronic fence for a device on an AMap map. The device arrives as a
 * DeviceObject.DataBean in the "dataBean" extra. onCreate centres the map on the device's GPS fix,
 * hands the map and callBack to FenceSettingUtil.initFence, and opens InputTipsActivity when the
 * search bar is tapped. A picked place clears the map and becomes the fence centre through
 * FenceSettingUtil.setCenterLatLng, and its name and its district plus address fill the form. When
 * FenceSettingUtil reports an add through callBack, the fence goes to the server with state 1, and
 * an accepted reply closes the screen.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zalvofen.youshi.gaode.inputTips.InputTipsActivity;
import com.valroza.wearcontrol.wearControl.modelDevice.util.FenceSettingUtil;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

//设备-电子围栏-设置
public class DeviceFenceSettingActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Static fields let the static showLocate and show_locate_click reach the activity, map and
     * centre; onDestroy here leaves them set.
     */
    private static Activity mActivity;
    private static MapView mMapView;
    private static AMap mAMap;
    private Marker mPoiMarker;
    private static LatLng latLng;
    /**
     * Request code for InputTipsActivity; onActivityResult branches on the two result codes below,
     * not on this value.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Result code whose data carries a Tip in the "ExtraTip" extra.
     */
    public static final int RESULT_CODE_INPUTTIPS = 101;
    /**
     * Result code whose data carries a keyword string in "KeyWord".
     */
    public static final int RESULT_CODE_KEYWORDS = 102;
    private static DeviceObject.DataBean mDataBean;
    public PresenterJsonObject presenterAddFence = new PresenterJsonObject(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fence_setting);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "电子围栏设置", "#4A4A4A", 18);
        // The order matters: showLocate reads mDataBean and mAMap, and initFence needs the built
        // map and callBack.
        initBundle();
        initNetworkRequest();
        initMap(savedInstanceState);
        showLocate();
        FenceSettingUtil.initFence(this, mMapView, mAMap, callBack);
        LinearLayout layout_keywords_search = findViewById(R.id.layout_keywords_search);
        layout_keywords_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked result comes back in onActivityResult.
                Intent intent = new Intent(DeviceFenceSettingActivity.this, InputTipsActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void initBundle() {
        Intent intent = getIntent();
        mDataBean = (DeviceObject.DataBean) intent.getSerializableExtra("dataBean");
    }

    //初始化网络请求
    private void initNetworkRequest() {
        presenterAddFence.onCreate();
        presenterAddFence.attachView(mViewAddFence);
    }

    private FenceSettingUtil.CallBack callBack = new FenceSettingUtil.CallBack() {

        @Override
        public void onAdd(String fenceName, String fenceDescribe, double coordinateX, double coordinateY, String radius) {
            // The typed radius is divided by 1000, so "500" gives 0.5; Float.parseFloat throws on
            // non-numeric text.
            float radius2 = Float.parseFloat(radius) / 1000;
            // New fences are always created with state 1; coordinateX is sent as the latitude and
            // coordinateY as the longitude.
            netAddFence(coordinateX, coordinateY, 1, radius2, fenceName, fenceDescribe);
        }
    };

    private void netAddFence(double saferlat, double saferlng, int state, float range, String name, String address) {
        showProgressDialog();
        // The device code from the bean is the first argument of the add request.
        String code = mDataBean.getCode();
        presenterAddFence.netAddFence(code, saferlat, saferlng, state, range, name, address);
    }

    private ViewJsonObject mViewAddFence = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-新增{电子围栏}:\nmJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // Only "1001" counts as accepted and closes the screen; any other code keeps the form
            // open and shows the server message.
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
    }

    private void stopNetworkRequest() {
        presenterAddFence.onStop();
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
        // Recentres on latLng at the current zoom; latLng is either the watch position or the last
        // picked place.
        float zoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode alone, and only when data is present; any other result is
        // ignored.
        if (resultCode == RESULT_CODE_INPUTTIPS && data != null) {
            // The map is cleared before validation, so a rejected tip still leaves the map empty,
            // watch icon included.
            mAMap.clear();
            Tip tip = data.getParcelableExtra("ExtraTip");
            Tools.logByWh("onActivityResult:\n" + " data.toString() = " + data.toString() +
                    "\n" + " tip = " + tip +
                    "\n" + " tip.toString() = " + tip.toString() +
                    "\n" + " tip.getPoiID() = " + tip.getPoiID() +
                    "\n" + " tip.getDistrict() = " + tip.getDistrict() +
                    "\n" + " tip.getAddress() = " + tip.getAddress() +
                    "\n" + " tip.getName() = " + tip.getName()
            );
            // A tip with no POI id or no point cannot serve as a fence centre, so the toast asks
            // the user to search again.
            if (tip.getPoiID() == null || tip.getPoiID().equals("") || tip.getPoint() == null) {
                Toast.makeText(mActivity, "范围过大，请重新查找地点", Toast.LENGTH_SHORT).show();
                return;
            }
            LatLonPoint point = tip.getPoint();
            latLng = new LatLng(point.getLatitude(), point.getLongitude());

            // The picked point becomes the centre that FenceSettingUtil uses for the new fence,
            // and the target of show_locate_click.
            FenceSettingUtil.setCenterLatLng(latLng);
            DeviceLocateInfoMapUtil.showIcon(this, mAMap, latLng, "click");
            DeviceLocateInfoMapUtil.moveCamera(this, mAMap, latLng);
            EditText edit_device_fence_name = findViewById(R.id.edit_device_fence_name);
            edit_device_fence_name.setText(tip.getName());
            EditText edit_device_fence_describe = findViewById(R.id.edit_device_fence_describe);
            // The description is the district and the address joined with no separator.
            edit_device_fence_describe.setText(tip.getDistrict() + tip.getAddress());
        } else if (resultCode == RESULT_CODE_KEYWORDS && data != null) {
            // Keyword results only clear the map and log the keyword.
            mAMap.clear();
            String keywords = data.getStringExtra("KeyWord");
            Tools.logByWh("onActivityResult:\n" + " keywords = " + keywords +
                    "\n" + " data = " + data.toString()
            );
        }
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
        // The GPS coordinates arrive as strings; Double.parseDouble throws on null or non-numeric
        // text.
        double lat = Double.parseDouble(mDataBean.getMembers_gps().getLat());
        double lng = Double.parseDouble(mDataBean.getMembers_gps().getLng());
        Tools.logByWh("showLocate - lat = " + lat);
        Tools.logByWh("showLocate - lng = " + lng);
        // A latitude of 0 counts as no fix, so the method hands off to Gaode.initGps and leaves
        // latLng unset.
        if (lat == 0) {
            Gaode.initGps(mActivity);
            return;
        }
        latLng = new LatLng(lat, lng);
        DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "watch");

        // Keeps the camera's current zoom; no radius is known on this screen to derive a zoom
        // from.
        float zoom = mAMap.getCameraPosition().zoom;
        Tools.logByWh("zoom = " + zoom);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }
}
