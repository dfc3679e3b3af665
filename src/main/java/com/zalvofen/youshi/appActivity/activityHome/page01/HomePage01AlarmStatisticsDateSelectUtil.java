/*
 * Keeps the alarm-statistics date button in sync with a year-month-day picker through static
 * state. initView caches the activity and the outside callback, shows the last picked date or
 * today, and opens the picker on tap. A pick updates the label and the remembered date, then
 * forwards the API-format string to the outside callback.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.YearMonthDayDateSelectUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：主页01-报警统计-日期选择，相关的工具
 */

public class HomePage01AlarmStatisticsDateSelectUtil {
    //TAG，自定义，便于Log打印
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage01AlarmStatisticsDateSelectUtil - ";
    //当前的 Activity
    private static Activity mActivity;
    //显示-日期选择的按钮
    private static LinearLayout layout_alarm_statistics_data_select;
    private static TextView text_alarm_statistics_data_select;
    //用于外界接收日期变化的接口回调
    private static CallBack mCallBack;
    //当前选中的日期，重新初始化View时用于恢复显示，为空时显示当天日期
    private static String mDayForShow = "";

    public interface CallBack{
        void onSelect(String timeForApi);
    }

    /**
     * 初始化View
     *
     * @param activity
     */
    public static void initView(Activity activity,CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;

        // Formats today's month and day with the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        text_alarm_statistics_data_select = mActivity.findViewById(R.id.text_alarm_statistics_data_select);
        if (mDayForShow.equals("")){
            text_alarm_statistics_data_select.setText(sdf.format(new Date()));
        }else{
            text_alarm_statistics_data_select.setText(mDayForShow);
        }

        layout_alarm_statistics_data_select = mActivity.findViewById(R.id.layout_alarm_statistics_data_select);
        layout_alarm_statistics_data_select.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YearMonthDayDateSelectUtil.showSelector( mActivity, callBackAlarmStatisticsDateSelect);
                    }
                }
        );
    }

    /**
     * Created once when the class loads, it reads the static fields when called, so it updates the
     * views from the latest initView; mCallBack must be set by then.
     */
    private static YearMonthDayDateSelectUtil.CallBack callBackAlarmStatisticsDateSelect = new YearMonthDayDateSelectUtil.CallBack() {
        @Override
        public void onSelect(String timeForShow, String timeForApi) {
            mDayForShow =timeForShow;
            // The darker text color is applied only after a pick; before that the label keeps the
            // layout's color.
            text_alarm_statistics_data_select.setTextColor(Color.parseColor("#4A4A4A"));
            text_alarm_statistics_data_select.setText(timeForShow);

            mCallBack.onSelect(timeForApi);
        }

    };

    /**
     * Changes only the label and needs initView to have run first; the next initView shows
     * mDayForShow or today again.
     */
    public static void setDate(String date) {
        text_alarm_statistics_data_select.setText(date);
    }
}
