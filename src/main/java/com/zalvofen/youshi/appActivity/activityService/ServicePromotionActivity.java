/*
 * Lists service promotions and opens booking for the one tapped. onCreate sets up the list with
 * its click callback and creates the presenter. The request itself is sent in onResume, so the
 * list reloads each time the screen comes back to the front. A 1001 response goes to
 * ServicePromotionUtil.dealDataPage01. A tap starts ServiceBookActivity with the item's smt_id and
 * an empty sm_id. The page fields are static and never changed here, so every request asks for
 * page 1 with 8 items.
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
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServiceProjectObject;
import com.zalvofen.youshi.appActivity.activityService.util.ServicePromotionUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class ServicePromotionActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceWholeActivity - ";
    public static Application mApplication = null;
    /**
     * Static so the static request method and the static response view can reach the screen. Set
     * in each onCreate.
     */
    public static Activity mActivity = null;

    PullToRefreshScrollView pull_refresh_scrollview_service_promotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_promotion);
        mApplication = this.getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(ServicePromotionActivity.this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "优惠活动", "#4A4A4A", 18);

        initView();
        initRefreshableView();

        initNetworkRequest();
        ServicePromotionUtil.initRecyclerView(mActivity, mServicePromotionCallBack);
    }

    private void initView(){

    }
    public void initRefreshableView() {
        pull_refresh_scrollview_service_promotion = findViewById(R.id.pull_refresh_scrollview_service_promotion);
        // 上拉/下拉刷新监听
        pull_refresh_scrollview_service_promotion.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down only shows a toast and closes the indicator. It does not send the
                // request again.
                ToastUtil.show(mActivity, "下拉刷新");
                pull_refresh_scrollview_service_promotion.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up does not load another page either. promotion_page stays 1.
                ToastUtil.show(mActivity, "上拉加载");
                pull_refresh_scrollview_service_promotion.onRefreshComplete();
            }
        });
    }

    // 网络请求
    public static PresenterJsonObject presenterGetServicePromotionList;
    private void initNetworkRequest() {
        // onCreate runs before onResume, so the presenter exists before the first request needs
        // it.
        presenterGetServicePromotionList = new PresenterJsonObject(mActivity);
        presenterGetServicePromotionList.onCreate();
        presenterGetServicePromotionList.attachView(mViewGetServicePromotionList);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and again on returning from booking or search,
        // so the list is fetched each time.
        netGetServicePromotionList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtil.dismiss();
        stopNetworkRequest();
    }
    private void stopNetworkRequest() {
        presenterGetServicePromotionList.onStop();
    }
    /**
     * Sent with every request, e.g. page 1 with 8 items per page. Both are static, so they are
     * shared by every instance of this screen.
     */
    static int promotion_page = 1;
    static int promotion_page_size = 8;
    public static void netGetServicePromotionList(){
        // Dismissed in both callbacks and again in onDestroy.
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务优惠列表}:" + "\nmember_id = " + member_id
                + "\npromotion_page = " + promotion_page + "\npromotion_page_size = " + promotion_page_size);
        presenterGetServicePromotionList.netGetServicePromotionList(member_id, promotion_page, promotion_page_size);
    }
    /**
     * Static, so one callback serves all instances. It reads mActivity when it runs, so toasts and
     * logout go to the newest screen.
     */
    public static ViewJsonObject mViewGetServicePromotionList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务优惠列表}:\n" + mJsonObject.toString());
            final String code = mJsonObject.get("code").getAsString(); // 错误码
            final String message = mJsonObject.get("message").getAsString(); // 错误描述
            switch (code) {
                case "1001":
                    ServicePromotionUtil.dealDataPage01(mJsonObject);
                    break;
                // 4001 is only logged, marked in the log text as a missing default address. The
                // user sees no toast and the list is left as it was.
                case "4001":
                    Log.d(TAG, TAG2 + "网络请求回调-获取{服务优惠列表} - " + "缺少默认地址");
                    break;
                // Shows the server message and then logs the user out.
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                // Any other code only shows the server message.
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务优惠列表}-onError:\n" + error);
            // A fixed toast is shown. The error text goes only to the log.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    // 点击回调
    ServicePromotionUtil.CallBack mServicePromotionCallBack = new ServicePromotionUtil.CallBack() {
        @Override
        public void onItemClick(ServiceProjectObject.DataBean mDataBean) {
            // sm_id is always empty from this screen, so booking gets only the promotion's smt_id.
            String smt_id = mDataBean.getSmt_id();
            String sm_id = "";
            Log.d(TAG, TAG2 + "mFollowServiceCallBack.onItemClick:" +  "\nsmt_id = " + smt_id + "\nsm_id = " + sm_id);
            Intent intent = new Intent(mActivity, ServiceBookActivity.class);
            intent.putExtra("smt_id", smt_id);
            intent.putExtra("sm_id", sm_id);
            // Started without a result request. Coming back triggers onResume, which reloads the
            // list.
            mActivity.startActivity(intent);
        }
    };


    public void serviceSearchClick(View view) {
        // Opens search. On return, onResume fetches the promotion list again.
        Intent intent = new Intent(mActivity, ServiceSearchActivity.class);
        mActivity.startActivity(intent);
    }
    public void returnClick(View view) {
        // Closes the screen without setting a result.
        finish();
    }
}
