/*
 * Lets the user change the password by entering the old password and the new one twice. onCreate
 * sets up the layout, status bar and title bar, then creates one presenter with its callback.
 * confirmClick reads the three fields, checks them locally and sends the old and new passwords; a
 * "1001" reply shows the message and closes the screen. Network errors are logged, and a fixed
 * message is shown instead.
 */
package com.zalvofen.youshi.appActivity.activityAccount;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.validate.AccountValidate;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class ModifyPwActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ModifyPwActivity - ";
    public static Application mApplication = null;//mApplication实例
    /**
     * Assigned in onCreate; the presenter is built with it, and the callbacks use it for toasts.
     */
    public static Activity mActivity = null;//mActivity实例


    //网络P层修改密码逻辑
    public PresenterJsonObject presenterModifyPw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw);
        Log.e(TAG, TAG2 + "onCreate");
        mApplication = this.getApplication();
        mActivity = ModifyPwActivity.this;

        //状态栏透明及控件适配
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(ModifyPwActivity.this, true);


        //初始化标题栏
        TextUtil.initTitle(ModifyPwActivity.this, "修改密码", "#4A4A4A", 18);

        // Runs after mActivity is assigned, because the presenter is constructed with it.
        initNetworkRequest();
    }


    /**
     * 初始化网络请求相关
     * 包括初始化：P层对象，上下文，attach view，类型化回调泛型
     */
    private void initNetworkRequest() {
        presenterModifyPw = new PresenterJsonObject(mActivity);
        presenterModifyPw.onCreate();
        presenterModifyPw.attachView(mViewModifyPw);
    }

    /**
     * 结束网络请求相关
     */
    private void stopNetworkRequest() {
        presenterModifyPw.onStop();
    }


    /**
     * 修改密码 的网络请求逻辑
     */
    private void netModifyPw() {
        // The fields are looked up again on every submit instead of being kept in fields.
        EditText edit_pw_old = findViewById(R.id.edit_pw_old);
        EditText edit_pw_new = findViewById(R.id.edit_pw_new);
        EditText edit_pw_new_confirm = findViewById(R.id.edit_pw_new_confirm);

        String pw_old = edit_pw_old.getText().toString();//获取输入框内容
        String pw_new = edit_pw_new.getText().toString();//获取输入框内容
        String pw_new_confirm = edit_pw_new_confirm.getText().toString();//获取输入框内容

        //输入验证
        if (pw_old.equals("")) {
            ToastUtil.show(ModifyPwActivity.this, "请输入旧密码");
            return;
        }
        // Only the new password goes through validateConfirmPw. The confirmation is then compared
        // with equals, which is exact: "abc123" and "abc123 " do not match.
        if (!AccountValidate.validateConfirmPw(ModifyPwActivity.this, pw_new)) {
            return;
        }
        if (!pw_new.equals(pw_new_confirm)) {
            ToastUtil.show(ModifyPwActivity.this, "新密码与确定密码不一致");
            return;
        }

        //调用网络修改密码请求
        presenterModifyPw.netModifyPw(pw_old, pw_new);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当切换到非当前activity是  动画对话框销毁
        DialogUtil.dismiss();
        stopNetworkRequest();
    }

    //----------------------------------------密码修改网络请求回调-------------------------------------
    private ViewJsonObject mViewModifyPw = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{密码修改}:\n" + mJsonObject);
            DialogUtil.dismiss();

            //获取响应码 及内容信息
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            //根据状态码判断逻辑
            switch (code) {
                // Only "1001" closes the screen; other codes just show the server message.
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
            Log.d(TAG, TAG2 + "网络请求回调-{密码修改}-onError:\n" + error);
            // The raw error goes only to the log, and the user sees a fixed network-failure
            // message.
            ToastUtil.show(mActivity, "修改失败，请检查网络连接");
        }
    };


    /**
     * Public with a single View parameter, the signature that android:onClick in a layout
     * requires.
     */
    public void confirmClick(View view) {
        netModifyPw();
    }


    public void returnClick(View view) {
        finish();
    }
}
