/*
 * Shows a screen explaining that video chat needs camera, microphone and storage permissions, and
 * hands the caller a numeric outcome. Tapping confirm opens the system app-details settings page
 * and sets the static isGoAppSetting flag. When the user returns, onResume sees the flag, clears
 * it and rechecks the four permissions. If every permission is granted, the screen finishes at
 * once. Otherwise it makes a runtime request, and onRequestPermissionsResult decides the outcome.
 * Every exit goes through handleResult, which stores the code in the "result" extra and finishes.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionVideoChatSettingActivity extends AppCompatActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionVideoChatSettingActivity - ";
    /**
     * Used as the request code both for opening the settings page and for the runtime permission
     * request, and onRequestPermissionsResult only acts on this value.
     */
    public static final int S_PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;   // 检测权限

    public static Activity mActivity = null;
    /**
     * Static, so all instances share it. Confirm sets it and the next onResume clears it, so the
     * first onResume after onCreate skips the check.
     */
    public static boolean isGoAppSetting = false;   //为了判断是否去了设置权限

    //需要检测的权限
    String[] permissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Rebuilt on each check in onResume. Only its size is read, because the runtime request asks
     * for the whole permissions array.
     */
    List<String> mPermissionList = new ArrayList<>();   //保存未授予的权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_setting);
        Log.d(TAG, TAG2 + "onCreate");

        //1、初始化控件
        TextView text_body = findViewById(R.id.text_body);
        text_body.setText("视频通话需要 摄像头，录音，读写手机存储权限。\n点击确定，打开应用详情，手动打开以上权限。");

        TextView text_clean = findViewById(R.id.text_clean);
        // Cancel leaves without checking anything and reports result 2.
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束该页面
                handleResult(2);
            }
        });

        TextView text_confirm = findViewById(R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到设置权限的界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                // The settings result is never read through this request code. The check happens
                // instead in onResume when the user comes back to this screen.
                startActivityForResult(intent, S_PERMISSIONS_REQUEST_VIDEO_CHAT);
                isGoAppSetting = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //只有去了设置中，才需要在这里判断权限是否授予
        if(!isGoAppSetting) return;
        // Cleared before checking, so a later resume without tapping confirm again does not repeat
        // the check or the request.
        isGoAppSetting = false;
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, TAG2 + "initPermission - " + permissions[i] + " - " + ContextCompat.checkSelfPermission(this, permissions[i]));
            // checkSelfPermission is called twice per entry, once for the log and once for the
            // test. For example, if only RECORD_AUDIO is denied, the list ends with one entry and
            // the request below is made.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        /**
         * 判断是否有权限未授予
         */
        if (mPermissionList.size() > 0) {
            // Passes every permission, not just the missing ones. The answer arrives in
            // onRequestPermissionsResult below.
            ActivityCompat.requestPermissions(this, permissions, S_PERMISSIONS_REQUEST_VIDEO_CHAT);
        } else {
            //结束该页面
            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_VIDEO_CHAT:
                // An empty grantResults, which Android delivers when the request is interrupted,
                // falls into the denied branch. A single denied entry also reports 1.
                if (grantResults.length > 0 && allGranted(grantResults)) {
                    handleResult(0);
                } else {
                    // Permission is denied
                    ToastUtil.show(PermissionVideoChatSettingActivity.this, "视频通话 需要 摄像头 录音 读写手机存储 权限");
                    handleResult(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for an empty array, which is why the caller checks the length first.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    //保存结果并结束页面
    private void handleResult(int result){
        // Always sets RESULT_OK, so the caller must read the "result" extra: 0 means all granted,
        // 1 means denied after a request, and 2 means cancelled.
        Log.d(TAG, TAG2 + "handleResult - result: " + result);
        Intent intent = new Intent();//创建Intent对象intent
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        //结束该页面
        finish();
    }

}
