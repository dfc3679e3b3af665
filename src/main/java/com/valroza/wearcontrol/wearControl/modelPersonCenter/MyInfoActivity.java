/*
 * Profile-editing screen. It pre-fills the nickname and avatar from cached profile data and shows
 * the phone number from stored login info. Tapping the avatar checks storage and camera
 * permissions, then offers the gallery or the camera through PictureSelector, each with a square
 * crop. onActivityResult uploads the cropped file, and on code "1001" the upload reply's relative
 * url becomes url_image_avatar. confirmClick then sends that url with the typed nickname and
 * closes the screen when the reply is "1001". Three presenters are created and attached in
 * onCreate and stopped in onDestroy. Their callbacks share the activity's progress dialog.
 */
package com.valroza.wearcontrol.wearControl.modelPersonCenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.zalvofen.youshi.luckSiegePic.GlideEngine;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseCustomView.MyCustomSheetDialog;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whPermission.PermissionsUtil;
import com.valroza.wearcontrol.whUtil.GlideUtil;
import com.valroza.wearcontrol.whUtil.GsonUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.valroza.wearcontrol.whUtil.entity.MyDataReturnInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends AutoLayoutBaseImmersiveActivity{

    /**
     * Public tag constant; this class logs through Tools.logByWh instead.
     */
    public static final String TAG = "byWhMi";

    /**
     * Request codes passed to ActivityCompat.requestPermissions: 3 for the camera path (CAMERA
     * plus READ_EXTERNAL_STORAGE), 4 for the gallery path (READ_EXTERNAL_STORAGE only).
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;

    // 图片
    private RoundedImageView my_info_avatar;
    private EditText edit_my_info_nick;


    // 图片返回结果集合
    List<LocalMedia> selectList;
    /**
     * The cropped-image path from the last picker result, set in onActivityResult just before the
     * upload.
     */
    String image_path;
    // 头像网址
    private static String url_image_avatar = "";
    private static String url_image_avatar_all = "";


    /**
     * Its view only closes the progress dialog and logs or toasts the reply; this class attaches
     * and stops it along with the other two presenters.
     */
    public PresenterJsonObject presenterSendHealthImgYuehao = new PresenterJsonObject(this);
    private ViewJsonObject mViewSendHealthImgYuehao = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("yuehao = \n" + mJsonObject.toString());
        }
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Toast.makeText(MyInfoActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Handles the avatar upload started in onActivityResult; its success branch is the only place
     * outside initOldInfo that changes url_image_avatar.
     */
    public PresenterJsonObject presenterSetMyAvatar = new PresenterJsonObject(this);
    private ViewJsonObject mViewSetMyAvatar = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-{上传头像} = \n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001": {
                    // On "1001" the server's url replaces the stored relative path, so the next
                    // confirm sends the new avatar. For example, a reply url "/a.png" gives
                    // url_image_avatar_all = host + "/a.png", and Glide loads that with the
                    // default avatar as placeholder.
                    url_image_avatar = mJsonObject.get("url").getAsString();
                    url_image_avatar_all = "https://resources.example" + url_image_avatar;
                    GlideUtil.glide_placeholder(url_image_avatar_all, my_info_avatar, R.mipmap.avatar_default_man, MyInfoActivity.this);
                    break;
                }
                default: {
                    Toast.makeText(MyInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        }
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            Toast.makeText(MyInfoActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Handles the profile save sent by netSetMyInfo; only a "1001" reply closes the screen, and
     * any other code just shows the server message.
     */
    public PresenterJsonObject presenterSetMyInfo = new PresenterJsonObject(this);
    private ViewJsonObject mViewSetMyInfo = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{更新我的信息}:\n" + "mJsonObject:" + mJsonObject);

            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001": {
                    Toast.makeText(MyInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                }
                default: {
                    Toast.makeText(MyInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                }
            }

        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        //沉浸式代码
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);

        //设置顶部 title 文字
        TextUtil.initTitle(this,"我的信息","#4A4A4A",18);

        // Order matters: initView must look up the nickname and avatar views before initOldInfo
        // writes into them, or those fields would still be null there.
        initNetworkRequest();
        initView();
        initOldInfo();

        // 显示手机
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(MyInfoActivity.this);
        String phone = loginSuccessReturnInfo.getPhone();
        final TextView text_my_info_phone = findViewById(R.id.text_my_info_phone);
        text_my_info_phone.setText(phone);



    }

    private void initView(){
        // 控件
        my_info_avatar = findViewById(R.id.my_info_avatar);
        edit_my_info_nick  = findViewById(R.id.edit_my_info_nick);
    }

    // 填充之前的信息
    private void initOldInfo(){
        // With no cached profile, the fields keep their layout contents, and url_image_avatar
        // keeps whatever value the static field already holds.
        MyDataReturnInfo myDataReturnInfo = GsonUtil.getMyDataReturnInfo(mContext);
        if(myDataReturnInfo != null){
            edit_my_info_nick.setText(myDataReturnInfo.getData().getRealname());

            // The cached relative path is kept so that confirming without a new upload sends the
            // existing avatar again.
            url_image_avatar = myDataReturnInfo.getData().getHeadimgurl();
            url_image_avatar_all = "https://resources.example" + url_image_avatar;
            GlideUtil.glide_placeholder(url_image_avatar_all, my_info_avatar, R.mipmap.avatar_default_man, mContext);
        }
    }

    private void initNetworkRequest() {
        presenterSendHealthImgYuehao.onCreate();
        presenterSendHealthImgYuehao.attachView(mViewSendHealthImgYuehao);

        presenterSetMyAvatar.onCreate();
        presenterSetMyAvatar.attachView(mViewSetMyAvatar);

        presenterSetMyInfo.onCreate();
        presenterSetMyInfo.attachView(mViewSetMyInfo);
    }
    private void netSetMyInfo(){
        String my_info_nick = edit_my_info_nick.getText().toString();

        // Only an empty nickname is blocked, and it is caught here before the progress dialog
        // opens; whitespace-only input passes.
        if(my_info_nick.equals("")){
            Toast.makeText(mContext, "请填写昵称", Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog();
        // The same nickname string fills both the second and third arguments; the avatar argument
        // is the relative path, not url_image_avatar_all.
        presenterSetMyInfo.netSetMyInfo(url_image_avatar, my_info_nick, my_info_nick);
    }

    /****************************  接口回调  ***************************/
    /*---------------- 头像  -------------------*/
    // 头像点击
    public void image_chat_send_image_clicked(View view){

        // There are four outcomes. If both permissions are granted, the picker dialog opens.
        // Otherwise only the missing permissions are requested, and this call does not open the
        // dialog, so it appears only on a later tap once both are granted.
        Boolean permission_write_storage = PermissionsUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,MyInfoActivity.this);
        Boolean permission_camera = PermissionsUtil.checkPermission(Manifest.permission.CAMERA,MyInfoActivity.this);

        Tools.logByWh("permission_write_storage:"+permission_write_storage+"\n" +
                "permission_camera:"+permission_camera);

        if(permission_write_storage && permission_camera){
            // 两个权限都获取了，直接进行下一步操作
            showSetPhotoDialog();
        }else if(!permission_write_storage && !permission_camera){
            // 两个权限都没有获取
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.CAMERA);
            PermissionsUtil.requestPermissions(permissionList,MyInfoActivity.this);
        }else if(!permission_write_storage){
            // 没有获取 WRITE_EXTERNAL_STORAGE
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,MyInfoActivity.this);
        }else if(!permission_camera){
            // 没有获取 CAMERA
            PermissionsUtil.requestPermissions(Manifest.permission.CAMERA,MyInfoActivity.this);
        }

    }

    // 选择头像
    private void showSetPhotoDialog(){
        // The two sheet items each run their own permission check again before launching
        // PictureSelector: the first uses the gallery path and the second the camera path.
        new MyCustomSheetDialog(MyInfoActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainStoragePermission();
                            }
                        }).addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue,
                new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        autoObtainCameraPermission();
                    }
                }).show();
    }

    // 调用相册
    private void autoObtainStoragePermission() {
        // When READ_EXTERNAL_STORAGE is missing, the gallery path only requests it under code 4
        // and does not open the picker in this call.
        if (ContextCompat.checkSelfPermission(MyInfoActivity.this
                , Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MyInfoActivity.this, new
                    String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // The gallery picker is set for exactly one image with no camera tile. It is cropped
            // to a fixed 1:1 ratio under a circular dim layer and compressed. The result comes
            // back to onActivityResult with PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(MyInfoActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .isWeChatStyle(false)
                    .isUseCustomCamera(false)
                    .setLanguage(0)
                    .isPageStrategy(false)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .maxVideoSelectNum(1)
                    .imageSpanCount(4)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isOriginalImageControl(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .isSingleDirectReturn(true)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)
                    .isZoomAnim(true)  // 图片列表点击 缩放效果
                    .isEnableCrop(true)
                    .isCompress(true)
                    .synOrAsy(true)
                    .withAspectRatio(1,1)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .isOpenClickSound(false)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调 onActivityResult code
        }
    }
    // 调用相机
    private void autoObtainCameraPermission() {

        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, it
        // falls to the combined request below.
        if (ContextCompat.checkSelfPermission(MyInfoActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(MyInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            // Same square crop and single selection as the gallery path, with compressQuality 60.
            // It also returns through CHOOSE_REQUEST, so onActivityResult handles both sources the
            // same way.
            PictureSelector.create(MyInfoActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .isUseCustomCamera(false)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isEnableCrop(true)
                    .isCompress(true)
                    .compressQuality (60)
                    .withAspectRatio(1,1)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .isOpenClickSound(false)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(MyInfoActivity.this, Manifest.permission.CAMERA);
            // Both permissions are requested together under code 3, even if one of them is already
            // granted.
            ActivityCompat.requestPermissions(MyInfoActivity.this, new String[]
                    {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    // 图片选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (resultCode == RESULT_OK) {
            // Both picker builders in this class pass CHOOSE_REQUEST; REQUEST_CAMERA is accepted
            // as well, and a cancelled pick (result not RESULT_OK) does nothing.
            if (requestCode == PictureConfig.CHOOSE_REQUEST
                    || requestCode == PictureConfig.REQUEST_CAMERA) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);

                // 取裁剪后的路径上传为头像
                image_path = selectList.get(0).getCutPath();
                // Both builders set maxSelectNum(1) with cropping on, so the first entry's crop
                // path is the chosen avatar file.
                Tools.logByWh("onActivityResult - image_path = " + image_path);

                // The file goes to presenterSetMyAvatar; mViewSetMyAvatar then updates
                // url_image_avatar and the shown image when the reply code is "1001".
                File file = new File(image_path);
                presenterSetMyAvatar.netUploadAudioFile1(file);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed here in case a request is still pending when the screen goes away.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        // All three presenters started in initNetworkRequest are stopped, one for each
        // onCreate/attachView pair.
        presenterSendHealthImgYuehao.onStop();
        presenterSetMyAvatar.onStop();
        presenterSetMyInfo.onStop();
    }


    /****************************  set_up  ***************************/
    // 确定
    public void confirmClick(View view){
        // 网络请求存入后台
        netSetMyInfo();
    }
    // 返回
    public void returnClick(View view){
        finish();
    }

}
