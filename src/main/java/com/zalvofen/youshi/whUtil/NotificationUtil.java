/*
 * Plays a notification sound and, on Android O and later, posts a high-importance notification
 * that opens HomeActivity when tapped. Both createNotification overloads use the running
 * AlarmService instance as their Context and do nothing if it is absent. One overload takes an
 * explicit title and the other uses the app name. The sound goes through one static MediaPlayer,
 * which playMp3 creates on demand and its completion listener releases.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appSign.service.AlarmService;

public class NotificationUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "NotificationUtil - ";

    /**
     * Null when no sound is pending. playMp3 sets it, and it is cleared in the completion listener
     * or when a playing sound is restarted.
     */
    private static MediaPlayer mMediaPlayer;

    public static void createNotification(String mContentTitle, String mContent) {
        // Requires AlarmService to have set its static instance first; otherwise nothing is played
        // or posted.
        if(AlarmService.mAlarmService==null){
            Log.d(TAG,TAG2+"return");
            return;
        }
        Service mContext = AlarmService.mAlarmService;

        //声音
        playMp3(mContext);

        // The sound plays on every SDK level, but below O this branch is skipped and no
        // notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ONE_ID = "CHANNEL_ID_YOUSHI";
            String CHANNEL_ONE_NAME = "CHANNEL_ID_YOUSHI";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            // NotificationManager allows creating a channel with an existing ID again on each
            // call. The channel must exist before a notification that names it is posted on O and
            // later.
            mManager.createNotificationChannel(notificationChannel);

            Intent intent = new Intent(mContext, HomeActivity.class);
            PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

            Notification notification = new Notification.Builder(mContext)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setTicker("您有一条新的消息")
                    .setSmallIcon(R.mipmap.login_icon_youshi)
                    .setContentTitle(mContentTitle)
                    .setContentIntent(mPendingIntent)
                    .setContentText(mContent)
                    .build();
            // The fixed ID 1 makes each new notification replace the previous one instead of
            // adding another.
            mManager.notify(1, notification);
        }
    }

    public static void createNotification(String mContent) {
        if(AlarmService.mAlarmService==null){
            Log.d(TAG,TAG2+"return");
            return;
        }
        Service mContext = AlarmService.mAlarmService;
        // The title comes from SystemUtil.getAppName; everything after this matches the
        // two-argument overload.
        String mContentTitle = SystemUtil.getAppName(mContext);

        //声音
        playMp3(mContext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            String CHANNEL_ONE_ID = "CHANNEL_ID_YOUSHI";
            String CHANNEL_ONE_NAME = "CHANNEL_ID_YOUSHI";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            mManager.createNotificationChannel(notificationChannel);

            Intent intent = new Intent(mContext, HomeActivity.class);
            PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

            Notification notification = new Notification.Builder(mContext)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setTicker("您有一条新的消息")
                    .setSmallIcon(R.mipmap.login_icon_youshi)
                    .setContentTitle(mContentTitle)
                    .setContentIntent(mPendingIntent)
                    .setContentText(mContent)
                    .build();
            mManager.notify(1, notification);
        }
    }

    private static void playMp3(Service mContext) {
        // Creates the shared player lazily; the field is null on the first call and after an
        // earlier sound has finished.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.notification_message);//铃声
        }
        try {
            // If an earlier sound is still playing, it is stopped and released and a fresh player
            // is created, so the new message restarts the sound from the beginning.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = MediaPlayer.create(mContext, R.raw.notification_message); //重新设置要播放的音频
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // An IllegalStateException while checking or restarting skips playback for this call.
            return;
        }
        try {
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mMediaPlayer) {
                    mMediaPlayer.start();
                }
            });
            // Exceptions from starting are only printed, and the completion listener below is
            // still attached.
            mMediaPlayer.start();  //开始播放
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  //监听播放是否完成
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releases the shared player and clears the field so the next playMp3 call builds
                // a new one.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        });
    }
}
