/*
 * Draws one two-color bar the size of a chart parent. Fractions of the parent's width and height
 * set the bar's position, its width and each color's height. The full constructor stores the
 * parent size, the colors and the fractions. onMeasure adopts that size and onDraw scales the
 * fractions by it, falling back to the view's own size when either parent dimension is not
 * positive. Both rectangles share the bottom edge and the width, and the second is painted over
 * the first.
 */
package com.zalvofen.youshi.whCustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 双色柱：和图表父布局一样大，在其中某个横向位置画一根从底部升起的柱子
 * 第一个颜色条从底部画到 view1TopPercent 的高度，第二个颜色条从底部画到 view2TopPercent 的高度并盖在上面
 * 柱子中心的横坐标 = (marginLeftPercent + centerPercent) × 父控件宽度，柱宽 = viewWidthPercent × 父控件宽度
 */
public class WhMulticolorRectView extends View {
    public static final String TAG = "byWh";
    public static final String TAG2 = "WhMulticolorRectView - ";

    private int fatherViewWidth;
    private int fatherViewHeight;
    private float view1TopPercent;
    private float view2TopPercent;
    private float marginLeftPercent;
    private float centerPercent;
    private float viewWidthPercent;

    private final Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WhMulticolorRectView(Context context) {
        this(context, null);
    }

    public WhMulticolorRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param fatherViewWidth   父控件宽度
     * @param fatherViewHeight  父控件高度
     * @param view1color        第一个颜色条的颜色，如 "#73C3BA"
     * @param view2color        第二个颜色条的颜色
     * @param view1TopPercent   第一个颜色条的高度占父控件的百分比 【0.0 - 1.0】
     * @param view2TopPercent   第二个颜色条的高度占父控件的百分比 【0.0 - 1.0】
     * @param marginLeftPercent 左边距的横向数值点百分比 【0.0 - 1.0】
     * @param centerPercent     中央位置的横向数值点百分比 【0.0 - 1.0】
     * @param viewWidthPercent  柱子宽度占父控件宽度的百分比 【0.0 - 1.0】
     */
    public WhMulticolorRectView(Context context, int fatherViewWidth, int fatherViewHeight,
                                String view1color, String view2color,
                                float view1TopPercent, float view2TopPercent,
                                float marginLeftPercent, float centerPercent, float viewWidthPercent) {
        super(context);
        this.fatherViewWidth = fatherViewWidth;
        this.fatherViewHeight = fatherViewHeight;
        this.view1TopPercent = view1TopPercent;
        this.view2TopPercent = view2TopPercent;
        this.marginLeftPercent = marginLeftPercent;
        this.centerPercent = centerPercent;
        this.viewWidthPercent = viewWidthPercent;
        // Color.parseColor throws IllegalArgumentException on a malformed string, so both colors
        // must parse for construction to succeed.
        mPaint1.setColor(Color.parseColor(view1color));
        mPaint2.setColor(Color.parseColor(view2color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same size as the chart parent, so the percentages are taken of the parent's size.
        if (fatherViewWidth > 0 && fatherViewHeight > 0) {
            setMeasuredDimension(fatherViewWidth, fatherViewHeight);
        } else {
            // This branch is taken when either parent size is zero or negative, as with the two
            // layout constructors, which leave both sizes at 0.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = fatherViewWidth > 0 ? fatherViewWidth : getWidth();
        float height = fatherViewHeight > 0 ? fatherViewHeight : getHeight();
        // For example, marginLeftPercent 0.1 and centerPercent 0.25 on a 400 px width give 0.35 ×
        // 400 = 140.
        float centerX = (marginLeftPercent + centerPercent) * width;
        // viewWidthPercent 0.05 on 400 px gives halfWidth 10, so the bar spans x from 130 to 150.
        float halfWidth = viewWidthPercent * width / 2f;
        // The bottom is the full height, and the top is height minus the scaled fraction. For
        // example, view1TopPercent 0.8 on 250 px puts the top at 50.
        canvas.drawRect(centerX - halfWidth, height - view1TopPercent * height, centerX + halfWidth, height, mPaint1);
        // Drawn second, this rectangle covers the first wherever they overlap. If view2TopPercent
        // is the larger value, the first color is hidden completely. If it is smaller, for example
        // 0.5 on 250 px, it covers 125 down to 250 and leaves the first color visible between 50
        // and 125.
        canvas.drawRect(centerX - halfWidth, height - view2TopPercent * height, centerX + halfWidth, height, mPaint2);
    }
}
