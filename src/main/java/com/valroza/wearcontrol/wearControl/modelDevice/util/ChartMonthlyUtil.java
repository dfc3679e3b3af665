/*
 * Draws monthly heart-rate and blood-pressure lines into the layout_chart_month container.
 * setChartData binds the activity and records the container's size after its next layout pass.
 * updateData then parses the response, drops zero readings through ChartUtil.removeZeroValue,
 * rewrites the bottom date labels and adds one WhLineToView2 per pair of consecutive readings. All
 * state is static, so setChartData must run before updateData, and every line uses the size from
 * the last measurement.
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
import com.zalvofen.youshi.whUtil.DateUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 画图表工具类：月报
 * Same drawing as the weekly chart over the last 31 days: 21 portions of 36 h 23 min each
 * (DateUtil.diffTwoDateMonth), counted from 00:00:00 of the start date. A new update first
 * removes the lines of the previous one.
 */
public class ChartMonthlyUtil {

    /**
     * Passed unchanged to every WhLineToView2 as its portion count for the month view.
     */
    private static final int PORTIONS = 21;

    private static RelativeLayout layout_chart_month;
    private static Activity mActivity;
    /**
     * Tracks only the line views added by addLine, so an update removes exactly those and leaves
     * the container's other children.
     */
    private static List<View> mChartViews = new ArrayList<>();

    /**
     * Called again each time the monthly chart becomes visible, because a hidden layout measures 0.
     */
    public static void setChartData(Activity activity) {
        mActivity = activity;
        layout_chart_month = (RelativeLayout) activity.findViewById(R.id.layout_chart_month);
        layout_chart_month.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is dropped on its first call, so the size is recorded once per
                // setChartData call and later layout changes do not update it.
                layout_chart_month.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The size is read here because it is still 0 before layout; these static ints
                // start at 0, so a line added before this callback gets a 0 width and height.
                mFatherViewHeight = layout_chart_month.getHeight();
                mFatherViewWidth = layout_chart_month.getWidth();
                Log.d("byWh", "月报 mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "月报 mFatherViewHeight = " + mFatherViewHeight);
            }
        });
    }

    private static int mFatherViewWidth;
    private static int mFatherViewHeight;

    /**
     * @param mJsonObject        接口返回数据
     * @param type               报表类型 (monthly)
     * @param nY                 年
     * @param nM                 月
     * @param nD                 日
     * @param nH                 时
     * @param start_time_mark    起始日期 yyyy-MM-dd
     */
    public static void updateData(JsonObject mJsonObject, String type, String nY, String nM, String nD, String nH, String start_time_mark) {
        for (View view : mChartViews) {
            layout_chart_month.removeView(view);
        }
        mChartViews.clear();
        setBottomText();
        // Every time on the x axis is measured from midnight of the start date.
        String start_time = start_time_mark + " 00:00:00";

        Gson gson = new GsonBuilder().create();
        ChartDailyObject chartDailyObject = gson.fromJson(mJsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject:\n" + chartDailyObject.toString());
        // The list is filtered in place and the same object is returned, so chartDailyObject and
        // chartDailyObject1 hold the same filtered data.
        ChartDailyObject chartDailyObject1 = ChartUtil.removeZeroValue(chartDailyObject);

        // 心率
        List<ChartDailyObject.DataBean.HeartBean> heartList = chartDailyObject1.getData().getHeart();
        // Each segment joins reading ii-1 to reading ii, so n readings give n-1 lines. A list of 0
        // or 1 readings draws nothing, and a null list is skipped by the loop condition.
        for (int ii = 1; heartList != null && ii < heartList.size(); ii++) {
            // 画折线图的数据　必须除以2
            int percent1 = Integer.valueOf(heartList.get(ii - 1).getHeart()) / 2;
            // Integer division drops the remainder, e.g. a heart rate of 75 becomes 37.
            int percent2 = Integer.valueOf(heartList.get(ii).getHeart()) / 2;
            addLine(percent1, percent2, "#8147A0", start_time, heartList.get(ii - 1).getCreated_at(), heartList.get(ii).getCreated_at());
        }
        // 收缩压、舒张压
        List<ChartDailyObject.DataBean.BloodBean> bloodList = chartDailyObject1.getData().getBlood();
        // Systolic and diastolic values share one timestamp per reading, so each pair of readings
        // yields two segments, one per color.
        for (int ii = 1; bloodList != null && ii < bloodList.size(); ii++) {
            ChartDailyObject.DataBean.BloodBean bloodBean1 = bloodList.get(ii - 1);
            ChartDailyObject.DataBean.BloodBean bloodBean2 = bloodList.get(ii);
            addLine(Integer.valueOf(bloodBean1.getBlood_height()) / 2, Integer.valueOf(bloodBean2.getBlood_height()) / 2, "#F9BA84", start_time, bloodBean1.getCreated_at(), bloodBean2.getCreated_at());
            addLine(Integer.valueOf(bloodBean1.getBlood_low()) / 2, Integer.valueOf(bloodBean2.getBlood_low()) / 2, "#4A90E2", start_time, bloodBean1.getCreated_at(), bloodBean2.getCreated_at());
        }
    }

    /**
     * Each call creates one view and registers it in mChartViews, so the next updateData removes
     * it.
     */
    private static void addLine(int percent1, int percent2, String color, String start_time, String created_at_time_1, String created_at_time_2) {
        View view = new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, percent2, 1, 0, PORTIONS, color, start_time, created_at_time_1, created_at_time_2, "month");
        layout_chart_month.addView(view);
        mChartViews.add(view);
    }

    /**
     * 底部日期：31 天前到 1 天前，每 5 天一个，共 7 个（text_m_time_01 到 07）。
     */
    private static void setBottomText() {
        // Label i gets the date 31 - 5*i days back, e.g. index 3 shows 16 days back, so the order
        // of ids fixes the left-to-right order.
        int[] ids = {R.id.text_m_time_01, R.id.text_m_time_02, R.id.text_m_time_03, R.id.text_m_time_04,
                R.id.text_m_time_05, R.id.text_m_time_06, R.id.text_m_time_07};
        for (int i = 0; i < ids.length; i++) {
            TextView textView = (TextView) mActivity.findViewById(ids[i]);
            textView.setText(DateUtil.getBeforeDay(31 - i * 5));
        }
    }
}
