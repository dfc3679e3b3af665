/*
 * Shows a dialog for one chosen contact, anchored to the bottom of the screen and as wide as the
 * display, with the contact's name, avatar and three device slots, and reports the device the user
 * taps. The constructor only stores the context, activity, callback, the contact and its device
 * list. onCreate builds the views and walks the device list once to fill the watch, TV and phone
 * fields. The slot click listeners share those three fields: each passes its device to
 * CallBack.onSelect and then closes the dialog.
 */
package com.zalvofen.youshi.appActivity.activityHome.page00.util;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wh.view.R;
import com.zalvofen.youshi.appActivity.activityHome.page00.entity.DeviceByContactsObject;
import com.zalvofen.youshi.appActivity.activityHome.page00.entity.VideoContactsObject;
import com.zalvofen.youshi.whUtil.GlideUtil;

import java.util.ArrayList;

public class DialogDeviceByContacts extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogDeviceByContacts - ";

    Context mContext;
    Activity mActivity;

    /**
     * Receives the device chosen in a slot; it is called without a null check, so a slot click
     * needs a non-null callback from the constructor.
     */
    private CallBack mCallBack;

    /**
     * Devices that belong to the contact; onCreate iterates it directly, so it must not be null,
     * while an empty list leaves all three slots masked and ignoring taps.
     */
    ArrayList<DeviceByContactsObject.DataBean> mDataList;
    VideoContactsObject.DataBean mClickContacts;

    /**
     * Filled by the loop in onCreate and read by the slot listeners at click time; a slot whose
     * field stays null ignores clicks.
     */
    DeviceByContactsObject.DataBean mDeviceWatch;
    DeviceByContactsObject.DataBean mDeviceTv;
    DeviceByContactsObject.DataBean mDevicePhone;

    /*Dialog*/
    RelativeLayout layout_dialog_whole;
    ImageView image_avatar;
    TextView text_name;
    ImageView image_contacts_device_watch;
    ImageView image_contacts_device_tv;
    ImageView image_contacts_device_phone;

    RelativeLayout layout_contacts_device_watch;
    RelativeLayout layout_contacts_device_tv;
    RelativeLayout layout_contacts_device_phone;

    /*Mask*/
    RelativeLayout layout_contacts_device_watch_mask;
    RelativeLayout layout_contacts_device_tv_mask;
    RelativeLayout layout_contacts_device_phone_mask;

    public DialogDeviceByContacts(Context context, Activity activity,
                                  CallBack mCallBack,
                                  ArrayList<DeviceByContactsObject.DataBean> mDataList,
                                  VideoContactsObject.DataBean mClickContacts) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mCallBack = mCallBack;
        this.mDataList = mDataList;
        this.mClickContacts = mClickContacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Window styling runs before setContentView; the null check covers only this block,
            // while the width code below calls getWindow() unchecked.
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_device_by_contacts);
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Stretches the dialog to the width of the activity's display, e.g. a 1080-pixel-wide
        // display gives a 1080-pixel dialog, so the activity passed in must be non-null.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping the root layout closes the dialog without a selection, so the callback is not
        // called.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });

        //名称
        String real_name = mClickContacts.getRealname();
        text_name = findViewById(com.valroza.wearcontrol.R.id.text_name);
        text_name.setText(real_name);
        //头像
        String avatar_url = mClickContacts.getHeadimgurl();
        image_avatar = findViewById(com.valroza.wearcontrol.R.id.image_avatar);
        // Loads the avatar through GlideUtil with the default avatar as placeholder; the contact's
        // fields are read without a null check, so the constructor must get a contact.
        GlideUtil.glide_placeholder(avatar_url, image_avatar, com.valroza.wearcontrol.R.mipmap.avatar_default_man, mActivity);

        //设备图标
        image_contacts_device_watch = findViewById(com.valroza.wearcontrol.R.id.image_contacts_device_watch);
        image_contacts_device_tv = findViewById(com.valroza.wearcontrol.R.id.image_contacts_device_tv);
        image_contacts_device_phone = findViewById(com.valroza.wearcontrol.R.id.image_contacts_device_phone);

        //Mask
        layout_contacts_device_watch_mask = findViewById(com.valroza.wearcontrol.R.id.layout_contacts_device_watch_mask);
        layout_contacts_device_tv_mask = findViewById(com.valroza.wearcontrol.R.id.layout_contacts_device_tv_mask);
        layout_contacts_device_phone_mask = findViewById(com.valroza.wearcontrol.R.id.layout_contacts_device_phone_mask);

        // Each device lands in at most one slot by its getSpecific_model value; when several
        // devices match the same slot the last one in the list wins, and a device whose model
        // matches no code is skipped. A null model throws here because equals is called on it.
        for (DeviceByContactsObject.DataBean mDevice : mDataList) {
            String type = mDevice.getSpecific_model();
            int state = mDevice.getOnline_state();
            // All three of the codes Z88, Z89 and G03 fill the watch slot.
            if (type.equals("Z88") || type.equals("Z89") || type.equals("G03")) {
                mDeviceWatch = mDevice;
                // Hiding the mask marks the slot as usable; it stays hidden even if a later device
                // of the same kind is offline.
                layout_contacts_device_watch_mask.setVisibility(View.GONE);
                // Only online state 1 swaps in the online icon; any other value keeps the layout's
                // default icon, and an online icon set for an earlier device is not reverted by a
                // later one.
                if (state == 1) {
                    image_contacts_device_watch.setImageResource(com.valroza.wearcontrol.R.mipmap.contacts_device_watch_online);
                }
            }
            if (type.equals("TV")) {
                mDeviceTv = mDevice;
                layout_contacts_device_tv_mask.setVisibility(View.GONE);
                if (state == 1) {
                    image_contacts_device_tv.setImageResource(com.valroza.wearcontrol.R.mipmap.contacts_device_tv_online);
                }
            }
            if (type.equals("phone")) {
                mDevicePhone = mDevice;
                layout_contacts_device_phone_mask.setVisibility(View.GONE);
                if (state == 1) {
                    image_contacts_device_phone.setImageResource(com.valroza.wearcontrol.R.mipmap.contacts_device_phone_online);
                }
            }
        }

        // The slot containers are looked up after the loop; their listeners read the device fields
        // only when tapped, so they see whatever the loop left.
        layout_contacts_device_watch = findViewById(com.valroza.wearcontrol.R.id.layout_contacts_device_watch);
        layout_contacts_device_tv = findViewById(com.valroza.wearcontrol.R.id.layout_contacts_device_tv);
        layout_contacts_device_phone = findViewById(com.valroza.wearcontrol.R.id.layout_contacts_device_phone);

        layout_contacts_device_watch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No device of this kind was found, so the tap is ignored and the dialog stays
                // open.
                if (mDeviceWatch == null) {
                    return;
                }
                // The selection is reported before dismiss, so the callback runs while the dialog
                // is still showing.
                mCallBack.onSelect(mDeviceWatch);
                dismiss();
            }

        });

        layout_contacts_device_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDeviceTv == null) {
                    return;
                }
                mCallBack.onSelect(mDeviceTv);
                dismiss();
            }

        });

        layout_contacts_device_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDevicePhone == null) {
                    return;
                }
                mCallBack.onSelect(mDevicePhone);
                dismiss();
            }

        });

    }

    @Override
    public void dismiss() {
        // Logs every close, including those from the root-layout tap and the slot taps, then
        // defers to Dialog.dismiss.
        Log.d(TAG, TAG2 + "dismiss");
        super.dismiss();
    }

    /**
     * Implemented by the caller to receive the single device picked in the dialog.
     */
    public interface CallBack {
        void onSelect(DeviceByContactsObject.DataBean mItemContacts);
    }

}
