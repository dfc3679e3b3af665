/*
 * Wraps one private SharedPreferences file for the watch app, with string and boolean read/write
 * helpers plus a named setter for each key. Reads fall back to "" or false. Writes go through
 * apply, so they return before reaching disk. Clearing a record writes "" instead of removing the
 * key, which reads back the same as never set. saveLoginEditNumber keeps a two-slot history of
 * login numbers on top of readString and writeString.
 */
package com.valroza.wearcontrol.whUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（手表版）
 * Kept in a file of its own, apart from the youshi SharedPreferencesUtil, because the two trees
 * store differently shaped records under the same keys (loginSuccessReturnInfo, myDataReturnInfo).
 * GsonUtil reads these keys back by name; a missing string reads as "".
 */
public class SharedPreferencesUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SharedPreferencesUtil - ";

    /**
     * Every key below lives in this one file, opened in MODE_PRIVATE.
     */
    private static final String SHARED_PREFERENCE = "wear_control_shared_preference";//Commit主键

    public static final String IS_SHOW_READ_EXPLAIN = "isShowReadExplain";// 是否显示 阅读解释界面
    public static final String LOGIN_SUCCESS_RETURN_INFO = "loginSuccessReturnInfo";// 登录成功后的数据
    public static final String MY_DATA_RETURN_INFO = "myDataReturnInfo";// 登录成功后获取到的自己信息
    public static final String SERVICE_AGREEMENT_IS_AGREE = "serviceAgreementIsAgree";// 是否同意了服务协议
    public static final String LOGIN_EDIT_NUMBER_01 = "loginEditNumber01";// 最近一次登录使用的账号
    public static final String LOGIN_EDIT_NUMBER_02 = "loginEditNumber02";// 再前一次登录使用的账号

    public static String readString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key yields "" rather than null, so callers can call equals on the result;
        // saveLoginEditNumber relies on this.
        return sp.getString(key, "");
    }

    public static void writeString(Context context, String key, String values) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, values);
        // apply updates the in-memory copy at once, so a readString right after this call in the
        // same process already sees the new value.
        editor.apply();//另起一个线程，异步执行
    }

    public static Boolean readBooleanDefValueFalse(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key reads as false, so a flag never written counts as not set.
        return sp.getBoolean(key, false);
    }

    public static void writeBoolean(Context context, String key, Boolean values) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, values);
        editor.apply();//另起一个线程，异步执行
    }

    public static void writeLoginSuccessReturnInfo(Context context, String return_info) {
        writeString(context, LOGIN_SUCCESS_RETURN_INFO, return_info);
    }

    public static void clearLoginSuccessReturnInfo(Context context) {
        // Writing "" leaves the key present; readers cannot tell a cleared record from a missing
        // one, because both read "".
        writeString(context, LOGIN_SUCCESS_RETURN_INFO, "");
    }

    public static void writeMyDataReturnInfo(Context context, String return_info) {
        writeString(context, MY_DATA_RETURN_INFO, return_info);
    }

    public static void cleareMyDataReturnInfo(Context context) {
        writeString(context, MY_DATA_RETURN_INFO, "");
    }

    public static void writeIsShowReadExplain(Context context, boolean isShow) {
        writeBoolean(context, IS_SHOW_READ_EXPLAIN, isShow);
    }

    public static void writeServiceAgreementIsAgree(Context context, boolean isAgree) {
        writeBoolean(context, SERVICE_AGREEMENT_IS_AGREE, isAgree);
    }

    /**
     * 保存登录账号：最近的两个。新账号放进 01，原来的 01 移到 02；与 01 相同时不变。
     */
    public static void saveLoginEditNumber(Context context, String loginEditNumber) {
        // With 01 = "A" and 02 = "B", saving "C" gives 01 = "C" and 02 = "A", and "B" is dropped.
        // Saving "A" again changes nothing. Saving a number equal to 02 swaps the two slots.
        String loginEditNumber01Read = readString(context, LOGIN_EDIT_NUMBER_01);
        Tools.logByWh(TAG2 + "saveLoginEditNumber - loginEditNumber01Read:" + loginEditNumber01Read);
        if (loginEditNumber01Read.equals(loginEditNumber)) {
            return;
        }
        writeString(context, LOGIN_EDIT_NUMBER_01, loginEditNumber);
        // On the first save 01 was "", so 02 keeps its value instead of being overwritten with an
        // empty string.
        if (!loginEditNumber01Read.equals("")) {
            writeString(context, LOGIN_EDIT_NUMBER_02, loginEditNumber01Read);
        }
    }
}
