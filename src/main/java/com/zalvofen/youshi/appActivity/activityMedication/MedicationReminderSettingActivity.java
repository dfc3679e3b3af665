/*
 * Lets the user type a reminder message of up to 250 characters, pick a time, and submit both for
 * the current member. A TextWatcher keeps an "n/250" counter, turning it red past the limit.
 * submitClick rejects an over-long message or a time label still showing its placeholder before
 * sending. A "1001" reply closes the screen, and any other reply only shows the server message.
 */
package com.zalvofen.youshi.appActivity.activityMedication;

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
import com.zalvofen.youshi.whUtil.HourMinuteDateSelectUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 用药提醒添加界面
 */

public class MedicationReminderSettingActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MedicationReminderSettingActivity - ";

    /*全局变量*/
    public static Application mApplication = null;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance.
     */
    public static Activity mActivity = null;

    private EditText edit_info;//提示信息
    private TextView text_edit_count;//计数
    private TextView text_time_select;//时间选择

    /*网络请求*/
    public PresenterJsonObject presenterAddMedicationReminder = new PresenterJsonObject(this);//添加用药提醒

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminder_setting);

        mApplication = getApplication();
        mActivity = this;

        /**
         * 设置状态栏
         */
        StatusBarUtil.setStatusBarFullScreenLight(this);//修改状态栏颜色

        /**
         * 调整视图位置
         */
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);

        /**
         * 设置各种组件
         */
        TextUtil.initTitle(this,"添加用药时间","#4A4A4A",18);//设置标题栏
        edit_info = (EditText)findViewById(R.id.edit_info);
        text_edit_count = (TextView)findViewById(R.id.text_edit_count);
        text_time_select = (TextView)findViewById(R.id.text_time_select);

        initEdit();
        initNetworkRequest();
    }

    /**
     * [组件]设置EditView增加计数监听
     */
    private void initEdit(){
        edit_info.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // The limit is not enforced while typing, only shown: 251 characters gives
                    // "251/250" in red, while 250 gives "250/250" in grey.
                    text_edit_count.setText(s.length()+"/250");
                    if (s.length()>250){
                        text_edit_count.setTextColor(Color.parseColor("#FF0000"));
                    }else {
                        text_edit_count.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                }
            }
        );
    }

    /**
     * [组件]初始化网络请求
     */
    private void initNetworkRequest() {
        /*添加用药提醒*/
        presenterAddMedicationReminder.onCreate();
        // Must run before submitClick can send anything; onCreate calls it right after the views
        // are looked up.
        presenterAddMedicationReminder.attachView(mViewAddMedicationReminder);
    }

    /**
     * 网络-[设置用药提醒]
     */
    private void netAddMedicationReminder(String message,String member_id,String time) {
        // Closed again in both onSuccess and onError of mViewAddMedicationReminder.
        DialogUtil.show(mActivity);
        presenterAddMedicationReminder.netAddMedicationReminder(message,member_id,time);
    }

    /**
     * Http-[设置用药提醒]-回调
     */
    private ViewJsonObject mViewAddMedicationReminder =new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-新增{用药提醒}:\n"+mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String msg = mJsonObject.get("message").getAsString();

            // On success the screen finishes, returning to the management screen, whose onResume
            // reloads the list; on any other code the user stays here to retry.
            if (code.equals("1001")){
                ToastUtil.show(mContext,msg);
                finish();
            }else {
                ToastUtil.show(mContext,msg);
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-新增{用药提醒}-onError:\n"+error);
            ToastUtil.show(mActivity,"添加失败，请检查网络连接");
        }
    };

    /*======================================按钮相应函数======================================*/

    /**
     * 用时间选择被点击
     * @param view
     */
    public void time_select_click(View view) {
        // The chosen time comes back through callBackHourMinuteDateSelect.
        HourMinuteDateSelectUtil.showSelector(mActivity,callBackHourMinuteDateSelect);
    }

    /**
     * [回调]时间选择
     */
    private HourMinuteDateSelectUtil.CallBack callBackHourMinuteDateSelect
            = new HourMinuteDateSelectUtil.CallBack() {
        @Override
        public void onSelect(String time) {
            // The label doubles as storage for the selection: its text becomes the chosen time,
            // and submitClick reads it back.
            text_time_select.setTextColor(Color.parseColor("#4A4A4A"));
            text_time_select.setText(time);
        }
    };

    /**
     * 用户设置用药提醒点击触发
     */
    public void submitClick(View view) {
        String message = edit_info.getText().toString();
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        // The time is taken from the label text, since no separate field keeps the selection.
        String time = text_time_select.getText().toString();

        if (message.length()>250){
            ToastUtil.show(mContext,"内容超长，请修改");
            return;
        }

        // An unchanged placeholder label means no time was picked, so nothing is sent.
        if (time.equals("选择时间")){
            ToastUtil.show(mContext,"请选择时间");
            return;
        }

        netAddMedicationReminder(message,member_id,time);
    }

    public void returnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopNetworkRequest();

        // The check keeps a newer instance's reference from being cleared when an older instance
        // is destroyed after it.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    /**
     * 停止所有网络请求
     */
    private void stopNetworkRequest() {
        presenterAddMedicationReminder.onStop();//停止网络请求
    }
}
