/*
 * Builds and drives the alarm-statistics category picker: initRecyclerView attaches a horizontal
 * RecyclerView to an adapter, seeds four fixed categories and marks one as selected, and a tap
 * moves the selection and reports the category's label and code to the caller's CallBack. All
 * state is static, so there is a single picker, and later calls act on whichever view the last
 * initRecyclerView attached. initRecyclerView has to run first, because loadNameToView and
 * setSelectPosition use the adapter it creates.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;

import java.util.ArrayList;

public class HomePage01AlarmStatisticsTypeSelectUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage01AlarmStatisticsTypeSelectUtil - ";
    static RecyclerView m_recycler_view_alarm_statistics_type_select;
    public static Activity mActivity;
    public static CallBack mCallBack;
    private static HomePage01AlarmStatisticsTypeSelectAdapter mHomePage01AlarmStatisticsTypeSelectAdapter;
    /**
     * Kept across initRecyclerView calls, so rebuilding the picker reselects the last tapped item;
     * it starts at 0, the first category.
     */
    private static int select_position = 0;

    public interface CallBack {
        void onSelect(String type, String type_english);
    }

    private static HomePage01AlarmStatisticsTypeSelectAdapter.CallBack mAreaSelectHeadCallBack
            = new HomePage01AlarmStatisticsTypeSelectAdapter.CallBack() {
        @Override
        public void onItemClick(int position, int Id, final String name, final String code) {
            Log.d(TAG, TAG2 + "onItemClick" + "\nposition:" + position + "\nid:" + Id + "\nname:" + name + "\ncode:" + code);
            // Every flag is cleared and then one is set, so exactly one item is selected; tapping
            // position 2, for example, leaves only the third bean selected and reports its name
            // with the code "breathing_rate".
            select_position = position;
            for (ClassifyBean mClassifyBean : mNameList)
                mClassifyBean.setSelect(false);
            mNameList.get(position).setSelect(true);
            mHomePage01AlarmStatisticsTypeSelectAdapter.notifyDataSetChanged();

            mCallBack.onSelect(name, code);
        }
    };

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private static ArrayList<ClassifyBean> mNameList = new ArrayList<>();


    public static void initRecyclerView(Activity activity, RecyclerView recycler_view_alarm_statistics_type_select, final CallBack callBack) {
        Log.d(TAG, TAG2 + "initRecyclerView");
        mActivity = activity;
        mCallBack = callBack;
        m_recycler_view_alarm_statistics_type_select = recycler_view_alarm_statistics_type_select;
        //开始初始化Recycler
        //初始化适配器
        mHomePage01AlarmStatisticsTypeSelectAdapter = new HomePage01AlarmStatisticsTypeSelectAdapter(mAreaSelectHeadCallBack, mNameList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        m_recycler_view_alarm_statistics_type_select.setLayoutManager(linearLayoutManager);
        m_recycler_view_alarm_statistics_type_select.setItemAnimator(new DefaultItemAnimator());
        m_recycler_view_alarm_statistics_type_select.setAdapter(mHomePage01AlarmStatisticsTypeSelectAdapter);

        //初始化数据
        ArrayList<ClassifyBean> nameList = new ArrayList<>();
        nameList.add(new ClassifyBean(0, "心率", "heart", false));
        nameList.add(new ClassifyBean(0, "血压", "blood", false));
        nameList.add(new ClassifyBean(0, "呼吸", "breathing_rate", false));
        nameList.add(new ClassifyBean(0, "SOS", "sos", false));

        // Uses the remembered position, so it must be a valid index into these four entries.
        nameList.get(select_position).setSelect(true);
        loadNameToView(nameList);

    }

    public static void loadNameToView(ArrayList<ClassifyBean> nameList) {
        Log.d(TAG, TAG2 + "loadNameToView");

        mNameList.clear();
        mNameList.addAll(nameList);

        mHomePage01AlarmStatisticsTypeSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the highlight only: select_position and the caller's CallBack are left untouched, and
     * position must be a valid index into the loaded list.
     */
    public static void setSelectPosition(int position) {
        for (ClassifyBean mClassifyBean : mNameList)
            mClassifyBean.setSelect(false);
        mNameList.get(position).setSelect(true);

        mHomePage01AlarmStatisticsTypeSelectAdapter.notifyDataSetChanged();
    }

}
