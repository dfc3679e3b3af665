package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityHome.page01.banner.BannerDataBean;
import com.zalvofen.youshi.appActivity.activityHome.page01.banner.ImageNetAdapter;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页_手表 的轮播图：先显示本地默认图，网络获取后替换；点击打开该图的链接
 */
public class HomePage01Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage01Util - ";

    // 首页轮播图的位置id
    public static final int BANNER_POS_ID = 1;

    private static Activity mActivity;
    private static PresenterJsonObject presenterGetBannerList;
    public static Banner banner_home_body_01;

    public static void init(Activity activity, LifecycleOwner lifecycleOwner) {
        mActivity = activity;

        banner_home_body_01 = mActivity.findViewById(R.id.banner_home_body_01);
        banner_home_body_01
                .setAdapter(new ImageNetAdapter(BannerDataBean.getTestData3()))
                .addBannerLifecycleObserver(lifecycleOwner)//添加生命周期观察者
                .setIndicator(new CircleIndicator(mActivity))
                .setOnBannerListener((data, position) -> {
                    // title 里放的是链接，没有链接的图不响应
                    String url = ((BannerDataBean) data).title;
                    Log.d(TAG, TAG2 + "banner - onClick:\n" + "position = " + position + "\nurl = " + url);
                    if (url != null && !url.equals("") && !url.equals("null")) {
                        Intent intent = new Intent(mActivity, WhTxWebActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", url);
                        mActivity.startActivity(intent);
                    }
                });

        presenterGetBannerList = new PresenterJsonObject(mActivity);
        presenterGetBannerList.onCreate();
        presenterGetBannerList.attachView(mViewGetBannerList);
    }

    public static void stop() {
        presenterGetBannerList.onStop();
    }

    // 网络获取_轮播图列表
    public static void netGetBannerList() {
        Log.d(TAG, TAG2 + "netGetBannerList - pos_id = " + BANNER_POS_ID);
        presenterGetBannerList.netGetBannerList(BANNER_POS_ID);
    }

    private static ViewJsonObject mViewGetBannerList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{轮播图列表}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    List<BannerDataBean> list = processingBannerList(mJsonObject);
                    // 没有轮播图时保留默认图
                    if (list.size() > 0) {
                        banner_home_body_01.setDatas(list);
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
            Log.d(TAG, TAG2 + "网络请求回调-获取{轮播图列表}-onError:\n" + error);
        }
    };

    /**
     * 解析轮播图列表 data.data[]：img_url 为图片，url 为点击后打开的链接
     */
    public static List<BannerDataBean> processingBannerList(JsonObject mJsonObject) {
        List<BannerDataBean> list = new ArrayList<>();
        JsonArray array = mJsonObject.getAsJsonObject("data").getAsJsonArray("data");
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            String img_url = item.has("img_url") && !item.get("img_url").isJsonNull() ? item.get("img_url").getAsString() : null;
            String url = item.has("url") && !item.get("url").isJsonNull() ? item.get("url").getAsString() : null;
            list.add(new BannerDataBean(img_url, url, 1));
        }
        return list;
    }
}
