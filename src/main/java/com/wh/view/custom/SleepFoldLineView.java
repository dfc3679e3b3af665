/*
 * Draws one straight segment between two points given as fractions of a parent-supplied width and
 * height, with vertical fractions counted upward from the bottom edge. The eight-argument
 * constructor stores that size and computes both pixel end points once. onMeasure then reports the
 * stored size whatever the measure specs say. The other constructors leave size and points at 0,
 * so such a view measures 0 by 0, and onDraw returns early when no colour string was given.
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

public class SleepFoldLineView extends View {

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
    public SleepFoldLineView(Context context,
                               int fatherViewWidth,
                               int fatherViewHeight,
                               float data1TopPercent,
                               float data2TopPercent,
                               float data1LeftPercent,
                               float data2LeftPercent,
                               String lineColor) {
        super(context);

        this.mFatherViewWidth = fatherViewWidth;
        this.mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;

        Log.d("byWh","setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("byWh","setParams mFatherViewHeight = " + mFatherViewHeight);

        // This is the horizontal distance between the points in pixels, and it is used only for
        // the control points.
        float positionDiff = mFatherViewWidth * (data2LeftPercent - data1LeftPercent);
        float portionWidth = positionDiff;
        // Example: width 400 and left fraction 0.1 give x = 40.
        startX = data1LeftPercent * mFatherViewWidth;
        // Y is inverted because screen y grows downward: height 200 and top fraction 0.25 give y =
        // 200 * 0.75 = 150.
        startY = mFatherViewHeight*(1-data1TopPercent);
        endX   = data2LeftPercent * mFatherViewWidth;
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

        // init creates the Paint that onDraw uses, so every constructor calls it.
        init(context);
    }

    public SleepFoldLineView(Context context) {
        super(context);

        init(context);
    }

    public SleepFoldLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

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

        // Views built with the one- or two-argument constructors have no colour and draw nothing.
        if (mLineColor == null) {
            return;
        }

        paint.setStrokeWidth(3);                    //设置 画笔线宽
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(Color.parseColor(mLineColor));   //设置 画笔颜色
        paint.setStyle(Paint.Style.STROKE);         //设置 画笔空心


        //绘制 ----- 并 设置 路径
        Path path = new Path();

        // Only the two end points are used; the stored control points play no part in the path.
        path.moveTo(startX,startY);
        path.lineTo(endX,endY);
        canvas.drawPath(path, paint);
    }
}
