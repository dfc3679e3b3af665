/*
 * Checks the step-counting screen against step data for a cared person's watch, using helpers
 * shared with MeasureJobsTest to log in, add the person and the device, open the screen from the
 * home's more-functions list, and pick a day. The step figures come from the test server; this
 * test sets none of them. One test follows the chart from the week ending today to the week ending
 * yesterday. The other opens the screen for a person with no device and expects a refusal and
 * placeholder values.
 */
package com.zalvofen.youshi.appActivity.activityPedometer;

import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.WATCH;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.caredPerson;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.device;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.moreFunction;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.pickDay;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The watch's steps of a week, chosen by its last day. */
@RunWith(RobolectricTestRunner.class)
public class PedometerJobsTest {

    @Test
    public void stepsOfTheWeekEndingOnTheChosenDay() throws Exception {
        // Each test logs in with a phone number of its own.
        String phone = "13900040201";
        JobTestSupport.login(phone);
        // The watch is bound to the new cared person under the shared WATCH key and type 10.
        device(phone, caredPerson(phone, "孙德明"), WATCH, 10, "4G手表");
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        PedometerActivity steps = JobTestSupport.start(PedometerActivity.class,
                moreFunction(home, R.id.layout_more_functions_step_counting, PedometerActivity.class));

        // the week up to today: today's steps, the rightmost day picked, a scale over the best day (9870)
        JobTestSupport.waitFor("today's steps", () -> "3260".equals(text(steps, R.id.text_pedometer_value)));
        // The seventh date label is today, written as month.day without padding, e.g. 3.5 for
        // March 5.
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "." + today.getDayOfMonth(), text(steps, R.id.text_pedometer_chart_date_07));
        assertEquals("3260", text(steps, R.id.text_pedometer_click_day_value));
        // With a best day of 9870 steps the top scale reads 1.4万; with 15230 in the week it reads
        // 2.1万 below.
        assertEquals("1.4万", text(steps, R.id.text_pedometer_chart_scale_01));

        // the week up to yesterday reaches the 15230 steps of a week ago
        steps.findViewById(R.id.pedometerChartDateSelectClick).performClick();
        // Picking yesterday moves the chart's last day back by one, so its seven bars now reach
        // back to a week ago; the headline value above the chart stays today's 3260.
        pickDay(today.minusDays(1));
        JobTestSupport.waitFor("the earlier week", () -> "2.1万".equals(text(steps, R.id.text_pedometer_chart_scale_01)));
        assertEquals("3260", text(steps, R.id.text_pedometer_value));
        // Bar 01 is the oldest day shown, seven days before today; tapping it shows its 15230
        // steps and spells out its date as year, month and day.
        steps.findViewById(R.id.view_pedometer_chart_value_01).performClick();
        assertEquals("15230", text(steps, R.id.text_pedometer_click_day_value));
        LocalDate weekAgo = today.minusDays(7);
        assertEquals(weekAgo.getYear() + "年" + weekAgo.getMonthValue() + "月" + weekAgo.getDayOfMonth() + "日",
                text(steps, R.id.text_pedometer_click_day));
    }

    @Test
    public void aPersonWithoutAWatchHasNoSteps() throws Exception {
        String phone = "13900040202";
        JobTestSupport.login(phone);
        caredPerson(phone, "周丽华");
        // The screen is started directly, for a person who has only been added and has no device.
        PedometerActivity steps = JobTestSupport.start(PedometerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PedometerActivity.class));
        JobTestSupport.waitFor("the refusal", () -> "请先绑定手表".equals(JobTestSupport.latestToast()));
        // With no watch bound, the value keeps its placeholder.
        assertEquals("- -", text(steps, R.id.text_pedometer_value));
    }
}
