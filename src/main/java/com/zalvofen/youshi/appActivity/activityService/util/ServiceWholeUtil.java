/*
 * Binds an Activity's whole-services list to a ServiceWholeAdapter and fills it from a server JSON
 * object. Views, adapter and list live in static fields, so initRecyclerView must run before
 * loadDataToView. The static mDataList is shared with the adapter: loadDataToView replaces its
 * contents and then calls notifyDataSetChanged. Row taps are forwarded unchanged to the CallBack
 * given to initRecyclerView.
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
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceWholeObject;

import java.util.ArrayList;

public class ServiceWholeUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceWholeUtil - ";

    public static Activity mActivity;
    public static CallBack mCallBack;

    static RecyclerView recycler_view_service_whole;
    static RelativeLayout layout_no_data;

    /**
     * Holds the top-level DataBeanX entries, while taps report the nested DataBean type.
     */
    private static ArrayList<ServiceWholeObject.DataBeanX> mDataList = new ArrayList<>();
    private static ServiceWholeAdapter.CallBack mServiceWholeAdapterCallBack = new ServiceWholeAdapter.CallBack() {
        @Override
        public void onItemClick(ServiceWholeObject.DataBeanX.DataBean mDataBean) {
            // 直接将点击事件传回给调用方处理
            mCallBack.onItemClick(mDataBean);
        }
    };
    private static ServiceWholeAdapter mServiceWholeAdapter;

    public static void initRecyclerView(Activity context, CallBack callBack) {
        mActivity = context;
        mCallBack = callBack;

        recycler_view_service_whole = mActivity.findViewById(R.id.recycler_view_service_whole);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);

        // The no-data layout is shown from the start, until loadDataToView finds items.
        recycler_view_service_whole.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        mServiceWholeAdapter = new ServiceWholeAdapter(mActivity, mServiceWholeAdapterCallBack, mDataList);

        // Vertical scrolling is turned off in the layout manager, so this RecyclerView does not
        // scroll vertically on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_service_whole.setLayoutManager(linearLayoutManager);
        //item增加、移除动画
        recycler_view_service_whole.setItemAnimator(new DefaultItemAnimator());

        recycler_view_service_whole.setAdapter(mServiceWholeAdapter);
    }

    // 加载数据到视图
    public static void loadDataToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2+"加载数据到视图 - loadDataToView");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ServiceWholeObject mServiceWholeObject = gson.fromJson(mJsonObject, ServiceWholeObject.class);
        Log.d(TAG, TAG2 + "mServiceWholeObject:\n" + mServiceWholeObject.toString());

        // Empty data shows the no-data layout and returns without touching the list.
        if (mServiceWholeObject.getData().size() == 0) {
            recycler_view_service_whole.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            recycler_view_service_whole.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);
        }

        // Contents are swapped in place so that the adapter, which holds this same list, sees
        // them.
        mDataList.clear();
        mDataList.addAll(mServiceWholeObject.getData());
        mServiceWholeAdapter.notifyDataSetChanged();
    }

    public interface CallBack {
        void onItemClick(ServiceWholeObject.DataBeanX.DataBean mDataBean);
    }

}
