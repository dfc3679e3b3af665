/*
 * Draws one vertical segment at a pixel x position between two heights given as fractions of a
 * parent-supplied height, counted upward from the bottom edge. The eight-argument constructor
 * stores the parent size and computes both end points once. onMeasure reports that stored size
 * whatever the measure specs say, and the other constructors leave size and points at 0. When no
 * colour string was given, onDraw keeps the paint's current colour, so a line is still drawn.
 */
package com.wh.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class TouchLineView extends View {

    private Context mContext;

    private Paint paint;

    private int mFatherViewWidth;   // 父控件宽度
    private int mFatherViewHeight;  // 父控件高度

    private String mLineColor;

    //整个控件内位置
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float eventX1;
    private float eventY1;
    private float eventX2;
    private float eventY2;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置当前控件宽度和高度为父控件宽度和高度
        setMeasuredDimension(mFatherViewWidth, mFatherViewHeight);
    }

    //fatherViewWidth 父控件宽度
    //fatherViewHeight 父控件高度
    public TouchLineView(Context context,
                             int fatherViewWidth,
                             int fatherViewHeight,
                             float data1TopPercent,
                             float data2TopPercent,
                             float data1Left,
                             float data2Left,
                             String lineColor) {
        super(context);

        this.mFatherViewWidth = fatherViewWidth;
        this.mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;

        Log.d("byWh","setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("byWh","setParams mFatherViewHeight = " + mFatherViewHeight);

        // data2Left only feeds this distance and the control points below, which the drawing never
        // uses.
        float positionDiff = mFatherViewWidth * (data2Left - data1Left);
        float portionWidth = positionDiff;
        // 竖线：起点和终点都在 data1Left 处
        startX = data1Left;
        // data1Left is used directly as a pixel x, not multiplied by the width. Example: height
        // 300 with top fractions 0.2 and 0.8 gives y from 240 up to 60, so with data1Left 120 the
        // line runs from (120, 240) to (120, 60).
        startY = mFatherViewHeight*(1-data1TopPercent);
        endX   = data1Left;
        endY = mFatherViewHeight*(1-data2TopPercent);
        // 曲线控制点（绘制时未使用）
        eventX1 = (int) (startX + portionWidth * 1.4 * positionDiff);
        eventY1 = startY;
        eventX2 = (int) (endX - portionWidth * 1.4 * positionDiff);
        eventY2 = endY;

        Log.d("byWh setParams","startX = " + startX);
        Log.d("byWh setParams","startY = " + startY);
        Log.d("byWh setParams","endX = " + endX);
        Log.d("byWh setParams","endY = " + endY);
        Log.d("byWh setParams","eventX1 = " + eventX1);
        Log.d("byWh setParams","eventY1 = " + eventY1);

        this.invalidate();

        init(context);
    }

    public TouchLineView(Context context) {
        super(context);

        init(context);
    }

    public TouchLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Creates the Paint whose width, colour and style onDraw sets before each draw.
     */
    private void init(Context context) {
        //初始化 画笔
        paint = new Paint();
        //设置 抗锯齿
        paint.setAntiAlias(true);

        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("byWh onDraw","startX = " + startX);
        Log.d("byWh onDraw","startY = " + startY);
        Log.d("byWh onDraw","endX = " + endX);
        Log.d("byWh onDraw","endY = " + endY);
        Log.d("byWh onDraw","eventX1 = " + eventX1);
        Log.d("byWh onDraw","eventY1 = " + eventY1);

        paint.setStrokeWidth(3);                    //设置 画笔线宽
        // A new Paint is opaque black by default, and that colour is used when no colour was
        // given.
        if (mLineColor != null) {
            paint.setColor(Color.parseColor(mLineColor));   //设置 画笔颜色
        }
        paint.setStyle(Paint.Style.STROKE);         //设置 画笔空心


        //绘制 ----- 并 设置 路径
        Path path = new Path();

        // Only the two end points are drawn; the control points play no part.
        path.moveTo(startX,startY);
        path.lineTo(endX,endY);
        canvas.drawPath(path, paint);
    }
}
