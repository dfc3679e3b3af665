/*
 * Lets the user change a device's avatar and nickname, starting from the DeviceDataObject passed
 * in the launching Intent. An avatar change runs in order: permission check, a bottom sheet to
 * pick gallery or camera, a square circular-crop picker whose result returns with code 188, a file
 * upload, and then a request that stores the uploaded image's path on the device. A nickname
 * change sends one request, and on success the screen closes. Each request has its own
 * PresenterJsonObject and ViewJsonObject callback. They are wired up in onCreate and stopped in
 * onDestroy.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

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
import com.valroza.wearcontrol.wearControl.modelDevice.entity.DeviceDataObject;
import com.zalvofen.youshi.luckSiegePic.GlideEngine;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseCustomView.MyCustomSheetDialog;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whPermission.PermissionsUtil;
import com.valroza.wearcontrol.whUtil.GlideUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on AutoLayoutBaseImmersiveActivity for mContext, showProgressDialog,
 * dismissProgressDialog and showTip, which the callbacks use to bracket each request.
 */
public class DeviceInfoEditActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWhDi";

    /**
     * One presenter per request, so each response goes to its own callback. They are created with
     * the activity but only usable after initNetworkRequest calls onCreate and attachView on each.
     */
    public PresenterJsonObject presenterSendHealthImgYuehao = new PresenterJsonObject(this);
    public PresenterJsonObject presenterUploadFile = new PresenterJsonObject(this);
    public PresenterJsonObject presenterEditDeviceAvatar = new PresenterJsonObject(this);
    public PresenterJsonObject presenterEditDeviceNick = new PresenterJsonObject(this);

    private RoundedImageView device_info_avatar;
    private EditText edit_device_info_nick;

    /**
     * These are static, so every instance of this activity shares one value. initOldInfo
     * overwrites both on each onCreate, and a successful upload overwrites them again. The first
     * holds the path as the server returns it; the second is that path with the fixed host prefix,
     * used only for image loading.
     */
    private static String url_image_avatar = "";
    private static String url_image_avatar_all = "";

    /**
     * Set from the Intent extra in onCreate. Every request reads the device's e_code and other
     * fields from it, so it must be non-null before any click handler runs.
     */
    private DeviceDataObject mDeviceDataObject;

    //权限请求的回调Code
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    /**
     * Both codes go to ActivityCompat.requestPermissions. They are distinct from 188, the code the
     * picker result comes back with.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    /**
     * Filled in onActivityResult: the picker's result list and the cropped file path taken from
     * its first entry.
     */
    List<LocalMedia> selectList;
    String image_path;


    /**
     * The order matters. Presenters are attached first, then views are looked up, then the Intent
     * extra is read, and only then is old data shown, because initOldInfo needs both the views and
     * mDeviceDataObject.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_edit);

        //设置状态栏为全透明(根布局要加fitsSystemWindows属性)
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //为ActionBar设置顶部高度(针对全屏应用)
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        //初始化titlebar
        TextUtil.initTitle(this, "设备信息", "#4A4A4A", 18);

        initNetworkRequest();
        initView();

        // If the "deviceDataObject" extra is missing, mDeviceDataObject is null and the getData()
        // calls below throw a NullPointerException.
        Intent mIntent = getIntent();
        mDeviceDataObject = (DeviceDataObject) mIntent.getSerializableExtra("deviceDataObject");

        initOldInfo();

        // The phone number is only displayed. Nothing on this screen edits or sends it.
        String phone = mDeviceDataObject.getData().getMobile();
        TextView text_device_info_phone = findViewById(R.id.text_device_info_phone);
        text_device_info_phone.setText(phone);
    }

    private void initView() {
        device_info_avatar = findViewById(R.id.device_info_avatar);
        edit_device_info_nick = findViewById(R.id.edit_device_info_nick);
    }

    /**
     * Pre-fills the nickname box and avatar from the passed-in device. The default avatar image
     * shows while loading or when the URL cannot be loaded.
     */
    private void initOldInfo() {
        edit_device_info_nick.setText(mDeviceDataObject.getData().getNickname());

        url_image_avatar = mDeviceDataObject.getData().getHeadimgurl();
        // The server gives a relative path such as /img/1.png, which is appended to the fixed host
        // prefix to make a loadable URL. The relative form is kept separately because that is what
        // gets sent back when saving.
        url_image_avatar_all = "https://ceic.example" + url_image_avatar;
        GlideUtil.glide_placeholder(url_image_avatar_all, device_info_avatar, R.mipmap.avatar_default_man, mContext);
    }

    /**
     * Each presenter gets onCreate, then attachView with its callback. stopNetworkRequest undoes
     * each one with onStop when the activity is destroyed.
     */
    private void initNetworkRequest() {
        presenterSendHealthImgYuehao.onCreate();
        presenterSendHealthImgYuehao.attachView(mViewSendHealthImgYuehao);

        presenterUploadFile.onCreate();
        presenterUploadFile.attachView(mViewUploadFile);

        presenterEditDeviceAvatar.onCreate();
        presenterEditDeviceAvatar.attachView(mViewEditDeviceAvatar);

        presenterEditDeviceNick.onCreate();
        presenterEditDeviceNick.attachView(mViewEditDeviceNick);
    }

    /**
     * Second step of the avatar change, called from the upload callback. It sends the device's
     * e_code with the relative path of the image just uploaded, and the progress dialog stays up
     * until mViewEditDeviceAvatar dismisses it.
     */
    private void netEditDeviceAvatar(String avatar_url) {
        //弹出加载对话框
        showProgressDialog();

        presenterEditDeviceAvatar.netEditDeviceAvatar(
                mDeviceDataObject.getData().getE_code(),
                avatar_url
        );
    }

    /**
     * Sends the new nickname through netDeviceBinding. Any other fields that call needs are copied
     * unchanged from the current device data. The nickname is passed exactly as typed, including
     * when it is empty.
     */
    private void presenterEditDeviceNick(String nick_name) {
        //弹出加载对话框
        showProgressDialog();

        // e_code identifies the device. mem_nickname and watch_type are re-sent as they are, so
        // only the device nickname changes.
        String e_code = mDeviceDataObject.getData().getE_code();
        String mem_nickname = mDeviceDataObject.getData().getMem_nickname();
        String watch_type = mDeviceDataObject.getData().getWatch_type();

        presenterEditDeviceNick.netDeviceBinding(
                e_code,
                nick_name,
                mem_nickname,
                watch_type
        );
    }

    //设备头像点击
    public void image_chat_send_image_clicked(View view) {
        //WRITE_EXTERNAL_STORAGE权限检测是否允许
        Boolean permission_write_storage = PermissionsUtil.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        //相机权限检测是否允许
        Boolean permission_camera = PermissionsUtil.checkPermission(
                Manifest.permission.CAMERA, this);

        // The permission check decides one of four cases. Only when both permissions are granted
        // does the sheet appear. Otherwise the missing ones are requested and the method returns,
        // so the user taps again after granting.
        Tools.logByWh(
                "permission_write_storage:"
                        + permission_write_storage
                        + "\n" +
                        "permission_camera:"
                        + permission_camera
        );

        //WRITE_EXTERNAL_STORAGE权限和相机权限同时允许
        if (permission_write_storage && permission_camera) {
            //显示选择对话框--相册、拍照
            showSetPhotoDialog();
        }
        //WRITE_EXTERNAL_STORAGE权限和相机权限都禁止
        else if (!permission_write_storage && !permission_camera) {
            // Both are missing, so they are asked for together in one request rather than two
            // separate dialogs.
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.CAMERA);
            //请求权限
            PermissionsUtil.requestPermissions(permissionList, this);
        }
        //WRITE_EXTERNAL_STORAGE权限禁止，相机权限允许
        else if (!permission_write_storage) {
            //请求WRITE_EXTERNAL_STORAGE权限
            PermissionsUtil.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
        }
        //WRITE_EXTERNAL_STORAGE权限允许，相机权限禁止
        else if (!permission_camera) {
            //请求相机权限
            PermissionsUtil.requestPermissions(Manifest.permission.CAMERA, this);
        }
    }

    /**
     * 显示选择头像的对话框
     *
     */
    private void showSetPhotoDialog() {
        // The bottom sheet is cancellable by back or by an outside tap. Each item runs its own
        // permission check before opening the picker, because the sheet's caller checked
        // WRITE_EXTERNAL_STORAGE and CAMERA but not READ_EXTERNAL_STORAGE.
        new MyCustomSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //自动获取相册权限
                                autoObtainStoragePermission();
                            }
                        })
                .addSheetItem("拍照获取", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                autoObtainCameraPermission();
                            }
                        }).show();
    }

    /**
     * 自动获取相册权限，已允许则从相册选择1张图片
     *
     */
    private void autoObtainStoragePermission() {
        // The gallery needs READ_EXTERNAL_STORAGE. If it is missing, only the request is made and
        // the gallery stays closed, so the user picks the item again after granting.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            //相册(图片)
            PictureSelector.create(this)
                    //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .openGallery(PictureMimeType.ofImage())
                    //图片加载引擎
                    .imageEngine(GlideEngine.createGlideEngine())
                    //系统相册主题
                    .theme(R.style.picture_default_style)
                    //是否使用微信样式
                    .isWeChatStyle(false)
                    //是否使用自定义相机
                    .isUseCustomCamera(false)
                    //语言,默认中文
                    .setLanguage(0)
                    //false自带的分页逻辑,true用LoadMore分页
                    .isPageStrategy(false)
                    //最多张选择
                    .maxSelectNum(1)
                    //最少张选择
                    .minSelectNum(1)
                    //视频最多选择数量
                    .maxVideoSelectNum(1)
                    //列表的显示列数
                    .imageSpanCount(4)
                    //未选择时是否可返回
                    .isReturnEmpty(false)
                    //设置屏幕方向，不指定
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    // 设置原图按钮是否可见
                    .isOriginalImageControl(true)
                    //单选
                    .selectionMode(1)
                    //单选是否直接返回
                    .isSingleDirectReturn(true)
                    //是可预览图片
                    .isPreviewImage(true)
                    //是否可预览视频
                    .isPreviewVideo(true)
                    //是否可预览音频
                    .isEnablePreviewAudio(false)
                    //true或者false 选择图片时是否显示拍照按钮
                    .isCamera(false)
                    //是否开启缩放动画
                    .isZoomAnim(true)
                    //是否开启裁剪功能
                    .isEnableCrop(true)
                    //是否开启压缩
                    .isCompress(true)
                    //同步true或异步false 压缩 默认同步
                    .synOrAsy(true)
                    //裁剪长宽比
                    .withAspectRatio(1, 1)
                    //是否隐藏裁剪界面底部工具栏
                    .hideBottomControls(true)
                    //false不适用动态图，会占用大量内存。
                    .isGif(false)
                    //裁剪框是否可拖拽
                    .freeStyleCropEnabled(false)
                    //是否是圆形裁剪
                    .circleDimmedLayer(true)
                    //是否显示裁剪矩形边框
                    .showCropFrame(false)
                    //是否显示横竖双方向的九宫格
                    .showCropGrid(false)
                    //是否开启点击声音
                    .isOpenClickSound(false)
                    //裁剪输出的质量 单位%
                    .cutOutQuality(90)
                    //小于100KB的图片不压缩
                    .minimumCompressSize(100)
                    //返回结果请求码
                    .forResult(188);
        }
    }

    /**
     * 自动获取相机权限，已允许则拍照获取1张图片
     *
     */
    private void autoObtainCameraPermission() {
        // Both CAMERA and READ_EXTERNAL_STORAGE must be granted. If either is missing, both are
        // requested under CAMERA_PERMISSIONS_REQUEST_CODE and the camera does not open.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //拍照
            PictureSelector.create(this)
                    //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .openCamera(PictureMimeType.ofImage())
                    //系统相册主题
                    .theme(R.style.picture_default_style)
                    //图片加载引擎
                    .imageEngine(GlideEngine.createGlideEngine())
                    //最大图片选择数量-int
                    .maxSelectNum(1)
                    //系统自带相机
                    .isUseCustomCamera(false)
                    //最小选择数量-int
                    .minSelectNum(1)
                    //单选
                    .selectionMode(1)
                    //是否可预览图片-true or false
                    .isPreviewImage(true)
                    //是否可预览视频
                    .isPreviewVideo(true)
                    //是否可预览音频
                    .isEnablePreviewAudio(false)
                    //true或者false 选择图片时是否显示拍照按钮
                    .isCamera(true)
                    //是否开启裁剪功能
                    .isEnableCrop(true)
                    //否开启压缩 true or false
                    .isCompress(true)
                    //压缩质量
                    .compressQuality(60)
                    //裁剪长宽比
                    .withAspectRatio(1, 1)
                    //隐藏底部
                    .hideBottomControls(true)
                    //false不适用动态图，会占用大量内存。
                    .isGif(false)
                    //裁剪框是否可拖拽
                    .freeStyleCropEnabled(false)
                    //是否是圆形裁剪--头像
                    .circleDimmedLayer(true)
                    //是否显示裁剪矩形边框
                    .showCropFrame(false)
                    //是否显示横竖双方向的九宫格
                    .showCropGrid(false)
                    //是否开启点击声音
                    .isOpenClickSound(false)
                    //裁剪输出的质量 单位%
                    .cutOutQuality(90)
                    //小于100KB的图片不压缩
                    .minimumCompressSize(100)
                    //返回结果请求码
                    .forResult(188);
        } else {
            //判断是否需要给用户一些提示，说明权限的用处
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA);
            //请求权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Handles the picker result. Cancelled or failed results are ignored because of the RESULT_OK
     * test, and so are other request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册或拍照(图片)
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both pickers use forResult(188), so a gallery pick and a camera shot arrive here
                // the same way.
                case 188:
                case 909:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    image_path = selectList.get(0).getCutPath();

                    Tools.logByWh("onActivityResult - image_path = " + image_path);

                    // Reading the first item is only safe because both pickers use minSelectNum
                    // and maxSelectNum of 1. The cropped path is used because both enable
                    // cropping, which gives a 1:1 image for the round avatar view.
                    File file = new File(image_path);

                    //上传文件
                    presenterUploadFile.netUploadAudioFile1(file);
                    break;
            }
        }
    }

    /**
     * Its presenter is set up and stopped with the others. On success this callback only closes
     * the dialog and logs; on error it closes the dialog and shows a toast.
     */
    private ViewJsonObject mViewSendHealthImgYuehao = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //取消对话框
            dismissProgressDialog();

            Tools.logByWh("yuehao = \n" + mJsonObject.toString());
        }

        @Override
        public void onError(String error) {
            //取消对话框
            dismissProgressDialog();

            Toast.makeText(
                    DeviceInfoEditActivity.this,
                    error,
                    Toast.LENGTH_SHORT
            ).show();
        }
    };

    /**
     * First step of the avatar change. It reads code and message with Gson, so if either key is
     * missing from the response, get returns null and getAsString throws.
     */
    private ViewJsonObject mViewUploadFile = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //取消对话框
            dismissProgressDialog();

            Tools.logByWh("网络请求回调-{上传头像} = \n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // Only "1001" counts as success. For example, a reply with code "1001" and url
            // "/img/1.png" updates both static URL fields, reloads the avatar at once, and then
            // saves that path on the device. Any other code shows the server message and saves
            // nothing.
            if (code.equals("1001")) {
                //保存图片url
                url_image_avatar = mJsonObject.get("url").getAsString();
                url_image_avatar_all = "https://ceic.example" + url_image_avatar;

                GlideUtil.glide_placeholder(url_image_avatar_all, device_info_avatar, R.mipmap.avatar_default_man, DeviceInfoEditActivity.this);

                // The relative path, not the full URL, is what gets stored for the device,
                // matching the form initOldInfo reads back from getHeadimgurl.
                netEditDeviceAvatar(url_image_avatar);
            } else {
                Toast.makeText(DeviceInfoEditActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String error) {
            //取消对话框
            dismissProgressDialog();

            Toast.makeText(
                    DeviceInfoEditActivity.this,
                    error,
                    Toast.LENGTH_SHORT
            ).show();
        }
    };

    /**
     * Second step of the avatar change. The preview was already updated in the upload callback, so
     * on success nothing more is shown.
     */
    private ViewJsonObject mViewEditDeviceAvatar = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-修改{设备头像}:\n" +
                    "mJsonObject:" + mJsonObject);

            //取消对话框
            dismissProgressDialog();

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // Only a failure code gives a toast. If saving fails, the screen still shows the
            // uploaded image even though the device keeps its old avatar.
            if (!code.equals("1001")) {
                Toast.makeText(DeviceInfoEditActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String error) {
            //取消对话框
            dismissProgressDialog();

            //弹出提示
            showTip(error);
        }
    };

    /**
     * The nickname result decides whether the screen closes. Only code "1001" closes it; any other
     * code keeps the activity open with the server message, so the user can retry.
     */
    private ViewJsonObject mViewEditDeviceNick = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-修改{设备昵称}:\n" +
                    "mJsonObject:" + mJsonObject);

            //取消对话框
            dismissProgressDialog();

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // finish() returns to the caller without result data, so any previous screen must
            // reload the device to see the new name.
            if (code.equals("1001")) {
                Toast.makeText(DeviceInfoEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(DeviceInfoEditActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(String error) {
            //取消对话框
            dismissProgressDialog();

            //弹出提示
            showTip(error);
        }
    };

    /**
     * Closes any open progress dialog and stops every presenter, matching the onCreate and
     * attachView pairs made in initNetworkRequest.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消对话框
        dismissProgressDialog();

        //停止网络请求
        stopNetworkRequest();
    }

    /**
     * Stops all four presenters, in the same set that initNetworkRequest started.
     */
    private void stopNetworkRequest() {
        presenterSendHealthImgYuehao.onStop();
        presenterUploadFile.onStop();
        presenterEditDeviceAvatar.onStop();
        presenterEditDeviceNick.onStop();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs. It
     * reads the nickname box at tap time and sends it; the avatar is not touched here because it
     * was saved when the image was uploaded.
     */
    public void confirmClick(View view) {
        String nick_name = edit_device_info_nick.getText().toString();
        presenterEditDeviceNick(nick_name);
    }

    /**
     * Closes the screen without sending anything, so an edited but unconfirmed nickname is
     * dropped. An avatar uploaded earlier has already been sent to the server by then.
     */
    public void returnClick(View view) {
        DeviceInfoEditActivity.this.finish();
    }
}
