/*
 * A top-anchored, full-width dialog that explains why the app wants notification access, to
 * deliver messages. It reuses the shared one-button layout and sets notification-specific title
 * and body text. Confirm and a tap on the root layout both just dismiss it. Nothing is reported
 * back, so any request for the permission happens outside this class.
 */
package com.zalvofen.youshi.whPermission.permissionDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wh.view.R;

//通知权限的说明对话框
public class DialogPermissionTipNotify extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogPermissionTipNotify - ";

    Context mContext;
    /**
     * Used only to read the display width from its window manager when the window is resized. The
     * Context goes to the Dialog superclass.
     */
    Activity mActivity;
    private TextView text_title;
    private TextView text_body;
    private TextView text_confirm;
    RelativeLayout layout_dialog_whole; //对话框的根布局。点击背后区域，取消显示对话框

    public DialogPermissionTipNotify(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null) {
            // The animation and transparent background come from library resources, and Gravity
            // TOP pins the window to the top of the screen.
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.TOP);
        }

        // Inflation has to come before the findViewById calls, or they would return null.
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm_wide);

        //宽度铺满屏幕
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Sets the window width to the display width in pixels, so 1080 becomes 1080. Only the
        // width is overridden.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        //1、初始化控件
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // The root layout spans the dialog, so tapping outside the inner content dismisses it just
        // like confirm.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPermissionTipNotify.this.dismiss();
            }
        });

        // The title id is resolved through com.wh.view.R, and the body and button ids through the
        // app's R.
        text_title = findViewById(R.id.text_title);
        text_title.setText("请允许App使用\"通知\"权限");

        text_body = findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText("为了消息送达功能，我们需要您设备的通知功能。您还可以通过\"设置-隐私设置\"查看更多的权限说明和进行相应的设置。不授权该权限不影响您使用App其他功能。");

        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        // Closes the dialog only, and no permission request or callback follows.
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPermissionTipNotify.this.dismiss();
            }
        });
    }

}
