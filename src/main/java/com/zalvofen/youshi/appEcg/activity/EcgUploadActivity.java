/*
 * Shows a cloud-processing screen after an ECG recording, uploads the recorded ECG strings to a
 * server and, on success, opens the heart-rate report page. onCreate builds the views, reads the
 * device details from the Intent extras, fetches the ECG, waveform, RR-interval and heart-rate
 * strings from EcgConstants, and trims one trailing comma from each. It then fires two POST
 * requests: the ECG upload and a battery-level report whose reply is ignored. The upload callback
 * either starts the report activity and finishes this one, or shows step layout 5 with a toast.
 * State lives in static fields shared by the callbacks, the Handler and the Home-key receiver.
 */
package com.zalvofen.youshi.appEcg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valroza.wearcontrol.R;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.zalvofen.youshi.appActivity.activityAccount.entity.LoginSuccessReturnInfo;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appEcg.entity.EcgDataUploadObject;
import com.zalvofen.youshi.appEcg.util.EcgConstants;
import com.zalvofen.youshi.appEcg.view.CountDownProgressBarFixedText;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

//上传心电数据并跳转到报告页面
public class EcgUploadActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Log tag, plus a class prefix that every log line here joins, so output can be filtered by
     * tag and still read by class.
     */
    public final static String TAG = "byWh";
    public final static String TAG2 = "EcgUploadActivity - ";

    /**
     * Static handle to the running instance. initView, the network callbacks and the Home-key
     * receiver all reach the screen through it.
     */
    public static Activity mActivity = null;
    private static String user_type;
    /**
     * Recording length, sent as detection_time and passed on to the report. initBundle replaces it
     * with the testing_len extra.
     */
    private static int mTestingLen = 30;//检测时长
    private static String mEquipment = "未知设备";//设备名称
    private static String mElectricity;//设备电量
    /**
     * Battery level as a fraction. initBundle derives it from the percent string in mElectricity,
     * and netUploadEcgElectricity sends it.
     */
    private static float electricityF = 0f;//设备电量
    private static String mBluetoothName;//设备名称
    private static String mMac;//Mac地址

    /**
     * Filled by a successful upload; report_id becomes the id in the report URL.
     */
    private static String report_id;
    private static int aveHR;

    private static ImageView button_close;

    private static String ecg_blue_notify_data;//蓝牙通知的数据
    private static String ecg_original_data;//原始数据
    private static String ecg_original_data_and_serial;//组装好序号的原始数据
    private static String ecg_data;//处理好的ecg
    private static String ecg_wave_data;//处理好的波形
    private static String rr_interval_data;//处理好的rr
    private static String heart_rate_data;//心率序列

    private static CountDownProgressBarFixedText countDownProgressBarFixedText;

    /**
     * Alternative step layouts toggled by showStep; every upload failure path shows step 5.
     */
    private static LinearLayout activity_ecg_step_04;
    private static LinearLayout activity_ecg_step_05;
    private static LinearLayout activity_ecg_step_06;

    /**
     * Handle for the ECG upload only, so onDestroy can cancel it.
     */
    private Canceller mUploadCanceller;//心电上传请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_upload);

        // Must come before initView, which looks up button_close through mActivity.
        mActivity = this;

        initView();
        //设置状态栏颜色
        StatusBarUtil.setStatusBarFullScreenLight(this);

        //让标题栏与状态栏重合为一体
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        //设置标题
        TextUtil.initTitle(this, "云计算中", "#4A4A4A", 18);

        //解析Intent传递的信息
        initBundle();



        //得到用户的类型 - 访客/普通
        user_type = EcgConstants.get_user_type();
        if (user_type.equals("visitor")){
        }
        if (user_type.equals("normal")){
        }


        // Registers the Home-key receiver; the static guard inside makes a repeat call do nothing
        // while a receiver is registered.
        registerHomeKeyEventBroadCastReceiver();


        //----倒计时控件初始化
        countDownProgressBarFixedText = (CountDownProgressBarFixedText)findViewById(R.id.countDownProgressBarFixedText);
        // An 8000 ms countdown with fixed text, shown while the server computes. Its finish
        // callback is empty, so only the upload result moves the screen on, and a success resets
        // it through mHandler.
        countDownProgressBarFixedText.setDuration(8000);
        countDownProgressBarFixedText.setTextString("报告生成中");
        countDownProgressBarFixedText.doPlay(new CountDownProgressBarFixedText.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });



        //获取心电数据
        ecg_blue_notify_data = EcgConstants.getEcgBlueNotifyData();
        ecg_original_data = EcgConstants.getEcgOriginalData();
        ecg_original_data_and_serial = EcgConstants.getEcgOriginalDataAndSerial();
        ecg_data = EcgConstants.getEcgData();
        ecg_wave_data = EcgConstants.getEcgWaveData();
        rr_interval_data = EcgConstants.getRrIntervalData();

        heart_rate_data = EcgConstants.getHeartRateData();

        Log.d(TAG, TAG2 + "ecg_blue_notify_data: " + ecg_blue_notify_data);
        Log.d(TAG, TAG2 + "ecg_original_data: " + ecg_original_data);
        Log.d(TAG, TAG2 + "ecg_data: " + ecg_data);
        Log.d(TAG, TAG2 + "ecg_wave_data: " + ecg_wave_data);
        Log.d(TAG, TAG2 + "rr_interval_data: " + rr_interval_data);
        Log.d(TAG, TAG2 + "heart_rate_data: " + heart_rate_data);

        //去掉原始数据最后的逗号
        if (ecg_blue_notify_data != null){
            // Drops one trailing comma only: "12,34," becomes "12,34", while "12,34,," keeps one
            // comma. The same step repeats for each string below, and a null string is left as it
            // is.
            if (ecg_blue_notify_data.substring(ecg_blue_notify_data.length() - 1).equals(",")){
                ecg_blue_notify_data = ecg_blue_notify_data.substring(0, ecg_blue_notify_data.length() - 1);
            }
        }
        //去掉原始数据最后的逗号
        if (ecg_original_data != null){
            if (ecg_original_data.substring(ecg_original_data.length() - 1).equals(",")){
                ecg_original_data = ecg_original_data.substring(0, ecg_original_data.length() - 1);
            }
        }
        //去掉ecg最后的逗号
        if (ecg_data != null){
            if (ecg_data.substring(ecg_data.length() - 1).equals(",")){
                ecg_data = ecg_data.substring(0, ecg_data.length() - 1);
            }
        }
        //去掉波形数据最后的逗号
        if (ecg_wave_data != null){
            if (ecg_wave_data.substring(ecg_wave_data.length() - 1).equals(",")){
                ecg_wave_data = ecg_wave_data.substring(0, ecg_wave_data.length() - 1);
            }
        }
        //去掉rr_interval最后的逗号
        if (rr_interval_data != null){
            if (rr_interval_data.substring(rr_interval_data.length() - 1).equals(",")){
                rr_interval_data = rr_interval_data.substring(0, rr_interval_data.length() - 1);
            }
        }
        //去掉heart_rate最后的逗号
        if (heart_rate_data != null){
            if (heart_rate_data.substring(heart_rate_data.length() - 1).equals(",")){
                heart_rate_data = heart_rate_data.substring(0, heart_rate_data.length() - 1);
            }
        }


        //网络请求方法
        netUploadEcgData();
        // Both requests start together. Only the ECG upload decides what the screen does next.
        netUploadEcgElectricity();


    }

    /**
     * 解析Intent传递的信息
     */
    private void initBundle(){
        //Bundle是这个Intent携带的额外信息
        Bundle bundle = this.getIntent().getExtras();
        // Device details passed in by the starting screen. They fill the upload parameters and are
        // forwarded to the report activity.
        mBluetoothName = bundle.getString("bluetooth_name");
        mMac = bundle.getString("mac");
        // A missing testing_len extra leaves the default 404 as the recording length.
        mTestingLen = bundle.getInt("testing_len", 404);
        mEquipment = bundle.getString("equipment");
        mElectricity = bundle.getString("electricity");
        // Turns the percent string into a fraction: "85" gives 85 / 100f = 0.85f.
        electricityF = ((float)Integer.valueOf(mElectricity)) / 100f;

        Log.d(TAG, TAG2 + "mBluetoothName = " + mBluetoothName + "\nmMac = " + mMac + "\nmTestingLen = " + mTestingLen + "\nmEquipment = " + mEquipment + "\nmElectricity = " + mElectricity + "\nelectricityF = " + electricityF);

        //与蓝牙断开连接
        bluetoothDisconnect(TAG2, mMac);

    }

    /**
     * 初始化UI等控件
     */
    private void initView(){
        activity_ecg_step_04 = (LinearLayout)findViewById(R.id.activity_ecg_step_04);
        activity_ecg_step_05 = (LinearLayout)findViewById(R.id.activity_ecg_step_05);
        activity_ecg_step_06 = (LinearLayout)findViewById(R.id.activity_ecg_step_06);

        // Found through mActivity, which onCreate has already set; the close button finishes the
        // screen.
        button_close = (ImageView) mActivity.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出当前Activity
                mActivity.finish();
            }
        });

    }

    /**
     * 只显示指定步骤的布局
     * @param step 4、5或6
     */
    private void showStep(int step){
        // Makes exactly one of the three layouts visible. Any step other than 4, 5 or 6 changes
        // nothing.
        if (step == 4){
            activity_ecg_step_04.setVisibility(View.VISIBLE);
            activity_ecg_step_05.setVisibility(View.GONE);
            activity_ecg_step_06.setVisibility(View.GONE);
        }else if (step == 5){
            activity_ecg_step_04.setVisibility(View.GONE);
            activity_ecg_step_05.setVisibility(View.VISIBLE);
            activity_ecg_step_06.setVisibility(View.GONE);
        }else if (step == 6){
            activity_ecg_step_04.setVisibility(View.GONE);
            activity_ecg_step_05.setVisibility(View.GONE);
            activity_ecg_step_06.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 网络请求上传心电
     */
    private void netUploadEcgData(){

        // Visitors send the token from GsonUtil.getUserToken, while normal users replace it with
        // the token in the stored login info. Both send the Bluetooth name as e_code, and any
        // other user type sends an empty e_code.
        String token = GsonUtil.getUserToken(mActivity);//Token
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        String e_code = "";
        if (user_type.equals("visitor")){
            //访客用户
            e_code = mBluetoothName;
        }
        if (user_type.equals("normal")){
            //普通用户
            LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
            token = loginSuccessReturnInfo.getData().getToken();

            e_code = mBluetoothName;
        }

        Log.d(TAG, "netUploadEcgData - " + "网络请求:" + "\nurl:" + "https://ecg-server.example/api/app_upload_ecg_data" + "\ntoken:***" + "\nto_mem_id:" + member_id + "\nequipment:" + mEquipment + "\ne_code:" + e_code + "\necg_data:" + ecg_data.length() + "\necg_wave_data:" + ecg_wave_data.length() + "\nrrdata:" + rr_interval_data.length() + "\ndetection_time:" + mTestingLen + "\nheart_rate_list:" + heart_rate_data);
        // Form POST of the trimmed ECG, waveform and RR strings, plus the heart-rate list,
        // recording length, device name and member id. The returned Canceller is kept for
        // onDestroy.
        mUploadCanceller = Kalle.post("https://ecg-server.example/api/app_upload_ecg_data")
                .param("ecg_data", ecg_data)
                .param("chart_data", ecg_wave_data)
                .param("rrdata", rr_interval_data)
                .param("token", token)
                .param("e_code", e_code)
                .param("detection_time", mTestingLen)
                .param("equipment", mEquipment)
                .param("heart_rate_list", heart_rate_data)//心率序列
                .param("to_mem_id", member_id)//成员ID
                .tag(this)
                .perform(new SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        Log.d(TAG, "网络请求结果:"
                                + "\nresponse.isSucceed:" + response.isSucceed()
                                + "\nresponse.code:" + response.code()
                                + "\nresponse.succeed:" + "\n" + response.succeed());
                        // HTTP 500 is checked before the body is read, so a server error never
                        // reaches the JSON parser; the screen falls back to step 5.
                        if (response.code() == 500){
                            Log.d(TAG, "网络请求结果: " + "是500");
                            ToastUtil.show(EcgUploadActivity.this, "HTTP500");

                            showStep(5);
                            return;
                        }

                        Log.d(TAG, "网络请求结果: " + "不是500");
                        // A null body, or one Gson cannot parse as EcgDataUploadObject, is treated
                        // as bad data and shows step 5.
                        if (response.succeed() == null || !EcgUploadActivity.isJson(response.succeed())){
                            Log.d(TAG, "不是Json");
                            ToastUtil.show(EcgUploadActivity.this, "数据异常");

                            showStep(5);
                            return;
                        }

                        //解析EcgDataUploadObject对象
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        EcgDataUploadObject mEcgDataUploadObject = gson.fromJson(response.succeed(), EcgDataUploadObject.class);

                        //获取Code
                        int code = mEcgDataUploadObject.getCode();
                        //获取Message
                        String message = mEcgDataUploadObject.getMessage();
                        // 1001 is the success code. Any other code shows the server's own message
                        // and step 5.
                        if (code == 1001){

                            aveHR = mEcgDataUploadObject.getData().getAve_hr();//得到检测出来的心率
                            int cv = mEcgDataUploadObject.getData().getCv();
                            int hrv = mEcgDataUploadObject.getData().getHrv();
                            int sdnn = mEcgDataUploadObject.getData().getSdnn();
                            report_id = mEcgDataUploadObject.getData().getId();

                            // A -1 in any metric marks a failed measurement. For example, aveHR 72
                            // with cv -1 still shows the retry toast and step 5, and the report is
                            // not opened.
                            if (aveHR == -1 || cv == -1 || hrv == -1 || sdnn == -1){
                                ToastUtil.show(EcgUploadActivity.this, "测量失败，请重新测量。");

                                showStep(5);
                                return;
                            }

                            String heartPace = mEcgDataUploadObject.getData().getHeartPace() + "";

                            Log.d(TAG, TAG2 + "\nheartPace = " + heartPace);

                            //跳转到心率测试报告Activity
                            Intent mIntent = new Intent(mActivity, WhTxWebNoProgressBarShareActivity.class);
                            // The report opens in a web activity whose URL ends in id= followed by
                            // report_id, so id 123 gives ...result?id=123. The device details and
                            // heartPace go along as extras.
                            mIntent.putExtra("title", "心率监测报告");
                            mIntent.putExtra("url", "https://ecg-server.example/ysadmin/#/result?id=" + report_id);
                            mIntent.putExtra("testing_len", mTestingLen);
                            mIntent.putExtra("equipment", mEquipment);
                            mIntent.putExtra("bluetooth_name", mBluetoothName);
                            mIntent.putExtra("mac", mMac);
                            mIntent.putExtra("heartPace", heartPace);

                            // This screen finishes right after starting the report, so Back from
                            // the report does not return here.
                            mActivity.startActivity(mIntent);
                            mActivity.finish();

                            TextUtil.initTitle(mActivity, "云计算完成", "#4A4A4A", 18);
                            TextView text_report_id = (TextView)findViewById(R.id.text_report_id);
                            text_report_id.setText("云计算完成\n报告id：" + report_id + "\n查看报告");

                            Log.d(TAG, "网络请求:" + "\naveHR:" + aveHR + "\nreport_id:" + report_id);

                            // Message 1 makes mHandler reset the countdown.
                            mHandler.sendEmptyMessage(1);
                        }else{
                            ToastUtil.show(EcgUploadActivity.this, message);

                            showStep(5);
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // A transport failure, not an HTTP status, lands here; the user is asked
                        // to try later and step 5 is shown.
                        super.onException(e);
                        Log.d(TAG, "网络请求结果-onException:" + e.getCause());
                        ToastUtil.show(mActivity, "请稍后再试");

                        showStep(5);
                    }
                });
    }

    /**
     * 网络请求上传电量
     */
    private void netUploadEcgElectricity(){

        // Battery report: token, MAC, Bluetooth name and the fraction from initBundle. No
        // Canceller is kept, so onDestroy does not stop this request.
        String token = GsonUtil.getUserToken(mActivity);//Token
        String mac = mMac;
        String e_code = mBluetoothName;
        float electricity = electricityF;

        Log.d(TAG, "netUploadEcgElectricity - " + "网络请求:" + "\nurl:" + "https://ecg-server.example/api/add_equipment_electricity_history" + "\ntoken:***" + "\nmac:" + mac + "\ne_code:" + e_code + "\nelectricity:" + electricity);
        Kalle.post("https://ecg-server.example/api/add_equipment_electricity_history")
                .param("token", token)
                .param("mac", mac)
                .param("e_code", e_code)
                .param("electricity", electricity)
                .tag(this)
                .perform(new SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        Log.d(TAG, "netUploadEcgElectricity - " + "网络请求结果:"
                                + "\nresponse.isSucceed:" + response.isSucceed()
                                + "\nresponse.code:" + response.code()
                                + "\nresponse.succeed:" + "\n" + response.succeed());

                        //返回值不作处理
                    }

                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        Log.d(TAG, "netUploadEcgElectricity - " + "网络请求结果 - onException:" + e.getCause());

                        //返回值不作处理
                    }
                });
    }


    /**
     * 判断字符串是不是Json方法
     * @param content
     * @return
     */
    public static boolean isJson(String content) {
        // Returns true whenever Gson parses the text into EcgDataUploadObject without throwing,
        // and any exception, such as malformed JSON, gives false. The parsed object is discarded,
        // so onResponse parses the body a second time.
        try {
            //解析EcgDataUploadObject对象
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            EcgDataUploadObject mEcgDataUploadObject = gson.fromJson(content, EcgDataUploadObject.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Handles only message 1, sent after a successful upload, which resets the countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showEcgDataUploadObject();
            }
        }
    };

    /**
     * 重置倒计时控件
     */
    private void showEcgDataUploadObject() {
        countDownProgressBarFixedText.doReset();

    }


    /**
     * doStop方法
     */
    private void doStop() {
        // Called from onDestroy and from the Home-key path; it only logs.
        Log.d(TAG, TAG2 + "doStop");

    }

    /**
     * Finishes the screen. The View parameter matches the signature that a layout onClick
     * attribute needs.
     */
    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + TAG2 + "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + TAG2 + "onDestroy");

        // Removes the Home-key receiver and cancels the pending ECG upload. If the Home-key path
        // already removed the receiver, this unregister returns at its null guard.
        unregisterHomeKeyEventBroadCastReceiver();
        doStop();

        if (mUploadCanceller != null) {
            mUploadCanceller.cancel();
        }
    }


    //Home键被按下时的广播
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        /**
         * Extra key and reason values carried by ACTION_CLOSE_SYSTEM_DIALOGS broadcasts; they tell
         * which system key closed the dialogs.
         */
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the close-system-dialogs action is handled, and a null or unknown reason is
            // ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);

                if (null != reason) {
                    // Home press: unregister first, then finish the screen through mActivity. The
                    // recent-apps key only logs.
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        // 短按Home键执行相应逻辑
                        Log.d(TAG, TAG2 + "onHomeKeyPressed");

                        //注销Home键广播
                        unregisterHomeKeyEventBroadCastReceiver();
                        doStop();

                        mActivity.finish();
                    }else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        Log.d(TAG, TAG2 + "启动摄像头中，按下了 最近使用的应用键");
                    }
                }
            }
        }
    }


    /**
     * Static, so the register and unregister guards see the same receiver across instances; null
     * means nothing is registered.
     */
    private static HomeKeyEventBroadCastReceiver mHomeKeyEventBroadCastReceiver;

    private void registerHomeKeyEventBroadCastReceiver() {

        Log.d(TAG, TAG2 + "registerHomeKeyEventBroadCastReceiver-Try");
        //防止多次实例化HomeKeyEventBroadCastReceiver
        if (mHomeKeyEventBroadCastReceiver != null) {
            return;
        }

        Log.d(TAG, TAG2 + "registerHomeKeyEventBroadCastReceiver-Do");
        //实例化HomeKeyEventBroadCastReceiver对象
        mHomeKeyEventBroadCastReceiver = new HomeKeyEventBroadCastReceiver();
        //实例化意图过滤器对象
        IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册Home键广播
        this.registerReceiver(mHomeKeyEventBroadCastReceiver, mIntentFilter);
    }

    private void unregisterHomeKeyEventBroadCastReceiver() {

        Log.d(TAG, TAG2 + "unregisterHomeKeyEventBroadCastReceiver-Try");
        //防止多次解除注册
        if (mHomeKeyEventBroadCastReceiver == null) {
            return;
        }

        Log.d(TAG, TAG2 + "unregisterHomeKeyEventBroadCastReceiver-Do");
        //注销Home键广播
        try {
            // The field is cleared only after unregisterReceiver returns normally. If it throws,
            // the field stays set and the stack trace is printed.
            this.unregisterReceiver(mHomeKeyEventBroadCastReceiver);
            mHomeKeyEventBroadCastReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
