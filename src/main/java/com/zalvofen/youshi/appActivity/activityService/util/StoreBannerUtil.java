/*
 * Sets up the image carousel on the service booking screen, then replaces its images with those
 * from a store-description response. init must come first. It stores the Activity and lifecycle
 * owner in static fields, finds the Banner, and gives it an adapter over the list from
 * BannerDataBean.getTestData3(). It also registers an observer that drops those static references
 * when the owner is destroyed. processingBannerList parses the JSON and, if the response has
 * images and the banner still exists, sets them as the banner data.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zalvofen.youshi.appActivity.activityHome.page01.banner.BannerDataBean;
import com.zalvofen.youshi.appActivity.activityService.entity.StoreDescribeObject;

import java.util.ArrayList;
import java.util.List;

public class StoreBannerUtil {

    public static final String TAG = "byWh";
    public static final String TAG2 = "StoreBannerUtil - ";

    public static Activity mActivity;
    public static LifecycleOwner mLifecycleOwner;

    public static Banner banner_service_book;

    public static void init(Activity context, LifecycleOwner lifecycleOwner) {
        mActivity = context;
        mLifecycleOwner = lifecycleOwner;
        // Because of the source check, a destroy event from an older owner does nothing once a
        // later init has stored a newer owner, so the newer screen keeps its references.
        mLifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && source == mLifecycleOwner) {
                mActivity = null;
                mLifecycleOwner = null;
                banner_service_book = null;
            }
        });

        ServiceBookBannerAdapter mServiceBookBannerAdapter = new ServiceBookBannerAdapter(BannerDataBean.getTestData3());

        banner_service_book = mActivity.findViewById(R.id.banner_service_book);
        // Passing the lifecycle owner lets the banner follow that owner's lifecycle events.
        banner_service_book
                .setAdapter(mServiceBookBannerAdapter)
                .addBannerLifecycleObserver(mLifecycleOwner)//添加生命周期观察者
                // 设置 indicator 小圆点
                .setIndicator(new CircleIndicator(mActivity))
                .setOnBannerListener((data, position) -> {
                    // Reads the item's title field as a URL. A null or the text "null" is skipped,
                    // and any other value is only logged.
                    String url = ((BannerDataBean) data).title;
                    Log.d(TAG, TAG2 + "banner - onClick:\n" + "position = " + position + "\nurl = " + url);
                    if (url != null && !url.equals("null")) {
                        Log.d(TAG, TAG2 + "banner - web:\n" + "url = " + url);
                    }
                });
    }

    // 处理轮播图列表
    public static void processingBannerList(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingBannerList");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        StoreDescribeObject mStoreDescribeObject = gson.fromJson(mJsonObject, StoreDescribeObject.class);
        Log.d(TAG, TAG2 + "mStoreDescribeObject:\n" + mStoreDescribeObject.toString());

        // An empty image list returns early, so the banner keeps whatever data it already shows.
        if (mStoreDescribeObject.getData().getImg_url().size() == 0) {
            // 无轮播图 则不加载 保留默认的
            return;
        }

        // 轮播图
        List<BannerDataBean> list = new ArrayList<>();
        // Each image URL is passed as both of the first two constructor arguments, so two URLs
        // give two banner entries.
        int banner_size = mStoreDescribeObject.getData().getImg_url().size();
        for (int i = 0; i < banner_size; i++) {
            list.add(
                    new BannerDataBean(
                            mStoreDescribeObject.getData().getImg_url().get(i),
                            mStoreDescribeObject.getData().getImg_url().get(i),
                            1
                    )
            );
        }
        // The response can arrive after ON_DESTROY has cleared the banner field, and this return
        // skips the update in that case.
        if (banner_service_book == null) {
            return;
        }
        banner_service_book.setDatas(list);
    }

}
