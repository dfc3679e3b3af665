/*
 * Checks whether the Bluetooth adapter is on, then either opens the scan-and-connect screen or
 * asks a BluetoothClient to switch Bluetooth on; it also tests device names against the prefix
 * list and the per-user list in EcgConstants. State lives in static fields shared by every caller:
 * the current Activity, a lazily created client, and a flag that blocks a second listener
 * registration while a state change is pending. On the open path a listener is registered first
 * and openBluetooth is called after it; the listener clears the flag and unregisters both
 * listeners once Bluetooth reports on.
 */
package com.zalvofen.youshi.appEcg.util;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.zalvofen.youshi.appEcg.activity.EcgScanConnectActivity;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.List;

public class EcgBluetoothUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "BluetoothUtil - ";

    public static String user_type;
    public static Application mApplication = null;
    public static Activity mActivity = null;
    /**
     * One client shared by all callers, created on first registration using whatever mActivity
     * holds at that moment.
     */
    public static BluetoothClient mClient = null;  //声明 BluetoothClient

    /**
     * Set by a registration and cleared by either listener callback, so while a change is pending
     * any further registration is skipped.
     */
    private static boolean bluetoothStateIsChanging = false;

    public static void initBluetoothUtil(Application application, Activity activity) {
        mApplication = application;
        mActivity = activity;
    }

    public static void checkBluetoothIsOpenAndJump(Activity activity, String jump_where) {
        //跳转到
        //直接体验，goDeviceScanAndConnectActivity()
        //设备综合管理界面:goDeviceManageAndScanActivity()
        //跳转到设备扫描连接界面，查找单个设备：goDeviceScanAndConnectOneActivity()
        mActivity = activity;
        Log.d(TAG, TAG2 + "checkBluetoothIsOpenAndJump - 检查蓝牙状态");
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // jump_where is compared exactly and must not be null. An unknown value does nothing, and
        // of the three accepted values only "directExperience" starts a screen, because the other
        // two targets have empty bodies.
        if (mBluetoothAdapter.isEnabled()) {
            if (jump_where.equals("directExperience")) {
                goDeviceScanAndConnectActivity();
            }
            if (jump_where.equals("goDeviceManageAndScanActivity")) {
                goDeviceManageAndScanActivity();
            }
            if (jump_where.equals("goDeviceScanAndConnectOneActivity")) {
                goDeviceScanAndConnectOneActivity();
            }
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Log.d(TAG, TAG2 + "checkBluetooth - 蓝牙没有打开");
                ToastUtil.show(mActivity, "蓝牙初始化中...");
                // Registration must come first: it is where mClient is created when still null,
                // and openBluetooth on the next line uses it.
                registerBluetoothStateListener("open");  //注册监听器
                mClient.openBluetooth(); //调用打开蓝牙接口
            }
        }
    }

    //①注册蓝牙状态监听器
    private static void registerBluetoothStateListener(String for_what) {
        Log.d(TAG, TAG2 + "registerBluetoothStateListener");
        if (bluetoothStateIsChanging) {
            Log.d(TAG, TAG2 + "registerBluetoothStateListener - 蓝牙状态正在改变 - 暂时不能继续改变");
        } else {
            bluetoothStateIsChanging = true;
            if (mClient == null) {
                mClient = new BluetoothClient(mActivity);
            }
            // Any value other than "open" selects the second listener, which only logs the
            // outcome.
            if (for_what.equals("open")) {
                mClient.registerBluetoothStateListener(mBluetoothStateListener);
            } else {
                mClient.registerBluetoothStateListener(mBluetoothStateListener2);
            }
        }
    }

    //②判断打开是否成功
    public static final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            //打开的值openedOrClosed的值-false或-true
            Log.d(TAG, TAG2 + "onBluetoothStateChanged(蓝牙状态改变): " + openOrClosed);
            // Cleared on either outcome so a later registration is allowed again.
            bluetoothStateIsChanging = false;
            if (openOrClosed) {
                ToastUtil.show(mActivity, "蓝牙打开成功");
                // Both listeners are removed after success, so a later open needs a fresh
                // registration.
                unregisterBluetoothStateListener();  //注销BluetoothStateListener
            } else {
                Log.d(TAG, TAG2 + "onBluetoothStateChanged(蓝牙状态改变):关闭？？？异常需要处理！！！");
            }
        }
    };

    public static void unregisterBluetoothStateListener() {
        Log.d(TAG, TAG2 + "unregisterBluetoothStateListener(注销蓝牙广播接收器)");
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        mClient.unregisterBluetoothStateListener(mBluetoothStateListener2);
    }

    public static final BluetoothStateListener mBluetoothStateListener2 = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            //打开的值openedOrClosed的值-false或-true
            Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2): " + openOrClosed);
            // Here a true value means Bluetooth is still on after a close request.
            bluetoothStateIsChanging = false;
            if (openOrClosed) {
                Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2) - 关闭失败");
            } else {
                Log.d(TAG, TAG2 + "onBluetoothStateChanged2(蓝牙状态改变2) - 关闭成功");
            }
        }
    };

    public static void goDeviceScanAndConnectActivity() {
        // Uses the stored mActivity, which must already have been set through
        // checkBluetoothIsOpenAndJump or initBluetoothUtil.
        Intent intent = new Intent(mActivity, EcgScanConnectActivity.class);
        mActivity.startActivity(intent);
    }

    public static void goDeviceManageAndScanActivity() {
    }

    public static void goDeviceScanAndConnectOneActivity() {
    }

    //蓝牙名称前缀是否符合规定
    public static boolean blueNameHeadIsMeet(Activity tempActivity,String blue_name) {

        List<String> mBlueNameHeadList = EcgConstants.getBlueNameHeadList();
        Log.d(TAG, TAG2 + "mBlueNameHeadList = " + mBlueNameHeadList.toString());
        if (mBlueNameHeadList.size() == 0) {
            // The toast is gated by EcgEventRateUtils.isMultipleBlueSearch(4000); false is
            // returned whether or not it shows.
            if(!EcgEventRateUtils.isMultipleBlueSearch(4000)) {
                ToastUtil.show(tempActivity,"蓝牙设备搜索失败，请重新打开App，或稍后再试");
            }
            return false;
        }
        for (String mBlueNameHead : mBlueNameHeadList) {
            // This is startsWith, so the name must begin with a head, e.g.
            // "AWP1" does not pass the "WP" head. blue_name must not be null.
            if (blue_name.startsWith(mBlueNameHead)) {
                return true;
            }
        }
        return false;
    }

    //是否属于用户心电设备
    //通过比对当前连接设备的名称，和当前用户拥有的心电蓝牙名称做比较
    public static boolean isUserEcgDevices(String name) {
        // Returns whatever setUserEcgList stored; if it was never called the list is null and
        // size() throws.
        List<String> user_ecg_list = EcgConstants.getUserEcgList();
        Log.d(TAG, TAG2 + "isUserDevices - 遍历当前用户的ECG设备 - 数量 = " + user_ecg_list.size());
        for (String single_user_ecg_name : user_ecg_list) {
            Log.d(TAG, TAG2 + "isUserDevices - 遍历当前用户的ECG设备 - 名称 = " + single_user_ecg_name);
            // Exact, case-sensitive equality; a null name never matches a non-null entry.
            if (single_user_ecg_name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    //获取用户心电设备数量
    public static int getUserEcgDevicesSize() {
        // Returns 0 for an empty list; it has the same precondition as isUserEcgDevices, that
        // setUserEcgList ran first.
        List<String> user_ecg_list = EcgConstants.getUserEcgList();
        return user_ecg_list.size();
    }
}
