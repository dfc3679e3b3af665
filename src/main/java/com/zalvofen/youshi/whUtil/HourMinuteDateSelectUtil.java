/*
 * Builds an hour wheel and a minute wheel set to the current time through the
 * YearMonthDayDateSelectUtil helpers and shows them in one titled dialog. When confirm is tapped,
 * the listener reads both wheels, formats them, closes the dialog and only then hands the text to
 * the callback.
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
 * 时分选择：底部弹窗，时（0-23）、分（0-59）两个滚轮，默认当前时间
 * 确定后回调 onSelect(time)：例如 "08:05"
 */
public class HourMinuteDateSelectUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HourMinuteDateSelectUtil - ";

    public interface CallBack {
        void onSelect(String time);
    }

    public static void showSelector(Activity activity, final CallBack callBack) {
        Calendar calendar = Calendar.getInstance();

        final NumberPicker picker_hour = YearMonthDayDateSelectUtil.createPicker(activity, 0, 23, calendar.get(Calendar.HOUR_OF_DAY), "%02d时");
        final NumberPicker picker_minute = YearMonthDayDateSelectUtil.createPicker(activity, 0, 59, calendar.get(Calendar.MINUTE), "%02d分");

        final Dialog dialog = new Dialog(activity);
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.CHINA is fixed so the text doesn't depend on the device locale, and %02d
                // pads each value, so 23 and 0 give "23:00".
                String time = String.format(Locale.CHINA, "%02d:%02d", picker_hour.getValue(), picker_minute.getValue());
                Log.d(TAG, TAG2 + "onSelect: " + time);
                dialog.dismiss();
                callBack.onSelect(time);
            }
        };
        YearMonthDayDateSelectUtil.showDialog(activity, dialog, "选择时间", confirmListener, picker_hour, picker_minute);
    }
}
