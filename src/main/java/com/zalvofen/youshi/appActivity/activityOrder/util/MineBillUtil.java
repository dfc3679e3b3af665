/*
 * Drives the bill list screen through static state: initRecyclerView binds the activity's list and
 * empty view and attaches an adapter over the static mDataList. dealDataPage01 parses a first page
 * with Gson and replaces the rows, while dealDataPageMore parses a later page and appends. Each
 * page call toggles or keeps the list and empty-view visibility and then tells the adapter to
 * redraw. initRecyclerView must run first on the current activity, because both page methods use
 * the views and adapter it stores.
 */
package com.zalvofen.youshi.appActivity.activityOrder.util;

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
import com.zalvofen.youshi.appActivity.activityOrder.entity.MineBillObject;

import java.util.ArrayList;

public class MineBillUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "MineBillUtil - ";

    /*UI*/
    public static Activity mActivity;
    public static CallBack mCallBack;
    // 当前页面的CallBack
    public interface CallBack{
        void onCollectionClick(int service_id, int signType, String typeName,
                               String signCode, String signNum, int device_id);
        void onUnbindClick(int service_id, int signType, String typeName,
                           String signCode, String signNum, int device_id);

    }

    // RecyclerView
    private static ArrayList<MineBillObject.DataBeanX.ListBean.DataBean> mDataList = new ArrayList<>();
    /**
     * Built by initRecyclerView over mDataList; the page methods call notifyDataSetChanged on it
     * after every change to that list.
     */
    private static MineBillAdapter mMineBillAdapter;
    private static MineBillAdapter.CallBack mMineBillAdapterCallBack = new MineBillAdapter.CallBack() {
        @Override
        public void onItemClick(MineBillObject.DataBeanX.ListBean.DataBean dataBean) {

        }
    };
    static RecyclerView recycler_view_mine_bill;
    static RelativeLayout layout_no_data;


    /**
     * 初始化RecyclerView
     */
    public static void initRecyclerView(Activity activity, CallBack callBack) {
        // Each call replaces the stored activity, views and adapter; mDataList is static and not
        // cleared here, so rows from an earlier screen stay until the next first page replaces
        // them.
        mActivity = activity;
        mCallBack = callBack;

        // 展示/不展示
        recycler_view_mine_bill = (RecyclerView) mActivity.findViewById(R.id.recycler_view_mine_bill);
        layout_no_data = (RelativeLayout) mActivity.findViewById(R.id.layout_no_data);
        // Until a non-empty first page arrives, the list is hidden and the empty view is shown.
        recycler_view_mine_bill.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        // 适配器
        mMineBillAdapter = new MineBillAdapter(mActivity, mMineBillAdapterCallBack, mDataList);
        // 布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            // The layout manager reports that it cannot scroll vertically, so the RecyclerView
            // does not handle vertical scrolling itself.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_mine_bill.setLayoutManager(linearLayoutManager);
        // 动画
        recycler_view_mine_bill.setItemAnimator(new DefaultItemAnimator());
        // 适配器
        recycler_view_mine_bill.setAdapter(mMineBillAdapter);

    }

    /**
     * 加载数据到视图
     */
    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2+"加载数据到视图 - loadDataToView");

        // 实例化对象
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the JSON tree onto MineBillObject; a JSON shape Gson cannot map throws here,
        // before any view changes.
        MineBillObject mMineBillObject = gson.fromJson(mJsonObject,MineBillObject.class);
        Log.d(TAG, TAG2+"mMineBillObject:\n"+mMineBillObject.toString());

        // A missing data, list or inner data level counts as an empty first page. An empty first
        // page shows the empty view and leaves the earlier rows in
        // mDataList.
        if (mMineBillObject.getData() == null || mMineBillObject.getData().getList() == null
                || mMineBillObject.getData().getList().getData() == null
                || mMineBillObject.getData().getList().getData().size() == 0) {
            recycler_view_mine_bill.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }
        Log.d(TAG, TAG2+"dealDataPage01.data.size = "+mMineBillObject.getData().getList().getData().size());
        // Only a non-empty first page shows the list and hides the empty view.
        recycler_view_mine_bill.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);

        // 适配
        mDataList.clear();
        // Clear then addAll replaces the rows: with 12 old rows and a 10-row page, the list ends
        // with those 10 rows.
        mDataList.addAll(mMineBillObject.getData().getList().getData());
        mMineBillAdapter.notifyDataSetChanged();


    }


    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2+"dealDataPageMore");

        // 实例化对象
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MineBillObject mOrderListObject = gson.fromJson(mJsonObject,MineBillObject.class);
        Log.d(TAG, TAG2+"mOrderListObject:\n"+ mOrderListObject.toString());

        // An empty or missing later page changes nothing. The current rows and visibility stay as
        // they are.
        if (mOrderListObject.getData() == null || mOrderListObject.getData().getList() == null
                || mOrderListObject.getData().getList().getData() == null
                || mOrderListObject.getData().getList().getData().size() == 0) {
            // 数据为空
            return;
        }
        // Rows are appended after the existing ones: 10 rows plus a 5-row page gives 15, and
        // visibility is not changed because a first page already showed the list.
        mDataList.addAll(mOrderListObject.getData().getList().getData());
        mMineBillAdapter.notifyDataSetChanged();

    }


}
