/*
 * Shows the about screen: a full-screen light status bar, the title, and a fixed version string in
 * two views. On create it also logs a description of every sensor on the device. Its public
 * View-taking handlers do the following: copy fixed text to the clipboard and launch another app
 * by package name, open the dialer, open agreement pages in WhWebActivity, or open TestActivity
 * after ten taps. The agreement presenter is set up in onCreate and stopped in onDestroy.
 * netGetAgreement shows a progress dialog that either callback closes.
 */
package com.valroza.wearcontrol.wearControl.modelPersonCenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whTestActivity.TestActivity;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends AutoLayoutBaseImmersiveActivity {

    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    private SensorManager sm;
    private List<Sensor> allSensors;
    private Sensor s;
    private StringBuffer str;

    private TextView text_version_info;
    private TextView text_version;

    /**
     * Built when the field is initialized, using this Activity. onCreate and attachView must run
     * before netGetAgreement so results reach mViewGetAgreement.
     */
    public PresenterJsonObject presenterGetAgreement = new PresenterJsonObject(this);

    // 接口
    private ViewJsonObject mViewGetAgreement = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{协议}:\nmJsonObject:" + mJsonObject);
            // Both callbacks dismiss the progress dialog first, so it closes whether the request
            // succeeds or fails.
            dismissProgressDialog();

            // 数据处理
            mJsonObject.get("code").getAsString();
            mJsonObject.get("message").getAsString();
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setStatusBarFullScreenLight(this); //  设置状态栏全屏
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "关于我们", "#4A4A4A", 18);
        // This only prepares the presenter; no request is sent during onCreate.
        initNetworkRequest();

        text_version_info = (TextView) findViewById(R.id.text_version_info);
        text_version_info.setText("嘀嗒守护  版本号：V0.12.25.1500");

        text_version = (TextView) findViewById(R.id.text_version);
        text_version.setText("V0.12.25.1500");

        testSensor2();
    }

    private void initNetworkRequest() {
        presenterGetAgreement.onCreate();
        presenterGetAgreement.attachView(mViewGetAgreement);
    }

    private void stopNetworkRequest() {
        presenterGetAgreement.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy the progress dialog is closed and the presenter is told to stop.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    /**************************/
    /****** 请求网络数据 ******/
    /**************************/
    // 获取协议
    public void netGetAgreement(String name) {
        showProgressDialog();
        presenterGetAgreement.netGetAgreement(name);
    }

    // 获取手机传感器
    private void testSensor2() {
        //创建传感器管理
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        //获取所有传感器
        allSensors = sm.getSensorList(Sensor.TYPE_ALL);
        // Builds a single log string. It starts with a header giving the sensor count. Then, for
        // each sensor, it adds name, version, type, vendor, power, resolution and range, followed
        // by the index and a label for eight known types or an unknown label. For example, an
        // accelerometer at index 0 adds "0加速度传感器". Labels have no trailing newline, so they run
        // into the next sensor's first line.
        str = new StringBuffer();
        str.append("该手机有" + allSensors.size() + "个传感器,分别是:\n");
        //显示所有传感器信息
        for (int i = 0; i < allSensors.size(); i++) {
            s = allSensors.get(i);
            str.append("设备名称:" + s.getName() + "\n");
            str.append("设备版本:" + s.getVersion() + "\n");
            str.append("通用类型号:" + s.getType() + "\n");
            str.append("设备商名称:" + s.getVendor() + "\n");
            str.append("传感器功耗:" + s.getPower() + "\n");
            str.append("传感器分辨率:" + s.getResolution() + "\n");
            str.append("传感器最大量程:" + s.getMaximumRange() + "\n");
            //输出每个传感器信息
            switch (s.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    str.append(i + "加速度传感器");
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    str.append(i + "电磁场传感器");
                    break;
                case Sensor.TYPE_ORIENTATION:
                    str.append(i + "方向传感器");
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    str.append(i + "陀螺仪传感器");
                    break;
                case Sensor.TYPE_LIGHT:
                    str.append(i + "环境光线传感器");
                    break;
                case Sensor.TYPE_PRESSURE:
                    str.append(i + "压力传感器");
                    break;
                case Sensor.TYPE_TEMPERATURE:
                    str.append(i + "温度传感器");
                    break;
                case Sensor.TYPE_PROXIMITY:
                    str.append(i + "距离传感器");
                    break;
                default:
                    str.append(i + "未知传感器");
                    break;
            }
        }
        // Written once under the tag "byWh"; nothing appears on screen.
        Log.d("byWh", "sensor = " + str);
    }


    private List<Sensor> sensors = new ArrayList<>();
    private SensorManager sensorManager;

    // 测试传感器方法，读取传感器数据
    private void testSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            // Each sensor's type is mapped to the default sensor of that type. The one shared
            // listener is registered for it at normal rate.
            sensorManager.registerListener(SensorListener, sensorManager.getDefaultSensor(sensor.getType()), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    // 监听器
    final SensorEventListener SensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Only values[0] of each event is logged, whatever the sensor's value count.
            Log.d("byWh", "sensor = " + sensorEvent.sensor.getName() + " - " + String.valueOf(sensorEvent.values[0]));
        }


    };


    /**************************/
    /********* 监听器 *********/
    /**************************/
    // 返回
    public void returnClick(View v) {
        finish();
    }

    public void goCoWeb(View v) {

    }

    // 公众号跳转
    public void weChatSubscriptionClick(View view) {
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The text is copied and the tip shown before the launch attempt, so the copy happens even
        // when no app can be started.
        mClipData = ClipData.newPlainText("text", "示例公众号");
        mClipboardManager.setPrimaryClip(mClipData);
        showTip("已复制");
        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launcher entry. In that case only the copy takes place.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // 未安装微信时没有启动入口
        if (intent != null) {
            startActivity(intent);
        }
    }

    // 客服电话
    public void callPhoneClick01(View view) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. Both
        // phone handlers dial the same number.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(dialIntent);
    }

    // 投诉专线
    public void callPhoneClick02(View view) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
        startActivity(dialIntent);
    }

    // 隐私政策
    public void agreementClick01(View view) {
        // The page title and the agreement URL are passed as the extras "title" and "url"; the
        // agreement name sits in the query string.
        Intent intent = new Intent(this, WhWebActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://server.example/api/get_agreement?name=手表家属APP隐私政策");
        startActivity(intent);
    }

    // 服务政策
    public void agreementClick02(View view) {
        Intent intent = new Intent(this, WhWebActivity.class);
        intent.putExtra("title", "服务政策");
        intent.putExtra("url", "https://server.example/api/get_agreement?name=手表APP服务协议");
        startActivity(intent);
    }

    // 进入测试界面
    private int clicks_01 = 10;

    /**
     * The counter starts at 10 and drops by one per tap, with no time limit between taps. The
     * tenth tap brings it to 0, resets it to 10 and opens TestActivity. The count lasts as long as
     * this Activity instance.
     */
    public void goTestActivity(View v) {
        clicks_01--;
        if (clicks_01 <= 0) {
            clicks_01 = 10;
            // 连续点击10次进入测试界面
            Intent intent = new Intent(this, TestActivity.class);
            startActivity(intent);
        }
    }
}
