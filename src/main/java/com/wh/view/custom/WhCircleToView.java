/*
 * Marks one data point as a small dot: a white filled circle of radius 2 with a coloured ring of
 * radius 3 drawn on top. The point's x comes from its slot index across the width left after a 35
 * px left margin. Its y comes from a whole-number percentage counted upward from the bottom. The
 * seven-argument constructor computes the point once and stores the parent size, which onMeasure
 * reports whatever the measure specs say. The other constructors leave both at 0.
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

public class WhCircleToView extends View {

    private Context mContext;

    private Paint paintFill;
    private Paint paintStroke;

    private int mFatherViewWidth;   // 父控件宽度
    private int mFatherViewHeight;  // 父控件高度

    private String mLineColor;

    //整个控件内位置
    private int startX;
    private int startY;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置当前控件宽度和高度为父控件宽度和高度
        setMeasuredDimension(mFatherViewWidth, mFatherViewHeight);
    }

    //fatherViewWidth 父控件宽度
    //fatherViewHeight 父控件高度
    //percent 该点的高度百分比
    //position 该点所在份数序号
    //portions 总份数
    //lineColor
    public WhCircleToView(Context context,
                               int fatherViewWidth,
                               int fatherViewHeight,
                               int percent,
                               int position,
                               int portions,
                               String lineColor) {
        super(context);

        this.mFatherViewWidth = fatherViewWidth;
        this.mFatherViewHeight = fatherViewHeight;
        mLineColor = lineColor;

        Log.d("WhTextToView","setParams mFatherViewWidth = " + mFatherViewWidth);
        Log.d("WhTextToView","setParams mFatherViewHeight = " + mFatherViewHeight);

        //ⅰ 计算屏幕可绘制区域 宽度（左侧留出 35）
        int portionCountWidth = mFatherViewWidth - 35;

        //ⅱ 计算每一份 的 长度
        float portionWidth = (float) portionCountWidth / portions;
        Log.d("WhTextToView","setParams percent = " + percent);
        Log.d("WhTextToView","setParams portionWidth = " + portionWidth);


        //ⅲ 计算该点 X 具体位置
        startX = (int)(portionWidth * position + 35);

        //ⅳ 计算该点 Y 位置（这里需要取反 因为 屏幕 左上角是 0点）
        startY = (int)(mFatherViewHeight / 100.f*(100-percent));

        Log.d("WhTextToView setParams","startX = " + startX);
        Log.d("WhTextToView setParams","startY = " + startY);

        this.invalidate();

        init(context);
    }

    public WhCircleToView(Context context) {
        super(context);

        init(context);
    }

    public WhCircleToView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        //初始化 画笔
        paintFill   = new Paint();
        //设置 抗锯齿
        paintFill.setAntiAlias(true);

        paintStroke   = new Paint();
        //设置 抗锯齿
        paintStroke.setAntiAlias(true);

        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d("WhTextToView onDraw","startX = " + startX);
        Log.d("WhTextToView onDraw","startY = " + startY);

        paintFill.setStrokeWidth(3);
        paintStroke.setStrokeWidth(3);     //设置 画笔线宽
        paintFill.setColor(Color.parseColor("#FFFFFF"));
        paintFill.setStyle(Paint.Style.FILL);  //设置填充为实心 这里的Style有三种模式一种为空心，一种为实心，还有一种为实心加空心。

        // mLineColor must hold a parsable colour; Color.parseColor throws for null or an unknown
        // string.
        paintStroke.setColor(Color.parseColor(mLineColor));   //设置 画笔颜色
        paintStroke.setStyle(Paint.Style.STROKE);         //设置 画笔空心


        Path path = new Path();

        path.moveTo(startX,startY);



        // The white fill is drawn first so the ring, drawn after it, stays visible around its
        // edge.
        canvas.drawCircle(startX,startY,2,paintFill);
        canvas.drawCircle(startX,startY,3,paintStroke);
    }
}
