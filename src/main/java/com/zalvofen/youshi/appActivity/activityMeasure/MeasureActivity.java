/*
 * Drives a health-measurement screen with four parts: a chart of readings over a chosen day, week
 * or month; a paged history list filtered by state; the latest heart rate, blood pressure and
 * temperature values; and a one-tap measurement that asks the watch to measure, then waits up to
 * 90 seconds for a completion broadcast. Shared state lives in static fields (time window, list
 * page and filter, countdown, widgets) that the static callbacks and request helpers read and
 * write. For that reason onCreate must set mActivity, find the widgets and create the presenters
 * before any request or callback runs. Each request type has its own PresenterJsonObject and
 * ViewJsonObject pair. Every request shows the loading dialog, and every response callback
 * dismisses it.
 */
package com.zalvofen.youshi.appActivity.activityMeasure;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.animation.AnimationLoadingUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.dialogMeasureListDataStateSelect.DialogMeasureListDataStateSelect;
import com.zalvofen.youshi.appActivity.activityMeasure.entity.NewestMeasureDataObject;
import com.zalvofen.youshi.appActivity.activityMeasure.util.MeasureChartDrawUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.util.MeasureListDataUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.util.NewestMeasureDataUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.YearMonthDateSelectUtil;
import com.zalvofen.youshi.whUtil.YearMonthDayDateSelectUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The measurement widgets, time window and countdown are static, so they are shared with, and
 * outlive, any single instance. Each onCreate rebinds them to the newest instance.
 */
public class MeasureActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh"; public static final String TAG2 = "MeasureActivity - ";
    //全局变量 - 系统
    public static Application mApplication = null; public static Activity mActivity = null;
    //全局变量 - 逻辑控制
    public static boolean isFirstGetMeasureListDataComplete = true;
    /**
     * Holds daily, weekly or monthly. It decides which date selector measureChartDateSelectClick
     * opens and how the selector callbacks build start_time and end_time.
     */
    static String measure_chart_report_data_type = "daily";
    /**
     * Every setter builds this value and end_time as a date followed by a fixed time of day.
     * netGetMeasureChartData sends whatever is stored here, so callers must set both bounds before
     * they request.
     */
    static String start_time;//开始时间，格式yyyy-MM-dd HH:mm:ss
    static String end_time;//结束时间，格式yyyy-MM-dd HH:mm:ss

    /**
     * An empty string is the "all states" filter that initVariable restores. The filter dialog
     * callback replaces it with the chosen state.
     */
    static String measure_list_state = "";//检测列表数据状态
    /**
     * Pages count from 1. Pull-up adds one before loading, and a failed load subtracts one but
     * never goes below 1. Pull-down, onStop, a filter change and a new reading all reset it to 1.
     * Page 1 responses go to dealDataPage01 and later pages go to dealDataPageMore.
     */
    static int measure_list_page = 1;//当前页面
    static int measure_list_page_size = 10;//每页数量

    //handler监控体征检测的倒计时
    private static boolean sendMonitorFlag = false;//标注通知手表开始监测更改执行标志，区分是否是自己发起的，否则会执行别的设备发起的
    /**
     * startMonitorCountdown replaces this with a fresh Handler each time, and
     * stopKeepMonitorCountdown sets it to null.
     */
    private static Handler handler_monitor_count_down = new Handler();//监控体征检测倒计时
    /**
     * recLen counts the ticks that remain. The stop flag makes a tick that is already queued
     * return at once after a stop.
     */
    private static boolean stopMonitorCountdownFlag = false; private static int recLen = 0;

    //网络请求
    public static PresenterJsonObject presenterGetMeasureChartData;
    /**
     * There is one presenter per request type. initNetworkRequest creates each one and binds it to
     * its ViewJsonObject, and stopNetworkRequest stops all five in onDestroy.
     */
    public static PresenterJsonObject presenterGetMeasureListData;
    public static PresenterJsonObject presenterSendMonitor;
    public static PresenterJsonObject presenterGetNewestMeasureData;
    public static PresenterJsonObject presenterGetMeasureDeviceIsOnLine;

    //控件 - 24小时检测
    private static ImageView image_measuring_yellow_icon;
    /**
     * These widgets are static so the static callbacks and countdown can update them. They always
     * refer to the views of the most recently created instance.
     */
    private static TextView text_measuring_button;
    private static TextView text_measuring_progress;//检测中
    private static ImageView image_measuring_background_moving;
    private static TextView text_measuring_24_hours;//设备掉线模块
    //控件 - 最新检测结果
    private static TextView text_newest_measure_data_heart_rate;
    private static TextView text_newest_measure_data_blood_pressure;
    private static TextView text_newest_measure_data_temperature;
    //控件 - 历史记录
    private static TextView text_measure_list_data_state_select_name;
    //控件 - 历史报告模块
    private static TextView text_measure_chart_date; private static TextView text_measure_chart_date_info;
    private static TextView text_measure_chart_report_daily; private static TextView text_measure_chart_report_weekly;
    private static TextView text_measure_chart_report_monthly;

    /**
     * A new filter makes the old page number meaningless, so paging goes back to page 1 with 10
     * per page before the reload. The label changes as soon as the request is sent, not when the
     * response arrives.
     */
    public static DialogMeasureListDataStateSelect.CallBack mDialogMeasureListDataStateSelectCallBack = new DialogMeasureListDataStateSelect.CallBack() {
        @Override
        public void onSelect(String select_name, String select_state) {
            Log.d(TAG, TAG2 + "检测列表数据状态选择:" + select_state);
            measure_list_state = select_state;
            measure_list_page = 1; measure_list_page_size = 10;
            netGetMeasureListData();
            text_measure_list_data_state_select_name.setText(select_name);
        }
    };
    //回调 - 年月日日期选择
    private static YearMonthDayDateSelectUtil.CallBack callBackYearMonthDayDateSelect = new YearMonthDayDateSelectUtil.CallBack() {
        @Override
        public void onSelect(String day_for_show, String day_for_api) {
            // Only the daily and weekly types build a window here. The monthly type uses the
            // year-month selector, so this callback does nothing for it.
            Log.d(TAG, TAG2 + "onSelect:\n" + "day_for_show = " + day_for_show + "\n" + "day_for_api = " + day_for_api);
            // Daily covers the whole chosen day. A day_for_api of D gives D 00:00:00 to D
            // 23:59:59, and both labels show the chosen day.
            if(measure_chart_report_data_type.equals("daily")) {
                start_time = day_for_api + " " + "00:00:00";
                end_time = day_for_api + " " + "23:59:59";
                //日期
                text_measure_chart_date.setText(day_for_show);
                text_measure_chart_date_info.setText(day_for_show);
                netGetMeasureChartData();
            }
            // Weekly treats the chosen day as the end of the window. The start is the date
            // getBeforeDayNormal returns for end_time and 6, at midnight. The info label shows
            // that start in month-day form, followed by the chosen day.
            if(measure_chart_report_data_type.equals("weekly")) {
                end_time = day_for_api + " " + "23:59:59";
                start_time = DateUtil.getBeforeDayNormal(end_time,6) + " " + "00:00:00";
                //日期
                text_measure_chart_date.setText(day_for_show);
                String start_time_show = DateUtil.getMonthDayFormat01(start_time);
                text_measure_chart_date_info.setText(start_time_show + "-" + day_for_show);
                netGetMeasureChartData();
            }
        }
    };
    //回调 - 年月日期选择
    private static YearMonthDateSelectUtil.CallBack callBackYearMonthDateSelect = new YearMonthDateSelectUtil.CallBack() {
        @Override
        public void onSelect(String day_for_show, String day_for_api) {
            Log.d(TAG, TAG2 + "onSelect:\n" + "day_for_show = " + day_for_show + "\n" + "day_for_api = " + day_for_api);
            //日期
            text_measure_chart_date.setText(day_for_show);
            text_measure_chart_date_info.setText(day_for_show);
            //选择的日期
            String today = day_for_api + "-01 00:00:00";
            start_time = DateUtil.getMonthStartDay(today) + " " + "00:00:00";
            end_time = DateUtil.getMonthEndDay(today) + " " + "23:59:59";
            netGetMeasureChartData();
        }
    };

    /**
     * This is the pull-to-refresh wrapper around the page. initRefreshableView finds it and gives
     * it its listeners.
     */
    PullToRefreshScrollView pull_refresh_scrollview_user_management;//刷新View
    /**
     * Code 1001 hands the whole response to MeasureChartDrawUtil, which was set up with mActivity
     * in onCreate. Code 9999 shows the server message and logs the account out. Any other code
     * only shows the message. The other response handlers use the same switch shape, with their
     * own branches.
     */
    private ViewJsonObject mViewGetMeasureChartData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{检测图表数据}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString(); String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    MeasureChartDrawUtil.processingMeasureChartData(mJsonObject);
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
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{检测图表数据}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    /**
     * Code 1001 first copies the newest record to the top, but only once per onCreate. It then
     * routes by the page that was requested: page 1 goes to dealDataPage01 and later pages go to
     * dealDataPageMore.
     */
    private ViewJsonObject mViewGetMeasureListData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{检测列表数据}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString(); String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    if (isFirstGetMeasureListDataComplete == true) {
                        //显示最新一条记录进入页面最上方
                        NewestMeasureDataUtil.traversalArrayShowLastMeasureValueToTop(mActivity, mJsonObject);
                        isFirstGetMeasureListDataComplete = false;
                    }
                    if(measure_list_page == 1) {
                        MeasureListDataUtil.dealDataPage01(mJsonObject);
                    } else {
                        MeasureListDataUtil.dealDataPageMore(mJsonObject);
                    }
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
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{检测列表数据}-onError:\n" + error);
            // This undoes the pull-up increment, so the next pull-up asks for the same page again.
            // Page 1 stays at 1.
            if (measure_list_page > 1) measure_list_page = measure_list_page - 1;
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    /**
     * Filled from the data field of an accepted measure request, and later sent by
     * netGetNewestMeasureData. It stays empty until a measure request is accepted.
     */
    String device_code = "";
    /**
     * An accepted request starts the 90-second wait and the 3000 ms rotation. Any code other than
     * 1001 or 9999 shows the message and puts the widgets into the offline state.
     */
    private ViewJsonObject mViewSendMonitor = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-通知手表{测量体征}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString(); String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    //设备在线
                    sendMonitorFlag = true;
                    startMonitorCountdown();//开始倒计时
                    monitorStart();//转圈
                    device_code = mJsonObject.get("data").getAsString();
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    showMeasureDeviceIsOffLine();
                    //设备不在线
                    break;
            }
        }
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-通知手表{测量体征}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    /**
     * A non-null mMeasureReceiver means it is registered. onCreate and onResume both call
     * registerMeasureReceiver, and the null check stops the second call from registering twice.
     */
    private boolean mMeasureReceiverTag = false; private MeasureReceiver mMeasureReceiver = null;//检测广播
    //Activity创建时被调用
    @Override protected void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState); setContentView(R.layout.activity_measure);
        //设置全局变量值
        mApplication = getApplication(); mActivity = this;
        //设置系统顶部文字和状态栏颜色
        StatusBarUtil.setStatusBarFullScreenLight(this);//设置Activity沉浸式显示+手机顶部状态栏文字
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);//适配沉浸式状态栏
        //复用Title类
        TextUtil.initTitle(this, "健康检测", "#4A4A4A", 18);
        //控件
        initVariable();//初始化变量
        // The widget lookups must come before anything else touches the static views.
        // initMeasureChartView looks views up through mActivity, so mActivity has to be set above
        // first.
        initView();
        initOneKeyMeasureView();
        initMeasureChartView();
        MeasureChartDrawUtil.init(mActivity);
        initRefreshableView();//初始化刷新控件
        //网络请求
        initNetworkRequest();
        //注册广播接收器
        registerMeasureReceiver();
        //初始化列表
        MeasureListDataUtil.initRecyclerView(mActivity, null);
        //默认查询今天的数据，并查询体征检测设备是否在线
        start_time = DateUtil.getNowYearMonthDayNormal() + " " + "00:00:00";
        end_time = DateUtil.getNowYearMonthDayNormal() + " " + "23:59:59";
        // Only the online check is sent here. The chart and list loads come from onResume, which
        // Android calls after onCreate, and they use the today window set just above.
        netGetMeasureDeviceIsOnLine();
    }
    /**
     * Static fields survive the Activity, so these values are restored on every creation. The time
     * window is set later in onCreate, and the page number is reset in onStop.
     */
    private void initVariable() {
        //数据
        isFirstGetMeasureListDataComplete = true;//是第一次加载列表数据吗
        measure_list_state = "";//检测列表数据状态: 全部
        measure_chart_report_data_type = "daily";//图表: 日
    }
    /**
     * The rotating background and the progress text start hidden. monitorStart or the online-check
     * callback shows them.
     */
    private void initView() {
        //控件 - 24小时检测
        image_measuring_background_moving = (ImageView) findViewById(R.id.image_measuring_background_moving);
        image_measuring_background_moving.setVisibility(View.GONE);
        text_measuring_button = (TextView) findViewById(R.id.text_measuring_button);
        text_measuring_progress = (TextView) findViewById(R.id.text_measuring_progress);
        text_measuring_progress.setVisibility(View.GONE);
        text_measure_list_data_state_select_name = (TextView) findViewById(R.id.text_measure_list_data_state_select_name);
        text_measuring_24_hours = (TextView) findViewById(R.id.text_measuring_24_hours);
        image_measuring_yellow_icon = (ImageView) findViewById(R.id.image_measuring_yellow_icon);
    }
    private void initOneKeyMeasureView() {
        //控件 - 最新检测结果
        text_newest_measure_data_heart_rate = (TextView) findViewById(R.id.text_newest_measure_data_heart_rate);
        text_newest_measure_data_blood_pressure = (TextView) findViewById(R.id.text_newest_measure_data_blood_pressure);
        text_newest_measure_data_temperature = (TextView) findViewById(R.id.text_newest_measure_data_temperature);
    }
    /**
     * Both labels start on today in month-day form, which matches the default daily window. Each
     * report tab reloads the chart for its own type.
     */
    private void initMeasureChartView() {
        //控件 - 检测图表
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM月dd日");
        text_measure_chart_date = (TextView) mActivity.findViewById(R.id.text_measure_chart_date);
        text_measure_chart_date_info = (TextView) mActivity.findViewById(R.id.text_measure_chart_date_info);
        text_measure_chart_date.setText(mSimpleDateFormat.format(new Date()));
        text_measure_chart_date_info.setText(mSimpleDateFormat.format(new Date()));
        //控件 - 检测报告
        text_measure_chart_report_daily = (TextView) findViewById(R.id.text_measure_chart_report_daily);
        text_measure_chart_report_weekly = (TextView) findViewById(R.id.text_measure_chart_report_weekly);
        text_measure_chart_report_monthly = (TextView) findViewById(R.id.text_measure_chart_report_monthly);
        //检测报告 - 日
        text_measure_chart_report_daily.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                measureChartDataTypeSelect("daily");
            }
        });
        //检测报告 - 周
        text_measure_chart_report_weekly.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                measureChartDataTypeSelect("weekly");
            }
        });
        //检测报告 - 月
        text_measure_chart_report_monthly.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                measureChartDataTypeSelect("monthly");
            }
        });
    }
    /**
     * All three tabs are reset to grey with no background. Then the chosen tab is highlighted, the
     * window is recomputed around today, both labels are updated and the chart reloads. A type
     * outside the three cases leaves every tab grey and sends no request.
     */
    private void measureChartDataTypeSelect(String type) {
        measure_chart_report_data_type = type;
        text_measure_chart_report_daily.setBackgroundResource(R.mipmap.nopng);
        text_measure_chart_report_weekly.setBackgroundResource(R.mipmap.nopng);
        text_measure_chart_report_monthly.setBackgroundResource(R.mipmap.nopng);
        text_measure_chart_report_daily.setTextColor(Color.parseColor("#808080"));
        text_measure_chart_report_weekly.setTextColor(Color.parseColor("#808080"));
        text_measure_chart_report_monthly.setTextColor(Color.parseColor("#808080"));
        switch (measure_chart_report_data_type) {
            case "daily":
                start_time = DateUtil.getNowYearMonthDayNormal() + " " + "00:00:00";
                end_time = DateUtil.getNowYearMonthDayNormal() + " " + "23:59:59";
                text_measure_chart_report_daily.setBackgroundResource(R.drawable.radius_full_27ab83_10dp);
                text_measure_chart_report_daily.setTextColor(Color.parseColor("#FFFFFF"));
                //日期
                SimpleDateFormat mSimpleDateFormatDate01 = new SimpleDateFormat("MM月dd日");
                String day_for_show01 = mSimpleDateFormatDate01.format(new Date());
                text_measure_chart_date.setText(day_for_show01);
                text_measure_chart_date_info.setText(day_for_show01);
                netGetMeasureChartData();
                break;
            case "weekly":
                // Today ends the window, and the start is getBeforeDayNormal(end_time, 6) at
                // midnight. The info label runs from that start, in month-day form, to today.
                end_time = DateUtil.getNowYearMonthDayNormal() + " " + "23:59:59";
                start_time = DateUtil.getBeforeDayNormal(end_time,6) + " " + "00:00:00";
                text_measure_chart_report_weekly.setBackgroundResource(R.drawable.radius_full_27ab83_10dp);
                text_measure_chart_report_weekly.setTextColor(Color.parseColor("#FFFFFF"));
                //日期
                SimpleDateFormat mSimpleDateFormatDate02 = new SimpleDateFormat("MM月dd日");
                String day_for_show02 = mSimpleDateFormatDate02.format(new Date());
                text_measure_chart_date.setText(day_for_show02);
                String start_time_show = DateUtil.getMonthDayFormat01(start_time);
                text_measure_chart_date_info.setText(start_time_show + "-" + day_for_show02);
                netGetMeasureChartData();
                break;
            case "monthly":
                // Today at midnight is given to the month helpers, which supply the first and last
                // day of the current month. Both labels show only the month.
                String today = DateUtil.getNowYearMonthDayNormal() + " 00:00:00";
                start_time = DateUtil.getMonthStartDay(today) + " " + "00:00:00";
                end_time = DateUtil.getMonthEndDay(today) + " " + "23:59:59";
                text_measure_chart_report_monthly.setBackgroundResource(R.drawable.radius_full_27ab83_10dp);
                text_measure_chart_report_monthly.setTextColor(Color.parseColor("#FFFFFF"));
                //日期
                SimpleDateFormat mSimpleDateFormatDate03 = new SimpleDateFormat("MM月");
                String day_for_show03 = mSimpleDateFormatDate03.format(new Date());
                text_measure_chart_date.setText(day_for_show03);
                text_measure_chart_date_info.setText(day_for_show03);
                netGetMeasureChartData();
                break;
        }
    }
    //初始化刷新控件
    public void initRefreshableView() {
        // Pulling down reloads the chart and list page 1, and pulling up asks for the next page.
        // onRefreshComplete runs right after the request is sent, so the pull indicator stops
        // before the response arrives. The loading dialog covers the wait.
        pull_refresh_scrollview_user_management = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_user_management);
        //下拉刷新图表和列表，上拉加载更多列表数据
        pull_refresh_scrollview_user_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                netGetMeasureChartData();
                measure_list_page = 1;
                netGetMeasureListData();
                pull_refresh_scrollview_user_management.onRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                measure_list_page = measure_list_page + 1;
                netGetMeasureListData();
                pull_refresh_scrollview_user_management.onRefreshComplete();
            }
        });
    }
    //初始化网络请求
    private void initNetworkRequest() {
        //获取检测图表数据
        presenterGetMeasureChartData = new PresenterJsonObject(mActivity);
        // Each presenter gets onCreate and then attachView. The ViewJsonObject fields are instance
        // initialisers, which Java runs before onCreate, so they are already non-null here.
        presenterGetMeasureChartData.onCreate();
        presenterGetMeasureChartData.attachView(mViewGetMeasureChartData);
        //获取检测列表数据
        presenterGetMeasureListData = new PresenterJsonObject(mActivity);
        presenterGetMeasureListData.onCreate();
        presenterGetMeasureListData.attachView(mViewGetMeasureListData);
        //通知手表体征检测
        presenterSendMonitor = new PresenterJsonObject(mActivity);
        presenterSendMonitor.onCreate();
        presenterSendMonitor.attachView(mViewSendMonitor);
        //获取最新检测数据
        presenterGetNewestMeasureData = new PresenterJsonObject(mActivity);
        presenterGetNewestMeasureData.onCreate();
        presenterGetNewestMeasureData.attachView(mViewGetNewestMeasureData);
        //获取体征检测设备是否在线
        presenterGetMeasureDeviceIsOnLine = new PresenterJsonObject(mActivity);
        presenterGetMeasureDeviceIsOnLine.onCreate();
        presenterGetMeasureDeviceIsOnLine.attachView(mViewGetMeasureDeviceIsOnLine);
    }
    /**
     * Reloads the chart and list using the current window, filter and page, and registers the
     * receiver again after onStop removed it. A measurement still in progress gets its countdown
     * back, but startMonitorCountdown sets recLen to 90, so the wait restarts from the full 90
     * seconds.
     */
    @Override protected void onResume() {
        super.onResume();
        netGetMeasureChartData();
        netGetMeasureListData();
        registerMeasureReceiver();
        if (sendMonitorFlag && text_measuring_progress.getVisibility() == View.VISIBLE) startMonitorCountdown();
    }
    /**
     * Stops the ticking but leaves sendMonitorFlag and the progress widgets alone, so onResume can
     * detect the running measurement. Resetting the page means the next onResume loads page 1.
     */
    @Override protected void onStop() {
        super.onStop();
        unregisterMeasureReceiver();
        stopKeepMonitorCountdown();//不监控了
        measure_list_page = 1;
    }
    //在Activity结束时附加操作
    @Override
    protected void onDestroy() {
        // The presenters stay attached through onStop and onResume, because onResume sends
        // requests again. They are stopped only here.
        super.onDestroy();
        DialogUtil.dismiss();//关闭加载动画
        stopNetworkRequest();
    }
    private void stopNetworkRequest() {
        presenterGetMeasureChartData.onStop();
        presenterGetMeasureListData.onStop();
        presenterSendMonitor.onStop();
        presenterGetNewestMeasureData.onStop();
        presenterGetMeasureDeviceIsOnLine.onStop();
    }

    /**
     * This is static so the static selector and dialog callbacks can call it. It reads the member
     * id on every call and sends whatever start_time and end_time hold at that moment.
     */
    private static void netGetMeasureChartData() {
        //开启加载动画
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netGetMeasureChartData-网络请求-获取{检测图表数据}:" + "\n" +
                "member_id = " + member_id + "\n" +
                "start_time = " + start_time  + "\n" +
                "end_time = " + end_time
        );
        //通过Presenter发送网络请求
        presenterGetMeasureChartData.netGetMeasureChartData(member_id,start_time,end_time);
    }
    /**
     * Sends the current filter, page and page size. The response handler uses measure_list_page to
     * decide between the first-page and later-page paths, so the page must not change before the
     * response arrives.
     */
    private static void netGetMeasureListData() {
        //开启加载动画
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netGetMeasureListData-网络请求-获取{检测列表数据}:" + "\n" +
                "member_id = " + member_id + "\n" +
                "measure_list_state = " + measure_list_state  + "\n" +
                "measure_list_page = " + measure_list_page  + "\n" +
                "measure_list_page_size = " + measure_list_page_size
        );
        //通过Presenter发送网络请求
        presenterGetMeasureListData.netGetMeasureListData(member_id,measure_list_state,measure_list_page,measure_list_page_size);
    }
    /**
     * The loading dialog stays until mViewSendMonitor dismisses it. An accepted response is what
     * starts the countdown and the progress state.
     */
    private void netSendMonitor() {
        String current_user_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "发起网络请求-通知手表{测量体征}:" + "\ncurrent_user_id = " + current_user_member_id);
        DialogUtil.show(mActivity);
        presenterSendMonitor.netSendMonitor(current_user_member_id);
    }
    /**
     * Resets recLen to 90 and clears any pending ticks before swapping in a new Handler, so
     * repeated calls never stack two tick chains. The first tick runs after 1000 ms and each tick
     * reposts the next one. recLen reaches 0 on the 90th tick, about 90 seconds after the start.
     */
    public static void startMonitorCountdown() {
        Log.d(TAG, TAG2 + "开始倒计时90秒 - startMonitorCountdown");
        recLen = 90;
        if (handler_monitor_count_down == null) {
            handler_monitor_count_down = new Handler();
        } else {
            handler_monitor_count_down.removeCallbacks(runnable_monitor_count_down);
            handler_monitor_count_down.removeCallbacksAndMessages(null);
            handler_monitor_count_down = null;
            handler_monitor_count_down = new Handler();
        }
        stopMonitorCountdownFlag = false;
        handler_monitor_count_down.postDelayed(runnable_monitor_count_down, 1000);//每一秒执行一次runnable.
    }
    static Runnable runnable_monitor_count_down = new Runnable() {
        @Override
        public void run() {
            // After a stop, a tick that was already dequeued still sees the flag and exits without
            // reposting.
            if(stopMonitorCountdownFlag) return;
            recLen--;
            Log.d(TAG, TAG2 + "倒计时90秒 - 目前是" + recLen);
            // On timeout it shows the failure dialog, stops the ticks, and restores the widgets
            // through monitorStop, which also re-checks whether the device is online. Clearing
            // sendMonitorFlag makes any late completion broadcast get ignored.
            if (recLen == 0) {
                Log.d(TAG, TAG2 + "倒计时90秒 - 超时处理 !!!");
                new DialogMeasureFail(mActivity,mActivity).show();//测量失败
                stopKeepMonitorCountdown(); //handler干掉
                monitorStop();//关闭转圈动画
                sendMonitorFlag = false; recLen = 90;
                return;
            }
            // Reposts on the Handler currently held in the field, which is the one the latest
            // startMonitorCountdown created.
            handler_monitor_count_down.postDelayed(this, 1000);
        }
    };
    /**
     * Sets the flag before removing callbacks, so a tick already running returns without posting
     * again. Setting the Handler to null makes the next start build a new one.
     */
    public static void stopKeepMonitorCountdown() {
        Log.d(TAG, TAG2 + "开始倒计时90秒 - 停止 - stopKeepMonitorCountdown");
        stopMonitorCountdownFlag = true;
        if (handler_monitor_count_down != null) {
            handler_monitor_count_down.removeCallbacks(runnable_monitor_count_down);
            handler_monitor_count_down.removeCallbacksAndMessages(null);
            handler_monitor_count_down = null;
        }
    }
    /**
     * Swaps the 24-hour state for the measuring state and starts a 3000 ms rotation. The 24-hour
     * state in the online callback uses a slower 10000 ms rotation.
     */
    private void monitorStart() {
        text_measuring_24_hours.setVisibility(View.GONE);
        image_measuring_yellow_icon.setImageResource(R.mipmap.measuring_yellow_icon);
        text_measuring_button.setVisibility(View.GONE);
        text_measuring_progress.setVisibility(View.VISIBLE);
        image_measuring_background_moving.setVisibility(View.VISIBLE);
        AnimationLoadingUtil.mikeRotatePlay(image_measuring_background_moving, 3000);
    }
    /**
     * Restores the button and hides the progress state. It then asks the server whether the device
     * is online, and that callback chooses between the 24-hour widgets and the offline widgets.
     */
    private static void monitorStop() {
        text_measuring_button.setVisibility(View.VISIBLE);
        text_measuring_progress.setVisibility(View.GONE);
        image_measuring_background_moving.setVisibility(View.GONE);
        AnimationLoadingUtil.mikeRotateStop();
        netGetMeasureDeviceIsOnLine();
    }
    /**
     * RECEIVER_NOT_EXPORTED means only broadcasts from this app's own uid reach the receiver. The
     * action string must match the one the sender uses.
     */
    private void registerMeasureReceiver() {
        Log.d(TAG, TAG2 + "registerMeasureReceiver-Try");
        if (mMeasureReceiver != null) return;
        Log.d(TAG, TAG2 + "registerMeasureReceiver-Do");
        mMeasureReceiver = new MeasureReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valroza.wearcontrol.MeasureActivity");
        mActivity.registerReceiver(mMeasureReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        mMeasureReceiverTag = true;
    }
    /**
     * Does nothing when no receiver is held. Otherwise it unregisters and clears both fields, so a
     * later register call can run again.
     */
    private void unregisterMeasureReceiver() {
        Log.d(TAG, TAG2 + "unregisterMeasureReceiver-Try");
        if (mMeasureReceiver == null) return;
        Log.d(TAG, TAG2 + "unregisterMeasureReceiver-Do");
        if (mMeasureReceiverTag) {
            mActivity.unregisterReceiver(mMeasureReceiver);
            mMeasureReceiver = null;
            mMeasureReceiverTag = false;
        }
    }
    //内部类 - 接收检测完成广播
    public class MeasureReceiver extends BroadcastReceiver {
        /**
         * Reads uid from the broadcast extras and acts only when this device started the
         * measurement and uid matches the stored member id, compared as a string. Broadcasts for
         * other users are logged and ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //从广播中获取当前设备的用户id
            String uid = intent.getExtras().getString("uid");
            Log.d(TAG, TAG2 + "检测完成用户id =  " + uid);
            Log.d(TAG, TAG2 + "设备 " + sendMonitorFlag);
            if(sendMonitorFlag) {
                String current_user_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
                Log.d(TAG, TAG2 + "当前用户id = " + current_user_member_id);
                // A match ends the wait. The flag is cleared first so a repeated broadcast does
                // nothing. Then the countdown stops, the widgets are restored, and the newest
                // reading is fetched using the device_code from the accepted request.
                if(uid.equals(String.valueOf(current_user_member_id))) {
                    Log.d(TAG, TAG2 + "当前用户 检测完成 恭喜恭喜 !!!");
                    sendMonitorFlag = false;
                    stopKeepMonitorCountdown();//干掉handler倒计时
                    monitorStop();//关闭转圈动画
                    //发起网络请求，获取最新监测数值
                    netGetNewestMeasureData();
                } else {
                    Log.d(TAG, TAG2 + "不是当前设备检测完成，无需操作");
                }
            }
        }
    }
    //获取最新检测数值
    private void netGetNewestMeasureData() {
        //只刷新最新检测数值
        Log.d(TAG, TAG2 + "发起网络请求-获取{最新检测数据}:" + "\ndevice_code = " + device_code);
        // The response is handled by mViewGetNewestMeasureData, which also refreshes the list and,
        // after a delay, the chart.
        DialogUtil.show(mActivity);
        presenterGetNewestMeasureData.netGetNewestMeasureData(device_code);
    }
    /**
     * Code 1001 fills the three value labels and reloads list page 1 right away. The chart reloads
     * 2000 ms later, using whatever window is set at that moment.
     */
    private ViewJsonObject mViewGetNewestMeasureData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{最新检测数据}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString(); String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    //处理最新监测值到界面
                    processingNewestMeasureData(mJsonObject);
                    //更新图表，延迟两秒刷新
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    //刷新图表
                                    netGetMeasureChartData();
                                }
                            },
                            2000);
                    //刷新列表
                    measure_list_page = 1;
                    netGetMeasureListData();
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
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{最新检测数据}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    /**
     * Gson maps the whole response onto NewestMeasureDataObject. Its data part fills the labels:
     * heart_rate, then blood_height and blood_low joined as high/low, then bp_number into the
     * temperature label.
     */
    private void processingNewestMeasureData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "处理{最新检测数据} - processingNewestMeasureData");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        final NewestMeasureDataObject mNewestMeasureDataObject = gson.fromJson(mJsonObject, NewestMeasureDataObject.class);
        text_newest_measure_data_heart_rate.setText(mNewestMeasureDataObject.getData().getHeart_rate() + "");
        text_newest_measure_data_blood_pressure.setText(mNewestMeasureDataObject.getData().getBlood_height() + "/" + mNewestMeasureDataObject.getData().getBlood_low());
        text_newest_measure_data_temperature.setText(mNewestMeasureDataObject.getData().getBp_number() + "");
    }
    /**
     * Also called from monitorStop after a measurement ends, so the 24-hour widgets are refreshed
     * each time the measuring state is left.
     */
    private static void netGetMeasureDeviceIsOnLine() {
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "发起网络请求-获取{体征监测设备是否在线}:" + "\nmember_id = " + member_id);
        DialogUtil.show(mActivity);
        presenterGetMeasureDeviceIsOnLine.netGetMeasureDeviceIsOnLine(member_id);
    }
    /**
     * Code 1001 shows the 24-hour text and icon with a 10000 ms rotation. Code 9999 logs the
     * account out. Any other code switches to the offline widgets without showing a message.
     */
    private ViewJsonObject mViewGetMeasureDeviceIsOnLine = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{体征监测设备是否在线}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString(); String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    text_measuring_24_hours.setVisibility(View.VISIBLE);
                    image_measuring_yellow_icon.setImageResource(R.mipmap.measuring_yellow_icon_24hour);
                    image_measuring_background_moving.setVisibility(View.VISIBLE);
                    AnimationLoadingUtil.mikeRotatePlay(image_measuring_background_moving, 10000);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    showMeasureDeviceIsOffLine();
                    break;
            }
        }
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();//关闭加载动画
            Log.d(TAG, TAG2 + "网络请求回调-获取{体征监测设备是否在线}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    /**
     * Puts the widgets back in their idle state: the 24-hour text hidden, the plain icon, and no
     * rotation.
     */
    private void showMeasureDeviceIsOffLine() {
        text_measuring_24_hours.setVisibility(View.GONE);
        image_measuring_yellow_icon.setImageResource(R.mipmap.measuring_yellow_icon);
        image_measuring_background_moving.setVisibility(View.GONE);
        AnimationLoadingUtil.mikeRotateStop();
    }
    //控件监听器
    public void measureClick(View view) {
        // Click handler set from the layout. The three values show placeholders from this tap
        // until the newest reading arrives. If the request is refused or fails, they keep the
        // placeholders.
        text_newest_measure_data_heart_rate.setText("- -");
        text_newest_measure_data_blood_pressure.setText("- -");
        text_newest_measure_data_temperature.setText("- -");
        netSendMonitor();
    }
    //选择检测列表中的数据状态
    public void measureListDataStateSelectClick(View view) {
        // The selection comes back through mDialogMeasureListDataStateSelectCallBack, which resets
        // paging and reloads the list.
        new DialogMeasureListDataStateSelect(mActivity, mActivity, mDialogMeasureListDataStateSelectCallBack).show();
    }
    //时间选择
    public void measureChartDateSelectClick(View view) {
        // Daily and weekly both open the day selector, and for weekly the chosen day ends the
        // window. Monthly opens the year-month selector. Any other type opens nothing.
        switch (measure_chart_report_data_type) {
            case "daily":
                YearMonthDayDateSelectUtil.showSelector(mActivity, callBackYearMonthDayDateSelect);
                break;
            case "weekly":
                YearMonthDayDateSelectUtil.showSelector(mActivity, callBackYearMonthDayDateSelect);
                break;
            case "monthly":
                YearMonthDateSelectUtil.showSelector(mActivity, callBackYearMonthDateSelect);
                break;
        }
    }
    public void returnClick(View view) {
        // Only finishes the Activity. The presenters are then stopped in onDestroy.
        finish();
    }
}
