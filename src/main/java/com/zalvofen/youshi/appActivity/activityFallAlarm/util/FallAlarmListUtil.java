/*
 * Keeps the fall-alarm screen's horizontal device tab strip in static fields and links it to
 * FallAlarmUtil. initRecyclerView must run before dealDataPage01, because it creates the adapter
 * that dealDataPage01 notifies. Both work on one shared static list that the adapter reads
 * directly. Parsed server data refills that list, selects the first tab and starts radar reception
 * for its key. Later taps move the selection, restart reception for the tapped row and hand the
 * row to the screen's CallBack.
 */
package com.zalvofen.youshi.appActivity.activityFallAlarm.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityFallAlarm.entity.FallAlarmList;

import java.util.ArrayList;

public class FallAlarmListUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FallAlarmListUtil - ";
    public static Activity mActivity;
    public static CallBack mCallBack;
    static LinearLayout activity_fall_alarm_list;
    static RecyclerView recycler_view_fall_alarm;
    private static FallAlarmListAdapter mFallAlarmListAdapter;
    /**
     * Shared with the adapter by reference. It is only cleared and refilled, never reassigned, so
     * the adapter always sees the current rows.
     */
    private static ArrayList<FallAlarmList.DataBean> mDataList = new ArrayList<>();
    public interface CallBack {
        void onItemClick(FallAlarmList.DataBean mDataBean);
    }
    static public void initRecyclerView(Activity activity,CallBack callBack) {
        Log.d(TAG, TAG2+"initRecyclerView");
        mActivity = activity;
        mCallBack = callBack;
        activity_fall_alarm_list = mActivity.findViewById(R.id.activity_fall_alarm_list);
        recycler_view_fall_alarm = mActivity.findViewById(R.id.recycler_view_fall_alarm);
        mFallAlarmListAdapter = new FallAlarmListAdapter(mActivity, mFallAlarmListAdapterCallBack, mDataList);
        // Vertical scrolling is disabled and the orientation set to horizontal, so the tabs lay
        // out and scroll sideways only.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_fall_alarm.setLayoutManager(linearLayoutManager);
        recycler_view_fall_alarm.setItemAnimator(new DefaultItemAnimator());
        recycler_view_fall_alarm.setAdapter(mFallAlarmListAdapter);
    }
    /**
     * Selection and redraw happen before the radar request. The outer callback still runs when
     * that request returns early on a closed socket. A null outer callback is tolerated.
     */
    private static FallAlarmListAdapter.CallBack mFallAlarmListAdapterCallBack = new FallAlarmListAdapter.CallBack() {
        @Override
        public void onItemClick(int position, FallAlarmList.DataBean mDataBean) {
            Log.d(TAG, TAG2+"FallAlarmListAdapter - onItemClick");
            mFallAlarmListAdapter.setSelect(position);
            mFallAlarmListAdapter.notifyDataSetChanged();
            FallAlarmUtil.startReceivingRadarData(mDataList.get(position).getKey());
            if (mCallBack != null) {
                mCallBack.onItemClick(mDataBean);
            }
        }
    };

    static public void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG,TAG2+ "dealDataPage01");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // getData() is used below without a null check, so the response must contain a data list.
        FallAlarmList mFallAlarmList = gson.fromJson(mJsonObject, FallAlarmList.class);
        Log.d(TAG,TAG2+ "mServiceListBySoldObject:\n" + mFallAlarmList.toString());
        Log.d(TAG,TAG2+ "mServiceListBySoldObject:\n" + mFallAlarmList.getData().size());


        mDataList.clear();
        mDataList.addAll(mFallAlarmList.getData());

        // Every refresh resets the selection to the first tab. Radar reception starts only when at
        // least one row exists.
        mFallAlarmListAdapter.setSelect(0);
        mFallAlarmListAdapter.notifyDataSetChanged();
        if (!mDataList.isEmpty()) {
            FallAlarmUtil.startReceivingRadarData(mDataList.get(0).getKey());
        }
        // With exactly one device the strip is hidden. Zero or several devices leave it visible.
        if (mFallAlarmList.getData().size() == 1) {
            activity_fall_alarm_list.setVisibility(View.GONE);
        } else {
            activity_fall_alarm_list.setVisibility(View.VISIBLE);
        }

    }

}
