/*
 * Checks the three date and time selectors through their dialogs. Each test shows a selector on a
 * bare activity, with a callback that records what it receives in results. pickAndConfirm then
 * finds the newest dialog, sets its number pickers in on-screen order, clicks the confirm text and
 * drains the main looper, after which the recorded string is compared. The year-month-day case
 * also shows that a day past the month's end is brought back to the month's last day.
 */
package com.zalvofen.youshi.whUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Runs on a plain Application, so the app's own Application class is not created for these checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateSelectUtilTest {

    /**
     * Each callback writes "show|api" or the time text here; JUnit makes a new instance for each
     * test method, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    private Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Walks the views depth-first, so pickers are collected in layout order; a NumberPicker is not
     * searched further, so the text views inside it stay out of texts.
     */
    private static void collect(View view, List<NumberPicker> pickers, List<TextView> texts) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
            return;
        }
        if (view instanceof TextView) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), pickers, texts);
            }
        }
    }

    /**
     * Sets the pickers of the latest dialog in order, taps 确定, and returns the dialog.
     */
    private static Dialog pickAndConfirm(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers, texts);
        // The number of values must match the pickers found, so a dialog with an extra or missing
        // column fails here.
        assertEquals(values.length, pickers.size());
        for (int i = 0; i < values.length; i++) {
            // Values go in the pickers' order: year first for the date dialogs, hour first for the
            // time dialog.
            pickers.get(i).setValue(values[i]);
        }
        // Every text reading 确定 is clicked, not just the first one.
        for (TextView text : texts) {
            if (text.getText().toString().equals("确定")) {
                text.performClick();
            }
        }
        // Runs what the click posted, such as the callback and the dismissal, before the test
        // reads results.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static int latestLeapYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Walks back to the nearest Gregorian leap year: a year divisible by 4 counts unless it is
        // divisible by 100 and not by 400, so 1900 is skipped (the walk from 1901 stops at 1896)
        // while 2000 is kept.
        while (!(year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))) {
            year--;
        }
        return year;
    }

    @Test
    public void yearMonthDayGivesShowAndApiTextAndKeepsTheDayInTheMonth() {
        int leapYear = latestLeapYear();
        YearMonthDayDateSelectUtil.showSelector(newActivity(), new YearMonthDayDateSelectUtil.CallBack() {
            @Override
            public void onSelect(String day_for_show, String day_for_api) {
                results.add(day_for_show + "|" + day_for_api);
            }
        });
        // Asks for day 31 in February of a leap year; the day is kept inside the month, so 29 is
        // reported in both texts.
        Dialog dialog = pickAndConfirm(leapYear, 2, 31);

        // The show text is month and day with 月 and 日; the api text is year-month-day with
        // hyphens, all padded to two digits.
        assertEquals("[02月29日|" + leapYear + "-02-29]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void yearMonthGivesMonthTexts() {
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        YearMonthDateSelectUtil.showSelector(newActivity(), new YearMonthDateSelectUtil.CallBack() {
            @Override
            public void onSelect(String day_for_show, String day_for_api) {
                results.add(day_for_show + "|" + day_for_api);
            }
        });
        pickAndConfirm(year, 7);

        // Month 7 is padded to 07 in both texts.
        assertEquals("[07月|" + year + "-07]", results.toString());
    }

    @Test
    public void hourMinuteGivesPaddedTime() {
        HourMinuteDateSelectUtil.showSelector(newActivity(), new HourMinuteDateSelectUtil.CallBack() {
            @Override
            public void onSelect(String time) {
                results.add(time);
            }
        });
        pickAndConfirm(8, 5);

        // Hour 8 and minute 5 come back as 08:05, each part padded to two digits.
        assertEquals("[08:05]", results.toString());
    }
}
