/*
 * Drives a four-page home screen: device control with a banner, remote calls, a three-list message
 * centre and personal settings, each page built by its HomePageNNUtil helper. onCreate wires seven
 * presenter and view pairs, the page helpers, the call-service button, a started AlarmService and
 * a broadcast receiver, and onResume then fires all seven fetches, whose callbacks dismiss the
 * shared progress dialog and hand the JSON to the page helper. Every call path writes the three
 * static remote_* fields and posts DELAY_TO_CALL, which two seconds later passes them to
 * AlarmService.sendCall. A "9999" code on the watch or device list, or confirming the logout
 * dialog, clears the account and returns to LoginActivity.
 */
package com.valroza.wearcontrol.wearControl.modelHome;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.jpush.JPushAliasUtil;
import com.valroza.wearcontrol.service.AlarmService;
import com.valroza.wearcontrol.wearControl.account.LoginActivity;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.wearControl.account.util.AccountUtil;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceAddActivity;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceInfoActivity;
import com.valroza.wearcontrol.wearControl.modelDevice.DeviceMeasureActivity;
import com.valroza.wearcontrol.wearControl.modelHome.page01.HomePage01Util;
import com.valroza.wearcontrol.wearControl.modelHome.page01.adapter.DeviceAdapter;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.wearControl.modelHome.page02.HomePage02Util;
import com.valroza.wearcontrol.wearControl.modelHome.page02.adapter.Remote2Adapter;
import com.valroza.wearcontrol.wearControl.modelHome.page02.adapter.Remote3Adapter;
import com.valroza.wearcontrol.wearControl.modelHome.page02.adapter.RemoteAdapter;
import com.valroza.wearcontrol.wearControl.modelHome.page02.entity.RemoteObject;
import com.valroza.wearcontrol.wearControl.modelHome.page02.entity.ServiceStaff;
import com.valroza.wearcontrol.wearControl.modelHome.page02.entity.WatchObject;
import com.valroza.wearcontrol.wearControl.modelHome.page03.HomePage03Util;
import com.valroza.wearcontrol.wearControl.modelHome.page04.HomePage04Util;
import com.valroza.wearcontrol.wearControl.modelHome.page04.dialog.DialogLogout;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whCustomView.DialogMessage;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.valroza.wearcontrol.whUtil.GsonUtil;
import com.valroza.wearcontrol.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.SystemUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面
 */
public class HomeActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Tag for the Log.d calls in this class; all other logging goes through Tools.logByWh.
     */
    public static final String TAG = "byWhHa";
    /**
     * Static and set in onCreate; netGetServiceStaff reads the login info from it, tags its
     * request with it and shows its toasts on it, so it must be set before that request runs.
     */
    public static Application mApplication = null;
    /**
     * Found and hidden in initTest; nothing else in this class writes to it.
     */
    public TextView home_socket_info;

    /**
     * One presenter per request, so each response reaches its own callback; all are created and
     * attached in initNetworkRequest before onResume first uses them, and stopped in
     * stopNetworkRequest.
     */
    public PresenterJsonObject presenterGetRotation = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetWatchList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetDeviceList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMessageList1 = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMessageList2 = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMessageList3 = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetMyData = new PresenterJsonObject(this);

    /**
     * Every message-list fetch asks for page 1 with up to 500 items; neither value changes
     * anywhere in this class.
     */
    private int message_page = 1;
    private int message_page_size = 500;

    /**
     * Banner callback: code "1001" hands the whole response to HomePage01Util.dealRotation, and
     * any other code shows the server's message. It reads "code" and "message" without a has()
     * check, so it expects both in every response.
     */
    private ViewJsonObject mViewGetRotation = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{轮播图}数据";
            Tools.logByWh(logTag + ":" + "\n" + "mJsonObject:" + mJsonObject);
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {//成功
                    HomePage01Util.dealRotation(mJsonObject);
                    break;
                }
                default: {//其他：
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            // The dialog is dismissed on failure too, since netGetRotation's siblings show it
            // before sending.
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{轮播图}数据-数据:";
            Tools.logByWh(logTag + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Watch-list callback: only code "9999" is handled here, by a toast and logout; every other
     * response, including one with no "code" at all, goes to dealRemoteList3 together with this
     * activity.
     */
    private ViewJsonObject mViewGetWatchList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{在线可调用用户列表}";
            Tools.logByWh(logTag + ":" + "\n" + "mJsonObject:" + mJsonObject.toString());
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").getAsString();
                String message = mJsonObject.get("message").getAsString();
                if (code.equals("9999")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    // logout finishes this activity, so the return keeps the list from being
                    // filled on a screen that is closing.
                    logout();
                    return;
                }
            }
            HomePage02Util.dealRemoteList3(mJsonObject, HomeActivity.this);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{在线可调用用户列表}数据-数据:";
            Tools.logByWh(logTag + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * What code for mHandler; it only has to differ from any other message posted to that handler.
     */
    private static final int DELAY_TO_CALL = 10101;
    /**
     * On DELAY_TO_CALL it dismisses the progress dialog and calls with whatever the remote_*
     * fields hold when the message fires, not when it was posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_TO_CALL) {
                dismissProgressDialog();
                Log.d(TAG, "DELAY_TO_CALL");
                AlarmService.sendCall(remote_id, remote_temp_id, remote_name);
            }
        }
    };


    /**
     * Shared by all four call paths and read by mHandler. Every path that posts DELAY_TO_CALL sets
     * all three first, so these initial values only stand until the first call is set up. Being
     * static, the last target outlives this activity instance.
     */
    private static String remote_id = "000";
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";
    /**
     * Call-list tap for RemoteObject items. Permission comes first, then the four-second
     * double-click guard, then the progress dialog and a call posted two seconds later.
     */
    private RemoteAdapter.IDialogControl dialogControlRemote = new RemoteAdapter.IDialogControl() {
        @Override
        public void onItemClick(RemoteObject.DataBean dataBean) {
            boolean isPermissionsHas = videoChatTask();
            if (!isPermissionsHas)
                return;
            if (ButtonUtils.isFastDoubleClickFor4s()) {
                Tools.logByWh("isFastDoubleClickFor4s");
                return;
            }
            showProgressDialog();
            // For this item type the client id fills remote_temp_id; the other two list types put
            // the member id in both fields.
            remote_id = dataBean.getId();
            remote_temp_id = dataBean.getClient_id();
            remote_name = dataBean.getRealname();
            mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
        }
    };
    /**
     * Same flow as dialogControlRemote for DeviceObject items; the ids come from the membercode
     * object.
     */
    private Remote2Adapter.IDialogControl dialogControlRemote2 = new Remote2Adapter.IDialogControl() {
        @Override
        public void onItemClick(DeviceObject.DataBean dataBean) {
            boolean isPermissionsHas = videoChatTask();
            if (!isPermissionsHas)
                return;
            if (ButtonUtils.isFastDoubleClickFor4s()) {
                Tools.logByWh("isFastDoubleClickFor4s");
                return;
            }
            showProgressDialog();
            // Concatenating with "" turns the member id into the String that sendCall takes.
            remote_id = "" + dataBean.getMembercode().getId();
            remote_temp_id = "" + dataBean.getMembercode().getId();
            remote_name = dataBean.getNickname();
            mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
        }
    };
    /**
     * Watch items are checked for presence before anything else: only an online state of exactly 1
     * goes on, and any other value shows an offline toast without asking for permissions.
     */
    private Remote3Adapter.IDialogControl dialogControlRemote3 = new Remote3Adapter.IDialogControl() {
        @Override
        public void onItemClick(WatchObject.DataBean dataBean) {
            if (dataBean.getMembercode().getOnline_state() != 1) {
                Toast.makeText(mContext, "对方不在线", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean isPermissionsHas = videoChatTask();
            if (!isPermissionsHas)
                return;
            if (ButtonUtils.isFastDoubleClickFor4s()) {
                Tools.logByWh("isFastDoubleClickFor4s");
                return;
            }
            showProgressDialog();
            remote_id = "" + dataBean.getMembercode().getId();
            remote_temp_id = "" + dataBean.getMembercode().getId();
            remote_name = dataBean.getNickname();
            mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
        }
    };


    /**
     * Device-list callbacks: both onItemClick and onItemClickInfo open DeviceInfoActivity with the
     * tapped bean, while onItemClickMeasure opens DeviceMeasureActivity. Passing the bean as an
     * extra compiles only because DataBean is Serializable or Parcelable.
     */
    private DeviceAdapter.IDialogControl dialogControlDevice = new DeviceAdapter.IDialogControl() {//设备的调用回调
        @Override
        public void onItemClick(DeviceObject.DataBean dataBean) {
            Tools.logByWh("dialogControlDevice-onItemClick:" + "\n" + dataBean.toString());
            Intent intent = new Intent(HomeActivity.this, DeviceInfoActivity.class);
            intent.putExtra("dataBean", dataBean);
            startActivity(intent);
        }

        @Override
        public void onItemClickInfo(DeviceObject.DataBean dataBean) {
            Intent intent = new Intent(HomeActivity.this, DeviceInfoActivity.class);
            intent.putExtra("dataBean", dataBean);
            startActivity(intent);
        }

        @Override
        public void onItemClickMeasure(DeviceObject.DataBean dataBean) {
            Intent intent = new Intent(HomeActivity.this, DeviceMeasureActivity.class);
            intent.putExtra("dataBean", dataBean);
            startActivity(intent);
        }
    };

    /**
     * Device-list callback with the same "9999" logout rule as the watch list; every other
     * response goes to HomePage01Util.dealDeviceList.
     */
    private ViewJsonObject mViewGetDeviceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{设备列表}";
            Tools.logByWh(logTag + ":" + "\n" + "mJsonObject:" + mJsonObject.toString());
            if (mJsonObject.has("code")) {
                String code = mJsonObject.get("code").getAsString();
                String message = mJsonObject.get("message").getAsString();
                if (code.equals("9999")) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    logout();
                    return;
                }
            }
            HomePage01Util.dealDeviceList(mJsonObject, HomeActivity.this);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{设备列表}数据-数据:";
            Tools.logByWh(logTag + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The three message-list callbacks differ only in which HomePage03Util handler gets a "1001"
     * response; what each list holds is set by the type filter its caller passes.
     */
    private ViewJsonObject mViewGetMessageList1 = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{消息列表-全部消息}";
            Tools.logByWh(logTag + ":" + "\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {//成功
                    HomePage03Util.dealMessageList1(mJsonObject, HomeActivity.this);
                    break;
                }
                default: {//其他：
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{消息列表-全部消息}";
            Tools.logByWh(logTag + ":" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };
    private ViewJsonObject mViewGetMessageList2 = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{消息列表-检测数据}";
            Tools.logByWh(logTag + ":" + "\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {//成功
                    HomePage03Util.dealMessageList2(mJsonObject, HomeActivity.this);
                    break;
                }
                default: {//其他：
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{消息列表-检测数据}";
            Tools.logByWh(logTag + ":" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };
    private ViewJsonObject mViewGetMessageList3 = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{消息列表-系统消息}";
            Tools.logByWh(logTag + ":" + "\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {//成功
                    HomePage03Util.dealMessageList3(mJsonObject, HomeActivity.this);
                    break;
                }
                default: {//其他：
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{消息列表-系统消息}";
            Tools.logByWh(logTag + ":" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Profile callback. On "1001" the whole response is stored in SharedPreferences before
     * dealMyData runs, because dealMyData receives only the activity and not the JSON.
     */
    private ViewJsonObject mViewGetMyData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{个人资料}";
            Tools.logByWh(logTag + ":" + "\n" + "mJsonObject:" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {//成功
                    SharedPreferencesUtil.writeMyDataReturnInfo(HomeActivity.this, mJsonObject.toString());
                    {//显示
                        HomePage04Util.dealMyData(HomeActivity.this);
                    }
                    break;
                }
                default: {//其他：
                    Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            String logTag = "网络请求回调-获取{个人资料}";
            Tools.logByWh(logTag + ":" + error);
            Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, since immersionCorrelationCalculation and every page
        // helper look up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Pairs with JPushAliasUtil.del in logout.
        JPushAliasUtil.init(this);
        mApplication = this.getApplication();
        immersionCorrelationCalculation();
        NavigationUtil.init(this);
        // Presenters are attached here so the fetches onResume sends always have a callback to
        // report to.
        initNetworkRequest();
        //首页-第01页-控制信息
        {
            {//初始化
                // Page one must have its views set up before the recycler and banner steps below
                // use them.
                HomePage01Util.initView(this);
                // 添加设备入口（layout_no_device），与 youshi 共用布局，所以在这里接上 addDevice
                findViewById(R.id.layout_no_device).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addDevice(v);
                    }
                });
            }
            {//initDeviceRecyclerView
                // Device-item taps from this recycler go to dialogControlDevice.
                HomePage01Util.initDeviceRecyclerView(this, dialogControlDevice);
            }
            {//initBannerView
                // The banner is created here and filled by setBannerView; the banner data from
                // netGetRotation goes to HomePage01Util.dealRotation.
                HomePage01Util.initBannerView(this);
            }
            {//setBannerView
                HomePage01Util.setBannerView();
            }
        }
        //首页-第02页-远程
        {
            {//初始化
                HomePage02Util.initView(this);
            }
            {//initRemoteRecyclerView
                // Each of the three call adapters gets its own callback, so every list type leads
                // to DELAY_TO_CALL.
                HomePage02Util.initRemoteRecyclerView(this, dialogControlRemote, dialogControlRemote2, dialogControlRemote3);
            }
            {//initCallService
                initCallService();
            }
        }
        //首页-第03页-消息中心
        {
            {//初始化
                HomePage03Util.initView(this);
            }
        }
        //首页-第04页-个人设置
        {
            {//初始化
                HomePage04Util.initView(HomeActivity.this);
            }
        }
        //AlarmService
        {
            // Started on every onCreate; this service sends the broadcasts MyReceiver handles and
            // provides sendCall.
            Intent intentAlarmService = new Intent(this, AlarmService.class);
            startService(intentAlarmService);
        }
        initTest();

        //register
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valroza.wearcontrol.service.AlarmService");
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Service-centre button: same permission and double-click checks as the list taps, but the
     * call target is asked from the server instead of taken from a list item.
     */
    private void initCallService() {
        RelativeLayout layout_remote_service = (RelativeLayout) findViewById(R.id.layout_remote_service);
        layout_remote_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPermissionsHas = videoChatTask();
                if (!isPermissionsHas)
                    return;
                if (ButtonUtils.isFastDoubleClickFor4s()) {
                    Tools.logByWh("isFastDoubleClickFor4s");
                    return;
                }
                netGetServiceStaff();
            }
        });
    }

    /**
     * Holds only the latest request's Canceller; a new click replaces it, and onDestroy cancels
     * that one.
     */
    private Canceller mServiceStaffCanceller;

    /**
     * POSTs the stored token and needs both isSucceed() and HTTP 200. Then the body is parsed as
     * ServiceStaff: "1001" sets the call target and schedules the call, "4001" shows the server's
     * message, and other codes show error #1. A failed or non-200 response gives #2, and an
     * exception gives #3. Example: HTTP 200 with code "4001" shows the server text and places no
     * call.
     */
    public void netGetServiceStaff() {
        Log.d(TAG, "netGetServiceStaff-发送网络请求-获取{空闲调度}");
        {
            LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mApplication);
            String token = loginSuccessReturnInfo.getToken();
            String logTag = "网络请求-获取{空闲调度}";
            // The token is masked in the log; only the tag and "***" are written.
            Tools.logByWh(logTag + ":" + " | " + "token:***");
            mServiceStaffCanceller = Kalle.post("https://api.service-center.example/api/get_admin")
                    .param("token", token)
                    .tag(mApplication)
                    .perform(new SimpleCallback<String>() {
                        @Override
                        public void onResponse(SimpleResponse<String, String> response) {
                            Tools.logByWh(logTag + ":" + " | " + "response:" + response.isSucceed() + " | " + "response:" + response.code() + " | " + "response:" + response.succeed());
                            if (response.isSucceed() && response.code() == 200) {//请求成功
                                String succeed = response.succeed();
                                Tools.logByWh("succeed:" + succeed);
                                GsonBuilder builder = new GsonBuilder();
                                Gson gson = builder.create();
                                ServiceStaff serviceStaff = gson.fromJson(succeed, ServiceStaff.class);
                                if (serviceStaff.getCode().equals("1001")) {
                                    remote_id = serviceStaff.getData().getId();
                                    // Unlike the list paths, remote_temp_id here is a fixed value,
                                    // not one from the response.
                                    remote_temp_id = "119119119119119119";
                                    remote_name = serviceStaff.getData().getRealname();
                                    Tools.logByWh("网络请求-获取{空闲调度}-呼叫：remote_id:" + remote_id + " | " + "remote_name:" + remote_name);
                                    // The progress dialog appears only once a staff member is
                                    // found, not at click time, so errors #1 to #3 leave none on
                                    // screen.
                                    showProgressDialog();
                                    mHandler.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
                                } else if (serviceStaff.getCode().equals("4001")) {
                                    Toast.makeText(mApplication, serviceStaff.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mApplication, "连接 未来社区服务中心 错误#1", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mApplication, "连接 未来社区服务中心 错误#2", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            Tools.logByWh(logTag + "-onException:" + e.getCause());
                            Toast.makeText(mApplication, "连接 未来社区服务中心 错误#3", Toast.LENGTH_LONG).show();
                            // The toast is shown before the exception is handed to the default
                            // handling.
                            super.onException(e);
                        }
                    });
        }
    }

    /**
     * The debug socket text view is hidden at start-up.
     */
    private void initTest() {//测试
        home_socket_info = (TextView) findViewById(R.id.home_socket_info);
        home_socket_info.setVisibility(View.GONE);
    }


    /**
     * The action-bar height is logged and then forced to 0, so each of the four top spacer views
     * is zero pixels tall with a top margin equal to the status-bar height. Example: a status bar
     * of 72 px gives each spacer 0 px height and a 72 px top margin. One LayoutParams object is
     * set on all four views.
     */
    private void immersionCorrelationCalculation() {
        {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            Tools.logByWh("HomeActivity-statusBarHeight:" + statusBarHeight);
            int actionBarHeight = StatusBarUtil.getActionBarHeight(this);
            Tools.logByWh("HomeActivity-actionBarHeight:" + actionBarHeight);
            actionBarHeight = 0;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, actionBarHeight);
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            View view_top_01 = findViewById(R.id.view_top_01);
            view_top_01.setLayoutParams(layoutParams);
            View view_top_02 = findViewById(R.id.view_top_02);
            view_top_02.setLayoutParams(layoutParams);
            View view_top_03 = findViewById(R.id.view_top_03);
            view_top_03.setLayoutParams(layoutParams);
            View view_top_04 = findViewById(R.id.view_top_04);
            view_top_04.setLayoutParams(layoutParams);
        }
    }


    //Activity
    @Override
    protected void onStop() {
        super.onStop();
        Tools.logByWh(getClass().getName() + " #Life onStop");
        {
            // A call posted within two seconds of leaving the screen is dropped rather than placed
            // after the user has left.
            mHandler.removeMessages(DELAY_TO_CALL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tools.logByWh(getClass().getName() + " #Life onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Tools.logByWh(getClass().getName() + " #Life onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tools.logByWh(getClass().getName() + " #Life onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tools.logByWh(getClass().getName() + " #Life onResume");
        {
            // All seven fetches run on every return to the foreground, for example back from
            // DeviceInfoActivity. All three message lists ask for state "2": list 1 with no type
            // filter, list 2 with the vital-sign types and list 3 with the battery, SOS and GPS
            // types.
            netGetRotation();
            netGetWatchList();
            netGetDeviceList();
            netGetMessageList1("2", "");
            netGetMessageList2("2", "heart,blood,oxygen,bp");
            netGetMessageList3("2", "electricity,sos,gps");
            netGetMyData();
        }
    }

    /**
     * Each presenter gets onCreate before attachView; the pairs here must match the fields above,
     * or a response would reach the wrong page.
     */
    private void initNetworkRequest() {
        presenterGetRotation.onCreate();
        presenterGetRotation.attachView(mViewGetRotation);

        presenterGetWatchList.onCreate();
        presenterGetWatchList.attachView(mViewGetWatchList);

        presenterGetDeviceList.onCreate();
        presenterGetDeviceList.attachView(mViewGetDeviceList);

        presenterGetMessageList1.onCreate();
        presenterGetMessageList1.attachView(mViewGetMessageList1);
        presenterGetMessageList2.onCreate();
        presenterGetMessageList2.attachView(mViewGetMessageList2);
        presenterGetMessageList3.onCreate();
        presenterGetMessageList3.attachView(mViewGetMessageList3);

        presenterGetMyData.onCreate();
        presenterGetMyData.attachView(mViewGetMyData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Tools.logByWh(getClass().getName() + " #Life onDestroy");
        // The receiver is set to null after unregistering, so a second pass through this code
        // skips it.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        dismissProgressDialog();
        // Only the most recent service-staff request can be cancelled here.
        if (mServiceStaffCanceller != null) {
            mServiceStaffCanceller.cancel();
        }
        if (mDialogMessage != null) {
            mDialogMessage.dismiss();
            mDialogMessage = null;
        }
        // Presenters are stopped last, after the receiver and dialogs are released.
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetRotation.onStop();
        presenterGetWatchList.onStop();
        presenterGetDeviceList.onStop();
        presenterGetMessageList1.onStop();
        presenterGetMessageList2.onStop();
        presenterGetMessageList3.onStop();
        presenterGetMyData.onStop();
    }

    //网络请求-获取{轮播}数据
    private void netGetRotation() {
        String type = "1";
        // The banner is requested with type "1"; it is the only fetch that does not show the
        // progress dialog first.
        presenterGetRotation.netGetRotation(type);
    }

    //网络请求-获取{在线可调用用户列表}
    private void netGetWatchList() {
        // All the list and profile fetches share one progress dialog, and the first callback to
        // return dismisses it even while the others are still pending.
        showProgressDialog();
        presenterGetWatchList.netGetWatchList("1");
    }

    //网络请求-获取{设备列表}
    private void netGetDeviceList() {
        showProgressDialog();
        presenterGetDeviceList.netGetDeviceList();
    }

    //网络请求-获取{消息列表}
    private void netGetMessageList1(String message_state, String message_type) {
        showProgressDialog();
        // The filter values come from the caller; page, size and the trailing empty argument are
        // the same for all three lists.
        presenterGetMessageList1.netGetMessageList(message_page, message_page_size, message_state, message_type, "");
    }

    private void netGetMessageList2(String message_state, String message_type) {
        showProgressDialog();
        presenterGetMessageList2.netGetMessageList(message_page, message_page_size, message_state, message_type, "");
    }

    private void netGetMessageList3(String message_state, String message_type) {
        showProgressDialog();
        presenterGetMessageList3.netGetMessageList(message_page, message_page_size, message_state, message_type, "");
    }

    //网络请求-获取{我的数据}
    private void netGetMyData() {
        showProgressDialog();
        presenterGetMyData.netGetMyData();
    }


    //Permissions
    private static final int RC_VIDEO_CHAT_PERM = 124;//视频通话
    /**
     * Camera, microphone and storage read access are all needed before a call is allowed to go
     * ahead.
     */
    private static final String[] LOCATION_AND_CONTACTS = {"android.permission.CAMERA",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};//视频通话

    /**
     * Returns true only when all three permissions are held. Otherwise it starts a request with
     * request code 124 and returns false, so the click that asked is dropped and the user must tap
     * again after granting.
     */
    public boolean videoChatTask() {
        boolean isHas;
        if (hasVideoChatPermissions()) {
            isHas = true;
        } else {
            EasyPermissions.requestPermissions(this, "视频通话需要摄像头和麦克风权限", RC_VIDEO_CHAT_PERM, LOCATION_AND_CONTACTS);
            isHas = false;
        }
        return isHas;
    }

    private boolean hasVideoChatPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }


    //DialogLogout
    private static DialogLogout mDialogLogout;
    /**
     * Confirming ignores the bean passed in and logs out.
     */
    private DialogLogout.IDialogControl iDialogControl = new DialogLogout.IDialogControl() {
        @Override
        public void onConfirm(DeviceObject.DataBean mDataBean) {
            logout();

        }
    };

    /**
     * Takes a View, the signature used for click handlers declared in a layout; the dialog gets no
     * bean.
     */
    public void logoutClick(View view) {//退出登录-
        mDialogLogout = new DialogLogout(this, iDialogControl, null);
        mDialogLogout.show();
    }

    /**
     * The push alias is removed and the account cleared before LoginActivity starts, and this
     * activity is then finished so Back cannot return to it.
     */
    private void logout() {
        {
            JPushAliasUtil.del(this);
            AccountUtil.clearAccountInfo(this);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }


    //addDevice
    public void addDevice(View view) {//添加设备
        Intent intent = new Intent(this, DeviceAddActivity.class);
        startActivity(intent);
    }

    //BackPressed
    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * The first press shows the exit tip; a second press that ButtonUtils.isFastDoubleClick counts
     * as a double click finishes the activity.
     */
    private void doBack() {
        if (ButtonUtils.isFastDoubleClick()) {//true
            finish();
        } else {//false
            showTip("再按一次返回键退出" + SystemUtil.getAppName(this));
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }


    /**
     * Null until onCreate registers it and null again after onDestroy unregisters it.
     */
    private MyReceiver receiver = null;

    /**
     * Handles AlarmService broadcasts. The three exact socket events (app login, wearable login,
     * close) refresh the watch and device lists, and the remaining checks use contains in order,
     * so the first match wins. Example: "socket:app_inquiry_server_reply:4001" shows the busy
     * toast. A message containing "wear_unusual" shows its message_string as a toast and in an
     * alert dialog.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Every broadcast on this action is expected to carry extras and a "message" string,
            // since both are read without a null check.
            String message = bundle.getString("message");
            if (message.equals("socket:message:app_login")) {//在线，上线
                netGetWatchList();
                netGetDeviceList();
            } else if (message.equals("socket:message:wear_login")) {//在线，上线
                netGetWatchList();
                netGetDeviceList();
            } else if (message.equals("socket:message:on_close")) {//离线，离线
                netGetWatchList();
                netGetDeviceList();
            } else if (message.contains("上线了")) {
                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_LONG).show();
            } else if (message.contains("socket:app_inquiry_server_reply:4001")) {
                Toast.makeText(HomeActivity.this, "对方繁忙", Toast.LENGTH_LONG).show();
            } else if (message.contains("socket:app_inquiry_server_reply:4002")) {
                Toast.makeText(HomeActivity.this, "该用户不在线", Toast.LENGTH_LONG).show();
            } else if (message.contains("socket:app_inquiry_server_reply:error")) {
                Toast.makeText(HomeActivity.this, "未知状态", Toast.LENGTH_LONG).show();
            } else if (message.contains("wear_unusual")) {
                // The alert text comes from a separate extra, not from "message".
                String message_string = bundle.getString("message_string");
                Toast.makeText(context, message_string, Toast.LENGTH_LONG).show();
                // The previous dialog is dismissed so that only one alert shows at a time. The
                // field always holds the latest one, which the callbacks below dismiss.
                if (mDialogMessage != null) {
                    mDialogMessage.dismiss();
                }
                mDialogMessage = new DialogMessage(HomeActivity.this, dialogMessage, message_string);
                mDialogMessage.show();
            }
        }
    }


    /**
     * Latest alert dialog; MyReceiver replaces it and the callbacks below dismiss it.
     */
    private DialogMessage mDialogMessage;
    /**
     * Ignore only closes the alert. Refresh closes it and fetches the three message lists again
     * with the same filters onResume uses.
     */
    private DialogMessage.IDialogControl dialogMessage = new DialogMessage.IDialogControl() {
        @Override
        public void onIgnore(String message_string) {
            mDialogMessage.dismiss();
        }

        @Override
        public void onRefurbish(String message_string) {
            mDialogMessage.dismiss();
            netGetMessageList1("2", "");
            netGetMessageList2("2", "heart,blood,oxygen,bp");
            netGetMessageList3("2", "electricity,sos,gps");
        }
    };

}
