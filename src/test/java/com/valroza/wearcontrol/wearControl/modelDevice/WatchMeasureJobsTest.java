/*
 * Drives the watch's measurement screens under Robolectric. Each test logs a phone in, follows one
 * watch through WatchJobSteps, and opens DeviceMeasureActivity with a "dataBean" extra built from
 * the token and the watch code. It then clicks views and waits on what they show. Readings a test
 * needs are written straight into the server state's "measures" table by upload and uploadAt
 * before the screen opens, so the screen's first load can include them. The one-key measure needs
 * the AlarmService link to be running, because the test waits for its MEASURE_ACTION broadcast.
 * tearDown destroys that link and undoes every follow.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.service.AlarmService;
import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.WatchJobSteps;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch's measurement (DeviceMeasureActivity): the records and their abnormal filter, the
 * one-key measure answered through the signalling link, its result (DeviceMeasureResultActivity) and the
 * weekly / monthly charts (WeeklyMonthlyActivity), against the stand-in server; the readings are those
 * of devicedata/measures.json (yesterday's, of the online watch) and those a test's watch uploads itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class WatchMeasureJobsTest {
    /**
     * Kept as a field, not a local, so tearDown can destroy the service even when a test's
     * assertions fail; it stays null in tests that never start it.
     */
    private ServiceController<AlarmService> link;

    @After
    public void tearDown() throws Exception {
        // Only measuresNowAndShowsTheResult starts the service, so this null check covers the
        // other two tests.
        if (link != null) {
            link.destroy();
        }
        // Runs after every test, including failed ones, to undo the follows that
        // WatchJobSteps.follow made.
        WatchJobSteps.unfollowAll();
    }

    /**
     * Uses ShadowToast.showedToast rather than the latest toast's text, so the check still passes
     * if another toast came after the expected one.
     */
    private static void waitToast(String text) {
        JobTestSupport.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Builds the explicit intent the home's measure entry would send, with the token and watch
     * code packed into "dataBean", and starts the activity through JobTestSupport.
     */
    private static DeviceMeasureActivity measure(String token, String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceMeasureActivity.class);
        intent.putExtra("dataBean", WatchJobSteps.dataBean(token, code));
        return JobTestSupport.start(DeviceMeasureActivity.class, intent);
    }

    /**
     * A reading the watch uploads (a row of the server's table "measures"), minutes before the current whole
     * hour: inside the 24 hours up to that hour that the day's chart asks for, at any time of day.
     */
    private static void upload(String code, int minutes, String type, String... fields) throws Exception {
        // Truncating to the hour and then subtracting keeps the reading before the current whole
        // hour whatever the minute is: at 14:37, minutes 50 gives 13:10 and minutes 20 gives
        // 13:40.
        uploadAt(code, LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).minusMinutes(minutes), type, fields);
    }

    /**
     * Reads fields as key/value pairs. The loop condition i + 1 < fields.length drops a trailing
     * key that has no value, so ("heart_rate","78") adds one column and an odd-length array loses
     * its last element.
     */
    private static void uploadAt(String code, LocalDateTime at, String type, String... fields) throws Exception {
        // LinkedHashMap keeps the columns in insertion order: device, type, the field pairs, then
        // created_at.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("device", code);
        row.put("type", type);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        // Written as "yyyy-MM-dd HH:mm:ss", for example 2024-05-01 07:00:00, the same form as the
        // created_at strings in the chart JSON of ChartUtilTest.
        row.put("created_at", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JobTestSupport.server().state().insert("measures", row);
    }

    /** The titles the records list shows. */
    private static String titles(RecyclerView list) {
        // The list is measured and laid out by hand, 1080 px wide with a tall AT_MOST height, so
        // that rows are bound and attached as children before they are read; the large height lets
        // every row fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        StringBuilder out = new StringBuilder();
        // Each row becomes "title number" on its own line, for example "心率 72", which is the form
        // the contains checks below match.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(((TextView) row.findViewById(R.id.text_title)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.text_number)).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void measuresNowAndShowsTheResult() throws Exception {
        // A separate phone per test gives each test its own account.
        String phone = "13900060051";
        String token = WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.ONLINE_WATCH, "妈妈的手表");
        // The signalling service starts before the screen opens; startCommand(0, 1) passes flags 0
        // and start id 1.
        link = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        DeviceMeasureActivity screen = measure(token, WatchJobSteps.ONLINE_WATCH);
        assertEquals("妈妈的手表", screen.<TextView>findViewById(R.id.text_name).getText().toString());

        // the records: all, then only the abnormal ones (yesterday morning's are normal, the evening's not)
        RecyclerView records = screen.findViewById(R.id.recycler_view_test_records);
        // Both the adapter and a non-empty count are required before titles reads the rows.
        JobTestSupport.waitFor("the records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() > 0);
        String all = titles(records);
        assertTrue(all, all.contains("心率 72") && all.contains("血压 121/79") && all.contains("心率 104"));
        screen.findViewById(R.id.test_record_abnormal).performClick();
        // The filter is confirmed both by an abnormal row being present and by a normal one being
        // gone, so the condition stays false while the unfiltered list is still shown.
        JobTestSupport.waitFor("the abnormal records", () -> titles(records).contains("心率 104") && !titles(records).contains("心率 72"));
        assertTrue(titles(records).contains("血压 146/92"));

        // one-key measure: the watch measures, the link tells the app, the result opens 10 s later
        JobTestSupport.settle();
        screen.findViewById(R.id.layout_measure).performClick();
        waitToast("指令已发送，手表正在测量");
        assertEquals("正在测量", screen.<TextView>findViewById(R.id.text_progress).getText().toString());
        // Any broadcast with AlarmService.MEASURE_ACTION anywhere in the app's broadcast history
        // satisfies this, so it proves only that at least one was sent.
        JobTestSupport.waitFor("the watch's answer", () -> shadowOf((Application) RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream().anyMatch(i -> AlarmService.MEASURE_ACTION.equals(i.getAction())));
        JobTestSupport.settle();
        // idleFor advances the main looper's clock by 10 seconds, which runs the delayed start of
        // the result screen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // peekNextStartedActivity leaves the intent queued, so JobTestSupport.nextStarted below
        // can still take it.
        JobTestSupport.waitFor("the result screen", () -> shadowOf(screen).peekNextStartedActivity() != null
                && DeviceMeasureResultActivity.class.getName().equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
        // After the answer, the measure screen shows the new reading (76 and 122), and its
        // progress label returns to the idle text.
        assertEquals("76", screen.<TextView>findViewById(R.id.text_heart_rate).getText().toString());
        assertEquals("122", screen.<TextView>findViewById(R.id.text_pressure_high).getText().toString());
        assertEquals("一键测量", screen.<TextView>findViewById(R.id.text_progress).getText().toString());

        DeviceMeasureResultActivity result = JobTestSupport.start(DeviceMeasureResultActivity.class, JobTestSupport.nextStarted());
        assertEquals("122/80", result.<TextView>findViewById(R.id.text_blood_pressure).getText().toString());
        assertEquals("血压正常", result.<TextView>findViewById(R.id.text_blood_pressure_describe).getText().toString());
        assertEquals("76", result.<TextView>findViewById(R.id.text_heart_rate).getText().toString());
        assertEquals("心率正常", result.<TextView>findViewById(R.id.text_heart_rate_describe).getText().toString());
        // The count is only required to be at least 1, not an exact number.
        assertTrue(Integer.parseInt(result.<TextView>findViewById(R.id.text_heart_rate_times).getText().toString()) >= 1);
    }

    @Test
    public void anOfflineWatchCantMeasure() throws Exception {
        String phone = "13900060052";
        String token = WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.OFFLINE_WATCH, "爸爸的手表");
        DeviceMeasureActivity screen = measure(token, WatchJobSteps.OFFLINE_WATCH);
        // Clicking measure on the offline watch gives the not-online toast and leaves the progress
        // label at its idle text.
        screen.findViewById(R.id.layout_measure).performClick();
        waitToast("手表不在线，请检查手表是否开机");
        assertEquals("一键测量", screen.<TextView>findViewById(R.id.text_progress).getText().toString());

        // once the watch is no longer followed, its records are refused and the list stays empty
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceMeasureActivity.class);
        // The intent is built while the watch is still followed, but the activity is started only
        // after unfollowAll.
        intent.putExtra("dataBean", WatchJobSteps.dataBean(token, WatchJobSteps.OFFLINE_WATCH));
        WatchJobSteps.unfollowAll();
        DeviceMeasureActivity other = JobTestSupport.start(DeviceMeasureActivity.class, intent);
        // No waitFor here: an empty list is the expected end state, so the test lets pending work
        // run and then reads the count.
        JobTestSupport.settle();
        JobTestSupport.settle();
        assertEquals(0, other.<RecyclerView>findViewById(R.id.recycler_view_test_records).getAdapter().getItemCount());
    }

    @Test
    public void showsTheDayAndTheWeeklyAndMonthlyCharts() throws Exception {
        String phone = "13900060053";
        String token = WatchJobSteps.login(phone);
        WatchJobSteps.follow(phone, WatchJobSteps.PLAIN_WATCH, "外婆的手表");
        // Three readings from the hour before the current whole hour feed the day's chart, two
        // heart rates and one blood pressure.
        upload(WatchJobSteps.PLAIN_WATCH, 50, "heart", "heart_rate", "78");
        upload(WatchJobSteps.PLAIN_WATCH, 50, "blood", "blood_height", "126", "blood_low", "82");
        upload(WatchJobSteps.PLAIN_WATCH, 20, "heart", "heart_rate", "84");
        // the week and month charts join a day's readings nearest 07:00, 15:00 and 21:00: two on yesterday's points
        LocalDateTime yesterday = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).minusDays(1);
        uploadAt(WatchJobSteps.PLAIN_WATCH, yesterday.withHour(7), "heart", "heart_rate", "74");
        uploadAt(WatchJobSteps.PLAIN_WATCH, yesterday.withHour(15), "heart", "heart_rate", "80");
        uploadAt(WatchJobSteps.PLAIN_WATCH, yesterday.withHour(7), "blood", "blood_height", "124", "blood_low", "80");
        uploadAt(WatchJobSteps.PLAIN_WATCH, yesterday.withHour(15), "blood", "blood_height", "128", "blood_low", "84");
        DeviceMeasureActivity screen = measure(token, WatchJobSteps.PLAIN_WATCH);
        ViewGroup day = screen.findViewById(R.id.layout_chart_day);
        // The chart is added into layout_chart_day, so a first child appearing is taken to mean
        // the chart was drawn.
        JobTestSupport.waitFor("the day's chart", () -> day.getChildCount() > 0);

        WatchJobSteps.clickOn(screen, "goWeeklyMonthly");
        Intent started = JobTestSupport.nextStarted();
        assertEquals(WeeklyMonthlyActivity.class.getName(), started.getComponent().getClassName());
        WeeklyMonthlyActivity charts = JobTestSupport.start(WeeklyMonthlyActivity.class, started);
        ViewGroup week = charts.findViewById(R.id.layout_chart_week);
        JobTestSupport.waitFor("the week's chart", () -> week.getChildCount() > 0);
        // The weekly chart shows first; clicking the monthly tab must make view_chart_monthly
        // visible before its own chart fills.
        charts.findViewById(R.id.layout_monthly).performClick();
        assertEquals(View.VISIBLE, charts.findViewById(R.id.view_chart_monthly).getVisibility());
        ViewGroup month = charts.findViewById(R.id.layout_chart_month);
        JobTestSupport.waitFor("the month's chart", () -> month.getChildCount() > 0);
    }
}
