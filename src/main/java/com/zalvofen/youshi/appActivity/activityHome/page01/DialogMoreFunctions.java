/*
 * Shows a dialog pinned to the top-left corner of the screen that lists twelve feature entries and
 * a close icon. The constructor only stores the callback. onCreate styles the window, inflates the
 * layout, looks up each entry and gives it a click listener that passes that entry's fixed label
 * text to the callback. Only the close icon dismisses the dialog; tapping an entry leaves it open,
 * so closing it after a choice is up to the callback's owner.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valroza.wearcontrol.R;

/**
 * 功能：主页01-更多功能悬浮菜单-的弹窗
 */

public class DialogMoreFunctions extends Dialog {
    /**
     * Close icon; its listener only dismisses the dialog and never notifies the callback.
     */
    ImageView image_clean;
    /**
     * Feature entry rows stay null until onCreate runs, which happens when the dialog is first
     * created or shown, not in the constructor.
     */
    LinearLayout layout_more_functions_precision_medicine;
    LinearLayout layout_more_functions_device_management;
    LinearLayout layout_more_functions_one_touch_detection;
    LinearLayout layout_more_functions_locate_information;
    LinearLayout layout_more_functions_electronic_fence;
    LinearLayout layout_more_functions_step_counting;
    LinearLayout layout_more_functions_medication_reminder;
    LinearLayout layout_more_functions_device_configuration;
    LinearLayout layout_more_functions_vip;
    LinearLayout layout_more_functions_wallet;
    LinearLayout layout_more_functions_ability_assess;
    LinearLayout layout_more_functions_fall_alarm;
    /**
     * Receiver for entry clicks; every entry listener dereferences it, so it must be non-null
     * before any entry is tapped.
     */
    private CallBack mCallBack;

    /**
     * Only stores the callback; no view exists yet because the layout is inflated later in
     * onCreate.
     */
    public DialogMoreFunctions(Context context, CallBack mCallBack) {
        super(context);
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow can return null, so window styling is skipped in that case while the layout is
        // still set below.
        Window window = this.getWindow();
        if (window != null) {
            //设置出场入场动画
            window.setWindowAnimations(com.wh.view.R.style.left_center_anim);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            // LEFT and TOP are separate gravity bits, so adding them equals or-ing them and
            // anchors the window to the top-left corner.
            window.setGravity(Gravity.LEFT + Gravity.TOP);
        }

        // The findViewById calls below must come after this line, because before the layout is set
        // they return null.
        setContentView(R.layout.dialog_more_functions);

        image_clean = findViewById(R.id.image_clean);
        image_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each ID must exist in dialog_more_functions, otherwise the matching setOnClickListener
        // call below throws a NullPointerException.
        layout_more_functions_precision_medicine = findViewById(R.id.layout_more_functions_precision_medicine);
        layout_more_functions_device_management = findViewById(R.id.layout_more_functions_device_management);
        layout_more_functions_one_touch_detection = findViewById(R.id.layout_more_functions_one_touch_detection);
        layout_more_functions_locate_information = findViewById(R.id.layout_more_functions_locate_information);
        layout_more_functions_electronic_fence = findViewById(R.id.layout_more_functions_electronic_fence);
        layout_more_functions_step_counting = findViewById(R.id.layout_more_functions_step_counting);
        layout_more_functions_medication_reminder = findViewById(R.id.layout_more_functions_medication_reminder);
        layout_more_functions_device_configuration = findViewById(R.id.layout_more_functions_device_configuration);
        layout_more_functions_vip = findViewById(R.id.layout_more_functions_vip);
        layout_more_functions_wallet = findViewById(R.id.layout_more_functions_wallet);
        layout_more_functions_ability_assess = findViewById(R.id.layout_more_functions_ability_assess);
        layout_more_functions_fall_alarm = findViewById(R.id.layout_more_functions_fall_alarm);

        // Each listener sends the entry's displayed label, not an ID, so a receiver that compares
        // strings must use exactly these texts, and renaming a label changes what it receives.
        layout_more_functions_precision_medicine.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("精准医疗");
                    }
                }
        );

        layout_more_functions_device_management.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("设备管理");
                    }
                }
        );

        layout_more_functions_one_touch_detection.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("一键检测");
                    }
                }
        );

        layout_more_functions_locate_information.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("定位信息");
                    }
                }
        );

        layout_more_functions_electronic_fence.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("电子围栏");
                    }
                }
        );

        layout_more_functions_step_counting.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("计步");
                    }
                }
        );

        layout_more_functions_medication_reminder.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("用药提醒");
                    }
                }
        );

        layout_more_functions_device_configuration.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("设备配置");
                    }
                }
        );

        layout_more_functions_vip.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("VIP会员");
                    }
                }
        );

        layout_more_functions_wallet.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("我的钱包");
                    }
                }
        );

        layout_more_functions_ability_assess.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("能力评估");
                    }
                }
        );

        layout_more_functions_fall_alarm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallBack.onClickTag("跌倒告警");
                    }
                }
        );
    }

    /**
     * Single-method listener that the dialog's owner implements; it is invoked from the click
     * listeners, so it runs on the UI thread.
     */
    public interface CallBack {
        /**
         * @param tag 各个按钮上的标签文字
         */
        void onClickTag(String tag);
    }
}
