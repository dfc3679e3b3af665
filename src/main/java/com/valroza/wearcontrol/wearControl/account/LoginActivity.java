/*
 * Login and registration screen with two panels switched by tabs. On start it checks a stored
 * agreement flag and keeps showing the service-agreement dialog until the user agrees; refusing
 * closes the screen. Login validates the password, then sends the number, the password, "android",
 * the device model and the system version; on "1001" it saves the number and the full response
 * JSON, opens HomeActivity and finishes. Registration first requests an SMS code (type "1"), then
 * validates the form and registers; on success it switches to the login panel and copies the phone
 * and password into the login fields. Three presenters, one per request, are attached in onCreate
 * and stopped in onDestroy.
 */
package com.valroza.wearcontrol.wearControl.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.Util;
import com.valroza.wearcontrol.wearControl.account.validate.AccountValidate;
import com.valroza.wearcontrol.wearControl.modelDevice.dialog.DialogServiceAgreement;
import com.valroza.wearcontrol.wearControl.modelHome.HomeActivity;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.GsonUtil;
import com.valroza.wearcontrol.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.valroza.wearcontrol.whUtil.Tools;

/**
 * 类功能/简要描述: 登录与注册界面，启动时先检查是否已同意服务协议
 *              登录时将输入的手机号和密码传给服务器，成功后进入主页
 *              注册时先获取短信验证码，注册成功后将手机号和密码填入登陆输入框
 */
public class LoginActivity extends AutoLayoutBaseImmersiveActivity {
    public PresenterJsonObject presenterLogin = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetCode = new PresenterJsonObject(this);
    public PresenterJsonObject presenterRegister = new PresenterJsonObject(this);
    private String loginEditNumber;//登录手机号，用户名
    private String password;//密码
    public static final String TAG = "byWhLa";//log tag
    /**
     * Static references to the latest created instance; the agreement check and its dialog read
     * them, so they must be set before checkServiceAgreementIsAgree runs.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    /**
     * Held statically so onConfirm can dismiss the same dialog that checkServiceAgreementIsAgree
     * created.
     */
    private static DialogServiceAgreement mDialogServiceAgreement;

    private EditText edit_vip_code;
    private EditText edit_password;
    private TextView text_show_login;
    private TextView text_show_register;
    private LinearLayout activity_login_login;
    private LinearLayout activity_login_register;
    private EditText edit_register_phone;
    private EditText edit_register_password;
    private EditText edit_phone_verify_code;
    private TextView text_get_phone_verify_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Assigned before the agreement check below, which passes both to GsonUtil and to the
        // dialog.
        mApplication = getApplication();
        mActivity = LoginActivity.this;

        // 状态栏全屏黑色字
        StatusBarUtil.setStatusBarFullScreenLight(this);
        initNetworkRequest();
        initView();

        checkServiceAgreementIsAgree();

    }


    @Override
    protected void onResume() {
        super.onResume();
        Tools.logByWh("onResume");
    }

    /**
     * When the stored flag reads false, a fresh dialog is created and shown; when it reads true,
     * nothing happens.
     */
    private void checkServiceAgreementIsAgree() {
        if (!GsonUtil.getServiceAgreementIsAgree(mApplication)) {
            mDialogServiceAgreement = new DialogServiceAgreement(mActivity, iDialogServiceAgreement);
            mDialogServiceAgreement.show();
        }
    }

    /** 软件服务协议---点击接口 **/
    private DialogServiceAgreement.IDialogControl iDialogServiceAgreement = new DialogServiceAgreement.IDialogControl() {
        @Override
        public void onRefuse(String info) {

            // Refusing closes the login screen.
            finish();
        }

        @Override
        public void onConfirm(String info) {

            // The flag is written before dismiss is called, so it is already stored by the time
            // any dismissal callback runs.
            SharedPreferencesUtil.writeServiceAgreementIsAgree(mApplication, true);
            mDialogServiceAgreement.dismiss();
        }

        @Override
        public void onDismiss(String info) {
            // Re-running the check on dismiss means that closing the dialog without agreeing
            // brings up a new one.
            checkServiceAgreementIsAgree();
        }

        @Override
        public void onAgreementClick(String info) {
            // The info string is appended as-is as the name query parameter, and the page opens in
            // whatever app handles ACTION_VIEW for the URI.
            Uri uri = Uri.parse("https://api.vendor.example/api/get_agreement?name=" + info);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    private void initView() {
        edit_vip_code = (EditText) findViewById(R.id.edit_vip_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        text_show_login = (TextView) findViewById(R.id.text_show_login);
        text_show_register = (TextView) findViewById(R.id.text_show_register);
        activity_login_login = (LinearLayout) findViewById(R.id.activity_login_login);
        activity_login_register = (LinearLayout) findViewById(R.id.activity_login_register);
        // The login tab highlights itself, greys the register tab and shows only the login panel.
        text_show_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                show_login();
                show_login();
            }
        });
        text_show_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of show_login: the register tab becomes dark (#4A4A4A), the login tab
                // grey (#CCCCCC), and only the register panel is visible.
                text_show_login.setTextColor(Color.parseColor("#CCCCCC"));
                text_show_register.setTextColor(Color.parseColor("#4A4A4A"));
                activity_login_login.setVisibility(View.GONE);
                activity_login_register.setVisibility(View.VISIBLE);
            }
        });
        edit_register_phone = (EditText) findViewById(R.id.edit_register_phone);
        edit_register_password = (EditText) findViewById(R.id.edit_register_password);
        edit_phone_verify_code = (EditText) findViewById(R.id.edit_phone_verify_code);
        text_get_phone_verify_code = (TextView) findViewById(R.id.text_get_phone_verify_code);
        text_get_phone_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" marks a registration code; the password-reset screen sends "2".
                netGetCode("1");
            }
        });
    }

    /**
     * Also called after a successful registration to bring the user back to the login panel.
     */
    private void show_login() {
        text_show_login.setTextColor(Color.parseColor("#4A4A4A"));
        text_show_register.setTextColor(Color.parseColor("#CCCCCC"));
        activity_login_login.setVisibility(View.VISIBLE);
        activity_login_register.setVisibility(View.GONE);
    }


    /** 注册获取短信验证码 **/
    private void netGetCode(String type) {
        // Reads the registration panel's phone field, not the login field.
        String phone = edit_register_phone.getText().toString();
        //验证手机号
        if(!AccountValidate.validatePhone(this, phone)){
            return;
        }
        showProgressDialog();
        presenterGetCode.netGetCode(phone, type);
    }

    /** 登录 **/
    public void imageLoginClick(View view) {
        // Kept in a field so the success callback saves the number that was sent, even if the
        // field is edited while the request is pending.
        loginEditNumber = edit_vip_code.getText().toString();
        password = edit_password.getText().toString();

        //密码验证
        if(!AccountValidate.validatePasswordForLogin(this, password)){
            return;
        }
        String phone_type = "android";
        String phone_model = Util.getSystemModel();
        String edition = Util.getSystemVersion();
        Tools.logByWh("netLogin" +
                "\nkhusername:" + loginEditNumber +
                "\nphone_type:" + phone_type +
                "\nphone_model:" + phone_model +
                "\nedition:" + edition);
        showProgressDialog();
        presenterLogin.netLogin(loginEditNumber, password, phone_type, phone_model, edition);

    }

    /**
     * Finishing here means Back from the home screen does not return to login.
     */
    private void goHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 启动网络请求
     */
    private void initNetworkRequest() {
        presenterLogin.onCreate();//初始化
        presenterLogin.attachView(mViewLogin);//获取view

        presenterGetCode.onCreate();//初始化
        presenterGetCode.attachView(mViewGetCode);//获取view

        presenterRegister.onCreate();//初始化
        presenterRegister.attachView(mViewRegister);//获取view
    }

    /**
     * 停止网络请求
     */
    private void stopNetworkRequest() {
        presenterLogin.onStop();
        presenterGetCode.onStop();
        presenterRegister.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        stopNetworkRequest();
    }

    /** 注册 **/
    public void register_clicked(View view) {
        netRegister();
    }

    /**
     * Same validation order as password reset (phone, code, password), stopping at the first
     * failure.
     */
    private void netRegister() {
        String phone = edit_register_phone.getText().toString();
        String pass = edit_register_password.getText().toString();
        String code = edit_phone_verify_code.getText().toString();

        //验证手机号
        if(!AccountValidate.validatePhone(this, phone)){
            return;
        }

        //验证码验证
        if(!AccountValidate.validateVerification(this, code)){
            return;
        }
        //密码验证
        if(!AccountValidate.validatePassword(this, pass)){
            return;
        }
        presenterRegister.netRegister(phone, pass, code);
    }

    /** 接口回调监听---登录 **/
    private ViewJsonObject mViewLogin = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{登录}:\nmJsonObject:"+mJsonObject);
            dismissProgressDialog();
            // A response lacking "code" or "message" makes get return null, and getAsString then
            // throws.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001"://请求成功
                    // 保存登录成功后 返回数据
                    Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtil.saveLoginEditNumber(LoginActivity.this, loginEditNumber);
                    SharedPreferencesUtil.writeLoginSuccessReturnInfo(LoginActivity.this, mJsonObject.toString());
                    goHomeActivity();

                    break;
                case "4001"://参数错误
                    Toast.makeText(LoginActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
                // Code "103" gets a fixed message; any unlisted code falls to default and shows
                // nothing.
                case "103":
                    Toast.makeText(LoginActivity.this, "手机号还没有被注册", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };


    /** 接口回调监听---短信验证码 **/
    private ViewJsonObject mViewGetCode = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{短信验证码}:\nmJsonObject:"+mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                // Every branch only toasts the server message; unlike password reset, this screen
                // starts no resend countdown.
                case "1001"://请求成功
                    Toast.makeText(LoginActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
                case "4001"://参数错误
                    Toast.makeText(LoginActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(LoginActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    /** 接口回调监听---注册 **/
    private ViewJsonObject mViewRegister = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{注册}:\nmJsonObject:"+mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001"://请求成功

                    Toast.makeText(LoginActivity.this,message, Toast.LENGTH_SHORT).show();
                    // The registration fields are read before they are cleared, so the values can
                    // be copied into the login form; clearing first would copy empty strings.
                    show_login();
                    String phone = edit_register_phone.getText().toString();
                    String pass = edit_register_password.getText().toString();
                    edit_register_phone.setText("");
                    edit_register_password.setText("");
                    edit_phone_verify_code.setText("");
                    edit_vip_code.setText(phone);
                    edit_password.setText(pass);
                    break;
                case "4001"://参数错误
                    Toast.makeText(LoginActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(LoginActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    /**
     * This screen is not finished, so when FindPassWordActivity calls finish() the user lands back
     * here.
     */
    public void find_pass_word_clicked(View view) {
        Intent intent=new Intent(this, FindPassWordActivity.class);
        startActivity(intent);
    }



    public void web_01_click(View view) {
        // Both web links open WhWebActivity with "title" and "url" extras; they differ only in the
        // title.
        Intent intent=new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title", "软件许可");
        intent.putExtra("url", "http://www.vendor.example/");
        startActivity(intent);
    }

    public void web_02_click(View view) {
        Intent intent=new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title", "服务协议");
        intent.putExtra("url", "http://www.vendor.example/");
        startActivity(intent);
    }
}
