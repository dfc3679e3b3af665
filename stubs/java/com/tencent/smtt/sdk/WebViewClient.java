/*
 * Stand-in for the X5 web view SDK (com.tencent.smtt.sdk), written for this project because no
 * registry serves it: the page callbacks of a com.tencent.smtt.sdk.WebView, with the system
 * WebViewClient's defaults.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    /** false: the web view loads the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onLoadResource(WebView view, String url) {
    }
}
