/*
 * Drives the search-result list screen through static state. initRecyclerView looks up the list
 * and no-data views in the given Activity and hides both. It then attaches an adapter that shares
 * this class's static data list. A first-page response replaces the list and switches between the
 * list and the no-data view, while later pages are appended; a tap on a row opens the booking
 * activity with the item's ids. initRecyclerView must run before the other methods, because they
 * use the views and adapter it sets.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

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
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServiceProjectObject;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;

import java.util.ArrayList;

public class ServiceSearchResultUtil {

    final public static String TAG = "byWh";
    final public static String TAG2 = "ServiceSearchResultUtil - ";


    public static Activity mActivity;
    public static CallBack mCallBack;

    /**
     * The adapter is given this same list object, so clearing or adding here changes what it shows
     * after notifyDataSetChanged.
     */
    private static ArrayList<ServiceProjectObject.DataBean> mDataList = new ArrayList<>();

    private static ServiceSearchResultAdapter mServiceSearchResultAdapter;
    /**
     * Reads the static mActivity at click time, so the booking screen is started from whichever
     * Activity last called initRecyclerView.
     */
    private static ServiceSearchResultAdapter.CallBack mServiceSearchResultAdapterCallBack = new ServiceSearchResultAdapter.CallBack() {

        @Override
        public void onItemClick(ServiceProjectObject.DataBean dataBean) {
            Intent mIntent = new Intent(mActivity, ServiceBookActivity.class);
            // The clicked item's smt_id and sm_id go along as extras for the booking screen.
            mIntent.putExtra("smt_id", dataBean.getSmt_id());
            mIntent.putExtra("sm_id", dataBean.getSm_id());

            mActivity.startActivity(mIntent);
        }
    };

    static RecyclerView recycler_view_service_search_result;
    static RelativeLayout layout_no_data;

    public static void initRecyclerView(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;

        recycler_view_service_search_result = (RecyclerView) mActivity.findViewById(R.id.recycler_view_service_search_result);
        layout_no_data = (RelativeLayout) mActivity.findViewById(R.id.layout_no_data);
        // Both views start hidden until the first page decides which one to show.
        viewDismiss();

        mServiceSearchResultAdapter = new ServiceSearchResultAdapter(mActivity, mServiceSearchResultAdapterCallBack, mDataList);
        // This layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not scroll its rows itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                // scrolling is disabled
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_service_search_result.setLayoutManager(linearLayoutManager);
        recycler_view_service_search_result.setItemAnimator(new DefaultItemAnimator());
        recycler_view_service_search_result.setAdapter(mServiceSearchResultAdapter);

    }

    public static void dealDataPage01(JsonObject outputJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        GsonBuilder mGsonBuilder = new GsonBuilder();
        Gson mGson = mGsonBuilder.create();
        // Maps the whole response object onto ServiceProjectObject; its data list is what gets
        // shown.
        ServiceProjectObject mServiceProjectObject = mGson.fromJson(outputJsonObject, ServiceProjectObject.class);
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());


        // An empty first page shows the no-data view and returns before the list is touched.
        if (mServiceProjectObject.getData().size() == 0) {
            recycler_view_service_search_result.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }

        recycler_view_service_search_result.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);

        // Clearing first makes the first page replace earlier results rather than add to them.
        mDataList.clear();
        mDataList.addAll(mServiceProjectObject.getData());
        mServiceSearchResultAdapter.notifyDataSetChanged();//refresh view

    }

    public static void dealDataPageMore(JsonObject outputJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        GsonBuilder mGsonBuilder = new GsonBuilder();
        Gson mGson = mGsonBuilder.create();
        ServiceProjectObject mServiceProjectObject = mGson.fromJson(outputJsonObject, ServiceProjectObject.class);
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());

        // An empty later page changes nothing, leaving the current rows and view visibility as
        // they are.
        if (mServiceProjectObject.getData().size() == 0) {
            return;
        }

        // New items go after the existing rows, so 10 shown plus 10 new gives 20 rows after the
        // refresh.
        mDataList.addAll(mServiceProjectObject.getData());
        mServiceSearchResultAdapter.notifyDataSetChanged();//refresh view

    }

    /**
     * Throws NullPointerException if initRecyclerView has not yet set the two views.
     */
    public static void viewDismiss() {
        recycler_view_service_search_result.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.GONE);
    }


    /**
     * Three item callbacks, kept in mCallBack by initRecyclerView.
     */
    public interface CallBack {
        void onSelectClick(ServiceProjectObject.DataBean dataBean);
        void onLookupClick(ServiceProjectObject.DataBean dataBean);
        void onDeleteClick(ServiceProjectObject.DataBean dataBean);
    }

}
