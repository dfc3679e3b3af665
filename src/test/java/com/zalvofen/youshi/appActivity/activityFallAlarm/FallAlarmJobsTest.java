/*
 * Drives the fall-alarm screen end to end with one account per test. Each test logs in, stores a
 * cared person and a radar through the helpers shared with MeasureJobsTest, opens the home screen
 * and starts signalling. It then opens FallAlarmActivity and waits for the status texts that the
 * radar's streamed state fills in. The first test also follows the history button to the alarm
 * messages. The second checks the offline label after the screen's wait, and checks that an
 * account with no radar gets a toast and a closing screen.
 */
package com.zalvofen.youshi.appActivity.activityFallAlarm;

import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.caredPerson;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.device;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.moreFunction;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.startSignalling;
import static com.zalvofen.youshi.appActivity.activityMeasure.MeasureJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valroza.wearcontrol.JobTestSupport;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityMessage.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The fall radar's live state, streamed over the signalling link. */
@RunWith(RobolectricTestRunner.class)
public class FallAlarmJobsTest {
    /** 1643182334 is the radar's device type; A4C1380A0101 reports states (devicedata/falls.json), A4C1380A0102 none. */
    static final int TYPE_RADAR = 1643182334;

    @Test
    public void theRadarsNewestStateIsShownLive() throws Exception {
        // Each test uses its own phone number, so its member and device rows stay apart from the
        // other test's rows.
        String phone = "13900040401";
        JobTestSupport.login(phone);
        device(phone, caredPerson(phone, "郭秀英"), "A4C1380A0101", TYPE_RADAR, "毫米波雷达");
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        // Signalling is started before the fall screen opens, so the radar's state can reach the
        // screen while the test waits.
        startSignalling(phone);
        // The screen is opened from the home page's more-functions entry, which yields the intent
        // that gets started.
        FallAlarmActivity fall = JobTestSupport.start(FallAlarmActivity.class,
                moreFunction(home, R.id.layout_more_functions_fall_alarm, FallAlarmActivity.class));

        // Polling is needed because the state arrives asynchronously over the link; the other two
        // labels are read only after this one has changed.
        JobTestSupport.waitFor("the radar's state", () -> "频繁活动".equals(text(fall, R.id.text_fall_alarm_is_activity)));
        assertEquals("有人", text(fall, R.id.text_fall_alarm_is_body));
        assertEquals("正常", text(fall, R.id.text_fall_alarm_is_online));

        fall.findViewById(R.id.historyClick).performClick();
        Intent history = JobTestSupport.nextStarted();
        assertEquals(MessageActivity.class.getName(), history.getComponent().getClassName());
        // The history button must open MessageActivity with the auto_open extra set to "告警".
        assertEquals("告警", history.getStringExtra("auto_open"));
    }

    @Test
    public void aSilentRadarIsShownOfflineAndNoRadarClosesTheScreen() throws Exception {
        String phone = "13900040402";
        JobTestSupport.login(phone);
        String member = caredPerson(phone, "马建军");
        device(phone, member, "A4C1380A0102", TYPE_RADAR, "毫米波雷达");
        HomeActivity home = JobTestSupport.start(HomeActivity.class, null);
        startSignalling(phone);
        // This time the screen is opened from a plain Intent rather than from the more-functions
        // entry.
        FallAlarmActivity fall = JobTestSupport.start(FallAlarmActivity.class, new Intent(home, FallAlarmActivity.class));
        // the app waits 11 s for the radar's first state
        for (int i = 0; i < 12; i++) {
            // Twelve one-second steps advance the main looper 12 s, past the 11 s wait. The short
            // real sleep lets work off the main thread run between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        JobTestSupport.waitFor("offline", () -> "离线".equals(text(fall, R.id.text_fall_alarm_is_online)));
        fall.finish();

        String other = "13900040403";
        JobTestSupport.login(other);
        // The second account gets a cared person but no device, so the screen finds no radar.
        caredPerson(other, "林淑芬");
        FallAlarmActivity none = JobTestSupport.start(FallAlarmActivity.class, new Intent(RuntimeEnvironment.getApplication(), FallAlarmActivity.class));
        JobTestSupport.waitFor("the screen to close", none::isFinishing);
        assertEquals("您未添加跌倒雷达", JobTestSupport.latestToast());
    }
}
