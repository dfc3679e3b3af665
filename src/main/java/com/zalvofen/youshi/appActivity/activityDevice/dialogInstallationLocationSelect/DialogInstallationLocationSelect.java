/*
 * Shows a bottom-anchored, full-width dialog that lists installation locations fetched from the
 * network and reports the chosen one to its owner. onCreate sets up the window and buttons, then
 * hands the RecyclerView to InstallationLocationUtil along with a callback that records the
 * current pick. After that it creates the presenter and sends the request, and a successful
 * response goes to InstallationLocationUtil.loadNameToView to fill the list. Confirm passes the
 * recorded id and name through CallBack, and dismiss stops the presenter.
 */
package com.zalvofen.youshi.appActivity.activityDevice.dialogInstallationLocationSelect;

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

//选择安装位置弹窗
public class DialogInstallationLocationSelect extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogInstallationLocationSelect - ";
    RelativeLayout layout_dialog_whole;
    TextView text_cancel;
    TextView text_confirm;
    /**
     * Static, so dismiss sets it to null to drop this dialog's view from the class-level field
     * once the dialog closes.
     */
    static RecyclerView recycler_view_device_type;

    Context mContext;
    Activity mActivity;

    /**
     * Receives the confirmed id and name; it is called only from the confirm button, and only
     * after a pick has been recorded.
     */
    private CallBack mCallBack;//回调接口 
    public interface CallBack {
        void onSelect(int id, String name);
    }

    public DialogInstallationLocationSelect(Context mContext, Activity mActivity, CallBack mCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
    }

    //选择的数据
    int select_id = -1;
    /**
     * select_name stays empty until the list reports a tap, and confirm treats empty as "nothing
     * picked"; select_id stays -1 until the first tap.
     */
    String select_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        if (window != null) {
            //设置Window的进出动画
            window.setWindowAnimations(R.style.bottom_center_anim);
            //设置window的背景色为透明
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            //设置dialog从底部显示
            window.setGravity(Gravity.BOTTOM);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_device_type);

        //dialog在手机上面显示的宽度
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // The width is set after setContentView from the activity's default display, so the sheet
        // spans the full screen width.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping the root layout closes the dialog without reporting anything; the cancel button
        // below does the same.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_cancel = findViewById(com.valroza.wearcontrol.R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pick, the dialog stays open and only shows a toast.
                if (select_name.equals("")) {
                    ToastUtil.show(mActivity, "请选择安装位置");
                    return;
                }

                //将选择的数据回调给主页面
                mCallBack.onSelect(select_id, select_name);
                // Only the name is reset, which is enough to make a later confirm demand a new
                // tap; select_id keeps its old value.
                select_name = "";
                dismiss();
            }
        });

        recycler_view_device_type = (RecyclerView) findViewById(com.valroza.wearcontrol.R.id.recycler_view_device_type);
        // This must run before the request, so that the adapter already exists when the response
        // calls notifyDataSetChanged.
        InstallationLocationUtil.initRecyclerView(mActivity, recycler_view_device_type, mInstallationLocationUtilCallBack);
        initNetworkRequest();
        // initNetworkRequest must run first, because this call uses the presenter it creates.
        netGetInstallationLocationList();
    }

    //item对象选择回调接口
    InstallationLocationUtil.CallBack mInstallationLocationUtilCallBack = new InstallationLocationUtil.CallBack() {
        @Override
        public void onSelect(int id, String name) {
            select_id = id;
            select_name = name;
        }
    };

    //<editor-fold desc="网络请求">
    public PresenterJsonObject presenterGetInstallationLocationList;

    //初始化网络请求相关
    private void initNetworkRequest() {
        presenterGetInstallationLocationList = new PresenterJsonObject(mActivity);
        presenterGetInstallationLocationList.onCreate();
        presenterGetInstallationLocationList.attachView(mViewGetInstallationLocationList);
    }

    //销毁网络请求相关
    private void stopNetworkRequest() {
        presenterGetInstallationLocationList.onStop();
    }

    private void netGetInstallationLocationList() {
        Log.d(TAG, TAG2 + "netGetInstallationLocationList");
        presenterGetInstallationLocationList.netGetInstallationLocationList();
    }

    /**
     * Attached to the presenter in initNetworkRequest. onSuccess refills the shared list, while
     * onError only shows a toast and leaves the list as it was.
     */
    private ViewJsonObject mViewGetInstallationLocationList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2+"网络请求回调-获取{安装位置}列表:\n" + mJsonObject);
            InstallationLocationUtil.loadNameToView(mJsonObject);
        }

        @Override
        public void onError(String msg) {
            Log.d(TAG, TAG2+"网络请求回调-获取{安装位置}列表-onError:\n" + msg);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    //</editor-fold>


    @Override
    public void dismiss() {
        Log.d(TAG, TAG2 + "dismiss");
        // Every close path ends here, whether from a root tap, cancel or confirm, so the presenter
        // is stopped each time.
        stopNetworkRequest();
        recycler_view_device_type = null;
        super.dismiss();
    }

}
