/*
 * Drives one Bluetooth LE session with a radar device through the Android GATT API, keeping all
 * session state in static fields that every method shares. connectDevice starts the chain. On
 * connect, the callback broadcasts "requestMtu" to the activity. A successful MTU change starts
 * service discovery. Discovery caches the F302 notify characteristic and the F403 write
 * characteristic and subscribes to F302, and the finished subscription sends the A1 command. F302
 * notifications are decoded into radar fields and posted to the UI thread, while saveParameter
 * writes a settings frame to F403 and the saving flag routes its result to a toast.
 */
package com.zalvofen.youshi.appActivity.activityRadar.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityRadar.RadarParameterConfigurationUtil;
import com.zalvofen.youshi.whUtil.HexUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class BluetoothGattUtil {

    public static final String TAG = "byWh";    //全局打印标签
    public static final String TAG2 = "BluetoothGattUtil - "; //此类打印标签（使用是加在Log.d的前面）

    /**
     * The selected device, kept so that a dropped link can be reconnected to the same address from
     * the same activity.
     */
    public static SearchResult mSearchResult = null;    // 选中的Item(点击的设置按钮所在的连接项目)
    public static Activity mActivity = null;
    public static BluetoothDevice mDevice = null;
    public static BluetoothGatt bluetoothGatt = null;
    /**
     * Both characteristics stay null until onServicesDiscovered finds the F4 service, so any write
     * to F403 must come after discovery.
     */
    static BluetoothGattCharacteristic characteristicF403 = null;
    static BluetoothGattCharacteristic characteristicF302 = null;
    public static UUID mService;
    public static String UUID_F4 = "000000f4-0000-1000-8000-00805f9b34fb";
    public static String UUID_F302 = "0000f302-0000-1000-8000-00805f9b34fb";
    public static String UUID_F403 = "0000f403-0000-1000-8000-00805f9b34fb";
    private static final String UUID_CCCD = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Marks an F403 write started by saveParameter, so onCharacteristicWrite reports only that
     * write and not the A1 command; volatile so the callback sees the value set by saveParameter.
     */
    private static volatile boolean saving = false;

    private static BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, TAG2 + "onConnectionStateChange - 蓝牙连接状态改变");
            if (newState == BluetoothProfile.STATE_CONNECTED) {//如果是连接成功了
                Log.d(TAG, TAG2 + "onConnectionStateChange - 连接成功");
                Log.d(TAG, TAG2 + "onConnectionStateChange - 5秒后 - 订阅通知数据超长");
                // The MTU is not requested here: the broadcast carries "requestMtu" to the
                // activity's receiver, and the chain only continues in onMtuChanged once
                // requestMtu has been called.
                BluetoothGattUtil.sendMessageToActivity("requestMtu");//通知Activity去请求更大的MTU
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {//如果是蓝牙断开连接
                Log.d(TAG, TAG2 + "onConnectionStateChange - 连接断开");
                // The old handle is closed before connectDevice opens a new connection to the
                // stored device, which also resets the frame counter and shows the dialog again,
                // so the next frame repopulates every field.
                gatt.close();
                BluetoothGattUtil.connectDevice(mActivity, mSearchResult);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, TAG2 + "onMtuChanged 设置蓝牙接收的长度成功 MTU = " + mtu);
                // Discovery waits for the larger MTU because the default ATT MTU of 23 leaves 20
                // bytes per notification, too few for the 24-byte radar frame.
                gatt.discoverServices();
            } else {
                Log.d(TAG, TAG2 + "onMtuChanged 设置蓝牙接收的长度失败 - 通知用户");
                ToastUtil.show(mActivity, "连接失败");
                // On MTU failure the activity is finished and no retry is made.
                mActivity.finish();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, TAG2 + "onServicesDiscovered - 服务发现完成");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, TAG2 + "onServicesDiscovered - 获取目标服务");
                BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString(UUID_F4));//获取目标服务
                if (mBluetoothGattService != null) {
                    Log.d(TAG, TAG2 + "onServicesDiscovered - 获取通知特征");
                    characteristicF302 = mBluetoothGattService.getCharacteristic(UUID.fromString(UUID_F302));//获取通知的特征
                    Log.d(TAG, TAG2 + "onServicesDiscovered - 获取可写特征");
                    characteristicF403 = mBluetoothGattService.getCharacteristic(UUID.fromString(UUID_F403));//通可写特征
                    Log.d(TAG, TAG2 + "onServicesDiscovered - 启用通知");
                    // Subscribing takes two steps: setCharacteristicNotification only routes
                    // updates locally, and writing ENABLE_NOTIFICATION_VALUE to the 0x2902
                    // descriptor asks the device to send them.
                    gatt.setCharacteristicNotification(characteristicF302, true);
                    BluetoothGattDescriptor descriptor = characteristicF302.getDescriptor(UUID.fromString(UUID_CCCD));
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    } else {
                        // With no descriptor there is no write and so no onDescriptorWrite, so A1
                        // is sent straight away.
                        BluetoothGattUtil.characterF403WriteA1(gatt);// 启动雷达校准数据的发送
                    }
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Runs after the descriptor write whatever its status; A1 waits for this callback
            // because the GATT client accepts one pending operation at a time.
            BluetoothGattUtil.characterF403WriteA1(gatt);// 启动雷达校准数据的发送
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            // The A1 write also arrives here, but saving is false then, so it shows no toast.
            if (saving && characteristic.getUuid().equals(UUID.fromString(UUID_F403))) {
                // Cleared before posting so that a later F403 write result is not reported again.
                saving = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mActivity, status == BluetoothGatt.GATT_SUCCESS ? "保存成功" : "保存失败");
                        DialogUtil.dismiss();
                    }
                });
            }
        }

        /**
         * 接收数据
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.d(TAG, TAG2 + "onCharacteristicChanged - 特征值变化");
            // Any notification closes the progress dialog shown by connectDevice or saveParameter.
            DialogUtil.dismiss();
            if (characteristic.getUuid().equals(UUID.fromString(UUID_F302))) {//如果接收的数据是我们可接收的特征
                byte[] bytes = characteristic.getValue();
                // Notifications from other characteristics are ignored.
                processingF302Notify(bytes);
            }
        }
    };

    /**
     * 连接1个设备
     *
     * @param mSearchResult 点击的设备的信息
     */
    public static void connectDevice(Activity activity, SearchResult mSearchResult) {
        Log.d(TAG, TAG2 + "connectDevice");
        BluetoothGattUtil.mActivity = activity;
        BluetoothGattUtil.mSearchResult = mSearchResult;
        BluetoothGattUtil.processingF302NotifyTime = 0;

        DialogUtil.show(mActivity);

        //根据mac地址得到设备
        BluetoothDevice remoteDevice1 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mSearchResult.getAddress());
        //连接蓝牙
        Log.d(TAG, TAG2 + "connectDevice - 连接蓝牙设备");
        bluetoothGatt = remoteDevice1.connectGatt(mActivity, false, mBluetoothGattCallback);
    }

    /**
     * 发送指令到Activity中
     */
    private static void sendMessageToActivity(String message) {
        // Sends the command as the "message" extra under the activity's action string; only
        // receivers registered for that action see it, and mActivity must already be set by
        // connectDevice.
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.setAction("com.zalvofen.youshi.appActivity.activityRadar.RadarParameterConfigurationActivity");
        mActivity.sendBroadcast(intent);
    }

    private static void characterF403WriteA1(BluetoothGatt gatt) {
        // Writes the single byte 0xA1 to F403; the mask keeps 0xa1 as 161, and the byte cast
        // stores it as -95, the same bit pattern.
        Log.d(TAG, TAG2 + "onServicesDiscovered - 写入数据到可写特征: F403 写入 A1 - 启动雷达校准数据的发送");
        byte[] a1bytes = {(byte) (0xa1 & 0xFF)};//写入A1 - 启动雷达校准数据的发送
        characteristicF403.setValue(a1bytes);
        gatt.writeCharacteristic(characteristicF403);
    }

    private static void characterF403WriteA2(BluetoothGatt gatt) {
        // Same as the A1 write but with the byte 0xA2.
        Log.d(TAG, TAG2 + "onServicesDiscovered - 写入数据到可写特征: F403 写入 A2 - 关闭雷达校准数据的发送");
        byte[] a2bytes = {(byte) (0xa2 & 0xFF)};//写入A2 - 关闭雷达校准数据的发送
        characteristicF403.setValue(a2bytes);
        gatt.writeCharacteristic(characteristicF403);
    }

    private static void processingF302Notify(byte[] bytes) {
        // Expects a 24-byte frame: 4 header bytes, event and activity state, 2 spare bytes, height
        // at bytes 8-9, install mode, beeper, then left, right, front and back distances at 12-19,
        // sensitivity, 1 spare byte and the delay at 22-23; a shorter frame makes ByteBuffer throw
        // BufferUnderflowException.
        Log.d(TAG, TAG2 + "processingF302Notify: " + String.format("%s", ByteUtils.byteToString(bytes)));
        String hexString = HexUtil.formatHexString(bytes, true);
        Log.d(BluetoothGattUtil.TAG, BluetoothGattUtil.TAG2 + "mF302NotifyResponse - onNotify - hexString: " + hexString);
        // Only data whose hex text begins with the four header bytes is decoded; any other F302
        // data is only logged.
        if (hexString.startsWith("7c 7c 5a 67")) {
            Log.d(BluetoothGattUtil.TAG, BluetoothGattUtil.TAG2 + "mF302NotifyResponse - onNotify - 雷达校准数据");
            //业务数据接收
            final ByteBuffer buf = ByteBuffer.wrap(bytes);
            // Low byte first, so the height bytes E8 03 read as 0x03E8 = 1000 mm; getShort is
            // signed, so a value above 32767 would read as negative.
            buf.order(ByteOrder.LITTLE_ENDIAN);// 大小端设置
            byte[] flag = new byte[4];
            buf.get(flag); //帧头
            final byte event_state = buf.get(); //事件状态(0-无人;1-有人;3-疑似跌倒3;4-疑似跌倒4;5-跌倒5)
            final byte people_state = buf.get();//活动状态(0-无人;1-静止;2-少许活动;3-频繁活动)
            byte uend2 = buf.get(); //备用
            byte uend3 = buf.get(); //备用
            final short install_height = buf.getShort();  //安装高度(毫米)
            final byte install_mode = buf.get();  //安装方式(0-顶装;1-侧装)
            final byte beeper_onoff = buf.get();//蜂鸣器开关(0-关;1-开)
            final short left_dist = buf.getShort(); //左侧距离(毫米)
            final short right_dist = buf.getShort();//右侧距离(毫米)
            final short front_dist = buf.getShort();//前方距离(毫米)
            final short back_dist = buf.getShort();//后方距离(毫米)
            final byte sensitive = buf.get();//灵敏度(1-灵敏;2-标准;3-鲁棒)
            byte uend = buf.get();//备用
            final short state_delay = buf.getShort();//状态延时(单位s,0-3600)

            Log.d(TAG, TAG2 + "雷达校准数据 - event_state - 事件状态(0-无人;1-有人;3-疑似跌倒3;4-疑似跌倒4;5-跌倒5): " + event_state);
            Log.d(TAG, TAG2 + "雷达校准数据 - people_state - 活动状态(0-无人;1-静止;2-少许活动;3-频繁活动): " + people_state);
            Log.d(TAG, TAG2 + "雷达校准数据 - install_height - 安装高度(毫米): " + install_height);
            Log.d(TAG, TAG2 + "雷达校准数据 - install_mode - 安装方式(0-顶装;1-侧装): " + install_mode);
            Log.d(TAG, TAG2 + "雷达校准数据 - beeper_onoff - 蜂鸣器开关(0-关;1-开): " + beeper_onoff);
            Log.d(TAG, TAG2 + "雷达校准数据 - left_dist - 左侧距离(毫米): " + left_dist);
            Log.d(TAG, TAG2 + "雷达校准数据 - right_dist - 右侧距离(毫米): " + right_dist);
            Log.d(TAG, TAG2 + "雷达校准数据 - front_dist - 前方距离(毫米): " + front_dist);
            Log.d(TAG, TAG2 + "雷达校准数据 - back_dist - 后方距离(毫米): " + back_dist);
            Log.d(TAG, TAG2 + "雷达校准数据 - sensitive - 灵敏度(1-灵敏;2-标准;3-鲁棒): " + sensitive);
            Log.d(TAG, TAG2 + "雷达校准数据 - state_delay - 状态延时(单位s,0-3600): " + state_delay);

            // Counts frames since the last connectDevice: the first frame fills every view field,
            // and later frames refresh only the event, activity, height and mode fields, leaving
            // the settings fields as they are.
            BluetoothGattUtil.processingF302NotifyTime++;
            if (BluetoothGattUtil.processingF302NotifyTime == 1) {
                Log.d(TAG, TAG2 + "第一次处理数据，加载全部数据到视图");
                final byte finalSensitive = sensitive;
                final byte finalBeeper_onoff = beeper_onoff;
                final short finalLeft_dist = left_dist;
                final short finalRight_dist = right_dist;
                final short finalFront_dist = front_dist;
                final short finalBack_dist = back_dist;
                final short finalState_delay = state_delay;
                // View updates are posted to the UI thread because this code runs inside the GATT
                // callback.
                BluetoothGattUtil.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RadarParameterConfigurationUtil.loadToView(event_state, people_state, install_height, install_mode);
                        RadarParameterConfigurationUtil.loadToView(install_height, install_mode, finalBeeper_onoff, finalLeft_dist, finalRight_dist, finalFront_dist, finalBack_dist, finalSensitive, finalState_delay);
                    }
                });
            } else { // 不是第一次处理数据
                final byte finalEvent_state = event_state;
                final byte finalPeople_state = people_state;
                final short finalInstall_height = install_height;
                final byte finalInstall_mode = install_mode;
                Log.d(TAG, TAG2 + "不是第一次，加载部分数据到视图");
                BluetoothGattUtil.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RadarParameterConfigurationUtil.loadToView(finalEvent_state, finalPeople_state, finalInstall_height, finalInstall_mode);
                    }
                });
            }
        }
    }

    /**
     * Reset to 0 by connectDevice and incremented only by processingF302Notify.
     */
    static int processingF302NotifyTime = 0;

    /**
     * 订阅通知数据超长
     */
    public static void requestMtu() {
        Log.d(TAG, TAG2 + "订阅通知数据超长");
        // Asks for a 500-byte MTU; the result arrives in onMtuChanged, which starts discovery on
        // success, and bluetoothGatt must already be set by connectDevice.
        boolean requestMtu = BluetoothGattUtil.bluetoothGatt.requestMtu(500);
    }

    /**
     * 停止蓝牙
     */
    public static void close() {
        Log.d(TAG, TAG2 + "停止蓝牙");
        if (BluetoothGattUtil.bluetoothGatt != null) {
            // Disconnects and releases the client, then clears the field so that a repeated close
            // does nothing.
            BluetoothGattUtil.bluetoothGatt.disconnect();
            BluetoothGattUtil.bluetoothGatt.close();
            BluetoothGattUtil.bluetoothGatt = null;
        }
    }

    /**
     * 保存参数
     */
    public static void saveParameter(byte[] value) {
        ToastUtil.show(BluetoothGattUtil.mActivity, "正在保存");
        DialogUtil.show(BluetoothGattUtil.mActivity);
        BluetoothGattUtil.characteristicF403.setValue(value);
        // Set before the write so that the callback can match it; if the request is refused at
        // once, no callback will come, so the flag is cleared and the failure is shown here
        // instead.
        saving = true;
        // Returns false when the request cannot be queued, for example while another GATT
        // operation is still pending.
        boolean send = BluetoothGattUtil.bluetoothGatt.writeCharacteristic(BluetoothGattUtil.characteristicF403);
        if (send) {
            Log.d(TAG, TAG2 + "writeCharacteristic - 写入请求发送成功");
        } else {
            saving = false;
            Log.d(TAG, TAG2 + "writeCharacteristic - 写入请求发送失败");
            ToastUtil.show(BluetoothGattUtil.mActivity, "保存失败");
            DialogUtil.dismiss();
        }
    }
}
