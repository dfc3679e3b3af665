/*
 * Throttles repeated events using one static timestamp shared by every caller. A call that comes
 * less than the given number of milliseconds after the last accepted call returns true and leaves
 * the timestamp unchanged.
 */
package com.zalvofen.youshi.appEcg.util;

import android.util.Log;

public class EcgEventRateUtils {

    public static final String TAG2 = "EcgEventRateUtils - ";
    public static final String TAG = "byWh";

    /**
     * 任意事件触发时间间隔控制，频率控制
     */
    private static long lastBlueSearchTime = 0L;

    /**
     * Example with a target of 1000: the first call stores t and returns false, a call at t+400
     * returns true, and a call at t+1200 returns false and stores t+1200. Because the stored time
     * starts at 0, the first call always passes.
     */
    public static boolean isMultipleBlueSearch(long timeDiffTarget){//时间间隔
        long curTime = System.currentTimeMillis();
        long timeDiffNow = curTime - lastBlueSearchTime;
        if (lastBlueSearchTime > 0 && timeDiffNow < timeDiffTarget) {
            Log.d(TAG, TAG2 +"MultipleBlueSearch - lastBlueSearchTime(上一次事件触发的时间):" + lastBlueSearchTime);
            Log.d(TAG, TAG2 +"MultipleBlueSearch - timeDiffTarget(事件触发的目标时间间隔):" + timeDiffTarget);
                    Log.d(TAG,TAG2 +"MultipleBlueSearch - timeDiffNow(当前距离上一次事件触发的时间间隔):" + timeDiffNow);
            return true;//返回是否多次点击
        }else{
            lastBlueSearchTime = curTime;
        }
        return false;//返回是否多次点击
    }
}
