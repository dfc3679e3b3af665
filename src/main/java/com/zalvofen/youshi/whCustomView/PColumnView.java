/*
 * Draws one chart bar as a rounded rectangle rising from the bottom, with its height given by
 * number divided by max and the number printed above it. setData and the color setters store their
 * values and call invalidate, so the next onDraw reads the new state. The paints and the rectangle
 * are created once and reused on every frame.
 */
package com.zalvofen.youshi.whCustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图的一根柱子：从底部向上画一个圆角矩形，高度 = 数值 / 最大值 × 控件高度，
 * 数值写在柱子顶端上方（文字颜色默认白色，选中时由外部改色显示）
 */
public class PColumnView extends View {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PColumnView - ";

    private int number = 0;                                 // 数值
    private int max = 1;                                    // 最大值
    private int fillColor = Color.parseColor("#F1F4F3");   // 柱子颜色
    private int numberColor = Color.parseColor("#FFFFFF"); // 数值文字颜色

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    public PColumnView(Context context) {
        this(context, null);
    }

    public PColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Multiplying 12 by scaledDensity makes the text follow the user's font scale, the way
        // 12sp would.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param number 数值
     * @param max    最大值（数值等于最大值时柱子占满高度）
     */
    public void setData(int number, int max) {
        this.number = number;
        // A zero or negative max becomes 1, so onDraw never divides by zero; with max 1, any
        // number of 1 or more fills the bar.
        this.max = max <= 0 ? 1 : max;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setNumberColor(int numberColor) {
        this.numberColor = numberColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The ratio is clamped to 0 to 1, so a negative number draws no height and a number above
        // max stops at full height. For example, number 30 and max 120 give 0.25, and a 200 px
        // view puts top at 200 − 50 = 150.
        float percent = Math.min(1f, Math.max(0f, (float) number / max));
        float top = height - height * percent;

        mFillPaint.setColor(fillColor);
        mRectF.set(0, top, width, height);
        // The corner radius is a quarter of the width, for example 8 px for a 32 px wide bar.
        float radius = width / 4f;
        canvas.drawRoundRect(mRectF, radius, radius, mFillPaint);

        // The number sits just above the bar, kept inside the view.
        mTextPaint.setColor(numberColor);
        // For a full bar, top is 0 and the text size is 36 px, so max(36, 0 − 12) = 36. The
        // baseline then stays at 36 and the digits remain inside the view.
        float textY = Math.max(mTextPaint.getTextSize(), top - mTextPaint.getTextSize() / 3);
        canvas.drawText(String.valueOf(number), width / 2f, textY, mTextPaint);
    }
}
