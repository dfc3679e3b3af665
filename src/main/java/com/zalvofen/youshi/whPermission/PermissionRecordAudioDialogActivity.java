/*
 * Requests the microphone permission with no buttons of its own. onCreate finishes at once with 0
 * if RECORD_AUDIO is already granted; otherwise it shows the system prompt.
 * onRequestPermissionsResult then finishes with 0 on grant, or shows a toast and finishes with 1.
 * The outcome is returned as an int "result" extra under RESULT_OK.
 */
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
import com.zalvofen.youshi.whUtil.ToastUtil;

/*
    启动页，申请获取录音权限
 */
public class PermissionRecordAudioDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionRecordAudioDialogActivity - ";

    /**
     * Same value, 31012, as the request code in PermissionRecordAudioSettingActivity.
     */
    public static final int S_PERMISSIONS_REQUEST_RECORD_AUDIO = 31012;

    public static String permission_name = "录音权限";
    public static String permission_ask = Manifest.permission.RECORD_AUDIO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
                申请录音权限
         */
        super.onCreate(savedInstanceState);
        // The layout comes from com.wh.permission.R, not the app package's R used by the setting
        // screens.
        setContentView(R.layout.activity_permission_common);

        Log.d(TAG,TAG2+"onCreate");


        // 已经获取录音权限
        if (ContextCompat.checkSelfPermission(
                this, permission_ask) ==  PackageManager.PERMISSION_GRANTED) {
            // Already granted means no prompt and an immediate finish with 0.
            handleResult(0);
        }
        // 没有获取录音权限
        else{
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission_ask)) {
                // Both branches issue the same single-permission request; the answer is handled in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }
            // permission_ask has not been granted yet. Request it directly.
            else{
                ActivityCompat.requestPermissions(this,
                        new String[]{permission_ask},
                        S_PERMISSIONS_REQUEST_RECORD_AUDIO);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Any other request code is ignored, and the activity stays open.
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许权限
                    handleResult(0);
                }else{
                    // 不允许操作的时候
                    ToastUtil.show(this,"需要"+permission_name);
                    // Reached on denial or on a cancelled request with empty grantResults. The
                    // toast names permission_name.
                    handleResult(1);
                }
                return;
            }
        }
    }



    /**
     * The result code is always RESULT_OK; the outcome is the "result" extra: 0 granted, 1 denied.
     */
    private void handleResult(int result){
        Log.d(TAG,TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result",result);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }
}
