/*
 * Shows a screen explaining that location permission is missing, with cancel and confirm buttons.
 * Confirm opens this app's system detail settings and raises the static isGoAppSetting flag. When
 * the activity comes back to the foreground, onResume checks both location permissions. If either
 * is still missing, it shows a tip dialog and asks for both at runtime. Every exit goes through
 * handleResult, which finishes with RESULT_OK and an int "result" extra: 0 granted, 1 still
 * denied, 2 cancelled.
 */
package com.zalvofen.youshi.whPermission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipLocation;
import com.zalvofen.youshi.whUtil.ToastUtil;

/*
    启动页，申请获取定位权限
 */
public class PermissionLocationSettingActivity extends AppCompatActivity {


    /**
     * Static, so every instance shares it. Only the confirm button sets it, and the first onResume
     * that sees it clears it, so it marks one trip to settings.
     */
    public static boolean isGoAppSetting = false; // 是否去了权限设置页面

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionLocationSettingActivity - ";


    /**
     * Used both as the request code for the settings launch and for the runtime permission
     * request. onRequestPermissionsResult acts only on this value.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 1014;

    public static String permission_name = "定位权限";
    public static String permission_ask_1 = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String permission_ask_2 = Manifest.permission.ACCESS_COARSE_LOCATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);


        Log.d(TAG,TAG2+"onCreate");

        TextView text_body = (TextView)findViewById(R.id.text_body);
        // Rebuilt from permission_name on each onCreate, so changing that static field before
        // launch changes the text shown.
        String text = "没有"+permission_name+"，APP无法使用对应功能。\n点击确定，打开应用详情，手动打开"+permission_name+"。";
        text_body.setText(text);


        // 当点击取消的时候
        TextView text_clean = (TextView)findViewById(R.id.text_clean);
        // Cancelling finishes with 2 without looking at the current permission state.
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
                // 打开应用设置，返回onResume()

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getPackageName(), null));
                // No result callback is handled here. The outcome is read in onResume once this
                // screen is back in the foreground.
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_LOCATION);

                // Raised after the launch so that the next onResume of this activity knows it is
                // returning from settings.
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

        // Any resume without a preceding settings trip does nothing, including the first resume
        // right after onCreate.
        if(isGoAppSetting == false){
            return;
        }
        else{
            // Cleared before checking. Otherwise the resume that follows the system permission
            // prompt would check and request all over again.
            isGoAppSetting = false;
        }

        // 已经获取定位权限
        if (ContextCompat.checkSelfPermission(
                this, permission_ask_1) ==  PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        this, permission_ask_2) ==  PackageManager.PERMISSION_GRANTED) {
            // Both fine and coarse location must be granted to finish with 0. If either is
            // missing, the else branch runs.
            handleResult(0);
        }
        // 没有获取定位权限
        else{
            // 展示你的理由
            new DialogPermissionTipLocation(this,this).show();
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission_ask_1)) {
                // Both branches ask for the same two permissions. The answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask_1,permission_ask_2},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // permission_ask has not been granted yet. Request it directly.
            else{
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask_1,permission_ask_2},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only grantResults[0], the fine-location entry (first in the requested array),
            // decides the outcome. For example, {GRANTED, DENIED} finishes with 0. An empty array
            // from a cancelled request finishes with 1.
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许权限
                    handleResult(0);
                }else{
                    // 不允许操作的时候
                    ToastUtil.show(this,"需要权限");

                    // A toast is shown first, then the screen finishes with 1.
                    handleResult(1);
                }
                return;
            }
        }
    }


    /**
     * The result code is always RESULT_OK; callers must read the "result" extra to learn the
     * outcome. finish() ends the screen, so code after a call should not rely on it staying open.
     */
    private void handleResult(int result){
        Log.d(TAG,TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result",result);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }
}
