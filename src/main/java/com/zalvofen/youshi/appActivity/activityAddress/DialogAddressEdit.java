/*
 * Shows a full-width, centered dialog for adding a new service address or editing an existing one,
 * chosen by whether a DataBean was passed in. The region is picked in a separate DialogAreaSelect,
 * whose callback writes the province, city and county codes and the district text into static
 * fields. On confirm, the four inputs are checked and either the add or the edit presenter sends
 * the request. The reply goes to its own ViewJsonObject, which toasts the message and, on success,
 * notifies the caller and dismisses. dismiss stops both presenters and clears the static view and
 * activity references.
 */
package com.zalvofen.youshi.appActivity.activityAddress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wh.view.R;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityAddress.entity.AddressManagementObject;
import com.zalvofen.youshi.appActivity.activityUser.DialogAreaSelect;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class DialogAddressEdit extends Dialog {
    /**
     * Every log line in this dialog is written under TAG, with TAG2 prefixed to the message.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogAddressEdit - ";
    /**
     * Static, so these are shared by all instances and the context and activity are cleared on
     * dismiss. The last constructed dialog's context, activity and bean win.
     */
    static Context mContext;
    static Activity mActivity;
    /**
     * Its onSuccess is called after the server accepts an add or an edit, just before the dialog
     * dismisses itself.
     */
    private CallBack mCallBack;
    public interface CallBack {
        void onSuccess();
        void onCancel();
    }//接口回调

    /**
     * Null means add mode and non-null means edit mode; onCreate and the confirm handler both
     * branch on it to set the title, prefill the fields and pick the request.
     */
    static AddressManagementObject.DataBean mDataBean;

    static RelativeLayout layout_dialog_whole;
    public PresenterJsonObject presenterAddressEdit;
    public PresenterJsonObject presenterAddressAdd;
    private TextView text_title;
    private EditText edit_name;
    private EditText edit_phone;
    private static TextView text_district;
    /**
     * These codes are static and are not reset in onCreate, so in add mode they keep whatever an
     * earlier area selection or edited bean left until the user picks a region again.
     */
    public static String province_code = ""; //所选行政区域的省级code
    public static String city_code = "";      //所选行政区域的市级code
    public static String county_code = "";    //所选行政区域的县级code
    public static String community_code = ""; //所选行政区域的街道级code
    public static String organization_code = "";//所选行政区域的社区（村）级code
    public static String area_district = "";   //所选行政区域（省市区县镇村）
    private LinearLayout layout_district;
    private EditText edit_address;

    private ImageView image_clean;
    private TextView text_confirm;

    //行政区域选择对话框
    private static DialogAreaSelect mDialogAreaSelect;

    //行政区域回调
    private static DialogAreaSelect.CallBack mDialogAreaSelectCallBack = new DialogAreaSelect.CallBack() {
        @Override
        public void onGetResult(String code_level_1, String code_level_2, String code_level_3, String temp_area_district) {
            //返回的是省：code_level_1\市：code_level_2\县：code_level_3
            province_code = code_level_1;
            city_code = code_level_2;
            county_code = code_level_3;
            area_district = temp_area_district;
            // Null once this dialog is dismissed.
            if (text_district != null) {
                text_district.setText(area_district);
            }
        }

        @Override
        public void onGetResult(String code_level_1, String code_level_2, String code_level_3, String code_level_4, String temp_area_district) {
            //返回的是省：code_level_1\市：code_level_2\区：code_level_3\街道：code_level_4
        }

        @Override
        public void onGetResult(String code_level_1, String code_level_2, String code_level_3, String code_level_4, String code_level_5, String temp_area_district) {
            //返回的是省：code_level_1\市：code_level_2\区：code_level_3\街道：code_level_4\社区（村）：code_level_5
        }
    };

    /**
     * 构造
     * @param context
     */
    public DialogAddressEdit(Context context, Activity activity, CallBack callBack, AddressManagementObject.DataBean mAddressDataBean) {
        // Each argument is stored in a static field, and the activity must be non-null before
        // show, since onCreate reads its WindowManager and builds the presenters on it.
        super(context);
        mContext = context;
        mActivity = activity;
        mCallBack = callBack;
        mDataBean = mAddressDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.bottom_center_anim);
            win.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            win.setGravity(Gravity.CENTER);
        }
        // The layout and most ids come from the com.valroza.wearcontrol R class, while the
        // title id and the animation style come from com.wh.view.R.
        setContentView(com.valroza.wearcontrol.R.layout.dialog_address_edit);
        // The window width is set to the default display width, so a 1080-pixel-wide screen gives
        // a 1080-pixel dialog with no side margins.
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // Taps outside the window do not close it; the close icon and a successful request call
        // dismiss.
        setCanceledOnTouchOutside(false);

        // Both presenters must exist before any click, because confirm sends through them and
        // dismiss calls onStop on both.
        initNetworkRequest();

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // The empty listener makes the root layout clickable, so taps on it are consumed and do
        // nothing.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        text_title = (TextView) findViewById(R.id.text_title);
        if(mDataBean==null){
            //为空，表示添加服务地址
            Log.d(TAG,TAG2+ "添加服务地址");
            text_title.setText("添加服务地址");
        }else{
            //不为空，表示编辑服务地址
            Log.d(TAG,TAG2+ "修改服务地址");
            text_title.setText("修改服务地址");

            // Seeding the codes from the bean lets an edit saved without a new area selection
            // resend the stored codes.
            province_code = mDataBean.getProvince_code();
            city_code = mDataBean.getCity_code();
            county_code = mDataBean.getCounty_code();

        }

        edit_name = (EditText) findViewById(com.valroza.wearcontrol.R.id.edit_name);
        edit_phone = (EditText) findViewById(com.valroza.wearcontrol.R.id.edit_phone);
        text_district = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_district);
        edit_address = (EditText) findViewById(com.valroza.wearcontrol.R.id.edit_address);


        //为空，表示添加服务地址
        //不为空，表示编辑服务地址

        if(mDataBean !=null){
            edit_name.setText(mDataBean.getName());
            edit_phone.setText(mDataBean.getPhone());
            // The stored pcc_address fills the district text, and this text is what confirm sends
            // as district unless a new selection replaces it.
            text_district.setText(mDataBean.getPcc_address());
            edit_address.setText(mDataBean.getAddress());
        }


        layout_district = (LinearLayout)findViewById(com.valroza.wearcontrol.R.id.layout_district) ;
        layout_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //-------------------------------------------------------选择所在区域(省市县)
                areaSelect();
            }
        });

        image_clean = (ImageView)findViewById(com.valroza.wearcontrol.R.id.image_clean);
        image_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here goes through the dismiss override, so the presenters stop and the
                // statics are cleared without the callback being called.
                dismiss();
            }
        });

        text_confirm = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, phone, district, address, and the first
                // empty one shows a toast and stops; for example name "A" with an empty phone
                // toasts the phone prompt and sends nothing. Only the exact empty string fails, so
                // a blank of spaces passes.
                String name = edit_name.getText().toString();
                String phone = edit_phone.getText().toString();
                String district = text_district.getText().toString();
                String address = edit_address.getText().toString();
                if(name.equals("")){
                    ToastUtil.show(mActivity,"请填写姓名");
                    return;
                }
                if(phone.equals("")){
                    ToastUtil.show(mActivity,"请填写手机号");
                    return;
                }
                if(district.equals("")){
                    ToastUtil.show(mActivity,"请选择地区");
                    return;
                }
                if(address.equals("")){
                    ToastUtil.show(mActivity,"请填写详细地址");
                    return;
                }

                if(mDataBean==null){
                    //为空，表示添加服务地址
                    int status = 1;
                    netAddressAdd(name,phone,province_code,city_code,county_code,district,address,status);
                }else{
                    //不为空，表示编辑服务地址
                    int id = mDataBean.getId();
                    netAddressEdit(name,phone,province_code,city_code,county_code,district,address,id);
                }

            }
        });

    }




    /*-----------------------------------------------数据查询---------------------------------------*/
    private void initNetworkRequest(){
        // Each presenter has its own view, so add and edit replies reach separate handlers.
        presenterAddressEdit = new PresenterJsonObject( mActivity);
        presenterAddressEdit.onCreate();
        presenterAddressEdit.attachView(mViewAddressEdit);
        presenterAddressAdd = new PresenterJsonObject( mActivity);
        presenterAddressAdd.onCreate();
        presenterAddressAdd.attachView(mViewAddressAdd);
    }
    /**
     * Called only from dismiss, before the window closes.
     */
    private void stopNetworkRequest(){
        presenterAddressEdit.onStop();
        presenterAddressAdd.onStop();
    }

    /**
     * 地址编辑
     */
    private ViewJsonObject mViewAddressEdit = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{地址}编辑:\n" + mJsonObject.toString() );
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code){
                case "1001"://请求成功
                    ToastUtil.show(mActivity,message);
                    // The caller is notified before dismiss, while mActivity is still set.
                    mCallBack.onSuccess();
                    dismiss();
                    break;
                case "9999"://TOKEN无效
                    ToastUtil.show(mActivity,message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity,message);
                    break;
            }
        }
        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 +  "网络请求回调-{地址}编辑-onError:\n" + error );
            // A failed request only toasts, so the dialog stays open with its input for another
            // try.
            ToastUtil.show(mActivity,"修改失败，请检查网络连接");
        }
    };

    /**
     * Handles add replies with the same code rules as the edit handler, differing only in the
     * logged text and the error toast.
     */
    private ViewJsonObject mViewAddressAdd = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{地址}添加:\n" + mJsonObject.toString() );
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code){
                case "1001"://请求成功
                    ToastUtil.show(mActivity,message);
                    mCallBack.onSuccess();
                    dismiss();
                    break;
                case "9999"://TOKEN无效
                    ToastUtil.show(mActivity,message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity,message);
                    break;
            }
        }
        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 +  "网络请求回调-{地址}添加-onError:\n" + error );
            ToastUtil.show(mActivity,"添加失败，请检查网络连接");
        }
    };


    /*-----------------------------------------------行政区域选择------------------------------------------*/

    /**
     * 地址选择
     */
    public static void areaSelect(){
        mDialogAreaSelect = new DialogAreaSelect(mActivity,mActivity,mDialogAreaSelectCallBack,3);
        mDialogAreaSelect.show();
    }

    /*-----------------------------------------------地址编辑------------------------------------------*/
    /**
     * @param name	        收货人姓名
     * @param phone	        联系方式
     * @param province_code 省
     * @param city_code	    市
     * @param county_code	县
     * @param district	    省市县拼接
     * @param address	    详细地址
     * @param id	        地址id
     */
    private void netAddressEdit(String name,String phone,String province_code,String city_code,String county_code,String district,String address,int id){
        Log.d(TAG,TAG2+ "netAddressEdit");
        // The codes passed here are the static fields as they stood when confirm was tapped.
        presenterAddressEdit.netAddressEdit(name,phone,province_code,city_code,county_code,district,address,id);
    }

    /*-----------------------------------------------地址添加-----------------------------------------------*/
    private void netAddressAdd(String name,String phone,String province_code,String city_code,String county_code,String district,String address,int status){
        Log.d(TAG,TAG2+ "netAddressAdd");
        // The member id of the current user is read from shared preferences and sent only with an
        // add.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        presenterAddressAdd.netAddressAdd(name,phone,province_code,city_code,county_code,district,address,status,member_id);

    }


    @Override
    public void dismiss() {
        Log.d(TAG, TAG2+"dismiss");
        // The presenters are stopped first, and the static references are cleared only after the
        // window is gone; with text_district null, a late area result updates the codes but skips
        // the view.
        this.stopNetworkRequest();
        super.dismiss();
        mContext = null;
        mActivity = null;
        layout_dialog_whole = null;
        text_district = null;
        mDialogAreaSelect = null;
    }



}
