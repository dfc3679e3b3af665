/*
 * Wires a second-level service list onto one Activity's views and fills it with parsed server
 * pages. All state is static, so initRecyclerView must run first to bind the views and build the
 * adapter. Otherwise dealDataPage01 and dealDataPageMore hit null fields. The static mDataList is
 * the same list the adapter reads: the first-page handler replaces its contents, the more-pages
 * handler appends to it, and each ends with notifyDataSetChanged. Tapping a row opens
 * ServiceBookActivity with that row's smt_id and sm_id.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.content.Intent;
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
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;

import java.util.ArrayList;

public class ServiceWholeLevel02Util {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceWholeLevel02Util - ";

    /**
     * Static, so it keeps the last Activity passed to initRecyclerView until another call replaces
     * it.
     */
    public static Activity mActivity;
    public static CallBack mCallBack;

    static RecyclerView recycler_view_service_whole_level_02;
    static RelativeLayout layout_no_data;

    /**
     * Created once per process and shared with every adapter that initRecyclerView builds.
     */
    private static ArrayList<ServiceProjectObject.DataBean> mDataList = new ArrayList<>();
    /**
     * Reads mActivity at tap time, so the booking screen is started from whichever Activity last
     * called initRecyclerView.
     */
    private static ServiceWholeLevel02Adapter.CallBack mServiceWholeLevel02AdapterCallBack = new ServiceWholeLevel02Adapter.CallBack() {
        @Override
        public void onItemClick(ServiceProjectObject.DataBean mDataBean) {
            // 这里要 跳转到 'Service-预订' Activity 页面，传的参数只有 'smt_id' 和 'sm_id' 即可
            Intent intent = new Intent(mActivity, ServiceBookActivity.class);
            intent.putExtra("smt_id", mDataBean.getSmt_id());
            intent.putExtra("sm_id", mDataBean.getSm_id());
            mActivity.startActivity(intent);
        }
    };
    private static ServiceWholeLevel02Adapter mServiceWholeLevel02Adapter;

    public static void initRecyclerView(Activity context, CallBack callBack) {
        mActivity = context;
        mCallBack = callBack;

        recycler_view_service_whole_level_02 = mActivity.findViewById(R.id.recycler_view_service_whole_level_02);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);

        // 书写代码默认一开始是 不显示的
        // 然后才是根据 数据的执行 进行调用 显示动作
        viewDismiss();

        // Each call builds a new adapter over the same static list, so items from an earlier
        // screen remain until dealDataPage01 replaces them.
        mServiceWholeLevel02Adapter = new ServiceWholeLevel02Adapter(mActivity, mServiceWholeLevel02AdapterCallBack, mDataList);

        // Vertical scrolling is turned off in the layout manager, so this RecyclerView does not
        // scroll vertically on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_service_whole_level_02.setLayoutManager(linearLayoutManager);
        //item增加、移除动画
        recycler_view_service_whole_level_02.setItemAnimator(new DefaultItemAnimator());

        recycler_view_service_whole_level_02.setAdapter(mServiceWholeLevel02Adapter);
    }

    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ServiceProjectObject mServiceProjectObject = gson.fromJson(mJsonObject, ServiceProjectObject.class);
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());

        // An empty first page shows the no-data layout and returns before the list is touched.
        if (mServiceProjectObject.getData().size() == 0) {
            recycler_view_service_whole_level_02.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            recycler_view_service_whole_level_02.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        }

        // Clearing and adding keeps the adapter's list reference. Assigning a new list to the
        // field would leave the adapter reading the old one.
        mDataList.clear();
        mDataList.addAll(mServiceProjectObject.getData());
        mServiceWholeLevel02Adapter.notifyDataSetChanged();
    }

    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ServiceProjectObject mServiceProjectObject = gson.fromJson(mJsonObject, ServiceProjectObject.class);
        Log.d(TAG, TAG2 + "mProjectObject:\n" + mServiceProjectObject.toString());

            // An empty extra page adds nothing, and the visibility set by the first page is left
            // as it is.
            if (mServiceProjectObject.getData().size() == 0) {
                return;
            }

            // Appends after the existing items, e.g. 10 rows plus a page of 10 gives 20 rows.
            mDataList.addAll(mServiceProjectObject.getData());
            mServiceWholeLevel02Adapter.notifyDataSetChanged();
    }

    // 界面默认不显示
    public static void viewDismiss() {
        // Both views stay hidden until a data handler decides which one to show.
        recycler_view_service_whole_level_02.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.GONE);
    }

    public interface CallBack {
        void onItemClick(ServiceProjectObject.DataBean mDataBean);
    }

}
