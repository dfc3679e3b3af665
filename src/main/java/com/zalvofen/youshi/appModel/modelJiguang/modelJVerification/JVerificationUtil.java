/*
 * Wraps the Jiguang verification SDK for one-tap phone login. init stores the callback in a static
 * field and starts SDK initialisation. oneKeyPhoneLoginDialog later checks that init has succeeded
 * and that the network supports the feature, then opens the login page. A successful result hands
 * the token to the callback the last init stored, and each failure path shows a toast instead.
 */
package com.zalvofen.youshi.appModel.modelJiguang.modelJVerification;

import android.app.Activity;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 极光一键登录
 * init 初始化SDK并记下回调；oneKeyPhoneLoginDialog 调起运营商的一键登录页，成功后把 loginToken 交给回调
 * 当前网络不支持一键登录（SDK 的 checkVerifyEnable 为 false）时，提示用户使用其他登录方式
 */
public class JVerificationUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "JVerificationUtil - ";

    public interface CallBack {
        void onSuccess(String token);
    }

    /**
     * 最后一次 init 传入的回调；之后每次一键登录成功都交给它
     */
    private static CallBack mCallBack;

    /**
     * 初始化一键登录（需在用户同意隐私协议之后调用）
     */
    public static void init(Activity activity, CallBack callBack) {
        mCallBack = callBack;
        // SDK debug logging follows the app's debug flag.
        JVerificationInterface.setDebugMode(MainApplication.get_is_debug());
        // The init result is only logged; oneKeyPhoneLoginDialog asks isInitSuccess for itself
        // instead of relying on this callback.
        JVerificationInterface.init(activity, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(TAG, TAG2 + "init - code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * 一键登录
     */
    public static void oneKeyPhoneLoginDialog(final Activity activity) {
        // Covers init not yet called and init not yet finished; the user is asked to try again.
        if (!JVerificationInterface.isInitSuccess()) {
            Log.d(TAG, TAG2 + "oneKeyPhoneLoginDialog - 还没有初始化");
            ToastUtil.show(activity, "一键登录初始化中，请稍后再试");
            return;
        }
        if (!JVerificationInterface.checkVerifyEnable(activity)) {
            Log.d(TAG, TAG2 + "oneKeyPhoneLoginDialog - 当前网络环境不支持一键登录");
            ToastUtil.show(activity, "当前网络环境不支持一键登录，请使用其他方式登录");
            return;
        }
        JVerificationInterface.loginAuth(activity, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                Log.d(TAG, TAG2 + "loginAuth - code = " + code + " operator = " + operator);
                if (code == JVerificationInterface.CODE_LOGIN_SUCCESS) {
                    // content is the login token here; the server exchanges it for the phone number.
                    if (mCallBack != null) {
                        mCallBack.onSuccess(content);
                    }
                } else {
                    // Any code other than success ends in this toast, and the callback is not
                    // called.
                    ToastUtil.show(activity, "一键登录失败，请尝试其他方式");
                }
            }
        });
    }
}
