/*
 * Lets the user type feedback, shows a live character count against a 250 limit, and sends the
 * text to the server through a JSON presenter. onCreate inflates the layout and stores itself in
 * the static mActivity, which toasts and the loading dialog use. It then wires the text watcher,
 * creates the presenter and attaches mViewSendFeedback before any submit can run. submitClick
 * validates the text, shows the loading dialog and starts the request. The callback dismisses the
 * dialog, shows the server's message and closes the screen only on success, while onDestroy
 * dismisses the dialog and stops the presenter.
 */
package com.zalvofen.youshi.appActivity.activityMine;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 功能:   用户反馈界面
 */
public class FeedbackActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Both tags go on every log line of this screen: TAG is the same tag MineActivity logs under,
     * and TAG2 is a message prefix that tells the screens apart.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "FeedbackActivity - ";

    /**
     * Set in onCreate; the anonymous callbacks and netSendFeedback use mActivity, not this, as the
     * context for toasts and DialogUtil.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    private EditText edit_info;//用户输入框
    private TextView text_edit_count;//字数

    //====================================================================================================
    //================================================ 网络 ================================================
    //====================================================================================================
    //== Presenter ==
    public PresenterJsonObject presenterSendFeedback = new PresenterJsonObject(this);

    //== View ==
    private ViewJsonObject mViewSendFeedback = new ViewJsonObject() {
        // Receives the parsed reply. The dialog is dismissed before anything else, so it closes
        // whatever the code is. Both code and message must be present: JsonObject.get returns null
        // for a missing field, and getAsString on that throws.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //结果解析与显示
            Log.d(TAG, TAG2 + "网络请求回调-{用户反馈}:\n" + mJsonObject);
            DialogUtil.dismiss();
            final String code = mJsonObject.get("code").getAsString();
            final String message = mJsonObject.get("message").getAsString();
            // Only "1001" closes the screen after showing the message; "4001" and every other code
            // show the server message and keep the screen open with the typed text still in the
            // field.
            switch (code) {
                case "1001"://成功
                    ToastUtil.show(mActivity,message);
                    finish();
                    break;
                case "4001":
                    ToastUtil.show(mActivity,message);
                    break;
                default:
                    ToastUtil.show(mActivity,message);
                    break;
            }
        }
        // Transport failures land here; the raw error only goes to the log, and the user sees a
        // fixed message instead.
        @Override
        public void onError(String error) {
            //显示错误
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{用户反馈}-onError:\n" + error);
            ToastUtil.show(mActivity,"提交失败，请检查网络连接");
        }
    };

    //====================================================================================================
    //=============================================== onCreate ===============================================
    //====================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mApplication = this.getApplication();
        mActivity = this;

        //沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //上面导航栏  适应沉浸式
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);
        // The title text, a hex colour string and a size of 18 go to the shared title helper.
        TextUtil.initTitle(this,"用户反馈","#4A4A4A",18);

        //初始化view
        edit_info = findViewById(R.id.edit_info);
        text_edit_count = findViewById(R.id.text_edit_count);
        //输入框输入监听
        initEdit();
        //初始化网络回调
        initNetworkRequest();
    }

//====================================================================================================
//=============================================== 初始化 ===============================================
//====================================================================================================
    //初始化输入框
    private void initEdit() {
        // Only afterTextChanged does any work; the other two watcher methods are required by the
        // interface and left empty.
        edit_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Runs after every edit, pastes included, so the counter always reflects the whole
            // text. Typing 251 characters shows "251/250" in red; deleting one shows "250/250" in
            // grey. This watcher only recolours and never trims the text, so the limit is enforced
            // in submitClick.
            @Override
            public void afterTextChanged(Editable s) {
                //更新字数
                text_edit_count.setText(s.length() + "/250");
                //变色，当大于一定字数
                if(s.length() > 250){
                    text_edit_count.setTextColor(Color.parseColor("#FF0000"));
                }else {
                    text_edit_count.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }

    //初始化网络请求
    private void initNetworkRequest() {
        //用户反馈
        presenterSendFeedback.onCreate();
        // Attaching the view is what routes the presenter's replies into mViewSendFeedback.
        presenterSendFeedback.attachView(mViewSendFeedback);
    }

//====================================================================================================
//=============================================== 网络请求 ===============================================
//====================================================================================================
    //网络请求 - 用户反馈
    private void netSendFeedback(String info) {
        // The dialog shown here is dismissed by either callback, or in onDestroy if the screen
        // closes first.
        DialogUtil.show(mActivity);
        presenterSendFeedback.netSendFeedback(info);
    }


//====================================================================================================
//============================================= lifecycle ==============================================
//====================================================================================================
    @Override
    protected void onDestroy() {
        // Dismissing before stopping the presenter keeps a dialog from outliving the screen when
        // it closes mid-request.
        super.onDestroy();
        DialogUtil.dismiss();
        stopNetworkRequest();
    }

    //停止网络请求
    private void stopNetworkRequest() {
        //用户反馈
        presenterSendFeedback.onStop();
    }

//====================================================================================================
//=============================================== 点击事件 ===============================================
//====================================================================================================
    //点击 - 返回
    public void returnClick(View view) {
        finish();
    }

    //提交点击
    public void submitClick(View view) {
        String info = edit_info.getText().toString();
        // Only exactly empty text is rejected; spaces alone pass because nothing is trimmed. The
        // length check uses the same bound as the counter, so 250 characters are sent and 251 are
        // refused.
        if(info.equals("")){
            ToastUtil.show(mActivity,"请输入内容");
            return;
        }else if(info.length() > 250){
            ToastUtil.show(mActivity,"内容超长，请重新输入");
            return;
        }
        //网络请求
        netSendFeedback(info);
    }
}
