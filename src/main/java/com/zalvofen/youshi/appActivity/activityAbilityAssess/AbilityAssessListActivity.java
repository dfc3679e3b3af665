/*
 * Shows a paged list of ability assessments for the current member, fetched over the network. A
 * presenter sends each request and reports to the callback object, which hides the progress dialog
 * and passes the JSON to AbilityAssessListUtil. The page number is static state shared by
 * onResume, the pull-to-refresh listener and the error path. Resume and pull-down reset it to 1,
 * pull-up advances it, and a failed request steps it back. The presenter is stopped and rebuilt on
 * each reset to page 1, and stopped again in onDestroy.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess;

import android.app.Activity;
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
import com.zalvofen.youshi.appActivity.activityAbilityAssess.util.AbilityAssessListUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.animation.AnimationLoadingUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 能力评估首页
 */
public class AbilityAssessListActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "AbilityAssessListActivity - ";

    /**
     * Static so the anonymous callback and the helper calls can reach the current screen. It is
     * set in onCreate before any request is sent.
     */
    private static Activity mActivity;

    String currentUserMemberId;

    // 获取{能力评估列表}网络请求
    public PresenterJsonObject presenterGetAbilityAssessList;
    /**
     * Pages start at 1, and 15 items are asked for per page.
     */
    static int abilityAssessListPage = 1;
    static int abilityAssessListPageSize = 15;

    // 下拉刷新
    PullToRefreshScrollView pull_refresh_scrollview_ability_assess;

    // 获取{能力评估列表}网络请求-回调
    private ViewJsonObject mViewGetAbilityAssessList = new ViewJsonObject() {
        // Both "code" and "message" must be present in the response, because Gson's get returns
        // null for a missing key and getAsString would then throw.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //停止动画，隐藏View
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{评估列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code")
                    .getAsString();

            String message = mJsonObject.get("message")
                    .getAsString();

            // "1001" carries list data. "9999" shows the server message and then logs the user
            // out. Any other code only shows the message.
            switch (code) {
                case "1001":
                    // The page number in effect when the response arrives picks the handler: page
                    // 1 goes to dealDataPage01 and any later page to dealDataPageMore.
                    if (abilityAssessListPage == 1) {
                        AbilityAssessListUtil.dealDataPage01(mJsonObject);
                    } else {
                        AbilityAssessListUtil.dealDataPageMore(mJsonObject);
                    }
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    //退出登录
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

            Log.d(TAG, TAG2 + "网络请求回调-获取{评估列表}-onError:\n" + error);

            // Stepping back lets the next pull-up retry the page that failed: a failure on page 3
            // leaves 2, and the next pull-up asks for 3 again. Page 1 is never decremented, so the
            // number stays at least 1.
            if (abilityAssessListPage > 1) {
                abilityAssessListPage--;
            }

            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * 重写生命周期方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability_assess_list);

        mActivity = AbilityAssessListActivity.this;

        // 初始化状态栏
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.immersionCorrelationCalculation(this);
        ActivityColorUtil.setStatusBarColor(mActivity, "#F1F4F3");
        ActivityColorUtil.setActionBarColor(mActivity, "#F1F4F3");
        TextUtil.initTitle(this, "能力评估", "#4A4A4A", 18);

        // 初始化
        initData();
        // initData above fills the member id sent with every request, and initNetworkRequest below
        // creates the presenter. That presenter must exist before onResume runs, because onResume
        // stops it first.
        initView();
        // 初始化Intent传值
        initBundle();

        // 初始化下拉刷新
        initRefreshableView();

        // 初始化数据访问对象
        initNetworkRequest();

        //初始化RecyclerView
        AbilityAssessListUtil.initRecyclerView(mActivity
                , null);
    }


    /**
     * 设定Activity生命周期：onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");

        //网络请求，获取{能力评估列表}
        abilityAssessListPage = 1;
        // Resetting the page before the request makes it ask for page 1. The previous presenter is
        // stopped before a new one replaces it.
        stopNetworkRequest();
        initNetworkRequest();
        netGetAbilityAssessList();
    }

    /**
     * 设定Activity生命周期：onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }


    /**
     * 设定Activity生命周期：onStop()
     */
    @Override
    protected void onStop() {
        Log.d(TAG, TAG2 + "onPause");
        super.onStop();
    }

    /**
     * 初始化View
     */
    private void initView() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 获取当前用户ID
        currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }

    /**
     * 初始化Bundle
     */
    private void initBundle() {
    }

    /**
     * 下拉刷新
     */
    public void initRefreshableView() {
        // Initializing the PullToRefreshScrollView
        pull_refresh_scrollview_ability_assess = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_ability_assess);
        // Setting the OnRefreshListener:Defining a listener that responds to a pull-to-refresh action
        pull_refresh_scrollview_ability_assess.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Same reset as onResume. onRefreshComplete is called straight after the request is
            // sent, so the pull indicator closes without waiting for the response, while the
            // progress dialog covers the wait.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // 下拉刷新
                abilityAssessListPage = 1;
                stopNetworkRequest();
                initNetworkRequest();

                //刷新数据
                netGetAbilityAssessList();

                //停止刷新
                pull_refresh_scrollview_ability_assess.onRefreshComplete();
            }

            // Advances the page before sending. If the request fails, onError steps it back.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载更多

                abilityAssessListPage++;

                //刷新数据
                netGetAbilityAssessList();

                //停止刷新
                pull_refresh_scrollview_ability_assess.onRefreshComplete();
            }
        });
    }

    /**
     * 初始化网络访问对象
     */
    private void initNetworkRequest() {
        // 获取{能力评估列表}-网络请求
        presenterGetAbilityAssessList = new PresenterJsonObject(mActivity);
        // Every rebuilt presenter is attached to the same callback object, so responses always
        // reach mViewGetAbilityAssessList.
        presenterGetAbilityAssessList.onCreate();
        presenterGetAbilityAssessList.attachView(mViewGetAbilityAssessList);
    }

    /**
     * 设定Activity生命周期：onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, TAG2 + "onDestroy");

        //停止动画，隐藏View
        AnimationLoadingUtil.mikeRotateStop();
        // Hides the shared progress dialog in case a request is still pending when the screen
        // closes.
        DialogUtil.dismiss();

        //停止网络请求
        stopNetworkRequest();
    }

    /**
     * 停止网络访问对象
     */
    private void stopNetworkRequest() {
        //停止网络请求： {评估列表}
        presenterGetAbilityAssessList.onStop();
    }

    /**
     * 网络请求：获取{评估列表}
     */
    private void netGetAbilityAssessList() {
        Log.d(TAG, TAG2 + "netGetAbilityAssessList" +
                "-网络请求-获取{评估列表}:" +
                "\ncurrentUserMemberId = " + currentUserMemberId +
                "\nabilityAssessListPage = " + abilityAssessListPage +
                "\nabilityAssessListPageSize = " + abilityAssessListPageSize);

        // Both onSuccess and onError dismiss this dialog. If one is already showing, DialogUtil
        // opens no second one.
        DialogUtil.show(mActivity);
        presenterGetAbilityAssessList.netGetAbilityAssessList(
                currentUserMemberId, abilityAssessListPage, abilityAssessListPageSize);
    }


    /**
     * 点击事件：评估
     *
     * @param view
     */
    public void assessClick(View view) {
        Intent intent = new Intent(mActivity, AbilitySignActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    public void returnClick(View view) {
        finish();
    }
}
