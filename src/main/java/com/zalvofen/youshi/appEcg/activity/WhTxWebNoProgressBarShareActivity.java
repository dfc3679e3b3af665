/*
 * Shows a web page from the intent's "url" in an in-app WebView titled with "title", lets the user
 * share that URL to a WeChat chat, and after a shorter ECG test with a nonzero heart rate offers a
 * dialog to start a longer one. onCreate reads the extras through initBundle before it sets the
 * title, configures the WebView and loads the page, so those steps see the values just passed. The
 * dialog's callback is static and reaches the activity through the static mActivity, which
 * onCreate sets and onDestroy clears. The back button and the back key both step through WebView
 * history before finishing.
 */
package com.zalvofen.youshi.appEcg.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appEcg.dialog.DialogEcgLongTest;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class WhTxWebNoProgressBarShareActivity extends AutoLayoutBaseImmersiveActivity {

	public static Application mApplication = null;
	public static Activity mActivity = null;

	public static final String TAG = "byWh";
	public static final String TAG2 = "WhTxWebNoProgressBarShareActivity - ";

	private IWXAPI api;
	private WebView webView;
	private TextView text_title;
	private String mUrl, mTitle;
	private ProgressBar web_progress_bar;

	/**
	 * "0" means no heart rate; it stays "0" when no testing_len extra is passed, and in that case
	 * the long-test dialog is not offered.
	 */
	private String mHeartPace = "0";

	private static String mBluetoothName;
	private static String mMac;
	/**
	 * Static, so a value outlives the instance; initBundle overwrites it on each create, with 404
	 * standing for an absent testing_len extra.
	 */
	private static int mTestingLen = 30;
	private static DialogEcgLongTest mDialogEcgLongTest;
	/**
	 * Shared by all instances; it reads the static device fields and mActivity as set by the most
	 * recent onCreate.
	 */
	private static DialogEcgLongTest.CallBack mDialogEcgLongTestCallBack = new DialogEcgLongTest.CallBack() {
		@Override
		public void onPositiveButtonClick() {
			mDialogEcgLongTest.dismiss();
			// 开始做好久测试
			Intent mIntent = new Intent(mActivity, EcgPortraitActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.putExtra("bluetooth_name", mBluetoothName);
			mIntent.putExtra("mac", mMac);
			// Opens the ECG test for the same device with 180 seconds, then finishes this page so
			// back does not return to it; a page opened again with testing_len 180 skips the
			// dialog in onCreate.
			mIntent.putExtra("testing_len", 180);
			mActivity.startActivity(mIntent);
			mActivity.finish();
		}
		@Override
		public void onNegativeButtonClick() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wh_tx_web_no_progress_bar_share);
		mApplication = this.getApplication();
		mActivity = this;

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		text_title = (TextView) findViewById(com.wh.view.R.id.text_title);
		webView = (WebView) findViewById(R.id.webView);
		web_progress_bar = (ProgressBar) findViewById(R.id.web_progress_bar);

		web_progress_bar.setVisibility(View.GONE);

		// Must run before initTitle and showNetHtml, which read mTitle and mUrl.
		initBundle();

		StatusBarUtil.setStatusBarFullScreenLight(this);
		ImmersionUtil.setActionBarHeightLinearLayout(this, true);

		// The "" prefix turns a null title into the text "null" rather than passing null.
		TextUtil.initTitle(this, "" + mTitle, "#4A4A4A", 18);

		initWebViewSettings();
		showNetHtml(mUrl);

		// 如果不是长时间检测（180秒），并且有心率的话
		if (mTestingLen != 180 && !mHeartPace.equals("0") && mTestingLen != 404) {
			// Kept in a static field so the static callback can dismiss it.
			mDialogEcgLongTest = new DialogEcgLongTest(mActivity, mDialogEcgLongTestCallBack);
			mDialogEcgLongTest.show();
			mDialogEcgLongTest.setHeartPace(mHeartPace);
		}
	}

	private void initBundle() {
		Intent pIntent = getIntent();
		mTitle = pIntent.getStringExtra("title");
		mUrl = pIntent.getStringExtra("url");

		mTestingLen = pIntent.getIntExtra("testing_len",404);
		// Only when a length was passed are the heart rate and device extras read; otherwise
		// mHeartPace keeps "0" and the static name and MAC keep whatever an earlier instance set.
		if (mTestingLen != 404) {
			mHeartPace = pIntent.getStringExtra("heartPace");
			mBluetoothName = pIntent.getStringExtra("bluetooth_name");
			mMac = pIntent.getStringExtra("mac");
		}

		Log.d(TAG, TAG2 +
				"mBluetoothName = " + mBluetoothName +
				"\nmMac = " + mMac +
				"\nmTestingLen = " + mTestingLen +
				"\nmHeartPace = " + mHeartPace);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears the statics only while they still point at this instance, so destroying an older
		// page after a newer one was created leaves the newer one's references intact.
		if (mActivity == this) {
			mActivity = null;
			mDialogEcgLongTest = null;
		}
		super.onDestroy();
	}

	private void initWebViewSettings() {
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(false); //设置不可以访问文件
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
		webSetting.setSupportZoom(true); //支持缩放
		webSetting.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
		webSetting.setUseWideViewPort(true); //扩大比例的缩放
		webSetting.setSupportMultipleWindows(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// LOAD_NO_CACHE makes each load fetch the page from the network instead of any cached
		// copy.
		webSetting.setCacheMode(webSetting.LOAD_NO_CACHE);
	}

	private void showNetHtml(String url) {
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url){
				view.loadUrl(url);
				return true;
			}
		});

		// Set after the earlier client, so this one is in effect; besides logging resource loads
		// and page starts, it keeps every link inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				Log.d(TAG, TAG2 + "onLoadResource:" + view.getUrl() + "\n" + " url:" + url);
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d(TAG, TAG2 + "shouldOverrideUrlLoading-url:" + url);
				view.loadUrl(url);  //在跳转中，继续loadUrl，使用本WebView显示
				return true;  //返回true表示使用本WebView打开，为false表示用手机默认浏览器打开
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.d(TAG, TAG2 + "onPageStarted-url:" + url);
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	public void returnClick(View v) {
		doBack();
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	/**
	 * Called by both the title bar button and the system back key, so both walk the page history
	 * first.
	 */
	private void doBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			this.finish();
		}
	}

	public void shareClick(View v) {
		Log.d(TAG, TAG2 + "shareClick = 分享给亲友");

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		String real_name = GsonUtil.getMyDataName(this);
		// An empty name is treated as not logged in: the share stops with a toast before any
		// message is built or sent.
		if (real_name.equals("")) {
			ToastUtil.show(this, "请登录后分享");
			return;
		}

		// Calling equals on the constant lets a null mTitle fall through to the default title and
		// description.
		if ("心率监测报告".equals(mTitle)) {
			msg.title = "心率监测报告";
			msg.description = real_name + "邀请您查看他（她）分享的心率健康指数监测报告！";
		} else if ("心电健康评估".equals(mTitle)){
			msg.title = "心电健康评估";
			msg.description = real_name + "邀请您查看他（她）专属医生提供的心电健康评估数据报告！";
		} else {
			msg.title = "星脉ECG";
			msg.description = real_name + "点击查看详情！";
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ecg_phone_wx_share);
		msg.thumbData = Util.bmpToByteArray(bmp, true);  // 设置缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends the page to a single chat.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		req.openId = "";

		//调用api接口，发送数据到微信
		api.sendReq(req);
	}

	// html内容分享微信必须注册唯一标识
	private String buildTransaction(final String type) {
		// Gives each request a distinct id such as "webpage" followed by the current millisecond
		// count; a null type yields the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
