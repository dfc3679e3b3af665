/*
 * Drives a remote health-measurement screen for one watch wearer: it shows the member's avatar and
 * name, lets the user ask the watch to measure, lists test records with an all/abnormal filter,
 * and draws a daily chart either for the last 24 hours or for a day picked in the calendar.
 * onCreate wires the views, attaches one PresenterJsonObject to each of four ViewJsonObject
 * callbacks, and registers a broadcast receiver. A tap on the measure button calls netSendMonitor.
 * Its success callback sets sendMonitorFlag and starts the rotation animation. A matching
 * broadcast then schedules a 10-second delayed runnable, which stops the animation and fetches the
 * last result. That result either opens DeviceMeasureResultActivity or, when the heart rate is
 * "0", reloads records and chart. Views, presenters and the chart's date parts are static fields,
 * so the static netGetMonthDayMeasureData can reach them without an instance; onDestroy clears
 * them.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.adapter.TestRecordAdapter;
import com.valroza.wearcontrol.wearControl.modelDevice.animation.AnimationLoadingUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.LastTestResultObject;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.TestRecordObject;
import com.valroza.wearcontrol.wearControl.modelDevice.util.ChartDailyUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.util.MeasureCalendarUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.util.MeasureScrollViewUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.util.TestRecordUtil;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.valroza.wearcontrol.whUtil.GlideUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

// 远程健康测量
public class DeviceMeasureActivity extends AutoLayoutBaseImmersiveActivity {

    // ---------------------------------  全局变量 ---------------------------------
    public static final String TAG = "byWhDm";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so a newer instance's reference is not wiped by an older one.
     */
    private static Activity mActivity;
    /**
     * Read from the "dataBean" intent extra; getCode() is passed as the imei for records and chart
     * requests, while its member e_code is used for the measure request and for matching
     * broadcasts.
     */
    private static DeviceObject.DataBean mDataBean;
    private static RoundedImageView device_measure_avatar;
    private static String mECode;
    private static RelativeLayout layout_measure;
    private static TextView text_progress;
    private static ImageView image_device_measuring;
    private static RelativeLayout layout_test_record_all;
    private static TextView test_record_all;
    private static RelativeLayout layout_test_record_abnormal;
    private static TextView test_record_abnormal;
    /**
     * These four remember the arguments of the latest records request so doOnResume can repeat the
     * same query with the chosen filter intact.
     */
    private String get_test_records_imei_mark;
    private String get_test_records_type_mark;
    private String get_test_records_state_mark;
    private int get_test_records_page_size_mark;
    private static LinearLayout layout_device_measure_date;
    private static TextView text_device_measure_date;
    private static LinearLayout activity_device_measure_calendar;
    /**
     * Start time of the most recent chart request, handed to ChartDailyUtil.updateData when a
     * response arrives; if two chart requests overlap, the later one's value is used for both
     * responses.
     */
    private static String start_time_mark;
    /**
     * Date parts of the chart window: set at class load, reset to the current hour in doOnResume,
     * and set to the picked day with hour "00" in netGetMonthDayMeasureData.
     */
    private static String nY = DateUtil.getNowYear();
    private static String nM = DateUtil.getNowMonth();
    private static String nD = DateUtil.getNowDay();
    private static String nH = DateUtil.getNowHour();

    // 广播监听器
    private MyReceiver receiver = null;
    /**
     * True from a successful measure request until the first broadcast for this device arrives;
     * being static, it is shared by every instance of the screen.
     */
    private static boolean sendMonitorFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_measure);

        mApplication = getApplication();
        mActivity = DeviceMeasureActivity.this;

        // 设置全屏
        StatusBarUtil.setStatusBarFullScreenNormal(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "健康测量", "#FFFFFF", 18);

        initView();

        initNetworkRequest();

        initBroadcastReceiver();

        // The intent must carry "dataBean"; getSerializableExtra returns null when the extra is
        // absent, and the next line would then throw.
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        // Appending "" makes the e_code a String whatever type the getter returns, so the receiver
        // can compare it with the broadcast's "ecode" string.
        mECode = mDataBean.getMembercode().getE_code() + "";

        // 显示成员头像
        initAvatar();

        // 显示成员姓名
        TextView text_name = findViewById(R.id.text_name);
        text_name.setText(mDataBean.getNickname());
        // 测量按钮
        text_progress.setText("一键测量");
        layout_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts only while the label reads "一键测量"; during a measurement it reads
                // "正在测量", so extra taps send nothing until runnable_phoneCodeTimer restores the
                // label.
                if (text_progress.getText().toString().equals("一键测量")) {
                    netSendMonitor(mECode);
                }
            }
        });

        // 日历日期选择
        layout_device_measure_date = findViewById(R.id.layout_device_measure_date);
        text_device_measure_date = findViewById(R.id.text_device_measure_date);
        activity_device_measure_calendar = findViewById(R.id.activity_device_measure_calendar);
        layout_device_measure_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar panel is only shown here; netGetMonthDayMeasureData hides it again
                // once a day is chosen.
                activity_device_measure_calendar.setVisibility(View.VISIBLE);
            }
        });
        String oM = DateUtil.calendarGetNowOnlyMonth();
        String oD = DateUtil.calendarGetNowOnlyDay();
        // The date label starts at today and is replaced when a calendar day is picked.
        text_device_measure_date.setText(oM + "月" + oD + "号");
        MeasureCalendarUtil.initView(this);
        MeasureCalendarUtil.initRecyclerView(this);
        MeasureCalendarUtil.loadNameToView();
        MeasureCalendarUtil.initCalendarView(this);

        TestRecordUtil.initView(this);
        TestRecordUtil.initRemoteRecyclerView(this, dialogControlRemote);

        ChartDailyUtil.setChartData(this);

        // 获取测量记录
        netGetTestRecords(mDataBean.getCode(), "", "", 200);
    }

    private void initAvatar() {
        device_measure_avatar = (RoundedImageView) (findViewById(R.id.device_measure_avatar));
        String url_image_avatar = mDataBean.getMembercode().getHeadimgurl();
        // The avatar path from the member object is relative, so it is prefixed with the host
        // before Glide loads it, showing the default avatar as a placeholder.
        String url_image_avatar_all = "https://health.example" + url_image_avatar;
        GlideUtil.glide_placeholder(url_image_avatar_all, device_measure_avatar, R.mipmap.avatar_default_man, mContext);
    }

    // ---------------------------------  一键测量 ---------------------------------
    public static PresenterJsonObject presenterSendMonitor;
    // 网络请求-通知手表{测量体征}
    private void netSendMonitor(String imei) {
        Log.d(TAG, "netSendMonitor-发送网络请求-通知手表{测量体征}");
        // The progress dialog shown here is dismissed in both onSuccess and onError.
        showProgressDialog();
        presenterSendMonitor.netSendMonitor(imei);
    }

    // 通知手表{测量体征} 网络请求回调
    private ViewJsonObject mViewSendMonitor = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();

            Tools.logByWh("网络请求回调-通知手表{测量体征}:\n" + mJsonObject.toString());

            //解析Json
            if (mJsonObject.has("code")) {
                // getAsString() gives 1001 whether code arrives as a number or as a string.
                String code = mJsonObject.get("code").getAsString();
                String message = mJsonObject.get("message").getAsString();

                // Code "1001" starts a measurement: the flag arms the receiver, the animation
                // starts, and the label change blocks further taps. Any other code only shows the
                // server message and leaves the flag as it was.
                if (code.equals("1001")) {
                    Tools.logByWh("网络请求-通知手表{测量体征}-发起成功");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    sendMonitorFlag = true;
                    AnimationLoadingUtil.mikeRotatePlay(image_device_measuring);
                    text_progress.setText("正在测量");
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    Tools.logByWh("网络请求-通知手表{测量体征}-发起失败:" + message);
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-通知手表{测量体征}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    private void initBroadcastReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Only intents with this action reach MyReceiver. From Android 13 the receiver is
        // registered as not exported, which keeps broadcasts from other apps out; older versions
        // use the plain registration. onDestroy unregisters it.
        filter.addAction("com.valroza.wearcontrol.DeviceMeasureActivity");
        //注册Broadcast Receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void initView() {
        layout_measure = findViewById(R.id.layout_measure);
        text_progress = findViewById(R.id.text_progress);
        image_device_measuring = findViewById(R.id.image_device_measuring);
        layout_test_record_all = findViewById(R.id.layout_test_record_all);
        test_record_all = findViewById(R.id.test_record_all);
        layout_test_record_abnormal = findViewById(R.id.layout_test_record_abnormal);
        test_record_abnormal = findViewById(R.id.test_record_abnormal);

        test_record_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tabs swap highlight backgrounds and reload records. The all tab passes
                // an empty state, the abnormal tab passes state "2", and both use page size 200.
                layout_test_record_all.setBackgroundResource(R.drawable.radius_full_2798f8_72px);
                layout_test_record_abnormal.setBackgroundResource(R.drawable.radius_full_d8d8d8_72px);
                netGetTestRecords(mDataBean.getCode(), "", "", 200);
            }
        });
        test_record_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_test_record_all.setBackgroundResource(R.drawable.radius_full_d8d8d8_72px);
                layout_test_record_abnormal.setBackgroundResource(R.drawable.radius_full_2798f8_72px);
                netGetTestRecords(mDataBean.getCode(), "", "2", 200);
            }
        });
    }

    /**
     * Each presenter is created, started with onCreate, and bound to its callback. This has to run
     * before any net* method, because the presenter fields are null until then; stopNetworkRequest
     * stops all four.
     */
    private void initNetworkRequest() {
        // 获取手表最后一次检测结果
        presenterGetLastTestResult = new PresenterJsonObject(mActivity);
        presenterGetLastTestResult.onCreate();
        presenterGetLastTestResult.attachView(mViewGetLastTestResult);

        // 获取检测记录
        presenterGetTestRecords = new PresenterJsonObject(mActivity);
        presenterGetTestRecords.onCreate();
        presenterGetTestRecords.attachView(mViewGetTestRecords);

        // 获取图表数据
        presenterGetChartData = new PresenterJsonObject(mActivity);
        presenterGetChartData.onCreate();
        presenterGetChartData.attachView(mViewGetChartData);

        // 通知手表{测量体征}
        presenterSendMonitor = new PresenterJsonObject(mActivity);
        presenterSendMonitor.onCreate();
        presenterSendMonitor.attachView(mViewSendMonitor);
    }

    // 网络请求-获取{最后一次检测结果}
    public static PresenterJsonObject presenterGetLastTestResult;
    private void netGetLastTestResult(String imei) {
        presenterGetLastTestResult.netGetLastTestResult(imei);
    }

    // 获取{最后一次检测结果} 网络请求回调
    private ViewJsonObject mViewGetLastTestResult = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();

            Tools.logByWh("网络请求回调-获取{最后一次检测结果}:\n" + mJsonObject.toString());

            //解析Json
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").getAsString();
                String message = mJsonObject.get("message").getAsString();

                // Only "9999" is treated as an error here. Any other code, or a response without
                // "code", goes on to be parsed as a LastTestResultObject.
                if (code.equals("9999")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // 解析 LastTestResultObject 对象
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LastTestResultObject lastTestResultObject = gson.fromJson(mJsonObject, LastTestResultObject.class);

            //心率
            String heart_rate = lastTestResultObject.getData().getMembersheart().get(0).getHeart();
            //血压-低
            String pressure_low = lastTestResultObject.getData().getMembersblood().get(0).getBlood_low();
            //血压-高
            String pressure_high = lastTestResultObject.getData().getMembersblood().get(0).getBlood_height();

            TextView text_heart_rate = (TextView) findViewById(R.id.text_heart_rate);
            TextView text_pressure_low = (TextView) findViewById(R.id.text_pressure_low);
            TextView text_pressure_high = (TextView) findViewById(R.id.text_pressure_high);

            // A heart rate of "0" counts as a failed measurement: the fields show "--" and
            // doOnResume reloads the records and the 24-hour chart. Otherwise the values are
            // shown, and the whole response is passed on as a string under "mJsonObject".
            if (heart_rate.equals("0")) {
                Toast.makeText(mContext, "检测失败，请确认手表已正确佩戴", Toast.LENGTH_LONG).show();
                text_heart_rate.setText("--");
                text_pressure_low.setText("--");
                text_pressure_high.setText("--");
                doOnResume();
            } else {
                text_heart_rate.setText(heart_rate);
                text_pressure_low.setText(pressure_low);
                text_pressure_high.setText(pressure_high);
                Intent intent = new Intent(mActivity, DeviceMeasureResultActivity.class);
                intent.putExtra("mJsonObject", mJsonObject.toString());
                startActivity(intent);
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{最后一次检测结果}-数据:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    // ---------------------------------  设备检测记录网络请求 ---------------------------------
    // 网络请求-获取{检测记录}
    public static PresenterJsonObject presenterGetTestRecords;
    /**
     * The arguments are stored before the request so a later doOnResume repeats exactly this
     * query, including the all/abnormal filter.
     */
    private void netGetTestRecords(String imei, String type, String state, int page_size) {
        get_test_records_imei_mark = imei;
        get_test_records_type_mark = type;
        get_test_records_state_mark = state;
        get_test_records_page_size_mark = page_size;
        showProgressDialog();
        presenterGetTestRecords.netGetTestRecords(imei, type, state, page_size);
    }
    // 获取{检测记录} 网络请求回调
    private ViewJsonObject mViewGetTestRecords = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();

            Tools.logByWh("网络请求回调-获取{检测记录}:\n" + mJsonObject.toString());

            //解析Json
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").getAsString();
                String message = mJsonObject.get("message").getAsString();

                if (code.equals("9999")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Parsing the record list and updating the list view are left to TestRecordUtil.
            TestRecordUtil.dealTestRecordList(mJsonObject, DeviceMeasureActivity.this);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{检测记录}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Record taps do nothing; the callback exists only because initRemoteRecyclerView takes one.
     */
    private TestRecordAdapter.IDialogControl dialogControlRemote = new TestRecordAdapter.IDialogControl() {
        @Override
        public void onItemClick(TestRecordObject.DataBeanXX.DataBeanX dataBean) {
        }
    };

    // ---------------------------------  图表数据网络请求 ---------------------------------
    // 获取检测图表数据 - 网络请求
    public static PresenterJsonObject presenterGetChartData;
    /**
     * Static so that the static netGetMonthDayMeasureData can call it. start_time_mark is stored
     * before the request so the callback can pass it to the chart. Both callers pass an empty
     * point_time.
     */
    private static void netGetChartData(String imei, String start_time, String end_time, String point_time) {
        Tools.logByWh("获取{图表数据} - \nstart_time = " + start_time + "\nend_time = " + end_time);
        start_time_mark = start_time;
        presenterGetChartData.netGetChartData(imei, start_time, end_time, point_time);
    }

    // 获取{图表数据} 网络请求回调
    private ViewJsonObject mViewGetChartData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();

            Tools.logByWh("网络请求回调-获取{图表数据}:\n" + mJsonObject.toString());

            //解析Json
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").getAsString();
                String message = mJsonObject.get("message").getAsString();

                if (code.equals("9999")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // 更新图表数据
            String type = "daily";
            ChartDailyUtil.updateData(mJsonObject, type, nY, nM, nD, nH, start_time_mark);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{图表数据}:" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // The handler is static, so only this instance's runnable is removed. Without this, a
        // pending run could fire after the views below are nulled.
        handler_phoneCodeTimer.removeCallbacks(runnable_phoneCodeTimer);
        stopNetworkRequest();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Static views are cleared only when this instance still owns mActivity, so destroying an
        // older screen does not blank a newer one's views.
        if (mActivity == this) {
            mActivity = null;
            device_measure_avatar = null;
            layout_measure = null;
            text_progress = null;
            image_device_measuring = null;
            layout_test_record_all = null;
            test_record_all = null;
            layout_test_record_abnormal = null;
            test_record_abnormal = null;
            layout_device_measure_date = null;
            text_device_measure_date = null;
            activity_device_measure_calendar = null;
        }
    }

    private void stopNetworkRequest() {
        presenterGetLastTestResult.onStop();
        presenterGetTestRecords.onStop();
        presenterGetChartData.onStop();
        presenterSendMonitor.onStop();
    }

    /**
     * Example: for month "3" and day "15", the window runs from "<current year>-3-15 00:00:00" to
     * "<current year>-3-15 23:59:59". Month and day go into the string exactly as given, so any
     * zero padding is up to the caller, and the year is always the current one.
     */
    public static void netGetMonthDayMeasureData(String month, String day) {
        activity_device_measure_calendar.setVisibility(View.GONE);
        Toast.makeText(mActivity,"正在获取 " + month + "月" + day + "号 的 数据 ...", Toast.LENGTH_SHORT).show();
        text_device_measure_date.setText(month + "月" + day + "号");

        nY = DateUtil.getNowYear();
        nM = month;
        nD = day;
        // The hour is fixed at "00" because a picked day covers the whole day rather than a window
        // ending at the current hour.
        nH = "00";

        String start_time = nY + "-" + nM + "-" + nD + " 00:00:00";
        String end_time = nY + "-" + nM + "-" + nD + " 23:59:59";
        // 获取所选日期的图表数据
        netGetChartData(mDataBean.getCode(), start_time, end_time, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scroll-view title setup runs on every resume before the data reload.
        MeasureScrollViewUtil.init(this, "健康测量", "#FFFFFF", 18, true);
        doOnResume();
    }

    /**
     * The records query is repeated with the stored filter, and the chart is reset to the rolling
     * 24-hour window. This replaces any day picked from the calendar whenever the screen resumes
     * or a measurement reads "0".
     */
    private void doOnResume() {
        // 获取测量记录
        netGetTestRecords(get_test_records_imei_mark, get_test_records_type_mark, get_test_records_state_mark, get_test_records_page_size_mark);

        nY = DateUtil.getNowYear();
        nM = DateUtil.getNowMonth();
        nD = DateUtil.getNowDay();
        nH = DateUtil.getNowHour();

        // Example with nH "14": start is the date from DateUtil.getBeforeDayNormal(1) plus "
        // 14:00:01", and end is today's date plus " 14:00:00". The window ends at the start of the
        // current hour.
        String start_time = DateUtil.getBeforeDayNormal(1) + " " + nH + ":00:01";
        String end_time = nY + "-" + nM + "-" + nD + " " + nH + ":00:00";
        // 获取最近24小时的图表数据
        netGetChartData(mDataBean.getCode(), start_time, end_time, "");
    }

    // ************************************************** 返回 ******************************************************
    public void returnClick(View view) {
        // finish closes the screen; onDestroy then stops the presenters, removes the pending timer
        // and unregisters the receiver.
        finish();
    }

    // ************************************************* 广播监听器 ***************************************************
    // 广播监听器
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry extras with an "ecode" string; without them getExtras() or
            // ecode.equals below would throw.
            String ecode = intent.getExtras().getString("ecode");

            Tools.logByWh("DMMR 设备 " + ecode + " 检测完成");
            Tools.logByWh("DMMR 设备 " + mECode);
            Tools.logByWh("DMMR 设备 " + sendMonitorFlag);
            // Broadcasts count only while a measurement this screen started is pending. The flag
            // is cleared before scheduling, so a repeated broadcast for the same device schedules
            // no second run.
            if (sendMonitorFlag) {
                if (ecode.equals(mECode) || ecode == mECode) {
                    // 等待时长
                    sendMonitorFlag = false;
                    Tools.logByWh("DMMR 等待10秒，停止动画，获取最后一次检测结果");
                    // 10000 ms gives a 10-second wait between the watch's completion broadcast and
                    // fetching the last result.
                    handler_phoneCodeTimer.postDelayed(runnable_phoneCodeTimer, 10000);
                } else {
                    Tools.logByWh("DMMR 不是当前设备检测完成，无需操作");
                }
            }
        }
    };

    // -----------------------------------刷新倒计时-----------------------------------
    public static Handler handler_phoneCodeTimer = new Handler();
    public Runnable runnable_phoneCodeTimer = new Runnable() {
        @Override
        public void run() {
            // 停止动画，获取最后一次检测结果
            AnimationLoadingUtil.mikeRotateStop(image_device_measuring);
            // Restoring the label re-enables the measure button, and netGetLastTestResult then
            // fetches the values the watch just measured.
            text_progress.setText("一键测量");
            netGetLastTestResult(mECode);
        }
    };

    // 跳转周报/月报页面
    public void goWeeklyMonthly(View view) {
        Intent intent = new Intent(this, WeeklyMonthlyActivity.class);
        // The weekly/monthly screen gets the same "dataBean" extra this screen was opened with.
        intent.putExtra("dataBean", mDataBean);
        startActivity(intent);
    }

    // ----------------------------------- 【全局】上下文 -----------------------------------
    public static Application mApplication = null;
}
