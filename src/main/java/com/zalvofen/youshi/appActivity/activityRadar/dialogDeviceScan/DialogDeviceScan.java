/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists Bluetooth scan results
 * through DeviceScanAdapter. It relays row button taps and the close icon to the host's CallBack.
 * show() must run first so that onCreate sets dialogWindow and the content view; then
 * initRecyclerView builds the adapter, and only after that can setDataList refresh the rows. The
 * soft keyboard is forced open on start and hidden on dismiss or cancel when a text view has
 * focus.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogDeviceScan;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that lists scan results. Its list is static and shared by every instance.
 */
public class DialogDeviceScan extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogDeviceScan - ";

    /**
     * Used for its window manager when sizing the dialog and as the adapter's Context.
     */
    private Activity mActivity;

    /**
     * Looks up mCallBack at click time, so clicks reach this dialog's callback.
     */
    private DeviceScanAdapter.CallBack callBackScanList = new DeviceScanAdapter.CallBack() {
        @Override
        public void onNetworkConfigurationClick(SearchResult dataBean) {
            mCallBack.onNetworkConfigurationClick(dataBean);
        }
        @Override
        public void onParameterConfigurationClick(SearchResult dataBean) {
            mCallBack.onParameterConfigurationClick(dataBean);
        }
    };
    /**
     * Receives both the close tap and, through callBackScanList, the row button taps.
     */
    private CallBack mCallBack;
    private Window dialogWindow;
    private DeviceScanAdapter mDeviceScanAdapter;

    private static List<SearchResult> mSearchResultList = new ArrayList<>();

    /**
     * Used only for the size logged in setDataList; rows come from the lists passed to
     * initRecyclerView and setDataList.
     */
    private List<SearchResult> mDevices;

    public interface CallBack {
        void onCloseClick();
        void onNetworkConfigurationClick(SearchResult dataBean);
        void onParameterConfigurationClick(SearchResult dataBean);
    }

    public DialogDeviceScan(Activity tActivity, CallBack tCallBack, List<SearchResult> tDevices) {
        super(tActivity, R.style.ActionSheetDialogStyle);
        mActivity = tActivity;
        mCallBack = tCallBack;
        mDevices = tDevices;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_device_scan);

        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Makes the window as wide as the display so the sheet spans the screen.
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only notifies the host; the dialog does not dismiss itself here,
                // so the host has to call dismiss().
                mCallBack.onCloseClick();
            }
        });

    }

    public void initRecyclerView(List<SearchResult> tDevices){
        Log.d(TAG, TAG2+"initRecyclerView");
        // Takes its Context from dialogWindow, which is set in onCreate, so this method must run
        // after the dialog has been shown.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dialogWindow.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滚动
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recycler_view_scan_list = findViewById(R.id.recycler_view_scan_list);
        recycler_view_scan_list.setLayoutManager(linearLayoutManager);
        recycler_view_scan_list.setItemAnimator(new DefaultItemAnimator());
        // Clears and refills the shared list before creating the adapter, so a second call
        // replaces the rows instead of appending to them.
        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);
        // A new adapter is created on each call, and setDataList notifies whichever one was
        // created last.
        mDeviceScanAdapter=new DeviceScanAdapter(mActivity, callBackScanList, mSearchResultList);
        recycler_view_scan_list.setAdapter(mDeviceScanAdapter);
        mDeviceScanAdapter.notifyDataSetChanged();
    }

    public void setDataList(List<SearchResult> tDevices){
        // Logs the size of the list given to the constructor, not the size of tDevices.
        Log.d(TAG, TAG2+"mDevices.size(): " + mDevices.size());
        // Refills the same list object the adapter holds, so notifyDataSetChanged alone is enough.
        // Calling this before initRecyclerView fails because mDeviceScanAdapter is still null.
        mSearchResultList.clear();
        mSearchResultList.addAll(tDevices);
        mDeviceScanAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onStart() {
        // 弹出键盘
        Log.d(TAG, TAG2 + "onStart - 弹出键盘");
        // Set before super.onStart() so the soft input mode is already in place when the window is
        // shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Log.d(TAG, TAG2 + "dismiss - 隐藏键盘");
        View view = getCurrentFocus();
        // Only a focused TextView (an EditText counts) has a keyboard to hide. When nothing has
        // focus, getCurrentFocus returns null and the instanceof check skips the hide.
        if(view instanceof TextView){
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Log.d(TAG, TAG2 + "cancel - 隐藏键盘");
        View view = getCurrentFocus();
        if(view instanceof TextView){
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        super.cancel();
    }

}
