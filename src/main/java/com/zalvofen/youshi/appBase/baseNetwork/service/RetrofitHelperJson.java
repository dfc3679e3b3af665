/*
 * Builds one OkHttp client and one Retrofit instance for JSON requests, and hands out
 * RetrofitServiceJson proxies from them. The first getInstance call constructs the helper, which
 * runs init and then resetApp; later calls return the same instance and ignore the Context passed
 * in. resetApp chooses a client with or without body logging, both with 180 second timeouts,
 * appends the ServerSetting interceptor and builds Retrofit with Gson and RxJava support.
 */
package com.zalvofen.youshi.appBase.baseNetwork.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求数据
 * json 数据格式
 */

public class RetrofitHelperJson {
    private static RetrofitHelperJson instance = null;
    /**
     * Still false when resetApp runs from the constructor, so the client is built without the
     * logging interceptor.
     */
    private boolean isUseHttpLoggingInterceptor = false;
    /**
     * Gson with default settings, shared by every proxy that getServer creates.
     */
    GsonConverterFactory factory = GsonConverterFactory.create(new GsonBuilder().create());
    private Retrofit mRetrofit = null;
    private OkHttpClient okHttpClient;
    private Context mContext;
    private RetrofitHelperJson(Context context) {
        mContext = context;
        init();
    }
    public static RetrofitHelperJson getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitHelperJson(context);
        }
        return instance;
    }
    private void init() {
        resetApp();
    }
    private void resetApp() {
        // 自定义HttpLoggingInterceptor
        // new出HttpLoggingInterceptor对象
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        // Sends each OkHttp log line to Logcat under the byWh tag; it has an effect only when the
        // interceptor is added to the client.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("byWh","RetrofitHelperJson - OkHttp3 - HttpLoggingInterceptor: " + message);
            }
        });
        // 设置日志打印级别，低于这个级别的日志将不会打印
        loggingInterceptor.setLevel(level);
        if (isUseHttpLoggingInterceptor) {
            okHttpClient = new OkHttpClient.Builder()
                    // 添加自定义HttpLoggingInterceptor
                    .addInterceptor(loggingInterceptor)
                    // 连接超时时间
                    .connectTimeout(180, TimeUnit.SECONDS)
                    // 读时间
                    .readTimeout(180, TimeUnit.SECONDS)
                    .build();
        }
        if (!isUseHttpLoggingInterceptor) {
            okHttpClient = new OkHttpClient.Builder()
                    // 连接超时时间
                    .connectTimeout(180, TimeUnit.SECONDS)
                    // 读时间
                    .readTimeout(180, TimeUnit.SECONDS)
                    .build();
        }
        // newBuilder keeps the timeouts and any logging interceptor and appends ServerSetting's
        // interceptor, so it runs after logging in the application interceptor chain.
        okHttpClient = okHttpClient.newBuilder().addInterceptor(ServerSetting.interceptor()).build(); // 服务器地址设置 app.server
        // Relative paths in RetrofitServiceJson resolve against this base URL, which must end with
        // a slash for Retrofit to accept it.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.server.example/")
                .client(okHttpClient)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
    public RetrofitServiceJson getServer() {
        // Each call creates a new proxy over the shared Retrofit instance and client.
        return mRetrofit.create(RetrofitServiceJson.class);
    }
}
