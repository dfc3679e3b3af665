/*
 * Static helper that sets up the location list and holds its state: one shared data list, the
 * adapter over it, and the callback into the dialog. initRecyclerView must run before
 * loadNameToView or any tap, because both use the adapter it creates. A parsed response replaces
 * the list contents with every item unselected. A tap marks exactly one item as selected, then
 * passes its id and name on to the dialog.
 */
package com.zalvofen.youshi.appActivity.activityDevice.dialogInstallationLocationSelect;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvofen.youshi.appActivity.activityDevice.entity.InstallationLocationObject;

import java.util.ArrayList;

public class InstallationLocationUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "InstallationLocationUtil - ";

    //数据集合
    private static ArrayList<InstallationLocationObject.DataBean> mDataList = new ArrayList<>();

    /**
     * Each initRecyclerView call overwrites these static fields, so they refer to the most
     * recently set-up dialog.
     */
    public static Activity mActivity;
    public static CallBack mCallBack;
    static RecyclerView m_recycler_view_area_select_head;
    private static InstallationLocationAdapter mInstallationLocationAdapter;

    //初始化RecyclerView，设置适配器与回调接口
    public static void initRecyclerView(Activity mActivity, RecyclerView recycler_view_area_select_head, CallBack mCallBack) {
        InstallationLocationUtil.mActivity = mActivity;
        InstallationLocationUtil.mCallBack = mCallBack;
        m_recycler_view_area_select_head = recycler_view_area_select_head;

        // The adapter gets the same static list object, so later clears and additions in
        // loadNameToView show without creating a new adapter.
        mInstallationLocationAdapter = new InstallationLocationAdapter(mInstallationLocationAdapterCallBack, mDataList);

        //创建线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        //给RecyclerView设置布局管理器
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置为垂直排列，默认为VERTICAL
        m_recycler_view_area_select_head.setLayoutManager(linearLayoutManager);
        m_recycler_view_area_select_head.setItemAnimator(new DefaultItemAnimator());
        //给RecyclerView设置适配器
        m_recycler_view_area_select_head.setAdapter(mInstallationLocationAdapter);
    }

    //将数据加载到列表
    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the response onto InstallationLocationObject, and its data array becomes the
        // item list.
        InstallationLocationObject mInstallationLocationObject = gson.fromJson(mJsonObject, InstallationLocationObject.class);
        Log.d(TAG, TAG2 + "mInstallationLocationObject:\n" + mInstallationLocationObject.toString());

        // Clearing the list and then copying each entry with select false drops any pick from an
        // earlier load; for example, three entries from the server become three unselected rows.
        mDataList.clear();
        for (InstallationLocationObject.DataBean mDataBean : mInstallationLocationObject.getData()) {
            mDataList.add(new InstallationLocationObject.DataBean(mDataBean.getId(), mDataBean.getName(), false));
        }

        // A full refresh is used because the whole list was replaced.
        mInstallationLocationAdapter.notifyDataSetChanged();
    }

    //列表的回调
    private static InstallationLocationAdapter.CallBack mInstallationLocationAdapterCallBack = new InstallationLocationAdapter.CallBack() {
        @Override
        public void onItemClick(int index, int id, String name, boolean isSelect) {
            Log.d(TAG, TAG2 + "onItemClick\nposition:" + index + "\nid:" + id + "\nname:" + name + "\nisSelect:" + isSelect);

            // Every flag is cleared before the tapped one is set, so at most one row is selected;
            // tapping the row that is already selected leaves it selected.
            for (InstallationLocationObject.DataBean mDataBean : mDataList) {
                mDataBean.setSelect(false);
            }
            mDataList.get(index).setSelect(true);
            mInstallationLocationAdapter.notifyDataSetChanged();

            // Passes the pick to the dialog, which stores it until confirm.
            mCallBack.onSelect(id, name);
        }
    };

    //item对象选择回调接口
    public interface CallBack {
        //若点击-则返回被点击的安装位置id与名称
        void onSelect(int id, String name);
    }
}
