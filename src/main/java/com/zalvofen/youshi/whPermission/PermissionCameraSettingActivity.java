/*
 * Tells the user the camera permission is missing and offers to open this app's system settings
 * page. When the user comes back, onResume checks the camera grant; if it is still missing, it
 * shows the tip dialog and asks at runtime, and the answer arrives in onRequestPermissionsResult.
 * Every exit goes through handleResult with a "result" extra: 0 granted, 1 refused after asking, 2
 * cancelled on this screen.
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
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipCamera;
import com.zalvofen.youshi.whUtil.ToastUtil;

/*
    启动页，申请获取摄像头权限
 */
public class PermissionCameraSettingActivity extends AppCompatActivity {


    /**
     * Static, so it is shared by every instance rather than held per activity; the confirm button
     * sets it and the next onResume consumes it.
     */
    public static boolean isGoAppSetting = false; // 是否去了权限设置页面

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionCameraSettingActivity - ";


    /**
     * Shares 1011 with PermissionCameraDialogActivity. It tags both the settings launch and the
     * runtime request.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 1011;

    public static String permission_name = "摄像头权限";
    public static String permission_ask = Manifest.permission.CAMERA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);


        Log.d(TAG,TAG2+"onCreate");

        TextView text_body = (TextView)findViewById(R.id.text_body);
        String text = "没有"+permission_name+"，APP无法使用扫一扫等功能。\n点击确定，打开应用详情，手动打开"+permission_name+"。";
        text_body.setText(text);


        // 当点击取消的时候
        TextView text_clean = (TextView)findViewById(R.id.text_clean);
        // Cancel finishes at once with 2, a code used only here, kept apart from 1, which means a
        // refused runtime request.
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
                // Opens the details page for this package only; the check after the user returns
                // is done in onResume, not from the settings result.
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_CAMERA);

                // Without this flag the next onResume would do nothing, so the grant would never
                // be checked after the return from settings.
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

        // While the flag is false the resume is ignored, so only a return from the settings page
        // triggers the check below.
        if(isGoAppSetting == false){
            return;
        }
        else{
            // Cleared before the checks, so a later resume, such as one after the system
            // permission prompt closes, returns early instead of asking again.
            isGoAppSetting = false;
        }


        // 已经获取摄像头权限
        if (ContextCompat.checkSelfPermission(
                this, permission_ask) ==  PackageManager.PERMISSION_GRANTED) {
            // The user turned the camera on in settings, so it finishes with 0 and no prompt is
            // shown.
            handleResult(0);
        }
        // 没有获取摄像头权限
        else{
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission_ask)) {
                // 展示你的理由
                new DialogPermissionTipCamera(this,this).show();
                // Both branches show the tip dialog and request the same permission with 1011,
                // whether or not a rationale is due.
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
            // permission_ask has not been granted yet. Request it directly.
            else{
                // 展示你的理由
                new DialogPermissionTipCamera(this,this).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only 1011 is handled here; any other code falls through and the activity stays open.
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许权限
                    handleResult(0);
                }else{
                    // 不允许操作的时候
                    ToastUtil.show(this,"需要权限");

                    // A refusal, including an empty grantResults from a cancelled request, shows
                    // the toast and then finishes with 1.
                    handleResult(1);
                }
                return;
            }
        }
    }


    /**
     * The result code is always RESULT_OK, so callers have to read the "result" extra to learn the
     * outcome.
     */
    private void handleResult(int result){
        Log.d(TAG,TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result",result);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }
}
