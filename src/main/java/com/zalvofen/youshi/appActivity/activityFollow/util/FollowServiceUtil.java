/*
 * Wires a follow-service RecyclerView and an empty-state layout in the given Activity, then fills
 * them from server JSON that Gson parses into FollowServiceObject. initRecyclerView must run
 * first: it finds the views, builds the adapter over the static mDataList and stores the caller's
 * CallBack, and every load method relies on these. loadNameToView and dealDataPage01 replace the
 * list with a first page, while dealDataPageMore appends later pages. Row taps travel from the
 * adapter through mFollowServiceAdapterCallBack to the stored CallBack. All state is static, so a
 * later initRecyclerView call replaces the views and callback for every caller.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

import android.app.Activity;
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
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowServiceObject;

import java.util.ArrayList;

public class FollowServiceUtil {
    public static final String TAG2 = "FollowServiceUtil - ";
    public static final String TAG = "byWh";

    public static Activity mActivity;

    /**
     * This same instance is handed to the adapter and never reassigned, so the clear and addAll
     * calls below change exactly what the adapter displays.
     */
    private static ArrayList<FollowServiceObject.DataBeanX.DataBean> mDataList = new ArrayList<>();
    private static FollowServiceAdapter mFollowServiceAdapter;

    public static CallBack mCallBack;
    static RecyclerView recycler_view_home_body_follow_service;
    static RelativeLayout layout_no_data;

    public interface CallBack {
        void onItemClick(FollowServiceObject.DataBeanX.DataBean mDataBean);
        void onFollowClick(FollowServiceObject.DataBeanX.DataBean mDataBean);
    }

    /**
     * Reads mCallBack at tap time, so the callback most recently stored by initRecyclerView
     * receives the event. initRecyclerView must therefore have run before any row is tapped.
     */
    private static FollowServiceAdapter.CallBack mFollowServiceAdapterCallBack = new FollowServiceAdapter.CallBack() {
        @Override
        public void onItemClick(FollowServiceObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onItemClick(mDataBean);
        }

        @Override
        public void onFollowClick(FollowServiceObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onFollowClick(mDataBean);
        }
    };

    public static void initRecyclerView(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;

        recycler_view_home_body_follow_service = mActivity.findViewById(R.id.recycler_view_home_body_follow_service);

        layout_no_data = mActivity.findViewById(R.id.layout_no_data);
        // The screen starts in the empty state until a load delivers at least one item.
        recycler_view_home_body_follow_service.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        mFollowServiceAdapter = new FollowServiceAdapter(activity, mFollowServiceAdapterCallBack, mDataList);
        // Vertical scrolling is switched off on the layout manager, so the RecyclerView itself
        // does not scroll vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_home_body_follow_service.setLayoutManager(linearLayoutManager);
        recycler_view_home_body_follow_service.setItemAnimator(new DefaultItemAnimator());
        recycler_view_home_body_follow_service.setAdapter(mFollowServiceAdapter);
    }

    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");

        // 使用Gson解析赋值
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowServiceObject mFollowServiceObject = gson.fromJson(mJsonObject, FollowServiceObject.class);
        Log.d(TAG, TAG2 + "mFollowServiceObject:\n" + mFollowServiceObject.toString());

        // Both getData() levels must be non-null here. An empty page only switches to the empty
        // state and leaves mDataList and the adapter as they were.
        if (mFollowServiceObject.getData().getData().size() == 0) {
            recycler_view_home_body_follow_service.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        } else {
            recycler_view_home_body_follow_service.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);

            // Clearing before addAll makes this page replace the old rows rather than add to them;
            // notifyDataSetChanged then rebinds every row.
            mDataList.clear();
            mDataList.addAll(mFollowServiceObject.getData().getData());
            mFollowServiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the same as loadNameToView, and also logs the page size.
     */
    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        // 使用Gson解析赋值
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowServiceObject mFollowServiceObject = gson.fromJson(mJsonObject, FollowServiceObject.class);
        Log.d(TAG, TAG2 + "mFollowServiceObject:\n" + mFollowServiceObject.toString());

        if (mFollowServiceObject.getData().getData().size() == 0) {
            recycler_view_home_body_follow_service.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, TAG2 + "dealDataPage01.data.size = " + mFollowServiceObject.getData().getData().size());
            recycler_view_home_body_follow_service.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);

            mDataList.clear();
            mDataList.addAll(mFollowServiceObject.getData().getData());
            mFollowServiceAdapter.notifyDataSetChanged();
        }
    }

    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        // 使用Gson解析赋值
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowServiceObject mFollowServiceObject = gson.fromJson(mJsonObject, FollowServiceObject.class);
        Log.d(TAG, TAG2 + "mOrderListObject:\n" + mFollowServiceObject.toString());

        // An empty later page changes nothing: the rows and the view visibility stay as they were.
        if (mFollowServiceObject.getData().getData().size() == 0) {
        } else {
            // Appends without clearing. Example: 10 rows plus a page of 10 gives 20 rows.
            mDataList.addAll(mFollowServiceObject.getData().getData());
            mFollowServiceAdapter.notifyDataSetChanged();
        }
    }
}
