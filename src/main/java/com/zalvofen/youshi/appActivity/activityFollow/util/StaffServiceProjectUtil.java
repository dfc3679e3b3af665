/*
 * Keeps one static list of a staff member's service projects and shows it in a vertical
 * RecyclerView on whichever activity last called initRecyclerView. initRecyclerView must run
 * first. It caches the activity, looks up the list and the empty-state layout, and binds an
 * adapter to the shared mDataList. dealDataPage01 and dealDataPageMore then parse a JSON response
 * with Gson into StaffDetailsObject. They replace or append the msmt_list entries and notify the
 * adapter. Tapping book on a row opens ServiceBookActivity for that entry's smt_id.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityFollow.entity.StaffDetailsObject;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;

import java.util.ArrayList;

public class StaffServiceProjectUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "StaffServiceProjectUtil - ";

    /**
     * Static references set by initRecyclerView; they keep the last activity and callback passed
     * in until the next call replaces them.
     */
    public static Activity mActivity;
    public static CallBack mCallBack;

    /**
     * Static, so its contents persist across initRecyclerView calls; only dealDataPage01 clears
     * it, and only when the new first page is non-empty.
     */
    private static ArrayList<StaffDetailsObject.DataBean.MsmtListBean> mDataList = new ArrayList<>();

    static RecyclerView recycler_view_staff_service_project;
    static RelativeLayout layout_no_data;

    private static StaffServiceProjectAdapter mStaffServiceProjectAdapter;

    /**
     * Row callbacks reported by the adapter; they use the static mActivity, so initRecyclerView
     * must have run before any row is tapped.
     */
    private static StaffServiceProjectAdapter.CallBack mStaffServiceProjectAdapterCallBack = new StaffServiceProjectAdapter.CallBack() {

        @Override
        public void onItemClick (StaffDetailsObject.DataBean.MsmtListBean mDataBean) {
        }

        @Override
        public void onBookClick (StaffDetailsObject.DataBean.MsmtListBean mDataBean) {
            Intent intent = new Intent(mActivity, ServiceBookActivity.class);
            // The booking screen receives the tapped entry's smt_id and an empty sm_id.
            intent.putExtra("smt_id", mDataBean.getSmt_id());
            intent.putExtra("sm_id", "");
            mActivity.startActivity(intent);
        }

    };

    /**
     * Starts in the empty state, with the list hidden and the no-data layout shown, until
     * dealDataPage01 receives a non-empty list.
     */
    public static void initRecyclerView (Activity mActivity, CallBack mCallBack) {
        StaffServiceProjectUtil.mActivity = mActivity;
        StaffServiceProjectUtil.mCallBack = mCallBack;
        recycler_view_staff_service_project = StaffServiceProjectUtil.mActivity.findViewById(R.id.recycler_view_staff_service_project);
        layout_no_data = StaffServiceProjectUtil.mActivity.findViewById(R.id.layout_no_data);
        recycler_view_staff_service_project.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);
        mStaffServiceProjectAdapter = new StaffServiceProjectAdapter(StaffServiceProjectUtil.mActivity, mStaffServiceProjectAdapterCallBack, mDataList);
        // canScrollVertically returns false, so the layout manager disables vertical scrolling of
        // the list itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StaffServiceProjectUtil.mActivity) {
            @Override
            public boolean canScrollVertically () {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_staff_service_project.setLayoutManager(linearLayoutManager);
        recycler_view_staff_service_project.setItemAnimator(new DefaultItemAnimator());
        recycler_view_staff_service_project.setAdapter(mStaffServiceProjectAdapter);
    }

    public static void dealDataPage01 (JsonObject mJsonObject) {
        Log.d(TAG,TAG2+"dealDataPage01");
        Gson mGson = new GsonBuilder().create();
        StaffDetailsObject mStaffDetailsObject = mGson.fromJson(mJsonObject, StaffDetailsObject.class);
        Log.d(TAG,TAG2+"mProjectObject:\n"+mStaffDetailsObject.toString());
        // An empty msmt_list switches back to the no-data layout and returns before clearing, so
        // earlier rows stay in mDataList behind the hidden list.
        if (mStaffDetailsObject.getData().getMsmt_list().size()==0) {
            recycler_view_staff_service_project.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }
        recycler_view_staff_service_project.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);
        // Page one replaces rather than appends: with 3 old rows and 5 new ones, the list ends
        // with 5.
        mDataList.clear();
        mDataList.addAll(mStaffDetailsObject.getData().getMsmt_list());
        mStaffServiceProjectAdapter.notifyDataSetChanged();
    }

    public static void dealDataPageMore (JsonObject mJsonObject) {
        Log.d(TAG,TAG2+"dealDataPageMore");
        Gson mGson = new GsonBuilder().create();
        StaffDetailsObject mStaffDetailsObject = mGson.fromJson(mJsonObject, StaffDetailsObject.class);
        Log.d(TAG,TAG2+"mProjectObject:\n"+mStaffDetailsObject.toString());
        // Later pages never change visibility and ignore an empty page, so an empty page after a
        // full first page keeps the first page's rows on screen.
        if (mStaffDetailsObject.getData().getMsmt_list().size()==0) {
            return;
        }
        // Appends after the existing rows: 5 rows from page one plus 5 from this page gives 10.
        mDataList.addAll(mStaffDetailsObject.getData().getMsmt_list());
        mStaffServiceProjectAdapter.notifyDataSetChanged();
    }

    public interface CallBack {
        void onItemClick (StaffDetailsObject.DataBean bean);
    }

}
