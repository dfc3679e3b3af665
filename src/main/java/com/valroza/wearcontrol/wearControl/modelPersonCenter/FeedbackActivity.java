/*
 * Screen where the user types feedback and sends it to the server. A text watcher keeps a live
 * "n/250" counter that turns red past the limit. submitClick rejects empty or over-long text;
 * otherwise it shows a progress dialog and hands the text to a presenter. The presenter gets its
 * response view in onCreate and is stopped in onDestroy, so sending only works between those two
 * calls. The reply's code field decides the outcome: "1001" shows the server message and closes
 * the screen, and every other code only shows the message.
 */
package com.valroza.wearcontrol.wearControl.modelPersonCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

public class FeedbackActivity extends AutoLayoutBaseImmersiveActivity {

    private EditText edit_info;
    private TextView text_edit_count;

    /**
     * The response view mViewSendFeedback must be attached to this presenter (initNetworkRequest)
     * before netSendFeedback uses it.
     */
    public PresenterJsonObject presenterSendFeedback = new PresenterJsonObject(this);
    private ViewJsonObject mViewSendFeedback = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{用户反馈}:\n" + "mJsonObject:" + mJsonObject);

            dismissProgressDialog();
            // Both fields are read with Gson's get(...).getAsString(), so a reply missing either
            // one fails here, before the switch.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // The "4001" branch and default do the same thing; only "1001" also finishes the
            // activity after the toast.
            switch (code) {
                case "1001": {
                    Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                }
                case "4001": {
                    Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        }

        @Override
        public void onError(String error) {
            // The progress dialog opened by netSendFeedback is closed on failure as well as
            // success, so it does not stay up after an error.
            dismissProgressDialog();
            showTip(error);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        //沉浸式代码
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);

        //设置顶部 title 文字
        TextUtil.initTitle(this,"用户反馈","#4A4A4A",18);

        edit_info = findViewById(R.id.edit_info);
        text_edit_count = findViewById(R.id.text_edit_count);

        initEdit();
        initNetworkRequest();
    }

    private void initEdit(){
        edit_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit; for example, 12 characters gives "12/250". The
                // watcher only updates the counter and its colour and does not block typing past
                // 250.
                text_edit_count.setText(s.length()+"/250");

                // Exactly 250 stays grey and 251 or more turns red, which matches the > 250
                // rejection in submitClick.
                if(s.length() > 250){
                    text_edit_count.setTextColor(Color.parseColor("#FF0000"));
                }else {
                    text_edit_count.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }

    private void initNetworkRequest() {
        presenterSendFeedback.onCreate();
        presenterSendFeedback.attachView(mViewSendFeedback);
    }
    private void netSendFeedback(String info){
        // The dialog shown here is closed by onSuccess or onError of mViewSendFeedback.
        showProgressDialog();
        presenterSendFeedback.netSendFeedback(info);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterSendFeedback.onStop();
    }


    /****************************  set_up  ***************************/
    // 返回
    public void returnClick(View view){
        finish();
    }

    // 提交
    public void submitClick(View view){
        String info = edit_info.getText().toString();

        // Only the completely empty string is rejected; text made only of spaces passes and is
        // sent.
        if(info.equals("")){
            showTip("请输入内容");
            return;
        }
        if(info.length() > 250){
            showTip("内容超长，请重新输入");
            return;
        }

        // 网络请求存入后台
        netSendFeedback(info);
    }

}
