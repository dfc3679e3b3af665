/*
 * Shows one bound wearable device: its nickname, phone number, avatar and battery level, with
 * links to its records, location, fences, messages, contacts and reports, and a way to unbind it.
 * The screen is first filled from the DataBean passed in the launching Intent. Each time it
 * resumes, it asks the server for fresh device data and overwrites the same views. Two presenters,
 * each paired with its own callback, carry the fetch and the unbind requests. Unbinding goes from
 * the unbind button through a confirmation dialog to the server, and closes the screen when the
 * server accepts.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelDevice.dialog.DialogDeviceDelete;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.DeviceDataObject;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.wearControl.modelTableBasis.TableBasisActivity;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.GlideUtil;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

public class DeviceInfoActivity extends AutoLayoutBaseImmersiveActivity {

    /**TextView*/
    private TextView text_name, text_phone, text_electricity;
    /**ImageView*/
    private ImageView image_electricity, image_device_info_avatar;
    /**RelativeLayout*/
    private RelativeLayout layout_avatar;
    /**DeviceDataObject*/
    private DeviceDataObject deviceDataObject;

    /** ***************************************************************************************************************
     * @see 数据传递
     * **************************************************************************************************************/
    /**dataBean*/
    private DeviceObject.DataBean mDataBean;

    /** ***************************************************************************************************************
     * @see 网络请求
     * **************************************************************************************************************/
    /**PresenterJsonObject*/
    public PresenterJsonObject presenterUnDeviceBinding = new PresenterJsonObject(this);
    /**
     * The fetch and the unbind requests each use a separate presenter, so each response reaches
     * its own callback below. initNetworkRequest must attach the callbacks before onResume sends
     * the first request.
     */
    public PresenterJsonObject presenterGetDeviceData = new PresenterJsonObject(this);
    private ViewJsonObject mViewUnDeviceBinding = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-{设备解绑}:\nJsonObject:\n" + mJsonObject);
            dismissProgressDialog();
            //TODO 解析数据-Gson对象
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                // "1001" is the only code this callback treats as success. Any other code just
                // shows the server's message and leaves the dialog and the screen open.
                case "1001":
                    Toast.makeText(DeviceInfoActivity.this, message, Toast.LENGTH_LONG).show();
                    // Only the dialog's confirm callback can start an unbind, and that dialog is
                    // created in unbindClick. So the field is already set when this runs.
                    mDialogDeviceDelete.dismiss();
                    finish();
                    break;
                default:
                    Toast.makeText(DeviceInfoActivity.this, message, Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    private ViewJsonObject mViewGetDeviceData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Tools.logByWh("网络请求回调-获取{设备信息}:\nJsonObject:\n" + mJsonObject);
            dismissProgressDialog();
            //TODO 解析数据-Gson对象
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                // The same "1001" success code as the unbind callback. Here the whole response is
                // mapped onto DeviceDataObject so that its data block can replace the values first
                // shown from the Intent.
                case "1001":
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // Stored in a field, not a local, because the avatar click handler forwards
                    // this object to the edit screen.
                    deviceDataObject = gson.fromJson(mJsonObject, DeviceDataObject.class);
                    // If mapping yields nothing, the earlier values from the Intent, or from a
                    // previous fetch, stay on screen.
                    if (deviceDataObject == null) return;

                    text_name.setText(deviceDataObject.getData().getNickname());
                    text_phone.setText(deviceDataObject.getData().getMobile());

                    // The server returns a relative image path. It is joined to a fixed host
                    // before the image is loaded, with the default avatar resource supplied
                    // alongside.
                    String avatar_url = "https://device-server.example" + deviceDataObject.getData().getHeadimgurl();
                    GlideUtil.glide_placeholder(avatar_url, image_device_info_avatar, R.mipmap.avatar_default_man, mContext);

                    // Unlike the initial fill, which reads these values through getMembercode(),
                    // the fresh values sit directly on the data block.
                    showElectricity(deviceDataObject.getData().getElectricity());
                    break;
                default:
                    Toast.makeText(DeviceInfoActivity.this, message, Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };

    /** ***************************************************************************************************************
     * @see 自定义dialog
     * **************************************************************************************************************/
    /**DialogDeviceDelete*/
    private DialogDeviceDelete mDialogDeviceDelete;
    /**DialogDeviceDelete-IDialogControl*/
    private DialogDeviceDelete.IDialogControl iDialogControl = new DialogDeviceDelete.IDialogControl() {
        @Override
        public void onConfirm(DeviceObject.DataBean mDataBean) {
            // Sends the device code passed back by the dialog's confirm. The progress dialog stays
            // up until one of the unbind callbacks dismisses it.
            netUnDeviceBinding(mDataBean.getCode());
        }
    };

    /** ***************************************************************************************************************
     * 初始化设置
     * **************************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        //TODO 沉浸栏通知头动态设置RelativeLayout
        ImmersionUtil.setActionBarHeightRelativeLayout(this, false);
        //TODO 标题：设备信息
        TextUtil.initTitle(this, "设备信息", "#FFFFFF", 18);

        //TODO dataBean
        mDataBean = (DeviceObject.DataBean)getIntent().getSerializableExtra("dataBean");

        //TODO 设置TextView
        text_name           = (TextView)findViewById(R.id.text_name);
        text_phone          = (TextView)findViewById(R.id.text_phone);
        text_electricity    = (TextView)findViewById(R.id.text_electricity);
        //TODO 设置ImageView
        image_electricity   = (ImageView)findViewById(R.id.image_electricity);
        image_device_info_avatar = (ImageView)findViewById(R.id.image_device_info_avatar);

        //TODO 设置
        text_name.setText(mDataBean.getNickname());
        // getMembercode() is dereferenced here and below without a null check, so a DataBean
        // without it fails during onCreate.
        text_phone.setText(mDataBean.getMembercode().getMobile());

        String avatar_url = "https://device-server.example" + mDataBean.getMembercode().getHeadimgurl();
        GlideUtil.glide_placeholder(avatar_url, image_device_info_avatar, R.mipmap.avatar_default_man, mContext);

        showElectricity(mDataBean.getMembercode().getElectricity());

        //TODO 初始化View
        initView();
        //TODO 初始化网络请求
        initNetworkRequest();

        //TODO 设置ImageView
        ImageView image_personal_center_modify = (ImageView)findViewById(R.id.image_personal_center_modify);
        TextView text_text_devices_setting     = (TextView)findViewById(R.id.text_text_devices_setting);
        LinearLayout layout_combination_02     = (LinearLayout) findViewById(R.id.layout_combination_02);
        // Hides a text row and layout_combination_02 that the shared layout contains but this
        // screen does not use.
        text_text_devices_setting.setVisibility(View.GONE);
        layout_combination_02.setVisibility(View.GONE);

        //TODO 设置RelativeLayout
        layout_avatar = (RelativeLayout) findViewById(R.id.layout_avatar);
        layout_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the first successful fetch, because the edit screen receives
                // the server object, not the Intent bean.
                if (deviceDataObject == null) return;
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceInfoEditActivity.class);
                intent.putExtra("deviceDataObject", deviceDataObject);
                startActivity(intent);
            }
        });
    }

    /** ***************************************************************************************************************
     * 自定义功能：显示电量
     * **************************************************************************************************************/
    private void showElectricity(String electricity_string) {
        Tools.logByWh("getElectricity = " + electricity_string);

        // Falls back to 100 when the server or the Intent gives no charge value, so a missing
        // value displays as "100%".
        int electricity_int = 100;

        if (electricity_string != null) {
            // The server sends the charge as a fraction, so "0.5" shows as 50%. The product is
            // rounded to the nearest whole percent. Text that
            // is not a decimal number makes parseDouble throw.
            double electricity_double = Double.parseDouble(electricity_string);
            electricity_int = (int) Math.round(electricity_double * 100);
        }

        // The rounded percent is shown as is: values above 100 or below 0 are not clamped. For
        // example, "1.2" displays "120%".
        text_electricity.setText(electricity_int + "%");

        if (electricity_int >= 100) {
            image_electricity.setImageResource(R.mipmap.electricity_100);
        } else if (electricity_int >= 80) {
            image_electricity.setImageResource(R.mipmap.electricity_80);
        } else if (electricity_int >= 60) {
            image_electricity.setImageResource(R.mipmap.electricity_60);
        } else if (electricity_int >= 40) {
            image_electricity.setImageResource(R.mipmap.electricity_40);
        } else if (electricity_int >= 0) {
            image_electricity.setImageResource(R.mipmap.electricity_20);
        }
        // Thresholds step in tens, one below each round figure. Worked example: "0.47" gives 47,
        // which fails >= 49 and passes >= 39, so electric_40 is chosen. Both 9 to 18 and anything
        // below 9, negatives included, use electric_10.
        if (electricity_int > 99) {
            image_electricity.setImageResource(R.mipmap.electric_100);
        } else  if (electricity_int >= 89) {
            image_electricity.setImageResource(R.mipmap.electric_90);
        } else if (electricity_int >= 79) {
            image_electricity.setImageResource(R.mipmap.electric_80);
        } else if (electricity_int >= 69) {
            image_electricity.setImageResource(R.mipmap.electric_70);
        } else if (electricity_int >= 59) {
            image_electricity.setImageResource(R.mipmap.electric_60);
        } else if (electricity_int >= 49) {
            image_electricity.setImageResource(R.mipmap.electric_50);
        } else if (electricity_int >= 39) {
            image_electricity.setImageResource(R.mipmap.electric_40);
        } else if (electricity_int >= 29) {
            image_electricity.setImageResource(R.mipmap.electric_30);
        } else if (electricity_int >= 19) {
            image_electricity.setImageResource(R.mipmap.electric_20);
        } else if (electricity_int >= 9) {
            image_electricity.setImageResource(R.mipmap.electric_10);
        } else {
            image_electricity.setImageResource(R.mipmap.electric_10);
        }
    }

    /** ***************************************************************************************************************
     * 设置点击事件-页面和跳转
     * **************************************************************************************************************/
    private void initView() {
        //TODO 设置LinearLayout:个人-记录
        LinearLayout layout_personal_records = (LinearLayout) findViewById(R.id.layout_personal_records);
        layout_personal_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, TableBasisActivity.class);
                // The records screen takes the device code under the key "mImei" and the IMSI from
                // getMembercode(), rather than the whole DataBean that the other screens receive.
                intent.putExtra("mImei", mDataBean.getCode());
                intent.putExtra("mImsi", mDataBean.getMembercode().getImsi());
                startActivity(intent);
            }
        });

        //TODO 设置LinearLayout:个人-定位信息
        LinearLayout layout_locate_info = (LinearLayout) findViewById(R.id.layout_locate_info);
        layout_locate_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceLocateInfoActivity.class);
                // Location, fence, message, weekly and video screens all receive the same Intent
                // DataBean under "dataBean". They never get the refreshed server copy.
                intent.putExtra("dataBean", mDataBean);
                startActivity(intent);
            }
        });

        //TODO 设置LinearLayout:个人-围栏信息
        LinearLayout layout_fence_info = (LinearLayout) findViewById(R.id.layout_fence_info);
        layout_fence_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceFenceListActivity.class);
                intent.putExtra("dataBean", mDataBean);
                startActivity(intent);
            }
        });

        //TODO 设置LinearLayout:个人-信息
        LinearLayout layout_message = (LinearLayout) findViewById(R.id.layout_message);
        layout_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceInfoActivity.this, DeviceMessageActivity.class);
                intent.putExtra("dataBean", mDataBean);
                startActivity(intent);
            }
        });
    }

    /** ***************************************************************************************************************
     * 网络请求-初始化
     * **************************************************************************************************************/
    private void initNetworkRequest() {
        //TODO 设备解绑
        presenterUnDeviceBinding.onCreate();
        presenterUnDeviceBinding.attachView(mViewUnDeviceBinding);
        //TODO 获取设备信息
        presenterGetDeviceData.onCreate();
        presenterGetDeviceData.attachView(mViewGetDeviceData);
    }

    /** ***************************************************************************************************************
     * 网络请求-停止
     * **************************************************************************************************************/
    private void stopNetworkRequest() {
        // Called from onDestroy so neither presenter keeps working against a finished Activity.
        presenterUnDeviceBinding.onStop();
        presenterGetDeviceData.onStop();
    }

    /** ***************************************************************************************************************
     * 生命周期-销毁
     * **************************************************************************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still open from a request that had not answered when the
        // screen was destroyed.
        dismissProgressDialog();
        stopNetworkRequest();
    }

    /** ***************************************************************************************************************
     * 网络请求-具体实现
     * **************************************************************************************************************/
    //TODO 设备解绑
    private void netUnDeviceBinding(String e_code)  {
        // The dialog shown here is only dismissed in the unbind callbacks, on success or on error.
        showProgressDialog();
        presenterUnDeviceBinding.netUnDeviceBinding(e_code);
    }

    //TODO 获取设备信息
    private void netGetDeviceData(String e_code) {
        // Each resume starts a new fetch and progress dialog, so a fast return to the screen can
        // have more than one fetch in flight.
        showProgressDialog();
        presenterGetDeviceData.netGetDeviceData(e_code);
    }

    /** ***************************************************************************************************************
     * 生命周期
     * **************************************************************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        //TODO 获取设备信息
        netGetDeviceData(mDataBean.getCode());
    }

    /** ***************************************************************************************************************
     * 点击事件
     * **************************************************************************************************************/
    //TODO 返回事件
    public void returnClick(View view) {finish();}

    //TODO 解绑-点击事件
    public void unbindClick(View view) {
        // A new dialog is built on every tap and kept in the field, so that the unbind success
        // callback can dismiss the most recent one.
        mDialogDeviceDelete = new DialogDeviceDelete(this, iDialogControl, mDataBean);
        mDialogDeviceDelete.show();
    }

    //TODO 联系人
    public void goDeviceContactActivity(View view) {
        // Starts the contacts screen with no extras, unlike the neighbouring handlers, which pass
        // the DataBean.
        Intent intent = new Intent(this, DeviceContactsActivity.class);
        startActivity(intent);
    }
    //TODO 周报月报
    public void goWeeklyMonthly(View view) {
        Intent intent = new Intent(this, WeeklyMonthlyActivity.class);
        // Uses the same "dataBean" key as the screens opened from initView.
        intent.putExtra("dataBean", mDataBean);
        startActivity(intent);
    }

    //TODO 视频通话联系人
    public void goVideoContacts(View view) {
        Intent intent = new Intent(this, DeviceVideoContactsActivity.class);
        // Passes the Intent DataBean, as goWeeklyMonthly does, not the fetched DeviceDataObject.
        intent.putExtra("dataBean", mDataBean);
        startActivity(intent);
    }
}
