/*
 * Receives the result of a WeChat payment through the WeChat open SDK and forwards it to the
 * screen that started the payment. onCreate and onNewIntent each pass the incoming intent to the
 * IWXAPI, which calls back onResp on this handler. onResp reads the name of the screen to return
 * to from MainApplication, starts that activity with the error code in the "wx_code" extra, then
 * closes this one. The static mActivity, set in onCreate, is the context used for that hand-off.
 */
package com.valroza.wearcontrol.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valroza.wearcontrol.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceOrderDetailsActivity;
import com.zalvofen.youshi.appActivity.activityVip.VipDetailsActivity;
import com.zalvofen.youshi.appActivity.activityWallet.WalletChargeActivity;
import com.zalvofen.youshi.appBase.MainApplication;

/**
 * 微支付结果页面
 **/
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    //TAG
    public static final String TAG = "byDev";
    /**
     * Prefix added to every log message so this class's entries can be told apart under the shared
     * TAG.
     */
    public static final String TAG2 = "WXPayEntryActivity - ";

    /**
     * Assigned in onCreate before handleIntent runs, because onResp starts the target screen from
     * this reference and finishes it.
     */
    public static Activity mActivity = null;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        Log.e(TAG, TAG2 + "onCreate");

        //初始化Activity
        mActivity = this;

        // The API object must exist before handleIntent is called, and onNewIntent reuses it, so
        // it depends on onCreate having run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // The SDK parses the launching intent and calls onResp here with the payment outcome.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, TAG2 + "onNewIntent");
        // setIntent makes getIntent() return the latest intent when the activity is reused instead
        // of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only payment responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, TAG2 + "onPayFinish, errCode = " + resp.errCode);
        String message_string = "微信支付结果：" + resp.errCode;
        Log.e(TAG, TAG2 + message_string);

        // Each branch compares the stored screen name with a literal, and if none matches, nothing
        // is started and this page stays open. For example, the name "WalletChargeActivity" with
        // errCode 0 opens WalletChargeActivity with wx_code 0.
        if (MainApplication.getWxPayActivity().equals("VipDetailsActivity")) {
            Intent intent = new Intent(mActivity, VipDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wx_code", resp.errCode);
            mActivity.startActivity(intent);
            // Finishing right after the start takes this result page off the screen, so the user
            // lands on the target screen.
            mActivity.finish();
        }
        if (MainApplication.getWxPayActivity().equals("WalletChargeActivity")) {
            Intent intent = new Intent(mActivity, WalletChargeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wx_code", resp.errCode);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
        if (MainApplication.getWxPayActivity().equals("HomePage03Util")) {
            // The name "HomePage03Util" routes to HomeActivity, not to a class of that name.
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wx_code", resp.errCode);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
        if (MainApplication.getWxPayActivity().equals("ServiceOrderDetailsActivity")) {
            Intent intent = new Intent(mActivity, ServiceOrderDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wx_code", resp.errCode);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
        if (MainApplication.getWxPayActivity().equals("ServiceBookConfirmActivity")) {
            Intent intent = new Intent(mActivity, ServiceBookConfirmActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("wx_code", resp.errCode);
            mActivity.startActivity(intent);
            mActivity.finish();
        }

        resp.getType();
    }
}
