/*
 * Looks up the local file that Glide's disk cache holds for a network image, through one lazily
 * created shared instance. onCachePath sets onlyRetrieveFromCache, so it never downloads. It
 * blocks on the returned future until Glide answers.
 */
package com.zalvofen.youshi.luckSiegePic;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片选择器的缓存引擎：从 Glide 的磁盘缓存里找网络图片对应的本地文件
 * （PictureSelector v2.7.3-rc10 已没有 CacheResourcesEngine 接口和 loadCacheResourcesCallback，这里只保留同名方法）
 */
public class GlideCacheEngine {
    public static final String TAG = "byWh";
    public static final String TAG2 = "GlideCacheEngine - ";

    private static GlideCacheEngine instance;

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 网络图片在 Glide 磁盘缓存中的文件路径，没有缓存时为 null
     * 会阻塞，不要在主线程调用
     */
    public String onCachePath(Context context, String url) {
        try {
            File file = Glide.with(context).asFile().load(url).onlyRetrieveFromCache(true).submit().get();
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            Log.d(TAG, TAG2 + "onCachePath - 没有缓存: " + url);
            return null;
        }
    }
}
