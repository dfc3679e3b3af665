/*
 * Draws a radar-style outline of numeric values. onMeasure records the measured size, derives the
 * centre and radius and builds the paint; setData and setFunction store the values and the labels
 * and ask for a redraw. onDraw gives every entry an equal angle, places each value along its spoke
 * at a distance proportional to it, joins consecutive points and closes the shape back to the
 * first point. Nothing is drawn until both lists are set, non-empty and the same length.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 描述：测量界面的雷达图
 **/
public class RadarChartView extends View {
    /**
     * Built in onMeasure and used in onDraw, which works because the framework measures a view
     * before it draws it.
     */
    private Paint dataPaint;
    //绘图 坐标确立
    private float RADIUS = 0.0f;
    /**
     * Centre of the chart: half the measured width and half the measured height, set in
     * intiConstant.
     */
    private float cX = 0.0f;
    private float cY = 0.0f;
    private int widthMode;
    private int heightMode;
    private int widthSize;
    private int heightSize;
    //默认阶梯个数
    private float LADDER = 5.0f;
    //数据的最大值
    private float DATA_MAX = 100.0f;
    //功能列表 {"呼吸频率", "脉搏波","末梢血氧","微循环"}
    private List<String> functionsList;
    //全部测量数据 [90,90,90,90]
    private List<Integer> dataList;
    //单个单位的角度
    private float onceAngle = 0.0f;
    //单位（次/分钟   mmHg）
    private String unit = "";

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        intiConstant();
        initPaint();
    }

    /**
     * 初始化中心点及半径
     */
    private void intiConstant() {
        // The radius is half the shorter side less a 20 px margin; for a 600×400 view it is 400 /
        // 2 - 20 = 180, with the centre at (300, 200).
        if (widthSize > heightSize) {
            RADIUS = heightSize / 2.0f - 20.0f;
        } else {
            RADIUS = widthSize / 2.0f - 20.0f;
        }
        cX = widthSize / 2.0f;
        cY = heightSize / 2.0f;
    }

    private void initPaint() {
        new DashPathEffect(new float[]{5, 10}, 0);

        dataPaint = new Paint();
        dataPaint.setColor(Color.parseColor("#27AB83"));
        dataPaint.setStyle(Paint.Style.STROKE);
        dataPaint.setStrokeWidth(4.0f);
        dataPaint.setAntiAlias(true);//抗锯齿
        // This second setStyle call replaces the STROKE set above, so lines are 4 px wide and the
        // vertex dots are solid.
        dataPaint.setStyle(Paint.Style.FILL_AND_STROKE);//设置画笔风格为实心圆
        dataPaint.setStrokeJoin(Paint.Join.ROUND);

    }

    public void setData(List<Integer> dataList) {
        this.dataList = dataList;
        // postInvalidate may be called from any thread; the list is kept by reference and read
        // again on every draw.
        postInvalidate();
    }

    public void setFunction(List<String> functionList, String unit) {
        this.functionsList = functionList;
        this.unit = unit;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (functionsList == null || functionsList.size() == 0) {
            return;
        }

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // Lists of different lengths draw nothing, so setData and setFunction must be given one
        // value per label.
        if (dataList.size() != functionsList.size()) {
            return;
        }

        // Four labels give 360 / 4 = 90° per spoke.
        float functionCount = functionsList.size();
        //每个单位均分360°
        onceAngle = 360.0f / functionCount;
        //轴线端点坐标（未绘制）
        for (int i = 0; i < functionsList.size(); i++) {
            float startX = cX + RADIUS * (float) Math.cos(i * onceAngle / 180 * Math.PI);
            float startY = cY + RADIUS * (float) Math.sin(i * onceAngle / 180 * Math.PI);
            float endX = cX;
        }

        //计算每个阶梯指定的半径大小 [0,0.2,0.4,0.6,0.8,1.0]
        float onceLadderRadius = RADIUS / LADDER;
        //单位阶梯代表的数据大小 [0,20,40,60,80,100]
        int onceDataLadder = (int) (DATA_MAX / LADDER);
        //阶梯刻度点坐标（未绘制）
        for (int i = 0; i < LADDER; i++) {
            float startX = cX + (i * onceLadderRadius) * (float) Math.cos(0);
            float startY = cY + (i * onceLadderRadius) * (float) Math.sin(0);
            float ladderCount = LADDER;
        }

        //画数据
        //每单位数据对应的半径大小
        float onceDataRadius = RADIUS / DATA_MAX;

        for (int i = 0; i < dataList.size(); i++) {
            // The last index is joined back to index 0 to close the outline; with four values the
            // edges are 0-1, 1-2, 2-3 and 3-0. With a single value the start and end are the same
            // point, so only its dot shows.
            if (i == dataList.size() - 1) {
                //最后一个点连回第一个点
                float startX = cX + (dataList.get(i) * onceDataRadius) * (float) Math.cos(i * onceAngle / 180 * Math.PI);
                float startY = cY + (dataList.get(i) * onceDataRadius) * (float) Math.sin(i * onceAngle / 180 * Math.PI);
                float endX = cX + (dataList.get(0) * onceDataRadius) * (float) Math.cos(0 * onceAngle / 180 * Math.PI);
                float endY = cY + (dataList.get(0) * onceDataRadius) * (float) Math.sin(0 * onceAngle / 180 * Math.PI);

                // Each edge is its own two-point Path, which encloses no area, so even the FILL
                // style draws only the lines.
                Path path = new Path();
                path.moveTo(startX, startY);
                path.lineTo(endX, endY);
                canvas.drawPath(path, dataPaint);
                // Each pass draws a 6 px dot at its own start point, so every value gets exactly
                // one dot.
                canvas.drawCircle(startX, startY, 6, dataPaint);
            } else {
                // Angles start on the positive x axis and, because screen y grows downward,
                // increase clockwise. With 90° spokes and a value of 90, index 1 lands at (cX, cY
                // + 162), straight below the centre.
                float startX = cX + (dataList.get(i) * onceDataRadius) * (float) Math.cos(i * onceAngle / 180 * Math.PI);
                float startY = cY + (dataList.get(i) * onceDataRadius) * (float) Math.sin(i * onceAngle / 180 * Math.PI);
                float endX = cX + (dataList.get(i + 1) * onceDataRadius) * (float) Math.cos((i + 1) * onceAngle / 180 * Math.PI);
                float endY = cY + (dataList.get(i + 1) * onceDataRadius) * (float) Math.sin((i + 1) * onceAngle / 180 * Math.PI);

                Path path = new Path();
                path.moveTo(startX, startY);
                path.lineTo(endX, endY);
                canvas.drawPath(path, dataPaint);
                canvas.drawCircle(startX, startY, 6, dataPaint);

            }
        }
    }
}
