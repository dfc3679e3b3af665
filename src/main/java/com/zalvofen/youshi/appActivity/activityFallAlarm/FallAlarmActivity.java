/*
 * Fall-alarm screen that loads the signed-in member's fall radars from the server and hands the
 * result to FallAlarmListUtil for display. onCreate reads the member id, attaches the presenter,
 * sets up the list and starts FallAlarmUtil. The list request is then sent on every onResume and
 * on every pull gesture. Each request shows a loading dialog that both callbacks close. A success
 * response with no radars shows a toast and closes the screen, and onDestroy stops the algorithm,
 * the radar data and the presenter.
 */
package com.zalvofen.youshi.appActivity.activityFallAlarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityFallAlarm.entity.FallAlarmList;
import com.zalvofen.youshi.appActivity.activityFallAlarm.util.FallAlarmListUtil;
import com.zalvofen.youshi.appActivity.activityFallAlarm.util.FallAlarmUtil;
import com.zalvofen.youshi.appActivity.activityMessage.MessageActivity;
import com.zalvofen.youshi.appActivity.activityRadar.util.DeviceConfigurationUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 功能：跌倒告警Activity
 */
public class FallAlarmActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "FallAlarmActivity - ";
    /**
     * This holds this screen so the anonymous callbacks and helper classes reach it. It is
     * assigned in onCreate.
     */
    private Activity mActivity;
    /**
     * Read once in initData and sent unchanged with every list request.
     */
    String currentUserMemberId;
    /**
     * Replaced with a newly parsed object on each successful response.
     */
    FallAlarmList mFallAlarmList;
    PullToRefreshScrollView pull_refresh_scrollview_wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initRefreshableView, whose findViewById looks up the pull view in this
        // layout.
        setContentView(R.layout.activity_fall_alarm);

        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenNormal(this);
        ImmersionUtil.immersionCorrelationCalculation(this);

        //状态栏、actionBar颜色
        ActivityColorUtil.setStatusBarColor(mActivity, "#262C2A");
        ActivityColorUtil.setActionBarColor(mActivity, "#262C2A");

        //初始化ActionBar- 标题
        TextUtil.initTitle(this, "跌倒告警"
                , "#FFFFFF", 18);

        initData();// 数据初始化
        initView();// 控件初始化
        initBundle();// bundle初始化
        initRefreshableView();//刷新框初始化
        // The presenter made here is first used by netGetFallAlarmList in onResume, which the
        // lifecycle runs after onCreate.
        initNetworkRequest();//初始化网络请求

        // 初始化摔倒列表页面
        FallAlarmListUtil.initRecyclerView(mActivity, null);
        // 初始化算法
        FallAlarmUtil.init(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        // Requesting here, not only in onCreate, reloads the list each time the screen comes back
        // to the front, for example after MessageActivity.
        netGetFallAlarmList();// 网络请求获取{跌倒雷达列表}
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }

    @Override
    protected void onStop() {
        Log.d(TAG, TAG2 + "onPause");
        super.onStop();
    }

    // 初始化控件
    private void initView() {
    }

    // 初始化数据
    private void initData() {
        currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }

    // 初始化bundle
    private void initBundle() {
    }

    /*
            初始化0-下拉刷新；  1-上拉加载
         */
    public void initRefreshableView() {
        // 初始化view
        pull_refresh_scrollview_wallet =
                findViewById(R.id.pull_refresh_scrollview_wallet);
        //刷新手势监听
        pull_refresh_scrollview_wallet.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    //下拉监听
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // Both pull directions run the same full reload rather than paging.
                        netGetFallAlarmList();// 网络请求获取{跌倒雷达列表}
                        // The pull indicator is closed right after the request starts, without
                        // waiting for the reply; the loading dialog shown by netGetFallAlarmList
                        // covers the wait.
                        pull_refresh_scrollview_wallet.onRefreshComplete();
                    }

                    //上拉监听
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        netGetFallAlarmList();// 网络请求获取{跌倒雷达列表}
                        pull_refresh_scrollview_wallet.onRefreshComplete();
                    }
                });
    }

    // 初始化网络请求
    public PresenterJsonObject presenterGetFallAlarmList;

    // 视图 - 获取{跌倒雷达列表}
    private ViewJsonObject mViewGetFallAlarmList = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // Closed before the code is checked, so every outcome removes the dialog that
            // netGetFallAlarmList showed.
            DialogUtil.dismiss();// 提示框消失

            Log.d(TAG, TAG2 + "网络请求回调-获取{跌倒雷达列表}"
                    + ":\n" + mJsonObject.toString());
            // Assumes the response carries both code and message; Gson's JsonObject.get returns
            // null for a missing member, so getAsString would throw.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    processingFallAlarmList(mJsonObject);
                    break;
                // Besides the toast, this code makes AccountUtil.logout run for the current
                // screen.
                case "9999":
                    ToastUtil.show(mActivity, message);
                    //退出登录
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
            }

        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();// 提示框消失
            Log.d(TAG, TAG2 + "网络请求回调-获取{跌倒雷达列表}" + "-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    private void initNetworkRequest() {
        // 实例化网络请求
        presenterGetFallAlarmList = new PresenterJsonObject(mActivity);
        // Created and attached once per activity; stopNetworkRequest later calls onStop on this
        // same instance.
        presenterGetFallAlarmList.onCreate();
        //绑定视图
        presenterGetFallAlarmList.attachView(mViewGetFallAlarmList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");

        //停止摔倒报警算法
        FallAlarmUtil.destroy();
        // 停止接收雷达数据
        FallAlarmUtil.stopReceivingRadarData();
        //关闭加载框
        DialogUtil.dismiss();
        // 停止网络请求
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        // presenterGetFallAlarmList is non-null here because initNetworkRequest runs in onCreate.
        presenterGetFallAlarmList.onStop();
    }

    // 网络请求获取{跌倒雷达列表}
    private void netGetFallAlarmList() {
        Log.d(TAG, TAG2 + "netGetFallAlarmList-网络请求-获取{跌倒雷达列表}" + ":\n"
                + "currentUserMemberId = " + currentUserMemberId);
        // Shown before every request and closed in both onSuccess and onError.
        DialogUtil.show(mActivity);// 提示框
        presenterGetFallAlarmList.netGetFallAlarmList(currentUserMemberId);
    }

    // 解析{跌倒雷达列表}返回数据
    private void processingFallAlarmList(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingFallAlarmList");
        GsonBuilder builder = new GsonBuilder();
        // 从builder中生成Gson， 需要容错就调用builder.setLenient()
        Gson gson = builder.create();
        // 从JsonObject生成特定对象
        mFallAlarmList = gson.fromJson(mJsonObject, FallAlarmList.class);
        Log.d(TAG, TAG2 + "mFallAlarmList:" + "\n" + mFallAlarmList.toString());

        // With no radars the screen closes and returns before the list data is processed.
        if (mFallAlarmList.getData().size() == 0) {
            // 用户没有添加跌倒雷达
            ToastUtil.show(mActivity, "您未添加跌倒雷达");
            mActivity.finish();
            return;
        }
        // 处理{跌倒雷达列表}数据
        FallAlarmListUtil.dealDataPage01(mJsonObject);
    }

    // 历史 & 报警点击事件
    public void historyClick(View view) {
        // 跳转告警页面
        Intent intent = new Intent(mActivity, MessageActivity.class);
        // The tab name travels as the string extra "auto_open".
        intent.putExtra("auto_open", "告警");
        mActivity.startActivity(intent);
    }

    // 设备配置点击事件
    public void deviceConfigurationClick(View view) {
        // The device type is passed as a plain string argument.
        DeviceConfigurationUtil.checkBluetoothPermissionAndJump(mActivity
                , "毫米波雷达");// 蓝牙权限检查
    }

    //返回
    public void returnClick(View view) {
        finish();
    }
}
