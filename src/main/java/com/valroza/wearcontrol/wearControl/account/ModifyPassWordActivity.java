/*
 * Lets the user change their password. When the confirm button is pressed, the three fields are
 * read and checked locally, and only then sent through presenterModifyPassWord. The presenter is
 * started and bound to the mViewModifyPassWord callback in onCreate and stopped in onDestroy. The
 * callback closes the progress dialog and shows the server's message, and it closes the screen
 * when the reply code is "1001".
 */
package com.valroza.wearcontrol.wearControl.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.account.validate.AccountValidate;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

/**
 * Description : 修改密码页面
 */
public class ModifyPassWordActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Built during field initialisation with this activity; initNetworkRequest must call onCreate
     * and attachView on it before it is used for requests.
     */
    public PresenterJsonObject presenterModifyPassWord = new PresenterJsonObject(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        /**
         * 黑色状态栏
         */
        StatusBarUtil.setStatusBarFullScreenLight(this);

        /**
         * 根据高度设置标题栏的高度
         * 这里顶部标题栏的高度指的是操作栏+状态栏的高度
         */
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        /**
         * 初始化标题栏
         */
        TextUtil.initTitle(this, "修改密码", "#4A4A4A", 18);

        /**
         * 初始化网络请求
         */
        initNetworkRequest();
    }

    /**
     * 初始化网络请求
     */
    private void initNetworkRequest(){
        // onCreate comes before attachView. mViewModifyPassWord is already set here because all
        // field initialisers run before the activity's onCreate, even though it is declared
        // further down.
        presenterModifyPassWord.onCreate();
        presenterModifyPassWord.attachView(mViewModifyPassWord);
    }

    /**
     * 停止网络请求
     */
    private void stopNetworkRequest(){
        presenterModifyPassWord.onStop();
    }

    /**
     * 网络请求-修改密码
     */
    private void netModifyPassWord(){
        // The checks stop at the first failure with a toast: old password non-empty, new password
        // passes validateConfirmPassword (letters and digits, 6 to 8 long), then new equals
        // confirmation. For example new "abc123" with confirm "abc124" stops at the mismatch
        // toast.
        EditText edit_password_old = (EditText)findViewById(R.id.edit_password_old);
        EditText edit_password_new = (EditText)findViewById(R.id.edit_password_new);
        EditText edit_password_new_confirm = (EditText)findViewById(R.id.edit_password_new_confirm);
        String password_old = edit_password_old.getText().toString();
        String password_new = edit_password_new.getText().toString();
        String password_new_confirm = edit_password_new_confirm.getText().toString();

        if(password_old.equals("")){
            Toast.makeText(ModifyPassWordActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        //字符检测
        if(!AccountValidate.validateConfirmPassword(ModifyPassWordActivity.this, password_new)){
            return;
        }
        if(!password_new.equals(password_new_confirm)){
            Toast.makeText(ModifyPassWordActivity.this, "新密码与确定密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        //网络请求
        presenterModifyPassWord.netModifyPassWord(password_old, password_new);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, any waiting dialog is closed and the presenter started in
        // onCreate is stopped.
        super.onDestroy();
        /**
         * 停止等待框
         */
        dismissProgressDialog();
        /**
         * 停止网络请求
         */
        stopNetworkRequest();
    }

    /**
     * 视图-修改密码
     */
    private ViewJsonObject mViewModifyPassWord = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{密码修改}:\n" + "mJsonObject:"+mJsonObject);

            /**
             * 停止等待框
             */
            dismissProgressDialog();

            // Expects the reply to carry both "code" and "message". getAsString reads them as
            // text, so a numeric 1001 also matches "1001".
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code){
                // Only code 1001 closes the screen. Every other code, including 4001, just shows
                // the server message and leaves the fields for another try.
                case "1001":
                    Toast.makeText(ModifyPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case "4001":
                    Toast.makeText(ModifyPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    Toast.makeText(ModifyPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
            }
            return;
        }

        @Override
        public void onError(String error) {
            /**
             * 停止等待框
             */
            dismissProgressDialog();

            /**
             * 网络错误提示
             */
            showTip(error);
        }
    };

    //确定
    public void confirmClick(View v){
        // Public with one View parameter, the form Android's XML onClick attribute requires; the
        // local checks may stop before any request.
        netModifyPassWord();
    }

    /**
     * 返回键事件
     * @param v
     */
    public void returnClick(View v){
        finish();
    }
}
