/*
 * Debounces clicks using static state shared by every caller. isFastDoubleClick reports a repeat
 * of the same button id within a time window, and isFastTripleClick lets consecutive clicks of one
 * id through until it blocks the third. Both write lastButtonId, so mixing them changes each
 * other's results.
 */
package com.zalvofen.youshi.whUtil;

import android.util.Log;

public class ButtonUtils {
    public static final String TAG2 = "ButtonUtils - " ;
    public static final String TAG = "byWh";


    private static long lastClickTime;
    /**
     * The debounce windows in milliseconds: 1 s, 2 s and 4 s.
     */
    private static long DIFF = 1000;
    private static long DIFF2 = 2000;
    private static long DIFF4 = 4000;
    private static int lastButtonId = -1;
    private static int doubleClickButtonId = -1;
    // 1秒是1000,1.5秒是1500
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1, DIFF);
    }
    public static boolean isFastDoubleClickFor2s() {
        return isFastDoubleClick(-1, DIFF2);
    }

    public static boolean isFastDoubleClickFor4s() {
        boolean temp = isFastDoubleClick(-1, DIFF4);
        Log.d(TAG, TAG2 + "isFastDoubleClickFor4s = "+temp);
        return temp;
    }
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }
    /**
     * Returns true when the same id was accepted less than diff ms ago. Rejected clicks leave
     * lastClickTime alone, so the window counts from the last accepted click. Example with diff
     * 1000: accepted at 10,000, then 10,600 gives 600 < 1000, so true; 11,200 gives 1,200, so
     * false, and it becomes the new start.
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            Log.d(TAG, TAG2 + "ButtonUtils-isFastDoubleClick-短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }

    /**
     * 判断是否为三连按钮
     * 同一按钮连续点击两次放行，第三次返回true
     */
    public static boolean isFastTripleClick(int buttonId,String clickFrom) {
        // No time is checked here. For repeated clicks of one id, calls 1 and 2 pass and call 3 is
        // blocked. After that, clicks alternate between pass and block, because a block resets
        // only doubleClickButtonId and keeps lastButtonId.
        if (buttonId == lastButtonId) {
            if (buttonId == doubleClickButtonId){
                Log.d(TAG,TAG2 + "ButtonUtils-isFastDoubleClick-不能连续点击三次-"+"clickFrom:"+clickFrom);
                doubleClickButtonId = -1;
                return true;
            }
            Log.d(TAG,TAG2 + "ButtonUtils-isFastDoubleClick-可以连续点击二次-"+"clickFrom:"+clickFrom);
            doubleClickButtonId = buttonId;
        }
        else{
            Log.d(TAG,TAG2 + "ButtonUtils-isFastDoubleClick-第一次点击-"+"clickFrom:"+clickFrom);
            doubleClickButtonId = -1;
        }
        lastButtonId = buttonId;
        return false;
    }


}
