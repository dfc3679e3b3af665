/*
 * Drives the fence list screen. initRecyclerView looks up the list and placeholder views and
 * builds the adapter over a static list. loadNameToView parses a JSON object with Gson and, when
 * it has rows, replaces the list contents and refreshes the adapter. Adapter button clicks pass
 * through a relay that logs them and forwards them to the caller's CallBack. initRecyclerView must
 * run before loadNameToView, which uses the views and adapter it sets.
 */
package com.zalvofen.youshi.appActivity.activityLocation.util;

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
import com.zalvofen.youshi.appActivity.activityLocation.entity.FenceManagementObject;

import java.util.ArrayList;

public class FenceManagementUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FenceManagementUtil - ";
    public static Activity mActivity;
    private static FenceManagementAdapter mFenceManagementAdapter;
    /**
     * This one instance is shared with the adapter; it is cleared and refilled, never replaced, so
     * the adapter keeps seeing it.
     */
    private static ArrayList<FenceManagementObject.DataBean> mDataList = new ArrayList<FenceManagementObject.DataBean>();
    public static CallBack mCallBack;
    static RecyclerView recycler_view_fence_management;
    static RelativeLayout layout_no_data;


    /** 初始化 */
    public static void initRecyclerView(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        recycler_view_fence_management =(RecyclerView)mActivity.findViewById(R.id.recycler_view_fence_management);
        layout_no_data = (RelativeLayout)mActivity.findViewById(R.id.layout_no_data);

        // The placeholder shows until loadNameToView receives at least one row.
        recycler_view_fence_management.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        // The adapter gets the internal relay below, not the caller's callback.
        mFenceManagementAdapter = new FenceManagementAdapter(mActivity,mFenceManagementAdapterCallBack,mDataList);

        //创建布局管理
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        //设置布局的方向,竖向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加布局管理器
        recycler_view_fence_management.setLayoutManager(linearLayoutManager);
        //使用默认的动画效果
        recycler_view_fence_management.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        recycler_view_fence_management.setAdapter(mFenceManagementAdapter);

    }
    /**
     * Each relay method logs the bean and forwards it to mCallBack, read at click time, so the
     * callback from the latest initRecyclerView call gets it.
     */
    private static FenceManagementAdapter.CallBack mFenceManagementAdapterCallBack = new FenceManagementAdapter.CallBack() {
        //选择电子围栏 开关
        @Override
        public void onSelectClick(FenceManagementObject.DataBean mDataBean) {
            Log.d(TAG,TAG2 + "onSelectClick" + "\n" +
                    "mDataBean:"+mDataBean.toString());
            mCallBack.onSelectClick(mDataBean);
        }
        //查看预览电子围栏
        @Override
        public void onLookupClick(FenceManagementObject.DataBean mDataBean) {
            Log.d(TAG,TAG2 + "onLookupClick" + "\n" +
                    "mDataBean:"+mDataBean.toString());
            mCallBack.onLookupClick(mDataBean);
        }
        //删除电子围栏
        @Override
        public void onDeleteClick(FenceManagementObject.DataBean mDataBean) {
            Log.d(TAG,TAG2 + "onDeleteClick" + "\n" +
                    "mDataBean:"+mDataBean.toString());
            mCallBack.onDeleteClick(mDataBean);
        }
    };

    /**加载数据进列表*/
    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");
        GsonBuilder mGsonBuilder = new GsonBuilder();
        Gson mGson = mGsonBuilder.create();
        // Gson maps the JSON fields onto FenceManagementObject and its data beans.
        FenceManagementObject mFenceManagementObject = mGson.fromJson(mJsonObject,FenceManagementObject.class);
        Log.d(TAG, TAG2 + "mFenceManagementObject:" + "\n" + mFenceManagementObject.toString());

        //添加列表显示
        if(mFenceManagementObject.getData().size() == 0){
            // Here only the visibility changes; rows from an earlier load stay in mDataList while
            // hidden.
            recycler_view_fence_management.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        } else {
            recycler_view_fence_management.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
            // The list is cleared, refilled, then the adapter notified, in that order.
            mDataList.clear();
            mDataList.addAll(mFenceManagementObject.getData());
            mFenceManagementAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gets the bean of the tapped row after the relay has logged it.
     */
    public interface CallBack {
        void onSelectClick(FenceManagementObject.DataBean mDataBean);
        void onLookupClick(FenceManagementObject.DataBean mDataBean);
        void onDeleteClick(FenceManagementObject.DataBean mDataBean);
    }
}
