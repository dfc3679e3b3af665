/*
 * Holds the password-login page's agreement checkbox state in a static flag shown by an image
 * view. init binds the views from the Activity, resets the state to unchecked and installs a click
 * handler that toggles it. isCheck reads the flag. setCheck lets other code force either state,
 * and PwLoginRememberCheckUtil does so when it restores saved credentials.
 */
package com.zalvofen.youshi.appActivity.activityAccount.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valroza.wearcontrol.R;

/**
 * 密码登录页的协议勾选框处理专用
 */
public class PwLoginAgreementCheckUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PwLoginAgreementCheckUtil - ";

    //当前Activity对象
    public static Activity mActivity = null;

    //是否已勾选
    private static boolean is_checkbox_agreement_select = false;

    //控件
    private static FrameLayout layout_checkbox_agreement_pw_login;
    /**
     * Assigned only in init; setCheck uses it directly, so init must run before setCheck.
     */
    private static ImageView image_checkbox_agreement_pw_login;


    /**
     * 初始化
     */
    public static void init(Activity activity) {
        doWhLog("init");

        //记录当前活动的Activity
        mActivity = activity;

        //获取控件
        layout_checkbox_agreement_pw_login = (FrameLayout) mActivity.findViewById(R.id.layout_checkbox_agreement_pw_login);
        image_checkbox_agreement_pw_login = (ImageView) mActivity.findViewById(R.id.image_checkbox_agreement_pw_login);

        //先清空
        is_checkbox_agreement_select = false;
        //同步设置显示
        image_checkbox_agreement_pw_login.setImageResource(R.mipmap.checkbox_circle_no_select);


        //复选框的点击
        layout_checkbox_agreement_pw_login.setOnClickListener(new View.OnClickListener() {
            // A click flips the flag and swaps the icon in the same branch, keeping the two in
            // step.
            @Override
            public void onClick(View v) {

                doWhLog("onClick");

                //已选中，则恢复原始
                if (is_checkbox_agreement_select) {
                    //转换标志
                    is_checkbox_agreement_select = false;
                    //同步设置显示
                    image_checkbox_agreement_pw_login.setImageResource(R.mipmap.checkbox_circle_no_select);
                } else {
                    //转换标志
                    is_checkbox_agreement_select = true;
                    //同步设置显示
                    image_checkbox_agreement_pw_login.setImageResource(R.mipmap.checkbox_circle_select);

                }
            }
        });
    }

    /**
     * 是否已予勾选？
     */
    public static boolean isCheck() {
        // Reflects whichever of init, a click or setCheck ran last.
        return is_checkbox_agreement_select;
    }

    /**
     * 设置是否已勾选
     */
    public static void setCheck(boolean is_check) {
        // Sets the flag and the icon together, like the click handler. Passing the current value
        // simply applies the same image again.
        if (is_check) {
            is_checkbox_agreement_select = true;
            //图标变化
            image_checkbox_agreement_pw_login.setImageResource(R.mipmap.checkbox_circle_select);
        } else {
            is_checkbox_agreement_select = false;
            //图标变化
            image_checkbox_agreement_pw_login.setImageResource(R.mipmap.checkbox_circle_no_select);
        }
    }

    /**
     * 日志
     */
    public static void doWhLog(String logInfo) {
        Log.d(TAG, TAG2 + logInfo);
    }
}
