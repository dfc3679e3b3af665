/*
 * Sizes an activity's title bar views against the system status bar, using heights from
 * StatusBarUtil and logging both. Each method builds new layout params with the action bar height
 * as the bar's height. It sets either a top margin equal to the status bar height or no margin,
 * then applies the params to a view found by id. The Relative and Linear variants differ only in
 * the params class, which has to match the layout type of the target view's parent. The Fixed
 * variants target include_return_fixed instead of include_return.
 */
package com.valroza.wearcontrol.whUtil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.StatusBarUtil;

public class ImmersionUtil {
    public static void immersionCorrelationCalculation(Activity activity){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:"+statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:"+actionBarHeight);
        // With zero height, only the top margin, which equals the status bar height, decides where
        // view_top sits.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        View view_top = activity.findViewById(R.id.view_top);
        view_top.setLayoutParams(layoutParams);
        // For example, a status bar of 60 and an action bar of 150 place include_return's top at
        // 60 and its bottom at 210 within its parent.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        // findViewById returns null when the layout lacks this id, and setLayoutParams would then
        // throw NullPointerException, so the layout must contain both view_top and include_return.
        RelativeLayout include_return = activity.findViewById(R.id.include_return);
        include_return.setLayoutParams(layoutParams1);
    }

    public static void setActionBarHeightRelativeLayout(Activity activity,boolean isFitsSystemWindows){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:"+statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:"+actionBarHeight);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        // True gives no top margin. False pushes the bar down by the status bar height.
        if (isFitsSystemWindows){
            layoutParams1.setMargins(0, 0, 0, 0);
        }else{
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return);
        include_return.setLayoutParams(layoutParams1);
    }

    public static void setActionBarHeightLinearLayout(Activity activity,boolean isFitsSystemWindows){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:"+statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:"+actionBarHeight);
        // The params class follows the parent, not the view: include_return is a RelativeLayout,
        // but for this variant its parent must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        if (isFitsSystemWindows){
            layoutParams1.setMargins(0, 0, 0, 0);
        }else{
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return);
        include_return.setLayoutParams(layoutParams1);
    }

    public static void setActionBarHeightLinearLayoutFixed(Activity activity,boolean isFitsSystemWindows){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:"+statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:"+actionBarHeight);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        if (isFitsSystemWindows){
            layoutParams1.setMargins(0, 0, 0, 0);
        }else{
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        // Targets include_return_fixed, which ScrollViewUtil.init sizes through the RelativeLayout
        // Fixed variant.
        RelativeLayout include_return = activity.findViewById(R.id.include_return_fixed);
        include_return.setLayoutParams(layoutParams1);
    }

    public static void setActionBarHeightRelativeLayoutFixed(Activity activity,boolean isFitsSystemWindows){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:"+statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:"+actionBarHeight);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        if (isFitsSystemWindows){
            layoutParams1.setMargins(0, 0, 0, 0);
        }else{
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout include_return = activity.findViewById(R.id.include_return_fixed);
        include_return.setLayoutParams(layoutParams1);
    }
}
