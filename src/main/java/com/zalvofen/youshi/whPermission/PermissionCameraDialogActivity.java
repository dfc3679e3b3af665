package com.zalvofen.youshi.whPermission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wh.permission.R;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipCamera;

/*
    启动页，申请获取摄像头权限
 */
public class PermissionCameraDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionCameraDialogActivity - ";

    /**
     * Same value, 1011, as in PermissionCameraSettingActivity. Only this code is handled in
     * onRequestPermissionsResult.
     */
    public static final int S_PERMISSIONS_REQUEST_CAMERA = 1011;

    public static String permission_name = "摄像头权限";
    public static String permission_ask = Manifest.permission.CAMERA;

    /**
     * If the camera is already granted, it finishes here with result 0 before any dialog
     * appears. Otherwise it shows the tip dialog and waits for the system answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
                申请摄像头权限
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);

        Log.d(TAG,TAG2+"onCreate");


        // 已经获取摄像头权限
        if (ContextCompat.checkSelfPermission(
                this, permission_ask) ==  PackageManager.PERMISSION_GRANTED) {
            handleResult(0);
        }
        // 没有获取摄像头权限
        else{
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission_ask)) {
                // 展示你的理由
                new DialogPermissionTipCamera(this,this).show();
                // The tip dialog is shown before the system request, so both are on screen
                // together until the user answers.
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_CAMERA);
            }
            // permission_ask has not been granted yet. Request it directly.
            else{
                // 展示你的理由
                new DialogPermissionTipCamera(this,this).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }

    /**
     * Unlike the settings variants, denial shows no toast. An empty grantResults from a cancelled
     * request counts as denied. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许权限
                    handleResult(0);
                }else{
                    // 不允许操作的时候
                    handleResult(1);
                }
                return;
            }
        }
    }


    /**
     * Always RESULT_OK. The "result" extra is 0 when granted and 1 when denied. This activity
     * never returns 2.
     */
    private void handleResult(int result){
        Log.d(TAG,TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result",result);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }
}
