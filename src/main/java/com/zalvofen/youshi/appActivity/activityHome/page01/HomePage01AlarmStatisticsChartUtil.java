/*
 * Drives a seven-column bar chart of daily alarm counts through static state shared by every call.
 * initView must run first: it caches the activity and its 21 views, fills the bars with
 * placeholder values, lets each column area highlight its bar when tapped, and registers a
 * lifecycle observer that nulls all cached references when that activity is destroyed. setData
 * then rescales all bars against one common maximum and writes each day-of-month label; it does
 * nothing if initView has not run or the views were cleared. p_column_view_select recolors the
 * bars so that at most one is highlighted.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserHomeDataObject;
import com.zalvofen.youshi.whCustomView.PColumnView;

/**
 * 功能：报警统计-图表-相关的工具类
 */

public class HomePage01AlarmStatisticsChartUtil {
    //TAG，自定义，便于Log打印
    public static final String TAG = "byWh";
    /**
     * Log prefix naming this class, placed after TAG in each message.
     */
    public static final String TAG2 = "HomePage01AlarmStatisticsChartUtil - ";
    //当前的 Activity
    private static Activity mActivity;
    //下面的每一列整体区域，点击切换时使用
    private static RelativeLayout layout_p_column_view_01;
    private static RelativeLayout layout_p_column_view_02;
    private static RelativeLayout layout_p_column_view_03;
    private static RelativeLayout layout_p_column_view_04;
    private static RelativeLayout layout_p_column_view_05;
    private static RelativeLayout layout_p_column_view_06;
    private static RelativeLayout layout_p_column_view_07;
    //下面的每一个图表柱状图，点击切换时使用
    private static PColumnView p_column_view_01;
    private static PColumnView p_column_view_02;
    private static PColumnView p_column_view_03;
    private static PColumnView p_column_view_04;
    private static PColumnView p_column_view_05;
    private static PColumnView p_column_view_06;
    private static PColumnView p_column_view_07;
    //下面的每一个日期数字，点击切换时使用
    private static TextView text_alarm_statistics_day_1;
    private static TextView text_alarm_statistics_day_2;
    private static TextView text_alarm_statistics_day_3;
    private static TextView text_alarm_statistics_day_4;
    private static TextView text_alarm_statistics_day_5;
    private static TextView text_alarm_statistics_day_6;
    private static TextView text_alarm_statistics_day_7;

    /**
     * 初始化View
     *
     * @param activity
     */
    public static void initView(Activity activity) {
        // Static references outlive the activity, so the observer below resets them on destroy to
        // release the views.
        mActivity = activity;
        final Activity owner = activity;
        ((LifecycleOwner) owner).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // If initView has since been called for a different activity, mActivity no longer
            // equals owner and the newer activity's views are kept instead of cleared.
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == owner) {
                clearViews();
            }
        });
        layout_p_column_view_01 = mActivity.findViewById(R.id.layout_p_column_view_01);
        layout_p_column_view_02 = mActivity.findViewById(R.id.layout_p_column_view_02);
        layout_p_column_view_03 = mActivity.findViewById(R.id.layout_p_column_view_03);
        layout_p_column_view_04 = mActivity.findViewById(R.id.layout_p_column_view_04);
        layout_p_column_view_05 = mActivity.findViewById(R.id.layout_p_column_view_05);
        layout_p_column_view_06 = mActivity.findViewById(R.id.layout_p_column_view_06);
        layout_p_column_view_07 = mActivity.findViewById(R.id.layout_p_column_view_07);
        p_column_view_01 = mActivity.findViewById(R.id.p_column_view_01);
        p_column_view_02 = mActivity.findViewById(R.id.p_column_view_02);
        p_column_view_03 = mActivity.findViewById(R.id.p_column_view_03);
        p_column_view_04 = mActivity.findViewById(R.id.p_column_view_04);
        p_column_view_05 = mActivity.findViewById(R.id.p_column_view_05);
        p_column_view_06 = mActivity.findViewById(R.id.p_column_view_06);
        p_column_view_07 = mActivity.findViewById(R.id.p_column_view_07);

        text_alarm_statistics_day_1 = mActivity.findViewById(R.id.text_alarm_statistics_day_1);
        text_alarm_statistics_day_2 = mActivity.findViewById(R.id.text_alarm_statistics_day_2);
        text_alarm_statistics_day_3 = mActivity.findViewById(R.id.text_alarm_statistics_day_3);
        text_alarm_statistics_day_4 = mActivity.findViewById(R.id.text_alarm_statistics_day_4);
        text_alarm_statistics_day_5 = mActivity.findViewById(R.id.text_alarm_statistics_day_5);
        text_alarm_statistics_day_6 = mActivity.findViewById(R.id.text_alarm_statistics_day_6);
        text_alarm_statistics_day_7 = mActivity.findViewById(R.id.text_alarm_statistics_day_7);

        /** 先用默认数据展示，最大值为23，具体的数据通过setData更新*/
        p_column_view_01.setData(1, 23);
        p_column_view_02.setData(8, 23);
        p_column_view_03.setData(0, 23);
        p_column_view_04.setData(9, 23);
        p_column_view_05.setData(18, 23);
        p_column_view_06.setData(15, 23);
        p_column_view_07.setData(6, 23);

        // Tapping anywhere in a column's area, not only the bar, selects that column; the number
        // passed matches the column suffix.
        layout_p_column_view_01.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_column_view_select(1);
                    }
                }
        );
        layout_p_column_view_02.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_column_view_select(2);
                    }
                }
        );
        layout_p_column_view_03.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_column_view_select(3);
                    }
                }
        );
        layout_p_column_view_04.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_column_view_select(4);
                    }
                }
        );
        layout_p_column_view_05.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_column_view_select(5);
                    }
                }
        );
        layout_p_column_view_06.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_column_view_select(6);
                    }
                }
        );
        layout_p_column_view_07.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        p_column_view_select(7);
                    }
                }
        );
    }

    /**
     * Nulls every cached reference; afterwards setData returns at its null check until initView
     * runs again.
     */
    private static void clearViews() {
        mActivity = null;
        layout_p_column_view_01 = layout_p_column_view_02 = layout_p_column_view_03 = layout_p_column_view_04 = null;
        layout_p_column_view_05 = layout_p_column_view_06 = layout_p_column_view_07 = null;
        p_column_view_01 = p_column_view_02 = p_column_view_03 = p_column_view_04 = null;
        p_column_view_05 = p_column_view_06 = p_column_view_07 = null;
        text_alarm_statistics_day_1 = text_alarm_statistics_day_2 = text_alarm_statistics_day_3 = null;
        text_alarm_statistics_day_4 = text_alarm_statistics_day_5 = null;
        text_alarm_statistics_day_6 = text_alarm_statistics_day_7 = null;
    }

    /**
     * 功能：当有点击操作时，让某个PColumnView被选中
     *
     * @param number 被选中的自定义矩形柱状图
     */
    private static void p_column_view_select(int number) {
        //先把所有的都设置为未被选中的颜色
        p_column_view_01.setFillColor(Color.parseColor("#F1F4F3"));
        p_column_view_02.setFillColor(Color.parseColor("#F1F4F3"));
        p_column_view_03.setFillColor(Color.parseColor("#F1F4F3"));
        p_column_view_04.setFillColor(Color.parseColor("#F1F4F3"));
        p_column_view_05.setFillColor(Color.parseColor("#F1F4F3"));
        p_column_view_06.setFillColor(Color.parseColor("#F1F4F3"));
        p_column_view_07.setFillColor(Color.parseColor("#F1F4F3"));

        // All seven bars are reset to the unselected fill and white number text first, so the
        // previous selection never has to be tracked.
        p_column_view_01.setNumberColor(Color.parseColor("#FFFFFF"));
        p_column_view_02.setNumberColor(Color.parseColor("#FFFFFF"));
        p_column_view_03.setNumberColor(Color.parseColor("#FFFFFF"));
        p_column_view_04.setNumberColor(Color.parseColor("#FFFFFF"));
        p_column_view_05.setNumberColor(Color.parseColor("#FFFFFF"));
        p_column_view_06.setNumberColor(Color.parseColor("#FFFFFF"));
        p_column_view_07.setNumberColor(Color.parseColor("#FFFFFF"));
        //再把被选中的设置为选中状态的颜色
        switch (number) {
            // The chosen bar gets the same green for both fill and number; a value outside 1 to 7
            // matches no case and leaves every bar unselected.
            case 1:
                p_column_view_01.setFillColor(Color.parseColor("#50BE9C"));
                p_column_view_01.setNumberColor(Color.parseColor("#50BE9C"));
                break;
            case 2:
                p_column_view_02.setFillColor(Color.parseColor("#50BE9C"));
                p_column_view_02.setNumberColor(Color.parseColor("#50BE9C"));
                break;
            case 3:
                p_column_view_03.setFillColor(Color.parseColor("#50BE9C"));
                p_column_view_03.setNumberColor(Color.parseColor("#50BE9C"));
                break;
            case 4:
                p_column_view_04.setFillColor(Color.parseColor("#50BE9C"));
                p_column_view_04.setNumberColor(Color.parseColor("#50BE9C"));
                break;
            case 5:
                p_column_view_05.setFillColor(Color.parseColor("#50BE9C"));
                p_column_view_05.setNumberColor(Color.parseColor("#50BE9C"));
                break;
            case 6:
                p_column_view_06.setFillColor(Color.parseColor("#50BE9C"));
                p_column_view_06.setNumberColor(Color.parseColor("#50BE9C"));
                break;
            case 7:
                p_column_view_07.setFillColor(Color.parseColor("#50BE9C"));
                p_column_view_07.setNumberColor(Color.parseColor("#50BE9C"));
                break;
        }
    }

    /**
     * 功能：获取数据，并展示
     *
     * @param mUserHomeDataObject
     */
    public static void setData(UserHomeDataObject mUserHomeDataObject) {
        // Guards calls made before initView or after the destroy observer cleared the views; in
        // that case the data is dropped, not kept for later.
        if (p_column_view_01 == null) return;
        //一共有七天的数据，我们需要找到其中报警次数的最大值
        //给最大值一个基础值，以便于如果数据都是 0 的话
        int number_max = 10;
        // The scan starts from a floor of 10, so the scale never goes below 10 even when every
        // count is 0; only counts above it raise the maximum. getData() and its list must be
        // non-null.
        for (UserHomeDataObject.DataBean.AlertMessageCountBean bean : mUserHomeDataObject.getData().getAlert_message_count()) {
            Log.d(TAG, TAG2 + "获取七天中，报警次数的最大值 = " + number_max);
            if (bean.getNum() > number_max) {
                number_max = bean.getNum();
            }
        }
        //最大值除以0.8，因为PColumnView的矩形高度占比目前是80%
        double number_max2 = number_max;
        // Dividing by 0.8 leaves headroom so the tallest bar fills about 80% of the scale; the int
        // cast truncates, e.g. a maximum of 12 gives 15.0 then 15, while the floor of 10 gives
        // 12.5 then 12.
        number_max2 = number_max2 / 0.8;
        number_max = (int) number_max2;
        Log.d(TAG, TAG2 + "获取七天中，报警次数的最大值 = " + number_max);

        //开始展示数据
        //前面是每天的报警次数，后面是按比例放大后的七天中报警次数的最大值
        p_column_view_01.setData(mUserHomeDataObject.getData().getAlert_message_count().get(0).getNum(), number_max);
        // The list needs at least seven entries because positions 0 to 6 are read directly; a
        // shorter list throws IndexOutOfBoundsException after the bars before it have already been
        // updated.
        p_column_view_02.setData(mUserHomeDataObject.getData().getAlert_message_count().get(1).getNum(), number_max);
        p_column_view_03.setData(mUserHomeDataObject.getData().getAlert_message_count().get(2).getNum(), number_max);
        p_column_view_04.setData(mUserHomeDataObject.getData().getAlert_message_count().get(3).getNum(), number_max);
        p_column_view_05.setData(mUserHomeDataObject.getData().getAlert_message_count().get(4).getNum(), number_max);
        p_column_view_06.setData(mUserHomeDataObject.getData().getAlert_message_count().get(5).getNum(), number_max);
        p_column_view_07.setData(mUserHomeDataObject.getData().getAlert_message_count().get(6).getNum(), number_max);

        //开始展示日期
        text_alarm_statistics_day_1.setText(mUserHomeDataObject.getData().getAlert_message_count().get(0).getTime().split("-")[2]);
        // Each label is the third hyphen-separated part of the entry's time, so a year-month-day
        // string yields its day; a time that splits into fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        text_alarm_statistics_day_2.setText(mUserHomeDataObject.getData().getAlert_message_count().get(1).getTime().split("-")[2]);
        text_alarm_statistics_day_3.setText(mUserHomeDataObject.getData().getAlert_message_count().get(2).getTime().split("-")[2]);
        text_alarm_statistics_day_4.setText(mUserHomeDataObject.getData().getAlert_message_count().get(3).getTime().split("-")[2]);
        text_alarm_statistics_day_5.setText(mUserHomeDataObject.getData().getAlert_message_count().get(4).getTime().split("-")[2]);
        text_alarm_statistics_day_6.setText(mUserHomeDataObject.getData().getAlert_message_count().get(5).getTime().split("-")[2]);
        text_alarm_statistics_day_7.setText(mUserHomeDataObject.getData().getAlert_message_count().get(6).getTime().split("-")[2]);
    }
}
