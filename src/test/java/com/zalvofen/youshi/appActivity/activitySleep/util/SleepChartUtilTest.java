/*
 * Tests SleepChartUtil's share arithmetic and what it draws. setUp gives a bare activity a chart
 * layout and three percent texts carrying the ids the util looks up, then calls initView so the
 * util holds those views. percent and sweepAngle are checked on their own, while setData and
 * setNoData are checked through the texts and the chart's child count.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SleepChartUtilTest {

    private RelativeLayout chart;
    private TextView deep, shallow, wake;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        chart = new RelativeLayout(activity);
        chart.setId(R.id.layout_sleep_chart);
        deep = text(activity, root, R.id.text_sleep_deep_percent);
        shallow = text(activity, root, R.id.text_sleep_shallow_percent);
        wake = text(activity, root, R.id.text_sleep_wake_percent);
        root.addView(chart);
        activity.setContentView(root);
        // initView looks the views up by id, so it has to run after setContentView.
        SleepChartUtil.initView(activity);
    }

    private static TextView text(Activity activity, LinearLayout root, int id) {
        TextView textView = new TextView(activity);
        textView.setId(id);
        root.addView(textView);
        return textView;
    }

    @Test
    public void percentIsRoundedShareOfTheTotal() {
        // 5400 of 27000 is 0.2, so 20; 1 of 3 (33.3) gives 33 and 2 of 3 (66.7) gives 67, so the
        // share is rounded to nearest; a zero total or a negative part gives 0.
        assertEquals(20, SleepChartUtil.percent(5400, 27000));
        assertEquals(33, SleepChartUtil.percent(1, 3));
        assertEquals(67, SleepChartUtil.percent(2, 3));
        assertEquals(0, SleepChartUtil.percent(100, 0));
        assertEquals(0, SleepChartUtil.percent(-5, 100));
    }

    @Test
    public void sweepAngleIsTheShareOfAFullCircle() {
        assertEquals(180f, SleepChartUtil.sweepAngle(13500, 27000), 0.001f);
        assertEquals(90f, SleepChartUtil.sweepAngle(1, 4), 0.001f);
        // A part over the total is capped at 360, and a zero total gives 0 instead of a division
        // by zero.
        assertEquals(360f, SleepChartUtil.sweepAngle(500, 400), 0.001f);
        assertEquals(0f, SleepChartUtil.sweepAngle(10, 0), 0.001f);
    }

    @Test
    public void setDataShowsEachStagePercentAndOnePie() {
        SleepChartUtil.setData(27000, 5400, 16200, 5400);
        assertEquals("20%", deep.getText().toString());
        assertEquals("60%", shallow.getText().toString());
        assertEquals("20%", wake.getText().toString());
        // One child after each call shows that a new setData replaces the pie rather than adding a
        // second.
        assertEquals(1, chart.getChildCount());
        SleepChartUtil.setData(27000, 0, 27000, 0);
        assertEquals(1, chart.getChildCount());
        assertEquals("100%", shallow.getText().toString());
    }

    @Test
    public void noDataAndZeroTotalShowDashes() {
        SleepChartUtil.setNoData();
        assertEquals("--%", deep.getText().toString());
        SleepChartUtil.setData(27000, 5400, 16200, 5400);
        // A zero total after real data resets all three texts to dashes and still leaves a single
        // child.
        SleepChartUtil.setData(0, 0, 0, 0);
        assertEquals("--%", deep.getText().toString());
        assertEquals("--%", shallow.getText().toString());
        assertEquals("--%", wake.getText().toString());
        assertEquals(1, chart.getChildCount());
    }
}
