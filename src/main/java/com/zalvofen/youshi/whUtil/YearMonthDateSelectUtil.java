/*
 * Builds year and month wheels with the picker helpers in YearMonthDayDateSelectUtil and shows
 * them in that class's bottom dialog. On confirm, it formats the chosen values into a display
 * string and an API string, dismisses the dialog, then calls back. Cancel or a tap outside closes
 * the dialog without a callback.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月选择：底部弹窗，年、月两个滚轮，默认本月
 * 确定后回调 onSelect(day_for_show, day_for_api)：例如 "03月" 和 "2024-03"
 */
public class YearMonthDateSelectUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "YearMonthDateSelectUtil - ";

    //可选的年份：今年以及之前的 10 年
    private static final int YEAR_RANGE = 10;

    public interface CallBack {
        void onSelect(String day_for_show, String day_for_api);
    }

    public static void showSelector(Activity activity, final CallBack callBack) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // The wheel spans this year minus YEAR_RANGE up to this year, eleven values in all, and
        // starts on this year.
        final NumberPicker picker_year = YearMonthDayDateSelectUtil.createPicker(activity, year - YEAR_RANGE, year, year, "%04d年");
        // Calendar.MONTH is zero-based, so adding 1 maps January to 1 on the 1 to 12 wheel.
        final NumberPicker picker_month = YearMonthDayDateSelectUtil.createPicker(activity, 1, 12, calendar.get(Calendar.MONTH) + 1, "%02d月");

        final Dialog dialog = new Dialog(activity);
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = picker_year.getValue();
                int m = picker_month.getValue();
                String day_for_show = String.format(Locale.CHINA, "%02d月", m);
                String day_for_api = String.format(Locale.CHINA, "%04d-%02d", y, m);
                Log.d(TAG, TAG2 + "onSelect: " + day_for_show + " | " + day_for_api);
                // The dialog is dismissed before the callback runs, so it is already closed when
                // the caller gets the strings.
                dialog.dismiss();
                callBack.onSelect(day_for_show, day_for_api);
            }
        };
        YearMonthDayDateSelectUtil.showDialog(activity, dialog, "选择月份", confirmListener, picker_year, picker_month);
    }
}
