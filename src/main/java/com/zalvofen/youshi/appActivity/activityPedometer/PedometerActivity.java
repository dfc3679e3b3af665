/*
 * Shows a step-count screen that loads pedometer data for the date held in end_time and hands
 * successful responses to PedometerChartDrawUtil for drawing. A request is sent on every resume,
 * on pull-down, and after a date is picked. Each request goes through the static
 * netGetPedometerData, which calls the presenter wired up in onCreate. The result comes back in
 * mViewGetPedometerData. The label, end_time, presenter and mActivity are static, so the static
 * callbacks and methods can use them without an instance. onCreate must finish, with mActivity set
 * and the presenter attached, before onResume sends the first request.
 */
package com.zalvofen.youshi.appActivity.activityPedometer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityPedometer.util.PedometerChartDrawUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.YearMonthDayDateSelectUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PedometerActivity extends AutoLayoutBaseImmersiveActivity {


    public static final String TAG = "byWh";
    public static final String TAG2 = "PedometerActivity - ";

    /**
     * Set in onCreate. Every static helper and callback here reads mActivity, so none of them
     * works before onCreate runs.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    private static TextView text_pedometer_chart_date;
    PullToRefreshScrollView pull_refresh_scrollview_user_management;

    /**
     * The date sent to the server. It holds the format from DateUtil.getNowYearMonthDayNormal or
     * the day_for_api string from the date picker, and it stays in place across resumes.
     */
    static String end_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //重要：设置使用该Activity的布局文件！
        setContentView(R.layout.activity_pedometer);

        mApplication = getApplication();
        mActivity = this;

        //状态栏完全透明
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //设置状态栏的高度为本身的高度
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        //核心UI
        initView();
        //初始化图表日期
        initPedometerView();
        // Runs after mActivity is assigned, because the chart utility is given that activity.
        PedometerChartDrawUtil.init(mActivity);
        initRefreshableView();


        //初始化网络请求
        initNetworkRequest();

        // Set after initNetworkRequest but before onResume. The first request in onResume
        // therefore always asks for today.
        end_time = DateUtil.getNowYearMonthDayNormal();

    }

    /**
     * 初始初始化{view}相关
     */
    private void initView() {
        //设置标题
        TextUtil.initTitle(this, "运动计步", "#4A4A4A", 18);
    }

    /**
     * 初始化图表日期显示为今天
     */
    private void initPedometerView() {

        // Formats as month and day with two digits each, so 5 March shows as 03月05日.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM月dd日");
        text_pedometer_chart_date = (TextView) mActivity.findViewById(R.id.text_pedometer_chart_date);
        text_pedometer_chart_date.setText(mSimpleDateFormat.format(new Date()));

    }

    /**
     * 初始化下拉控件
     */
    public void initRefreshableView() {

        pull_refresh_scrollview_user_management = findViewById(R.id.pull_refresh_scrollview_user_management);
        //设置下拉刷新的监听器
        pull_refresh_scrollview_user_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                //下拉刷新时
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM月dd日");
                // Pull-down always goes back to today. The label and end_time are both reset,
                // which drops any date picked earlier.
                text_pedometer_chart_date.setText(mSimpleDateFormat.format(new Date()));
                end_time = DateUtil.getNowYearMonthDayNormal();
                netGetPedometerData();
                // Ends the refresh indicator right away without waiting for the response. The
                // loading dialog covers the wait instead.
                pull_refresh_scrollview_user_management.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                //上拉刷新
                pull_refresh_scrollview_user_management.onRefreshComplete();
            }

        });
    }

    /**
     * 初始化网络请求相关
     */
    private void initNetworkRequest() {
        // mViewGetPedometerData is an instance field initializer. It already exists here, so the
        // callback is attached before any request can start.
        presenterGetPedometerData = new PresenterJsonObject(mActivity);
        presenterGetPedometerData.onCreate();
        presenterGetPedometerData.attachView(mViewGetPedometerData);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen returns to the foreground. It reloads whatever date end_time
        // currently holds.
        netGetPedometerData();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be open if the screen is destroyed mid-request.
        DialogUtil.dismiss();
        //停止网络请求响应
        stopNetworkRequest();
    }

    /**
     * 销毁网络请求
     */
    private void stopNetworkRequest() {
        presenterGetPedometerData.onStop();
    }

    /**
     * 网络请求：获取{计步}数据
     */
    private static  void netGetPedometerData() {

        // Shows a dialog that stays up until onSuccess or onError dismisses it.
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netGetPedometerData-网络请求-获取{计步}数据:\n" + "member_id = " + member_id + "\nend_time = " + end_time);
        presenterGetPedometerData.netGetPedometerData(member_id, end_time);
    }
    public static PresenterJsonObject presenterGetPedometerData;
    /**
     * 网络请求的回调：获取{计步}数据
     */
    private ViewJsonObject mViewGetPedometerData = new ViewJsonObject() {

        @Override
        public void onError(String error) {

            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{计步}数据-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }

        @Override
        public void onSuccess(JsonObject mJsonObject) {

            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{计步}数据:\n" + mJsonObject.toString());
            // The response must carry both code and message. Gson's get returns null for a missing
            // key, so getAsString would fail here.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    //请求成功，响应消息中包含数据，进行数据解析
                    PedometerChartDrawUtil.drawMulticolorRectView();
                    PedometerChartDrawUtil.processingPedometerData(mJsonObject);
                    break;
                // 9999 means the session has ended. The server message is shown and then
                // AccountUtil.logout runs.
                case "9999":
                    //账户被登出
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                // Any other code only shows the server's message and leaves the chart as it was.
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }

        }
    };

    /**
     * 计步时间选择点击事件
     *
     * @param v 本控件
     */
    public void pedometerChartDateSelectClick(View v) {

        YearMonthDayDateSelectUtil.showSelector(mActivity, callBackYearMonthDayDateSelect);

    }

    /**
     * Static so it can reach the static end_time, label and request method. It keeps the date for
     * display separate from the date sent to the server.
     */
    private static YearMonthDayDateSelectUtil.CallBack callBackYearMonthDayDateSelect = new YearMonthDayDateSelectUtil.CallBack() {

        @Override
        public void onSelect(String day_for_show, String day_for_api) {

            Log.d(TAG, TAG2 + "onSelect:\nday_for_show = " + day_for_show + "\nday_for_api = " + day_for_api);
            // Stored before the request below, because netGetPedometerData reads end_time when it
            // runs.
            end_time = day_for_api;
            text_pedometer_chart_date.setText(day_for_show);
            netGetPedometerData();
        }

    };

    /**
     * 返回按钮-点击事件
     *
     * @param v 返回按钮
     */
    public void returnClick(View v) {
        // Closes the screen. onDestroy then dismisses the dialog and stops the presenter.
        finish();
    }

}
