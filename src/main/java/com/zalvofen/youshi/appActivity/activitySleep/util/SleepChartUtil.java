/*
 * Draws a ring chart of sleep stages into a layout and writes the matching percentages into three
 * labels. initView caches the activity and four views in static fields. setData then turns seconds
 * into sweep angles and rounded percents and hands the angles to showPie, which replaces any
 * previous child of the layout with a new SleepPieView. setNoData draws a single grey full ring
 * with dashed labels, and setData falls back to it when total is not positive. Calling either
 * before initView throws a NullPointerException on the cached views.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

/**
 * 睡眠饼图（睡眠率-百分比）
 * 深睡、浅睡、清醒各占在床总时长的比例，画在 layout_sleep_chart 里，百分比显示在三个图例文字上
 * initView 之后才能 setData / setNoData；状态都是静态的，属于最近一次 initView 的页面
 */
public class SleepChartUtil {
    /**
     * Log tag and message prefix used by both log calls in the class.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "SleepChartUtil - ";

    //颜色与 SleepBlockChartUtil 一致
    static final String COLOR_DEEP = "#27AB83";//深睡
    static final String COLOR_SHALLOW = "#F5A623";//浅睡
    static final String COLOR_WAKE = "#745B9C";//清醒
    static final String COLOR_NO_DATA = "#E5E5E5";//无数据

    /**
     * These static references stay set after the page is gone, until the next initView replaces
     * them.
     */
    private static Activity mActivity;
    private static RelativeLayout layout_sleep_chart;
    private static TextView text_sleep_deep_percent;
    private static TextView text_sleep_shallow_percent;
    private static TextView text_sleep_wake_percent;

    public static void initView(Activity activity) {
        mActivity = activity;
        layout_sleep_chart = (RelativeLayout) activity.findViewById(R.id.layout_sleep_chart);
        text_sleep_deep_percent = (TextView) activity.findViewById(R.id.text_sleep_deep_percent);
        text_sleep_shallow_percent = (TextView) activity.findViewById(R.id.text_sleep_shallow_percent);
        text_sleep_wake_percent = (TextView) activity.findViewById(R.id.text_sleep_wake_percent);
    }

    /**
     * 无数据：灰色整圆，百分比显示 --
     */
    public static void setNoData() {
        Log.d(TAG, TAG2 + "setNoData");
        // One sweep of 360 degrees with one colour, so the ring is a full grey circle.
        showPie(new float[]{360f}, new String[]{COLOR_NO_DATA});
        text_sleep_deep_percent.setText("--%");
        text_sleep_shallow_percent.setText("--%");
        text_sleep_wake_percent.setText("--%");
    }

    /**
     * 处理-睡眠率-百分比（单位都是秒）
     *
     * @param total   在床总时长
     * @param deep    深睡
     * @param shallow 浅睡
     * @param wake    清醒
     */
    public static void setData(int total, int deep, int shallow, int wake) {
        Log.d(TAG, TAG2 + "setData - total = " + total + " deep = " + deep + " shallow = " + shallow + " wake = " + wake);
        // A zero or negative total goes to the empty chart, so the divisions below get a positive
        // divisor.
        if (total <= 0) {
            setNoData();
            return;
        }
        // Index order must match across both arrays: 0 deep, 1 shallow, 2 wake. Each angle is
        // computed on its own, for example 13500, 8100 and 5400 of 27000 give 180, 108 and 72.
        showPie(new float[]{sweepAngle(deep, total), sweepAngle(shallow, total), sweepAngle(wake, total)},
                new String[]{COLOR_DEEP, COLOR_SHALLOW, COLOR_WAKE});
        // Percents are rounded separately, so the three labels can total 99 or 101; for example,
        // thirds of 27000 (9000 each) give 33 each, 99 in all.
        text_sleep_deep_percent.setText(percent(deep, total) + "%");
        text_sleep_shallow_percent.setText(percent(shallow, total) + "%");
        text_sleep_wake_percent.setText(percent(wake, total) + "%");
    }

    /**
     * 占比（四舍五入的整数百分比），例如 5400 / 27000 得 20
     */
    static int percent(int part, int total) {
        // A non-positive part returns 0, so negative seconds show as 0% rather than a negative
        // number.
        if (total <= 0 || part <= 0) {
            return 0;
        }
        // Multiplying by 100f first keeps the math in float and avoids integer truncation; for
        // example, 4500 of 27000 is 16.67, which rounds to 17.
        return Math.round(part * 100f / total);
    }

    /**
     * 扇形角度，例如 13500 / 27000 得 180
     */
    static float sweepAngle(int part, int total) {
        if (total <= 0 || part <= 0) {
            return 0f;
        }
        // Clamped so that a part larger than total still draws at most a full ring; for example,
        // 30000 of 27000 would be 400 and becomes 360.
        return Math.min(360f, part * 360f / total);
    }

    private static void showPie(float[] sweepAngles, String[] colors) {
        // Removing old children first keeps only one pie in the layout when setData or setNoData
        // runs again.
        layout_sleep_chart.removeAllViews();
        // Each call builds a fresh view that keeps references to the given arrays, not copies.
        layout_sleep_chart.addView(new SleepPieView(mActivity, sweepAngles, colors),
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 圆环饼图：从 12 点方向顺时针依次画各段
     */
    static class SleepPieView extends View {
        /**
         * One Paint is reused for every segment; only its colour and stroke width change between
         * draws.
         */
        private final Paint paint = new Paint();
        private final float[] mSweepAngles;
        private final String[] mColors;

        SleepPieView(Context context, float[] sweepAngles, String[] colors) {
            super(context);
            mSweepAngles = sweepAngles;
            mColors = colors;
            paint.setAntiAlias(true);
            // Stroke style, with useCenter false below, makes drawArc paint a ring band rather
            // than filled wedges.
            paint.setStyle(Paint.Style.STROKE);
        }

        /**
         * 父布局高度不固定时画成正方形（边长为宽度）
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // UNSPECIFIED sets no height limit, so the view takes its width as its height. AT_MOST
            // caps the height at the smaller of the two, so width 600 with a 400 limit gives 600
            // by 400. EXACTLY keeps the given height.
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = width;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(width, height);
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float size = Math.min(getWidth(), getHeight());
            // The ring is a sixth of the shorter side thick; for example, a 600 by 400 view gives
            // size 400 and a stroke of about 66.7.
            float stroke = size / 6f;
            paint.setStrokeWidth(stroke);
            // A stroke is drawn centred on the arc path, so insetting by half the stroke keeps the
            // band inside the centred square. A 600 by 400 view gives left 100 + 33.3 = 133.3 and
            // top 33.3.
            float left = (getWidth() - size) / 2f + stroke / 2f;
            float top = (getHeight() - size) / 2f + stroke / 2f;
            RectF oval = new RectF(left, top, left + size - stroke, top + size - stroke);
            // Canvas angles start at 3 o'clock and grow clockwise, so -90 puts the first segment
            // at 12 o'clock.
            float startAngle = -90f;
            for (int i = 0; i < mSweepAngles.length; i++) {
                // mColors must be at least as long as mSweepAngles, or this index throws.
                paint.setColor(Color.parseColor(mColors[i]));
                canvas.drawArc(oval, startAngle, mSweepAngles[i], false, paint);
                // Each segment starts where the previous one ended, so deep, shallow and wake sit
                // back to back around the ring.
                startAngle += mSweepAngles[i];
            }
        }
    }
}
