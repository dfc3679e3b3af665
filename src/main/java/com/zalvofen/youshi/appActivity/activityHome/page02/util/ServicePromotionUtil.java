/*
 * Keeps one horizontal promotion list for the home page in static fields. initRecyclerView binds
 * the list view, its wrapper layout and a ServicePromotionAdapter to a given activity. The two
 * deal methods parse a JsonObject with Gson into ServicePromotionObject and load its data into the
 * shared mDataList that the adapter shows. initRecyclerView must run first, because dealDataPage01
 * does nothing until the adapter exists. A lifecycle observer drops the activity, callback, views
 * and adapter on destroy but keeps mDataList; item taps open ServiceBookActivity and switch taps
 * go to the caller's CallBack.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServicePromotionObject;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;

import java.util.ArrayList;

public class ServicePromotionUtil
{
    /**
     * Log Flag
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServicePromotionUtil - ";

    /**
     * main data
     */
    public static Activity mActivity;

    /**
     * view
     */
    static RelativeLayout layout_home_body_02_service_promotion;
    /**
     * Looked up in initRecyclerView and nulled on destroy together with the adapter, so the
     * adapter check in dealDataPage01 also covers this view.
     */
    static RecyclerView recycler_view_home_body_02_promotion;
    /**
     * Non-null only between initRecyclerView and the bound activity's destroy; dealDataPage01
     * treats null as no list bound.
     */
    private static ServicePromotionAdapter mServicePromotionAdapter;

    /**
     * data
     */
    private static ArrayList<ServicePromotionObject.DataBean> mDataList = new ArrayList<>();


    /**
     * =================================================================
     * message
     * =================================================================
     */
    public interface CallBack
    {
        void onSwitchClick(ServicePromotionObject.DataBean mDataBean);
    }

    /**
     * Set by initRecyclerView and cleared on destroy; switch taps from the adapter are handed to
     * it.
     */
    public static CallBack mCallBack;


    /**
     * =================================================================
     * listener
     * =================================================================
     */
    private static ServicePromotionAdapter.CallBack mServicePromotionAdapterCallBack = new ServicePromotionAdapter.CallBack()
    {
        @Override
        public void onItemClick(ServicePromotionObject.DataBean mDataBean)
        {
            // Opens the booking screen for the tapped item, passing its smt_id and sm_id under
            // keys of the same names.
            Intent mIntent = new Intent(mActivity, ServiceBookActivity.class);
            mIntent.putExtra("smt_id", mDataBean.getSmt_id());
            mIntent.putExtra("sm_id", mDataBean.getSm_id());
            mActivity.startActivity(mIntent);
        }

        @Override
        public void onSwitchClick(ServicePromotionObject.DataBean mDataBean)
        {
            // Switch taps are not handled in this class; they are forwarded to the callback given
            // to initRecyclerView.
            mCallBack.onSwitchClick(mDataBean);
        }
    };


    /**
     * =================================================================
     * init
     * =================================================================
     */
    public static void initRecyclerView(Activity mainActivity, ServicePromotionUtil.CallBack mainCallBack)
    {
        // Stored statically so the adapter callback above can start activities and forward taps
        // after this method returns.
        mActivity = mainActivity;
        mCallBack = mainCallBack;
        ((LifecycleOwner) mainActivity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) ->
        {
            // The identity check stops the destroy of an older activity from clearing references
            // that a later initRecyclerView call has already set for a newer one; mDataList is not
            // cleared here.
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == mainActivity)
            {
                mActivity = null;
                mCallBack = null;
                recycler_view_home_body_02_promotion = null;
                layout_home_body_02_service_promotion = null;
                mServicePromotionAdapter = null;
            }
        });

        // The activity must already have inflated a layout containing both ids, because the views
        // are used immediately below.
        recycler_view_home_body_02_promotion = mActivity.findViewById(R.id.recycler_view_home_body_02_promotion);
        layout_home_body_02_service_promotion = mActivity.findViewById(R.id.layout_home_body_02_service_promotion);

        // init view
        recycler_view_home_body_02_promotion.setVisibility(View.GONE);

        // The adapter receives the same mDataList object, so the deal methods change its contents
        // in place and only need to notify it.
        mServicePromotionAdapter = new ServicePromotionAdapter(mActivity, mServicePromotionAdapterCallBack, mDataList);
        // Reports that it can never scroll vertically; together with the horizontal orientation
        // set below, only sideways drags scroll the list.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view_home_body_02_promotion.setLayoutManager(mLinearLayoutManager);
        recycler_view_home_body_02_promotion.setItemAnimator(new DefaultItemAnimator());
        recycler_view_home_body_02_promotion.setAdapter(mServicePromotionAdapter);
    }


    /**
     * =================================================================
     * data
     * =================================================================
     */
    public static void dealDataPage01(JsonObject mJsonObject)
    {
        Log.d(TAG, TAG2 + "dealDataPage01");
        // Before initRecyclerView, or after its activity is destroyed, the response is ignored and
        // nothing is parsed.
        if (mServicePromotionAdapter == null)
        {
            return;
        }

        // A fresh default Gson maps the JSON fields onto ServicePromotionObject.
        Gson mGsonBuilder = new GsonBuilder().create();
        ServicePromotionObject mServicePromotionObject = mGsonBuilder.fromJson(mJsonObject, ServicePromotionObject.class);
        Log.d(TAG, TAG2 + "mPromotionObject:\n" + mServicePromotionObject.toString());

        // An empty first page hides both the list and its wrapper, and mDataList keeps whatever it
        // held before.
        if (mServicePromotionObject.getData().size() == 0)
        {
            // init view
            recycler_view_home_body_02_promotion.setVisibility(View.GONE);
            layout_home_body_02_service_promotion.setVisibility(View.GONE);

            return;
        }

        // init view
        recycler_view_home_body_02_promotion.setVisibility(View.VISIBLE);
        layout_home_body_02_service_promotion.setVisibility(View.VISIBLE);

        // A first page replaces the list rather than adding to it: 3 old items plus a response
        // with 2 leaves 2.
        mDataList.clear();
        mDataList.addAll(mServicePromotionObject.getData());
        mServicePromotionAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a further page to mDataList; unlike dealDataPage01, it does not check for the
     * adapter first and does not change visibility.
     */
    public static void dealDataPageMore(JsonObject mJsonObject)
    {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        Gson mGsonBuilder = new GsonBuilder().create();
        ServicePromotionObject mServicePromotionObject = mGsonBuilder.fromJson(mJsonObject, ServicePromotionObject.class);
        Log.d(TAG, TAG2 + "mPromotionObject:\n" + mServicePromotionObject.toString());

        // An empty page changes nothing, and the current items stay.
        if (mServicePromotionObject.getData().size() == 0)
        {
            return;
        }

        // The append happens even without an adapter, so these items are already in mDataList when
        // the next adapter is built on it.
        mDataList.addAll(mServicePromotionObject.getData());
        if (mServicePromotionAdapter != null)
        {
            mServicePromotionAdapter.notifyDataSetChanged();
        }
    }


}
