/*
 * Shows the current member's wallet: avatar, name, balance, and a paged list of one of two types
 * chosen by two tabs. Each fetch goes through presenterGetWalletDetails, shows a loading dialog,
 * and is answered in mViewGetWalletDetails. That callback branches on the response code and, on
 * success, fills the header and passes the list JSON to WalletUtil. Static fields for list type,
 * page and page size drive every request. Resume, tab switches and pull-down reset the page to 1,
 * pull-up adds one, and a failed request rolls the page back. The presenter is set up in onCreate,
 * and the onResume that follows makes the first request.
 */
package com.zalvofen.youshi.appActivity.activityWallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.animation.AnimationLoadingUtil;
import com.zalvofen.youshi.appActivity.activityVip.dialog.DialogVipDetailsPaySuccess;
import com.zalvofen.youshi.appActivity.activityWallet.entity.WalletDetailsObject;
import com.zalvofen.youshi.appActivity.activityWallet.util.WalletUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class WalletActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh" ;
    public static final String TAG2 = "WalletActivity - " ;

    /**
     * The anonymous listeners and the dialog callback share this static field. onDestroy clears it
     * only while it still points at this instance, so an instance being destroyed never wipes a
     * newer one's reference.
     */
    private static Activity mActivity;

    // 当前用户会员ID
    String currentUserMemberId;

    /**
     * These are static, so their values outlive any one activity instance. onCreate resets the
     * type to 1 to match the initial tab look, and onResume resets the page.
     */
    static int walletListType = 1;
    static int walletListPage = 1;
    /**
     * This fixed page size is sent with every request.
     */
    static int walletListPageSize = 15;

    // 下拉刷新的滚动视图
    PullToRefreshScrollView pull_refresh_scrollview_wallet;

    //主界面
    ImageView image_wallet_avatar;
    TextView text_wallet_name, text_wallet_balance, text_wallet_charge;
    // 无数据界面
    RelativeLayout activity_wallet_slice_no_data;
    // 切换按钮
    LinearLayout layout_wallet_01, layout_wallet_02;
    TextView text_wallet_01, text_wallet_02;
    View view_wallet_01, view_wallet_02;

    // 钱包详情
    WalletDetailsObject mWalletDetailsObject;

    /**
     * When the pay-success dialog's confirm is tapped, this finishes whatever activity mActivity
     * currently refers to.
     */
    DialogVipDetailsPaySuccess.CallBack mDialogVipDetailsPaySuccessCallBack = new DialogVipDetailsPaySuccess.CallBack() {
        @Override
        public void onConfirm() {
            mActivity.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // It is assigned before the helper calls below, which pass or use mActivity.
        mActivity = this;
        // 默认选中第一个列表，与界面初始状态一致
        walletListType = 1;

        //沉浸式状态栏颜色
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.immersionCorrelationCalculation(this);
        ActivityColorUtil.setStatusBarColor(mActivity, "#F1F4F3");
        ActivityColorUtil.setActionBarColor(mActivity, "#F1F4F3");

        // 标题
        TextUtil.initTitle(this,"我的钱包", "#4A4A4A", 18);

        // 数据
        initData();
        // 声明控件
        initView();
        // 数据传输
        initBundle();
        // ScrollView
        initRefreshableView();
        // 网络请求
        initNetworkRequest();
        // 初始化列表
        WalletUtil.initRecyclerView(mActivity, null);

    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");

        // Each time the screen returns to the front, the list reloads from the first page and the
        // header is refreshed, for example after coming back from WalletChargeActivity. Because
        // onResume follows onCreate, this is also the first request.
        walletListPage = 1;
        netGetWalletDetails();

    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }
    @Override
    protected void onStop() {
        Log.d(TAG, TAG2 + "onStop");
        super.onStop();
    }


    // 声明控件
    private void initView() {
        image_wallet_avatar = (ImageView) this.findViewById(R.id.image_wallet_avatar);
        text_wallet_name = (TextView) this.findViewById(R.id.text_wallet_name);
        text_wallet_balance = (TextView) this.findViewById(R.id.text_wallet_balance);
        text_wallet_charge = (TextView) this.findViewById(R.id.text_wallet_charge);

        // 充值按钮
        text_wallet_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, WalletChargeActivity.class);
                mActivity.startActivity(intent);
            }
        });

        activity_wallet_slice_no_data = (RelativeLayout) this.findViewById(R.id.activity_wallet_slice_no_data);
        // 切换按钮
        layout_wallet_01 = (LinearLayout) this.findViewById(R.id.layout_wallet_01);
        text_wallet_01 = (TextView) findViewById(R.id.text_wallet_01);
        view_wallet_01 = findViewById(R.id.view_wallet_01);

        layout_wallet_02 = (LinearLayout) this.findViewById(R.id.layout_wallet_02);
        text_wallet_02 = (TextView) findViewById(R.id.text_wallet_02);
        view_wallet_02 = findViewById(R.id.view_wallet_02);

        // 点击监听
        layout_wallet_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWalletList(1);
            }
        });
        layout_wallet_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWalletList(2);
            }
        });
    }
    // 切换列表
    private void selectWalletList(int walletType){
        // The value 1 selects the first tab, and any other value is treated as tab 2. The active
        // tab gets dark text and a visible indicator, the other gets grey text and a fully
        // transparent indicator. Either way the page goes back to 1 before fetching, so the new
        // type starts from its first page.
        if (walletType == 1){
            text_wallet_01.setTextColor(Color.parseColor("#4A4A4A"));
            view_wallet_01.setBackgroundColor(Color.parseColor("#F56C6C"));
            text_wallet_02.setTextColor(Color.parseColor("#9B9B9B"));
            view_wallet_02.setBackgroundColor(Color.parseColor("#00000000"));

            walletListType = 1;
            walletListPage = 1;
            netGetWalletDetails();

        } else {
            text_wallet_01.setTextColor(Color.parseColor("#9B9B9B"));
            view_wallet_01.setBackgroundColor(Color.parseColor("#00000000"));
            text_wallet_02.setTextColor(Color.parseColor("#4A4A4A"));
            view_wallet_02.setBackgroundColor(Color.parseColor("#F56C6C"));

            walletListType = 2;
            walletListPage = 1;
            netGetWalletDetails();
        }
    }

    //初始化数据
    private void initData() {
        // The member id is read once here and sent with every wallet request this activity makes.
        currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }
    // 得到传输数据
    private void initBundle() {

    }

    public void initRefreshableView() {

        pull_refresh_scrollview_wallet = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_wallet);
        // Both handlers call onRefreshComplete right after issuing the request rather than in the
        // response callback.
        pull_refresh_scrollview_wallet.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // 下拉刷新
                walletListPage = 1;
                // Pull-down restarts at page 1, so the response replaces the list rather than
                // appending to it.
                netGetWalletDetails();

                pull_refresh_scrollview_wallet.onRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 上拉加载更多
                walletListPage++;
                // The page is incremented before the request. If the request fails, onError
                // decrements it again so the same page can be retried.
                netGetWalletDetails();

                pull_refresh_scrollview_wallet.onRefreshComplete();
            }
        });
    }

    private void initNetworkRequest() {

        // 获取{钱包详情}
        presenterGetWalletDetails = new PresenterJsonObject(mActivity);
        presenterGetWalletDetails.onCreate();
        // Create, onCreate and attachView must all run before netGetWalletDetails. Otherwise the
        // presenter the first onResume request uses would not exist yet.
        presenterGetWalletDetails.attachView(mViewGetWalletDetails);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");

        // The loading animation and dialog are stopped and the presenter halted, so no pending
        // response can reach views that are being torn down.
        AnimationLoadingUtil.mikeRotateStop();
        DialogUtil.dismiss();
        stopNetworkRequest();
        if (mActivity == this) {
            mActivity = null;
        }
    }

    // 结束联网
    private void stopNetworkRequest() {
        presenterGetWalletDetails.onStop();
    }

    // 返回按钮
    public void returnClick(View view) {
        this.finish();
    }
    /*----------------------------------------获取{钱包详情}----------------------------------------*/
    public PresenterJsonObject presenterGetWalletDetails;
    /**
     * Both callbacks start by dismissing the loading dialog that netGetWalletDetails opened.
     */
    private ViewJsonObject mViewGetWalletDetails = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {

            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{钱包详情}" + ":\n" + mJsonObject.toString());
            // Every response must carry both "code" and "message", since they are read before any
            // branching.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code){
                // Only "1001" updates the screen. "9999" shows the message and then calls
                // AccountUtil.logout, and any other code just shows the message.
                case "1001":
                    processingWalletDetailsData(mJsonObject);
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
        public void onError(String mStringError) {

            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{钱包详情}" + ":" + mStringError);
            ToastUtil.show(mActivity, mStringError);
            // This undoes a failed pull-up: page 3 falls back to 2, and page 1 stays 1.
            if (walletListPage > 1) {
                walletListPage--;
            }

        }
    };
    private void netGetWalletDetails() {

        Log.d(TAG, TAG2 + "netGetWalletDetails-网络请求-获取{钱包详情}:"
                + "\n" + "currentUserMemberId = " + currentUserMemberId
                + "\n" + "walletListType = " + walletListType
                + "\n" + "walletListPage = " + walletListPage
                + "\n" + "walletListPageSize = " + walletListPageSize);

        // 动画
        DialogUtil.show(mActivity);

        // The current type, page and size are sent as they are at call time. A later tab switch or
        // pull changes what the next call sends.
        presenterGetWalletDetails.netGetWalletDetails(
                currentUserMemberId,
                walletListType,
                walletListPage,
                walletListPageSize
        );


    }
    private void processingWalletDetailsData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingWalletDetailsData");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The whole response is mapped onto WalletDetailsObject. The avatar, name and balance
        // below come from its data.member part.
        mWalletDetailsObject = gson.fromJson(mJsonObject, WalletDetailsObject.class);
        Log.d(TAG, TAG2 + "mWalletDetailsObject:" + "\n" + mWalletDetailsObject.toString());

        // 头像
        String url = mWalletDetailsObject.getData().getMember().getHeadimgurl();
        GlideUtil.glide_placeholder(url, image_wallet_avatar, R.mipmap.avatar_default_man, mActivity);
        // 名字
        String name = mWalletDetailsObject.getData().getMember().getRealname();
        text_wallet_name.setText(name);
        // 余额
        String balance = mWalletDetailsObject.getData().getMember().getBalance();
        text_wallet_balance.setText(balance);

        // 列表
        WalletUtil.setWalletListType(walletListType);
        // Page 1 goes to dealDataPage01 and any later page to dealDataPageMore. For example, a
        // pull-up from page 1 makes it 2, and that response goes to dealDataPageMore.
        if (walletListPage == 1){
            WalletUtil.dealDataPage01(mJsonObject);
        } else {
            WalletUtil.dealDataPageMore(mJsonObject);
        }
    }
    /*----------------------------------------获取{钱包详情}----------------------------------------*/
}
