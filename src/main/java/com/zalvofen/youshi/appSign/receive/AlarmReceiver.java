/*
 * Receives a broadcast, logs it and starts AlarmService through TgSystem.startService. The
 * intent's action and extras are not read, so any broadcast this receiver gets starts the service
 * the same way.
 */
package com.zalvofen.youshi.appSign.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whUtil.TgSystem;

public class AlarmReceiver extends BroadcastReceiver {
    //日志
    public static final String TAG = "byWh";
    public static final String TAG2 = "AlarmReceiver - ";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, TAG2 + "onReceive");
        Intent intentAlarmService = new Intent(context, AlarmService.class);
        TgSystem.startService(context, intentAlarmService);
    }
}
