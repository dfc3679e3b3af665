/*
 * Drives one ECG device over Bluetooth through the shared ClientManager client. connectDevice
 * stores the mac and callback in static fields and connects; on success it registers a status
 * listener and turns on notifications. Each notified frame goes to handleNotify, which formats it
 * as hex, classifies it with getFrameType and calls the matching callback method, while status
 * changes reach the same callback through mConnectStatusListener. All state is static, so only one
 * device and one callback are current at a time, and a later connectDevice replaces both.
 */
package com.zalvofen.youshi.appEcg.util;

import android.app.Activity;
import android.util.Log;

import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.zalvofen.youshi.appActivity.activityDevice.util.ClientManager;
import com.zalvofen.youshi.whUtil.HexUtil;

import java.util.UUID;

/**
 * 心电设备的蓝牙连接：连接、打开通知、按帧头分发设备上报的数据、断开
 * 数据走 UART 服务 UUID_02（6e400001…），设备从 UUID_02_01（6e400003…）通知上报。
 * 每帧转成小写、空格分隔的十六进制（如 "5a 02 8c …"），按前两个字节分类：
 * - "5a 01"：电量，第 3 个字节（下标 2）是电量百分比
 * - "5a 02"：心电数据，24 字节：下标 2-16 为十个 12 位采样，17 帧尾，18 序号，19-20 心率，21 R波状态，22-23 RR间期
 * - "5a 03"：导联脱落（手指没有按在电极上）
 * 其它帧只打印日志。回调都在蓝牙库的回调线程（主线程）上。
 */
public class EcgWorkUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "EcgWorkUtil - ";

    /**
     * Frame kinds returned by getFrameType; handleNotify switches on them, and FRAME_UNKNOWN is
     * only logged.
     */
    public static final int FRAME_UNKNOWN = 0;
    public static final int FRAME_ELECTRICITY = 1;
    public static final int FRAME_ECG = 2;
    public static final int FRAME_DROP = 3;

    //心电数据帧的长度
    public static final int ECG_FRAME_LENGTH = 24;

    /**
     * Set by each connectDevice and used by disconnect() with no argument; it stays null until the
     * first connect, and disconnect() then does nothing.
     */
    private static String mMac;
    /**
     * Read by the connect response, the notify handler and the status listener, so every report
     * goes to the most recent caller; each use checks it for null first.
     */
    private static EcgWorkUtilCallBack mCallBack;
    //已注册连接状态监听的设备
    private static String mListenedMac;

    public interface EcgWorkUtilCallBack {
        void onDeviceConnectedSuccess();

        void onDeviceConnectedFailed();

        void onConnectStatusChangedConnected(String mac, int status);

        void onConnectStatusChangedDisConnected(String mac, int status);

        /**
         * @param data_add_space       空格分隔的十六进制帧
         * @param data_add_space_split 按空格拆开的每个字节
         * @param value                原始字节
         */
        void onBleNotifyResponseElectricity(String data_add_space, String[] data_add_space_split, byte[] value);

        void onBleNotifyResponseDrop(String data_add_space, String[] data_add_space_split, byte[] value);

        void onBleNotifyResponseEcg(String data_add_space, String[] data_add_space_split, byte[] value);
    }

    /**
     * 连接设备，成功后打开通知；结果和之后上报的数据都交给 callBack（只保留最后一次传入的）
     * activity 只是调用方，连接用 ClientManager 的共享蓝牙客户端
     */
    public static void connectDevice(Activity activity, final String mac, EcgWorkUtilCallBack callBack) {
        Log.d(TAG, TAG2 + "connectDevice - mac = " + mac);
        // Stored before the connect starts, so a response that arrives late for an earlier connect
        // is also delivered to this callback.
        mMac = mac;
        mCallBack = callBack;

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)//连接如果失败重试3次
                .setConnectTimeout(20000)//连接超时20s
                .setServiceDiscoverRetry(3)//如果发现服务失败了,重试3次
                .setServiceDiscoverTimeout(10000)//发现服务超时10s
                .build();
        ClientManager.getClient().connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                Log.d(TAG, TAG2 + "connectDevice - onResponse - code = " + code);
                if (code == Constants.REQUEST_SUCCESS) {
                    // One listener per device for the whole process; it reports to the latest callback.
                    if (!mac.equals(mListenedMac)) {
                        ClientManager.getClient().registerConnectStatusListener(mac, mConnectStatusListener);
                        mListenedMac = mac;
                    }
                    // Notifications are enabled on every successful connect, even when the
                    // listener is already registered; the result of enabling them is only logged
                    // in mBleNotifyResponse.onResponse.
                    ClientManager.getClient().notify(mac, UUID.fromString(EcgConstants.UUID_02),
                            UUID.fromString(EcgConstants.UUID_02_01), mBleNotifyResponse);
                    if (mCallBack != null) {
                        mCallBack.onDeviceConnectedSuccess();
                    }
                } else {
                    // Reached once the connect has failed after the library's retries; no status
                    // listener or notification is set up on this path.
                    if (mCallBack != null) {
                        mCallBack.onDeviceConnectedFailed();
                    }
                }
            }
        });
    }

    /**
     * 断开最后一次连接的设备；断开后由连接状态监听回调 onConnectStatusChangedDisConnected
     */
    public static void disconnect() {
        disconnect(mMac);
    }

    /**
     * 断开指定设备
     */
    public static void disconnect(String mac) {
        Log.d(TAG, TAG2 + "disconnect - mac = " + mac);
        // A null mac, as before any connect, returns after logging.
        if (mac == null) {
            return;
        }
        ClientManager.getClient().disconnect(mac);
    }

    /**
     * 帧的类型：按空格拆开的十六进制帧的前两个字节（小写）判断
     * 心电帧不足 24 字节、电量帧不足 3 字节时为 FRAME_UNKNOWN
     */
    public static int getFrameType(String[] data_add_space_split) {
        // Example: "5a 02" followed by 22 more bytes (24 in all) gives FRAME_ECG, while a 10-byte
        // "5a 02" frame gives FRAME_UNKNOWN, so the ECG callback can index up to position 23. A
        // "5a 03" frame needs nothing beyond its two header bytes.
        if (data_add_space_split == null || data_add_space_split.length < 2 || !data_add_space_split[0].equals("5a")) {
            return FRAME_UNKNOWN;
        }
        switch (data_add_space_split[1]) {
            case "01":
                return data_add_space_split.length >= 3 ? FRAME_ELECTRICITY : FRAME_UNKNOWN;
            case "02":
                return data_add_space_split.length >= ECG_FRAME_LENGTH ? FRAME_ECG : FRAME_UNKNOWN;
            case "03":
                return FRAME_DROP;
            default:
                return FRAME_UNKNOWN;
        }
    }

    /**
     * 处理设备上报的一帧：转成十六进制后按类型交给回调
     */
    public static void handleNotify(byte[] value) {
        // getFrameType compares lower-case text split on single spaces, so classification relies
        // on this formatting.
        String data_add_space = HexUtil.formatHexString(value, true);
        String[] data_add_space_split = data_add_space.split(" ");
        int frameType = getFrameType(data_add_space_split);
        // The type is worked out first, but a frame that arrives with no callback is then dropped
        // without logging.
        if (mCallBack == null) {
            return;
        }
        switch (frameType) {
            case FRAME_ELECTRICITY:
                mCallBack.onBleNotifyResponseElectricity(data_add_space, data_add_space_split, value);
                break;
            case FRAME_ECG:
                mCallBack.onBleNotifyResponseEcg(data_add_space, data_add_space_split, value);
                break;
            case FRAME_DROP:
                mCallBack.onBleNotifyResponseDrop(data_add_space, data_add_space_split, value);
                break;
            default:
                Log.d(TAG, TAG2 + "handleNotify - 未知的数据帧: " + data_add_space);
                break;
        }
    }

    /**
     * Shared by every notify call made in connectDevice; onNotify passes the raw bytes on without
     * looking at the service or characteristic UUIDs.
     */
    private static final BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            handleNotify(value);
        }

        @Override
        public void onResponse(int code) {
            Log.d(TAG, TAG2 + "打开通知 - code = " + code);
        }
    };

    /**
     * Only the connected and disconnected statuses reach the callback; any other status is logged
     * and dropped. The mac passed on comes from the library, not from mMac.
     */
    private static final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, TAG2 + "onConnectStatusChanged - mac = " + mac + " status = " + status);
            if (mCallBack == null) {
                return;
            }
            if (status == Constants.STATUS_CONNECTED) {
                mCallBack.onConnectStatusChangedConnected(mac, status);
            } else if (status == Constants.STATUS_DISCONNECTED) {
                mCallBack.onConnectStatusChangedDisConnected(mac, status);
            }
        }
    };
}
