/*
 * Holds the next area level in a vertical RecyclerView over a static list of ClassifyBean rows.
 * initRecyclerView must come first, since it creates the adapter that both loadNameToView and the
 * tap callback refresh. loadNameToView parses a ProvinceObject with Gson and rebuilds the rows. A
 * tap leaves exactly one row selected and forwards its name and code to AreaSelectHeadUtil.setData
 * with 3 as the first argument.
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
import com.zalvofen.youshi.appActivity.activityUser.adapter.AreaSelectLevel04Adapter;
import com.zalvofen.youshi.appActivity.activityUser.entity.ClassifyBean;

import java.util.ArrayList;

public class AreaSelectLevel04Util {

    public static Activity mActivity;
    public static final String TAG = "byWh";
    public static final String TAG2 = "AreaSelectLevel04Util - ";
    private static AreaSelectLevel04Adapter mAreaSelectLevel04Adapter;
    /**
     * The adapter keeps the reference passed in at construction. Because the list is only cleared
     * and refilled, never reassigned, the adapter always sees the rows this class writes.
     */
    private static ArrayList<ClassifyBean> mClassifyBeanList = new ArrayList<>();
    static RecyclerView m_recycler_view_area_select_head;

    public static void initRecyclerView(Activity mActivity_data, RecyclerView recycler_view_area_select_head) {
        mActivity = mActivity_data;
        m_recycler_view_area_select_head = recycler_view_area_select_head;
        mAreaSelectLevel04Adapter = new AreaSelectLevel04Adapter(mCallBack, mClassifyBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        m_recycler_view_area_select_head.setLayoutManager(linearLayoutManager);
        m_recycler_view_area_select_head.setItemAnimator(new DefaultItemAnimator());
        m_recycler_view_area_select_head.setAdapter(mAreaSelectLevel04Adapter);
    }

    ;

    private static AreaSelectLevel04Adapter.CallBack mCallBack = new AreaSelectLevel04Adapter.CallBack() {
        @Override
        public void onItemClick(int position, int id, String area_name, String area_code) {
            Log.d(TAG, TAG2 + "onItemClick" +
                    "\nposition:" + position +
                    "\nid:" + id +
                    "\nname:" + area_name +
                    "\ncode:" + area_code);
            // The loop unsets every row before the tapped one is set. For example, with rows 0 to
            // 4 and a tap on 4, only index 4 ends with select true.
            for (ClassifyBean mClassifyBean : mClassifyBeanList) {
                mClassifyBean.setSelect(false);
            }
            mClassifyBeanList.get(position).setSelect(true);
            mAreaSelectLevel04Adapter.notifyDataSetChanged();

            // Sends 3 as the first argument, one more than the level 03 util's 2, together with
            // the tapped name and code.
            AreaSelectHeadUtil.setData(3, area_name, area_code);
        }
    };

    /**
     * 解析并显示内容
     *
     * @param mJsonObject 要解析的内容
     */
    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ProvinceObject mProvinceObject = gson.fromJson(mJsonObject, ProvinceObject.class);

        Log.d(TAG, TAG2 + "mProvinceObject:\n" + mProvinceObject.toString());

        // A reload starts from an empty list and adds each parsed entry unselected, so any earlier
        // selection is lost. An empty data array shows no rows.
        mClassifyBeanList.clear();
        for (ProvinceObject.DataBean dataBean : mProvinceObject.getData()) {
            mClassifyBeanList.add(new ClassifyBean(dataBean.getId(), dataBean.getArea_name(), dataBean.getArea_code(), false));
        }
        mAreaSelectLevel04Adapter.notifyDataSetChanged();
    }

}
