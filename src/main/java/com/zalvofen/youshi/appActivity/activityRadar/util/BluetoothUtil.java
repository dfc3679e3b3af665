/*
 * Checks whether the phone's Bluetooth adapter is on and, if it is, opens a screen chosen by a tag
 * string. If it is off, the code registers a state listener on a BluetoothClient created on first
 * use and asks that client to turn Bluetooth on. The listener shows a toast once the adapter is on
 * and then removes both listeners. Static fields hold the application, the current activity and
 * the client for every method, and bluetoothStateIsChanging blocks a second registration until a
 * state callback arrives.
 */
package com.zalvofen.youshi.appActivity.activityRadar.util;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.zalvofen.youshi.appActivity.activityRadar.RadarDeviceConfigurationActivity;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class BluetoothUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "BluetoothUtil - ";
    /**
     * 全局的Application
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static BluetoothClient mClient = null;


    /*内部变量*/
    /**
     * 蓝牙状态是否正在改变（正在改变时不再注册监听器）
     */
    private static boolean bluetoothStateIsChanging = false;
    /**
     * 监听手机蓝牙状态变化的监听器, 不需要的时候注销
     */
    public static final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            Log.d(TAG, TAG2 + "onBluetoothStateChanged(蓝牙状态改变): " + openOrClosed);
            // Clearing the flag lets the next check register again; it is cleared for both open
            // and closed reports.
            bluetoothStateIsChanging = false;
            if (openOrClosed) {
                ToastUtil.show(mActivity, "蓝牙打开成功");
                // Both listeners are removed here, so later changes go unreported until another
                // check registers again.
                BluetoothUtil.unregisterBluetoothStateListener();//取消注册蓝牙广播监听
            } else {
                Log.d(TAG, TAG2 + "onBluetoothStateChanged(蓝牙状态改变):关闭？？？异常需要处理！！！");
            }
        }
    };
    /**
     * 监听手机蓝牙状态变化的监听器2
     */
    public static final BluetoothStateListener mBluetoothStateListener2 = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2): " + openOrClosed);
            // Also clears the flag so that a later registration is not blocked.
            bluetoothStateIsChanging = false;
            if (openOrClosed) {
                Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2) - 关闭失败");
            } else {
                Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2) - 关闭成功");
            }
        }
    };

    /**
     * 初始化此工具类
     */
    public static void initBluetoothUtil(Application mApplication, Activity mActivity) {
        // Stores the application and a first activity; checkBluetoothIsOpenAndJump later replaces
        // mActivity with its own argument.
        BluetoothUtil.mApplication = mApplication;
        BluetoothUtil.mActivity = mActivity;
    }

    /**
     * 检查蓝牙是否打开了, 如果蓝牙已经打开了，就自动跳转到对应的Activity
     *
     * @param jump_where 标识跳转到？
     */
    public static void checkBluetoothIsOpenAndJump(final Activity mActivity, String jump_where) {
        // mActivity is replaced so that toasts and navigation use the calling activity.
        BluetoothUtil.mActivity = mActivity;
        Log.d(TAG, "checkBluetooth: 检查蓝牙状态");
        Log.d(TAG, TAG2 + "checkBluetooth");
        //判断蓝牙是否打开，如果打开了，就跳转，没有打开，就去打开蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            // Each tag is compared exactly and on its own; a tag matching none does nothing, and a
            // null tag throws NullPointerException.
            if (jump_where.equals("毫米波雷达")) {
                goDeviceConfigurationActivity();
            }
            if (jump_where.equals("directExperience")) {
                goDeviceScanAndConnectActivity();
            }
            if (jump_where.equals("goDeviceManageAndScanActivity")) {
                goDeviceManageAndScanActivity();
            }
            if (jump_where.equals("goDeviceScanAndConnectOneActivity")) {
                goDeviceScanAndConnectOneActivity();
            }
        } else if (!mBluetoothAdapter.isEnabled()) {
            Log.d(TAG, TAG2 + "checkBluetooth - 蓝牙没有打开");
            ToastUtil.show(mActivity, "蓝牙初始化中...");
            //注册蓝牙监听
            registerBluetoothStateListener("open");
            // mClient is non-null here because registerBluetoothStateListener creates it on first
            // use; the outcome is reported to the registered listener.
            mClient.openBluetooth();
        }
    }

    /**
     * 注册蓝牙广播监听器
     */
    private static void registerBluetoothStateListener(String for_what) {
        Log.d(TAG, TAG2 + "registerBluetoothStateListener");
        // While a change is pending, a second call returns without registering, so the same
        // listener is not added twice.
        if (bluetoothStateIsChanging) {
            Log.d(TAG, TAG2 + "registerBluetoothStateListener - 蓝牙状态正在改变 - 暂时不能继续改变");
            return;
        } else {
            bluetoothStateIsChanging = true;
        }
        if(mClient == null){
            // Built with the current activity only the first time; later calls reuse it.
            mClient = new BluetoothClient(mActivity);
        }
        if (for_what.equals("open")) {
            mClient.registerBluetoothStateListener(mBluetoothStateListener);
        } else {
            mClient.registerBluetoothStateListener(mBluetoothStateListener2);
        }
    }

    /**
     * 取消注册蓝牙广播监听器
     */
    public static void unregisterBluetoothStateListener() {
        Log.d(TAG, TAG2 + "unregisterBluetoothStateListener(注销蓝牙广播接收器)");
        // Removes both listeners whichever was registered; it needs mClient to exist, so it must
        // follow a registration.
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener2);
    }

    /**
     * 跳转到设备参数配置界面
     */
    public static void goDeviceConfigurationActivity() {
        //跳转到设备参数配置界面
        Intent intent = new Intent(mActivity, RadarDeviceConfigurationActivity.class);
        // Starts the configuration screen from mActivity, so mActivity must be set first.
        mActivity.startActivity(intent);
    }

    public static void goDeviceScanAndConnectActivity() {
    }

    public static void goDeviceManageAndScanActivity() {
    }

    public static void goDeviceScanAndConnectOneActivity() {
    }

    /**
     * 检测Name的头部是否匹配
     *
     * @return 目前总是返回true
     */
    public static boolean blueNameHeadIsMeet(Activity tempActivity, String blue_name) {
        return true;
    }
}
