/*
 * Plays short audio resources through one shared static MediaPlayer, gated by a global play flag.
 * The end of each clip is reported to a caller-supplied callback. playMp3 returns at once while
 * the flag is false. stopMp3 both stops the current clip and clears the flag, so nothing plays
 * again until setPlayFlag(true).
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.media.MediaPlayer;

import com.zalvofen.youshi.appSign.signUtil.SignLog;

public class MediaPlayUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "MediaPlayUtil - ";

    private static MediaPlayer mMediaPlayer;
    /**
     * Holds only the latest caller's callback, and each playMp3 call overwrites it even if the
     * previous clip has not finished.
     */
    public static CallBack mCallBack;
    private static boolean playFlag = true;

    /**
     * 控制是否可以播放音频
     *
     * @param mPlayFlag 是否可以播放
     */
    public static void setPlayFlag(boolean mPlayFlag) {
        MediaPlayUtil.playFlag = mPlayFlag;
        doWhLog("setPlayFlag - playFlag = " + playFlag);
    }

    /**
     * 播放音频
     *
     * @param mContext    当前活动
     * @param mResourceId 音频的 resourceId
     * @param nCallBack   此音频播放结束后的 Call Back
     */
    public static void playMp3(Context mContext, int mResourceId, CallBack nCallBack) {
        doWhLog("playMp3 - playFlag = " + playFlag);
        if (!playFlag)
            return;
        mCallBack = nCallBack;
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(mContext, mResourceId);
        }

        try {
            // A clip still playing is stopped and released, and a fresh player is created for the
            // new resource. The newer request cuts off the older one without calling the older
            // callback.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = MediaPlayer.create(mContext, mResourceId);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            doWhLog("playMp3 - new - Exception = " + e.getMessage());
            return;
        }
        try {
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mMediaPlayer) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            doWhLog("playMp3 - start - Exception = " + e.getMessage());
        }

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                doWhLog("onCompletion - playFlag = " + playFlag);
                // The shared player is stopped, released and cleared before the callback runs, so
                // the callback can start a new clip with playMp3. The MediaPlayer the callback
                // receives has already been released.
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                if (mCallBack != null) {
                    mCallBack.onCompletion(mediaPlayer);
                }
            }
        });

    }

    public static void stopMp3() {
        doWhLog("stopMp3");
        playFlag = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }

    public interface CallBack {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    public static void doWhLog(String logInfo) {
        SignLog.d(TAG, TAG2 + logInfo);
    }
}
