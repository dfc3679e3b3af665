/*
 * Keeps one static device-type list and its single-selection state for a RecyclerView. The list
 * outlives any one dialog, while the adapter, view and callback belong to whichever Activity last
 * called initRecyclerView. That call wires a new adapter over the shared list. loadNameToView
 * replaces the list contents from a JSON response with every entry unselected, then refreshes the
 * adapter if one exists. A row tap marks only that entry selected, refreshes, and passes its name
 * and number to the stored CallBack. A lifecycle observer clears the Activity-bound statics when
 * their Activity is destroyed.
 */
package com.zalvofen.youshi.appActivity.activityDevice.dialogDeviceType;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zalvofen.youshi.appActivity.activityDevice.entity.DeviceTypeObject;

import java.util.ArrayList;

public class DeviceTypeUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DeviceTypeUtil - ";

    /**
     * Set by initRecyclerView and cleared by the destroy observer, so only one Activity's binding
     * is held at a time.
     */
    public static Activity mActivity;
    public static CallBack mCallBack;

    public interface CallBack {
        void onSelect(String name, int number);
    }

    private static DeviceTypeAdapter mDeviceTypeAdapter;
    /**
     * Never replaced, only cleared and refilled, so the reference held by each adapter stays
     * valid.
     */
    private static ArrayList<DeviceTypeObject.DataBean> mDataList = new ArrayList<>();

    static RecyclerView m_recycler_view_area_select_head;

    // 单选：选中点击项，其余取消
    private static DeviceTypeAdapter.CallBack mDeviceTypeAdapterCallBack = new DeviceTypeAdapter.CallBack() {
        @Override
        public void onItemClick(int position, String name, int code,boolean isSelect) {
            Log.d(TAG, TAG2 + "onItemClick" + "\nposition:" + position + "\nname:" + name + "\ncode:" + code + "\nisSelect:" + isSelect);

            for (DeviceTypeObject.DataBean mDataBean : mDataList) {
                mDataBean.setSelect(false);
            }
            mDataList.get(position).setSelect(true);
            mDeviceTypeAdapter.notifyDataSetChanged();

            mCallBack.onSelect(name,code);
        }
    };

    /**
     * Requires the Activity to implement LifecycleOwner, or the cast throws. The identity check
     * means that if Activity A registered and B has since called init, A's destruction clears
     * nothing.
     */
    private static void releaseOnDestroy(final Activity activity) {
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == activity) {
                mActivity = null;
                mCallBack = null;
                mDeviceTypeAdapter = null;
                m_recycler_view_area_select_head = null;
            }
        });
    }

    public static void initRecyclerView(Activity mActivity, RecyclerView m_recycler_view, CallBack mCallBack) {
        // Registers the observer only when the Activity changes, so repeated calls from the same
        // Activity do not stack observers.
        if (DeviceTypeUtil.mActivity != mActivity) {
            releaseOnDestroy(mActivity);
        }
        DeviceTypeUtil.mActivity = mActivity;
        DeviceTypeUtil.mCallBack = mCallBack;

        m_recycler_view_area_select_head = m_recycler_view;

        //实例化Adapter
        mDeviceTypeAdapter = new DeviceTypeAdapter(mDeviceTypeAdapterCallBack, mDataList, mActivity);
        //布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        m_recycler_view_area_select_head.setLayoutManager(linearLayoutManager);// 设置布局管理器
        m_recycler_view_area_select_head.setItemAnimator(new DefaultItemAnimator());// 设置Item增加、移除动画
        m_recycler_view_area_select_head.setAdapter(mDeviceTypeAdapter);//加载Adapter
    }

    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The loop below needs getData() to return a non-null list; the response must contain the
        // data array.
        DeviceTypeObject mDeviceTypeObject = gson.fromJson(mJsonObject, DeviceTypeObject.class);
        Log.d(TAG, TAG2 + "mDeviceTypeObject:\n" + mDeviceTypeObject.toString());

        // 清空
        mDataList.clear();

        // 添加
        for (DeviceTypeObject.DataBean mDataBean : mDeviceTypeObject.getData()) {
            // Each entry is rebuilt with its select flag forced to false, so a reload drops any
            // earlier choice.
            mDataList.add(new DeviceTypeObject.DataBean(mDataBean.getName(), mDataBean.getNumber(),mDataBean.getPhoto_img(),false));
        }

        // 更新
        if (mDeviceTypeAdapter != null) {
            mDeviceTypeAdapter.notifyDataSetChanged();
        }
    }

}
