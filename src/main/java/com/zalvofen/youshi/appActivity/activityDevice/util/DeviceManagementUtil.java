/*
 * Runs the device management list of one activity through static state. initRecyclerView must be
 * called first: it stores the activity and callback, finds the list and empty-state views, and
 * binds a DeviceManagementAdapter over the static mDataList. dealDataPage01 replaces the list with
 * a Gson-parsed first page, and dealDataPageMore appends later pages. Clicks from the adapter are
 * forwarded to the caller's CallBack, with onSelectClick delivered as onCollectionClick. A
 * lifecycle observer clears the activity-bound references when that activity is destroyed.
 */
package com.zalvofen.youshi.appActivity.activityDevice.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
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
import com.zalvofen.youshi.appActivity.activityHome.entity.DeviceListObject;

import java.util.ArrayList;

public class DeviceManagementUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DeviceManagementUtil - ";


    public interface CallBack {
        void onUnbindClick(int position, int id, String name, String key, String member_id, int is_check);
        void onCollectionClick(int position, int id, String name, String key, String member_id, int is_check);
        void onConfigurationClick(int position, int id, String name, String key, String member_id, int is_check);
    }
    /**
     * Set by initRecyclerView and cleared on the owning activity's ON_DESTROY.
     */
    public static CallBack mCallBack;


    public static Activity mActivity;

    static RecyclerView recycler_view_device_management;
    static RelativeLayout layout_no_data;
    private static DeviceManagementAdapter mDeviceManagementAdapter;
    /**
     * Shared with the adapter by reference, so changes here appear once notifyDataSetChanged runs.
     * It is static and is not cleared on destroy, so it keeps its contents until the next
     * dealDataPage01 call with data.
     */
    private static ArrayList<DeviceListObject.DataBeanX.DataBean> mDataList = new ArrayList<>();
    /**
     * A single static forwarder that passes each adapter click to whichever mCallBack is current
     * when the click happens.
     */
    private static DeviceManagementAdapter.CallBack mDeviceManagementAdapterCallBack = new DeviceManagementAdapter.CallBack() {
        @Override
        public void onUnbindClick(int position, int id, String name, String key, String member_id, int is_check) {
            mCallBack.onUnbindClick(position, id, name, key, member_id, is_check);
            Log.d(TAG, TAG2 + "onUnbindClick\nposition:"+position+"\nid:"+id+"\nname:"+name+"\nkey:"+key+"\nmember_id:"+member_id+"\nis_check:"+is_check);
        }

        @Override
        public void onSelectClick(int position, int id, String name, String key, String member_id, int is_check) {
            mCallBack.onCollectionClick(position, id, name, key, member_id, is_check);
            Log.d(TAG, TAG2 + "onSelectClick\nposition:"+position+"\nid:"+id+"\nname:"+name+"\nkey:"+key+"\nmember_id:"+member_id+"\nis_check:"+is_check);

        }

        @Override
        public void onConfigurationClick(int position, int id, String name, String key, String member_id, int is_check) {
            mCallBack.onConfigurationClick(position, id, name, key, member_id, is_check);
            Log.d(TAG, TAG2 + "onConfigurationClick\nposition:"+position+"\nid:"+id+"\nname:"+name+"\nkey:"+key+"\nmember_id:"+member_id+"\nis_check:"+is_check);
        }
    };

    public static void initRecyclerView(final Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Clears state only if this activity is still the one stored. If a newer activity has
            // already called initRecyclerView, the older one's destroy leaves the newer activity's
            // references alone.
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == activity) {
                mActivity = null;
                mCallBack = null;
                recycler_view_device_management = null;
                layout_no_data = null;
                mDeviceManagementAdapter = null;
            }
        });
        recycler_view_device_management = mActivity.findViewById(R.id.recycler_view_device_management);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);
        // Starts on the empty view; the list is shown only after a page with data arrives.
        recycler_view_device_management.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);
        // 创建 Adapter
        mDeviceManagementAdapter = new DeviceManagementAdapter(mActivity, mDeviceManagementAdapterCallBack, mDataList);
        // 从上到下的线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_device_management.setLayoutManager(linearLayoutManager);
        //设置动画
        recycler_view_device_management.setItemAnimator(new DefaultItemAnimator());
        // 设置Adapter
        recycler_view_device_management.setAdapter(mDeviceManagementAdapter);
    }

    /** 处理数据到视图 */
    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "加载数据到视图 - loadDataToView");
        // Skips parsing when initRecyclerView has not run yet or the activity has been destroyed.
        if (mDeviceManagementAdapter == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        Gson gson= builder.create();
        DeviceListObject mDeviceListObject = gson.fromJson(mJsonObject, DeviceListObject.class);
        Log.d(TAG, TAG2 + "mDeviceListObject:\n" + mDeviceListObject.toString());
        // An empty first page shows the empty view and returns without clearing mDataList.
        if (mDeviceListObject.getData().getData().size() == 0){
            recycler_view_device_management.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }
        Log.d(TAG, TAG2 + "dealDataPage01.data.size = " + mDeviceListObject.getData().getData().size());
        recycler_view_device_management.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);
        // Clears and refills the list in place so the adapter keeps the same list object.
        mDataList.clear();
        mDataList.addAll(mDeviceListObject.getData().getData());
        mDeviceManagementAdapter.notifyDataSetChanged();
    }

    /** 处理数据到视图 */
    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");
        if (mDeviceManagementAdapter == null) {
            return;
        }
        GsonBuilder builder = new GsonBuilder();
        Gson gson= builder.create();
        DeviceListObject mDeviceListObject = gson.fromJson(mJsonObject, DeviceListObject.class);
        Log.d(TAG, TAG2 + "mOrderListObject:\n" + mDeviceListObject.toString());
        // An empty later page is ignored, which keeps the list and views as they are.
        if (mDeviceListObject.getData().getData().size() == 0){
            return;
        }
        mDataList.addAll(mDeviceListObject.getData().getData());
        // Adding to an odd-length list first fills the right card of the last row. For example,
        // going from 5 to 7 devices changes the row count from 3 to 4.
        mDeviceManagementAdapter.notifyDataSetChanged();
    }
}
