/*
 * Receives a broadcast, logs each receipt, then starts AlarmService through TgSystem.startService;
 * the fields are constants, so no state carries between broadcasts.
 */
package com.zalvofen.youshi.appSign.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whUtil.TgSystem;

public class AlarmReceive extends BroadcastReceiver {

    public static final String TAG2= "AlarmReceive - ";
    public static final String TAG = "byWh";
    /* 实现接收 */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, TAG2 +"onReceive");
        // 启动服务
        Intent sevice_intent = new Intent(context, AlarmService.class);
        // The new intent names only the service class and copies no extras from the received
        // intent, so the service gets none of the broadcast's data.
        TgSystem.startService(context, sevice_intent);
    }
}
