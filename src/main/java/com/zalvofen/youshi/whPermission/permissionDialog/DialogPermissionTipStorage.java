/*
 * A top-anchored, full-width dialog that explains why the app wants storage access, citing video
 * chat, avatar changes and saving signatures. It fills the shared one-button layout with
 * storage-specific text. Confirm and taps on the root layout both dismiss it. It gives the caller
 * no result, so the storage permission request itself has to be made elsewhere.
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

//存储权限的说明对话框
public class DialogPermissionTipStorage extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogPermissionTipStorage - ";

    Context mContext;
    /**
     * The activity's window manager provides the display width used to stretch the window. The
     * Context is passed to the Dialog superclass.
     */
    Activity mActivity;
    private TextView text_title;
    private TextView text_body;
    private TextView text_confirm;
    RelativeLayout layout_dialog_whole; //对话框的根布局。点击背后区域，取消显示对话框

    public DialogPermissionTipStorage(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window != null) {
            // The transparent background drops the default dialog frame, the animation comes from
            // a library style, and Gravity TOP anchors the dialog at the top of the screen.
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.TOP);
        }

        // Must run before the view lookups below, since those views come from this layout.
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm_wide);

        //宽度铺满屏幕
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Copies the display's pixel width into the window attributes, so an 800-pixel-wide
        // display yields an 800-pixel-wide dialog. The height is left to the layout.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        //1、初始化控件
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping the root layout around the content closes the dialog, which has the same effect
        // as confirm.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPermissionTipStorage.this.dismiss();
            }
        });

        // The title id comes from com.wh.view.R, while the layout, body and button ids come from
        // the app's R class.
        text_title = findViewById(R.id.text_title);
        text_title.setText("请允许App使用\"存储\"权限");

        text_body = findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText("为了视频通话、头像修改、签名保存等功能，我们需要您设备的存储功能。您还可以通过\"设置-隐私设置\"查看更多的权限说明和进行相应的设置。不授权该权限不影响您使用App其他功能。");

        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        // Confirm only dismisses the dialog. No permission request or callback is made.
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPermissionTipStorage.this.dismiss();
            }
        });
    }

}
