/*
 * Runs the staff password login screen: it checks the agreement box, a non-empty account and the
 * password rule, saves or clears the remembered credentials, then posts a login request through
 * one presenter. A reply with code 1001 stores the raw response and chains a second request
 * through another presenter that unbinds push aliases for the user's phone. However that second
 * request ends, the user is sent to StaffHomeActivity, and this screen and the login home are
 * closed. Both presenters are created in onCreate and stopped in onDestroy, and the helpers reach
 * the screen through the static mActivity.
 */
package com.zalvofen.youshi.serviceVideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.FindPwActivity;
import com.zalvofen.youshi.appActivity.activityAccount.RegisterActivity;
import com.zalvofen.youshi.appActivity.activityAccount.util.LoginHomeCountDownUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.PwLoginAgreementCheckUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.PwLoginRememberCheckUtil;
import com.zalvofen.youshi.appActivity.activityAccount.validate.AccountValidate;
import com.zalvofen.youshi.appBase.baseActivity.ActivityCollector;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appModel.modelJiguang.modelJVerification.JVerificationUtil;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;
import com.zalvofen.youshi.whUtil.Util;

/**
 * 服务人员登陆界面
 */
public class StaffLoginActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * TAG is the shared log tag and TAG2 prefixes each message with this screen's label.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceLoginActivity - ";
    public static Application mApplication = null;// 可用来获取全局Context
    /**
     * Static handle to the live instance, passed on to helpers, presenters and intents; set in
     * onCreate and cleared in onDestroy only if it still points to this instance.
     */
    public static Activity mActivity = null;

    private EditText edit_phone;
    private EditText edit_pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_login);
        Log.e(TAG, TAG2 + "onCreate");
        // The statics are assigned before initNetworkRequest and initView because both pass
        // mActivity on; assigning them later would hand null to the presenters and checkbox
        // helpers.
        mApplication = getApplication();
        mActivity = StaffLoginActivity.this;
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        TextUtil.initTitle(this, "", "#4A4A4A", 18);
        // Presenter setup needs only mActivity and the two view callbacks, which already exist
        // because they are field initializers that ran when the object was constructed.
        initNetworkRequest();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, TAG2 + "onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, TAG2 + "onStop");
    }

    private void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        edit_pw = findViewById(R.id.edit_pw);
        PwLoginAgreementCheckUtil.init(mActivity);
        PwLoginRememberCheckUtil.init(mActivity);
    }

    /**
     * Starts the staff home screen, finishes this activity and asks ActivityCollector to close the
     * login home as well; finishing here means back on the home screen does not return to this
     * form.
     */
    private void goHomeActivity() {
        Intent intent = new Intent(StaffLoginActivity.this, StaffHomeActivity.class);
        startActivity(intent);
        StaffLoginActivity.this.finish();
        ActivityCollector.finisLoginHomeActivity();
    }

    /**
     * One presenter per request, so each call reports to its own view callback; both are attached
     * in initNetworkRequest.
     */
    public PresenterJsonObject presenterServiceLogin;
    public PresenterJsonObject presenterUnbindJpush;

    private void initNetworkRequest() {
        presenterServiceLogin = new PresenterJsonObject(mActivity);
        presenterServiceLogin.onCreate();
        presenterServiceLogin.attachView(mViewLogin);

        presenterUnbindJpush = new PresenterJsonObject(mActivity);
        presenterUnbindJpush.onCreate();
        presenterUnbindJpush.attachView(mViewUnbindJpush);
    }

    /**
     * Called from onDestroy and assumes initNetworkRequest already ran, since both presenters are
     * dereferenced without null checks.
     */
    private void stopNetworkRequest() {
        presenterServiceLogin.onStop();
        presenterUnbindJpush.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, TAG2 + "onDestroy");
        // Dismisses any loading dialog left open by a pending request and stops the login
        // count-down before the presenters are stopped.
        DialogUtil.dismiss();
        LoginHomeCountDownUtil.stopKeepCountDown();
        stopNetworkRequest();
        // Clears the static only if no newer instance has replaced it, for example when a second
        // StaffLoginActivity was created before this one was destroyed.
        if (mActivity == StaffLoginActivity.this) {
            mActivity = null;
        }
    }

    /**
     * One-key phone login: blocked with a toast until the agreement box is checked, then the
     * dialog is handed to JVerificationUtil.
     */
    public void oneClickLoginClick(View view) {
        if (!PwLoginAgreementCheckUtil.isCheck()) {
            ToastUtil.show(mActivity, "请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }
        JVerificationUtil.oneKeyPhoneLoginDialog(mActivity);
    }

    /**
     * Password login button. Checks run in the order agreement, non-empty account, password rule
     * in AccountValidate, and the first failure returns before any network call; an empty account
     * field, for instance, shows a toast and the password is never validated.
     */
    public void imageLoginClick(View view) {
        if (!PwLoginAgreementCheckUtil.isCheck()) {
            ToastUtil.show(mActivity, "请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }
        String phone = edit_phone.getText().toString();
        if (phone.equals("")) {
            ToastUtil.show(mActivity, "请输入手机号或用户名");
            return;
        }
        String pw = edit_pw.getText().toString();
        if (!AccountValidate.validatePw(StaffLoginActivity.this, pw)) {
            return;
        }

        // With remember checked, the typed account and password are saved; otherwise any earlier
        // saved pair is cleared, so unchecking the box forgets old credentials on the next
        // attempt.
        if (PwLoginRememberCheckUtil.isCheck()) {
            SharedPreferencesUtil.savePhone01(mActivity, phone);
            SharedPreferencesUtil.savePw01(mActivity, pw);
        } else {
            SharedPreferencesUtil.clearPhone01(mActivity);
            SharedPreferencesUtil.clearPw01(mActivity);
        }

        // Device details sent with the login: a fixed platform string plus the model and system
        // version from Util.
        String phone_type = "android";
        String os_build_model = Util.getSystemModel();
        String os_build_version = Util.getSystemVersion();
        Log.d(TAG, TAG2 + "发送网络请求" + " - {服务人员登陆}\n" +
                "phone:" + phone + "\n" +
                "phone_type:" + phone_type + "\n" +
                "os_build_model:" + os_build_model + "\n" +
                "os_build_version:" + os_build_version);
        // The loading dialog stays up until mViewLogin's onSuccess or onError dismisses it.
        DialogUtil.show(mActivity);
        presenterServiceLogin.netServiceLogin(phone, pw, phone_type, os_build_model, os_build_version);
    }

    /**
     * Login callback. The reply must carry string fields code and message. Code 1001 stores the
     * whole JSON and starts the unbind request; 103 and 4001 show a toast; any other code only
     * closes the dialog and leaves the user on this screen.
     */
    private ViewJsonObject mViewLogin = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-{登录}:\n" + mJsonObject);
            DialogUtil.dismiss();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {// 登录成功
                    SharedPreferencesUtil.writeLoginSuccessReturnInfo(mActivity, mJsonObject.toString());
                    netUnbindJpush();
                    break;
                }
                case "103": {// 手机号未注册
                    ToastUtil.show(mActivity, "手机号还没有被注册");
                    break;
                }
                case "4001": {
                    ToastUtil.show(mActivity, message);
                    break;
                }
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, error);
        }
    };


    /**
     * Second step after a successful login: shows the dialog again and unbinds push aliases for
     * the phone returned by GsonUtil.getUserPhone.
     */
    private void netUnbindJpush() {
        DialogUtil.show(mActivity);
        String phone = GsonUtil.getUserPhone(mActivity);
        Log.d(TAG, TAG2 + "发送网络请求 - 解绑{极光所有别名}" + "\n" +
                "phone:" + phone);
        presenterUnbindJpush.netUnbindJpush(phone);
    }

    /**
     * Unbind callback. Success and error take the same path (toast, dismiss, go home), so a failed
     * unbind never blocks a login that already succeeded.
     */
    private ViewJsonObject mViewUnbindJpush = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-解绑{极光所有别名}-success:\n" + mJsonObject);
            ToastUtil.show(mActivity, "登陆成功");
            DialogUtil.dismiss();
            goHomeActivity();
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调" + "-解绑{极光所有别名}-error:\n" + error);
            ToastUtil.show(mActivity, "登陆成功");
            DialogUtil.dismiss();
            goHomeActivity();
        }
    };


    /**
     * 监听点击事件
     */
    public void web_01_click(View view) {
        // Opens the privacy policy in WhWebActivity, passing the page title and address as the
        // title and url extras.
        Intent intent = new Intent(mActivity, WhWebActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://agreement.example/api/get_agreement?name=嘀嗒守护Android隐私协议");
        mActivity.startActivity(intent);
    }

    /**
     * 监听点击事件
     */
    public void web_02_click(View view) {
        // Same as web_01_click, but for the service agreement page.
        Intent intent = new Intent(mActivity, WhWebActivity.class);
        intent.putExtra("title", "服务协议");
        intent.putExtra("url", "https://agreement.example/api/get_agreement?name=手表APP服务协议");
        mActivity.startActivity(intent);
    }

    public void returnClick(View view) {
        StaffLoginActivity.this.finish();// 结束Activity&从栈中移除该Activity
    }

    public void findPwClick(View view) {
        // Opens password recovery with a title extra; this screen stays on the back stack.
        Intent intent = new Intent(mActivity, FindPwActivity.class);
        intent.putExtra("title", "忘记密码");
        mActivity.startActivity(intent);
    }

    public void registerClick(View view) {
        // Opens registration; this screen stays underneath.
        Intent intent = new Intent(mActivity, RegisterActivity.class);
        mActivity.startActivity(intent);
    }
}
