/*
 * Opens a GATT connection with Android's BluetoothGatt API to the device in
 * RadarParameterConfigurationUtil's search result, then follows a fixed chain of callbacks. The
 * chain runs: connected, discover services, enable F302 notifications by writing its CCCD, write
 * the byte 0xA1 to F403, then log F302 notifications. The GATT handle, the callback and the
 * activity reference are static. For that reason connectDevice closes any earlier handle before
 * opening a new one, and onDestroy tears the handle down only when the instance being destroyed is
 * the one held in mActivity.
 */
package com.zalvofen.youshi.appActivity.activityRadar;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

import java.util.Date;
import java.util.UUID;

public class RadarParameterConfigurationActivityBak02 extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "RadarParameterConfigurationActivity - ";

    public static Application mApplication = null;
    public static Activity mActivity = null;
    private static Date searchDeviceStartTime = new Date();//搜索设备的开始时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, TAG2 + "onCreate!");
        setContentView(R.layout.activity_radar_parameter_configuration);

        mApplication = getApplication();
        mActivity = RadarParameterConfigurationActivityBak02.this;

        StatusBarUtil.setStatusBarFullScreenLight(RadarParameterConfigurationActivityBak02.this);//刘海屏全面屏显示黑色字符
        ImmersionUtil.setActionBarHeightRelativeLayout(RadarParameterConfigurationActivityBak02.this, true);
        TextUtil.initTitle(this, "参数配置", "#4A4A4A", 18);

        RadarParameterConfigurationUtil.initView(RadarParameterConfigurationActivityBak02.this);
        mSearchResult = RadarParameterConfigurationUtil.getSearchResult();
        Log.d(TAG, TAG2 + "onCreate - mSearchResult = " + mSearchResult.toString());

        connectDevice();
    }

    static SearchResult mSearchResult;
    public static BluetoothDevice mDevice;
    public static String UUID_F4 = "000000f4-0000-1000-8000-00805f9b34fb";
    public static String UUID_F302 = "0000f302-0000-1000-8000-00805f9b34fb";
    public static String UUID_F403 = "0000f403-0000-1000-8000-00805f9b34fb";
    /**
     * This is the descriptor that the remote device reads to decide whether to send notifications;
     * onServicesDiscovered writes ENABLE_NOTIFICATION_VALUE to it.
     */
    private static final String UUID_CCCD = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Only one handle is kept at a time; connectDevice replaces it and onDestroy clears it.
     */
    private static BluetoothGatt mBluetoothGatt;
    public static UUID mService;
    public static UUID mCharacterF302Notify;
    public static UUID mCharacterF403Write;


    public static void connectDevice(){
        Log.d(TAG,TAG2 + "connectDevice - 获取 BluetoothDevice 对象");

        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mSearchResult.getAddress());

        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        // mActivity is the context here, so onCreate must assign it before calling connectDevice,
        // which it does. With autoConnect false, this makes a direct connection attempt rather
        // than waiting for the device to become available.
        mBluetoothGatt = bluetoothDevice.connectGatt(mActivity, false, mBluetoothGattCallback);//1.context对象 2.是否自动连接 3.gatt的回调
    }

    /**
     * BluetoothGattCallback 回调方法
     */
    private static BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        //1.当蓝牙设备连接状态发生变化的时候
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, TAG2 + "onConnectionStateChange - 蓝牙连接状态改变");
            // Only the connected state is acted on; a disconnect is logged, and the handle stays
            // open until onDestroy.
            if(newState == BluetoothProfile.STATE_CONNECTED){
                // 连接成功后开始异步发现服务，结果在onServicesDiscovered中回调
                gatt.discoverServices();
            }
        }

        //2.服务发现完成
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, TAG2 + "onServicesDiscovered - 服务发现完成");
            // A failed discovery, or a missing F4 service on the next check, ends the chain
            // without writing or enabling anything.
            if(status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, TAG2 + "onServicesDiscovered - 获取目标服务");
                BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(UUID_F4));
                if (bluetoothGattService == null) return;

                Log.d(TAG, TAG2 + "onServicesDiscovered - 获取通知特征");
                BluetoothGattCharacteristic characteristicF302 = bluetoothGattService.getCharacteristic(UUID.fromString(UUID_F302));

                Log.d(TAG, TAG2 + "onServicesDiscovered - 获取可写特征");
                BluetoothGattCharacteristic characteristicF403 = bluetoothGattService.getCharacteristic(UUID.fromString(UUID_F403));

                //配置F302通道的通知
                Log.d(TAG, TAG2 + "onServicesDiscovered - 启用通知");
                // This call only enables local delivery of changes to onCharacteristicChanged; the
                // device starts sending them after the CCCD write below.
                gatt.setCharacteristicNotification(characteristicF302, true);//第二个参数代表打开通道
                BluetoothGattDescriptor descriptor = characteristicF302.getDescriptor(UUID.fromString(UUID_CCCD));
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                } else {
                    // When F302 has no CCCD, the callback is called directly with a null
                    // descriptor so that the F403 write still happens. This works because
                    // onDescriptorWrite ignores its descriptor and status.
                    onDescriptorWrite(gatt, null, BluetoothGatt.GATT_SUCCESS);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            //写入数据
            Log.d(TAG, TAG2 + "onServicesDiscovered - 写入数据到可写特征");
            // The characteristic is looked up again because the locals from onServicesDiscovered
            // are not kept. This line throws if the F4 service or the F403 characteristic is
            // absent.
            BluetoothGattCharacteristic characteristicF403 = gatt.getService(UUID.fromString(UUID_F4)).getCharacteristic(UUID.fromString(UUID_F403));
            byte[] bFormatData = new byte[]{(byte) 0xA1};
            characteristicF403.setValue(bFormatData);
            // The write is issued once the descriptor write has completed, because Android
            // accepts only one outstanding GATT request per connection.
            gatt.writeCharacteristic(characteristicF403);
        }

        //当特征值发生变化的时候
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.d(TAG, TAG2 + "onCharacteristicChanged - 特征值变化");

            // Only F302 changes are handled, and the payload is just logged, not parsed.
            if (characteristic.getUuid().equals(UUID.fromString(UUID_F302))) {//通知-接收数据
                final byte[] bytes = characteristic.getValue();
                Log.d(TAG, TAG2 + "mF302NotifyResponse - onNotify: " + String.format("%s", ByteUtils.byteToString(bytes)));
            }
        }
    };

    private int blueIngLen = 0;
    private int scanLen = 0;

    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static fields, so only the instance
        // recorded in mActivity disconnects, closes and clears the shared handle, and then
        // releases mActivity.
        if (mActivity == this) {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            mActivity = null;
        }
    }
}
