/*
 * Shows the user's followed service providers in a pull-to-refresh list: onCreate wires two
 * presenters to two ViewJsonObject callbacks and sends the first page request, and each JSON reply
 * is routed by its "code" field. Taps on a list item open StoreActivity with the item's sm_id.
 * Taps on an item's follow control send netSetFollow with type 3, and a successful reply to that
 * triggers a fresh list request. The activity, both presenters and the page counters are static,
 * so the static netSetFollow can reach them, and onCreate must set them before any request runs. A
 * loading dialog is shown before each request and dismissed in every reply and error branch.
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
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowStoreObject;
import com.zalvofen.youshi.appActivity.activityFollow.util.FollowStoreUtil;
import com.zalvofen.youshi.appActivity.activityService.StoreActivity;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class FollowStoreActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "FollowStoreActivity - ";

    /**
     * Set in onCreate; the static request methods and both callbacks use it for dialogs, toasts,
     * logout and navigation.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Created and attached in initNetworkRequest and stopped in onDestroy; they are null until
     * onCreate has run, so neither network method may be called before that.
     */
    public static PresenterJsonObject presenterGetFollowStore;
    public static PresenterJsonObject presenterSetFollow;


    /**
     * Page number sent with each list request and read by the reply handler: 1 selects
     * dealDataPage01, any other value selects dealDataPageMore. Only the pull-down handler writes
     * it, and it only resets it to 1.
     */
    static int follow_store_page = 1;
    /**
     * Items requested per page; passed unchanged together with the page number.
     */
    static int follow_store_page_size = 15;

    PullToRefreshScrollView pull_refresh_scrollview_follow_store;

    /**
     * Handed to FollowStoreUtil.initRecyclerView in onCreate; its two methods handle taps on a
     * list item and on that item's follow control.
     */
    FollowStoreUtil.CallBack mFollowStoreCallBack = new FollowStoreUtil.CallBack() {
        @Override
        public void onItemClick(FollowStoreObject.DataBeanX.DataBean mDataBean) {
            Intent intent = new Intent(mActivity, StoreActivity.class);

            intent.putExtra("sm_id", mDataBean.getSm_id());
            mActivity.startActivity(intent);
        }

        @Override
        public void onFollowClick(FollowStoreObject.DataBeanX.DataBean mDataBean) {
            // Type 3 is forwarded unchanged to the presenter; StaffDetailsActivity sends 2 from
            // its own follow button.
            FollowStoreActivity.netSetFollow(mDataBean.getSm_id(), 3);
        }
    };


    private ViewJsonObject mViewGetFollowStore = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{关注服务商}:\n" + mJsonObject.toString());

            // Both fields are read without a check, so a reply that lacks "code" or "message"
            // fails here before any branch runs.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // Only "1001" passes the data on; "9999" shows the message and logs the user out
            // through AccountUtil; any other code only shows the message.
            switch (code) {
                case "1001":
                    if (follow_store_page == 1) {
                        FollowStoreUtil.dealDataPage01(mJsonObject);
                    } else {
                        FollowStoreUtil.dealDataPageMore(mJsonObject);
                    }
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

            Log.d(TAG, TAG2 + "网络请求回调-获取{关注服务商}-onError:\n" + error);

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
                    // Reloads the list with the current page number so that the changed follow
                    // state is fetched again.
                    netGetFollowStore();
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
        setContentView(R.layout.activity_follow_store);

        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        TextUtil.initTitle(this, "关注服务商", "#4A4A4A", 18);

        initView();

        initData();

        initBundle();

        initRefreshableView();

        // Must run before netGetFollowStore below, because it creates the presenter that method
        // calls.
        initNetworkRequest();

        FollowStoreUtil.initRecyclerView(mActivity, mFollowStoreCallBack);

        netGetFollowStore();
    }

    private void initView() {
    }

    private void initData() {
    }

    private void initBundle() {
    }

    public void initRefreshableView() {

        pull_refresh_scrollview_follow_store = findViewById(R.id.pull_refresh_scrollview_follow_store);

        //设置刷新数据监听
        pull_refresh_scrollview_follow_store.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reset before the request so that the reply takes the page-1 branch in
                // mViewGetFollowStore.
                follow_store_page = 1;
                netGetFollowStore();

                // Ends the pull gesture at once, without waiting for the reply; the loading dialog
                // shown by netGetFollowStore covers the wait.
                pull_refresh_scrollview_follow_store.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Pull-up only ends the gesture; no request is sent and the page number stays as
                // it is.
                pull_refresh_scrollview_follow_store.onRefreshComplete();
            }
        });
    }

    private void initNetworkRequest() {
        // --------关注服务商
        presenterGetFollowStore = new PresenterJsonObject(mActivity);
        presenterGetFollowStore.onCreate();
        presenterGetFollowStore.attachView(mViewGetFollowStore);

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

        // Closes any dialog left open by a request still in flight, before the presenters are
        // stopped.
        DialogUtil.dismiss();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetFollowStore.onStop();
        presenterSetFollow.onStop();
    }

    private void netGetFollowStore() {
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "获取{关注服务商}:\n"
                + "follow_store_page = " + follow_store_page
                + "\nfollow_store_page_size = " + follow_store_page_size);

        presenterGetFollowStore.netGetFollowStore(follow_store_page, follow_store_page_size);
    }

    /**
     * Static so the item callback can reach it through the class. It reads the static mActivity
     * and presenterSetFollow, so it only works after this activity's onCreate has run.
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
        finish();
    }

}
