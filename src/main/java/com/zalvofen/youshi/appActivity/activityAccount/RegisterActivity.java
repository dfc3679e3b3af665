/*
 * Registers a new account by phone number: the user requests an SMS verification code, then
 * submits the phone, code and password, and every step first needs the agreement checkbox to be
 * ticked. The code request and the registration each go through their own presenter and callback.
 * When mViewRegister receives code "1001", it stores the response and runs the unbind request, and
 * mViewUnbindJpush opens the home screen whether that request succeeds or fails. A countdown
 * starts only after a successful code request and is stopped in onDestroy together with the three
 * presenters. The static mActivity is what the callbacks use, and it is cleared on destroy only if
 * it still points to this instance.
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

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.RegisterAgreementCheckUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.RegisterCountDownUtil;
import com.zalvofen.youshi.appActivity.activityAccount.validate.AccountValidate;
import com.zalvofen.youshi.appActivity.activityHome.HomeActivity;
import com.zalvofen.youshi.appBase.baseActivity.ActivityCollector;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 注册Activity
 * 1、输入手机号，获取验证码
 * 2、输入验证码
 * 3、输入密码
 * 4、注册成功后跳转主页
 */
public class RegisterActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * TAG is the shared log tag, and TAG2 marks the lines that come from this screen.
     */
    public static final String TAG="byWh";
    public static final String TAG2 = "RegisterActivity - ";
    public static Application mApplication = null;
    /**
     * Shared by the callbacks for toasts and dialogs; onDestroy clears it only when it still
     * refers to this instance, so a newer instance's reference is kept.
     */
    public static Activity mActivity = null;

    /**
     * UI控件
     */
    private EditText edit_phone;//电话号码输入框
    private EditText edit_phone_verify_code;//验证码输入框
    /**
     * This text view acts as the "get code" button; its click listener is attached in initView.
     */
    private TextView text_get_phone_verify_code_register;//获取验证码文本
    private EditText edit_pw;//密码输入框

    /**
     * 网络请求
     */
    public PresenterJsonObject presenterGetCode;//获取验证码
    public PresenterJsonObject presenterRegister;//注册
    public PresenterJsonObject presenterUnbindJpush;//解绑

    /**
     * mActivity is set before initNetworkRequest because every presenter is constructed with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Log.e(TAG,TAG2 + "onCreate");

        // 传递Application对象
        mApplication = getApplication();

        // 当前Activity实例
        mActivity = this;

        // 设置状态栏
        StatusBarUtil.setStatusBarFullScreenLight(RegisterActivity.this);

        // 设置根布局padding
        ImmersionUtil.setActionBarHeightRelativeLayout(this,false);

        // 初始化网络请求
        initNetworkRequest();

        // 初始化UI
        initView();

    }

    /**
     * 初始化网络请求
     */
    private void initNetworkRequest(){
        // Each presenter is attached to its own callback field, which is already assigned by field
        // initialization when onCreate runs.
        presenterRegister = new PresenterJsonObject(mActivity);
        presenterRegister.onCreate();
        presenterRegister.attachView(mViewRegister);

        presenterGetCode = new PresenterJsonObject(mActivity);
        presenterGetCode.onCreate();
        presenterGetCode.attachView(mViewGetCode);

        // 解绑极光所有别名
        presenterUnbindJpush = new PresenterJsonObject(mActivity);
        presenterUnbindJpush.onCreate();
        presenterUnbindJpush.attachView(mViewUnbindJpush);
    }

    /**
     * 关闭网络请求
     */
    private void stopNetworkRequest(){
        // Relies on all three presenters having been created in onCreate.
        presenterRegister.onStop();
        presenterGetCode.onStop();
        presenterUnbindJpush.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown that mViewGetCode starts, so it does not keep running after the
        // screen is gone.
        super.onDestroy();

        // 关闭可能正在显示的对话框
        DialogUtil.dismiss();

        // 关闭验证码计时
        RegisterCountDownUtil.stopKeepCountDown();

        // 关闭网络请求
        stopNetworkRequest();

        // 释放当前Activity实例
        if (mActivity == this) {
            // The identity check prevents a late-destroyed older instance from nulling the
            // reference a newer instance has just set.
            mActivity = null;
        }
    }

    /**
     * 初始化UI控件
     */
    private void initView(){
        // 勾选同意
        RegisterAgreementCheckUtil.init(RegisterActivity.this);

        // Fields are looked up once here and read only when a request is made.
        edit_phone = findViewById(R.id.edit_phone);
        edit_phone_verify_code = findViewById(R.id.edit_phone_verify_code);
        edit_pw = findViewById(R.id.edit_pw);

        // 获取验证码文本
        text_get_phone_verify_code_register = findViewById(R.id.text_get_phone_verify_code_register);
        // The fixed type "1" is passed unchanged to presenterGetCode.netGetCode as the
        // code-request type.
        text_get_phone_verify_code_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网络请求获取验证码
                netGetCode("1");
            }
        });
    }

    /**
     * 注册onSuccess回调
     */
    private ViewJsonObject mViewRegister = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // The dialog is closed before the switch, so every code path leaves it dismissed.
            Log.d(TAG, TAG2 + "网络请求回调-{注册}:\n" + mJsonObject);

            // dismiss dialog
            DialogUtil.dismiss();

            // 获取返回码code和messagee
            String code = mJsonObject.get("code").getAsString();
            // Both fields are read as strings, so the response must contain "code" and "message".
            String message = mJsonObject.get("message").getAsString();

            switch (code){
                // On "1001" the response is saved before netUnbindJpush, which looks up the phone
                // through GsonUtil.
                case "1001":
                    // 保存返回信息
                    SharedPreferencesUtil.writeLoginSuccessReturnInfo(RegisterActivity.mActivity, mJsonObject.toString());

                    // 注册成功，解绑极光所有别名
                    netUnbindJpush();
                    break;

                // "4001" falls through to default, so every code other than "1001" shows the
                // server's message.
                case "4001":
                default:
                    ToastUtil.show(RegisterActivity.mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            // dismiss dialog
            DialogUtil.dismiss();

            // Unlike the login screen, the error text from the presenter is shown as is.
            ToastUtil.show(RegisterActivity.mActivity, error);
        }
    };

    /**
     * 获取验证码onSuccess回调
     */
    private ViewJsonObject mViewGetCode = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // This callback closes the dialog that netGetCode opened before its request.
            Log.d(TAG, TAG2 + "网络请求回调-{短信验证码}:\n" + mJsonObject);

            // dismiss dialog
            DialogUtil.dismiss();

            // 获取返回码code和messagee
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code){
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // The countdown starts only on "1001"; any other code shows the message and
                    // starts no countdown.
                    RegisterCountDownUtil.startCountDown(RegisterActivity.mActivity);
                    break;

                case "4001":
                default:
                    ToastUtil.show(RegisterActivity.mActivity, message);
                    break;
            }

        }

        @Override
        public void onError(String error) {
            // dismiss dialog
            DialogUtil.dismiss();

            // A failed request also closes the dialog and shows the error text.
            ToastUtil.show(mActivity, error);
        }
    };


    /**
     * 网络请求获取验证码
     */
    private void netGetCode( String type){

        // 判断协议选择
        if (!RegisterAgreementCheckUtil.isCheck()){
            // The code request is gated by the same agreement check as submission.
            ToastUtil.show(mActivity, "请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }

        // 获取输入手机号
        String phone = edit_phone.getText().toString();

        // 验证手机号
        if (!AccountValidate.validatePhone(RegisterActivity.this, phone)){
            // validatePhone receives the activity and returns false to stop; no request is sent
            // for a rejected number.
            return;
        }

        // 开启对话框
        DialogUtil.show(mActivity);
        // The dialog opened just before this call is closed by mViewGetCode on success and on
        // error.
        presenterGetCode.netGetCode( phone, type );
    }

    /**
     * 注册成功，解绑极光所有别名
     */
    private void netUnbindJpush(){
        // 开启对话框
        DialogUtil.show(mActivity);

        // 获取账号信息
        String phone = GsonUtil.getUserPhone(mActivity);

        // The phone is read from stored data that mViewRegister has just written, not from
        // edit_phone.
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
            // This is the last step after registration succeeded; the user goes home next.
            Log.d(TAG, TAG2 + "网络请求回调-解绑{极光所有别名}-success:\n" + mJsonObject);

            // 登陆成功
            ToastUtil.show(RegisterActivity.mActivity, "登陆成功");

            // dismiss dialog
            DialogUtil.dismiss();

            // 跳转首页
            goHomeActivity();
        }

        @Override
        public void onError(String error) {

            // An unbind failure is only logged; the user still sees the success toast and goes
            // home.
            Log.d(TAG, TAG2 + "网络请求回调-解绑{极光所有别名}-error:\n" + error);
            ToastUtil.show(RegisterActivity.mActivity, "登陆成功");

            // dismiss dialog
            DialogUtil.dismiss();

            // 跳转首页
            goHomeActivity();
        }
    };


    /**
     * 跳转到主页
     */
    private void goHomeActivity(){
        // Shared by both unbind callbacks, so reaching home does not depend on the unbind outcome.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();

        // 关闭登陆Activity
        ActivityCollector.finisLoginHomeActivity();
    }


    /**
     * Opens the privacy-policy page in the in-app web screen, passing it the "title" and "url"
     * extras.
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
        // Only closes the screen; the countdown, dialog and presenters are cleaned up in
        // onDestroy.
        finish();
    }

    /**
     * 提交点击
     * @param view
     */
    public void submitClick(View view){
        // All the checking happens in netRegister, so tapping submit with invalid input sends
        // nothing.
        netRegister();
    }

    /**
     * 网络请求注册
     */
    private void netRegister(){

        // 判断协议选择
        if (!RegisterAgreementCheckUtil.isCheck()){
            ToastUtil.show(mActivity, "请阅读并勾选《用户服务协议》及《隐私协议》");
            return;
        }

        // 获取输入手机号 密码 验证码
        String phone = edit_phone.getText().toString();
        String pw = edit_pw.getText().toString();
        // All three values are read up front and then checked in the order phone, password, code;
        // the first check that fails stops the method. If all pass, they are sent in the order
        // phone, code, password.
        String verification_code = edit_phone_verify_code.getText().toString();

        // 验证手机号
        if (!AccountValidate.validatePhone(RegisterActivity.this, phone)){
            return;
        }

        // 验证密码
        if (!AccountValidate.validatePw(RegisterActivity.this, pw)){
            return;
        }

        // 验证验证码
        if (!AccountValidate.validateVerification(RegisterActivity.this, verification_code)){
            return;
        }

        // 发送网络请求
        presenterRegister.netRegister( phone, verification_code, pw );

    }
}
