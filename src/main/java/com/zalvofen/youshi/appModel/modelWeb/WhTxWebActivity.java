/*
 * Full-screen activity that shows one web page in an X5 WebView. onCreate reads the title and url
 * extras, sets up the status bar and title, applies the WebView settings and loads the url. A
 * WebViewClient keeps every followed link inside the same view. The header back button and the
 * system back key both go through doBack, which steps back in the page history before closing the
 * activity.
 */
package com.zalvofen.youshi.appModel.modelWeb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

/**
 * X5 WebView：通用网页（视频监控、能力评估、公司网页等）
 * 参数：title 标题，url 网址
 */
public class WhTxWebActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "WhTxWebActivity - ";

    private WebView webView;
    private String mUrl;//网址
    private String mTitle;//标题
    private ProgressBar web_progress_bar;//加载进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_tx_web);
        webView = (WebView) findViewById(R.id.webView);
        web_progress_bar = (ProgressBar) findViewById(R.id.web_progress_bar);
        // The X5 view reports no load progress, so the bar stays hidden.
        web_progress_bar.setVisibility(View.GONE);

        Intent pIntent = getIntent();
        // Either extra may be absent; only the title gets a fallback below.
        mTitle = pIntent.getStringExtra("title");
        mUrl = pIntent.getStringExtra("url");
        Log.d(TAG, TAG2 + "mTitle = " + mTitle + "\nmUrl = " + mUrl);

        //屏幕全屏，默认黑字
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //ActionBar高度改变成全屏，必须要改变布局高度
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        // A missing title shows as an empty (hidden) title.
        TextUtil.initTitle(this, mTitle == null ? "" : mTitle, "#4A4A4A", 18);

        // Settings are applied before showNetHtml, so the first load already runs with JavaScript
        // and DOM storage enabled.
        initWebViewSettings();
        showNetHtml(mUrl);
    }

    private void initWebViewSettings() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false); //设置不可以访问文件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSetting.setSupportZoom(true); //支持缩放
        webSetting.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSetting.setUseWideViewPort(true); //扩大比例的缩放
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
    }

    /**
     * 显示网址的HTML，页面里的链接也在本WebView里打开
     */
    private void showNetHtml(String url) {
        // The client is set before loadUrl, so the first page and every link after it go through
        // this client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                Log.d(TAG, TAG2 + "onLoadResource:" + view.getUrl() + "\n url:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, TAG2 + "shouldOverrideUrlLoading-url:" + url);
                // Loading the url here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, TAG2 + "onPageStarted-url:" + url);
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 点击退出头部返回键
     */
    public void returnClick(View view) {
        // Public with a single View parameter, the form a layout's android:onClick needs; both
        // back paths share doBack.
        doBack();
    }

    /**
     * 重写 物理键 返回键
     */
    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * 网页能后退时先后退，否则关闭页面
     */
    private void doBack() {
        // Example: after following two links, back returns to the second page and then the first,
        // and only a third back closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
    }
}
