/*
 * Wires the measurement RecyclerView of an activity, using static state. initRecyclerView must run
 * first: it stores the activity and callback, finds the list and no-data views, starts with the
 * list hidden and attaches an adapter over the static mDataList. dealDataPage01 parses a
 * first-page response and replaces the list contents, or shows the no-data view when that page is
 * empty. dealDataPageMore appends later pages without changing visibility. Because the list is
 * static, its contents persist across initRecyclerView calls until dealDataPage01 replaces them.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.util;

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
import com.zalvofen.youshi.appActivity.activityMeasure.entity.MeasureListDataObject;

import java.util.ArrayList;

/**
 * 用于生成 测量列表 数据
 */

public class MeasureListDataUtil {

    public static final String TAG2 = "MeasureListDataUtil - ";
    public static final String TAG = "byWh";

    public static  Activity mActivity;//上下文对象

    public static CallBack mCallBack;

    private static MeasureListDataAdapter mMeasureListDataAdapter = null;//测量列表 的适配器对象
    /**
     * Handed to the adapter by reference and never reassigned; both deal methods change it in
     * place and then notify the adapter.
     */
    private static ArrayList<MeasureListDataObject.DataBeanXX.DataBeanX> mDataList = new ArrayList<>();//处理过的数据

    /**
     * Null until initRecyclerView runs; both deal methods use this and layout_no_data directly.
     */
    static RecyclerView recycler_view_measure_list_data;//数据列表
    static RelativeLayout layout_no_data;//无数据时，显示没有数据警告

    public interface CallBack {
        void onSelectClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean);
        void onLookupClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean);
        void onDeleteClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean);
    }
    private static MeasureListDataAdapter.CallBack mMeasureListDataAdapterCallBack = new MeasureListDataAdapter.CallBack() {

        @Override
        public void onSelectClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean) {

        }

        @Override
        public void onLookupClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean) {

        }

        @Override
        public void onDeleteClick(MeasureListDataObject.DataBeanXX.DataBeanX mDataBean) {

        }
    };

    /**
     * 初始化列表控件（Activity）
     * @param activity 上下文
     */
    public static void initRecyclerView(Activity activity, CallBack callBack) {

        mActivity = activity;

        mCallBack = callBack;

        //数据列表初始化
        recycler_view_measure_list_data = mActivity.findViewById(R.id.recycler_view_measure_list_data);

        layout_no_data = mActivity.findViewById(R.id.layout_no_data);

        // Initial state shows the no-data view until a non-empty first page arrives.
        recycler_view_measure_list_data.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        // Row actions go to mMeasureListDataAdapterCallBack.
        mMeasureListDataAdapter = new MeasureListDataAdapter(mActivity,mMeasureListDataAdapterCallBack,mDataList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            // 禁止RecycleView自己滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recycler_view_measure_list_data.setLayoutManager(linearLayoutManager);
        recycler_view_measure_list_data.setItemAnimator(new DefaultItemAnimator());
        recycler_view_measure_list_data.setAdapter(mMeasureListDataAdapter);
    }

    /**
     * 处理json对象，获取数据列表数据
     * @param mJsonObject json对象
     */
    public static void dealDataPage01(JsonObject mJsonObject){
        // Requires initRecyclerView first, and data.data must be present in the JSON, otherwise
        // the size() check throws.
        Log.d(TAG, TAG2 + "dealDataPage01");
        //构建与构造[建造者设计模式]
        GsonBuilder builder = new GsonBuilder();
        //获得Gson对象
        Gson gson = builder.create();
        //json对象转实体bean
        MeasureListDataObject mMeasureListDataObject = gson.fromJson(mJsonObject, MeasureListDataObject.class);
        Log.d(TAG, TAG2 + "mMeasureListDataObject:"
                + "\n" + mMeasureListDataObject.toString());


        // An empty first page returns before mDataList is cleared, so earlier rows stay in the
        // list but are hidden.
        if (mMeasureListDataObject.getData().getData().size() == 0){
            recycler_view_measure_list_data.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }

        recycler_view_measure_list_data.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);

        //处理当前数据
        mDataList.clear();
        // clear then addAll replaces the contents while keeping the same list object the adapter
        // holds.
        mDataList.addAll(mMeasureListDataObject.getData().getData());
        // Rebinds every row, as no finer-grained change is reported.
        mMeasureListDataAdapter.notifyDataSetChanged();
    }
    /**
     * 处理json对象，获取数据列表数据
     * @param mJsonObject json对象
     */
    public static void dealDataPageMore(JsonObject mJsonObject){
        // Appends to whatever dealDataPage01 left and leaves the list and no-data visibility as
        // they were.
        Log.d(TAG, TAG2 + "dealDataPageMore");
        //构建与构造[建造者设计模式]
        GsonBuilder builder = new GsonBuilder();
        //获得Gson对象
        Gson gson = builder.create();
        //json对象转实体bean
        MeasureListDataObject mMeasureListDataObject = gson.fromJson(mJsonObject, MeasureListDataObject.class);
        Log.d(TAG, TAG2 + "mMeasureListDataObject:"
                + "\n" + mMeasureListDataObject.toString());

        // An empty page changes nothing and sends no notification.
        if (mMeasureListDataObject.getData().getData().size() == 0){
            return;
        }

        //处理当前数据
        mDataList.addAll(mMeasureListDataObject.getData().getData());
        mMeasureListDataAdapter.notifyDataSetChanged();
    }
}
