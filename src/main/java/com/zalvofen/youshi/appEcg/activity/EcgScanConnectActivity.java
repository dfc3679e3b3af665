/*
 * Runs a screen that scans for Bluetooth LE ECG devices, animates a radar image and a status text
 * while it scans, and lists the matches in a dialog. Either onCreate or the search button starts
 * both animation loops and then searchDevice. The SearchResponse callback filters results into the
 * static mDevices list, shows the dialog on the first match and refreshes it after that, and can
 * open EcgPortraitActivity directly. Every stop path goes through stopScanStopAnim: the end of a
 * search, closing the dialog, pause, stop and destroy. The device list, the dialog and the
 * activity reference are static, so all instances of this class share them.
 */
package com.zalvofen.youshi.appEcg.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityDevice.util.ClientManager;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appEcg.dialog.DialogEcgDeviceScan;
import com.zalvofen.youshi.appEcg.util.EcgBluetoothUtil;
import com.zalvofen.youshi.appEcg.util.EcgConstants;
import com.zalvofen.youshi.appEcg.util.EcgEventRateUtils;
import com.zalvofen.youshi.whUtil.AnimationUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电看诊 - 扫描连接页面
 */
public class EcgScanConnectActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Static so that the anonymous callbacks and the dialog can reach the current screen;
     * onDestroy clears it only when it still points at the instance being destroyed.
     */
    public static Activity mActivity = null;
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgScanConnectActivity - ";
    // 用户类型
    public static String user_type;
    // 是否开始搜索设备
    public static boolean is_start_search = false;

    /**
     * Holds the results of the current scan; searchDevice replaces it with a new empty list, and
     * the dialog is given this same list object.
     */
    private static List<SearchResult> mDevices ;
    /**
     * Created on the first matching device of a scan and only refreshed after that; onDestroy sets
     * it back to null.
     */
    private static DialogEcgDeviceScan mDialogEcgDeviceScan ;
    private ImageView image_scanning_background;
    private TextView text_scanning;

    /**
     * 搜索蓝牙设备
     */
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2 + "onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());
            // contains relies on SearchResult equality, so a device that is reported again during
            // the scan is ignored.
            if (!mDevices.contains(device)) {
                // Only names that EcgBluetoothUtil accepts go into the list; any other device is
                // logged and dropped.
                if (EcgBluetoothUtil.isUserEcgDevices(device.getName())) {
                    // 搜索到指定一个设备，即停止搜索，并自动连接测试
                    if (EcgBluetoothUtil.getUserEcgDevicesSize() == 1) {
                        // When the user has exactly one known ECG device, the first match ends the
                        // scan and opens the test screen at once; the device is still added and
                        // the dialog is still built below.
                        ClientManager.getClient().stopSearch();
                        Log.d(TAG, TAG2 + "### 连接 onDeviceFounded - " + device.getName() + " - " + device.getAddress());
                        // 跳转到心电检测页面
                        String bluetooth_name = device.getName();
                        String mac = device.getAddress();
                        // Test length passed on as the testing_len extra; the connect button path
                        // uses the same value.
                        int testing_len = 30;
                        goEcgPortraitActivity(bluetooth_name, mac, testing_len);
                    }
                    mDevices.add(device);
                    Log.d(TAG, TAG2 + "mDevices.size(): " + mDevices.size());

                    /********** 蓝牙扫描列表 - Start **********/
                    if (mDevices.size() == 1) {
                        // 蓝牙扫描列表
                        mDialogEcgDeviceScan = new DialogEcgDeviceScan(mActivity, mDeviceScanCallBack, mDevices);
                        // Reached once per scan, when the first match makes the fresh list one
                        // item long; later matches take the else branch and only refresh the
                        // dialog.
                        mDialogEcgDeviceScan.show();
                        mDialogEcgDeviceScan.initRecyclerView(mDevices);
                        mDialogEcgDeviceScan.setDataList(mDevices);
                        // Cancelling or dismissing the list by any route also ends both
                        // animations, through stopScanStopAnim.
                        mDialogEcgDeviceScan.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                stopScanStopAnim(true);
                            }
                        });
                        mDialogEcgDeviceScan.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                stopScanStopAnim(true);
                            }
                        });

                    } else {
                        // Passes the grown list to the dialog that was created for the first
                        // match.
                        mDialogEcgDeviceScan.setDataList(mDevices);
                    }
                    /********** 蓝牙扫描列表 - End **********/
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "onSearchStopped");
            // Passing false keeps the list dialog open after the scan ends, so the devices found
            // can still be chosen; only the animations stop.
            stopScanStopAnim(false);
        }

        @Override
        public void onSearchCanceled() {
            Log.d(TAG, TAG2 + "onSearchCanceled - 扫描停止回调");
        }
    };

    /**
     * 蓝牙扫描列表页面 回调
     */
    private DialogEcgDeviceScan.CallBack mDeviceScanCallBack = new DialogEcgDeviceScan.CallBack() {
        //点击某个对象
        @Override
        public void onItemClick(SearchResult dataBean) {
            // Only shows a toast with the device name and address; no connection is made here.
            ToastUtil.show(mActivity, "### onItemClick - " + dataBean.getName() + " - " + dataBean.getAddress());
        }

        // 点击连接按钮
        @Override
        public void onConnectClick(SearchResult dataBean) {
            Log.d(TAG, TAG2 + "### 连接 onConnectClick - " + dataBean.getName() + " - " + dataBean.getAddress());
            // 跳转到心电检测页面
            String bluetooth_name = dataBean.getName();
            String mac = dataBean.getAddress();
            int testing_len = 30;
            // Same hand-off as the automatic path in onDeviceFounded, but with the device the user
            // picked.
            goEcgPortraitActivity(bluetooth_name, mac, testing_len);
        }

        // 点击绑定按钮
        @Override
        public void onBindClick(SearchResult dataBean, String product_type) {
            // Shows a toast only; product_type is used nowhere else.
            ToastUtil.show(mActivity, "### onBindClick - " + dataBean.getName() + " - " + dataBean.getAddress() + " - " + product_type);
        }

        // 关闭页面
        @Override
        public void onCloseClick() {
            stopScanStopAnim(true);
        }
    };

    /**
     * 蓝牙雷达 动画，及搜索开始 文字跟随动画
     */
    private boolean stopBlueIngAnimFlag = false;
    /**
     * Each tick checks its stop flag first; stopScanStopAnim raises both flags before the handlers
     * are set to null, so a tick that still runs returns before it reaches a null handler.
     */
    private boolean stopScanningAnimFlag = false;
    /**
     * Recreated on every start and set to null on every stop.
     */
    private Handler handler_blue_ing = new Handler();// 计时器
    Runnable runnable_blue_ing = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopBlueIngAnimFlag: " + stopBlueIngAnimFlag);
            if (stopBlueIngAnimFlag) {
                return;
            }

            //写的调用函数
            blueIngLen++;
            // 一秒切换一次
            int aa = 1000;
            // As blueIngLen counts up, the remainder cycles 1, 2, 0, 1 and so on; all three
            // branches make the same viewRotate call with 1000, so the radar gets one call per
            // tick.
            int bb = blueIngLen %3;
            if (bb == 1) {
                // 扫描1
                Log.d(TAG, "扫描1");
                AnimationUtil.viewRotate(image_scanning_background, 1, aa);
            } else if (bb == 2) {
                // 扫描2
                Log.d(TAG, "扫描2");
                AnimationUtil.viewRotate(image_scanning_background, 1, aa);
            } else if (bb == 0) {
                // 扫描3
                Log.d(TAG, "扫描3");
                AnimationUtil.viewRotate(image_scanning_background, 1, aa);
            }

            // Reposts itself on whichever handler the field holds at that moment, every 1000 ms,
            // until the flag is set.
            handler_blue_ing.postDelayed(this, aa);
        }
    };
    private int blueIngLen = 0;

    /**
     * 启动蓝牙雷达切换动画
     */
    private void startBlueIngAnim() {
        Log.d(TAG, "startBlueIngAnim!");
        // Starts one rotation at once so the image moves before the first tick, which comes 1000
        // ms later.
        AnimationUtil.viewRotate(image_scanning_background, 1, 1000);

        if (handler_blue_ing == null) {
            handler_blue_ing = new Handler();
        } else {
            // Clearing the old handler and replacing it drops any loop left from an earlier start,
            // so a restart leaves only one loop running.
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            // 清除所有的消息和回调
            handler_blue_ing.removeCallbacksAndMessages(null);
            /**
             * 保证 handler 是空的
             */
            handler_blue_ing = null;
            handler_blue_ing = new Handler();
        }
        stopBlueIngAnimFlag = false;
        // Resetting the counter makes each run begin at remainder 1.
        blueIngLen = 0;
        handler_blue_ing.postDelayed(runnable_blue_ing, 1000);// 打开定时器
    }
    /**
     * 停止蓝牙雷达切换动画
     */
    private void stopBlueIngAnim() {
        Log.d(TAG, "stopBlueIngAnim!");
        AnimationUtil.viewRotateCancel();
        // The null check lets stop run again after an earlier stop, which happens because several
        // lifecycle methods call stopScanStopAnim.
        if (handler_blue_ing != null) {
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            // 清除所有的消息和回调
            handler_blue_ing.removeCallbacksAndMessages(null);
            /**
             * 保证 handler 是空的
             */
            handler_blue_ing = null;
        }
    }

    /**
     * 启动-搜索底部文字切换
     */
    private Handler handler_scanning = new Handler();
    Runnable runnable_scanning = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopScanningAnimFlag: " + stopScanningAnimFlag);
            if (stopScanningAnimFlag) {
                return;
            }

            scanLen++;
            // 一秒切换一次
            int aa = 1000;
            // The text follows the tick count: scanLen 1 gives one dot, 2 gives two dots, 3 gives
            // three dots, and 4 starts over at one dot.
            int bb = scanLen %3;
            if (bb == 1) {
                Log.d(TAG, "设备搜索中.");
                Log.d(TAG, "startScanningAnim!#1");
                text_scanning.setText("设备搜索中.");
            } else if (bb == 2) {
                Log.d(TAG, "设备搜索中..");
                Log.d(TAG, "startScanningAnim!#2");
                text_scanning.setText("设备搜索中..");
            } else if (bb == 0) {
                Log.d(TAG, "设备搜索中...");
                Log.d(TAG, "startScanningAnim!#3");
                text_scanning.setText("设备搜索中...");
            }

            handler_scanning.postDelayed(this, aa);
        }
    };
    private int scanLen = 0;
    /**
     * 启动-搜索底部文字切换开始
     */
    private void startScanningAnim() {
        Log.d(TAG, "startScanningAnim!");
        Log.d(TAG, "startScanningAnim!#0");
        // Shown for the first second, until the first tick replaces it with the one-dot text.
        text_scanning.setText("开始搜索...");
        if (handler_scanning == null) {
            handler_scanning = new Handler();
        } else {
            handler_scanning.removeCallbacks(runnable_scanning);
            // 清除所有的消息和回调
            handler_scanning.removeCallbacksAndMessages(null);
            /**
             * 保证 handler 是空的
             */
            handler_scanning = null;
            handler_scanning = new Handler();
        }
        // Reset so that every start shows one dot on its first tick.
        scanLen = 0;
        stopScanningAnimFlag = false;
        handler_scanning.postDelayed(runnable_scanning, 1000);// 打开定时器
    }
    private void stopScanningAnim() {
        // Sets the stopped message even when no loop was running, as on a pause before any search.
        text_scanning.setText("设备搜索已停止");
        if (handler_scanning != null) {
            handler_scanning.removeCallbacks(runnable_scanning);
            // 清除所有的消息和回调
            handler_scanning.removeCallbacksAndMessages(null);
            /**
             * 保证 handler 是空的
             */
            handler_scanning = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, TAG2 + "onCreate");

        // 停止搜索设备
        bluetoothStopSearch(TAG2 + "onCreate");

        // The layout must be set before the title helpers and the findViewById calls below.
        setContentView(R.layout.activity_ecg_scan_connect);
        // Set before any scan starts, because the SearchResponse and dialog callbacks use this
        // static reference.
        mActivity = this;
        // 透明状态栏_带背景
        StatusBarUtil.setStatusBarFullScreenLight(this);
        // 设置actionBar高度及内容缩进
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "智能检测", "#4A4A4A", 18);

        image_scanning_background= (ImageView) mActivity.findViewById(R.id.image_scanning_background);
        text_scanning= (TextView) mActivity.findViewById(R.id.text_scanning);

        // Both values come from EcgConstants: one decides whether this screen may run, the other
        // whether it scans on opening.
        user_type = EcgConstants.get_user_type();
        is_start_search = EcgConstants.get_is_start_search();
        user_type.equals("visitor");
        // A user type of normal closes the screen with an error toast before any animation or
        // search starts.
        if (user_type.equals("normal")) {
            // 报错
            ToastUtil.show(mActivity, "Error#智能检测#01");
            finish();
            return;
        }

        // 开始搜索蓝牙设备
        if (is_start_search) {
            // The animations start first so they run while the scan is set up; with the flag
            // false, the screen waits for startSearchClick.
            startBlueIngAnim();
            startScanningAnim();

            // 搜索蓝牙设备
            searchDevice();
        }
    }

    /**
     * 搜索蓝牙设备
     */
    private void searchDevice() {
        Log.d(TAG, TAG2 + "searchDevice - 开始搜索周边蓝牙设备");
        ToastUtil.show(mActivity, "开始搜索周边蓝牙设备");
        // A new list for each scan, so the duplicate check and the first-match branch start over.
        mDevices = new ArrayList<>();
        mDevices.clear();
        // A Bluetooth LE scan with 5000 ms as its duration and 2 as its repeat count;
        // onSearchStopped fires when it ends.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(5000, 2).build();
        ClientManager.getClient().search(request, mSearchResponse);
    }

    /**
     * 返回点击
     */
    public void returnClick(View view) {
        finish();
    }

    /**
     * 重新搜索蓝牙
     */
    public void startSearchClick(View view) {
        // Returns early when EcgEventRateUtils.isMultipleBlueSearch(2000) reports a repeated tap,
        // so quick taps don't restart the scan and the animations.
        if (EcgEventRateUtils.isMultipleBlueSearch(2000)) {
            // 超过多次点击
            return;
        }
        Log.d(TAG, TAG2 + "startSearchClick");
        ToastUtil.show(mActivity, "开始搜索设备...");
        // 启动蓝牙雷达切换动画
        startBlueIngAnim();
        // 启动-搜索底部文字切换
        startScanningAnim();

        searchDevice();
    }

    /**
     * 跳转到心电检测页面
     *
     * @param bluetooth_name 蓝牙名称
     * @param mac            蓝牙mac
     */
    private void goEcgPortraitActivity(String bluetooth_name, String mac , int testing_len) {
        // The extra keys are plain strings, so whatever reads them must use these same three
        // names.
        Intent intent = new Intent(mActivity, EcgPortraitActivity.class);
        // Starting the test screen pauses this one, and its onPause then stops the scan and
        // cancels the dialog.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bluetooth_name", bluetooth_name);
        intent.putExtra("mac", mac);
        intent.putExtra("testing_len", testing_len);
        mActivity.startActivity(intent);
    }

    /**
     * 停止动画 跟 扫描框停止扫描
     */
    private void stopScanStopAnim(boolean isDialogCancel) {
        Log.d(TAG, TAG2 + "stopScanStopAnim");
        // The dialog does not exist yet if no device has matched; false is passed when the scan
        // ends on its own, so the list stays up.
        if (mDialogEcgDeviceScan != null) {
            if (isDialogCancel) {
                mDialogEcgDeviceScan.cancel();
            }
        }
        // 停止蓝牙雷达切换动画
        stopBlueIngAnimFlag = true;
        stopScanningAnimFlag = true;
        stopBlueIngAnim();
        stopScanningAnim();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");
        // onPause and onStop both stop the scan and the animations; running the work twice still
        // works because every stop step checks for null first.
        bluetoothStopSearch(TAG2 + "onStop");
        stopScanStopAnim(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
        bluetoothStopSearch(TAG2 + "onPause");
        stopScanStopAnim(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        stopScanStopAnim(true);
        DialogUtil.dismiss();
        // The statics are cleared only if no newer instance has replaced mActivity, so destroying
        // an old screen leaves a newer screen's references in place.
        if (mActivity == this) {
            mActivity = null;
            mDialogEcgDeviceScan = null;
        }
    }
}
