/*
 * Runs one portrait ECG measurement against a Bluetooth module whose address, name and duration
 * arrive as intent extras. EcgWorkUtil reports connection, battery, lead-off and ECG packets
 * through mEcgWorkUtilCallBack, and those callbacks drive showStep through steps 1 to 5. The main
 * path goes from connecting, to the touch prompt, to a 5 s countdown after 10 straight ECG
 * packets, to drawing. Timing starts on the first nonzero RR interval and ends by handing the
 * collected strings to EcgConstants and opening EcgUploadActivity. Several Handler and Runnable
 * pairs share stop flags and counters. doStop halts all of them, and it is reached from failure,
 * back, home key and onDestroy.
 */
package com.zalvofen.youshi.appEcg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appEcg.dialog.DialogEcgConnectFail;
import com.zalvofen.youshi.appEcg.util.EcgBinaryUtil;
import com.zalvofen.youshi.appEcg.util.EcgConstants;
import com.zalvofen.youshi.appEcg.util.EcgDataUtil;
import com.zalvofen.youshi.appEcg.util.EcgWorkUtil;
import com.zalvofen.youshi.appEcg.view.CountDownProgressBarFixedText;
import com.zalvofen.youshi.appEcg.view.DrawECGViewSimple;
import com.zalvofen.youshi.whUtil.AnimationUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

/**
 * 心电测量-竖屏
 */
public class EcgPortraitActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgPortraitActivity - ";
    /**
     * Filled in onCreate from EcgConstants.get_user_type(), so it holds the value read by the
     * latest instance created.
     */
    public static String user_type;

    /**
     * Points at the latest created instance. The callbacks, runnables and the home-key receiver
     * use it for toasts, starting activities and finish().
     */
    public static Activity mActivity = null;

    /**
     * Static, so registerHomeKeyEventBroadCastReceiver skips registering while an earlier receiver
     * is still held. It is cleared only after a successful unregisterReceiver.
     */
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;
    private static DialogEcgConnectFail mDialogEcgConnectFail;

    // 全局变量
    private boolean stopTouchingAnimFlag = false;                       // 触摸闪烁-开启-关闭-flag
    private boolean stopCountDownAnimFlag = false;                      // 倒计时-开启-关闭-flag
    private boolean stopTestingTimeAnimFlag = false;                    // 计时-开启-关闭-flag
    private boolean isDrawEcgViewShow = false;                          // 心电绘图-开启-关闭-flag
    /**
     * Tick counter for the touch-prompt blink. Its parity picks which of the two images is shown.
     */
    private int touchLen = 0;
    /**
     * Countdown value, 5 when idle. It reaches 0 only when runnable_countdown completes, and the
     * next nonzero RR interval in onBleNotifyResponseEcg then starts timing and restores 5.
     */
    private int mCountDownLen = 5;
    /**
     * Seconds left in the timed recording. runnable_testing_time decrements it, and each timing
     * start reloads it from sTestingLen.
     */
    private int mTestingLen = 30;
    private String mBluetoothName;
    private String mMac;                                                // 连接的设备mac
    private String mEquipment = "未知设备";
    private String mElectricity = "";                                   // 电量
    /**
     * Consecutive ECG packets since the last lead-off report. Reaching exactly 10 moves the UI to
     * step 2.
     */
    private int ecg_ble_count = 0;                                      // 接收的数据次数
    /**
     * Consecutive lead-off reports since the last ECG packet. Reaching exactly 5 sends the UI back
     * to step 1.
     */
    private int out_ble_count = 0;                                      // 没接收的数据次数
    private int ecg_rr_count = 0;                                       // ecg-rr-数据-计数
    /**
     * Never reset within an instance. The 600th battery report stops everything and finishes the
     * activity.
     */
    private int bluetooth_report_electricity_count = 0;                 // 每次连接上报电量次数

    // 测量时长
    private int sTestingLen = 30;
    private String sBluetoothName;
    /**
     * Unlike mMac, which doStop sets to null, this keeps the address for bluetoothDisconnect, the
     * upload intent and the landscape intent.
     */
    private String sMac;                                                // 连接的设备mac

    // ui - draw ecg
    private DrawECGViewSimple mDrawECGViewSimple;
    // 测量-ui
    private LinearLayout step_01;                                       // 准备测量
    private LinearLayout step_02;                                       // 确定状态
    private LinearLayout step_03;                                       // 测量中
    private ImageView image_touch;                                      // 准备测量-用图片显示-1-2-交替显示达到点击的效果
    private ImageView image_heart_icon;                                 // 测量中-图标
    private TextView text_countdown;                                    // 准备测量-切换前-倒计时-显示值
    private TextView text_step_02_30s;                                  // 确定状态-记录时间
    private TextView text_heart_rate_value;                             // 测量中-心率值
    private TextView text_heart_bmp;                                    // 测量中-bmp
    private TextView text_real_time_heart_rate;                         // 测量中-实时心率
    private TextView text_testing_time;                                 // 测量中-时间-还剩余时间状态-表达形式
    private TextView text_composite_introduction;                       // 测量中-综合简介
    // 测量-ui-横竖屏
    private FrameLayout layout_switch_horizontal;                       // 横屏图标
    private TextView text_testing_time_head;                            // 右上角-录制时间
    private CountDownProgressBarFixedText mCountDownProgressBarFixedText;
    private TextView text_electricity;                                  // 电量-切换前-数据-进度条-右上角的文字-显示
    private ImageView image_switch_horizontal;                          // 右上角-切换到横屏
    private TextView text_end_of_data_frame;                            // 测量中-数据帧尾
    private TextView text_data_serial_number;                           // 测量中-数据序号
    private TextView text_r_wave_state;                                  // 测量中-R波状态
    private TextView text_rr_interval;                                  // 测量中-RR间期
    // 测量中-横屏-ui
    private TextView text_heart_ecg_horizontal_rr_value;                // 横屏-rr-间期
    private ImageView image_electric_icon;
    private TextView text_electric_value;

    // ecg - original - wave - rrInterval - heartRate
    private static StringBuilder ecgDataStringBuilder = new StringBuilder();
    /**
     * These builders and ecgDataStringBuilder are static, so their content outlives the instance.
     * They are replaced with empty builders only in startTestingTimeAnim, so anything appended
     * before timing starts is discarded.
     */
    private static StringBuilder ecgWaveDataStringBuilder = new StringBuilder();
    private static StringBuilder rrIntervalDataStringBuilder = new StringBuilder();
    private static StringBuilder heartRateDataStringBuilder = new StringBuilder();

    // ecg-API-callback
    private EcgWorkUtil.EcgWorkUtilCallBack mEcgWorkUtilCallBack = new EcgWorkUtil.EcgWorkUtilCallBack() {
        // Connection success stops the connecting text and spin. Calling stopTouchingAnim here
        // also sets stopTouchingAnimFlag to true, which startTouchingAnim requires before it will
        // start the blink.
        @Override
        public void onDeviceConnectedSuccess() {
            // 连接成功 - 停止连接动画
            stopConnectingAnim();
            stopTouchingAnim();
        }

        @Override
        public void onDeviceConnectedFailed() {
            // 连接失败
            stopConnectingAnim();
            // Step 5 shows the failure dialog and calls doStop. Closing that dialog in any way
            // finishes the activity.
            showStep(5);
        }

        @Override
        public void onConnectStatusChangedConnected(String mac, int status) {

        }

        @Override
        public void onConnectStatusChangedDisConnected(String mac, int status) {
            // doStop runs before finish, so all timers are cancelled and mMac is cleared before
            // the activity goes away.
            doStop();
            ToastUtil.appShow("设备已断开");
            finish();
        }

        @Override
        public void onBleNotifyResponseElectricity(String data_add_space, String[] data_add_space_split, byte[] value) {
            // Token 2 of the space-split packet is converted with
            // EcgBinaryUtil.do16BinaryTo10Binary. The result feeds both battery labels, the icon
            // and mElectricity, which the upload intent later carries.
            bluetooth_report_electricity_count++;
            int electricity = EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]);
            Log.d(TAG, TAG2 + "report - 电量: " + electricity + " - 这是第" + bluetooth_report_electricity_count + "次上报");
            setText(text_electricity, "心电模块电量：" + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");
            mElectricity = "" + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]);
            setText(text_electric_value, "" + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");
            setElectric(image_electric_icon, EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]));

            if (bluetooth_report_electricity_count >= 600) {
                // 上报次数达到上限-结束
                doStop();
                mActivity.finish();
            }

        }

        @Override
        public void onBleNotifyResponseDrop(String data_add_space, String[] data_add_space_split, byte[] value) {
            // This flag becomes true only here, so doBack refuses to disconnect until at least one
            // lead-off report has arrived.
            notify_flag = true;
            // Clearing ecg_rr_count and ecg_ble_count means a later contact must again produce 10
            // straight packets before step 2. A nonzero RR interval starts timing only if the
            // countdown has left mCountDownLen at 0.
            ecg_rr_count = 0;
            Log.d(TAG, TAG2 + "report - 导联脱落 - ecg_rr_count:" +ecg_rr_count);
            // ecg-ble-count-取消
            ecg_ble_count = 0;
            // about out-ble-count
            out_ble_count++;
            // The == test fires once per run of drops: the 5th drop resets the UI, and the 6th and
            // later do nothing until an ECG packet sets out_ble_count back to 0.
            if (out_ble_count == 5) {
                ToastUtil.show(mActivity, "请用大拇指轻轻按压心电模块");
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");

                // Returns to the touch prompt and cancels the countdown, heart beat and recording
                // timer. stopTestingTimeAnim also resets the progress bar and clears the drawing.
                showStep(1);
                startTouchingAnim();
                stopCountDownAnim();
                stopGreenHeartAnim();
                stopTestingTimeAnim();
            }

        }

        @Override
        public void onBleNotifyResponseEcg(String data_add_space, String[] data_add_space_split, byte[] value) {
            Log.d(TAG, TAG2 + "report - 心电数据 - ecg_rr_count:" +ecg_rr_count);
            // Each ECG packet extends the streak and breaks any drop streak. The tenth consecutive
            // packet calls showStep(2) and startCountDownAnim, unless mark_i is already 3. At step
            // 2, showStep returns early, but the countdown is still restarted from 5.
            ecg_ble_count++;
            out_ble_count = 0;
            // 热身完成-倒计时-开始
            if (ecg_ble_count == 10 && mark_i != 3) {
                // 跳转
                showStep(2);
                // 开始-倒计时动画
                startCountDownAnim();
            }
            // value[18] - 数据序号
            int xh_now = EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);
            // Token 18 holds the packet sequence number. It is only logged here and is read again
            // below for the debug label.
            Log.d(TAG, TAG2 + "5a 02 开头，这是一条心电数据: " + data_add_space + "|" + xh_now);
            // The same raw bytes are decoded three ways. The floats are appended twice each to
            // ecgDataStringBuilder (20 values per packet), and the ints once each to
            // ecgWaveDataStringBuilder (10 values per packet), each value followed by a comma.
            String ecg_original_data = EcgDataUtil.getEcgOriginalData(value);
            // Ecg-float
            float[] data_all_float = EcgDataUtil.displayDataFloat(value);
            // Ecg-Int
            int[] data_all_int = EcgDataUtil.displayDataInt(value);

            Log.d(TAG, TAG2 + "心电数据(250Hz) String:" + ecg_original_data);
            // These logs and the appends below index 0 to 9, so both decoded arrays must hold at
            // least 10 entries.
            Log.d(TAG, TAG2 + "心电数据(250Hz) float:"
                    + data_all_float[0] + ","
                    + data_all_float[1] + ","
                    + data_all_float[2] + ","
                    + data_all_float[3] + ","
                    + data_all_float[4] + ","
                    + data_all_float[5] + ","
                    + data_all_float[6] + ","
                    + data_all_float[7] + ","
                    + data_all_float[8] + ","
                    + data_all_float[9]
            );
            Log.d(TAG, TAG2 + "心电波形数据:"
                    + data_all_int[0] + ","
                    + data_all_int[1] + ","
                    + data_all_int[2] + ","
                    + data_all_int[3] + ","
                    + data_all_int[4] + ","
                    + data_all_int[5] + ","
                    + data_all_int[6] + ","
                    + data_all_int[7] + ","
                    + data_all_int[8] + ","
                    + data_all_int[9]
            );

            // 准备测试-需要的界面
            setText(text_end_of_data_frame, "数据帧尾: " + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[17]));

            // 只有当切换到 测量界面-才绘制ecg
            if (isDrawEcgViewShow) {
                // Ecg-绘制ECG
                mDrawECGViewSimple.reportEcg(data_all_int);
            }

            // The sequence number, frame-end value and R-wave state only fill labels in the debug
            // layout that setEcgTestMode shows.
            int data_serial = EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[18]);
            setText(text_data_serial_number, "数据序号: " + data_serial);
            // The token strings 19 and 20 are joined before conversion, so token 19 supplies the
            // leading characters of the combined value. Every value, including 0, is added to
            // heartRateDataStringBuilder.
            int heart_rate_value = EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[19] + data_add_space_split[20]);
            Log.d(TAG, TAG2 + "report - 心率值: " + heart_rate_value);

            // ecg - heart rate
            heartRateDataStringBuilder.append(heart_rate_value).append(",");

            String heart_rate_value_string = "-- ";
            // A reported 0 is shown as "-- " instead of a number, but it is still recorded above.
            if (heart_rate_value != 0) {
                heart_rate_value_string = "" + heart_rate_value;
            }
            setText(text_heart_rate_value, heart_rate_value_string);

            setText(text_r_wave_state, "R波状态: " + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[21]));
            // Tokens 22 and 23 are joined the same way. Only nonzero intervals are shown,
            // recorded, copied to the landscape label and counted toward starting the timer.
            int rr_interval = EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[22] + data_add_space_split[23]);
            // 有值才显示，是0.不显示
            if (rr_interval != 0) {
                Log.d(TAG, TAG2 + "report - RR间期: " + rr_interval);
                setText(text_rr_interval, "RR间期: " + rr_interval);
                // ecg - rr
                rrIntervalDataStringBuilder.append(rr_interval).append(",");

                // (横屏)
                setText(text_heart_ecg_horizontal_rr_value, "" + rr_interval);

                // Counts nonzero RR intervals only. The countdown end and the timer end both set
                // it back to 0.
                ecg_rr_count++;
                Log.d(TAG, TAG2 + "report - ecg_rr_count:" +ecg_rr_count);
                // 倒计时结束后-第一次检测到RR间期-开始计时
                if (ecg_rr_count == 1) {
                    // mCountDownLen is 0 only from the end of the countdown until timing starts.
                    // The countdown also sets ecg_rr_count back to 0 just before step 3, so timing
                    // starts on the first nonzero RR interval after the countdown. An RR interval
                    // seen earlier makes the count 1 with no effect, and the later reset lets the
                    // next one count again.
                    if (mCountDownLen == 0) {
                        // Putting 5 back closes the window, so later RR intervals cannot restart
                        // the timer during this recording.
                        mCountDownLen = 5;
                        ToastUtil.show(mActivity,80,"开始测量，请保持此状态不少于" + sTestingLen + "秒");
                        stopGreenHeartAnim();
                        startTestingTimeAnim();
                    }
                }
            }

            // ecg
            ecgDataStringBuilder
                    .append(data_all_float[0]).append(",")
                    .append(data_all_float[0]).append(",")
                    .append(data_all_float[1]).append(",")
                    .append(data_all_float[1]).append(",")
                    .append(data_all_float[2]).append(",")
                    .append(data_all_float[2]).append(",")
                    .append(data_all_float[3]).append(",")
                    .append(data_all_float[3]).append(",")
                    .append(data_all_float[4]).append(",")
                    .append(data_all_float[4]).append(",")
                    .append(data_all_float[5]).append(",")
                    .append(data_all_float[5]).append(",")
                    .append(data_all_float[6]).append(",")
                    .append(data_all_float[6]).append(",")
                    .append(data_all_float[7]).append(",")
                    .append(data_all_float[7]).append(",")
                    .append(data_all_float[8]).append(",")
                    .append(data_all_float[8]).append(",")
                    .append(data_all_float[9]).append(",")
                    .append(data_all_float[9]).append(",")
            ;
            // wave
            ecgWaveDataStringBuilder
                    .append(data_all_int[0]).append(",")
                    .append(data_all_int[1]).append(",")
                    .append(data_all_int[2]).append(",")
                    .append(data_all_int[3]).append(",")
                    .append(data_all_int[4]).append(",")
                    .append(data_all_int[5]).append(",")
                    .append(data_all_int[6]).append(",")
                    .append(data_all_int[7]).append(",")
                    .append(data_all_int[8]).append(",")
                    .append(data_all_int[9]).append(",")
            ;
        }
    };

    // about connectDevice
    private int mark_i = 0;
    /**
     * mark_i holds the step last accepted by showStep, starting at 0. notify_flag gates doBack,
     * and doBack sets it back to false once used.
     */
    boolean notify_flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. mActivity must be set before initView, because initView loads the
        // font through it. initView must run before initBundle, which writes to text_step_02_30s
        // and the progress bar. The connecting animation starts before connectDevice so that an
        // early success or failure callback can stop it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_portrait);
        mActivity = this;
        // 屏幕常亮
        Util.screenLightUp(mActivity);

        // init - view
        initView();

        // 设置状态栏透明,
        StatusBarUtil.setStatusBarFullScreenLight(mActivity);
        ImmersionUtil.setActionBarHeightRelativeLayout(mActivity, true);
        // 头部
        TextUtil.initTitle(mActivity, "蓝牙连接", "#4A4A4A", 18);

        // init - data
        // 取出Bundle数据
        initBundle();
        user_type = EcgConstants.get_user_type();
        if (user_type.equals("visitor")) {
        }
        if (user_type.equals("normal")) {
        }

        // 连接动画
        startConnectingAnim();

        // data - connect
        EcgWorkUtil.connectDevice(mActivity, mMac, mEcgWorkUtilCallBack);

        // homeKey
        registerHomeKeyEventBroadCastReceiver();

        // 显示测试
        setEcgTestMode();
    }

    /**
     * 取出Bundle数据
     */
    private void initBundle() {
        // The launching intent must carry extras, since getExtras returns null when there are
        // none. The same three extras fill both the m- and s- fields.
        Bundle bundle = getIntent().getExtras();
        mBluetoothName = bundle.getString("bluetooth_name");
        mMac = bundle.getString("mac");
        mTestingLen = bundle.getInt("testing_len", 404);

        sBluetoothName = bundle.getString("bluetooth_name");
        sMac = bundle.getString("mac");
        sTestingLen = bundle.getInt("testing_len", 404);


        mEquipment = "星脉ECG";
        Log.d(TAG, TAG2 + "mBluetoothName = " + mBluetoothName + "\nmMac = " + mMac + "\nmTestingLen = "+ mTestingLen + "\nmEquipment = " + mEquipment);
        // 显示-记录时间
        String source01 = "<font color='#4A4A4A'>记录时间 </font>";
        // The duration is inserted as red HTML text between the two grey parts.
        String source02 = "<font color='#F56C6C'>" + mTestingLen + "</font>";
        String source03 = "<font color='#4A4A4A'>秒</font>";
        text_step_02_30s.setText(Html.fromHtml(source01 + source02 + source03));
        // 测试时间
        int duration = (mTestingLen * 1000) + 1000;
        // One second is added to the requested length. For example, testing_len 30 gives 30 * 1000
        // + 1000 = 31000 ms for the progress bar.
        mCountDownProgressBarFixedText.setDuration(duration);
        mCountDownProgressBarFixedText.setTextString("");
    }

    /**
     * The debug layout is visible only when EcgConstants.get_is_debug() is true. It holds the
     * frame-end, sequence, R-wave and RR labels updated per packet.
     */
    private void setEcgTestMode() {
        // ecg-test-mode
        LinearLayout layout_step_03_ecg_test = (LinearLayout)findViewById(R.id.layout_step_03_ecg_test);
        if (EcgConstants.get_is_debug()) {
            layout_step_03_ecg_test.setVisibility(View.VISIBLE);
        } else {
            layout_step_03_ecg_test.setVisibility(View.GONE);
        }

    }

    /**
     * init-view
     */
    private void initView() {
        // 连接
        image_connecting_background = (ImageView)findViewById(R.id.image_scanning_background);
        text_connecting = (TextView)findViewById(R.id.text_scanning);

        // 心率值/bmp/脉率的字体
        Typeface mTypefaceFont = Typeface.createFromAsset(mActivity.getAssets(),"HelveticaNeue_Light.ttf");

        // 准备测量
        step_01 = (LinearLayout)findViewById(R.id.activity_ecg_step_01);
        // 确认状态
        step_02 = (LinearLayout)findViewById(R.id.activity_ecg_step_02);
        // 测量中
        step_03 = (LinearLayout)findViewById(R.id.activity_ecg_step_03);
        // step-01
        image_touch = (ImageView)findViewById(R.id.image_touch);
        // step-03
        image_heart_icon = (ImageView)findViewById(R.id.image_heart_icon);

        text_countdown = (TextView)findViewById(R.id.text_countdown);
        text_countdown.setTypeface(mTypefaceFont);                      // 设置字体
        text_step_02_30s = (TextView)findViewById(R.id.text_step_02_30s);
        text_step_02_30s.setTypeface(mTypefaceFont);

        text_heart_rate_value = (TextView)findViewById(R.id.text_heart_rate_value);
        text_heart_rate_value.setTypeface(mTypefaceFont);
        text_heart_bmp = (TextView)findViewById(R.id.text_heart_bmp);
        text_heart_bmp.setTypeface(mTypefaceFont);
        text_real_time_heart_rate = (TextView)findViewById(R.id.text_real_time_heart_rate);
        text_real_time_heart_rate.setTypeface(mTypefaceFont);

        text_testing_time = (TextView)findViewById(R.id.text_testing_time);
        text_testing_time.setTypeface(mTypefaceFont);

        text_composite_introduction = (TextView)findViewById(R.id.text_composite_introduction);
        text_composite_introduction.setTypeface(mTypefaceFont);

        // 切换到-横屏
        layout_switch_horizontal = (FrameLayout)findViewById(R.id.layout_switch_horizontal);
        text_testing_time_head = (TextView)findViewById(R.id.text_testing_time_head);
        text_testing_time_head.setTypeface(mTypefaceFont);

        // ui-draw-ecg
        mDrawECGViewSimple = (DrawECGViewSimple)findViewById(R.id.mDrawECGViewSimple);
        // Starts with drawing disabled and the view's arrays reset. Packets are drawn only after
        // step 3 turns drawing on.
        initDrawECGViewSimple();

        mCountDownProgressBarFixedText = (CountDownProgressBarFixedText)findViewById(R.id.countDownProgressBarFixedText);
        text_electricity = (TextView)findViewById(R.id.text_electricity);

        // 右上角-切换到横屏
        image_switch_horizontal = (ImageView)findViewById(R.id.image_switch_horizontal);
        text_end_of_data_frame = (TextView)findViewById(R.id.text_end_of_data_frame);
        text_data_serial_number = (TextView)findViewById(R.id.text_data_serial_number);
        text_r_wave_state = (TextView)findViewById(R.id.text_r_wave_state);
        text_rr_interval = (TextView)findViewById(R.id.text_rr_interval);
        // Placeholders shown until the first nonzero heart rate and RR interval arrive.
        setText(text_heart_rate_value, "-- ");
        setText(text_rr_interval, "RR间期: --");

        // 横屏
        text_heart_ecg_horizontal_rr_value = (TextView)findViewById(R.id.text_heart_ecg_horizontal_rr_value);
        setText(text_heart_ecg_horizontal_rr_value, "--");

        // 电量
        image_electric_icon = (ImageView)findViewById(R.id.image_electric_icon);
        text_electric_value = (TextView)findViewById(R.id.text_electric_value);
    }

    /**
     * Also called by steps 1, 2, 4 and 5, by doStop and by stopTestingTimeAnim. Any of these turns
     * drawing off until startGreenHeartAnim sets isDrawEcgViewShow to true again.
     */
    private void initDrawECGViewSimple() {
        isDrawEcgViewShow = false;
        mDrawECGViewSimple.initArray();
    }

    /**
     * 跳转steps
     *
     * @param step_num
     */
    private void showStep(int step_num) {
        Log.d(TAG, TAG2 + "showStep: " + step_num);
        // Repeated requests for the current step are ignored. For example, a second ECG packet
        // batch cannot re-enter step 3, and the failure dialog is not created twice.
        if (mark_i == step_num) {
            return;
        }
        mark_i = step_num;
        // Steps 1 and 2 set the same layout: step_02 visible, graph hidden, countdown text "5".
        // They differ only in starting or stopping the touch blink.
        if (step_num == 1) {
            initDrawECGViewSimple();
            // 准备测量
            TextUtil.initTitle(mActivity, "智能检测", "#4A4A4A",18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            setActivityBackgroundColor("#F4F7FD");
            startTouchingAnim();
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");
        } else if (step_num == 2) {
            initDrawECGViewSimple();
            // 确认状态
            TextUtil.initTitle(mActivity, "智能检测", "#4A4A4A",18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            setActivityBackgroundColor("#F4F7FD");
            stopTouchingAnim();
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.VISIBLE);
            step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");
        } else if (step_num == 3) {
            // 测量中
            TextUtil.initTitle(mActivity, "动态心电", "#FFFFFF",20);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_white);
            setActivityBackgroundColor("#369E87");
            step_01.setVisibility(View.GONE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.VISIBLE);
            mDrawECGViewSimple.setVisibility(View.VISIBLE);
            startGreenHeartAnim();
        } else if (step_num == 4) {
            // 测量完成-获取结果
            initDrawECGViewSimple();
            // doStop runs first and sets mMac to null, so the disconnect and the extras use sMac.
            // The upload screen gets the name, address, duration, equipment label and last battery
            // value.
            doStop();
            Log.d(TAG, TAG2 + "测量结束 - 获取结果");
            // 提交蓝牙断开
            bluetoothDisconnect(TAG2, sMac);
            // 切换页面
            Intent intent = new Intent(mActivity, EcgUploadActivity.class);
            intent.putExtra("bluetooth_name", mBluetoothName);
            intent.putExtra("mac", sMac);
            intent.putExtra("testing_len", sTestingLen);
            intent.putExtra("equipment", mEquipment);
            intent.putExtra("electricity", mElectricity);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (step_num == 5) {
            // Failure view with step_01 shown and the landscape switch hidden. Cancel, dismiss and
            // the dialog's close button all call doDialogEcgConnectFailClose.
            initDrawECGViewSimple();
            // 设备失败-切换到-设备界面
            step_01.setVisibility(View.VISIBLE);
            step_02.setVisibility(View.GONE);
            step_03.setVisibility(View.GONE);
            layout_switch_horizontal.setVisibility(View.GONE);
            // 连接失败弹窗
            mDialogEcgConnectFail = new DialogEcgConnectFail(mActivity, mDeviceScanCallBack);
            // 显示
            mDialogEcgConnectFail.show();
            // 退出
            mDialogEcgConnectFail.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    doDialogEcgConnectFailClose();
                }
            });
            mDialogEcgConnectFail.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    doDialogEcgConnectFailClose();
                }
            });
            // 清除数据
            doStop();
        }
    }

    // dialog-connect-fail-callBack
    private DialogEcgConnectFail.CallBack mDeviceScanCallBack = new DialogEcgConnectFail.CallBack() {

        // Reached from the dialog's close button.
        @Override
        public void onCloseClick() {
            doDialogEcgConnectFailClose();
        }
    };

    /**
     * 关闭dialog-connect-fail
     */
    private void doDialogEcgConnectFailClose() {
        // May run more than once for one dialog, for example on cancel and then dismiss. The null
        // check in unregisterHomeKeyEventBroadCastReceiver makes the later calls skip the
        // receiver.
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
        mActivity.finish();
    }

    /**
     * Color.parseColor accepts the "#RRGGBB" strings passed by showStep.
     */
    private void setActivityBackgroundColor(String color_String) {
        RelativeLayout layout_activity = (RelativeLayout)findViewById(R.id.layout_activity);
        layout_activity.setBackgroundColor(Color.parseColor(color_String));
    }

    private static void setText(TextView text, String string) {
        text.setText(string);
    }

    /**
     * Picks the highest bucket the value reaches. For example, 72 gives electric_65, and anything
     * below 25 gives electric_10.
     */
    private static void setElectric(ImageView imageView, int value) {
        if (value >= 100) {
            imageView.setImageResource(R.mipmap.electric_100);
        } else if (value >= 90) {
            imageView.setImageResource(R.mipmap.electric_90);
        } else if (value >= 80) {
            imageView.setImageResource(R.mipmap.electric_80);
        } else if (value >= 65) {
            imageView.setImageResource(R.mipmap.electric_65);
        } else if (value >= 50) {
            imageView.setImageResource(R.mipmap.electric_50);
        } else if (value >= 40) {
            imageView.setImageResource(R.mipmap.electric_40);
        } else if (value >= 25) {
            imageView.setImageResource(R.mipmap.electric_25);
        } else if (value >= 9) {
            imageView.setImageResource(R.mipmap.electric_10);
        } else {
            imageView.setImageResource(R.mipmap.electric_10);
        }
    }

    /**
     * 清除数据
     */
    private void doStop () {
        // Can be called many times. Each call stops every timer, clears the graph, asks the base
        // class to stop searching and sets mMac to null.
        Log.d(TAG, TAG2 + "doStop");
        // The stop flags are set before the handlers are cleared, so a runnable that runs anyway
        // returns without posting itself again.
        stopTouchingAnimFlag = true;
        Log.d(TAG, TAG2 + "stopTouchingAnimFlag-set: " + stopTouchingAnimFlag);
        stopCountDownAnimFlag = true;
        stopTestingTimeAnimFlag = true;

        // 清除数据
        initDrawECGViewSimple();

        // 绘制-心电-动画
        stopTouchingAnim();
        stopCountDownAnim();
        stopGreenHeartAnim();
        stopTestingTimeAnim();

        // 提交蓝牙停止搜索
        bluetoothStopSearch(TAG2);
        // 重置连接信息
        if (mMac == null) {
            // A null mMac means an earlier doStop already ran, or no address was passed in.
            Log.d(TAG, TAG2 + "doStop - 没有连接");
        } else {
            mMac = null;
            Log.d(TAG, TAG2 + "doStop - over");
        }
    }

    // title-return
    public void returnClick(View view) {
        Log.d(TAG, TAG2 + "returnClick");
        doBack();
    }

    @Override
    public void onBackPressed() {
        // Back and the title return button share doBack. Neither finishes the activity directly.
        Log.d(TAG, TAG2 + "onBackPressed");
        doBack();
    }

    private void doBack() {
        Log.d(TAG, TAG2 + "doBack");
        // Before any lead-off report, the press only shows a toast. After one, it clears the flag,
        // disconnects through EcgWorkUtil and stops everything.
        if (!notify_flag) {
            // 点击了返回按钮-但是notify连接还未成功-就不执行了
            ToastUtil.show(mActivity, "连接中，请稍后再试");
            return;
        }
        if (notify_flag) {
            // 点击了返回按钮-提示断开连接
            ToastUtil.show(mActivity, "正在断开蓝牙连接...");
            notify_flag = false;
            EcgWorkUtil.disconnect();
            doStop();
        }
    }

    /**
     * (测量中-)切换到横屏
     *
     * @param view
     */
    public void switchHorizontalClick(View view) {
        // 切换界面
        Intent intent = new Intent(mActivity, EcgHorizontalActivity.class);
        // Passes the saved s- values, because mMac and mTestingLen may already be cleared or
        // counting down. Finishing this activity then leads to onDestroy, which stops the timers
        // and unregisters the receiver.
        intent.putExtra("bluetooth_name", sBluetoothName);
        intent.putExtra("mac", sMac);
        intent.putExtra("testing_len", sTestingLen);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "EcgPortraitActivity - onStop");
    }

    @Override
    protected void onDestroy() {
        // Dismisses any DialogUtil dialog and unregisters the receiver before doStop, so a
        // home-key broadcast cannot reach a destroyed instance.
        super.onDestroy();
        Log.d(TAG, TAG2 + "EcgPortraitActivity - onDestroy");
        DialogUtil.dismiss();
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
    }

    // about-anim

    /**
     * 开始-触屏-动画显示
     */
    private void startTouchingAnim() {
        // Runs only while stopTouchingAnimFlag is true, that is, after stopTouchingAnim or doStop.
        // The field starts as false, so a call before either of those does nothing.
        Log.d(TAG, TAG2 + "startTouchingAnim!");
        // 开启该flag-才可以继续打开
        if (!stopTouchingAnimFlag) {
            return;
        }
        image_touch.setImageResource(R.mipmap.ecg_touch_01);
        // 关闭，再开启
        if (handler_touching == null) {
            // The handler is replaced after cancelling its queue, so only one blink chain is ever
            // pending.
            handler_touching = new Handler();
        } else {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
            handler_touching = new Handler();
        }
        // 关闭该flag-才可以继续启动
        stopTouchingAnimFlag = false;
        Log.d(TAG, TAG2 + "stopTouchingAnimFlag-set: " + stopTouchingAnimFlag);
        // With touchLen at 0 and image 01 set, the first tick (touchLen 1) shows 02 and the second
        // shows 01, alternating every second.
        touchLen = 0;
        handler_touching.postDelayed(runnable_touching, 1000);
    }
    // runnable-touching
    private Handler handler_touching = new Handler();
    /**
     * Stops by returning without re-posting once the flag is true. Otherwise it swaps the image
     * and posts itself again 1000 ms later.
     */
    Runnable runnable_touching = new Runnable() {
        public void run() {
            Log.d(TAG, TAG2 + "stopTouchingAnimFlag: " + stopTouchingAnimFlag);
            if (stopTouchingAnimFlag) {
                return;
            }
            touchLen++;
            Log.d(TAG, TAG2 + "touchLen: " + touchLen);
            switch (touchLen % 2) {
                case 0:
                    Log.d(TAG, TAG2 + "触摸1");
                    image_touch.setImageResource(R.mipmap.ecg_touch_01);
                    break;
                case 1:
                    Log.d(TAG, TAG2 + "触摸2");
                    image_touch.setImageResource(R.mipmap.ecg_touch_02);
                    break;
            }
            handler_touching.postDelayed(this, 1000);
        }
    };

    /**
     * 停止-触屏-动画显示
     */
    private void stopTouchingAnim () {
        // Leaves image 02 showing and sets the flag that startTouchingAnim requires.
        Log.d(TAG, TAG2 + "stopTouchingAnim!");
        // 关闭
        if (handler_touching != null) {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null);
            handler_touching = null;
        }
        // 关闭该flag-才可以继续启动
        stopTouchingAnimFlag = true;
        Log.d(TAG, TAG2 + "stopTouchingAnimFlag-set: " + stopTouchingAnimFlag);
        // 关灯
        image_touch.setImageResource(R.mipmap.ecg_touch_02);
    }

    /**
     * 开始-倒计时-动画显示
     */
    private void startCountDownAnim () {
        // Restarts from 5 on every call, even if a countdown is already running.
        Log.d(TAG, TAG2 + "startCountDownAnim!");
        // 关灯
        image_touch.setImageResource(R.mipmap.ecg_touch_02);
        // 关闭，再开启
        if (handler_countdown == null) {
            handler_countdown = new Handler();
        } else {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
            handler_countdown = new Handler();
        }
        stopCountDownAnimFlag = false;
        mCountDownLen = 5;
        handler_countdown.postDelayed(runnable_countdown, 1000);
    }
    // runnable-countdown
    private Handler handler_countdown = new Handler();
    /**
     * Trace: ticks 1 to 5 show 4, 3, 2, 1, 0. On the fifth tick, ecg_rr_count is set to 0 and step
     * 3 is shown. A zero ecg_rr_count waits for the next nonzero RR interval to start timing.
     */
    Runnable runnable_countdown = new Runnable() {
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "mCountDownLen: " + mCountDownLen);
            if (stopCountDownAnimFlag) {
                return;
            }
            // 关灯
            image_touch.setImageResource(R.mipmap.ecg_touch_02);
            mCountDownLen--;
            text_countdown.setText(""+mCountDownLen);
            // A lead-off report sets ecg_ble_count to 0, so this tick stops posting and the
            // countdown freezes at its current digit. The 5th drop calls stopCountDownAnim, which
            // puts it back to 5.
            if (ecg_ble_count == 0) {
                return;
            }
            if (mCountDownLen == 0) {
                ecg_rr_count = 0;
                showStep(3);
            } else {
                handler_countdown.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 停止-倒计时-动画显示
     */
    private void stopCountDownAnim () {
        // Resets the digit and the counter so the next countdown starts from 5.
        text_countdown.setText("5");
        mCountDownLen = 5;
        // 关闭
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }
        stopCountDownAnimFlag = true;
    }

    /**
     * 开始-测量中-绿色爱心-心跳动画
     */
    private void startGreenHeartAnim() {
        // The only place drawing is turned on. It is reached through showStep(3).
        Log.d(TAG, TAG2 + "startGreenHeartAnim!");
        // 爱心
        AnimationUtil.showHeartBeatZoom(image_heart_icon, Animation.INFINITE);
        isDrawEcgViewShow = true;
    }

    /**
     * 停止-测量中-绿色爱心-心跳动画
     */
    private void stopGreenHeartAnim() {
        // Only the heart animation is stopped here. Drawing stays on until something calls
        // initDrawECGViewSimple.
        Log.d(TAG, TAG2 + "stopGreenHeartAnim!");
        // 默认
        AnimationUtil.stopHeartBeatZoomAndShow(image_heart_icon);
    }

    /**
     * 开始-测量中-测试-计时界面
     */
    private void startTestingTimeAnim() {
        // Clears the collected data, reloads the countdown from sTestingLen and starts both the
        // one-second tick and the progress bar.
        Log.d(TAG, TAG2 + "startTestingTimeAnim\nmTestingLen = "+ mTestingLen + "\nsTestingLen = " + sTestingLen);
        // 关闭，再开启
        if (handler_testing_time == null) {
            handler_testing_time = new Handler();
        } else {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
            handler_testing_time = new Handler();
        }
        stopTestingTimeAnimFlag = false;

        // New builders here mean only packets received after timing starts reach EcgConstants.
        ecgDataStringBuilder = new StringBuilder();
        ecgWaveDataStringBuilder = new StringBuilder();
        rrIntervalDataStringBuilder = new StringBuilder();
        heartRateDataStringBuilder = new StringBuilder();

        mTestingLen = sTestingLen;
        handler_testing_time.postDelayed(runnable_testing_time, 1000);
        // 开始测试-动画
        mCountDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });
    }
    // runnable-testing-time
    private Handler handler_testing_time = new Handler();
    /**
     * Trace for 30 s: the ticks show 29, 28 … 0. On the 30th tick the four strings go to
     * EcgConstants and step 4 opens the upload screen.
     */
    Runnable runnable_testing_time = new Runnable() {
        public void run() {
            if (stopTestingTimeAnimFlag) {
                return;
            }
            mTestingLen--;
            Log.d(TAG, TAG2 + "testingLenRunnable\nmTestingLen = "+ mTestingLen + "\nsTestingLen = " + sTestingLen);
            text_testing_time.setText(mTestingLen + "秒");

            if (mTestingLen == 0) {
                // The labels and the RR counter are reset before the data is handed over and the
                // activity is finished through step 4.
                ecg_rr_count = 0;
                // 默认
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");

                // 获取
                Log.d(TAG, TAG2 + "mMainApplication.setEcgWaveData" + ecgWaveDataStringBuilder.toString());
                EcgConstants.setEcgData(ecgDataStringBuilder.toString());
                EcgConstants.setEcgWaveData(ecgWaveDataStringBuilder.toString());
                EcgConstants.setRrIntervalData(rrIntervalDataStringBuilder.toString());
                EcgConstants.setHeartRateData(heartRateDataStringBuilder.toString());
                // 跳转页面
                showStep(4);
            } else {
                handler_testing_time.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 停止-测量中-测试-计时界面
     */
    private void stopTestingTimeAnim() {
        // Shows the full duration again, rewinds the progress bar and clears the graph. A restart
        // after contact returns then begins from scratch.
        text_testing_time.setText(sTestingLen + "秒");
        mCountDownProgressBarFixedText.doReset();

        // 关闭
        if (handler_testing_time != null) {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null);
            handler_testing_time = null;
        }
        stopTestingTimeAnimFlag = true;

        // 清空-drawView
        initDrawECGViewSimple();
    }

    // about -连接闪烁
    // 开始-连接闪烁flag
    private Handler handler_connecting = new Handler();
    /**
     * Cycles the dot count. connectLen % 3 gives 1, 2 or 0 dots-state, shown as one, two or three
     * dots.
     */
    private int connectLen = 0;
    private boolean stopConnectingAnimFlag = false;
    // 连接-ui
    private ImageView image_connecting_background;
    private TextView text_connecting;

    /**
     * 开始-连接-动画显示
     */
    private void startConnectingAnim() {
        // Connecting text and spin, started from onCreate and cancelled on connection success or
        // failure.
        Log.d(TAG, "startConnectingAnim!");
        Log.d(TAG, "startConnectingAnim!#0");
        text_connecting.setText("开始连接...");

        // 关闭，再开启
        if (handler_connecting == null) {
            handler_connecting = new Handler();
        } else {
            handler_connecting.removeCallbacks(runnable_connecting);
            handler_connecting.removeCallbacksAndMessages(null);
            handler_connecting = null;
            handler_connecting = new Handler();
        }

        connectLen = 0;
        stopConnectingAnimFlag = false;
        handler_connecting.postDelayed(runnable_connecting, 1000);
    }

    /**
     * Each second it updates the dotted text and rotates the background image, then posts itself
     * again.
     */
    Runnable runnable_connecting = new Runnable() {
        public void run() {
            Log.d(TAG, "stopConnectingAnimFlag: " + stopConnectingAnimFlag);
            if (stopConnectingAnimFlag) {
                return;
            }
            connectLen++;
            switch (connectLen%3) {
                case 1:
                    Log.d(TAG, "设备连接中.");
                    Log.d(TAG, "startConnectingAnim!#1");
                    text_connecting.setText("设备连接中.");
                    // 相对于自己旋转
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
                case 2:
                    Log.d(TAG, "设备连接中..");
                    Log.d(TAG, "startConnectingAnim!#2");
                    text_connecting.setText("设备连接中..");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
                case 0:
                    Log.d(TAG, "设备连接中...");
                    Log.d(TAG, "startConnectingAnim!#3");
                    text_connecting.setText("设备连接中...");
                    AnimationUtil.viewRotate(image_connecting_background, 1, 1000);
                    break;
            }
            handler_connecting.postDelayed(this, 1000);
        }
    };

    /**
     * Stop-连接-动画显示
     */
    private void stopConnectingAnim() {
        // 关闭
        if (handler_connecting != null) {
            // Unlike the other stop methods, this one leaves stopConnectingAnimFlag unchanged.
            // Removing the callbacks and dropping the handler is what ends the loop.
            handler_connecting.removeCallbacks(runnable_connecting);
            handler_connecting.removeCallbacksAndMessages(null);
            handler_connecting = null;
        }
    }

    // about homekey -when -connected -onPause -finish -kill
    /**
     * 注册home键事件监听广播器
     */
    private void registerHomeKeyEventBroadCastReceiver() {
        //注册home键广播监听
        Log.d(TAG, TAG2 + "registerHomeKeyEventBroadCastReceiver-Try");
        // The receiver field is static, so a receiver still held from an earlier instance blocks
        // registering a new one.
        if (mHomeKeyEventBroadCastReceiver != null) {
            return;
        }
        Log.d(TAG, TAG2 + "registerHomeKeyEventBroadCastReceiver-Do");
        mHomeKeyEventBroadCastReceiver = new EcgPortraitActivity.HomeKeyEventBroadCastReceiver();
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS, whose "reason" extra the receiver checks
        // against the home-key values.
        registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 注销home键事件监听广播器
     */
    private void unregisterHomeKeyEventBroadCastReceiver(){
        Log.d(TAG, TAG2 + "unregisterHomeKeyEventBroadCastReceiver-Try");
        if (mHomeKeyEventBroadCastReceiver == null) {
            return;
        }
        Log.d(TAG, TAG2 + "unregisterHomeKeyEventBroadCastReceiver-Do");
        // If unregisterReceiver throws, the exception is printed and the field stays non-null.
        try {
            unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            mHomeKeyEventBroadCastReceiver = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HomeKeyEventBroadCastReceiver
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        /**
         * Key and values of the "reason" extra carried by ACTION_CLOSE_SYSTEM_DIALOGS.
         */
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";// home key
        static final String SYSTEM_RECENT_APPS = "recentapps";// long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    // A home-key press ends the session the same way a finished recording does:
                    // unregister, disconnect by sMac, doStop, finish. The recent-apps reason only
                    // logs.
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        // home key处理点
                        Log.d(TAG, TAG2 + "onHomeKeyPressed");
                        unregisterHomeKeyEventBroadCastReceiver();
                        bluetoothDisconnect(TAG2, sMac);
                        doStop();
                        mActivity.finish();
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // long press home key or activity switch
                        Log.d(TAG, TAG2 + "启动摄像头中，按下了 最近使用的应用键");
                    }
                }
            }
        }
    }
}
