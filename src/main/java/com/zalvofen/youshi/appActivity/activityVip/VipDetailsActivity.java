/*
 * Shows the VIP annual-card screen and runs its purchase flow. netGetVipCardDetails fetches the
 * card and member data, and processingVipDetailsData fills the views and wires the pay button. A
 * tap asks the server for pay parameters, then starts either an Alipay task or a WeChat request,
 * depending on payType. A successful SDK result leads to polling the order status by orderNumber
 * until paySuccess refreshes the card and shows a dialog. Static fields (mActivity, the
 * presenters, orderNumber, the pay-method views) let the static Alipay handler and the polling
 * methods reach the most recently created screen.
 */
package com.zalvofen.youshi.appActivity.activityVip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalvofen.youshi.appActivity.activityService.entity.PayResult;
import com.zalvofen.youshi.appActivity.activityVip.dialog.DialogVipDetailsLimit;
import com.zalvofen.youshi.appActivity.activityVip.dialog.DialogVipDetailsPaySuccess;
import com.zalvofen.youshi.appActivity.activityVip.entity.VipCardDetailsObject;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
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

/**
 * The static handler below is created once, when the class is loaded, and reaches the current
 * screen only through the static fields it touches.
 */
@SuppressLint("HandlerLeak")
public class VipDetailsActivity extends AutoLayoutBaseImmersiveActivity        {

//---------------------------------------------------//  Log - Tag - log - 标签

    public static final String TAG = "byWh";
    public static final String TAG2 = "VipDetailsActivity - ";

    /**
     * Set in onCreate and used by every static method, so it always points to the most recently
     * created instance of this screen.
     */
    private static Activity mActivity;

//---------------------------------------------------//  UI - UI - ui - 界面

    /** view - 布局 */
    RelativeLayout layout_vip_details_pay;

    /**
     * Shown instead of the pay-now text when is_allow equals 2; processingLimitView toggles these
     * two views as a pair.
     */
    LinearLayout layout_vip_details_pay_now;

    /** view - 下拉刷新 */
    PullToRefreshScrollView pull_refresh_scrollview_vip_details;

    /** view - 卡片 / 图标 */
    ImageView image_vip_details_card;
    ImageView image_vip_details_icons;

    ImageView image_vip_details_avatar_back_ground;
    ImageView image_vip_details_avatar;

    /** view - 用户名 */
    TextView text_vip_details_name;

    /** view - 钻石图标 */
    ImageView image_vip_details_diamond;

    /** view - ...到期 / 开通VIP会员，尊享专属特权！*/
    TextView text_vip_details_card_info;

    /** view - 小图 */
    ImageView image_vip_details_card_interest;

    /** view - 现价 */
    TextView text_vip_details_card_top_price;

    /** view - 现价 */
    TextView text_vip_details_card_bottom_price;

    /** view - 原价 */
    TextView text_vip_details_card_bottom_original_price;

    /** view - pay按钮 */
    ImageView image_vip_details_slice_pay_button_back_ground;
    /**
     * Its text is changed to the renew wording in processingVipView for members, but the
     * non-member branch leaves it unchanged.
     */
    TextView text_vip_details_pay_now;

    /** view - wx和ali-整个layout / icon */
    static RelativeLayout layout_wx;
    /**
     * Static so the pay-method toggles are shared by all instances; initPayView rebinds them to
     * the current layout on each create.
     */
    static RelativeLayout layout_ali;
    static ImageView image_wx_select;
    static ImageView image_ali_select;


//---------------------------------------------------//  WebService - wwbService - ws - 网络请求

    public static PresenterJsonObject presenterGetVipCardDetails;
    /**
     * One presenter per request type, each bound in initNetworkRequest to its own ViewJsonObject
     * callback and stopped in onDestroy.
     */
    public static PresenterJsonObject presenterGetPayParameter;
    public static PresenterJsonObject presenterGetPayState;

//---------------------------------------------------//  Pay - 订单号

    public static String orderNumber="";


//---------------------------------------------------//  Wx Pay - wx - wp - 微信支付

    private IWXAPI api;

//---------------------------------------------------//  Alipay - zfb - zfb - 支付宝支付


    public static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the map that PayTask.payV2 returns on the worker thread started in
     * processingPayParameter, keyed by SDK_PAY_FLAG.
     */
    private static Handler mAliPayHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // resultInfo is read but not used; only resultStatus decides whether status
                    // polling starts.
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        playLoadingAnimAndNetGetPayState();

                    } else {
                        // Any other status, including a user cancel, only shows a toast, and
                        // orderNumber is left as it was.
                        ToastUtil.show(mActivity, "支付宝支付失败");
                    }
                    break;
                }
            }
        }
    };

//---------------------------------------------------//  Data - data - 数据

    String currentUserMemberId;

    /**
     * Replaced on every successful details response, so it always reflects the latest fetch.
     */
    VipCardDetailsObject mVipCardDetailsObject;

    /**
     * Goods id taken from the latest details response and sent with every pay-parameter request.
     */
    int vipCardGoodsId;

    /**
     * 2 selects the Alipay branch and 3 the WeChat branch in processingPayParameter; initPayView
     * resets it to 2.
     */
    private int payType=2;

    /**
     * Overwritten with the current time when netGetPayState starts a polling round;
     * netGetPayStateAgain measures elapsed time from it.
     */
    private static Date netGetPayStateDate = new Date(2019, 1, 1);

//---------------------------------------------------//  Activity - 一级 - 基础生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
// The content view must be set before the init methods below call findViewById.
super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_details);
        // Assigned before any init step, because initData, initNetworkRequest and the first
        // request all pass mActivity.
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenNormal(this);
        ImmersionUtil.immersionCorrelationCalculation(this);
        ActivityColorUtil.setStatusBarColor(mActivity,"#282C42");
        ActivityColorUtil.setActionBarColor(mActivity,"#282C42");

        TextUtil.initTitle(this, "会员年卡", "#FFFFFF", 18);

// Order matters: the presenters and the refresh view must exist before netGetVipCardDetails runs,
// since both its request and its callback use them.
initData();
        initView();
        initRefreshableView();
        initPayView();
        initPayLib();
        initBundle();
        initNetworkRequest();

        //Get data from network
        netGetVipCardDetails();
    }

    /**
     * Registers this screen's name with MainApplication and registers the app id with the WeChat
     * API; the logged boolean is the result of registerApp.
     */
    private void initPayLib() {
        MainApplication.setWxPayActivity("VipDetailsActivity");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean isWxRegisterToAppSuccess = api.registerApp("YOUR_WECHAT_APP_ID");
        Log.d(TAG, TAG2+"isWxRegisterToAppSuccess:"+isWxRegisterToAppSuccess);


    }

    private void initView() {
        image_vip_details_card = (ImageView)findViewById(R.id.image_vip_details_card);
        image_vip_details_icons = (ImageView)findViewById(R.id.image_vip_details_icons);
        image_vip_details_avatar_back_ground = (ImageView)findViewById(R.id.image_vip_details_avatar_back_ground);
        image_vip_details_avatar = (ImageView)findViewById(R.id.image_vip_details_avatar);
        text_vip_details_name = (TextView)findViewById(R.id.text_vip_details_name);
        image_vip_details_diamond = (ImageView)findViewById(R.id.image_vip_details_diamond);
        text_vip_details_card_info = (TextView)findViewById(R.id.text_vip_details_card_info);
        image_vip_details_card_interest = (ImageView)findViewById(R.id.image_vip_details_card_interest);
        text_vip_details_card_top_price = (TextView)findViewById(R.id.text_vip_details_card_top_price);
        text_vip_details_card_bottom_price = (TextView)findViewById(R.id.text_vip_details_card_bottom_price);
        text_vip_details_card_bottom_original_price = (TextView)findViewById(R.id.text_vip_details_card_bottom_original_price);

        // Sets the strike-through flag once, so every later setText of the original price is drawn
        // crossed out.
        text_vip_details_card_bottom_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        layout_vip_details_pay = (RelativeLayout)findViewById(R.id.layout_vip_details_pay);
        image_vip_details_slice_pay_button_back_ground = (ImageView)findViewById(R.id.image_vip_details_slice_pay_button_back_ground);
        text_vip_details_pay_now = (TextView)findViewById(R.id.text_vip_details_pay_now);

        layout_vip_details_pay_now = (LinearLayout) findViewById(R.id.layout_vip_details_pay_now);

    }

    /**
     * Click handler, presumably bound from the layout; it closes the screen without cancelling any
     * request in flight.
     */
    public void returnClick(View view){
        finish();
    }

    /**
     * Mode BOTH makes a pull in either direction reload the same details, because there is no
     * paging.
     */
    public void initRefreshableView(){
        pull_refresh_scrollview_vip_details = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview_vip_details);

        // Set PullToRefresh Mode
        pull_refresh_scrollview_vip_details.setMode(PullToRefreshBase.Mode.BOTH);

        // Set a listener to be invoked when the list should be refreshed.
        pull_refresh_scrollview_vip_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                netGetVipCardDetails();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                netGetVipCardDetails();
            }
        });
    }

    /**
     * Both rows set payType and flip the two check icons, so exactly one icon shows as selected.
     * The final lines set the Alipay default on every create.
     */
    private void initPayView() {
        //--------------------------------------------------------------//  view - wx和ali - 支付方式 - ALl

        /** view - wx和ali-整个layout / icon */
        layout_wx = (RelativeLayout)findViewById(R.id.layout_wx);
        layout_ali = (RelativeLayout)findViewById(R.id.layout_ali);
        image_wx_select = (ImageView)findViewById(R.id.image_wx_select);
        image_ali_select = (ImageView)findViewById(R.id.image_ali_select);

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

        //view - default
        payType = 2;
        image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_not);
        image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
    }

    /**
     * Reads the stored member id that identifies the user in all three requests.
     */
    private void initData() {
        currentUserMemberId=SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }

    private void initBundle() {

    }

    /**
     * Each presenter is created, started with onCreate and attached to its callback before use;
     * stopNetworkRequest undoes this in onDestroy.
     */
    private void initNetworkRequest() {
        presenterGetVipCardDetails = new PresenterJsonObject(mActivity);
        presenterGetVipCardDetails.onCreate();
        presenterGetVipCardDetails.attachView(mViewGetVipCardDetails);

        presenterGetPayParameter = new PresenterJsonObject(mActivity);
        presenterGetPayParameter.onCreate();
        presenterGetPayParameter.attachView(mViewGetPayParameter);

        presenterGetPayState=new PresenterJsonObject(mActivity);
        presenterGetPayState.onCreate();
        presenterGetPayState.attachView(mViewGetPayState);
    }

    /**
     * Dismisses any loading dialog and stops the presenters. This assumes onCreate ran through
     * initNetworkRequest, because the presenters would otherwise be null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2+"onDestroy");
        DialogUtil.dismiss();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetVipCardDetails.onStop();
        presenterGetPayParameter.onStop();
        presenterGetPayState.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2+"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2+"onPause");
    }

    @Override
    protected void onStop() {
        Log.d(TAG, TAG2+"onPause");
        super.onStop();

    }

//---------------------------------------------------//  WebService - geGetVipCardDetails - ggvcd - 网络请求 - 获取会员年卡详情

    private void netGetVipCardDetails(){

        //----------------------------------------//  Log - ALL ( onClick and onRequest )

        Log.d(TAG, TAG2+"netGetVipCardDetails-"
                + "网络请求-获取{会员年卡详情}"
                + ":"
                + "\n"
                + "currentUserMemberId = " + currentUserMemberId
        );

        //----------------------------------------//  Dialog - ALL

        DialogUtil.show(mActivity);

        //----------------------------------------//  WebService - ALL

        presenterGetVipCardDetails.netGetVipCardDetails(currentUserMemberId);

    }

    /**
     * Callback for netGetVipCardDetails. It ends the pull-to-refresh and hides the loading dialog
     * first, on both success and error, so neither stays open whatever the response code is.
     */
    private ViewJsonObject mViewGetVipCardDetails = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {

            pull_refresh_scrollview_vip_details.onRefreshComplete();
            DialogUtil.dismiss();

            Log.d(TAG, TAG2+"网络请求回调-获取{会员年卡详情}:" + "\n" + mJsonObject.toString());

            // The response must carry both code and message as strings, whatever the code is.
            String code = mJsonObject.get("code").getAsString();
            String message=mJsonObject.get("message").getAsString();

            switch (code)
            {
                // Only code "1001" fills the screen; "9999" also logs the user out, and any other
                // code just shows the server message.
                case "1001":
                    processingVipDetailsData(mJsonObject);
                    break;

                case "9999":
                    ToastUtil.show(mActivity,message);
                    AccountUtil.logout(mActivity);
                    break;

                default:
                    ToastUtil.show(mActivity,message);
                    break;
            }
        }

        @Override
        public void onError(String error) {

            pull_refresh_scrollview_vip_details.onRefreshComplete();
            DialogUtil.dismiss();

            Log.d(TAG, TAG2+"网络请求回调-获取{会员年卡详情}:" + error);

            ToastUtil.show(mActivity,error);

            }

    };

    /**
     * Maps the whole response onto VipCardDetailsObject with Gson, then pushes avatar, name, first
     * content image and prices into the views. It ends with the VIP state and the purchase-limit
     * state, which also rebinds the pay button.
     */
    private void processingVipDetailsData(JsonObject mJsonObject) {

        Log.d(TAG, TAG2+"processingVipDetailsData");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        mVipCardDetailsObject=gson.fromJson(mJsonObject, VipCardDetailsObject.class);

        Log.d(TAG, TAG2+ "mVipCardDetailsObject:" + "\n" + mVipCardDetailsObject.toString());

        //data - goods id
        vipCardGoodsId = mVipCardDetailsObject.getData().getId();

        //view - avatar
        String avatarUrl = mVipCardDetailsObject.getData().getMember().getHeadimgurl();
        // Loads the member avatar, using the default avatar as the placeholder.
        GlideUtil.glide_placeholder(avatarUrl,image_vip_details_avatar, R.mipmap.avatar_default_man,mActivity);

        //view - name
        String name = mVipCardDetailsObject.getData().getMember().getRealname();
        text_vip_details_name.setText(name);

        //view - small image
        String cardInterestUrl = mVipCardDetailsObject.getData().getContent().get(0);

        // Only the first entry of the content list is shown.
        GlideUtil.glide_placeholder(cardInterestUrl, image_vip_details_card_interest, R.mipmap.nopng,mActivity);

        //view - price and original price
        String price = mVipCardDetailsObject.getData().getRuling_price();
        String original_price = mVipCardDetailsObject.getData().getOriginal_price();

        // Both the top and bottom price show the ruling price; only the original price gets the
        // "¥" prefix.
        text_vip_details_card_top_price.setText(price);

        text_vip_details_card_bottom_price.setText(price);
        text_vip_details_card_bottom_original_price.setText("¥" + original_price);

        //view - 处理VIP
        int isVip = mVipCardDetailsObject.getData().getMember().getIs_vip();
        String vipHaveExpiredTime = mVipCardDetailsObject.getData().getMember().getVip_have_expired_time();

        // Called before processingLimitView. It also records isVipFlagTemp, which paySuccess later
        // uses to choose its dialog title.
        processingVipView(isVip, vipHaveExpiredTime);

        //view - 处理限制购买
        int isLimit = mVipCardDetailsObject.getData().getIs_allow();
        String limitDialogContent = mVipCardDetailsObject.getData().getAlert_message();

        processingLimitView(isLimit,limitDialogContent);

    }

    /**
     * An is_allow value of 2 turns the pay area into a notice that opens DialogVipDetailsLimit
     * with the server's alert text. Any other value makes it start a payment. setOnClickListener
     * replaces the previous listener, so each refresh leaves only one action bound.
     */
    private void processingLimitView(int isLimit, String limitDialogContent) {
        final boolean isLimitFlag = isLimit == 2 ? true : false;

        if(isLimitFlag){
            image_vip_details_slice_pay_button_back_ground.setImageResource(R.mipmap.vip_details_slice_pay_button_back_ground_02);

            text_vip_details_pay_now.setVisibility(View.GONE);
            layout_vip_details_pay_now.setVisibility(View.VISIBLE);

            layout_vip_details_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String dialogContent=limitDialogContent;

                    DialogVipDetailsLimit mDialogVipDetailsLimit=new DialogVipDetailsLimit(mActivity,mActivity,dialogContent,mDialogVipDetailsLimitCallBack);
                    mDialogVipDetailsLimit.show();
                }
            });

        }else{
            image_vip_details_slice_pay_button_back_ground.setImageResource(R.mipmap.vip_details_slice_pay_button_back_ground_01);

            text_vip_details_pay_now.setVisibility(View.VISIBLE);
            layout_vip_details_pay_now.setVisibility(View.GONE);

            // payType is read when the tap happens, so a method chosen after loading still
            // applies; the quantity is always 1.
            layout_vip_details_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int goodsCount=1;

                    netGetPayParameter(vipCardGoodsId,payType,goodsCount,currentUserMemberId);
                }
            });
        }
    }

    /**
     * Passed to DialogVipDetailsLimit; its confirm does nothing here.
     */
    DialogVipDetailsLimit.CallBack mDialogVipDetailsLimitCallBack = new DialogVipDetailsLimit.CallBack() {
        @Override
        public void onConfirm() {

        }
    };

    /**
     * An is_vip value of 2 counts as a member and switches colours, card, icons and diamond to the
     * "on" set, and the card info shows the expiry date. Any other value shows the "off" set and
     * the join slogan.
     */
    private void processingVipView(int isVip, String vipHaveExpiredTime) {
        boolean isVipFlag = isVip == 2 ? true : false;
        // Kept in a field so paySuccess can tell a renewal from a first purchase after the details
        // are reloaded.
        isVipFlagTemp = isVipFlag;

        if(isVipFlag){
            //view - has vip
            text_vip_details_name.setTextColor(Color.parseColor("#724106"));
            text_vip_details_card_info.setTextColor(Color.parseColor("#724106"));

            image_vip_details_card.setImageResource(R.mipmap.vip_details_card_vip_on);
            image_vip_details_icons.setImageResource(R.mipmap.vip_details_icons_vip_on);
            image_vip_details_diamond.setImageResource(R.mipmap.icon_vip_diamond_on);
            image_vip_details_avatar_back_ground.setImageResource(R.mipmap.color_f1c579);

            // The expiry must be a numeric string, because Long.parseLong throws on anything else,
            // including null.
            long vipHaveExpiredTimeLong = Long.parseLong(vipHaveExpiredTime);
            Log.d(TAG, TAG2+"会员到期时间" + " - " + "时间戳秒钟" + " = " + vipHaveExpiredTimeLong);

            // The server sends seconds and DateUtil expects milliseconds; for example, 1600000000
            // becomes 1600000000000.
            long vipHaveExpiredTimeMillisecond = vipHaveExpiredTimeLong * 1000;
            Log.d(TAG, TAG2+"会员到期时间" + " - " + "时间戳毫秒" + " = " + vipHaveExpiredTimeMillisecond);

            String vipHaveExpiredTimeNormal = DateUtil.getTimeByTimestamp(vipHaveExpiredTimeMillisecond);
            Log.d(TAG, TAG2+"会员到期时间" + " - " + "可阅读时间" + " = " + vipHaveExpiredTimeNormal);

            // Formats the timestamp, then keeps only the year-month-day part for display before
            // the "到期" suffix.
            String vipHaveExpiredTimeNeed = DateUtil.getYearMonthDayNormal(vipHaveExpiredTimeNormal);
            Log.d(TAG, TAG2+"会员到期时间" + " - " + "截取年月日" + " = " + vipHaveExpiredTimeNeed);

            text_vip_details_card_info.setText(vipHaveExpiredTimeNeed + "到期");
            text_vip_details_pay_now.setText("立即续费");

            }else{
            //view - no vip
            text_vip_details_name.setTextColor(Color.parseColor("#5D6067"));
            text_vip_details_card_info.setTextColor(Color.parseColor("#5D6067"));

            image_vip_details_card.setImageResource(R.mipmap.vip_details_card_vip_off);
            image_vip_details_icons.setImageResource(R.mipmap.vip_details_icons_vip_off);
            image_vip_details_diamond.setImageResource(R.mipmap.icon_vip_diamond_off);
            image_vip_details_avatar_back_ground.setImageResource(R.mipmap.color_dedede);

            text_vip_details_card_info.setText("开通VIP会员，尊享专属特权！");
            }
    }

//---------------------------------------------------//  WebService - netGetPayParameter - ggvcd - 网络请求 - 获取支付参数


    public static void netGetPayParameter(int vipCardGoodsId, int payType, int goodsCount, String userMemberId){

        //----------------------------------------//  Dialog - ALL

        DialogUtil.show(mActivity);

        //----------------------------------------//  Log - ALL ( onClick and onRequest )

        Log.d(TAG, TAG2+"网络请求-获取{支付参数}"
                + ":"
                + "\n"
                + "vipCardGoodsId = " + vipCardGoodsId
                + "\n"
                + "payType = " + payType
                + "\n"
                + "goodsCount = " + goodsCount
                + "\n"
                + "userMemberId = " + userMemberId
        );

        //----------------------------------------//  WebService - ALL

        presenterGetPayParameter.netGetPayParameter(vipCardGoodsId, payType, goodsCount, userMemberId);

    }

    /**
     * Callback for netGetPayParameter. It hides the loading dialog, then handles the codes the
     * same way as the details callback, but code "1001" hands off to processingPayParameter.
     */
    private ViewJsonObject mViewGetPayParameter = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {

            DialogUtil.dismiss();

            Log.d(TAG, TAG2+"网络请求回调-获取{支付参数}:" + "\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message=mJsonObject.get("message").getAsString();

            switch (code)
            {
                case "1001":
                    processingPayParameter(mJsonObject);
                    break;

                case "9999":
                    ToastUtil.show(mActivity,message);
                    AccountUtil.logout(mActivity);
                    break;

                default:
                    ToastUtil.show(mActivity,message);
                    break;
            }

        }

        @Override
        public void onError(String error) {

            DialogUtil.dismiss();

            Log.d(TAG, TAG2+"网络请求回调-获取{支付参数}:" + error);

            ToastUtil.show(mActivity,error);

        }

    };

    /**
     * Stores the server's order number for status polling, then branches on the current payType.
     * For Alipay, "data.pay" must be a string; for WeChat, it must be an object.
     */
    private void processingPayParameter(JsonObject mJsonObject) {
        Log.d(TAG, TAG2+"processingPayParameter" + " - " + "处理支付参数");

        JsonObject data = mJsonObject.get("data").getAsJsonObject();
        // orderNumber is static because the static polling methods read it after the SDK reports
        // back.
        orderNumber = data.get("order_number").getAsString();
        if (payType==2){
            //==================================== ALI ======================================//
            final String orderInfo = data.get("pay").getAsString();
            // payV2 blocks until the Alipay flow ends, so it runs on its own thread and its result
            // returns through mAliPayHandler.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(mActivity);
                    // The true argument is passed through to payV2.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Tagging the message with SDK_PAY_FLAG is what lets the handler's switch pick
                    // it up.
                    mAliPayHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }else if (payType==3){
            //==================================== WX ======================================//
            JsonObject pay=data.get("pay").getAsJsonObject();
            // Each listed key must be present in the pay object, otherwise getAsString throws
            // before any request is sent.
            String _appid=pay.get("appid").getAsString();
            String _partnerid=pay.get("partnerid").getAsString();
            String _prepayid=pay.get("prepayid").getAsString();
            String _timestamp=pay.get("timestamp").getAsString();
            String _noncestr =pay.get("noncestr").getAsString();
            String _package=pay.get("package").getAsString();
            String _sign=pay.get("sign").getAsString();

            // Builds the WeChat pay request from the server-signed fields. The outcome is not
            // returned here; onNewIntent picks it up through the "wx_code" extra.
            PayReq req = new PayReq();
            req.appId			= _appid;
            req.partnerId		= _partnerid;
            req.prepayId		= _prepayid;
            req.nonceStr		= _noncestr;
            req.timeStamp		= _timestamp;
            req.packageValue	= _package;
            req.sign			= _sign;
            req.extData			= "app data"; // optional


            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            api.sendReq(req);

        }
    }

//---------------------------------------------------//  WebService - netGetPayState - ggvcd - 网络请求 - 获取支付状态

    private static void playLoadingAnimAndNetGetPayState() {
        // Despite the method name, it only logs and waits 1500 ms before the first status query.
        Log.d(TAG, TAG2+"等待支付成功");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                netGetPayState();
            }

        }, 1500);
    }

    /**
     * Starts a polling round: shows the loading dialog, stamps netGetPayStateDate with the current
     * time and asks the server for the status of orderNumber.
     */
    private static void netGetPayState(){

        //----------------------------------------//  Log - ALL ( onClick and onRequest )

        Log.d(TAG, TAG2+"网络请求-获取{支付状态}"
                + ":"
                + "\n"
                + "orderNumber = " + orderNumber
        );

        //----------------------------------------//  Dialog - ALL

        DialogUtil.show(mActivity);

        //----------------------------------------//  Logic - ALL

            netGetPayStateDate= new Date();

        //----------------------------------------//  WebService - ALL

        presenterGetPayState.netGetPayState(orderNumber);

    }

    /**
     * Ends only through paySuccess: code "1001" with data other than "1" counts as paid, while an
     * unpaid result, any other code or an error each schedule another query.
     */
    private ViewJsonObject mViewGetPayState = new ViewJsonObject()
    {

        @Override
        public void onSuccess(JsonObject jsonObject) {

            DialogUtil.dismiss();

            Log.d(TAG, TAG2+"网络请求回调-获取{支付状态}:" + "\n" + jsonObject.toString());

            String code = jsonObject.get("code").getAsString();
            String message=jsonObject.get("message").getAsString();
            // The response must also carry data as a string, even when the code is not "1001".
            String data=jsonObject.get("data").getAsString();
            //data: "1" - 未支付

            switch (code)
            {
                case "1001":
                    if(data.equals("1")){
                        netGetPayStateAgain();
                    }else{
                        paySuccess();
                    }

                    break;
                // A non-"1001" code shows the message but keeps polling, so the loop still ends
                // only by success or time-out.
                default:
                    ToastUtil.show(mActivity,message);
                    netGetPayStateAgain();
                    break;
            }

        }

        @Override
        public void onError(String error) {

            DialogUtil.dismiss();

            Log.d(TAG, TAG2+"网络请求回调-获取{支付状态}:" + error);

            ToastUtil.show(mActivity, error);

            // Network errors do not stop polling; the next try waits one second.
            netGetPayStateAgain();
        }

    };

    /**
     * Retries query the presenter directly rather than through netGetPayState, so
     * netGetPayStateDate keeps the time of the first query. The elapsed value therefore grows
     * until it passes 30, and then the payment is treated as successful.
     */
    private void netGetPayStateAgain() {

        Log.d(TAG, TAG2+"网络请求-获取{支付状态}-Again:"
                + Util.calLastedTime(netGetPayStateDate)
                + "\n" +
                "orderNumber = " + orderNumber
        );

        // Re-shows the loading dialog that the callback just dismissed, so it stays visible across
        // retries.
        DialogUtil.show(mActivity);

        // 轮询超过30后按支付成功处理
        if(Util.calLastedTime(netGetPayStateDate)>30) {
            paySuccess();

        }else{
                // Waits 1000 ms between queries; together with the threshold of 30 this bounds how
                // many retries run.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        presenterGetPayState.netGetPayState(orderNumber);
                    }

                }, 1000);
            }
    }

    /**
     * Holds the VIP state from the last processingVipView call, which paySuccess reads before its
     * own refresh finishes.
     */
    boolean isVipFlagTemp=false;

    /**
     * Reloads the card details and shows the success dialog. The details request is asynchronous,
     * so isVipFlagTemp still holds the state from before the purchase when the title is chosen.
     */
    private void paySuccess() {

        DialogUtil.dismiss();

        // The reload shows its own loading dialog, which its callback dismisses.
        netGetVipCardDetails();

        String dialogTitle="购买成功";
        // A user who was already a member sees the renewal title; everyone else sees the purchase
        // title.
        if(isVipFlagTemp){dialogTitle="续费成功";}
        String dialogContent="如遇网络波动，会员权益可能无法马上到账，请耐心等待！";
        mDialogVipDetailsPaySuccess=new DialogVipDetailsPaySuccess(mActivity,mActivity,dialogTitle,dialogContent,mDialogVipDetailsPaySuccessCallBack);
        mDialogVipDetailsPaySuccess.show();
    }

    /**
     * Kept in a field so the confirm callback can dismiss the same dialog instance.
     */
    DialogVipDetailsPaySuccess mDialogVipDetailsPaySuccess;

    DialogVipDetailsPaySuccess.CallBack mDialogVipDetailsPaySuccessCallBack = new DialogVipDetailsPaySuccess.CallBack() {
        @Override
        public void onConfirm() {
            mDialogVipDetailsPaySuccess.dismiss();

        }
    };

//---------------------------------------------------//  WeChat Pay - wxapi - wp - 微信支付-New Intent

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes the getIntent call below return this new intent instead of the one that
        // first started the screen.
        super.onNewIntent(intent);

        this.setIntent(intent);

        // If the extra is missing, the value is 1004, which is handled as the WeChat anomaly case.
        int wx_code = getIntent().getIntExtra("wx_code",1004);
        // Only 0 starts status polling; -2, -1 and 1004 show their own toasts, and any other value
        // shows the generic WeChat error toast.
        switch (wx_code)
        {
            case 0:
                playLoadingAnimAndNetGetPayState();
                break;
            case -2:
                ToastUtil.show(mActivity,"微信支付取消");
                break;
            case -1:
                ToastUtil.show(mActivity,"微信支付错误");
                break;
            case 1004:
                ToastUtil.show(mActivity,"微信支付异常");
                break;
            default:
                ToastUtil.show(mActivity,"微信支付ERROR");
                break;
        }

    }

}
