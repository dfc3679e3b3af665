/*
 * Screen that lists the current member's saved addresses and lets the user add, edit, delete or
 * mark one as selected. It can also let the user pick one to send back to the caller. Four
 * presenters, each paired with its own ViewJsonObject, carry the list, delete, select and
 * service-check requests. Every successful change triggers a fresh list request. When the screen
 * was opened with start_type "enable_select", tapping an entry stores that address and asks the
 * server to check it against order_number. Only a 1001 reply to that check finishes the screen
 * with result 0; back and return finish with result 1. Screen state sits in static fields shared
 * by every instance, and onCreate resets them before reading the launching Intent.
 */
package com.zalvofen.youshi.appActivity.activityAddress;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityAddress.entity.AddressManagementObject;
import com.zalvofen.youshi.appActivity.activityAddress.util.AddressManagementUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class AddressManagementActivity extends AutoLayoutBaseImmersiveActivity{
    public final static String TAG   = "byWh";
    public final static String TAG2  = "AddressManagementActivity - ";

    /**
     * Found in initRefreshableView, which runs after setContentView, so the view exists by the
     * time the listener is attached.
     */
    PullToRefreshScrollView pull_refresh_scrollview_address_management;

    /**
     * Set in onCreate and used as the context by toasts, dialogs, logout and the list helper.
     * Being static, it keeps the latest instance created.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    /**
     * Only "enable_select" turns item taps into a pick; initData restores "disable_select" and
     * initBundle then replaces it with the Intent's value.
     */
    public static String start_type = "disable_select";
    public static String order_number = "";
    /**
     * The tapped address waiting for, or having passed, the service check; -1 and empty strings
     * mean nothing has been tapped since initData.
     */
    private static int    optional_address_id              = -1;
    private static String optional_address_name            = "";
    private static String optional_address_phone           = "";
    private static String optional_address_details         = "";

    /*****************************************************************************************************************
     * networkRequest
     *****************************************************************************************************************/
    public PresenterJsonObject presenterGetAddressList = new PresenterJsonObject(this);
    /**
     * Each operation has its own presenter, so its reply reaches only the ViewJsonObject attached
     * to it in initNetworkRequest.
     */
    public PresenterJsonObject presenterDeleteAddress = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSetAddressSelect = new PresenterJsonObject(this);
    public PresenterJsonObject presenterServiceAddressCheck = new PresenterJsonObject(this);


    /*****************************************************************************************************************
     * life cycle
     *****************************************************************************************************************/
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
		// The layout must be set before initRefreshableView and the list helper look up their
		// views.
		setContentView(R.layout.activity_address_management);
        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "地址管理", "#4A4A4A", 18);

        // initData must run before initBundle, otherwise the reset would overwrite the values read
        // from the Intent. initNetworkRequest attaches the callbacks before onResume sends the
        // first list request.
        initView();
        initData();
        initBundle();
        initRefreshableView();
        initNetworkRequest();
        /*****************************************************************************************************************
         * 功能开始
         *****************************************************************************************************************/
        AddressManagementUtil.initRecyclerView(mActivity, mAddressManagementUtilCallBack);

	}

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, so the list is
     * reloaded every time.
     */
    @Override protected void onResume() {
        super.onResume();
        /*****************************************************************************************************************
         * networkRequest
         *****************************************************************************************************************/
        netGetAddressList();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        /*****************************************************************************************************************
         * networkRequest
         *****************************************************************************************************************/
        DialogUtil.dismiss();
        // Stops all four presenters so that no reply arrives after the screen is gone.
        stopNetworkRequest();
    }


    /*****************************************************************************************************************
     * findViewById
     *****************************************************************************************************************/
    private void initView(){

    }

    /*****************************************************************************************************************
     * initData
     *****************************************************************************************************************/
    private void initData(){
        // The fields are static and outlive a finished instance, so each launch clears what the
        // previous one picked.
        start_type = "disable_select";
        order_number = "";
        optional_address_id = -1;
        optional_address_name = "";
        optional_address_phone = "";
        optional_address_details = "";
    }

    /*****************************************************************************************************************
     * initBundle
     *****************************************************************************************************************/
    private void initBundle(){
        // Expects the launching Intent to carry extras: getExtras would return null without them
        // and the next call would throw. A missing start_type key leaves start_type null, and
        // onItemClick's equals would then throw.
        Bundle bundle = this.getIntent().getExtras();
        start_type = bundle.getString("start_type");
        order_number = bundle.getString("order_number");
        Log.d(TAG, TAG2 + "initBundle:\n"
                + "start_type = " + start_type + "\n"
                + "order_number = " + order_number
        );
    }

    /*****************************************************************************************************************
     * refreshableView
     *****************************************************************************************************************/
    public void initRefreshableView(){
        pull_refresh_scrollview_address_management = findViewById(R.id.pull_refresh_scrollview_address_management);
        pull_refresh_scrollview_address_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Ends the pull animation straight after sending the request instead of waiting for
            // the reply; the DialogUtil loading dialog covers the wait.
            @Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                /*****************************************************************************************************************
                 * netRequest
                 *****************************************************************************************************************/
                netGetAddressList();
                pull_refresh_scrollview_address_management.onRefreshComplete();
            }
            // Pulling up loads nothing more and only closes the pull indicator.
            @Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pull_refresh_scrollview_address_management.onRefreshComplete();
            }
        });
    }

    /*****************************************************************************************************************
     * initNetworkRequest netRequest
     *****************************************************************************************************************/
    private void initNetworkRequest(){
        // Every presenter needs onCreate and attachView before its net call, or the reply has no
        // view to go to.
        presenterGetAddressList.onCreate();
        presenterGetAddressList.attachView(mViewGetAddressList);
        presenterDeleteAddress.onCreate();
        presenterDeleteAddress.attachView(mViewDeleteAddress);
        presenterSetAddressSelect.onCreate();
        presenterSetAddressSelect.attachView(mViewSetAddressSelect);
        presenterServiceAddressCheck.onCreate();
        presenterServiceAddressCheck.attachView(mViewServiceAddressCheck);
    }

    private void stopNetworkRequest(){
        presenterGetAddressList.onStop();
        presenterDeleteAddress.onStop();
        presenterSetAddressSelect.onStop();
        presenterServiceAddressCheck.onStop();
    }

    /*****************************************************************************************************************
     * onClick
     *****************************************************************************************************************/
    public void returnClick(View view) {
        // Leaves without passing on a confirmed pick; result 1 goes back with whatever the
        // optional fields hold.
        handleResult(1);
    }
    public void addressAddClick(View view){
        goAddressEditActivity(null);
    }

    /*****************************************************************************************************************
     * 其他功能
     *****************************************************************************************************************/

    /**
     * 网络请求
     *****************************************************************************************************************/
    /***************************** 获取{地址列表} ******************************************************************/
    private ViewJsonObject mViewGetAddressList = new ViewJsonObject() {
        // The codes decide the outcome. 1001 hands the JSON to AddressManagementUtil to fill the
        // list, 9999 shows the message and logs the user out, and any other code only shows the
        // server's message.
        @Override public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{地址列表}:\n" + mJsonObject.toString());
            // Reads both fields as strings, so the reply must include "code" and "message".
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch(code){
                default:
                    ToastUtil.show(mActivity, message);
                    break;
                case "1001":
                    AddressManagementUtil.loadNameToView(mJsonObject);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
            }
        }
        @Override public void onError(String errorMsg) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{地址列表}-onError:\n" + errorMsg);
            // A failed list request shows a fixed network message instead of errorMsg, unlike the
            // other three callbacks.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    private void netGetAddressList(){
        // Each request opens the loading dialog, and each success or error path dismisses it
        // first.
        DialogUtil.show(mActivity);
        // The member id comes from SharedPreferences for the user currently logged in.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netGetAddressList-网络请求-获取{地址列表}:\n"
                + "member_id = " + member_id);
        presenterGetAddressList.netGetAddressList(member_id);
    }
    /***************************** 删除{地址} *********************************************************************/
    private ViewJsonObject mViewDeleteAddress = new ViewJsonObject() {
        @Override public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{删除地址}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch(code){
                default:
                    ToastUtil.show(mActivity, message);
                    break;
                // After a delete succeeds, the list is requested again so the removed entry drops
                // off the screen.
                case "1001":
                    ToastUtil.show(mActivity, message);
                    netGetAddressList();
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
            }
        }
        @Override public void onError(String errorMsg) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{删除地址}:" + errorMsg);
            ToastUtil.show(mActivity, errorMsg);
        }
    };
    /**
     * Reached only through the delete dialog's confirm, never straight from the list item.
     */
    private void netDeleteAddress(int id){
        DialogUtil.show(mActivity);
        presenterDeleteAddress.netDeleteAddress(id);
    }
    /***************************** 设置{地址选中} *********************************************************************/
    private ViewJsonObject mViewSetAddressSelect = new ViewJsonObject() {
        @Override public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{地址选中}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch(code){
                default:
                    ToastUtil.show(mActivity, message);
                    break;
                // A successful select shows no toast and only reloads the list so the new
                // selection is drawn.
                case "1001":
                    netGetAddressList();
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
            }
        }
        @Override public void onError(String errorMsg) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{地址选中}:" + errorMsg);
            ToastUtil.show(mActivity, errorMsg);
        }
    };
    private void netSetAddressSelect(int id){
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "netSetAddressSelect-网络请求-设置{地址选中}:\n"
                + "member_id = " + member_id + "\n"
                + "id = " + id);
        presenterSetAddressSelect.netSetAddressSelect(member_id, id);
    }
    /***************************** {服务地址验证} *********************************************************************/
    private ViewJsonObject mViewServiceAddressCheck = new ViewJsonObject() {
        @Override public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{服务地址验证}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch(code){
                default:
                    ToastUtil.show(mActivity, message);
                    break;
                // Only this path returns result 0. The address stored in onItemClick goes back to
                // the caller to change the order's address.
                case "1001":
                    handleResult(0);
                    break;
                // 4001 keeps the screen open and shows the check-failed dialog. The picked address
                // stays in the static fields, so a later back still returns it, though with result
                // 1.
                case "4001":
                    new DialogServiceAddressCheckFail(mActivity, mActivity).show();
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
            }
        }
        @Override public void onError(String errorMsg) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{服务地址验证}:" + errorMsg);
            ToastUtil.show(mActivity, errorMsg);
        }
    };
    private void netServiceAddressCheck(){
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "netSetAddressSelect-网络请求-{服务地址验证}:\n"
                + "order_number = " + order_number + "\n"
                + "optional_address_id = " + optional_address_id);
        // Sends the stored order number with the tapped address id, so onItemClick must set
        // optional_address_id before calling this.
        presenterServiceAddressCheck.netServiceAddressCheck(order_number, optional_address_id);
    }

    /**
     * 回调
     *****************************************************************************************************************/
    AddressManagementUtil.CallBack mAddressManagementUtilCallBack = new AddressManagementUtil.CallBack() {
        @Override public void onItemClick(AddressManagementObject.DataBean mDataBean) {
            // Outside select mode, tapping an entry does nothing; select, delete and modify stay
            // available in either mode.
            if(start_type.equals("enable_select")){
                // All four fields are stored before the check request, because handleResult reads
                // them when the 1001 reply arrives.
                optional_address_id = mDataBean.getId();
                optional_address_name = mDataBean.getName();
                optional_address_phone = mDataBean.getPhone();
                optional_address_details = mDataBean.getAddress();
                netServiceAddressCheck();
            }
        }
        @Override public void onSelectClick(AddressManagementObject.DataBean mDataBean) {
            netSetAddressSelect(mDataBean.getId());
        }
        @Override public void onDeleteClick(AddressManagementObject.DataBean mDataBean) {
            // Deletion is not sent at once: the id goes into the confirm dialog and comes back
            // through mDialogDeleteAddressCallBack.
            new DialogAddressDelete(mActivity, mActivity, mDialogDeleteAddressCallBack, mDataBean.getId()).show();
        }
        @Override public void onModifyClick(AddressManagementObject.DataBean mDataBean) {
            goAddressEditActivity(mDataBean);
        }
    };
    DialogAddressDelete.CallBack mDialogDeleteAddressCallBack = new DialogAddressDelete.CallBack() {
        @Override public void onConfirm(int id) {
            netDeleteAddress(id);
        }
    };
    /**
     * The list reloads only when the edit dialog reports success; cancel leaves it as it is.
     */
    DialogAddressEdit.CallBack mDialogAddressEditCallBack = new DialogAddressEdit.CallBack() {
        @Override public void onSuccess() {
            netGetAddressList();
        }
        @Override public void onCancel() {}
    };
    /**
     * 跳转
     *****************************************************************************************************************/
    private void goAddressEditActivity(AddressManagementObject.DataBean mDataBean){
        // Opens a dialog, not an Activity. addressAddClick passes null, while onModifyClick passes
        // the tapped entry.
        new DialogAddressEdit(mActivity, mActivity, mDialogAddressEditCallBack, mDataBean).show();
    }
    // result == 0   返回的{地址列表}信息用作修改订单地址
    // result == 1   不影响订单流程，仅仅只影响{地址列表}
    private void handleResult(int result){
        Log.d(TAG, TAG2 + "handleResult - result: " + result);
        // The caller receives result plus the four address extras. With result 1 and no tap, these
        // are -1 and empty strings.
        Intent intent= new Intent();
        intent.putExtra("result", result);
        intent.putExtra("optional_address_id", optional_address_id);
        intent.putExtra("optional_address_name", optional_address_name);
        intent.putExtra("optional_address_phone", optional_address_phone);
        intent.putExtra("optional_address_details", optional_address_details);
        // RESULT_OK is sent on every exit, so callers must read the "result" extra to tell a pick
        // from a plain return.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    @Override public void onBackPressed() {
        // The system back key leaves the same way as the return button, with result 1.
        handleResult(1);
    }
}
