/*
 * Drives a horizontal strip of the last seven days and reports the chosen day to one page
 * callback. initRecyclerView binds the view and an adapter to the shared mDataList. showWeekDay
 * rebuilds that list, keeps or resets the selection and then calls selectDate. A tap arrives
 * through the adapter callback, which moves the selection flag and also ends in selectDate.
 * Because everything is static, a second initRecyclerView replaces the activity, callback, view
 * and adapter of the first.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookOptionalTimeObject;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠日期栏
 * 横向列出最近 7 天（最早的在左，今天在最右），点选一天后通过 CallBack 交出这一天（yyyy-MM-dd）
 * initRecyclerView 之后才能 showWeekDay / selectDate；状态都是静态的
 */
public class SleepDateUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SleepDateUtil - ";

    //日期栏显示的天数
    static final int DAY_COUNT = 7;

    /**
     * The activity whose layout holds the strip. It is set by initRecyclerView and used only there
     * to find the view and build the adapter and layout manager.
     */
    public static Activity mActivity;
    /**
     * The page listener that receives each chosen day. selectDate does nothing while it is null.
     */
    public static CallBack mCallBack;

    public interface CallBack {
        void onSelectClick(String select_day);
    }

    static RecyclerView recycler_view_sleep_date;
    private static SleepOptionalDateAdapter mSleepOptionalDateAdapter;
    //与 Adapter 共用的列表，原地清空、重填
    private static ArrayList<ServiceBookOptionalTimeObject.DataBean> mDataList = new ArrayList<>();
    //当前选中的日期，空表示还没有选
    static String mSelectDay = "";

    /**
     * The row to mark is looked up by position, but the reported day comes from the passed bean.
     * The adapter must therefore pass the bean that sits at that position in mDataList, or the
     * highlighted row and the loaded day will differ.
     */
    private static SleepOptionalDateAdapter.CallBack mSleepOptionalDateAdapterCallBack = new SleepOptionalDateAdapter.CallBack() {
        @Override
        public void onItemClick(ServiceBookOptionalTimeObject.DataBean mDataBean, int position) {
            Log.d(TAG, TAG2 + "onItemClick - position = " + position + " - key = " + mDataBean.getKey());
            // 单选：清空后选中点击项
            for (ServiceBookOptionalTimeObject.DataBean bean : mDataList) {
                bean.setSelect(false);
            }
            // An out-of-range position throws IndexOutOfBoundsException here, before any redraw or
            // callback.
            mDataList.get(position).setSelect(true);
            mSleepOptionalDateAdapter.notifyDataSetChanged();
            mSelectDay = mDataBean.getKey();
            // The callback fires even when the tapped day was already selected, so every tap
            // reloads that day.
            selectDate();
        }
    };

    /**
     * Must run before showWeekDay, which uses the adapter and view set here. The reset of
     * mSelectDay makes a fresh screen start on today instead of a day picked on an earlier screen,
     * because showWeekDay falls back to today when the selection is empty.
     */
    public static void initRecyclerView(Activity activity, CallBack callBack) {
        Log.d(TAG, TAG2 + "initRecyclerView");
        mActivity = activity;
        mCallBack = callBack;
        mSelectDay = "";

        // The activity's content view must contain this id. Otherwise this returns null and the
        // setLayoutManager call below throws.
        recycler_view_sleep_date = mActivity.findViewById(R.id.recycler_view_sleep_date);
        // The adapter receives the mDataList instance itself. Clearing and refilling that same
        // list and then calling notifyDataSetChanged is how the strip updates, so the list must
        // never be reassigned.
        mSleepOptionalDateAdapter = new SleepOptionalDateAdapter(mActivity, mSleepOptionalDateAdapterCallBack, mDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_sleep_date.setLayoutManager(linearLayoutManager);
        recycler_view_sleep_date.setItemAnimator(new DefaultItemAnimator());
        recycler_view_sleep_date.setAdapter(mSleepOptionalDateAdapter);
    }

    /**
     * 显示最近 7 天，选中之前选的那天（没有选过或已不在 7 天内时选今天），并加载这一天
     */
    public static void showWeekDay() {
        List<String> days = getWeekDays();
        Log.d(TAG, TAG2 + "showWeekDay - " + days);
        // An empty selection is never in the list, and neither is a day that has aged out (for
        // example one picked seven days earlier). Both fall back to the last entry, which
        // getWeekDays puts last as today. A day still inside the window is kept across refreshes.
        if (!days.contains(mSelectDay)) {
            mSelectDay = days.get(days.size() - 1);
        }
        // The list is refilled in place with fresh beans, so the selection flags are recomputed
        // from mSelectDay rather than carried over from old beans.
        mDataList.clear();
        for (String day : days) {
            ServiceBookOptionalTimeObject.DataBean mDataBean = new ServiceBookOptionalTimeObject.DataBean();
            mDataBean.setKey(day);
            mDataBean.setSelect(day.equals(mSelectDay));
            mDataList.add(mDataBean);
        }
        mSleepOptionalDateAdapter.notifyDataSetChanged();
        // Today is the last and rightmost entry, so scrolling to the final index keeps it in view
        // when seven items do not fit.
        recycler_view_sleep_date.scrollToPosition(mDataList.size() - 1);
        // Each showWeekDay ends by reporting the day, so calling it again (for example on refresh)
        // reloads the page data for the kept selection.
        selectDate();
    }

    /**
     * 选择日期：把当前选中的日期交给页面（下拉刷新时重新加载这一天）
     */
    public static void selectDate() {
        Log.d(TAG, TAG2 + "selectDate - mSelectDay = " + mSelectDay);
        // Skips when no listener is set or no day is chosen yet. After showWeekDay has run,
        // mSelectDay is one of the listed days and is never empty.
        if (mCallBack == null || mSelectDay.equals("")) {
            return;
        }
        mCallBack.onSelectClick(mSelectDay);
    }

    /**
     * 最近 7 天（yyyy-MM-dd），从 6 天前到今天
     */
    static List<String> getWeekDays() {
        List<String> days = new ArrayList<>();
        // i runs from 6 down to 0, so the list is in ascending day order. The i = 6 entry is first
        // and the i = 0 entry is last, and showWeekDay treats the last entry as today.
        for (int i = DAY_COUNT - 1; i >= 0; i--) {
            days.add(DateUtil.getBeforeDayNormal(i));
        }
        return days;
    }
}
