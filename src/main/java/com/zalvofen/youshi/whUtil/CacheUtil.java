/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize adds the recursive byte totals from
 * getFolderSize and turns the sum into text with getFormatSize. clearAllCache walks the same two
 * roots with deleteDir, which removes their contents but keeps the roots.
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具：内部缓存目录 + 外部缓存目录
 */
public class CacheUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "CacheUtil - ";

    /**
     * 获取缓存总大小，例如 "0K"、"12.50KB"、"3.20MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存（删除缓存目录里的内容，目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles gives null when the path can't be listed, and then nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; its
            // result is ignored, so a file that can't be removed stays without notice.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            //noinspection ResultOfMethodCallIgnored
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // A null directory, such as a missing external cache dir, counts as 0 bytes.
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * 格式化单位：不足 1K 显示 "0K"，其余保留两位小数
     */
    private static String getFormatSize(double size) {
        // For example, 512 bytes is 0.5 KB and gives "0K", while 3355443 bytes is about 3.19999 MB
        // and rounds half up to "3.20MB". Passing through Double.toString gives BigDecimal the
        // short decimal text.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
