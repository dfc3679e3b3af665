/*
 * Runs a calendar panel for the measurement screen: a horizontal strip of the twelve months and a
 * day grid for one month of the current year. Views, lists, adapters, the Activity and the chosen
 * month and day all live in static fields, so one panel is driven at a time. initView binds the
 * year label and dismiss area. initRecyclerView must run before loadNameToView, which uses the
 * strip's view and adapter, and initCalendarView fills the grid for the current month. Tapping a
 * month rebuilds the grid for that month and records it. Tapping a day records it and asks
 * DeviceMeasureActivity to load data for the recorded month and day.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceMeasureActivity;
import com.valroza.wearcontrol.wearControl.modelDevice.adapter.CalendarAdapter;
import com.valroza.wearcontrol.wearControl.modelDevice.adapter.MonthAdapter;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.CalendarDayBean;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.MonthBean;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;

public class MeasureCalendarUtil {

    private static LinearLayout activity_device_measure_calendar;
    private static View view_dismiss;
    private static TextView text_year;
    private static RecyclerView recycler_view_month;

    private static GridView calendar_day;

    //月份列表
    private static MonthAdapter mMonthAdapter;
    /**
     * This list object is never replaced; loadNameToView clears and refills it, and the month tap
     * handler flips its selection flags before notifyDataSetChanged.
     */
    private static ArrayList<MonthBean> mMonthBeanList = new ArrayList();
    //记录当前选择的月份
    private static String mmMonth;
    //记录当前选择的日
    private static String mmDay;
    /**
     * Stored by initRecyclerView; the month tap handler needs it to find the grid again when it
     * rebuilds the calendar.
     */
    private static Activity mActivity;


    public static void initView(Activity activity) {

        activity_device_measure_calendar = (LinearLayout) activity.findViewById(R.id.activity_device_measure_calendar);
        view_dismiss = activity.findViewById(R.id.view_dismiss);
        text_year = (TextView) activity.findViewById(R.id.text_year);

        //动态获取今年年份
        String nowYear = DateUtil.calendarGetNowYear();
        text_year.setText(nowYear + "年");

        // Dismissing only hides the panel with GONE; lists and the chosen month and day are left
        // as they are for the next time it is shown.
        view_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity_device_measure_calendar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * dialogControl is declared further down, but static field initializers run when the class
     * loads, before any static method, so it is already set when the adapter is built here.
     */
    public static void initRecyclerView(Activity activity) {
        mActivity = activity;

        mMonthAdapter = new MonthAdapter(dialogControl, mMonthBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_month = (RecyclerView) activity.findViewById(R.id.recycler_view_month);
        recycler_view_month.setLayoutManager(linearLayoutManager);
        recycler_view_month.setItemAnimator(new DefaultItemAnimator());
        recycler_view_month.setAdapter(mMonthAdapter);
    }


    /**
     * id is the month number 1–12, and the string passed on has no zero padding, so March becomes
     * the year followed by "-3". The grid is rebuilt first, then every month is unselected and
     * only the tapped position is selected, then the strip is refreshed. mmDay keeps the last
     * tapped day until a new day is tapped.
     */
    private static MonthAdapter.IDialogControl dialogControl = new MonthAdapter.IDialogControl() {
        //加载信息
        @Override
        public void onItemClick(int position, int id, String name, Boolean isLock) {

            //包括所有月份
            String nowYear = DateUtil.calendarGetNowYear();
            MeasureCalendarUtil.rushCalendarView(nowYear + "-" + id, mActivity);

            //取消所有选中 然后点击选中
            for (MonthBean mMonthBean : mMonthBeanList) {
                mMonthBean.setSelect(false);
            }
            mMonthBeanList.get(position).setSelect(true);
            //刷新
            mMonthAdapter.notifyDataSetChanged();
            Tools.logByWh("onItemClick" + "\n" +
                    "position:" + position + "\n" +
                    "id:" + id + "\n" +
                    "name:" + name);

            //记录这个月份
            mmMonth = String.valueOf(id);



        }
    };

    /**
     * Needs initRecyclerView first, because it scrolls recycler_view_month and notifies
     * mMonthAdapter. It rebuilds the twelve entries with ids 1–12 and names like "3月", all
     * unselected. It then selects the entry for today's month and scrolls to it.
     */
    public static void loadNameToView() {
        Tools.logByWh("loadNameToView");

        mMonthBeanList.clear();
        //动态加载月份
        Boolean aFalse;
        // The assignment inside the first call sets aFalse once; every month starts with both
        // flags false.
        mMonthBeanList.add(new MonthBean(1, "1月", aFalse = false, aFalse));
        mMonthBeanList.add(new MonthBean(2, "2月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(3, "3月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(4, "4月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(5, "5月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(6, "6月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(7, "7月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(8, "8月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(9, "9月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(10, "10月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(11, "11月", aFalse, aFalse));
        mMonthBeanList.add(new MonthBean(12, "12月", aFalse, aFalse));


        //动态更新当前选中的时间
        String nowMonth = DateUtil.calendarGetNowOnlyMonth();

        // Seeding mmMonth with today's month lets a day tapped before any month tap still send a
        // month.
        mmMonth = nowMonth;

        for (MonthBean mMonthBean : mMonthBeanList) {
            // Matching is by string, so today's month "5" matches "5月" at index 5 − 1 = 4. A
            // padded value such as "05" would match no entry and select nothing.
            if (mMonthBean.getName().equals(nowMonth + "月")) {
                mMonthBean.setSelect(true);

                recycler_view_month.scrollToPosition((mMonthBean.getId() - 1));
            }
        }
        mMonthAdapter.notifyDataSetChanged();


    }

    //日历控件

    private static ArrayList<CalendarDayBean> mCalendarDayBeanList = new ArrayList();
    private static CalendarAdapter calendarAdapter;


    public static void initCalendarView(Activity activity) {
        String nowYearMonth = DateUtil.calendarGetNowYearMonth();
        MeasureCalendarUtil.rushCalendarView(nowYearMonth, activity);
    }

    /**
     * Fills the grid list as seven weekday headers from Sunday to Saturday, then blank cells up to
     * the first day's weekday, then the numbered days. For example, if getDayOfWeek gives 4, three
     * blanks follow the headers and day 1 sits at index 7 + 3 = 10, under the fourth header.
     * YearMouth is "year-month", and "-1" is appended to name the first day.
     */
    public static void rushCalendarView(String YearMouth, Activity activity) {

        //获取这个月有几天
        int count_days_of_the_month = DateUtil.getDaysOfMonth(YearMouth);


        Tools.logByWh("获取这个月有几天" + "\n" + count_days_of_the_month);


        //获取今天是几号
        String nowDay = DateUtil.calendarGetNowDay();

        //这个月的一号
        String nowYearMonthFirstDay;
        nowYearMonthFirstDay = YearMouth + "-1";
        Tools.logByWh("这个月一号是\n" + nowDay);

        int what_day_is_today = DateUtil.getDayOfWeek(nowYearMonthFirstDay);
        //中式日期  化为 0-1-2-3-4-5-6 周日到周六

        int what_day_is_today_china = what_day_is_today - 1;

        Tools.logByWh("获取这个月1号是星期几" + "\n" + what_day_is_today);

        // The list is rebuilt from empty on each call, so switching months never mixes cells from
        // the previous month.
        mCalendarDayBeanList.clear();

        //加载星期标题
        Boolean aFalse;
        mCalendarDayBeanList.add(new CalendarDayBean("日", aFalse = false, aFalse));
        mCalendarDayBeanList.add(new CalendarDayBean("一", aFalse, aFalse));
        mCalendarDayBeanList.add(new CalendarDayBean("二", aFalse, aFalse));
        mCalendarDayBeanList.add(new CalendarDayBean("三", aFalse, aFalse));
        mCalendarDayBeanList.add(new CalendarDayBean("四", aFalse, aFalse));
        mCalendarDayBeanList.add(new CalendarDayBean("五", aFalse, aFalse));
        mCalendarDayBeanList.add(new CalendarDayBean("六", aFalse, aFalse));

        //先把空日期加入
        for (int i = 0; i < what_day_is_today_china; i++) {
            mCalendarDayBeanList.add(new CalendarDayBean("", aFalse, aFalse));

        }

        for (int i = 0; i < count_days_of_the_month; i++) {
            mCalendarDayBeanList.add(new CalendarDayBean("" + (i + 1), aFalse, aFalse));
        }


        // Each call looks the grid up again and installs a new CalendarAdapter over the same list.
        // The day tap handler relies on these statics, so it works on whatever month was built
        // last.
        calendar_day = (GridView) activity.findViewById(R.id.calendar_day);
        calendarAdapter = new CalendarAdapter(activity, dialogControlCalendar, mCalendarDayBeanList);

        calendar_day.setAdapter(calendarAdapter);


    }

    //日历列表点击
    private static CalendarAdapter.IDialogControl dialogControlCalendar = new CalendarAdapter.IDialogControl() {
        // A day tap clears the flag on every cell, headers and blanks included, marks the tapped
        // cell, records its text as the day and triggers the network load. The day text is the
        // number without padding, for example "7".
        @Override
        public void onItemClick(CalendarDayBean calendarDayBean) {

            //取消之前的
            for (CalendarDayBean mCalendarDayBean : mCalendarDayBeanList) {
                mCalendarDayBean.setSelect(false);

            }
            //设置最新的
            calendarDayBean.setSelect(true);

            // Setting the same adapter again makes the GridView rebuild its cells, which is how
            // the new selection is drawn.
            calendar_day.setAdapter(calendarAdapter);

            //记录这个天
            mmDay = calendarDayBean.getName();

            //发送网络请求加载列表数据
            DeviceMeasureActivity.netGetMonthDayMeasureData(mmMonth, mmDay);
        }
    };


}
