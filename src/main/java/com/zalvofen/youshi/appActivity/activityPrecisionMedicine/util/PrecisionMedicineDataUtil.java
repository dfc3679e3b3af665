/*
 * Drives the precision-medicine list screen through static state. initRecyclerView must run first:
 * it finds the pull-to-refresh view, the list and the no-data layout in the Activity, then builds
 * the adapter over the shared mDataList. dealDataPage01 replaces the rows with a first page parsed
 * from a JSON response, dealDataPageMore appends a further page, and doClear empties the rows;
 * each then calls notifyDataSetChanged. Parsing picks one of three Gson entity types by number and
 * flattens each record into a PrecisionMedicineData made of id, value, created_at and number.
 * Tapping a number 20 row opens a web report Activity.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util;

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
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineData;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineData12;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineData13;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineData20;
import com.zalvofen.youshi.appEcg.activity.WhTxWebNoProgressBarShareActivity;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PrecisionMedicineDataUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PrecisionMedicineDataUtil - ";

    /**
     * These views are looked up in initRecyclerView and held statically, so they always refer to
     * the Activity passed in the most recent call.
     */
    static PullToRefreshScrollView pull_refresh_scrollview_precision_medicine;
    static RelativeLayout layout_no_data;
    static RecyclerView recycler_view_precision_medicine_data;

    /**
     * Set by initRecyclerView; the adapter callback below uses it to start the report Activity.
     */
    public static Activity mActivity;
    public static PrecisionMedicineDataUtil.CallBack mCallBack;
    private static PrecisionMedicineDataAdapter mPrecisionMedicineDataAdapter;
    /**
     * Shared with the adapter by reference, so the methods below change what the list shows by
     * mutating this list and then calling notifyDataSetChanged.
     */
    private static ArrayList<PrecisionMedicineData> mDataList = new ArrayList<>();
    /**
     * Only number 20 rows reach this callback, because the adapter sets a click listener for no
     * other number; those rows carry the id taken from the server data.
     */
    private static PrecisionMedicineDataAdapter.CallBack mPrecisionMedicineDataAdapterCallBack = new PrecisionMedicineDataAdapter.CallBack() {

        @Override
        public void onItemClick(final PrecisionMedicineData mDataBean) {

            // Builds the report page address from the item's id and opens it in
            // WhTxWebNoProgressBarShareActivity, passing the title 心率监测报告 and the address through
            // the "title" and "url" extras.
            String url = "https://health-reports.example/admin/#/result?id=" + mDataBean.getId();
            Intent mIntent = new Intent(mActivity, WhTxWebNoProgressBarShareActivity.class);
            mIntent.putExtra("title", "心率监测报告");
            mIntent.putExtra("url", url);
            mActivity.startActivity(mIntent);

        }

    };

    public static void initRecyclerView(Activity mActivity, PrecisionMedicineDataUtil.CallBack mCallBack) {
        PrecisionMedicineDataUtil.mActivity = mActivity;
        PrecisionMedicineDataUtil.mCallBack = mCallBack;

        pull_refresh_scrollview_precision_medicine = (PullToRefreshScrollView) mActivity.findViewById(R.id.pull_refresh_scrollview_precision_medicine);
        recycler_view_precision_medicine_data = (RecyclerView) mActivity.findViewById(R.id.recycler_view_precision_medicine_data);
        layout_no_data = (RelativeLayout) mActivity.findViewById(R.id.layout_no_data);

        // Starts in the empty state; dealDataPage01 switches to the list once a page with records
        // arrives.
        recycler_view_precision_medicine_data.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        mPrecisionMedicineDataAdapter = new PrecisionMedicineDataAdapter(mActivity, mPrecisionMedicineDataAdapterCallBack, mDataList);

        // The anonymous manager returns false from canScrollVertically, so the RecyclerView does
        // not scroll vertically on its own.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直滚动
        recycler_view_precision_medicine_data.setLayoutManager(mLayoutManager);
        recycler_view_precision_medicine_data.setItemAnimator(new DefaultItemAnimator());
        recycler_view_precision_medicine_data.setAdapter(mPrecisionMedicineDataAdapter);

    }

    /**
     * Staging list for one parsed page. Each deal method clears it first, fills it, then copies it
     * into mDataList, so it only ever holds the latest page.
     */
    static List<PrecisionMedicineData> mPrecisionMedicineDataList = new ArrayList<>();

    /**
     * Replaces the shown rows with a first page; number selects the entity type (12, 13 or 20).
     * Any other number parses nothing, yet the method still shows the list and empties mDataList.
     */
    public static void dealDataPage01(JsonObject mJsonObject, int number) {
        Log.d(TAG, TAG2 + "dealDataPage01");

        mPrecisionMedicineDataList.clear();

        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();

        if (number == 12) {
            PrecisionMedicineData12 mPrecisionMedicineData12 = mGson.fromJson(mJsonObject, PrecisionMedicineData12.class);
            Log.d(TAG, TAG2 + "mPrecisionMedicineData12:\n" + mPrecisionMedicineData12.toString());
            List<PrecisionMedicineData12.DataBeanXX.DataBeanX> dataList = mPrecisionMedicineData12.getData().getData();

            // An empty page shows the no-data layout and returns before mDataList is touched, so
            // the adapter keeps its earlier rows behind the hidden list.
            if (mPrecisionMedicineData12.getData().getData().size() == 0) {
                recycler_view_precision_medicine_data.setVisibility(View.GONE);
                layout_no_data.setVisibility(View.VISIBLE);
                return;
            }
            // Each blood-pressure record becomes one value joined with a slash; for example,
            // blood_height 120 and blood_low 80 give "120/80". The id is "0", and the adapter
            // gives these rows no click action, so it is never read.
            for (PrecisionMedicineData12.DataBeanXX.DataBeanX mDataBeanX : dataList) {
                String id = "0";
                String blood_height = mDataBeanX.getData().getBlood_height();
                String blood_low = mDataBeanX.getData().getBlood_low();
                String value = blood_height + "/" + blood_low;
                String created_at = mDataBeanX.getCreated_at();
                mPrecisionMedicineDataList.add(new PrecisionMedicineData(id, value, created_at, number));
            }
        }

        if (number == 13) {
            PrecisionMedicineData13 mPrecisionMedicineData13 = mGson.fromJson(mJsonObject, PrecisionMedicineData13.class);
            Log.d(TAG, TAG2 + "mPrecisionMedicineData13:\n" + mPrecisionMedicineData13.toString());
            List<PrecisionMedicineData13.DataBeanXX.DataBeanX> dataList = mPrecisionMedicineData13.getData().getData();

            if (mPrecisionMedicineData13.getData().getData().size() == 0) {
                recycler_view_precision_medicine_data.setVisibility(View.GONE);
                layout_no_data.setVisibility(View.VISIBLE);
                return;
            }
            // Each blood-sugar record keeps its single value string; its id is also "0".
            for (PrecisionMedicineData13.DataBeanXX.DataBeanX mDataBeanX : dataList) {
                String id = "0";
                String value = mDataBeanX.getData().getValue();
                String created_at = mDataBeanX.getCreated_at();
                mPrecisionMedicineDataList.add(new PrecisionMedicineData(id, value, created_at, number));
            }
        }

        if (number == 20) {
            PrecisionMedicineData20 mPrecisionMedicineData20 = mGson.fromJson(mJsonObject, PrecisionMedicineData20.class);
            Log.d(TAG, TAG2 + "mPrecisionMedicineData20:\n" + mPrecisionMedicineData20.toString());
            List<PrecisionMedicineData20.DataBeanX.DataBean> dataList = mPrecisionMedicineData20.getData().getData();

            if (mPrecisionMedicineData20.getData().getData().size() == 0) {
                recycler_view_precision_medicine_data.setVisibility(View.GONE);
                layout_no_data.setVisibility(View.VISIBLE);
                return;
            }
            // Heart-rate records keep the server id, which the click callback places in the report
            // address, and show ave_hr as their value.
            for (PrecisionMedicineData20.DataBeanX.DataBean mDataBeanX : dataList) {
                String id = mDataBeanX.getId();
                String value = mDataBeanX.getAve_hr();
                String created_at = mDataBeanX.getCreated_at();
                mPrecisionMedicineDataList.add(new PrecisionMedicineData(id, value, created_at, number));
            }
        }

        recycler_view_precision_medicine_data.setVisibility(View.VISIBLE);
        layout_no_data.setVisibility(View.GONE);

        // Clearing and then adding keeps the same list instance the adapter holds; assigning a new
        // list here would leave the adapter showing the old one.
        mDataList.clear();
        mDataList.addAll(mPrecisionMedicineDataList);
        mPrecisionMedicineDataAdapter.notifyDataSetChanged();
    }


    /**
     * Appends a following page to the rows already shown. It parses exactly as dealDataPage01
     * does, but it never clears mDataList or changes which layout is visible.
     */
    public static void dealDataPageMore(JsonObject mJsonObject, int number) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        mPrecisionMedicineDataList.clear();

        GsonBuilder builder = new GsonBuilder();
        Gson mGson = builder.create();

        if (number == 12) {
            PrecisionMedicineData12 mPrecisionMedicineData12 = mGson.fromJson(mJsonObject, PrecisionMedicineData12.class);
            Log.d(TAG, TAG2 + "mPrecisionMedicineData12:\n" + mPrecisionMedicineData12.toString());
            List<PrecisionMedicineData12.DataBeanXX.DataBeanX> dataList = mPrecisionMedicineData12.getData().getData();

            // An empty page shows the toast 没有更多 and returns, leaving the current rows as they
            // are.
            if (mPrecisionMedicineData12.getData().getData().size() == 0) {
                ToastUtil.appShow("没有更多");
                return;
            }
            for (PrecisionMedicineData12.DataBeanXX.DataBeanX mDataBeanX : dataList) {
                String id = "0";
                String blood_height = mDataBeanX.getData().getBlood_height();
                String blood_low = mDataBeanX.getData().getBlood_low();
                String value = blood_height + "/" + blood_low;
                String created_at = mDataBeanX.getCreated_at();
                mPrecisionMedicineDataList.add(new PrecisionMedicineData(id, value, created_at, number));
            }
        }

        if (number == 13) {
            PrecisionMedicineData13 mPrecisionMedicineData13 = mGson.fromJson(mJsonObject, PrecisionMedicineData13.class);
            Log.d(TAG, TAG2 + "mPrecisionMedicineData13:\n" + mPrecisionMedicineData13.toString());
            List<PrecisionMedicineData13.DataBeanXX.DataBeanX> dataList = mPrecisionMedicineData13.getData().getData();

            if (mPrecisionMedicineData13.getData().getData().size() == 0) {
                ToastUtil.appShow("没有更多");
                return;
            }
            for (PrecisionMedicineData13.DataBeanXX.DataBeanX mDataBeanX : dataList) {
                String id = "0";
                String value = mDataBeanX.getData().getValue();
                String created_at = mDataBeanX.getCreated_at();
                mPrecisionMedicineDataList.add(new PrecisionMedicineData(id, value, created_at, number));
            }
        }

        if (number == 20) {
            PrecisionMedicineData20 mPrecisionMedicineData20 = mGson.fromJson(mJsonObject, PrecisionMedicineData20.class);
            Log.d(TAG, TAG2 + "mPrecisionMedicineData20:\n" + mPrecisionMedicineData20.toString());
            List<PrecisionMedicineData20.DataBeanX.DataBean> dataList = mPrecisionMedicineData20.getData().getData();

            if (mPrecisionMedicineData20.getData().getData().size() == 0) {
                ToastUtil.appShow("没有更多");
                return;
            }
            for (PrecisionMedicineData20.DataBeanX.DataBean mDataBeanX : dataList) {
                String id = mDataBeanX.getId();
                String value = mDataBeanX.getAve_hr();
                String created_at = mDataBeanX.getCreated_at();
                mPrecisionMedicineDataList.add(new PrecisionMedicineData(id, value, created_at, number));
            }
        }

        // Appending keeps the earlier pages in place; notifyDataSetChanged carries no range, so
        // every row is rebound.
        mDataList.addAll(mPrecisionMedicineDataList);
        mPrecisionMedicineDataAdapter.notifyDataSetChanged();
    }


    /**
     * Empties the shown rows without changing whether the list or the no-data layout is visible;
     * the adapter must already have been created by initRecyclerView.
     */
    public static void doClear() {
        Log.d(TAG, TAG2 + "doClear");

        mDataList.clear();
        mPrecisionMedicineDataAdapter.notifyDataSetChanged();
    }

    public interface CallBack {
        public abstract void onSelectClick(final PrecisionMedicineData mDataBean);

        public abstract void onDeleteClick(final PrecisionMedicineData mDataBean);

        public abstract void onLookupClick(final PrecisionMedicineData mDataBean);
    }

}
