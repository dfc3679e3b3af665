/*
 * Shows a web page in a full-screen activity. onCreate reads the document_name, title and url
 * extras and picks the heading text and the address. showNetHtml then loads the address through
 * ServerSetting.apply, keeps link navigation inside the same WebView and drives a progress bar
 * from the load progress. The header back button and the system back key both step back through
 * the WebView history before closing the activity.
 */
package com.zalvofen.youshi.appModel.modelWeb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

/**
 * WevView：通用网页
 */
public class WhWebActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * 参数说明：
     * @TAG:日志标签(公有)
     * @TAG2:WhWebActivity - (公有) 日志前缀
     * @USER_PROTOCAL:用户使用协议地址(公有)
     * @DISCLAIMER:免责声明地址(公有)
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "WhWebActivity - ";
    /**
     * USER_PROTOCAL and DISCLAIMER are compared with the document_name extra in onCreate, and a
     * matching constant becomes the loaded address.
     */
    public static final String USER_PROTOCAL = "https://blog.example/docs";
    public static final String DISCLAIMER = "https://blog.example/docs";

    private TextView text_title;
    private WebView webView;
    private String mUrl;//网址
    private ProgressBar web_progress_bar;//加载进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_web);
        // The title view's id comes from the com.wh.view resource class, not from this app's R.
        text_title = findViewById(com.wh.view.R.id.text_title);
        web_progress_bar = findViewById(R.id.web_progress_bar);
        webView = findViewById(R.id.webView);

        Intent pIntent = getIntent();
        String document_name = pIntent.getStringExtra("document_name");
        String title = pIntent.getStringExtra("title");
        String url = pIntent.getStringExtra("url");
        // Defaults to true when the extra is absent.
        boolean isShowActionBar = pIntent.getBooleanExtra("isShowActionBar", true);

        //屏幕全屏，默认黑字
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //ActionBar高度改变成全屏，必须要改变布局高度
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "{通用网页}页面", "#4A4A4A", 18);

        // The constants are checked in order and the first one equal to document_name wins; any
        // other value, including null, uses the title and url extras.
        if(USER_PROTOCAL.equals(document_name)){
            text_title.setText("用户使用协议");
            mUrl = USER_PROTOCAL;
        }else if(DISCLAIMER.equals(document_name)){
            text_title.setText("免责声明");
            mUrl = DISCLAIMER;
        }else{
            text_title.setText(title);
            mUrl = url;
        }

        // Visibility follows the title extra alone: with document_name equal to USER_PROTOCAL and
        // no title extra, the heading text is set but the view keeps the visibility it has in the
        // layout.
        if(title != null && !title.equals(""))
            text_title.setVisibility(View.VISIBLE);
        Log.d(TAG, TAG2 + "WhWebActivity-mUrl:" + mUrl);

        showNetHtml(mUrl);
    }

    /**
     * 计算手机状态栏和ActionBar的实际高度
     */
    private void immersionCorrelationCalculation(){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        Log.d(TAG, TAG2 + "WhWebActivity-statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(this);
        Log.d(TAG, TAG2 + "WhWebActivity-actionBarHeight:" + actionBarHeight);
        // The measured action bar height is only logged. The height used below is 0, so view_top
        // becomes an empty spacer whose top margin equals the status bar height.
        actionBarHeight = 0;
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, actionBarHeight);
        //.setMargins(左，上，右，下)
        params.setMargins(0, statusBarHeight, 0, 0);
        View view_top = findViewById(R.id.view_top);
        view_top.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 显示服务器地址的HTML
     */
    private void showNetHtml(String url) {
        // These lookups repeat the ones in onCreate and return the same views.
        web_progress_bar = findViewById(R.id.web_progress_bar);
        webView = findViewById(R.id.webView);
        webView.loadUrl(ServerSetting.apply(url)); // 服务器地址设置 app.server

        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient(){
            // 在页面上打开网络连接，不是跳转到手机浏览器去打开
            @Override
            public void onLoadResource(WebView view, String url) {
                Log.d(TAG, TAG2 + "onLoadResource:"+ view.getUrl()+ "\n url:"+url);
                super.onLoadResource(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, TAG2 + "shouldOverrideUrlLoading-url:" + url);
                // Loading the link in this view and returning true keeps navigation inside the app
                // instead of handing it to a browser.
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

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);// 显示放大缩小 controller

        // 加载进度条实现
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, such as 40, shows the bar and sets
                // its progress to 40.
                if (newProgress == 100) {
                    // 网页加载完成，隐藏网页加载进度条
                    web_progress_bar.setVisibility(View.GONE);
                } else {
                    // 网页正在加载，显示网页加载进度条
                    web_progress_bar.setVisibility(View.VISIBLE);
                    web_progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    /**
     * 点击退出头部返回键
     */
    public void returnClick(View view) {
        // Public with a single View parameter, the shape used for click handlers, and shares
        // doBack with the system back key.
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
     * 处理并退出页面
     */
    private void doBack(){
        //利用WebView执行回退
        if (webView.canGoBack()) {
            // Going back through the page history first means back only closes the activity once
            // the WebView has no earlier page.
            webView.goBack();
        } else {
            this.finish();
        }
    }

}
