/*
 * Draws a sleep report as rows of colored blocks, one RelativeLayout per row, by adding
 * SleepRoundRectView children whose horizontal extent is given as fractions of the row width. Each
 * public entry point looks up the row layouts on the given Activity and keeps them and the
 * Activity in static fields. Drawing is deferred to a one-shot global layout listener on the wake
 * row, because the row's width and height are only known after layout. The wake row's measured
 * size is then stored in shared static fields and reused for every row. The two processingData
 * overloads differ only in where the record comes from: a JsonObject parsed with Gson and read at
 * index 0, or an already parsed object read at a caller-given index.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.custom.SleepRoundRectView;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserSleepDataObject;

import java.util.List;

public class SleepBlockChartUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SleepBlockChartUtil - ";
    /**
     * Static and shared by all methods; each entry point overwrites it, and the views built inside
     * the listeners use whichever Activity was stored last.
     */
    public static Activity mActivity = null;
    private static RelativeLayout layout_sleep_wake_time; // 清醒
    private static RelativeLayout layout_sleep_shallow_time; // 浅睡
    private static RelativeLayout layout_sleep_deep_time; // 深睡
    private static RelativeLayout layout_turn_over; // 翻身
    private static RelativeLayout layout_out_of_bed; // 离床

    /**
     * Set only inside the layout listeners from the wake row's measured size, and 0 until the
     * first listener has run; every row, including the shallow, deep and event rows, is drawn with
     * these same values.
     */
    private static int mFatherViewWidth = 0;
    private static int mFatherViewHeight = 0;

    /**
     * Draws two fixed sample blocks on the wake row without reading any sleep data; the row must
     * already be in the Activity's layout, otherwise findViewById returns null and the next line
     * throws.
     */
    public static void setChartData(Activity activity) {
        mActivity = activity;
        layout_sleep_wake_time = activity.findViewById(R.id.layout_sleep_wake_time);
        // The callback runs after the next layout pass, so this method returns before anything is
        // drawn.
        layout_sleep_wake_time.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // 移除监听，只在首次布局完成时执行
                layout_sleep_wake_time.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父布局大小（这边是宽、高，直接获取父布局的宽度高度）
                mFatherViewHeight = layout_sleep_wake_time.getHeight();
                mFatherViewWidth = layout_sleep_wake_time.getWidth();
                Log.d(TAG, TAG2 + "setChartData - mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG, TAG2 + "setChartData - mFatherViewHeight = " + mFatherViewHeight);

                // 最大度量 250
                int maxWidth = 250; // 最大度量
                if (maxWidth < 20) maxWidth = 20; // 如果小于 20；把度量控制在 20 即可

                // -------------- 清醒 --------------

                float pix2Width = (float) 1 / maxWidth;
                // Positions here are in units of 1/250 of the row width, so this first block spans
                // from 0 to (0 + 1) / 250 = 0.004 of the width.
                int sleep_status_left = 0;
                int sleep_status_right = 0;

                float data1_top_percent = 0; // 距离顶部百分比
                float data2_top_percent = 1; // 距离顶部百分比
                float data1_left_percent = sleep_status_left * pix2Width;
                float data2_left_percent = (sleep_status_right + 1) * pix2Width;
                String line_color = "#745B9C";
                SleepRoundRectView mSleepRoundRectView_1 =
                        new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent,
                                data1_left_percent, data2_left_percent, line_color);
                layout_sleep_wake_time.addView(mSleepRoundRectView_1); // 把新画的View添加到画布（layout_sleep_wake_time）上

                // Second sample block: left 50 / 250 = 0.2 and right (50 + 50) / 250 = 0.4, so it
                // covers the row from one fifth to two fifths of its width.
                int sleep_status_left_1 = 50;
                int sleep_status_right_1 = 50;

                float data1_top_percent_1 = 0; // 距离顶部百分比
                float data2_top_percent_1 = 1; // 距离顶部百分比
                float data1_left_percent_1 = sleep_status_left_1 * pix2Width;
                float data2_left_percent_1 = (sleep_status_right_1 + 50) * pix2Width;
                String line_color_1 = "#745B9C";
                // Both sample blocks use the same color and the same row; earlier children are not
                // removed, so each call adds two more views.
                layout_sleep_wake_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                        data1_top_percent_1, data2_top_percent_1, data1_left_percent_1, data2_left_percent_1, line_color_1));
            }
        });
    }

    /**
     * Parses the JsonObject into a UserSleepDataObject, then redraws all five rows from the first
     * entry of its data list.
     */
    public static void processingData(Activity activity, JsonObject mJsonObject, String screenOrientation) {
        Log.d(TAG, TAG2 + "processingData");
        mActivity = activity;
        layout_sleep_wake_time = activity.findViewById(R.id.layout_sleep_wake_time);
        layout_sleep_shallow_time = activity.findViewById(R.id.layout_sleep_shallow_time);
        layout_sleep_deep_time = activity.findViewById(R.id.layout_sleep_deep_time);
        layout_turn_over = activity.findViewById(R.id.layout_turn_over);
        layout_out_of_bed = activity.findViewById(R.id.layout_out_of_bed);
        // 屏幕方向为竖屏
        if (screenOrientation.equals("portrait")) {
            // Portrait hides the turn-over and out-of-bed rows and landscape shows them; any other
            // orientation string leaves their visibility as it was, though their blocks are still
            // rebuilt below.
            layout_turn_over.setVisibility(View.GONE);
            layout_out_of_bed.setVisibility(View.GONE);
        }
        // 屏幕方向为横屏
        else if (screenOrientation.equals("landscape")) {
            layout_turn_over.setVisibility(View.VISIBLE);
            layout_out_of_bed.setVisibility(View.VISIBLE);
        }

        // Parsing and drawing both happen in the listener, after the wake row has a measured size.
        layout_sleep_wake_time.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // 移除监听，只在首次布局完成时执行
                layout_sleep_wake_time.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父布局大小（这边是宽、高，直接获取父布局的宽度高度）
                mFatherViewHeight = layout_sleep_wake_time.getHeight();
                mFatherViewWidth = layout_sleep_wake_time.getWidth();
                Log.d(TAG, TAG2 + "processingData - mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG, TAG2 + "processingData - mFatherViewHeight = " + mFatherViewHeight);

                Gson gson = new GsonBuilder().create();
                // Gson maps the JSON fields by name onto UserSleepDataObject; the chain below
                // needs data to hold at least one entry with raw_data and sleep_periodization
                // present.
                UserSleepDataObject mUserSleepDataObject = gson.fromJson(mJsonObject, UserSleepDataObject.class);

                final List<UserSleepDataObject.DataBean.RawDataBean.SleepPeriodizationBean> sleepPeriodizationBeanList = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_periodization();
                // The span runs from the first period's start to the last period's end, so the
                // list must be non-empty and ordered by time; with an empty list get(-1) throws.
                int sleepPeriodizationCountTimeEnd = sleepPeriodizationBeanList.get(sleepPeriodizationBeanList.size() - 1).getEnd();
                int sleepPeriodizationCountTimeStart = sleepPeriodizationBeanList.get(0).getStart();
                int sleepPeriodizationCountTime = sleepPeriodizationCountTimeEnd - sleepPeriodizationCountTimeStart;
                Log.d(TAG, TAG2 + "setChartData - sleepPeriodizationCountTimeEnd = " + sleepPeriodizationCountTimeEnd);
                Log.d(TAG, TAG2 + "setChartData - sleepPeriodizationCountTimeStart = " + sleepPeriodizationCountTimeStart);
                Log.d(TAG, TAG2 + "setChartData - sleepPeriodizationCountTime = " + sleepPeriodizationCountTime);

                // 最大度量为睡眠总时长
                float maxWidth = (float) sleepPeriodizationCountTime; // 最大度量
                // Spans shorter than 20 units are drawn on a 20-unit scale, so a 10-unit night
                // fills only the left half of each row, and a zero or negative span never reaches
                // the division below.
                if (maxWidth < 20) maxWidth = 20; // 如果小于 20；把度量控制在 20 即可

                float pix2Width = (float) 1 / maxWidth;

                // Clearing first keeps a repeated call from stacking new blocks on the old ones.
                layout_sleep_wake_time.removeAllViews();
                layout_sleep_shallow_time.removeAllViews();
                layout_sleep_deep_time.removeAllViews();

                float data1_top_percent = 0; // 距离顶部百分比
                float data2_top_percent = 1; // 距离顶部百分比
                float data1_left_percent;
                float data2_left_percent;

                // 清醒、浅睡、深睡
                for (UserSleepDataObject.DataBean.RawDataBean.SleepPeriodizationBean sleepPeriodizationBean : sleepPeriodizationBeanList) {
                    // Example: first start 1000 and last end 1600 give a span of 600; a period
                    // from 1150 to 1300 gets left 150 / 600 = 0.25 and right 300 / 600 = 0.5.
                    data1_left_percent = (sleepPeriodizationBean.getStart() - sleepPeriodizationCountTimeStart) * pix2Width;
                    data2_left_percent = (sleepPeriodizationBean.getEnd() - sleepPeriodizationCountTimeStart) * pix2Width;

                    // 清醒
                    if (sleepPeriodizationBean.getSleep_status() == 1) {
                        // Status 1 goes to the wake row, 2 to the shallow row and 3 to the deep
                        // row, each with its own color; periods with any other status are skipped.
                        String line_color = "#745B9C";
                        layout_sleep_wake_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                    // 浅睡
                    if (sleepPeriodizationBean.getSleep_status() == 2) {
                        String line_color = "#F5A623";
                        layout_sleep_shallow_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                    // 深睡
                    if (sleepPeriodizationBean.getSleep_status() == 3) {
                        String line_color = "#27AB83";
                        layout_sleep_deep_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                }

                // 翻身、离床
                List<UserSleepDataObject.DataBean.RawDataBean.RecordsBean.SleepEventBean.DetailBean> detailBeanList = mUserSleepDataObject.getData().get(0).getRaw_data().getRecords().getSleep_event().getDetail();

                // The event rows are cleared and refilled even in portrait, where they are hidden.
                layout_turn_over.removeAllViews();
                layout_out_of_bed.removeAllViews();

                for (UserSleepDataObject.DataBean.RawDataBean.RecordsBean.SleepEventBean.DetailBean detailBean : detailBeanList) {
                    data1_left_percent = (detailBean.getHappen() - sleepPeriodizationCountTimeStart) * pix2Width;
                    // Each event gets a fixed width of 50 units after its happen time; with the
                    // 600-unit span above, an event at 1300 spans 300 / 600 = 0.5 to 350 / 600 ≈
                    // 0.583. Events before the first period's start give negative fractions.
                    data2_left_percent = (detailBean.getHappen() + 50 - sleepPeriodizationCountTimeStart) * pix2Width;
                    // 翻身
                    if (detailBean.getEvent() == 1) {
                        // Event 1 goes to the turn-over row and event 2 to the out-of-bed row;
                        // other event codes draw nothing.
                        Log.d(TAG, TAG2 + "翻身 = " + data1_left_percent);
                        String line_color = "#F56C6C";
                        layout_turn_over.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                    // 离床
                    if (detailBean.getEvent() == 2) {
                        Log.d(TAG, TAG2 + "离床 = " + data1_left_percent);
                        String line_color = "#3F9EFF";
                        layout_out_of_bed.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                }
            }
        });
    }

    /**
     * Does the same drawing as the JsonObject overload, but takes an already parsed report and
     * reads the entry at sleep_report_current_number, which must be a valid index into getData().
     */
    public static void processingData(Activity activity, UserSleepDataObject mUserSleepDataObject, String screenOrientation, final int sleep_report_current_number) {
        Log.d(TAG, TAG2 + "processingData");
        mActivity = activity;
        layout_sleep_wake_time = activity.findViewById(R.id.layout_sleep_wake_time);
        layout_sleep_shallow_time = activity.findViewById(R.id.layout_sleep_shallow_time);
        layout_sleep_deep_time = activity.findViewById(R.id.layout_sleep_deep_time);
        layout_turn_over = activity.findViewById(R.id.layout_turn_over);
        layout_out_of_bed = activity.findViewById(R.id.layout_out_of_bed);
        // 屏幕方向为竖屏
        if (screenOrientation.equals("portrait")) {
            layout_turn_over.setVisibility(View.GONE);
            layout_out_of_bed.setVisibility(View.GONE);
        }
        // 屏幕方向为横屏
        else if (screenOrientation.equals("landscape")) {
            layout_turn_over.setVisibility(View.VISIBLE);
            layout_out_of_bed.setVisibility(View.VISIBLE);
        }

        layout_sleep_wake_time.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // 移除监听，只在首次布局完成时执行
                layout_sleep_wake_time.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父布局大小（这边是宽、高，直接获取父布局的宽度高度）
                mFatherViewHeight = layout_sleep_wake_time.getHeight();
                mFatherViewWidth = layout_sleep_wake_time.getWidth();
                Log.d(TAG, TAG2 + "processingData - mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG, TAG2 + "processingData - mFatherViewHeight = " + mFatherViewHeight);

                // The periods here and the events below come from the same selected entry, so
                // blocks and event markers share one time origin.
                final List<UserSleepDataObject.DataBean.RawDataBean.SleepPeriodizationBean> sleepPeriodizationBeanList = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getSleep_periodization();
                int sleepPeriodizationCountTimeEnd = sleepPeriodizationBeanList.get(sleepPeriodizationBeanList.size() - 1).getEnd();
                int sleepPeriodizationCountTimeStart = sleepPeriodizationBeanList.get(0).getStart();
                int sleepPeriodizationCountTime = sleepPeriodizationCountTimeEnd - sleepPeriodizationCountTimeStart;
                Log.d(TAG, TAG2 + "setChartData - sleepPeriodizationCountTimeEnd = " + sleepPeriodizationCountTimeEnd);
                Log.d(TAG, TAG2 + "setChartData - sleepPeriodizationCountTimeStart = " + sleepPeriodizationCountTimeStart);
                Log.d(TAG, TAG2 + "setChartData - sleepPeriodizationCountTime = " + sleepPeriodizationCountTime);

                // 最大度量
                float maxWidth = (float) sleepPeriodizationCountTime; // 最大度量
                // Same 20-unit minimum scale as the other overload.
                if (maxWidth < 20) maxWidth = 20; // 如果小于 20；把度量控制在 20 即可

                float pix2Width = (float) 1 / maxWidth;

                layout_sleep_wake_time.removeAllViews();
                layout_sleep_shallow_time.removeAllViews();
                layout_sleep_deep_time.removeAllViews();

                float data1_top_percent = 0; // 距离顶部百分比
                float data2_top_percent = 1; // 距离顶部百分比
                float data1_left_percent;
                float data2_left_percent;

                // 清醒、浅睡、深睡
                for (UserSleepDataObject.DataBean.RawDataBean.SleepPeriodizationBean sleepPeriodizationBean : sleepPeriodizationBeanList) {
                    data1_left_percent = (sleepPeriodizationBean.getStart() - sleepPeriodizationCountTimeStart) * pix2Width;
                    data2_left_percent = (sleepPeriodizationBean.getEnd() - sleepPeriodizationCountTimeStart) * pix2Width;

                    // 清醒
                    if (sleepPeriodizationBean.getSleep_status() == 1) {
                        String line_color = "#745B9C";
                        layout_sleep_wake_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                    // 浅睡
                    if (sleepPeriodizationBean.getSleep_status() == 2) {
                        String line_color = "#F5A623";
                        layout_sleep_shallow_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                    // 深睡
                    if (sleepPeriodizationBean.getSleep_status() == 3) {
                        String line_color = "#27AB83";
                        layout_sleep_deep_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                }

                // 翻身、离床
                List<UserSleepDataObject.DataBean.RawDataBean.RecordsBean.SleepEventBean.DetailBean> detailBeanList = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getRecords().getSleep_event().getDetail();

                layout_turn_over.removeAllViews();
                layout_out_of_bed.removeAllViews();

                for (UserSleepDataObject.DataBean.RawDataBean.RecordsBean.SleepEventBean.DetailBean detailBean : detailBeanList) {
                    data1_left_percent = (detailBean.getHappen() - sleepPeriodizationCountTimeStart) * pix2Width;
                    // Same fixed 50-unit event width, measured from the first period's start, as
                    // in the other overload.
                    data2_left_percent = (detailBean.getHappen() + 50 - sleepPeriodizationCountTimeStart) * pix2Width;
                    // 翻身
                    if (detailBean.getEvent() == 1) {
                        Log.d(TAG, TAG2 + "翻身 = " + data1_left_percent);
                        String line_color = "#F56C6C";
                        layout_turn_over.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                    // 离床
                    if (detailBean.getEvent() == 2) {
                        Log.d(TAG, TAG2 + "离床 = " + data1_left_percent);
                        String line_color = "#3F9EFF";
                        layout_out_of_bed.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                                data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
                    }
                }
            }
        });
    }

    /**
     * 绘制 respiratory_rate 折线图数据
     * ----------------------------------------
     */
    private static void drawHeartRateFoldLine(UserSleepDataObject mUserSleepDataObject) {
        // Reads respiratory_rate from entry 0 and draws one segment per adjacent pair onto the
        // wake row. It relies on the stored Activity, layout and sizes, so a public method must
        // have found the layout and its listener must have run; before that the width and height
        // passed are 0.
        List<Integer> respiratoryRateList = mUserSleepDataObject.getData().get(0).getRaw_data().getRespiratory_rate();
        Log.d(TAG, TAG2 + "respiratoryRateList.size = " + respiratoryRateList.size());
        // 最大度量
        float maxWidth = (float) respiratoryRateList.size(); // 最大度量
        // With fewer than 20 samples the scale stays at 20: for example 10 samples give 9 segments
        // covering 0 to 9 / 20 = 0.45 of the width.
        if (maxWidth < 20) maxWidth = 20; // 如果小于 20；把度量控制在 20 即可

        float pix2Width = (float) 1 / maxWidth;

        float data1_top_percent;
        float data2_top_percent;
        float data1_left_percent;
        float data2_left_percent;
        // The loop stops at size - 1 because segment i joins sample i to sample i + 1; lists with
        // 0 or 1 samples add nothing.
        for (int i = 0; i < respiratoryRateList.size() - 1; i++) {
            // Each value is divided by 100 to get its vertical fraction, so 72 gives 0.72; values
            // over 100 give fractions above 1.
            data1_top_percent = (float) respiratoryRateList.get(i) / 100;
            data2_top_percent = (float) respiratoryRateList.get(i + 1) / 100;

            data1_left_percent = (i) * pix2Width;
            data2_left_percent = (i + 1) * pix2Width;

            String line_color = "#F56C6C";

            // Segments are added to the wake row without clearing it, so they sit on top of any
            // blocks already there.
            layout_sleep_wake_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                    data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
        }
    }

    /**
     * 绘制 heart_rate 折线图数据
     * ----------------------------------------
     */
    private static void drawRespiratoryRateFoldLine(UserSleepDataObject mUserSleepDataObject) {
        // Mirrors the helper above but reads heart_rate and uses its own color; the same
        // preconditions on the stored layout and sizes apply.
        List<Integer> heartRateList = mUserSleepDataObject.getData().get(0).getRaw_data().getHeart_rate();
        Log.d(TAG, TAG2 + "heartRateList.size = " + heartRateList.size());
        // 最大度量
        float maxWidth = (float) heartRateList.size(); // 最大度量
        if (maxWidth < 20) maxWidth = 20; // 如果小于 20；把度量控制在 20 即可

        float pix2Width = (float) 1 / maxWidth;

        float data1_top_percent;
        float data2_top_percent;
        float data1_left_percent;
        float data2_left_percent;
        for (int i = 0; i < heartRateList.size() - 1; i++) {
            // As above, a reading of 65 becomes a vertical fraction of 0.65.
            data1_top_percent = (float) heartRateList.get(i) / 100;
            data2_top_percent = (float) heartRateList.get(i + 1) / 100;

            data1_left_percent = (i) * pix2Width;
            data2_left_percent = (i + 1) * pix2Width;

            String line_color = "#27AB83";

            // Also draws onto the wake row without clearing it first.
            layout_sleep_wake_time.addView(new SleepRoundRectView(mActivity, mFatherViewWidth, mFatherViewHeight,
                    data1_top_percent, data2_top_percent, data1_left_percent, data2_left_percent, line_color));
        }
    }
}
