/*
 * Lets a user reset a password by phone. They request an SMS code (request type "2"); on server
 * code "1001" the code button becomes a 60-second countdown. On submit, the phone, code and new
 * password are checked locally and the reset request is sent; on "1001" the activity finishes.
 * Each request has its own presenter with its own ViewJsonObject callback. The presenters are
 * attached in onCreate and stopped in onDestroy. The countdown state in recLen is shared across
 * runs and reset at the end of each run.
 */
package com.valroza.wearcontrol.wearControl.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.account.validate.AccountValidate;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.valroza.wearcontrol.whUtil.Tools;

/**
 * 类功能/简要描述: 找回密码，获取短信验证码后提交新密码，成功后返回登陆界面
 */

public class FindPassWordActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Separate presenters keep the responses apart: reset replies go to mViewFindPassWord and code
     * replies go to mViewGetCode.
     */
    public PresenterJsonObject presenterFindPassWord = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetCode = new PresenterJsonObject(this);
    private String phone;
    private String pass;
    private String pass_confirm;
    private String identity;
    private String phone_verify_code;
    private String TAG = "FindPassWordActivity";


    private EditText edit_phone;
    private TextView text_get_phone_verify_code;
    private EditText edit_phone_verify_code;
    private EditText edit_password;
    /**
     * Seconds left in the resend countdown; it returns to 60 when a run reaches zero, so the next
     * run starts full.
     */
    private int recLen = 60;

/**
 * Created during construction on the main thread, so the runnables it posts run on the UI thread
 * and may touch views.
 */
Handler handler_phoneCodeTimer = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        // 状态栏全屏黑色字
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //设置自定义标题栏视图高度要一致
        ImmersionUtil.setActionBarHeightRelativeLayout(this,false);

        // Presenters are attached before the views are wired, so a click can never fire a request
        // through an unattached presenter.
        initNetworkRequest();
        initView();

    }

    /**
     * 启动网络请求
     */
    private void initNetworkRequest() {
        presenterFindPassWord.onCreate();//初始化
        presenterFindPassWord.attachView(mViewFindPassWord);//获取view


        presenterGetCode.onCreate();//初始化
        presenterGetCode.attachView(mViewGetCode);//获取view

    }

    /**
     * 停止网络请求
     */
    private void stopNetworkRequest() {
        presenterFindPassWord.onStop();
        presenterGetCode.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed and both presenters are stopped, so no callback touches
        // this screen after it is gone.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void initView() {
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        text_get_phone_verify_code = (TextView) findViewById(R.id.text_get_phone_verify_code);
        edit_phone_verify_code = (EditText) findViewById(R.id.edit_phone_verify_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        text_get_phone_verify_code = (TextView) findViewById(R.id.text_get_phone_verify_code);
        text_get_phone_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an SMS code with type "2"; the registration screen uses "1" for the
                // same call.
                netGetCode("2");
            }
        });
    }

    /**
     * The phone is validated before the progress dialog appears, so bad input returns without a
     * dialog; the mViewGetCode callbacks dismiss the dialog on success or error.
     */
    private void netGetCode(String type) {
        String phone = edit_phone.getText().toString();
        //验证手机号
        if(!AccountValidate.validatePhone(this, phone)){
            return;
        }
        showProgressDialog();
        presenterGetCode.netGetCode(phone, type);
    }

    /** 开始倒计时**/
    private void startCountDown() {
        // The first tick is posted after 1 ms, so the label changes almost at once rather than a
        // second later.
        handler_phoneCodeTimer.postDelayed(runnable_phoneCodeTimer, 1);
    }

    Runnable runnable_phoneCodeTimer = new Runnable() {

        // Each tick disables the button, decrements and shows the count: from 60 the first tick
        // shows "59S", then one per second down to 0. At 0 the label is restored, clicking is
        // re-enabled, recLen is reset and nothing is reposted, which ends the loop.
        @Override
        public void run() {
            // handler自带方法实现定时器，每秒执行一次
            text_get_phone_verify_code.setClickable(false);
            recLen--;
            text_get_phone_verify_code.setText(recLen + "S");
            if (recLen == 0) {
                text_get_phone_verify_code.setText("验证码");
                text_get_phone_verify_code.setClickable(true);
                recLen = 60;
                return;
            }
            handler_phoneCodeTimer.postDelayed(this, 1000);
        }
    };

    // 自定义 Toast
    private void myToast(final String s) {
        // Gives a background thread its own Looper so Toast can be shown off the main thread; the
        // "" + s concatenation turns a null s into the text "null".
        new Thread() {

            public void run() {
                Looper.prepare();
                Toast.makeText(FindPassWordActivity.this, "" + s, Toast.LENGTH_LONG).show();
                Looper.loop();
            }

        }.start();
    }


    public void phone_clear_clicked(View view) {
        edit_phone.setText("");
    }

    /** 接口回调监听---密码找回 **/
    private ViewJsonObject mViewFindPassWord = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{密码找回}:\nmJsonObject:"+mJsonObject);
            dismissProgressDialog();
            // Gson's get returns null for a missing key, so a response without "code" or "message"
            // throws here before any toast is shown.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                // Only success behaves differently: it toasts the message and finishes, returning
                // to the previous screen.
                case "1001"://请求成功

                    Toast.makeText(FindPassWordActivity.this,message, Toast.LENGTH_SHORT).show();
                    finish();

                    break;
                // Parameter errors and every other code just toast the server message and keep the
                // form open.
                case "4001"://参数错误
                    Toast.makeText(FindPassWordActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(FindPassWordActivity.this,message, Toast.LENGTH_SHORT).show();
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
                case "1001"://请求成功
                    Toast.makeText(FindPassWordActivity.this,message, Toast.LENGTH_SHORT).show();
                    // The countdown starts only on success, so a failed request leaves the button
                    // clickable for an immediate retry.
                    startCountDown();

                    break;
                case "4001"://参数错误
                    Toast.makeText(FindPassWordActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(FindPassWordActivity.this,message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    public void returnClick(View view) {
        finish();
    }

    public void submitClick(View view) {
        netFindPassWord();
    }

    /**
     * Checks run in order (phone, then code, then password), and the first failure returns; each
     * validator is passed this activity as its context.
     */
    private void netFindPassWord() {
        phone = edit_phone.getText().toString();
        pass = edit_password.getText().toString();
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
        presenterFindPassWord.netFindPassWord(phone, pass, pass_confirm, identity, code);
    }
}
