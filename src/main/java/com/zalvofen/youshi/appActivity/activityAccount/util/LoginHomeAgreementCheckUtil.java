/*
 * Tracks the login home page's agreement checkbox as a static boolean that an image view mirrors.
 * Call init with the page's Activity before relying on isCheck. init looks up the views, resets
 * the state to unchecked and installs a click handler that flips the flag and swaps the image
 * together.
 */
package com.zalvofen.youshi.appActivity.activityAccount.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valroza.wearcontrol.R;

/**
 * 首页的勾选框处理专用
 */
public class LoginHomeAgreementCheckUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "LoginHomeAgreementCheckUtil - ";

    //当前Activity对象
    public static Activity mActivity = null;

    //是否已勾选
    private static boolean is_checkbox_agreement_select = false;

    //控件
    private static FrameLayout layout_checkbox_agreement_login_home;
    /**
     * Both views are static and replaced on each init, so they point to the latest Activity passed
     * in.
     */
    private static ImageView image_checkbox_agreement_login_home;


    /**
     * 初始化
     */
    public static void init(Activity activity) {
        doWhLog("init");

        //记录当前活动的Activity
        mActivity = activity;

        //获取控件
        layout_checkbox_agreement_login_home = (FrameLayout) mActivity.findViewById(R.id.layout_checkbox_agreement_login_home);
        image_checkbox_agreement_login_home = (ImageView) mActivity.findViewById(R.id.image_checkbox_agreement_login_home);

        //先清空
        is_checkbox_agreement_select = false;
        //同步设置显示
        image_checkbox_agreement_login_home.setImageResource(R.mipmap.checkbox_circle_no_select);


        //首页：复选框的点击
        layout_checkbox_agreement_login_home.setOnClickListener(new View.OnClickListener() {
            // Each click inverts the flag and sets the matching image in the same branch, so the
            // icon stays in step with isCheck.
            @Override
            public void onClick(View v) {

                doWhLog("onClick");

                //已选中，则恢复原始
                if (is_checkbox_agreement_select) {
                    //转换标志
                    is_checkbox_agreement_select = false;
                    //同步设置显示
                    image_checkbox_agreement_login_home.setImageResource(R.mipmap.checkbox_circle_no_select);
                } else {
                    //转换标志
                    is_checkbox_agreement_select = true;
                    //同步设置显示
                    image_checkbox_agreement_login_home.setImageResource(R.mipmap.checkbox_circle_select);

                }
            }
        });
    }

    /**
     * 是否已予勾选？
     */
    public static boolean isCheck() {
        // Stays false after init until the user clicks, since init clears the flag
        // unconditionally.
        return is_checkbox_agreement_select;
    }

    /**
     * 日志
     */
    public static void doWhLog(String logInfo) {
        Log.d(TAG, TAG2 + logInfo);
    }
}
