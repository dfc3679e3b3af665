package com.zalvofen.youshi.appActivity.activityHome.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.StatusBarUtil;

/**
 * 首页的视图计算
 */
public class HomeViewUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomeViewUtil - ";

    /**
     * [沉浸式] 首页、店铺、订单三页的标题栏：高度为标题栏高度，并下移一个状态栏高度
     * （视频通话页和我的页由 HomePage00Util、HomePage04Util 自己设置）
     */
    public static void immersionCorrelationCalculation(Activity activity) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Log.d(TAG, TAG2 + "statusBarHeight = " + statusBarHeight + ", actionBarHeight = " + actionBarHeight);
        setTopMargin(activity.findViewById(R.id.action_bar_home_body_01), statusBarHeight, actionBarHeight);
        setTopMargin(activity.findViewById(R.id.action_bar_home_body_02), statusBarHeight, actionBarHeight);
        setTopMargin(activity.findViewById(R.id.action_bar_home_body_03), statusBarHeight, actionBarHeight);
    }

    // 沿用父布局给的 LayoutParams，只改高度和上边距
    private static void setTopMargin(View action_bar, int statusBarHeight, int actionBarHeight) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) action_bar.getLayoutParams();
        layoutParams.height = actionBarHeight;
        layoutParams.topMargin = statusBarHeight;
        action_bar.setLayoutParams(layoutParams);
    }
}
