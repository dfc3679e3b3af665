/*
 * Draws the daily chart into one RelativeLayout held in static fields. setChartData must run
 * first: it binds the activity and layout and captures the layout's size after its first layout
 * pass. updateData then parses the reply, removes the previous drawing, relabels the bottom axis,
 * and adds one line view per pair of neighbouring readings and one value label per reading. Every
 * added view is remembered in mChartViews so the next update removes exactly those. Because all
 * state is static, only one daily chart is bound at a time, and a later setChartData replaces the
 * earlier binding.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.ChartDailyObject;
import com.valroza.wearcontrol.whCustomView.WhLineToView2;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 画图表工具类：日报（24 小时，每小时一份）
 * Same drawing as the weekly chart, with one portion per hour counted from the request's start
 * time, and each point's value printed beside it (DailyTextUtil). A new update first removes the
 * lines and values of the previous one.
 */
public class ChartDailyUtil {

    /**
     * The width is split into 24 equal slots, one per hour, and the same count is passed to both
     * the line views and the value labels.
     */
    private static final int PORTIONS = 24;

    private static RelativeLayout layout_chart_day;
    private static Activity mActivity;
    /**
     * Holds only the views this class added, so updates leave the layout's other children alone.
     */
    private static List<View> mChartViews = new ArrayList<>();

    public static void setChartData(Activity activity) {
        mActivity = activity;
        layout_chart_day = (RelativeLayout) activity.findViewById(R.id.layout_chart_day);
        // The list is reset because it referred to views of the previous binding.
        mChartViews.clear();
        // The size can only be read once layout has run; the listener removes itself after
        // storing it.
        layout_chart_day.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_chart_day.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Until this runs, both size fields are 0, so an updateData before the first
                // layout pass builds its views with zero width and height.
                mFatherViewHeight = layout_chart_day.getHeight();
                mFatherViewWidth = layout_chart_day.getWidth();
                Log.d("byWh", "日报 mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "日报 mFatherViewHeight = " + mFatherViewHeight);
            }
        });
    }

    /**
     * Written only by the layout listener and read by addLine and addValue.
     */
    private static int mFatherViewWidth;
    private static int mFatherViewHeight;

    /**
     * @param mJsonObject        接口返回数据
     * @param type               报表类型 (daily)
     * @param nY                 年
     * @param nM                 月
     * @param nD                 日
     * @param nH                 时
     * @param start_time_mark    起始时间 yyyy-MM-dd HH:mm:ss
     */
    public static void updateData(JsonObject mJsonObject, String type, String nY, String nM, String nD, String nH, String start_time_mark) {
        // Removes only this class's own views; other children of the layout stay.
        for (View view : mChartViews) {
            layout_chart_day.removeView(view);
        }
        mChartViews.clear();
        // The axis labels are set before parsing, so they change even if the drawing below stops
        // partway.
        setBottomText(start_time_mark);

        Gson gson = new GsonBuilder().create();
        ChartDailyObject chartDailyObject = gson.fromJson(mJsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject:\n" + chartDailyObject.toString());
        ChartDailyObject chartDailyObject1 = ChartUtil.removeZeroValue(chartDailyObject);

        // 心率
        List<ChartDailyObject.DataBean.HeartBean> heartList = chartDailyObject1.getData().getHeart();
        // Each reading after the first draws a line from its predecessor, so n readings give n-1
        // line views and n labels. A null list draws nothing.
        for (int ii = 0; heartList != null && ii < heartList.size(); ii++) {
            // 画折线图的数据　必须除以2
            int percent = Integer.valueOf(heartList.get(ii).getHeart()) / 2;
            // Integer.valueOf throws on text such as "" or "72.5", which ends the update at that
            // reading with earlier views already added.
            if (ii > 0) {
                int percent0 = Integer.valueOf(heartList.get(ii - 1).getHeart()) / 2;
                // For example, heart texts "72" then "90" give a line from 36 to 45, placed
                // between the two readings' created_at times.
                addLine(percent0, percent, "#8147A0", start_time_mark, heartList.get(ii - 1).getCreated_at(), heartList.get(ii).getCreated_at());
            }
            // The label's position uses the halved value, but its text is the reading as received,
            // such as "90".
            addValue(percent, "#8147A0", heartList.get(ii).getHeart(), start_time_mark, heartList.get(ii).getCreated_at());
        }

        // 收缩压、舒张压
        List<ChartDailyObject.DataBean.BloodBean> bloodList = chartDailyObject1.getData().getBlood();
        // Each blood record feeds two series, high and low, in different colours, so n records
        // give 2(n-1) line views and 2n labels.
        for (int ii = 0; bloodList != null && ii < bloodList.size(); ii++) {
            int percentHeight = Integer.valueOf(bloodList.get(ii).getBlood_height()) / 2;
            int percentLow = Integer.valueOf(bloodList.get(ii).getBlood_low()) / 2;
            if (ii > 0) {
                // Both series use the same pair of times, so the high and low segments span the
                // same horizontal stretch.
                String created_at_time_1 = bloodList.get(ii - 1).getCreated_at();
                String created_at_time_2 = bloodList.get(ii).getCreated_at();
                addLine(Integer.valueOf(bloodList.get(ii - 1).getBlood_height()) / 2, percentHeight, "#F9BA84", start_time_mark, created_at_time_1, created_at_time_2);
                addLine(Integer.valueOf(bloodList.get(ii - 1).getBlood_low()) / 2, percentLow, "#4A90E2", start_time_mark, created_at_time_1, created_at_time_2);
            }
            addValue(percentHeight, "#F9BA84", bloodList.get(ii).getBlood_height(), start_time_mark, bloodList.get(ii).getCreated_at());
            addValue(percentLow, "#4A90E2", bloodList.get(ii).getBlood_low(), start_time_mark, bloodList.get(ii).getCreated_at());
        }
    }

    private static void addLine(int percent1, int percent2, String color, String start_time, String created_at_time_1, String created_at_time_2) {
        // Each segment is a separate child view built from the stored layout size, and it is kept
        // in mChartViews so the next update can remove it.
        View view = new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, percent2, 1, 0, PORTIONS, color, start_time, created_at_time_1, created_at_time_2, "daily");
        layout_chart_day.addView(view);
        mChartViews.add(view);
    }

    private static void addValue(int percent, String color, String value, String start_time, String created_at_time) {
        // The helper adds its view to the layout itself instead of returning it. The child count
        // taken before the call is therefore the new label's index, which holds while the helper
        // appends exactly one child.
        int index = layout_chart_day.getChildCount();
        DailyTextUtil.newTextView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent, 0, color, layout_chart_day, PORTIONS, value, start_time, created_at_time);
        mChartViews.add(layout_chart_day.getChildAt(index));
    }

    /**
     * 底部时间：从起始时间的整点起，每 4 小时一个，共 7 个（text_d_time_01 到 07）。
     */
    private static void setBottomText(String start_time) {
        // Characters 11 and 12 of "yyyy-MM-dd HH:mm:ss" are the hour, so for "… 22:15:00"
        // startHour is 22. A shorter string throws StringIndexOutOfBoundsException.
        int startHour = Integer.parseInt(start_time.substring(11, 13));
        int[] ids = {R.id.text_d_time_01, R.id.text_d_time_02, R.id.text_d_time_03, R.id.text_d_time_04,
                R.id.text_d_time_05, R.id.text_d_time_06, R.id.text_d_time_07};
        for (int i = 0; i < ids.length; i++) {
            TextView textView = (TextView) mActivity.findViewById(ids[i]);
            // Labels run from startHour to startHour + 24 in steps of 4. For example, a start at
            // 22 gives 22:00, 02:00, 06:00, 10:00, 14:00, 18:00 and 22:00, the last marking the
            // end of the 24 hours.
            textView.setText(hourLabel(startHour + i * 4));
        }
    }

    // 24 小时制的整点，如 26 -> "02:00"
    static String hourLabel(int hour) {
        // %02d pads a single digit, so 6 gives "06:00" and 24 gives "00:00".
        return String.format("%02d:00", hour % 24);
    }
}
