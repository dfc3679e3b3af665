/*
 * Builds three NumberPicker wheels and shows them in a bottom dialog assembled in code.
 * showDialog, createPicker and getDaysOfMonth are package-visible and are reused by the year-month
 * selector. A shared change listener keeps the day wheel's maximum in step with the chosen year
 * and month. The confirm handler clamps the day again, formats both strings, dismisses the dialog
 * and calls back. Cancel and a tap outside dismiss the dialog without a callback.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择：底部弹窗，年、月、日三个滚轮，默认今天
 * 确定后回调 onSelect(day_for_show, day_for_api)：例如 "03月05日" 和 "2024-03-05"
 */
public class YearMonthDayDateSelectUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "YearMonthDayDateSelectUtil - ";

    //可选的年份：今年以及之前的 10 年
    private static final int YEAR_RANGE = 10;

    public interface CallBack {
        void onSelect(String day_for_show, String day_for_api);
    }

    public static void showSelector(Activity activity, final CallBack callBack) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // The range runs from this year minus YEAR_RANGE to this year, eleven values, and starts
        // on the current year.
        final NumberPicker picker_year = createPicker(activity, year - YEAR_RANGE, year, year, "%04d年");
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 value the wheel uses.
        final NumberPicker picker_month = createPicker(activity, 1, 12, calendar.get(Calendar.MONTH) + 1, "%02d月");
        // The 31 is only a starting bound; it is narrowed to this month's real length below,
        // before the dialog shows.
        final NumberPicker picker_day = createPicker(activity, 1, 31, calendar.get(Calendar.DAY_OF_MONTH), "%02d日");

        // 年、月变化时，日的最大值跟着变化（如 2 月只有 28 或 29 天）
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Recomputes from both wheels' current values instead of newVal, so one listener
                // serves the year and month wheels alike. For example, moving the month to 2 in a
                // leap year sets the maximum to 29. The day wheel has no listener, since a day
                // change never alters the month length.
                picker_day.setMaxValue(getDaysOfMonth(picker_year.getValue(), picker_month.getValue()));
            }
        };
        picker_year.setOnValueChangedListener(listener);
        picker_month.setOnValueChangedListener(listener);
        // Narrows the day range to the current month at once, because no change event has fired
        // yet; today's day always falls within it.
        picker_day.setMaxValue(getDaysOfMonth(year, calendar.get(Calendar.MONTH) + 1));

        final Dialog dialog = new Dialog(activity);
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = picker_year.getValue();
                int m = picker_month.getValue();
                // The day is clamped here as well, in case the pickers were set without a scroll.
                int d = Math.min(picker_day.getValue(), getDaysOfMonth(y, m));
                // A fixed locale keeps the %d output in ASCII digits whatever the device locale
                // is.
                String day_for_show = String.format(Locale.CHINA, "%02d月%02d日", m, d);
                String day_for_api = String.format(Locale.CHINA, "%04d-%02d-%02d", y, m, d);
                Log.d(TAG, TAG2 + "onSelect: " + day_for_show + " | " + day_for_api);
                // The dialog is dismissed first, so the callback runs with the dialog already
                // closed.
                dialog.dismiss();
                callBack.onSelect(day_for_show, day_for_api);
            }
        };
        showDialog(activity, dialog, "选择日期", confirmListener, picker_year, picker_month, picker_day);
    }

    /**
     * 某年某月的天数
     */
    static int getDaysOfMonth(int year, int month) {
        // clear() resets the time fields, and set() pins day 1, which every month has, so today's
        // day cannot roll the date into the next month. month - 1 converts to Calendar's
        // zero-based months; for example, February of a leap year gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The range is set before the value, so the value is checked against the new bounds. Wrapping
     * is off, so a wheel stops at its ends instead of looping from 12 back to 1. The caller's
     * pattern formats each value, so "%02d月" shows 3 as 03月.
     */
    static NumberPicker createPicker(Activity activity, int min, int max, int value, final String format) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, format, value);
            }
        });
        return picker;
    }

    /**
     * 底部弹窗：顶部 取消 | 标题 | 确定，下面是滚轮（年月选择、时分选择也用它）
     */
    static void showDialog(Activity activity, final Dialog dialog, String title,
                                   View.OnClickListener confirmListener, NumberPicker... pickers) {
        // Vertical white root: the button bar on top, then the row of wheels.
        LinearLayout layout_root = new LinearLayout(activity);
        layout_root.setOrientation(LinearLayout.VERTICAL);
        layout_root.setBackgroundColor(Color.WHITE);

        LinearLayout layout_bar = new LinearLayout(activity);
        layout_bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView text_cancel = createText(activity, "取消", "#808080");
        TextView text_title = createText(activity, title, "#4A4A4A");
        TextView text_confirm = createText(activity, "确定", "#27AB83");
        // Zero widths with weights 1:2:1 give the title half the bar and each button a quarter,
        // all 48 dp tall.
        layout_bar.addView(text_cancel, new LinearLayout.LayoutParams(0, dp2px(activity, 48), 1));
        layout_bar.addView(text_title, new LinearLayout.LayoutParams(0, dp2px(activity, 48), 2));
        layout_bar.addView(text_confirm, new LinearLayout.LayoutParams(0, dp2px(activity, 48), 1));
        layout_root.addView(layout_bar);

        LinearLayout layout_pickers = new LinearLayout(activity);
        layout_pickers.setOrientation(LinearLayout.HORIZONTAL);
        for (NumberPicker picker : pickers) {
            // Each wheel gets an equal share of the width (halves for two wheels, thirds for
            // three), 180 dp tall.
            layout_pickers.addView(picker, new LinearLayout.LayoutParams(0, dp2px(activity, 180), 1));
        }
        layout_root.addView(layout_pickers);

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm runs the caller's listener as given; closing the dialog is left to that
        // listener, and both selectors dismiss it there.
        text_confirm.setOnClickListener(confirmListener);

        // Android requires window features to be requested before content is set, so this line
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout_root);
        // A tap outside closes the dialog the same way as the cancel text, with no callback.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height turns the dialog into a sheet
            // along the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static TextView createText(Activity activity, String text, String color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Color.parseColor takes the "#RRGGBB" strings passed by showDialog.
        textView.setTextColor(Color.parseColor(color));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static int dp2px(Activity activity, int dp) {
        // applyDimension returns a float and the cast truncates instead of rounding, unlike
        // Tools.dip2px: 180 dp at density 2.625 is 472.5, which gives 472 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
