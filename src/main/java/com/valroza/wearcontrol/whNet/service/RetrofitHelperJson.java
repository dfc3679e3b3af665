package com.valroza.wearcontrol.whNet.service;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求数据
 * json 数据格式
 * RetrofitServiceJson holds absolute URLs, so the base URL below only satisfies Retrofit; the
 * server setting (app.server) rewrites scheme, host and port of every request when it is set.
 */
public class RetrofitHelperJson {
    private static RetrofitHelperJson instance = null;
    GsonConverterFactory factory = GsonConverterFactory.create(new GsonBuilder().create());
    private Retrofit mRetrofit = null;
    private OkHttpClient okHttpClient;

    private RetrofitHelperJson(Context context) {
        init();
    }

    /**
     * Lazy singleton: one client for the whole process, whatever Context asks for it.
     */
    public static RetrofitHelperJson getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelperJson(context);
        }
        return instance;
    }

    private void init() {
        okHttpClient = new OkHttpClient.Builder()
                // 服务器地址设置 app.server
                .addInterceptor(ServerSetting.interceptor())
                // 连接超时时间
                .connectTimeout(180, TimeUnit.SECONDS)
                // 读时间
                .readTimeout(180, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.health.example/")
                .client(okHttpClient)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public RetrofitServiceJson getServer() {
        return mRetrofit.create(RetrofitServiceJson.class);
    }
}
