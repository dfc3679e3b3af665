/*
 * Turns the device clock, or date strings passed in, into the text layouts the app displays, plus
 * a few numbers such as hour, minute, weekday and days in a month. Each method builds its own
 * SimpleDateFormat and Calendar, so no formatter state is shared between calls; the static fields
 * are all constants. Parsing methods catch ParseException, print the stack trace and fall back to
 * an empty string or null. The week-list builders call the seven getZhou methods, each of which
 * finds the Monday of the current Monday-to-Sunday week and steps forward a fixed number of days,
 * then reshape that output through private string helpers.
 */
package com.zalvofen.youshi.whUtil;

import android.util.Log;

import com.zalvofen.youshi.whUtil.entity.WeekInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    /**
     * TAG is the Android log tag and TAG2 a prefix joined in front of each Log.d message here; the
     * diffTwoDate methods log under their own literal tag instead.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "DateUtil - ";

    public static List<WeekInfo> getWeekInfos(){
        return null;
    }

    /**
     * Builds seven entries in Monday-to-Sunday order. Each entry carries the same unpadded
     * year-month-day string in both date arguments and the long 星期 weekday label, and only the
     * Monday entry is built with true. Each getZhou call reads the clock on its own.
     */
    public static List<WeekInfo> getThisWeekInfos(){
        List<WeekInfo> weekInfos = new ArrayList<>();
        String zhou01= getZhou1();
        String zhou02= getZhou2();
        String zhou03= getZhou3();
        String zhou04= getZhou4();
        String zhou05= getZhou5();
        String zhou06= getZhou6();
        String zhou07= getZhou7();
        weekInfos.add(new WeekInfo(zhou01,zhou01,"星期一",true));
        weekInfos.add(new WeekInfo(zhou02,zhou02,"星期二",false));
        weekInfos.add(new WeekInfo(zhou03,zhou03,"星期三",false));
        weekInfos.add(new WeekInfo(zhou04,zhou04,"星期四",false));
        weekInfos.add(new WeekInfo(zhou05,zhou05,"星期五",false));
        weekInfos.add(new WeekInfo(zhou06,zhou06,"星期六",false));
        weekInfos.add(new WeekInfo(zhou07,zhou07,"星期日",false));
        return weekInfos;
    }


    /**
     * Builds the same seven-day list as getThisWeekInfos, but getMonthDayFormat02 re-parses each
     * date into a zero-padded month-day string, and the labels use the short 周 forms. The re-parse
     * accepts the unpadded getZhou output because SimpleDateFormat's parser takes one-digit fields
     * when separators mark them off, so month 3, day 4 becomes 03-04.
     */
    public static List<WeekInfo> getThisWeekInfos2(){
        List<WeekInfo> weekInfos = new ArrayList<>();
        String zhou01= getZhou1();
        String zhou02= getZhou2();
        String zhou03= getZhou3();
        String zhou04= getZhou4();
        String zhou05= getZhou5();
        String zhou06= getZhou6();
        String zhou07= getZhou7();

        zhou01 = getMonthDayFormat02(zhou01);
        zhou02 = getMonthDayFormat02(zhou02);
        zhou03 = getMonthDayFormat02(zhou03);
        zhou04 = getMonthDayFormat02(zhou04);
        zhou05 = getMonthDayFormat02(zhou05);
        zhou06 = getMonthDayFormat02(zhou06);
        zhou07 = getMonthDayFormat02(zhou07);

        weekInfos.add(new WeekInfo(zhou01,zhou01,"周一",true));
        weekInfos.add(new WeekInfo(zhou02,zhou02,"周二",false));
        weekInfos.add(new WeekInfo(zhou03,zhou03,"周三",false));
        weekInfos.add(new WeekInfo(zhou04,zhou04,"周四",false));
        weekInfos.add(new WeekInfo(zhou05,zhou05,"周五",false));
        weekInfos.add(new WeekInfo(zhou06,zhou06,"周六",false));
        weekInfos.add(new WeekInfo(zhou07,zhou07,"周日",false));
        return weekInfos;
    }

    /**
     * Returns the Monday of the Monday-to-Sunday week that contains now, as year-month-day without
     * zero padding. getZhou2 to getZhou7 repeat these steps and differ only in the extra offset
     * added at the end (1 to 6), which moves the result from Tuesday through Sunday.
     */
    public static String getZhou1(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + df.format(cal.getTime()));

        // Calendar numbers the days with Sunday as 1 and Saturday as 7. Stepping a Sunday back one
        // day keeps it in the week that began the previous Monday; without this, the offset below
        // would be Monday (2) minus Sunday (1) = +1, which jumps to the next Monday.
        int d = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY==d){
            cal.add(Calendar.DATE,-1);
        }
        System.out.println("要计算日期为:" + df.format(cal.getTime())); // 输出要计算日期
        //设置一周的第一天为周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // setFirstDayOfWeek does not renumber DAY_OF_WEEK; getFirstDayOfWeek only reads back
        // Calendar.MONDAY, which is 2, so the shift is 2 minus today's number. Wednesday (4) moves
        // -2 days to Monday. A Sunday, already moved to Saturday (7), moves -5 more and lands six
        // days before that Sunday.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day); //时间
        String date = df.format(cal.getTime());
        // myDateFormat2 drops the weekday and turns the Chinese year, month and day markers into
        // hyphens.
        date = myDateFormat2(date);
        return date;
    }

    public static String getZhou2(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + df.format(cal.getTime()));

        int d = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY==d){
            cal.add(Calendar.DATE,-1);
        }
        System.out.println("要计算日期为:" + df.format(cal.getTime())); // 输出要计算日期
        //设置一周的第一天为周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // The +1 offset gives Tuesday: from Wednesday (4) the shift is 2 - 4 + 1 = -1, and from a
        // Sunday moved to Saturday (7) it is 2 - 7 + 1 = -4.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day + 1); //时间
        String date = df.format(cal.getTime());
        date = myDateFormat2(date);
        return date;
    }

    public static String getZhou3(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + df.format(cal.getTime()));

        int d = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY==d){
            cal.add(Calendar.DATE,-1);
        }
        System.out.println("要计算日期为:" + df.format(cal.getTime())); // 输出要计算日期
        //设置一周的第一天为周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // The +2 offset gives Wednesday: on a Wednesday the shift is 2 - 4 + 2 = 0, and on a
        // Monday it is +2.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day + 2); //时间
        String date = df.format(cal.getTime());
        date = myDateFormat2(date);
        return date;
    }

    public static String getZhou4(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + df.format(cal.getTime()));

        int d = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY==d){
            cal.add(Calendar.DATE,-1);
        }
        System.out.println("要计算日期为:" + df.format(cal.getTime())); // 输出要计算日期
        //设置一周的第一天为周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // The +3 offset gives Thursday: from Saturday (7) the shift is 2 - 7 + 3 = -2.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day + 3); //时间
        String date = df.format(cal.getTime());
        date = myDateFormat2(date);
        return date;
    }

    public static String getZhou5(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + df.format(cal.getTime()));

        int d = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY==d){
            cal.add(Calendar.DATE,-1);
        }
        System.out.println("要计算日期为:" + df.format(cal.getTime())); // 输出要计算日期
        //设置一周的第一天为周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // The +4 offset gives Friday: from Monday (2) the shift is +4, and from Saturday (7) it is
        // -1.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day + 4); //时间
        String date = df.format(cal.getTime());
        date = myDateFormat2(date);
        return date;
    }

    public static String getZhou6(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + df.format(cal.getTime()));

        int d = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY==d){
            cal.add(Calendar.DATE,-1);
        }
        System.out.println("要计算日期为:" + df.format(cal.getTime())); // 输出要计算日期
        //设置一周的第一天为周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // The +5 offset gives Saturday: on a Saturday the shift is 2 - 7 + 5 = 0, which is also
        // the result on a Sunday after the one-day step back.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day + 5); //时间
        String date = df.format(cal.getTime());
        date = myDateFormat2(date);
        return date;
    }

    public static String getZhou7(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("getZhou1 当前时间:" + df.format(cal.getTime()));

        int d = cal.get(Calendar.DAY_OF_WEEK);
        if (Calendar.SUNDAY==d){
            cal.add(Calendar.DATE,-1);
        }
        System.out.println("要计算日期为:" + df.format(cal.getTime())); // 输出要计算日期
        //设置一周的第一天为周一
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        int day = cal.get(Calendar.DAY_OF_WEEK);// 获得当前日期是一个星期的第几天
        // The +6 offset gives Sunday: from a Sunday, first moved to Saturday (7), the shift is 2 -
        // 7 + 6 = +1, which returns to that same Sunday; from Monday the shift is +6.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day + 6); //时间
        String date = df.format(cal.getTime());
        date = myDateFormat2(date);
        return date;
    }

    /**
     * Splits on the space that the y年M月d日 E pattern emits and keeps the date half. It turns 年 and
     * 月 into hyphens and removes 日, so "year年month月day日 weekday" becomes "year-month-day" with
     * month and day unpadded. Any text after the first space is discarded.
     */
    private static String myDateFormat2(String format){
        String date;
        String[] format_all = format.split(" ");
        format_all[0] = format_all[0].replace("年","-");
        format_all[0] = format_all[0].replace("月","-");
        format_all[0] = format_all[0].replace("日","");

        date = format_all[0];
        return date;
    }


    /**
     * Formats the current moment with the Chinese pattern and lets myDateFormat split it into a
     * selected WeekInfo that holds the date and the long weekday label.
     */
    public static WeekInfo getToday(){
        SimpleDateFormat df =new SimpleDateFormat("y年M月d日 E", Locale.CHINA);//设置日期格式
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天，按中国的习惯一周的第一天是周一，周日为最后一天
        cal.setTimeInMillis(System.currentTimeMillis());
        System.out.println("当前时间:" + df.format(cal.getTime()));
        WeekInfo mToday = myDateFormat(df.format(cal.getTime()));
        return  mToday;
    }
    /**
     * Expects the "date weekday" string that the y年M月d日 E pattern produces. Part one becomes
     * year-month-day, and part two has each short 周 weekday form rewritten to the 星期 form, so a 周
     * or a 星期 weekday in the input both end as 星期. Input without a space has no second part, and
     * indexing it throws ArrayIndexOutOfBoundsException.
     */
    private static WeekInfo myDateFormat(String format){
        WeekInfo weekInfo = new WeekInfo();
        String date;
        String[] format_all = format.split(" ");
        format_all[0] = format_all[0].replace("年","-");
        format_all[0] = format_all[0].replace("月","-");
        format_all[0] = format_all[0].replace("日","");

        format_all[1] = format_all[1].replace("周一","星期一");
        format_all[1] = format_all[1].replace("周二","星期二");
        format_all[1] = format_all[1].replace("周三","星期三");
        format_all[1] = format_all[1].replace("周四","星期四");
        format_all[1] = format_all[1].replace("周五","星期五");
        format_all[1] = format_all[1].replace("周六","星期六");
        format_all[1] = format_all[1].replace("周日","星期日");

        date = format_all[0] + " " +format_all[1];
        weekInfo.setDateShow(format_all[0]);
        weekInfo.setWeekShow(format_all[1]);
        weekInfo.setBeSelect(true);
        return weekInfo;
    }

    /**
     * Gives the current local time as zero-padded 24-hour "yyyy-MM-dd HH:mm:ss", the same layout
     * most parsing methods below expect as input.
     */
    public static String getNowTimeStandard(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String nowTime = df.format(new Date());
        return nowTime;
    }

    /**
     * Millisecond durations, each built from the one before: SECOND is 1000, MINUTE 60,000, HOUR
     * 3,600,000 and DAY 86,400,000; MONTH counts 30 days and YEAR 365.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = SECOND * 60L;
    private static final long HOUR = MINUTE * 60L;
    private static final long DAY = HOUR * 24L;
    private static final long WEEK = HOUR * 7L;
    private static final long MONTH = DAY * 30L;
    private static final long YEAR = DAY * 365L;
    /**
     * OTHER1 is nine hours (32,400,000 ms) and OTHER2 is thirty-six hours and twenty-three minutes
     * (130,980,000 ms), the same spans that diffTwoDateWeek and diffTwoDateMonth divide by.
     */
    private static final long OTHER1 = 9L * HOUR;// 待定
    private static final long OTHER2 = 36L * HOUR + 23 * MINUTE;// 待定

    /**
     * Gives the day of the month without padding, 1 to 31; calendarGetNowOnlyDay returns the same,
     * and getNowDay returns the two-digit form.
     */
    public static String getNowDayd(){
        SimpleDateFormat df =new SimpleDateFormat("d");//设置日期格式
        String nowDay = df.format(new Date());
        return nowDay;
    }

    /**
     * Gives the year, then 年, then an unpadded month with 月, so month seven prints as 7月.
     */
    public static String getNowYearMonth(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy年M月");//设置日期格式
        String nowYearMonth = df.format(new Date());
        return nowYearMonth;
    }
    /**
     * Gives a zero-padded "yyyy-MM". This no-argument overload shares its name with
     * getMonthDayFormat01(String), which instead reformats a given timestamp to month and day.
     */
    public static String getMonthDayFormat01(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM");//设置日期格式
        String nowYearMonth = df.format(new Date());
        return nowYearMonth;
    }


    /**
     * Gives an unpadded "yyyy-M", unlike getMonthDayFormat01(). Compare its strings only with
     * values built with the same padding.
     */
    public static String calendarGetNowYearMonth(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy-M");//设置日期格式
        String nowYearMonth = df.format(new Date());
        return nowYearMonth;
    }

    public static String calendarGetNowYear(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy");//设置日期格式
        String nowYear = df.format(new Date());
        return nowYear;
    }

    /**
     * Gives the month from 1 to 12 without a leading zero; getNowMonth gives the two-digit form.
     */
    public static String calendarGetNowOnlyMonth(){
        SimpleDateFormat df =new SimpleDateFormat("M");//设置日期格式
        String nowMonth = df.format(new Date());
        return nowMonth;
    }

    public static String calendarGetNowOnlyDay(){
        SimpleDateFormat df =new SimpleDateFormat("d");//设置日期格式
        String nowMonth = df.format(new Date());
        return nowMonth;
    }

    /**
     * Gives an unpadded "yyyy-M-d", which will not equal the padded strings from
     * getNowYearMonthDayNormal or getAfterDayNormal when the month or day is below 10.
     */
    public static String calendarGetNowDay(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy-M-d");//设置日期格式
        String nowDay = df.format(new Date());
        return nowDay;
    }

    /**
     * Gives today's date as zero-padded "yyyy-MM-dd".
     */
    public static String getNowYearMonthDayNormal(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String nowYearMonthDay = df.format(new Date());
        return nowYearMonthDay;
    }

    /**
     * Gives the month and day followed by 月 and 日, both unpadded and with no year.
     */
    public static String getNowAlarmStatisticsDateSelectDay(){
        SimpleDateFormat df =new SimpleDateFormat("M月d日");//设置日期格式
        String nowYearMonthDay = df.format(new Date());
        return nowYearMonthDay;
    }

    /**
     * Parses a full "yyyy-MM-dd HH:mm:ss" string and keeps only the padded date part.
     * SimpleDateFormat parses leniently by default, so an out-of-range field such as hour 25 rolls
     * into the next day instead of failing. Text that does not match the pattern is caught, its
     * stack trace is printed, and an empty string comes back.
     */
    public static String getYearMonthDayNormal(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Uses the same parse as getYearMonthDayNormal and prints the Chinese "yyyy年M月d日" form with
     * unpadded month and day; returns an empty string when parsing fails.
     */
    public static String getYearMonthDayStyle01(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("yyyy年M月d日");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Parses a date-only "yyyy-MM-dd" and returns the year followed by 年. A full timestamp also
     * parses, because DateFormat.parse(String) ignores text after the matched pattern.
     */
    public static String getYear(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("yyyy年");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Returns the unpadded month followed by 月, from a "yyyy-MM-dd" input; returns an empty string
     * when parsing fails.
     */
    public static String getMonth(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("M月");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into a Date and returns null when the text does not match.
     * getBeforeDayNormal(String, int), getMonthStartDay and getMonthEndDay take their starting
     * Date from here.
     */
    public static Date stringToData(String date_string){
        SimpleDateFormat mSimpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date = null;
        try {
            date = mSimpleDateFormat.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }



    /**
     * Reduces a full timestamp to a two-digit year, month and day separated by slashes.
     */
    public static String getMessageFormat(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("yy/MM/dd");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Gives "MM/dd HH:mm" from a full timestamp, dropping the year and the seconds.
     */
    public static String getMeasureListDataFormat(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("MM/dd HH:mm");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Gives fourteen digits with no separators, year first, so strings of this form sort in time
     * order as plain text.
     */
    public static String getNowYearMonthDayNormal2(){
        SimpleDateFormat df =new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        String nowYearMonthDay = df.format(new Date());
        return nowYearMonthDay;
    }

    /**
     * Returns the unpadded day of the month from a "yyyy-MM-dd" input; returns an empty string
     * when parsing fails.
     */
    public static String getDay(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("d");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Parses with format_in and prints with format_out. A malformed pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException, which is not caught here, while
     * text that fails to parse yields an empty string. dateStringFormat does the same work.
     */
    public static String formatDay(String date_string, String format_in, String format_out){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat(format_in);//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat(format_out);//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Gives 24-hour "HH:mm" from a full timestamp, dropping the date and the seconds.
     */
    public static String getHourMinute(String date_string){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("HH:mm");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Takes a time-only "HH:mm:ss" string and drops the seconds. The parsed Date lies on the epoch
     * day, but only hours and minutes are printed.
     */
    public static String getHourMinute2(String date_string){

        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("HH:mm:ss");//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat("HH:mm");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Gives the six-digit clock reading "HHmmss" with no separators.
     */
    public static String getNowTime(){
        SimpleDateFormat df =new SimpleDateFormat("HHmmss");//设置日期格式
        String nowTime = df.format(new Date());
        return nowTime;
    }

    /**
     * Parses the year and month, then asks Calendar for the real length of that month, 28 to 31,
     * so a February in a leap year gives 29. The Calendar starts at now, and setTime replaces that
     * with the parsed first day of the month.
     */
    public static int getDaysOfMonth(String dateString){ //dateString为“2016-10”格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return daysOfMonth;
    }

    /**
     * Returns Calendar's weekday number, 1 for Sunday through 7 for Saturday. An empty string
     * means today; any other text must parse as "yyyy-MM-dd" through getDateByString.
     */
    public static int getDayOfWeek(String date) {
        //将字符串的时间转换为date类型

        Calendar cal = Calendar.getInstance();
        if(date.equals("")){
            cal.setTime(new Date(System.currentTimeMillis()));
        }else{
            cal.setTime(new Date(DateUtil.getDateByString(date).getTime()));
        }

        int week = cal.get(Calendar.DAY_OF_WEEK);

        //返回这一天星期几
        return week;
    }

    //将时间转化为date型
    public static Date getDateByString(String dd) {
        // Parses a date-only "yyyy-MM-dd" for getDayOfWeek and getWeekFormDayFormat01, and returns
        // null when the text does not match.
        Date date = null;
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sd.parse(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getNowYear(){
        SimpleDateFormat df =new SimpleDateFormat("yyyy");//设置日期格式
        String nowYear = df.format(new Date());
        return nowYear;
    }

    /**
     * Gives the two-digit month, 01 to 12.
     */
    public static String getNowMonth(){
        SimpleDateFormat df =new SimpleDateFormat("MM");//设置日期格式
        String nowMonth = df.format(new Date());
        return nowMonth;
    }

    /**
     * Gives the two-digit day of the month, 01 to 31.
     */
    public static String getNowDay(){
        SimpleDateFormat df =new SimpleDateFormat("dd");//设置日期格式
        String nowMonth = df.format(new Date());
        return nowMonth;
    }

    /**
     * getNowHour and getNowHourString give the same two-digit 24-hour value, 00 to 23.
     */
    public static String getNowHour(){
        SimpleDateFormat df =new SimpleDateFormat("HH");//设置日期格式
        String nowHour = df.format(new Date());
        return nowHour;
    }

    public static String getNowHourString(){
        SimpleDateFormat df =new SimpleDateFormat("HH");//设置日期格式
        String nowHour = df.format(new Date());
        return nowHour;
    }

    /**
     * Integer.parseInt accepts the leading zero, so "07" becomes 7; the range is 0 to 23.
     */
    public static int getNowHourInt(){
        SimpleDateFormat df =new SimpleDateFormat("HH");//设置日期格式
        String nowHour = df.format(new Date());
        int nowHourInt = Integer.parseInt(nowHour);
        return nowHourInt;
    }

    public static String getNowMinuteString(){
        SimpleDateFormat df =new SimpleDateFormat("mm");//设置日期格式
        String nowMinute = df.format(new Date());
        return nowMinute;
    }

    /**
     * Gives the minute as 0 to 59 after parsing the two-digit text.
     */
    public static int getNowMinuteInt(){
        SimpleDateFormat df =new SimpleDateFormat("mm");//设置日期格式
        String nowMinute = df.format(new Date());
        int nowMinuteInt = Integer.parseInt(nowMinute);
        return nowMinuteInt;
    }

    /**
     * Gives the date i days before today as unpadded "M.d"; a negative i moves forward instead.
     * Calendar.add carries across month and year ends, so i = 1 on the first of a month yields the
     * last day of the previous month.
     */
    public static String getBeforeDay(int i){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -i);
        Date date = calendar.getTime();
        SimpleDateFormat df =new SimpleDateFormat("M.d");//设置日期格式
        String beforeDay = df.format(date);
        Log.d(TAG, TAG2 + "getBeforeDay" + "\n" + "i = " + i + "\n" + "beforeDay = " + beforeDay);
        return beforeDay;
    }
    /**
     * Gives padded "yyyy-MM-dd" for i days ago; i = 0 gives today's date.
     */
    public static String getBeforeDayNormal(int i){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -i);
        Date date = calendar.getTime();
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String beforeDay = df.format(date);
        Log.d(TAG, TAG2 + "getBeforeDayNormal" + "\n" + "i = " + i + "\n" + "beforeDay = " + beforeDay);
        return beforeDay;
    }

    /**
     * Gives padded "yyyy-MM-dd" for i days ahead; checkDayIsToday and checkDayIsTomorrow compare
     * against its results for 0 and 1.
     */
    public static String getAfterDayNormal(int i){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        Date date = calendar.getTime();
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String afterDay = df.format(date);
        Log.d(TAG, TAG2 + "getAfterDayNormal" + "\n" + "i = " + i + "\n" + "afterDay = " + afterDay);
        return afterDay;
    }

    /**
     * Counts n days back from x_day, which must be a full "yyyy-MM-dd HH:mm:ss" string because
     * stringToData parses that layout. The time of day is dropped from the result, so n = 7 from a
     * Wednesday afternoon gives the previous Wednesday's date.
     */
    public static String getBeforeDayNormal(String x_day, int n){
        Log.d(TAG, TAG2 + "getBeforeDayNormal" + "\n" + "x_day = " + x_day + "\n" + "n = " + n);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToData(x_day));
        calendar.add(Calendar.DATE, -n);
        Date date = calendar.getTime();
        SimpleDateFormat mSimpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String y_day = mSimpleDateFormat.format(date);
        Log.d(TAG, TAG2 + "getBeforeDayNormal" + "\n" + "x_day = " + x_day + "\n" + "n = " + n + "\n" + "y_day = " + y_day);
        return y_day;
    }

    // 该月第一天
    public static String getMonthStartDay(String x_day){
        // Replaces only the day of the month with 1, so the year and month of x_day are kept;
        // x_day must be a full timestamp string.
        Log.d(TAG, TAG2 + "getMonthStartDay" + "\n" + "x_day = " + x_day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToData(x_day));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();
        SimpleDateFormat mSimpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String y_day = mSimpleDateFormat.format(date);
        Log.d(TAG, TAG2 + "getMonthStartDay" + "\n" + "x_day = " + x_day + "\n" + "y_day = " + y_day);
        return y_day;
    }

    // 该月最后一天
    public static String getMonthEndDay(String x_day){
        Log.d(TAG, TAG2 + "getMonthEndDay" + "\n" + "x_day = " + x_day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToData(x_day));
        // getActualMaximum reads the length of x_day's own month, 28 to 31, before the day is set.
        // Setting the day straight to that value keeps the month from rolling over.
        int endDay = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DAY_OF_MONTH, endDay);
        Date date = calendar.getTime();
        SimpleDateFormat mSimpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String y_day = mSimpleDateFormat.format(date);
        Log.d(TAG, TAG2 + "getMonthEndDay" + "\n" + "x_day = " + x_day + "\n" + "y_day = " + y_day);
        return y_day;
    }

    /**
     * Gives padded "MM-dd" for i days from today, with a negative i for the past.
     */
    public static String getAfterDayOnlyMonthDay(int i){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        Date date = calendar.getTime();
        SimpleDateFormat df =new SimpleDateFormat("MM-dd");//设置日期格式
        String afterDay = df.format(date);
        Log.d(TAG, TAG2 + "getBeforeDay|" + i + "|" + afterDay );
        return afterDay;
    }

    /**
     * Resolves the day the same way as getDayOfWeek, then maps Calendar's 1 to 7 onto short
     * Chinese labels starting from Sunday. The 未知 default is kept only for a number outside that
     * range.
     */
    public static String getWeekFormDayFormat01(String date){
        //将字符串的时间转换为date类型

        Calendar cal = Calendar.getInstance();
        if(date.equals("")){
            cal.setTime(new Date(System.currentTimeMillis()));
        }else{
            cal.setTime(new Date(DateUtil.getDateByString(date).getTime()));
        }

        int week = cal.get(Calendar.DAY_OF_WEEK);

        String weekString = "未知";
        switch(week)
        {
            case 1:weekString="周日";break;
            case 2:weekString="周一";break;
            case 3:weekString="周二";break;
            case 4:weekString="周三";break;
            case 5:weekString="周四";break;
            case 6:weekString="周五";break;
            case 7:weekString="周六";break;
        }

        //返回这一天星期几
        return weekString;
    }

    // 返回值为小时
    public static double diffTwoDate(String time1,String time2){
        // Parses both strings as "yyyy-MM-dd HH:mm:ss" and divides the millisecond gap by
        // 3,600,000. The result is positive when time2 is later; 90 minutes apart gives 5,400,000
        // / 3,600,000 = 1.5. The long difference is widened to double, so fractions survive the
        // division.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       Date d1;
        Date d2;
        d1 = null;
        d2 = null;
        try {
             d1 = sdf.parse(time1);
            Date d2d=  sdf.parse(time2);
            d2 = d2d;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        double between=d2.getTime()-d1.getTime();//得到两者的毫秒数
        Log.d("diffTwoDate", "between = " + between + "\n" +
                "time1 = " + time1 + "\n" +
                "time2 = " + time2);
        return (between/(1000 * 3600));
    }

    // 返回值以9小时为单位
    public static double diffTwoDateWeek(String time1,String time2){
        // Takes the same gap as diffTwoDate and divides it by nine hours in milliseconds
        // (32,400,000). Timestamps 18 hours apart give 2.0, and 4.5 hours apart give 0.5.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       Date d1;
        Date d2;
        d1 = null;
        d2 = null;
        try {
             d1 = sdf.parse(time1);
            Date d2d=  sdf.parse(time2);
            d2 = d2d;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        double between=d2.getTime()-d1.getTime();//得到两者的毫秒数
        Log.d("diffTwoDate", "between = " + between + "\n" +
                "time1 = " + time1 + "\n" +
                "time2 = " + time2);
        return (between/(1000l * 3600l * 9l));
    }

    // 返回值以36小时23分钟为单位
    public static double diffTwoDateMonth(String time1,String time2){
        // The divisor is 36 hours plus 23 minutes, 129,600,000 + 1,380,000 = 130,980,000 ms, so a
        // gap of exactly 72 hours 46 minutes gives 2.0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       Date d1;
        Date d2;
        d1 = null;
        d2 = null;
        try {
             d1 = sdf.parse(time1);
            Date d2d=  sdf.parse(time2);
            d2 = d2d;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        double between=d2.getTime()-d1.getTime();//得到两者的毫秒数
        Log.d("diffTwoDate", "between = " + between + "\n" +
                "time1 = " + time1 + "\n" +
                "time2 = " + time2);
        return (between/(1000l * 3600l * 36l + 1000l * 60l * 23l));
    }

    // 根据给的日期, 判断是不是今天
    public static boolean checkDayIsToday(String the_day){
        // Reduces a full timestamp to its padded date and compares it with today's padded date, so
        // any time on the same calendar day counts. If the timestamp does not parse, the helper
        // returns an empty string and the result is false.
        String the_day_sample = DateUtil.getYearMonthDayNormal(the_day);
        String day_0 = DateUtil.getAfterDayNormal(0);
        if (the_day_sample.equals(day_0)){
            return true;
        }
        return false;
    }
    // 根据给的日期, 判断是不是明天
    public static boolean checkDayIsTomorrow(String the_day){
        // Runs the same comparison against the date one day ahead, so it is true for any time
        // between the two midnights of tomorrow, whatever hour it is now.
        String the_day_sample = DateUtil.getYearMonthDayNormal(the_day);
        String day_0 = DateUtil.getAfterDayNormal(1);
        if (the_day_sample.equals(day_0)){
            return true;
        }
        return false;
    }

    // 根据时间向后追加几小时 时间格式固定给定
    public static String getAfterHour(String the_day_time,int interval_hour){
        // Adds interval_hour hours to a full timestamp. Calendar carries the overflow into the
        // date, so 22:00 plus 5 gives 03:00 the next day, and negative values go back.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date the_day_time_date = null;
        try {
            the_day_time_date = simpleDateFormat.parse(the_day_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(the_day_time_date);
        calendar.add(Calendar.HOUR_OF_DAY, interval_hour);
        Date date = calendar.getTime();
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String afterDay = df.format(date);
        Log.d(TAG, TAG2 + "getAfterHour|"+"向后" +interval_hour+ "小时|"  + afterDay );
        return afterDay;
    }

    // 通过时间戳 获取年月日
    public static String GetYearMonthDayByTimeStamp( long timeStamp) {
        // Takes seconds since the epoch, multiplies by 1000 to get the milliseconds Date expects,
        // and prints only the padded local date; getTimeByTimestamp takes milliseconds instead.
        Log.d(TAG, TAG2 + "GetYearMonthDayByTimeStamp|" + "timeStamp = "  + timeStamp );
        long timeStampL = timeStamp * 1000L;
        Log.d(TAG, TAG2 + "GetYearMonthDayByTimeStamp|" + "timeStampL = " + timeStampL);
        //格式化规则
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //指定的时间
        Date date = new Date(timeStampL);
        //格式化参数里的date
        String res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Follows the same parse-then-format path as formatDay; the fixed-format helpers below all
     * pass their own pattern pair to it.
     */
    public static String dateStringFormat(String date_string, String in_format, String out_format){
        String date_string_1 = "";
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat(in_format);//设置日期格式
        SimpleDateFormat df =new SimpleDateFormat(out_format);//设置日期格式

        Date date = null;
        try {
            date = simpleDateFormat.parse(date_string);
            date_string_1 = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_string_1;
    }

    /**
     * Turns a full timestamp into unpadded month and day followed by 月 and 日.
     */
    public static String getMonthDayFormat01(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "M月d日";
        return dateStringFormat(date_string, in_format, out_format);
    }

    /**
     * Is the only pattern-pair helper here that takes a date-only input; getThisWeekInfos2 uses it
     * to pad month and day.
     */
    public static String getMonthDayFormat02(String date_string){
        String in_format = "yyyy-MM-dd";
        String out_format = "MM-dd";
        return dateStringFormat(date_string, in_format, out_format);
    }

    /**
     * Gives unpadded "M.d", the same layout getBeforeDay prints.
     */
    public static String getMonthDayFormat03(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "M.d";
        return dateStringFormat(date_string, in_format, out_format);
    }

    /**
     * Prints 24-hour "HH:mm", the same output as getHourMinuteFormat01 and getHourMinute.
     */
    public static String getMinuteSecondFormat01(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "HH:mm";
        return dateStringFormat(date_string, in_format, out_format);
    }

    public static String getYearMonthDayFormat01(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "yyyy-MM-dd";
        return dateStringFormat(date_string, in_format, out_format);
    }

    /**
     * Gives a padded, dotted "yyyy.MM.dd" from a full timestamp.
     */
    public static String getYearMonthDayFormat02(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "yyyy.MM.dd";
        return dateStringFormat(date_string, in_format, out_format);
    }

    public static String getYearFormat01(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "yyyy年";
        return dateStringFormat(date_string, in_format, out_format);
    }

    public static String getMonthFormat01(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "M月";
        return dateStringFormat(date_string, in_format, out_format);
    }

    public static String getHourMinuteFormat01(String date_string){
        String in_format = "yyyy-MM-dd HH:mm:ss";
        String out_format = "HH:mm";
        return dateStringFormat(date_string, in_format, out_format);
    }


    /**
     * Gives padded "yyyy-MM-dd" for i days ago through the shared private helper.
     */
    public static String getBeforeDayFormat01(int i){
        String out_format = "yyyy-MM-dd";
        return getBeforeDayFormat(i, out_format);
    }

    /**
     * Calendar.add with -i handles month and year boundaries; the caller supplies out_format.
     */
    private static String getBeforeDayFormat(int i, String out_format){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -i);
        Date date = calendar.getTime();
        SimpleDateFormat df =new SimpleDateFormat(out_format);//设置日期格式
        String beforeDay = df.format(date);
        Log.d(TAG, TAG2 + "getBeforeDayFormat" + "\n" + "i = " + i + "\n" + "beforeDay = " + beforeDay);
        return beforeDay;
    }

    /**
     * Takes milliseconds since the epoch directly, unlike GetYearMonthDayByTimeStamp, and prints
     * the full local "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeByTimestamp(long longTimestamp){
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        long mLongTimestamp = longTimestamp;
        Date date1=new Date(mLongTimestamp);
        String res = simpleDateFormat.format(date1);
        return res;
    }
}
