package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.valroza.wearcontrol.R;

/**
 * 首页_手表 的睡眠饼图：深睡、浅睡、清醒各占在床总时长的比例，其余部分为灰色
 */
public class HomePage01SleepChartUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage01SleepChartUtil - ";

    public static final int COLOR_DEEP = Color.parseColor("#6472BB");
    public static final int COLOR_SHALLOW = Color.parseColor("#9BA6E8");
    public static final int COLOR_WAKE = Color.parseColor("#F7B955");
    public static final int COLOR_NO_DATA = Color.parseColor("#E5E5E5");

    private static View view_pie_chart;

    public static void initView(Activity activity) {
        view_pie_chart = activity.findViewById(R.id.view_pie_chart);
        setNoData();
    }

    /**
     * 显示睡眠比例（单位都是秒）
     *
     * @param total   在床总时长
     * @param deep    深睡
     * @param shallow 浅睡
     * @param wake    清醒
     */
    public static void setData(int total, int deep, int shallow, int wake) {
        Log.d(TAG, TAG2 + "setData - total = " + total + ", deep = " + deep + ", shallow = " + shallow + ", wake = " + wake);
        if (total <= 0) {
            setNoData();
            return;
        }
        view_pie_chart.setBackground(new PieDrawable(getSweepAngles(total, deep, shallow, wake)));
    }

    // 无数据：整圆灰色
    public static void setNoData() {
        if (view_pie_chart == null) {
            return;
        }
        view_pie_chart.setBackground(new PieDrawable(new float[]{0f, 0f, 0f}));
    }

    /**
     * 深睡、浅睡、清醒各自的角度：时长 / 在床总时长 × 360。
     * 三者之和超过总时长时按三者之和计算，使整圆不超过360度
     */
    public static float[] getSweepAngles(int total, int deep, int shallow, int wake) {
        int whole = Math.max(total, Math.max(deep, 0) + Math.max(shallow, 0) + Math.max(wake, 0));
        if (whole <= 0) {
            return new float[]{0f, 0f, 0f};
        }
        return new float[]{
                360f * Math.max(deep, 0) / whole,
                360f * Math.max(shallow, 0) / whole,
                360f * Math.max(wake, 0) / whole
        };
    }

    /**
     * 饼图：从12点方向顺时针依次画深睡、浅睡、清醒，剩余部分画灰色
     */
    private static class PieDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float[] mSweepAngles;

        PieDrawable(float[] sweepAngles) {
            mSweepAngles = sweepAngles;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float size = Math.min(bounds.width(), bounds.height());
            float left = bounds.left + (bounds.width() - size) / 2f;
            float top = bounds.top + (bounds.height() - size) / 2f;
            RectF oval = new RectF(left, top, left + size, top + size);

            int[] colors = {COLOR_DEEP, COLOR_SHALLOW, COLOR_WAKE};
            float start = -90f;
            for (int i = 0; i < mSweepAngles.length; i++) {
                if (mSweepAngles[i] > 0) {
                    mPaint.setColor(colors[i]);
                    canvas.drawArc(oval, start, mSweepAngles[i], true, mPaint);
                    start += mSweepAngles[i];
                }
            }
            if (start < 270f) {
                mPaint.setColor(COLOR_NO_DATA);
                canvas.drawArc(oval, start, 270f - start, true, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
