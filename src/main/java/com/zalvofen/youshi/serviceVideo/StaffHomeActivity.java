/*
 * Staff home screen: it sets up bottom navigation, the page helper utilities and two in-app
 * broadcast receivers, then passes lifecycle events on to those helpers. onCreate stores the
 * activity, application and lifecycle owner in static fields. The static members (videoChatTask,
 * netAskForPage and the callbacks) read those fields, so they work only after onCreate has run.
 * Socket-state broadcasts refresh the user/socket label and show a fresh socket dialog. Signalling
 * broadcasts turn server messages into toasts or a message dialog. onResume applies a one-shot
 * page choice saved in preferences and resumes the map when page 1 is showing. onDestroy stops
 * each page helper.
 */
package com.zalvofen.youshi.serviceVideo;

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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.zalvofen.youshi.appSign.service.AlarmServiceUtil;
import com.zalvofen.youshi.whPermission.PermissionLocationSettingActivity;
import com.zalvofen.youshi.whPermission.PermissionNotifySettingActivity;
import com.zalvofen.youshi.whPermission.PermissionVideoChatDialogActivity;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipLocation;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.MyLifecycleHandler;
import com.zalvofen.youshi.whUtil.PermissionNotifyUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.SystemUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

//主页界面 Activity

public class StaffHomeActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Log calls pass TAG as the tag and put TAG2 in front of the message, so every line reads
     * "StaffHomeActivity - ...".
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "StaffHomeActivity - ";

    /**
     * These are set in onCreate and hold the most recently created instance. The static methods
     * and callbacks below reach the activity only through them.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static LifecycleOwner mLifecycleOwner;

    /**
     * The receivers are kept in fields so the same objects stay reachable after they are
     * registered in onCreate.
     */
    private ReceiverSocketChange receiverSocketChange = null;
    private SignallingReceiver mSignallingReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Saves this activity's name in preferences as the current home activity.
        SharedPreferencesUtil.writeHomeActivity(this,"StaffHomeActivity");

        //提示用户 当前使用的 用户名称，webSocket状态
        {
            // The label shows the user name and the WebSocket status on two lines.
            // ReceiverSocketChange rebuilds the same text whenever the status changes.
            String user_name = GsonUtil.getUserName(this);
            String webSocketStateInfo = MainApplication.getWebSocketStatus();

            TextView text_name_socket_info = (TextView)findViewById(R.id.text_name_socket_info);
            text_name_socket_info.setText(user_name + "\n" + webSocketStateInfo);

            //接收 socket状态改变 的广播
            receiverSocketChange = new ReceiverSocketChange();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MainApplication.ActionSocketChange);
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver;
            // only broadcasts from this app reach it.
            registerReceiver(receiverSocketChange, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }


        //为mApplication赋值
        mApplication = super.getApplication();
        mActivity = this;
        mLifecycleOwner = this;

        //沉浸状态栏
        HomeViewUtil.immersionCorrelationCalculation(mActivity);

        //Bugly  JPush
        MainApplication.initBugly();
        MainApplication.initJPushInterface();

        //JPush别名设置
        JPushAliasUtil.init(this);

        //底部导航
        NavigationUtil.init(mActivity, mNavigationCallBack);
        //网络请求
        HomeNetUtil.init(mActivity);

        //注册信令广播
        registerSignallingReceiver();

        //检查通知权限
        {
            // If the notification check fails, a settings screen opens under
            // PERMISSIONS_REQUEST_NOTIFY. onActivityResult has no case for that code, so its
            // result is only logged.
            boolean isNotifyPermissionHas = PermissionNotifyUtil.checkNotifySetting(mActivity);
            Log.d(TAG, TAG2 + "haveNotifyPermission: " + isNotifyPermissionHas);
            if (!isNotifyPermissionHas) {
                //跳转到  没有通知权限
                Intent intent = new Intent(mActivity, PermissionNotifySettingActivity.class);
                startActivityForResult(intent, PERMISSIONS_REQUEST_NOTIFY);
            }
        }

        //开启定闹程序
        AlarmServiceUtil.open(mApplication);

        //公共页面管理
        HomePagePublicUtil.initView(mActivity);
        //首页
        HomePage01Util.init(mActivity,mLifecycleOwner);
        HomePage01MoreFunctionsUtil.initView(mActivity);
        HomePage01SleepChartUtil.initView(mActivity);
        HomePage01AlarmStatisticsChartUtil.initView(mActivity);
        // The map is created 1000 ms later through a main-thread Handler. savedInstanceState is
        // captured by the Runnable, so a restored map state still reaches initMap.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomePage01MapUtil.initMap(mActivity,savedInstanceState);
            }
        }, 1000);

        //手表管理
        HomePage02Util.initView(mActivity);
        //订单列表
        HomePage00Util.init(mActivity,mHomePage00CallBack);
        //个人中心
        HomePage03Util.init(mActivity);
        //消息列表
        HomePage04Util.init(mActivity);

        //显示首页
        NavigationUtil.NavigationClick(1);

        // videoChatTask returns true only when all four permissions are granted. Otherwise it has
        // already launched the permission screen, and the return just logs the case and ends
        // onCreate.
        boolean isPermissionsHas = videoChatTask();
        if (!isPermissionsHas) {
            Log.d(TAG, TAG2 + "mHomePage00CallBack.onCall - 没有权限");
            return;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // mapPause here is paired with mapResume, which netAskForPage calls from onResume when
        // page 1 is selected.
        HomePage01MapUtil.mapPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        // Closes any loading dialog still open from before the screen went to the background.
        DialogUtil.dismiss();

        //查询 自动选择的page
        String page_name = SharedPreferencesUtil.readHomeAutoSelectPage(mActivity);
        SharedPreferencesUtil.clearHomeAutoSelectPage(mActivity);
        if (page_name.equals("首页")) {
            Log.d(TAG, "StaffHomeActivity - 自动点击 首页");
            NavigationUtil.NavigationClick(1);
        } else if (page_name.equals("订单列表")) {
            Log.d(TAG, "StaffHomeActivity - 自动点击 订单列表");
            NavigationUtil.NavigationClick(3);
        }

        // The position is read after the auto click, so the map is resumed only when the chosen
        // page is 1.
        int page_position = NavigationUtil.getNavigationPosition();
        netAskForPage(page_position);
    }

    /**
     * Called from onResume and from the navigation callback. Only position 1 does any work: it
     * resumes the map. Positions 0, 2, 3 and 4, and any other value, do nothing.
     */
    private static void netAskForPage(int page_position) {
        Log.d(TAG, "StaffHomeActivity - netAskForPage - page_position = " + page_position);
        switch (page_position) {
            case 0:
            case 2:
            case 3:
            case 4:
                break;
            case 1:
                HomePage01MapUtil.mapResume();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "StaffHomeActivity - onDestroy");

        // Dialogs are dismissed and network requests stopped first. Then each page helper is
        // stopped, and the map is destroyed together with the home page helpers.
        DialogUtil.dismiss();
        //网络请求
        HomeNetUtil.stopNetworkRequest();
        //订单列表
        HomePage00Util.stop();
        //首页管理
        HomePage01Util.stop();
        HomePage01MapUtil.mapDestroy();
        HomePage01UserUtil.stop();

        //手表管理
        HomePage02Util.stop();
        //个人中心
        HomePage03Util.stop();
        //消息列表
        HomePage04Util.stop();
        //公共页面管理
        HomePagePublicUtil.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into outState. On recreation, onCreate passes that bundle back
        // to initMap.
        HomePage01MapUtil.mapSaveInstanceState(outState);
    }

    //点击-前往定位设置
    public void goLocationActivityClick(View view) {
        // The activity is started through the static mActivity reference, which points to this
        // instance once onCreate has run.
        Intent intent = new Intent(mActivity, LocationActivity.class);
        mActivity.startActivity(intent);
    }

    //点击-退出登录
    public void logoutClick(View view) {
        Log.d(TAG, TAG2 + "logoutClick - 退出登录");
        // Confirming the dialog calls mDialogLogoutNewCallback, which runs AccountUtil.logout. The
        // id passed is 0.
        new DialogLogoutNew(mActivity, mActivity, mDialogLogoutNewCallback, 0).show();
    }

    //权限设置相关
    //<editor-fold desc="权限设置相关">
    public static final int PERMISSIONS_REQUEST_NOTIFY = 1011;
    public static final int PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;
    public static final int PERMISSIONS_REQUEST_LOCATION = 1014;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = \n" +
                "requestCode = " + requestCode + "\n" +
                "resultCode = " + resultCode + "\n" +
                "data = " + data);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION:
                // data must be non-null for this request code. A missing "result" extra defaults
                // to 0 and counts as success. Result 1 shows the tip and relaunches the same
                // screen under the same code, so the loop repeats until a result other than 1
                // comes back. Result 2 only shows a toast.
                int result_location = data.getIntExtra("result", 0);
                Log.d(TAG, TAG2 + "{定位}权限申请结果: " + result_location);

                if (result_location == 0) {  //成功

                } else if (result_location == 1) {  //没有{位置信息}权限
                    //弹窗提示
                    new DialogPermissionTipLocation(mActivity, mActivity).show();
                    //跳转到  没有定位权限
                    Intent intent = new Intent(mActivity, PermissionLocationSettingActivity.class);
                    startActivityForResult(intent, PERMISSIONS_REQUEST_LOCATION);
                } else if (result_location == 2) { //缺少必要权限
                    ToastUtil.show(mActivity, "缺少必要权限");
                }
                break;
        }
    }
    //</editor-fold>

    //返回键
    //<editor-fold desc="返回键">
    @Override
    public void onBackPressed() {
        // The first press only shows a toast. A press that ButtonUtils.isFastDoubleClick counts as
        // a quick repeat finishes the activity.
        doBack();
    }
    private void doBack() {
        if (ButtonUtils.isFastDoubleClick()) {
            this.finish();
        } else {
            ToastUtil.show(mActivity, "再按一次返回键退出" + SystemUtil.getAppName(this));
        }
    }
    //</editor-fold>

    //<editor-fold desc="接收广播">
    //接收广播

    private DialogMessage.CallBack mDialogMessageCallBack = new DialogMessage.CallBack() {
        @Override
        public void onConfirm(int id) {
            mDialogMessage.dismiss();
        }
    };

    /**
     * Static so that at most one anomaly dialog is tracked: each new wear_unusual message
     * dismisses the previous dialog before showing its own.
     */
    private static DialogMessage mDialogMessage;

    /**
     * The message is checked in order: exact equals first, then substring contains, and only the
     * first match acts. The intent must carry extras with a non-null "message". For app_login the
     * code only logs whether the app is in the foreground.
     */
    public class SignallingReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String message = bundle.getString("message");

            if (message.equals("socket:message:app_login")) {
                if (!MyLifecycleHandler.isApplicationInForeground()) {
                    Log.d(TAG, TAG2 + "应用在后台，跳过 " + "获取该用户的手表关注列表");
                } else {
                    Log.d(TAG, TAG2 + "应用在前台，开始 " + "获取该用户的手表关注列表");
                }
            } else if (message.equals("socket:message:wear_login") ||
                    message.equals("socket:message:on_close")) {
                //不做处理
            } else if (message.contains("上线了")) {
                //提示
                ToastUtil.show(mActivity, message);
            } else if (message.contains("socket:app_inquiry_server_reply:4001")) {
                //按钮可以再次点击了
                DialogUtil.dismiss();
                //提示
                ToastUtil.show(mActivity, "对方繁忙");
            } else if (message.contains("socket:app_inquiry_server_reply:4002")) {
                //按钮可以再次点击了
                DialogUtil.dismiss();
                //提示
                ToastUtil.show(mActivity, "该用户不在线");
            } else if (message.contains("socket:app_inquiry_server_reply:error")) {
                //提示
                ToastUtil.show(mActivity, "未知状态");
            } else if (message.contains("wear_unusual")) {
                // Only in the foreground: the detail text comes from the separate "message_string"
                // extra, is shown as a toast and again in a new DialogMessage.
                if (!MyLifecycleHandler.isApplicationInForeground()) {
                    Log.d(TAG, TAG2 + "应用在后台，跳过 " + "不提示用户有异常消息");
                } else {
                    Log.d(TAG, TAG2 + "应用在前台，开始 " + "提示用户有异常消息");
                    //获取-异常信息
                    String message_string = bundle.getString("message_string");

                    //提示
                    ToastUtil.show(mActivity, message_string);

                    //关闭旧的DialogMessage，再创建新的DialogMessage
                    if (mDialogMessage != null && mDialogMessage.isShowing()) {
                        mDialogMessage.dismiss();
                    }
                    mDialogMessage = new DialogMessage(mActivity, mActivity, mDialogMessageCallBack, 0, message_string);
                    mDialogMessage.show();
                }
            }
        }
    }

    private void registerSignallingReceiver() {
        //注册广播接收器
        mSignallingReceiver = new SignallingReceiver();
        IntentFilter signalling_intentFilter = new IntentFilter();
        // Only broadcasts sent with exactly this action string reach the signalling receiver.
        signalling_intentFilter.addAction("com.valroza.wearcontrol.service.AlarmService");
        registerReceiver(mSignallingReceiver, signalling_intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }
    //</editor-fold>

    //视频聊天
    //<editor-fold desc="视频聊天">
    public static boolean videoChatTask() {
        //没有{视频聊天}权限，跳转申请权限
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            //跳转到  "视频聊天"权限
            Intent intent = new Intent(mActivity, PermissionVideoChatDialogActivity.class);
            mActivity.startActivityForResult(intent, StaffHomeActivity.PERMISSIONS_REQUEST_VIDEO_CHAT);
            return false;
        }
    }
    //</editor-fold>

    //对外接口
    //<editor-fold desc="对外接口">
    private static NavigationUtil.CallBack mNavigationCallBack = new NavigationUtil.CallBack() {
        @Override
        public void onClick(int page_position) {
            // A tab click from the bottom navigation goes through the same page handling as
            // onResume.
            netAskForPage(page_position);
        }
    };

    private static HomePage00Util.CallBack mHomePage00CallBack = new HomePage00Util.CallBack() {
        @Override
        public void onCall(String m_remote_id, String m_remote_temp_id, String m_remote_name, String m_sos_type) {

        }
    };
    //</editor-fold>

    DialogSocketChange mDialogSocketChange;

    private DialogLogoutNew.CallBack mDialogLogoutNewCallback = new DialogLogoutNew.CallBack() {
        @Override
        public void onConfirm(int id) {
            AccountUtil.logout(mActivity);
        }
    };

    //监听socket改变
    public class ReceiverSocketChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, TAG2 + "ReceiverSocketChange - onReceive");

            // Reads the user name with the Application as context, then rebuilds the same two-line
            // label that onCreate set.
            String user_name = GsonUtil.getUserName(mApplication);
            String webSocketStateInfo = MainApplication.getWebSocketStatus();

            {
                TextView text_name_socket_info = (TextView)findViewById(R.id.text_name_socket_info);
                text_name_socket_info.setText(user_name + "\n" + webSocketStateInfo);
            }

            // The old dialog is cancelled and cleared first, so repeated status changes leave only
            // one socket dialog visible.
            if (mDialogSocketChange != null) {
                mDialogSocketChange.cancel();
                mDialogSocketChange = null;
            }
            mDialogSocketChange = new DialogSocketChange(mActivity,mActivity);
            mDialogSocketChange.show();

        }
    }

}
