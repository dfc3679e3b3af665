/*
 * Shows long toasts and keeps at most one on screen, because the shared mToast is cancelled before
 * each new one is made. A message containing "HTTP 429" becomes a slow-down notice, and null
 * becomes a generic retry text. appShow posts the work to a main-looper handler, so it can be
 * called from any thread.
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalvofen.youshi.appBase.MainApplication;

public class ToastUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ToastUtil - ";
    /**
     * This holds the last toast from either show overload, so the next call can cancel it.
     */
    static Toast mToast;

    static {
        // The field declared below has no initializer, so this assignment in the static block is
        // the value it keeps.
        handlerToast = new Handler(Looper.getMainLooper());
    }

    public static void show(Context context, String error) {

        if (error != null){

            // This is a substring test, so a longer exception message that contains this text is
            // replaced as a whole.
            if (error.contains("HTTP 429")){
                error = "操作过快，请稍后再试";
            }

        }else {
            error = "请稍后再试";
        }

        if (mToast != null) {
            mToast.cancel();
        }

        mToast = Toast.makeText(context, error, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static void show(Context context, int mGravity, String error) {

        if (error != null){

            if (error.contains("HTTP 429")){
                error = "操作过快，请稍后再试";
            }

        }else {
            error = "请稍后再试";
        }

        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context, error, Toast.LENGTH_LONG);
        // Gravity is applied with zero x and y offsets.
        mToast.setGravity(mGravity, 0, 0);
        mToast.show();
    }

    static Handler handlerToast;

    public static void appShow(String error) {
        // A final copy is captured by the anonymous Runnable, which runs later on the main thread.
        final String msg = error;
        handlerToast.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(MainApplication.getContext(), msg);
            }
        });
    }
}
