/*
 * Fills one rounded rectangle whose opposite corners are two points given as fractions of a
 * parent-supplied width and height, with vertical fractions counted upward from the bottom. The
 * eight-argument constructor stores the size and both pixel corners once. onMeasure reports that
 * stored size whatever the measure specs say. The other constructors leave size and corners at 0.
 * onDraw parses the colour string on every draw.
 */
package com.wh.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class SleepRoundRectView extends View {

    private Context mContext;

    private Paint paint;

    private int mFatherViewWidth;   // 父控件宽度
    private int mFatherViewHeight;  // 父控件高度

    private String mLineColor;

    private float startX;
    private float startY;
    private float endX;
    private float endY;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置当前控件宽度和高度为父控件宽度和高度
        setMeasuredDimension(mFatherViewWidth, mFatherViewHeight);
    }

    //fatherViewWidth 父控件宽度
    //fatherViewHeight 父控件高度
    public SleepRoundRectView(Context context,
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

        float positionDiff = mFatherViewWidth * (data2LeftPercent - data1LeftPercent);

        // Example: width 400, height 200, left fractions 0.1 and 0.3, and top fractions 0.5 and
        // 0.2 give corners (40, 100) and (120, 160).
        startX = data1LeftPercent * mFatherViewWidth;
        startY = mFatherViewHeight*(1-data1TopPercent);
        endX   = data2LeftPercent * mFatherViewWidth;
        endY = mFatherViewHeight*(1-data2TopPercent);

        Log.d("byWh setParams","startX = " + startX);
        Log.d("byWh setParams","startY = " + startY);
        Log.d("byWh setParams","endX = " + endX);
        Log.d("byWh setParams","endY = " + endY);

        this.invalidate();

        init(context);
    }

    public SleepRoundRectView(Context context) {
        super(context);

        init(context);
    }

    public SleepRoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Creates the Paint that onDraw configures and uses on each draw.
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

        // Stroke width has no effect on a paint that only fills.
        paint.setStrokeWidth(3);                    //设置 画笔线宽
        // mLineColor must hold a colour string here; Color.parseColor throws for null or an
        // unparseable value.
        paint.setColor(Color.parseColor(mLineColor));   //设置 画笔颜色
        paint.setStyle(Paint.Style.FILL); //设置填充为实心 这里的Style有三种模式一种为空心，一种为实心，还有一种为实心加空心。

        // The rectangle runs from the first point at top-left to the second at bottom-right. In
        // the example above this needs data1TopPercent larger than data2TopPercent and
        // data1LeftPercent smaller than data2LeftPercent. Corners are rounded with a 10 px radius.
        canvas.drawRoundRect(new RectF(startX, startY, endX, endY), 10, 10, paint);
    }

}
