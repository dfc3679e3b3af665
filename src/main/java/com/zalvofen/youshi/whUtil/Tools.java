/*
 * Two static helpers: a debug logger under the shared byWh tag and a dp-to-pixel converter that
 * uses the display density.
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.util.Log;

/**
 * 常用小工具
 */
public class Tools {
    public static final String TAG = "byWh";
    public static final String TAG2 = "Tools - ";

    /**
     * 打印调试LOG（TAG 为 byWh）
     */
    public static void logByWh(String info) {
        Log.d(TAG, info);
    }

    /**
     * dp 转 px，四舍五入到整数像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
