/*
 * Fills a vertical list with the top-level areas parsed from a JSON response and sends a pick to
 * AreaSelectHeadUtil as level 0. loadNameToView turns the JSON into a ProvinceObject with Gson,
 * refills the shared list with unselected entries and redraws it. A tap marks only the tapped
 * entry and calls AreaSelectHeadUtil.setData(0, name, code), which starts a new path in the tab
 * strip. initRecyclerView must run before loadNameToView, because the adapter it creates is the
 * one that gets notified.
 */
package com.zalvofen.youshi.appActivity.activityUser.util;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvofen.youshi.appActivity.activityHome.entity.ProvinceObject;
import com.zalvofen.youshi.appActivity.activityUser.adapter.AreaSelectLevel01Adapter;
import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;

import java.util.ArrayList;

public class AreaSelectLevel01Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AreaSelectLevel01Util - ";

    static RecyclerView m_recycler_view_area_select_head;
    private static AreaSelectLevel01Adapter mAreaSelectLevel01Adapter;
    /**
     * This list is shared with the adapter and refilled in place, so it must not be reassigned.
     */
    private static ArrayList<ClassifyBean> mClassifyBeanList = new ArrayList<>();

    public static Activity mActivity;

    public static void initRecyclerView(
            Activity activity,
            RecyclerView recycler_view_area_select_head
    ) {
        mActivity = activity;
        m_recycler_view_area_select_head = recycler_view_area_select_head;
        // 组件初始化
        mAreaSelectLevel01Adapter = new AreaSelectLevel01Adapter(mCallBack, mClassifyBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 纵向
        m_recycler_view_area_select_head.setLayoutManager(layoutManager);
        m_recycler_view_area_select_head.setItemAnimator(new DefaultItemAnimator());
        m_recycler_view_area_select_head.setAdapter(mAreaSelectLevel01Adapter);
    }// initRecyclerView

    private static AreaSelectLevel01Adapter.CallBack mCallBack = new AreaSelectLevel01Adapter.CallBack() {
        @Override
        public void onItemClick(
                int position,
                int id,
                String name,
                String code
        ) {
            Log.d(TAG,
                    TAG2 + "onItemClick" +
                            "\nposition:" + position +
                            "\nid:" + id +
                            "\nname:" + name +
                            "\ncode:" + code
            );

            // Selection is exclusive: every entry is cleared before the tapped one is marked.
            for (ClassifyBean mClassifyBean : mClassifyBeanList) {
                mClassifyBean.setSelect(false);
            }

            mClassifyBeanList.get(position).setSelect(true);
            // After redrawing, the pick goes to the tab strip as level 0, which drops any deeper
            // choices already made there.
            mAreaSelectLevel01Adapter.notifyDataSetChanged();

            // 设置：数据
            AreaSelectHeadUtil.setData(0, name, code);
        }
    };// mCallBack

    // 加载：Name到界面
    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");

        // 解析：JSON对象
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Gson maps fields by name, so ProvinceObject must match the response's keys for getData
        // to return the areas.
        ProvinceObject mProvinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);
        Log.d(TAG, TAG2 + "mProvinceObject:\n" + mProvinceObject.toString());

        // 清除：集合
        mClassifyBeanList.clear();
        // 获取：集合，加入集合
        for (ProvinceObject.DataBean dataBean : mProvinceObject.getData()) {
            // Entries start unselected, and the list was cleared just before, so a reload replaces
            // the old areas rather than adding to them.
            mClassifyBeanList.add(new ClassifyBean(
                            dataBean.getId(),
                            dataBean.getArea_name(),
                            dataBean.getArea_code(),
                            false
                    )
            );
        }

        // 加载：数据
        mAreaSelectLevel01Adapter.notifyDataSetChanged();
    }// loadNameToView
}
