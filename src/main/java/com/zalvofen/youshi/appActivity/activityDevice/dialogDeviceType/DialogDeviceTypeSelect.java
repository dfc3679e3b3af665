/*
 * Shows a full-width, bottom-aligned dialog that lists device types fetched from the network and
 * returns the one the user picks. onCreate wires the layout and hands the RecyclerView to
 * DeviceTypeUtil with a callback that records the latest tapped name and number. It then creates
 * the presenter and starts the request. A successful response goes to
 * DeviceTypeUtil.loadNameToView, which fills the shared list. Confirm refuses to close and shows a
 * toast while no name is recorded; otherwise it reports the choice to the caller's CallBack. Every
 * close, whether from confirm, cancel or the outer layout, goes through the overridden dismiss,
 * which stops the presenter.
 */
package com.zalvofen.youshi.appActivity.activityDevice.dialogDeviceType;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wh.view.R;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 该类是 - 设备类型选择Dialog
 */
public class DialogDeviceTypeSelect extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogDeviceTypeSelect - ";

    Context mContext;
    Activity mActivity;

    private CallBack mCallBack;
    // 参数
    String select_name="";
    /**
     * -1 is only a starting value: the callback is called only after a row tap has set both fields
     * together.
     */
    int select_number=-1;
    // 网络请求
    public PresenterJsonObject presenterGetDeviceTypeList;
    // 控件
    RelativeLayout layout_dialog_whole;
    RecyclerView recycler_view_device_type;

    TextView text_cancel;
    TextView text_confirm;


    public interface CallBack {
        void onSelect(String name, int number);
    }

    public DialogDeviceTypeSelect(Context context, Activity mActivity, CallBack mCallBack) {
        super(context);
        this.mContext = context;
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
    }

    // 设置选中事件
    DeviceTypeUtil.CallBack mDeviceTypeUtilCallBack = new DeviceTypeUtil.CallBack() {
        @Override
        public void onSelect(String name, int number) {
            select_name = name;
            select_number = number;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);//添加动画
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            // Bottom gravity, unlike the centered confirmation dialogs.
            window.setGravity(Gravity.BOTTOM);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_device_type);

        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Dividing by 1 keeps the full display width, so the sheet spans the screen.
        mLayoutParams.width = mDisplay.getWidth() / 1;
        getWindow().setAttributes(mLayoutParams);

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏对话框
                dismiss();
            }
        });

        text_cancel = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm with no recorded name keeps the dialog open and shows a toast.
                if (select_name.equals("")) {
                    ToastUtil.show(mActivity, "请选择设备类型");
                } else {
                    mCallBack.onSelect(select_name, select_number);
                    // Clearing the name means a later confirm without a new tap gets the toast
                    // again. select_number keeps its value but is only sent together with a fresh
                    // name.
                    select_name="";
                    dismiss();
                }
            }
        });

        // RecyclerView
        recycler_view_device_type = (RecyclerView) this.findViewById(com.valroza.wearcontrol.R.id.recycler_view_device_type);

        // 初始化设备类型列表 - 相关配置
        DeviceTypeUtil.initRecyclerView(mActivity, recycler_view_device_type, mDeviceTypeUtilCallBack);

        
        // Must precede netGetDeviceTypeList: the presenter is created and this dialog's view
        // attached here, and the request call uses that presenter.
        initNetworkRequest();
        netGetDeviceTypeList();
    }


    /********************************** NetworkRequest ***********************************************************************************/

    private void initNetworkRequest() {
        presenterGetDeviceTypeList = new PresenterJsonObject(mActivity);
        presenterGetDeviceTypeList.onCreate();
        presenterGetDeviceTypeList.attachView(mViewGetDeviceTypeList);
    }

    /**
     * Stops the presenter created in initNetworkRequest; called from dismiss.
     */
    private void stopNetworkRequest() {
        presenterGetDeviceTypeList.onStop();
    }


    // 请求网络数据
    private void netGetDeviceTypeList() {
        Log.d(TAG, TAG2 + "netGetDeviceTypeList");
        presenterGetDeviceTypeList.netGetDeviceTypeList();
    }

    /**
     * Assigned during construction, so it is ready when initNetworkRequest attaches it.
     */
    private ViewJsonObject mViewGetDeviceTypeList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{设备类型}列表:\n" + mJsonObject);
            DeviceTypeUtil.loadNameToView(mJsonObject);
        }

        @Override
        public void onError(String error) {
            // Errors are only logged. The shared list keeps whatever an earlier load left,
            // possibly nothing, and confirm shows the toast until a row is tapped.
            Log.d(TAG, TAG2 + "网络请求回调-获取{设备类型}列表-onError:\n" + error);
        }
    };

    
    
    /******************************** override ***********************************************************************************/

    //关闭时停止网络请求
    @Override
    public void dismiss() {
        // All three close paths call this override, so the presenter is stopped however the dialog
        // is closed.
        Log.d(TAG, TAG2 + "dismiss");
        stopNetworkRequest();

        super.dismiss();
    }

}
