/*
 * Checks WhLineToView2's static helpers. diff turns the time between two stamps into chart
 * portions whose length depends on the chart type, and pointX and pointY map portions and percents
 * to pixels.
 */
package com.valroza.wearcontrol.whCustomView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WhLineToView2Test {

    @Test
    public void timeIsCountedInPortionsOfTheChartType() {
        String start = "2024-05-01 00:00:00";
        // Daily charts count hours, so six hours from midnight give 6.0. For the month case, three
        // days and 46 minutes is 72 h 46 min, exactly two portions of 36 h 23 min.
        assertEquals(6.0, WhLineToView2.diff("daily", start, "2024-05-01 06:00:00"), 1e-9);
        // a week counts 9-hour portions: 18 hours are 2 portions
        assertEquals(2.0, WhLineToView2.diff("week", start, "2024-05-01 18:00:00"), 1e-9);
        // a month counts portions of 36 h 23 min
        assertEquals(2.0, WhLineToView2.diff("month", start, "2024-05-04 00:46:00"), 1e-9);
    }

    @Test
    public void pointsLeave35PixelsOnTheLeftAndCountPercentFromTheBottom() {
        // 735 px wide with 7 portions: 100 px per portion
        assertEquals(35, WhLineToView2.pointX(735, 0, 7, 0));
        // pointX adds the value's portions to the 35 px margin: 35 + 2.5 × 100 = 285. With 1 as
        // the second argument the point moves one more portion, to 385.
        assertEquals(285, WhLineToView2.pointX(735, 0, 7, 2.5));
        assertEquals(385, WhLineToView2.pointX(735, 1, 7, 2.5));
        // pointY counts the percent up from the bottom: 400 − 400 × 25 / 100 = 300, and 0 percent
        // sits on the bottom at 400.
        assertEquals(300, WhLineToView2.pointY(400, 25));
        assertEquals(400, WhLineToView2.pointY(400, 0));
    }
}
