/*
 * Lets the user bind a wearable by scanning a code, naming the device and sending a binding
 * request. A scan first passes a camera permission check and then opens the capture screen. Its
 * result fills the static IMEI, IMSI and model and writes the IMEI into the code field. That text
 * change fires a listener which, at full length, asks the server for the binding state and may
 * open the personal-record screen. The add button then sends IMEI, nickname, relationship and
 * model; the three presenters are attached in onCreate, each to its own callback, and stopped in
 * onDestroy.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelTableBasis.TableBasisActivity;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whPermission.PermissionsUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.skateboard.zxinglib.CaptureActivity;

/**
 * Screen for binding a wearable device. The scanned IMEI, IMSI and model are static, so they
 * outlive this activity and keep their values when it is reopened. The static code field is
 * cleared when this activity is destroyed.
 */
public class DeviceAddActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * Static so that other code can reach the field without this instance; initView points it at
     * the view of the most recently created activity.
     */
    public static EditText edit_device_code;
    /**
     * These three stay empty until a scan result has at least three comma-separated parts;
     * addClick treats an empty model as meaning no scan has completed.
     */
    public static String mImei = "";
    public static String mImsi = "";
    public static String mDeviceModel = "";

    /**
     * Each presenter is paired with exactly one ViewJsonObject callback in initNetworkRequest and
     * is stopped together with the others in stopNetworkRequest.
     */
    public PresenterJsonObject presenterGetDeviceBindingState = new PresenterJsonObject(this);
    public PresenterJsonObject presenterDeviceBinding = new PresenterJsonObject(this);
    public PresenterJsonObject presenterGetCode = new PresenterJsonObject(this);

    private final String requestPermission = Manifest.permission.CAMERA;
    private final String denyWarning = "未获得相机权限，无法使用扫描服务";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 手表版自己的布局：youshi 的 DeviceAddActivity 用 activity_device_add，两者的按钮不同
        setContentView(R.layout.activity_watch_device_add);

        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        TextUtil.initTitle(this, "填写设备信息", "#FFFFFF", 18);

        // Order matters: initEditListener adds its watcher to edit_device_code, which initView
        // must assign first.
        initView();
        initNetworkRequest();
        initEditListener();
    }

    private void initView() {
        edit_device_code = findViewById(R.id.edit_device_code);
    }

    private void initNetworkRequest() {
        presenterGetDeviceBindingState.onCreate();
        presenterGetDeviceBindingState.attachView(mViewGetDeviceBindingState);
        presenterDeviceBinding.onCreate();
        presenterDeviceBinding.attachView(mViewDeviceBinding);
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
        this.dismissProgressDialog();
        this.stopNetworkRequest();
        // The static field is cleared only if it still refers to this activity's own view; if a
        // newer instance has run initView since, its reference is left in place.
        if (edit_device_code == findViewById(R.id.edit_device_code)) {
            edit_device_code = null;
        }
    }

    private void initEditListener(){
        edit_device_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString().trim();

                // After trimming, surrounding spaces do not count toward the length. An empty or
                // shorter string does nothing, and every edit that leaves exactly 15 characters
                // sends a new request.
                if(ss.isEmpty()){

                }
                else {
                    // a complete device code has 15 characters
                    if(ss.length()==15){
                        Tools.logByWh("网络请求设备码，是否被绑定");
                        netGetDeviceBindingState(ss);
                    }
                }
            }
        });
    }

    private void netGetDeviceBindingState(String e_code) {
        // The callback closes this dialog on both success and error.
        this.showProgressDialog();
        presenterGetDeviceBindingState.netGetDeviceBindingState(e_code);
    }

    private ViewJsonObject mViewGetDeviceBindingState = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{设备绑定状态}:\n" +
                    "mJsonObject:" + mJsonObject);
            DeviceAddActivity.this.dismissProgressDialog();

            // The request result in code and the state in data are checked by two independent
            // switches, so one response can raise two toasts: data "2" with code "500" shows
            // Error#01 and then Error#02.
            String code = mJsonObject.get("code").getAsString();
            String msg = mJsonObject.get("message").getAsString();
            String data = mJsonObject.get("data").getAsString();

            switch (data){
                // Data "0" opens the personal-record screen with the scanned IMEI and IMSI; "1"
                // needs no action.
                case "0":
                    Toast.makeText(DeviceAddActivity.this,"请完善个人档案",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(DeviceAddActivity.this,TableBasisActivity.class);
                    intent.putExtra("mImei",mImei);
                    intent.putExtra("mImsi",mImsi);
                    startActivity(intent);
                    break;
                case "1":
                    break;
                default:
                    Toast.makeText(DeviceAddActivity.this,"GetDeviceBindingState#Error#01",Toast.LENGTH_LONG).show();
                    break;
            }

            switch (code){
                case "1001"://成功
                    break;
                default:
                    Toast.makeText(DeviceAddActivity.this,"GetDeviceBindingState#Error#02",Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DeviceAddActivity.this.dismissProgressDialog();
            DeviceAddActivity.this.showTip(error);
        }
    };

    private void netDeviceBinding(String e_code, String nickname, String mem_nickname,String watch_type) {
        this.showProgressDialog();
        presenterDeviceBinding.netDeviceBinding(e_code, nickname, mem_nickname,watch_type);
    }

    private ViewJsonObject mViewDeviceBinding = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{设备绑定}:\n" +
                    "mJsonObject:" + mJsonObject);
            DeviceAddActivity.this.dismissProgressDialog();

            String code = mJsonObject.get("code").getAsString();
            String msg = mJsonObject.get("message").getAsString();

            // The message text, not the code, decides whether to open the personal-record screen.
            // The code switch below still runs afterwards, so the same response also gets its code
            // toast.
            switch (msg){
                case "缺少个人档案"://未填写 个人档案
                    Toast.makeText(DeviceAddActivity.this,"请完善个人档案",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(DeviceAddActivity.this,TableBasisActivity.class);
                    intent.putExtra("mImei",mImei);
                    intent.putExtra("mImsi",mImsi);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            // Only code 1001 closes the activity. Code 4001 shows the server message and keeps the
            // form open for another try. Any other code shows a fixed error text.
            switch (code){
                case "1001"://成功
                    Toast.makeText(DeviceAddActivity.this,msg,Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case "4001":
                    Toast.makeText(DeviceAddActivity.this,msg,Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(DeviceAddActivity.this,"DeviceBinding#Error#02",Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DeviceAddActivity.this.dismissProgressDialog();
            DeviceAddActivity.this.showTip(error);
        }
    };

    public void button_scan_click(View view) {
        checkCameraPermission();
    }

    public void checkCameraPermission(){
        // If the camera permission is already held, the scanner opens at once; otherwise the
        // answer arrives in onRequestPermissionsResult.
        Boolean permission_phone = PermissionsUtil.checkPermission(requestPermission, DeviceAddActivity.this);
        if(permission_phone){
            goCaptureActivity();
        }
        else {
            PermissionsUtil.requestPermissions(requestPermission, DeviceAddActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. Each granted entry calls goCaptureActivity, and each
        // denied camera entry shows the warning toast; with one permission requested and granted,
        // the scanner opens once.
        if (requestCode == 1 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    String s = permissions[i];
                    Tools.logByWh(s + "权限被拒绝了");
                    if (s.equals(requestPermission)) {
                        Toast.makeText(DeviceAddActivity.this, denyWarning, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    this.goCaptureActivity();
                }
            }
        }
    }

    private void goCaptureActivity(){
        Intent intent = new Intent(DeviceAddActivity.this, CaptureActivity.class);
        // Request code 1001 routes the scanner's result to onActivityResult and is unrelated to
        // the server's 1001 success code.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String result = data.getStringExtra(CaptureActivity.KEY_DATA);
            Tools.logByWh("qrcode result is " + result);
            // expected format: imei,imsi,model
            String[] parts = result.split(",");
            // For example, "A,B,G03" splits into three parts, so A becomes the IMEI, B the IMSI
            // and G03 the model. "A,B" has only two parts, so it shows the error toast and leaves
            // the earlier values in place. Any parts after the third are ignored.
            if (result.contains(",") && parts.length >= 3){
                mImei = parts[0];
                mImsi = parts[1];
                mDeviceModel = parts[2];
                // Writing the IMEI into the field fires the TextWatcher, so a 15-character IMEI
                // starts the binding-state request with no further input.
                edit_device_code.setText(mImei);

                ImageView image_device_add_icon_top = findViewById(R.id.image_device_add_icon_top);
                // The model picks the header image; any model other than G03 or Z88 gets the
                // default image.
                if(mDeviceModel.equals("G03")){
                    image_device_add_icon_top.setImageResource(R.mipmap.device_add_icon_top_g03);
                }
                else if(mDeviceModel.equals("Z88")){
                    image_device_add_icon_top.setImageResource(R.mipmap.device_add_icon_top_z88);
                }
                else {
                    image_device_add_icon_top.setImageResource(R.mipmap.device_add_icon_top);
                }
            }
            else {
                Toast.makeText(DeviceAddActivity.this, "设备绑定码 不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private ViewJsonObject mViewGetCode = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{短信验证码}:\n" +
                    "mJsonObject:" + mJsonObject);
            DeviceAddActivity.this.dismissProgressDialog();

            String code = mJsonObject.get("code").getAsString();
            String msg = mJsonObject.get("message").getAsString();

            // Every branch shows the server message, so the code only selects which branch runs.
            switch (code){
                case "1001"://成功
                    Toast.makeText(DeviceAddActivity.this,msg,Toast.LENGTH_SHORT).show();
                    break;
                case "4001":
                    Toast.makeText(DeviceAddActivity.this,msg,Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(DeviceAddActivity.this,msg,Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DeviceAddActivity.this.dismissProgressDialog();
            DeviceAddActivity.this.showTip(error);
        }
    };

    public void returnClick(View view){
        finish();
    }

    public void addClick(View view){
        EditText edit_device_nick = findViewById(R.id.edit_device_nick);
        EditText edit_device_relationship = findViewById(R.id.edit_device_relationship);

        String device_nick = edit_device_nick.getText().toString();
        String device_relationship = edit_device_relationship.getText().toString();


        // An empty model counts as no completed scan. The nickname is required, while the
        // relationship may be left empty.
        if(mDeviceModel.equals("")){
            Toast.makeText(mContext,"操作超时，请重新扫描设备绑定码",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(device_nick.equals("")){
            Toast.makeText(mContext,"请填写设备昵称",Toast.LENGTH_SHORT).show();
            return;
        }

        // mViewDeviceBinding handles the result and closes this screen on success.
        netDeviceBinding(mImei,device_nick,device_relationship,mDeviceModel);


    }

    public void personalRecordsClick(View view){

        // The gate checks only the length of the field's text, but the screen it opens receives
        // the static scanned IMEI and IMSI, not that text.
        if(edit_device_code.getText().toString().length()<15){
            Toast.makeText(mContext,"请先扫描 设备绑定码",Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(DeviceAddActivity.this,TableBasisActivity.class);
        intent.putExtra("mImei",mImei);
        intent.putExtra("mImsi",mImsi);

        startActivity(intent);

    }
}
