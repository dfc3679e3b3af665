/*
 * Shows the full service list: on each resume it asks one presenter for the list for the stored
 * member id, and its callback closes the waiting dialog and branches on the response code, sending
 * "1001" data to the list helper, logging out on "9999" and otherwise showing the message. The
 * presenter is started and bound in onCreate before onResume makes the first request, and is
 * stopped in onDestroy. Tapping a list item opens the second-level service screen with that item's
 * id and name, and tapping the search box opens the search screen.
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
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceWholeObject;
import com.zalvofen.youshi.appActivity.activityService.util.ServiceWholeUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 服务页-全部
 */
public class ServiceWholeActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceWholeActivity - ";
    public static Application mApplication = null;
    /**
     * Set to the newest instance in onCreate; the callbacks and click handlers below use it for
     * dialogs, toasts and starting screens.
     */
    public static Activity mActivity = null;


    PullToRefreshScrollView pull_refresh_scrollview_service_whole;

    /**
     * Usable only after initNetworkRequest has called onCreate and attachView on it.
     */
    public PresenterJsonObject presenterGetServiceList = new PresenterJsonObject(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_whole);
        mApplication = getApplication();
        mActivity = this;


//        初始化状态栏
        StatusBarUtil.setStatusBarFullScreenLight(this);
//        顶部状态栏 高度自适应
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
//        设置标题栏
        TextUtil.initTitle(this, "全部服务", "#4A4A4A", 18);


//        初始化ui
        initView();
        // Looks up the refresh view, so it has to follow setContentView.
        initRefreshableView();
//        初始化网络请求
        initNetworkRequest();
//        初始化服务列表
        ServiceWholeUtil.initRecyclerView(mActivity, mServiceWholeUtilCallBack);
    }


    /**
     * 初始化UI
     */
    private void initView() {
    }


    /**
     * 初始化  刷新
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_service_whole = findViewById(R.id.pull_refresh_scrollview_service_whole);
        pull_refresh_scrollview_service_whole.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
//                下拉刷新
                ToastUtil.show(mActivity, "下拉刷新");
                // No data is reloaded; the refresh is ended at once so the indicator stops.
                pull_refresh_scrollview_service_whole.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
//                上拉加载
                ToastUtil.show(mActivity, "上拉加载");
                pull_refresh_scrollview_service_whole.onRefreshComplete();
            }
        });
    }


    /**
     * 初始化网络请求
     */
    private void initNetworkRequest() {
        // The presenter is started and then bound to mViewGetServiceList, which receives every
        // list response.
        presenterGetServiceList.onCreate();
        presenterGetServiceList.attachView(mViewGetServiceList);
    }


    @Override
    protected void onResume() {
        // The list is fetched on first start and again each time this screen returns to the
        // foreground.
        super.onResume();
//        网络请求(获取全部服务列表)
        netGetServiceList();
    }


    @Override
    protected void onDestroy() {
        // Closes any waiting dialog still open from an unanswered request, then stops the
        // presenter.
        super.onDestroy();
//        关闭等待框
        DialogUtil.dismiss();
//        停止网络请求
        stopNetworkRequest();
    }

    /**
     * 停止网络请求
     */
    private void stopNetworkRequest() {
        presenterGetServiceList.onStop();
    }

    /**
     * 网络请求(获取全部服务列表)
     */
    private void netGetServiceList() {
//        打开等待框
        DialogUtil.show(mActivity);
//        获取用户id
        String current_user_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
//        打印日志
        Log.d(TAG, TAG2 + "netGetServiceList" + "-" + "网络请求-获取{全部服务}:" + "\n" + "current_user_member_id = " + current_user_member_id);
//        发起网络请求
        presenterGetServiceList.netGetServiceList(current_user_member_id);

    }


    /**
     * ServiceWholeUtil.CallBack 回调接口
     */
    ServiceWholeUtil.CallBack mServiceWholeUtilCallBack = new ServiceWholeUtil.CallBack() {
        @Override
        public void onItemClick(ServiceWholeObject.DataBeanX.DataBean mDataBean) {
//            打印日志
            Log.d(TAG, TAG2 + "onItemClick:" + "\n" + "mDataBean = " + mDataBean.toString());

            // The next screen is opened with the tapped item's st_id under "id" and its st_name
            // under "name".
            Intent intent = new Intent(mActivity, ServiceWholeLevel02Activity.class);
            intent.putExtra("id", mDataBean.getSt_id());
            intent.putExtra("name", mDataBean.getSt_name());
            // Started from the stored activity reference rather than the anonymous callback
            // object.
            mActivity.startActivity(intent);
        }
    };


    /**
     * 网络请求回调(获取全部服务列表)
     */
    private ViewJsonObject mViewGetServiceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
//            关闭等待框
            DialogUtil.dismiss();
//            打印日志
            Log.d(TAG, TAG2 + "网络请求回调" + "-" + "获取{全部服务}:" + "\n" + mJsonObject.toString());
//            获取状态码
            String code = mJsonObject.get("code").getAsString();
//            获取返回消息
            String message = mJsonObject.get("message").getAsString();
            // Expects "code" and "message" members in the response; the code string picks the
            // branch.
            switch (code) {
                case "1001":
//                    加载数据到展示界面
                    ServiceWholeUtil.loadDataToView(mJsonObject);
                    break;
                case "9999":
//                    跳转到登录界面
                    ToastUtil.show(mActivity, message);
                    // Shows the server message and then signs the user out through the account
                    // helper.
                    AccountUtil.logout(mActivity);
                    break;
                default:
//                    其他
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        // The error text is only logged; the user always sees the fixed network-failure toast.
        @Override
        public void onError(String error) {
//            关闭等待框
            DialogUtil.dismiss();
//            打印日志
            Log.d(TAG, TAG2 + "网络请求回调" + "-" + "获取{全部服务}" + "-" + "onError:" + "\n" + error);
//            加载失败，请检查网络连接
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    /**
     * == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == ==
     * UI点击事件
     * == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == ==
     */


    /**
     * 搜索框点击事件
     */
    public void serviceSearchClick(View view) {
        // Opens the search screen; this screen stays on the back stack and reloads its list when
        // it resumes.
        Intent intent = new Intent(mActivity, ServiceSearchActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * 返回按钮点击事件
     */
    public void returnClick(View view) {
        // Finishing leads to onDestroy, which stops the presenter.
        finish();
    }
}
