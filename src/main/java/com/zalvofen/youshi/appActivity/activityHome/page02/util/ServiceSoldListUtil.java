/*
 * Runs the home page's horizontal list of services sorted by sales through static state.
 * initRecyclerView binds the list view and a ServiceSoldListAdapter to an activity. The two deal
 * methods parse a JsonObject with Gson into ServiceSoldObject and put its data into the shared
 * mDataList: dealDataPage01 replaces the list and shows or hides the view, and dealDataPageMore
 * appends. Both return at once while no adapter is bound, so initRecyclerView must come first.
 * Tapping an item opens ServiceWholeLevel02Activity, and every reference except mDataList is
 * dropped when the bound activity is destroyed.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServiceSoldObject;
import com.zalvofen.youshi.appActivity.activityService.ServiceWholeLevel02Activity;

import java.util.ArrayList;

public class ServiceSoldListUtil
{
    /**
     * Log Flag
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceSoldListUtil - ";

    /**
     * main data
     */
    public static Activity mActivity;

    /**
     * view
     */
    static RecyclerView recycler_view_home_body_02_all_services_by_sold;
    /**
     * Set by initRecyclerView and nulled on destroy; both deal methods treat null as no list bound
     * and skip the response.
     */
    private static ServiceSoldListAdapter mServiceSoldListAdapter;

    /**
     * data
     */
    private static ArrayList<ServiceSoldObject.DataBean> mDataList = new ArrayList<>();


    /**
     * =================================================================
     * message
     * =================================================================
     */
    public interface CallBack
    {
        /**
         * These handlers are stored in mCallBack; the adapter's item tap is handled inside this
         * class instead of through them.
         */
        void onDeleteClick(ServiceSoldObject.DataBean mDataBean);

        void onSelectClick(ServiceSoldObject.DataBean mDataBean);

        void onLookupClick(ServiceSoldObject.DataBean mDataBean);
    }

    public static CallBack mCallBack;


    /**
     * =================================================================
     * listener
     * =================================================================
     */
    private static ServiceSoldListAdapter.CallBack mServiceListBySoldAdapterCallBack = new ServiceSoldListAdapter.CallBack()
    {
        @Override
        public void onItemClick(ServiceSoldObject.DataBean mDataBean)
        {
            Log.d(TAG, TAG2 + "ServiceSoldListAdapter - onItemClick");

            // Passes the item's smt_type_two_id as "id" and its name as "name" to the opened
            // screen.
            Intent mIntent = new Intent(mActivity, ServiceWholeLevel02Activity.class);
            mIntent.putExtra("id", mDataBean.getSmt_type_two_id());
            mIntent.putExtra("name", mDataBean.getName());
            mActivity.startActivity(mIntent);
        }
    };


    /**
     * =================================================================
     * init
     * =================================================================
     */
    public static void initRecyclerView(Activity mainActivity, ServiceSoldListUtil.CallBack mainCallBack)
    {
        Log.d(TAG, TAG2 + "initRecyclerView");

        mActivity = mainActivity;
        mCallBack = mainCallBack;

        // Drop the static references once this activity is destroyed.
        ((LifecycleOwner) mainActivity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) ->
        {
            // The identity check stops the destroy of an old activity from clearing references
            // that a later initRecyclerView call has set for another activity.
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == mainActivity)
            {
                mActivity = null;
                mCallBack = null;
                recycler_view_home_body_02_all_services_by_sold = null;
                mServiceSoldListAdapter = null;
            }
        });

        // The activity's layout must already contain this id, since the view is used right away.
        recycler_view_home_body_02_all_services_by_sold = mActivity.findViewById(R.id.recycler_view_home_body_02_all_services_by_sold);

        // init view
        recycler_view_home_body_02_all_services_by_sold.setVisibility(View.GONE);

        // The adapter shares mDataList, so the deal methods edit that list and then notify.
        mServiceSoldListAdapter = new ServiceSoldListAdapter(mActivity, mServiceListBySoldAdapterCallBack, mDataList);
        // Vertical scrolling is reported as impossible; with the horizontal orientation set below,
        // only sideways drags scroll the list.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view_home_body_02_all_services_by_sold.setLayoutManager(mLinearLayoutManager);
        recycler_view_home_body_02_all_services_by_sold.setItemAnimator(new DefaultItemAnimator());
        recycler_view_home_body_02_all_services_by_sold.setAdapter(mServiceSoldListAdapter);
    }


    /**
     * =================================================================
     * data
     * =================================================================
     */
    public static void dealDataPage01(JsonObject mJsonObject)
    {
        Log.d(TAG, TAG2 + "dealDataPage01");
        if (mServiceSoldListAdapter == null)
        {
            return;
        }

        // A fresh default Gson maps the JSON fields onto ServiceSoldObject.
        Gson mGsonBuilder = new GsonBuilder().create();
        ServiceSoldObject mServiceSoldObject = mGsonBuilder.fromJson(mJsonObject, ServiceSoldObject.class);
        Log.d(TAG, TAG2 + "mServiceListBySoldObject:\n" + mServiceSoldObject.toString());

        // An empty first page only hides the view; mDataList and the adapter keep the earlier
        // items.
        if (mServiceSoldObject.getData().size() == 0)
        {
            // init view
            recycler_view_home_body_02_all_services_by_sold.setVisibility(View.GONE);
            return;
        }

        // init view
        recycler_view_home_body_02_all_services_by_sold.setVisibility(View.VISIBLE);

        // Clearing first makes a first page replace the earlier items instead of adding to them.
        mDataList.clear();
        mDataList.addAll(mServiceSoldObject.getData());
        mServiceSoldListAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a further page after the items already shown; visibility stays as dealDataPage01 left
     * it.
     */
    public static void dealDataPageMore(JsonObject mJsonObject)
    {
        Log.d(TAG, TAG2 + "dealDataPageMore");
        if (mServiceSoldListAdapter == null)
        {
            return;
        }

        Gson mGsonBuilder = new GsonBuilder().create();
        ServiceSoldObject mServiceSoldObject = mGsonBuilder.fromJson(mJsonObject, ServiceSoldObject.class);
        Log.d(TAG, TAG2 + "mServiceListBySoldObject:\n" + mServiceSoldObject.toString());

        // An empty page changes nothing.
        if (mServiceSoldObject.getData().size() == 0)
        {
            return;
        }

        // For example, 5 items shown plus a page of 5 gives 10, and notifyDataSetChanged then
        // redraws every row.
        mDataList.addAll(mServiceSoldObject.getData());
        mServiceSoldListAdapter.notifyDataSetChanged();
    }


}
