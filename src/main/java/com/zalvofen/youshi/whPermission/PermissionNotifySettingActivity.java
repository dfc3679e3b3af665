/*
 * Shows a screen explaining that notification permission is off, with cancel and confirm buttons.
 * Confirm hands the current activity to PermissionNotifyUtil.askNotifyPermission and raises
 * isGoAppSetting. On the next resume, PermissionNotifyUtil.checkNotifySetting alone decides the
 * result. The activity finishes through handleResult with a "result" extra: 0 enabled, 1 not
 * enabled, 2 cancelled.
 */
package com.zalvofen.youshi.whPermission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.PermissionNotifyUtil;

/*
    启动页，申请获取通知消息权限
 */
public class PermissionNotifySettingActivity extends AppCompatActivity{


    /**
     * Static references set in onCreate. mActivity is the activity passed to the notification
     * helper, and onDestroy clears it.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;


    public static boolean isGoAppSetting = false; // 是否去了权限设置页面


    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionNotifySettingActivity - ";

    // 权限名称
    public static String permission_name = "通知权限";
    /**
     * Built once when the class loads. Because permission_name is declared above it, its value is
     * already set; reassigning permission_name later leaves this text unchanged.
     */
    public static String permission_info =
            "没有"+permission_name+"，APP无法进行消息推送。\n点击确定，手动打开"+permission_name+"。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
                申请通知权限
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);


        Log.d(TAG,TAG2+"onCreate");


        mApplication = getApplication();
        mActivity = this;


        TextView text_body = (TextView)findViewById(R.id.text_body);
        text_body.setText(permission_info);


        // 当点击取消的时候
        TextView text_clean = (TextView)findViewById(R.id.text_clean);
        // Cancelling finishes with 2 without checking the notification setting.
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 不允许操作的时候
                handleResult(2);
            }
        });

        // 当点击确定的时候
        TextView text_confirm = (TextView)findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开通知设置，返回onResume()

                PermissionNotifyUtil.askNotifyPermission(mActivity);

                // Raised after the helper call returns, so the next onResume treats the resume as
                // a return from settings.
                isGoAppSetting = true;
            }
        });

    }



    @Override
    protected void onResume() {
        /*
                当从权限设置页面返回的时候
         */
        super.onResume();

        // Resumes without a preceding confirm, including the first one after onCreate, do nothing.
        if(isGoAppSetting == false){
            return;
        }
        else{
            // Cleared before checking, so a single settings trip yields a single result.
            isGoAppSetting = false;
        }

        // No runtime request is made here; the outcome is 0 if the check reports true and 1
        // otherwise.
        if(PermissionNotifyUtil.checkNotifySetting(this)==true){
            handleResult(0);
        }
        else{
            handleResult(1);
        }
    }



    @Override
    protected void onDestroy() {
        // Cleared only if it still points to this instance, so a newer instance's reference is
        // kept.
        if(mActivity == this){
            mActivity = null;
        }
        super.onDestroy();
    }



    /**
     * The result code is always RESULT_OK; the outcome is the int "result" extra. finish() ends
     * the screen.
     */
    private void handleResult(int result){
        Log.d(TAG,TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result",result);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }
}
