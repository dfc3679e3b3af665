/*
 * Pushes the top placeholder view down by the status bar height so that the page content starts
 * below the status bar. The action bar height is read and logged but not used for the layout.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.StatusBarUtil;

public class PrecisionMedicineViewUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PrecisionMedicineViewUtil - ";

    /**
     * Keeps the last activity passed in; it is set again on each call.
     */
    public static Activity mActivity = null;

    public static void immersionCorrelationCalculation(Activity activity) {
        mActivity = activity;
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        Log.d(TAG, TAG2 + "PrecisionMedicineViewUtil-statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(mActivity);
        Log.d(TAG, TAG2 + "PrecisionMedicineViewUtil-actionBarHeight:" + actionBarHeight);
        // The height is forced to zero, so the view adds only its status-bar-height top margin.
        actionBarHeight = 0;
        // 初始化侵入式状态栏依赖view
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, actionBarHeight);
        // 设置marginTop的值
        mLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        // 获取view并设置Layout
        View precision_medicine_top_view = mActivity.findViewById(R.id.precision_medicine_top_view);
        // LinearLayout.LayoutParams are used, so the view's parent needs to be a LinearLayout for
        // these params to take effect.
        precision_medicine_top_view.setLayoutParams(mLayoutParams);
    }

}
