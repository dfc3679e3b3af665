/*
 * Drives the wallet list screen through static state. initRecyclerView binds to an activity's list
 * and empty-state views and builds a WalletAdapter over a static list. The two deal methods turn a
 * JSON response into WalletDetailsObject with Gson and update that list. The first page replaces
 * the list contents and switches between the list and the no-data view, while later pages append
 * and leave visibility alone. initRecyclerView must run before the other methods, since they
 * dereference the views and adapter it sets, and destroying that activity clears those references;
 * being static, the state serves one screen at a time.
 */
package com.zalvofen.youshi.appActivity.activityWallet.util;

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
import com.zalvofen.youshi.appActivity.activityWallet.entity.WalletDetailsObject;

import java.util.ArrayList;

public class WalletUtil {

    //Log前缀
    public static final String TAG = "byWh";
    public static final String TAG2 = "StaffServiceProjectUtil - ";

    static RecyclerView recycler_view_wallet;
    static RelativeLayout activity_wallet_slice_no_data;
    /**
     * This list lives for the process, not the activity, and is not cleared on destroy. A new
     * screen's adapter therefore starts with the entries left from before until the first page
     * replaces them.
     */
    private static ArrayList<WalletDetailsObject.DataBeanX.ListBean.DataBean> mDataList = new ArrayList<>();
    private static WalletAdapter mWalletAdapter;
    public static Activity mActivity;
    public static CallBack mCallBack;

    public interface CallBack {
        void onItemClick(WalletDetailsObject.DataBeanX.ListBean.DataBean mDataBean);
    }

    /**
     * WalletAdapter的回调接口
     */
    private static WalletAdapter.CallBack mWalletAdapterCallBack = new WalletAdapter.CallBack() {
        @Override
        public void onItemClick(WalletDetailsObject.DataBeanX.ListBean.DataBean mDataBean) {
        }

        @Override
        public void onBookClick(WalletDetailsObject.DataBeanX.ListBean.DataBean mDataBean) {
        }
    };


    ///////////////////////////////////////////////////////////////////////////
    // Adapter相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 初始化RecyclerView
     */
    public static void initRecyclerView(Activity activity, WalletUtil.CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == activity) {
                mActivity = null;
                mCallBack = null;
                recycler_view_wallet = null;
                activity_wallet_slice_no_data = null;
                mWalletAdapter = null;
            }
        });

        //获得RecyclerView
        recycler_view_wallet = mActivity.findViewById(R.id.recycler_view_wallet);
        //获得无数据页面
        activity_wallet_slice_no_data = mActivity.findViewById(R.id.activity_wallet_slice_no_data);

        //无数据页面则隐藏RecyclerView显示无数据
        recycler_view_wallet.setVisibility(View.GONE);
        activity_wallet_slice_no_data.setVisibility(View.VISIBLE);


        //创建Adapter
        mWalletAdapter = new WalletAdapter(mActivity, mWalletAdapterCallBack, mDataList);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };


        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_wallet.setLayoutManager(linearLayoutManager);
        recycler_view_wallet.setItemAnimator(new DefaultItemAnimator());

        recycler_view_wallet.setAdapter(mWalletAdapter);
    }

    /**
     * 数据处理(第一页)
     */
    public static void dealDataPage01(JsonObject mJsonObject) {

        Log.d(TAG, TAG2 + "dealDataPage01");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        // Gson leaves a field null when the JSON lacks it. If data, list or the inner data array
        // is missing, the size check below throws NullPointerException.
        WalletDetailsObject mWalletDetailsObject = gson.fromJson(mJsonObject, WalletDetailsObject.class);
        Log.d(TAG, TAG2 + "mProjectObject:" + "\n" + mWalletDetailsObject.toString());

        //无数据
        if (mWalletDetailsObject.getData().getList().getData().size() == 0) {
            //无数据页面则隐藏RecyclerView显示无数据
            recycler_view_wallet.setVisibility(View.GONE);
            activity_wallet_slice_no_data.setVisibility(View.VISIBLE);

            return;
        }
        //有数据
        recycler_view_wallet.setVisibility(View.VISIBLE);
        activity_wallet_slice_no_data.setVisibility(View.GONE);

        //添加数据
        mDataList.clear();
        mDataList.addAll(mWalletDetailsObject.getData().getList().getData());
        mWalletAdapter.notifyDataSetChanged();
    }

    /**
     * 数据处理(更多页)
     */
    public static void dealDataPageMore(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealDataPageMore");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        WalletDetailsObject mWalletDetailsObject = gson.fromJson(mJsonObject, WalletDetailsObject.class);

        Log.d(TAG, TAG2 + "mProjectObject:" + "\n" + mWalletDetailsObject.toString());

        //无数据直接退出
        if (mWalletDetailsObject.getData().getList().getData().size() == 0) {
            return;
        }

        //添加数据
        mDataList.addAll(mWalletDetailsObject.getData().getList().getData());
        mWalletAdapter.notifyDataSetChanged();
    }

    /**
     * 外部设置标记
     */
    public static void setWalletListType(int walletListType) {
        // This throws if initRecyclerView has not run or its activity was destroyed, since
        // mWalletAdapter is then null.
        mWalletAdapter.setWalletListType(walletListType);
    }
}
