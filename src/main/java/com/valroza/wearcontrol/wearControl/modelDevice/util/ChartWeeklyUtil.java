/*
 * Draws a weekly chart of heart rate, systolic and diastolic pressure into a RelativeLayout kept
 * in static fields. setChartData must be called first: it stores the activity and the chart
 * layout, and after the first global layout pass it records the layout's pixel width and height.
 * updateData then labels seven day columns and parses the JSON into a ChartDailyObject. It passes
 * that object through ChartUtil.removeZeroValue, and for each series adds one WhLineToView2 per
 * pair of consecutive readings, given the stored size, halved values, a series colour and both
 * readings' timestamps. The size fields stay zero if updateData runs before that layout pass.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.util.Log;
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

/**
 * 画图表工具类：周报
 */
public class ChartWeeklyUtil {

    /**
     * Chart container found in setChartData; updateData adds every segment view to it, so
     * setChartData must run before updateData is called.
     */
    private static RelativeLayout layout_chart_week;
    /**
     * Activity from the latest setChartData call, used to build the segment views and to look up
     * the day label TextViews.
     */
    private static Activity mActivity;

    /**
     * Stores the activity and its chart layout, then waits for one layout pass before reading the
     * layout's measured size, because getWidth and getHeight return zero until the view has been
     * laid out.
     */
    public static void setChartData(Activity activity) {
        mActivity = activity;
        layout_chart_week = (RelativeLayout) activity.findViewById(R.id.layout_chart_week);
        layout_chart_week.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the size capture run once rather than on every
                // later layout change.
                layout_chart_week.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mFatherViewHeight = layout_chart_week.getHeight();
                mFatherViewWidth = layout_chart_week.getWidth();
                Log.d("byWh", "周报 mFatherViewWidth = " + mFatherViewWidth);
                Log.d("byWh", "周报 mFatherViewHeight = " + mFatherViewHeight);
            }
        });
    }

    /**
     * Pixel size of the chart layout captured in onGlobalLayout; both stay zero until that
     * callback has run, and both are handed to every WhLineToView2.
     */
    private static int mFatherViewWidth;
    private static int mFatherViewHeight;

    /**
     * @param mJsonObject        接口返回数据
     * @param nY                 年
     * @param nM                 月
     * @param nD                 日
     * @param nH                 时
     * @param start_time_mark    起始日期
     */
    public static void updateData(JsonObject mJsonObject, String type, String nY, String nM, String nD, String nH, String start_time_mark) {
        // Day labels are set before any drawing, from dates counted back from the current day.
        setBottomText(nY, nM, nD);
        // The start time is the given date at midnight, so a mark D becomes "D 00:00:00"; every
        // segment receives it together with its two readings' created_at times.
        String start_time = start_time_mark + " 00:00:00";
        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        gson = builder.create();
        ChartDailyObject chartDailyObject = gson.fromJson(mJsonObject, ChartDailyObject.class);
        Tools.logByWh("chartDailyObject:\n" + chartDailyObject.toString() + "");
        // Only the object returned here is drawn; the raw parsed object is used just for logging.
        ChartDailyObject chartDailyObject1 = ChartUtil.removeZeroValue(chartDailyObject);
        ArrayList<String> yHeart = new ArrayList<>();
        Tools.logByWh("画折线图(心率) \u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 周报");
        // mark_iii is -1 only on the first pass, so index 0 draws nothing and each later index ii
        // draws a segment from reading ii-1 to ii. n readings give n-1 segments: 3 readings give
        // segments 0-1 and 1-2, while an empty, single or null list gives none, and a drawn
        // segment is always given the flag 1.
        int mark_iii = -1;
        for (int ii = 0; chartDailyObject1.getData().getHeart() != null && ii < chartDailyObject1.getData().getHeart().size(); ii++) {
            if (mark_iii != -1) {
                ChartDailyObject.DataBean.HeartBean heartBean1 = chartDailyObject1.getData().getHeart().get(ii - 1);
                ChartDailyObject.DataBean.HeartBean heartBean2 = chartDailyObject1.getData().getHeart().get(ii + 0);
                // 画折线图的数据　必须除以2
                int percent1 = Integer.valueOf(heartBean1.getHeart()) / 2;
                // Integer division halves each reading and rounds odd values down, so 75 becomes
                // 37 and 140 becomes 70.
                int percent2 = Integer.valueOf(heartBean2.getHeart()) / 2;
                String created_at_time_1 = chartDailyObject1.getData().getHeart().get(ii - 1).getCreated_at();
                String created_at_time_2 = chartDailyObject1.getData().getHeart().get(ii).getCreated_at();
                // Heart segments use purple #8147A0; the arguments 0 and 21 and the "week" mode
                // are the same in all three series, and only the values, timestamps and colour
                // change.
                layout_chart_week.addView(new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, percent2, mark_iii, 0, 21, "#8147A0", start_time, created_at_time_1, created_at_time_2, "week"));
            }
            mark_iii = 1;
            Tools.logByWh("画折线图(心率) mark_iii = " + mark_iii + "");
        }
        int mark_iii1 = -1;
        Tools.logByWh("画折线图(收缩压) ---------- ---------- ---------- ---------- ----------");
        Tools.logByWh("画折线图(收缩压) chartDailyObject.getData().getBlood() = " + chartDailyObject1.getData().getBlood() + "");
        // Same pairing scheme as the heart loop, applied to blood_height from the blood list.
        for (int ii = 0; chartDailyObject1.getData().getBlood() != null && ii < chartDailyObject1.getData().getBlood().size(); ii++) {
            if (mark_iii1 != -1) {
                ChartDailyObject.DataBean.BloodBean bloodBean1 = chartDailyObject1.getData().getBlood().get(ii - 1);
                ChartDailyObject.DataBean.BloodBean bloodBean2 = chartDailyObject1.getData().getBlood().get(ii + 0);
                Tools.logByWh("画折线图(收缩压) bloodBean1 = " + bloodBean1.getBlood_height() + "\n" +
                        "bloodBean2" + bloodBean2.getBlood_height());
                // 画折线图的数据　必须除以2
                int percent1 = Integer.valueOf(bloodBean1.getBlood_height()) / 2;
                int percent2 = Integer.valueOf(bloodBean2.getBlood_height()) / 2;
                String created_at_time_1 = chartDailyObject1.getData().getBlood().get(ii - 1).getCreated_at();
                String created_at_time_2 = chartDailyObject1.getData().getBlood().get(ii).getCreated_at();
                // Systolic segments are drawn in orange #F9BA84.
                layout_chart_week.addView(new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, percent2, mark_iii1, 0, 21, "#F9BA84", start_time, created_at_time_1, created_at_time_2, "week"));
            }
            mark_iii1 = 1;
            Tools.logByWh("画折线图(收缩压) mark_iii = " + mark_iii1 + "");
        }
        int mark_iii2 = -1;
        Tools.logByWh("画折线图(舒张压) ---------- ---------- ---------- ---------- ----------");
        Tools.logByWh("画折线图(舒张压) chartDailyObject.getData().getBlood() = " + chartDailyObject1.getData().getBlood() + "");
        // A second pass over the same blood list, this time reading blood_low, so each blood
        // reading feeds two separate lines.
        for (int ii = 0; chartDailyObject1.getData().getBlood() != null && ii < chartDailyObject1.getData().getBlood().size(); ii++) {
            if (mark_iii2 != -1) {
                ChartDailyObject.DataBean.BloodBean bloodBean1 = chartDailyObject1.getData().getBlood().get(ii - 1);
                ChartDailyObject.DataBean.BloodBean bloodBean2 = chartDailyObject1.getData().getBlood().get(ii + 0);
                Tools.logByWh("画折线图(舒张压) bloodBean1 = " + bloodBean1.getBlood_low() + "\n" +
                        "bloodBean2" + bloodBean2.getBlood_low());
                // 画折线图的数据　必须除以2
                int percent1 = Integer.valueOf(bloodBean1.getBlood_low()) / 2;
                int percent2 = Integer.valueOf(bloodBean2.getBlood_low()) / 2;
                String created_at_time_1 = chartDailyObject1.getData().getBlood().get(ii - 1).getCreated_at();
                String created_at_time_2 = chartDailyObject1.getData().getBlood().get(ii).getCreated_at();
                // Diastolic segments use blue #4A90E2 and are added after the systolic ones, so
                // they sit later in the layout's child order.
                layout_chart_week.addView(new WhLineToView2(mActivity, mFatherViewWidth, mFatherViewHeight, percent1, percent2, mark_iii2, 0, 21, "#4A90E2", start_time, created_at_time_1, created_at_time_2, "week"));
            }
            mark_iii2 = 1;
            Tools.logByWh("画折线图(舒张压) mark_iii = " + mark_iii2 + "");
        }
    }

    /**
     * Fills the seven bottom labels left to right with the dates from seven days ago through
     * yesterday, so the current day has no column; the text format comes from
     * DateUtil.getBeforeDay.
     */
    private static void setBottomText(String nY, String nM, String nD) {
        String beforeDay07 = DateUtil.getBeforeDay(7);
        String beforeDay06 = DateUtil.getBeforeDay(6);
        String beforeDay05 = DateUtil.getBeforeDay(5);
        String beforeDay04 = DateUtil.getBeforeDay(4);
        String beforeDay03 = DateUtil.getBeforeDay(3);
        String beforeDay02 = DateUtil.getBeforeDay(2);
        String beforeDay01 = DateUtil.getBeforeDay(1);
        // These lookups go through mActivity, so setChartData must have run first.
        TextView text_w_time_01 = (TextView) mActivity.findViewById(R.id.text_w_time_01);
        TextView text_w_time_02 = (TextView) mActivity.findViewById(R.id.text_w_time_02);
        TextView text_w_time_03 = (TextView) mActivity.findViewById(R.id.text_w_time_03);
        TextView text_w_time_04 = (TextView) mActivity.findViewById(R.id.text_w_time_04);
        TextView text_w_time_05 = (TextView) mActivity.findViewById(R.id.text_w_time_05);
        TextView text_w_time_06 = (TextView) mActivity.findViewById(R.id.text_w_time_06);
        TextView text_w_time_07 = (TextView) mActivity.findViewById(R.id.text_w_time_07);
        text_w_time_01.setText(beforeDay07);
        text_w_time_02.setText(beforeDay06);
        text_w_time_03.setText(beforeDay05);
        text_w_time_04.setText(beforeDay04);
        text_w_time_05.setText(beforeDay03);
        text_w_time_06.setText(beforeDay02);
        text_w_time_07.setText(beforeDay01);
    }

}
