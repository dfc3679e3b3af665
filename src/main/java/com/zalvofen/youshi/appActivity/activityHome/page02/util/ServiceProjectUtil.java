/*
 * Manages the vertical list of bookable service items on the home page and loads server JSON into
 * it. initRecyclerView finds the list, hides it and attaches a ServiceProjectAdapter over the
 * static mDataList. dealDataPage01 then replaces the contents with a first page and shows the
 * list, while dealDataPageMore appends later pages. Both data methods use the adapter and view
 * stored by initRecyclerView, so it has to run first. A tap on an item opens ServiceBookActivity
 * for that item.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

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

/**
 * 首页-服务预约-预约服务项目
 */
public class ServiceProjectUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceProjectUtil - ";

    static RecyclerView recycler_view_home_body_02_project;
    private static ServiceProjectAdapter mServiceProjectAdapter;
    private static ArrayList<ServiceProjectObject.DataBean> mDataList = new ArrayList<>();
    public static Activity mActivity;
    public static CallBack mCallBack;

    /*============================================回调-ServiceProjectAdapterCallBack==============================================*/
    private static ServiceProjectAdapter.CallBack mServiceProjectAdapterCallBack = new ServiceProjectAdapter.CallBack() {
        @Override
        public void onItemClick(ServiceProjectObject.DataBean mDataBean) {

            //跳转-预约服务
            Intent intent = new Intent(mActivity, ServiceBookActivity.class);
            intent.putExtra("smt_id", mDataBean.getSmt_id());
            intent.putExtra("sm_id", mDataBean.getSm_id());
            mActivity.startActivity(intent);
        }
    };

    public static void initRecyclerView(Activity activity, CallBack callBack) {

        mActivity = activity;
        mCallBack = callBack;

        recycler_view_home_body_02_project = (RecyclerView) mActivity.findViewById(R.id.recycler_view_home_body_02_project);
        // Stays hidden until dealDataPage01 receives at least one item.
        recycler_view_home_body_02_project.setVisibility(View.GONE);

        mServiceProjectAdapter = new ServiceProjectAdapter(mActivity, mServiceProjectAdapterCallBack, mDataList);

        // The list itself never scrolls vertically because canScrollVertically returns false.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_home_body_02_project.setLayoutManager(linearLayoutManager);

        recycler_view_home_body_02_project.setItemAnimator(new DefaultItemAnimator());
        recycler_view_home_body_02_project.setAdapter(mServiceProjectAdapter);
    }

    /*============================================数据载入==============================================*/
    //首次载入数据
    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ServiceProjectObject mServiceProjectObject = gson.fromJson(mJsonObject, ServiceProjectObject.class);

        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());

        // An empty first page hides the list and returns before clearing, so mDataList still holds
        // whatever an earlier load left in it.
        if (mServiceProjectObject.getData().size() == 0) {
            recycler_view_home_body_02_project.setVisibility(View.GONE);
            return;
        }

        recycler_view_home_body_02_project.setVisibility(View.VISIBLE);

        // Clearing and refilling the same list object keeps the adapter, which holds this
        // reference, in step, and one notifyDataSetChanged then redraws every row.
        mDataList.clear();
        mDataList.addAll(mServiceProjectObject.getData());
        mServiceProjectAdapter.notifyDataSetChanged();
    }

    //加载更多
    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ServiceProjectObject mServiceProjectObject = gson.fromJson(mJsonObject, ServiceProjectObject.class);

        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());

        // An empty page leaves both the list contents and its visibility unchanged.
        if (mServiceProjectObject.getData().size() == 0) {
            return;
        }

        // New items go after the existing ones, so 10 loaded rows plus a page of 10 gives 20 rows.
        // Nothing here compares items, so repeated items are added again.
        mDataList.addAll(mServiceProjectObject.getData());
        mServiceProjectAdapter.notifyDataSetChanged();
    }

    /*============================================接口事件==============================================*/
    public interface CallBack {
        void onItemClick(ServiceProjectObject.DataBean mDataBean);
    }
}
