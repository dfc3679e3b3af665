/*
 * Connects to a BLE radar with the Bluetooth client from ClientManager.getClient(), finds one
 * service and two characteristics by UUID string, turns notifications on the F302 characteristic
 * off and then on, and writes the single byte 0xA1 to F403. The target address comes from the
 * SearchResult that RadarParameterConfigurationUtil supplies after initView, so connecting starts
 * only once onCreate has set up the layout. The device and the UUIDs found are kept in static
 * fields, which the write helpers and the notification handler read later. F302 notifications that
 * start with a fixed four-byte header are parsed as a little-endian record and logged field by
 * field. onDestroy unregisters the status listener and disconnects.
 */
package com.zalvofen.youshi.appActivity.activityRadar;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;
import static com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityDevice.util.ClientManager;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.HexUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class RadarParameterConfigurationActivityBak extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "RadarParameterConfigurationActivity - ";

    /**
     * Both are overwritten on each onCreate; mActivity is the context that mConnectStatusListener
     * uses to show the disconnect toast.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    private static Date searchDeviceStartTime = new Date();//搜索设备的开始时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, TAG2 + "onCreate!");
        setContentView(R.layout.activity_radar_parameter_configuration);

        mApplication = getApplication();
        mActivity = RadarParameterConfigurationActivityBak.this;

        StatusBarUtil.setStatusBarFullScreenLight(RadarParameterConfigurationActivityBak.this);//刘海屏全面屏显示黑色字符
        ImmersionUtil.setActionBarHeightRelativeLayout(RadarParameterConfigurationActivityBak.this, true);
        TextUtil.initTitle(this, "参数配置", "#4A4A4A", 18);

        // mSearchResult is read after initView and is dereferenced by the log on the next line and
        // in connectDevice, so a null result throws a NullPointerException here.
        RadarParameterConfigurationUtil.initView(RadarParameterConfigurationActivityBak.this);
        mSearchResult = RadarParameterConfigurationUtil.getSearchResult();
        Log.d(TAG, TAG2 + "onCreate - mSearchResult = " + mSearchResult.toString());

        connectDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, TAG2 + "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        DialogUtil.dismiss();
        // mDevice is set only in connectDevice, so this guard skips teardown when no connection
        // was attempted; unregistering uses the same listener instance that was registered after a
        // successful connect.
        if (mDevice != null) {
            ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            ClientManager.getClient().disconnect(mDevice.getAddress());
        }
    }

    static SearchResult mSearchResult;
    public static BluetoothDevice mDevice;
    /**
     * These strings are compared with UUID.toString(), which produces lowercase hex, so they must
     * stay lowercase for the scan in connectDevice to match.
     */
    public static String UUID_F4 = "000000f4-0000-1000-8000-00805f9b34fb";
    public static String UUID_F302 = "0000f302-0000-1000-8000-00805f9b34fb";
    public static String UUID_F403 = "0000f403-0000-1000-8000-00805f9b34fb";
    /**
     * Filled only by the scan in connectDevice when a matching UUID is found; otherwise they keep
     * their previous value, which is null on first use.
     */
    public static UUID mService;
    public static UUID mCharacterF302Notify;
    public static UUID mCharacterF403Write;


    private void connectDevice(){
        Log.d(TAG,TAG2 + "connectDevice - 尝试连接");
        // The device is built from the search result's address, and the writes below use that same
        // address.
        mDevice = BluetoothUtils.getRemoteDevice(mSearchResult.getAddress());
        //设备连接参数
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(20000)   // 连接超时20s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                .build();
        // The connect call returns at once; the work after connecting runs in this response once
        // the retries and timeouts above are spent or the link is up.
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == REQUEST_SUCCESS) {
                    Log.d(TAG, TAG2 + "connectDevice - 蓝牙连接成功");
                    // The status listener is registered only after a successful connect, so it
                    // does not report on the connection attempt itself.
                    ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);//成功之后就应该一直保持监听当前连接状态了。
                    List<BleGattService> bleGattServiceList = data.getServices();
                    // Every service and every characteristic is scanned. A characteristic matching
                    // F302 or F403 is taken from whichever service contains it, and the last match
                    // wins.
                    for(BleGattService bleGattService : bleGattServiceList){
                        Log.d(TAG,TAG2 + "service: "+bleGattService.getUUID());
                        if(bleGattService.getUUID().toString().equals(UUID_F4)){
                            mService = bleGattService.getUUID();
                        }
                        List<BleGattCharacter> bleGattCharacterList = bleGattService.getCharacters();
                        for(BleGattCharacter bleGattCharacter : bleGattCharacterList){
                            Log.d(TAG,TAG2 + "character: "+bleGattCharacter.getUuid());
                            if(bleGattCharacter.getUuid().toString().equals(UUID_F302)){
                                mCharacterF302Notify = bleGattCharacter.getUuid();
                            }
                            if(bleGattCharacter.getUuid().toString().equals(UUID_F403)){
                                mCharacterF403Write = bleGattCharacter.getUuid();
                            }
                        }
                    }

                    // Unnotify and notify are issued back to back without waiting for each other's
                    // response, and both use the UUIDs found by the scan above.
                    Log.d(TAG,TAG2 + "F302 尝试关闭通知");
                    ClientManager.getClient().unnotify(mDevice.getAddress(), mService, mCharacterF302Notify, mF302UnnotifyResponse);
                    Log.d(TAG,TAG2 + "F302 尝试打开通知");
                    ClientManager.getClient().notify(mDevice.getAddress(), mService, mCharacterF302Notify, mF302NotifyResponse);

                    // The write to F403 is issued right after the notify request, in the same
                    // success callback.
                    characterF403WriteA1();
                } else {
                    Log.d(TAG, TAG2 + "connectDevice - 蓝牙连接失败");
                }
            }
        });
    }

    /**
     * The write callbacks only log the result code; a failed write is not retried.
     */
    private static final BleWriteResponse mF403WriteA1Response = new BleWriteResponse(){
        @Override
        public void onResponse(int code) {
            Log.d(TAG,TAG2 + "mF403WriteA1Response - onResponse - "+"尝试 characterF403WriteA1 - 回调 - BleWriteResponse - code: " + code);
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG, TAG2 + "characterF403WriteA1 成功");
            }else{
                Log.d(TAG, TAG2 + "characterF403WriteA1 失败");
            }
        }
    };
    private static final BleWriteResponse mF403WriteA2Response = new BleWriteResponse(){
        @Override
        public void onResponse(int code) {
            Log.d(TAG,TAG2 + "mF403WriteA2Response - onResponse - "+"尝试 characterF403WriteA2 - 回调 - BleWriteResponse - code: " + code);
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG, TAG2 + "characterF403WriteA2 成功");
            }else{
                Log.d(TAG, TAG2 + "characterF403WriteA2 失败");
            }
        }
    };

    /**
     * Each list entry is converted with ByteUtils.stringToBytes, and only its first byte is kept.
     * For "a1" that gives keyValue = {0xA1}, one byte long. An entry such as "a1b2" would
     * therefore send only 0xA1, so each entry must be a single two-digit hex value.
     */
    private void characterF403WriteA1(){
        Log.d(TAG,TAG2 + "characterF403WriteA1");
        ArrayList<String> keyListComplete = new ArrayList<String>();
        keyListComplete.clear();
        keyListComplete.add("a1");
        byte[] keyValue = new byte[keyListComplete.size()];
        for (int i = 0; i < keyListComplete.size(); i++) { //遍历数据
            String hex_string_this = keyListComplete.get(i);
            Log.d(TAG,TAG2 + "keyListComplete - s  = " + hex_string_this + " - index = " + i);
            byte[] hex_byte_this = ByteUtils.stringToBytes(hex_string_this);
            keyValue[i] = hex_byte_this[0];
        }
        ClientManager.getClient().write(mSearchResult.getAddress(), mService, mCharacterF403Write, keyValue, mF403WriteA1Response);
    }

    /**
     * This builds the payload in the same way as characterF403WriteA1, so the one entry "a2"
     * becomes {0xA2} and is written to the same characteristic.
     */
    private void characterF403WriteA2(){
        Log.d(TAG,TAG2 + "characterF403WriteA2");
        ArrayList<String> keyListComplete = new ArrayList<String>();
        keyListComplete.clear();
        keyListComplete.add("a2");
        byte[] keyValue = new byte[keyListComplete.size()];
        for (int i = 0; i < keyListComplete.size(); i++) { //遍历数据
            String hex_string_this = keyListComplete.get(i);
            Log.d(TAG,TAG2 + "keyListComplete - s  = " + hex_string_this + " - index = " + i);
            byte[] hex_byte_this = ByteUtils.stringToBytes(hex_string_this);
            keyValue[i] = hex_byte_this[0];
        }
        ClientManager.getClient().write(mSearchResult.getAddress(), mService, mCharacterF403Write, keyValue, mF403WriteA2Response);
    }

    private int blueIngLen = 0;
    private int scanLen = 0;
    /**
     * Handles F302 notifications for this connection. It is an instance field, so each activity
     * instance passes its own handler to notify.
     */
    private final BleNotifyResponse mF302NotifyResponse = new BleNotifyResponse(){
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.d(TAG, TAG2 + "mF302NotifyResponse - onNotify: " + String.format("%s", ByteUtils.byteToString(value)));
            // This check only adds a log line; the parsing below runs for every notification,
            // whatever its service or characteristic.
            if (service.equals(mService) && character.equals(mCharacterF302Notify)) {
                Log.d(TAG, TAG2 + "mF302NotifyResponse - onNotify - " + String.format("%s", ByteUtils.byteToString(value)));
            }

            // The startsWith and equals tests below expect this text as lowercase two-digit hex
            // pairs separated by single spaces.
            String hexString = HexUtil.formatHexString(value, true);//解析指令
            Log.d(TAG, TAG2 + "mF302NotifyResponse - onNotify - hexString: " + hexString);

            if(hexString.startsWith("7c 7c 5a 67")){//1 雷达校准数据
                Log.d(TAG, TAG2 + "mF302NotifyResponse - onNotify - " + "雷达校准数据");

                // The layout is: 4 header bytes, three status bytes, 1 reserved byte, a short at
                // offset 8, two bytes, and four shorts at offsets 12 to 19, so a full record is 20
                // bytes. A shorter payload makes ByteBuffer throw BufferUnderflowException. Shorts
                // read low byte first, so the bytes 0x10 0x27 give install_height 0x2710 = 10000
                // mm. All values are signed: a byte above 0x7F or a short above 0x7FFF is logged
                // as negative.
                ByteBuffer bytes = ByteBuffer.wrap(value);
                bytes.order(ByteOrder.LITTLE_ENDIAN);//小端字节序
                byte[] header = new byte[4];//表头
                bytes.get(header);
                byte event_state = bytes.get();//事件状态(0-无人;1-有人;3-疑似跌倒3;4-疑似跌倒4;5-跌倒5)
                byte people_state = bytes.get();//活动状态(0-无人;1-静止;2-少许活动;3-频繁活动)
                byte people_num = bytes.get();//人数
                bytes.get();//保留字节
                short install_height = bytes.getShort();//安装高度(毫米)
                byte install_mode = bytes.get();//安装方式(0-顶装;1-侧装)
                byte beeper_onoff = bytes.get();//蜂鸣器开关(0-关;1-开)
                short left_dist = bytes.getShort();//左侧距离(毫米)
                short right_dist = bytes.getShort();//右侧距离(毫米)
                short front_dist = bytes.getShort();//前方距离(毫米)
                short back_dist = bytes.getShort();//后方距离(毫米)

                Log.d(TAG, TAG2 + "雷达校准数据 - header: "+ Arrays.toString(header));
                Log.d(TAG, TAG2 + "雷达校准数据 - event_state - 事件状态(0-无人;1-有人;3-疑似跌倒3;4-疑似跌倒4;5-跌倒5): "+ event_state);
                Log.d(TAG, TAG2 + "雷达校准数据 - people_state - 活动状态(0-无人;1-静止;2-少许活动;3-频繁活动): "+ people_state);
                Log.d(TAG, TAG2 + "雷达校准数据 - people_num - 人数: "+ people_num);
                Log.d(TAG, TAG2 + "雷达校准数据 - install_height - 安装高度(毫米): "+ install_height);
                Log.d(TAG, TAG2 + "雷达校准数据 - install_mode - 安装方式(0-顶装;1-侧装): "+ install_mode);
                Log.d(TAG, TAG2 + "雷达校准数据 - beeper_onoff - 蜂鸣器开关(0-关;1-开): "+ beeper_onoff);
                Log.d(TAG, TAG2 + "雷达校准数据 - left_dist - 左侧距离(毫米): "+ left_dist);
                Log.d(TAG, TAG2 + "雷达校准数据 - right_dist - 右侧距离(毫米): "+ right_dist);
                Log.d(TAG, TAG2 + "雷达校准数据 - front_dist - 前方距离(毫米): "+ front_dist);
                Log.d(TAG, TAG2 + "雷达校准数据 - back_dist - 后方距离(毫米): "+ back_dist);
            //其它消息类型暂不处理
            }else if(hexString.equals("02")){
            }else if(hexString.equals("03")){
            }else if(hexString.equals("04")){
            }else if(hexString.equals("05")){
            }else if(hexString.equals("07")){
            }else if(hexString.equals("06")){
            }else if(hexString.equals("08")){
            }
        }

        @Override
        public void onResponse(int code) {
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG, TAG2 + "F302 打开通知成功");
            }else{
                Log.d(TAG, TAG2 + "F302 打开通知失败");
            }
        }
    };
    private final BleUnnotifyResponse mF302UnnotifyResponse = new BleUnnotifyResponse(){
        @Override
        public void onResponse(int code) {
            if (code == REQUEST_SUCCESS) {
                Log.d(TAG, TAG2 + "F302 关闭通知成功");
            }
        }
    };
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, TAG2 + "mConnectStatusListener: " + status);
            if (status == STATUS_CONNECTED) {
                Log.d(TAG, TAG2 + "mConnectStatusListener - onConnectStatusChanged - 设备连接");
            } else if (status == STATUS_DISCONNECTED) {
                ToastUtil.show(mActivity, "设备断开");
                Log.d(TAG, TAG2 + "mConnectStatusListener - onConnectStatusChanged - 设备断开");
            }
        }
    };

    /**
     * Calling finish leads to onDestroy, which unregisters the listener and disconnects the
     * device.
     */
    public void returnClick(View view) {
        finish();
    }
}
