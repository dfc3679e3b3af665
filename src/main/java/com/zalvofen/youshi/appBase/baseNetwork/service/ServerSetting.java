package com.zalvofen.youshi.appBase.baseNetwork.service;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器地址设置
 * The system property app.server (scheme://host:port) points every request at another server;
 * path and query stay as the code wrote them. Unset, the code's own URLs stand. The property is
 * read on each call, so clients built earlier follow a later change.
 */
public class ServerSetting {
    public static final String KEY = "app.server";

    /**
     * The url with its scheme, host and port replaced by the setting, or the url unchanged when
     * the setting is unset. A ws/wss url keeps a WebSocket scheme: ws for an http server, wss for
     * https.
     */
    public static String apply(String url) {
        String server = System.getProperty(KEY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        HttpUrl target = HttpUrl.get(server);
        String scheme = target.scheme();
        String oldScheme = url.substring(0, start).toLowerCase();
        if (oldScheme.equals("ws") || oldScheme.equals("wss")) {
            scheme = scheme.equals("https") ? "wss" : "ws";
        }
        return scheme + "://" + target.host() + ":" + target.port() + url.substring(end);
    }

    /**
     * Rewrites each request's scheme, host and port to the setting; path and query are kept.
     * Passes requests through untouched while the setting is unset.
     */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String server = System.getProperty(KEY);
                if (server == null || server.isEmpty()) {
                    return chain.proceed(request);
                }
                HttpUrl target = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        };
    }
}
