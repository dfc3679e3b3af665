/*
 * Drives a service-order screen with five filter tabs, a pull-to-refresh order list, cancel,
 * delete and pay dialogs for each order, and payment through Alipay or WeChat. All state is static
 * and set by init(activity), which must run before any other call; stop() ends the five
 * presenters. Tab clicks and pulls both go through netGetServiceOrderList, whose reply is handed
 * to ServiceOrderListUtil. Dialog confirmations send cancel, delete or pay-data requests, and a
 * successful cancel or delete reloads the list. An Alipay result of 9000 starts status polling,
 * which opens ServicePaySuccessActivity when the server reports the paid state or after a time
 * limit.
 */
package com.zalvofen.youshi.appActivity.activityHome.page03;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityHome.page03.entity.ServiceOrderListObject;
import com.zalvofen.youshi.appActivity.activityHome.page03.util.ServiceOrderListUtil;
import com.zalvofen.youshi.appActivity.activityOrder.ServicePaySuccessActivity;
import com.zalvofen.youshi.appActivity.activityOrder.util.DialogServiceOrderCancel;
import com.zalvofen.youshi.appActivity.activityOrder.util.DialogServiceOrderDelete;
import com.zalvofen.youshi.appActivity.activityOrder.util.DialogServiceOrderPay;
import com.zalvofen.youshi.appActivity.activityService.entity.AliPayBean;
import com.zalvofen.youshi.appActivity.activityService.entity.PayResult;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

import java.util.Date;
import java.util.Map;

/**
 * Has no instance state; every member is static, so only one screen is bound at a time, and a
 * second init call rebinds all views, presenters and the pay API to the new activity.
 */
public class HomePage03Util {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage03Util - ";

    /**
     * Activity passed to init. Every view lookup, dialog, toast, presenter, Intent and SDK call
     * uses it, so it must be set before any other method here runs.
     */
    public static Activity mActivity;

    /**
     * Tab rows one to five. Each row's click handler first resets all five through uiInit and then
     * highlights only its own icon and label.
     */
    public static LinearLayout    layout_order_type_01,
            layout_order_type_02,
            layout_order_type_03,
            layout_order_type_04,
            layout_order_type_05;
    public static ImageView    image_order_type_01,
            image_order_type_02,
            image_order_type_03,
            image_order_type_04,
            image_order_type_05;
    public static TextView    text_order_type_01,
            text_order_type_02,
            text_order_type_03,
            text_order_type_04,
            text_order_type_05;

    /**
     * One presenter per request type. initNetworkRequest binds each one to the ViewJsonObject
     * below that handles its replies.
     */
    public static PresenterJsonObject presenterGetServiceOrderList;
    public static PresenterJsonObject presenterServiceOrderCancel;
    public static PresenterJsonObject presenterServiceOrderDelete;
    public static PresenterJsonObject presenterGetPayData;
    public static PresenterJsonObject presenterGetPayState;

    /**
     * Created in initPayLib; the WeChat branch of mViewGetPayData sends its PayReq through it.
     */
    private static IWXAPI api;


    /**
     * order_number, order_price and pay_type are copied from the order chosen in the pay dialog
     * and hold only the most recently selected order. The pay-data request, every status query and
     * the success screen read these fields, not the dialog's order.
     */
    private static String order_number = "";    // 订单流水号
    /**
     * Sent as the empty string while it is -1; any other value is sent as its decimal text, for
     * example 12 becomes "12".
     */
    private static int optional_address_id = -1;    // 备选接单地址 -1表示无
    private static String optional_time_start = "";    // 备选可上门服务时间点一
    private static String optional_time_end = "";    // 备选可上门服务时间点二
    private static String order_price = "";    // 服务订单价格
    /**
     * 支付方式
     * <p>
     * 2-支付宝
     * 3-微信
     */
    private static int pay_type = -1;    // 支付方式


    /**
     * Order matters: views first, then presenters, then the refresh view, the list and the pay
     * SDK. The tab listeners set in initView call netGetServiceOrderList, which uses the refresh
     * view that only initRefreshableView assigns.
     */
    public static void init(Activity activity) {
        mActivity = activity;

        initView();
        initNetworkRequest();
        initRefreshableView();
        ServiceOrderListUtil.initRecyclerView(mActivity, mServiceOrderLisCallBack);
        // 支付初始化
        initPayLib();
    }

    /**
     * Gives MainApplication this class's name for WeChat payment, then creates the API and
     * registers the app with it. The registration result is only logged; nothing below checks it.
     */
    private static void initPayLib() {
        //微信
        MainApplication.setWxPayActivity("HomePage03Util");
        api = WXAPIFactory.createWXAPI(mActivity, "WX_APP_ID_PLACEHOLDER");
        // 将该app注册到微信
        boolean isWxRegisterToAppSuccess = api.registerApp("WX_APP_ID_PLACEHOLDER");
        Log.d(TAG, TAG2 + "isWxRegisterToAppSuccess:" + isWxRegisterToAppSuccess);
    }

    private static void initView() {
        layout_order_type_01 = (LinearLayout) mActivity.findViewById(R.id.layout_order_type_01);
        layout_order_type_02 = (LinearLayout) mActivity.findViewById(R
                .id.layout_order_type_02);
        layout_order_type_03 = (LinearLayout) mActivity.findViewById(R
                .id.layout_order_type_03);
        layout_order_type_04 = (LinearLayout) mActivity.findViewById(R
                .id.layout_order_type_04);
        layout_order_type_05 = (LinearLayout) mActivity.findViewById(R
                .id.layout_order_type_05);
        image_order_type_01 = (ImageView) mActivity.findViewById(R
                .id.image_order_type_01);
        image_order_type_02 = (ImageView) mActivity.findViewById(R
                .id.image_order_type_02);
        image_order_type_03 = (ImageView) mActivity.findViewById(R
                .id.image_order_type_03);
        image_order_type_04 = (ImageView) mActivity.findViewById(R
                .id.image_order_type_04);
        image_order_type_05 = (ImageView) mActivity.findViewById(R
                .id.image_order_type_05);
        text_order_type_01 = (TextView) mActivity.findViewById(R
                .id.text_order_type_01);
        text_order_type_02 = (TextView) mActivity.findViewById(R.id.text_order_type_02);
        text_order_type_03 = (TextView) mActivity.findViewById(R.id.text_order_type_03);
        text_order_type_04 = (TextView) mActivity.findViewById(R.id.text_order_type_04);
        text_order_type_05 = (TextView) mActivity.findViewById(R.id.text_order_type_05);

        // Each tab stores a comma-separated list of order states and reloads, and the list request
        // sends that text unchanged. For example, tab two sends "2,3,4", while tab five sends
        // "1,2,3,4,5,6,7,9", the same as the field's starting value.
        layout_order_type_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiInit();
                image_order_type_01.setImageResource(R.mipmap.home_body_03_top_icon_01_01);
                text_order_type_01.setTextColor(Color.parseColor("#FFFFFF"));
                service_order_list_state = "1";
                netGetServiceOrderList();
            }
        });
        layout_order_type_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiInit();
                image_order_type_02.setImageResource(R.mipmap.home_body_03_top_icon_02_01);
                text_order_type_02.setTextColor(Color.parseColor("#FFFFFF"));
                service_order_list_state = "2,3,4";
                netGetServiceOrderList();
            }
        });
        layout_order_type_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiInit();
                image_order_type_03.setImageResource(R.mipmap.home_body_03_top_icon_03_01);
                text_order_type_03.setTextColor(Color.parseColor("#FFFFFF"));
                service_order_list_state = "5";
                netGetServiceOrderList();
            }
        });
        layout_order_type_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiInit();
                image_order_type_04.setImageResource(R.mipmap.home_body_03_top_icon_04_01);
                text_order_type_04.setTextColor(Color.parseColor("#FFFFFF"));
                service_order_list_state = "6";
                netGetServiceOrderList();
            }
        });
        layout_order_type_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiInit();
                image_order_type_05.setImageResource(R.mipmap.home_body_03_top_icon_05_01);
                text_order_type_05.setTextColor(Color.parseColor("#FFFFFF"));
                service_order_list_state = "1,2,3,4,5,6,7,9";
                netGetServiceOrderList();
            }
        });
    }

    /**
     * Returns every tab to its unselected look, the _02 icon and a label colour of #80FFFFFF. That
     * colour is white with alpha 0x80, which is 128 of 255, about half opacity; the selected tab
     * is then set to opaque #FFFFFF.
     */
    private static void uiInit() {
        image_order_type_01.setImageResource(R.mipmap.home_body_03_top_icon_01_02);
        image_order_type_02.setImageResource(R.mipmap.home_body_03_top_icon_02_02);
        image_order_type_03.setImageResource(R.mipmap.home_body_03_top_icon_03_02);
        image_order_type_04.setImageResource(R.mipmap.home_body_03_top_icon_04_02);
        image_order_type_05.setImageResource(R.mipmap.home_body_03_top_icon_05_02);
        text_order_type_01.setTextColor(Color.parseColor("#80FFFFFF"));
        text_order_type_02.setTextColor(Color.parseColor("#80FFFFFF"));
        text_order_type_03.setTextColor(Color.parseColor("#80FFFFFF"));
        text_order_type_04.setTextColor(Color.parseColor("#80FFFFFF"));
        text_order_type_05.setTextColor(Color.parseColor("#80FFFFFF"));
    }

    /**
     * Each presenter gets onCreate before attachView, and the same five get onStop in stop().
     */
    private static void initNetworkRequest() {
        presenterGetServiceOrderList = new PresenterJsonObject(mActivity);
        presenterGetServiceOrderList.onCreate();
        presenterGetServiceOrderList.attachView(mViewGetServiceOrderList);

        presenterServiceOrderCancel = new PresenterJsonObject(mActivity);
        presenterServiceOrderCancel.onCreate();
        presenterServiceOrderCancel.attachView(mViewServiceOrderCancel);

        presenterServiceOrderDelete = new PresenterJsonObject(mActivity);
        presenterServiceOrderDelete.onCreate();
        presenterServiceOrderDelete.attachView(mViewServiceOrderDelete);

        presenterGetPayData = new PresenterJsonObject(mActivity);
        presenterGetPayData.onCreate();
        presenterGetPayData.attachView(mViewGetPayData);

        presenterGetPayState = new PresenterJsonObject(mActivity);
        presenterGetPayState.onCreate();
        presenterGetPayState.attachView(mViewGetPayState);
    }

	/*
     * 服务订单列表回调
	 */
    private static ServiceOrderListUtil.CallBack mServiceOrderLisCallBack = new ServiceOrderListUtil.CallBack() {

        // Row buttons only open dialogs, and nothing is sent until a dialog reports a confirmation
        // through the callbacks below. Cancel and pay hand the dialog the whole order, while
        // delete hands it only the order id.
        @Override
        public void onCancelClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            new DialogServiceOrderCancel(mActivity,
                    mActivity,
                    mDialogServiceOrderCancelCallBack,
                    mDataBean)
                    .show();
        }

        @Override
        public void onPayClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            new DialogServiceOrderPay(mActivity, mActivity, mDialogServiceOrderPayCallBack, mDataBean).show();
        }

        @Override
        public void onDeleteClick(ServiceOrderListObject.DataBeanX.DataBean mDataBean) {
            new DialogServiceOrderDelete(mActivity,
                    mActivity,
                    mDialogServiceOrderDeleteCallBack,
                    mDataBean.getId())
                    .show();
        }
    };

    /**
     * A confirmed cancel sends the request; the list is reloaded only when the reply code is 1001.
     */
    static DialogServiceOrderCancel.CallBack mDialogServiceOrderCancelCallBack = new DialogServiceOrderCancel.CallBack() {

        @Override
        public void onConfirm(int order_id) {
            netServiceOrderCancel(order_id);
        }
    };

    static DialogServiceOrderDelete.CallBack mDialogServiceOrderDeleteCallBack = new DialogServiceOrderDelete.CallBack() {
        @Override
        public void onConfirm(int order_id) {
            netServiceOrderDelete(order_id);
        }
    };

    /**
     * Stores the chosen method and the order's number and price before requesting pay data,
     * because the pay-data reply, the status polling and the success screen all read these static
     * fields.
     */
    public static DialogServiceOrderPay.CallBack mDialogServiceOrderPayCallBack = new DialogServiceOrderPay
            .CallBack() {

        @Override
        public void onSelect(ServiceOrderListObject.DataBeanX.DataBean mDataBean, int m_pay_type) {
            pay_type = m_pay_type;
            order_number = mDataBean.getOrder_number();
            order_price = mDataBean.getPrice();
            netGetPayData();
        }
    };

    static PullToRefreshScrollView pull_refresh_scrollview_home_body_03;

    /**
     * Pull-down reloads the list with the current tab filter. Pull-up loads nothing and only ends
     * the refresh indicator, so the view does not stay in its refreshing state.
     */
    public static void initRefreshableView() {
        pull_refresh_scrollview_home_body_03 = (PullToRefreshScrollView) mActivity.findViewById(R
                .id.pull_refresh_scrollview_home_body_03);
        pull_refresh_scrollview_home_body_03.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                netGetServiceOrderList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pull_refresh_scrollview_home_body_03.onRefreshComplete();
            }

        });
    }

    /**
     * Valid only after init, because the presenters it stops are created there.
     */
    public static void stop() {
        presenterGetServiceOrderList.onStop();
        presenterServiceOrderCancel.onStop();
        presenterServiceOrderDelete.onStop();
        presenterGetPayData.onStop();
        presenterGetPayState.onStop();
    }


    /**
     * Filter sent with every list request. It changes only on tab clicks, so pull-down and the
     * reloads after cancel or delete keep the last chosen tab.
     */
    static String service_order_list_state = "1,2,3,4,5,6,7,9";
    public static ViewJsonObject mViewGetServiceOrderList = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // Ends the refresh before reading the reply, so the indicator stops whatever the code
            // is. Code 1001 passes the whole reply to dealDataPage01, 9999 shows the message and
            // logs out, and any other code only shows the message.
            pull_refresh_scrollview_home_body_03.onRefreshComplete();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务订单列表}:" + "\n" + mJsonObject.toString());

            // The reply must carry both code and message. Gson's get returns null for a missing
            // key, and getAsString on that null throws before the switch is reached.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ServiceOrderListUtil.dealDataPage01(mJsonObject);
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
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务订单列表}-onError:" + "\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
            // Also ends the refresh started in netGetServiceOrderList, so a failed load does not
            // leave the indicator spinning.
            pull_refresh_scrollview_home_body_03.onRefreshComplete();
        }
    };

    /**
     * 取消服务订单
     */
    public static ViewJsonObject mViewServiceOrderCancel = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}取消订单:" + "\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // On 1001 the list is reloaded with the current filter so it reflects the cancel; 9999
            // logs out as in the other handlers.
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    netGetServiceOrderList();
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
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}取消订单-onError:" + "\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }

    };


    public static ViewJsonObject mViewServiceOrderDelete = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}删除订单:" + "\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // Same handling as the cancel reply: a reload on 1001, a logout on 9999, otherwise
            // only the message.
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    netGetServiceOrderList();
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
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}删除订单-onError:" + "\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }

    };

    /**
     * startPullDownRefresh shows the indicator, and the list reply ends it on success and on
     * error. The member id is read from SharedPreferences on each call, so the request always uses
     * the current stored user.
     */
    public static void netGetServiceOrderList() {
        pull_refresh_scrollview_home_body_03.startPullDownRefresh();
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务订单列表}:" + "\nmember_id = " + member_id +
                "\n" + "service_order_list_state = " + service_order_list_state);
        presenterGetServiceOrderList.netGetServiceOrderList(member_id, service_order_list_state);
    }

    /**
     * 取消服务订单
     */
    public static void netServiceOrderCancel(int order_id) {
        Log.d(TAG, TAG2 + "网络请求-{服务订单}取消订单:" + "\norder_id = " + order_id);
        presenterServiceOrderCancel.netServiceOrderCancel(order_id);
    }

    /**
     * 删除单个服务订单
     */
    public static void netServiceOrderDelete(int order_id) {
        Log.d(TAG, TAG2 + "网络请求-{服务订单}删除订单:" + "\norder_id = " + order_id);
        presenterServiceOrderDelete.netServiceOrderDelete(order_id);
    }


    /**
     * 获取支付数据
     */
    private static ViewJsonObject mViewGetPayData = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付数据}:" + "\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    // Alipay branch: Gson maps the whole reply to AliPayBean, and its data string
                    // is the order info given to PayTask.payV2. payV2 runs on a new thread because
                    // it blocks until the user leaves the payment flow, and its result map comes
                    // back through mHandler.
                    if (pay_type == 2) {
                        //使用GsonBuilder
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        AliPayBean mAliPayBean = gson.fromJson(mJsonObject, AliPayBean.class);
                        final String orderInfo = mAliPayBean.getData();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                // The true argument lets the Alipay SDK show its own loading view
                                // while it works.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (pay_type == 3) {
                        JsonObject pay = mJsonObject.get("data").getAsJsonObject();
                        String _appid = pay.get("appid").getAsString();
                        String _partnerid = pay.get("partnerid").getAsString();
                        String _prepayid = pay.get("prepayid").getAsString();
                        String _timestamp = pay.get("timestamp").getAsString();
                        String _noncestr = pay.get("noncestr").getAsString();
                        String _package = pay.get("package").getAsString();
                        String _sign = pay.get("sign").getAsString();
                        PayReq req = new PayReq();
                        req.appId = _appid;
                        req.partnerId = _partnerid;
                        req.prepayId = _prepayid;
                        req.nonceStr = _noncestr;
                        req.timeStamp = _timestamp;
                        req.packageValue = _package;
                        req.sign = _sign;
                        req.extData = "app data"; // optional
                        api.sendReq(req);
                    }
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
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付数据}-onError:" + "\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * 获取支付数据网络请求
     */
    private static void netGetPayData() {
        // The arguments are order number, method, address, first time and second time. For
        // example, order number N, pay_type 3 and address -1 send N, 3, "", and then both times,
        // which stay "" unless assigned elsewhere in this class.
        presenterGetPayData.netGetPayData(order_number,
                pay_type,
                optional_address_id == -1 ? "" : String.valueOf(optional_address_id),
                optional_time_start,
                optional_time_end);
    }

    /**
     * Message what value that marks an Alipay result, so handleMessage can tell it apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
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
                    // Only status 9000 starts polling; every other status shows an Alipay failure
                    // toast and sends no further request.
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
            }
        }
    };


    /**
     * 开始查询支付状态的时间
     */
    private static Date netGetPayStateDate = new Date(2019, 1, 1);

    /**
     * Waits 1500 ms before the first status query rather than sending it right after the SDK
     * returns. The Handler is created on the calling thread, which needs a looper.
     */
    public static void playLoadingAnimAndNetGetPayState() {
        Log.d(TAG, TAG2 + "等待支付成功");
        // 网络延迟处理
        new Handler().postDelayed(new Runnable() {
            public void run() {
                netGetPayState();
            }
        }, 1500);
    }

    /**
     * Records the start time, then sends the first query; the retries go straight to the presenter
     * so this time is not reset.
     */
    private static void netGetPayState() {
        Log.d(TAG, TAG2 + "发起网络请求-获取{支付状态}:");
        netGetPayStateDate = new Date();
        presenterGetPayState.netGetPayState(order_number);
    }

    /**
     * Either gives up and opens the success screen, or queries again after 1000 ms. For example, a
     * reading of 30 from calLastedTime schedules another query, while 31 opens
     * ServicePaySuccessActivity with no further query, so the success screen opens even if the
     * server never reports the paid state.
     */
    private static void netGetPayStateAgain() {
        Log.d(TAG, TAG2 + "netGetPayStateAgain:" + Util.calLastedTime(netGetPayStateDate));
        if (Util.calLastedTime(netGetPayStateDate) > 30) {
            goServicePaySuccessActivity();
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    presenterGetPayState.netGetPayState(order_number);
                }
            }, 1000);
        }
    }

    /**
     * 获取支付状态
     */
    private static ViewJsonObject mViewGetPayState = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}:" + "\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // data is read for every reply code, so a reply without a data string throws here
            // before the switch runs.
            String data = mJsonObject.get("data").getAsString();

            switch (code) {
                case "1001":
                    // "1" keeps polling and "2" opens the success screen. Any other data value
                    // ends polling with no screen change and no message.
                    if (data.equals("1")) {
                        netGetPayStateAgain();
                    } else if (data.equals("2")) {
                        goServicePaySuccessActivity();
                    }
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                // Reply code 9999 ends polling with a logout. Any other code that is not 1001
                // shows the message and retries, and still stops at the time limit.
                default:
                    ToastUtil.show(mActivity, message);
                    netGetPayStateAgain();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}:" + error);
            ToastUtil.show(mActivity, error);
            // A network error also retries, so polling ends only on a "2" reply, a 9999 reply,
            // another data value or the time limit.
            netGetPayStateAgain();
        }

    };

    /**
     * Passes the selected order's price as the String extra order_price. It is reached either from
     * a "2" status reply or from the time limit in netGetPayStateAgain.
     */
    private static void goServicePaySuccessActivity() {
        // Intent
        Intent intent = new Intent(mActivity, ServicePaySuccessActivity.class);
        intent.putExtra("order_price", order_price);            // 服务订单价格
        mActivity.startActivity(intent);
    }

}
