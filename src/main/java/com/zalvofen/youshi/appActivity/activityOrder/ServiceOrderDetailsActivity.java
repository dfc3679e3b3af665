/*
 * Shows one service order fetched by its order number, lets the user change its time and address,
 * and drives payment, cancellation, deletion, follow and staff-call actions according to the
 * order's state. onCreate wires the views, resets the static order fields, reads order_number and
 * smt_id from the launching Intent, and attaches one PresenterJsonObject per request kind. It then
 * loads the details, and the details callback fills every section and picks the visible panels
 * from the state. Views, order data and the current activity sit in static fields so the static
 * request callbacks can reach them, so the most recently created instance owns them. Payment goes
 * through Alipay on a worker thread or through WeChat, and a successful payment by either route
 * ends in polling the pay state until it reports paid or the time limit passes.
 */
package com.zalvofen.youshi.appActivity.activityOrder;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.zalvofen.youshi.appActivity.activityFollow.StaffDetailsActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.util.DialogTipToBind;
import com.zalvofen.youshi.appActivity.activityOrder.util.DialogServiceOrderDelete;
import com.zalvofen.youshi.appActivity.activityService.ServiceBookActivity;
import com.zalvofen.youshi.appActivity.activityService.ServiceOptionalTimeActivity;
import com.zalvofen.youshi.appActivity.activityService.entity.AliPayBean;
import com.zalvofen.youshi.appActivity.activityService.entity.PayResult;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookDetailsObject;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whPermission.PermissionVideoChatDialogActivity;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Date;
import java.util.Map;

/**
 * 服务订单详情 <br>
 */
public class ServiceOrderDetailsActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    /**
     * Prefix added after TAG in every log line of this class, so its messages can be picked out
     * under the shared tag.
     */
    public static final String TAG2 = "ServiceOrderDetailsActivity - ";

    /**
     * Request code for ServiceOptionalTimeActivity; onActivityResult matches it to read start_time
     * and end_time from the returned Intent.
     */
    public static final int REQUEST_TIME_SELECT = 1011;
    /**
     * Request code for AddressManagementActivity; onActivityResult matches it to read the chosen
     * address id, name, phone and details.
     */
    public static final int REQUEST_ADDRESS_SELECT = 1012;
    /**
     * Request code used when videoChatTask opens PermissionVideoChatDialogActivity;
     * onActivityResult has no branch for it, so its result is only logged.
     */
    public static final int PERMISSIONS_REQUEST_VIDEO_CHAT = 1013;

    PullToRefreshScrollView pull_refresh_scrollview_confirm_book;

    /**
     * Both are set in onCreate so the static callbacks and handlers can show toasts and dialogs
     * and find views; a newer instance overwrites them.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    private static LayoutInflater mInflater;

    /**
     * Payment route. 2 sends the pay response down the Alipay branch of mViewGetPayData and 3 down
     * the WeChat branch. initData resets it to 2, and the two pay rows switch it.
     */
    private int pay_type = 2; //支付类型  2：支付宝支付；3：微信支付。
    /**
     * Order key from the launching Intent; used for the details request, the pay data request,
     * every pay-state poll and the address picker.
     */
    static String order_number = "";
    /**
     * Filled from the details response and handed to ServicePaySuccessActivity when payment
     * completes.
     */
    static String order_price = "";
    /**
     * Service type id from the Intent; the time picker is only opened when it is non-empty, and it
     * is forwarded to the picker and to ServiceBookActivity.
     */
    static String smt_id;
    /**
     * Appointment window sent with the pay request. It starts as the server's appointment_start
     * and appointment_end and is replaced when the user picks a new time.
     */
    private static String optional_time_start = "";  //选择服务时间
    private static String optional_time_end = "";
    private static String service_start_time = "";  //服务开始时间
    private static String service_end_time = "";
    /**
     * -1 means no address was picked on this screen; netGetPayData then sends an empty string
     * instead of an id.
     */
    private static int optional_address_id = -1;  //选择地址
    private static String optional_address_name = "";
    private static String optional_address_phone = "";
    private static String optional_address_details = "";

    /**
     * Last parsed details response; the evaluate, delete and cancel handlers read the order id and
     * the first service type from it, so they need a successful load first.
     */
    static ServiceBookDetailsObject mServiceBookDetailsObject;  //服务预约详情对象
    /**
     * Set only when the order has a service member (id other than 0); the staff slice click, the
     * call and the follow actions read it.
     */
    private static ServiceBookDetailsObject.DataBean.ServiceMemberBean mServiceMember;  //服务人员信息
    /**
     * View references are static so the static processing methods can write to them; they point
     * into the layout of the latest instance.
     */
    static TextView text_name, text_phone, text_address, text_service_name, text_unit_price, text_count, text_store;
    static TextView text_book_time, text_total_price, text_optional_time, text_order_number, text_order_time, text_order_note;
    static TextView text_service_start_time, text_service_end_time, text_total_price_bottom;
    static TextView text_state_info, text_button_go_evaluate, text_button_delete_order, text_button_buy_again, text_button_cancel_order;  //服务状态
    static ImageView image_logo, image_state_icon, image_wx_select, image_ali_select;
    static LinearLayout layout_state, layout_book_time, layout_service_start_time, layout_service_end_time;  //服务状态
    static RelativeLayout activity_service_order_details_slice_01, activity_service_order_details_slice_02, activity_service_order_details_slice_03,
            activity_service_order_details_slice_04, activity_service_order_details_slice_05, activity_service_order_details_slice_cancel;  //服务状态
    static LinearLayout activity_service_order_details_slice_pay, activity_service_order_details_slice_buttons;  //支付；按钮
    static RelativeLayout layout_wx, layout_ali;  //支付选择

    static RelativeLayout activity_service_order_details_slice_staff;
    private static TagFlowLayout tag_flow_layout_staff_tag;  //服务类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_details);
        mApplication = getApplication();
        mActivity = ServiceOrderDetailsActivity.this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "订单详情", "#4A4A4A", 18);
        // Order matters: initData needs the pay icons found by initPayView, initBundle must run
        // after initData because initData clears order_number, and initNetworkRequest must create
        // the presenters before netGetServiceBookDetails uses them.
        initView();
        initPayView();
        initData();
        initBundle();
        initRefreshableView();
        initNetworkRequest();

        netGetServiceBookDetails();
        initPayLib();
    }

    /**
     * 所有支付库
     */
    //微信支付类库
    private static IWXAPI api;
    /**
     * Records this screen's name with MainApplication, then creates and registers the WeChat API
     * object that mViewGetPayData later uses to send the PayReq; the registration result is only
     * logged.
     */
    private static void initPayLib() {
        MainApplication.setWxPayActivity("ServiceOrderDetailsActivity");
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        final boolean isWxRegisterToAppSuccess = api.registerApp("YOUR_WX_APP_ID");
        Log.d(TAG, TAG2 + "isWxRegisterToAppSuccess:" + isWxRegisterToAppSuccess);
    }

    /**
     * 初始化视图 <br>
     */
    private void initView() {
        text_name = (TextView) findViewById(R.id.text_name);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_address = (TextView) findViewById(R.id.text_address);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        text_service_name = (TextView) findViewById(R.id.text_service_name);
        text_unit_price = (TextView) findViewById(R.id.text_unit_price);
        text_count = (TextView) findViewById(R.id.text_count);
        text_store = (TextView) findViewById(R.id.text_store);
        text_book_time = (TextView) findViewById(R.id.text_book_time);
        text_total_price = (TextView) findViewById(R.id.text_total_price);
        text_optional_time = (TextView) findViewById(R.id.text_optional_time);
        text_order_number = (TextView) findViewById(R.id.text_order_number);
        text_order_time = (TextView) findViewById(R.id.text_order_time);
        text_order_note = (TextView) findViewById(R.id.text_order_note);
        text_service_start_time = (TextView) findViewById(R.id.text_service_start_time);
        text_service_end_time = (TextView) findViewById(R.id.text_service_end_time);
        text_total_price_bottom = (TextView) findViewById(R.id.text_total_price_bottom);

        activity_service_order_details_slice_staff = (RelativeLayout) findViewById(R.id.activity_service_order_details_slice_staff);
        // Opens the staff page with the member's service id and follow flag; the slice only
        // becomes visible after loadStaffView has set mServiceMember.
        activity_service_order_details_slice_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String staff_id = mServiceMember.getService_id();
                Intent i = new Intent(mActivity, StaffDetailsActivity.class);
                i.putExtra("staff_id", staff_id);
                i.putExtra("is_follow", mServiceMember.getIs_follow());
                mActivity.startActivity(i);
            }
        });
    }

    /**
     * 初始化视图-支付方式 <br>
     */
    private void initPayView() {
        layout_wx = (RelativeLayout) findViewById(R.id.layout_wx);
        layout_ali = (RelativeLayout) findViewById(R.id.layout_ali);

        image_wx_select = (ImageView) findViewById(R.id.image_wx_select);
        image_ali_select = (ImageView) findViewById(R.id.image_ali_select);

        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 selects WeChat; the icons are swapped so that only one option looks selected.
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
     * 初始化数据 <br>
     */
    private void initData(){
        // Clears values left in the static fields by an earlier instance, so stale order, time or
        // address data is not sent with a new order.
        order_number = "";
        order_price = "";
        pay_type = -1;

        optional_time_start = "";
        optional_time_end = "";
        optional_address_id = -1;
        optional_address_name = "";
        optional_address_phone = "";
        optional_address_details = "";

        // pay_type ends as 2, so Alipay is the default and its icon is shown as selected.
        pay_type = 2;  //支付方式
        image_wx_select.setImageResource(R.mipmap.icon_select_999eb2_not);
        image_ali_select.setImageResource(R.mipmap.icon_select_999eb2_yes);
    }

    /**
     * 初始化数据 <br>
     */
    private void initBundle(){
        Bundle mBundle = getIntent().getExtras();
        // getExtras is read without a null check, so the screen has to be launched with
        // order_number and smt_id extras.
        order_number = mBundle.getString("order_number");
        smt_id = mBundle.getString("smt_id");

        Log.d(TAG, TAG2 + "initBundle:" + "\norder_number = " + order_number
                + "\nsmt_id = " + smt_id);
    }

    /**
     * 刷新控件 <br>
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_confirm_book = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_confirm_book);
        pull_refresh_scrollview_confirm_book.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Refetches the details. onRefreshComplete runs at once instead of waiting for the
                // response, and the progress dialog covers the wait.
                netGetServiceBookDetails();
                pull_refresh_scrollview_confirm_book.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up has nothing to load, so it only ends the gesture.
                pull_refresh_scrollview_confirm_book.onRefreshComplete();
            }
        });
    }

    /**
     * 创建网络请求相关 <br>
     */
    private void initNetworkRequest() {
        // Each request kind gets its own presenter and ViewJsonObject, so each response lands in
        // the matching callback; stopNetworkRequest stops all six together.
        presenterGetServiceBookDetails = new PresenterJsonObject(mActivity);
        presenterGetServiceBookDetails.onCreate();
        presenterGetServiceBookDetails.attachView(mViewGetServiceBookDetails);

        presenterGetPayData = new PresenterJsonObject(mActivity);
        presenterGetPayData.onCreate();
        presenterGetPayData.attachView(mViewGetPayData);

        presenterGetPayState = new PresenterJsonObject(mActivity);
        presenterGetPayState.onCreate();
        presenterGetPayState.attachView(mViewGetPayState);

        presenterServiceOrderDelete = new PresenterJsonObject(mActivity);
        presenterServiceOrderDelete.onCreate();
        presenterServiceOrderDelete.attachView(mViewServiceOrderDelete);

        presenterServiceOrderCancel = new PresenterJsonObject(mActivity);
        presenterServiceOrderCancel.onCreate();
        presenterServiceOrderCancel.attachView(mViewServiceOrderCancel);

        presenterSetFollow = new PresenterJsonObject(mActivity);
        presenterSetFollow.onCreate();
        presenterSetFollow.attachView(mViewSetFollow);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing, then stops all six presenters.
        DialogUtil.dismiss();
        stopNetworkRequest();
    }

    /**
     * 停止网络请求 <br>
     */
    private void stopNetworkRequest() {
        presenterGetServiceBookDetails.onStop();
        presenterGetPayData.onStop();
        presenterGetPayState.onStop();
        presenterServiceOrderDelete.onStop();
        presenterServiceOrderCancel.onStop();
        presenterSetFollow.onStop();
    }

    /*
     * 服务:获取{服务预约}订单详情
     */
    public static PresenterJsonObject presenterGetServiceBookDetails;

    /**
     * Called at start, on pull-down, and after a successful cancel or follow; every branch of
     * mViewGetServiceBookDetails dismisses the dialog shown here.
     */
    public static void netGetServiceBookDetails() {
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务预约}订单详情:" + "\norder_number = " + order_number);
        presenterGetServiceBookDetails.netGetServiceBookDetails(order_number);
    }

    public static ViewJsonObject mViewGetServiceBookDetails = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}订单详情:\n" + mJsonObject.toString());
            // Response codes: 1001 is handled as success, 9999 shows the message and logs the
            // account out, and any other code only shows the server message.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    processingServiceBookDetails(mJsonObject);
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
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}订单详情-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * Parses the response, fills the order sections, then sets the state panels and the staff
     * slice; runs on every successful details load, including refreshes.
     */
    private static void processingServiceBookDetails(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "processingServiceBook");
        Gson mTempGson;
        GsonBuilder gsonBuilder = new GsonBuilder();
        mTempGson = gsonBuilder.create();
        // Gson maps the whole response, not only its data object, onto ServiceBookDetailsObject.
        mServiceBookDetailsObject = mTempGson.fromJson(mJsonObject, ServiceBookDetailsObject.class);  //将JSON转换为对象的gson方法
        Log.d(TAG, TAG2 + "mServiceBookDetailsObject:\n" + mServiceBookDetailsObject.toString());

        // All fields come from data. The contact and address shown first are the order's own, and
        // a later pick in AddressManagementActivity overwrites the same views.
        ServiceBookDetailsObject.DataBean mDataBean = mServiceBookDetailsObject.getData();

        //默认地址
        showOptionalAddress(mDataBean.getName(), mDataBean.getPhone(), mDataBean.getAddress());

        // Only the first entry of type_list is shown: its image, title, unit price and quantity.
        GlideUtil.glide_placeholder(mDataBean.getType_list().get(0).getImg_url(), image_logo, R.mipmap.logo_placeholder, mActivity);  //图标
        order_price = mDataBean.getOrder_price();
        text_service_name.setText(mDataBean.getType_list().get(0).getTitle());  //标题
        text_unit_price.setText("￥" + mDataBean.getType_list().get(0).getUnit_price());  //单价
        text_count.setText("x" + mDataBean.getType_list().get(0).getNumber());  //数量
        text_store.setText(mDataBean.getService_mechanism_name());  //门店
        text_total_price.setText(order_price);  //总价
        // This raw appointment_start is replaced a few lines below, when showOptionalTime writes
        // the formatted window.
        text_optional_time.setText(mDataBean.getAppointment_start());  //可选时间
        text_order_number.setText(mDataBean.getOrder_number());  //订单编号
        text_order_time.setText(mDataBean.getCreated_at());  //订单时间
        // note is an Object: null or an empty string shows ---, and anything else shows its
        // toString.
        Object note = mDataBean.getNote();
        if(note == null || note.equals("")){
            text_order_note.setText("---");  //备注
        }else{
            text_order_note.setText(note.toString());
        }
        text_total_price_bottom.setText(order_price);  //合计
        // Seeds the window sent with the pay request from the server's appointment, so paying
        // without picking a new time keeps the booked slot.
        optional_time_start = mDataBean.getAppointment_start();
        optional_time_end = mDataBean.getAppointment_end();
        showOptionalTime(optional_time_start, optional_time_end);
        service_start_time = mDataBean.getStart_time();
        service_end_time = mDataBean.getEnd_time();
        showServiceStartAndEndTime(service_start_time, service_end_time);
        // loadViewByState must run before loadStaffView, because it hides the staff slice and
        // loadStaffView shows it again only when the order has a service member.
        int state = mDataBean.getState();
        loadViewByState(state);
        loadStaffView(mServiceBookDetailsObject);
    }

    /**
     * 第二部分-服务人员 <br>
     *
     * @param mServiceBookDetailsObject
     */
    private static String[] mStaffTagGroup = {"打扫卫生", "细致耐心","细致耐心","细致耐心","细致耐心","细致耐心"};  //服务类型

    private static void loadStaffView(ServiceBookDetailsObject mServiceBookDetailsObject) {
        //服务人员id
        int service_member_id = mServiceBookDetailsObject.getData().getService_member_id();
        Log.d(TAG, TAG2 + "loadStaffView-" + "service_member_id = " + service_member_id);
        // 0 means no staff is assigned: the slice stays hidden and mServiceMember keeps whatever
        // an earlier load set.
        if(service_member_id == 0){
            activity_service_order_details_slice_staff.setVisibility(View.GONE);
            return;
        }

        activity_service_order_details_slice_staff.setVisibility(View.VISIBLE);

        //服务人员
        mServiceMember = mServiceBookDetailsObject.getData().getService_member();

        //头像
        String staff_avatar_url = mServiceMember.getHeadimgurl();
        ImageView image_staff_avatar = (ImageView) mActivity.findViewById(R.id.image_staff_avatar);
        GlideUtil.glide_placeholder(staff_avatar_url, image_staff_avatar, R.mipmap.avatar_default_man, mActivity);

        //名称
        String staff_name = mServiceMember.getRealname();
        TextView text_staff_name = (TextView) mActivity.findViewById(R.id.text_staff_name);
        text_staff_name.setText(staff_name);

        //手机号码
        String staff_phone = mServiceMember.getPhone();
        TextView text_staff_phone = (TextView) mActivity.findViewById(R.id.text_staff_phone);
        text_staff_phone.setText(staff_phone);

        String staff_score = mServiceMember.getFraction();
        int staff_sold = mServiceMember.getOrder_count();
        TextView text_staff_score_sold = (TextView) mActivity.findViewById(R.id.text_staff_score_sold);
        // Shows the score, then the order count; for example fraction 4.8 and order_count 12 give
        // 4.8 | 12单.
        text_staff_score_sold.setText(staff_score + " | " + staff_sold + "单");

        //收藏
        int is_follow = mServiceMember.getIs_follow();
        ImageView image_staff_favorite = (ImageView) mActivity.findViewById(R.id.image_staff_favorite);

        // Only 1 counts as followed; any other value shows the off icon.
        if(is_follow == 1){
            image_staff_favorite.setImageResource(R.mipmap.service_book_favorite_on);
        }else{
            image_staff_favorite.setImageResource(R.mipmap.service_book_favorite_off);
        }

        Log.d(TAG, TAG2 + "loadStaffView:"
                + "\n" + mStaffTagGroup.length);
        mInflater = LayoutInflater.from(mActivity);
        tag_flow_layout_staff_tag = (TagFlowLayout) mActivity.findViewById(R.id.tag_flow_layout_staff_tag);
        // This first adapter renders the current mStaffTagGroup before the array is rebuilt below;
        // the second setAdapter replaces it.
        tag_flow_layout_staff_tag.setAdapter(new TagAdapter<String>(mStaffTagGroup) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_staff_tag,
                        tag_flow_layout_staff_tag, false);
                tv.setText(s);
                return tv;
            }
        });

        // An empty list gives one empty tag, so the flow layout still holds a single blank item.
        if(mServiceMember.getMsmt_list().size() == 0){
            mStaffTagGroup = new String[]{""};
        }

        if(mServiceMember.getMsmt_list().size() == 1){
            mStaffTagGroup = new String[]{mServiceMember.getMsmt_list().get(0).getSmt_title()};
        }

        // Keeps at most four titles: index 0 plus indexes 1 to 3. With six titles A to F the
        // joined string is A,B,C,D and the split gives four tags. A title that itself contains a
        // comma becomes two tags.
        if(mServiceMember.getMsmt_list().size() > 1){
            String history_string = mServiceMember.getMsmt_list().get(0).getSmt_title();
            for (int i = 1; i < mServiceMember.getMsmt_list().size(); i++) {
                if(i < 4){
                    history_string = history_string + "," + mServiceMember.getMsmt_list().get(i).getSmt_title();
                }
            }
            Log.d(TAG, TAG2 + "history_string:"
                    + "\n" + history_string);
            mStaffTagGroup = history_string.split(",");
        }

        tag_flow_layout_staff_tag.setAdapter(new TagAdapter<String>(mStaffTagGroup) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_staff_tag,
                        tag_flow_layout_staff_tag, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * 第三部分-信息 <br>
     *
     * @param optional_time_start
     * @param optional_time_end
     */
    private static void showOptionalTime(String optional_time_start, String optional_time_end) {
        Log.d(TAG, TAG2 + "showOptionalTime = " + optional_time_start + "，" + optional_time_end);
        String optional_time_format = getOptionalTimeFormat(optional_time_start, optional_time_end);
        // The same formatted window goes to both the info row and the book-time row.
        text_optional_time.setText(optional_time_format);
        text_book_time.setText(optional_time_format);
    }

    private static void showServiceStartAndEndTime(String service_start_time, String service_end_time) {
        Log.d(TAG, TAG2 + "showServiceStartAndEndTime = " + service_start_time + "，" + service_end_time);
        // Null or empty times leave the views unchanged, so a refresh that returns no time keeps
        // the text they already show.
        if (service_start_time != null && !service_start_time.equals("")) {
            text_service_start_time.setText(service_start_time);
        }
        if (service_end_time != null && !service_end_time.equals("")) {
            text_service_end_time.setText(service_end_time);
        }
    }

    /**
     * Builds month-day(weekday)start-end from the two timestamps through DateUtil. When the start
     * date matches today's date the weekday part becomes 今天, so a slot starting today reads
     * <month-day>(今天)<start>-<end>.
     */
    private static String getOptionalTimeFormat(String optional_time_start, String optional_time_end) {
        String part_01 = DateUtil.getMonthDayFormat01(optional_time_start);
        String part_02 = DateUtil.getWeekFormDayFormat01(optional_time_start);
        String part_03 = DateUtil.getMinuteSecondFormat01(optional_time_start);
        String part_04 = DateUtil.getMinuteSecondFormat01(optional_time_end);

        //判断是否是今日
        String optional_time_start_day = DateUtil.getYearMonthDayFormat01(optional_time_start);
        String now_day = DateUtil.getNowYearMonthDayNormal();
        if(optional_time_start_day.equals(now_day)){
            part_02 = "今天";
        }

        String result = part_01 + "(" + part_02 + ")" + part_03 + "-" + part_04;
        return result;
    }

    /**
     * 第四部分-服务状态 <br>
     *
     * @param state
     */
    private static void loadViewByState(int state) {
        // Views are looked up again on every call. Then every optional panel and button is hidden,
        // so each state turns on only its own.
        layout_state = (LinearLayout) mActivity.findViewById(R.id.layout_state);
        image_state_icon = (ImageView) mActivity.findViewById(R.id.image_state_icon);
        text_state_info = (TextView) mActivity.findViewById(R.id.text_state_info);
        layout_book_time = (LinearLayout) mActivity.findViewById(R.id.layout_book_time);
        layout_service_start_time = (LinearLayout) mActivity.findViewById(R.id.layout_service_start_time);
        layout_service_end_time = (LinearLayout) mActivity.findViewById(R.id.layout_service_end_time);
        activity_service_order_details_slice_01 = (RelativeLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_01);
        activity_service_order_details_slice_02 = (RelativeLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_02);
        activity_service_order_details_slice_03 = (RelativeLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_03);
        activity_service_order_details_slice_04 = (RelativeLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_04);
        activity_service_order_details_slice_05 = (RelativeLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_05);
        activity_service_order_details_slice_cancel = (RelativeLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_cancel);
        activity_service_order_details_slice_pay = (LinearLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_pay);
        activity_service_order_details_slice_buttons = (LinearLayout) mActivity.findViewById(R.id.activity_service_order_details_slice_buttons);
        text_button_go_evaluate = (TextView) mActivity.findViewById(R.id.text_button_go_evaluate);
        text_button_delete_order = (TextView) mActivity.findViewById(R.id.text_button_delete_order);
        text_button_buy_again = (TextView) mActivity.findViewById(R.id.text_button_buy_again);
        text_button_cancel_order = (TextView) mActivity.findViewById(R.id.text_button_cancel_order);

        activity_service_order_details_slice_staff.setVisibility(View.GONE);
        activity_service_order_details_slice_05.setVisibility(View.GONE);
        activity_service_order_details_slice_cancel.setVisibility(View.GONE);
        activity_service_order_details_slice_pay.setVisibility(View.GONE);
        activity_service_order_details_slice_buttons.setVisibility(View.GONE);
        text_button_go_evaluate.setVisibility(View.GONE);
        text_button_delete_order.setVisibility(View.GONE);
        text_button_buy_again.setVisibility(View.GONE);
        text_button_cancel_order.setVisibility(View.GONE);

        // State map: 1 awaits payment and shows the pay and cancel panels; 2 and 3 await start and
        // show a cancel button; 4 (preparing) and 5 (in progress) show no buttons; 6 awaits review
        // and shows review and buy-again; 7 (done) and 9 (cancelled) show delete and buy-again; 8
        // hides the header. Any other value keeps only the hidden defaults and the previous
        // header.
        switch (state) {
            case 1:
                layout_state.setBackgroundColor(Color.parseColor("#F5948D"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_01);
                text_state_info.setText("服务待支付");
                activity_service_order_details_slice_05.setVisibility(View.VISIBLE);
                activity_service_order_details_slice_cancel.setVisibility(View.VISIBLE);
                activity_service_order_details_slice_pay.setVisibility(View.VISIBLE);
                break;

            case 2:
                layout_state.setBackgroundColor(Color.parseColor("#F9BA84"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_02);
                text_state_info.setText("服务待开始");
                activity_service_order_details_slice_buttons.setVisibility(View.VISIBLE);
                text_button_cancel_order.setVisibility(View.VISIBLE);
                break;

            case 3:
                layout_state.setBackgroundColor(Color.parseColor("#F9BA84"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_02);
                text_state_info.setText("服务待开始");
                activity_service_order_details_slice_buttons.setVisibility(View.VISIBLE);
                text_button_cancel_order.setVisibility(View.VISIBLE);
                break;

            case 4:
                layout_state.setBackgroundColor(Color.parseColor("#F9BA84"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_02);
                text_state_info.setText("服务准备中");
                break;

            case 5:
                layout_state.setBackgroundColor(Color.parseColor("#F9BA84"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_03);
                text_state_info.setText("服务进行中");
                break;

            case 6:
                layout_state.setBackgroundColor(Color.parseColor("#27AB83"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_05);
                text_state_info.setText("服务待评价");
                activity_service_order_details_slice_buttons.setVisibility(View.VISIBLE);
                text_button_go_evaluate.setVisibility(View.VISIBLE);
                text_button_buy_again.setVisibility(View.VISIBLE);
                break;

            case 7:
                layout_state.setBackgroundColor(Color.parseColor("#27AB83"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_04);
                text_state_info.setText("服务已完成");
                activity_service_order_details_slice_buttons.setVisibility(View.VISIBLE);
                text_button_delete_order.setVisibility(View.VISIBLE);
                text_button_buy_again.setVisibility(View.VISIBLE);
                break;

            case 8:
                // This is the only branch that changes layout_state visibility; no other branch
                // sets it back to visible.
                layout_state.setVisibility(View.GONE);
                break;

            case 9:
                layout_state.setBackgroundColor(Color.parseColor("#C3C3C3"));
                image_state_icon.setImageResource(R.mipmap.image_service_order_state_06);
                text_state_info.setText("服务已取消");
                activity_service_order_details_slice_buttons.setVisibility(View.VISIBLE);
                text_button_delete_order.setVisibility(View.VISIBLE);
                text_button_buy_again.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
     * 服务:获取支付数据
     */
    public static PresenterJsonObject presenterGetPayData;
    /**
     * Handles the pay request's answer; pay_type at the time the response arrives chooses the
     * Alipay or WeChat branch.
     */
    private ViewJsonObject mViewGetPayData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // The progress dialog shown in netGetPayData is closed before either payment SDK opens
            // its own screen.
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付数据}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    if(pay_type == 2) {
                        Gson mTempGson;
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        mTempGson = gsonBuilder.create();
                        // For Alipay, the data field is a single order string handed to PayTask.
                        AliPayBean mAliPayBean = mTempGson.fromJson(mJsonObject, AliPayBean.class);  //将JSON转换为对象的gson方法
                        final String orderInfo = mAliPayBean.getData();  // 订单信息
                        // payV2 blocks until the user finishes in the Alipay UI, so it runs on a
                        // new thread and returns its result map to the main thread through
                        // mHandler with SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调用支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else if(pay_type == 3){
                        // For WeChat, data is an object whose seven fields fill the PayReq one to
                        // one; the outcome comes back later in onNewIntent as wx_code.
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
            // On error neither payment SDK is started, so the user can tap pay again.
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付数据}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can update
     * views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success does not open the success page directly; it waits and then polls
                        // the server's pay state. Any other status, including a user cancel, shows
                        // the failure toast and does not poll.
                        playLoadingAnimAndNetGetPayState();
                    } else {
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
     * 等待支付成功，并校验支付结果 <br>
     */
    private void playLoadingAnimAndNetGetPayState() {
        Log.d(TAG, TAG2 + "等待支付成功");
        // Waits 1500 ms before the first pay-state request; netGetPayState then starts the polling
        // clock.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                netGetPayState();
            }
        }, 1500);
    }

    /*
     * 服务:获取支付状态
     */
    public static PresenterJsonObject presenterGetPayState;
    private void netGetPayState() {
        Log.d(TAG, TAG2 + "发起网络请求-获取{支付状态}:");
        DialogUtil.show(mActivity);
        // Start time for the polling limit. Retries in netGetPayStateAgain call the presenter
        // directly and do not reset it.
        netGetPayStateDate = new Date();
        presenterGetPayState.netGetPayState(order_number);
    }
    private Date netGetPayStateDate = new Date(2019,1,1);
    private ViewJsonObject mViewGetPayState = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // data carries the pay state: 1 (still pending) triggers another poll and 2 (paid)
            // opens the success page; any other value ends polling with no action.
            String data = mJsonObject.get("data").getAsString();
            switch (code) {
                case "1001":
                    if(data.equals("1")){
                        netGetPayStateAgain();
                    }else if(data.equals("2")){
                        goServicePaySuccessActivity();
                    }
                    break;

                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;

                default:
                    ToastUtil.show(mActivity, message);
                    // Unknown codes and network errors also keep polling, so a brief server
                    // failure does not end the wait; only 9999 logs out and stops.
                    netGetPayStateAgain();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{支付状态}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
            netGetPayStateAgain();
        }
    };

    /**
     * 再次获取支付状态-是否请求超过30s <br>
     */
    private void netGetPayStateAgain() {
        Log.d(TAG, TAG2 + "netGetPayStateAgain:" + Util.calLastedTime(netGetPayStateDate));

        // Once the time since the first poll, measured by Util.calLastedTime, passes 30, the
        // success page opens even without a paid state. Otherwise the next poll is sent 1000 ms
        // later and its answer comes back through mViewGetPayState.
        if(Util.calLastedTime(netGetPayStateDate) > 30){
            goServicePaySuccessActivity();
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenterGetPayState.netGetPayState(order_number);
                }
            }, 1000);
        }
    }

    /**
     * 跳转到服务支付成功页面 <br>
     */
    private void goServicePaySuccessActivity() {
        // Passes the order total to the success page and finishes this screen, so back does not
        // return to the unpaid order.
        Intent i = new Intent(mActivity, ServicePaySuccessActivity.class);
        i.putExtra("order_price", order_price);
        mActivity.startActivity(i);
        mActivity.finish();
    }

    /**
     * 时间-选择服务时间 <br>
     * @param view
     */
    public void optionalTimeClick(View view) {
        // Without a service type id the tap is ignored; otherwise the picked window comes back
        // through onActivityResult.
        if(smt_id != null && !smt_id.equals("")){
            Intent i = new Intent(mActivity, ServiceOptionalTimeActivity.class);
            i.putExtra("smt_id", smt_id);  //服务类型id
            mActivity.startActivityForResult(i, REQUEST_TIME_SELECT);
        }
    }

    /**
     * 地址-选择服务地址 <br>
     * @param view
     */
    public void optionalAddressClick(View view) {
        //判断是否登录
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        // An empty stored member id is treated as not logged in. The bind prompt then leads to
        // PersonalProfileActivity, and the address picker is not opened.
        if(member_id.equals("")){
            new DialogTipToBind(mActivity, mActivity, new DialogTipToBind.CallBack() {
                @Override
                public void onConfirm(int id) {
                    Intent i = new Intent(mActivity, PersonalProfileActivity.class);
                    i.putExtra("id_card_number", "");
                    mActivity.startActivity(i);
                }
            }, 0).show();
            return;
        }

        Intent i = new Intent(mActivity, AddressManagementActivity.class);
        // order_number is passed with the select mode; the chosen address returns through
        // onActivityResult.
        i.putExtra("start_type", "enable_select");  //enable_select：可操作-选择地址
        i.putExtra("order_number", order_number);
        mActivity.startActivityForResult(i, REQUEST_ADDRESS_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = "
                + "\nrequestCode = " + requestCode
                + "\nresultCode = " + resultCode
                + "\ndata = " + data);

        if (requestCode == REQUEST_TIME_SELECT) {
            // result 0 means a time was chosen and 1 means none was; a missing extra reads as 0.
            // The data Intent is used without a null check.
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{选择时间}结果: " + result);
            switch (result) {
                case 0:
                    optional_time_start = data.getStringExtra("start_time");
                    optional_time_end = data.getStringExtra("end_time");
                    showOptionalTime(optional_time_start, optional_time_end);
                    break;

                case 1:
                    Log.d(TAG, TAG2 + "{选择时间}结果: 没有选择");
                    break;
            }
        }

        if (requestCode == REQUEST_ADDRESS_SELECT) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{选择地址}结果: " + result);
            switch (result) {
                case 0:
                    // Stores the id for the pay request and shows the picked contact and address
                    // in place of the order's own.
                    optional_address_id = data.getIntExtra("optional_address_id", -1);
                    optional_address_name = data.getStringExtra("optional_address_name");
                    optional_address_phone = data.getStringExtra("optional_address_phone");
                    optional_address_details = data.getStringExtra("optional_address_details");
                    showOptionalAddress(optional_address_name, optional_address_phone, optional_address_details);
                    break;

                case 1:
                    Log.d(TAG, TAG2 + "{选择地址}结果: 没有选择");
                    break;
            }
        }
    }

    /**
     * Shared by the details load and the address picker, so whichever runs last decides what is
     * shown.
     */
    private static void showOptionalAddress(String optional_address_name, String optional_address_phone, String optional_address_details) {
        text_name.setText(optional_address_name);
        text_phone.setText(optional_address_phone);
        text_address.setText(optional_address_details);
    }

    /*
     * 删除订单
     */
    static DialogServiceOrderDelete.CallBack mDialogServiceOrderDeleteCallBack = new DialogServiceOrderDelete.CallBack() {
        @Override
        public void onConfirm(int order_id) {
            netServiceOrderDelete(order_id);
        }
    };

    public static PresenterJsonObject presenterServiceOrderDelete;
    /**
     * Takes the numeric order id from data, not order_number.
     */
    public static void netServiceOrderDelete(int order_id) {
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "网络请求-{服务订单}删除订单:" + "\norder_id = " + order_id);
        presenterServiceOrderDelete.netServiceOrderDelete(order_id);
    }

    public static ViewJsonObject mViewServiceOrderDelete = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}删除订单:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // A deleted order can no longer be shown, so success closes the screen after
                    // the toast.
                    mActivity.finish();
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
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}删除订单-onError:\n" + error);
            ToastUtil.show(mActivity, "删除失败，请检查网络连接");
        }
    };

    /*
     * 取消订单
     */
    public static PresenterJsonObject presenterServiceOrderCancel;
    public static void netServiceOrderCancel(int order_id) {
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "网络请求-{服务订单}取消订单:" + "\norder_id = " + order_id);
        presenterServiceOrderCancel.netServiceOrderCancel(order_id);
    }

    public static ViewJsonObject mViewServiceOrderCancel = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}取消订单:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // Reloading the details redraws the panels for whatever state the server now
                    // reports.
                    netGetServiceBookDetails();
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
            Log.d(TAG, TAG2 + "网络请求回调-{服务订单}取消订单-onError:\n" + error);
            ToastUtil.show(mActivity, "取消失败，请检查网络连接");
        }
    };

    /*
     * 设置{关注}
     */
    public static PresenterJsonObject presenterSetFollow;
    /**
     * type is passed through unchanged; favoriteStaffClick, the caller in this class, always
     * passes 2.
     */
    public static void netSetFollow(String id, int type) {
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "网络请求-设置{关注}:"
                + "\nid = " + id
                + "\ntype = " + type);
        presenterSetFollow.netSetFollow(id, type);
    }

    public static ViewJsonObject mViewSetFollow = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // Success shows no toast and reloads the details, so the heart icon follows
                    // the returned is_follow.
                    netGetServiceBookDetails();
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
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}-onError:\n" + error);
            ToastUtil.show(mActivity, "关注失败，请检查网络连接");
        }
    };

    //拨打电话
    private static String remote_id = "000";
    /**
     * Call targets read by mHandlerCall; callStaffClick overwrites these initial values with the
     * staff member's ids and name before each call.
     */
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";
    private static String sos_type = "1";

    public void callStaffClick(View view) {
        // Taps inside the debounce window are ignored, which keeps the delayed call from being
        // queued twice.
        if (ButtonUtils.isFastDoubleClickFor4s()) {
            return;
        }
        // The progress dialog stays up until the delayed call message arrives or the permission
        // check fails.
        DialogUtil.show(mActivity);

        remote_id = mServiceMember.getService_id();
        remote_temp_id = mServiceMember.getClient_id();
        remote_name = mServiceMember.getRealname();
        sos_type = "1";

        //判断权限
        boolean isPermissionsHas = videoChatTask();
        if (!isPermissionsHas) {
            Log.d(TAG, TAG2 + "mHomePage00CallBack.onCall - 没有权限");
            DialogUtil.dismiss();
            return;
        }

        // 10101 equals DELAY_TO_CALL. After 2000 ms mHandlerCall dismisses the dialog and hands
        // the call to AlarmService.
        mHandlerCall.sendEmptyMessageDelayed(10101, 2000);
    }

    /**
     * All four permissions (camera, audio, storage read and write) are required. If any is
     * missing, the permission activity is started and false is returned, so the caller drops this
     * tap and the user has to tap again after granting.
     */
    public static boolean videoChatTask() {
        if (!(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            Intent i = new Intent(mActivity, PermissionVideoChatDialogActivity.class);
            mActivity.startActivityForResult(i, PERMISSIONS_REQUEST_VIDEO_CHAT);
            return false;
        }
        return true;
    }

    private static final int DELAY_TO_CALL = 10101;
    private static Handler mHandlerCall = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only DELAY_TO_CALL is handled, and it uses the remote_* values as they are when the
            // message is delivered.
            if (msg.what == DELAY_TO_CALL) {
                DialogUtil.dismiss();
                Log.d("byWh", "DELAY_TO_CALL");
                AlarmService.sendCall(remote_id, remote_temp_id, remote_name, sos_type);
            }
        }
    };

    /**
     * 我的关注 <br>
     *
     * @param view
     */
    public void favoriteStaffClick(View view) {
        // Always sends type 2 with the member's service id; the reload after success shows
        // whatever is_follow the server then returns.
        netSetFollow(mServiceMember.getService_id(), 2);
    }

    /**
     * 去评价 <br>
     *
     * @param view
     */
    public void goEvaluateClick(View view) {
        // Uses the first service type and the order id, the same entry the header shows; needs a
        // loaded mServiceBookDetailsObject.
        String service_logo_url = mServiceBookDetailsObject.getData().getType_list().get(0).getImg_url();
        String service_name = mServiceBookDetailsObject.getData().getType_list().get(0).getTitle();
        String service_note = mServiceBookDetailsObject.getData().getType_list().get(0).getNote();
        int service_order_id = mServiceBookDetailsObject.getData().getId();

        Log.d(TAG, TAG2 + "goEvaluateClick:"
                + "\nservice_logo_url = " + service_logo_url
                + "\nservice_name = " + service_name
                + "\nservice_note = " + service_note
                + "\nservice_order_id = " + service_order_id
        );

        Intent i = new Intent(mActivity, ServiceEvaluateActivity.class);
        i.putExtra("service_logo_url", service_logo_url);
        i.putExtra("service_name", service_name);
        i.putExtra("service_note", service_note);
        i.putExtra("service_order_id", service_order_id);
        mActivity.startActivity(i);
    }

    /**
     * 删除订单 <br>
     *
     * @param view
     */
    public void deleteOrderClick(View view) {
        // The dialog gets the order id and the shared callback, so confirming leads to
        // netServiceOrderDelete.
        new DialogServiceOrderDelete(mActivity, mActivity, mDialogServiceOrderDeleteCallBack, mServiceBookDetailsObject.getData().getId()).show();
    }

    /**
     * 再次购买 <br>
     *
     * @param view
     */
    public void buyAgainClick(View view) {
        // Starts a new booking for the same service type; sm_id is sent empty.
        String sm_id = "";
        Intent i = new Intent(mActivity, ServiceBookActivity.class);
        i.putExtra("smt_id", smt_id);
        i.putExtra("sm_id", sm_id);
        mActivity.startActivity(i);
    }

    /**
     * 取消订单 <br>
     *
     * @param view
     */
    public void cancelOrderClick(View view) {
        // Cancels at once, with no confirm dialog, using the loaded order id.
        netServiceOrderCancel(mServiceBookDetailsObject.getData().getId());
    }

    /**
     * 去支付 <br>
     *
     * @param view
     */
    public void payClick(View view) {
        netGetPayData();
    }

    private void netGetPayData() {
        DialogUtil.show(mActivity);

        String optional_address_id_string = "";
        // -1 (nothing picked here) is sent as an empty string. The time window is the server's
        // appointment unless a new one was picked.
        if(optional_address_id == -1){
            optional_address_id_string = "";
        }else{
            optional_address_id_string = String.valueOf(optional_address_id);
        }

        presenterGetPayData.netGetPayData(order_number, pay_type, optional_address_id_string, optional_time_start, optional_time_end);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new Intent, so wx_code is read from it and not
        // from the launch Intent.
        setIntent(intent);

        // 1004 is the fallback when no wx_code extra is present and shows the error toast; 0
        // starts the same delayed pay-state polling as an Alipay success.
        int wx_code = getIntent().getIntExtra("wx_code", 1004);
        switch (wx_code) {
            case -1:  //一般错误
                ToastUtil.show(mActivity, "微信支付错误");
                break;

            case 0:  //成功
                playLoadingAnimAndNetGetPayState();
                break;

            case -2:  //取消
                ToastUtil.show(mActivity, "微信支付取消");
                break;

            case 1004:  //默认
                ToastUtil.show(mActivity, "微信支付异常");
                break;

            default:
                ToastUtil.show(mActivity, "微信支付ERROR");
                break;
        }
    }

    /**
     * 返回。 <br>
     *
     * @param view
     */
    public void returnClick(View view) {
        // finish leads to onDestroy, which dismisses the dialog and stops the presenters.
        finish();
    }
}
