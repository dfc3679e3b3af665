/*
 * Collects an ability assessment's reason, place, two handwritten signatures and a photo of the
 * person assessed, then submits them and opens the assessment web page. Each signature comes back
 * from AbilityWriteActivity as a URL through onActivityResult, and the ability_write_type extra
 * picks which slot it fills. The photo first goes to a permission screen, then a bottom sheet,
 * then the PictureSelector gallery or camera, then an upload whose returned url fills
 * ability_avatar_url. nextClick checks all five values in a fixed order and sends them only when
 * none is empty. A 1001 reply opens the web page and closes this screen, and code 9999 from either
 * request logs the user out.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.animation.AnimationLoadingUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseCustomView.MyCustomSheetDialog;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.luckSiegePic.GlideCacheEngine;
import com.zalvofen.youshi.luckSiegePic.GlideEngine;
import com.zalvofen.youshi.whPermission.PermissionAvatarDialogActivity;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.io.File;
import java.util.List;

/** 能力评估-签名*/
public class AbilitySignActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    /**
     * Put in front of every log message here, while TAG is the tag itself, so the lines from this
     * screen can be told apart.
     */
    public static final String TAG2 = "AbilitySignActivity - ";
    /**
     * Two presenters, one per request, so the file upload and the info submit each send their
     * replies to their own ViewJsonObject callback.
     */
    public PresenterJsonObject presenterUploadFile;
    public PresenterJsonObject presenterUploadAssesseeInfo;
    /**
     * Read once in initData; it is sent with the submitted info and also placed in the web page
     * query string as memID.
     */
    String currentUserMemberId;
    private Activity mActivity;
    /**
     * These belong to each instance, so every opening of this screen starts with empty values.
     * The delete handlers reset the two signature URLs; nothing here resets
     * ability_avatar_url.
     */
    private String ability_write_url_01 = "";
    private String ability_write_url_02 = "";
    private String ability_avatar_url = "";
    /**
     * Both signature buttons use this one request code; onActivityResult tells them apart by the
     * ability_write_type extra returned with the result.
     */
    public static final int REQUEST_CODE_ABILITY_WRITE = 0x3E9;   // 手写签名请求码

    EditText edit_ability_assess_reason;
    /**
     * Declared as a TextView, not an EditText, but nextClick reads its text the same way as the
     * reason field.
     */
    TextView edit_ability_assess_address;
    TextView text_ability_sign_start_01;
    ImageView image_ability_sign_write_01;
    ImageView image_ability_sign_delete_01;
    TextView text_ability_sign_start_02;
    ImageView image_ability_sign_write_02;
    ImageView image_ability_sign_delete_02;
    ImageView image_ability_sign_avatar;    // 照片

    /**
     * Filled only when nextClick runs, just before validation, so they hold the last text checked
     * rather than live field contents.
     */
    String ability_assess_reason = "";
    String ability_assess_address = "";

    // 初始化 权限id（代码内自定义属性）
    public static final int PERMISSIONS_REQUEST_AVATAR = 31001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability_sign);

        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);  // 隐藏状态栏,字体颜色夜间模式
        // 全屏显示 / 隐藏导航栏底部:
        ImmersionUtil.immersionCorrelationCalculation(this);
        // 修改Activity颜色 / 字体颜色:
        ActivityColorUtil.setStatusBarColor(mActivity, "#F1F4F3");
        ActivityColorUtil.setActionBarColor(mActivity, "#F1F4F3");
        TextUtil.initTitle(this,"能力评估","#4A4A4A",18);

        // 初始化+组件
        initData();
        // initData runs first so the member id is ready. initView must come before any handler
        // touches the views. initNetworkRequest creates the presenters that onDestroy later stops.
        initView();
        initBundle();
        // 初始化网络请求
        initNetworkRequest();

    }

    private void initData() {
        currentUserMemberId = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
    }

    private void initView() {
        edit_ability_assess_reason = findViewById(R.id.edit_ability_assess_reason);
        edit_ability_assess_address = findViewById(R.id.edit_ability_assess_address);
        text_ability_sign_start_01 = findViewById(R.id.text_ability_sign_start_01);
        image_ability_sign_write_01 = findViewById(R.id.image_ability_sign_write_01);
        image_ability_sign_delete_01 = findViewById(R.id.image_ability_sign_delete_01);
        // The delete buttons start hidden because no signature exists yet; onActivityResult shows
        // each one once its signature URL arrives.
        image_ability_sign_delete_01.setVisibility(View.GONE);
        text_ability_sign_start_02 = findViewById(R.id.text_ability_sign_start_02);
        image_ability_sign_write_02 = findViewById(R.id.image_ability_sign_write_02);
        image_ability_sign_delete_02 = findViewById(R.id.image_ability_sign_delete_02);
        image_ability_sign_delete_02.setVisibility(View.GONE);
        image_ability_sign_avatar = findViewById(R.id.image_ability_sign_avatar);
    }

    private void initBundle() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,TAG2+"onDestroy");
        // 停止加载动画
        AnimationLoadingUtil.mikeRotateStop();
        // 停止对话框，提高用户体验
        DialogUtil.dismiss();
        // 停止网络请求 (不移除view的绑定)
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        // 停止网络请求 (不移除view的绑定)
        presenterUploadAssesseeInfo.onStop();
        presenterUploadFile.onStop();
    }

    private void initNetworkRequest() {
        // Each presenter is created, started and bound to its own callback; attachView needs the
        // callback fields, which are built with the instance before onCreate runs.
        presenterUploadAssesseeInfo = new PresenterJsonObject(mActivity);
        presenterUploadAssesseeInfo.onCreate();
        presenterUploadAssesseeInfo.attachView(mViewUploadAssesseeInfo);
        presenterUploadFile = new PresenterJsonObject(mActivity);
        presenterUploadFile.onCreate();
        presenterUploadFile.attachView(mViewUploadFile);
    }

    // 网络请求回调 (上传被评估者信息)
    private ViewJsonObject mViewUploadAssesseeInfo = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            // 数据解析
            Log.d(TAG,TAG2+"网络请求回调-{上传被评估者信息}:\n"+mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            String data;
            switch (code) {
                case "1001":
                    data = mJsonObject.get("data").getAsString();
                    processingAbilityAssessListData(data);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    // 直接退出登录
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);

                    break;
            }
        }
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-{上传被评估者信息}-onError:\n"+error);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
        }
    };

    // 网络请求回调 (上传文件)
    private ViewJsonObject mViewUploadFile = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            // 数据解析
            Log.d(TAG,TAG2+"网络请求回调-{上传文件}:\n"+mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":

                    String upload_file_url = mJsonObject.get("url").getAsString();

                    Log.d(TAG,TAG2+"网络请求回调-{上传文件}:\nupload_file_url = "+ upload_file_url);

                    // This is the only place ability_avatar_url is set. The preview is then loaded
                    // from the server URL, not from the local file, so a shown photo means the
                    // upload succeeded.
                    ability_avatar_url = upload_file_url;
                    GlideUtil.glide_placeholder(ability_avatar_url,image_ability_sign_avatar,R.mipmap.nopng,mActivity);

                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    // 直接退出登录
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }
        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-{上传文件}-onError:\n"+error);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
        }
    };

    // 上传文件
    private void netUploadFile(String image_path){

        // The path is the cropped file chosen in onActivityResult; the File is handed straight to
        // the presenter's upload call.
        File file = new File(image_path);

        Log.d(TAG,TAG2+"netUploadFile-网络请求-{上传文件}:" +"\n"+
                "image_path = " + image_path );
        // The dialog shown here is dismissed in either mViewUploadFile callback, on success or
        // error.
        DialogUtil.show(mActivity);
        // 上传文件
        presenterUploadFile.netUploadAudioFile1(file);

    }


    private void netUploadAssesseeInfo(){
        Log.d(TAG,TAG2+"netUploadAssesseeInfo-网络请求-{上传被评估者信息}:"+"\n"+
                "评估原因 = "+ ability_assess_reason+"\n"+
                "评估地点 = "+ ability_assess_address+"\n"+
                "评估人签名 = "+ ability_write_url_01+"\n"+
                "信息提供者签名 = "+ ability_write_url_02+"\n"+
                "被评估者照片 = "+ ability_avatar_url );
        DialogUtil.show(mActivity);
        // Argument order is member id, reason, place, assessor signature, informant signature,
        // photo URL; all five form values were checked as non-empty by nextClick.
        presenterUploadAssesseeInfo.netUploadAssesseeInfo(currentUserMemberId,ability_assess_reason,ability_assess_address,ability_write_url_01,ability_write_url_02,ability_avatar_url);
    }

    // 数据处理: 跳转到评估网页
    private void processingAbilityAssessListData(String data) {
        // 执行下一步操作 (跳转到WebActivity页面)
        String token = GsonUtil.getUserToken(mContext);
        // The query string carries the stored user token, the member id, and the id from the 1001
        // reply as estimateID; for example, data "57" makes the URL end with estimateID=57.
        Intent intent;
        intent = new Intent(this, WhTxWebActivity.class);
        intent.putExtra("title", "能力评估");
        intent.putExtra("url", "https://assess.example/admin/#/evaluate?token=" + token + "&memID=" + currentUserMemberId + "&estimateID=" + data);
        mActivity.startActivity(intent);
        // Closing this screen means leaving the web page does not return to the already submitted
        // form.
        mActivity.finish();
    }


    // 签名按钮
    public void abilityWrite01Click(View view) {
        // Both signature buttons open the same activity and differ only in the type string, which
        // must match the strings compared in onActivityResult exactly.
        Intent intent = new Intent(mActivity, AbilityWriteActivity.class);
        intent.putExtra("ability_write_type", "评估人签名");
        mActivity.startActivityForResult(intent, REQUEST_CODE_ABILITY_WRITE);
    }

    // 签名按钮
    public void abilityWrite02Click(View view) {
        Intent intent = new Intent(mActivity, AbilityWriteActivity.class);
        intent.putExtra("ability_write_type", "信息提供者签名");
        mActivity.startActivityForResult(intent, REQUEST_CODE_ABILITY_WRITE);
    }

    // 删除按钮
    public void abilityDelete01Click(View view) {
        // Emptying the URL makes nextClick stop at the assessor signature check until a new
        // signature is returned.
        ability_write_url_01 = "";
        // 对签名图片参数初始化
        image_ability_sign_write_01.setImageResource(R.mipmap.nopng);
        // 文字提示 "开始书写出" 出现
        text_ability_sign_start_01.setVisibility(View.VISIBLE);
        // 隐藏删除按钮
        image_ability_sign_delete_01.setVisibility(View.GONE);
    }

    // 删除按钮
    public void abilityDelete02Click(View view) {
        // Same reset as abilityDelete01Click, for the informant signature slot.
        ability_write_url_02 = "";
        // 对签名图片参数初始化
        image_ability_sign_write_02.setImageResource(R.mipmap.nopng);
        // 文字提示 "开始书写出" 出现
        text_ability_sign_start_02.setVisibility(View.VISIBLE);
        // 隐藏删除按钮
        image_ability_sign_delete_02.setVisibility(View.GONE);
    }

    // 照片按钮
    public void abilityAvatarClick(View view) {
        // 请求权限
        Intent intent = new Intent(mActivity, PermissionAvatarDialogActivity.class);
        // The permission screen answers under PERMISSIONS_REQUEST_AVATAR, and onActivityResult
        // reads its result extra.
        mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,TAG2+"onActivityResult = " + "\n"+
                "requestCode = " + requestCode+"\n"+
                "resultCode = " + resultCode+"\n"+
                "data = " + data);
        // Each request type is checked in its own if; the request codes differ, so at most one
        // branch runs for a given result.
        if (requestCode == REQUEST_CODE_ABILITY_WRITE && resultCode == RESULT_OK) {
            String ability_write_type = data.getStringExtra("ability_write_type");
            String ability_write_url = data.getStringExtra("ability_write_url");
            Log.d(TAG,TAG2+"签名手写 返回结果:"+ "\n"+
                    "ability_write_type = " + ability_write_type +"\n"+
                    "ability_write_url = " + ability_write_url );
            // The returned type must equal one of the two strings sent by the click methods; any
            // other value leaves both slots unchanged.
            if(ability_write_type.equals("评估人签名")){
                ability_write_url_01 = ability_write_url;
                // Glide 加载图片
                GlideUtil.glide_placeholder(ability_write_url,image_ability_sign_write_01,R.mipmap.nopng,mActivity);
                // 文字提示 "开始书写出" 消失
                text_ability_sign_start_01.setVisibility(View.GONE);
                // 显示删除按钮
                image_ability_sign_delete_01.setVisibility(View.VISIBLE);
            }else if(ability_write_type.equals("信息提供者签名")){
                ability_write_url_02 = ability_write_url;
                // Glide 加载图片
                GlideUtil.glide_placeholder(ability_write_url,image_ability_sign_write_02,R.mipmap.nopng,mActivity);
                // 文字提示 "开始书写出" 消失
                text_ability_sign_start_02.setVisibility(View.GONE);
                // 显示删除按钮
                image_ability_sign_delete_02.setVisibility(View.VISIBLE);
            }
        }

        // 验证权限申请结果 (Dialog 显示,申请相机,存储权限, 创建文件夹成功)
        if (requestCode == PERMISSIONS_REQUEST_AVATAR) {
            // Only a result of 0 opens the photo sheet; since getIntExtra falls back to 0, a reply
            // without the extra opens it too.
            int result = data.getIntExtra("result",0);
            Log.d(TAG,TAG2+"{修改头像}权限申请结果: "+ result);
            if (result==0){
                // OnSheetItem 弹窗 - 照片选择方式
                showSetPhotoDialog();
            }
        }

        // 图片选择回调处理
        if ((requestCode == 188 || (requestCode == 909)) && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // With one selection allowed and cropping on, the first item's cut path is the cropped
            // square image that gets uploaded.
            String image_path = selectList.get(0).getCutPath();
            Log.d(TAG,TAG2+"onActivityResult - image_path = "+image_path);

            netUploadFile(image_path);


        }

    }

    // OnSheetItem 弹窗 - 照片选择方式
    private void showSetPhotoDialog() {
        // Either sheet item launches PictureSelector, and the chosen image comes back to
        // onActivityResult with code 188.
        new MyCustomSheetDialog(mActivity)
                .builder()
                .setCancelable(true)// 设置手势滑动, 返回按钮[默认true]
                .setCanceledOnTouchOutside(true)// 设置弹窗以外触碰事件[默认true]
                .addSheetItem("相册选择", MyCustomSheetDialog.SheetItemColor.Blue,
                        new MyCustomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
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


    // 从相册选择图片
    private void autoObtainStoragePermission() {
        // Opens the gallery for a single image without a camera button, then crops it 1:1 under a
        // circular mask and compresses it; images under 100 KB skip compression.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)// 是否使用微信样式
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(0)// 设置语言，默认中文
                .isPageStrategy(false)// 是否开启分页策略 & 每页多少条；默认开启
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(-1)
                .isOriginalImageControl(true)// 是否显示原图按钮
                .selectionMode(1)// 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    private void autoObtainCameraPermission() {
        // Camera version of the gallery picker: same 1:1 circular crop and single selection, with
        // compressed output at quality 60.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .isUseCustomCamera(false)
                .minSelectNum(1)
                .selectionMode(1)
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(60)// 图片压缩后输出质量 0~ 100
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }




    // 下一步按钮
    public void nextClick(View view) {

        // Both fields are read on every click, so edits made after a failed check are picked up
        // next time.
        ability_assess_reason = edit_ability_assess_reason.getText().toString();
        ability_assess_address = edit_ability_assess_address.getText().toString();

        // 验证数据
        if(ability_assess_reason.equals("")){
            ToastUtil.show(mActivity,"请填写评估原因");
        }else if (ability_assess_address.equals("")){
            ToastUtil.show(mActivity,"请填写评估地点");
        }else if (ability_write_url_01.equals("")){
            ToastUtil.show(mActivity,"请评估人签名");
        }else if (ability_write_url_02.equals("")){
            ToastUtil.show(mActivity,"请信息提供者签名");
        }else if (ability_avatar_url.equals("")){
            ToastUtil.show(mActivity,"请上传被评估者照片");
        }else {
            // Reached only when reason, place, both signature URLs and the photo URL are all
            // non-empty.
            netUploadAssesseeInfo();
        }
    }


    // 返回按钮
    public void returnClick(View view) {
        // 退出当前Activity
        finish();
    }
}
