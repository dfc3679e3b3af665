/*
 * Drives a list of promotion projects that does not scroll on its own. initRecyclerView binds the
 * views and attaches a ServicePromotionAdapter over a static list, dealDataPage01 parses a JSON
 * page and replaces that list, and dealDataPageMore parses a page and appends it. Item taps go
 * from the adapter's CallBack through a static relay to the CallBack given at init.
 * initRecyclerView must be called first, since the other methods use the view and adapter fields
 * it sets.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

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
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServiceProjectObject;

import java.util.ArrayList;

public class ServicePromotionUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServicePromotionUtil - ";

    /**
     * 数据类声明
     */

    public static Activity mActivity;
    public static CallBack mCallBack;

    static RecyclerView recycler_view_service_promotion;
    static RelativeLayout layout_no_data;

    /**
     * 列表适配器相关数据初始化
     */

    private static ServicePromotionAdapter mServicePromotionAdapter;
    /**
     * This list is passed to the adapter by reference, so clear and addAll here change what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private static ArrayList<ServiceProjectObject.DataBean> mDataList = new ArrayList<>();

    /**
     * 监听
     */

    private static ServicePromotionAdapter.CallBack mServicePromotionAdapterCallBack = new ServicePromotionAdapter.CallBack() {
        @Override
        public void onItemClick(ServiceProjectObject.DataBean mDataBean) {
            // The static mCallBack is read at tap time, so taps reach whichever callback the
            // latest initRecyclerView stored.
            mCallBack.onItemClick(mDataBean);
        }
    };

    /**
     * 初始化列表
     */

    public static void initRecyclerView(Activity context, CallBack callBack) {
        mActivity = context;
        mCallBack = callBack;

        recycler_view_service_promotion = (RecyclerView) mActivity.findViewById(R.id.recycler_view_service_promotion);
        layout_no_data = (RelativeLayout) mActivity.findViewById(R.id.layout_no_data);

        // Both the list and the no-data view stay hidden until the first page decides which one to
        // show.
        viewDismiss();

        mServicePromotionAdapter = new ServicePromotionAdapter(mActivity, mServicePromotionAdapterCallBack, mDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_service_promotion.setLayoutManager(linearLayoutManager);
        recycler_view_service_promotion.setItemAnimator(new DefaultItemAnimator());
        recycler_view_service_promotion.setAdapter(mServicePromotionAdapter);
    }

    /**
     * 处理数据
     */

    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        Gson mGson;
        GsonBuilder mGsonBuilder = new GsonBuilder();
        mGson = mGsonBuilder.create();
        ServiceProjectObject mServiceProjectObject = mGson.fromJson(mJsonObject, ServiceProjectObject.class);
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());

        // An empty first page shows the no-data view and returns before clearing, so the previous
        // items stay in mDataList while the list is hidden.
        if (mServiceProjectObject.getData().size() == 0) {
            recycler_view_service_promotion.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }

        recycler_view_service_promotion.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);

        mDataList.clear();
        mDataList.addAll(mServiceProjectObject.getData());
        mServicePromotionAdapter.notifyDataSetChanged();
    }

    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        Gson mGson;
        GsonBuilder mGsonBuilder = new GsonBuilder();
        mGson = mGsonBuilder.create();
        ServiceProjectObject mServiceProjectObject = mGson.fromJson(mJsonObject, ServiceProjectObject.class);
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());

        // An empty later page changes nothing, and the rows already shown stay as they are.
        if (mServiceProjectObject.getData().size() == 0) {
            return;
        }

        // New items are appended after the existing rows, and notifyDataSetChanged then rebinds
        // the whole list, not only the new items.
        mDataList.addAll(mServiceProjectObject.getData());
        mServicePromotionAdapter.notifyDataSetChanged();
    }

    /**
     * RecyclerView - 清空过渡
     */

    public static void viewDismiss() {
        recycler_view_service_promotion.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.GONE);
    }

    /**
     * 回调接口
     */

    public interface CallBack {
        void onItemClick(ServiceProjectObject.DataBean mProjectDataBean);
    }
}
