/*
 * A top-anchored, full-width dialog that explains why the app wants camera access. It reuses the
 * same one-button layout as the other tip dialogs and sets a camera-specific title and body. The
 * confirm button and a tap on the root layout both just dismiss it. It gives the caller no result,
 * so the actual permission request has to be made by other code.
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

//摄像头权限的说明对话框
public class DialogPermissionTipCamera extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogPermissionTipCamera - ";

    Context mContext;
    /**
     * Read only when sizing the window, to get the display width. The Context passed in is handed
     * to the Dialog superclass.
     */
    Activity mActivity;
    private TextView text_title;
    private TextView text_body;
    private TextView text_confirm;
    RelativeLayout layout_dialog_whole; //对话框的根布局。点击背后区域，取消显示对话框

    public DialogPermissionTipCamera(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null) {
            // The transparent background lets the rounded or padded layout show without the
            // default dialog frame. Gravity TOP anchors the dialog to the top of the screen
            // instead of centring it.
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.TOP);
        }

        // Inflates the shared layout, and this must happen before the views are looked up below.
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm_wide);

        //宽度铺满屏幕
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Copies the display's pixel width into the window attributes, so a 720-pixel-wide screen
        // gives a 720-pixel-wide dialog. The height is untouched.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        //1、初始化控件
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Because the listener sits on the root layout, a tap anywhere on the dialog outside the
        // inner views dismisses it.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPermissionTipCamera.this.dismiss();
            }
        });

        // This id is resolved through com.wh.view.R, unlike the body and button ids, which come
        // from the app's own R.
        text_title = findViewById(R.id.text_title);
        text_title.setText("请允许App使用\"摄像头\"权限");

        text_body = findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText("为了视频通话、扫一扫、头像修改等功能，我们需要您设备的摄像头功能。您还可以通过\"设置-隐私设置\"查看更多的权限说明和进行相应的设置。不授权该权限不影响您使用App其他功能。");

        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        // Dismisses only, with no permission request and no callback.
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPermissionTipCamera.this.dismiss();
            }
        });
    }

}
