/*
 * Keeps static state shared with the dialog: the activity, the RecyclerView, the adapter, the row
 * list and the caller's callback, all set by initRecyclerView. loadNameToView then fills the list
 * with three fixed state rows and refreshes the adapter. A row tap reaches the adapter callback
 * here, which marks only that row selected, redraws, and passes its name and state to the callback
 * given at init. Because the fields are static, each init replaces the previous dialog's view and
 * callback.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.dialogMeasureListDataStateSelect;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class MeasureListDataStateSelectUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MeasureListDataStateSelectUtil - ";

    public static Activity mActivity;
    static RecyclerView mRecyclerView;
    public static CallBack mCallBack;

    private static MeasureListDataStateSelectAdapter mMeasureListDataStateSelectAdapter;

    /**
     * The same list instance is given to every adapter and refilled in place, so the adapter sees
     * the changes without being rebuilt.
     */
    private static ArrayList<MeasureListDataStateSelectBean> mDataList = new ArrayList<>();

    private static MeasureListDataStateSelectAdapter.CallBack mMeasureListDataStateSelectAdapterCallBack = new MeasureListDataStateSelectAdapter.CallBack() {
        @Override
        public void onItemClick(int position, MeasureListDataStateSelectBean mMeasureListDataStateSelectBean) {
            Log.d(TAG, TAG2 + "onItemClick\n"
                    + "position:" + position + "\n"
                    + "name:" + mMeasureListDataStateSelectBean.getName() + "\n"
                    + "state:" + mMeasureListDataStateSelectBean.getState() + "\n"
                    + "isSelect:" + mMeasureListDataStateSelectBean.getSelect());

            // Clearing every flag before setting one keeps a single row selected. For example,
            // tapping position 2 leaves only "异常" (state "2") drawn dark.
            for (MeasureListDataStateSelectBean mDataBean : mDataList) {
                mDataBean.setSelect(false);
            }
            mDataList.get(position).setSelect(true);
            mMeasureListDataStateSelectAdapter.notifyDataSetChanged();
            // The reported state is the bean's own; for "全部" it is "". mCallBack must have been
            // set by initRecyclerView before any row can be tapped.
            mCallBack.onSelect(mMeasureListDataStateSelectBean.getName(), mMeasureListDataStateSelectBean.getState());
        }
    };


    public interface CallBack {
        void onSelect(String selectName, String selectId);
    }

    public static void initRecyclerView(Activity activity,
                                        RecyclerView recycler_view_area_select_head,
                                        CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        mRecyclerView = recycler_view_area_select_head;

        // Each init builds a new adapter over the shared list and the fixed click handler above.
        mMeasureListDataStateSelectAdapter = new MeasureListDataStateSelectAdapter(mMeasureListDataStateSelectAdapterCallBack, mDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置RecyclerView 布局
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mMeasureListDataStateSelectAdapter);

    }

    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");
        // Clearing first keeps repeated calls from duplicating rows. The first row, with state "",
        // starts out selected.
        mDataList.clear();

        mDataList.add(new MeasureListDataStateSelectBean("全部", "", true));
        mDataList.add(new MeasureListDataStateSelectBean("正常", "1", false));
        mDataList.add(new MeasureListDataStateSelectBean("异常", "2", false));

        // initRecyclerView must have run first; otherwise the adapter field is still null here.
        mMeasureListDataStateSelectAdapter.notifyDataSetChanged();
    }


}
