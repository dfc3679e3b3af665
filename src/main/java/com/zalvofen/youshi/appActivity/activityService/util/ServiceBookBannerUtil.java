/*
 * Drives one banner through static state shared by its two methods, so init must run before
 * processingBannerList. init stores the activity and lifecycle owner and finds
 * banner_service_book. It attaches an adapter with test slides, an indicator and a click listener.
 * It also registers an observer that clears all three references on ON_DESTROY.
 * processingBannerList parses a response JsonObject with Gson into ServiceBookDescribeObject,
 * turns each image string into a BannerDataBean and swaps them into the banner.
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
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookDescribeObject;

import java.util.ArrayList;
import java.util.List;

public class ServiceBookBannerUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceBookBannerUtil - ";

    public static Activity mActivity;
    public static LifecycleOwner mLifecycleOwner;

    /**
     * Set by init and cleared when the owner is destroyed. processingBannerList skips the update while it is null.
     */
    public static Banner banner_service_book;

    public static void init(
            Activity activity,
            LifecycleOwner lifecycleOwner
    ) {
        mActivity = activity;
        mLifecycleOwner = lifecycleOwner;
        // The owner check matters when init runs again with a new owner: the old observer then
        // sees its old source, which no longer equals mLifecycleOwner, so it leaves the new
        // references alone.
        mLifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && source == mLifecycleOwner) {
                mActivity = null;
                mLifecycleOwner = null;
                banner_service_book = null;
            }
        });

        // 适配器
        ServiceBookBannerAdapter mServiceBookBannerAdapter =
                new ServiceBookBannerAdapter(BannerDataBean.getTestData3());

        // 控件
        banner_service_book =
                mActivity.findViewById(R.id.banner_service_book);

        // Slides start as BannerDataBean.getTestData3() until processingBannerList replaces them;
        // findViewById must find banner_service_book in the activity's current layout for this
        // chain to run.
        banner_service_book
                .setAdapter(mServiceBookBannerAdapter)
                .addBannerLifecycleObserver(mLifecycleOwner)
                .setIndicator(new CircleIndicator(mActivity))
                .setOnBannerListener((data, position) -> {

                    // For slides built by processingBannerList both constructor strings are the
                    // same image entry, so this url is that entry.
                    String url = ((BannerDataBean) data).title;
                    Log.d(
                            TAG,
                            TAG2 + "banner - onClick:" + "\n" +
                                    "position = " + position + "\n" +
                                    "url = " + url
                    );

                    // Skips a missing value and the literal text "null"; a usable url is only
                    // logged.
                    if (url != null &&
                            !url.equals("null")) {

                        Log.d(TAG, TAG2 + "banner - web:" + "\n" +
                                "url = " + url);
                    }
                });
    }

    public static void processingBannerList(
            JsonObject mJsonObject
    ) {
        Log.d(TAG, TAG2 + "processingBannerList");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        ServiceBookDescribeObject mServiceBookDescribeObject =
                gson.fromJson(
                        mJsonObject,
                        ServiceBookDescribeObject.class
                );
        Log.d(TAG, TAG2 + "mServiceBookDescribeObject:" + "\n" +
                mServiceBookDescribeObject.toString());

        // An empty image list returns before touching the banner, so the current slides stay.
        if (mServiceBookDescribeObject.getData().getImg_list().size() == 0) {
            return;
        }

        List<BannerDataBean> list = new ArrayList<>();
        for (
                int i = 0,
                banner_size = mServiceBookDescribeObject.getData().getImg_list().size();
                i < banner_size;
                i++
        ) {
            // Each image string fills both text arguments of its bean, with view type 1; two
            // images give two beans in the same order.
            list.add(
                    new BannerDataBean(
                            mServiceBookDescribeObject.getData().getImg_list().get(i),
                            mServiceBookDescribeObject.getData().getImg_list().get(i),
                            1
                    )
            );
        }

        // The banner is null before init and after the owner is destroyed; the built list is then
        // dropped.
        if (banner_service_book == null) {
            return;
        }
        banner_service_book.setDatas(list);
    }
}
