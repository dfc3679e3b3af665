/*
 * Collects a handwritten signature, saves it as a PNG at a fixed path on external storage, uploads
 * that file and returns the resulting URL to the calling activity. onCreate wires the Clear and
 * Save areas in initView, reads the signature type from the launching Intent and creates the
 * upload presenter, whose replies arrive in mViewUploadFile. Save checks in order that something
 * was drawn and that storage-write permission is held, starting a permission dialog activity if it
 * is not. It then writes the file and calls netUploadFile. On a successful reply, handleResult
 * puts the type and URL into a RESULT_OK Intent and finishes; onDestroy stops the presenter and
 * clears the static activity reference.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAbilityAssess.view.SignatureView;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whPermission.PermissionStorageDialogActivity;
import com.zalvofen.youshi.whPermission.PermissionStorageSettingActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.io.File;
import java.io.IOException;

public class AbilityWriteActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AbilitySignActivity - ";
    /**
     * Filled from SharedPreferences in initData.
     */
    String currentUserMemberId;
    // Activity管理
    private static Activity mActivity;
    // 手机平台：写入权限返回值
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1013;
    // 签名类型
    String ability_write_type;

    // 网络请求：声明一个Presenter
    //region ===== 网络请求 =====

    // 上传文件
    public PresenterJsonObject presenterUploadFile;
    /**
     * Bound to presenterUploadFile in initNetworkRequest. Each reply first dismisses the progress
     * dialog that netUploadFile showed, then branches on the string in the reply's code field.
     */
    private ViewJsonObject mViewUploadFile = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{上传文件}:\n" + mJsonObject.toString());

            // Both code and message are read before the switch, so a reply lacking either field
            // fails here (Gson's get returns null) before reaching any branch.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                // Code 9999 shows the server message and then logs the account out through
                // AccountUtil.
                case "9999":
                    // 根据实际需求，更改或者删除
                    ToastUtil.show(mActivity, message);
                    // 退出帐号
                    AccountUtil.logout(mActivity);
                    break;
                // 上传成功
                case "1001":
                    // Code 1001 carries the uploaded file's address in url, which handleResult
                    // passes back to the caller before closing this screen.
                    String ability_write_url = mJsonObject.get("url").getAsString();
                    Log.d(TAG, TAG2 + "网络请求回调-{上传文件}:\nability_write_url = " + ability_write_url);
                    handleResult(ability_write_url);
                    break;
                // Any other code only shows the server message and leaves the user on this screen.
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String msg) {
            // A network failure also dismisses the dialog first, so it does not stay on screen.
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{上传文件}-onError:\n" + msg);
            ToastUtil.show(mActivity, "上传失败，请检查网络连接");
        }
    };

    //endregion


    //region ===== onCreate()初始化 =====
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability_write);
        // Out
        mActivity = this;
        //=============================== 状态栏白底黑字==================================
        // 1.title背景为白色，所有界面的手机状态栏显示黑色（白底黑字）
        StatusBarUtil.setStatusBarFullScreenLight(this);
        // 2.以下是各个界面的title设置
        ImmersionUtil.immersionCorrelationCalculation(this);
        // The init calls below run in this order: initData and initView use mActivity set above,
        // and initNetworkRequest creates the presenter that a Save click reaches through
        // netUploadFile.
        TextUtil.initTitle(this,"", "#4A4A4A", 18);

        // 初始化基础数据
        initData();
        // 初始化控件
        initView();
        // 初始化：Bundle数据
        initBundle();
        // 网络请求：声明一个Presenter
        initNetworkRequest();

    }

    /**
     * Both listeners capture the same final SignatureView, so Clear and Save act on one drawing.
     */
    private void initView() {
        // 签名
        final SignatureView signatureView = (SignatureView) findViewById(R.id.signature);
        // 清空
        RelativeLayout layout_ability_write_clear = (RelativeLayout) findViewById(R.id.layout_ability_write_clear);
        layout_ability_write_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear wipes only the drawing on screen; a PNG already written to storage is left
                // as it is.
                signatureView.clear();
            }
        });
        // 确认
        RelativeLayout layout_ability_write_save = (RelativeLayout) findViewById(R.id.layout_ability_write_save);
        layout_ability_write_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, TAG2 + "保存");

                // With nothing drawn, save is refused before any permission check or file work.
                if (!signatureView.getSigstatus()) {
                    ToastUtil.show(mActivity, "请签名");
                    return;
                }
                // 判断是否有“[存储]读写”权限
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;             // “[存储]读写”权限
                int permissionRead = ContextCompat.checkSelfPermission(mActivity, permission);     // 权限检查
                // Without the permission, the dialog activity is started with request code 1013
                // and the click ends. onActivityResult does not resume the save, so the user taps
                // Save again after granting.
                if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, TAG2 + "保存 - 没有权限");
                    Intent intent = new Intent(mActivity, PermissionStorageDialogActivity.class);  // 启动一个透明的弹框页面：权限申请
                    startActivityForResult(intent, PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    return;
                }

                Log.d(TAG, TAG2 + "保存 - 有权限");
                // The upload runs only after the PNG is written, since netUploadFile reads the
                // same fixed path. An IOException from save is printed and also shown to the user
                // as a toast.
                try {
                    // 【先】执行保存图片
                    boolean is_success_save_image = signatureView.save(Environment.getExternalStorageDirectory() + "/ability_write.png");
                    // 【再】执行上传
                    if (is_success_save_image) {
                        Log.d(TAG, TAG2 + "保存 - 保存成功");
                        // 网络请求：上传文件
                        netUploadFile();
                    } else {
                        ToastUtil.show(mActivity, "保存签名失败");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(mActivity, "保存签名失败");
                }

            }
        });
    }


    /**
     * Wires a second set of buttons: clear resets the pen, isSignature reports whether something
     * is drawn, and save writes to /sdcard/ability_write.png before uploading.
     */
    private void initSignatureView() {
        //签字
        final SignatureView signatureView = (SignatureView) findViewById(R.id.signature);

        //清空
        final Button clear = (Button) findViewById(R.id.clear);
        // Besides clearing, this restores black ink, stroke width 20 and a white canvas.
        clear.setOnClickListener(v -> {
            signatureView.clear();
            signatureView.setPaintColor(Color.BLACK);
            signatureView.setPaintWidth(20);
            signatureView.setCanvasColor(Color.WHITE);
        });

        //是否签字
        final Button isSignature = (Button) findViewById(R.id.isSignature);

        isSignature.setOnClickListener(v -> {
            if (signatureView.getSigstatus()) {
                ToastUtil.show(mActivity, "有签名");
            } else {
                ToastUtil.show(mActivity, "无签名");
            }
        });

        //保存并上传到服务端
        final Button save = (Button) findViewById(R.id.save);
        save.setOnClickListener(v -> {

            Log.d(TAG, TAG2 + "保存");
            // 判断是否有“[存储]读写”权限
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;             // “[存储]读写”权限
            // Inside the lambda, this is the activity itself, so the check and the dialog launch
            // match the flow in initView.
            int permissionRead = ContextCompat.checkSelfPermission(this, permission);   // 权限检查
            if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, TAG2 + "保存 - 没有权限");
                Intent intent = new Intent(this, PermissionStorageDialogActivity.class);  // 启动一个透明的弹框页面：权限申请
                startActivityForResult(intent, PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                return;
            }

            Log.d(TAG, TAG2 + "保存 - 有权限");
            try {
                // 【先】执行保存图片
                boolean is_success_save_image = signatureView.save("/sdcard/ability_write.png");
                // 【再】执行上传
                if (is_success_save_image) {
                    Log.d(TAG, TAG2 + "保存 - 保存成功");
                    // 网络请求：上传文件
                    netUploadFile();
                } else {
                    ToastUtil.show(mActivity, "保存失败");
                }

            } catch (IOException e) {
                // Here an IOException is only printed and no toast is shown.
                e.printStackTrace();
            }
        });
    }

    //endregion


    //region ***** 自定义方法 *****

    //----------------------------------------初始化基础数据---------------------------------------------
    private void initData() {
        // Reads the signed-in member's id from SharedPreferences. It needs mActivity, which
        // onCreate sets before this runs.
        currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }


    // 初始化：Bundle数据
    private void initBundle() {
        // The type read from the launching Intent's extras is returned unchanged by handleResult
        // alongside the uploaded URL.
        ability_write_type = getIntent().getExtras().getString("ability_write_type");
        Log.e(TAG, TAG2 + "ability_write_type = " + ability_write_type);

    }


    // 获取：获取Presenter
    private void initNetworkRequest() {
        // 网络请求
        // 获取Presenter
        presenterUploadFile = new PresenterJsonObject(mActivity);
        // The presenter is created, started and bound to mViewUploadFile once per activity;
        // stopNetworkRequest later stops this same instance.
        presenterUploadFile.onCreate();
        // Presenter 依赖绑定 View
        presenterUploadFile.attachView(mViewUploadFile);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");
        // Dismissing here also covers an upload still in flight when the screen closes.
        DialogUtil.dismiss();
        stopNetworkRequest();
        // The static reference is cleared only if it still points at this instance, so a newer
        // AbilityWriteActivity that already replaced it keeps its own.
        if (mActivity == this) {
            mActivity = null;
        }
    }


    // 网络请求：停止Presenter
    private void stopNetworkRequest() {
        // Stops the presenter started in initNetworkRequest.
        presenterUploadFile.onStop();
    }

    //endregion


    //region ***** 网络请求 *****

    // 网络请求：上传文件
    private void netUploadFile() {
        // 参数：
        String image_path = Environment.getExternalStorageDirectory() + "/ability_write.png"; // 即 /sdcard
        // The file's existence is not checked here, because this method is only reached after save
        // returned true.
        File file = new File(image_path);

        Log.d(TAG, TAG2 + "netUploadFile-" + "网络请求-{上传文件}:\n" + "image_path = " + image_path);

        // The progress dialog stays up until onSuccess or onError in mViewUploadFile dismisses it,
        // or onDestroy does.
        DialogUtil.show(mActivity);
        // The PNG is handed to the presenter's netUploadAudioFile1, and the reply comes back
        // through mViewUploadFile.
        presenterUploadFile.netUploadAudioFile1(file);
    }


    //endregion

    //返回
    public void returnClick(View view) {
        finish();
    }

    /**
     * 处理权限申请页面返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = " + "\nrequestCode = " + requestCode + "\nresultCode = " + resultCode + "\ndata = " + data);
        // 权限：读写权限
        if (requestCode == PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // result defaults to 0 when the extra is missing, which takes the same branch as
            // granted.
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{存储读写}权限申请结果: " + result);
            // 业务逻辑
            switch (result) {
                // Granted only breaks out of the switch; the save is not retried automatically.
                case 0:
                    // 已授权
                    break;
                case 1:
                    // 永久拒绝授权，需要[设置]中手动授权
                    // 启动一个开启授权的透明的弹框页面
                    Intent intent = new Intent(mActivity, PermissionStorageSettingActivity.class);
                    // The settings dialog activity is started under the same request code, so its
                    // reply returns here and goes through this switch again.
                    startActivityForResult(intent, PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    break;
                case 2:
                    // 拒绝授权
                    ToastUtil.show(mActivity, "缺少必要权限，无法保存签名");
                    break;
            }
        }

    }

    // 调用接口返回数据给调用页面
    private void handleResult(String ability_write_url) {
        // With RESULT_OK, the caller reads ability_write_type and ability_write_url in its own
        // onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("ability_write_type", ability_write_type);
        intent.putExtra("ability_write_url", ability_write_url);
        setResult(RESULT_OK, intent);
        finish(); // 通过finish来回传结果，只能回传给startActivityForResult()
    }


}
