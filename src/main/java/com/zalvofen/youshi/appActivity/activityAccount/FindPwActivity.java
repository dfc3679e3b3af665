/*
 * Screen for resetting a password with an SMS verification code. onCreate sets up the layout and
 * status bar, creates two separate presenters, one per request, each with its own callback, binds
 * the views and then shows the title passed in the launching intent. Tapping the get-code text
 * checks the phone, shows a loading dialog and requests a code; a "1001" reply starts the resend
 * countdown. Submitting checks the phone, the code and the password in that order and sends the
 * reset; a "1001" reply closes the screen. onDestroy dismisses the dialog, stops the countdown,
 * stops both presenters and drops the static activity reference.
 */
package com.zalvofen.youshi.appActivity.activityAccount;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.FindPwCountDownUtil;
import com.zalvofen.youshi.appActivity.activityAccount.validate.AccountValidate;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class FindPwActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "FindPwActivity - ";
    public static Application mApplication = null;//mApplication实例
    /**
     * Assigned in onCreate. Both presenters are built with it, and the callbacks use it for
     * toasts.
     */
    public static Activity mActivity = null;//mActivity实例
    private TextView text_page_title;
    private EditText edit_phone;
    private EditText edit_phone_verify_code;
    private EditText edit_pw;
    private TextView text_get_phone_verify_code_find_pw;

    //网络P层找回密码逻辑
    public PresenterJsonObject presenterFindPw;

    //网络P层获取验证码逻辑
    public PresenterJsonObject presenterGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pw);
        Log.e(TAG, TAG2 + "onCreate");
        mApplication = this.getApplication();
        mActivity = FindPwActivity.this;

        //状态栏透明及控件适配
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(FindPwActivity.this, false);


        // Must run after mActivity is assigned, because both presenters are constructed with it.
        // The callback fields are instance initializers, so they already exist at this point.
        initNetworkRequest();

        //初始化控件
        initView();

        //初始化intent传递参数
        initBundle();
    }

    /**
     * 根据不同模式显示标题内容
     */
    private void initBundle() {
        //从intent中取值
        Bundle bundle = this.getIntent().getExtras();
        String title = bundle.getString("title");
        Log.e(TAG, TAG2 + "title = " + title);
        // text_page_title is found in initView, which onCreate calls before this method.
        text_page_title.setText(title);
    }

    /**
     * 初始化网络请求相关
     * 包括初始化：P层对象，上下文，attach view，类型化回调泛型
     */
    private void initNetworkRequest() {
        presenterFindPw = new PresenterJsonObject(mActivity);
        presenterFindPw.onCreate();
        presenterFindPw.attachView(mViewFindPw);

        presenterGetCode = new PresenterJsonObject(mActivity);
        presenterGetCode.onCreate();
        presenterGetCode.attachView(mViewGetCode);
    }

    /**
     * 结束网络请求相关
     */
    private void stopNetworkRequest() {
        // Called only from onDestroy; both presenters are stopped, matching the two that are
        // created.
        presenterFindPw.onStop();

        presenterGetCode.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当切换到非当前activity是  动画对话框销毁
        DialogUtil.dismiss();
        //停止剩余倒计时
        FindPwCountDownUtil.stopKeepCountDown();

        stopNetworkRequest();

        //释放静态引用，避免已销毁的activity无法回收
        if (mActivity == this) {
            mActivity = null;
        }
    }

    private void initView() {
        text_page_title = findViewById(R.id.text_page_title);
        edit_phone = findViewById(R.id.edit_phone);
        edit_phone_verify_code = findViewById(R.id.edit_phone_verify_code);
        edit_pw = findViewById(R.id.edit_pw);
        text_get_phone_verify_code_find_pw = findViewById(R.id.text_get_phone_verify_code_find_pw);

        text_get_phone_verify_code_find_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type string is passed to the presenter unchanged.
                netGetCode("2");
            }
        });
    }


    /**
     * 获取验证码
     */
    private void netGetCode(String type) {
        String phone = edit_phone.getText().toString();//获取输入框内容

        //输入验证
        if (!AccountValidate.validatePhone(FindPwActivity.this, phone)) {
            return;
        }
        //验证无误  显示动画对话框
        DialogUtil.show(mActivity);

        //请求短信验证码
        presenterGetCode.netGetCode(phone, type);
    }


    public void returnClick(View view) {
        finish();
    }


    public void submitClick(View view) {
        netFindPw();
    }


    /**
     * 找回密码 的网络请求逻辑
     */
    private void netFindPw() {
        String phone = edit_phone.getText().toString();//获取输入框内容
        String pw = edit_pw.getText().toString();//获取输入框内容
        String verification_code = edit_phone_verify_code.getText().toString();//获取输入框内容

        //输入验证
        if (!AccountValidate.validatePhone(FindPwActivity.this, phone)) {
            return;
        }
        if (!AccountValidate.validateVerification(FindPwActivity.this, verification_code)) {
            return;
        }
        if (!AccountValidate.validatePw(FindPwActivity.this, pw)) {
            return;
        }

        //调用网络请求
        presenterFindPw.netFindPw(phone, verification_code, pw);
    }


    //----------------------------------------找回密码网络请求回调-------------------------------------
    private ViewJsonObject mViewFindPw = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{密码找回}:\n" + mJsonObject);
            DialogUtil.dismiss();

            //获取响应码 及内容信息
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            //根据状态码判断逻辑
            switch (code) {
                // Only "1001" closes the screen. "4001" and every other code just show the server
                // message, so the user can edit the fields and retry.
                case "1001":
                    ToastUtil.show(mActivity, message);
                    finish();
                    break;
                case "4001":
                    ToastUtil.show(mActivity, message);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
            }
        }

        @Override
        public void onError(String error) {
            //返回错误信息 如：请求超时，网络连接断开
            DialogUtil.dismiss();
            // The error text is shown to the user exactly as the presenter supplies it.
            ToastUtil.show(mActivity, error);
        }
    };
    //---------------------------------------短信验证码网络请求回调-------------------------------------
    private ViewJsonObject mViewGetCode = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{短信验证码}:\n" + mJsonObject);
            DialogUtil.dismiss();

            //获取响应码 及内容信息
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            //根据状态码判断逻辑
            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    //短信验证码成功 开启计时
                    FindPwCountDownUtil.startCountDown(mActivity);
                    break;
                case "4001":
                    ToastUtil.show(mActivity, message);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
            }
        }

        @Override
        public void onError(String error) {
            //返回错误信息 如：请求超时，网络连接断开
            DialogUtil.dismiss();
            //显示错误信息
            ToastUtil.show(mActivity, error);
        }
    };
}
