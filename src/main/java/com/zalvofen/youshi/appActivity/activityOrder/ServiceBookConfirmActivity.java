/*
 * Drives the confirmation screen for a service booking order: it loads the order's details by
 * order number, shows them, lets the user pick a new time slot or address in child screens, and
 * starts an Alipay or WeChat payment with data fetched from the server. After the payment app
 * reports success, it polls the server for the payment state until the order reads as paid or
 * about 30 units of Util.calLastedTime pass, then opens ServicePaySuccessActivity. Views,
 * presenters and order data live in static fields, so the static callbacks and helpers act on the
 * most recently created instance.
 */
package com.zalvofen.youshi.appActivity.activityOrder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityAddress.AddressManagementActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.util.DialogTipToBind;
import com.zalvofen.youshi.appActivity.activityService.ServiceOptionalTimeActivity;
import com.zalvofen.youshi.appActivity.activityService.entity.AliPayBean;
import com.zalvofen.youshi.appActivity.activityService.entity.PayResult;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookDetailsObject;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

import java.util.Date;
import java.util.Map;

public class ServiceBookConfirmActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceBookConfirmActivity - ";

    /**
     * Set in onCreate and used by every callback and static helper as the context for dialogs,
     * toasts, logout and new screens; a newer instance of this screen replaces both values.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Three presenters, each with its own callback view: order details, payment data, and payment
     * state, the last declared further down. All are created in initNetworkRequest and stopped in
     * onDestroy.
     */
    public static PresenterJsonObject presenterGetServiceBookDetails;
    public static PresenterJsonObject presenterGetPayData;
    /**
     * Bound in initView and written only by processingServiceBookDetails, showOptionalTime and
     * showOptionalAddress; they hold the views of the latest instance.
     */
    static TextView text_name;
    static TextView text_phone;
    static TextView text_address;
    static ImageView image_logo;
    static TextView text_service_name;
    static TextView text_unit_price;
    static TextView text_count;
    static TextView text_store;
    static TextView text_total_price;
    static TextView text_optional_time;
    static TextView text_order_number;
    static TextView text_order_time;
    static TextView text_order_note;
    static TextView text_total_price_bottom;

    static RelativeLayout layout_wx;
    static RelativeLayout layout_ali;
    static ImageView image_wx_select;
    static ImageView image_ali_select;

    //---------------------------初步解析的数据---------------------------//
    static String order_number = "";
    /**
     * Filled from the details response and later passed to the success screen, so that screen sees
     * empty text if the details never loaded.
     */
    static String order_price = "";
    /**
     * Taken from the launching intent; optionalTimeClick does nothing while it is null or empty,
     * because the time picker needs it.
     */
    static String smt_id;

    //---------------------------下单提交的数据---------------------------//
    private int pay_type = 2; //支付方式:3-微信,2-支付宝
    private static String optional_time_start = "";
    private static String optional_time_end = "";
    /**
     * -1 means no address has been picked here; netGetPayData then sends an empty string instead
     * of an id.
     */
    private static int optional_address_id = -1;
    private static String optional_address_name = "";
    private static String optional_address_phone = "";
    private static String optional_address_details = "";

    /**
     * Tag for the message the Alipay worker thread sends to mHandler with the SDK's result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    //---------------------------主要变量---------------------------//
    PullToRefreshScrollView pull_refresh_scrollview_confirm_book;

    //---------------------------微信支付相关---------------------------//
    private static IWXAPI api;

    /**
     * Request codes that onActivityResult uses to tell the time picker's result from the address
     * picker's.
     */
    public static final int REQUEST_TIME_SELECT = 1011;
    public static final int REQUEST_ADDRESS_SELECT = 1012;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_book_confirm);
        mApplication = getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);

        //设置标题
        TextUtil.initTitle(this, "订单确认", "#4A4A4A", 18);

        //初始化Activity
        initView();
        // initPayView must run before initData, which sets the selection icons; initBundle and
        // initNetworkRequest must run before the first details request, which needs order_number
        // and the presenter.
        initPayView();
        initData();
        initBundle();
        initRefreshableView();
        initNetworkRequest();
        netGetServiceBookDetails();
        // Registers the WeChat API with this activity as context and records this screen's name in
        // MainApplication for the WeChat payment callback; the registration result is only logged.
        initPayLib();
    }

    //region ----------------------------------------------------<< 初始化 >>----------------------------------------------------

    private static void initPayLib() {
        //设置回调
        MainApplication.setWxPayActivity("ServiceBookConfirmActivity");
        //设置Appid
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        boolean isWxRegisterToAppSuccess = api.registerApp("YOUR_WX_APP_ID");
        Log.d(TAG, TAG2 + "isWxRegisterToAppSuccess:" + isWxRegisterToAppSuccess);
    }

    private void initView() {
        text_name = (TextView) findViewById(R.id.text_name);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_address = (TextView) findViewById(R.id.text_address);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        text_service_name = (TextView) findViewById(R.id.text_service_name);
        text_unit_price = (TextView) findViewById(R.id.text_unit_price);
        text_count = (TextView) findViewById(R.id.text_count);
        text_store = (TextView) findViewById(R.id.text_store);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        text_optional_time = (TextView) findViewById(R.id.text_optional_time);
        text_order_number = (TextView) findViewById(R.id.text_order_number);
        text_order_time = (TextView) findViewById(R.id.text_order_time);
        text_order_note = (TextView) findViewById(R.id.text_order_note);
        text_total_price_bottom = (TextView) findViewById(R.id.text_total_price_bottom);
    }

    private void initPayView() {
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_ali = (RelativeLayout) findViewById(R.id.layout_ali);
        image_wx_select = (ImageView) findViewById(R.id.image_wx_select);
        image_ali_select = (ImageView) findViewById(R.id.image_ali_select);
        // Tapping a row switches pay_type and swaps the two check icons, so exactly one method
        // appears selected; the choice is read only when the pay button is pressed.
        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 3;
                image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
                image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_not);
            }
        });
        layout_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_type = 2;
                image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_not);
                image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_yes);

            }
        });
    }

    /**
     * Clears the static order and selection state left over from an earlier instance, then selects
     * Alipay (2) by default with matching icons.
     */
    private void initData() {
        order_number = "";
        order_price = "";

        // The -1 is overwritten a few lines below by the default of 2, so the screen always starts
        // with Alipay.
        pay_type = -1;
        optional_time_start = "";
        optional_time_end = "";
        optional_address_id = -1;
        optional_address_name = "";
        optional_address_phone = "";
        optional_address_details = "";

        pay_type = 2;
        image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_not);
        image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
    }

    /**
     * Expects extras with order_number and smt_id; getString returns null for a missing key, and a
     * null order_number is then sent in the details request.
     */
    private void initBundle() {
        Bundle mBundle = this.getIntent().getExtras();
        order_number = mBundle.getString("order_number");
        smt_id = mBundle.getString("smt_id");
        Log.d(TAG, TAG2 + "initBundle:" + "\norder_number = " + order_number + "\nsmt_id = " + smt_id);
    }

    public void initRefreshableView() {
        pull_refresh_scrollview_confirm_book = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_confirm_book);
        // Pulling down re-requests the order details; pulling up only ends the refresh gesture
        // because there is nothing more to load.
        pull_refresh_scrollview_confirm_book.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
                netGetServiceBookDetails();
                // The spinner is stopped right away, not when the response arrives; the loading
                // dialog shown by netGetServiceBookDetails covers the wait instead.
                pull_refresh_scrollview_confirm_book.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载更多
                pull_refresh_scrollview_confirm_book.onRefreshComplete();
            }
        });
    }

    /**
     * Each presenter is created, started with onCreate and bound to its callback before any
     * request is made; all three need mActivity to be set already.
     */
    private void initNetworkRequest() {
        presenterGetServiceBookDetails = new PresenterJsonObject(mActivity);
        presenterGetServiceBookDetails.onCreate();
        presenterGetServiceBookDetails.attachView(mViewGetServiceBookDetails);
        presenterGetPayData = new PresenterJsonObject(mActivity);
        presenterGetPayData.onCreate();
        presenterGetPayData.attachView(mViewGetPayData);
        presenterGetPayState = new PresenterJsonObject(mActivity);
        presenterGetPayState.onCreate();
        presenterGetPayState.attachView(mViewGetPayState);
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //隐藏加载弹窗
        DialogUtil.dismiss();
        //停止网络请求
        stopNetworkRequest();
    }

    /**
     * Stops all three presenters so no callback runs for requests still in flight after the screen
     * is gone.
     */
    private void stopNetworkRequest() {
        presenterGetServiceBookDetails.onStop();
        presenterGetPayData.onStop();
        presenterGetPayState.onStop();
    }

    //region ----------------------------------------------------<< 网络请求-获取{服务预约}订单详情 >>----------------------------------------------------
    public static ViewJsonObject mViewGetServiceBookDetails = new ViewJsonObject() {
        // Shared response handling: "1001" is success, "9999" shows the server message and logs
        // the user out, and any other code just shows the message.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //隐藏加载弹窗
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}订单详情:" + "\n" + mJsonObject.toString());
            // The code is compared as a string, so a numeric 1001 in the JSON still matches "1001"
            // after getAsString.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    //成功
                    processingServiceBookDetails(mJsonObject);
                    break;
                case "9999":
                    //token失效,需要重新登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    //数据请求失败
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            //隐藏加载弹窗
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}订单详情-onError:" + "\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * Also called on pull-to-refresh; the dialog shown here is dismissed by either callback of
     * mViewGetServiceBookDetails.
     */
    public static void netGetServiceBookDetails() {
        //显示加载弹窗
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "网络请求-获取{服务预约}订单详情:" + "\norder_number = " + order_number);
        presenterGetServiceBookDetails.netGetServiceBookDetails(order_number);
    }

    /**
     * Maps the whole response to ServiceBookDetailsObject with Gson and copies its data into the
     * views, then keeps order_price and the appointment start and end in static fields for the
     * payment request and the success screen.
     */
    private static void processingServiceBookDetails(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingServiceBook");
        //解析JsonObject获取相应数据
        Gson mGson = new GsonBuilder().create();
        ServiceBookDetailsObject mServiceBookDetailsObject = mGson.fromJson(mJsonObject, ServiceBookDetailsObject.class);
        Log.d(TAG, TAG2 + "mServiceBookDetailsObject:" + "\n" + mServiceBookDetailsObject.toString());

        ServiceBookDetailsObject.DataBean mDataBean = mServiceBookDetailsObject.getData();
        // The address shown at first comes from the order itself; a later pick in the address
        // screen replaces it, and only that pick changes optional_address_id.
        showOptionalAddress(mDataBean.getName(), mDataBean.getPhone(), mDataBean.getAddress());
        // Only the first entry of type_list is shown; logo, title, unit price and count all come
        // from that one item.
        GlideUtil.glide_placeholder(mDataBean.getType_list().get(0).getImg_url(), image_logo, R.mipmap.logo_placeholder, mActivity);//服务图片Logo
        order_price = mDataBean.getOrder_price();
        text_service_name.setText(mDataBean.getType_list().get(0).getTitle());
        text_unit_price.setText("￥" + mDataBean.getType_list().get(0).getUnit_price());
        text_count.setText("x" + mDataBean.getType_list().get(0).getNumber());
        text_store.setText(mDataBean.getService_mechanism_name());
        text_total_price.setText(order_price);
        // The raw start time written here is replaced a few lines below by the formatted range
        // from showOptionalTime.
        text_optional_time.setText(mDataBean.getAppointment_start());
        text_order_number.setText(mDataBean.getOrder_number());
        text_order_time.setText(mDataBean.getCreated_at());
        // The note is typed as Object, so it is checked for null and for the empty string; either
        // case shows "---" instead of an empty field.
        Object note = mDataBean.getNote();
        if (note == null || note.equals("")) {
            text_order_note.setText("---");
        } else {
            text_order_note.setText(note.toString());
        }
        text_total_price_bottom.setText(order_price);

        // These become the default time slot sent with netGetPayData unless the time picker
        // returns a different one.
        optional_time_start = mDataBean.getAppointment_start();
        optional_time_end = mDataBean.getAppointment_end();
        showOptionalTime(optional_time_start, optional_time_end);
    }

    private static void showOptionalTime(String optional_time_start, String optional_time_end) {
        String optional_time_format = getOptionalTimeFormat(optional_time_start, optional_time_end);
        text_optional_time.setText(optional_time_format);
    }

    /**
     * Builds "part1(part2)part3-part4" from the DateUtil formats: the start date, its weekday, the
     * start time and the end time. The weekday is replaced by 今天 when the start date equals
     * today's date, for example "<start date>(今天)<start time>-<end time>".
     */
    private static String getOptionalTimeFormat(String optional_time_start, String optional_time_end) {
        String part_01 = DateUtil.getMonthDayFormat01(optional_time_start);
        String part_02 = DateUtil.getWeekFormDayFormat01(optional_time_start);
        String part_03 = DateUtil.getMinuteSecondFormat01(optional_time_start);
        String part_04 = DateUtil.getMinuteSecondFormat01(optional_time_end);

        String optional_time_start_day = DateUtil.getYearMonthDayFormat01(optional_time_start);
        String now_day = DateUtil.getNowYearMonthDayNormal();
        // Both dates come from DateUtil helpers and are compared as strings, so the match depends
        // on the two helpers producing the same format.
        if (optional_time_start_day.equals(now_day)) {
            part_02 = "今天";
        }

        String optional_time_format = part_01 + "(" + part_02 + ")" + part_03 + "-" + part_04;
        return optional_time_format;
    }
    //endregion

    //region ----------------------------------------------------<< 网络请求-获取{支付数据} >>----------------------------------------------------
    private ViewJsonObject mViewGetPayData = new ViewJsonObject() {
        // On "1001" the payment is launched with the method currently in pay_type; the response is
        // read as an Alipay order string for 2, or as a WeChat PayReq object for 3.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //隐藏加载弹窗
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{支付数据}:" + "\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    //成功
                    if (pay_type == 2) {
                        // For Alipay, the data field is taken as the order string the SDK's payV2
                        // expects.
                        GsonBuilder builder = new GsonBuilder();
                        Gson mGson = builder.create();
                        AliPayBean mAliPayBean = mGson.fromJson(mJsonObject, AliPayBean.class);
                        final String orderInfo = mAliPayBean.getData();
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                // payV2 blocks until the Alipay flow ends and returns a map of
                                // results; the true argument asks the SDK to show its loading
                                // indicator.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result goes back through mHandler so that it is handled on
                                // the thread that created the handler, not on this worker thread.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (pay_type == 3) {
                        // For WeChat, each PayReq field is copied from the same-named key in data;
                        // a missing key makes get return null, and getAsString then throws.
                        JsonObject pay = mJsonObject.get("data").getAsJsonObject();
                        String _appid = pay.get("appid").getAsString();
                        String _partnerid = pay.get("partnerid").getAsString();
                        String _prepayid = pay.get("prepayid").getAsString();
                        String _timestamp = pay.get("timestamp").getAsString();
                        String _noncestr = pay.get("noncestr").getAsString();
                        String _package = pay.get("package").getAsString();
                        String _sign = pay.get("sign").getAsString();

                        // sendReq only hands the request to WeChat; the outcome comes back later
                        // through onNewIntent as a wx_code extra.
                        PayReq req = new PayReq();
                        req.appId = _appid;
                        req.partnerId = _partnerid;
                        req.prepayId = _prepayid;
                        req.nonceStr = _noncestr;
                        req.timeStamp = _timestamp;
                        req.packageValue = _package;
                        req.sign = _sign;
                        req.extData = "app data"; // optional
                        // 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
                        api.sendReq(req);
                    }
                    break;
                case "9999":
                    //token失效,需要重新登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    //数据请求失败
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            //隐藏加载弹窗
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{支付数据}-onError:" + "\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    private void netGetPayData() {
        //显示加载弹窗
        DialogUtil.show(mActivity);

        // Turns the -1 sentinel into an empty string, so an id of 57 is sent as "57" and no pick
        // is sent as "".
        String optional_address_id_string;
        if (optional_address_id == -1) {
            optional_address_id_string = "";
        } else {
            optional_address_id_string = String.valueOf(optional_address_id);
        }
        // Sends the chosen payment type and the current time and address selections; if none were
        // changed, these are the appointment times from the loaded order and an empty address id.
        presenterGetPayData.netGetPayData(order_number, pay_type, optional_address_id_string, optional_time_start, optional_time_end);
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request codes issued by this screen are handled; any other result is only
        // logged.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = " + "\nrequestCode = " + requestCode + "\nresultCode = " + resultCode + "\ndata = " + data);
        if (requestCode == REQUEST_TIME_SELECT) {
            // In both pickers a result of 0 means a value was chosen and 1 means none was; because
            // the default is 0, a missing extra counts as a choice.
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{选择时间}结果: " + result);
            if (result == 0) {
                optional_time_start = data.getStringExtra("start_time");
                optional_time_end = data.getStringExtra("end_time");
                showOptionalTime(optional_time_start, optional_time_end);
            } else if (result == 1) {
                Log.d(TAG, TAG2 + "{选择时间}结果: " + "没有选择");
            }
        }
        if (requestCode == REQUEST_ADDRESS_SELECT) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{选择地址}结果: " + result);
            if (result == 0) {
                // The new address id replaces -1, so the next payment request sends this id; name,
                // phone and details are only shown on screen.
                optional_address_id = data.getIntExtra("optional_address_id", -1);
                optional_address_name = data.getStringExtra("optional_address_name");
                optional_address_phone = data.getStringExtra("optional_address_phone");
                optional_address_details = data.getStringExtra("optional_address_details");
                showOptionalAddress(optional_address_name, optional_address_phone, optional_address_details);
            } else if (result == 1) {
                Log.d(TAG, TAG2 + "{选择地址}结果: " + "没有选择");
            }
        }
    }

    /**
     * Used both for the address in the loaded order and for a pick returned by the address screen,
     * whichever came last.
     */
    private static void showOptionalAddress(String optional_address_name, String optional_address_phone, String optional_address_details) {
        text_name.setText(optional_address_name);
        text_phone.setText(optional_address_phone);
        text_address.setText(optional_address_details);
    }

    //region ----------------------------------------------------<< 按钮点击事件 >>----------------------------------------------------
    //支付按钮
    public void payClick(View v) {
        // Each tap requests fresh payment data and launches the payment, using the pay_type
        // selected at that moment.
        netGetPayData();
    }

    //返回按钮
    public void returnClick(View v) {
        finish();
    }

    //选择可预约时间按钮
    public void optionalTimeClick(View v) {
        // The time picker lists slots for this smt_id, so without one the tap is ignored.
        if (smt_id == null || smt_id.equals("")) {
            return;
        }
        Intent intent = new Intent(mActivity, ServiceOptionalTimeActivity.class);
        intent.putExtra("smt_id", smt_id);
        mActivity.startActivityForResult(intent, REQUEST_TIME_SELECT);
    }

    //选择可预约地址按钮
    public void optionalAddressClick(View v) {
        String currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        // An empty stored member id means the user has no verified identity yet; a dialog offers
        // to open the profile screen, and the address picker is not opened.
        if (currentUserMemberId.equals("")) {
            //弹出弹窗,提示完成实名认证,并执行跳转
            DialogTipToBind mDialogTipToBind = new DialogTipToBind(mActivity, mActivity, new DialogTipToBind.CallBack() {
                @Override
                public void onConfirm(int choice_type) {
                    //执行跳转
                    Intent intent = new Intent(mActivity, PersonalProfileActivity.class);
                    intent.putExtra("id_card_number", "");
                    mActivity.startActivity(intent);
                }
            }, 0);
            mDialogTipToBind.show();
            return;
        }
        Intent intent = new Intent(mActivity, AddressManagementActivity.class);
        // enable_select opens the address list in picking mode, and the order number is passed so
        // that screen knows which order the address is for.
        intent.putExtra("start_type", "enable_select");
        intent.putExtra("order_number", order_number);
        mActivity.startActivityForResult(intent, REQUEST_ADDRESS_SELECT);
    }
    //endregion

    //region ----------------------------------------------------<< 网络请求-获取{支付状态} >>----------------------------------------------------
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives the Alipay result posted by the payment thread; the result map is wrapped
            // in PayResult to read its status.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" starts polling the server; any other status shows a
                    // failure toast and stops there.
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent carrying the WeChat result, not the one
        // that first started this screen.
        setIntent(intent);
        // 0 means WeChat reported success and polling starts; -1 and -2 are error and cancel, 1004
        // is used when the extra is absent, and any other value gets a generic message.
        int wx_code = getIntent().getIntExtra("wx_code", 1004);
        switch (wx_code) {
            case 0:
                playLoadingAnimAndNetGetPayState();
                break;
            case -1:
                //支付错误
                ToastUtil.show(mActivity, "微信支付错误");
                break;
            case -2:
                //支付取消
                ToastUtil.show(mActivity, "微信支付取消");
                break;
            case 1004:
                //支付异常
                ToastUtil.show(mActivity, "微信支付异常");
                break;
            default:
                //支付失败
                ToastUtil.show(mActivity, "微信支付ERROR");
                break;
        }
    }

    public static PresenterJsonObject presenterGetPayState;
    /**
     * Marks when the current polling run began; netGetPayState resets it to now, while retries
     * leave it alone, so the time limit covers the whole run.
     */
    private Date netGetPayStateDate = new Date(2019, 1, 1);

    /**
     * Waits 1500 ms before the first status request, giving the server time to register the
     * payment.
     */
    private void playLoadingAnimAndNetGetPayState() {
        Log.d(TAG, TAG2 + "等待支付成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //网络请求-获取{支付状态}
                netGetPayState();
            }
        }, 1500);
    }

    /**
     * Starts a polling run: shows the loading dialog, resets the start time and sends the first
     * status request; retries call the presenter directly so they keep the start time.
     */
    private void netGetPayState() {
        //网络请求-获取{支付状态}
        Log.d(TAG, TAG2 + "发起网络请求-获取{支付状态}:");
        //显示加载弹窗
        DialogUtil.show(mActivity);
        netGetPayStateDate = new Date();
        presenterGetPayState.netGetPayState(order_number);
    }

    private ViewJsonObject mViewGetPayState = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //隐藏加载弹窗
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}:" + "\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // data is read as a string status; with code "1001", "1" means not yet paid and leads
            // to a retry, "2" means paid, and any other value ends polling without leaving the
            // screen.
            String data = mJsonObject.get("data").getAsString();

            // Except for "9999", which logs out, any failure code or network error also retries,
            // so polling continues until the order is paid or time runs out.
            switch (code) {
                case "1001":
                    //成功
                    if (data.equals("1")) {
                        netGetPayStateAgain();
                    } else if (data.equals("2")) {
                        goServicePaySuccessActivity();
                    }
                    break;
                case "9999":
                    //token失效,需要重新登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    //数据请求失败
                    ToastUtil.show(mActivity, message);
                    netGetPayStateAgain();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            //隐藏加载弹窗
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}-onError:" + "\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
            netGetPayStateAgain();
        }
    };

    /**
     * Example: if Util.calLastedTime reports 31 since the run began, polling stops and the success
     * screen opens even though the server never returned "2"; otherwise another request is sent
     * after 1000 ms.
     */
    private void netGetPayStateAgain() {
        Log.d(TAG, TAG2 + "netGetPayStateAgain:" + Util.calLastedTime(netGetPayStateDate));
        if (Util.calLastedTime(netGetPayStateDate) > 30) {
            goServicePaySuccessActivity();
            return;
        }
        // Retries skip DialogUtil.show, so only the first request of a run shows the loading
        // dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //网络请求-获取{支付状态}
                presenterGetPayState.netGetPayState(order_number);
            }
        }, 1000);
    }
    //endregion

    private void goServicePaySuccessActivity() {
        // Passes along the price saved from the details response and finishes this screen, so
        // pressing back does not return to the confirmation.
        Intent intent = new Intent(mActivity, ServicePaySuccessActivity.class);
        intent.putExtra("order_price", order_price);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
