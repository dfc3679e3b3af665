/*
 * Screen for adding a device contact: the user types or scans a device code, its binding status is
 * queried once 15 characters are present, and then the device is bound with a nickname and
 * relationship. A scan first goes through a camera permission check and then opens
 * CaptureActivity. The scan result "a,b,c" is split into the static mImei, mImsi and mDeviceModel,
 * and its first part is written into the code field, which fires the status query. Three
 * presenters are prepared in onCreate, each attached to its own ViewJsonObject callback, and
 * stopped in onDestroy. Server replies decide whether to open TableBasisActivity, show a toast or
 * close the screen.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelTableBasis.TableBasisActivity;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whPermission.PermissionsUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.skateboard.zxinglib.CaptureActivity;

public class VideoContactAddActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Each presenter gets its own callback in initNetworkRequest, so replies for status, binding
     * and code requests are handled separately.
     */
    public PresenterJsonObject presenterGetDeviceBindingState = new PresenterJsonObject(this);
    public PresenterJsonObject presenterDeviceBinding = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetCode = new PresenterJsonObject(this);

    /**
     * These are static, so the field, the scanned values and the model outlive this instance and
     * are shared with any other instance. mImei and mImsi, not the typed text, are what
     * TableBasisActivity receives.
     */
    public static EditText edit_device_code;
    public static String mImei = "";
    public static String mImsi = "";
    public static String mDeviceModel = "";

    /**
     * Used by checkCameraPermission, and compared with each denied permission name in
     * onRequestPermissionsResult, so only a camera denial shows denyWarning.
     */
    private final String requestPermission = Manifest.permission.CAMERA;

    private final String denyWarning = "未获得相机权限，无法使用扫描服务";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_contact_add);
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        TextUtil.initTitle(this, "新增联系人", "#4A4A4A", 18);

        // Order matters: initView must set edit_device_code before initEditListener adds the
        // watcher to it, and initNetworkRequest attaches the callbacks before any request can be
        // sent.
        initView();
        initNetworkRequest();
        initEditListener();
    }

    private void initView(){
        edit_device_code = findViewById(R.id.edit_device_code);
    }

    private void initNetworkRequest() {
        // 获取{设备绑定状态}:
        presenterGetDeviceBindingState.onCreate();
        // Each presenter gets onCreate and then attachView; stopNetworkRequest calls onStop on the
        // same three in onDestroy.
        presenterGetDeviceBindingState.attachView(mViewGetDeviceBindingState);

        // {设备绑定}:
        presenterDeviceBinding.onCreate();
        presenterDeviceBinding.attachView(mViewDeviceBinding);

        // {短信验证码}:
        presenterGetCode.onCreate();
        presenterGetCode.attachView(mViewGetCode);
    }

    private void stopNetworkRequest() {
        presenterGetDeviceBindingState.onStop();
        presenterDeviceBinding.onStop();
        presenterGetCode.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog left open by a request whose reply has not come back, then stops the
        // presenters.
        dismissProgressDialog();
        stopNetworkRequest();
        // Because the field is static, a newer instance may already have replaced it, so it is
        // cleared only while it still refers to this instance's view.
        if (edit_device_code == findViewById(R.id.edit_device_code)) {
            edit_device_code = null;
        }
    }

    private void initEditListener(){
        // 给设备码输入框添加监听器，输满15位时查询绑定状态
        edit_device_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text drives the check, so a 15-character code typed with surrounding
                // spaces still counts, while lengths such as 14 or 16 send nothing. Every edit
                // that leaves exactly 15 characters sends a new query, including the setText done
                // after a scan.
                String code_device = editable.toString().trim();
                if (code_device.isEmpty()){
                    return;
                }else {
                    if (code_device.length() == 15){
                        // 网络请求{查询设备码，是否被绑定}：
                        Tools.logByWh("网络请求设备码，是否被绑定");
                        netGetDeviceBindingState(code_device);
                    }else {
                        return;
                    }
                }
            }
        });
    }

    // 网络请求{查询设备码，是否被绑定}：
    private void netGetDeviceBindingState(String e_code){
        // The dialog is dismissed in both onSuccess and onError of mViewGetDeviceBindingState.
        showProgressDialog();
        presenterGetDeviceBindingState.netGetDeviceBindingState(e_code);
    }

    // 网络请求{设备绑定}：
    private void netDeviceBinding(String e_code,String nickname,String mem_nickname,String watch_type){
        showProgressDialog();
        presenterDeviceBinding.netDeviceBinding(e_code,nickname,mem_nickname,watch_type);
    }

    /**
     * Scan button handler: it opens the scanner at once when the camera is already allowed, and
     * otherwise asks for the permission.
     */
    public void button_scan_click(View view){
        checkCameraPermission();
    }

    public void checkCameraPermission() {
        //判断是否授权
        Boolean permission_camera = PermissionsUtil.checkPermission(requestPermission, this);
        if (permission_camera) {
            goCaptureActivity();
        } else {
            // The user's answer comes back through onRequestPermissionsResult.
            PermissionsUtil.requestPermissions(requestPermission, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //回调
        if (requestCode == 1 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //用户不同意，自行处理即可，不授权
                    String denyPermission = permissions[i];
                    Tools.logByWh(denyPermission + "权限被拒绝了");
                    if (denyPermission.equals(requestPermission)) {
                        Toast.makeText(this, denyWarning, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //用户同意，执行操作
                    goCaptureActivity();
                }
            }
        }
    }


    private void goCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // 1001 is the request code that onActivityResult checks to pick up the scan result.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                //返回结果
                String result = data.getStringExtra(CaptureActivity.KEY_DATA);
                Tools.logByWh("qrcode result is " + result);
                // 解析二维码：imei,imsi,设备型号
                if (result.contains(",") && result.split(",").length >= 3){
                    mImei = result.split(",")[0];
                    mImsi = result.split(",")[1];
                    mDeviceModel = result.split(",")[2];
                    // Setting the text triggers afterTextChanged, so a 15-character mImei starts
                    // the binding-status query with no further input.
                    edit_device_code.setText(mImei);
                }else {
                    Toast.makeText(VideoContactAddActivity.this,"设备绑定码 不正确",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    public void returnClick(View view) {
        finish();
    }

    /**
     * Only the nickname is required; the relationship may be empty. The model sent is whatever the
     * last scan stored, or the empty string if no scan has run since the class loaded.
     */
    public void addClick(View view){

        EditText edit_device_nick = findViewById(R.id.edit_device_nick);
        EditText edit_device_relationship = findViewById(R.id.edit_device_relationship);
        String device_nick = edit_device_nick.getText().toString();
        String device_relationship = edit_device_relationship.getText().toString();

        if (device_nick.equals("")){
            Toast.makeText(mContext,"请填写设备昵称",Toast.LENGTH_SHORT).show();
            return;
        }
        // 网络请求{设备绑定}：
        netDeviceBinding(edit_device_code.getText().toString().trim(),device_nick,device_relationship,mDeviceModel);
    }

    public void personalRecordsClick(View view){
        // Checks the untrimmed length of the field, but sends the scanned mImei and mImsi rather
        // than the field text.
        if (edit_device_code.getText().toString().length() >= 15){
            Intent intent = new Intent(VideoContactAddActivity.this,TableBasisActivity.class);
            intent.putExtra("mImei",mImei);
            intent.putExtra("mImsi",mImsi);
            startActivity(intent);
        }else {
            Toast.makeText(mContext,"请先扫描 设备绑定码",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The reply's "data" and "code" values are checked in two separate switches. data "0" opens
     * TableBasisActivity with the scanned values, "1" does nothing, and anything else shows error
     * 01. Then code "1001" is silent and any other code shows error 02, so one reply can both
     * navigate and show an error.
     */
    private ViewJsonObject mViewGetDeviceBindingState = new ViewJsonObject() {
        // 获取{设备绑定状态}: --------------------------------------------------------------------------
        // GetDeviceBindingState

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{设备绑定状态}:\nmJsonObject:"+mJsonObject);
            dismissProgressDialog();

            // All three members are read with getAsString, so the reply must carry code, message
            // and data as JSON primitives.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            String data = mJsonObject.get("data").getAsString();
            switch (data){
                case "0":{
                    Toast.makeText(VideoContactAddActivity.this,"请完善个人档案",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(VideoContactAddActivity.this, TableBasisActivity.class);
                    intent.putExtra("mImei",mImei);
                    intent.putExtra("mImsi",mImsi);
                    startActivity(intent);
                }
                break;
                case "1":{
                }
                break;
                default:{
                    Toast.makeText(VideoContactAddActivity.this,"GetDeviceBindingState#Error#01",Toast.LENGTH_LONG).show();
                }
            }
            switch (code){
                case "1001":{

                }break;
                default:{
                    Toast.makeText(VideoContactAddActivity.this,"GetDeviceBindingState#Error#02",Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    /**
     * The message is matched first: exactly "缺少个人档案" opens TableBasisActivity. Then the code
     * decides: "1001" shows the message and closes this screen, "4001" shows it and stays, and
     * anything else shows error 02. A reply with both that message and 1001 opens the records
     * screen and finishes this one.
     */
    private ViewJsonObject mViewDeviceBinding = new ViewJsonObject() {
        // {设备绑定}: --------------------------------------------------------------------------
        // DeviceBinding
        // {deviceBinding
        //      &param1=e_code
        //      &param2=nickname
        //      &param3=mem_nickname
        //      &param4=watch_type}

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{设备绑定}:\nmJsonObject:"+mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (message){
                case "缺少个人档案":{
                    Toast.makeText(VideoContactAddActivity.this,"请完善个人档案",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(VideoContactAddActivity.this, TableBasisActivity.class);
                    intent.putExtra("mImei",mImei);
                    intent.putExtra("mImsi",mImsi);
                    startActivity(intent);
                }
                break;
            }
            switch (code){
                case "1001":{
                    Toast.makeText(VideoContactAddActivity.this,message,Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
                case "4001":{
                    Toast.makeText(VideoContactAddActivity.this,message,Toast.LENGTH_LONG).show();
                }
                break;
                default:{
                    Toast.makeText(VideoContactAddActivity.this,"DeviceBinding#Error#02",Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    /**
     * Every code, whether 1001, 4001 or any other, ends in the same short toast of the server's
     * message.
     */
    private ViewJsonObject mViewGetCode = new ViewJsonObject() {
        // {短信验证码}: --------------------------------------------------------------------------
        // GetCodeByRegister

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{短信验证码}:\nmJsonObject:"+mJsonObject);
            dismissProgressDialog();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code){
                case "1001":{
                    Toast.makeText(VideoContactAddActivity.this,message,Toast.LENGTH_SHORT).show();
                }
                break;
                case "4001":{
                    Toast.makeText(VideoContactAddActivity.this,message,Toast.LENGTH_SHORT).show();
                }
                break;
                default:{
                    Toast.makeText(VideoContactAddActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

}
