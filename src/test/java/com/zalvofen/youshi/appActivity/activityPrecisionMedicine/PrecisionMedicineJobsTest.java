/*
 * Checks the precision-medicine screen, which lists the cared person's medical devices in a top
 * list and the chosen device's readings in a data list below it. The first test binds three
 * devices through MeasureJobsTest's helpers and reads both lists' texts with rows. It then opens
 * an ECG report from a reading and swipes the top list to move on to the blood-pressure meter.
 * swipeLeft builds the swipe from real touch events with looper time between them, so the list
 * handles a drag that takes time, not a jump. A person with no medical device is sent off the
 * screen with a toast.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine;

import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.caredPerson;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.device;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.moreFunction;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appEcg.activity.WhTxWebNoProgressBarShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The data of the person's medical devices (ECG patch, blood-pressure meter, glucose meter). */
@RunWith(RobolectricTestRunner.class)
public class PrecisionMedicineJobsTest {

    @Test
    public void eachMedicalDeviceShowsItsDataAndAnEcgRowOpensItsReport() throws Exception {
        String phone = "13900040301";
        JobTestSupport.login(phone);
        String member = caredPerson(phone, "黄美玲");
        // The three devices are bound in this order, which is also the order the top list shows
        // them in.
        device(phone, member, "WP0000A0000101", 20, "ECG心电监测仪");
        device(phone, member, "BP0000000101", 12, "血压计");
        device(phone, member, "GLU000000101", 13, "血糖仪");
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        PrecisionMedicineActivity medicine = JobTestSupport.start(PrecisionMedicineActivity.class,
                moreFunction(home, R.id.layout_more_functions_precision_medicine, PrecisionMedicineActivity.class));

        // the devices, each with its newest value; the first one (the ECG patch) chosen with its reports
        RecyclerView top = medicine.findViewById(R.id.recycler_view_precision_medicine_top);
        RecyclerView data = medicine.findViewById(R.id.recycler_view_precision_medicine_data);
        // The first device is chosen when the screen loads; waiting on the item count covers the
        // readings arriving after the screen starts.
        JobTestSupport.waitFor("the ECG reports", () -> data.getAdapter().getItemCount() == 2);
        assertEquals("[ECG心电监测仪, 血压计, 血糖仪]", rows(top, R.id.text_title).toString());
        // rows gives one text per row, so each device shows its newest value in its own format: a
        // single number, a systolic/diastolic pair, and a decimal glucose value.
        assertEquals("[74, 128/84, 5.6]", rows(top, R.id.text_value).toString());
        assertEquals("[74, 69]", rows(data, R.id.text_measure_list_data_value_short).toString());

        // a heart-rate row opens its report
        RecyclerView.ViewHolder row = data.findViewHolderForAdapterPosition(0);
        // Clicking the row body starts the web report activity with a title and a URL whose id
        // query names the reading.
        row.itemView.findViewById(R.id.layout_body).performClick();
        Intent report = JobTestSupport.nextStarted();
        assertEquals(WhTxWebNoProgressBarShareActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("心率监测报告", report.getStringExtra("title"));
        assertTrue(report.getStringExtra("url").startsWith("https://health-reports.example/admin/#/result?id="));

        // swiping to the blood-pressure meter shows its readings, newest first
        swipeLeft(top);
        // The blood-pressure meter has three readings, and the assertion fixes their order as
        // newest first.
        JobTestSupport.waitFor("the blood pressures", () -> data.getAdapter().getItemCount() == 3);
        assertEquals("[128/84, 132/86, 124/80]", rows(data, R.id.text_measure_list_data_value).toString());
    }

    /** A finger's swipe from right to left across the list. */
    private static void swipeLeft(RecyclerView list) {
        // Every event of the gesture shares this down time, while each move carries the current
        // time.
        long down = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        // The finger starts at 90% of the width and moves left by 8% of the width per step, so
        // after 10 steps it is at 0.9 − 0.8 = 10%.
        float x = list.getWidth() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // 16 ms of looper time pass between moves, about one display frame, so the list's
            // velocity tracking sees a movement over time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            x = list.getWidth() * (0.9f - 0.08f * i);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Two seconds let any scrolling after the lift finish and the next device's readings load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aPersonWithoutMedicalDevicesLeavesTheScreen() throws Exception {
        String phone = "13900040302";
        JobTestSupport.login(phone);
        caredPerson(phone, "徐国华");
        PrecisionMedicineActivity medicine = JobTestSupport.start(PrecisionMedicineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrecisionMedicineActivity.class));
        // Without medical devices the screen finishes itself, and the toast is checked once it has
        // closed.
        JobTestSupport.waitFor("the screen to close", medicine::isFinishing);
        assertEquals("暂无设备", JobTestSupport.latestToast());
    }
}
