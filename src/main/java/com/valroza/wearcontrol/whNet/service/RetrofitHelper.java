/*
 * Builds one process-wide Retrofit client and hands out RetrofitService proxies from it.
 * getInstance creates the helper on its first call. init then configures OkHttp with the
 * ServerSetting interceptor and 180-second connect and read timeouts, and wraps it in Retrofit
 * with a Gson converter and an RxJava call adapter. Callers obtain request interfaces through
 * getServer.
 */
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
 * 万能接口 RetrofitService，和 RetrofitHelperJson 同样的客户端
 */
public class RetrofitHelper {
    /**
     * Set on the first getInstance call and kept for the life of the process, so every caller
     * shares one client.
     */
    private static RetrofitHelper instance = null;
    GsonConverterFactory factory = GsonConverterFactory.create(new GsonBuilder().create());
    private Retrofit mRetrofit = null;
    private OkHttpClient okHttpClient;

    private RetrofitHelper(Context context) {
        init();
    }

    /**
     * Lazy singleton: one client for the whole process, whatever Context asks for it.
     */
    public static RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelper(context);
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

    /**
     * Builds a RetrofitService proxy over the shared client, so every proxy sends through the same
     * interceptor and timeouts.
     */
    public RetrofitService getServer() {
        return mRetrofit.create(RetrofitService.class);
    }
}
