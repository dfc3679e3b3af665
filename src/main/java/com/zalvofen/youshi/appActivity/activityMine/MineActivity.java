/*
 * Profile editing screen: loads the user's avatar, nickname and phone from the server, lets the
 * user pick or shoot a square avatar and upload it, then submits the avatar URL and nickname.
 * State lives in static fields (the activity, three views, avatar URLs and the profile presenter)
 * so the static callback mViewGetMineData and the static processingMineData can reach them.
 * onCreate sets up the presenters, then the views, then starts netGetMineData; onDestroy clears
 * the static references only if they still belong to this instance. The avatar flow runs
 * avatarClick, permission screen, onActivityResult, showSetPhotoDialog, picker with request code
 * 188, onActivityResult again, upload, and finally mViewSetMyAvatar.
 */
package com.zalvofen.youshi.appActivity.activityMine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityHome.page04.entity.MineDataObject;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseCustomView.MyCustomSheetDialog;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.luckSiegePic.GlideCacheEngine;
import com.zalvofen.youshi.luckSiegePic.GlideEngine;
import com.zalvofen.youshi.whPermission.PermissionAvatarDialogActivity;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.io.File;
import java.util.List;

public class MineActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "MineActivity - ";

    /**
     * Request code for the permission screen launched in avatarClick; onActivityResult checks it
     * before the picker codes, so it must differ from 188 and PictureConfig.REQUEST_CAMERA.
     */
    public static final int PERMISSIONS_REQUEST_AVATAR = 31001;//拍照、相冊动态权限申请
    /**
     * Passed to ActivityCompat.requestPermissions; Android delivers those answers to
     * onRequestPermissionsResult, not onActivityResult.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x00000003;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x00000004;

    /**
     * Static so static code can reach the live screen; mActivity is cleared in onDestroy only
     * while it still points at the instance being destroyed.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * Static because processingMineData writes to them; they are filled in initView and nulled in
     * onDestroy together with mActivity.
     */
    private static ImageView image_mine_avatar;
    private static EditText edit_mine_nick;
    private static TextView text_mine_phone;

    /**
     * Sent with netSetMyInfo. It is reset in onCreate, then set from the loaded profile and
     * replaced when an avatar upload succeeds.
     */
    private static String url_image_avatar = "";//头像url
    /**
     * Set to the same value as url_image_avatar wherever that is set in this class; only the
     * upload callback reads it, for display.
     */
    private static String url_image_avatar_all = "";//头像url全路径

    //====================================================================================================
//================================================ 网络 ================================================
//====================================================================================================
    //== Presenter ==
    public PresenterJsonObject presenterSendHealthImgYuehao = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSetMyAvatar = new PresenterJsonObject(this);
    public PresenterJsonObject presenterSetMyInfo = new PresenterJsonObject(this);
    /**
     * Static and created in initNetworkRequest rather than at declaration, because the static
     * netGetMineData calls through this field; it is null until the first onCreate and again after
     * onDestroy.
     */
    public static PresenterJsonObject presenterGetMineData;

    //== View ==
    private ViewJsonObject mViewSendHealthImgYuehao = new ViewJsonObject() {
        // Dismisses the dialog and logs the reply; nothing on screen changes.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "yuehao = \n" + mJsonObject.toString());
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity,error);
        }
    };

    //上传头像
    private ViewJsonObject mViewSetMyAvatar = new ViewJsonObject() {
        // On code "1001" the reply's url field becomes the avatar that the next netSetMyInfo
        // sends, and is shown at once with the default picture as placeholder. The new URL reaches
        // the profile only when confirm is tapped. Other codes toast the message and keep the
        // previous URL.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{上传头像} = \n" + mJsonObject.toString());
            //结果解析与显示
            final String code = mJsonObject.get("code").getAsString();
            final String message = mJsonObject.get("message").getAsString();
            if (code.equals("1001")) {//成功
                url_image_avatar = mJsonObject.get("url").getAsString();
                url_image_avatar_all = url_image_avatar;
                GlideUtil.glide_placeholder(url_image_avatar_all, image_mine_avatar, R.mipmap.avatar_default_man, mActivity);
            } else {
                ToastUtil.show(mActivity,message);
            }
        }
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity,error);
        }
    };

    //我的信息提交
    private ViewJsonObject mViewSetMyInfo = new ViewJsonObject() {
        // Success toasts the message and closes the screen; any other code toasts and keeps the
        // form open for another try.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //结果解析与显示
            Log.d(TAG, TAG2 + "网络请求回调-{更新我的信息}:\n" + mJsonObject);
            DialogUtil.dismiss();
            final String code = mJsonObject.get("code").getAsString();
            final String message = mJsonObject.get("message").getAsString();
            if(code.equals("1001")){
                ToastUtil.show(mActivity,message);
                finish();
            }else {
                ToastUtil.show(mActivity,message);
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity,error);
        }
    };

    //我的数据
    public static ViewJsonObject mViewGetMineData = new ViewJsonObject() {
        // Static, so it can call the static processingMineData; the dialog is dismissed before the
        // code is read. As in the other callbacks, code and message must both be in the reply or
        // getAsString throws.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的信息}:\n" + mJsonObject.toString());
            //结果解析与显示
            final String code = mJsonObject.get("code").getAsString();
            final String message = mJsonObject.get("message").getAsString();
            // "1001" fills the form, and "9999" shows the message and hands the current activity
            // to AccountUtil.logout. Any other code only toasts, leaving the fields empty.
            switch (code){
                case "1001"://成功
                    //处理我的信息
                    processingMineData(mJsonObject);
                    break;
                case "9999"://退出登录
                    ToastUtil.show(mActivity,message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity,message);
                    break;
            }
        }
        // A failed load leaves the form empty and url_image_avatar at the "" set in onCreate.
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的信息}-onError:\n" + error);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
        }
    };

    //====================================================================================================
//=============================================== onCreate ===============================================
//====================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        // The static URLs are reset on every create because static fields outlive the previous
        // instance; without this a failed load could resend an avatar left from an earlier visit.
        mApplication = this.getApplication();
        mActivity = this;
        url_image_avatar = "";
        url_image_avatar_all = "";

        //沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //上面导航栏 适应沉浸式
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);

        // The title text, a hex colour string and a size of 18 go to the shared title helper; the
        // LinearLayout variant of the bar helper is used on this screen.
        TextUtil.initTitle(this, "我的信息", "#4A4A4A", 18);

        //初始化网络请求
        initNetworkRequest();

        //初始化view
        initView();

        //网络请求 - 获取我的信息
        netGetMineData();
    }

//====================================================================================================
//=============================================== 初始化 ===============================================
//====================================================================================================
    //初始化组件
    private void initView() {
        image_mine_avatar = findViewById(R.id.image_mine_avatar);
        edit_mine_nick = findViewById(R.id.edit_mine_nick);
        text_mine_phone = findViewById(R.id.text_mine_phone);
    }

    //初始化网络请求
    private void initNetworkRequest() {
        presenterSendHealthImgYuehao.onCreate();
        presenterSendHealthImgYuehao.attachView(mViewSendHealthImgYuehao);
        //== 上传头像 ==
        presenterSetMyAvatar.onCreate();
        presenterSetMyAvatar.attachView(mViewSetMyAvatar);
        //== 我的信息提交 ==
        presenterSetMyInfo.onCreate();
        presenterSetMyInfo.attachView(mViewSetMyInfo);
        //== 我的数据 ==
        presenterGetMineData = new PresenterJsonObject(mActivity);
        presenterGetMineData.onCreate();
        presenterGetMineData.attachView(mViewGetMineData);
    }

//====================================================================================================
//=============================================== 网络请求 ===============================================
//====================================================================================================
    //网络请求-我的信息
    public static void netGetMineData() {
        // Static, but it needs mActivity and presenterGetMineData, both set by onCreate and nulled
        // by onDestroy, so it only works while a MineActivity is alive.
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{我的信息}:");
        presenterGetMineData.netGetMineData();
    }

//====================================================================================================
//=============================================== 数据处理 ===============================================
//====================================================================================================
    //处理我的信息
    private static void processingMineData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "处理 我的信息 - processingMineData");
        Gson gson = new Gson();
        // Gson maps the whole reply onto MineDataObject. If the reply carries no data object,
        // getData returns null and the next line that reads from mDataBean throws.
        MineDataObject mMineDataObject = gson.fromJson(mJsonObject, MineDataObject.class);
        Log.d(TAG, TAG2 + "mMineDataObject:\n" + mMineDataObject.toString());
        MineDataObject.DataBean mDataBean = mMineDataObject.getData();
        // Storing the loaded URL means confirm resends the current avatar unchanged when no new
        // one is uploaded.
        url_image_avatar = mDataBean.getHeadimgurl();
        url_image_avatar_all = url_image_avatar;
        //头像
        GlideUtil.glide_placeholder(mDataBean.getHeadimgurl(), image_mine_avatar,R.mipmap.avatar_default_man, mActivity);
        //昵称
        edit_mine_nick.setText(mDataBean.getRealname());
        //手机
        text_mine_phone.setText(mDataBean.getPhone());
    }
//====================================================================================================
//=============================================== 网络请求 ===============================================
//====================================================================================================
    //网络请求 - 我的信息提交
    private void netSetMyInfo() {
        // Only an exactly empty nickname is rejected; spaces alone pass because nothing is
        // trimmed.
        String mine_nick = edit_mine_nick.getText().toString();
        if(mine_nick.equals("")){
            ToastUtil.show(mContext,"请填写昵称");
            return;
        }
        // The dialog shown here is dismissed by either mViewSetMyInfo callback.
        DialogUtil.show(mActivity);
        // url_image_avatar holds the loaded or newly uploaded avatar. The typed nickname
        // fills both name arguments.
        presenterSetMyInfo.netSetMyInfo(url_image_avatar,mine_nick,mine_nick);
    }

//====================================================================================================
//=============================================== 点击事件 ===============================================
//====================================================================================================
    //点击 - 返回
    public void returnClick(View view) {
        MineActivity.this.finish();
    }

    //点击 - 头像
    public void avatarClick(View view) {
        // 申请拍照、相册权限
        Intent intent = new Intent(mActivity, PermissionAvatarDialogActivity.class);
        // The permission screen answers through onActivityResult under PERMISSIONS_REQUEST_AVATAR;
        // its "result" extra decides whether the photo sheet opens.
        mActivity.startActivityForResult(intent, MineActivity.PERMISSIONS_REQUEST_AVATAR);
    }

    //点击 - 确认
    public void confirmClick(View view) {
        netSetMyInfo();
    }

//====================================================================================================
//=========================================== 拍照、相冊相关 ===========================================
//====================================================================================================
    /**
     * 显示“上传头像”的对话框
     */
    private void showSetPhotoDialog() {
        // Bottom sheet with two choices, cancellable by back or an outside tap; each choice opens
        // a PictureSelector screen with request code 188 when its permissions are already held,
        // and otherwise only requests them.
        new MyCustomSheetDialog(mActivity).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue, new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 自动获取相片存储权限，并打开相册
                        autoObtainStoragePermission();
                    }
                })
                .addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue, new MyCustomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 自动获取相机权限和相片存储权限，并打开相机
                        autoObtainCameraPermission();
                    }
                }).show();
    }

    /**
     * 自动获取相片存储权限
     */
    private void autoObtainStoragePermission() {
        // When READ_EXTERNAL_STORAGE is missing, this call only requests it; the gallery opens
        // here only when it is already granted. The gallery takes exactly one image, no GIFs and
        // no camera button. It crops to a 1:1 circle with a fixed frame and compresses the result,
        // skipping files under 100 KB. It returns straight away on selection, under request code
        // 188.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，进行申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            //有了权限，打开图集
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(LanguageConfig.CHINESE)// 设置语言
                    .isPageStrategy(false)// 是否开启分页策略
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1)// 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                    .isOriginalImageControl(true)// 是否显示原图控制按钮
                    .selectionMode(PictureConfig.SINGLE)// 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(true)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .forResult(188);

        }
    }

    /**
     * 自动获取相机权限
     */
    private void autoObtainCameraPermission() {
        // CAMERA and READ_EXTERNAL_STORAGE must both be granted; if either is missing, both are
        // requested together under CAMERA_PERMISSIONS_REQUEST_CODE. With both granted the camera
        // opens directly. The shot goes through the same 1:1 circular crop and 100 KB compression
        // floor as the gallery, plus compressQuality(60), and returns under request code 188.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {//有调用相机内存卡权限
            //有了权限，打开相机
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())// 单独拍照
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(1)// 最大图片选择数量,int
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .minSelectNum(1)// 最小选择数量,int
                    .selectionMode(PictureConfig.SINGLE)// 单选
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isEnableCrop(true)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .compressQuality(60)// 多少比率压缩图片 1-100
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);

        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            //没有权限 去申请 获取拍照权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }


    /**
     * Holds the last picker result; only its first entry is read, which matches the
     * single-selection mode of both pickers.
     */
    List<LocalMedia> selectList;

    /**
     * Path of the cropped file from the last pick, kept between the picker result and the upload.
     */
    String image_path;
    /**
     * Two kinds of result arrive here. For PERMISSIONS_REQUEST_AVATAR the resultCode is ignored,
     * and the permission screen's "result" extra decides: 0, which is also the default when the
     * extra is absent, opens the photo sheet. Any other request is handled only with RESULT_OK and
     * code 188 or PictureConfig.REQUEST_CAMERA; a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = \nrequestCode = " + requestCode + "\nresultCode = " + resultCode + "\ndata = " + data);
        if (requestCode == MineActivity.PERMISSIONS_REQUEST_AVATAR) {//返回-动态权限申请结果
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{修改头像}权限申请结果: " + result);
            if (result == 0) {//有了调用相机权限
                showSetPhotoDialog();
            }
        } else {//相册选择、拍照结果
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // 188 is the code both pickers pass to forResult, and REQUEST_CAMERA is the
                    // library's own camera code; both fall through to the same upload.
                    case 188://相册选择、摄像机
                    case PictureConfig.REQUEST_CAMERA://909
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        //取第一张-裁剪后路径，上传头像
                    image_path = selectList.get(0).getCutPath();
                    // Cropping is enabled in both pickers, which is why the cut path, not the
                    // original path, is read for upload.
                    Log.d(TAG, TAG2 + "onActivityResult - image_path = " + image_path);
                    File file = new File(image_path);
                    // No dialog is shown before this upload; its reply goes to mViewSetMyAvatar,
                    // which updates the avatar shown and the URL used by netSetMyInfo.
                    presenterSetMyAvatar.netUploadAudioFile1(file);
                        break;
                }
            }
        }
    }

    //====================================================================================================
    //============================================= lifecycle ==============================================
    //====================================================================================================
    @Override
    protected void onDestroy() {
        // Dismisses any dialog and stops all four presenters. The static references are cleared
        // only while mActivity is still this instance, so a newer MineActivity that has already
        // run onCreate keeps its own.
        super.onDestroy();
        DialogUtil.dismiss();
        stopNetworkRequest();
        if (mActivity == this) {
            mActivity = null;
            presenterGetMineData = null;
            image_mine_avatar = null;
            edit_mine_nick = null;
            text_mine_phone = null;
        }
    }

    //停止网络请求
    private void stopNetworkRequest() {
        presenterSendHealthImgYuehao.onStop();
        presenterSetMyAvatar.onStop();
        presenterSetMyInfo.onStop();
        // presenterGetMineData is static, so this stops the presenter created by the most recent
        // onCreate.
        presenterGetMineData.onStop();
    }
}
