/*
 * Loads the current user's trajectory points from the network each time the activity resumes, then
 * draws them on an AMap map as a green polyline and moves a watch-icon marker along them. onCreate
 * attaches the anonymous ViewJsonObject callback to the presenter and builds the MapView. The
 * callback hands the JSON to processingTrajectoryData, which rebuilds trajectory_points and calls
 * playTrajectory and then drawPolyline. trajectory_points and smoothMarker are shared by those
 * methods, the stop button and onDestroy. The MapView's lifecycle methods are forwarded from the
 * activity's own.
 */
package com.zalvofen.youshi.appActivity.activityLocation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityLocation.entity.TrajectoryObject;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrajectoryActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "TrajectoryActivity - ";
    /**
     * Set in onCreate to this instance and used by the network callbacks.
     */
    private Activity mActivity;


    /**
     * Must get onCreate and attachView (initNetworkRequest) before any request, and onStop in
     * onDestroy.
     */
    public PresenterJsonObject presenterGetTrajectoryData = new PresenterJsonObject(this);
    /**
     * Both paths dismiss the progress dialog that netGetTrajectoryData shows.
     */
    private ViewJsonObject mViewGetTrajectoryData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{足迹数据}:\n" + mJsonObject.toString());
            // The response must carry both "code" and "message" fields, read as strings.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // Only "1001" leads to parsing and drawing. "9999" shows the message and logs out
            // through AccountUtil. Any other code only shows the message.
            switch (code) {
                case "1001":
                    processingTrajectoryData(mJsonObject);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{足迹数据}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    private MapView mMapView = null;
    private AMap mAMap;
    /**
     * Cleared and refilled on each loaded response. playTrajectory also writes into it, and the
     * polyline, the camera bounds and the stop button read it.
     */
    List<LatLng> trajectory_points = new ArrayList<LatLng>();
    LinearLayout layout_bottom_fold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trajectory);
        mActivity = this;
        {
            // 自定义沉浸式状态栏操作
            StatusBarUtil.setStatusBarFullScreenLight(this);  //点亮模式 //Activity全屏显示，且状态栏被隐藏覆盖掉 + 状态栏字体颜色-点亮为黑色
            ImmersionUtil.immersionCorrelationCalculation(this);  //顶部view-沉浸式(状态栏)关联计算 -不会撑满到顶部的颜色适配
        }
        TextUtil.initTitle(TrajectoryActivity.this, "足迹查看", "#4A4A4A", 18);
        initBundle();
        initView();
        // The request itself is fired in onResume, which runs after onCreate, so mAMap is set by
        // initMap before any response arrives.
        initNetworkRequest();
        /**
         * 初始化地图
         */
        initMap(savedInstanceState);
    }

    private void initBundle() {

    }

    private void initView() {
        /**
         * 左上方提示
         */
        TextView text_top_tips = (TextView) findViewById(R.id.text_top_tips);
        text_top_tips.setVisibility(View.GONE);
    }

    private void initNetworkRequest() {
        presenterGetTrajectoryData.onCreate();
        presenterGetTrajectoryData.attachView(mViewGetTrajectoryData);
    }

    /**
     * Shows a progress dialog, then requests with the member id stored in shared preferences; the
     * reply arrives in mViewGetTrajectoryData.
     */
    private void netGetTrajectoryData() {
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netGetTrajectoryData-网络请求-获取{足迹数据}:\n" + "member_id = " + member_id);
        presenterGetTrajectoryData.netGetTrajectoryData(member_id);
    }

    /**
     * 处理足迹数据(相关逻辑方法)
     */
    private void processingTrajectoryData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "处理足迹数据 - processingTrajectoryData");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        TrajectoryObject mTrajectoryObject = gson.fromJson(mJsonObject, TrajectoryObject.class);
        Log.d(TAG, TAG2 + "mTrajectoryObject:\n" + mTrajectoryObject.toString());
        // finish() does not return, so the method returns right after it when there is no data.
        if (mTrajectoryObject.getData().size() == 0) {
            ToastUtil.show(mActivity, "暂无足迹数据");
            mActivity.finish();
            return;
        }
        trajectory_points.clear();
        for (TrajectoryObject.DataBean mDataBean : mTrajectoryObject.getData()) {
            // lat and lng arrive as strings. A value that is not numeric makes Double.parseDouble
            // throw NumberFormatException inside the callback.
            trajectory_points.add(new LatLng(Double.parseDouble(mDataBean.getLat()), Double.parseDouble(mDataBean.getLng())));
        }
        // Order matters: playTrajectory calls mAMap.clear(), which would remove a polyline drawn
        // before it.
        playTrajectory();
        drawPolyline();
    }

    private void playTrajectory() {
        // Destroys the marker from a previous load, so replays never stack markers.
        if (null != smoothMarker) {
            smoothMarker.destroy();
            smoothMarker = null;
        }
        // Removes every overlay, including the previous polyline.
        mAMap.clear();
        // With under two points there is nothing to move along. smoothMarker stays null, and
        // drawPolyline still runs afterwards.
        if (trajectory_points.size() < 2) {
            ToastUtil.show(mActivity, "暂无足迹数据");
            return;
        }
        LatLngBounds.Builder mLatLngBoundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : trajectory_points) {
            mLatLngBoundsBuilder.include(point);
        }
        // 调整地图视野，使能够包含所有足迹点，并留40像素的padding
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mLatLngBoundsBuilder.build(), 40);
        mAMap.animateCamera(cameraUpdate);

        smoothMarker = new SmoothMoveMarker(mAMap);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.locate_info_locate_icon_watch));
        LatLng drivePoint = trajectory_points.get(0);
        // Returns the index of the list point nearest drivePoint and that point. The point at that
        // index is replaced by drivePoint, and the marker moves from there to the end. Example:
        // with 14 points and index 0, all 14 are used.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(trajectory_points, drivePoint);
        trajectory_points.set(pair.first, drivePoint);
        // subList is a view backed by trajectory_points, not a separate list.
        List<LatLng> subList = trajectory_points.subList(pair.first, trajectory_points.size());
        smoothMarker.setPoints(subList);
        smoothMarker.setTotalDuration(40);
        smoothMarker.startSmoothMove();
    }

    private void drawPolyline() {
        mAMap.addPolyline(new PolylineOptions().addAll(trajectory_points).color(Color.parseColor("#27AB83")));
        // 延迟调整视野，使地图包含全部轨迹点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(trajectory_points), 200));
            }
        }, 200);
    }

    /**
     * 根据自定义内容获取缩放bounds
     */
    private static LatLngBounds getBounds(List<LatLng> pointlist) {
        //通过 LatLngBounds.Builder 类来生成 LatLngBounds 类的辅助建造类
        LatLngBounds.Builder b = LatLngBounds.builder();
        // A null list builds bounds from a builder with no points included.
        if (pointlist == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            b.include(pointlist.get(i));
        }
        return b.build();
    }

    private static List<LatLng> readLatLngs() {
        // Stored as longitude, latitude pairs; the loop swaps them for LatLng(lat, lng). Example:
        // the first pair gives LatLng(30.68889325688027, 120.50795021131684).
        double[] coords = {
                120.50795021131684, 30.68889325688027,
                120.50767930821095, 30.689136599590984,
                120.50734269098535, 30.689289985913366,
                120.50684111790814, 30.689166584906253,
                120.50662654119061, 30.688810220364683,
                120.50653266387671, 30.688376584067353,
                120.50666945653411, 30.688024829788997,
                120.50683173017676, 30.687652314844435,
                120.50727429465663, 30.687599263063586,
                120.50756933764322, 30.687679994022883,
                120.50806152298904, 30.687864521676342,
                120.5082278199451, 30.68816437836099,
                120.50795021131684, 30.68889325688027,
                123.42, 41.88
        };
        List<LatLng> trajectory_points = new ArrayList<LatLng>();
        for (int i = 0; i < coords.length; i += 2) {
            trajectory_points.add(new LatLng(coords[i + 1], coords[i]));
        }
        return trajectory_points;
    }


    private void initMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // Must receive the saved state before getMap is called.
        mMapView.onCreate(savedInstanceState); // 此方法必须重写
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        // A negative margin pushes the logo below the visible map edge.
        mAMap.getUiSettings().setLogoBottomMargin(-100);//隐藏logo
    }


    public void submitClick(View view) {
        ToastUtil.show(mActivity, "提交失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed before the map view; it is null if no load had two or more points.
        if (null != smoothMarker) {
            smoothMarker.destroy();
        }
        mMapView.onDestroy();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetTrajectoryData.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the screen reloads and replays the
        // trajectory.
        mMapView.onResume();
        /**
         * 获取足迹数据
         */
        netGetTrajectoryData();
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


    public void trajectoryPlayStartClick(View view) {
        Log.d(TAG, TAG2 + "trajectoryPlayStartClick");
        // Replays by fetching the data again, not by reusing the current list.
        netGetTrajectoryData();
    }

    public void trajectoryPlayStopClick(View view) {
        Log.d(TAG, TAG2 + "trajectoryPlayStopClick");
        // Refits the camera to all current points with 200-pixel padding.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(trajectory_points), 200));
        // smoothMarker is non-null only after a load with at least two points, so get(0) has a
        // point here.
        if (null != smoothMarker) {
            smoothMarker.stopMove();
            smoothMarker.setPosition(trajectory_points.get(0));
        }
    }

    /**
     * Starts true, so the first tap hides the bottom panel.
     */
    boolean isBottomViewShow = true;

    SmoothMoveMarker smoothMarker;

    public void bottomViewSwitchClick(View view) {
        Log.d(TAG, TAG2 + "bottomViewSwitchClick");
        // Looked up again on each tap; the field is set here, not in initView.
        layout_bottom_fold = (LinearLayout) findViewById(R.id.layout_bottom_fold);
        if (isBottomViewShow) {
            isBottomViewShow = false;
            layout_bottom_fold.setVisibility(View.GONE);
        } else {
            isBottomViewShow = true;
            layout_bottom_fold.setVisibility(View.VISIBLE);
        }
    }


    public void returnClick(View view) {
        finish();
    }
}
