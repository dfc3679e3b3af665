/*
 * Loads three message lists for one device and hands each reply to DeviceMessageUtil. onCreate
 * inflates the layout, lets DeviceMessageUtil set up the views and attaches a separate callback
 * object to each of three presenters. It then reads the device bean from the intent and sends
 * three requests that differ only in their message type filter. Each callback closes the progress
 * dialog and checks the reply's code, passing a "1001" reply to the matching dealMessageList
 * method and otherwise showing the reply's message; network errors show a long toast. onDestroy
 * stops all three presenters.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.util.DeviceMessageUtil;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

public class DeviceMessageActivity extends AutoLayoutBaseImmersiveActivity {

    //模块变量
    private static DeviceObject.DataBean mDataBean;//传值变量
    /**
     * One presenter per list, so the three requests are in flight at the same time and each reply
     * reaches its own callback.
     */
    public PresenterJsonObject presenterGetMessageList1 = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMessageList2 = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMessageList3 = new PresenterJsonObject(this);
    /**
     * Every request asks for page 1 with 500 items, so at most the first 500 messages of each list
     * are fetched; this screen requests no later page.
     */
    private int message_page = 1;
    private int message_page_size = 500;

    //MVP 请求回调
    private ViewJsonObject mViewGetMessageList1 = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{消息列表-全部消息}:\n" +
                    "mJsonObject:" + mJsonObject.toString());
            // The reply must carry "code" and "message" entries; JsonObject.get returns null for a
            // missing key, and getAsString would then throw.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // Only code "1001" counts as success; any other code shows the server's message as a
            // short toast, and dealMessageList1 is not called.
            switch (code) {
                case "1001":
                    DeviceMessageUtil.dealMessageList1(mJsonObject, DeviceMessageActivity.this);
                    break;
                default:
                    Toast.makeText(DeviceMessageActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{消息列表-全部消息}:" + error);
            //错误提示
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Handles the list filtered to the heart, blood, oxygen and bp types with the same code check
     * as the first callback; unlike the other two, it does not log the reply on success.
     */
    private ViewJsonObject mViewGetMessageList2 = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    DeviceMessageUtil.dealMessageList2(mJsonObject, DeviceMessageActivity.this);
                    break;
                default:
                    Toast.makeText(DeviceMessageActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{消息列表-检测数据}:" + error);
            //错误提示
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Handles the list filtered to the electricity, sos and gps types; the routing is the same and
     * ends in dealMessageList3.
     */
    private ViewJsonObject mViewGetMessageList3 = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{消息列表-系统消息}:\n" +
                    "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    DeviceMessageUtil.dealMessageList3(mJsonObject, DeviceMessageActivity.this);
                    break;
                default:
                    Toast.makeText(DeviceMessageActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{消息列表-系统消息}:" + error);
            //错误提示
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    //-------------------------------------------------------------------------
    //region 生命周期
    //Activity视图初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_message);
        //全屏-彩色-字体
        StatusBarUtil.setStatusBarFullScreenLight(DeviceMessageActivity.this);
        //适配-沉浸式状态栏
        ImmersionUtil.setActionBarHeightLinearLayout(DeviceMessageActivity.this, true);
        //标题
        TextUtil.initTitle(this, "消息",
                "#4A4A4A", 18);
        //初始化-UI
        DeviceMessageUtil.initView(this);
        //初始化-网络请求
        initNetworkRequest();
        //初始化-传值_后台请求
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
        //网络获取-消息列表
        netGetMessageList1("2", "", mDataBean.getCode());
        // All three requests use message state "2" and the code of the bean just read from the
        // "dataBean" extra. The first passes an empty type string, and the second and third pass
        // comma-separated type lists. The bean must be present, since getCode is called on it
        // directly.
        netGetMessageList2("2", "heart,blood,oxygen,bp", mDataBean.getCode());
        netGetMessageList3("2", "electricity,sos,gps", mDataBean.getCode());
    }

    //初始化-网络请求
    private void initNetworkRequest() {
        // Each presenter is created and given its callback before any request goes out, which is
        // why initNetworkRequest runs before the netGetMessageList calls in onCreate.
        presenterGetMessageList1.onCreate();
        presenterGetMessageList1.attachView(mViewGetMessageList1);
        presenterGetMessageList2.onCreate();
        presenterGetMessageList2.attachView(mViewGetMessageList2);
        presenterGetMessageList3.onCreate();
        presenterGetMessageList3.attachView(mViewGetMessageList3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.logByWh(getClass().getName() + " #Life onDestroy");
        // The dialog is dismissed before the presenters are stopped, so a request that is still
        // pending does not leave it on screen.
        dismissProgressDialog();
        //停止-网络请求
        stopNetworkRequest();
    }
    //停止-网络请求
    private void stopNetworkRequest() {
        // Stops the presenters in the same order they were created.
        presenterGetMessageList1.onStop();
        presenterGetMessageList2.onStop();
        presenterGetMessageList3.onStop();
    }

    //网络获取-消息列表
    private void netGetMessageList1(String message_state, String message_type, String e_code) {
        // Each request shows the progress dialog, and its callback dismisses it on both the
        // success path and the error path.
        showProgressDialog();
        presenterGetMessageList1.netGetMessageList(message_page, message_page_size, message_state, message_type, e_code);
    }

    //网络获取-消息列表
    private void netGetMessageList2(String message_state, String message_type, String e_code) {
        showProgressDialog();
        presenterGetMessageList2.netGetMessageList(message_page, message_page_size, message_state, message_type, e_code);
    }

    //网络获取-消息列表
    private void netGetMessageList3(String message_state, String message_type, String e_code) {
        showProgressDialog();
        presenterGetMessageList3.netGetMessageList(message_page, message_page_size, message_state, message_type, e_code);
    }
    //endregion

    //-------------------------------------------------------------------------
    //region 标签函数

    //返回
    public void returnClick(final View view) {
        finish();
    }

    //endregion

}
