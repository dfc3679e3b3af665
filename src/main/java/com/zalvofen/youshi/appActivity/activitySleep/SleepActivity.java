/*
 * Shows one user's sleep report for a selected day and lets the user step through several reports
 * for that day. A day picked in the date bar or by pull-down refresh calls netGetUserSleepData,
 * which sends the request through a static presenter; its reply arrives in mViewGetUserSleepData,
 * which switches the page sections on or off by result code and parses the data.
 * loadSleepDataToView resets the report index and counts the reports, and loadSleepReport fills
 * the charts and text views for one index. All of this shares static state: the current Activity,
 * the parsed reply, the report index and count, and the view references. These must be set in
 * onCreate before any request returns.
 */
package com.zalvofen.youshi.appActivity.activitySleep;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepBlockChartUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepChartUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepDataJsonObjectHoldUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepDateUtil;
import com.zalvofen.youshi.appActivity.activitySleep.util.SleepFoldLineChartUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 睡眠
 */
public class SleepActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Every log line uses this tag and puts TAG2 in front of the message, so this screen's output
     * can be filtered together.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "SleepActivity - ";
    /**
     * These are set from the live instance in onCreate, and the static methods below use them for
     * lookups, dialogs and toasts. They keep pointing at the last created instance.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here, before initView and the later util calls look up views
        // by id.
        setContentView(R.layout.activity_sleep);

        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenNormal(this);//设置Activity全屏显示
        ImmersionUtil.setActionBarHeightLinearLayout(this, true); // 设置沉浸式标题栏高度

        TextUtil.initTitle(this, "每日睡眠", "#FFFFFF", 18);

        SleepFoldLineChartUtil.setOrientation("Vertical");//设置初始屏幕方向。（与 SleepHorizontalActivity 相关）


        // The order matters: the views are bound before the presenter is attached, and the
        // presenter exists before the date bar is set up. Any date selection reported through
        // mSleepDateCallBack can then reach a non-null presenterGetUserSleepData and views that
        // are already found.
        initBundle();//获取Intent参数
        initView();
        initData();
        initRefreshableView();
        initNetworkRequest();


        // The callback passed here is the only link from a date selection in the bar to the
        // network request.
        SleepDateUtil.initRecyclerView(mActivity, mSleepDateCallBack);
        SleepDateUtil.showWeekDay();
        SleepChartUtil.initView(mActivity);

        //setValue 之前，先显示一个无数据的 Sleep Block Chart
        SleepChartUtil.setNoData();

    }


    /**
     * 初始化UI组件
     */
    private void initView() {
        // These containers are hidden or shown together by the result-code switch in onSuccess.
        layout_no_data = (RelativeLayout) findViewById(R.id.layout_no_data);
        activity_sleep_slice_02 = (LinearLayout) findViewById(R.id.activity_sleep_slice_02);
        activity_sleep_slice_03 = (LinearLayout) findViewById(R.id.activity_sleep_slice_03);
        activity_sleep_slice_04 = (LinearLayout) findViewById(R.id.activity_sleep_slice_04);
        activity_sleep_slice_05 = (LinearLayout) findViewById(R.id.activity_sleep_slice_05);
        text_total_sleep_time = (TextView) findViewById(R.id.text_total_sleep_time);
        // Some lookups go through mActivity and some through this. Both point at the same
        // instance, because mActivity was assigned just before.
        layout_sleep_time = (LinearLayout) mActivity.findViewById(R.id.layout_sleep_time);
        activity_sleep_slice_07 = (RelativeLayout) findViewById(R.id.activity_sleep_slice_07);
        text_sleep_efficiency = (TextView) mActivity.findViewById(R.id.text_sleep_efficiency);
        text_rollover_times = (TextView) mActivity.findViewById(R.id.text_rollover_times);
        text_avg_heart_rate = (TextView) mActivity.findViewById(R.id.text_avg_heart_rate);        // 平均心率
        text_avg_respiratory_rate = (TextView) mActivity.findViewById(R.id.text_avg_respiratory_rate);// 平均呼吸率
        layout_points = (LinearLayout) mActivity.findViewById(R.id.layout_points);//仪器分布的布局
        // The distribution-point layout is hidden from the start, and nothing else in this class
        // shows it again.
        layout_points.setVisibility(View.GONE);
        layout_go_activity_sleep_horizontal = (RelativeLayout) mActivity.findViewById(R.id.layout_go_activity_sleep_horizontal);
        layout_go_activity_sleep_horizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, TAG2 + "layout_go_activity_sleep_horizontal - click");
                // 跳转至 活动-睡眠-横向报告
                Intent intent = new Intent(mActivity, SleepHorizontalActivity.class);
                // The intent carries no extras.
                mActivity.startActivity(intent);
            }
        });

        image_sleep_report_left = (ImageView) mActivity.findViewById(R.id.image_sleep_report_left);//点击加载上一份睡眠报告
        image_sleep_report_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is decremented first and restored if it goes out of range. At index 0
                // it becomes -1, the toast shows, and it returns to 0, so the field never stays
                // negative.
                sleep_report_current_number--;

                /**
                 * 加载上一份报告
                 */
                if(sleep_report_current_number < 0){
                    ToastUtil.show(mActivity, "没有更多报告");//超出已有的边界
                    sleep_report_current_number++;

                    return;
                }

                // The new index is passed in, so loadSleepReport redraws every chart and label for
                // that report.
                loadSleepReport(sleep_report_current_number);
            }
        });
        image_sleep_report_right = (ImageView) mActivity.findViewById(R.id.image_sleep_report_right);//点击加载下一份睡眠报告
        image_sleep_report_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern at the top end. With sleep_report_count = 3 and index 2, it becomes
                // 3, fails the >= check and goes back to 2. Valid indexes are 0 to count-1.
                sleep_report_current_number++;

                /**
                 * 加载下一份报告
                 */
                if(sleep_report_current_number >= sleep_report_count){
                    ToastUtil.show(mActivity, "没有更多报告");//超出已有的边界
                    sleep_report_current_number--;

                    return;
                }

                loadSleepReport(sleep_report_current_number);
            }
        });
        view_bottom_line_layout_turn_over = mActivity.findViewById(R.id.view_bottom_line_layout_turn_over);//翻身次数 底线
        view_bottom_line_layout_out_of_bed = mActivity.findViewById(R.id.view_bottom_line_layout_out_of_bed);//离床时长 底线
        // Both divider lines are hidden once here and are not shown anywhere else in this class.
        view_bottom_line_layout_turn_over.setVisibility(View.GONE);//不作展示
        view_bottom_line_layout_out_of_bed.setVisibility(View.GONE);//不作展示
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    /**
     * 获取Intent参数
     */
    private void initBundle() {
    }

    PullToRefreshScrollView pull_refresh_scrollview_service_optional_time;

    /**
     * 初始化刷新组件
     */
    public void initRefreshableView() {
        // Refresh is only wired to the date bar. The spinner is ended right away in both
        // directions, not when the network reply arrives.
        pull_refresh_scrollview_service_optional_time = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_service_optional_time);
        pull_refresh_scrollview_service_optional_time.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The date bar handles the pull-down. Any request that follows finishes
                // asynchronously, after onRefreshComplete has already run.
                SleepDateUtil.selectDate();
                pull_refresh_scrollview_service_optional_time.onRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pull_refresh_scrollview_service_optional_time.onRefreshComplete();
            }
        });
    }

    /**
     * This is static so the static netGetUserSleepData can reach it. It is created in
     * initNetworkRequest and is null before that.
     */
    public static PresenterJsonObject presenterGetUserSleepData;

    /**
     * 初始化-网络请求
     */
    private void initNetworkRequest(){
        presenterGetUserSleepData = new PresenterJsonObject(mActivity);
        presenterGetUserSleepData.onCreate();
        // The reply callback is attached to the presenter here. Without it, onSuccess and onError
        // would never update this screen.
        presenterGetUserSleepData.attachView(mViewGetUserSleepData);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        // This runs again on every resume, not only on first creation, so the orientation is reset
        // to the vertical value each time this screen comes back into view. The chart touch
        // listener is also attached again against the current Activity.
        SleepFoldLineChartUtil.setOrientation("Vertical");//设置初始屏幕方向。（与 SleepHorizontalActivity 相关）
        SleepFoldLineChartUtil.initTouchListener(mActivity);//初始化折线图的 TouchListener
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        // The loading dialog is dismissed here so that a dialog opened by a request still in
        // flight does not outlive the Activity.
        DialogUtil.dismiss(); // 关闭加载对话框
        stopNetworkRequest();
    }


    /**
     * 停止-网络请求
     */
    private void stopNetworkRequest(){
        // This stops the presenter created in initNetworkRequest. It assumes initNetworkRequest
        // has run.
        presenterGetUserSleepData.onStop();
    }

    /**
     * 网络请求-获取指定用户的睡眠报告
     */
    public static void netGetUserSleepData(String user_sleep_data_day){
        // 展示菊花
        DialogUtil.show(mActivity);
        // The member id comes from shared preferences, not from the intent, so the request always
        // concerns the currently stored user.
        String current_user_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netGetUserSleepData" + "-" + "网络请求-获取{指定用户的睡眠报告}:" + "\n" + "current_user_member_id = " + current_user_member_id + "\n" + "user_sleep_data_day = " + user_sleep_data_day);
        // The loading dialog opened above is closed only in onSuccess or onError of
        // mViewGetUserSleepData.
        presenterGetUserSleepData.netGetUserSleepData(current_user_member_id, user_sleep_data_day);
    }

    /**
     * 网络请求-获取{指定用户的睡眠数据} View控件
     */
    public static ViewJsonObject mViewGetUserSleepData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // The raw reply is kept before the code is checked, so loadSleepReport can later pass
            // it to SleepDataJsonObjectHoldUtil alongside the parsed object.
            mUserSleepDataJsonObject = mJsonObject;

            // 关闭菊花
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-" + "获取{指定用户的睡眠报告}:" + "\n" + mJsonObject.toString());
            // Both code and message are read as strings, so the switch compares text values such
            // as "1001", not numbers.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001"://1001-成功
                    // The success case shows exactly the containers that the no-data case hides.
                    // layout_sleep_time is handled separately in loadSleepDataToView.
                    layout_no_data.setVisibility(View.GONE);
                    activity_sleep_slice_02.setVisibility(View.VISIBLE);
                    activity_sleep_slice_03.setVisibility(View.VISIBLE);
                    activity_sleep_slice_04.setVisibility(View.VISIBLE);
                    activity_sleep_slice_05.setVisibility(View.VISIBLE);
                    text_total_sleep_time.setVisibility(View.VISIBLE);
                    activity_sleep_slice_07.setVisibility(View.VISIBLE);

                    // Parsing and drawing happen only on this branch. The other codes leave
                    // mUserSleepDataObject as it was.
                    loadSleepDataToView(mJsonObject);
                    break;
                case "4001"://4001-提示后关闭页面
                    ToastUtil.show(mActivity, message);
                    mActivity.finish();
                    break;
                case "4002"://4002-无数据
                    // This mirrors the success branch. It hides the same six views and shows only
                    // the no-data layout, without parsing.
                    layout_no_data.setVisibility(View.VISIBLE);
                    activity_sleep_slice_02.setVisibility(View.GONE);
                    activity_sleep_slice_03.setVisibility(View.GONE);
                    activity_sleep_slice_04.setVisibility(View.GONE);
                    activity_sleep_slice_05.setVisibility(View.GONE);
                    text_total_sleep_time.setVisibility(View.GONE);
                    activity_sleep_slice_07.setVisibility(View.GONE);

                    break;
                case "9999"://9999-提示后退出登录
                    ToastUtil.show(mActivity, message);
                    // The message is shown before logout, which finishes the current user's
                    // session through AccountUtil.
                    AccountUtil.logout(mActivity);
                    break;
                default://未定义的情况
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            // The screen keeps whatever it showed before. Only the dialog is closed and the error
            // text is shown as a toast.
            Log.d(TAG, TAG2 + "网络请求回调-" + "获取{指定用户的睡眠报告}:" + error);
            // 关闭菊花
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, error);
        }
    };


    /**
     * Set in loadSleepDataToView and read by loadSleepReport for every index change. Both
     * navigation arrows work against this parsed object until the next successful reply.
     */
    static UserSleepDataObject mUserSleepDataObject;
    static JsonObject mUserSleepDataJsonObject;

    /**
     * Rule kept by the click handlers: when the count is greater than 0, the current index stays
     * in the range 0 to count-1.
     */
    static int sleep_report_count = 0;//根据 data.size() 大小来决定有多少份睡眠报告可以被展示
    static int sleep_report_current_number = 0;//当前展示的睡眠报告序号，与 data 的下标相对应
    public static LinearLayout layout_points;//分布点
    public static RelativeLayout layout_go_activity_sleep_horizontal;
    public static LinearLayout layout_sleep_time;
    public static RelativeLayout activity_sleep_slice_07;
    public static RelativeLayout layout_no_data;
    public static ImageView image_sleep_report_left;
    public static ImageView image_sleep_report_right;


    private static void loadSleepDataToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadSleepDataToView");

        // Every new reply starts from the first report, so switching days never keeps an index
        // from the previous day's list.
        sleep_report_current_number = 0;//从第一份报告开始展示
        /**
         * 获取睡眠报告解析数据
         */
        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        gson = builder.create();
        // Gson maps the whole reply, including code and message, onto UserSleepDataObject. The
        // reports are read from its getData() list.
        mUserSleepDataObject = gson.fromJson(mJsonObject, UserSleepDataObject.class);
        Log.d(TAG, TAG2 + "mUserSleepDataObject:" + "\n" + mUserSleepDataObject.toString());


        Log.d(TAG, TAG2 + "睡眠数据下标" + " = " + mUserSleepDataObject.getData().size());
        sleep_report_count = mUserSleepDataObject.getData().size();
        Log.d(TAG, TAG2 + "报告数量" + " = " + mUserSleepDataObject.getData().size());

        // With an empty list, get(0) in loadSleepReport would fail. So only the no-data chart, the
        // hidden time legend and the "--" efficiency are set, and the other labels keep their
        // earlier values.
        if(mUserSleepDataObject.getData().size() == 0){//表示无数据，此时不能调用 loadSleepReport(0)
            // 展示无数据
            SleepChartUtil.setNoData();
            layout_sleep_time.setVisibility(View.GONE);//睡眠时长（左右滑图例）
            text_sleep_efficiency.setText("--");//睡眠效率
            return;
        }
        layout_sleep_time.setVisibility(View.VISIBLE);

        // With a single report, both arrows are hidden. loadSleepReport does not touch them for
        // size 1, so they stay hidden.
        if(mUserSleepDataObject.getData().size() == 1){//只有一份睡眠报告
            image_sleep_report_left.setVisibility(View.GONE);
            image_sleep_report_right.setVisibility(View.GONE);
        }
        // With two or more reports, both arrows are shown here, and loadSleepReport then hides the
        // one that points past an end.
        if(mUserSleepDataObject.getData().size() > 1){//左右切换由睡眠报告份数决定
            //当有多份睡眠数据时，默认图标正常显示
            image_sleep_report_left.setVisibility(View.VISIBLE);
            image_sleep_report_right.setVisibility(View.VISIBLE);
        }

        //加载当前序号的睡眠报告
        loadSleepReport(sleep_report_current_number);
        }


    /**
     * 加载睡眠报告。根据睡眠报告的序号来加载（总共有 mUserSleepDataObject.getData().size() 份）
     * @param sleep_report_current_number
     */
    private static void loadSleepReport(int sleep_report_current_number) {
        // The parameter shadows the static field of the same name. All reads below use the passed
        // index, while the click handlers are what update the field.
        Log.d(TAG, TAG2 + "sleep_report_current_number = " + sleep_report_current_number);

        /**
         * 将数据保存到 SleepDataJsonObjectHoldUtil 中去
         */
        SleepDataJsonObjectHoldUtil.saveUserSleepDataJsonObject(mUserSleepDataJsonObject);
        SleepDataJsonObjectHoldUtil.saveUserSleepDataJsonObject(mUserSleepDataObject);
        SleepDataJsonObjectHoldUtil.saveSleepReportCurrentNumber(sleep_report_current_number);

        /**
         * 绘制真实睡眠(阶段)图
         */
        SleepBlockChartUtil.processingData(mActivity,mUserSleepDataObject,"portrait",sleep_report_current_number);

        /**
         * 绘制睡眠折线图
         */
        SleepFoldLineChartUtil.processingData(mActivity,mUserSleepDataObject,sleep_report_current_number);
        /**
         * 处理左右切换图标
         */
        if(mUserSleepDataObject.getData().size() > 1){//左右切换由睡眠报告份数决定

            image_sleep_report_left.setVisibility(View.VISIBLE);//默认显示左侧图标
            image_sleep_report_right.setVisibility(View.VISIBLE);//默认显示右侧图标

            if(sleep_report_current_number == 0){ //第一份报告，无法再往左切换
                image_sleep_report_left.setVisibility(View.GONE);
            }else if(sleep_report_current_number >= (sleep_report_count-1)){ //最后一份报告，无法再往右切换
                image_sleep_report_right.setVisibility(View.GONE);
            }
        }



        /**
         * 显示-睡眠时长-总计
         */
        int sleep_time_duration = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getSleep_proportion().getTotal();
        Log.d(TAG, TAG2 + "在床总时长" + ":" + "\n" + sleep_time_duration);
        // The formatters treat the value as seconds. For example, 5430 gives 5430/60 = 90, 90 % 60
        // = 30 minutes, and 5430/60/60 = 1 hour.
        show_sleep_total_time(sleep_time_duration);

        /**
         * 显示-睡眠时长-睡眠情况
         */
        int sleep_deep_time = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getSleep_proportion().getDeep_sleep();
        show_sleep_deep_time(sleep_deep_time);
        int sleep_shallow_time = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getSleep_proportion().getShallow_sleep();
        show_sleep_shallow_time(sleep_shallow_time);
        int sleep_wake_time = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getSleep_proportion().getWake();
        show_sleep_wake_time(sleep_wake_time);


        /**
         * 处理-睡眠率-百分比
         */
        SleepChartUtil.setData(sleep_time_duration, sleep_deep_time, sleep_shallow_time, sleep_wake_time);

        /**
         * 显示-睡眠率-睡眠效率
         */
        mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getEvaluation();
        String evaluation_result = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getEvaluation_result();
        // The rating text is shown as it is. Its colour depends on matching one of four fixed
        // strings in showEfficiency.
        showEfficiency(evaluation_result);

        /**
         * 显示-落床-翻身次数
         */
        int rollover_times = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getRecords().getSleep_event().getTimes().get_$1();
        // The count is shown with the 次 unit appended.
        text_rollover_times.setText(rollover_times + "次");

        /**
         * 显示-落床-平均心率
         */
        int avg_heart_rate = (int)mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getAnalysis().getAvg_heart_rate();
        text_avg_heart_rate.setText(avg_heart_rate+"bpm");

        /**
         * 显示-落床-平均呼吸率
         */
        int avg_respiratory_rate = (int)mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getAnalysis().getAvg_respiratory_rate();
        text_avg_respiratory_rate.setText(avg_respiratory_rate+"次/分");

        /**
         * 显示-睡眠开始时间-睡眠结束时间
         */

        String start_time = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getStart_time();
        String end_time = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getEnd_time();
        // The full start and end strings are passed along as well, so the click toggle can switch
        // back to them.
        showStartEndTime(start_time, end_time);
    }


    /**
     * Each of the four known ratings sets its own colour. Any other text, and the "--"
     * placeholder, keeps the colour set by the last match.
     */
    private static void showEfficiency(String evaluation_result){
        text_sleep_efficiency.setText(evaluation_result);
        if(evaluation_result.equals("优秀")){
            text_sleep_efficiency.setTextColor(Color.parseColor("#27AB83"));
        }else if(evaluation_result.equals("良好")){
            text_sleep_efficiency.setTextColor(Color.parseColor("#3F9EFF"));
        }else if(evaluation_result.equals("一般")){
            text_sleep_efficiency.setTextColor(Color.parseColor("#F5A623"));
        }else if(evaluation_result.equals("不佳")){
            text_sleep_efficiency.setTextColor(Color.parseColor("#F56C6C"));
        }
    }


    /**************************************************** 显示-睡觉时长 ****************************************************/
    public static LinearLayout activity_sleep_slice_02;
    public static LinearLayout activity_sleep_slice_03;
    public static LinearLayout activity_sleep_slice_04;
    public static LinearLayout activity_sleep_slice_05;
    public static View view_bottom_line_layout_turn_over;
    public static View view_bottom_line_layout_out_of_bed;

    /**
     * 显示-睡觉时段
     */
    public static TextView text_start_time;// 睡眠开始时间
    public static TextView text_end_time;// 睡眠结束时间

    public static TextView text_start_time_bottom;// 睡眠开始时间
    public static TextView text_end_time_bottom;// 睡眠结束时间

    /**
     * 显示-深睡时长
     */
    public static TextView text_sleep_deep_time;

    /**
     * 显示-浅睡时长
     */
    public static TextView text_sleep_shallow_time;

    /**
     * 显示-清醒时长
     */
    public static TextView text_sleep_wake_time;


    /**
     * 显示-总睡眠时长
     */
    public static TextView text_total_sleep_time;


    /**
     * 显示-睡眠率-睡眠效率
     */
    public static TextView text_sleep_efficiency;

    /**
     * 显示-落床-翻身次数
     */
    public static TextView text_rollover_times;

    /**
     * 显示-落床-平均心率
     */
    public static TextView text_avg_heart_rate;


    /**
     * 显示-落床-平均呼吸率
     */
    public static TextView text_avg_respiratory_rate;

    /**
     * 显示-睡眠开始时间-睡眠结束时间
     *
     * @param start_time
     * @param end_time
     */
    private static void showStartEndTime(String start_time, String end_time) {

        // The views are looked up again on each call and stored in the static fields that
        // timeOnClick reads.
        text_start_time = (TextView) mActivity.findViewById(R.id.text_start_time);
        text_end_time = (TextView) mActivity.findViewById(R.id.text_end_time);
        text_start_time_bottom = (TextView) mActivity.findViewById(R.id.text_start_time_bottom);
        text_end_time_bottom = (TextView) mActivity.findViewById(R.id.text_end_time_bottom);


        // The short form goes to the upper and lower pairs alike, so all four views start out in
        // the same form.
        String start_time_short = DateUtil.getHourMinuteFormat01(start_time);
        String end_time_short = DateUtil.getHourMinuteFormat01(end_time);
        text_start_time.setText(start_time_short);
        text_end_time.setText(end_time_short);
        text_start_time_bottom.setText(start_time_short);
        text_end_time_bottom.setText(end_time_short);


        /**
         * 点击-睡眠开始时间-睡眠结束时间
         */
        startEndTimeOnClick(start_time, end_time, start_time_short,end_time_short);
    }


    /**
     * 点击-睡眠开始时间-睡眠结束时间
     */
    private static void startEndTimeOnClick(final String start_time, final String end_time, final String start_time_short, final String end_time_short) {
        // The listeners are replaced on every report load, so each one captures the times of the
        // report shown now, not of an earlier one.
        text_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOnClick(start_time, end_time, start_time_short,end_time_short);
            }
        });
        text_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOnClick(start_time, end_time, start_time_short,end_time_short);
            }
        });

        text_start_time_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOnClick(start_time, end_time, start_time_short,end_time_short);
            }
        });
        text_end_time_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeOnClick(start_time, end_time, start_time_short,end_time_short);
            }
        });
    }

    // 在完整时间与简短时间之间切换显示
    private static void timeOnClick(final String start_time, final String end_time, final String start_time_short, final String end_time_short){
        // Only text_start_time is checked. A '-' there is taken to mean the full form is showing,
        // so the short form is restored. Otherwise the full strings are set. All four views always
        // change together, so they stay in step.
        if(text_start_time.getText().toString().contains("-")){
            text_start_time.setText(start_time_short);
            text_end_time.setText(end_time_short);
            text_start_time_bottom.setText(start_time_short);
            text_end_time_bottom.setText(end_time_short);
        }else{
            text_start_time.setText(start_time);
            text_end_time.setText(end_time);
            text_start_time_bottom.setText(start_time);
            text_end_time_bottom.setText(end_time);
        }
    }


    /**
     * 显示-睡眠时长-睡眠情况-深睡时长
     * @param sleep_deep_time
     */
    private static void show_sleep_deep_time(int sleep_deep_time){
        text_sleep_deep_time = (TextView) mActivity.findViewById(R.id.text_sleep_deep_time);
        // The seconds part is computed but not shown. The label has only hours and minutes.
        String sleep_deep_time_s = ""+showNum(sleep_deep_time%60);
        // The integer division already truncates before Math.floor, so floor has no effect. For
        // example, 3725 gives 62 % 60 = 2 minutes and 1 hour, shown as "1小时2分".
        String sleep_deep_time_m = ""+showNum((int)(Math.floor((sleep_deep_time/60))%60));
        String sleep_deep_time_h = ""+showNum((int)Math.floor(sleep_deep_time/60/60));
        text_sleep_deep_time.setText(sleep_deep_time_h + "小时" + sleep_deep_time_m + "分");
    }

    /**
     * 显示-睡眠时长-睡眠情况-浅睡时长
     * @param sleep_shallow_time
     */
    private static void show_sleep_shallow_time(int sleep_shallow_time){
        text_sleep_shallow_time = (TextView) mActivity.findViewById(R.id.text_sleep_shallow_time);
        String sleep_shallow_time_s = ""+showNum(sleep_shallow_time%60);
        // Same arithmetic as the deep-sleep label. Minutes are taken modulo 60 and hours are whole
        // hours with no upper wrap, so 90000 shows "25小时0分".
        String sleep_shallow_time_m = ""+showNum((int)(Math.floor((sleep_shallow_time/60))%60));
        String sleep_shallow_time_h = ""+showNum((int)Math.floor(sleep_shallow_time/60/60));
        text_sleep_shallow_time.setText(sleep_shallow_time_h + "小时" + sleep_shallow_time_m + "分");
    }


    /**
     * 显示-睡眠时长-睡眠情况-清醒时长
     * @param sleep_wake_time
     */
    private static void show_sleep_wake_time(int sleep_wake_time){
        text_sleep_wake_time = (TextView) mActivity.findViewById(R.id.text_sleep_wake_time);
        String sleep_wake_time_s = ""+showNum(sleep_wake_time%60);
        // Same seconds-to-hours-and-minutes split as the other stage labels. There is no zero
        // padding, so 65 shows "0小时1分".
        String sleep_wake_time_m = ""+showNum((int)(Math.floor((sleep_wake_time/60))%60));
        String sleep_wake_time_h = ""+showNum((int)Math.floor(sleep_wake_time/60/60));
        text_sleep_wake_time.setText(sleep_wake_time_h + "小时" + sleep_wake_time_m + "分");
    }


    /**
     * 显示-睡眠时长-总计
     * @param total_sleep_time
     */
    private static void show_sleep_total_time(int total_sleep_time){
        text_total_sleep_time = (TextView) mActivity.findViewById(R.id.text_total_sleep_time);
        String total_sleep_time_s = ""+showNum(total_sleep_time%60);
        // This split is the same as the stage labels, with the 在床总时长 prefix added to the label.
        String total_sleep_time_m = ""+showNum((int)(Math.floor((total_sleep_time/60))%60));
        String total_sleep_time_h = ""+showNum((int)Math.floor(total_sleep_time/60/60));
        text_total_sleep_time.setText("在床总时长：" + total_sleep_time_h + "小时" + total_sleep_time_m + "分");
    }


    /**************************************************** 日期栏 ****************************************************/
    SleepDateUtil.CallBack mSleepDateCallBack = new SleepDateUtil.CallBack() {
        @Override
        public void onSelectClick(String select_day) {
            Log.d(TAG, TAG2 + "onSelectClick" + " - " + "select_day = "+select_day);
            netGetUserSleepData(select_day);
        }
    };

    /**
     * 将数字转为字符串
     *
     * @param value
     */
    private static String showNum(int value) {
        // Plain concatenation with no padding, so 5 becomes "5" rather than two digits.
        return value + "";
    }


    /**
     * The public method takes a single View, which is the signature Android needs for a click
     * handler declared with android:onClick in the layout. It only finishes this screen.
     */
    public void returnClick(View view) {
        this.finish();
    }


}
