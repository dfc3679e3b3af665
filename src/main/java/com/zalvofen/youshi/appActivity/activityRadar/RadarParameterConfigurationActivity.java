/*
 * Edits the settings of a BLE radar device and writes them to it over GATT. onCreate gets the
 * device's SearchResult, registers a local broadcast receiver and then connects; onStop undoes the
 * timer, the receiver and the connection, and onRestart restores the receiver and the connection.
 * The receiver waits for a "requestMtu" message and schedules BluetoothGattUtil.requestMtu five
 * seconds later. The save button reads each form field through RadarParameterConfigurationUtil and
 * range-checks it into static fields. characterF403Write67 then packs those fields, in a fixed
 * order, into one byte array for BluetoothGattUtil.saveParameter.
 */
package com.zalvofen.youshi.appActivity.activityRadar;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityDevice.util.FactoryUtil;
import com.zalvofen.youshi.appActivity.activityRadar.util.BluetoothGattUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;

/**
 * Static fields are shared with the static helpers and the Runnable, so at any time they hold the
 * values of the last validated save attempt.
 */
public class RadarParameterConfigurationActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "RadarParameterConfigurationActivity - ";

    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Set in onCreate and reused by onRestart to reconnect to the same device.
     */
    static SearchResult mSearchResult;
    static int install_height_millimeter;//安装高度(单位：毫米)
    static int install_mode;//安装方式(0-顶装;1-侧装)

    static int sensitive;//灵敏度(1-灵敏;2-标准;3-鲁棒)
    static int buzzer_switch;//蜂鸣器开关(0-关;1-开)
    static int left_distance_millimeter;//左侧触发距离(单位：毫米)
    static int right_distance_millimeter;//右侧触发距离(单位：毫米)
    static int front_distance_millimeter;//前方触发距离(单位：毫米)
    static int rear_distance_millimeter;//后方触发距离(单位：毫米)
    static int delay_time;//状态延时

    //延时申请新的mtu
    private static boolean stopDelayRequestMtuFlag = false;
    /**
     * Created when the class loads with the no-arg constructor, so it posts to the Looper of that
     * thread; startDelayRequestMtu and stopDelayRequestMtu replace or clear it.
     */
    private static Handler handler_delay_request_mtu = new Handler();
    static Runnable runnable_delay_request_mtu = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopDelayRequestMtuFlag: " + stopDelayRequestMtuFlag);
            // Setting the flag to true is the only way this Runnable skips the MTU request once it
            // has been posted.
            if (stopDelayRequestMtuFlag) {
                return;
            }
            BluetoothGattUtil.requestMtu();
        }
    };

    /**
     * Reused between saves; characterF403Write67 clears it first so bytes from an earlier save
     * never leak into the next payload.
     */
    static ArrayList<String> saveList = new ArrayList<>();

    private RadarParameterReceiver mRadarParameterReceiver = null;
    /**
     * Records that registerReceiver really ran, so unregisterReceiver is called only for a
     * registered receiver.
     */
    private boolean mRadarParameterReceiverTag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, TAG2 + "onCreate!");
        setContentView(R.layout.activity_radar_parameter_configuration);

        //赋值给静态变量
        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "参数配置", "#4A4A4A", 18);

        // The view has to be initialised before getSearchResult is read; the toString log on the
        // next line needs a non-null result.
        RadarParameterConfigurationUtil.initView(mActivity);
        mSearchResult = RadarParameterConfigurationUtil.getSearchResult();
        Log.d(TAG, TAG2 + "onCreate - mSearchResult = " + mSearchResult.toString());

        //1.注册广播
        registerRadarParameterReceiver();
        //2.连接蓝牙设备
        BluetoothGattUtil.connectDevice(mActivity, mSearchResult);
    }

    //注册广播
    private void registerRadarParameterReceiver() {
        Log.d(TAG, TAG2 + "registerRadarParameterReceiver-Try");
        // The null check keeps a second call, from onRestart, from registering a second receiver.
        if (mRadarParameterReceiver != null) {
            return;
        }
        Log.d(TAG, TAG2 + "registerRadarParameterReceiver-Do");
        mRadarParameterReceiver = new RadarParameterReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalvofen.youshi.appActivity.activityRadar.RadarParameterConfigurationActivity");
        // The filter's only action is this fixed string, and RECEIVER_NOT_EXPORTED means only
        // broadcasts from this app reach the receiver.
        mActivity.registerReceiver(mRadarParameterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        mRadarParameterReceiverTag = true;
    }

    //销毁广播
    private void unregisterRadarParameterReceiver() {
        Log.d(TAG, TAG2 + "unregisterRadarParameterReceiver-Try");
        if (mRadarParameterReceiver == null) {
            return;
        }
        Log.d(TAG, TAG2 + "unregisterRadarParameterReceiver-Do");
        if (mRadarParameterReceiverTag) {
            mActivity.unregisterReceiver(mRadarParameterReceiver);
            // Clearing the reference lets registerRadarParameterReceiver create and register a new
            // receiver after onRestart.
            mRadarParameterReceiver = null;
            mRadarParameterReceiverTag = false;
        }
    }

    //延时申请新的mtu-开启
    private static void startDelayRequestMtu() {
        Log.d(TAG, "startDelayRequestMtu!");
        //先停掉延时,再开启延时,申请新的mtu
        if (handler_delay_request_mtu == null) {
            handler_delay_request_mtu = new Handler();
        } else {
            // Pending runs are removed before the Handler is replaced, so a burst of "requestMtu"
            // messages gives one request, five seconds after the last message, and not one per
            // message.
            handler_delay_request_mtu.removeCallbacks(runnable_delay_request_mtu);
            handler_delay_request_mtu.removeCallbacksAndMessages(null);
            handler_delay_request_mtu = null;
            handler_delay_request_mtu = new Handler();
        }
        stopDelayRequestMtuFlag = false;
        // Delay in milliseconds; the Runnable checks stopDelayRequestMtuFlag again when it runs.
        handler_delay_request_mtu.postDelayed(runnable_delay_request_mtu, 5000);
    }

    //延时申请新的mtu-暂停
    private void stopDelayRequestMtu() {
        Log.d(TAG, "stopDelayRequestMtu!");
        if (handler_delay_request_mtu != null) {
            handler_delay_request_mtu.removeCallbacks(runnable_delay_request_mtu);
            handler_delay_request_mtu.removeCallbacksAndMessages(null);
            handler_delay_request_mtu = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop - 蓝牙断开 蓝牙关闭");
        // The receiver and the GATT connection are released in onStop and restored in onRestart
        // if the activity comes back without being recreated.
        stopDelayRequestMtu();
        // The timer is cancelled before the connection closes, so a queued requestMtu cannot fire
        // against a closed GATT.
        unregisterRadarParameterReceiver();
        BluetoothGattUtil.close();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The receiver is registered before connecting, matching the onCreate order, so messages
        // sent while the connection comes up are not lost.
        registerRadarParameterReceiver();
        BluetoothGattUtil.connectDevice(mActivity, mSearchResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy - 蓝牙断开 蓝牙关闭");
        BluetoothGattUtil.close();
    }

    /**
     * Fields are checked in form order, and the method returns at the first empty or out-of-range
     * one after a toast. Nothing is written to the device unless every check passes, but fields
     * already parsed keep their new values in the statics.
     */
    public void radar_parameter_configuration_save_click(View view) {
        Log.d(TAG, TAG2 + "保存");
        //获取 安装方式
        install_mode = RadarParameterConfigurationUtil.get_install_mode();
        Log.d(TAG, TAG2 + "保存 安装方式(0-顶装;1-侧装) = " + install_mode);
        //获取 高度参数
        String install_height = RadarParameterConfigurationUtil.get_height_parameter();
        if (install_height.equals("")) {
            ToastUtil.show(mActivity, "请输入高度参数");
            return;
        }
        install_height_millimeter = convertToMillimeters(install_height);
        // Ranges depend on the mode. In mode 0 the height must be 2000–3000 mm; in mode 1 it must
        // be 1300–1500 mm. For any other mode value, no range is checked.
        if (install_mode == 0) {
            if (install_height_millimeter < 2000 || install_height_millimeter > 3000) {
                ToastUtil.show(mActivity, "安装高度范围在2-3米之间");
                return;
            }
        } else if (install_mode == 1) {
            if (install_height_millimeter < 1300 || install_height_millimeter > 1500) {
                ToastUtil.show(mActivity, "安装高度范围在1.3-1.5米之间");
                return;
            }
        }
        Log.d(TAG, TAG2 + "保存 安装高度(毫米) = " + install_height_millimeter);
        //获取 左侧距离
        String left_distance = RadarParameterConfigurationUtil.get_left_distance();
        if (left_distance.equals("")) {
            ToastUtil.show(mActivity, "请输入左侧距离");
            return;
        }
        left_distance_millimeter = convertToMillimeters(left_distance);
        if (install_mode == 0) {
            if (left_distance_millimeter < 0 || left_distance_millimeter > 3000) {
                ToastUtil.show(mActivity, "左侧距离范围在0-3米之间");
                return;
            }
        } else if (install_mode == 1) {
            if (left_distance_millimeter < 0 || left_distance_millimeter > 2000) {
                ToastUtil.show(mActivity, "左侧距离范围在0-2米之间");
                return;
            }
        }
        Log.d(TAG, TAG2 + "保存 左侧距离 = " + left_distance_millimeter);
        //获取 右侧距离
        String right_distance = RadarParameterConfigurationUtil.get_right_distance();
        if (right_distance.equals("")) {
            ToastUtil.show(mActivity, "请输入右侧距离");
            return;
        }
        right_distance_millimeter = convertToMillimeters(right_distance);
        if (install_mode == 0) {
            if (right_distance_millimeter < 0 || right_distance_millimeter > 3000) {
                ToastUtil.show(mActivity, "右侧距离范围在0-3米之间");
                return;
            }
        } else if (install_mode == 1) {
            if (right_distance_millimeter < 0 || right_distance_millimeter > 2000) {
                ToastUtil.show(mActivity, "右侧距离范围在0-2米之间");
                return;
            }
        }
        Log.d(TAG, TAG2 + "保存 右侧距离 = " + right_distance_millimeter);
        //获取 前方距离
        String front_distance = RadarParameterConfigurationUtil.get_front_distance();
        if (front_distance.equals("")) {
            ToastUtil.show(mActivity, "请输入前侧距离");
            return;
        }
        front_distance_millimeter = convertToMillimeters(front_distance);
        if (install_mode == 0) {
            if (front_distance_millimeter < 0 || front_distance_millimeter > 3000) {
                ToastUtil.show(mActivity, "前侧距离范围在0-3米之间");
                return;
            }
        } else if (install_mode == 1) {
            // Front is the one side whose side-mount limit differs from the others. For example,
            // "5.5" gives 5500 mm, which is accepted in mode 1 but rejected in mode 0, where the
            // limit is 3000.
            if (front_distance_millimeter < 0 || front_distance_millimeter > 6000) {
                ToastUtil.show(mActivity, "前侧距离范围在0-6米之间");
                return;
            }
        }
        Log.d(TAG, TAG2 + "保存 前方距离 = " + front_distance_millimeter);
        //获取 后方距离
        String rear_distance = RadarParameterConfigurationUtil.get_rear_distance();
        if (rear_distance.equals("")) {
            ToastUtil.show(mActivity, "请输入后侧距离");
            return;
        }
        rear_distance_millimeter = convertToMillimeters(rear_distance);
        if (install_mode == 0) {
            if (rear_distance_millimeter < 0 || rear_distance_millimeter > 3000) {
                ToastUtil.show(mActivity, "后侧距离范围在0-3米之间");
                return;
            }
        } else if (install_mode == 1) {
            if (rear_distance_millimeter < 0 || rear_distance_millimeter > 2000) {
                ToastUtil.show(mActivity, "后侧距离范围在0-2米之间");
                return;
            }
        }
        Log.d(TAG, TAG2 + "保存 后方距离 = " + rear_distance_millimeter);
        //获取 灵敏度
        sensitive = RadarParameterConfigurationUtil.get_sensitive();
        Log.d(TAG, TAG2 + "保存 灵敏档位 灵敏度(1-灵敏;2-标准;3-鲁棒) = " + sensitive);
        //获取 蜂鸣器开关
        buzzer_switch = RadarParameterConfigurationUtil.get_buzzer_switch();
        Log.d(TAG, TAG2 + "保存 蜂鸣器开关(0-关;1-开) = " + buzzer_switch);
        //获取 延时时间
        delay_time = Integer.parseInt(RadarParameterConfigurationUtil.get_delay_time());
        Log.d(TAG, TAG2 + "保存 延时时间 状态延时 = " + delay_time);
        //3.写入参数
        characterF403Write67();
    }

    //米转换为毫米
    public int convertToMillimeters(String in) {
        // Metres to millimetres with the fraction truncated toward zero by the int cast. For
        // example, "2.5" gives 2500 and "2.0005" gives 2000. Text that is not a number makes
        // Float.valueOf throw NumberFormatException, which is not caught here.
        int out = (int) (Float.valueOf(in) * 1000);
        return out;
    }

    //向可写特征写入：F403 跌倒雷达的校准数据
    private static void characterF403Write67() {
        Log.d(TAG, TAG2 + "onServicesDiscovered - 写入数据到可写特征: F403 写入 跌倒雷达的校准数据");
        // The payload order is fixed: the "67" byte, height, install mode, buzzer, left, right,
        // front, rear, sensitivity, a "00" byte, then delay. This differs from the order in which
        // the form is validated, so fields must not be reordered to match the UI.
        saveList.clear();
        saveList.add("67");
        // Multi-byte values come from change10to16_4digits as a list of hex strings, and they are
        // appended in the order that list returns.
        ArrayList<String> resultList = FactoryUtil.change10to16_4digits(install_height_millimeter);
        for (String s : resultList) {
            Log.d(TAG, TAG2 + "安装高度 - saveList.add = " + s);
            saveList.add(s);
        }
        String result = FactoryUtil.change10to16_2digits(install_mode);
        Log.d(TAG, TAG2 + "安装方式 - saveList.add = " + result);
        saveList.add(result);

        //蜂鸣器
        result = FactoryUtil.change10to16_2digits(buzzer_switch);
        Log.d(TAG, TAG2 + "蜂鸣器开关 - saveList.add = " + result);
        saveList.add(result);

        resultList = FactoryUtil.change10to16_4digits(left_distance_millimeter);
        for (String s : resultList) {
            Log.d(TAG, TAG2 + "左侧距离 - saveList.add = " + s);
            saveList.add(s);
        }

        resultList = FactoryUtil.change10to16_4digits(right_distance_millimeter);
        for (String s : resultList) {
            Log.d(TAG, TAG2 + "右侧距离 - saveList.add = " + s);
            saveList.add(s);
        }

        resultList = FactoryUtil.change10to16_4digits(front_distance_millimeter);
        for (String s : resultList) {
            Log.d(TAG, TAG2 + "前方距离 - saveList.add = " + s);
            saveList.add(s);
        }

        resultList = FactoryUtil.change10to16_4digits(rear_distance_millimeter);
        for (String s : resultList) {
            Log.d(TAG, TAG2 + "后方距离 - saveList.add = " + s);
            saveList.add(s);
        }

        result = FactoryUtil.change10to16_2digits(sensitive);
        Log.d(TAG, TAG2 + "灵敏度 - saveList.add = " + result);
        saveList.add(result);

        // A constant byte between sensitivity and the delay; dropping it would shift the delay
        // bytes by one position.
        saveList.add("00");

        resultList = FactoryUtil.change10to16_4digits(delay_time);
        for (String s : resultList) {
            Log.d(TAG, TAG2 + "状态延时 - saveList.add = " + s);
            saveList.add(s);
        }

        Log.d(TAG, TAG2 + "characterF403Write67: " + saveList.toString());

        // Each hex string becomes exactly one byte, the first byte that ByteUtils.stringToBytes
        // returns, so the array length equals saveList.size().
        byte[] keyValue = new byte[saveList.size()];
        for (int i = 0; i < saveList.size(); i++) {
            String s = saveList.get(i);
            Log.d(TAG, TAG2 + "keyValue - s  = " + s + " - index = " + i);
            keyValue[i] = ByteUtils.stringToBytes(s)[0];
        }

        // The write goes through the connection opened in onCreate or onRestart; this method does
        // not check that the connection is up.
        BluetoothGattUtil.saveParameter(keyValue);
    }

    public void returnClick(View view) {
        finish();
    }

    /**
     * An inner class, so each instance is tied to the activity that registered it.
     */
    public class RadarParameterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Expects a "message" string extra on the broadcast; getExtras and getString can
            // return null when it is absent.
            String message = bundle.getString("message");
            Log.d(TAG, TAG2 + "RadarParameterReceiver - message =  " + message);

            // Any other message is only logged. A "requestMtu" message restarts the five-second
            // countdown.
            if (message.equals("requestMtu")) {
                Log.d(TAG, TAG2 + "RadarParameterReceiver - 5秒后 - 订阅通知数据超长");
                startDelayRequestMtu();
            }

        }
    }

}
