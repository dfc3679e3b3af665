/*
 * Keeps one static list of followed stores and shows it, two per row through FollowStoreAdapter,
 * in a RecyclerView of the Activity passed to initRecyclerView. Each load method parses a
 * JsonObject with Gson into FollowStoreObject. loadNameToView and dealDataPage01 replace the
 * shared list, dealDataPageMore appends to it, and each then notifies the adapter.
 * initRecyclerView also registers a lifecycle observer that drops the Activity, callback, views
 * and adapter when that Activity is destroyed. Each load method returns early while the adapter is
 * null, so calls before init or after destroy change nothing; mDataList is not released on
 * destroy.
 */
package com.zalvofen.youshi.appActivity.activityFollow.util;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.util.Log;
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
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowStoreObject;

import java.util.ArrayList;

public class FollowStoreUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FollowStoreUtil - ";

    /**
     * Set by initRecyclerView and reset to null by the observer registered in releaseOnDestroy.
     */
    public static Activity mActivity;
    public static CallBack mCallBack;

    static RecyclerView recycler_view_home_body_follow_store;
    static RelativeLayout layout_no_data;

    private static FollowStoreAdapter mFollowStoreAdapter;
    /**
     * Handed by reference to each new adapter; its rows survive the Activity's destroy and a later
     * initRecyclerView.
     */
    private static ArrayList<FollowStoreObject.DataBeanX.DataBean> mDataList = new ArrayList<>();
    /**
     * Relays adapter clicks to the CallBack given in initRecyclerView. It is null until that call
     * and again after that Activity is destroyed.
     */
    private static FollowStoreAdapter.CallBack mFollowStoreAdapterCallBack = new FollowStoreAdapter.CallBack() {
        @Override
        public void onItemClick(FollowStoreObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onItemClick(mDataBean);
        }

        @Override
        public void onFollowClick(FollowStoreObject.DataBeanX.DataBean mDataBean) {
            mCallBack.onFollowClick(mDataBean);
        }
    };


    public interface CallBack {
        void onItemClick(FollowStoreObject.DataBeanX.DataBean mDataBean);

        void onFollowClick(FollowStoreObject.DataBeanX.DataBean bean);

    }


    /**
     * The Activity must implement LifecycleOwner, or the cast in releaseOnDestroy throws
     * ClassCastException before any view is looked up.
     */
    public static void initRecyclerView(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        releaseOnDestroy(activity);

        recycler_view_home_body_follow_store = mActivity.findViewById(R.id.recycler_view_home_body_follow_store);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);
        recycler_view_home_body_follow_store.setVisibility(GONE);
        layout_no_data.setVisibility(VISIBLE);

        mFollowStoreAdapter = new FollowStoreAdapter(mActivity, mFollowStoreAdapterCallBack, mDataList);

        // Vertical scrolling is switched off, so the list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滑动
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_home_body_follow_store.setLayoutManager(linearLayoutManager);
        recycler_view_home_body_follow_store.setItemAnimator(new DefaultItemAnimator());
        recycler_view_home_body_follow_store.setAdapter(mFollowStoreAdapter);
    }

    /**
     * Adds a new observer on every call. The mActivity == activity check stops an older Activity's
     * destroy from clearing fields that a newer Activity has set. For example, if A and then B
     * call initRecyclerView, A's destroy leaves B's views in place, and only B's destroy clears
     * them.
     */
    private static void releaseOnDestroy(final Activity activity) {
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == activity) {
                mActivity = null;
                mCallBack = null;
                recycler_view_home_body_follow_store = null;
                layout_no_data = null;
                mFollowStoreAdapter = null;
            }
        });
    }

    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");
        // A null adapter means initRecyclerView has not run or its Activity was destroyed, so the
        // JSON is ignored.
        if (mFollowStoreAdapter == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowStoreObject mFollowStoreObject = gson.fromJson(mJsonObject, FollowStoreObject.class);
        Log.d(TAG, TAG2 + "mFollowStoreObject:\n" + mFollowStoreObject.toString());

        // An empty page shows the no-data layout and returns; mDataList and the adapter are left
        // unchanged.
        if (mFollowStoreObject.getData().getData().size() == 0) {//没数据
            recycler_view_home_body_follow_store.setVisibility(GONE);
            layout_no_data.setVisibility(VISIBLE);
            return;
        }

        recycler_view_home_body_follow_store.setVisibility(VISIBLE);
        layout_no_data.setVisibility(GONE);
        mDataList.clear();
        mDataList.addAll(mFollowStoreObject.getData().getData());

        mFollowStoreAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the same steps as loadNameToView: a non-empty first page replaces every row.
     */
    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");
        if (mFollowStoreAdapter == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowStoreObject mFollowStoreObject = gson.fromJson(mJsonObject, FollowStoreObject.class);
        Log.d(TAG, TAG2 + "mFollowStoreObject:\n" + mFollowStoreObject.toString());

        if (mFollowStoreObject.getData().getData().size() == 0) {//没数据
            recycler_view_home_body_follow_store.setVisibility(GONE);
            layout_no_data.setVisibility(VISIBLE);
            return;
        }
        Log.d(TAG, TAG2 + "mFollowStoreObject.getData().size() = " + mFollowStoreObject.getData().getData().size());
        recycler_view_home_body_follow_store.setVisibility(VISIBLE);
        layout_no_data.setVisibility(GONE);
        mDataList.clear();
        mDataList.addAll(mFollowStoreObject.getData().getData());
        mFollowStoreAdapter.notifyDataSetChanged();

    }

    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");
        if (mFollowStoreAdapter == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        FollowStoreObject mFollowStoreObject = gson.fromJson(mJsonObject, FollowStoreObject.class);
        Log.d(TAG, TAG2 + "mOrderListObject:\n" + mFollowStoreObject.toString());


        // An empty further page leaves the rows and visibility untouched. A non-empty page is
        // appended after the existing rows; for example, 6 stores (3 rows) plus 3 more give 9
        // stores and 5 rows.
        if (mFollowStoreObject.getData().getData().size() == 0) {//没数据
            return;
        }
        mDataList.addAll(mFollowStoreObject.getData().getData());
        mFollowStoreAdapter.notifyDataSetChanged();
    }


}
