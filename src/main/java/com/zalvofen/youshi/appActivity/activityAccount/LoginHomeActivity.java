/*
 * Runs the login screen. On creation it builds six network presenters and wires up the phone and
 * code fields. Login setup waits behind a stored agreement flag: a dialog is shown until the user
 * accepts, and only then is the one-tap login helper started. Two in-screen routes lead to login,
 * an SMS code sent with validated fields and a one-tap token delivered by the JVerificationUtil
 * callback, and a button opens PwLoginActivity for password login. Both in-screen routes share one
 * success path: store the raw response JSON, send the unbind request, and on either its success or
 * error open HomeActivity and finish. Each onResume also asks for the newest app version unless an
 * application-wide flag says to skip it.
 */
package com.zalvofen.youshi.appActivity.activityAccount;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.version_update.callback.OnCancelListener;
import com.wh.version_update.v2.AllenVersionChecker;
import com.wh.version_update.v2.builder.DownloadBuilder;
import com.wh.version_update.v2.builder.UIData;
import com.wh.version_update.v2.callback.CustomVersionDialogListener;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.entity.LoginSuccessReturnInfo;
import com.zalvofen.youshi.appActivity.activityAccount.entity.NewAndroidVersionObject;
import com.zalvofen.youshi.appActivity.activityAccount.util.LoginHomeAgreementCheckUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.LoginHomeCountDownUtil;
import com.zalvofen.youshi.appActivity.activityAccount.validate.AccountValidate;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseActivity;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appModel.modelCheckVersionLib.BaseDialog;
import com.zalvofen.youshi.appModel.modelDialog.DialogServiceAgreement;
import com.zalvofen.youshi.appModel.modelJiguang.modelJVerification.JVerificationUtil;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.zalvofen.youshi.serviceVideo.StaffLoginActivity;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

public class LoginHomeActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "LoginHomeActivity - ";
    /**
     * Static so the anonymous callbacks and helper utilities can reach the current screen. Both
     * are set in onCreate. mActivity is cleared in onDestroy only when it still refers to the
     * instance being destroyed, so a newer instance is not wiped.
     */
    public static Application mApplication = null;
    public static  Activity mActivity = null;
    /**
     * Holds the update download builder; DownLoadApk replaces it on every call.
     */
    private DownloadBuilder builder;

    private EditText edit_phone,edit_phone_verify_code;
    private TextView text_get_phone_verify_code_login_home;

    /**
     * Copies of the last version response whose state was not 1. The cancel listener in
     * DownLoadApk reads m_version_state to pick its message for states 2 and 3.
     */
    private int m_version_state;
    private String m_version_code;
    private String m_version_url;

    /**
     * One presenter per request kind. Each is created, started and given its result view in
     * initNetworkRequest, and stopped in stopNetworkRequest.
     */
    public PresenterJsonObject presenterGetNewAndroidVersion;
    public PresenterJsonObject presenterLoginByVerificationCode;
    public PresenterJsonObject presenterLoginByJVerification;
    public PresenterJsonObject presenterGetCode;
    public PresenterJsonObject presenterUnbindJpush;
    public PresenterJsonObject presenterLoginByPw;

    //一键登录
    private JVerificationUtil.CallBack callBackJVerificationUtil = new JVerificationUtil.CallBack(){
        @Override
        public void onSuccess(String token) {
            netLoginByJVerification(token);
        }
    };

    /**
     * Sends the token together with the fixed platform string and the device model and OS version.
     * The loading dialog shown here is closed by mViewLoginByJVerification on either result.
     */
    private void netLoginByJVerification(String token){
        String phone_type= "android";
        String os_build_model= Util.getSystemModel();
        String os_build_version=Util.getSystemVersion();

        Log.d(TAG, TAG2 + "发送网络请求 - {一键登录}" +
                "\nphone_type:" + phone_type+
                "\nos_build_model:" + os_build_model+
                "\nos_build_version:" + os_build_version
                );

        // 显示 父容器 里的 Dialog
        DialogUtil.show(mActivity);
        presenterLoginByJVerification.netLoginByJVerification(token,phone_type,os_build_model,os_build_version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_home);
        Log.e(TAG, TAG2 + "onCreate" );
        mApplication =getApplication();
        mActivity = this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);
        TextUtil.layoutReturnHide(mActivity,true);
        TextUtil.initTitle(mActivity,"", "#4A4A4A",18);
        initNetworkRequest();
        initView();
        //检查服务协议是否同意,如果是，调用方法：JVerificationUtil.init(mActivity,callBackJVerificationUtil);
        checkServiceAgreementIsAgree();
    }



    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, TAG2 + "onResume" );
        netGetNewAndroidVersion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, TAG2 + "onStop" );
    }


    /**
     * Static so onConfirm can dismiss the dialog created in checkServiceAgreementIsAgree; each
     * call there replaces the instance.
     */
    private static DialogServiceAgreement mDialogServiceAgreement;
    /**
     * Reacts to the agreement dialog. Refusing closes this screen. Confirming stores consent, runs
     * the two application initialisers and then starts the one-tap helper. Tapping a document link
     * opens it in WhWebActivity.
     */
    private DialogServiceAgreement.Callback iDialogServiceAgreement = new DialogServiceAgreement.Callback() {
        @Override
        public void onRefuse(String content) {
            finish();
        }

        @Override
        public void onConfirm(String tag) {
            // The flag is stored before the dialog is dismissed, because onDismiss reopens the
            // dialog whenever the stored flag reads false.
            SharedPreferencesUtil.writeServiceAgreementIsAgree(mApplication,true);
            mDialogServiceAgreement.dismiss();

            //初始化异常上报 Bugly + 极光
            MainApplication.initBugly();
            // These initialisers and the one-tap helper are started here only after consent has
            // been recorded.
            MainApplication.initJPushInterface();

            //初始化一键登录,调用一键登录
            JVerificationUtil.init(mActivity,callBackJVerificationUtil);
        }

        @Override
        public void onDismiss(String je) {
            // This re-checks the stored flag on every dismiss. While the flag is false the dialog
            // is shown again, so the screen cannot be used without answering; when it is true,
            // onConfirm has already called JVerificationUtil.init.
            if (!GsonUtil.getServiceAgreementIsAgree(mApplication)) {
                checkServiceAgreementIsAgree();
            }
        }

        @Override
        public void onAgreementClick(String content) {
            // Matches on the exact link text passed by the dialog; any other text opens nothing.
            // web_01_click and web_02_click open the same titles and pages.
            if(content.equals("服务协议")){
                Intent intent = new Intent(mActivity, WhWebActivity.class);
                intent.putExtra("title","服务协议");
                intent.putExtra("url","https://app.example/api/get_agreement?name=手表APP服务协议");
                mActivity.startActivity(intent);
            }
            if(content.equals("隐私政策")){
                Intent intent = new Intent(mActivity, WhWebActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","https://app.example/api/get_agreement?name=嘀嗒守护Android隐私协议");
                mActivity.startActivity(intent);
            }
            if(content.equals("安卓版本权限使用规则")){
                Intent intent = new Intent(mActivity, WhWebActivity.class);
                intent.putExtra("title","安卓版本权限使用规则");
                intent.putExtra("url","https://app.example/api/get_agreement?name=安卓版本权限使用规则");
                mActivity.startActivity(intent);
            }
        }
    };

    /**
     * Reads the stored consent flag. When it is false, a new dialog is shown and login setup waits
     * for onConfirm. When it is true, the one-tap helper starts directly. Called from onCreate,
     * and again from onDismiss while consent is still missing.
     */
    private void checkServiceAgreementIsAgree(){
        boolean isAgree = GsonUtil.getServiceAgreementIsAgree(mApplication);
        if (!isAgree){
            mDialogServiceAgreement = new DialogServiceAgreement(mActivity,iDialogServiceAgreement);
            mDialogServiceAgreement.show();
        }else {
            //初始化一键登录
            JVerificationUtil.init(mActivity,callBackJVerificationUtil);
        }
    }

    /**
     * The agreement checkbox helper is set up first because every login and get-code path calls
     * LoginHomeAgreementCheckUtil.isCheck. The get-code text requests a code with type "3".
     */
    private void initView() {
        //初始化协议勾选框
        LoginHomeAgreementCheckUtil.init(mActivity);

        edit_phone = findViewById(R.id.edit_phone);
        edit_phone_verify_code = findViewById(R.id.edit_phone_verify_code);
        text_get_phone_verify_code_login_home = findViewById(R.id.text_get_phone_verify_code_login_home);
        text_get_phone_verify_code_login_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                netGetCode("3");
            }
        });
    }

    /**
     * Returns without a request when the phone fails AccountValidate.validatePhone or the
     * agreement box is unchecked. The phone check comes first, so a bad number is reported before
     * a missing tick. On success the loading dialog is shown, and mViewGetCode closes it on either
     * result.
     */
    private void netGetCode(String type) {
        String phone = edit_phone.getText().toString();
        if (!AccountValidate.validatePhone(this, phone)) {
            return;
        }

        if(!LoginHomeAgreementCheckUtil.isCheck()){
            ToastUtil.show(mActivity,"请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }

        // 显示 父容器 里的 Dialog
        DialogUtil.show(mActivity);
        presenterGetCode.netGetCode(phone,type);
    }

    /**
     * finish removes the login screen, so pressing back in HomeActivity does not return here.
     */
    private void goHomeActivity(){
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each presenter is created, started with onCreate and attached to its result view before it
     * is used. The SMS-code and password presenters share mViewLogin, while one-tap login has its
     * own view because it checks the returned phone.
     */
    private void initNetworkRequest() {
        //检查服务更新
        presenterGetNewAndroidVersion = new PresenterJsonObject(mActivity);
        presenterGetNewAndroidVersion.onCreate();
        presenterGetNewAndroidVersion.attachView(mViewGetNewAndroidVersion);

        //登录
        presenterLoginByVerificationCode = new PresenterJsonObject(mActivity);
        presenterLoginByVerificationCode.onCreate();
        presenterLoginByVerificationCode.attachView(mViewLogin);
        //登录
        presenterLoginByJVerification = new PresenterJsonObject(mActivity);
        presenterLoginByJVerification.onCreate();
        presenterLoginByJVerification.attachView(mViewLoginByJVerification);

        //获取验证码
        presenterGetCode = new PresenterJsonObject(mActivity);
        presenterGetCode.onCreate();
        presenterGetCode.attachView(mViewGetCode);

        //解绑极光所有别名
        presenterUnbindJpush = new PresenterJsonObject(mActivity);
        presenterUnbindJpush.onCreate();
        presenterUnbindJpush.attachView(mViewUnbindJpush);

        //密码登录
        presenterLoginByPw = new PresenterJsonObject(mActivity);
        presenterLoginByPw.onCreate();
        presenterLoginByPw.attachView(mViewLogin);
    }

    /**
     * Called from onDestroy; stops all six presenters created in initNetworkRequest.
     */
    private void stopNetworkRequest() {
        presenterGetNewAndroidVersion.onStop();
        presenterLoginByVerificationCode.onStop();
        presenterLoginByJVerification.onStop();
        presenterGetCode.onStop();
        presenterUnbindJpush.onStop();
        presenterLoginByPw.onStop();
    }

    /**
     * The application-wide flag is set by the update cancel listener when state is 2. While it
     * stays set, no further version requests are sent from this screen.
     */
    private void netGetNewAndroidVersion() {
        Log.d(TAG, TAG2 + "netGetNewAndroidVersion-网络请求-获取{最新Android版本}" );

        if(MainApplication.getIsNetGetNewAndroidVersion()){
            Log.d(TAG, TAG2 + "netGetNewAndroidVersion-网络请求-获取{最新Android版本}-return" );
            return;
        }

        presenterGetNewAndroidVersion.netGetNewAndroidVersion();
    }

    /**
     * Response code "1001" carries version data. State 1 means no update; any other state stores
     * the three values and opens the update dialog. Any other code shows the server message.
     */
    private ViewJsonObject mViewGetNewAndroidVersion = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{最新Android版本}:\n" + jsonObject.toString());
            String code = jsonObject.get("code").getAsString();
            String message = jsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    GsonBuilder builder= new GsonBuilder();
                    Gson gson = builder.create();
                    NewAndroidVersionObject mNewAndroidVersionObject = gson.fromJson(jsonObject, NewAndroidVersionObject.class);

                    String version_code = mNewAndroidVersionObject.getData().getVersion();
                    int version_state = mNewAndroidVersionObject.getData().getState();
                    String version_url = mNewAndroidVersionObject.getData().getUrl();

                    // A missing version string is replaced with a fixed value, so the dialog title
                    // still has a version to show.
                    if(version_code==null){
                        version_code="8.8.8";
                    }
                    if(version_state==1){
                        //版本号不需要升级
                    }else {
                        m_version_state = version_state;
                        m_version_code = version_code;
                        m_version_url = version_url;

                        DownLoadApk(m_version_url,m_version_code);
                    }
                    break;

                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String msg) {
            Log.d(TAG, TAG2+"网络请求回调-获取{最新Android版本}:"+msg);
            //HTTP 错误和连接失败不提示
            if(msg.contains("HTTP")){
                return;
            }
            if(msg.contains("failed to connect")){
                return;
            }

            ToastUtil.show(AutoLayoutBaseActivity.mContext, msg);
        }
    };

    /**
     * Builds a download-only update mission. The title reads m_version_code, which the caller sets
     * just before this call, and the content is left empty. The dialog comes from
     * createCustomDialogTwo, with a downloading dialog, a notification and a failure dialog all
     * enabled.
     */
    private void DownLoadApk(String version_url,String version_code){
        Log.d(TAG, TAG2 + "DownLoadApk" );

        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(version_url).setTitle("发现新版本: v" + m_version_code).setContent("")
                );
        builder.setForceUpdateListener(() -> {
        });
        builder.setSilentDownload(false);
        builder.setForceRedownload(false);
        builder.setShowDownloadingDialog(true);
        builder.setShowNotification(true);
        builder.setShowDownloadFailDialog(true);
        builder.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                ToastUtil.show(mActivity, "cancel");
            }
        });
        builder.setReadyDownloadCommitClickListener(() -> ToastUtil.show(mActivity, "开始下载"));
        builder.setCustomVersionDialogListener(createCustomDialogTwo());
        // The message depends on the stored state. For example, state 2 shows a suggestion and
        // sets the application flag, so later onResume calls skip the check. State 3 only shows a
        // message, leaving the flag unset, so the next onResume asks again.
        builder.setOnCancelListener(() -> {
            if(m_version_state==2){
                ToastUtil.show(mActivity, "建议升级，本次不再提醒");
                MainApplication.setIsNetGetNewAndroidVersion(true);
            }
            if(m_version_state==3){
                ToastUtil.show(mActivity, "为您更好的体验，请进行本次升级");
            }
        });
        builder.executeMission(this);
    }

    /**
     * Returns a factory that the update library calls to build its version dialog. It inflates the
     * custom layout, copies the title and content from the version bundle, and lets a touch
     * outside close it.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_layout_wh_check_version_lib);
            TextView tv_title = baseDialog.findViewById(R.id.tv_title);
            TextView tv_msg = baseDialog.findViewById(R.id.tv_msg);
            tv_title.setText(versionBundle.getTitle());
            tv_msg.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    /**
     * Taps need not be quick. The counter resets only on reaching zero or when a new instance of
     * the screen is created; for example, 12 taps, a pause, then 8 more still open the staff
     * login.
     */
    private int imageIconClickTime = 20;
    public void imageIconClick(View v) {
        // 连续点击 20 次进入员工登录
        imageIconClickTime--;
        if (imageIconClickTime == 0) {
            imageIconClickTime = 20;
            Intent intent = new Intent(mActivity, StaffLoginActivity.class);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, TAG2+"onDestroy");
        DialogUtil.dismiss();
        LoginHomeCountDownUtil.stopKeepCountDown();
        stopNetworkRequest();
        if (mActivity == this) {
            mActivity = null;
        }
    }

    public void returnClick(View view) {
        finish();
    }

    //一键登录
    public void oneClickLoginClick(View view) {
        if(!LoginHomeAgreementCheckUtil.isCheck()){
            ToastUtil.show(mActivity,"请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }
        JVerificationUtil.oneKeyPhoneLoginDialog(mActivity);
    }

    //密码登录
    public void pwLoginClick(View view) {
        Intent intent = new Intent(mActivity, PwLoginActivity.class);
        mActivity.startActivity(intent);
    }

    //短信验证码登录
    public void imageLoginClick(View view) {
        // Checks run in this order: agreement, phone, then code, each returning early on failure.
        // Only then is the loading dialog shown and the request sent, with mViewLogin handling the
        // reply.
        if(!LoginHomeAgreementCheckUtil.isCheck()){
            ToastUtil.show(mActivity,"请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }

        String phone = edit_phone.getText().toString();
        if (!AccountValidate.validatePhone(this, phone)) {
            return;
        }
        String verification_code = edit_phone_verify_code.getText().toString();
        if (!AccountValidate.validateVerification(this, verification_code)) {
            return;
        }

        String phone_type= "android";
        String os_build_model= Util.getSystemModel();
        String os_build_version=Util.getSystemVersion();

        Log.d(TAG, TAG2 + "发送网络请求 - {短信验证码登录}" +
                "\nphone:" + phone +
                "\nphone_type:" + phone_type+
                "\nos_build_model:" + os_build_model+
                "\nos_build_version:" + os_build_version
              );

        // 显示 父容器 里的 Dialog
        DialogUtil.show(mActivity);
        presenterLoginByVerificationCode.netLoginByVerificationCode(phone
                ,verification_code
                ,phone_type
                ,os_build_model
                ,os_build_version
        );
    }

    /**
     * On "1001" the whole response JSON is stored and the unbind request follows; navigation
     * happens only after that request finishes. "103" and "4001" show messages, and any other code
     * only closes the dialog.
     */
    private ViewJsonObject mViewLogin = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{登录}:\n" + jsonObject);
            // 关闭 父容器 里的 Dialog
            DialogUtil.dismiss();

            String phone = edit_phone.getText().toString();
            String code = jsonObject.get("code").getAsString();
            String message = jsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // The response is stored before netUnbindJpush runs, and netUnbindJpush looks
                    // up the phone through GsonUtil.getUserPhone.
                    SharedPreferencesUtil.writeLoginSuccessReturnInfo(mActivity,jsonObject.toString());
                    netUnbindJpush();
                    break;
                case "103":
                    ToastUtil.show(mActivity, "手机号还没有被注册");
                    break;
                case "4001":
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String msg) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, msg);
        }
    };

    /**
     * Works like mViewLogin, but the response is parsed first. A null or empty phone shows a
     * failure message, so nothing is stored and no unbind request follows.
     */
    private ViewJsonObject mViewLoginByJVerification = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{一键登录}:\n" + jsonObject);
            // 关闭 父容器 里的 Dialog
            DialogUtil.dismiss();

            String code = jsonObject.get("code").getAsString();
            String message = jsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    GsonBuilder builder= new GsonBuilder();
                    Gson gson = builder.create();
                    LoginSuccessReturnInfo mLoginSuccessReturnInfo = gson.fromJson(jsonObject, LoginSuccessReturnInfo.class);
                    String phone = mLoginSuccessReturnInfo.getData().getPhone();

                    if (phone == null || phone.equals("")) {
                        ToastUtil.show(mActivity, "一键登录失败，请尝试其他方式");
                        return;
                    }

                    SharedPreferencesUtil.writeLoginSuccessReturnInfo(mActivity,jsonObject.toString());
                    netUnbindJpush();
                    break;
                case "103":
                    ToastUtil.show(mActivity, "手机号还没有被注册");
                    break;
                case "4001":
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String msg) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, msg);
        }
    };

    private ViewJsonObject mViewGetCode = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{短信验证码}:\n" + jsonObject);

            DialogUtil.dismiss();

            String code = jsonObject.get("code").getAsString();
            String message = jsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // The countdown on the get-code text starts only after the server confirms the
                    // send. onDestroy stops it.
                    LoginHomeCountDownUtil.startCountDown(mActivity);
                    break;
                case "4001":
                    ToastUtil.show(mActivity, message);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String msg) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, msg);
        }
    };

    /**
     * Success and error are handled the same way. The login response is already stored, so a
     * failed unbind still reports success and opens HomeActivity.
     */
    private ViewJsonObject mViewUnbindJpush = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.d(TAG, TAG2+"网络请求回调-解绑{极光所有别名}-success:\n"+jsonObject);
            ToastUtil.show(mActivity,"登陆成功");
            DialogUtil.dismiss();
            goHomeActivity();
        }

        @Override
        public void onError(String msg) {
            Log.d(TAG, TAG2+"网络请求回调-解绑{极光所有别名}-error:\n"+msg);
            ToastUtil.show(mActivity,"登陆成功");
            DialogUtil.dismiss();
            goHomeActivity();
        }
    };

    /**
     * Shows the loading dialog again because the login view has just closed it; mViewUnbindJpush
     * closes it before leaving.
     */
    private void netUnbindJpush() {
        // 显示 父容器 里的 Dialog
        DialogUtil.show(mActivity);

        String phone = GsonUtil.getUserPhone(mActivity);
        Log.d(TAG, TAG2 + "发送网络请求 - 解绑{极光所有别名}" +
                "\nphone:" + phone);
        presenterUnbindJpush.netUnbindJpush(phone);
    }

    /**
     * Opens the same privacy page that the agreement dialog's privacy link opens.
     */
    public void web_01_click(View view) {
        Intent intent = new Intent(mActivity, WhWebActivity.class);
        intent.putExtra("title","隐私政策");
        intent.putExtra("url", "https://app.example/api/get_agreement?name=嘀嗒守护Android隐私协议");
        mActivity.startActivity(intent);
    }

    /**
     * Opens the same service agreement page that the agreement dialog's service link opens.
     */
    public void web_02_click(View view) {
        Intent intent = new Intent(mActivity, WhWebActivity.class);
        intent.putExtra("title","服务协议");
        intent.putExtra("url", "https://app.example/api/get_agreement?name=手表APP服务协议");
        mActivity.startActivity(intent);
    }
}
