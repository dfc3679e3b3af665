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
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipAvatar;

import java.util.ArrayList;
import java.util.List;

/*
    启动页，申请获取修改头像相关权限（拍照、相册）
 */
public class PermissionAvatarDialogActivity extends AppCompatActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionAvatarDialogActivity - ";

    /**
     * Same value, 31001, as the callers' PERMISSIONS_REQUEST_AVATAR.
     */
    public static final int S_PERMISSIONS_REQUEST_AVATAR = 31001;

    // 权限列表
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 待申请的权限集合
    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
                申请拍照、相册相关权限
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);

        Log.d(TAG,TAG2+"onCreate");

        initPermission();
    }

    /**
     * mPermissionList only decides whether to ask. The request passes the full permissions array,
     * so already granted entries are included and three results come back.
     */
    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);// 添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The tip dialog is shown only when at least one of the permissions is missing.
            new DialogPermissionTipAvatar(this,this).show();
            Log.d(TAG,TAG2+"initPermission - "+"有权限没有通过，需要申请");
            ActivityCompat.requestPermissions(this, permissions, S_PERMISSIONS_REQUEST_AVATAR);
        } else {
            //说明权限都已经通过
            Log.d(TAG,TAG2+"initPermission - "+"说明权限都已经通过");
            handleResult(0);
        }
    }

    /**
     * Any entry equal to PackageManager.PERMISSION_DENIED marks the whole request as refused, and
     * so does an empty grantResults from a cancelled request. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_AVATAR: {
                boolean hasPermissionDismiss = grantResults.length == 0;//有权限没有通过
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        hasPermissionDismiss = true;
                    }
                }
                if (hasPermissionDismiss) {
                    handleResult(1);
                } else {
                    // 没有被拒绝的权限
                    handleResult(0);
                }
            }
        }
    }


    /**
     * Always RESULT_OK. The "result" extra is 0 when all are granted and 1 when any one is
     * denied.
     */
    private void handleResult(int result){
        Log.d(TAG,TAG2+"handleResult - result: "+result);
        Intent intent = new Intent();
        intent.putExtra("result",result);
        setResult(Activity.RESULT_OK , intent);
        finish();
    }
}
