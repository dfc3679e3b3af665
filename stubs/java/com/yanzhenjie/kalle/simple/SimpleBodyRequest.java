/*
 * Stand-in for the Kalle HTTP library (com.yanzhenjie.kalle), written for this project because no
 * registry serves it: a form POST built with param(...) and sent through OkHttp by perform(...),
 * whose callback is answered on the main thread. The URL goes through the app's server setting
 * (ServerSetting.apply: app.server replaces scheme, host and port when set). The Canceller that
 * perform hands back stops the call, and its callback is then not answered.
 */
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.yanzhenjie.kalle.Canceller;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleBodyRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final List<String[]> mParams = new ArrayList<>();
    private Object mTag;

    public SimpleBodyRequest(String url) {
        mUrl = url;
    }

    /** A form field; a null value is sent empty. */
    public SimpleBodyRequest param(String key, String value) {
        mParams.add(new String[]{key, value == null ? "" : value});
        return this;
    }

    public SimpleBodyRequest param(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public SimpleBodyRequest param(String key, float value) {
        return param(key, String.valueOf(value));
    }

    /** Marks the request (carried as the OkHttp request's tag). */
    public SimpleBodyRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    /** Sends the request in the background; the callback is answered on the main thread. */
    public <S> Canceller perform(final SimpleCallback<S> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] param : mParams) {
            form.add(param[0], param[1]);
        }
        Request request;
        try {
            request = new Request.Builder().url(ServerSetting.apply(mUrl)).post(form.build()).tag(mTag).build();
        } catch (IllegalArgumentException e) {
            deliverException(callback, e, null);
            return null;
        }
        final Call httpCall = CLIENT.newCall(request);
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverException(callback, e, call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final SimpleResponse<S, String> simpleResponse;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        simpleResponse = new SimpleResponse<>(response.code(), true,
                                SimpleBodyRequest.<S>convert(body, callback.succeedType()), null);
                    } else {
                        simpleResponse = new SimpleResponse<>(response.code(), false, null, body);
                    }
                } catch (Exception e) {
                    deliverException(callback, e, call);
                    return;
                } finally {
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onResponse(simpleResponse);
                        }
                    }
                });
            }
        });
        return new Canceller() {
            @Override
            public void cancel() {
                httpCall.cancel();
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <S> S convert(String body, Type type) {
        if (type == String.class) {
            return (S) body;
        }
        return new Gson().fromJson(body, type);
    }

    private static void deliverException(final SimpleCallback<?> callback, final Exception e, final Call call) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callback.onException(e);
                }
            }
        });
    }
}
