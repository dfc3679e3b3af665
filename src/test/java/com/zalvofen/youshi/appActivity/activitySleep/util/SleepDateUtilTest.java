/*
 * Tests SleepDateUtil's seven-day date bar. setUp puts a RecyclerView with the util's id in a bare
 * activity and registers a callback that appends each selected day to a list, so tests read
 * selections from that list. The chosen day lives in the static mSelectDay, which one test sets
 * directly before calling showWeekDay.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SleepDateUtilTest {

    private final List<String> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setId(R.id.recycler_view_sleep_date);
        activity.setContentView(recyclerView);
        SleepDateUtil.initRecyclerView(activity, new SleepDateUtil.CallBack() {
            @Override
            public void onSelectClick(String select_day) {
                selected.add(select_day);
            }
        });
    }

    @Test
    public void weekDaysAreSevenConsecutiveDaysEndingToday() throws Exception {
        List<String> days = SleepDateUtil.getWeekDays();
        assertEquals(7, days.size());
        assertEquals(DateUtil.getNowYearMonthDayNormal(), days.get(6));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Neighbours are checked by a gap of 23 to 25 hours, not exactly 24, so a daylight-saving
        // change between two midnights still passes.
        for (int i = 1; i < days.size(); i++) {
            long diff = format.parse(days.get(i)).getTime() - format.parse(days.get(i - 1)).getTime();
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            assertTrue(hours >= 23 && hours <= 25);
        }
    }

    @Test
    public void selectDateBeforeAnyDayIsShownDoesNothing() {
        // With no day shown yet there is nothing to select, and the callback is not called.
        SleepDateUtil.selectDate();
        assertTrue(selected.isEmpty());
    }

    @Test
    public void showWeekDaySelectsAndLoadsTodayThenRefreshRepeatsIt() {
        String today = DateUtil.getNowYearMonthDayNormal();
        SleepDateUtil.showWeekDay();
        assertEquals(1, selected.size());
        assertEquals(today, selected.get(0));
        // selectDate reports the current day again, so a refresh gives a second callback with the
        // same date.
        SleepDateUtil.selectDate();
        assertEquals(2, selected.size());
        assertEquals(today, selected.get(1));
    }

    @Test
    public void showWeekDayKeepsAnEarlierChoiceInsideTheWeek() {
        // Index 4 is two days before today, index 6 being today.
        String twoDaysAgo = SleepDateUtil.getWeekDays().get(4);
        SleepDateUtil.mSelectDay = twoDaysAgo;
        SleepDateUtil.showWeekDay();
        assertEquals(twoDaysAgo, selected.get(0));
        // A day outside the week is dropped and showWeekDay falls back to today.
        SleepDateUtil.mSelectDay = "2000-01-01";
        SleepDateUtil.showWeekDay();
        assertEquals(DateUtil.getNowYearMonthDayNormal(), selected.get(1));
    }
}
