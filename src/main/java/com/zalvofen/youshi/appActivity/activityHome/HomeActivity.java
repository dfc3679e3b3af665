/*
 * Hosts the app's five-tab home screen and wires static page helpers to it. onCreate stores the
 * activity, application and lifecycle owner in static fields read by the helpers and the static
 * callbacks. It initializes push, navigation and network helpers, registers a receiver for
 * alarm-service broadcasts, starts that service, sets up every tab and selects tab 1. Tab changes
 * and each onResume go through netAskForPage, which refreshes only the selected tab. A one-key
 * call checks video permissions and sends through AlarmService two seconds later, and the receiver
 * reports the reply.
 */
package com.zalvofen.youshi.appActivity.activityHome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityHome.page00.HomePage00Util;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01AlarmStatisticsChartUtil;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01MapUtil;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01MoreFunctionsUtil;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01SleepChartUtil;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01UserUtil;
import com.zalvofen.youshi.appActivity.activityHome.page01.HomePage01Util;
import com.zalvofen.youshi.appActivity.activityHome.page02.HomePage02Util;
import com.zalvofen.youshi.appActivity.activityHome.page03.HomePage03Util;
import com.zalvofen.youshi.appActivity.activityHome.page04.HomePage04Util;
import com.zalvofen.youshi.appActivity.activityHome.pagePublic.HomePagePublicUtil;
import com.zalvofen.youshi.appActivity.activityHome.util.HomeNetUtil;
import com.zalvofen.youshi.appActivity.activityHome.util.HomeViewUtil;
import com.zalvofen.youshi.appActivity.activityHome.util.NavigationUtil;
import com.zalvofen.youshi.appActivity.activityLocation.LocationActivity;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseCustomView.DialogMessage;
import com.zalvofen.youshi.appModel.modelDialog.DialogLogoutNew;
import com.zalvofen.youshi.appModel.modelJiguang.modelJpush.JPushAliasUtil;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.appSign.service.AlarmServiceUtil;
import com.zalvofen.youshi.whPermission.PermissionLocationSettingActivity;
import com.zalvofen.youshi.whPermission.PermissionNotifySettingActivity;
import com.zalvofen.youshi.whPermission.PermissionVideoChatDialogActivity;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipLocation;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.MyLifecycleHandler;
import com.zalvofen.youshi.whUtil.PermissionNotifyUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.SystemUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class HomeActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomeActivity - ";

    /**
     * Static so the static callbacks, the Handler and the page helpers can reach the current
     * screen; onCreate overwrites them each time an instance is created.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static LifecycleOwner mLifecycleOwner = null;

    /**
     * Every tab change reported by NavigationUtil refreshes that tab's data through netAskForPage.
     */
    private static NavigationUtil.CallBack mNavigationCallBack = new NavigationUtil.CallBack() {
        @Override
        public void onClick(int page_position) {
            netAskForPage(page_position); // 网络请求
        }
    };

    /**
     * Called by page 00 to start a one-key call. It shows the loading dialog and saves the callee
     * details into the static fields that mHandlerCall reads later. It schedules the send only
     * when all video-chat permissions are already held.
     */
    private static HomePage00Util.CallBack mHomePage00CallBack = new HomePage00Util.CallBack() {
        @Override
        public void onCall(String m_remote_id, String m_remote_temp_id, String m_remote_name, String m_sos_type) {
            DialogUtil.show(mActivity);
            Log.d(TAG,TAG2+"onCall");
            remote_id = m_remote_id;
            remote_temp_id = m_remote_temp_id;
            remote_name = m_remote_name;
            sos_type = m_sos_type;
            boolean is_permissions_has = videoChatTask();
            // Without permissions, videoChatTask has already opened the permission screen; the
            // call is not scheduled, and the loading dialog is closed by DialogUtil.dismiss in
            // onResume when the user comes back.
            if (!is_permissions_has) {
                Log.d(TAG,TAG2+"mHomePage00CallBack.onCall - 没有权限");
                return;
            }
            // The send runs 2000 ms later; since the remote fields are read at delivery time, a
            // second onCall within those 2 s makes both queued sends use the newer callee.
            mHandlerCall.sendEmptyMessageDelayed(DELAY_TO_CALL,CALL_DELAY_TIME);
        }
    };


    // ******************** 视频请求权限 Start ********************
    public static final int PERMISSIONS_REQUEST_NOTIFY = 1011;
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts only on
     * PERMISSIONS_REQUEST_LOCATION.
     */
    public static final int PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;
    public static final int PERMISSIONS_REQUEST_LOCATION = 1014;

    /**
     * Returns true only when camera, microphone, read-storage and write-storage permissions are
     * all granted. Otherwise it launches PermissionVideoChatDialogActivity for a result and
     * returns false, so the caller must not go on with the call.
     */
    public static boolean videoChatTask() {
        // 检查权限 1.相机 2.麦克风 3.读写存储
        boolean camera = ContextCompat.checkSelfPermission(mActivity,Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED;
        boolean audio = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED;
        boolean read_external_storage = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED;
        boolean write_external_storage = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED;
        // All four must be granted; a single missing one, for example RECORD_AUDIO, makes the
        // whole check false.
        boolean hasPermissions = camera&&audio&&read_external_storage&&write_external_storage;
        // 没有权限
        if (!hasPermissions) {
            Intent intent = new Intent(mActivity, PermissionVideoChatDialogActivity.class);
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_VIDEO_CHAT);
            return false;
        } else {
            // 进行视频通话拨打
            return true;
        }
    }
    // ******************** 视频请求权限 End ********************


    // **************************************** onCreate方法相关 Start ****************************************

    /* ==================== 一键呼叫 Start ==================== */
    private static String remote_id = "000";
    /**
     * Callee values read by the delayed send; onCall overwrites them, and being static they keep
     * the last callee between calls.
     */
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";
    private static String sos_type = "1";

    private static final int DELAY_TO_CALL = 10101;
    private static final int CALL_DELAY_TIME = 2000; // 2秒
    /**
     * Uses the no-argument Handler constructor, so it runs on the Looper of the thread that
     * initializes this class; only DELAY_TO_CALL messages are acted on.
     */
    private static Handler mHandlerCall = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_TO_CALL) {
                Log.d(TAG,"DELAY_TO_CALL");
                // The remote fields are read here when the message arrives, not when it was
                // scheduled.
                AlarmService.sendCall(remote_id,remote_temp_id,remote_name,sos_type);
            }
        }
    };
    /* ==================== 一键呼叫 End ==================== */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        SharedPreferencesUtil.writeHomeActivity(this,"HomeActivity");
        mApplication = getApplication();
        mActivity = this;
        // These statics must be set before the helpers below are initialized, since those helpers
        // receive mActivity and mLifecycleOwner.
        mLifecycleOwner = this;

        // [沉浸式] 状态栏关联计算 调用onCreate
        HomeViewUtil.immersionCorrelationCalculation(mActivity);

        // Bugly 初始化
        MainApplication.initBugly();

        // JPush 初始化
        MainApplication.initJPushInterface();
        JPushAliasUtil.init(this);

        // Registers the navigation callback before any tab is selected, so later tab changes reach
        // netAskForPage.
        NavigationUtil.init(mActivity,mNavigationCallBack); // 导航初始化OnCreate
        HomeNetUtil.init(mActivity);
        HomeNetUtil.netGetNewAndroidVersion(); // 网络 检测APP版本
        HomeNetUtil.netGetMineData(); // 网络 获取我用户信息

        // 注册广播接收接警
        registerSignallingReceiver();
        // 开启报警前台服务
        boolean have_notify_permission = PermissionNotifyUtil.checkNotifySetting(mActivity);
        Log.d(TAG,TAG2+"haveNotifyPermission: " + have_notify_permission);
        // The notification-settings screen opens only when notifications are off; onActivityResult
        // does not act on this request code, and the alarm service is opened either way.
        if (!have_notify_permission) {
            Intent intent = new Intent(mActivity, PermissionNotifySettingActivity.class);
            startActivityForResult(intent, PERMISSIONS_REQUEST_NOTIFY);
        }
        AlarmServiceUtil.open(mApplication);

        // ********** 公用首页 Start **********
        HomePagePublicUtil.initView(mActivity); // 首页公用页 视图初始化
        // ********** 公用首页 End **********

        // ********** 首页_手表 Start ***********
        HomePage01Util.init(mActivity,mLifecycleOwner); // 首页初始化OnCreate
        HomePage01MoreFunctionsUtil.initView(mActivity); // 测量GridView 初始化
        /* ==================== 睡眠折线图 Start ==================== */
        HomePage01SleepChartUtil.initView(mActivity);
        /* ==================== 睡眠折线图 End ==================== */
        /* ==================== 报警柱状图 Start ==================== */
        HomePage01AlarmStatisticsChartUtil.initView(mActivity);
        /* ==================== 报警柱状图 End ==================== */
        /* ==================== 地图 Start ==================== */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run () {
                HomePage01MapUtil.initMap(mActivity,savedInstanceState);
            }
        },1000);
        /* ==================== 地图 End ==================== */
        // ********** 首页_手表 End ***********

        // ********** 首页_店铺 Start **********
        HomePage02Util.initView(mActivity);
        // ********** 首页_店铺 End **********

        // ********** 首页_视频通话 Start **********
        HomePage00Util.init(mActivity,mHomePage00CallBack);
        // ********** 首页_视频通话 End **********

        // ********** 首页_我的订单列表 Start **********
        HomePage03Util.init(mActivity);
        // ********** 首页_我的订单列表 End **********

        // ********** 首页_我的 Start **********
        HomePage04Util.init(mActivity);
        // ********** 首页_我的 End **********

        // 选择页面 首页
        NavigationUtil.NavigationClick(1);
    }

    /**
     * 网络请求初始化
     */
    private static void netAskForPage(int page_position) {
        // Positions 0 to 4 each refresh one tab, and any other value only logs; tabs 1 and 2 both
        // reload the shared message list first.
        Log.d(TAG,TAG2+"netAskForPage - page_position = "+page_position);
        switch (page_position) {
            // ********** 首页 视频通话 Start **********
            case 0:
                HomePage00Util.netGetMineData(); // 网络获取_我的数据
                HomePage00Util.netGetVideoContacts(); // 网络获取_视频联系人
                break;
            // ********** 首页 视频通话 End **********

            // ********** 首页_手表 Start ***********
            case 1:
                HomePagePublicUtil.netGetMessageList(); // 网络获取_首页公用页 消息列表
                // Each time tab 1 is shown, it also resumes the map, rebuilds the device list and
                // reloads the banner.
                HomePage01MapUtil.mapResume(); // Map的OnResume生命周期
                // 手表 设备端列表初始化
                HomePage01UserUtil.init(mActivity);
                HomePage01Util.netGetBannerList();
                break;
            // ********** 首页_手表 End ***********

            // ********** 首页_店铺 Start ***********
            case 2:
                HomePagePublicUtil.netGetMessageList(); // 网络获取_首页公用页 消息列表
                HomePage02Util.netGetServiceSoldList(); // 网络获取_热销商品Item列表
                HomePage02Util.netGetServicePromotionList(); // 网络获取_推广功能Item列表
                HomePage02Util.netGetServiceProjectList(); // 网络获取_项目精选商品列表
                break;
            // ********** 首页_店铺 End ***********

            // ********** 首页_订单 Start **********
            case 3:
                HomePage03Util.netGetServiceOrderList(); // 网络获取_服务订单 列表
                // ********** 首页_订单 End **********
                break;

            // ********** 首页_我的 Start **********
            case 4:
                HomePage04Util.netGetMineData();
                break;
                // ********** 首页_我的 End **********
        }

    }

    /**
     * Created and registered in registerSignallingReceiver, called from onCreate.
     */
    private SignallingReceiver mSignallingReceiver = null;
    /**
     * Inner class so it can reach this instance's mDialogMessageCallBack. Branches are tested in
     * order, with equals for the socket login and close events and contains for the rest, and the
     * first match wins.
     */
    public class SignallingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String message_action = bundle.getString("message");

            // ================================================== 服务端请求手表 Start ==================================================
            if (message_action.equals("socket:message:app_login")) {
                // 判断应用是在前台还是在后台
                boolean is_foreground = MyLifecycleHandler.isApplicationInForeground();
                // 后台服务直接不运行
                if (!is_foreground) {
                    Log.d(TAG,TAG2+"应用在后台，跳过 获取该用户的手表关注列表");
                    return;
                } else {
                    Log.d(TAG,TAG2+"应用在前台，开始 获取该用户的手表关注列表");
                }

            } else if (message_action.equals("socket:message:wear_login")) {

            }
            // ================================================== 服务端请求手表 End ==================================================

            else if (message_action.equals("socket:message:on_close")) {

            } else if (message_action.contains("上线了")) {
                ToastUtil.show(mActivity,message_action);

            }

            // ================================================== 一键呼叫——应答 Start ==================================================
            else if (message_action.contains("socket:app_inquiry_server_reply:4001")) {
                DialogUtil.dismiss();
                ToastUtil.show(mActivity,"对方繁忙");
            } else if (message_action.contains("socket:app_inquiry_server_reply:4002")) {
                DialogUtil.dismiss();
                ToastUtil.show(mActivity,"该用户不在线");
            } else if (message_action.contains("socket:app_inquiry_server_reply:error")) {
                ToastUtil.show(mActivity,"未知状态");
            }
            // ================================================== 一键呼叫——应答 End ==================================================

            // ================================================== 手表有异常 Start ==================================================
            // 手表 有异常消息产生，告诉用户
            else if (message_action.contains("wear_unusual")) {
                // 判断应用是在前台还是在后台
                boolean is_foreground = MyLifecycleHandler.isApplicationInForeground();
                // 后台服务直接不运行
                if (!is_foreground) {
                    Log.d(TAG,TAG2+"应用在后台，跳过 不提示用户有异常消息");
                    return;
                } else {
                    Log.d(TAG,TAG2+"应用在前台，开始 提示用户有异常消息");
                }

                String message_string = bundle.getString("message_string");
                ToastUtil.show(mActivity,message_string);

                // Only one alert dialog is kept: an open one is dismissed and replaced, so the
                // newest message_string is the one shown.
                if (mDialogMessage!=null&&mDialogMessage.isShowing()) {
                    mDialogMessage.dismiss();
                }
                mDialogMessage = new DialogMessage(mActivity,mActivity,mDialogMessageCallBack,0,message_string);
                mDialogMessage.show();
            }
            // ================================================== 手表有异常 End ==================================================


        }
    }

    private void registerSignallingReceiver() {
        mSignallingReceiver = new HomeActivity.SignallingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valroza.wearcontrol.service.AlarmService");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, such as
        // the alarm service action added above.
        registerReceiver(mSignallingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /* ==================== 手表有异常 Start ==================== */
    private static DialogMessage mDialogMessage;
    private DialogMessage.CallBack mDialogMessageCallBack = new DialogMessage.CallBack() {
        @Override
        public void onConfirm(int mDialogMessageID) {
            mDialogMessage.dismiss();
        }
    };
    /* ==================== 手表有异常 End ==================== */

    /* ==================== DialogLogoutNew Start ==================== */
    private DialogLogoutNew.CallBack mDialogLogoutNewCallback = new DialogLogoutNew.CallBack() {
        @Override
        public void onConfirm(int mDialogLogoutNewID) {
            AccountUtil.logout(mActivity);
        }
    };
    /* ==================== DialogLogoutNew End ==================== */

    // **************************************** onCreate方法相关 End ****************************************


    // **************************************** onResume方法相关 Start ****************************************
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG,TAG2+"onResume");
        // Closes any loading dialog left open by a call attempt or a permission screen when the
        // user returns.
        DialogUtil.dismiss();

        // ***************** 自动点击 Start *****************
        String auto_select_page = SharedPreferencesUtil.readHomeAutoSelectPage(mActivity);
        SharedPreferencesUtil.clearHomeAutoSelectPage(mActivity);
        if (auto_select_page.equals("首页")) {
            Log.d(TAG,TAG2+"自动点击 首页");
            NavigationUtil.NavigationClick(1);
        } else if (auto_select_page.equals("订单列表")) {
            Log.d(TAG,TAG2+"自动点击 订单列表");
            NavigationUtil.NavigationClick(3);
        }
        // ***************** 自动点击 End *****************

        int getPosition = NavigationUtil.getNavigationPosition();
        netAskForPage(getPosition);
    }
    // **************************************** onResume方法相关 End ****************************************

    // **************************************** onPause方法相关 Start ****************************************
    @Override
    protected void onPause() {
        super.onPause();
        // 地图暂停 onPause生命周期 --> [放在onPause]
        HomePage01MapUtil.mapPause();
    }
    // **************************************** onPause方法相关 End ****************************************

    // **************************************** onDestroy方法相关 Start ****************************************
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,TAG2+"onDestroy");
        // Stops the network and page helpers started in onCreate and destroys the map.
        DialogUtil.dismiss();
        HomeNetUtil.stop();
        HomePage00Util.stop();
        HomePage01Util.stop();
        // Map OnDestroy生命周期
        HomePage01MapUtil.mapDestroy();
        HomePage01UserUtil.stop();
        HomePage02Util.stop();
        HomePage03Util.stop();
        HomePage04Util.stop();
        HomePagePublicUtil.stop();
    }
    // **************************************** onDestroy方法相关 End ****************************************

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // [MapView的OnSaveInstanceState生命周期]
        HomePage01MapUtil.mapSaveInstanceState(outState);
    }


    /* ==================== 启动定位 Start ==================== */
    public void goLocationActivityClick(View v) {
        Intent intent = new Intent(mActivity, LocationActivity.class);
        mActivity.startActivity(intent);
    }
    /* ==================== 启动定位 End ==================== */

    public void logoutClick(View v) {
        Log.d(TAG, TAG2 + "logoutClick - " + "退出登录");

        // Logout happens only when the dialog's confirm callback fires.
        new DialogLogoutNew(mActivity,mActivity,mDialogLogoutNewCallback,0).show();
    }

    // **************************************** 权限回调 Start ****************************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,TAG2+"onActivityResult = \n" +
                "requestCode = "+requestCode+"\n" +
                "resultCode = "+resultCode+"\n" +
                "data = "+data);

        // [定位 权限回调]
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            int result = data.getIntExtra ("result", 0);
            Log.d(TAG,TAG2+"{定位}权限申请结果: "+result);
            switch (result) {
                case 0:
                    break;
                case 1:
                    // 弹窗提示
                    DialogPermissionTipLocation mDialogPermissionTipLocation = new DialogPermissionTipLocation(mActivity,mActivity);
                    mDialogPermissionTipLocation.show();
                    // 打开定位权限设置页面
                    Intent intent2 = new Intent (mActivity, PermissionLocationSettingActivity.class);
                    startActivityForResult(intent2, PERMISSIONS_REQUEST_LOCATION);
                    break;
                case 2:
                    ToastUtil.show(mActivity,"缺少必要权限");
                    break;
            }
        }
    }
    // **************************************** 权限回调 End ****************************************

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, so the payment result below is read
        // from it rather than from the launch intent.
        setIntent(intent);

        // A missing wx_code falls back to 1004, so an intent without a payment result still shows
        // the exception toast.
        int wx_code = getIntent().getIntExtra("wx_code", 1004);

        switch (wx_code) {
            case 0: // 0 -----> 成功
                // Success triggers the pay-state check only when the payment was started from
                // HomePage03Util.
                if (MainApplication.getWxPayActivity().equals("HomePage03Util")) {
                    HomePage03Util.playLoadingAnimAndNetGetPayState();
                }
                break;
            case -2: // -2 -----> 用户取消
                ToastUtil.show(mActivity,"微信支付取消");
                break;
            case -1: // -1 -----> 错误
                ToastUtil.show(mActivity,"微信支付错误");
                break;
            case 1004: // APP异常导致
                ToastUtil.show(mActivity,"微信支付异常");
                break;
            default: // 未知
                ToastUtil.show(mActivity,"微信支付ERROR");
                break;
        }
    }

    /* ==================== 双击返回 Start ==================== */
    @Override
    public void onBackPressed() {
        doBack();
    }

    private void doBack() {
        // Exits only when isFastDoubleClick reports a quick repeat press; a single press shows the
        // exit hint with the app name.
        if (ButtonUtils.isFastDoubleClick()) {
            finish();
        } else {
            ToastUtil.show(mActivity, "再按一次返回键退出"+SystemUtil.getAppName(this));
        }
    }
    /* ==================== 双击返回 End ==================== */
}
