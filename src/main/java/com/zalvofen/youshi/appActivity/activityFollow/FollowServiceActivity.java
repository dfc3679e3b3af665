/*
 * Screen listing the user's favourite services in pages of 15, with pull-down reload and per-item
 * callbacks that open booking or unfavourite the item. onCreate builds two presenters, one to load
 * the list and one to change a favourite, each wired to its own ViewJsonObject. It then hands the
 * list to FollowServiceUtil and fires the first load. The activity, application and both
 * presenters are kept in static fields so the static netSetFollow can reach them; onCreate must
 * therefore run first, and a newer instance overwrites them. Every request shows the shared
 * DialogUtil dialog, and every reply or error dismisses it.
 */
package com.zalvofen.youshi.appActivity.activityFollow;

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
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowServiceObject;
import com.zalvofen.youshi.appActivity.activityFollow.util.FollowServiceUtil;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 收藏服务：列出用户收藏的服务项目，点击进入服务预约，点击收藏图标取消收藏（type 1）
 */
public class FollowServiceActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "FollowServiceActivity - ";

    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * These are static so netSetFollow can use them without an instance; they are created in
     * initNetworkRequest and stopped in onDestroy.
     */
    public static PresenterJsonObject presenterGetFollowService;
    public static PresenterJsonObject presenterSetFollow;


    /**
     * Page number and size sent with each list request; this class only ever sets the page back to
     * 1.
     */
    static int follow_service_page = 1;
    static int follow_service_page_size = 15;

    PullToRefreshScrollView pull_refresh_scrollview_follow_service;

    FollowServiceUtil.CallBack mFollowServiceCallBack = new FollowServiceUtil.CallBack() {
        @Override
        public void onItemClick(FollowServiceObject.DataBeanX.DataBean mDataBean) {
            Intent intent = new Intent(mActivity, ServiceBookActivity.class);
            // sm_id is always sent as an empty string from this screen.
            intent.putExtra("smt_id", mDataBean.getSmt_id());
            intent.putExtra("sm_id", "");
            mActivity.startActivity(intent);
        }

        @Override
        public void onFollowClick(FollowServiceObject.DataBeanX.DataBean mDataBean) {
            // Type 1 is the value this list sends to unfavourite, and a successful reply reloads
            // the list.
            FollowServiceActivity.netSetFollow(mDataBean.getSmt_id(), 1);
        }
    };


    private ViewJsonObject mViewGetFollowService = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{收藏服务}:\n" + mJsonObject.toString());

            // Both code and message must be present: JsonObject.get returns null for a missing
            // key, and calling getAsString on that throws.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    // The page value at reply time decides the branch, not the value the request
                    // was sent with, because the field is static and shared.
                    if (follow_service_page == 1) {
                        FollowServiceUtil.dealDataPage01(mJsonObject);
                    } else {
                        FollowServiceUtil.dealDataPageMore(mJsonObject);
                    }
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                // Any code other than 1001 and 9999 only shows the server message and leaves the
                // list as it was.
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }

        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{收藏服务}-onError:\n" + error);

            // Network errors show fixed text, because no server message exists on this path.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    private ViewJsonObject mViewSetFollow = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // After a successful change the list is fetched again with the current page
                    // value, so the removed item disappears.
                    netGetFollowService();
                    break;
                case "9999":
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

            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}-onError:\n" + error);

            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_service);

        // Static references are set before any request so the callbacks and netSetFollow can use
        // them.
        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        TextUtil.initTitle(this, "收藏服务", "#4A4A4A", 18);

        initView();

        initData();

        initBundle();

        initRefreshableView();

        // This must come before netGetFollowService below, which calls the
        // presenterGetFollowService created here.
        initNetworkRequest();

        FollowServiceUtil.initRecyclerView(mActivity, mFollowServiceCallBack);

        netGetFollowService();
    }

    private void initView() {
    }

    private void initData() {
    }

    private void initBundle() {
    }

    public void initRefreshableView() {

        pull_refresh_scrollview_follow_service = findViewById(R.id.pull_refresh_scrollview_follow_service);

        //设置刷新数据监听
        pull_refresh_scrollview_follow_service.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                follow_service_page = 1;
                netGetFollowService();

                // onRefreshComplete runs right after the request is sent, not when the reply
                // arrives, so the pull indicator closes while the loading dialog takes over.
                pull_refresh_scrollview_follow_service.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Pull-up only closes the indicator and requests no further page.
                pull_refresh_scrollview_follow_service.onRefreshComplete();
            }
        });
    }

    private void initNetworkRequest() {
        // --------收藏服务
        presenterGetFollowService = new PresenterJsonObject(mActivity);
        presenterGetFollowService.onCreate();
        presenterGetFollowService.attachView(mViewGetFollowService);

        // --------设置关注
        presenterSetFollow = new PresenterJsonObject(mActivity);
        presenterSetFollow.onCreate();
        presenterSetFollow.attachView(mViewSetFollow);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DialogUtil.dismiss();
        // Stops both presenters, which exist only if initNetworkRequest ran in onCreate.
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetFollowService.onStop();
        presenterSetFollow.onStop();
    }

    private void netGetFollowService() {
        // The dialog is shown before the request, and every onSuccess and onError path dismisses
        // it.
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "获取{收藏服务}:\n"
                + "follow_service_page = " + follow_service_page
                + "\nfollow_service_page_size = " + follow_service_page_size);

        presenterGetFollowService.netGetFollowService(follow_service_page, follow_service_page_size);
    }

    /**
     * Static entry point used by the item callback; it needs mActivity and presenterSetFollow from
     * the latest onCreate.
     */
    public static void netSetFollow(String id, int type) {
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "网络请求-设置{关注}:\nid = " + id + "\ntype = " + type);

        presenterSetFollow.netSetFollow(id, type);
    }

    /**
     * 控件点击事件
     */

    public void returnClick(View view) {
        // Closes the screen, after which onDestroy dismisses the dialog and stops both presenters.
        finish();
    }

}
