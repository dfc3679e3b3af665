/*
 * Shows a paged list of service projects for the category whose id and name arrive in the
 * launching intent's extras. onCreate reads the extras, sets up pull-to-refresh, attaches a shared
 * callback to a presenter, resets the page to 1 and requests it. The page number, category id,
 * activity and presenter are static, so the static request method and the static callback share
 * them. The callback sends page 1 to dealDataPage01 and later pages to dealDataPageMore, and steps
 * the page back on failure. initNetworkRequest must run before any request, because it creates the
 * presenter the request uses.
 */
package com.zalvofen.youshi.appActivity.activityService;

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
import com.zalvofen.youshi.appActivity.activityService.util.ServiceWholeLevel02Util;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * @decs: 服务项目列表
 */

public class ServiceWholeLevel02Activity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceWholeLevel02Activity - ";

    // activity
    public static Application mApplication = null;
    public static Activity mActivity = null;

    // 刷新控件
    PullToRefreshScrollView pull_refresh_scrollview_service_whole_level_02;
    /**
     * One-based page counter. Pull-down resets it to 1 and pull-up increments it before the
     * request; every failure path decrements it when above 1, so if page 3 fails the counter
     * returns to 2 and the next pull-up asks for 3 again.
     */
    static int project_page = 1;
    /**
     * Fixed page size sent with every request.
     */
    static int project_page_size = 8;

    // 网络请求
    public static PresenterJsonObject presenterGetServiceProjectList;
    /**
     * Category id from the "id" extra; Bundle.getInt yields 0 when the key is absent.
     */
    static int project_id = 0;
    /**
     * Static callback shared by every instance; results go through the static mActivity and the
     * ServiceWholeLevel02Util helpers rather than this instance.
     */
    public static ViewJsonObject mViewGetServiceProjectList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务项目列表}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // 1001 is success, 4001 is logged as a missing default address, 9999 forces logout,
            // and any other code shows the server message.
            switch (code) {
                case "1001":
                    // Only page 1 goes to dealDataPage01; every later page goes to
                    // dealDataPageMore.
                    if (project_page == 1) {// 第一页
                        ServiceWholeLevel02Util.dealDataPage01(mJsonObject);
                    } else {
                        ServiceWholeLevel02Util.dealDataPageMore(mJsonObject);
                    }
                    break;
                case "4001": {
                    Log.d(TAG, TAG2 + "网络请求回调-获取{服务项目列表} - 缺少默认地址");
                    // No toast here, only the page rollback, so a retry requests the same page.
                    if (project_page > 1) project_page--;
                    break;
                }
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default: {
                    ToastUtil.show(mActivity, message);
                    if (project_page > 1) project_page--;
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务项目列表}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
            // Network errors roll back the page the same way; the "> 1" guard keeps the counter
            // from dropping below 1.
            if (project_page > 1) project_page--;
        }
    };


    /**
     * 第1步、onCreate()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_whole_level_02);
        mApplication = this.getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "全部服务", "#4A4A4A", 18);

        // initBundle runs after the generic title is set, so the category name from the extras
        // replaces it.
        initBundle();
        initView();
        initRefreshableView();// 初始化刷新控件
        initNetworkRequest();

        ServiceWholeLevel02Util.initRecyclerView(mActivity, null);
        // The page is static and may keep a value from an earlier instance, so it is reset before
        // the first request.
        project_page = 1;
        netGetServiceProjectList();
    }

    private void initBundle() {
        Bundle mBundle01 = this.getIntent().getExtras();
        // Requires extras carrying "id" and "name"; getExtras returns null when the intent has
        // none.
        project_id = mBundle01.getInt("id");
        String name = mBundle01.getString("name");

        TextUtil.initTitle(this, name, "#4A4A4A", 18);
    }

    private void initView() {
    }


    /**
     * 初始化刷新控件
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_service_whole_level_02 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_service_whole_level_02);
        // 上拉刷新、加载 监听
        pull_refresh_scrollview_service_whole_level_02.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                project_page = 1;
                netGetServiceProjectList();
                // The pull indicator closes as soon as the request is sent, not when it returns;
                // the dialog shown in netGetServiceProjectList covers the wait.
                pull_refresh_scrollview_service_whole_level_02.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                project_page++;
                netGetServiceProjectList();
                pull_refresh_scrollview_service_whole_level_02.onRefreshComplete();
            }
        });
    }


    /**
     * 第1步、初始化
     */
    private void initNetworkRequest() {
        // 获取服务项目列表
        presenterGetServiceProjectList = new PresenterJsonObject(mActivity);
        presenterGetServiceProjectList.onCreate();
        presenterGetServiceProjectList.attachView(mViewGetServiceProjectList);
    }

    /**
     * 生命周期 onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 生命周期 onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.dismiss();
        // Stops the presenter. The static callback and fields stay assigned.
        stopNetworkRequest();
    }

    /**
     * 第1步、结束
     */
    private void stopNetworkRequest() {
        presenterGetServiceProjectList.onStop();
    }

    /**
     * 第2步、服务-项目-服务项目列表
     */
    public static void netGetServiceProjectList() {
        DialogUtil.show(mActivity);
        // The member id is read from preferences on every call, so a change of user takes effect
        // on the next request.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务项目列表}:\nmember_id = " + member_id + "\nproject_page = " + project_page + "\nproject_page_size = " + project_page_size + "\nproject_id = " + project_id);
        presenterGetServiceProjectList.netGetServiceProjectList(member_id, project_page, project_page_size, project_id);
    }


    /**
     * 点击事件-搜索
     */
    public void serviceSearchClick(View view) {
        Intent intent = new Intent(mActivity, ServiceSearchActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * 点击事件-返回
     */
    public void returnClick(View view) {
        finish();
    }


}
