/*
 * Manages the password-login page's remember-password checkbox and its tie to the phone and
 * password stored through SharedPreferencesUtil. init fills the phone and password fields from
 * storage when a phone is stored. In that case it also marks this box, and the agreement box
 * through PwLoginAgreementCheckUtil; otherwise the box starts unchecked. Unchecking by click
 * erases the stored phone and password, while checking only changes the flag and the icon here.
 */
package com.zalvofen.youshi.appActivity.activityAccount.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

/**
 * 密码登录页的记住密码勾选框处理专用
 */
public class PwLoginRememberCheckUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PwLoginRememberCheckUtil - ";

    //当前Activity对象
    public static Activity mActivity = null;

    //是否已勾选
    private static boolean is_checkbox_agreement_select = false;

    //控件
    private static EditText edit_phone, edit_pw;
    private static FrameLayout layout_checkbox_remember_pw;
    private static ImageView image_checkbox_remember_pw;


    /**
     * 初始化
     */
    public static void init(Activity activity) {
        doWhLog("init");

        //记录当前活动的Activity
        mActivity = activity;

        //获取控件
        edit_phone = (EditText) mActivity.findViewById(R.id.edit_phone);
        edit_pw = (EditText) mActivity.findViewById(R.id.edit_pw);
        layout_checkbox_remember_pw = (FrameLayout) mActivity.findViewById(R.id.layout_checkbox_remember_pw);
        image_checkbox_remember_pw = (ImageView) mActivity.findViewById(R.id.image_checkbox_remember_pw);

        //记住密码：同步当前本地已记录的值
        String phone_01 = SharedPreferencesUtil.readPhone01(mActivity);
        // Only the stored phone decides the branch below: a non-empty phone restores both fields
        // even if the stored password is empty.
        String pw_01 = SharedPreferencesUtil.readPw01(mActivity);
        //不等空，才设置
        if (!phone_01.equals("")) {
            //显示：同步设置显示
            edit_phone.setText(phone_01);
            // PwLoginAgreementCheckUtil.setCheck, called below, uses that class's image view, so
            // its init must run for this page before this one.
            edit_pw.setText(pw_01);

            //转换标志
            is_checkbox_agreement_select = true;
            //同步设置显示
            image_checkbox_remember_pw.setImageResource(R.mipmap.checkbox_rectangle_select);
            //同步勾选协议
            PwLoginAgreementCheckUtil.setCheck(true);
        } else {
            //转换标志
            is_checkbox_agreement_select = false;
            //同步设置显示
            image_checkbox_remember_pw.setImageResource(R.mipmap.checkbox_rectangle_no_select);
        }


        //复选框的点击
        layout_checkbox_remember_pw.setOnClickListener(new View.OnClickListener() {
            // On uncheck the saved values are also cleared, so the next init finds no stored phone
            // and starts unchecked.
            @Override
            public void onClick(View v) {

                doWhLog("onClick");

                //已选中，则恢复原始
                if (is_checkbox_agreement_select) {
                    //转换标志
                    is_checkbox_agreement_select = false;
                    //同步设置显示
                    image_checkbox_remember_pw.setImageResource(R.mipmap.checkbox_rectangle_no_select);

                    //记住密码：清空当前记录的值
                    SharedPreferencesUtil.clearPhone01(mActivity);
                    SharedPreferencesUtil.clearPw01(mActivity);
                } else {
                    //转换标志
                    is_checkbox_agreement_select = true;
                    //同步设置显示
                    image_checkbox_remember_pw.setImageResource(R.mipmap.checkbox_rectangle_select);
                }
            }
        });
    }

    /**
     * 是否已予勾选？
     */
    public static boolean isCheck() {
        // Reports only the box; this class never writes the phone or password when the box is
        // checked.
        return is_checkbox_agreement_select;
    }

    /**
     * 日志
     */
    public static void doWhLog(String logInfo) {
        Log.d(TAG, TAG2 + logInfo);
    }
}
