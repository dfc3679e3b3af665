/*
 * Scrolling ECG trace. reportEcg writes samples into a fixed ring buffer, advancing next and
 * growing count up to MAX_POINTS. onDraw reads the buffer oldest first and builds one path whose
 * newest point sits at the right edge. initArray empties the trace by resetting the two indices;
 * old values stay in the array but are never read.
 */
package com.zalvofen.youshi.appEcg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 简单的心电波形：reportEcg 追加采样点（250Hz，以 2048 为零点的 12 位值减去 2048 后的数），
 * 从左到右画最近 MAX_POINTS 个点（约 4 秒），新数据从右边进入
 */
public class DrawECGViewSimple extends View {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DrawECGViewSimple - ";

    //屏幕上显示的点数：250Hz × 4秒
    private static final int MAX_POINTS = 1000;
    //纵向满高对应的采样值范围（约 ±2.4mV，每个单位 4.03μV）
    private static final float VALUE_RANGE = 1200f;

    /**
     * Ring buffer; once it is full, each new sample overwrites the oldest.
     */
    private final int[] points = new int[MAX_POINTS];
    private int count = 0;      // 已有的点数（最多 MAX_POINTS）
    private int next = 0;       // 环形缓冲区的下一个写入位置

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DrawECGViewSimple(Context context) {
        this(context, null);
    }

    public DrawECGViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mLinePaint.setColor(Color.parseColor("#E84E4E"));
    }

    /**
     * 清空波形
     */
    public void initArray() {
        count = 0;
        next = 0;
        invalidate();
    }

    /**
     * 追加一组采样值并重画
     */
    public void reportEcg(int[] data) {
        if (data == null) {
            return;
        }
        for (int value : data) {
            points[next] = value;
            next = (next + 1) % MAX_POINTS;
            if (count < MAX_POINTS) {
                count++;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 2) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        // The step is fixed by MAX_POINTS, not by count, so a partly filled buffer draws a short
        // trace against the right edge.
        float stepX = width / (MAX_POINTS - 1);
        float centerY = height / 2f;
        // Example: a 300 px tall view gives 0.25 px per unit, so a value of +600 reaches the top
        // edge.
        float scaleY = height / VALUE_RANGE;
        // Index of the oldest sample. Example: count 1000 and next 250 give start 250; count 300
        // and next 300 give start 0.
        int start = (next - count + MAX_POINTS) % MAX_POINTS;
        // The newest point sits at the right edge.
        float startX = width - (count - 1) * stepX;
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float x = startX + i * stepX;
            float y = centerY - points[(start + i) % MAX_POINTS] * scaleY;
            // Values outside the range are clamped to the view edge rather than drawn outside it.
            y = Math.max(0, Math.min(height, y));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mLinePaint);
    }
}
