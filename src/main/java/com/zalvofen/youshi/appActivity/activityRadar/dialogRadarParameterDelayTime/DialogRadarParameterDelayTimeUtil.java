/*
 * Keeps the delay-time list, its adapter and the listener in static fields shared by every dialog
 * instance, and allows only one selection at a time. initRecyclerView must run first; it stores
 * the callback and attaches a new adapter over the shared list. loadNameToView then refills the
 * list with nine unselected entries. On a row tap, mDeviceTypeAdapterCallBack clears every flag,
 * marks the tapped bean, redraws the list and passes its delay time to the stored CallBack.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogRadarParameterDelayTime;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DialogRadarParameterDelayTimeUtil {

    public static final String TAG = "byWh";

    public static final String TAG2 = "DeviceTypeUtil - ";

    /**
     * Shared by every adapter this class creates. loadNameToView clears and refills it in place,
     * so each adapter's reference to it stays valid.
     */
    private static ArrayList<RadarParameterDelayTimeBean> mDataList = new ArrayList<RadarParameterDelayTimeBean>();

    private static DialogRadarParameterDelayTimeAdapter mDialogRadarParameterDelayTimeAdapter;

    public static Activity mActivity;

    public static CallBack mCallBack;

    static RecyclerView m_recycler_view_radar_parameter_delay_time;

    private static DialogRadarParameterDelayTimeAdapter.CallBack mDeviceTypeAdapterCallBack = new DialogRadarParameterDelayTimeAdapter.CallBack() {
        @Override
        public void onItemClick(RadarParameterDelayTimeBean myRadarParameterDelayTimeBean) {
            String mDelayTime = myRadarParameterDelayTimeBean.getDelayTime();
            Log.d(TAG, TAG2 + "onItemClick\n" + "delayTime:" + mDelayTime);

            // Clearing all flags before setting one keeps at most one bean selected. Tapping "30"
            // after "5" leaves only "30" marked.
            for (RadarParameterDelayTimeBean mRadarParameterDelayTimeBean : mDataList) {
                mRadarParameterDelayTimeBean.setSelect(false);
            }
            myRadarParameterDelayTimeBean.setSelect(true);

            // A full refresh is used because the row that was selected before, wherever it sits,
            // also needs recolouring.
            mDialogRadarParameterDelayTimeAdapter.notifyDataSetChanged();

            // Reports the tapped value to whichever callback the latest initRecyclerView call
            // stored.
            mCallBack.onSelect(myRadarParameterDelayTimeBean.getDelayTime());
        }
    };

    /**
     * Each call replaces the stored activity, callback, view and adapter, so only the most
     * recently set-up dialog receives selections.
     */
    public static void initRecyclerView(Activity myActivity, RecyclerView myRecycler_view_radar_parameter_delay_time, CallBack myCallBack) {
        mActivity = myActivity;
        mCallBack = myCallBack;

        m_recycler_view_radar_parameter_delay_time = myRecycler_view_radar_parameter_delay_time;

        mDialogRadarParameterDelayTimeAdapter = new DialogRadarParameterDelayTimeAdapter(mDeviceTypeAdapterCallBack, mDataList, mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        m_recycler_view_radar_parameter_delay_time.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        m_recycler_view_radar_parameter_delay_time.setItemAnimator(defaultItemAnimator);
        m_recycler_view_radar_parameter_delay_time.setAdapter(mDialogRadarParameterDelayTimeAdapter);
    }

    public static void loadNameToView() {
        Log.d(TAG, TAG2 + "loadNameToView");

        // Clearing first means each call, such as on reopening the dialog, starts from the same
        // nine entries with nothing selected.
        mDataList.clear();

        mDataList.add(new RadarParameterDelayTimeBean("0", false));
        mDataList.add(new RadarParameterDelayTimeBean("5", false));
        mDataList.add(new RadarParameterDelayTimeBean("30", false));
        mDataList.add(new RadarParameterDelayTimeBean("60", false));
        mDataList.add(new RadarParameterDelayTimeBean("180", false));
        mDataList.add(new RadarParameterDelayTimeBean("300", false));
        mDataList.add(new RadarParameterDelayTimeBean("600", false));
        mDataList.add(new RadarParameterDelayTimeBean("1200", false));
        mDataList.add(new RadarParameterDelayTimeBean("1800", false));

        // Uses the adapter from the last initRecyclerView call, which must already have run.
        mDialogRadarParameterDelayTimeAdapter.notifyDataSetChanged();
    }

    //写一个回调接口
    public interface CallBack {
        //返回设置结果的方法，并把结果通过参数传递进去
        void onSelect(String delayTime);
    }

}
