/*
 * Stand-in for the JiGuang one-key login SDK (cn.jiguang.verifysdk), written for this project
 * because no registry serves it. One-key login needs the phone carrier's network check, which no
 * stand-in can give: init succeeds (CODE_INIT_SUCCESS), checkVerifyEnable answers false and
 * loginAuth answers CODE_LOGIN_FAILED with a message and no token. Answers come on the main thread.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {
    public static final int CODE_INIT_SUCCESS = 8000;
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;
    private static final String LOGIN_UNAVAILABLE = "one-key login is not available on this device";

    private static boolean sInitSuccess;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        sInitSuccess = true;
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        sInitSuccess = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(CODE_INIT_SUCCESS, "init success");
                }
            });
        }
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    /** Whether the network allows one-key login: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** Would open the carrier's login page; answers that login is not available. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_FAILED, LOGIN_UNAVAILABLE, "");
            }
        });
    }

    public static void dismissLoginAuthActivity() {
    }
}
