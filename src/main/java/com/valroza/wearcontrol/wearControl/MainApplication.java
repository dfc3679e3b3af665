/*
 * Initializes the JPush push service when the process starts and holds app-wide state for periodic
 * uploads: the times of the last heartbeat, testing and GPS sends, the last battery and charging
 * values sent, and the send intervals in seconds. Callers read and update these values through the
 * instance accessors. Two ids are kept in static fields and are reachable without an Application
 * reference.
 */
package com.valroza.wearcontrol.wearControl;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import java.util.Date;

/**
 * 类功能/简要描述: Application单例
 */

public class MainApplication extends Application {

   /**
    * All three timestamps are set when the Application object is constructed, so any elapsed-time
    * comparison against them counts from process start, not from the epoch.
    */
   private Date lastSendHeartbeatsDate = new Date();
   private Date lastSendTestingDate = new Date();
   private Date lastSendGpsDate = new Date();
    private int lastSendBattery = 101;
    private boolean lastSendCharging = false;
    /**
     * Static, so one value is shared process-wide; each stays null until its setter is first
     * called.
     */
    private static String local_id;
    private static String local_temp_id;

    //心跳 发送 频率 单位：秒
    private int sendHeartbeatsRate = 29;
    //GPS 发送 频率 10分钟 单位：秒
    private int sendGpsRate = 10*60;
    //测量 发送 频率 10分钟 单位：秒
    private int sendTestingRate = 10*60;

    @Override
    public void onCreate() {
        super.onCreate();

        // Debug mode is switched on before init so that it is already in effect while JPush
        // initializes.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public static String getLocal_id() {
        return local_id;
    }

    public static void setLocal_id(String local_id) {
        MainApplication.local_id = local_id;
    }

    public static String getLocal_temp_id() {
        return local_temp_id;
    }

    public static void setLocal_temp_id(String local_temp_id) {
        MainApplication.local_temp_id = local_temp_id;
    }

    public Date getLastSendHeartbeatsDate() {
        return lastSendHeartbeatsDate;
    }

    public void setLastSendHeartbeatsDate(Date lastSendHeartbeatsDate) {
        this.lastSendHeartbeatsDate = lastSendHeartbeatsDate;
    }

    public Date getLastSendTestingDate() {
        return lastSendTestingDate;
    }

    public void setLastSendTestingDate(Date lastSendTestingDate) {
        this.lastSendTestingDate = lastSendTestingDate;
    }

    public Date getLastSendGpsDate() {
        return lastSendGpsDate;
    }

    public void setLastSendGpsDate(Date lastSendGpsDate) {
        this.lastSendGpsDate = lastSendGpsDate;
    }

    public int getLastSendBattery() {
        return lastSendBattery;
    }

    public void setLastSendBattery(int lastSendBattery) {
        this.lastSendBattery = lastSendBattery;
    }

    public boolean isLastSendCharging() {
        return lastSendCharging;
    }

    public void setLastSendCharging(boolean lastSendCharging) {
        this.lastSendCharging = lastSendCharging;
    }

    public int getSendHeartbeatsRate() {
        return sendHeartbeatsRate;
    }

    /**
     * Interval in seconds; the setter stores any int as given, with no range check.
     */
    public void setSendHeartbeatsRate(int sendHeartbeatsRate) {
        this.sendHeartbeatsRate = sendHeartbeatsRate;
    }

    public int getSendGpsRate() {
        return sendGpsRate;
    }

    public void setSendGpsRate(int sendGpsRate) {
        this.sendGpsRate = sendGpsRate;
    }

    public int getSendTestingRate() {
        return sendTestingRate;
    }

    public void setSendTestingRate(int sendTestingRate) {
        this.sendTestingRate = sendTestingRate;
    }
}
