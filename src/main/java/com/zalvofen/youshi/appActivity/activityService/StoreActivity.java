/*
 * Shows one merchant's details: name, score and order count, follow state, a dial button, an
 * optional description, the address, the distance and a navigation link, plus a banner carousel.
 * onCreate reads sm_id from the extras, binds views into static fields, creates a presenter for
 * loading the description and one for following, initialises the banner helper and loads the
 * description. The load callback fills the banner first and then the views. Tapping the favourite
 * icon sends a follow request, and a successful follow reloads the description so the icon shows
 * the server's state. Views, presenters and sm_id are static so the static callbacks can reach
 * them; onDestroy clears them only when this instance is still the current mActivity.
 */
package com.zalvofen.youshi.appActivity.activityService;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityService.entity.StoreDescribeObject;
import com.zalvofen.youshi.appActivity.activityService.util.StoreBannerUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.gaode.Gaode;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.math.BigDecimal;

/**
 * @decs: 服务-商家
 */

public class StoreActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "StoreActivity - ";

    // activity
    public static Application mApplication = null;
    public static Activity mActivity = null;

    // 刷新控件
    PullToRefreshScrollView pull_refresh_scrollview_service_book;

    // 轮播
    public static LifecycleOwner mLifecycleOwner;

    // 变量数据
    static String sm_id;

    // 控件
    static LinearLayout activity_store_slice_02;
    /**
     * Static so that the static processingStoreDescribe can update them. They are assigned in
     * initView and nulled in clearStaticReferences.
     */
    static LinearLayout layout_location;
    static TextView text_store;
    static TextView text_score_sold;
    static ImageView image_favorite;
    static ImageView image_phone;
    static TextView text_details;
    static TextView text_address;
    static TextView text_distance;

    // 网络请求
    public static PresenterJsonObject presenterGetStoreDescribe;
    public static PresenterJsonObject presenterSetFollow;
    /**
     * Handles the description response. On 1001 the banner data is processed before the merchant
     * fields are shown.
     */
    public static ViewJsonObject mViewGetStoreDescribe = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{商家}描述:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":// 成功
                    StoreBannerUtil.processingBannerList(mJsonObject);// 处理数据-处理轮播数据
                    processingStoreDescribe(mJsonObject);// 处理数据-展示商家数据
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default: {
                    ToastUtil.show(mActivity, message);
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{商家}描述-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    /**
     * Handles the follow response. It does not change the icon itself; on success it reloads the
     * description.
     */
    public static ViewJsonObject mViewSetFollow = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // Reloading makes the icon reflect the follow state the server returns, not a
                    // local guess.
                    netGetStoreDescribe();// 刷新数据
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default: {
                    ToastUtil.show(mActivity, message);
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}-onError:\n" + error);
            ToastUtil.show(mActivity, "关注失败，请检查网络连接");
        }
    };

    /**
     * 第1步、onCreate()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        mApplication = this.getApplication();
        mActivity = this;
        // Kept as a static owner for StoreBannerUtil, which receives it in onCreate.
        mLifecycleOwner = this;

        StatusBarUtil.setStatusBarFullScreenNormal(this);// 带状态栏呈现
        ImmersionUtil.immersionCorrelationCalculation(this);
        // The title stays empty; the merchant name appears in text_store once the data loads.
        TextUtil.initTitle(this, "", "#4A4A4A", 18);

        initBundle();
        initView();
        initRefreshableView();// 初始化刷新控件
        initNetworkRequest();

        // Runs after the views and presenters are set up and before the first request.
        StoreBannerUtil.init(mActivity, mLifecycleOwner);
        netGetStoreDescribe();
    }

    /**
     * 解析页面传输的bundle，获取商家id
     */
    private void initBundle() {
        Bundle mBundle01 = this.getIntent().getExtras();
        // Bundle.getString gives null when "sm_id" is absent, and that value is passed to both
        // requests as is.
        sm_id = mBundle01.getString("sm_id");
    }

    private void initView() {
        activity_store_slice_02 = (LinearLayout) findViewById(R.id.activity_store_slice_02);
        layout_location = (LinearLayout) findViewById(R.id.layout_location);
        text_store = (TextView) findViewById(R.id.text_store);
        text_score_sold = (TextView) findViewById(R.id.text_score_sold);
        image_favorite = (ImageView) findViewById(R.id.image_favorite);
        image_phone = (ImageView) findViewById(R.id.image_phone);
        text_details = (TextView) findViewById(R.id.text_details);
        text_address = (TextView) findViewById(R.id.text_address);
        text_distance = (TextView) findViewById(R.id.text_distance);

    }

    /**
     * 处理数据 - 展示商家描述
     */
    private static void processingStoreDescribe(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingStoreDescribe");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The whole response is mapped onto StoreDescribeObject, and the fields come from its data
        // object.
        StoreDescribeObject mStoreDescribeObject = gson.fromJson(mJsonObject, StoreDescribeObject.class);
        StoreDescribeObject.DataBean mDataBean = mStoreDescribeObject.getData();

        text_store.setText(mDataBean.getName());
        // For example, a fraction of 4.8 and a count of 120 show as "4.8 | 120单".
        text_score_sold.setText(mDataBean.getFraction() + " | " + mDataBean.getMechanism_count() + "单");// 分数和数量

        // Only the value 1 counts as followed; any other value shows the "off" icon.
        if (mDataBean.getIs_follow() == 1) {// 是否关注
            image_favorite.setImageResource(R.mipmap.service_book_favorite_on);// 是
        } else {
            image_favorite.setImageResource(R.mipmap.service_book_favorite_off);// 否
        }
        // The listeners are set again on every load and replace the previous ones, so each
        // captures the latest mDataBean.
        image_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always sends type 3 with the current merchant id, whatever the follow state.
                netSetFollow(sm_id, 3);
            }
        });

        image_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mDataBean.getDirector_phone()));
                mActivity.startActivity(intent);
            }
        });
        text_details.setText(mDataBean.getNote());
        // The text is set first, then the description section is hidden when the note is null or
        // empty.
        if (mDataBean.getNote() != null && !mDataBean.getNote().equals("")) {
            activity_store_slice_02.setVisibility(View.VISIBLE);
        } else {
            activity_store_slice_02.setVisibility(View.GONE);
        }
        text_address.setText(mDataBean.getAddress());

        // The distance is in metres; up to and including 1000 it is shown as is, for example
        // "距离您1000.0m".
        Double distance_um = mDataBean.getDistance();// m
        text_distance.setText("距离您" + distance_um + "m");
        // Above 1000 m it is converted to km: a distance of 1534.0 gives BigDecimal "1534.0"
        // (scale 1) times "0.001" (scale 3), which is 1.5340 (scale 4), so the text is
        // "距离您1.5340km".
        if (mDataBean.getDistance() > 1000.0) {
            // Building the value from String.valueOf keeps the double's short decimal form; new
            // BigDecimal(double) would expand its exact binary value.
            BigDecimal mBigDecimal_01 = new BigDecimal(String.valueOf(distance_um));
            BigDecimal mBigDecimal_02 = new BigDecimal("0.001");
            BigDecimal distance_km = mBigDecimal_01.multiply(mBigDecimal_02);
            text_distance.setText("距离您" + distance_km + "km");
        }

        // 跳转到高德地图
        layout_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The origin is passed with 0.0 coordinates. The destination latitude and
                // longitude strings go through Double.parseDouble, which throws
                // NumberFormatException if either is not numeric.
                Gaode.navigation(mActivity,
                        "当前位置",
                        0.0,
                        0.0,
                        "目标位置",
                        Double.parseDouble(mDataBean.getGps_Lat()),
                        Double.parseDouble(mDataBean.getGps_Lng())
                );
            }
        });
    }

    /**
     * 第1步、初始化刷新控件
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_service_book = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_service_book);
        // 上拉刷新、加载 监听
        pull_refresh_scrollview_service_book.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Neither pull direction reloads anything; both only close the indicator.
                pull_refresh_scrollview_service_book.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pull_refresh_scrollview_service_book.onRefreshComplete();
            }
        });
    }


    /**
     * 第1步、初始化
     */
    private void initNetworkRequest() {
        // 获取商家描述
        presenterGetStoreDescribe = new PresenterJsonObject(mActivity);
        presenterGetStoreDescribe.onCreate();
        // Each presenter gets its own callback, so the load and follow responses are handled
        // apart.
        presenterGetStoreDescribe.attachView(mViewGetStoreDescribe);

        // 设置关注
        presenterSetFollow = new PresenterJsonObject(mActivity);
        presenterSetFollow.onCreate();
        presenterSetFollow.attachView(mViewSetFollow);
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
        // If a newer StoreActivity has already replaced mActivity, this older instance skips the
        // cleanup, so the newer one's presenters and views are left alone.
        if (mActivity == this) {
            stopNetworkRequest();
            clearStaticReferences();
        }
    }

    /**
     * 释放静态引用
     */
    private void clearStaticReferences() {
        // Dropping these static references releases the views and presenters of the destroyed
        // activity.
        mActivity = null;
        mLifecycleOwner = null;
        activity_store_slice_02 = null;
        layout_location = null;
        text_store = null;
        text_score_sold = null;
        image_favorite = null;
        image_phone = null;
        text_details = null;
        text_address = null;
        text_distance = null;
        presenterGetStoreDescribe = null;
        presenterSetFollow = null;
    }

    /**
     * 第1步、结束
     */
    private void stopNetworkRequest() {
        presenterGetStoreDescribe.onStop();
        presenterSetFollow.onStop();
    }

    /**
     * 第2步、服务-商家-获取商家描述
     * member_id  用户id
     * sm_id  商家id
     */
    public static void netGetStoreDescribe() {
        // The dialog is dismissed in both outcomes of mViewGetStoreDescribe.
        DialogUtil.show(mActivity);
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{商家}描述:\nmember_id = " + member_id
                + "\nsm_id = " + sm_id);
        // Sends the stored member id together with the merchant id from the intent.
        presenterGetStoreDescribe.netGetStoreDescribe(member_id, sm_id);
    }

    /**
     * 第2步、服务-设置-关注
     * id  关注对象id
     * type 关注对象类型
     */
    public static void netSetFollow(String id, int type) {
        // Unlike the description request, this call sends no member id, only the target id and its
        // type.
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "网络请求-设置{关注}:\nid = " + id + "\ntype = "
                + type);
        presenterSetFollow.netSetFollow(id, type);
    }


    /**
     * 点击事件-返回
     */
    public void returnClick(View view) {
        finish();
    }


}
