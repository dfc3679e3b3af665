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
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipLocation;

/*
    启动页，申请获取定位权限
 */
public class PermissionLocationDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionLocationDialogActivity - ";

    /**
     * Same value, 1014, as in PermissionLocationSettingActivity. Only this code is handled in
     * onRequestPermissionsResult.
     */
    public static final int S_PERMISSIONS_REQUEST_LOCATION = 1014;

    public static String permission_name = "定位权限";
    public static String permission_ask_1 = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String permission_ask_2 = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * If fine and coarse location are already granted, it finishes here with result 0 before any
     * dialog appears. Otherwise it shows the tip dialog and waits for the system answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
                申请定位权限
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);

        Log.d(TAG,TAG2+"onCreate");

        // 已经获取定位权限
        if (ContextCompat.checkSelfPermission(
                this, permission_ask_1) ==  PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        this, permission_ask_2) ==  PackageManager.PERMISSION_GRANTED) {
            handleResult(0);
        }
        // 没有获取定位权限
        else{
            // 展示你的理由
            new DialogPermissionTipLocation(this,this).show();
            // The tip dialog is shown before the system request, so both are on screen
            // together until the user answers.
            ActivityCompat.requestPermissions(this,
                    new String[]{permission_ask_1,permission_ask_2},
                    S_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    /**
     * Only grantResults[0], the fine-location entry, decides the outcome. An empty grantResults
     * from a cancelled request counts as denied. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_LOCATION: {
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
