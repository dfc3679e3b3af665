/*
 * Shows a top-anchored, full-width notice explaining why video chat needs camera, microphone and
 * storage access. onCreate styles the window, inflates the layout, widens it to the display width
 * read from the source Activity, fills in the title and body text, and wires up dismissal. The
 * dialog has no grant action of its own: tapping the whole layout or the confirm text only
 * dismisses it, so the caller must make any permission request.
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

public class DialogPermissionTipVideoChat extends Dialog {
    public static final String TAG = "byWh";
    public  static final String TAG2 = "DialogPermissionTipVideoChat - " ;

    Activity mActivity;
    Context mContext;

    private TextView text_title;
    private TextView text_body;
    private TextView text_confirm;
    RelativeLayout layout_dialog_whole;


    /**
     * The context backs the Dialog itself, while sourceActivity is used only to read the display
     * width in onCreate, so it must be non-null before show() is called.
     */
    public DialogPermissionTipVideoChat(Context context, Activity sourceActivity) {
        super(context);
        mContext = context;
        mActivity = sourceActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // The transparent background lets the layout's own shape show, and Gravity.TOP pins the
        // dialog to the top of the screen.
        if (window != null) {
            window.setWindowAnimations(com.wh.view.R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.TOP);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm_wide);

        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        // Writing the display width into the window attributes overrides the default dialog width,
        // so the card spans edge to edge.
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();//设置宽度为手机的宽度
        getWindow().setAttributes(mLayoutParams);

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // A tap anywhere on the root layout closes the dialog, just like the confirm button.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();

            }
        });


        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("请允许App使用\"摄像头、麦克风、存储\"权限");

        text_body = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText("为了视讯通话功能，我们需要您设备的摄像头、麦克风、存储功能。您还可以通过\"设置-隐私设置\"查看更多的权限说明和进行相应的设置。不授权该权限不影响您使用App其他功能。");

        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
