/*
 * Static holder for BLE device name prefixes, service and characteristic UUID strings, and
 * process-wide ECG values that screens share through static getters and setters. A value set by
 * one caller is seen by every other caller until it is overwritten, with no locking around reads
 * or writes. The prefix list is rebuilt from the three head fields on every request. Two getters
 * return fixed values no matter what their setters store.
 */
package com.zalvofen.youshi.appEcg.util;

import java.util.ArrayList;
import java.util.List;

public class EcgConstants {
    //设备相关参数
    public static String BLE_NAME = "WP0000A0000000";
    public static String BLE_NAME_HEAD_01 = "WP";
    public static String BLE_NAME_HEAD_02 = "YCA";
    public static String BLE_NAME_HEAD_03 = "YCB";

    /**
     * The entries of the form 0000xxxx-0000-1000-8000-00805f9b34fb follow the Bluetooth base UUID
     * form for 16-bit assigned numbers. All UUIDs are kept as Strings, so callers convert them,
     * for example with UUID.fromString, before use.
     */
    public static String UUID_00 = "00001800-0000-1000-8000-00805f9b34fb";
    public static String UUID_01 = "00001801-0000-1000-8000-00805f9b34fb";
    public static String UUID_02 = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static String UUID_03 = "0000fe59-0000-1000-8000-00805f9b34fb";

    /**
     * The numbering of these names pairs each entry with the UUID_xx above it; the fields are
     * public and mutable, so any caller can reassign them.
     */
    public static String UUID_00_00 = "00002a00-0000-1000-8000-00805f9b34fb";
    public static String UUID_00_01 = "00002a01-0000-1000-8000-00805f9b34fb";
    public static String UUID_00_02 = "00002a04-0000-1000-8000-00805f9b34fb";
    public static String UUID_00_03 = "00002aa6-0000-1000-8000-00805f9b34fb";

    public static String UUID_01_00 = "00002a05-0000-1000-8000-00805f9b34fb";

    public static String UUID_02_00 = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static String UUID_02_01 = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    public static String UUID_03_00 = "8ec90003-f315-4f60-9fb8-838830daea50";

    //log打印名称相关
    public static String local_log_name = "3.08.31.01";

    //用户类型
    private static String user_type;
    //是否进行测试打印
    private static boolean is_debug = false;
    //蓝牙是否正在搜索设备
    private static boolean is_start_search = false;
    //Notify获取到的数据
    private static String ecgBlueNotifyData;
    //ECG原始数据
    private static String ecgOriginalData;
    //ECG原始数据-加序列号
    private static String ecgOriginalDataAndSerial;
    //ECG信号值
    private static String ecgData;
    //ECG波形数据
    private static String ecgWaveData;
    //RR间期值
    private static String rrIntervalData;
    //心率值
    private static String heartRateData;
    //准备连接的蓝牙列表-前缀
    private static List<String> blueNameHeadList = new ArrayList<>();
    //用户的心电设备名称
    private static List<String> userEcgList;

    /**
     * Clears and refills the same shared list on each call, so entries a caller added are wiped
     * and anyone holding the reference sees it rebuilt. With the current heads the result is [WP,
     * YCA, YCB], and it picks up any reassignment of the BLE_NAME_HEAD fields.
     */
    public static List<String> getBlueNameHeadList() {
        blueNameHeadList.clear();
        blueNameHeadList.add(BLE_NAME_HEAD_01);
        blueNameHeadList.add(BLE_NAME_HEAD_02);
        blueNameHeadList.add(BLE_NAME_HEAD_03);
        return blueNameHeadList;
    }

    public static boolean get_is_start_search() {
        return is_start_search;
    }

    public static void set_is_start_search(boolean is_start_search) {
        EcgConstants.is_start_search = is_start_search;
    }

    public static String get_user_type() {
        // Returns the fixed "visitor" every time; the field written by set_user_type is not read
        // here.
        return "visitor";//用户类型-游客模式
    }

    public static void set_user_type(String user_type) {
        EcgConstants.user_type = user_type;
    }

    public static boolean get_is_debug() {
        // Returns false regardless of what set_is_debug stored.
        return false;
    }

    public static void set_is_debug(boolean is_debug) {
        EcgConstants.is_debug = is_debug;
    }

    public static String getEcgBlueNotifyData() {
        return ecgBlueNotifyData;
    }

    public static void setEcgBlueNotifyData(String ecgBlueNotifyData) {
        EcgConstants.ecgBlueNotifyData = ecgBlueNotifyData;
    }

    public static String getEcgOriginalData() {
        return ecgOriginalData;
    }

    public static void setEcgOriginalData(String ecgOriginalData) {
        EcgConstants.ecgOriginalData = ecgOriginalData;
    }

    public static String getEcgOriginalDataAndSerial() {
        return ecgOriginalDataAndSerial;
    }

    public static void setEcgOriginalDataAndSerial(String ecgOriginalDataAndSerial) {
        EcgConstants.ecgOriginalDataAndSerial = ecgOriginalDataAndSerial;
    }

    public static String getEcgData() {
        return ecgData;
    }

    public static void setEcgData(String ecgData) {
        EcgConstants.ecgData = ecgData;
    }

    public static String getEcgWaveData() {
        return ecgWaveData;
    }

    public static void setEcgWaveData(String ecgWaveData) {
        EcgConstants.ecgWaveData = ecgWaveData;
    }

    public static String getRrIntervalData() {
        return rrIntervalData;
    }

    public static void setRrIntervalData(String rrIntervalData) {
        EcgConstants.rrIntervalData = rrIntervalData;
    }

    public static String getHeartRateData() {
        return heartRateData;
    }

    public static void setHeartRateData(String heartRateData) {
        EcgConstants.heartRateData = heartRateData;
    }

    public static void setUserEcgList(List<String> user_ecg_list) {
        // Stores the caller's list reference itself, so later changes to that list show up in
        // getUserEcgList and in EcgBluetoothUtil's lookups.
        EcgConstants.userEcgList = user_ecg_list;
    }

    public static List<String> getUserEcgList() {
        return userEcgList;
    }
}
