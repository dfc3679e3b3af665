/*
 * Sends signaling debug text to the Android debug log under the caller's tag.
 */
package com.zalvofen.youshi.appSign.signUtil;

import android.util.Log;

/**
 * 信令相关的调试LOG，统一从这里打印
 */
public class SignLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
