/*
 * Displays a device's last reported position on an AMap map, keeps it current by asking the device
 * to report and then polling, and lets the user pick a searched place to hand back to the calling
 * screen. onCreate resets the static state, binds views, attaches the two presenters, prepares the
 * map and fires the first last-location request. That response fills lat, lng and device_code and
 * draws the marker. On its first success it also sends the notify request, and a successful notify
 * starts a 6-second polling loop. The loop ends once the device is offline or more than 60 seconds
 * have passed since that notify. A place chosen in another screen arrives through onActivityResult
 * and goes back to the caller through saveClick.
 */
package com.zalvofen.youshi.appActivity.activityLocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityDevice.util.DeviceAddressSettingClickUtil;
import com.zalvofen.youshi.appActivity.activityLocation.entity.LastLocationObject;
import com.zalvofen.youshi.appActivity.activityLocation.util.DeviceLocateInfoMapUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.animation.AnimationLoadingUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whCustomView.WhProgressView;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

import java.util.Date;

/**
 * The map, activity and location fields are static so the static showLocation can reach them;
 * onDestroy clears the activity and map references only while they still point at this instance.
 */
public class LocationActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "LocationActivity - ";

    private static Activity mActivity;

    private static MapView mMapView;
    private static AMap mAMap;

    /**
     * Set on the first successful last-location response so the notify request is sent
     * automatically only once per opening; initVariable clears it because the static value
     * outlives the activity.
     */
    private static boolean isAutoNotifyDeviceUploadLocationComplete = false;//自动通知设备上报位置完成
    public static final int REQUEST_CODE = 100;
    private static LatLng latLng;
    private static double location_latitude;
    private static double location_longitude;
    private static String location_name;
    private static String location_describe;

    /**
     * Coordinates from the most recent last-location response, read by showLocation; initVariable
     * does not reset these, so they keep earlier values until a new response arrives.
     */
    private static double lat, lng;
    /**
     * Device key taken from the last-location response; while it is empty
     * netNotifyDeviceUploadLocation sends nothing, so a notify can only go out after a successful
     * fetch.
     */
    private static String device_code = "";

    //TextView 数据
    TextView text_top_tips,//顶部提示 默认隐藏
            text_location_address,//位置地址
            text_location_data;//百度逗号谷歌跟踪 | 1分钟前

    LinearLayout layout_bottom_title;//底部标题
    RelativeLayout layout_bottom_electricity;//底部电量布局

    WhProgressView wh_progress_view;//进度条

    //刷新
    ImageView image_location_refresh;

    /**
     * 网络请求
     */
    //获取{最后位置}接口
    public PresenterJsonObject presenterGetLastLocation = new PresenterJsonObject(this);
    //通知设备上报位置接口
    public PresenterJsonObject presenterNotifyDeviceUploadLocation = new PresenterJsonObject(this);

    /**
     * Replaced by the moment of each successful notify and compared against 60 seconds to decide
     * whether polling continues.
     */
    Date notifyDeviceUploadLocationSuccess = new Date();//通知设备上报位置 发起成功的时间

    //底部View显示或隐藏
    boolean isBottomViewShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.immersionCorrelationCalculation(this);

        TextUtil.initTitle(this, "定位信息", "#4A4A4A", 18);

        //初始化
        initVariable();
        initView();
        initNetworkRequest();
        initMap(savedInstanceState);

        //获取最后位置
        netGetLastLocation();
    }

    /**
     * Resets static fields that would otherwise carry values from an earlier instance of this
     * screen; it runs first in onCreate so later steps never read stale state.
     */
    private void initVariable() {
        isAutoNotifyDeviceUploadLocationComplete = false;//自动通知设备上报位置完成
        latLng = null;
        location_latitude = 0;
        location_longitude = 0;
        location_name = null;
        location_describe = null;
        device_code = "";
    }

    private void initView() {
        //顶部提示 默认隐藏
        text_top_tips = findViewById(R.id.text_top_tips);
        text_top_tips.setVisibility(View.GONE);

        //位置地址
        text_location_address = findViewById(R.id.text_location_address);

        //百度逗号谷歌 跟踪 | 1分钟前
        text_location_data = findViewById(R.id.text_location_data);

        //进度条
        wh_progress_view = findViewById(R.id.wh_progress_view);

        //刷新
        image_location_refresh = findViewById(R.id.image_location_refresh);
    }

    /**
     * Each presenter is created and given its callback before any request is sent, which is why
     * this runs before netGetLastLocation in onCreate.
     */
    private void initNetworkRequest() {
        //获取{最后位置}接口
        presenterGetLastLocation.onCreate();//在初始化的时候调用
        presenterGetLastLocation.attachView(mViewGetLastLocation);//在初始化的时候调用

        //通知设备上报位置接口
        presenterNotifyDeviceUploadLocation.onCreate();//在初始化的时候调用
        presenterNotifyDeviceUploadLocation.attachView(mViewNotifyDeviceUploadLocation);//在初始化的时候调用

    }

    private void initMap(Bundle savedInstanceState) {
        //显示地图
        mMapView = findViewById(R.id.map);
        // The MapView receives the saved state here, and later gets the resume, pause, save and
        // destroy calls forwarded from this activity's lifecycle methods.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        //UI选项的属性
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        // A negative bottom margin pushes the logo below the visible area.
        mUiSettings.setLogoBottomMargin(-100);//隐藏高德地图logo
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        // Pending polls are removed first so the runnable cannot start a request after the screen
        // is gone.
        stopDelayGetLastLocation();
        AnimationLoadingUtil.mikeRotateStop();
        DialogUtil.dismiss();

        stopNetworkRequest();

        //sdk
        mMapView.onDestroy();

        // A newer instance may already have replaced the static references; clearing them only
        // when they are still ours leaves that instance's map untouched.
        if (mActivity == this) {
            mActivity = null;
            mMapView = null;
            mAMap = null;
        }
    }

    private void stopNetworkRequest() {
        //获取{最后位置}接口
        presenterGetLastLocation.onStop();

        //通知设备上报位置接口
        presenterNotifyDeviceUploadLocation.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, TAG2 + "onPause");
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 页面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 carries a chosen place as a Tip under "ExtraTip"; result 102 carries only a
        // search keyword, which is logged after the map is cleared, and nothing else changes.
        if (resultCode == 101 && data != null) {
            //清空地点
            mAMap.clear();
            Tip tip = data.getParcelableExtra("ExtraTip");
            Log.d(TAG, TAG2 + "onActivityResult:\n" +
                    " data.toString() = " + data.toString() + "\n" +
                    " tip = " + tip + "\n" +
                    " tip.toString() = " + tip.toString() + "\n" +
                    " tip.getPoiID() = " + tip.getPoiID() + "\n" +
                    " tip.getDistrict() = " + tip.getDistrict() + "\n" +
                    " tip.getAddress() = " + tip.getAddress() + "\n" +
                    " tip.getName() = " + tip.getName());

            // A tip without a POI id or a point cannot be placed, so the user is asked to search
            // again; the map stays cleared and the stored location fields keep their old values.
            if (tip.getPoiID() == null || tip.getPoiID().equals("") || tip.getPoint() == null) {
                ToastUtil.show(mActivity, "范围过大，请重新查找地点");
            } else {
                //绘制标志
                Log.d(TAG, TAG2 + "设置中心点 绘制标志 移动镜头");
                LatLonPoint point = tip.getPoint();
                // latLng now holds the chosen point; a later showLocation call overwrites it with
                // the device position.
                latLng = new LatLng(point.getLatitude(), point.getLongitude());

                //传递选中的经纬度
                DeviceAddressSettingClickUtil.whenGetLocationData(latLng);

                //显示绘制标志
                DeviceLocateInfoMapUtil.showIcon(this, mAMap, latLng, "click", true);

                //显示移动镜头
                DeviceLocateInfoMapUtil.moveCamera(this, mAMap, latLng);

                location_latitude = point.getLatitude();
                location_longitude = point.getLongitude();
                location_name = tip.getName();
                // Address and name are joined with no separator: address "X Road" and name "Y
                // Park" give "X RoadY Park".
                location_describe = tip.getAddress() + tip.getName();

                Log.d(TAG, TAG2 + "onSearch = \n" +
                        "location_latitude = " + location_latitude + "\n" +
                        "location_longitude = " + location_longitude + "\n" +
                        "location_name = " + location_name + "\n" +
                        "location_describe = " + location_describe);

                //地址
                //位置地址
                text_location_address.setText(location_name);
                //百度逗号谷歌 跟踪
                text_location_data.setText(location_describe);

            }
        } else if (resultCode == 102 && data != null) {
            //清空地点
            mAMap.clear();
            String keywords = data.getStringExtra("KeyWord");
            Log.d(TAG, TAG2 + "onActivityResult:\n" +
                    " keywords = " + keywords + "\n" +
                    " data = " + data.toString());
        }

    }

    //保存
    public void saveClick(View view) {
        Log.d(TAG, TAG2 + "saveClick = \n" +
                "location_latitude = " + location_latitude + "\n" +
                "location_longitude = " + location_longitude + "\n" +
                "location_name = " + location_name + "\n" +
                "location_describe = " + location_describe);

        // location_name is only set by a valid search result in onActivityResult, so saving is
        // refused until the user has picked a place; the fetched device address does not count.
        if (location_name == null || location_name.equals("")) {
            ToastUtil.show(mActivity, "请选择或搜索设备地址");
            return;
        }

        // The caller receives the coordinates as doubles under "latitude" and "longitude", plus
        // the name and the combined description, with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("latitude", location_latitude);
        intent.putExtra("longitude", location_longitude);
        intent.putExtra("location_name", location_name);
        intent.putExtra("location_describe", location_describe);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void bottomViewSwitchClick(View view) {
        Log.d(TAG, TAG2 + "bottomViewSwitchClick");
        // The bottom layouts are looked up on every click; the flag flips between hiding and
        // showing them together with both address lines.
        layout_bottom_title = findViewById(R.id.layout_bottom_title);
        layout_bottom_electricity = findViewById(R.id.layout_bottom_electricity);
        if (isBottomViewShow) {
            isBottomViewShow = false;
            layout_bottom_title.setVisibility(View.GONE);
            layout_bottom_electricity.setVisibility(View.GONE);

            text_location_address.setVisibility(View.GONE);
            text_location_data.setVisibility(View.GONE);
        } else {
            isBottomViewShow = true;
            layout_bottom_title.setVisibility(View.VISIBLE);
            layout_bottom_electricity.setVisibility(View.VISIBLE);

            text_location_address.setVisibility(View.VISIBLE);
            text_location_data.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取{最后位置}接口
     */
    private void netGetLastLocation() {
        // The request is keyed by the current user's member id from shared preferences; the device
        // key comes back in the response.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netGetLastLocation-网络请求-获取{最后位置}:" +
                "\nmember_id = " + member_id);
        presenterGetLastLocation.netGetLastLocation(member_id);
    }

    private ViewJsonObject mViewGetLastLocation = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{最后位置}:\n" + mJsonObject.toString());
            // Both fields are read as strings: "1001" is success, "9999" forces logout, and any
            // other code only shows the message and stops the spinner.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    processingLastLocationData(mJsonObject);

                    Log.d(TAG, TAG2 + "网络请求回调-获取{最后位置}\n" +
                            "isAutoNotifyDeviceUploadLocationComplete = " + isAutoNotifyDeviceUploadLocationComplete);
                    // Notify is asynchronous, so the isDeviceOnline check below still sees the
                    // previous notify outcome; on the first fetch that is false, so the spinner
                    // stops here and polling starts from the notify success callback instead.
                    if (!isAutoNotifyDeviceUploadLocationComplete) {
                        isAutoNotifyDeviceUploadLocationComplete = true;
                        //发起通知设备上报位置
                        netNotifyDeviceUploadLocation();
                    }

                    Log.d(TAG, TAG2 + "网络请求回调-获取{最后位置}\n" +
                            "刷新成功距离现在的经过秒数 = " + Util.calLastedTime(notifyDeviceUploadLocationSuccess));
                    //一分钟之内刷新成功的 可以每6s刷新一次
                    if (!isDeviceOnline || Util.calLastedTime(notifyDeviceUploadLocationSuccess) > 60) {

                        image_location_refresh.setImageResource(R.mipmap.location_refresh);
                        AnimationLoadingUtil.mikeRotateStop();

                    } else {

                        //每6秒数据刷新一次
                        startDelayGetLastLocation();

                    }

                    break;
                case "9999":
                    image_location_refresh.setImageResource(R.mipmap.location_refresh);
                    AnimationLoadingUtil.mikeRotateStop();

                    ToastUtil.show(mActivity, message);

                    // The spinner is stopped and the message shown before the user is logged out.
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    image_location_refresh.setImageResource(R.mipmap.location_refresh);
                    AnimationLoadingUtil.mikeRotateStop();

                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{最后位置}-onError:\n" + error);
            image_location_refresh.setImageResource(R.mipmap.location_refresh);
            AnimationLoadingUtil.mikeRotateStop();
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    /**
     * 通知设备上报位置接口
     */
    private void netNotifyDeviceUploadLocation() {
        Log.d(TAG, TAG2 + "netNotifyDeviceUploadLocation-网络请求-{通知设备上报位置}:" +
                "\ndevice_code = " + device_code);

        // Returns with no dialog and no feedback while the key is empty, for example when refresh
        // is tapped before the first fetch succeeded.
        if (device_code.equals("")) return;

        DialogUtil.show(mActivity);
        presenterNotifyDeviceUploadLocation.netNotifyDeviceUploadLocation(device_code);
    }

    private ViewJsonObject mViewNotifyDeviceUploadLocation = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{通知设备上报位置}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);

                    // Marks the device online and restarts the 60-second window, so each
                    // successful refresh tap extends polling by another minute.
                    isDeviceOnline = true;
                    notifyDeviceUploadLocationSuccess = new Date();

                    image_location_refresh.setImageResource(R.mipmap.location_refreshing);
                    AnimationLoadingUtil.mikeRotatePlay(image_location_refresh, 1000);

                    //每6秒数据刷新一次
                    startDelayGetLastLocation();

                    break;
                case "4002":
                    ToastUtil.show(mActivity, message);

                    // An offline device makes the next last-location response stop the spinner
                    // instead of scheduling a poll.
                    isDeviceOnline = false;
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{通知设备上报位置}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    boolean isDeviceOnline = false;//设备是否在线

    /**
     * Parses the whole response with Gson; lat, lng and electricity arrive as strings, and
     * Double.parseDouble throws on null or non-numeric text, which aborts the rest of the success
     * callback.
     */
    private void processingLastLocationData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingBannerList");
        Gson gson = new GsonBuilder().create();
        LastLocationObject mLastLocationObject = gson.fromJson(mJsonObject, LastLocationObject.class);
        Log.d(TAG, TAG2 + "mLastLocationObject:\n" + mLastLocationObject.toString());

        lat = Double.parseDouble(mLastLocationObject.getData().getLat());
        lng = Double.parseDouble(mLastLocationObject.getData().getLng());

        // Storing the key here is what allows later notify requests to be sent.
        device_code = mLastLocationObject.getData().getKey();

        //数据
        String address = mLastLocationObject.getData().getAddress();//位置地址
        String last_address_date = mLastLocationObject.getData().getLast_address_date();//百度逗号谷歌 跟踪 | 1分钟前
        // Electricity is treated as a fraction for the progress view: 0.756 times 100 rounds to
        // 76.
        double electricity = Double.parseDouble(mLastLocationObject.getData().getElectricity());//电量
        String location_type = mLastLocationObject.getData().getLocation_type();

        //显示位置
        showLocation();

        //电量
        wh_progress_view.setProgress((int) Math.round(electricity * 100));

        //位置地址
        text_location_address.setText(address);
        //百度逗号谷歌 跟踪 | 1分钟前
        text_location_data.setText(last_address_date + " | " + location_type);
    }

    public static void showLocation() {

        // Builds the position from the static lat and lng, so the locate button shows whatever the
        // last successful response stored.
        latLng = new LatLng(lat, lng);

        //绘制标志
        DeviceLocateInfoMapUtil.showIcon(mActivity, mAMap, latLng, "watch", true);

        //移动镜头 使用固定缩放级别
        float zoom = mAMap.getCameraPosition().zoom;
        Log.d(TAG, TAG2 + "zoom = " + zoom);
        // The current zoom is read only for the log; the camera always moves to a fixed 14.7, so
        // each refresh recenters at the same scale.
        zoom = 14.7f;
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    //数据每6秒刷新一次
    private Handler handler_delay_get_last_location = new Handler();
    /**
     * Checked by the runnable just before it fetches; startDelayGetLastLocation sets it back to
     * false.
     */
    private boolean stopDelayGetLastLocationFlag = false;
    /**
     * Each run makes one fetch; the next run is scheduled only from a success callback, so an
     * error or a non-1001 code ends the loop.
     */
    Runnable runnable_delay_get_last_location = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopDelayGetLastLocationFlag: " + stopDelayGetLastLocationFlag);
            if (stopDelayGetLastLocationFlag) return;

            //获取{最后位置}接口
            netGetLastLocation();
        }
    };


    /**
     * Drops any pending poll and posts a new one on a fresh Handler, so at most one poll is queued
     * even when the notify callback and a fetch callback both call this.
     */
    private void startDelayGetLastLocation() {
        Log.d(TAG, "startDelayGetLastLocation!");
        if (handler_delay_get_last_location == null) {
            handler_delay_get_last_location = new Handler();
        } else {
            handler_delay_get_last_location.removeCallbacks(runnable_delay_get_last_location);
            handler_delay_get_last_location.removeCallbacksAndMessages(null);
            handler_delay_get_last_location = null;

            handler_delay_get_last_location = new Handler();
        }
        stopDelayGetLastLocationFlag = false;
        handler_delay_get_last_location.postDelayed(runnable_delay_get_last_location, 6000);
    }

    /**
     * Removes all pending posts and nulls the handler; a later start creates a new one.
     */
    private void stopDelayGetLastLocation() {
        Log.d(TAG, "stopDelayGetLastLocation!");
        if (handler_delay_get_last_location != null) {
            handler_delay_get_last_location.removeCallbacks(runnable_delay_get_last_location);
            handler_delay_get_last_location.removeCallbacksAndMessages(null);
            handler_delay_get_last_location = null;
        }
    }

    //显示轨迹
    public void showTrajectoryClick(View view) {
        // Opens the trajectory screen with no extras.
        Intent intent = new Intent(mActivity, TrajectoryActivity.class);
        mActivity.startActivity(intent);
    }

    //围栏管理
    public void fenceClick(View view) {
        // Opens the fence management screen with no extras.
        Intent intent = new Intent(mActivity, FenceManagementActivity.class);
        mActivity.startActivity(intent);
    }

    //刷新图标点击
    public void locationRefreshClick(View view) {

        //通知设备上报位置
        netNotifyDeviceUploadLocation();

    }

    //定位点点击
    public void showLocationClick(View view) {
        // Redraws the device marker and recenters the camera without a network request.
        showLocation();
    }


    //返回
    public void returnClick(View view) {
        // Closes without calling setResult, so the caller receives Android's default canceled
        // result.
        finish();
    }
}
