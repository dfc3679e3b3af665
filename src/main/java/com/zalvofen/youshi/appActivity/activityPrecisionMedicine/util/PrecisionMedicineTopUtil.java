/*
 * Wires the top device strip through static state shared by its methods: the activity, the outer
 * callback, the RecyclerView, the indicator and one data list. initIndicatorView and
 * initRecyclerView must both run before dealDataPage01, which uses all of these. dealDataPage01
 * parses the server JSON and closes the activity when there are no devices. Otherwise it refills
 * the list, shows the strip, resets the indicator and reports the first device. Later selections
 * come from the adapter through mServiceListBySoldAdapterCallBack, which moves the indicator dot
 * and passes only the item on.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.custom.IndicatorView;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineTopObject;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;

public class PrecisionMedicineTopUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PrecisionMedicineTopUtil - ";

    public static Activity mActivity;
    public static CallBack mCallBack;
    static RecyclerView recycler_view_precision_medicine_top;
    static IndicatorView indicatorView;
    private static PrecisionMedicineTopAdapter mPrecisionMedicineTopAdapter;
    /**
     * The same instance goes to the adapter, so dealDataPage01 must change it in place rather than
     * assign a new list.
     */
    private static ArrayList<PrecisionMedicineTopObject.DataBean> mDataList = new ArrayList<>(); // 数据载体
    /**
     * Bridges adapter selections: it moves the indicator to the chosen position and then calls the
     * outer callback without the position.
     */
    private static PrecisionMedicineTopAdapter.CallBack mServiceListBySoldAdapterCallBack = new PrecisionMedicineTopAdapter.CallBack() {
        @Override
        public void onSelect(PrecisionMedicineTopObject.DataBean mDataBean, int position) {
            Log.d(TAG, TAG2 + "onSelect："+position);
            indicatorView.setCurrentIndicator(position);
            mCallBack.onSelect(mDataBean);
        }
    };

    public static void initRecyclerView(Activity activity, CallBack callBack) {
        Log.d(TAG, TAG2 + "initRecyclerView");
        mActivity = activity;
        mCallBack = callBack;
        recycler_view_precision_medicine_top = mActivity.findViewById(R.id.recycler_view_precision_medicine_top);
        // Kept hidden until dealDataPage01 has data to show.
        recycler_view_precision_medicine_top.setVisibility(View.GONE);
        mPrecisionMedicineTopAdapter = new PrecisionMedicineTopAdapter(mActivity,mServiceListBySoldAdapterCallBack, mDataList, recycler_view_precision_medicine_top);
        // Vertical scrolling is turned off so that the strip only moves horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view_precision_medicine_top.setLayoutManager(linearLayoutManager);
        recycler_view_precision_medicine_top.setItemAnimator(new DefaultItemAnimator());
        recycler_view_precision_medicine_top.setAdapter(mPrecisionMedicineTopAdapter);

    }

    public static void dealDataPage01(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPage01");
        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();
        PrecisionMedicineTopObject mPrecisionMedicineTopObject = mGson.fromJson(mJsonObject, PrecisionMedicineTopObject.class);
        Log.d(TAG, TAG2 + "mPrecisionMedicineTopObject:" + "\n" + mPrecisionMedicineTopObject.toString());
        // An empty device list hides the strip, shows a toast, finishes the activity and returns
        // before the list or adapter is touched.
        if(mPrecisionMedicineTopObject.getData().size() == 0){
            recycler_view_precision_medicine_top.setVisibility(View.GONE);
            ToastUtil.appShow("暂无设备");
            mActivity.finish();
            return;
        }
        recycler_view_precision_medicine_top.setVisibility(View.VISIBLE);

        // Clearing and refilling the shared list, then notifying, lets the existing adapter show
        // the new data without being rebuilt.
        mDataList.clear();
        mDataList.addAll(mPrecisionMedicineTopObject.getData());
        mPrecisionMedicineTopAdapter.notifyDataSetChanged();

        // One indicator dot per device, so three devices give three dots, with the first one
        // selected.
        indicatorView.setIndicatorCount(mDataList.size());
        indicatorView.setCurrentIndicator(0);

        // The first device is reported directly, not through the adapter, so the indicator is
        // reset to its first dot here.
        mCallBack.onSelect(mDataList.get(0));
    }

    /**
     * The parameter hides the static mActivity; only the indicator field is set here. It starts
     * with a single dot until dealDataPage01 sets the real count.
     */
    public static void initIndicatorView(Activity mActivity) {

        indicatorView = mActivity.findViewById(R.id.indicatorView);
        indicatorView.setIndicatorCount(1);
        indicatorView.setCurrentIndicator(0);
        indicatorView.setIndicatorSize(20);
        indicatorView.setIndicatorSpacing(20);
        indicatorView.setSelectedColor(Color.parseColor("#27AB83"));
        indicatorView.setUnselectedColor(Color.parseColor("#FFFFFF"));

    }

    /**
     * Receives the selected device item only; the position has already gone to the indicator.
     */
    public interface CallBack {
        /** 选择 */
        void onSelect(PrecisionMedicineTopObject.DataBean mDataBean);
    }

}
