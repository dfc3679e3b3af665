/*
 * Passes one sleep report from one screen to another through static fields. The save calls
 * overwrite the raw JsonObject, the parsed object and the report number, and each getter returns
 * the stored reference or value unchanged. Nothing is copied or cleared. A getter therefore
 * returns null (or 0 for the number) until its save has run in this process, and after that it
 * returns the last value saved.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import android.util.Log;

import com.google.gson.JsonObject;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserSleepDataObject;

/**
 * 睡眠数据暂存
 * SleepActivity 加载报告时保存当天的睡眠数据（原始 JsonObject 和解析后的对象）与当前报告序号，
 * SleepHorizontalActivity 打开时读取，横屏展示同一份报告，不再请求网络
 */
public class SleepDataJsonObjectHoldUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SleepDataJsonObjectHoldUtil - ";

    private static JsonObject mUserSleepDataJsonObject;
    private static UserSleepDataObject mUserSleepDataObject;
    private static int mSleepReportCurrentNumber = 0;

    public static void saveUserSleepDataJsonObject(JsonObject userSleepDataJsonObject) {
        mUserSleepDataJsonObject = userSleepDataJsonObject;
    }

    /**
     * This overload shares its name with the JsonObject one and is chosen by argument type: a
     * UserSleepDataObject argument fills mUserSleepDataObject. A bare null argument does not
     * compile because it matches both overloads, so it needs a cast.
     */
    public static void saveUserSleepDataJsonObject(UserSleepDataObject userSleepDataObject) {
        mUserSleepDataObject = userSleepDataObject;
    }

    public static void saveSleepReportCurrentNumber(int sleepReportCurrentNumber) {
        Log.d(TAG, TAG2 + "saveSleepReportCurrentNumber = " + sleepReportCurrentNumber);
        mSleepReportCurrentNumber = sleepReportCurrentNumber;
    }

    public static JsonObject getUserSleepDataJsonObject() {
        return mUserSleepDataJsonObject;
    }

    public static UserSleepDataObject getUserSleepDataObject() {
        return mUserSleepDataObject;
    }

    public static int getSleepReportCurrentNumber() {
        return mSleepReportCurrentNumber;
    }
}
