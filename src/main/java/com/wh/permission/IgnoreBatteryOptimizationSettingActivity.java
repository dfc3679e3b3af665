/*
 * Shows a prompt asking the user to exempt the app from battery optimization and reports the
 * outcome to the caller through setResult. Confirm opens the system request screen and sets
 * isGoAppSetting. When the user returns, onResume clears the flag and posts a delayed message, and
 * the handler re-checks the exemption through IgnoreBatteryOptimizationUtil. The result extra is 0
 * when exempt, 1 when still not exempt, and 2 when the user cancels.
 */
package com.wh.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class IgnoreBatteryOptimizationSettingActivity extends AppCompatActivity {

    //TAG
    public static final String TAG = "byDev";
    public static final String TAG2 = "IgnoreBatteryOptimizationSettingActivity - ";

    public static Activity mActivity = null;

    /**
     * WHAT identifies the re-check message, and DELAY is in milliseconds, so the check runs one
     * second after the user returns.
     */
    public static final int WHAT = 1001;
    public static final int DELAY = 1000;
    /**
     * Marks that the settings screen was opened, so onResume runs the check only on the return
     * from it and not on the first resume after onCreate.
     */
    public static boolean isGoAppSetting = false;

    //Handler
    public Handler mHandler = new Handler() {//处理器
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                // Uses the static mActivity, which onCreate set to this instance.
                boolean isIgnoreBatteryOptimization = IgnoreBatteryOptimizationUtil.checkIgnoreBatteryOptimization(mActivity);
                if (isIgnoreBatteryOptimization) {
                    handleResult(0);
                } else {
                    handleResult(1);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        //初始化Activity
        mActivity = this;

        String permission_name = "电源白名单";

        TextView text_body = findViewById(R.id.text_body);
        text_body.setText("没有" + permission_name + "，APP无法维持服务。\n点击确定，打开应用详情，手动打开" + permission_name + "。");

        TextView text_clean = findViewById(R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(2);
            }
        });

        TextView text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, TAG2 + "text_confirm.OnClick.PackageName = " + getPackageName());

                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The "package:" URI names this app as the one the system dialog asks about.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                isGoAppSetting = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
        if (!isGoAppSetting) {
            return;
        }
        // Cleared before posting so that a later resume does not queue a second check.
        isGoAppSetting = false;
        mHandler.sendEmptyMessageDelayed(WHAT, DELAY);
    }

    public void handleResult(int result) {
        Log.d(TAG, TAG2 + "handleResult - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // The code is always RESULT_OK, so the caller must read the "result" extra to tell the
        // three outcomes apart.
        setResult(RESULT_OK, intent);
        finish();
    }
}
