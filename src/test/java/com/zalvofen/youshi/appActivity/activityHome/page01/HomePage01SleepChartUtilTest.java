/*
 * Checks HomePage01SleepChartUtil.getSweepAngles, which turns seconds in bed, deep, light and
 * awake sleep into three arc angles in degrees.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomePage01SleepChartUtilTest {

    /**
     * Each part is its share of 28800 s times 360: 7200 gives 90, 14400 gives 180 and 3600 gives
     * 45.
     */
    @Test
    public void slicesAreShareOfTimeInBed() {
        // 8 小时在床：深睡2小时、浅睡4小时、清醒1小时，余下1小时为灰色
        assertArrayEquals(new float[]{90f, 180f, 45f},
                HomePage01SleepChartUtil.getSweepAngles(28800, 7200, 14400, 3600), 0.001f);
    }

    /**
     * The divisor is the sum, 400, so 200 / 400 × 360 = 180 and 100 / 400 × 360 = 90.
     */
    @Test
    public void slicesNeverExceedAWholeCircle() {
        // 三段之和大于在床总时长时，按三段之和计算
        assertArrayEquals(new float[]{180f, 90f, 90f},
                HomePage01SleepChartUtil.getSweepAngles(100, 200, 100, 100), 0.001f);
    }

    @Test
    public void noTimeGivesNoSlices() {
        assertArrayEquals(new float[]{0f, 0f, 0f},
                HomePage01SleepChartUtil.getSweepAngles(0, 0, 0, 0), 0f);
        // A negative part counts as zero, so 60 s awake alone takes the whole 360.
        assertArrayEquals(new float[]{0f, 0f, 360f},
                HomePage01SleepChartUtil.getSweepAngles(0, -5, 0, 60), 0.001f);
    }
}
