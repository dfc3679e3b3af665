/*
 * Shows and edits one person's profile record, looked up by identity card number, and submits it
 * to bind that person as a user. On start the activity resets its static form values, binds its
 * views, attaches three presenters to their callbacks and fetches the profile for the id number
 * passed in the launching intent. Leaving the id box triggers the same fetch again. The fetched
 * record, the area dialog result and the uploaded avatar URL are all stored in static string
 * fields, which submitClick reads along with the edit boxes, checks in order and sends with the
 * bind request. The avatar goes through a permission screen, a source sheet, the picture
 * selector's crop flow and an upload before its URL is kept.
 */
package com.zalvofen.youshi.appActivity.activityUser;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityUser.entity.PersonalProfileObject;
import com.zalvofen.youshi.appBase.baseActivity.ActivityCollector;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseActivity;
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

//————————————————————————————————————————————————————————————————————————————————————————————————————————
// 【Activity的名字】： 个人档案
//【入口】    ： 获取数据
//【出口】    ： 返回
//————————————————————————————————————————————————————————————————————————————————————————————————————————
public class PersonalProfileActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Request code sent with the combined camera and storage permission request in
     * autoObtainCameraPermission.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;           // 相机权限申请结果
    /**
     * Request code sent with the storage-only permission request made before the gallery opens.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;          // 内存读取权限申请结果

    /**
     * Static so that the static area callback and areaSelect can reach the live screen; set in
     * onCreate and cleared in onDestroy only by the instance that set it.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;
    public static final String TAG = "byWh";
    public static final String TAG2 = "PersonalProfileActivity - ";    // Log前缀

    /**
     * Root table layout; tapping it clears focus from the id box, which fires the profile fetch.
     */
    public static LinearLayout layout_table_whole;

    /**
     * Views are static because the static area callback writes text_district; onDestroy nulls them
     * so a finished screen's views are not held.
     */
    public static RoundedImageView image_user_avatar;   // 用户头像
    public static EditText edit_id_card_number;         // 身份证号码
    public static EditText edit_name;                   // 姓名
    public static EditText edit_phone;                  // 手机号码
    public static TextView text_district;               // 所在地区
    public static TextView edit_address;                // 详细地址
    public static EditText edit_emergency_contact;      // 紧急联系人
    public static EditText edit_emergency_contact_phone;    // 紧急联系人电话

    /**
     * Form values shared by the fetch, the area dialog, the avatar upload and submit; being static
     * they outlive an instance, so clearData must reset them before a new screen uses them.
     */
    public static String id_card_number = "";     // 身份证号码
    public static String avatar_url = "";         // 用户头像
    public static String name = "";               // 用户姓名
    public static String phone = "";              // 手机号码
    public static String address = "";            // 详细地址
    public static String emergency_contact = "";         // 紧急联系人
    public static String emergency_contact_phone = "";   // 紧急联系人电话
    /**
     * The five region codes are set only by the five-level area callback or by a fetched profile;
     * no view holds them, so typing cannot fill them.
     */
    public static String province_code = "";            // 省  区划代码
    public static String city_code = "";                 // 市  区划代码
    public static String county_code = "";               // 县  区划代码
    public static String community_code = "";            // 乡（镇、街道）区划代码
    public static String organization_code = "";         // 村（社区）区划代码
    public static String area_district = "";             // 选择的地区（省-市-县-乡镇-村）

    // 选择省市区区级联动的对话框
    private static DialogAreaSelect mDialogAreaSelect;

    /**
     * Each presenter belongs to this instance, is attached to its own callback in
     * initNetworkRequest and is stopped in stopNetworkRequest during onDestroy.
     */
    public PresenterJsonObject presenterGetPersonalProfile = new PresenterJsonObject(PersonalProfileActivity.this);  // 获取{个人档案信息}
    public PresenterJsonObject presenterBindUser = new PresenterJsonObject(PersonalProfileActivity.this);            // 绑定{用户}
    public PresenterJsonObject presenterUploadFile = new PresenterJsonObject(PersonalProfileActivity.this);  // 上传{头像}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);

        mApplication = this.getApplication();
        mActivity = this;

        //设置系统状态栏透明以及状态栏字体颜色
        StatusBarUtil.setStatusBarFullScreenLight(mActivity);
        //状态栏空白布局-获取设备顶部状态栏高度
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        //标题栏
        TextUtil.initTitle(mActivity, "个人档案", "#4A4A4A", 18);

        // Order matters: stale statics are cleared first, views must exist before listeners are
        // set and data is written to them, and presenters must be attached before initBundle
        // starts the first fetch.
        clearData();
        initView();
        initNetworkRequest();
        initBundle();
    }

    // 重置个人档案数据
    private void clearData() {
        id_card_number = "";
        avatar_url = "";
        name = "";
        phone = "";
        address = "";
        emergency_contact = "";
        emergency_contact_phone = "";
        province_code = "";
        city_code = "";
        county_code = "";
        community_code = "";
        organization_code = "";
        area_district = "";
    }

    // 初始化界面布局
    private void initView() {
        {//初始化界面 控件布局
            layout_table_whole = findViewById(R.id.layout_table_whole);
            image_user_avatar = findViewById(R.id.image_user_avatar);
            edit_id_card_number = findViewById(R.id.edit_id_card_number);
            edit_name = findViewById(R.id.edit_name);
            edit_phone = findViewById(R.id.edit_phone);
            text_district = findViewById(R.id.text_district);
            edit_address = findViewById(R.id.edit_address);
            edit_emergency_contact = findViewById(R.id.edit_emergency_contact);
            edit_emergency_contact_phone = findViewById(R.id.edit_emergency_contact_phone);
        }

        // When the id box loses focus its text becomes the lookup key and the profile is fetched;
        // an empty box makes netGetPersonalProfile return without a request.
        edit_id_card_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 失去焦点-结束输入身份证号码，执行“获取用户信息”操作
                    id_card_number = edit_id_card_number.getText().toString();
                    netGetPersonalProfile();
                }
            }
        });

        // 点击屏幕空白处-使得身份证编辑框失去焦点
        layout_table_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus here is what makes the focus listener above fire when the user
                // taps outside the boxes.
                edit_id_card_number.clearFocus();
            }
        });
    }

    private void initBundle() {
        {
            // The launching intent is expected to carry an id_card_number extra; its value
            // replaces the empty string set by clearData and keys the first fetch.
            Bundle extras = this.getIntent().getExtras();
            id_card_number = extras.getString("id_card_number");
        }

        netGetPersonalProfile();
    }

    // 初始化网络请求对象
    private void initNetworkRequest() {
        //绑定view
        presenterGetPersonalProfile.onCreate();
        presenterGetPersonalProfile.attachView(mViewGetPersonalProfile);

        // 绑定用户
        presenterBindUser.onCreate();
        presenterBindUser.attachView(mViewBindUser);

        // 上传头像
        presenterUploadFile.onCreate();
        presenterUploadFile.attachView(mViewUploadFile);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open from a pending request before the presenters are
        // stopped.
        DialogUtil.dismiss();

        //注销网络请求
        stopNetworkRequest();

        // A newer instance may already have replaced the statics in its own onCreate; the identity
        // check keeps this older instance from nulling that newer screen's references.
        if (mActivity == this) {
            mApplication = null;
            mActivity = null;
            layout_table_whole = null;
            image_user_avatar = null;
            edit_id_card_number = null;
            edit_name = null;
            edit_phone = null;
            text_district = null;
            edit_address = null;
            edit_emergency_contact = null;
            edit_emergency_contact_phone = null;
            mDialogAreaSelect = null;
        }
    }

    // 注销网络请求
    private void stopNetworkRequest() {
        presenterGetPersonalProfile.onStop();
        presenterBindUser.onStop();
        presenterUploadFile.onStop();
    }

    // 网络请求-获取{个人档案信息}
    private void netGetPersonalProfile() {
        // No request is made for an empty id, so a blank box leaves the form as it is.
        if (id_card_number.equals("")) {
            return;
        }

        // Shows the loading dialog; both callbacks of the fetch presenter dismiss it before doing
        // anything else.
        DialogUtil.show(mActivity);
        presenterGetPersonalProfile.netGetPersonalProfile(id_card_number);
    }

    // 网络请求-绑定{用户}
    private void netBindUser(String name, String id_card_number, String phone, String area_district, String address, String emergency_contact,
                             String emergency_contact_phone, String province_code, String city_code, String county_code,
                             String community_code, String organization_code, String avatar_url) {
        // Values arrive as arguments rather than being read from the statics here; submitClick
        // passes them only after all its checks pass.
        DialogUtil.show(mActivity);
        presenterBindUser.netBindUser(name, id_card_number, phone, area_district, address, emergency_contact,
                emergency_contact_phone, province_code, city_code, county_code, community_code, organization_code, avatar_url);
    }

    //请求网络回调
    private ViewJsonObject mViewGetPersonalProfile = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d("byWh", TAG2 + "网络请求回调-获取{个人档案}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // Response codes are strings: 1001 is success, 9999 means the login is no longer valid
            // and leads to logout, and anything else shows the server message.
            switch (code) {

                case "1001":
                    // 请求成功
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // The whole response is mapped by Gson onto PersonalProfileObject; only the
                    // first entry of its data list is used afterward.
                    PersonalProfileObject mPersonalProfileObject = gson.fromJson(mJsonObject, PersonalProfileObject.class);

                    // 判断是否有数据
                    if (mPersonalProfileObject.getData().size() == 0) {
                        // An empty list means no record for this id, so the form keeps whatever
                        // the user has typed.
                        return;
                    }

                    Log.d("byWh", TAG2 + "网络请求回调-获取{个人档案}:\n" + mPersonalProfileObject.getData().get(0).getRealname());

                    // 将获取到的数据设置到{编辑框}
                    setDataToEditViews(mPersonalProfileObject);

                    break;

                case "9999":
                    //用户需要重新登录
                    ToastUtil.show(mActivity, message);
                    //退出当前用户登录，清除缓存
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
            Log.d("byWh", TAG2 + "网络请求回调-获取{个人档案}-onError:\n" + error);
            // Transport failures show a fixed network message, while the bind and upload callbacks
            // show the raw error text.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    //请求网络回调
    private ViewJsonObject mViewBindUser = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d("byWh", TAG2 + "网络请求回调-获取{绑定用户}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {

                case "1001":
                    // 请求成功
                    ToastUtil.show(AutoLayoutBaseActivity.mContext, "提交成功");

                    // When ActivityCollector reports the user management screen open, finishing
                    // alone returns to it; otherwise that screen is started first so the user
                    // lands there after this one closes.
                    if (ActivityCollector.isHaveUserManagementActivity()) {
                        mActivity.finish();
                    } else {
                        // 跳转到用户管理界面
                        Intent intent = new Intent(mActivity, UserManagementActivity.class);
                        mActivity.startActivity(intent);
                        // 销毁当前界面
                        mActivity.finish();
                    }

                    break;

                case "9999":
                    // 用户需要重新登录
                    ToastUtil.show(mActivity, message);
                    // 退出当前用户登录，清除缓存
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
            Log.d("byWh", TAG2 + "网络请求回调-" + "{绑定用户}:" + error);
            // The error string from the presenter is shown to the user as it is.
            ToastUtil.show(mActivity, error);
        }
    };

    //请求网络回调
    private ViewJsonObject mViewUploadFile = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d("byWh", TAG2 + "网络请求回调-" + "{上传头像} = \n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // The returned url replaces avatar_url, so the next submit sends the uploaded image
            // instead of the one from the fetched profile.
            if (code.equals("1001")) {
                // 上传图片成功，获取图片真实地址
                avatar_url = mJsonObject.get("url").getAsString();

                // 将头像加载到页面上
                GlideUtil.glide_placeholder(avatar_url, image_user_avatar, R.mipmap.avatar_default_man, mActivity);
            } else {
                ToastUtil.show(mActivity, message);
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, error);
        }
    };

    // 将获取到的数据设置到{编辑框}
    private void setDataToEditViews(PersonalProfileObject mPersonalProfileObject) {
        // Returns when the data list is null; otherwise element 0 must exist, which the fetch
        // callback checks before calling here.
        if (mPersonalProfileObject.getData() == null) {
            return;
        }

        // Statics are filled before the views so that submitClick sees the fetched values,
        // including the five region codes; a fetched record with all five codes and its domicile
        // text passes the region checks without reopening the area dialog.
        name = mPersonalProfileObject.getData().get(0).getRealname();
        id_card_number = mPersonalProfileObject.getData().get(0).getIdcard_num();;
        phone = mPersonalProfileObject.getData().get(0).getMobile();;
        area_district = mPersonalProfileObject.getData().get(0).getDomicile();;
        address = mPersonalProfileObject.getData().get(0).getAddress();;
        emergency_contact = mPersonalProfileObject.getData().get(0).getEmergency_name();;
        emergency_contact_phone = mPersonalProfileObject.getData().get(0).getEmergency_phone();;

        // No view holds the avatar URL, so it is kept only here and sent back as fetched unless an
        // upload replaces it.
        avatar_url = mPersonalProfileObject.getData().get(0).getHeadimgurl();;

        province_code = mPersonalProfileObject.getData().get(0).getProvince_code();;
        city_code = mPersonalProfileObject.getData().get(0).getCity_code();;
        county_code = mPersonalProfileObject.getData().get(0).getCounty_code();;
        community_code = mPersonalProfileObject.getData().get(0).getCommunity_code();;
        organization_code = mPersonalProfileObject.getData().get(0).getCoo_id();;

        // Setting the id box text does not move focus, so it does not fire the focus listener's
        // fetch again.
        edit_name.setText(name);
        edit_id_card_number.setText(id_card_number);
        edit_phone.setText(phone);
        text_district.setText(area_district);
        edit_address.setText(address);
        edit_emergency_contact.setText(emergency_contact);
        edit_emergency_contact_phone.setText(emergency_contact_phone);

        // 加载头像
        GlideUtil.glide_placeholder(avatar_url, image_user_avatar, R.mipmap.avatar_default_man, mActivity);
    }

    /**
     * Takes a View so it fits the click-handler signature; it only opens the area dialog.
     */
    public void areaSelectClick(View view){
        areaSelect();
    }

    // 区域选择（只处理五级结果）
    private static DialogAreaSelect.CallBack mDialogAreaSelectCallBack = new DialogAreaSelect.CallBack() {
        // Only the five-level overload stores anything; areaSelect asks the dialog for five
        // levels, so the three- and four-level results are ignored.
        @Override
        public void onGetResult(String code_level_1, String code_level_2, String code_level_3, String temp_area_district) {
        }

        @Override
        public void onGetResult(String code_level_1, String code_level_2, String code_level_3, String code_level_4, String temp_area_district) {
        }

        @Override
        public void onGetResult(String code_level_1, String code_level_2, String code_level_3, String code_level_4, String code_level_5, String temp_area_district) {
            // For example, choosing a province, city, county, township and village passes their
            // codes as levels one to five in that order, plus the joined place text for
            // area_district.
            province_code = code_level_1;
            city_code = code_level_2;
            county_code = code_level_3;
            community_code = code_level_4;
            organization_code = code_level_5;
            area_district = temp_area_district;
            // The view is written together with the fields, so submitClick's read of text_district
            // gets the same text.
            text_district.setText(temp_area_district);
        }
    };

    //区域选择
    public static void areaSelect() {
        // A new dialog is built on each call with mActivity passed twice and a level count of 5;
        // mActivity must be the live screen, so this works only between onCreate and onDestroy.
        mDialogAreaSelect = new DialogAreaSelect(mActivity, mActivity, mDialogAreaSelectCallBack, 5);
        mDialogAreaSelect.show();
    }

    // 点击提交
    public void submitClick(View view) {

        // 获取输入信息
        id_card_number = edit_id_card_number.getText().toString();
        // Region codes are not read here; they come only from the area callback or the fetched
        // profile.
        name = edit_name.getText().toString();
        phone = edit_phone.getText().toString();
        address = edit_address.getText().toString();

        emergency_contact = edit_emergency_contact.getText().toString();
        emergency_contact_phone = edit_emergency_contact_phone.getText().toString();
        // The area text is read back from the view, which only the area callback and
        // setDataToEditViews write.
        area_district = text_district.getText().toString();
        // 调试信息
        Log.d("byWh", TAG2 + "submitClick"
                + "\n name = " + name
                + "\n id_card_number = " + id_card_number
                + "\n phone = " + phone
                + "\n area_district = " + area_district
                + "\n address = " + address
                + "\n emergency_contact = " + emergency_contact
                + "\n emergency_contact_phone = " + emergency_contact_phone

                + "\n province_code = " + province_code
                + "\n city_code = " + city_code
                + "\n county_code = " + county_code
                + "\n community_code = " + community_code
                + "\n organization_code = " + organization_code

                + "\n avatar_url = " + avatar_url);

        // 姓名
        if (name.length() == 0) {
            // Checks run in screen order and stop at the first missing value, so only one message
            // shows per tap.
            ToastUtil.show(this, "请填写姓名");
            return;
        }

        // 身份证号码
        if (id_card_number.length() == 0) {
            ToastUtil.show(this, "请输入证件号码");
            return;
        }

        // 身份证号码位数只能为15位或者18位
        if (id_card_number.length() != 15 && id_card_number.length() != 18) {
            // Only the length is checked: a 17-character entry is rejected, while any 15 or 18
            // characters pass.
            ToastUtil.show(mActivity, "请填写15位或18位身份证号码");
            return;
        }

        // 手机号码
        if (phone.length() == 0) {
            ToastUtil.show(this, "请输入联系电话");
            return;
        }

        // 所选地区信息
        {
            // 地区编码不能为空
            if (province_code.equals("")) {
                // All five codes and the place text must be set; a region that stops short of the
                // fifth level fails here with the same message.
                ToastUtil.show(this, "请选择所在地区");
                return;
            }
            if (city_code.equals("")) {
                ToastUtil.show(this, "请选择所在地区");
                return;
            }
            if (county_code.equals("")) {
                ToastUtil.show(this, "请选择所在地区");
                return;
            }
            if (community_code.equals("")) {
                ToastUtil.show(this, "请选择所在地区");
                return;
            }
            if (organization_code.equals("")) {
                ToastUtil.show(this, "请选择所在地区");
                return;
            }

            // 地区
            if (area_district.equals("")) {
                ToastUtil.show(this, "请选择所在地区");
                return;
            }
        }

        // 详细地址
        if (address.equals("")) {
            ToastUtil.show(this, "请填写详细地址");
            return;
        }

        // 紧急联系人
        if (emergency_contact.equals("")) {
            ToastUtil.show(this, "请填写紧急联系人");
            return;
        }

        // 紧急联系电话
        if (emergency_contact_phone.equals("")) {
            ToastUtil.show(this, "请填写紧急联系人电话");
            return;
        }

        // avatar_url is not checked, so an empty string is sent when no avatar was fetched or
        // uploaded.
        netBindUser(name, id_card_number, phone, area_district, address, emergency_contact,
                emergency_contact_phone, province_code, city_code, county_code, community_code,
                organization_code, avatar_url);
    }

    // 点击{用户头像}
    public void avatarClick(View view) {
        // 先进行头像相关的权限申请
        Intent intent = new Intent(mActivity, PermissionAvatarDialogActivity.class);
        // The permission screen reports back through onActivityResult with this request code and
        // an int extra named result.
        mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_AVATAR);
    }

    // onActivityResult 的判定请求标值
    public static final int PERMISSIONS_REQUEST_AVATAR = 31001;         //  {修改头像}-权限申请
    // 返回申请权限的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("byWh", TAG2 + "onActivityResult = \nrequestCode = " + requestCode + "\nresultCode = " + resultCode + "\ndata = " + data);

        if (requestCode == PERMISSIONS_REQUEST_AVATAR) {
            // A result of 0, which is also the default when the extra is absent, opens the photo
            // source sheet; any other value does nothing.
            int result = data.getIntExtra("result", 0);
            Log.d("byWh", TAG2 + "{修改头像}权限申请结果: " + result);
            if (result == 0) {
                // 弹出选择头像的页面
                showSetPhotoDialog();
            }
        } else {
            // Any other request code is treated as a picture selector return; only RESULT_OK is
            // handled, so a cancelled pick does nothing.
            switch (resultCode) {    // 处理返回值
                case RESULT_OK:
                    switch (requestCode) {    // 相册选择(188)或拍照(909)返回的图片
                        // Both the gallery and camera calls in this activity ask for code 188; 909
                        // is accepted as well.
                        case 188:
                        case 909:
                            // Single selection is configured, so the first element is the chosen
                            // image.
                            selectList = PictureSelector.obtainMultipleResult(data);
                            // 得到图片本地目录地址
                            image_path = selectList.get(0).getCutPath();
                            // The cropped path is preferred; when there is none, such as when the
                            // original image option skips cropping, the real path is uploaded
                            // instead.
                            if (image_path == null) {
                                image_path = selectList.get(0).getRealPath();
                            }

                            Log.d("byWh", TAG2 + "onActivityResult - image_path = " + image_path);

                            // 将图片上传到服务器
                            File file = new File(image_path);

                            // The upload callback stores the returned URL and shows it; the local
                            // file is used only for this upload.
                            presenterUploadFile.netUploadAudioFile1(file);

                            break;
                    }
                    break;
            }
        }

    }


    /**
     * Path and selector result of the last pick, used only between the selector's return and the
     * upload call.
     */
    String image_path;

    List<LocalMedia> selectList;


    /**
     * Offers gallery or camera; each item checks its own permissions before the selector opens.
     */
    private void showSetPhotoDialog() {
        new MyCustomSheetDialog(mActivity)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                // 选择头像的对话框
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

    //跳转系统相机
    private void autoObtainCameraPermission() {

        // The camera needs both camera and storage read access; if either is missing, both are
        // requested under code 3 and the method returns without opening the camera. Otherwise it
        // opens for one photo, cropped 1:1 under a circular mask, compressed at quality 60 unless
        // under 100 KB, and returns with code 188, so onActivityResult handles it the same way as
        // a gallery pick.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //如果没有获取相机权限就去申请
            ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA);

            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
            return;
        } else {
            // 进入相机
            PictureSelector.create(PersonalProfileActivity.this)
                    .openCamera(PictureMimeType.ofImage())                  // 单独拍照-照片
                    .theme(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())           // 外部传入图片加载引擎
                    .maxSelectNum(1)
                    .isUseCustomCamera(false)
                    .minSelectNum(1)
                    .selectionMode(1)                                       // 单选
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false)
                    .isCamera(true)
                    .isEnableCrop(true)
                    .isCompress(true)
                    .compressQuality(60)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .isOpenClickSound(false)
                    .cutOutQuality(90)
                    .minimumCompressSize(100)//图片小于多少kb 不去压缩
                    .forResult(188);
        }


    }

    //跳转相册
    private void autoObtainStoragePermission() {
        // The gallery needs only storage read access; when that is missing it is requested under
        // code 4 and the gallery does not open. Otherwise one image is picked and returned on
        // selection, cropped 1:1 under a circular mask and compressed, with result code 188.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //第一种：默认的弹窗
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // 需要设置的权限都已通过
            PictureSelector.create(PersonalProfileActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)
                    .setLanguage(0)// 设置语言
                    .isPageStrategy(false)// 分页模式
                    .maxSelectNum(1)// 最大选择数量 图片的最大选择数量，小于等于0时，不限制，
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                    .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                    .selectionMode(1)// 单选
                    .isSingleDirectReturn(true)// 单选时选中后直接返回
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
                    .cutOutQuality(90)  // 裁剪输出质量 默认100
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    // 结果回调onActivityResult code
                    .forResult(188);
        }
    }


    // 点击返回图标
    public void returnClick(View view){
        // Finishing leads to onDestroy, which dismisses the dialog, stops the presenters and
        // clears the statics.
        finish();
    }


}
