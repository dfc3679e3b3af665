/*
 * Drives the radar's sleep screen end to end. A logged-in account gets a cared person and a radar
 * through MeasureJobsTest's helpers, the home tile opens the screen, and the date bar and the
 * report arrows then page through the reports, checking each report's figures, the toast when no
 * report is left, the landscape chart and the empty-day layout. A second test opens the screen for
 * a person with no radar and expects it to close with a toast. Screens are started from the
 * intents that taps queue, and dayOfTheBar picks a day by clicking its row.
 */
package com.zalvofen.youshi.appActivity.activitySleep;

import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.caredPerson;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.clickText;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.device;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The radar's sleep report, browsed by report and by day, and its landscape chart. */
@RunWith(RobolectricTestRunner.class)
public class SleepJobsTest {
    /** The radar that uploads sleep reports (devicedata/sleep.json); 1643182334 is the radar's device type. */
    static final String RADAR = "A4C1380A0101";
    static final int TYPE_RADAR = 1643182334;

    @Test
    public void sleepReportFromTheHomeTileBrowsesReportsAndDays() throws Exception {
        String phone = "13900040101";
        JobTestSupport.login(phone);
        device(phone, caredPerson(phone, "陈玉兰"), RADAR, TYPE_RADAR, "毫米波雷达");
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        View tile = home.findViewById(R.id.activity_home_body_01_slice_04);
        JobTestSupport.waitFor("the sleep tile", () -> tile.getVisibility() == View.VISIBLE);
        // Empties the queue of started intents, so the one read after the tap can only have come
        // from the tap.
        while (JobTestSupport.nextStarted() != null) {
            // what the home page opened by itself
        }
        tile.performClick();
        Intent opened = JobTestSupport.nextStarted();
        assertEquals(SleepActivity.class.getName(), opened.getComponent().getClassName());

        // today: last night's report
        SleepActivity sleep = JobTestSupport.start(SleepActivity.class, opened);
        // Polled because the report is filled in after the screen starts; once it shows, the other
        // figures are read directly.
        JobTestSupport.waitFor("last night's report", () -> "在床总时长：8小时0分".equals(text(sleep, R.id.text_total_sleep_time)));
        assertEquals("2小时30分", text(sleep, R.id.text_sleep_deep_time));
        assertEquals("良好", text(sleep, R.id.text_sleep_efficiency));
        assertEquals("3次", text(sleep, R.id.text_rollover_times));
        assertEquals("60bpm", text(sleep, R.id.text_avg_heart_rate));
        assertEquals("22:40", text(sleep, R.id.text_start_time));
        assertEquals(View.GONE, sleep.findViewById(R.id.image_sleep_report_right).getVisibility());
        // Tapping the start time switches it to a longer form that ends in the time with seconds.
        sleep.findViewById(R.id.text_start_time).performClick();
        assertTrue(text(sleep, R.id.text_start_time).endsWith(" 22:40:00"));

        // yesterday (the date bar's sixth day): the night before, then the afternoon nap
        dayOfTheBar(sleep, 5);
        JobTestSupport.waitFor("yesterday's reports", () -> "在床总时长：7小时0分".equals(text(sleep, R.id.text_total_sleep_time)));
        // Yesterday opens on its earlier report, so the left arrow is hidden; right steps to the
        // nap, and a further step past the last report only toasts.
        assertEquals(View.GONE, sleep.findViewById(R.id.image_sleep_report_left).getVisibility());
        sleep.findViewById(R.id.image_sleep_report_right).performClick();
        assertEquals("在床总时长：1小时10分", text(sleep, R.id.text_total_sleep_time));
        assertEquals("不佳", text(sleep, R.id.text_sleep_efficiency));
        sleep.findViewById(R.id.image_sleep_report_right).performClick();
        assertEquals("没有更多报告", JobTestSupport.latestToast());

        // the landscape chart shows the report on show
        sleep.findViewById(R.id.layout_go_activity_sleep_horizontal).performClick();
        // Robolectric records started activities instead of launching them, so the landscape
        // screen is built from the intent the tap queued.
        SleepHorizontalActivity landscape = JobTestSupport.start(SleepHorizontalActivity.class, JobTestSupport.nextStarted());
        assertEquals("良好", text(landscape, R.id.text_sleep_efficiency));
        assertEquals("23:05", text(landscape, R.id.text_start_time));

        // two days ago the radar made no report
        dayOfTheBar(sleep, 4);
        // An empty day swaps in the no-data layout and hides the total text.
        JobTestSupport.waitFor("no report", () -> sleep.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sleep.findViewById(R.id.text_total_sleep_time).getVisibility());
        // the arrows still shown from the day before find no report either way
        sleep.findViewById(R.id.image_sleep_report_right).performClick();
        sleep.findViewById(R.id.image_sleep_report_left).performClick();
        assertEquals("没有更多报告", JobTestSupport.latestToast());
    }

    @Test
    public void aPersonWithoutARadarHasNoSleepReport() throws Exception {
        String phone = "13900040102";
        JobTestSupport.login(phone);
        caredPerson(phone, "刘志强");
        // Opened straight by intent rather than through the home tile, so the refusal comes from
        // the sleep screen itself.
        SleepActivity sleep = JobTestSupport.start(SleepActivity.class, new Intent(RuntimeEnvironment.getApplication(), SleepActivity.class));
        // The screen refuses by finishing itself, which is polled, and it leaves a toast saying no
        // sleep radar is bound.
        JobTestSupport.waitFor("the refusal", () -> sleep.isFinishing());
        assertEquals("未绑定睡眠监测雷达", JobTestSupport.latestToast());
    }

    /** Taps a day of the date bar (0 = six days ago, 6 = today). */
    private static void dayOfTheBar(SleepActivity sleep, int position) {
        RecyclerView bar = sleep.findViewById(R.id.recycler_view_sleep_date);
        // Scrolling and then settling makes the layout manager create the row, so
        // findViewByPosition does not return null for a day that was off screen.
        bar.scrollToPosition(position);
        JobTestSupport.settle();
        View row = bar.getLayoutManager().findViewByPosition(position);
        // Clicks the row by its own day label, read back from the view, so the helper works
        // whatever today's date is.
        clickText(row, ((TextView) row.findViewById(R.id.text_day)).getText().toString());
    }
}
