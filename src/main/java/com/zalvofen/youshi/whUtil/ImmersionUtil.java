/*
 * Moves a screen's title bar below the status bar. Each method reads the status bar and action bar
 * heights from StatusBarUtil and replaces the layout params of a view found by id. The new params
 * have width -1 (MATCH_PARENT) and a height equal to the action bar height. The top margin is the
 * status bar height, or, when the flag is set, 0 or a given margin. Variants differ only in the
 * params class, which must match the target's parent, and in the target id. The activity's content
 * view must already contain that id.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valroza.wearcontrol.R;

public class ImmersionUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ImmersionUtil - ";


    //普通的，相对布局，更改 - action_bar -> view_top
    public static void  immersionCorrelationCalculation(Activity mActivity) {
        int statusBarHeight;
        int actionBarHeight;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-statusBarHeight:" + statusBarHeight);
        actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-actionBarHeight:" + actionBarHeight);

        RelativeLayout.LayoutParams layoutParams1 = null;
        // A zero-height spacer with top margin statusBarHeight puts its bottom edge at the status
        // bar's lower edge, so any sibling placed below it starts there.
        layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
        layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        View view_top = mActivity.findViewById(R.id.view_top);
        view_top.setLayoutParams(layoutParams1);

        // Example: heights 72 and 168 give an action bar spanning 72 to 240 from the top of the
        // parent.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, actionBarHeight);
        layoutParams2.setMargins(0, statusBarHeight, 0, 0);
        RelativeLayout action_bar = mActivity.findViewById(com.wh.view.R.id.action_bar);
        // setLayoutParams replaces the params wholesale. If the parent is a RelativeLayout, any
        // rules the view had from XML are dropped, and only the margin positions it.
        action_bar.setLayoutParams(layoutParams2);
    }

    //获取状态栏高度，对 相关 RelativeLayout 进行赋值
    public static void setActionBarHeightRelativeLayout(Activity mActivity, boolean setFitsSystemWindowsFlag) {
        int statusBarHeight;
        int actionBarHeight;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-statusBarHeight:" + statusBarHeight);
        actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-actionBarHeight:" + actionBarHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, actionBarHeight);
        if (setFitsSystemWindowsFlag) {
            //是否状态栏，文字 和 SystemWindows 是不是一块的标志
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Without the flag the bar starts statusBarHeight below the parent's top, and with the
            // flag it starts at the top itself.
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout action_bar = mActivity.findViewById(com.wh.view.R.id.action_bar);
        action_bar.setLayoutParams(layoutParams);
    }

    //获取状态栏高度，对 相关 LinearLayout 进行赋值
    public static void setActionBarHeightLinearLayout(Activity mActivity, boolean setFitsSystemWindowsFlag) {
        int statusBarHeight;
        int actionBarHeight;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-statusBarHeight:" + statusBarHeight);
        actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-actionBarHeight:" + actionBarHeight);
        // LinearLayout params are used although the view is cast as a RelativeLayout. The params
        // class follows the parent, which must be a LinearLayout here, while the cast follows the
        // view itself.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, actionBarHeight);
        if (setFitsSystemWindowsFlag) {
            //是否状态栏，文字 和 SystemWindows 是不是一块的标志
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout action_bar = mActivity.findViewById(com.wh.view.R.id.action_bar);
        action_bar.setLayoutParams(layoutParams);
    }

    //获取状态栏高度，对 某些 LinearLayout 进行赋值
    public static void setActionBarHeightLinearLayoutFixed(Activity mActivity, boolean setFitsSystemWindowsFlag) {
        int statusBarHeight;
        int actionBarHeight;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-statusBarHeight:" + statusBarHeight);
        actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-actionBarHeight:" + actionBarHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, actionBarHeight);
        if (setFitsSystemWindowsFlag) {
            //是否状态栏，文字 和 SystemWindows 是不是一块的标志
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        // This id comes from the app's own R, unlike the library R used for action_bar, so the
        // layout must declare action_bar_fixed.
        RelativeLayout action_bar = mActivity.findViewById(R.id.action_bar_fixed);
        action_bar.setLayoutParams(layoutParams);
    }

    //获取状态栏高度，对 某些 RelativeLayout 进行赋值
    public static void setActionBarHeightRelativeLayoutFixed(Activity mActivity, boolean setFitsSystemWindowsFlag) {
        int statusBarHeight;
        int actionBarHeight;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-statusBarHeight:" + statusBarHeight);
        actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG, TAG2 + "ImmersionUtil-actionBarHeight:" + actionBarHeight);
        // Same as the RelativeLayout variant above, but aimed at action_bar_fixed.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, actionBarHeight);
        if (setFitsSystemWindowsFlag) {
            //是否状态栏，文字 和 SystemWindows 是不是一块的标志
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout action_bar = mActivity.findViewById(R.id.action_bar_fixed);
        action_bar.setLayoutParams(layoutParams);
    }

    /**
     * 获取 ActionBar 高度，对 相关 RelativeLayout 进行赋值
     *
     * @param mActivity                活动
     * @param setFitsSystemWindowsFlag 是否状态栏，文字 和 SystemWindows 是不是一块的标志
     * @param topMargin                标志为 true 时使用的顶部外边距
     */
    public static void setActionBarHeightRelativeLayout(Activity mActivity, boolean setFitsSystemWindowsFlag, int topMargin) {
        int statusBarHeight;
        int actionBarHeight;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);
        actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, actionBarHeight);
        if (setFitsSystemWindowsFlag) {
            //是否状态栏，文字 和 SystemWindows 是不是一块的标志
            layoutParams.setMargins(0, topMargin, 0, 0);
        } else {
            // With the flag false, topMargin is ignored and the status bar height is used, as in
            // the two-argument overload. For example, a topMargin of 24 only matters when the flag
            // is true.
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout action_bar = mActivity.findViewById(com.wh.view.R.id.action_bar);
        action_bar.setLayoutParams(layoutParams);
    }
}
