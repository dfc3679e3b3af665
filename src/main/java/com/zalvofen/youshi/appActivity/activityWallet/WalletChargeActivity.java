/*
 * Lets the signed-in user top up a wallet balance by Alipay or WeChat Pay, then checks the top-up
 * with the server. onResume loads wallet details to show the user's avatar and name. The pay
 * button sends the typed amount, the member id and the chosen pay type to get charge parameters:
 * an order number plus either an Alipay order string or WeChat PayReq fields. A successful SDK
 * result, from the Alipay handler or from onNewIntent for WeChat, waits 1500 ms and then polls the
 * pay-state endpoint every second until it can show a success dialog, which finishes the activity.
 * Static fields (mActivity, the three presenters, orderNumber) let the static handler and helpers
 * reach the current instance, so onCreate must build them before any request runs.
 */
package com.zalvofen.youshi.appActivity.activityWallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.animation.AnimationLoadingUtil;
import com.zalvofen.youshi.appActivity.activityService.entity.PayResult;
import com.zalvofen.youshi.appActivity.activityVip.dialog.DialogVipDetailsPaySuccess;
import com.zalvofen.youshi.appActivity.activityWallet.entity.WalletDetailsObject;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

import java.util.Date;
import java.util.Map;

public class WalletChargeActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Set in onCreate. The static handler, the static helpers and every DialogUtil or ToastUtil
     * call here go through it, as does PayTask.
     */
    private static Activity mActivity;

    public static final String TAG = "byWh";
    public static final String TAG2 = "WalletChargeActivity - ";

    ImageView image_wallet_charge_avatar;

    TextView text_wallet_charge_name;

    EditText edit_wallet_charge_price;

    TextView text_wallet_charge_pay_now;

    static RelativeLayout layout_wx, layout_ali;
    static ImageView image_wx_select, image_ali_select;

    private IWXAPI api;

    /**
     * Static so the static request helpers can use them. initNetworkRequest creates all three and
     * attaches one ViewJsonObject callback to each, and onDestroy stops them.
     */
    public static PresenterJsonObject presenterGetWalletDetails;
    public static PresenterJsonObject presenterGetWalletChargeParameter;
    public static PresenterJsonObject presenterGetPayState;

    WalletDetailsObject mWalletDetailsObject;

    String currentUserMemberId;

    /**
     * Fixed query values sent with every wallet details request: type 1, page 1, page size 15.
     * Only the member's avatar and real name are read from the reply.
     */
    static int walletListType = 1;
    static int walletListPage = 1;
    static int walletListPageSize = 15;

    /**
     * Changed by the two pay rows. processingPayParameter branches on it, so a value other than 2
     * or 3 only stores orderNumber and starts no payment.
     */
    private int payType = 2;//2=支付宝支付，3=微信支付
    /**
     * Written from the charge reply before any SDK is launched, and read by every pay-state poll.
     * It stays empty until the first charge reply arrives.
     */
    public static String orderNumber = "";

    public static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class. The
     * Alipay worker thread posts its result here, so the toast and the follow-up polling run on
     * that looper, not on the worker thread.
     */
    private static Handler mAliPayHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        playLoadingAnimAndNetGetPayState();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.show(mActivity, "支付宝支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * netGetPayState resets this when polling starts, and netGetPayStateAgain measures elapsed
     * time from it to decide when to stop polling.
     */
    private static Date netGetPayStateDate = new Date(2019, 1, 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_charge);
        // Must come first: initData and all later steps use mActivity.
        mActivity = this;
        /*状态栏  此页白色*/
        StatusBarUtil.setStatusBarFullScreenLight(this);
        /*实现 Activity 沉浸式 业务,用于获取状态栏的高度*/
        ImmersionUtil.immersionCorrelationCalculation(this);
        /*处理带背景的状态栏，替换通知栏，使五颜六色的通知栏一样*/
        ActivityColorUtil.setStatusBarColor(mActivity, "#F1F4F3");
        /*ActionBar*/
        ActivityColorUtil.setActionBarColor(mActivity, "#F1F4F3");

        /* 初始化标题 */
        TextUtil.initTitle(this, "充值", "#4A4A4A", 18);

        /* 初始化数据 */
        initData();
        /* 初始化视图 */
        initView();
        // Runs after setContentView so findViewById finds the pay rows. It also resets the
        // selection to Alipay, payType 2.
        initPayView();
        /* 初始化支付SDK*/
        initPayLib();
        /* 初始化接收参数 */
        initBundle();
        /* 初始化网络请求 */
        initNetworkRequest();
    }

    /**
     * Creates and registers the WeChat API object that processingPayParameter later uses for
     * sendReq. The registration result is only logged, and nothing here depends on it.
     */
    private void initPayLib() {
        //初始化微信支付Activity信息 以便与微信支付完成后回到本App
        MainApplication.setWxPayActivity("WalletChargeActivity");
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        boolean isWxRegisterToAppSuccess = api.registerApp("WX_APP_ID_PLACEHOLDER");
        Log.d(TAG, TAG2 + "isWxRegisterToAppSuccess:" + isWxRegisterToAppSuccess);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        // Reloads wallet details each time the screen comes to the front, including on return from
        // a payment app. The presenters already exist because onCreate ran initNetworkRequest.
        netGetWalletDetails();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }

    @Override
    protected void onStop() {
        Log.d(TAG, TAG2 + "onPause");
        super.onStop();
    }

    private void initView() {
        image_wallet_charge_avatar = (ImageView) findViewById(R.id.image_wallet_charge_avatar);
        text_wallet_charge_name = (TextView) findViewById(R.id.text_wallet_charge_name);

        edit_wallet_charge_price = (EditText) findViewById(R.id.edit_wallet_charge_price);

        text_wallet_charge_pay_now = (TextView) findViewById(R.id.text_wallet_charge_pay_now);
        // The amount goes out as typed, empty text included. currentUserMemberId and payType are
        // read at click time, so the latest row selection is used.
        text_wallet_charge_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String walletChargePrice = edit_wallet_charge_price.getText().toString();
                netGetWalletChargeParameter(walletChargePrice, currentUserMemberId, payType);
            }
        });
    }

    private void initPayView() {
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_ali = (RelativeLayout) findViewById(R.id.layout_ali);
        image_wx_select = (ImageView) findViewById(R.id.image_wx_select);
        image_ali_select = (ImageView) findViewById(R.id.image_ali_select);

        // Only the two icons show which method is chosen. Each row sets payType and swaps the yes
        // and not icons.
        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;

                image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
                image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_not);
            }
        });

        layout_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;

                image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_not);
                image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
            }
        });

        /*默认支付宝支付*/
        payType = 2;
        image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_not);
        image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
    }

    private void initData() {
        // Read once from shared preferences. Both the details request and the charge request use
        // this value.
        currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }

    @SuppressWarnings("unchecked")
    private void initBundle() {
    }

    /**
     * Each presenter gets onCreate and then attachView with its own callback. The net* methods
     * below assume this has run.
     */
    private void initNetworkRequest() {
        /*创建Presenter*/
        presenterGetWalletDetails = new PresenterJsonObject(mActivity);
        presenterGetWalletDetails.onCreate();
        /*绑定 View*/
        presenterGetWalletDetails.attachView(mViewGetWalletDetails);
        /*创建Presenter*/
        presenterGetWalletChargeParameter = new PresenterJsonObject(mActivity);
        presenterGetWalletChargeParameter.onCreate();
        /*绑定 View*/
        presenterGetWalletChargeParameter.attachView(mViewGetWalletChargeParameter);
        /*创建Presenter*/
        presenterGetPayState = new PresenterJsonObject(mActivity);
        presenterGetPayState.onCreate();
        /*绑定 View*/
        presenterGetPayState.attachView(mViewGetPayState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        // Stops the loading animation and closes any loading dialog still open, then calls onStop
        // on all three presenters.
        AnimationLoadingUtil.mikeRotateStop();
        DialogUtil.dismiss();
        /*解绑 view*/
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetWalletDetails.onStop();
        presenterGetWalletChargeParameter.onStop();
        presenterGetPayState.onStop();
    }

    /**
     * 网络请求 - 获取{钱包详情}
     */
    private void netGetWalletDetails() {
        Log.d(TAG, TAG2 + "netGetWalletDetails-网络请求-获取{钱包详情}:"
                + "\ncurrentUserMemberId = " + currentUserMemberId
                + "\nwalletListType = " + walletListType
                + "\nwalletListPage = " + walletListPage
                + "\nwalletListPageSize = " + walletListPageSize
        );

        // The loading dialog shown here is closed in both onSuccess and onError of
        // mViewGetWalletDetails.
        DialogUtil.show(mActivity);
        /*发送请求*/
        presenterGetWalletDetails.netGetWalletDetails(
                currentUserMemberId,
                walletListType,
                walletListPage,
                walletListPageSize
        );
    }

    /**
     * 网络请求回调 - 获取{钱包详情}
     */
    private ViewJsonObject mViewGetWalletDetails = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{钱包详情}:\n" + mJsonObject.toString());

            // The reply must carry code and message. Code 1001 parses the data, 9999 shows the
            // message and logs the user out, and any other code only shows the message.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    processingWalletDetailsData(mJsonObject);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{钱包详情}:" + error);
            ToastUtil.show(mActivity, error);
        }
    };

    /**
     * 处理 网络请求获取{钱的详情}
     *
     * @param mJsonObject
     */
    private void processingWalletDetailsData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingWalletDetailsData");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps the whole reply, not only its data part, into WalletDetailsObject.
        // getData().getMember() then gives the avatar URL and the real name.
        mWalletDetailsObject = gson.fromJson(mJsonObject, WalletDetailsObject.class);

        Log.d(TAG, TAG2 + "mWalletDetailsObject:\n" + mWalletDetailsObject.toString());

        String userAvatar = mWalletDetailsObject.getData().getMember().getHeadimgurl();
        // avatar_default_man is passed as the placeholder image for the avatar view.
        GlideUtil.glide_placeholder(
                userAvatar,
                image_wallet_charge_avatar,
                R.mipmap.avatar_default_man,
                mActivity
        );

        String userName = mWalletDetailsObject.getData().getMember().getRealname();
        text_wallet_charge_name.setText(userName);
    }

    /**
     * 网络请求 - 获取{钱包充值支付参数}
     */
    public static void netGetWalletChargeParameter(String walletChargePrice,
                                                   String userMemberId,
                                                   int payType) {
        // Static, so it takes the amount, member id and pay type as arguments, but it still needs
        // mActivity and the presenter that onCreate set up.
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "网络请求-获取{钱包充值支付参数}:"
                + "\nwalletChargePrice = " + walletChargePrice
                + "\nuserMemberId = " + userMemberId
                + "\npayType = " + payType
        );

        presenterGetWalletChargeParameter.netGetWalletChargeParameter(walletChargePrice, userMemberId, payType);
    }

    /**
     * 网络请求回调 - 获取{钱包充值支付参数}
     */
    private ViewJsonObject mViewGetWalletChargeParameter = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{钱包充值支付参数}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    processingPayParameter(mJsonObject);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{钱包充值支付参数}:" + error);
            ToastUtil.show(mActivity, error);
        }
    };

    private void processingPayParameter(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingPayParameter - 处理支付参数");

        // data.order_number is saved before the branch so the later pay-state polls ask about this
        // order. data.pay is a string for Alipay and an object for WeChat.
        JsonObject data = mJsonObject.get("data").getAsJsonObject();
        orderNumber = data.get("order_number").getAsString();

        if (payType == 2) {//支付宝
            final String orderInfo = data.get("pay").getAsString();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks this worker thread until the Alipay flow ends and returns the
                    // result map, which is why it runs on a separate thread.
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    // Hands the result map to mAliPayHandler, whose handleMessage runs on the
                    // handler's looper, not on this worker thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mAliPayHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payType == 3) {//微信
            // Each pay field must be present, or getAsString fails. sendReq opens WeChat, and its
            // result comes back through onNewIntent as the wx_code extra.
            JsonObject pay = data.get("pay").getAsJsonObject();

            String _appid = pay.get("appid").getAsString();
            String _partnerid = pay.get("partnerid").getAsString();
            String _prepayid = pay.get("prepayid").getAsString();
            String _timestamp = pay.get("timestamp").getAsString();
            String _noncestr = pay.get("noncestr").getAsString();
            String _package = pay.get("package").getAsString();
            String _sign = pay.get("sign").getAsString();

            PayReq req = new PayReq();//PayReq()用于封装微信支付需要的参数。
            req.appId = _appid;
            req.partnerId = _partnerid;
            req.prepayId = _prepayid;
            req.nonceStr = _noncestr;
            req.timeStamp = _timestamp;
            req.packageValue = _package;
            req.sign = _sign;
            req.extData = "app data"; // optional
            api.sendReq(req);//调用微信支付
        }
    }

    /**
     * 充值/创建订单/支付宝支付/成功之后让Loading动画转动一段时间
     */
    private static void playLoadingAnimAndNetGetPayState() {
        Log.d(TAG, TAG2 + "等待支付成功");

        // Called from handleMessage or onNewIntent, so the new Handler posts back to that same
        // thread. The first poll starts 1500 ms after the SDK reports success.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                netGetPayState();
            }
        }, 1500);
    }

    /**
     * 获取支付状态
     */
    private static void netGetPayState() {
        Log.d(TAG, TAG2 + "网络请求-获取{支付状态}:\norderNumber = " + orderNumber);
        DialogUtil.show(mActivity);
        // Reset only here, so the time limit counts from the first poll, not from later retries.
        netGetPayStateDate = new Date();
        presenterGetPayState.netGetPayState(orderNumber);
    }

    /**
     * 获取支付状态 - 再次
     */
    private void netGetPayStateAgain() {
        Log.d(TAG, TAG2 + "网络请求-获取{支付状态}-Again:" + Util.calLastedTime(netGetPayStateDate)
                + "\norderNumber = " + orderNumber);
        DialogUtil.show(mActivity);
        // Retries arrive about 1000 ms apart. If Util.calLastedTime reports 31 since the first
        // poll, the success dialog is shown with no further request; at 12, another poll is posted
        // after 1000 ms.
        if (Util.calLastedTime(netGetPayStateDate) > 30) {
            paySuccess();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenterGetPayState.netGetPayState(orderNumber);
                }
            }, 1000);
        }
    }

    /**
     * 获取充值状态回调
     */
    private ViewJsonObject mViewGetPayState = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // data holds the pay state as a string. Under code 1001, "1" keeps polling and any
            // other value ends in paySuccess.
            String pay_state = mJsonObject.get("data").getAsString();
            switch (code) {
                case "1001":
                    if (pay_state.equals("1")) {
                        netGetPayStateAgain();
                    } else {
                        paySuccess();
                    }
                    break;
                // Any other code, and onError below, shows the message and polls again. Polling
                // therefore ends only on a state other than "1" or when the time limit passes.
                default:
                    ToastUtil.show(mActivity, message);
                    netGetPayStateAgain();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}:" + error);
            ToastUtil.show(mActivity, error);
            netGetPayStateAgain();
        }
    };

    DialogVipDetailsPaySuccess mDialogVipDetailsPaySuccess;
    /**
     * Confirming the success dialog closes this screen.
     */
    DialogVipDetailsPaySuccess.CallBack mDialogVipDetailsPaySuccessCallBack = new DialogVipDetailsPaySuccess.CallBack() {
        @Override
        public void onConfirm() {
            mActivity.finish();
        }
    };

    /**
     * 充值成功
     */
    private void paySuccess() {
        // Closes the loading dialog that the last poll opened before showing the success dialog.
        // mActivity fills both context arguments of the dialog.
        DialogUtil.dismiss();

        String dialogTitle = "充值成功";
        String dialogContent = "如遇网络波动，充值金额可能无法马上到账，请耐心等待！";
        mDialogVipDetailsPaySuccess = new DialogVipDetailsPaySuccess(
                mActivity, mActivity,
                dialogTitle, dialogContent,
                mDialogVipDetailsPaySuccessCallBack
        );
        mDialogVipDetailsPaySuccess.show();
    }

    /*微信支付回调  此方法为 Activity 栈顶Activity收到微信传过来信息时触发*/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, so wx_code is read from it. 1004 is
        // the fallback when the extra is missing.
        setIntent(intent);
        // 1004 = 未携带 wx_code
        int wx_code = getIntent().getIntExtra("wx_code", 1004);
        switch (wx_code) {
            // Only ERR_OK starts the same delayed polling used after Alipay success. Every other
            // code just shows a toast and never polls.
            case BaseResp.ErrCode.ERR_OK:
                playLoadingAnimAndNetGetPayState();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtil.show(mActivity, "微信支付错误");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.show(mActivity, "微信支付取消");
                break;
            case 1004:
                ToastUtil.show(mActivity, "微信支付异常");
                break;
            default:
                ToastUtil.show(mActivity, "微信支付ERROR");
                break;
        }
    }

    /**
     * 返回
     */
    public void returnClick(View view) {
        // Public with a single View argument, the shape a layout onClick attribute needs.
        finish();
    }
}
