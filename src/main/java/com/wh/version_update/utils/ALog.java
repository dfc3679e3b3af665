/*
 * Sends non-empty error messages to the Android log under one fixed tag, only while AllenChecker
 * reports debug mode.
 */
package com.wh.version_update.utils;

import android.util.Log;

import com.wh.version_update.core.AllenChecker;

public class ALog {
    public static void e(String msg) {
        if (AllenChecker.isDebug() && msg != null && !msg.isEmpty()) {
            Log.e("Allen Checker", msg);
        }
    }
}
