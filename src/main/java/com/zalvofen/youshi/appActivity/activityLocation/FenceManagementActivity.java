/*
 * Shows the geofences of the current user's device and lets the user switch each one on or off,
 * view it, delete it or add a new one. Each time the screen resumes it asks for the last location
 * of the stored member id. A successful reply stores the location object and its data key as
 * device_code, and that then starts the fence list request, whose reply FenceManagementUtil puts
 * on screen. Toggle and delete requests use their own presenters and, when they succeed, request
 * the fence list again. Every reply is read by its "code": "1001" is success, "9999" logs the
 * account out, and any other code shows the server message.
 */
package com.zalvofen.youshi.appActivity.activityLocation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityLocation.entity.FenceManagementObject;
import com.zalvofen.youshi.appActivity.activityLocation.entity.LastLocationObject;
import com.zalvofen.youshi.appActivity.activityLocation.util.DialogFenceDelete;
import com.zalvofen.youshi.appActivity.activityLocation.util.FenceManagementUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class FenceManagementActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FenceManagementActivity - ";

    /**
     * Static, so the callbacks and dialogs below reach the current screen through mActivity;
     * onDestroy clears it only while it still points at this instance.
     */
    public static Application mApplication =null;
    public static Activity mActivity =null;
    /**
     * Static and shared by the list, toggle and delete requests; an empty value means no location
     * has loaded yet, and the list and toggle requests then do nothing.
     */
    private static String device_code = "";

    /**
     * Stays null until a last-location reply with code "1001" is parsed; fenceAddClick ignores
     * taps until then.
     */
    LastLocationObject mLastLocationObject;

    PullToRefreshScrollView pull_refresh_scrollview_fence_management;

    /**
     * Four presenters, each paired with its own view in initNetworkRequest, so each reply reaches
     * the handler written for that request.
     */
    public PresenterJsonObject presenterGetLastLocation = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetFenceList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterDeleteFence = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUpdateFence = new PresenterJsonObject(this);

    /**
     * Row actions from the list that FenceManagementUtil builds: a select toggles the fence, a
     * lookup opens its detail screen, and a delete asks for confirmation first.
     */
    FenceManagementUtil.CallBack mFenceManagementUtilCallBack = new FenceManagementUtil.CallBack() {
        @Override
        public void onSelectClick(FenceManagementObject.DataBean mDataBean) {
            netUpdateFence(mDataBean);
        }

        @Override
        public void onLookupClick(FenceManagementObject.DataBean mDataBean) {
            goFenceLookupActivity(mDataBean);
        }

        @Override
        public void onDeleteClick(FenceManagementObject.DataBean mDataBean) {
            // The dialog is given only the fence id and hands that same id back through onConfirm.
            DialogFenceDelete mDialogFenceDelete = new DialogFenceDelete(mActivity,mActivity,mDialogFenceDeleteCallBack,mDataBean.getId());
            mDialogFenceDelete.show();
        }
    };
    DialogFenceDelete.CallBack mDialogFenceDeleteCallBack = new DialogFenceDelete.CallBack() {
        @Override
        public void onConfirm(int id) {
            // Reads device_code at the moment of confirmation; netDeleteFence sends it without
            // checking for an empty value.
            netDeleteFence(device_code,id);
        }
    };

    //    -------------------------------- 网络请求回调 --------------------------------
    private ViewJsonObject mViewGetLastLocation = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{最后位置}:\n" + mJsonObject.toString());
            // 成功获取到了数据
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // Parses the location and then starts the fence list request, so the list
                    // always follows a successful location load.
                    processingLastLocationData(mJsonObject);
                    break;
                case "9999": // 退出登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String message) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{最后位置}-onError:\n" + message);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
            // 网络请求失败
        }
    };
    private ViewJsonObject mViewGetFenceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{围栏列表}:\n" + mJsonObject.toString());
            // 成功获取到了数据
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // The raw reply is handed on whole; FenceManagementUtil reads the list fields
                    // from it.
                    FenceManagementUtil.loadNameToView(mJsonObject);
                    break;
                case "9999": // 退出登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    // Unlike the other handlers, any code other than "1001" or "9999" here closes
                    // the screen.
                    mActivity.finish();
                    break;
            }
        }

        @Override
        public void onError(String message) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{围栏列表}-onError:\n" + message);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
            // 网络请求失败
        }
    };
    private ViewJsonObject mViewDeleteFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{删除围栏}:\n" + mJsonObject.toString());
            // 成功获取到了数据
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // Reloads the list so the deleted fence disappears.
                    netGetFenceList();
                    break;
                case "9999": // 退出登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String message) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{删除围栏}-onError:\n" + message);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
            // 网络请求失败
        }
    };
    private ViewJsonObject mViewUpdateFence = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{围栏开启/关闭}:\n" + mJsonObject.toString());
            // 成功获取到了数据
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // Reloads the list so the row shows its new on/off state; success shows no
                    // toast.
                    netGetFenceList();
                    break;
                case "9999": // 退出登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String message) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{围栏开启/关闭}-onError:\n" + message);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
            // 网络请求失败
        }
    };
//    -------------------------------- 重写页面生命周期方法 --------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps below run in order: initVariable clears the static fields left by an earlier
        // instance, and initNetworkRequest attaches the views before onResume sends the first
        // request.
        setContentView(R.layout.activity_fence_management);
        mApplication = this.getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);
        TextUtil.initTitle(this,"电子围栏","#4A4A4A",18);
        initVariable();
        initView();
        initRefreshableView();
        initNetworkRequest();
        FenceManagementUtil.initRecyclerView(mActivity,mFenceManagementUtilCallBack);
    }
    private void initVariable(){
        mLastLocationObject = null;
        // Cleared because a static value would otherwise carry over from a previously opened
        // screen.
        device_code = "";
    }
    private void initView(){

    }

    public void initRefreshableView() {
        pull_refresh_scrollview_fence_management = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_fence_management);
        pull_refresh_scrollview_fence_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新的操作
                netGetFenceList();
                // The pull indicator closes right after the request is sent, not when the reply
                // comes back; the loading dialog covers the wait.
                pull_refresh_scrollview_fence_management.onRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载的操作
                pull_refresh_scrollview_fence_management.onRefreshComplete();
            }
        });
    }
    /**
     * Each presenter has onCreate called and a view attached here; stopNetworkRequest stops all
     * four in onDestroy.
     */
    private void initNetworkRequest() {
        presenterGetLastLocation.onCreate();
        presenterGetLastLocation.attachView(mViewGetLastLocation);
        presenterGetFenceList.onCreate();
        presenterGetFenceList.attachView(mViewGetFenceList);
        presenterDeleteFence.onCreate();
        presenterDeleteFence.attachView(mViewDeleteFence);
        presenterUpdateFence.onCreate();
        presenterUpdateFence.attachView(mViewUpdateFence);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from FenceSettingActivity, so the
        // location and then the list are reloaded.
        netGetLastLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.dismiss();
        stopNetworkRequest();
        // A newer instance may already have replaced mActivity, and this check keeps it from being
        // set to null.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    private void stopNetworkRequest(){
        presenterGetLastLocation.onStop();
        presenterGetFenceList.onStop();
        presenterDeleteFence.onStop();
        presenterUpdateFence.onStop();
    }

//    -------------------------------- 重写页面生命周期方法完 --------------------------------


    private void netGetLastLocation(){
        // The loading dialog is dismissed by either the onSuccess or the onError of
        // mViewGetLastLocation.
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG,TAG2+"netGetLastLocation-网络请求-获取{最后位置}:\n"
                +"member_id = "+member_id);
        presenterGetLastLocation.netGetLastLocation(member_id);
    }
    private void processingLastLocationData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingBannerList");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the whole reply, code and message included, onto LastLocationObject.
        mLastLocationObject = gson.fromJson(mJsonObject, LastLocationObject.class);
        Log.d(TAG, TAG2 + "mLastLocationObject:\n" + mLastLocationObject.toString());
        // 围栏列表获取网络请求
        device_code = mLastLocationObject.getData().getKey();
        netGetFenceList();
    }
    private void netGetFenceList(){
        Log.d(TAG,TAG2+"netGetFenceList:\n"
                +"device_code = "+device_code);
        // For example, a pull-down refresh before the location has loaded returns here and sends
        // nothing.
        if(device_code.equals("")){
            return;
        }
        DialogUtil.show(mActivity);
        presenterGetFenceList.netGetFenceList(device_code);
    }
    private void netDeleteFence(String device_code,int id){
        DialogUtil.show(mActivity);
        presenterDeleteFence.netDeleteFence(device_code,id);
    }
    private void netUpdateFence(FenceManagementObject.DataBean mDataBean){
        // Returns before showing the dialog, so no dialog is left open when there is no device
        // code.
        if(device_code.equals("")){
            return;
        }
        DialogUtil.show(mActivity);
        String code = device_code;
        // The coordinates and range are held as strings in the row object and are parsed here; a
        // value that is not numeric throws NumberFormatException.
        double saferlat = Double.parseDouble(mDataBean.getSaferlat());
        double saferlng = Double.parseDouble(mDataBean.getSaferlng());
        // Flips the state: 1 becomes 2, and any other value, for example 2, becomes 1.
        int state = mDataBean.getState()==1?2:1;
        float range = Float.parseFloat(mDataBean.getRange());
        String name = mDataBean.getName();
        String address = mDataBean.getAddress();
        int id = mDataBean.getId();
        // The other fields are sent back as they were, so the update changes only the state.
        presenterUpdateFence.netUpdateFence(code,saferlat,saferlng,state,range,name,address,id);
    }


    public void fenceAddClick(View view){
        if(mLastLocationObject == null){
            return;
        }
        Intent intent = new Intent(mActivity, FenceSettingActivity.class);
        // The whole last-location object is passed under the key "lastLocationObject".
        intent.putExtra("lastLocationObject",mLastLocationObject);
        mActivity.startActivity(intent);
    }
    public void goFenceLookupActivity(FenceManagementObject.DataBean dataBean){
        Intent intent = new Intent(mActivity, FenceLookupActivity.class);
        // The chosen row is passed whole under the key "dataBean".
        intent.putExtra("dataBean",dataBean);
        mActivity.startActivity(intent);
    }

    public void returnClick(View view){
        // Finishing runs onDestroy, which stops all four presenters.
        this.finish();
    }
}
