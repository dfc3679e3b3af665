/*
 * Shows a centered, full-width dialog reporting that a measurement failed and asking the user to
 * check the network and whether the watch is worn correctly. Taps outside the dialog do not close
 * it, and taps on the root layout only log, so the confirm button (or the back key) is the way
 * out. The activity passed in supplies the display width, so it must still be alive when the
 * dialog is shown.
 */
package com.zalvofen.youshi.appActivity.activityMeasure;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wh.view.R;

public class DialogMeasureFail extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogMeasureFail - ";

    Activity mActivity;
    Context mContext;

    private TextView text_title;
    private TextView text_confirm;
    private RelativeLayout layout_dialog_whole;

    public DialogMeasureFail(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Window styling is set before setContentView so the animation, transparent background
            // and centering apply from the first frame.
            window.setWindowAnimations(R.style.bottom_center_anim);  //添加动画
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);   // 设置Dialog背景透明
            window.setGravity(Gravity.CENTER);

        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm);

        // Width comes from the activity's default display, so the dialog spans the full screen
        // width instead of the default dialog width; the height is left as the window already has
        // it.
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        text_title = findViewById(R.id.text_title);
        text_title.setText("检测失败，请检查网络、手表是否正确佩戴");

        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // The click only logs and leaves the dialog open.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, TAG2 + "layout_dialog_whole - click");
            }
        });

        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // Touches outside the dialog are ignored; the back key still cancels, since the dialog
        // stays cancelable by default.
        setCanceledOnTouchOutside(false);

    }


}
