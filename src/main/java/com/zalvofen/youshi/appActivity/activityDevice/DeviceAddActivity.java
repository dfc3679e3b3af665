/*
 * Binds a device to the current user by gathering its details on one screen and sending them in a
 * single network request. The values come from a QR scan (device code and IMSI), two selection
 * dialogs (device type and installation location) and an address screen (coordinates and
 * description). The scan and the address screen are each reached through a permission activity
 * started with startActivityForResult, and onActivityResult routes every returned result by its
 * request code. Selections live in static fields shared with the static dialog callbacks, and
 * clearData resets them in every onCreate. submitClick reads those fields and the two text boxes
 * and hands them to the presenter, whose callback reports the outcome and, on success, shows a
 * dialog whose confirm button closes the screen.
 */
package com.zalvofen.youshi.appActivity.activityDevice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.skateboard.zxinglib.CaptureActivity;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityDevice.dialogDeviceType.DialogDeviceTypeSelect;
import com.zalvofen.youshi.appActivity.activityDevice.dialogInstallationLocationSelect.DialogInstallationLocationSelect;
import com.zalvofen.youshi.appActivity.activityDevice.util.DialogBindSuccess;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whPermission.PermissionCameraDialogActivity;
import com.zalvofen.youshi.whPermission.PermissionCameraSettingActivity;
import com.zalvofen.youshi.whPermission.PermissionLocationDialogActivity;
import com.zalvofen.youshi.whPermission.PermissionLocationSettingActivity;
import com.zalvofen.youshi.whPermission.permissionDialog.DialogPermissionTipLocation;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class DeviceAddActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DeviceAddActivity - ";

    //region 声明mApplication，mActivity对象
    public static Application mApplication = null;
    /**
     * Set in onCreate, so the static dialogs, callbacks and toasts always use the most recently
     * created instance as their context.
     */
    public static Activity mActivity = null;
    //endregion

    public static final int PERMISSIONS_REQUEST_CAMERA = 1011;
    /**
     * onActivityResult branches on request code alone, so these four codes must stay distinct from
     * one another.
     */
    public static final int PERMISSIONS_REQUEST_LOCATION = 1014;

    public static final int REQUEST_CODE_SCAN = 1001;
    public static final int REQUEST_ADDRESS_SETTING = 1002;

    //region 扫描二维码 获取的 设备信息
    //设备唯一码
    private static String device_code;
    //设备的IMSI号，物联网卡编号。
    private static String device_i_msi;

    /**
     * The scan writes its parsed code into this box, and submitClick reads the box rather than the
     * device_code field, so a typed or edited code is what gets sent; device_i_msi keeps whatever
     * the last scan set.
     */
    public static EditText edit_device_code;
    //endregion

    //region 设备类型选择 获取的 设备信息
    public static TextView text_device_type;
    //设备类型名称
    private static String device_type_name = "";
    //设备类型序号
    private static int device_type_number = -1;
    //endregion

    static DialogDeviceTypeSelect mDialogDeviceTypeSelect;

    public static EditText edit_device_name;

    //安装位置View容器
    public static LinearLayout layout_device_add_installation_location;
    //安装位置选择 获取的 设备信息
    public static TextView text_installation_location;
    //设备安装位置名称
    private static String installation_location_name = "";
    //设备安装位置编号
    private static int installation_location_id = -1;
    static DialogInstallationLocationSelect mDialogInstallationLocationSelect;

    //region 地址设置 获取的 设备信息
    public static TextView text_device_address;
    //安装位置纬度
    private static double location_latitude;
    //安装位置经度
    private static double location_longitude;
    //安装位置名称
    private static String location_name;
    //安装位置详细地址
    private static String location_describe;
    //endregion

    //常用设备开关
    public static ImageView image_common_use;
    /**
     * Holds 1 for on and -1 for off, and is sent as is; commonUse is the only method that flips
     * it.
     */
    private static int is_common_use = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.activity_device_add);

        //region 设置mApplication，mActivity对象
        mApplication = getApplication();
        mActivity = this;
        //endregion

        //region 设置状态栏全屏
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        //endregion

        //region 初始化标题栏
        TextUtil.initTitle(this, "添加设备", "#4A4A4A", 18);
        //endregion

        //region 初始化资源，控件，网络请求
        clearData();
        // Statics outlive the activity, so they are cleared before the views are bound and before
        // any callback can read them.
        initView();
        initNetworkRequest();
        initBundle();
        //endregion
    }

    /**
     * A value of -1 in device_type_number or installation_location_id means nothing has been
     * chosen, and these values are what gets submitted if the user never picks one. is_common_use
     * returns to 1, the on state.
     */
    private void clearData() {
        device_code = "";
        device_i_msi = "";
        device_type_name = "";
        device_type_number = -1;
        location_latitude = 0;
        location_longitude = 0;
        location_name = "";
        location_describe = "";
        installation_location_name = "";
        installation_location_id = -1;
        is_common_use = 1;
    }

    private void initView() {
        edit_device_code = findViewById(R.id.edit_device_code);
        text_device_type = findViewById(R.id.text_device_type);
        edit_device_name = findViewById(R.id.edit_device_name);
        layout_device_add_installation_location = findViewById(R.id.layout_device_add_installation_location);
        // The location row starts hidden and appears only after the type callback picks a type
        // outside 7, 8, 10 and 20.
        layout_device_add_installation_location.setVisibility(View.GONE);
        text_installation_location = findViewById(R.id.text_installation_location);
        text_device_address = findViewById(R.id.text_device_address);
        image_common_use = findViewById(R.id.image_common_use);
    }

    //region 初始化资源
    private void initBundle() {
    }
    //endregion

    //region 初始化网络请求controller，设置网络请求回调
    public PresenterJsonObject presenterUserAddDevice = new PresenterJsonObject(this);
    /**
     * Every branch first dismisses the progress dialog that netUserAddDevice showed. The
     * response's "code" and "message" are read as strings: "1001" counts as success, "9999" logs
     * the user out, and any other code only shows the message.
     */
    private ViewJsonObject mViewUserAddDevice = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{用户添加设备}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001": {
                    ToastUtil.show(mActivity, message);
                    // This reads the type chosen at submit time: types 7, 8 and 10 get a different
                    // success text from all other types.
                    switch (device_type_number) {
                        case 7:
                        case 8:
                        case 10:
                            new DialogBindSuccess(mActivity, mActivity, mDialogBindSuccessCallBack, 0, "请重启手表，数据首次载入会有一定延迟，请您耐心等待！").show();
                            break;
                        default:
                            new DialogBindSuccess(mActivity, mActivity, mDialogBindSuccessCallBack, 0, "数据首次载入会有一定延迟，请您耐心等待！").show();
                            break;
                    }
                    break;
                }
                case "9999": {
                    ToastUtil.show(mActivity, message);
                    // After the toast, AccountUtil.logout ends the session with mActivity as
                    // context.
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }

        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{用户添加设备}-onError:\n" + error);
            // A failed request shows a fixed network message instead of any server text.
            ToastUtil.show(mActivity, "添加失败，请检查网络连接");
        }
    };

    /**
     * The type argument is ignored, and confirming always finishes the screen.
     */
    private DialogBindSuccess.CallBack mDialogBindSuccessCallBack = new DialogBindSuccess.CallBack() {
        @Override
        public void onConfirm(int type) {
            finish();
        }
    };
    //endregion

    //region 生命周期
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing, then stops the presenter set up in
        // initNetworkRequest.
        DialogUtil.dismiss();
        stopNetworkRequest();
    }
    //endregion

    //region 初始化网络请求
    private void initNetworkRequest() {
        // Runs once in onCreate, so the callback is attached before any click can reach
        // netUserAddDevice.
        presenterUserAddDevice.onCreate();
        presenterUserAddDevice.attachView(mViewUserAddDevice);
    }
    //endregion

    //region 停止网络请求
    private void stopNetworkRequest() {
        presenterUserAddDevice.onStop();
    }
    //endregion

    //region 网络请求
    private void netUserAddDevice(String current_user_member_id,
                                  String device_code,
                                  String device_i_msi,
                                  int device_type_number,
                                  String device_name,
                                  double location_latitude,
                                  double location_longitude,
                                  String location_describe,
                                  int installation_location_id,
                                  int is_common_use) {
        // The progress dialog stays up until onSuccess, onError or onDestroy dismisses it.
        DialogUtil.show(mActivity);
        presenterUserAddDevice.netUserAddDevice(current_user_member_id, device_code, device_i_msi, device_type_number, device_name, location_latitude, location_longitude, location_describe, installation_location_id, is_common_use);
    }
    //endregion

    //region 摄像头扫描
    public void scanClick(View view) {
        // Scanning starts with the camera permission activity, and its answer comes back under
        // PERMISSIONS_REQUEST_CAMERA.
        Intent mIntent = new Intent(this, PermissionCameraDialogActivity.class);
        startActivityForResult(mIntent, PERMISSIONS_REQUEST_CAMERA);
    }
    //endregion

    //region onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = \n" + "requestCode = " + requestCode + "\nresultCode = " + resultCode + "\ndata = " + data);

        //region 摄像头
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{摄像头}权限申请结果: " + result);
            if (result == 0) {
                goCaptureActivity();
            } else if (result == 1) {
                Intent mIntent = new Intent(DeviceAddActivity.mActivity, PermissionCameraSettingActivity.class);
                startActivityForResult(mIntent, PERMISSIONS_REQUEST_CAMERA);
            } else if (result == 2) {
                ToastUtil.show(DeviceAddActivity.mActivity, "缺少必要权限，无法扫一扫");
                return;
            }
        }
        //endregion

        //region 扫一扫
        if (requestCode == REQUEST_CODE_SCAN) {
            // A cancelled scan (any result other than RESULT_OK) leaves the earlier code and IMSI
            // as they were.
            if (resultCode == Activity.RESULT_OK) {
                String scanResult = data.getStringExtra(com.skateboard.zxinglib.CaptureActivity.KEY_DATA);
                Log.d(TAG, TAG2 + "扫一扫 返回结果:" + scanResult);
                // A comma-separated scan gives the device code and the IMSI. For "A,B,C",
                // device_code becomes "A" and device_i_msi becomes "B". A scan with no comma sets
                // device_code and clears device_i_msi.
                if (scanResult.contains(",")) {
                    String i_mei = scanResult.split(",")[0];
                    String i_msi = scanResult.split(",")[1];
                    String i_ccid = scanResult.split(",").length > 2 ? scanResult.split(",")[2] : "";
                    device_code = i_mei;
                    device_i_msi = i_msi;
                } else {
                    device_code = scanResult;
                    device_i_msi = "";
                }
                // The displayed text becomes the source for submitClick, replacing anything typed
                // before.
                edit_device_code.setText(device_code);
            }
        }
        //endregion

        //region 地址设置
        if (requestCode == REQUEST_ADDRESS_SETTING) {
            if (resultCode == RESULT_OK) {
                // A missing coordinate extra reads as 0.0, the same value clearData sets. Only
                // location_describe is shown in the address row, while location_name is kept but
                // never sent.
                location_latitude = data.getDoubleExtra("latitude", 0.00);
                location_longitude = data.getDoubleExtra("longitude", 0.00);
                location_name = data.getStringExtra("location_name");
                location_describe = data.getStringExtra("location_describe");
                Log.d(TAG, TAG2 + "onActivityResult = \n" + "location_latitude = " + location_latitude + "\nlocation_longitude = " + location_longitude + "\nlocation_name = " + location_name + "\nlocation_describe = " + location_describe);
                text_device_address.setText(location_describe);
            }
        }
        //endregion

        //region 地址设置(定位权限)
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            // Uses the same result convention as the camera branch, except that case 1 also shows
            // the location tip dialog before it opens the settings activity.
            int result = data.getIntExtra("result", 0);
            Log.d(TAG, TAG2 + "{定位}权限申请结果: " + result);
            if (result == 0) {
                goDeviceAddressSettingActivity();
            } else if (result == 1) {
                new DialogPermissionTipLocation(mActivity, mActivity).show();
                Intent mIntent = new Intent(DeviceAddActivity.mActivity, PermissionLocationSettingActivity.class);
                startActivityForResult(mIntent, PERMISSIONS_REQUEST_LOCATION);
            } else if (result == 2) {
                ToastUtil.show(DeviceAddActivity.mActivity, "缺少必要权限，无法设置地址");
                return;
            }
        }
        //endregion
    }
    //endregion

    //region 跳转功能页
    private void goCaptureActivity() {
        // The scanner returns its text under CaptureActivity.KEY_DATA, which is read in the
        // REQUEST_CODE_SCAN branch.
        Intent intent = new Intent(DeviceAddActivity.this, com.skateboard.zxinglib.CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private void goDeviceAddressSettingActivity() {
        Intent intent = new Intent(DeviceAddActivity.this, DeviceAddressSettingActivity.class);
        startActivityForResult(intent, REQUEST_ADDRESS_SETTING);
    }
    //endregion

    //region 设备类型选择
    public void deviceTypeSelectClick(View view) {
        deviceTypeSelect();
    }

    /**
     * Each call builds a new dialog with mActivity and the static callback, replacing the previous
     * reference.
     */
    public static void deviceTypeSelect() {
        mDialogDeviceTypeSelect = new DialogDeviceTypeSelect(mActivity, mActivity, mDialogDialogDeviceTypeSelectCallBack);
        mDialogDeviceTypeSelect.show();
    }

    /**
     * Stores the chosen type and shows its name. Types 7, 8, 10 and 20 hide the location row and
     * clear any chosen location, so it is not submitted. For example, picking type 3, choosing
     * location 5, then switching to type 8 sends installation_location_id -1. Any other type shows
     * the row and keeps an earlier choice.
     */
    public static DialogDeviceTypeSelect.CallBack mDialogDialogDeviceTypeSelectCallBack = new DialogDeviceTypeSelect.CallBack() {
        @Override
        public void onSelect(String name, int type_number) {
            Log.d(TAG, TAG2 + "设备类型:" + name + "-" + type_number);
            device_type_name = name;
            device_type_number = type_number;
            text_device_type.setText(device_type_name);

            // 这些设备类型不需要选择安装位置
            switch (device_type_number) {
                case 7:
                case 8:
                case 10:
                case 20:
                    layout_device_add_installation_location.setVisibility(View.GONE);
                    installation_location_name = "";
                    installation_location_id = -1;
                    text_installation_location.setText(installation_location_name);
                    break;
                default:
                    layout_device_add_installation_location.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    //endregion

    //region 安装地点选择
    public void installationLocationSelectClick(View view) {
        installationLocationSelect();
    }

    public static void installationLocationSelect() {
        mDialogInstallationLocationSelect = new DialogInstallationLocationSelect(mActivity, mActivity, mDialogInstallationLocationSelectCallBack);
        mDialogInstallationLocationSelect.show();
    }

    /**
     * The id is what gets submitted, while the name is only displayed; both stay until a type that
     * hides the row clears them.
     */
    public static DialogInstallationLocationSelect.CallBack mDialogInstallationLocationSelectCallBack = new DialogInstallationLocationSelect.CallBack() {
        @Override
        public void onSelect(int id, String name) {
            Log.d(TAG, TAG2 + "安装位置:" + name + "-" + id);
            installation_location_name = name;
            installation_location_id = id;
            text_installation_location.setText(installation_location_name);
        }
    };
    //endregion

    //region 地址设置
    public void addressSettingClick(View view) {
        addressSetting();
    }

    private void addressSetting() {
        // The address flow checks location permission first, and only result 0 opens
        // DeviceAddressSettingActivity.
        Intent mIntent = new Intent(this, PermissionLocationDialogActivity.class);
        startActivityForResult(mIntent, PERMISSIONS_REQUEST_LOCATION);
    }
    //endregion

    //region 常用设备
    public void commonUseClick(View view) {
        commonUse();
    }

    private void commonUse() {
        // Starting from 1, the first tap sets -1 and shows the off icon, and the second tap
        // restores 1 and the on icon.
        if (is_common_use == -1) {
            is_common_use = 1;
            image_common_use.setImageResource(R.mipmap.item_icon_switch_on);
        } else {
            is_common_use = -1;
            image_common_use.setImageResource(R.mipmap.item_icon_switch_off);
        }
    }
    //endregion

    //region 绑定、返回 点击事件
    public void submitClick(View view) {
        // The code and name are read from the text boxes at click time, and everything else comes
        // from the static fields. Values are sent as they stand, for example type -1 if no type
        // was picked.
        String current_user_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        String device_code = edit_device_code.getText().toString();
        String device_name = edit_device_name.getText().toString();

        Log.d(TAG, TAG2 + "submitClick - 绑定点击事件" + "\ncurrent_user_member_id:" + current_user_member_id + "\ndevice_code:" + device_code + "\ndevice_i_msi:" + device_i_msi + "\ndevice_type_number:" + device_type_number + "\ndevice_name:" + device_name + "\nlocation_latitude:" + location_latitude + "\nlocation_longitude:" + location_longitude + "\nlocation_describe:" + location_describe + "\ninstallation_location_id:" + installation_location_id + "\nis_common_use:" + is_common_use);

        netUserAddDevice(current_user_member_id, device_code, device_i_msi, device_type_number, device_name, location_latitude, location_longitude, location_describe, installation_location_id, is_common_use);
    }

    /**
     * Leaves without sending anything; the statics keep their values until the next onCreate
     * clears them.
     */
    public void returnClick(View view) {
        finish();
    }
    //endregion
}
