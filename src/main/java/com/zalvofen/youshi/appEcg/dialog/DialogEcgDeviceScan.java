/*
 * Lists scanned Bluetooth search results in a full-width dialog at the bottom of the screen, using
 * a RecyclerView that does not scroll. Row events from EcgDeviceScanAdapter (item, connect, bind)
 * pass through a private forwarder to the CallBack given to the constructor, while the close image
 * reports onCloseClick directly. The calls have a fixed order. The dialog must be created (shown)
 * before initRecyclerView, which finds the views and builds the adapter. initRecyclerView must run
 * before setDataList, which only refills the shared static list and notifies that adapter. The
 * keyboard is requested on start and hidden on dismiss or cancel.
 */
package com.zalvofen.youshi.appEcg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appEcg.adapter.EcgDeviceScanAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored, full-width list of scanned devices. Its list is static, so every instance
 * shares it and the most recently set values win.
 */
public class DialogEcgDeviceScan extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogEcgDeviceScan - ";

    /**
     * Supplies the window manager used for sizing and the context handed to the adapter.
     */
    private Activity mActivity;
    private CallBack mCallBack;
    /**
     * Assigned in onCreate, and initRecyclerView reads its context, so calling initRecyclerView
     * before the dialog is created throws NullPointerException.
     */
    private Window dialogWindow;
    /**
     * Read only by the log line in setDataList; the rows shown come from the arguments of
     * initRecyclerView and setDataList.
     */
    private List<SearchResult> mDevices;

    private EcgDeviceScanAdapter mEcgDeviceScanAdapter;

    public DialogEcgDeviceScan(Activity tActivity, CallBack tCallBack, List<SearchResult> tDevices) {
        super(tActivity, R.style.ActionSheetDialogStyle);
        this.mActivity = tActivity;
        this.mCallBack = tCallBack;
        mDevices = tDevices;
    }

    public interface CallBack{
        public void onConnectClick(SearchResult dataBean);

        public void onBindClick(SearchResult dataBean, String product_type);

        public void onItemClick(SearchResult dataBean);

        public void onCloseClick();
    }

    /**
     * Forwarder handed to this dialog's adapter; it calls this dialog's mCallBack. Close
     * clicks come from the dialog itself, not from here.
     */
    private EcgDeviceScanAdapter.CallBack callBackScanList = new EcgDeviceScanAdapter.CallBack() {
        @Override
        public void onItemClick(SearchResult dataBean) {
            // mCallBack is not checked, so a null callback throws on the first row event.
            mCallBack.onItemClick(dataBean);
        }

        @Override
        public void onConnectClick(SearchResult dataBean) {
            mCallBack.onConnectClick(dataBean);
        }

        @Override
        public void onBindClick(SearchResult dataBean, String product_type) {
            mCallBack.onBindClick(dataBean, product_type);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.ecg_dialog_device_scan);

        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full display width, for example 1080 px; with BOTTOM gravity this makes a sheet across
        // the lower edge.
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);

        // An outside tap cancels the dialog without onCloseClick reaching the callback.
        setCanceledOnTouchOutside(true);

        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Closing is left to the callback owner, and the dialog stays up until it calls
                // dismiss.
                mCallBack.onCloseClick();
            }
        });

    }

    /*
     *
     * 心电设备搜索列表
     * 初始化
     * */
    public void initRecyclerView(List<SearchResult> tDevices) {
        Log.d(TAG,TAG2+"initRecyclerView");

        //布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dialogWindow.getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recycler_view_scan_list = findViewById(R.id.recycler_view_scan_list);
        recycler_view_scan_list.setLayoutManager(linearLayoutManager);

        //动画效果
        recycler_view_scan_list.setItemAnimator(new DefaultItemAnimator());

        // The list is cleared and then refilled, so passing mSearchResultList itself as tDevices
        // would leave it empty; an empty tDevices shows no rows.
        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);

        //适配器
        mEcgDeviceScanAdapter = new EcgDeviceScanAdapter(mActivity,callBackScanList,mSearchResultList);
        recycler_view_scan_list.setAdapter(mEcgDeviceScanAdapter);

        mEcgDeviceScanAdapter.notifyDataSetChanged();
    }

    /*
     *
     * 心电设备搜索列表
     * 刷新数据
     * */
    private static List<SearchResult> mSearchResultList = new ArrayList<>();
    public void setDataList(List<SearchResult> tDevices){
        Log.d(TAG,TAG2+"mDevices.size(): "+mDevices.size());

        // initRecyclerView must have run first, or mEcgDeviceScanAdapter is null and
        // notifyDataSetChanged throws.
        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);
        mEcgDeviceScanAdapter.notifyDataSetChanged();
    }

    /*
     *
     *
     * 弹出时自动弹出键盘
     * */
    @Override
    protected void onStart() {
        Log.d(TAG,TAG2+"onStart - 弹出键盘");
        // Set before super.onStart() so the keyboard request applies as the window shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Log.d(TAG,TAG2+"dismiss - 隐藏键盘");
        // 隐藏键盘
        View view = getCurrentFocus();
        // Hides the keyboard only for a focused TextView, and reads its token before
        // super.dismiss() takes the window down.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Log.d(TAG,TAG2+"cancel - 隐藏键盘");
        // 隐藏键盘
        View view = getCurrentFocus();
        // Same keyboard hiding as in dismiss, done before the cancel goes ahead.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }


}
