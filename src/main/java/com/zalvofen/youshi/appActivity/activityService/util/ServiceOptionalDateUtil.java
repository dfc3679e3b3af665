/*
 * Static controller for a horizontal strip of selectable dates, with year and month labels and an
 * empty view; initRecyclerView must run before dealDataPage01. initRecyclerView stores the
 * activity and callback, looks up the views, hides both the list and the empty view, and binds a
 * ServiceOptionalDateAdapter to the shared mDataList. dealDataPage01 parses a response with Gson
 * and shows the empty view when there are no dates. Otherwise it refills mDataList, selects the
 * first date, shows its year and month, and passes it to ServiceOptionalTimeUtil.dealDataPage01. A
 * tap on a date runs the same selection steps for the tapped bean.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookOptionalTimeObject;
import com.zalvofen.youshi.whUtil.DateUtil;

import java.util.ArrayList;

public class ServiceOptionalDateUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceOptionalDateUtil - ";

    public static Activity mActivity;
    public static CallBack mCallBack;

    public interface CallBack {
        void onSelectClick(String startTime, String endTime);
    }

    static TextView text_year;
    static TextView text_month;
    static RecyclerView recycler_view_service_optional_date;
    static RelativeLayout layout_no_data;

    // RecyclerView 可选日期列表
    private static ServiceOptionalDateAdapter mServiceOptionalDateAdapter;

    /**
     * The adapter keeps this same list object, so it is refilled in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private static ArrayList<ServiceBookOptionalTimeObject.DataBean> mDataList = new ArrayList<>();
    private static ServiceOptionalDateAdapter.CallBack mServiceListBySoldAdapterCallBack =
            new ServiceOptionalDateAdapter.CallBack() {
                @Override
                public void onItemClick(
                        ServiceBookOptionalTimeObject.DataBean mDataBean,
                        int position
                ) {
                    // Single selection: every flag is cleared before the tapped entry is set, and
                    // the full refresh redraws both the old and the new selected card.
                    for (ServiceBookOptionalTimeObject.DataBean bean : mDataList) {
                        bean.setSelect(false);
                    }
                    mDataList.get(position).setSelect(true);
                    mServiceOptionalDateAdapter.notifyDataSetChanged();

                    text_year.setText(DateUtil.getYear(mDataBean.getKey()));
                    text_month.setText(DateUtil.getMonth(mDataBean.getKey()));

                    // Hands the tapped date to ServiceOptionalTimeUtil, the same step
                    // dealDataPage01 takes for the first date.
                    ServiceOptionalTimeUtil.dealDataPage01(mDataBean);
                }
            };

    public static void initRecyclerView(Activity activity,
                                        CallBack callback) {
        Log.d(TAG, TAG2 + "initRecyclerView");
        mActivity = activity;
        mCallBack = callback;

        text_year = mActivity.findViewById(R.id.text_year);
        text_month = mActivity.findViewById(R.id.text_month);
        recycler_view_service_optional_date = mActivity.findViewById(R.id.recycler_view_service_optional_date);
        // List and empty view both start hidden, so neither shows until dealDataPage01 decides
        // which one applies.
        recycler_view_service_optional_date.setVisibility(View.GONE);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);

        //设置Adapter
        mServiceOptionalDateAdapter = new ServiceOptionalDateAdapter(mActivity,
                mServiceListBySoldAdapterCallBack, mDataList);

        //填充布局
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_service_optional_date.setLayoutManager(linearLayoutManager);

        //设置item动画
        recycler_view_service_optional_date.setItemAnimator(new DefaultItemAnimator());

        //设置recycler_view_service_optional_date显示样式
        recycler_view_service_optional_date.setAdapter(mServiceOptionalDateAdapter);
    }

    // 刷新页面 01
    public static void dealDataPage01(
            JsonObject mJsonObject
    ) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        ServiceBookOptionalTimeObject mServiceBookOptionalTimeObject =
                gson.fromJson(mJsonObject, ServiceBookOptionalTimeObject.class);
        Log.d(TAG, TAG2 + "mServiceListBySoldObject:" + "\n" +
                mServiceBookOptionalTimeObject.toString());

        // With no dates the old entries remain in mDataList, only hidden behind the empty view.
        if (mServiceBookOptionalTimeObject.getData().size() == 0) {
            recycler_view_service_optional_date.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
            return;
        }

        recycler_view_service_optional_date.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);

        mDataList.clear();
        mDataList.addAll(mServiceBookOptionalTimeObject.getData());

        // Only the first entry is flagged here; any other flags keep the values Gson parsed.
        mDataList.get(0).setSelect(true);
        mServiceOptionalDateAdapter.notifyDataSetChanged();

        // Year and month labels follow the selected date, here the first.
        text_year.setText(DateUtil.getYear(mDataList.get(0).getKey()));
        text_month.setText(DateUtil.getMonth(mDataList.get(0).getKey()));

        ServiceOptionalTimeUtil.dealDataPage01(mDataList.get(0));
    }

    // 刷新页面 More
    public static void dealDataPageMore(
            JsonObject mJsonObject
    ) {
    }
}
