/*
 * Checks four permissions needed for calls: camera, microphone, and storage read and write.
 * initPermission collects the ones not yet granted into mPermissionList. If none are missing, the
 * activity finishes with 0. Otherwise it shows DialogPermissionTipVideoChat and requests the whole
 * permissions array. onRequestPermissionsResult finishes with 0 only when every entry was granted.
 * On any denial it sets 1 and launches PermissionVideoChatSettingActivity.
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
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipVideoChat;

import java.util.ArrayList;
import java.util.List;

/*
    启动页，申请获取通话相关权限
 */
public class PermissionVideoChatDialogActivity extends AppCompatActivity{

    public static final String TAG = "byWh";
    public static final String TAG2 = "PermissionVideoChatDialogActivity - ";


    /**
     * The request code is checked in onRequestPermissionsResult and reused when launching the
     * setting screen.
     */
    public static final int S_PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;

    /**
     * Static reference set in onCreate. It is the context and activity passed to the tip dialog
     * and to the setting-screen intent.
     */
    public static Activity mActivity = null;

    // 权限列表
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 待申请的权限集合
    List<String> mPermissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
                申请通话相关权限
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_common);

        Log.d(TAG,TAG2+"onCreate");

        mActivity = this;

        initPermission();
    }


    /**
     * Runs once from onCreate. mPermissionList only decides whether to prompt; the request itself
     * passes the full permissions field.
     */
    private void initPermission() {

        Log.d(TAG,TAG2+"initPermission");

        // Emptied first, so a repeated call does not keep entries from an earlier pass.
        mPermissionList.clear();//清空没有通过的权限

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {

            Log.d(TAG,TAG2+"initPermission - "+
                    permissions[i]+" - "+
                    ContextCompat.checkSelfPermission(this, permissions[i]));

            // Example: camera granted and the other three not granted gives three entries and a
            // prompt. All four granted gives an empty list and a finish with 0.
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);// 添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请

            new DialogPermissionTipVideoChat(mActivity,mActivity).show();

            Log.d(TAG,TAG2+"initPermission - "+"有权限没有通过，需要申请");

            // All four permissions are requested, including any already granted, so grantResults
            // has four entries in the order of the permissions field.
            ActivityCompat.requestPermissions(this, permissions, S_PERMISSIONS_REQUEST_VIDEO_CHAT);
        } else {
            //说明权限都已经通过，可以做你想做的事情去

            Log.d(TAG,TAG2+"initPermission - "+"说明权限都已经通过，可以做你想做的事情去");

            handleResult(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case S_PERMISSIONS_REQUEST_VIDEO_CHAT: {
                // An empty grantResults, which comes from a cancelled request, counts as a denial
                // from the start.
                boolean hasPermissionDismiss = grantResults.length == 0;//有权限没有通过
                for (int i = 0; i < grantResults.length; i++) {
                    // -1 is PackageManager.PERMISSION_DENIED. For example, {0, 0, -1, 0} marks a
                    // denial and leads to result 1.
                    if (grantResults[i] == -1) {
                        hasPermissionDismiss = true;
                    }
                }
                //如果有权限没有被允许
                if (hasPermissionDismiss) {

                    handleResult(1);

                    // Started right after result 1 is set and finish() is called. The launch uses
                    // the same request code.
                    Intent intent = new Intent(mActivity, PermissionVideoChatSettingActivity.class);
                    startActivityForResult(intent, S_PERMISSIONS_REQUEST_VIDEO_CHAT);
                } else {
                    // 没有被拒绝的权限
                    handleResult(0);
                }
            }
        }
    }


    /**
     * The result code is always RESULT_OK; the outcome is the "result" extra: 0 all granted, 1 any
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
