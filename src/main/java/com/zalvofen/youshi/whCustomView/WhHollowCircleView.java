/*
 * Draws a ring marker the size of a chart parent. It places the ring by fractions of the parent's
 * width and height, so it lines up with bars positioned the same way. The full constructor fixes
 * the parent size, color and fractions. onMeasure then adopts that size, and onDraw computes the
 * center, stroke and radius from it. If either parent dimension is not positive, both methods fall
 * back to the view's own size. The layout constructors leave every fraction at 0.
 */
package com.zalvofen.youshi.whCustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 空心圆：和图表父布局一样大，在其中画一个空心圆点
 * 圆心横坐标 = (marginLeftPercent + centerPercent) × 父控件宽度，圆心高度 = topPercent × 父控件高度（从底部算起），
 * 直径 = viewWidthPercent × 父控件宽度
 */
public class WhHollowCircleView extends View {
    public static final String TAG = "byWh";
    public static final String TAG2 = "WhHollowCircleView - ";

    private int fatherViewWidth;
    private int fatherViewHeight;
    private float topPercent;
    private float centerPercent;
    private float viewWidthPercent;
    private float marginLeftPercent;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WhHollowCircleView(Context context) {
        this(context, null);
    }

    public WhHollowCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param fatherViewWidth   父控件宽度
     * @param fatherViewHeight  父控件高度
     * @param viewColor         圆的颜色，如 "#F9BA84"
     * @param topPercent        圆心的高度占父控件的百分比 【0.0 - 1.0】
     * @param centerPercent     中央位置的横向数值点百分比 【0.0 - 1.0】
     * @param viewWidthPercent  圆的直径占父控件宽度的百分比 【0.0 - 1.0】
     * @param marginLeftPercent 左边距的横向数值点百分比 【0.0 - 1.0】
     */
    public WhHollowCircleView(Context context, int fatherViewWidth, int fatherViewHeight, String viewColor,
                              float topPercent, float centerPercent, float viewWidthPercent, float marginLeftPercent) {
        super(context);
        this.fatherViewWidth = fatherViewWidth;
        this.fatherViewHeight = fatherViewHeight;
        this.topPercent = topPercent;
        this.centerPercent = centerPercent;
        this.viewWidthPercent = viewWidthPercent;
        this.marginLeftPercent = marginLeftPercent;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // viewColor fails during construction.
        mStrokePaint.setColor(Color.parseColor(viewColor));
        mFillPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both parent dimensions must be positive to be used. Otherwise normal measuring applies,
        // and onDraw uses getWidth and getHeight instead.
        if (fatherViewWidth > 0 && fatherViewHeight > 0) {
            setMeasuredDimension(fatherViewWidth, fatherViewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = fatherViewWidth > 0 ? fatherViewWidth : getWidth();
        float height = fatherViewHeight > 0 ? fatherViewHeight : getHeight();
        // The two fractions are added before scaling. For example, 0.1 + 0.3 on a 500 px parent
        // gives centerX 200.
        float centerX = (marginLeftPercent + centerPercent) * width;
        // topPercent is measured upward from the bottom edge: 0.6 of a 300 px height puts centerY
        // at 300 − 180 = 120.
        float centerY = height - topPercent * height;
        // The stroke is a fifth of the diameter and at least 1 px. For example, viewWidthPercent
        // 0.04 × 500 gives a 20 px diameter and a 4 px stroke.
        float strokeWidth = Math.max(1f, viewWidthPercent * width / 5f);
        // Half the stroke is subtracted because Android centers a stroke on the circle's edge.
        // With the numbers above, radius is 10 − 2 = 8, so the ring's outer edge lands exactly on
        // the 20 px diameter.
        float radius = viewWidthPercent * width / 2f - strokeWidth / 2f;
        mStrokePaint.setStrokeWidth(strokeWidth);
        // Filled white first so the bar behind does not show through the ring.
        canvas.drawCircle(centerX, centerY, radius, mFillPaint);
        canvas.drawCircle(centerX, centerY, radius, mStrokePaint);
    }
}
