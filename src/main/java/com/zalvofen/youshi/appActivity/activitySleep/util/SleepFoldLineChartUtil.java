/*
 * Draws a sleep chart inside one RelativeLayout by adding one small line view per pair of
 * neighbouring samples: respiratory rate in green and heart rate in red, over timestamps given as
 * second offsets from a start time. Each entry point saves the activity and layout in static
 * fields and waits for a global layout pass, so the real width and height are known before
 * anything is placed. The processingData variants then clear the layout, draw both series, attach
 * a touch listener and add a blue vertical marker at x 0. Touches move that marker and fill a
 * detail panel with the clock time and the two rates of the nearest sample to the left.
 * setOrientation must be called before any marker is drawn, and the static data object and report
 * index must be set before the touch or detail code runs.
 */
package com.zalvofen.youshi.appActivity.activitySleep.util;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.custom.SleepFoldLineView;
import com.wh.view.custom.TouchLineView;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserSleepDataObject;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.util.List;

/**
 * 睡眠折线图工具类
 */
public class SleepFoldLineChartUtil {
    //region 变量
    public static final String TAG = "byWh";
    /**
     * Second prefix put in front of every log message, after the shared TAG.
     */
    public static final String TAG2 = "SleepFoldLineChartUtil - ";

    /**
     * Overwritten by each entry point and by initTouchListener; used to find views and to build
     * every child line view.
     */
    public static Activity mActivity = null;
    private static RelativeLayout layout_sleep_fold_line;//父控件（线）
    /**
     * Zero until the first global layout callback stores the measured size; every x and y fraction
     * passed to child views is scaled by these values.
     */
    private static int mFatherViewWidth, mFatherViewHeight;//父控件的宽、高
    public static TouchLineView mTouchLineView;//当前触摸竖线
    /**
     * One marker reference is kept per orientation, so drawTouchLineView removes the marker that
     * was added while the same orientation was set.
     */
    public static TouchLineView mTouchLineViewVertical, mTouchLineViewHorizontal;
    /**
     * Compared with "Vertical"; any other value is treated as landscape.
     */
    private static String mOrientation;// 当前 手机横竖屏
    //endregion 变量

    //region 设置 数据
    /*** 设置 当前 手机横竖屏*/
    public static void setOrientation(String orientation) {
        // drawTouchLineView calls equals on this value with no null check, so this must run before
        // the first marker is drawn.
        mOrientation = orientation;
    }

    /*** 设置 图表 数据 */
    public static void setChartData(Activity activity) {
        // 指定行数
        final int mTotalRaw = 250;
        // 指定全局变量
        mActivity = activity;
        // 获取父控件（线）
        layout_sleep_fold_line = activity.findViewById(R.id.layout_sleep_fold_line);
        // 获取父控件（线）的高度和宽度
        layout_sleep_fold_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes the callback run once. Without this, every later
                // layout pass, including the ones caused by the addView calls below, would draw
                // again.
                layout_sleep_fold_line.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父控件（线）高度
                mFatherViewHeight = layout_sleep_fold_line.getHeight();
                // 获取父控件（线）宽度
                mFatherViewWidth = layout_sleep_fold_line.getWidth();
                Log.d(TAG, TAG2 + "setChartData - mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG, TAG2 + "setChartData - mFatherViewHeight = " + mFatherViewHeight);

                // mTotalRaw is 250, which is above the floor of 20, so DataA below becomes 1/250 =
                // 0.004 of the width per step.
                float mSurplusMarginSlices = 0;
                mSurplusMarginSlices = mTotalRaw;
                if (mSurplusMarginSlices < 20) {
                    mSurplusMarginSlices = 20;
                }

                float DataA = 1F / mSurplusMarginSlices;

                // 绘制 折线段1
                int Index = 0;
                // Two fixed red segments: the first runs from top fraction 0 to 9/7 over x 0 to
                // 0.004, and the second from 9/7 back to 3/7 over x 0.004 to 0.008.
                float data1Top = 0, data2Top = 9F / 7F;
                float data1Left = 0, data2Left = 0;
                String lineColor = "#F56C6C";
                data1Left = DataA * Index;
                data2Left = DataA * (Index + 1);
                layout_sleep_fold_line.addView(new SleepFoldLineView(mActivity,
                        mFatherViewWidth, mFatherViewHeight,
                        data1Top, data2Top,
                        data1Left, data2Left,
                        lineColor));
                // 绘制 折线段2
                Index = 1;
                data1Top = 9F / 7F;
                data2Top = 3F / 7F;
                data1Left = DataA * Index;
                data2Left = DataA * (Index + 1);

                layout_sleep_fold_line.addView(new SleepFoldLineView(mActivity,
                        mFatherViewWidth, mFatherViewHeight,
                        data1Top, data2Top,
                        data1Left, data2Left,
                        lineColor));
            }
        });
    }

    /*** 设置 图表 数据 - V3- JSon */
    public static void processingData(Activity activity, JsonObject mJsonObject, int sleep_report_current_number) {
        Log.d(TAG, TAG2 + "processingData");
        // 指定全局变量
        mActivity = activity;
        // 获取父控件（线）
        layout_sleep_fold_line = activity.findViewById(R.id.layout_sleep_fold_line);

        // 获取父控件（线）的高度和宽度
        layout_sleep_fold_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_sleep_fold_line.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父控件（线）高度
                mFatherViewHeight = layout_sleep_fold_line.getHeight();
                // 获取父控件（线）宽度
                mFatherViewWidth = layout_sleep_fold_line.getWidth();
                Log.d(TAG, TAG2 + "setChartData - mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG, TAG2 + "setChartData - mFatherViewHeight = " + mFatherViewHeight);

                // 获取 核心数据
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Parsing happens inside the callback, so the JSON object is only read after
                // layout.
                Gson gson = gsonBuilder.create();
                // Stored in the statics, because initTouchListener and getTouchDate read them.
                mUserSleepDataObject = gson.fromJson(mJsonObject, UserSleepDataObject.class);
                mSleepReportCurrentNumber = sleep_report_current_number;
                List<Integer> timestampList = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getTimestamp();

                // 获取 开始时间戳
                int timestampStart = mUserSleepDataObject.getData().get(sleep_report_current_number).getRaw_data().getStart();
                // The last timestamp is used as the total span. The list must not be empty, or
                // get(-1) throws.
                int timestampCount = timestampList.get(timestampList.size() - 1);
                Log.d(TAG, TAG2 + "processingData - timestampStart = " + timestampStart);
                Log.d(TAG, TAG2 + "processingData - timestampCount = " + timestampCount);


                // 清除控件
                layout_sleep_fold_line.removeAllViews();

                // 绘制折线 -呼吸频率
                drawHeartRateFoldLineV2(mUserSleepDataObject, timestampList, sleep_report_current_number);
                // 绘制折线 -心率
                drawRespiratoryRateFoldLineV2(mUserSleepDataObject, timestampList, sleep_report_current_number);
                // 初始化 触摸监听器
                initTouchListener(mActivity);
                // 绘制 默认触摸竖线
                drawTouchLineView(0, 0);
                // 获取时间
                getTouchDate(0, 0);
            }
        });
    }

    //region 初始 数据
    /*** 初始化 静态变量 */
    public static UserSleepDataObject mUserSleepDataObject;
    public static int mSleepReportCurrentNumber;

    /*** 设置 图表 数据 - V2- 使用服务器返回的 头环数据 */
    public static void processingData(Activity activity, UserSleepDataObject userSleepDataObject, int sleepReportCurrentNumber) {
        Log.d(TAG, TAG2 + "processingData - sleepReportCurrentNumber = " + sleepReportCurrentNumber);
        // 指定全局变量
        mActivity = activity;
        // The data is stored before the listener is registered because the callback, the touch
        // handler and getTouchDate read only these statics.
        mUserSleepDataObject = userSleepDataObject;
        mSleepReportCurrentNumber = sleepReportCurrentNumber;
        // 获取父控件（线）
        layout_sleep_fold_line = activity.findViewById(R.id.layout_sleep_fold_line);
        // 获取父控件（线）的高度和宽度
        layout_sleep_fold_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_sleep_fold_line.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父控件（线）高度
                mFatherViewHeight = layout_sleep_fold_line.getHeight();
                // 获取父控件（线）宽度
                mFatherViewWidth = layout_sleep_fold_line.getWidth();
                Log.d(TAG, TAG2 + "setChartData - mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG, TAG2 + "setChartData - mFatherViewHeight = " + mFatherViewHeight);


                // 获取 时间戳 List集合
                List<Integer> timestampList = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getTimestamp();

                // 获取 开始时间戳
                int timestampStart = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getStart();
                int timestampCount = timestampList.get(timestampList.size() - 1);
                Log.d(TAG, TAG2 + "processingData - timestampStart = " + timestampStart);
                Log.d(TAG, TAG2 + "processingData - timestampCount = " + timestampCount);


                // 清除控件
                layout_sleep_fold_line.removeAllViews();

                // 绘制折线 -呼吸频率
                drawHeartRateFoldLineV2(mUserSleepDataObject, timestampList, mSleepReportCurrentNumber);
                // 绘制折线 -心率
                drawRespiratoryRateFoldLineV2(mUserSleepDataObject, timestampList, mSleepReportCurrentNumber);
                // 初始化 触摸监听器
                initTouchListener(mActivity);
                // 绘制 默认触摸竖线
                drawTouchLineView(0, 0);
                // 获取时间
                getTouchDate(0, 0);
            }
        });
    }
    //endregion 初始 数据

    //endregion 设置 数据

    //region 折线图

    /*** 绘制 初始触摸竖线*/
    public static void drawTouchLineView(float x, float y) {
        Log.d(TAG, TAG2 + "绘制触摸竖线");
        // 判断 是否初始化
        if (mTouchLineView != null) {
            Log.d(TAG, TAG2 + "绘制触摸竖线 - 清理旧线");
            // A non-null mTouchLineView means a marker was added earlier; the copy saved for the
            // current orientation is removed.
            if (mOrientation.equals("Vertical")) {//竖屏
                // 移除原 控件
                layout_sleep_fold_line.removeView(mTouchLineViewVertical);
            } else {//横屏
                // 移除原 控件
                layout_sleep_fold_line.removeView(mTouchLineViewHorizontal);
            }
        }
        String lineColor = "#4A90E2";
        // The new marker gets the full parent size, the fixed pair 0 and 1, and the clamped touch
        // point.
        mTouchLineView = new TouchLineView(mActivity,
                mFatherViewWidth, mFatherViewHeight,
                0, 1,
                x, y,
                lineColor);
        Log.d(TAG, TAG2 + "绘制触摸竖线 - 添加新线");
        // 添加 控件
        layout_sleep_fold_line.addView(mTouchLineView);

        // Records the new marker under the current orientation, so the next call can remove it.
        if (mOrientation.equals("Vertical")) {//竖屏
            mTouchLineViewVertical = mTouchLineView;
        } else {//横屏
            mTouchLineViewHorizontal = mTouchLineView;
        }
    }

    /*** 删除（清除）当前触摸竖线*/
    public static void clearTouchLineView() {
        // 判断 是否初始化
        if (mTouchLineView != null) {
            // Removes the view but keeps the reference, so a later drawTouchLineView still goes
            // down the cleanup branch.
            Log.d(TAG, TAG2 + "clearTouchLineView - true");
            // 移除原 控件
            layout_sleep_fold_line.removeView(mTouchLineView);
        } else {
            Log.d(TAG, TAG2 + "clearTouchLineView - false");
        }
    }



    /*** 绘制 呼吸频率折线 */
    private static void drawHeartRateFoldLineV2(UserSleepDataObject mUserSleepDataObject, List<Integer> timestampList, int mSleepReportCurrentNumber) {
        // 获取 原始 数据集合 - 呼吸频率
        List<Integer> respiratoryRateList = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getRespiratory_rate();
        // Despite the method name, this draws the respiratory rate list, in green.
        Log.d(TAG, TAG2 + "drawHeartRateFoldLineV2 - respiratoryRateList.size = " + respiratoryRateList.size());

        // 获取 睡眠 总时长（最后一个 时间戳）
        int timestampCount = timestampList.get(timestampList.size() - 1);
        Log.d(TAG, TAG2 + "drawHeartRateFoldLineV2 - timestampCount = " + timestampCount);

        // 计算 时间戳 单位长度
        float mSurplusMarginSlices = 0;
        // X scale: each timestamp offset is multiplied by 1/timestampCount, so the last sample
        // lands at 1.0. For example, with a count of 28800, offset 14400 maps to 0.5. A count
        // below 20 is raised to 20, so with a count of 10 the last point sits at 0.5.
        mSurplusMarginSlices = timestampCount;
        if (mSurplusMarginSlices < 20) {
            mSurplusMarginSlices = 20;
        }
        float DataA = 1F / mSurplusMarginSlices;

        // One view per neighbouring pair: n samples give n-1 segments, and lists of size 0 or 1
        // draw nothing. timestampList is read at the same indexes, so it must be at least as long
        // as the rate list.
        for (int Index = 0; Index < respiratoryRateList.size() - 1; Index++) {
            float data1Top = 0, data2Top = 0;
            float data1Left = 0, data2Left = 0;
            String lineColor = "#27AB83";

            // Vertical fraction is value/140. For example, 70 gives 0.5; values above 140 give
            // fractions above 1.
            data1Top = (float) respiratoryRateList.get(Index) / 140F;
            data2Top = (float) respiratoryRateList.get(Index + 1) / 140F;
            data1Left = DataA * timestampList.get(Index);
            data2Left = DataA * timestampList.get(Index + 1);
            layout_sleep_fold_line.addView(new SleepFoldLineView(mActivity,
                    mFatherViewWidth, mFatherViewHeight,
                    data1Top, data2Top,
                    data1Left, data2Left,
                    lineColor));
        }
    }

    /*** 绘制 心率折线 */
    private static void drawRespiratoryRateFoldLineV2(UserSleepDataObject mUserSleepDataObject, List<Integer> timestampList, int mSleepReportCurrentNumber) {
        // 获取 原始 数据集合 - 心率
        List<Integer> heartRateList = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getHeart_rate();
        // Despite the method name, this draws the heart rate list, in red, with the same x and y
        // scaling as the green series.
        Log.d(TAG, TAG2 + "drawRespiratoryRateFoldLineV2 - heartRateList.size = " + heartRateList.size());

        // 获取 睡眠 总时长（最后一个 时间戳）
        int timestampCount = timestampList.get(timestampList.size() - 1);
        Log.d(TAG, TAG2 + "drawRespiratoryRateFoldLineV2 - timestampCount = " + timestampCount);

        // 计算 时间戳 单位长度
        float mSurplusMarginSlices = 0;
        mSurplusMarginSlices = timestampCount;
        if (mSurplusMarginSlices < 20) {
            mSurplusMarginSlices = 20;
        }
        float DataA = 1F / mSurplusMarginSlices;

        // Same pairing as the green series, so timestampList must cover every heart rate index.
        for (int Index = 0; Index < heartRateList.size() - 1; Index++) {
            float data1Top = 0, data2Top = 0;
            float data1Left = 0, data2Left = 0;
            String lineColor = "#F56C6C";

            // Heart rate uses the same 140 divisor. For example, 84 bpm gives 0.6, so both series
            // share one vertical scale.
            data1Top = (float) heartRateList.get(Index) / 140F;
            data2Top = (float) heartRateList.get(Index + 1) / 140F;
            data1Left = DataA * timestampList.get(Index);
            data2Left = DataA * timestampList.get(Index + 1);
            layout_sleep_fold_line.addView(new SleepFoldLineView(mActivity,
                    mFatherViewWidth, mFatherViewHeight,
                    data1Top, data2Top,
                    data1Left, data2Left,
                    lineColor));
        }

    }
    //endregion 折线图

    //region 控件 触摸 事件

    /*** onTouch 触摸监听器*/
    public static void initTouchListener(Activity activity) {
        // Without data, no listener is attached, so touches cannot reach getTouchDate while the
        // data object is null.
        if (mUserSleepDataObject == null) return;
        // 指定全局变量
        mActivity = activity;
        // 获取父控件（线）
        layout_sleep_fold_line = activity.findViewById(R.id.layout_sleep_fold_line);
        // 获取父控件（线）的高度和宽度
        layout_sleep_fold_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This callback is registered from inside another layout callback, so it waits for
                // a later layout pass, such as the one started by the views just added.
                layout_sleep_fold_line.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 获取父控件（线）高度
                mFatherViewHeight = layout_sleep_fold_line.getHeight();
                // 获取父控件（线）宽度
                mFatherViewWidth = layout_sleep_fold_line.getWidth();
                Log.d(TAG, TAG2 + "setChartData - mFatherViewWidth = " + mFatherViewWidth);
                Log.d(TAG, TAG2 + "setChartData - mFatherViewHeight = " + mFatherViewHeight);

                // 初始化 触摸监听器
                layout_sleep_fold_line.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN: //触摸按下
                                Log.d(TAG, TAG2 + "开始触摸:" + motionEvent.getX() + "," + motionEvent.getY());
                                // 获取 触摸点 坐标
                                float dataX = motionEvent.getX();
                                float dataY = motionEvent.getY();
                                // X is clamped to 0..width, so the percentage in getTouchDate
                                // stays within 0..1 for normal sizes. Y is passed through
                                // unchanged.
                                if (dataX < 0) {
                                    dataX = 0;
                                }
                                if (dataX > mFatherViewWidth) {
                                    dataX = mFatherViewWidth;
                                }
                                // 绘制 触摸竖线
                                drawTouchLineView(dataX, dataY);
                                // 获取时间
                                getTouchDate(dataX, dataY);
                                break;
                            case MotionEvent.ACTION_MOVE: //触摸移动
                                Log.d(TAG, TAG2 + "触摸移动:" + motionEvent.getX() + "," + motionEvent.getY());
                                // 获取 触摸点 坐标
                                dataX = motionEvent.getX();
                                dataY = motionEvent.getY();
                                if (dataX < 0) {
                                    dataX = 0;
                                }
                                if (dataX > mFatherViewWidth) {
                                    dataX = mFatherViewWidth;
                                }
                                // 绘制 触摸竖线
                                drawTouchLineView(dataX, dataY);
                                // 获取时间
                                getTouchDate(dataX, dataY);

                                break;
                            case MotionEvent.ACTION_UP: //触摸抬起
                                Log.d(TAG, TAG2 + "触摸抬起");
                                break;
                            case MotionEvent.ACTION_CANCEL: //触摸被取消
                                Log.d(TAG, TAG2 + "触摸被取消时");
                                break;
                        }
                        // Returning true for every event consumes the gesture, so MOVE events keep
                        // arriving after DOWN.
                        return true;
                    }
                });
            }
        });

    }

    /*** 获取触摸时间和对应信息 */
    private static void getTouchDate(float dataX, float dataY) {
        // 展开 布局
        LinearLayout layout_touch_date = mActivity.findViewById(R.id.layout_touch_date);
        // The panel is made visible on every call, including the initial call at x 0.
        layout_touch_date.setVisibility(View.VISIBLE);

        TextView text_touch_date_time = mActivity.findViewById(R.id.text_touch_date_time);
        TextView text_touch_date_heart_rate = mActivity.findViewById(R.id.text_touch_date_heart_rate);
        TextView text_touch_date_respiratory_rate = mActivity.findViewById(R.id.text_touch_date_respiratory_rate);


        // 获取时间 和 触摸到的 时间戳
        List<Integer> timestampList = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getTimestamp();
        // 获取 开始时间戳
        int timestampStart = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getStart();
        // Same total span used for the x scale of the lines, so a touch position maps back to the
        // same time as the drawn point under it.
        int timestampCount = timestampList.get(timestampList.size() - 1);
        Log.d(TAG, TAG2 + "getTouchDate - " + "开始时间戳 = " + timestampStart);
        Log.d(TAG, TAG2 + "getTouchDate - " + "总时间 = " + timestampCount);
        // 计算 竖线 所在 百分比位置
        float dataPercent = dataX / mFatherViewWidth;
        Log.d(TAG, TAG2 + "getTouchDate - 竖线 占 父控件 的 百分比 = " + dataPercent);
        // 判断百分比 合理性
        if (dataPercent < 0 || dataPercent > 1) {
            return;
        }
        // 计算 竖线 所在 相对位置 时间戳（-开始时间戳）
        int timestampTouchFromStartInt = (int) (timestampCount * dataPercent);
        Log.d(TAG, TAG2 + "getTouchDate - timestampTouchFromStartInt = " + timestampTouchFromStartInt);
        // 计算 竖线 所在 实际位置 时间戳
        int timestampTouch = 0;
        timestampTouch = (int) (timestampCount * dataPercent) + timestampStart;
        Log.d(TAG, TAG2 + "getTouchDate - 竖线 所在位置时间戳 = " + timestampTouch);


        // 获取 触摸到 的 心率 和 呼吸频率
        int timestampTouchIndex = 0;
        Log.d(TAG, TAG2 + "timestampList.size = " + timestampList.size());

        // Finds the first interval whose ends contain the offset and keeps its left index. For [0,
        // 60, 120], offset 90 gives index 1, and offset 60 gives index 0 because the first
        // interval already matches. If nothing matches, the index stays 0.
        for (int Index = 0; Index < timestampList.size() - 1; Index++) {
            Log.d(TAG, TAG2 + "timestampList.i = " + Index);
            if (timestampList.get(Index) <= timestampTouchFromStartInt && timestampList.get(Index + 1) >= timestampTouchFromStartInt) {
                if (Index + 1 < timestampList.size()) {
                    Log.d(TAG, TAG2 + "timestampList.get(" + Index + ") = " + timestampList.get(Index) + " - OK");
                    Log.d(TAG, TAG2 + "timestampList.get(" + (Index + 1) + ") = " + timestampList.get(Index + 1) + " - OK");
                    timestampTouchIndex = Index;
                }
                break;
            }
        }
        // 获取 处于 当前时间戳 的 心率 和 呼吸频率
        List<Integer> heartRateList = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getHeart_rate();
        List<Integer> respiratoryRateList = mUserSleepDataObject.getData().get(mSleepReportCurrentNumber).getRaw_data().getRespiratory_rate();
        Log.d(TAG, TAG2 + "touch - " + "心率 = " + heartRateList.get(timestampTouchIndex) + " - " + "呼吸频率 = " + respiratoryRateList.get(timestampTouchIndex));
        Log.d(TAG, TAG2 + "touch - " + "时间戳秒钟 = " + timestampTouch);
        // 转换 时间戳 从秒到毫秒
        long timestampTouchMillisecond = timestampTouch * 1000L;
        Log.d(TAG, TAG2 + "touch - " + "时间戳毫秒 = " + timestampTouchMillisecond);
        // 获取 可阅读 时间
        String touchTime = DateUtil.getTimeByTimestamp(timestampTouchMillisecond);
        Log.d(TAG, TAG2 + "touch - " + "可阅读时间 = " + touchTime);
        // 截取 小时:分钟
        String touchTimeHourMinute = DateUtil.getHourMinuteFormat01(touchTime);
        Log.d(TAG, TAG2 + "touch - " + "截取小时分钟 = " + touchTimeHourMinute);
        // 显示 触摸 相关 信息
        text_touch_date_time.setText("" + touchTimeHourMinute);
        // Shows the rate values of the left-hand sample of the matched interval, not values
        // interpolated between the two samples.
        text_touch_date_heart_rate.setText("" + heartRateList.get(timestampTouchIndex) + " bpm");
        text_touch_date_respiratory_rate.setText("" + respiratoryRateList.get(timestampTouchIndex) + " 次/分");

    }

    /*** 隐藏触摸信息布局 */
    private static void clearTouchDate() {
        // 缩落 布局
        RelativeLayout layout_touch_date = mActivity.findViewById(R.id.layout_touch_date);
        // Hides the same panel that getTouchDate makes visible.
        layout_touch_date.setVisibility(View.GONE);
    }
    //endregion 控件 触摸 事件

}
