package com.valroza.wearcontrol.whCustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.zalvofen.youshi.whUtil.DateUtil;

/**
 * 折线图的一段：从上一个数据点连到这一个数据点，铺满父控件（图表区）。
 * Like WhCircleToView, the drawable width leaves 35 px on the left and is cut into portions. A
 * point's X is its time after start_time counted in portions (type "week": 9-hour portions, see
 * DateUtil.diffTwoDateWeek; "month": 36h23m portions, diffTwoDateMonth; any other type: hours,
 * diffTwoDate), shifted right by position portions. Its Y is percent of the height from the
 * bottom. With mark 1 both ends get a small dot.
 */
public class WhLineToView2 extends View {

    private Paint paintLine;
    private Paint paintFill;

    private int mFatherViewWidth;   // 父控件宽度
    private int mFatherViewHeight;  // 父控件高度

    private String mLineColor;
    private int mMark;

    //整个控件内位置
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置当前控件宽度和高度为父控件宽度和高度
        setMeasuredDimension(mFatherViewWidth, mFatherViewHeight);
    }

    //fatherViewWidth 父控件宽度
    //fatherViewHeight 父控件高度
    //percent1, percent2 两个点的高度百分比
    //mark 1 = 两端画点
    //position 起点偏移份数
    //portions 总份数
    //lineColor 线的颜色
    //start_time 图表起点时间，created_at_time_1/2 两个点的时间，均为 yyyy-MM-dd HH:mm:ss
    //type week / month / 其他（按小时）
    public WhLineToView2(Context context,
                         int fatherViewWidth,
                         int fatherViewHeight,
                         int percent1,
                         int percent2,
                         int mark,
                         int position,
                         int portions,
                         String lineColor,
                         String start_time,
                         String created_at_time_1,
                         String created_at_time_2,
                         String type) {
        super(context);

        this.mFatherViewWidth = fatherViewWidth;
        this.mFatherViewHeight = fatherViewHeight;
        this.mLineColor = lineColor;
        this.mMark = mark;

        startX = pointX(fatherViewWidth, position, portions, diff(type, start_time, created_at_time_1));
        endX = pointX(fatherViewWidth, position, portions, diff(type, start_time, created_at_time_2));
        startY = pointY(fatherViewHeight, percent1);
        endY = pointY(fatherViewHeight, percent2);

        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStrokeWidth(3);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(Color.parseColor(mLineColor));

        paintFill = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Time from start_time to created_at_time in portions of the given chart type.
     */
    static double diff(String type, String start_time, String created_at_time) {
        if ("week".equals(type)) {
            return DateUtil.diffTwoDateWeek(start_time, created_at_time);
        } else if ("month".equals(type)) {
            return DateUtil.diffTwoDateMonth(start_time, created_at_time);
        }
        return DateUtil.diffTwoDate(start_time, created_at_time);
    }

    // X：左侧留出 35，其余宽度分成 portions 份
    static int pointX(int fatherViewWidth, int position, int portions, double portionCount) {
        float portionWidth = (float) (fatherViewWidth - 35) / portions;
        return (int) (portionWidth * (position + portionCount) + 35);
    }

    // Y：需要取反，因为屏幕左上角是 0 点
    static int pointY(int fatherViewHeight, int percent) {
        return (int) (fatherViewHeight / 100.f * (100 - percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startX, startY, endX, endY, paintLine);
        if (mMark == 1) {
            // The ring is drawn after the disc so its stroke covers the disc's edge.
            canvas.drawCircle(startX, startY, 2, paintFill);
            canvas.drawCircle(startX, startY, 3, paintLine);
            canvas.drawCircle(endX, endY, 2, paintFill);
            canvas.drawCircle(endX, endY, 3, paintLine);
        }
    }
}
