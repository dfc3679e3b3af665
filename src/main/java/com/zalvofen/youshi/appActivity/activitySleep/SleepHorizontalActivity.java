/*
 * Shows one night's sleep report in landscape, reading a response that SleepDataJsonObjectHoldUtil
 * already holds rather than requesting it here. onCreate sets up the full-screen title bar, stores
 * the views in static fields, puts the pie chart in its empty state and then calls
 * loadSleepDataToView, which branches on the response code. On success, the static overload parses
 * the JSON with Gson and fills the durations, rating, rollover count, heart and breathing rates
 * and bed and wake times from the first record. It then hands the data to the block-chart and
 * fold-line-chart helpers. Most static helpers depend on mActivity and the views that initView
 * stores, so they work only after onCreate has run for the current instance.
 */
package com.zalvofen.youshi.appActivity.activitySleep;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalvofen.youshi.appActivity.activityHome.entity.UserSleepDataObject;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01SleepChartUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepBlockChartUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepChartUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepDataJsonObjectHoldUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepDateUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepFoldLineChartUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class SleepHorizontalActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Every log line uses TAG as the tag and TAG2 as a prefix on the message, so this screen's
     * output can be filtered by either.
     */
    public static final String TAG = "byDev";
    public static final String TAG2 = "SleepHorizontalActivity - ";

    /**
     * Set in onCreate so the static helpers below can call findViewById and show toasts without an
     * instance; they point at the most recently created instance.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Raw response copied from SleepDataJsonObjectHoldUtil; its "code" and "message" members drive
     * the branch in loadSleepDataToView().
     */
    static JsonObject mUserSleepDataJsonObject = null;
    /**
     * Parsed form from the same holder, passed to SleepBlockChartUtil; the static overload parses
     * its own copy for the text fields.
     */
    static UserSleepDataObject mUserSleepDataObject = null;

    /**
     * Report index kept by the holder; both chart helpers receive it unchanged.
     */
    static int sleep_report_current_number = 0;

    /**
     * Hidden in initView and not shown again anywhere in this class.
     */
    public static RelativeLayout layout_go_activity_sleep_horizontal;

    /**
     * Placeholder shown only when the server reports that the query failed (code 4002).
     */
    public static RelativeLayout layout_no_data;
    public static LinearLayout activity_sleep_slice_01;
    public static LinearLayout activity_sleep_slice_02;
    public static LinearLayout activity_sleep_slice_03;
    public static LinearLayout activity_sleep_slice_04;
    public static LinearLayout activity_sleep_slice_05;

    /**
     * Holds the duration texts; hidden when the report has no records.
     */
    public static LinearLayout layout_sleep_time;

    public static TextView text_sleep_efficiency;
    public static TextView text_rollover_times;
    public static TextView text_avg_heart_rate;
    public static TextView text_avg_respiratory_rate;


    //----------------------------------------------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls return null until the layout is
        // inflated.
        setContentView(R.layout.activity_sleep_horizontal);

        mApplication = this.getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenNormal(this);//设置状态栏为全屏
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        TextUtil.initTitle(this, "每日睡眠", "#FFFFFF", 18);

        //绘制睡眠曲线-横屏
        SleepFoldLineChartUtil.setOrientation("Horizontal");

        initBundle();

        // Must run before loadSleepDataToView, which dereferences the static views that initView
        // stores.
        initView();

        initData();

        // The pie chart is bound and reset to its empty state before data arrive. On success
        // SleepChartUtil.setData replaces it; on an empty or failed report it stays empty.
        SleepChartUtil.initView(mActivity);
        SleepChartUtil.setNoData();

        // Reads the held report synchronously, so the orientation set for SleepFoldLineChartUtil
        // above already applies when that helper draws.
        loadSleepDataToView();
    }

    //----------------------------------------------------------------------------------------------

    private void initView() {
        layout_no_data = findViewById(R.id.layout_no_data);

        activity_sleep_slice_01 = findViewById(R.id.activity_sleep_slice_01);
        activity_sleep_slice_02 = findViewById(R.id.activity_sleep_slice_02);
        activity_sleep_slice_03 = findViewById(R.id.activity_sleep_slice_03);
        activity_sleep_slice_04 = findViewById(R.id.activity_sleep_slice_04);
        activity_sleep_slice_05 = findViewById(R.id.activity_sleep_slice_05);

        // Start with the placeholder and slices 01–03 collapsed; slices 04 and 05 keep the
        // visibility the layout gives them until a response code decides.
        layout_no_data.setVisibility(View.GONE);
        activity_sleep_slice_01.setVisibility(View.GONE);
        activity_sleep_slice_02.setVisibility(View.GONE);
        activity_sleep_slice_03.setVisibility(View.GONE);

        // These lookups go through mActivity, which onCreate sets before initView, so they resolve
        // to this instance's views.
        layout_sleep_time = mActivity.findViewById(R.id.layout_sleep_time);

        text_sleep_efficiency = mActivity.findViewById(R.id.text_sleep_efficiency);
        text_rollover_times = mActivity.findViewById(R.id.text_rollover_times);
        text_avg_heart_rate = mActivity.findViewById(R.id.text_avg_heart_rate);
        text_avg_respiratory_rate = mActivity.findViewById(R.id.text_avg_respiratory_rate);

        layout_go_activity_sleep_horizontal = mActivity.findViewById(R.id.layout_go_activity_sleep_horizontal);
        layout_go_activity_sleep_horizontal.setVisibility(View.GONE);
    }

    private void initData() {

    }

    private void initBundle() {
    }

    /**
     * Reads the held report and maps its string code to a small branch number, then shows data, a
     * no-data view or a toast, or leaves the screen. Requires the holder to already hold a
     * response with "code" and "message"; a null object fails at the log call below.
     */
    private void loadSleepDataToView() {
        //从工具类中，获取【用户的睡眠数据】
        mUserSleepDataJsonObject = SleepDataJsonObjectHoldUtil.getUserSleepDataJsonObject();
        mUserSleepDataObject = SleepDataJsonObjectHoldUtil.getUserSleepDataObject();
        sleep_report_current_number = SleepDataJsonObjectHoldUtil.getSleepReportCurrentNumber();

        Log.d(TAG, TAG2 + "SleepDataJsonObjectHoldUtil.get-获取{指定用户的睡眠报告}:" + "\n" + mUserSleepDataJsonObject.toString());

        //数据响应处理
        String code = mUserSleepDataJsonObject.get("code").getAsString();
        String message = mUserSleepDataJsonObject.get("message").getAsString();
        // Two-step mapping: for example, "1001" becomes 0 and "9999" becomes 3. Any unlisted code,
        // including an empty one, becomes -1.
        int code_switch = 0;
        switch (code) {
            case "1001"://用户睡眠报告查询成功
                code_switch = 0;
                break;
            case "4001"://用户登录信息校验失败
                code_switch = 1;
                break;
            case "4002"://用户睡眠报告查询失败
                code_switch = 2;
                break;
            case "9999"://用户登录超时
                code_switch = 3;
                break;
            default://其它错误
                code_switch = -1;
        }
        switch (code_switch) {
            //---------------------------------------------------------------------------------------------
            case 0://用户睡眠报告查询成功
                // Only result sections 04 and 05 are shown; the placeholder and slices 01–03 stay
                // hidden.
                layout_no_data.setVisibility(View.GONE);
                activity_sleep_slice_01.setVisibility(View.GONE);
                activity_sleep_slice_02.setVisibility(View.GONE);
                activity_sleep_slice_03.setVisibility(View.GONE);
                activity_sleep_slice_04.setVisibility(View.VISIBLE);
                activity_sleep_slice_05.setVisibility(View.VISIBLE);

                // Order: the overload fills the text fields and pie chart from its own Gson parse.
                // Then the block chart gets the held object with "landscape", and the fold-line
                // chart gets the raw JSON; both charts receive the selected report index.
                loadSleepDataToView(mUserSleepDataJsonObject);
                SleepBlockChartUtil.processingData(mActivity, mUserSleepDataObject, "landscape", sleep_report_current_number);
                SleepFoldLineChartUtil.processingData(mActivity, mUserSleepDataJsonObject, sleep_report_current_number);

                break;

            //--------------------------------------------------------------------------------
            case 1://用户登录信息校验失败
                // The server's message is shown first; finish() takes effect after this method
                // returns.
                ToastUtil.show(mActivity, message);

                //销毁当前页面
                mActivity.finish();

                break;

            //--------------------------------------------------------------------------------
            case 2://用户睡眠报告查询失败
                //【暂无数据界面】
                layout_no_data.setVisibility(View.VISIBLE);
                // Slice 01 is not touched here, so it keeps the hidden state that initView gave
                // it.
                activity_sleep_slice_02.setVisibility(View.GONE);
                activity_sleep_slice_03.setVisibility(View.GONE);
                activity_sleep_slice_04.setVisibility(View.GONE);
                activity_sleep_slice_05.setVisibility(View.GONE);

                break;

            //--------------------------------------------------------------------------------
            case 3://用户登录超时
                // Unlike code 4001, the activity is not finished here; AccountUtil.logout receives
                // this activity and handles what follows.
                ToastUtil.show(mActivity, message);

                //弹出登陆界面
                AccountUtil.logout(mActivity);

                break;

            case -1://其它错误
                // Unknown codes only produce a toast; the views stay as initView left them, with
                // the placeholder hidden.
                ToastUtil.show(mActivity, message);
                break;
            //---------------------------------------------------------------------------------------------
        }
    }


    /**********************************************************************************************
     * ScrollView刷新
     */
    PullToRefreshScrollView pull_refresh_scrollview_service_optional_time;

    /**
     * Binds pull handlers to the refreshable scroll view. Both directions call onRefreshComplete
     * straight away, so the refresh indicator never waits on any work.
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_service_optional_time = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_service_optional_time);
        pull_refresh_scrollview_service_optional_time.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {//下拉刷新:
                // Pull-down opens date selection through SleepDateUtil instead of reloading; the
                // refresh is completed as soon as selectDate returns.
                SleepDateUtil.selectDate();//选择日期

                //完成刷新
                pull_refresh_scrollview_service_optional_time.onRefreshComplete();
            }

            // Pull-up loads nothing and only ends the refresh.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//上拉加载:
                //完成刷新
                pull_refresh_scrollview_service_optional_time.onRefreshComplete();
            }
        });
    }


    //----------------------------------------------------------------------------------------------


    /**********************************************************************************************
     * 初始化-网络请求
     */
    private void initNetworkRequest() {

    }


    /**********************************************************************************************
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();

    }


    /**********************************************************************************************
     * onStop
     */
    @Override
    protected void onStop() {
        super.onStop();

    }


    /**********************************************************************************************
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        // DialogUtil.dismiss closes any dialog still showing, so none stays attached to the
        // destroyed window.
        super.onDestroy();

        //注销对话框弹窗
        DialogUtil.dismiss();

        //停止-网络请求
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
    }


    //----------------------------------------------------------------------------------------------

    public static TextView text_sleep_deep_time;
    public static TextView text_sleep_shallow_time;
    public static TextView text_sleep_wake_time;
    public static TextView text_total_sleep_time;
    public static TextView text_start_time;
    public static TextView text_end_time;
    public static TextView text_start_time_bottom;
    public static TextView text_end_time_bottom;

    /**
     * Parses the response again with a default Gson into a local UserSleepDataObject that shadows
     * the static field, and fills the texts from element 0 of its data list only. Example: an
     * on-bed total of 27000 shows "在床总时长：7小时30分".
     */
    private static void loadSleepDataToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadSleepDataToView");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        UserSleepDataObject mUserSleepDataObject = gson.fromJson(mJsonObject, UserSleepDataObject.class);
        Log.d(TAG, TAG2 + "mUserSleepDataObject:" + "\n" + mUserSleepDataObject.toString());

        //----------------------------------------------------------------------------------------------
        //今日睡眠数据
        Log.d(TAG, TAG2 + "睡眠数据下标:" + "\n" + mUserSleepDataObject.getData().size());
        // An empty list hides the duration block, shows "--" as the rating, calls
        // HomePage01SleepChartUtil.setNoData and returns. Rollover, heart rate, respiratory rate
        // and bed and wake times keep whatever text they had.
        if (mUserSleepDataObject.getData().size() == 0) {
            HomePage01SleepChartUtil.setNoData();
            layout_sleep_time.setVisibility(View.GONE);
            text_sleep_efficiency.setText("--");

            return;
        }

        // From here on, get(0) has a record to read because the list is not empty.
        layout_sleep_time.setVisibility(View.VISIBLE);

        //在床总时长
        int sleep_time_duration = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getTotal();
        Log.d(TAG, TAG2 + "在床总时长:" + "\n"
                + sleep_time_duration);
        // The show_* helpers treat durations as seconds; the same four raw values then feed the
        // pie chart.
        show_sleep_total_time(sleep_time_duration);

        //深度睡眠时长
        int sleep_deep_time = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getDeep_sleep();
        show_sleep_deep_time(sleep_deep_time);

        //浅度睡眠时长
        int sleep_shallow_time = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getShallow_sleep();
        show_sleep_shallow_time(sleep_shallow_time);

        //清醒时长
        int sleep_wake_time = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getWake();
        show_sleep_wake_time(sleep_wake_time);

        //绘制睡眠饼图
        SleepChartUtil.setData(
                sleep_time_duration,
                sleep_deep_time,
                sleep_shallow_time,
                sleep_wake_time);

        //评估等级
        mUserSleepDataObject.getData().get(0).getRaw_data().getEvaluation();

        //评估结果
        String evaluation_result = mUserSleepDataObject.getData().get(0).getRaw_data().getEvaluation_result();

        // The result string sets the text and, for four known labels, its color.
        showEfficiency(evaluation_result);

        //翻身次数
        int rollover_times = mUserSleepDataObject.getData().get(0).getRaw_data().getRecords().getSleep_event().getTimes().get_$1();
        // The value from get_$1() is shown as a count with the unit 次.
        text_rollover_times.setText(rollover_times + "次");

        //平均心率
        int avg_heart_rate = (int) mUserSleepDataObject.getData().get(0).getRaw_data().getAnalysis().getAvg_heart_rate();
        // The int cast drops any fraction, so 62.8 becomes "62bpm".
        text_avg_heart_rate.setText(avg_heart_rate + "bpm");

        //平均呼吸率
        int avg_respiratory_rate = (int) mUserSleepDataObject.getData().get(0).getRaw_data().getAnalysis().getAvg_respiratory_rate();
        // Truncated the same way, so 16.9 shows as "16次/分".
        text_avg_respiratory_rate.setText(avg_respiratory_rate + "次/分");

        //【上床时间】【起床时间】
        String start_time = mUserSleepDataObject.getData().get(0).getRaw_data().getStart_time();
        String end_time = mUserSleepDataObject.getData().get(0).getRaw_data().getEnd_time();

        // The full strings are passed along as well, so taps can switch between the short and full
        // forms.
        showStartEndTime(start_time, end_time);
    }

    /**
     * The text is always replaced, but the color changes only for the four listed labels; any
     * other string keeps the view's current text color.
     */
    private static void showEfficiency(String evaluation_result) {
        text_sleep_efficiency.setText(evaluation_result);

        if (evaluation_result.equals("优秀")) {
            text_sleep_efficiency.setTextColor(Color.parseColor("#27AB83"));
        } else if (evaluation_result.equals("良好")) {
            text_sleep_efficiency.setTextColor(Color.parseColor("#3F9EFF"));
        } else if (evaluation_result.equals("一般")) {
            text_sleep_efficiency.setTextColor(Color.parseColor("#F5A623"));

        } else if (evaluation_result.equals("不佳")) {
            text_sleep_efficiency.setTextColor(Color.parseColor("#F56C6C"));
        }
    }

    /**
     * Views are looked up on each call. Both the top and bottom pairs start in the short form
     * produced by DateUtil.getHourMinuteFormat01.
     */
    private static void showStartEndTime(String start_time, String end_time) {
        text_start_time = mActivity.findViewById(R.id.text_start_time);
        text_end_time = mActivity.findViewById(R.id.text_end_time);

        text_start_time_bottom = mActivity.findViewById(R.id.text_start_time_bottom);
        text_end_time_bottom = mActivity.findViewById(R.id.text_end_time_bottom);

        final String start_time_short = DateUtil.getHourMinuteFormat01(start_time);
        final String end_time_short = DateUtil.getHourMinuteFormat01(end_time);

        text_start_time.setText(start_time_short);
        text_end_time.setText(end_time_short);
        text_start_time_bottom.setText(start_time_short);
        text_end_time_bottom.setText(end_time_short);

        startEndTimeOnClick(start_time, end_time, start_time_short, end_time_short);
    }

    /**
     * All four views get the same toggle, so tapping any one of them switches all four together.
     * The listeners capture the parameters, which are effectively final.
     */
    private static void startEndTimeOnClick(String start_time, String end_time, String start_time_short, String end_time_short) {
        text_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepHorizontalActivity.timeOnClick(start_time, end_time, start_time_short, end_time_short);
            }
        });
        text_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepHorizontalActivity.timeOnClick(start_time, end_time, start_time_short, end_time_short);
            }
        });

        text_start_time_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepHorizontalActivity.timeOnClick(start_time, end_time, start_time_short, end_time_short);
            }
        });
        text_end_time_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepHorizontalActivity.timeOnClick(start_time, end_time, start_time_short, end_time_short);
            }
        });
    }

    /**
     * The toggle depends on the start view's current text. If it contains "-", it is taken as the
     * full form and all four views switch to short; otherwise all four switch to full. This relies
     * on the full strings containing "-" and the short ones not.
     */
    private static void timeOnClick(String start_time, String end_time, String start_time_short, String end_time_short) {
        if (text_start_time.getText().toString().contains("-")) {
            text_start_time.setText(start_time_short);
            text_end_time.setText(end_time_short);
            text_start_time_bottom.setText(start_time_short);
            text_end_time_bottom.setText(end_time_short);
        } else {
            text_start_time.setText(start_time);
            text_end_time.setText(end_time);
            text_start_time_bottom.setText(start_time);
            text_end_time_bottom.setText(end_time);
        }
    }

    /**
     * Takes seconds: m = (v/60)%60 and h = v/3600. Integer division already truncates, so
     * Math.floor changes nothing. Example: 5430 gives m 30 and h 1, shown as "1小时30分"; the seconds
     * value s is not displayed.
     */
    private static void show_sleep_deep_time(int sleep_deep_time) {
        text_sleep_deep_time = mActivity.findViewById(R.id.text_sleep_deep_time);
        String s = "" + showNum(sleep_deep_time % 60);
        String m = "" + showNum((int) Math.floor(((sleep_deep_time / 60)) % 60));
        String h = "" + showNum((int) Math.floor(sleep_deep_time / 60 / 60));
        text_sleep_deep_time.setText(h + "小时" + m + "分");
    }

    /**
     * Same arithmetic as show_sleep_deep_time; for example, 3599 shows "0小时59分" because seconds
     * are dropped, not rounded.
     */
    private static void show_sleep_shallow_time(int sleep_shallow_time) {
        text_sleep_shallow_time = mActivity.findViewById(R.id.text_sleep_shallow_time);
        String s = "" + showNum(sleep_shallow_time % 60);
        String m = "" + showNum((int) Math.floor(((sleep_shallow_time / 60)) % 60));
        String h = "" + showNum((int) Math.floor(sleep_shallow_time / 60 / 60));
        text_sleep_shallow_time.setText(h + "小时" + m + "分");
    }

    /**
     * Same arithmetic; minutes wrap at 60, so 7260 gives "2小时1分".
     */
    private static void show_sleep_wake_time(int sleep_wake_time) {
        text_sleep_wake_time = mActivity.findViewById(R.id.text_sleep_wake_time);
        String s = "" + showNum(sleep_wake_time % 60);
        String m = "" + showNum((int) Math.floor(((sleep_wake_time / 60)) % 60));
        String h = "" + showNum((int) Math.floor(sleep_wake_time / 60 / 60));
        text_sleep_wake_time.setText(h + "小时" + m + "分");
    }

    /**
     * Same split as the other duration helpers, with the "在床总时长：" label prefixed.
     */
    private static void show_sleep_total_time(int total_sleep_time) {
        text_total_sleep_time = mActivity.findViewById(R.id.text_total_sleep_time);
        String s = "" + showNum(total_sleep_time % 60);
        String m = "" + showNum((int) Math.floor(((total_sleep_time / 60)) % 60));
        String h = "" + showNum((int) Math.floor(total_sleep_time / 60 / 60));
        text_total_sleep_time.setText("在床总时长：" + h + "小时" + m + "分");
    }

    /**
     * Plain int-to-string conversion with no zero padding, so 5 minutes shows as "5", not "05".
     */
    private static String showNum(int num) {
        return num + "";
    }

    //--------------------------------------------------------------------------------
    public void returnClick(View view) {
        // Closes this screen and returns to the previous activity on the back stack.
        finish();
    }
}
