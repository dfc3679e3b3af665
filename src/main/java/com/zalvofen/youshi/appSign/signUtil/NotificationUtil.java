/*
 * Builds notifications for AlarmService. On Android 8.0 (API 26) and newer, createNotification
 * registers a high-importance channel and puts the service in the foreground with a notification
 * that opens HomeActivity when tapped. On older versions it does nothing.
 * createComingCallNotification checks whether the app is in the foreground and logs when it is
 * not.
 */
package com.zalvofen.youshi.appSign.signUtil;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.MyLifecycleHandler;

@SuppressLint("ObsoleteSdkInt")
@SuppressWarnings("SameParameterValue")
public class NotificationUtil {
    //日志
    public static final String TAG = "byWh";
    public static final String TAG2 = "AlarmService - ";

    /**
     * 保活通知
     *
     * @param mContentTitle ：标题
     * @param mContent      ：内容
     * @param mAlarmService ：服务类
     */
    @SuppressWarnings("SameParameterValue")
    public static void createNotification(String mContentTitle, String mContent, AlarmService mAlarmService) {
        //创建通知 - Android8.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and the user-visible channel name are the same string, and
            // setChannelId below must use this same id.
            String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";
            String CHANNEL_ONE_NAME = "CHANNEL_ONE_ID";
            NotificationChannel notificationChannel;
            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
            // alerts. Creating a channel that already exists again with the same id does not
            // create a second channel.
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // The NotificationManager comes from the service's own context, so no separate Context
            // argument is needed.
            NotificationManager manager = (NotificationManager) mAlarmService.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Intent intent = new Intent(mAlarmService, HomeActivity.class);
            // Request code 0 and flags 0. Tapping the notification launches HomeActivity through
            // this PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(mAlarmService, 0, intent, 0);
            Notification notification = new Notification.Builder(mAlarmService)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setTicker("Nature")
                    .setSmallIcon(R.mipmap.login_icon_youshi)
                    .setContentTitle(mContentTitle)
                    .setContentIntent(pendingIntent)
                    .setContentText(mContent).build();
            // FLAG_NO_CLEAR keeps the notification from being removed when the user clears all
            // notifications.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // startForeground needs a non-zero id. This one uses 1, so each call replaces the same
            // foreground notification.
            mAlarmService.startForeground(1, notification);
        }
    }

    /**
     * 创建[接入呼叫]通知
     *
     * @param mAlarmService ：服务类
     * @param remote_name   ：呼叫方名称
     */
    public static void createComingCallNotification(AlarmService mAlarmService, String remote_name) {
        // The variable holds the foreground state despite its name, so the branch below runs when
        // the app is not in the foreground.
        boolean isBackground = MyLifecycleHandler.isApplicationInForeground();
        if (!isBackground) {
            //应用在后台，切换应用到前台
            Log.d(TAG, TAG2 + "应用在后台，切换应用到前台");
        }
        String mContentTitle = "收到 " + remote_name + " 的视频请求";
        String mContent = "在 " + DateUtil.getNowTimeStandard() + " 收到视频请求";
    }
}
