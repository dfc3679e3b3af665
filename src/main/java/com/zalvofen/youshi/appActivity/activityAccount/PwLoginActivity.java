/*
 * Logs a user in with an account name and password, or hands off to a one-key phone login, and in
 * both cases first requires the agreement checkbox to be ticked. imageLoginClick checks the input,
 * stores or clears the saved credentials according to the remember checkbox, shows a progress
 * dialog and sends the request through presenterLoginByPw. When mViewLogin receives code "1001",
 * it stores the response and calls netUnbindJpush, whose callback mViewUnbindJpush opens the home
 * screen on success and on error alike. The presenters are created in onCreate and stopped in
 * onDestroy. The callbacks reach the screen through the static mActivity.
 */
package com.zalvofen.youshi.appActivity.activityAccount;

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
import com.zalvofen.youshi.appActivity.activityAccount.util.LoginHomeCountDownUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.PwLoginAgreementCheckUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.PwLoginRememberCheckUtil;
import com.zalvofen.youshi.appActivity.activityAccount.validate.AccountValidate;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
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
 * 密码登录Activity
 * 账号密码登录页面：
 * 1、一键登录
 * 2、账号密码登录
 */
public class PwLoginActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * TAG is the shared log tag and TAG2 is a prefix, so this screen's lines can be filtered out
     * of the common "byWh" stream.
     */
    public static final String TAG="byWh";
    public static final String TAG2 = "PwLoginActivity - ";
    public static Application mApplication = null;
    /**
     * Static handle to the most recently created instance; the callbacks and click handlers use it
     * for toasts, dialogs and starting activities, so it must be set before any of them run.
     */
    public static Activity mActivity = null;

    /**
     * UI控件
     */
    private EditText edit_phone;//手机号或用户名输入框
    private EditText edit_pw;//密码输入框

    /**
     * 网络请求
     */
    public PresenterJsonObject presenterLoginByPw;//密码登陆
    public PresenterJsonObject presenterUnbindJpush;//解绑

    /**
     * mActivity is assigned before initNetworkRequest because each presenter is built with
     * mActivity, and a null value would be passed if the order were swapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pw_login);
        Log.e(TAG,TAG2 + "onCreate");

        // 传递Application对象
        mApplication = getApplication();

        // 当前Activity实例
        mActivity = this;

        // 设置状态栏
        StatusBarUtil.setStatusBarFullScreenLight(PwLoginActivity.this);

        // 设置根布局padding
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);

        // 初始化白色标题栏
        TextUtil.initTitle(PwLoginActivity.this, "", "#4A4A4A", 18);

        // 初始化网络请求
        initNetworkRequest();

        // 初始化View控件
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

    /**
     * 初始化UI控件
     */
    private void initView(){
        // 账号密码输入
        edit_phone = findViewById(R.id.edit_phone);
        // Both fields are read only when the login button is pressed; nothing is pre-filled from
        // the remembered values here.
        edit_pw = findViewById(R.id.edit_pw);

        // 协议选择框
        PwLoginAgreementCheckUtil.init(PwLoginActivity.this);

        // 记住信息选择框
        PwLoginRememberCheckUtil.init(PwLoginActivity.this);
    }

    /**
     * 跳转到主页
     */
    private void goHomeActivity(){
        // Reached from both outcomes of the unbind request, so entering the home screen never
        // depends on that request succeeding.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();

        // 关闭登陆、主页Activity
        ActivityCollector.finisLoginHomeActivity();
    }



    /**
     * 初始化网络请求
     */
    private void initNetworkRequest(){
        // 登陆
        presenterLoginByPw = new PresenterJsonObject(mActivity);
        // mViewLogin and mViewUnbindJpush are field initializers, so they are already non-null
        // when onCreate calls this; each presenter is tied to one callback, which keeps login and
        // unbind responses apart.
        presenterLoginByPw.onCreate();
        presenterLoginByPw.attachView(mViewLogin);

        // 解绑极光所有别名
        presenterUnbindJpush = new PresenterJsonObject(mActivity);
        presenterUnbindJpush.onCreate();
        presenterUnbindJpush.attachView(mViewUnbindJpush);
    }
    /**
     * 关闭网络请求
     */
    private void stopNetworkRequest(){
        // Assumes initNetworkRequest ran in onCreate; both presenters are stopped together when
        // the screen is destroyed.
        presenterLoginByPw.onStop();
        presenterUnbindJpush.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the shared dialog here keeps a dialog opened for a still-pending request from
        // outliving the screen.
        super.onDestroy();
        Log.e(TAG, TAG2 + "onDestroy");

        // 关闭可能正在显示的对话框
        DialogUtil.dismiss();

        // 停止倒计时
        LoginHomeCountDownUtil.stopKeepCountDown();

        // 停止网络请求
        stopNetworkRequest();

    }

    /**
     * 一键登陆点击
     * @param view
     */
    public void oneClickLoginClick(View view) {
        // 判断协议选择
        if (!PwLoginAgreementCheckUtil.isCheck()){
            // The same agreement gate is applied to both login paths; nothing else runs until the
            // box is ticked.
            ToastUtil.show(mActivity, "请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }

        // 一键登陆
        JVerificationUtil.oneKeyPhoneLoginDialog(mActivity);

    }
    /**
     * 登录点击
     */
    public void imageLoginClick(View view){
        // 判断协议选择
        if (!PwLoginAgreementCheckUtil.isCheck()){
            ToastUtil.show(mActivity, "请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }

        // 获取输入账号密码
        String phone = edit_phone.getText().toString();
        // Only the empty string is rejected; input of spaces alone passes and is sent as the
        // account.
        if (phone.equals("")){
            ToastUtil.show(mActivity, "请输入手机号或用户名");
            return;
        }

        // 验证密码
        String pw = edit_pw.getText().toString();
        // validatePw gets the activity and returns false to stop here; this method shows no
        // message of its own for a bad password.
        if (!AccountValidate.validatePw(PwLoginActivity.this, pw)){
            return ;
        }

        // 记住账号密码
        if (PwLoginRememberCheckUtil.isCheck()){
            // 密码保存
            SharedPreferencesUtil.savePhone01(mActivity, phone);
            // Saving or clearing happens before the request is sent, so the remembered values
            // change even if the login later fails.
            SharedPreferencesUtil.savePw01(mActivity, pw);
        }else {
            SharedPreferencesUtil.clearPhone01(mActivity);
            SharedPreferencesUtil.clearPw01(mActivity);
        }

        // The platform name is fixed, and the device model and OS version are sent alongside the
        // credentials with each login.
        String phone_type = "android";
        String os_build_model = Util.getSystemModel();
        String os_build_version = Util.getSystemVersion();
        // The log line includes the account and device details but not the password.
        Log.d(TAG, TAG2 + "发送网络请求 - {密码登录}" + "\nphone:" + phone + "\nphone_type:" + phone_type
                +"\nos_build_model:" + os_build_model +"\nos_build_version:" + os_build_version);

        // 开启对话框
        DialogUtil.show(mActivity);

        // 发送网络请求
        presenterLoginByPw.netLoginByPw( phone, pw, phone_type, os_build_model ,os_build_version);

    }

    /**
     * 账号密码登陆onSuccess回调
     */
    private ViewJsonObject mViewLogin = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // The dialog is dismissed before the code is examined, so every branch below leaves it
            // closed.
            Log.d(TAG, TAG2 + "网络请求回调-{登录}:\n" + mJsonObject);

            // dismiss dialog
            DialogUtil.dismiss();

            // 获取返回码code和messagee
            String code = mJsonObject.get("code").getAsString();
            // Both "code" and "message" are read as strings, so the response must contain both
            // fields.
            String message = mJsonObject.get("message").getAsString();

            // Codes are compared as strings: "1001" continues to the unbind step, "4001" shows the
            // server's message, and "103" shows a fixed text; any other code has no branch and
            // only closes the dialog.
            switch (code){
                case "1001":
                    // 保存返回信息
                    SharedPreferencesUtil.writeLoginSuccessReturnInfo(PwLoginActivity.mActivity, mJsonObject.toString());

                    // 登陆成功，解绑极光所有别名
                    netUnbindJpush();
                    // The response is written first because netUnbindJpush looks the phone up
                    // through GsonUtil, not from the input field.
                    break;

                case "4001":
                    ToastUtil.show(PwLoginActivity.mActivity, message);
                    break;

                case "103":
                    ToastUtil.show(PwLoginActivity.mActivity, "手机号还没有被注册");
                    break;
            }
        }

        @Override
        public void onError(String error) {
            // dismiss dialog
            DialogUtil.dismiss();

            // A transport failure always produces the same generic network message, whatever the
            // error text says.
            Log.d(TAG, TAG2 + "网络请求回调-{登录}-onError:\n" + error);
            ToastUtil.show(PwLoginActivity.mActivity, "登录失败，请检查网络连接");
        }
    };


    /**
     * 登陆成功，解绑极光所有别名
     */
    private void netUnbindJpush(){
        // 开启对话框
        DialogUtil.show(mActivity);

        // 获取账号信息
        String phone = GsonUtil.getUserPhone(mActivity);

        // The dialog opened here stays up until one of mViewUnbindJpush's two callbacks dismisses
        // it.
        Log.d(TAG, TAG2 + "发送网络请求 - 解绑{极光所有别名}" + "\nphone:" + phone);

        // 发送网络请求
        presenterUnbindJpush.netUnbindJpush(phone);

    }
    /**
     * 解绑极光所有别名回调，成功或失败都跳转首页
     */
    private ViewJsonObject mViewUnbindJpush = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-解绑{极光所有别名}-success:\n" + mJsonObject);

            // 登陆成功
            ToastUtil.show(PwLoginActivity.mActivity, "登陆成功");

            // dismiss dialog
            DialogUtil.dismiss();

            // 跳转首页
            goHomeActivity();
        }

        @Override
        public void onError(String error) {

            // Same outcome as success: the login has already succeeded, so a failed unbind is only
            // logged and the user still goes home.
            Log.d(TAG, TAG2 + "网络请求回调-解绑{极光所有别名}-onError:\n" + error);
            ToastUtil.show(PwLoginActivity.mActivity, "登陆成功");

            // dismiss dialog
            DialogUtil.dismiss();

            // 跳转首页
            goHomeActivity();
        }
    };
    /**
     * Opens the privacy-policy page in the in-app web screen, passing its title and address as
     * "title" and "url" extras.
     */
    public void web_01_click(View view){
        Intent intent = new Intent(mActivity, WhWebActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://agreement.example/api/get_agreement?name=嘀嗒守护Android隐私协议");
        mActivity.startActivity(intent);
    }
    /**
     * Same as web_01_click, but for the service-agreement page.
     */
    public void web_02_click(View view){
        Intent intent = new Intent(mActivity, WhWebActivity.class);
        intent.putExtra("title", "服务协议");
        intent.putExtra("url", "https://agreement.example/api/get_agreement?name=手表APP服务协议");
        mActivity.startActivity(intent);
    }






    /**
     * 返回点击
     * @param view
     */
    public void returnClick(View view){
        // Only closes the screen; the presenters and dialog are cleaned up in onDestroy.
        finish();
    }
    /**
     * 找回密码点击
     * @param view
     */
    public void findPwClick(View view){
        // FindPwActivity receives its heading through the "title" extra.
        Intent intent = new Intent(mActivity, FindPwActivity.class);
        intent.putExtra("title", "忘记密码");
        mActivity.startActivity(intent);
    }
    /**
     * 注册点击
     * @param view
     */
    public void registerClick(View view){
        Intent intent = new Intent(mActivity, RegisterActivity.class);
        mActivity.startActivity(intent);
    }

}
