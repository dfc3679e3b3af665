/*
 * Shows the signed-in account's list of users, with pull-to-refresh, unbinding, editing, adding
 * and choosing the common user, all backed by three network requests. Each request has its own
 * PresenterJsonObject paired with a ViewJsonObject callback: the presenters are attached in
 * onCreate, the user list is fetched on every onResume and pull-down, and the presenters are
 * stopped in onDestroy. Clicks on list rows come back through UserManagementUtil.CallBack and lead
 * to an unbind dialog, PersonalProfileActivity, or a select request. Successful unbind and select
 * requests both fetch the list again, and code "9999" from any request logs the account out.
 */
package com.zalvofen.youshi.appActivity.activityUser;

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
import com.zalvofen.youshi.appActivity.activityUser.entity.UserManagementObject;
import com.zalvofen.youshi.appActivity.activityUser.util.UserManagementUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 描述：用户管理_列表
 */
public class UserManagementActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "devLog";
    public static final String TAG2 = "UserManagementActivity - ";//供调试时查看日志用

    /**
     * Static references are set in onCreate and used by the callbacks and helpers for toasts,
     * dialogs and navigation; they hold the most recently created instance.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    PullToRefreshScrollView pull_refresh_scrollview_user_management;//下拉刷新相关
    /******************************************************************************************************网络请求相关*/
    public PresenterJsonObject presenterGetUserList = new PresenterJsonObject(this);
    /**
     * There is one presenter per request type, so each can keep its own view callback attached;
     * all three are created during construction with this activity.
     */
    public PresenterJsonObject presenterUnbindUser = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSetUserSelect = new PresenterJsonObject(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_management);
        // Must be set before initRefreshableView and initRecyclerView, because the listeners and
        // callbacks they install use mActivity.
        mApplication = getApplication();
        mActivity = this;

        /*****************根据需求针对标题栏进行设置*****************/
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "用户管理", "#4A4A4A", 18);//初始化标题栏文字

        /************初始化****************/
        initView();
        // The scroll view has to be found before any request is sent, because every list callback
        // calls onRefreshComplete on it; the first fetch only happens in onResume, after onCreate
        // has finished.
        initRefreshableView();
        initNetworkRequest();
        // The view callback fields are declared further down, but field initializers run before
        // onCreate, so attachView and this call receive non-null objects.
        UserManagementUtil.initRecyclerView(mActivity, mUserManagementUtilCallBack);
    }

    /**
     * 初始化控件
     */
    private void initView() {

    }

    /******************************************************************************************************界面相关*/
    /**
     * 初始化下拉刷新
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_user_management = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_user_management);
        // Only pull-down reloads data; pull-up just ends the refresh gesture, since the whole list
        // comes back from one request and there are no further pages.
        pull_refresh_scrollview_user_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                netGetUserList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Ends the pull-up gesture at once, so the refresh indicator does not stay
                // visible.
                pull_refresh_scrollview_user_management.onRefreshComplete();
                ToastUtil.show(mActivity, "没有更多");
            }
        });
    }

    /**********************************************************************************************************网络请求相关*/

    /**
     * 初始化网络请求类
     */
    private void initNetworkRequest() {
        // Each presenter gets onCreate and then attachView before it is used; stopNetworkRequest
        // later calls onStop on the same three.
        presenterGetUserList.onCreate();
        presenterGetUserList.attachView(mViewGetUserList);

        presenterUnbindUser.onCreate();
        presenterUnbindUser.attachView(mViewUnbindUser);

        presenterSetUserSelect.onCreate();
        presenterSetUserSelect.attachView(mViewSetUserSelect);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list is current again after returning from
        // PersonalProfileActivity.
        netGetUserList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog opened by netUnbindUser or netSetUserSelect before the presenters
        // are stopped.
        DialogUtil.dismiss();
        stopNetworkRequest();
    }

    /**
     * 停止网络请求
     */
    private void stopNetworkRequest() {
        presenterGetUserList.onStop();
        presenterUnbindUser.onStop();
        presenterSetUserSelect.onStop();
    }

    /**
     * 网络请求 - 获取{用户列表}
     **/
    private void netGetUserList() {
        Log.d(TAG, TAG2 + "网络请求-获取{用户列表}:\n");
        presenterGetUserList.netGetUserList();
    }

    /**
     * 查看是否需要自动设置常用用户
     * @param mJsonObject 供转换实体类
     */
    private void checkIsNeedAutoSetCommonUse(JsonObject mJsonObject){
        Log.d(TAG, TAG2 + "checkIsNeedAutoSetCommonUse");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        UserManagementObject mUserManagementObject = gson.fromJson(mJsonObject, UserManagementObject.class);
        Log.d(TAG, TAG2 + "checkIsNeedAutoSetCommonUse:\n" + mUserManagementObject.toString());
        // Auto-selects only when exactly one user exists and it is not yet checked; for example,
        // data [{id: 7, is_check: 0}] leads to netSetUserSelect(7). An empty list, two or more
        // users, or any other is_check value changes nothing.
        if (mUserManagementObject.getData().size() == 1) {
            int is_check = mUserManagementObject.getData().get(0).getIs_check();
            if (is_check == 0) {
                netSetUserSelect(mUserManagementObject.getData().get(0).getId());
            }
        }
    }

    /**
     * 网络请求 - 获取{解绑用户}
     * @param id 供请求参数用
     **/
    private void netUnbindUser(int id) {
        // DialogUtil.show here is matched by DialogUtil.dismiss in both the onSuccess and onError
        // callbacks of mViewUnbindUser.
        DialogUtil.show(mActivity);
        presenterUnbindUser.netUnbindUser(id);
    }

    /**
     * 网络请求 - 获取{用户选中}
     * @param id 供请求参数用
     **/
    private void netSetUserSelect(int id) {
        DialogUtil.show(mActivity);
        presenterSetUserSelect.netSetUserSelect(id);
    }

    /**********************************************************************************回调相关*/
    /**
     * 回调 - 获取{用户列表}
     **/
    private ViewJsonObject mViewGetUserList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // Called first, before the response is parsed, so the pull indicator stops whatever
            // the code turns out to be.
            pull_refresh_scrollview_user_management.onRefreshComplete();//pull 刷新完成
            Log.d(TAG, TAG2 + "网络请求回调-获取{用户列表}:\n" + mJsonObject.toString());//接口返回结果
            // The code is compared as a string: "1001" is success, "9999" logs the account out,
            // and any other value only toasts the server message.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    UserManagementUtil.loadNameToView(mJsonObject);
                    // Runs after the list has been loaded into the view. It can start a select
                    // request, whose success triggers one more list fetch.
                    checkIsNeedAutoSetCommonUse(mJsonObject);
                    break;
                case "9999"://退出登录
                    ToastUtil.show(mActivity, message);
                    // Shows the server message first, then logs out through AccountUtil with this
                    // activity.
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            pull_refresh_scrollview_user_management.onRefreshComplete();//pull 刷新完成
            Log.d(TAG, TAG2 + "网络请求回调-获取{用户列表}-onError:\n" + error);//接口报错
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * 回调 - 获取{解绑用户}
     **/
    private ViewJsonObject mViewUnbindUser = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{解绑用户}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // Fetches the list again after a successful unbind, so the removed user is no
                    // longer shown.
                    netGetUserList();
                    break;
                case "9999"://退出登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{解绑用户}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * 回调 - 获取{用户选中}
     **/
    private ViewJsonObject mViewSetUserSelect = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{用户选中}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, "设置常用用户成功，请返回首页查看数据");
                    // The refetch shows the new is_check state. This toast uses fixed text instead
                    // of the server message.
                    netGetUserList();//刷新列表
                    break;
                case "9999"://退出登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{用户选中}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**********************************************************************************UserManagementUtil 回调相关*/
    UserManagementUtil.CallBack mUserManagementUtilCallBack = new UserManagementUtil.CallBack() {
        @Override
        public void onUnbindClick(int position, int id, String name, String id_card_number, String member_id, int is_check) {//{解绑}监听
            // Unbinding waits for confirmation in DialogUserUnbind. Only the row id is passed on,
            // and it comes back through mDialogUnbindUserCallBack.onConfirm.
            new DialogUserUnbind(mActivity, mActivity, mDialogUnbindUserCallBack, id).show();
        }

        @Override
        public void onModifyClick(int position, int id, String name, String id_card_number, String member_id, int is_check) {//{修改}监听
            // Editing passes the row's id_card_number under the same extra key that adding uses.
            goPersonalProfileActivity(id_card_number);
        }

        @Override
        public void onSelectClick(int position, int id, String name, String id_card_number, String member_id, int is_check) {//{选中/设置常用用户}监听
            netSetUserSelect(id);
        }
    };

    /**
     * 回调 - 获取{解绑用户}
     */
    DialogUserUnbind.CallBack mDialogUnbindUserCallBack = new DialogUserUnbind.CallBack() {
        @Override
        public void onConfirm(int id) {
            // Runs only after the user confirms in DialogUserUnbind, using the id given to that
            // dialog in onUnbindClick.
            netUnbindUser(id);//网络请求 - 获取{解绑用户}
        }
    };

    /**************************************************************************************************************监听*/
    /**
     * monitor - {添加}
     */
    public void userAddClick(View view) {//{添加}
        // An empty id_card_number, rather than a real one, is what separates adding from editing
        // when PersonalProfileActivity opens.
        goPersonalProfileActivity("");//证件号为空
    }

    /**
     * 添加/修改用户信息
     * @param id_card_number 证件号
     */
    public void goPersonalProfileActivity(String id_card_number) {
        // Opens PersonalProfileActivity with a single "id_card_number" extra, which is empty for a
        // new user and the row's value for an edit.
        Intent intent = new Intent(mActivity, PersonalProfileActivity.class);
        intent.putExtra("id_card_number", id_card_number);
        mActivity.startActivity(intent);
    }

    /**
     * monitor - 返回图标点击
     */
    public void returnClick(View view) {
        // The public void (View) signature fits an android:onClick handler. Finishing the activity
        // leads to onDestroy, which dismisses the dialog and stops the presenters.
        finish();
    }
}
