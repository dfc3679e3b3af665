/*
 * Keeps the address list screen's recycler view, empty-state layout, adapter and backing list in
 * static fields, and fills them from a JSON response. initRecyclerView must run first: it finds
 * the views in the given Activity, shows the empty state and attaches an adapter that shares
 * mDataList. loadNameToView then parses the response with Gson and replaces the list contents in
 * place. Row taps pass from the adapter through a relay to the CallBack stored by
 * initRecyclerView.
 */
package com.zalvofen.youshi.appActivity.activityAddress.util;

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
import com.zalvofen.youshi.appActivity.activityAddress.entity.AddressManagementObject;

import java.util.ArrayList;

public class AddressManagementUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AddressManagementUtil - ";

    public static Activity mActivity;
    public static CallBack mCallBack;

    /**
     * These are set by initRecyclerView, which must therefore run before loadNameToView.
     */
    static RecyclerView recycler_view_address_management;
    static RelativeLayout layout_no_data;

    /**
     * Created once with the class and never replaced, so every adapter made by initRecyclerView
     * reads this same list, and its contents carry over between calls.
     */
    private static ArrayList<AddressManagementObject.DataBean> mDataList = new ArrayList<>();
    private static AddressManagementAdapter mAddressManagementAdapter;

    public interface CallBack {
        void onItemClick(AddressManagementObject.DataBean mDataBean);

        void onSelectClick(AddressManagementObject.DataBean mDataBean);

        void onDeleteClick(AddressManagementObject.DataBean mDataBean);

        void onModifyClick(AddressManagementObject.DataBean mDataBean);
    }

    public static void initRecyclerView(Activity mActivity, CallBack mCallBack) {
        AddressManagementUtil.mActivity = mActivity;
        AddressManagementUtil.mCallBack = mCallBack;

        recycler_view_address_management = mActivity.findViewById(R.id.recycler_view_address_management);
        layout_no_data = mActivity.findViewById(R.id.layout_no_data);
        // The screen starts in the empty state; loadNameToView switches to the list once data
        // arrives.
        recycler_view_address_management.setVisibility(View.GONE);
        layout_no_data.setVisibility(View.VISIBLE);

        mAddressManagementAdapter = new AddressManagementAdapter(mActivity, mAddressManagementAdapterCallBack, mDataList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_address_management.setLayoutManager(linearLayoutManager);
        recycler_view_address_management.setItemAnimator(new DefaultItemAnimator());
        recycler_view_address_management.setAdapter(mAddressManagementAdapter);
    }

    /**
     * Static relay created when the class loads. It reads mCallBack at tap time, so taps reach
     * whichever callback the latest initRecyclerView stored.
     */
    private static AddressManagementAdapter.CallBack mAddressManagementAdapterCallBack = new AddressManagementAdapter.CallBack() {
        @Override
        public void onItemClick(AddressManagementObject.DataBean mDataBean) {
            mCallBack.onItemClick(mDataBean);
        }

        @Override
        public void onSelectClick(AddressManagementObject.DataBean mDataBean) {
            mCallBack.onSelectClick(mDataBean);
        }

        @Override
        public void onDeleteClick(AddressManagementObject.DataBean mDataBean) {
            mCallBack.onDeleteClick(mDataBean);
        }

        @Override
        public void onModifyClick(AddressManagementObject.DataBean mDataBean) {
            mCallBack.onModifyClick(mDataBean);
        }
    };

    public static void loadNameToView(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "loadNameToView");

        final GsonBuilder builder = new GsonBuilder();
        final Gson gson = builder.create();

        AddressManagementObject mAddressManagementObject = gson.fromJson(mJsonObject, AddressManagementObject.class);
        Log.d(TAG, TAG2 + "mAddressManagementObject:\n" + mAddressManagementObject.toString());

        // An empty data array shows the no-data layout instead of the list.
        if (mAddressManagementObject.getData().size() == 0) {
            recycler_view_address_management.setVisibility(View.GONE);
            layout_no_data.setVisibility(View.VISIBLE);
        } else {
            recycler_view_address_management.setVisibility(View.VISIBLE);
            layout_no_data.setVisibility(View.GONE);

            // Clearing and refilling the shared list keeps the adapter's reference valid.
            // notifyDataSetChanged then rebinds all rows, so three parsed addresses give a
            // getItemCount of 3.
            mDataList.clear();
            mDataList.addAll(mAddressManagementObject.getData());
            mAddressManagementAdapter.notifyDataSetChanged();
        }
    }
}
