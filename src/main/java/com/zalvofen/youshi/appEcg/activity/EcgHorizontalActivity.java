/*
 * Runs one landscape ECG session with the Bluetooth module whose MAC comes in the launch extras.
 * onCreate starts a connecting animation and asks EcgWorkUtil to connect; the callback object then
 * drives showStep through press prompt (1), five-second countdown (2), live drawing (3), upload
 * hand-off (4) or connection failure (5). The first nonzero RR interval after the countdown starts
 * a timed recording that fills static builders and copies them into EcgConstants when it ends.
 * One-second Handler runnables animate each phase, and doStop halts all of them.
 */
package com.zalvofen.youshi.appEcg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

public class EcgHorizontalActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgHorizontalActivity - ";

    /**
     * Set in onCreate and used by the callbacks, the dialog paths and the Home-key receiver to
     * start activities and finish this screen.
     */
    public static Activity mActivity = null;

    /**
     * Live copies of the launch values; doStop sets mMac to null, so code that runs after doStop
     * reads sMac instead.
     */
    private static String mBluetoothName;
    private static String mMac;

    /**
     * Static accumulators for one recording: startTestingTimeAnim replaces all four with empty
     * builders, and the testing runnable copies their text into EcgConstants when the count
     * reaches zero.
     */
    private static StringBuilder ecgDataStringBuilder = new StringBuilder();
    private static StringBuilder ecgWaveDataStringBuilder = new StringBuilder();
    private static StringBuilder rrIntervalDataStringBuilder = new StringBuilder();
    private static StringBuilder heartRateDataStringBuilder = new StringBuilder();

    /**
     * Counts down the remaining recording seconds; startTestingTimeAnim restores it from
     * sTestingLen, which keeps the length from the launch extras.
     */
    private static int mTestingLen = 30;
    private static String mEquipment = "未知设备"; // 设备型号
    /**
     * Filled from each battery report and passed to the upload screen as a string.
     */
    private static String mElectricity = ""; // 电量

    private static DialogEcgConnectFail mDialogEcgConnectFail; // 连接失败对话框

    private ImageView image_connecting_background;
    private TextView text_connecting;

    private LinearLayout activity_ecg_step_01;
    private LinearLayout activity_ecg_step_02;
    private LinearLayout activity_ecg_step_03;

    private ImageView image_touch;
    private ImageView image_heart_icon;
    private TextView text_countdown;
    private TextView text_step_02_30s;
    private TextView text_electric_value;
    private TextView text_heart_rate_value;
    private TextView text_heart_ecg_horizontal_rr_value;
    private TextView text_testing_time;

    private FrameLayout layout_switch_horizontal;

    private DrawECGViewSimple mDrawECGViewSimple;
    private CountDownProgressBarFixedText mCountDownProgressBarFixedText;

    private ImageView image_electric_icon;
    private TextView text_electricity;
    private ImageView image_switch_horizontal;

    private TextView text_end_of_data_frame;
    private TextView text_data_serial_number;
    private TextView text_r_wave_state;
    private TextView text_rr_interval;

    /**
     * Unchanged copies of the launch extras used after doStop has cleared mMac and after
     * mTestingLen has been counted down, for example when building the intents for the upload and
     * portrait screens.
     */
    private static int sTestingLen = 30;

    private static String sBluetoothName;
    private static String sMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_horizontal);
        // Must be set before connectDevice, because the callbacks it triggers use mActivity.
        mActivity = this;
        Util.screenLightUp(this); // 屏幕常亮
        // initView must run before initBundle, which writes into text_step_02_30s and the progress
        // bar that initView looks up.
        initView();
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true, 18);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        TextUtil.initTitle(this, "蓝牙连接", "#4A4A4A", 18);
        initBundle();
        user_type = EcgConstants.get_user_type();
        user_type.equals("visitor");
        user_type.equals("normal");
        startConnectingAnim();
        // The MAC passed here is the one initBundle just read; every later screen change is driven
        // by mEcgWorkUtilCallBack.
        EcgWorkUtil.connectDevice(mActivity, mMac, mEcgWorkUtilCallBack);
        registerHomeKeyEventBroadCastReceiver();
        // 测试专用
        setEcgTestMode();
    }

    /**
     * Requires the launching intent to carry extras, because getExtras returns null for an intent
     * without any and the reads below would then fail.
     */
    private void initBundle() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        mBluetoothName = extras.getString("bluetooth_name");
        mMac = extras.getString("mac");
        // Falls back to 404 seconds when no testing_len extra is given.
        mTestingLen = extras.getInt("testing_len", 404);
        sBluetoothName = extras.getString("bluetooth_name");
        sMac = extras.getString("mac");
        sTestingLen = extras.getInt("testing_len", 404);
        mEquipment = "星脉ECG";
        Log.d(TAG, TAG2 + "mBluetoothName = " + mBluetoothName + "\n" +
                "mMac = " + mMac + "\n" +
                "mTestingLen = " + mTestingLen + "\n" +
                "mEquipment = " + mEquipment);

        String s01 = "<font color='#4A4A4A'>" + "记录时间 " + "</font>";
        String s02 = "<font color='#F56C6C'>" + mTestingLen + "</font>";
        String s03 = "<font color='#4A4A4A'>" + "秒" + "</font>";
        // Shows the recording length with the number in red between two grey labels.
        text_step_02_30s.setText(Html.fromHtml(s01 + s02 + s03));

        // Adds one second to the recording length in milliseconds, so a 30-second test gives the
        // progress bar a duration of 31000 ms.
        int len_l = (mTestingLen * 1000) + (1000);
        mCountDownProgressBarFixedText.setDuration(len_l);
        mCountDownProgressBarFixedText.setTextString("");
    }

    /**
     * Shows the panel of raw frame fields only when EcgConstants reports debug mode; otherwise it
     * is removed from layout.
     */
    private void setEcgTestMode() {
        LinearLayout layout_step_03_ecg_test = findViewById(R.id.layout_step_03_ecg_test);
        boolean is_debug = EcgConstants.get_is_debug();
        if (is_debug) {
            layout_step_03_ecg_test.setVisibility(View.VISIBLE);
        } else {
            layout_step_03_ecg_test.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field and puts placeholder dashes into heart rate and RR fields until
     * packets arrive.
     */
    private void initView() {
        image_connecting_background = (ImageView) findViewById(R.id.image_scanning_background);
        text_connecting = (TextView) findViewById(R.id.text_scanning);

        activity_ecg_step_01 = (LinearLayout) findViewById(R.id.activity_ecg_step_01);
        activity_ecg_step_02 = (LinearLayout) findViewById(R.id.activity_ecg_step_02);
        activity_ecg_step_03 = (LinearLayout) findViewById(R.id.activity_ecg_step_03);

        image_touch = (ImageView) findViewById(R.id.image_touch);
        image_heart_icon = (ImageView) findViewById(R.id.image_heart_icon);
        text_countdown = (TextView) findViewById(R.id.text_countdown);
        text_step_02_30s = (TextView) findViewById(R.id.text_step_02_30s);
        text_electric_value = (TextView) findViewById(R.id.text_electric_value);
        text_heart_rate_value = (TextView) findViewById(R.id.text_heart_rate_value);
        text_heart_ecg_horizontal_rr_value = (TextView) findViewById(R.id.text_heart_ecg_horizontal_rr_value);
        text_testing_time = (TextView) findViewById(R.id.text_testing_time);

        layout_switch_horizontal = (FrameLayout) findViewById(R.id.layout_switch_horizontal);

        mDrawECGViewSimple = (DrawECGViewSimple) findViewById(R.id.mDrawECGViewSimple);
        initDrawECGViewSimple();
        mCountDownProgressBarFixedText = (CountDownProgressBarFixedText) findViewById(R.id.countDownProgressBarFixedText);

        image_electric_icon = (ImageView) findViewById(R.id.image_electric_icon);
        text_electricity = (TextView) findViewById(R.id.text_electricity);
        image_switch_horizontal = (ImageView) findViewById(R.id.image_switch_horizontal);

        text_end_of_data_frame = (TextView) findViewById(R.id.text_end_of_data_frame);
        text_data_serial_number = (TextView) findViewById(R.id.text_data_serial_number);
        text_r_wave_state = (TextView) findViewById(R.id.text_r_wave_state);
        text_rr_interval = (TextView) findViewById(R.id.text_rr_interval);

        // Dashes stand for no value yet; the callbacks write them back whenever a measurement is
        // abandoned or finished.
        setText(text_heart_rate_value, "-- ");
        setText(text_rr_interval, "RR间期: --");
        setText(text_heart_ecg_horizontal_rr_value, "--");
    }

    /*初始化简易画图*/
    private void initDrawECGViewSimple() {
        // Turning this flag off stops ECG packets from feeding the view; only startGreenHeartAnim
        // sets it back to true in step 3.
        isDrawEcgViewShow = false;
        mDrawECGViewSimple.initArray();
    }

    /**
     * Current step shown; 0 until the first showStep call, and used to drop repeated requests for
     * the same step and to keep packet counting from reopening step 2 while step 3 is live.
     */
    private int mark_i = 0;

    /*0: 无
     * 1: 等待按压 (动画)
     * 2: 开始检测 (倒计时)
     * 3: 开始检测 (实时显示)
     * 4: 测量结束 (跳转上传)
     * 5: 设备连接失败 */
    private void showStep(int i) {
        Log.d(TAG, TAG2 + "showStep: " + i);
        // Because of this guard, a second showStep(1) does not restart the touch animation, which
        // is why the drop handler also calls startTouchingAnim itself.
        if (mark_i == i) {
            return; // 相同状态
        }
        mark_i = i;
        if (i == 1) {
            initDrawECGViewSimple();
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            // Steps 1 and 2 show the same panel; step 1 animates the press hint while step 2 stops
            // it so the countdown text can run.
            startTouchingAnim();
            activity_ecg_step_01.setVisibility(View.GONE);
            activity_ecg_step_02.setVisibility(View.VISIBLE);
            activity_ecg_step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");
        } else if (i == 2) {
            initDrawECGViewSimple();
            TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            stopTouchingAnim();
            activity_ecg_step_01.setVisibility(View.GONE);
            activity_ecg_step_02.setVisibility(View.VISIBLE);
            activity_ecg_step_03.setVisibility(View.GONE);
            mDrawECGViewSimple.setVisibility(View.GONE);
            text_countdown.setText("5");
        } else if (i == 3) {
            TextUtil.initTitle(this, "动态心电", "#4A4A4A", 20);
            image_switch_horizontal.setImageResource(R.mipmap.switch_horizontal_black);
            activity_ecg_step_01.setVisibility(View.GONE);
            activity_ecg_step_02.setVisibility(View.GONE);
            activity_ecg_step_03.setVisibility(View.VISIBLE);
            mDrawECGViewSimple.setVisibility(View.VISIBLE);
            startGreenHeartAnim();
        } else if (i == 4) {
            initDrawECGViewSimple();
            // doStop clears mMac, so the disconnect and the intent below use sMac.
            doStop();
            Log.d(TAG, TAG2 + "测量结束 - 获取结果");
            bluetoothDisconnect(TAG2, sMac);
            Intent intent = new Intent(mActivity, EcgUploadActivity.class);
            intent.putExtra("bluetooth_name", mBluetoothName);
            intent.putExtra("mac", sMac);
            intent.putExtra("testing_len", sTestingLen);
            intent.putExtra("equipment", mEquipment);
            intent.putExtra("electricity", mElectricity);
            mActivity.startActivity(intent);
            // The upload screen gets the launch values plus equipment and battery text; the
            // recorded samples travel through EcgConstants, set just before this step.
            mActivity.finish();
        } else if (i == 5) {
            initDrawECGViewSimple();
            activity_ecg_step_01.setVisibility(View.VISIBLE);
            activity_ecg_step_02.setVisibility(View.GONE);
            activity_ecg_step_03.setVisibility(View.GONE);
            layout_switch_horizontal.setVisibility(View.GONE);
            // The dialog receives mDeviceScanCallBack, whose close button ends this screen the
            // same way as cancel and dismiss.
            mDialogEcgConnectFail = new DialogEcgConnectFail(mActivity, mDeviceScanCallBack);
            mDialogEcgConnectFail.show();
            // 对话框取消或关闭时退出页面－Start
            mDialogEcgConnectFail.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    doDialogEcgConnectFailClose();
                }
            });
            // Cancel and dismiss can both fire for one closing, so doDialogEcgConnectFailClose may
            // run more than once; the receiver null check and doStop's mMac check keep the repeats
            // harmless.
            mDialogEcgConnectFail.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    doDialogEcgConnectFailClose();
                }
            });
            // 对话框取消或关闭时退出页面－End
            doStop();
        }
    }

    /**
     * Shared exit for every way the failure dialog closes: stops the receiver and all animations,
     * then finishes.
     */
    private void doDialogEcgConnectFailClose() {
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
        mActivity.finish();
    }

    /**
     * Counts ECG packets since the last lead-drop packet; a single drop resets it, so ten ECG
     * packets in a row are needed to reach step 2.
     */
    private int ecg_ble_count = 0; // 计算蓝牙发送的次数
    /**
     * Counts lead-drop packets since the last ECG packet; an ECG packet resets it, so five drops
     * in a row send the screen back to step 1.
     */
    private int out_ble_count = 0; // 计算掉线发送的次数
    /**
     * Counts nonzero RR intervals; reset at the end of each countdown and recording and on every
     * drop, so the value 1 marks the first interval of a new phase.
     */
    private int ecg_rr_count = 0; // 计算RR间期检测到的次数
    /**
     * When this reaches 600 the session is stopped and the screen closes.
     */
    private int bluetooth_report_electricity_count = 0; // 设备上报电量的次数

    private static void setText(TextView textView, String string) {
        textView.setText(string);
    }

    /**
     * Maps a battery percentage to the highest icon whose threshold it meets, for example 72 gives
     * electric_65 and anything below 25 gives electric_10.
     */
    private static void setElectric(ImageView image_electric_icon, int electricity_int) {
        if (electricity_int >= 100) {
            image_electric_icon.setImageResource(R.mipmap.electric_100);
        } else if (electricity_int >= 90) {
            image_electric_icon.setImageResource(R.mipmap.electric_90);
        } else if (electricity_int >= 80) {
            image_electric_icon.setImageResource(R.mipmap.electric_80);
        } else if (electricity_int >= 65) {
            image_electric_icon.setImageResource(R.mipmap.electric_65);
        } else if (electricity_int >= 50) {
            image_electric_icon.setImageResource(R.mipmap.electric_50);
        } else if (electricity_int >= 40) {
            image_electric_icon.setImageResource(R.mipmap.electric_40);
        } else if (electricity_int >= 25) {
            image_electric_icon.setImageResource(R.mipmap.electric_25);
        } else if (electricity_int >= 9) {
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        } else {
            image_electric_icon.setImageResource(R.mipmap.electric_10);
        }
    }

    /**
     * Becomes true with the first battery report; doBack only disconnects once it is set, and
     * clears it again when it does.
     */
    boolean notify_flag = false;

    private EcgWorkUtil.EcgWorkUtilCallBack mEcgWorkUtilCallBack = new EcgWorkUtil.EcgWorkUtilCallBack() {
        @Override
        public void onDeviceConnectedSuccess() {
            stopConnectingAnim();
            stopTouchingAnim();
        }

        @Override
        public void onDeviceConnectedFailed() {
            // Stops the connecting animation before switching to the failure step, whose dialog
            // covers the screen.
            stopConnectingAnim();
            showStep(5);
        }

        @Override
        public void onConnectStatusChangedConnected(String mac, int status) {
        }

        @Override
        public void onConnectStatusChangedDisConnected(String mac, int status) {
            // Any disconnect, including one asked for by doBack, ends the session and closes this
            // screen.
            doStop();
            ToastUtil.appShow("设备已断开");
            finish();
        }

        @Override
        public void onBleNotifyResponseElectricity(String data_add_space, String[] data_add_space_split, byte[] value) {
            notify_flag = true;
            bluetooth_report_electricity_count = bluetooth_report_electricity_count + 1; // 数量 + 1
            // Token 2 of the space-separated packet carries the battery percentage; the same
            // conversion feeds the text, icon, stored value and label below.
            int electricity = EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[2]));
            Log.d(TAG, TAG2 + "report - 电量: " + electricity + " - 这是第" + bluetooth_report_electricity_count + "次上报");
            setText(text_electricity, "心电模块电量：" + EcgBinaryUtil.do16BinaryTo10Binary(data_add_space_split[2]) + "%");
            setElectric(image_electric_icon, EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[2])));
            mElectricity = "" + EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[2]));
            setText(text_electric_value, EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[2])) + "%");
            // Closes the screen once 600 reports have arrived, whatever step it is in.
            if (bluetooth_report_electricity_count >= 600) {
                doStop();
                mActivity.finish();
            }
        }

        @Override
        public void onBleNotifyResponseDrop(String data_add_space, String[] data_add_space_split, byte[] value) {
            ecg_rr_count = 0;
            Log.d(TAG, TAG2 + "report - 导联脱落" + " - ecg_rr_count:" + ecg_rr_count);
            ecg_ble_count = 0;
            // The prompt and reset below run only when the count equals exactly 5, so further
            // drops in the same run do nothing more until an ECG packet resets the count.
            out_ble_count = out_ble_count + 1;
            if (out_ble_count == 5) {
                ToastUtil.show(mActivity, "请用大拇指轻轻按压心电模块");
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");
                // Returns to the press prompt and cancels any countdown, heart animation and
                // recording, so the next contact starts from ten fresh ECG packets.
                showStep(1);
                startTouchingAnim();
                stopCountDownAnim();
                stopGreenHeartAnim();
                stopTestingTimeAnim();
            }
        }

        @Override
        public void onBleNotifyResponseEcg(String data_add_space, String[] data_add_space_split, byte[] value) {
            Log.d(TAG, TAG2 + "report - 心电数据" + " - ecg_rr_count:" + ecg_rr_count);
            ecg_ble_count = ecg_ble_count + 1;
            out_ble_count = 0;
            // Because the test is equality, step 2 starts once per run of ECG packets; it is
            // skipped in step 3 so a live recording is not thrown back to the countdown.
            if (ecg_ble_count == 10 && mark_i != 3) {
                showStep(2);
                startCountDownAnim();
            }
            int xh_now = EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[18]));
            Log.d(TAG, TAG2 + "5a 02 开头，这是一条心电数据: " + data_add_space + "|" + xh_now);

            String ecg_original_data = EcgDataUtil.getEcgOriginalData(value); // 实时数据(250Hz)
            // The float samples are what gets stored for upload, and the int samples are what gets
            // drawn and stored as wave data; only the first ten of each are used, so both helpers
            // must return at least ten entries.
            float[] data_all_float = EcgDataUtil.displayDataFloat(value);
            int[] data_all_int = EcgDataUtil.displayDataInt(value);
            Log.d(TAG, TAG2 + "心电数据(250Hz) String:" + ecg_original_data);
            Log.d(TAG, TAG2 + "心电数据(250Hz) float:" +
                    data_all_float[0] + "," +
                    data_all_float[1] + "," +
                    data_all_float[2] + "," +
                    data_all_float[3] + "," +
                    data_all_float[4] + "," +
                    data_all_float[5] + "," +
                    data_all_float[6] + "," +
                    data_all_float[7] + "," +
                    data_all_float[8] + "," +
                    data_all_float[9]
            );
            Log.d(TAG, TAG2 + "心电波形数据:" +
                    data_all_int[0] + "," +
                    data_all_int[1] + "," +
                    data_all_int[2] + "," +
                    data_all_int[3] + "," +
                    data_all_int[4] + "," +
                    data_all_int[5] + "," +
                    data_all_int[6] + "," +
                    data_all_int[7] + "," +
                    data_all_int[8] + "," +
                    data_all_int[9]
            );

            setText(text_end_of_data_frame, "数据帧尾: " + EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[17])));
            // Packets keep arriving during steps 1 and 2, but they reach the drawing only after
            // step 3 has set this flag.
            if (isDrawEcgViewShow) {
                mDrawECGViewSimple.reportEcg(data_all_int);
            }
            int data_serial = EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[18])); // 数据序号
            setText(text_data_serial_number, "数据序号: " + data_serial);
            // 计算整数
            int heart_rate_value = EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[19] + data_add_space_split[20]));
            Log.d(TAG, TAG2 + "report - 心率值: " + heart_rate_value);
            // Heart rate is appended for every packet, zero included, while RR intervals below are
            // stored only when nonzero.
            heartRateDataStringBuilder.append(heart_rate_value).append(",");
            String heart_rate_value_string = "-- ";
            // Zero means no heart rate yet, so the placeholder dashes stay on screen.
            if (heart_rate_value != 0) {
                heart_rate_value_string = heart_rate_value + "";
            }
            setText(text_heart_rate_value, heart_rate_value_string);
            setText(text_r_wave_state, "R波状态: " + EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[21])));
            // 计算整数
            int rr_interval = EcgBinaryUtil.do16BinaryTo10Binary((data_add_space_split[22] + data_add_space_split[23]));
            if (rr_interval != 0) {
                Log.d(TAG, TAG2 + "report - RR间期: " + rr_interval);
                setText(text_rr_interval, "RR间期: " + rr_interval);
                rrIntervalDataStringBuilder.append(rr_interval).append(",");
                setText(text_heart_ecg_horizontal_rr_value, rr_interval + "");
                ecg_rr_count = ecg_rr_count + 1; // 数量 + 1
                Log.d(TAG, TAG2 + "report - ecg_rr_count:" + ecg_rr_count);
                // Recording starts on the first nonzero RR interval seen while mCountDownLen is 0.
                // mCountDownLen is 0 only from the end of a countdown until recording starts.
                if (ecg_rr_count == 1 && mCountDownLen == 0) {
                    // Moving mCountDownLen off 0 keeps later RR intervals in this step from
                    // starting a second recording.
                    mCountDownLen = 5;
                    ToastUtil.show(mActivity, 80, "开始测量，请保持此状态不少于" + sTestingLen + "秒");
                    stopGreenHeartAnim();
                    startTestingTimeAnim();
                }
            }
            // 累计心电数据
            ecgDataStringBuilder.append(data_all_float[0]).append(",");
            // Each float sample is appended twice, so one packet adds twenty comma-separated
            // values to the stored ECG series.
            ecgDataStringBuilder.append(data_all_float[0]).append(",");
            ecgDataStringBuilder.append(data_all_float[1]).append(",");
            ecgDataStringBuilder.append(data_all_float[1]).append(",");
            ecgDataStringBuilder.append(data_all_float[2]).append(",");
            ecgDataStringBuilder.append(data_all_float[2]).append(",");
            ecgDataStringBuilder.append(data_all_float[3]).append(",");
            ecgDataStringBuilder.append(data_all_float[3]).append(",");
            ecgDataStringBuilder.append(data_all_float[4]).append(",");
            ecgDataStringBuilder.append(data_all_float[4]).append(",");
            ecgDataStringBuilder.append(data_all_float[5]).append(",");
            ecgDataStringBuilder.append(data_all_float[5]).append(",");
            ecgDataStringBuilder.append(data_all_float[6]).append(",");
            ecgDataStringBuilder.append(data_all_float[6]).append(",");
            ecgDataStringBuilder.append(data_all_float[7]).append(",");
            ecgDataStringBuilder.append(data_all_float[7]).append(",");
            ecgDataStringBuilder.append(data_all_float[8]).append(",");
            ecgDataStringBuilder.append(data_all_float[8]).append(",");
            ecgDataStringBuilder.append(data_all_float[9]).append(",");
            ecgDataStringBuilder.append(data_all_float[9]).append(",");
            // 累计心电波形数据
            ecgWaveDataStringBuilder.append(data_all_int[0]).append(",");
            // The wave series takes each int sample once, ten values per packet, each followed by
            // a comma so the string always ends with one.
            ecgWaveDataStringBuilder.append(data_all_int[1]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[2]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[3]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[4]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[5]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[6]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[7]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[8]).append(",");
            ecgWaveDataStringBuilder.append(data_all_int[9]).append(",");
        }
    };

    /**
     * The failure dialog's close button leads to the same exit as cancel and dismiss.
     */
    private DialogEcgConnectFail.CallBack mDeviceScanCallBack = new DialogEcgConnectFail.CallBack() {

        @Override
        public void onCloseClick() {
            doDialogEcgConnectFailClose();
        }
    };

    /**
     * Gate for feeding packets to the drawing view; see initDrawECGViewSimple and
     * startGreenHeartAnim.
     */
    private boolean isDrawEcgViewShow = false;

    //第一个-按压提示动画-Property-Start
    private Handler handler_touching = new Handler();
    /**
     * Checked at the top of the runnable so a run that was already due stops after doStop sets it.
     */
    private boolean stopTouchingAnimFlag = false;
    private int touchLen = 0;

    Runnable runnable_touching = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopTouchingAnimFlag: " + stopTouchingAnimFlag);
            if (stopTouchingAnimFlag) {
                return;
            }
            touchLen++;
            Log.d(TAG, TAG2 + "touchLen: " + touchLen);
            // Alternates the two hint images once per second; the first run has touchLen 1 and
            // shows ecg_touch_02.
            switch (touchLen % 2) {
                case 0:
                    Log.d(TAG, TAG2 + "触摸1");
                    image_touch.setImageResource(R.mipmap.ecg_touch_01);
                    break;
                case 1:
                    Log.d(TAG, TAG2 + "触摸2");
                    image_touch.setImageResource(R.mipmap.ecg_touch_02);
                    break;
                default:
                    break;
            }
            handler_touching.postDelayed(this, 1000); // 一秒走一次run方法体 1000毫秒(1秒)
        }
    };

    /**
     * Cancels anything pending and replaces the handler before posting, so only one hint loop runs
     * even when started twice in a row.
     */
    private void startTouchingAnim() {
        Log.d(TAG, TAG2 + "startTouchingAnim!");
        image_touch.setImageResource(R.mipmap.ecg_touch_01);
        if (handler_touching == null) {
            handler_touching = new Handler();
        } else if (handler_touching != null) {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_touching = null;
            handler_touching = new Handler();
        }
        stopTouchingAnimFlag = false;
        touchLen = 0;
        handler_touching.postDelayed(runnable_touching, 1000);
    }

    /**
     * Leaves the second hint image showing after the loop is cancelled.
     */
    private void stopTouchingAnim() {
        Log.d(TAG, TAG2 + "stopTouchingAnim!");
        if (handler_touching != null) {
            handler_touching.removeCallbacks(runnable_touching);
            handler_touching.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_touching = null;
        }
        image_touch.setImageResource(R.mipmap.ecg_touch_02);
    }
    //第一个-按压提示动画-Property-End

    //第二个-开始前倒计时-Property-Start
    private Handler handler_countdown = new Handler();
    private boolean stopCountDownAnimFlag = false;
    /**
     * Counts 5 down to 0 during step 2; it stays 0 from the end of the countdown until the first
     * RR interval sets it back to 5.
     */
    private int mCountDownLen = 5;

    Runnable runnable_countdown = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "mCountDownLen: " + mCountDownLen);
            if (stopCountDownAnimFlag) {
                return;
            }
            image_touch.setImageResource(R.mipmap.ecg_touch_02);
            // The number is lowered and shown before the packet check, so a drop can leave the
            // screen one second lower than where the countdown stopped.
            mCountDownLen--;
            text_countdown.setText("" + mCountDownLen);
            // A drop packet sets ecg_ble_count to 0, so this return ends the countdown without
            // scheduling another second.
            if (ecg_ble_count == 0) {
                return;
            }
            // After five one-second runs the count is 0: RR counting restarts and live drawing
            // begins.
            if (mCountDownLen == 0) {
                ecg_rr_count = 0; // RR间期数量重置
                showStep(3);
            } else {
                handler_countdown.postDelayed(this, 1000); // 一秒走一次run方法体 1000毫秒(1秒)
            }
        }
    };

    /**
     * Each start restarts from 5 with a fresh handler, so repeated starts never run two countdowns
     * at once.
     */
    private void startCountDownAnim() {
        Log.d(TAG, TAG2 + "startCountDownAnim!");
        image_touch.setImageResource(R.mipmap.ecg_touch_02);
        if (handler_countdown == null) {
            handler_countdown = new Handler();
        } else if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_countdown = null;
            handler_countdown = new Handler();
        }
        stopCountDownAnimFlag = false;
        mCountDownLen = 5;
        handler_countdown.postDelayed(runnable_countdown, 1000);
    }

    /**
     * Resets the number on screen and the count so the next start begins from 5 again.
     */
    private void stopCountDownAnim() {
        text_countdown.setText("5");
        mCountDownLen = 5;
        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_countdown = null;
        }
    }
    //第二个-开始前倒计时-Property-End

    //第三个-心跳LOGO超缩放-Property-Start
    private void startGreenHeartAnim() {
        Log.d(TAG, TAG2 + "startGreenHeartAnim!");
        // The -1 argument is passed through to AnimationUtil; this method also enables drawing for
        // step 3.
        AnimationUtil.showHeartBeatZoom(image_heart_icon, -1);
        isDrawEcgViewShow = true;
    }

    /**
     * Leaves drawing enabled; only initDrawECGViewSimple turns it off.
     */
    private void stopGreenHeartAnim() {
        Log.d(TAG, TAG2 + "stopGreenHeartAnim!");
        AnimationUtil.stopHeartBeatZoomAndShow(image_heart_icon);
    }
    //第三个-心跳LOGO超缩放-Property-End

    //第四个-蓝牙连接/画面等待-Property-Start
    private Handler handler_connecting = new Handler();
    private int connectLen = 0;
    private boolean stopConnectingAnimFlag = false;

    Runnable runnable_connecting = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopConnectingAnimFlag: " + stopConnectingAnimFlag);
            if (stopConnectingAnimFlag) {
                return;
            }
            connectLen++;
            // Cycles one, two and three dots each second, starting with one dot, and rotates the
            // background image on every tick.
            switch (connectLen % 3) {
                case 1:
                    Log.d(TAG, "设备连接中.");
                    Log.d(TAG, "startConnectingAnim!#1");
                    text_connecting.setText("设备连接中.");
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
                default:
                    break;
            }
            handler_connecting.postDelayed(this, 1000); // 一秒走一次run方法体 1000毫秒(1秒)
        }
    };

    /**
     * Shows the start text at once; the first dotted text appears one second later.
     */
    private void startConnectingAnim() {
        Log.d(TAG, "startConnectingAnim!");
        Log.d(TAG, "startConnectingAnim!#0");
        text_connecting.setText("开始连接...");
        if (handler_connecting == null) {
            handler_connecting = new Handler();
        } else if (handler_connecting != null) {
            handler_connecting.removeCallbacks(runnable_connecting);
            handler_connecting.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_connecting = null;
            handler_connecting = new Handler();
        }
        connectLen = 0;
        stopConnectingAnimFlag = false;
        handler_connecting.postDelayed(runnable_connecting, 1000);
    }

    /**
     * Only cancels the loop; the last dotted text stays until the steps hide its panel.
     */
    private void stopConnectingAnim() {
        if (handler_connecting != null) {
            handler_connecting.removeCallbacks(runnable_connecting);
            handler_connecting.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_connecting = null;
        }
    }
    //第四个-蓝牙连接/画面等待-Property-End

    //第五个-测试倒计时-Property-Start
    private Handler handler_testing_time = new Handler();
    private boolean stopTestingTimeAnimFlag = false;

    Runnable runnable_testing_time = new Runnable() {
        @Override
        public void run() {
            if (stopTestingTimeAnimFlag) {
                return;
            }
            // Counts down from sTestingLen each second; with a 30-second test the data is stored
            // on the thirtieth run.
            mTestingLen--;
            Log.d(TAG, TAG2 + "testingLenRunnable\nmTestingLen = " + mTestingLen + "\nsTestingLen = " + sTestingLen);
            text_testing_time.setText("" + mTestingLen);
            if (mTestingLen == 0) {
                ecg_rr_count = 0; // RR间期数量重置
                setText(text_heart_rate_value, "-- ");
                setText(text_rr_interval, "RR间期: --");
                Log.d(TAG, TAG2 + "mMainApplication.setEcgWaveData" + ecgWaveDataStringBuilder.toString());
                Log.d(TAG, TAG2 + "mMainApplication.setHeartRateData" + heartRateDataStringBuilder.toString());
                // The four strings are stored before showStep(4), which opens the upload screen
                // that reads them from EcgConstants.
                EcgConstants.setEcgData(ecgDataStringBuilder.toString());
                EcgConstants.setEcgWaveData(ecgWaveDataStringBuilder.toString());
                EcgConstants.setRrIntervalData(rrIntervalDataStringBuilder.toString());
                EcgConstants.setHeartRateData(heartRateDataStringBuilder.toString());
                showStep(4);
            } else {
                handler_testing_time.postDelayed(this, 1000); // 一秒走一次run方法体 1000毫秒(1秒)
            }
        }
    };

    /**
     * Starts the recording: empties the four static builders, restores the full length from
     * sTestingLen, and starts the progress bar alongside the one-second count.
     */
    private void startTestingTimeAnim() {
        Log.d(TAG, TAG2 + "startTestingTimeAnim\n" +
                "mTestingLen = " + mTestingLen + "\n" +
                "sTestingLen = " + sTestingLen);
        if (handler_testing_time == null) {
            handler_testing_time = new Handler();
        } else if (handler_testing_time != null) {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_testing_time = null;
            handler_testing_time = new Handler();
        }
        stopTestingTimeAnimFlag = false;
        // New builders make each recording start empty, so samples from the countdown or from an
        // abandoned attempt are not stored.
        ecgDataStringBuilder = new StringBuilder();
        ecgWaveDataStringBuilder = new StringBuilder();
        rrIntervalDataStringBuilder = new StringBuilder();
        heartRateDataStringBuilder = new StringBuilder();
        mTestingLen = sTestingLen;
        handler_testing_time.postDelayed(runnable_testing_time, 1000); // 一秒走一次run方法体 1000毫秒(1秒)
        mCountDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Puts the full length back on screen, resets the progress bar and clears the drawing, ready
     * for the next attempt.
     */
    private void stopTestingTimeAnim() {
        text_testing_time.setText("" + sTestingLen);
        mCountDownProgressBarFixedText.doReset();
        if (handler_testing_time != null) {
            handler_testing_time.removeCallbacks(runnable_testing_time);
            handler_testing_time.removeCallbacksAndMessages(null); // 清除所有消息，释放内存
            handler_testing_time = null;
        }
        initDrawECGViewSimple(); // 重置心电图
    }
    //第五个-测试倒计时-Property-End

    private void doStop() {
        Log.d(TAG, TAG2 + "doStop");
        stopTouchingAnimFlag = true;
        stopCountDownAnimFlag = true;
        stopTestingTimeAnimFlag = true;
        initDrawECGViewSimple();
        stopTouchingAnim();
        stopCountDownAnim();
        stopGreenHeartAnim();
        stopTestingTimeAnim();
        bluetoothStopSearch(TAG2);
        // A second call finds mMac already cleared and returns after the stops above, which are
        // safe to repeat.
        if (mMac == null) {
            Log.d(TAG, TAG2 + "doStop - 没有连接");
            return;
        }
        mMac = null;
        Log.d(TAG, TAG2 + "doStop - over");
    }

    public void returnClick(View view) {
        Log.d(TAG, TAG2 + "returnClick");
        doBack();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, TAG2 + "onBackPressed");
        doBack();
    }

    /**
     * While no battery report has arrived, back only shows a toast; once connected it asks for a
     * disconnect and leaves closing to the disconnected callback.
     */
    private void doBack() {
        Log.d(TAG, TAG2 + "doBack");
        if (!notify_flag) { // 连接中
            ToastUtil.show(mActivity, "连接中，请稍后再试");
        } else if (notify_flag) { // 已连接
            ToastUtil.show(mActivity, "正在断开蓝牙连接...");
            notify_flag = false;
            EcgWorkUtil.disconnect(mMac);
        }
    }

    /**
     * Reopens the session on the portrait screen with the unchanged launch values, then closes
     * this screen.
     */
    public void switchHorizontalClick(View view) {
        Intent intent = new Intent(mActivity, EcgPortraitActivity.class);
        intent.putExtra("bluetooth_name", sBluetoothName);
        intent.putExtra("mac", sMac);
        intent.putExtra("testing_len", sTestingLen);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "EcgHorizontalActivity - onStop");
    }

    /**
     * Read from EcgConstants in onCreate.
     */
    public static String user_type;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "EcgHorizontalActivity - onDestroy");
        // Runs doStop even when the screen closes some other way, so no animation loop keeps
        // posting after destruction.
        DialogUtil.dismiss();
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();
    }

    //Home键监听-Property-Start
    //注册 android.intent.action.CLOSE_SYSTEM_DIALOGS广播监听
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;

    private void registerHomeKeyEventBroadCastReceiver() {
        Log.d(TAG, TAG2 + "registerHomeKeyEventBroadCastReceiver-Try");
        // Guards against registering the receiver twice.
        if (mHomeKeyEventBroadCastReceiver != null) {
            return;
        }
        Log.d(TAG, TAG2 + "registerHomeKeyEventBroadCastReceiver-Do");
        mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(mHomeKeyEventBroadCastReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    private void unregisterHomeKeyEventBroadCastReceiver() {
        Log.d(TAG, TAG2 + "unregisterHomeKeyEventBroadCastReceiver-Try");
        // Returns when nothing is registered, so the several exit paths may each call this safely.
        if (mHomeKeyEventBroadCastReceiver == null) {
            return;
        }
        Log.d(TAG, TAG2 + "unregisterHomeKeyEventBroadCastReceiver-Do");
        try {
            unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            mHomeKeyEventBroadCastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按下Home键，监听广播
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        /**
         * Keys and values of the extra that the system sends with this broadcast to say why
         * dialogs are closing.
         */
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    // A Home press ends the session fully: unregister, disconnect by sMac, stop
                    // every phase and close the screen.
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        // Home键
                        Log.d(TAG, TAG2 + "onHomeKeyPressed");
                        unregisterHomeKeyEventBroadCastReceiver();
                        bluetoothDisconnect(TAG2, sMac);
                        doStop();
                        mActivity.finish();
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // 长按Home键 或者 activity切换键
                        Log.d(TAG, TAG2 + "启动摄像头中，按下了 最近使用的应用键");
                    }
                }
            }
        }
    }
//Home键监听-Property-End
}
