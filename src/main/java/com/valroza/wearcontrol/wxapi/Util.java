/*
 * Converts a Bitmap to PNG bytes for share thumbnails, and can recycle the bitmap afterwards.
 */
package com.valroza.wearcontrol.wxapi;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class Util {
    public static final String TAG = "byWh";
    public static final String TAG2 = "Util - ";

    /**
     * Bitmap 转 PNG 字节数组（分享缩略图 thumbData 用）
     *
     * @param bmp         图片
     * @param needRecycle 转换后是否回收 bmp
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has written every pixel into the stream, so
            // the returned bytes are unaffected. The caller must not use bmp again once
            // needRecycle is true.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Log.e(TAG, TAG2 + "bmpToByteArray - " + e.getMessage());
        }
        return result;
    }
}
