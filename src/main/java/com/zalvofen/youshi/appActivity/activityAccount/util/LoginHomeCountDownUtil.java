/*
 * Drives the 60-second countdown on the login home page's get-verification-code text view, greying
 * it out and disabling it until the time runs out. startCountDown takes the view from the given
 * Activity and has a Handler post runnable_count_down after one second. Each run calls setTime,
 * which decrements recLen, shows the remaining seconds and reposts itself until zero.
 * stopKeepCountDown ends the chain and releases the Activity and view. The fields are static, so a
 * second start replaces the running countdown.
 */
package com.zalvofen.youshi.appActivity.activityAccount.util;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

public class LoginHomeCountDownUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "LoginHomeCountDownUtil - ";

    //当前Activity对象
    public static Activity mActivity = null;
    /**
     * Non-null only while a countdown runs; setTime dereferences it directly.
     */
    public static TextView text_get_phone_verify_code_login_home;

    //handler转Runnable进行60S倒计时
    private static Handler handler_count_down = new Handler();
    //停止倒计时的标志
    private static boolean stopCountDownFlag = false;
    static Runnable runnable_count_down = new Runnable() {
        @Override
        public void run() {
            // Once stopKeepCountDown has raised the flag, a run exits before reaching the view.
            if (stopCountDownFlag) {
                return;
            }
            setTime();
        }
    };
    //还剩多少秒
    private static int recLen = 0;

    /**
     * 开始倒计时60秒
     */
    public static void startCountDown(Activity activity) {
        //记录当前活动的Activity
        Log.d(TAG, TAG2 + "开始倒计时60秒 - startCountDown");
        mActivity = activity;
        //获取控件
        text_get_phone_verify_code_login_home = (TextView) mActivity.findViewById(R.id.text_get_phone_verify_code_login_home);
        //先禁用按钮
        text_get_phone_verify_code_login_home.setBackgroundResource(R.drawable.radius_empty_c8d5da_40px);  //更换灰色框
        text_get_phone_verify_code_login_home.setEnabled(false);

        //60秒
        recLen = 60;

        //每次新的倒计时开始时，都尝试清空handle
        if (handler_count_down == null) {
            handler_count_down = new Handler();
        } else {
            // Clearing queued callbacks first keeps a restart from leaving the old tick chain
            // alive next to the new one.
            handler_count_down.removeCallbacks(runnable_count_down);
            handler_count_down.removeCallbacksAndMessages(null);
            handler_count_down = null;
            handler_count_down = new Handler();
        }

        // Must be cleared after every stop, because stopKeepCountDown sets it to true.
        stopCountDownFlag = false;

        //延迟一秒开始倒计时
        handler_count_down.postDelayed(runnable_count_down, 1000);
    }

    /**
     * 停止倒计时
     */
    public static void stopKeepCountDown() {
        doWhLog("开始倒计时60秒 - 停止 - stopKeepCountDown");

        stopCountDownFlag = true;

        if (handler_count_down != null) {
            handler_count_down.removeCallbacks(runnable_count_down);
            handler_count_down.removeCallbacksAndMessages(null);
            handler_count_down = null;
        }
        // The page is not held once its countdown ends.
        mActivity = null;
        text_get_phone_verify_code_login_home = null;
    }

    /**
     * 每秒刷新一次倒计时
     */
    private static void setTime() {
        // Example: after start, recLen is 60. The first tick shows "59s" one second later, each
        // tick lowers it by one, and the sixtieth tick hits 0 and re-enables the button.
        doWhLog("开始倒计时60秒 - setTime");

        //60秒-1
        recLen--;

        //倒计时结束
        if (recLen == 0) {
            //可用按钮
            text_get_phone_verify_code_login_home.setBackgroundResource(R.drawable.radius_empty_27ab83_40px);  //恢复绿色框
            // The view must be used before stopKeepCountDown below, since that call nulls the view
            // field.
            text_get_phone_verify_code_login_home.setEnabled(true); //启用
            //设置文字：获取验证码
            text_get_phone_verify_code_login_home.setText("获取验证码");

            //停止倒计时
            stopKeepCountDown();

            //重置为60秒
            recLen = 60;
        } else {
            //显示剩余秒数
            doWhLog("开始倒计时60秒 - 当前:" + recLen + "秒");
            String time = "";
            if (recLen < 10) {
                time = recLen + "s";
            } else {
                time = recLen + "s";
            }
            text_get_phone_verify_code_login_home.setText(time);

            //再次倒计时
            handler_count_down.postDelayed(runnable_count_down, 1000);
        }
    }


    /**
     * 日志
     */
    public static void doWhLog(String logInfo) {
        Log.d(TAG, TAG2 + logInfo);
    }
}
