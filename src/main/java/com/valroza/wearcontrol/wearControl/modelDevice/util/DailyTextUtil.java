/*
 * Places small coloured TextView labels over a chart layout at the pixel position of a data point.
 * Both methods share the same geometry: the width after a 35 px left inset is split into equal
 * columns, x is the column width times a point index or a time difference, and y maps a 0–100
 * percent onto the height from the bottom up. The label is then shifted 10 px left and 10 px down
 * from that point.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvofen.youshi.whUtil.DateUtil;

/**
 * 在数据点上打印节点数值
 */
public class DailyTextUtil {

    /**
     * 生成数据的具体数值（日报）
     */
    public static void newTextView(Context context, int fatherViewWidth, int fatherViewHeight, int percent, int position, String lineColor, RelativeLayout layout_chart_day, int portions, String str) {
        // left padding 是 35
        int portionCountWidth = (fatherViewWidth - 35);
        // With a width of 735 and 7 portions this gives 700 / 7 = 100 px per column.
        float portionWidth = (float) (portionCountWidth) / portions;
        // 每一个数据点的X轴位置
        int startX = (int) (portionWidth * position + 35);
        // Percent 100 gives y 0 at the top and percent 0 gives the full height; with height 200
        // and percent 70, y is 2 × 30 = 60, and position 3 in the example above gives x 335.
        int startY = (int) ((float) fatherViewHeight / 100 * (100 - percent));
        // Moving the label's top-left corner by -10 and +10 puts it left of and below the point,
        // at (325, 70) in the example.
        int startXr = startX - 10;
        int startYr = startY + 10;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(startXr, startYr, 0, 0);
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(5);
        textView.setTextColor(Color.parseColor(lineColor));
        layout_chart_day.addView(textView);
        textView.setLayoutParams(layoutParams1);
    }

    /**
     * 画折线图前文字
     *
     * @param start_time          起始点
     * @param created_at_time     顶点时间
     */
    public static void newTextView2(Context context, int fatherViewWidth, int fatherViewHeight, int percent, int position, String lineColor,
            RelativeLayout layout_chart_day, int portions, String str, String start_time, String created_at_time) {
        // left padding 是 35
        int portionCountWidth = (fatherViewWidth - 35);
        float portionWidth = (float) (portionCountWidth) / portions;
        // 每一个数据点的X轴位置由时间差决定
        double diffTwoDate = DateUtil.diffTwoDate(start_time, created_at_time);
        Log.d("diffTowDate", "diffTwoDate = " + diffTwoDate);
        int startX = (int) (portionWidth * diffTwoDate + 35);
        // Same vertical mapping as newTextView, so only the x position depends on time.
        int startY = (int) ((float) fatherViewHeight / 100 * (100 - percent));
        int startXr = startX - 10;
        int startYr = startY + 10;
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(startXr, startYr, 0, 0);
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(5);
        textView.setTextColor(Color.parseColor(lineColor));
        layout_chart_day.addView(textView);
        textView.setLayoutParams(layoutParams1);
    }

}
