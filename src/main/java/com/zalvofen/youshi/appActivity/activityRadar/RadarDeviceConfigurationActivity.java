/*
 * Scans for nearby Bluetooth LE radar devices, lists the matches in a dialog, and then either
 * opens parameter configuration or walks the user through WiFi setup. For WiFi setup, the SSID and
 * password entered in the network dialog are split into up to three hex-byte packets, and the
 * device is connected. Notifications are enabled and a key packet is written first. The WiFi
 * packets are written only after the device answers the key with a success code. Progress and the
 * outcome are reported through notifications handled in mBleNotifyResponse. Most state is static
 * (activity reference, packet lists, target device, service and characteristic UUIDs), so static
 * methods and later callbacks can reach it. Two Handler loops drive the scanning animations, and a
 * stop flag ends each loop.
 */
package com.zalvofen.youshi.appActivity.activityRadar;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityDevice.util.ClientManager;
import com.zalvofen.youshi.appActivity.activityDevice.util.FactoryUtil;
import com.zalvofen.youshi.appActivity.activityRadar.dialogDeviceScan.DialogDeviceScan;
import com.zalvofen.youshi.appActivity.activityRadar.dialogNetworkSetting.DialogNetworkSetting;
import com.zalvofen.youshi.appActivity.activityRadar.dialogWifiSetError.DialogWifiSetError;
import com.zalvofen.youshi.appActivity.activityRadar.dialogWifiSetSuccess.DialogWifiSetSuccess;
import com.zalvofen.youshi.appActivity.activityRadar.dialogWifiTips.DialogWifiTips;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.AnimationUtil;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.HexUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

//雷达设备配置
public class RadarDeviceConfigurationActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";//输出日志的TAG
    public static final String TAG2 = "RadarDeviceConfigurationActivity - ";//输出日志的TAG

    /**
     * Set in onCreate and overwritten by each new instance. The static callbacks, dialogs and
     * characterWriteWifi reach the screen through mActivity.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Holds the start time of the current search, set in onCreate and startSearchClick.
     * onSearchStopped measures elapsed time from it, and restarts keep it.
     */
    private static Date searchDeviceStartTime = new Date();//计算设备搜索时长(如达到了系定的时长时,则不再继续搜索设备)

    //wifi名和密码列表
    static ArrayList<String> ssidPassList1 = new ArrayList<>();//wifi名和密码列表1
    /**
     * The three lists hold outgoing WiFi packets as two-digit hex strings. The network-setting
     * callback refills them before connecting, and characterWriteWifi sends each non-empty list in
     * the order 1, 2, 3.
     */
    static ArrayList<String> ssidPassList2 = new ArrayList<>();//wifi名和密码列表2
    static ArrayList<String> ssidPassList3 = new ArrayList<>();//wifi名和密码列表3

    /**
     * Assigned in the network-setting callback just before connectDevice, which reads its address.
     * characterWriteKey and characterWriteWifi also take their target address from it.
     */
    static SearchResult mAutoLinkSearchResult;//待配置网络的设备

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar_device_configuration);

        mApplication = this.getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(RadarDeviceConfigurationActivity.this);//设置状态栏文字颜色及图标 , 沉浸式,黑色
        ImmersionUtil.setActionBarHeightRelativeLayout(mActivity,true);
        TextUtil.initTitle(RadarDeviceConfigurationActivity.this,"设备配置","#4A4A4A",18);//设置标题内容

        //扫描中->相关初始化操作
        image_scanning_background = mActivity.findViewById(R.id.image_scanning_background);///扫描背景动画
        text_scanning = mActivity.findViewById(R.id.text_scanning);//搜索中文字

        // The two views looked up above must be assigned before these calls, because both
        // animations touch them at once.
        startBlueIngAnim();//扫描背景动画开始
        startScanningAnim();//设置搜索中文字开始

        // Resetting the start time here makes onSearchStopped measure the search window from this
        // point.
        searchDeviceStartTime = new Date();
        searchDevice();//开始搜索周边设备
    }

    //搜索到的雷达设备
    private static List<SearchResult> mDevices;

    /**
     * Static, so the dialog built on the first matched device can be updated or cancelled from
     * later callbacks and helper methods.
     */
    static private DialogDeviceScan mDialogDeviceScan;//设备扫描结果弹窗
    static private DialogWifiTips mDialogWifiTips;//wifi设置Tips弹窗
    static private DialogNetworkSetting mDialogNetworkSetting;//网络设置弹窗

    /**
     * Each call, including restarts from onSearchStopped, replaces mDevices with a new empty list.
     * Devices found earlier are forgotten, and the next match counts as the first again, which
     * builds a new scan dialog.
     */
    private void searchDevice() {
        Log.d(TAG, TAG2 + "searchDevice!");

        ToastUtil.show(mActivity,"开始搜索周边蓝牙设备");

        mDevices = new ArrayList<>();
        mDevices.clear();//初始化清空mDevices

        // A Bluetooth LE only search, with the library's duration and repeat arguments set to 5000
        // and 2.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 2).build();

        // Results arrive in mSearchResponse. When a search stops, its onSearchStopped may call
        // searchDevice again.
        ClientManager.getClient().search(request, mSearchResponse);
    }

    //获取连接设备所对应的mCharacter*** start
    public static String UUID_F4 = "000000f4-0000-1000-8000-00805f9b34fb";//服务F4
    /**
     * connectDevice compares these strings with toString() of discovered UUIDs. Java prints UUIDs
     * in lowercase 128-bit form, so the strings must keep that form to match.
     */
    public static String UUID_F3_01 = "0000f301-0000-1000-8000-00805f9b34fb";//通知特征F301
    public static String UUID_F4_01 = "0000f401-0000-1000-8000-00805f9b34fb";//写入WIFI信息特征F401
    public static String UUID_F4_02 = "0000f402-0000-1000-8000-00805f9b34fb";//写入密钥特征F402

    /**
     * Filled by connectDevice after service discovery. They are static, so they outlive the
     * activity. A UUID that discovery does not find keeps whatever value the field already held,
     * which is null on first use.
     */
    public static BluetoothDevice mDevice;
    public static UUID mService;
    public static UUID mCharacterNotify;
    public static UUID mCharacterWriteWifi;
    public static UUID mCharacterWriteKey;
    //获取连接设备所对应的mCharacter*** end

    private static final BleWriteResponse mBleWriteResponse = new BleWriteResponse() {
        // Shared by the key write and every WiFi packet write. As with the other callbacks here,
        // code 0 means success. Any other code is only logged, and nothing is retried.
        @Override
        public void onResponse(int code) {
            Log.d(TAG, TAG2 + "mBleWriteResponse" + " - onResponse" + " - 尝试写入WIFI信息" + " - " + "回调" + " - BleWriteResponse - code: " + code);
            if (code == 0) {
                Log.d(TAG, TAG2 + "打开通知成功");
            } else {
                Log.d(TAG, TAG2 + "打开通知失败");

                Log.d(TAG, TAG2 + "mBleWriteResponse" + " - onResponse" + " - 写入WIFI信息失败");
            }
        }
    };

    private TextView text_scanning;//搜索中文字

    /**
     * Each runnable checks its flag before doing any work. The stop path sets these flags before
     * removing the handlers, so a tick still queued returns without touching a handler that is now
     * null.
     */
    private boolean stopBlueIngAnimFlag = false;//是否停止扫描动画
    private boolean stopScanningAnimFlag = false;//是否停止搜索文字动画
    /**
     * These tick counters only pick a branch modulo 3. They are reset to 0 each time an animation
     * starts.
     */
    private int blueIngLen = 0;//扫描动画间隔计数
    private int scanLen = 0;//搜索文字间隔计数

    //搜索设备结果回调 start
    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            Log.d(TAG, TAG2 + "onSearchStarted" + " - 开始扫描");
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            Log.d(TAG, TAG2 + "扫描到: " + device.getName() + "," + device.getAddress());
            // The duplicate check relies on SearchResult equality, so a device reported again
            // during the same search is ignored.
            if (!mDevices.contains(device)) {
                // Only devices whose advertised name contains one of these two substrings are
                // kept. All others are logged and dropped.
                if (device.getName().contains("ED713") || device.getName().contains("ED719")) {
                    mDevices.add(device);

                    Log.d(TAG, TAG2 + "mDevices.size(): " + mDevices.size());
                    // The first kept device creates and shows the dialog, and later ones only
                    // refresh its list. For example, the third match takes the else branch and
                    // calls setDataList with three entries.
                    if (mDevices.size()==1){
                        mDialogDeviceScan = new DialogDeviceScan(mActivity, mDeviceScanCallBack, mDevices);
                        mDialogDeviceScan.show();
                        mDialogDeviceScan.initRecyclerView(mDevices);
                        mDialogDeviceScan.setDataList(mDevices);
                        // Cancel and dismiss run the same steps. However the dialog is closed, the
                        // scanning animations stop.
                        mDialogDeviceScan.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                stopScanStopAnim();//扫描停止相关的动画
                                cancelScanResultDialog();//取消设备扫描结果弹窗
                            }
                        });
                        mDialogDeviceScan.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                stopScanStopAnim();//扫描停止相关的动画
                                cancelScanResultDialog();//取消设备扫描结果弹窗
                            }
                        });
                    }else {
                        mDialogDeviceScan.setDataList(mDevices);
                    }
                }
            }
        }

        @Override
        public void onSearchStopped() {
            Log.d(TAG, TAG2 + "onSearchStopped" + " - 扫描停止");

            // The limit is compared with Util.calLastedTime(searchDeviceStartTime), so it is in
            // that method's unit. Restarts do not reset the start time, so repeated searches add
            // up toward this limit.
            int searchTotalTime = 2;//设定搜索时长
            // Searches again until the set time has passed since the search was started;
            // otherwise only the animations stop.
            if (Util.calLastedTime(searchDeviceStartTime) < searchTotalTime) {//如果本次搜索时长未达到设定时长,则继续搜索;否则停止搜索
                Log.d(TAG, TAG2 + "onSearchStopped" + " - searchDevice");
                searchDevice();
            } else {
                // Once the window has passed, the animations stop and no further search is
                // started. The search itself ends on its own.
                stopScanStopAnim();//扫描停止相关的动画
            }
        }

        @Override
        public void onSearchCanceled() {
            Log.d(TAG, TAG2 + "onSearchCanceled" + " - 扫描停止回调");
        }
    };
    //搜索设备结果回调 end

    private DialogDeviceScan.CallBack mDeviceScanCallBack = new DialogDeviceScan.CallBack() {//设备扫描结果弹窗
        // The scan dialog is closed before the tips dialog opens, so only one of them is on screen
        // at a time.
        @Override
        public void onNetworkConfigurationClick(SearchResult mSearchResult) {//网络配置
            stopScanStopAnim();//扫描停止相关的动画
            cancelScanResultDialog();//取消设备扫描结果弹窗

            mDialogWifiTips = new DialogWifiTips(mActivity, mSearchResult,mWifiTipsCallBack);
            mDialogWifiTips.show();
        }

        // The chosen result is handed over through a static setter before the activity starts,
        // rather than through the Intent. The scan dialog stays open behind it.
        @Override
        public void onParameterConfigurationClick(SearchResult mSearchResult) {//参数配置
            Intent intent = new Intent(mActivity, RadarParameterConfigurationActivity.class);
            RadarParameterConfigurationUtil.setSearchResult(mSearchResult);
            mActivity.startActivity(intent);//打开参数配置
        }

        @Override
        public void onCloseClick() {
            stopScanStopAnim();//扫描停止相关的动画
            cancelScanResultDialog();//取消设备扫描结果弹窗
        }
    };

    /**
     * Second step of WiFi setup. The tips dialog is replaced by the network-setting dialog for the
     * same device.
     */
    private DialogWifiTips.CallBack mWifiTipsCallBack=new DialogWifiTips.CallBack() {//wifi设置Tips弹窗
        @Override
        public void onItemClick(SearchResult mSearchResult) {//点击
            cancelWifiTipsDialog();//取消wifi设置Tips弹窗
            mDialogNetworkSetting = new DialogNetworkSetting(mActivity,mSearchResult,mgNetworkSettingCallBack);
            mDialogNetworkSetting.show();
        }
    };

    private DialogNetworkSetting.CallBack mgNetworkSettingCallBack = new DialogNetworkSetting.CallBack() {//网络设置弹窗
        // Final step of WiFi setup. It shows the progress dialog, stores the target device, splits
        // the credentials into packets and connects. Nothing is written here; the packets go out
        // later, from the notification handler.
        @Override
        public void onItemClick(SearchResult mSearchResult,String ssid,String wifi_password) {//点击
            Log.d(TAG, TAG2 + "设备网络设置:" + "\n" + mSearchResult.getAddress()+ "\n" +ssid);
            DialogUtil.show(mActivity);
            mAutoLinkSearchResult = mSearchResult;

            // Each entry later becomes one byte in characterWriteWifi, so every entry must be a
            // two-digit hex string.
            ArrayList<String> ssidPassList = FactoryUtil.getSsidPassList(ssid,wifi_password);
            Log.d(TAG, TAG2 + "ssidPassList内容 = " + ssidPassList.toString());
            Log.d(TAG, TAG2 + "ssidPassList长度 = " + ssidPassList.size());

            // Clearing all three lists keeps packets from an earlier attempt from being sent
            // again.
            ssidPassList1.clear();//清空
            ssidPassList2.clear();//清空
            ssidPassList3.clear();//清空
            // Each packet is a7 plus a command entry, followed by up to 18 payload entries, which
            // gives at most 20 bytes. The command's first digit is the packet count and the second
            // is the packet number. For example, 10 entries give one packet, a7 11 plus 10 bytes,
            // which is 12 bytes.
            if (ssidPassList.size() <=18){
                Log.d(TAG, TAG2 + "ssidPassList不拆分");
                for(int i=0;i<ssidPassList.size();i++){
                    if (i == 0){
                        ssidPassList1.add("a7");//前缀
                        ssidPassList1.add("11");//前缀中的命令
                        ssidPassList1.add(ssidPassList.get(i));
                    }
                    if (i >0 && i <18){
                        ssidPassList1.add(ssidPassList.get(i));
                    }
                }
            }else if (ssidPassList.size() >18 && ssidPassList.size() <=36){
                Log.d(TAG, TAG2 + "ssidPassList拆分1次");
                for(int i=0;i<ssidPassList.size();i++){
                    if (i == 0){
                        ssidPassList1.add("a7");//前缀
                        ssidPassList1.add("21");//前缀中的命令
                        ssidPassList1.add(ssidPassList.get(i));
                    }
                    if (i >0 && i <18){
                        ssidPassList1.add(ssidPassList.get(i));
                    }
                    if (i ==18){
                        ssidPassList2.add("a7");//前缀
                        ssidPassList2.add("22");//前缀中的命令
                        ssidPassList2.add(ssidPassList.get(i));
                    }
                    if (i >18 && i <36){
                        ssidPassList2.add(ssidPassList.get(i));
                    }

                }
            }else if (ssidPassList.size() >36 && ssidPassList.size() <=54){
                Log.d(TAG, TAG2 + "ssidPassList拆分2次");
                for(int i=0;i<ssidPassList.size();i++){
                    if (i == 0){
                        ssidPassList1.add("a7");//前缀
                        ssidPassList1.add("31");//前缀中的命令
                        ssidPassList1.add(ssidPassList.get(i));
                    }
                    if (i >0 && i <18){
                        ssidPassList1.add(ssidPassList.get(i));
                    }
                    if (i ==18){
                        ssidPassList2.add("a7");//前缀
                        ssidPassList2.add("32");//前缀中的命令
                        ssidPassList2.add(ssidPassList.get(i));
                    }
                    if (i >18 && i <36){
                        ssidPassList2.add(ssidPassList.get(i));
                    }
                    if (i ==36){
                        ssidPassList3.add("a7");//前缀
                        ssidPassList3.add("33");//前缀中的命令
                        ssidPassList3.add(ssidPassList.get(i));
                    }
                    if (i >36 && i <54){
                        ssidPassList3.add(ssidPassList.get(i));
                    }
                }
            }


            Log.d(TAG, TAG2 + "ssidPassList1内容 = " + ssidPassList1.toString());
            Log.d(TAG, TAG2 + "ssidPassList2内容 = " + ssidPassList2.toString());
            Log.d(TAG, TAG2 + "ssidPassList3内容 = " + ssidPassList3.toString());

            // Connecting starts the chain: notifications on, then the key write.
            // characterWriteWifi runs only when the device reports that the key was accepted.
            connectDevice();
        }
    };

    private Handler handler_blue_ing = new Handler();
    /**
     * Each tick reposts itself after 1000 ms through whatever handler the field currently holds.
     * All three branches run the same rotation, so the counter changes only the log text.
     */
    Runnable runnable_blue_ing = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopBlueIngAnimFlag: "+ stopBlueIngAnimFlag);
            if (stopBlueIngAnimFlag){
                return;
            }
            blueIngLen ++;
            if (blueIngLen%3 == 1){
                Log.d(TAG,"扫描1");
                AnimationUtil.viewRotate(image_scanning_background,1,1000);//旋转动画
            }else if (blueIngLen%3 == 2){
                Log.d(TAG,"扫描2");
                AnimationUtil.viewRotate(image_scanning_background,1,1000);//旋转动画
            }else if (blueIngLen%3 == 0){
                Log.d(TAG,"扫描3");
                AnimationUtil.viewRotate(image_scanning_background,1,1000);//旋转动画
            }
            handler_blue_ing.postDelayed(this, 1000);
        }
    };

    private Handler handler_scanning = new Handler();
    /**
     * The text cycles through one, two and three dots. scanLen 1 shows one dot, 2 shows two, 3
     * shows three, and 4 wraps back to one.
     */
    Runnable runnable_scanning = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "stopScanningAnimFlag: "+ stopScanningAnimFlag);
            if (stopScanningAnimFlag){
                return;
            }
            scanLen ++;
            if (scanLen%3 == 1){
                Log.d(TAG,"设备搜索中.");
                Log.d(TAG,"startScanningAnim!#1");
                text_scanning.setText("设备搜索中.");
            }else if (scanLen%3 == 2){
                Log.d(TAG,"设备搜索中..");
                Log.d(TAG,"startScanningAnim!#2");
                text_scanning.setText("设备搜索中..");
            }else if (scanLen%3 == 0){
                Log.d(TAG,"设备搜索中...");
                Log.d(TAG,"startScanningAnim!#3");
                text_scanning.setText("设备搜索中...");
            }
            handler_scanning.postDelayed(this, 1000);
        }
    };

    private void connectDevice() {
        Log.d(TAG, TAG2 + "connectDevice" + " - 尝试连接");
        // Relies on mAutoLinkSearchResult being set by the network-setting callback beforehand.
        mDevice = BluetoothUtils.getRemoteDevice(mAutoLinkSearchResult.getAddress());

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)//连接如果失败重试3次
                .setConnectTimeout(20000)//连接超时20s
                .setServiceDiscoverRetry(3)//如果发现服务失败了,重试3次
                .setServiceDiscoverTimeout(10000)//发现服务超时10s
                .build();//build参数设置
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                if (code == 0) {//连接成功
                    Log.d(TAG, TAG2 + "connectDevice" + " - 蓝牙连接成功");
                    // The status listener is registered only after a successful connection.
                    // onDestroy removes it again.
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);//注册蓝牙设备监听

                    // Every characteristic of every service is checked, so a matching
                    // characteristic UUID is taken even if it sits under a service other than F4.
                    List<BleGattService> bleGattServiceList = profile.getServices();//获取服务列表
                    for (BleGattService service : bleGattServiceList) {
                        Log.d(TAG, TAG2 + "service: " + service.getUUID());
                        if (service.getUUID().toString().equals(UUID_F4)) {
                            mService = service.getUUID();
                        }
                        List<BleGattCharacter> characters = service.getCharacters();//获取Character即特征列表(如F301\F401等)
                        for (BleGattCharacter character : characters) {
                            Log.d(TAG, TAG2 + "character: " + character.getUuid());
                            if (character.getUuid().toString().equals(UUID_F3_01)) {
                                mCharacterNotify = character.getUuid();//获取编号为F301的character
                            }
                            if (character.getUuid().toString().equals(UUID_F4_01)) {
                                mCharacterWriteWifi = character.getUuid();//获取编号为F401的character
                            }
                            if (character.getUuid().toString().equals(UUID_F4_02)) {
                                mCharacterWriteKey = character.getUuid();//获取编号为F402的character
                            }
                        }
                    }

                    // The notification on F301 is switched off, then on again, before the key
                    // write. The replies to the key and WiFi writes arrive only through
                    // mBleNotifyResponse.
                    Log.d(TAG, TAG2 + "尝试关闭通知");
                    ClientManager.getClient().unnotify(mDevice.getAddress(), mService, mCharacterNotify, mBleUnnotifyResponse);
                    Log.d(TAG, TAG2 + "尝试打开通知");
                    ClientManager.getClient().notify(mDevice.getAddress(), mService, mCharacterNotify, mBleNotifyResponse);

                    characterWriteKey();
                } else {
                    Log.d(TAG, TAG2 + "connectDevice" + " - 蓝牙连接失败");
                    // The options above already retry the connection and the discovery three times
                    // each. After a final failure, only the progress dialog is hidden.
                    DialogUtil.dismiss();//隐藏进度条
                }
            }
        });
    }

    //尝试写入Key(加密)
    private void characterWriteKey(){
        // Builds the key packet as a7 11 followed by the key bytes and writes it to the F402
        // characteristic. The device answers through a notification: 05 or 07 continues with the
        // WiFi write, and 06 or 08 shows the error dialog.
        Log.d(TAG, TAG2 + "characterWriteKey");
        String ketString = "YOUR_DEVICE_KEY";
        ArrayList<String> ketList = FactoryUtil.getKetList(ketString);
        //已补充前缀a711
        ArrayList<String> keyListComplete = new ArrayList<>();//已补充前缀a711的keyList
        keyListComplete.clear();
        keyListComplete.add("a7");//前缀
        keyListComplete.add("11");//前缀中的命令
        for(int i=0;i<ketList.size();i++) {
            keyListComplete.add(ketList.get(i));
        }

        // Each entry is parsed as hex, and only its first byte is kept, so a7 becomes the byte
        // 0xA7. The array length equals the entry count.
        byte[] get_mac_value = new byte[keyListComplete.size()];
        for(int i=0;i<keyListComplete.size();i++){
            String hex_string_this = keyListComplete.get(i);
            Log.d(TAG, TAG2 + "keyListComplete" + " - s  = " + hex_string_this + " - index = " + i);
            get_mac_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
        }
        // Uses the UUIDs found during discovery. If discovery missed F4 or F402, this call gets
        // the field's old or null value.
        ClientManager.getClient().write(mAutoLinkSearchResult.getAddress(), mService, mCharacterWriteKey, get_mac_value, mBleWriteResponse);
    }

    //尝试写入WIFI信息并连接WIFI
    private static void characterWriteWifi(){
        // Static, and called only from the notification handler once the key is accepted. Up to
        // three packets go to the F401 characteristic back to back, without waiting between them.
        // Empty lists are skipped.
        Log.d(TAG, TAG2 + "characterWriteWifi");
        if (ssidPassList1.size() >0){
            byte[] get_mac_value = new byte[ssidPassList1.size()];
            for(int i=0;i<ssidPassList1.size();i++){
                String hex_string_this = ssidPassList1.get(i);
                Log.d(TAG, TAG2 + "ssidPassList1" + " - s  = " + hex_string_this + " - index = " + i);
                get_mac_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
            }
            ClientManager.getClient().write(mAutoLinkSearchResult.getAddress(), mService, mCharacterWriteWifi, get_mac_value, mBleWriteResponse);
        }
        if (ssidPassList2.size() >0){
            byte[] get_mac_value = new byte[ssidPassList2.size()];
            for(int i=0;i<ssidPassList2.size();i++){
                String hex_string_this = ssidPassList2.get(i);
                Log.d(TAG, TAG2 + "ssidPassList2" + " - s  = " + hex_string_this + " - index = " + i);
                get_mac_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
            }
            ClientManager.getClient().write(mAutoLinkSearchResult.getAddress(), mService, mCharacterWriteWifi, get_mac_value, mBleWriteResponse);
        }
        if (ssidPassList3.size() >0){
            byte[] get_mac_value = new byte[ssidPassList3.size()];
            for(int i=0;i<ssidPassList3.size();i++){
                String hex_string_this = ssidPassList3.get(i);
                Log.d(TAG, TAG2 + "ssidPassList3" + " - s  = " + hex_string_this + " - index = " + i);
                get_mac_value[i] = ByteUtils.stringToBytes(hex_string_this)[0];
            }
            ClientManager.getClient().write(mAutoLinkSearchResult.getAddress(), mService, mCharacterWriteWifi, get_mac_value, mBleWriteResponse);
        }
    }

    /**
     * Handles every notification from the connected device, whichever service or characteristic
     * sent it. The first check only adds a log line.
     */
    private final BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d(TAG, TAG2 + "mBleNotifyResponse" +" - onNotify: " + String.format("%s", ByteUtils.byteToString(value)));
            if (service.equals(mService) && character.equals(mCharacterNotify)) {
                Log.d(TAG, TAG2 + "mBleNotifyResponse" +" - onNotify" + " - " + String.format("%s", ByteUtils.byteToString(value)));
            }

            //转为带空格分隔的十六进制字符串
            String data_add_space = HexUtil.formatHexString(value, true);
            Log.d(TAG, TAG2 + "mBleNotifyResponse" +" - onNotify - data_add_space: "+ data_add_space);
            // These are exact string comparisons. Only a value that formats to exactly one of
            // these strings takes an action; anything else is only logged.
            if (data_add_space.equals("01")){//WIFI名或密码格式错误
                Log.d(TAG, TAG2 + "mBleNotifyResponse" + " - onNotify" + " - WIFI名或密码格式错误");
                ToastUtil.show(mActivity, "WIFI名或密码格式错误");

                DialogUtil.dismiss();//隐藏进度条
                DialogWifiSetError mDialogWifiSetError = new DialogWifiSetError(mActivity,mActivity,null);//设置失败弹窗
                mDialogWifiSetError.show();
            }else if (data_add_space.equals("02")){//WIFI连接失败
                Log.d(TAG, TAG2 + "mBleNotifyResponse" + " - onNotify" + " - WIFI连接失败");
                ToastUtil.show(mActivity, "WIFI连接失败");

                DialogUtil.dismiss();//隐藏进度条
                DialogWifiSetError mDialogWifiSetError = new DialogWifiSetError(mActivity,mActivity,null);//设置失败弹窗
                mDialogWifiSetError.show();
            }else if (data_add_space.equals("03")){//WIFI连接成功
                Log.d(TAG, TAG2 + "mBleNotifyResponse" + " - onNotify" + " - WIFI连接成功");
                ToastUtil.show(mActivity, "WIFI连接成功");

                DialogUtil.dismiss();//隐藏进度条
                DialogWifiSetSuccess mDialogWifiSetSuccess = new DialogWifiSetSuccess(mActivity,mActivity,mDialogWifiSetSuccessCallBack);
                mDialogWifiSetSuccess.show();
            }else if (data_add_space.equals("04")){//WIFI连接中，等待
                Log.d(TAG, TAG2 + "mBleNotifyResponse" + " - onNotify" + " - WIFI连接中，等待");
                ToastUtil.show(mActivity, "WIFI连接中，请稍等");

                // The progress dialog is shown again, and the next notification decides whether
                // setup succeeded or failed.
                DialogUtil.show(mActivity);//显示进度条

            }else if (data_add_space.equals("05") || data_add_space.equals("07")){//设置密钥成功
                Log.d(TAG, TAG2 + "mBleNotifyResponse" + " - onNotify" + " - 设置密钥成功");

                // This is the only path that writes the WiFi packets. If neither success code
                // arrives, the credentials are never sent.
                characterWriteWifi();

            }else if (data_add_space.equals("06") || data_add_space.equals("08")){//设置密钥失败
                Log.d(TAG, TAG2 + "mBleNotifyResponse" + " - onNotify" + " - 设置密钥失败");
                //设置密钥失败,无法继续配置操作
                DialogUtil.dismiss();//隐藏进度条
                DialogWifiSetError mDialogWifiSetError = new DialogWifiSetError(mActivity,mActivity,null);//设置失败弹窗
                mDialogWifiSetError.show();
            }

        }

        @Override
        public void onResponse(int code) {
            if (code == 0) {
                Log.d(TAG, TAG2 + "打开通知成功");
            } else {
                Log.d(TAG, TAG2 + "打开通知失败");
            }
        }
    };



    /**
     * Closes the network-setting dialog, which was set before connecting, and finishes the
     * activity. The lifecycle methods below then stop the search and disconnect.
     */
    DialogWifiSetSuccess.CallBack mDialogWifiSetSuccessCallBack = new DialogWifiSetSuccess.CallBack() {
        @Override
        public void onConfirm() {
            mDialogNetworkSetting.dismiss();
            mActivity.finish();
        }
    };

    /**
     * Only a successful unnotify is logged. A failure is ignored and does not stop the notify call
     * that follows.
     */
    private final BleUnnotifyResponse mBleUnnotifyResponse = new BleUnnotifyResponse() {
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                Log.d(TAG, TAG2 + "关闭通知成功");
            }
        }
    };

    /**
     * Only logs status changes. A disconnect also shows a toast, hides the progress dialog and
     * does not reconnect.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, TAG2 + "mConnectStatusListener: " + status);
            if (status == 16) {//连接成功
                Log.d(TAG, TAG2 + "mConnectStatusListener" + " - onConnectStatusChanged" + " - 设备连接");
            } else if (status == 32) {//连接断开
                ToastUtil.show(mActivity, "设备断开");
                DialogUtil.dismiss();//隐藏进度条
                Log.d(TAG, TAG2 + "mConnectStatusListener" + " - onConnectStatusChanged" + " - 设备断开");
            }
        }
    };

//*************************************************************************************************************************************************************

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
    }

    @Override
    protected void onStop() {
        // onPause runs before onStop, so this repeats the same stop calls on an already stopped
        // search and animation.
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");
        bluetoothStopSearch(TAG2);//停止蓝牙搜索
        stopScanStopAnim();//扫描停止相关的动画
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
        bluetoothStopSearch(TAG2);//停止蓝牙搜索
        stopScanStopAnim();//扫描停止相关的动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        stopScanStopAnim();//扫描停止相关的动画
        // mDevice is static, so the disconnect targets the last device connected from this screen,
        // even if that connection was made by an earlier instance.
        if (mDevice != null) {
            ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            ClientManager.getClient().disconnect(mDevice.getAddress());
        }
        DialogUtil.dismiss();//隐藏进度条
    }

//*************************************************************************************************************************************************************

    //尝试开始扫描
    public void startSearchClick(View view) {
        // Taps within 2 seconds of the previous one are ignored, so overlapping searches are not
        // started.
        if (ButtonUtils.isFastDoubleClickFor2s()){//防止2s内重复点击
            return;
        }

        Log.d(TAG, TAG2 + "startSearchClick");

        ToastUtil.show(mActivity,"开始搜索设备...");

        // Restarting the animations clears both stop flags and recreates both handlers. The new
        // start time then gives the search a fresh window.
        startBlueIngAnim();//扫描背景动画开始
        startScanningAnim();//设置搜索中文字开始
        searchDeviceStartTime = new Date();
        searchDevice();//搜索雷达设备
    }

    private void stopScanStopAnim() {//扫描停止相关的动画
        Log.d(TAG, TAG2 + "stopScanStopAnim");
        // The flags are set before the handlers are removed and nulled, so any tick that still
        // runs returns early instead of posting to a null handler.
        stopBlueIngAnimFlag = true;//停止扫描背景动画循环
        stopScanningAnimFlag = true;//停止搜索文字动画循环

        stopBlueIngAnim();//扫描背景动画停止
        stopScanningAnim();//设置搜索中文字停止
    }

    private void cancelScanResultDialog() {//取消设备扫描结果弹窗
        Log.d(TAG, TAG2 + "cancelScanResultDialog");
        // The dialog exists only after the first matching device is found, so this can be called
        // before any device has appeared.
        if (mDialogDeviceScan != null){
            mDialogDeviceScan.cancel();
        }
    }

    private void cancelWifiTipsDialog() {//取消wifi设置Tips弹窗
        Log.d(TAG, TAG2 + "cancelWifiTipsDialog");
        if (mDialogWifiTips != null){
            mDialogWifiTips.cancel();
        }
    }

//*************************************************************************************************************************************************************

    //返回
    public void returnClick(View view) {
        // Finishing triggers onPause, onStop and onDestroy, which stop the search and animations
        // and disconnect the device.
        finish();
    }

//*************************************************************************************************************************************************************

    //扫描中->相关初始化操作
    private ImageView image_scanning_background;///扫描背景动画
    //扫描背景动画开始
    private void startBlueIngAnim(){
        // Rotates once at once. Any pending ticks are cleared and the handler is replaced, so only
        // one loop stays queued. The counter and flag are reset, and the first repeated tick runs
        // after 1000 ms.
        Log.d(TAG, "startBlueIngAnim!");
        AnimationUtil.viewRotate(image_scanning_background,1,1000);//旋转动画

        if (handler_blue_ing == null) {
            handler_blue_ing = new Handler();
        }else {
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            handler_blue_ing.removeCallbacksAndMessages(null);
            handler_blue_ing = null;
            handler_blue_ing = new Handler();
        }
        stopBlueIngAnimFlag = false;
        blueIngLen = 0;
        handler_blue_ing.postDelayed(runnable_blue_ing,1000);
    }

    //扫描背景动画停止
    private void stopBlueIngAnim() {
        // Cancels the rotation and drops the handler. startBlueIngAnim creates a new handler the
        // next time the animation starts.
        Log.d(TAG, "stopBlueIngAnim!");
        AnimationUtil.viewRotateCancel();//旋转动画取消

        if (handler_blue_ing != null) {
            handler_blue_ing.removeCallbacks(runnable_blue_ing);
            handler_blue_ing.removeCallbacksAndMessages(null);
            handler_blue_ing = null;
        }
    }

    //设置搜索中文字开始
    private void startScanningAnim(){
        // Works like startBlueIngAnim, but for the status text. The text shows a start message
        // until the first tick, 1000 ms later.
        Log.d(TAG, "startScanningAnim!");

        Log.d(TAG, "startScanningAnim!#0");
        text_scanning.setText("开始搜索...");

        if (this.handler_scanning == null) {
            this.handler_scanning = new Handler();
        }else {
            this.handler_scanning.removeCallbacks(runnable_scanning);
            this.handler_scanning.removeCallbacksAndMessages(null);
            this.handler_scanning = null;
            this.handler_scanning = new Handler();
        }
        scanLen = 0;
        stopScanningAnimFlag = false;
        this.handler_scanning.postDelayed(runnable_scanning, 1000);
    }

    //设置搜索中文字停止
    private void stopScanningAnim() {
        // The stopped message replaces whatever dot text was showing, and removing the handler
        // ends the dot cycle.
        Log.d(TAG, TAG2 + "stopScanningAnim");
        text_scanning.setText("设备搜索已停止");

        if (this.handler_scanning != null) {
            this.handler_scanning.removeCallbacks(runnable_scanning);
            this.handler_scanning.removeCallbacksAndMessages(null);
            this.handler_scanning = null;
        }
    }

}
