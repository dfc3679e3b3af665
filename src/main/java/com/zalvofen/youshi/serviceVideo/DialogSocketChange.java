/*
 * Shows a centered, full-width dialog with the current WebSocket status text from MainApplication
 * and plays a sound while it is open. The constructor stores the context and activity in static
 * fields, and onCreate reads them later. Tapping the background or the confirm text stops the
 * sound and dismisses the dialog.
 */
package com.zalvofen.youshi.serviceVideo;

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
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.whUtil.MediaPlayUtil;

public class DialogSocketChange extends Dialog {
    public final static String TAG = "byWh";
    public final static String TAG2 = "DialogCancellation - ";
    private TextView text_title,text_body,text_confirm;
    /**
     * These fields are static, so all instances share them, and constructing another dialog
     * replaces the values that any later onCreate reads.
     */
    public static Context mContext;
    public static Activity mActivity;
    public static RelativeLayout layout_dialog_whole;

    public DialogSocketChange(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        }
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);

        // This reads the static mActivity, so the activity passed to the most recent constructor
        // supplies the display, and it must be non-null when the dialog is shown.
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();

        // This makes the window as wide as the default display, overriding the layout's own width.
        mLayoutParams.width = mDisplay.getWidth();

        getWindow().setAttributes(mLayoutParams);

        // The status is read only once here, so the body text does not change if the status
        // changes while the dialog is open.
        String webSocketStateInfo = MainApplication.getWebSocketStatus();


        layout_dialog_whole = (RelativeLayout)findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping anywhere on the root layout dismisses the dialog. Both the root layout and the
        // confirm button call stopMp3 before dismissing.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayUtil.stopMp3();
                DialogSocketChange.this.dismiss();
            }
        });

        text_title = (TextView)findViewById(R.id.text_title);
        text_title.setText("提示");
        text_body = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText(webSocketStateInfo);
        text_body.setVisibility(View.VISIBLE);

        text_confirm = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaPlayUtil.stopMp3();
                DialogSocketChange.this.dismiss();

            }
        });

        // The flag is set before playback starts, and the stopMp3 calls in the click handlers end
        // the sound.
        MediaPlayUtil.setPlayFlag(true);
        MediaPlayUtil.playMp3(MainApplication.getContext(), com.valroza.wearcontrol.R.raw.socket_change, null);

    }
}
