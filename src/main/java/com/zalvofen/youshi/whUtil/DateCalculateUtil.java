/*
 * Measures how long ago a date was, in seconds or milliseconds, and parses date strings with a
 * given pattern.
 */
package com.zalvofen.youshi.whUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateCalculateUtil {

    private static final String TAG2 = "DateCalculateUtil - ";
    private static final String TAG = "byWh";

    /**
     * 获取到现在的时间-间隔
     */
    public static int getTimeFromNow(Date mDate) {
        // Returns whole seconds from mDate to now, truncated toward zero: a date 90.5 s ago gives
        // 90, and a future date gives a negative value.
        Date date = new Date();
        long a = date.getTime();
        long b = mDate.getTime();
        int c = (int) ((a - b) / 1000);
        return c;
    }

    /**
     * 获取到现在的时间-间隔
     */
    public static int getTimeFromNow(String mDateString) {
        Date date = new Date();
        long a = date.getTime();
        // Parses in the default time zone; an unparseable string falls back to the current time,
        // so the result is then about 0.
        Date mDate = stringToDate(mDateString, "yyyy-MM-dd HH:mm:ss");
        long b = mDate.getTime();
        int c = (int) ((a - b) / 1000);
        return c;
    }

    /**
     * 时间转换
     */
    public static Date stringToDate(String mDateString, String mDateFormat) {
        // Returns the current time instead of throwing when parsing fails, so callers cannot tell
        // a bad string from "now".
        SimpleDateFormat sdf = new SimpleDateFormat(mDateFormat);

        Date date;
        try {
            date = sdf.parse(mDateString);
        } catch (ParseException e) {
            date = new Date();
        }

        return date;
    }

    /**
     * 获取到现在的时间-间隔
     */
    public static int getTimeFromNow2(Date mDate) {
        Date date = new Date();
        long a = date.getTime();
        long b = mDate.getTime();
        // The same difference kept in milliseconds and narrowed from long to int; 1.5 s ago gives
        // 1500.
        int c = (int) ((a - b) );
        return c;
    }
}
