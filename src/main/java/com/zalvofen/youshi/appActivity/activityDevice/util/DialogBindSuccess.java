/*
 * Shows a centred confirmation dialog with a fixed title, a message and one confirm button. The
 * constructor stores the id, message, context and activity in static fields, and onCreate reads
 * them to build a transparent window as wide as the activity's display. Confirm passes the stored
 * id to the CallBack and dismisses. Tapping the outer layout dismisses without calling back.
 * onStop clears the static view, context and activity references.
 */
package com.zalvofen.youshi.appActivity.activityDevice.util;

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

public class DialogBindSuccess extends Dialog {
    public final static String TAG = "byWh";
    public final static String TAG2 = "DialogBindSuccess - ";
    private CallBack mCallBack;
    private TextView text_confirm;
    private TextView text_title;
    private TextView text_body;

    /**
     * These values are static, so every instance shares them. The last dialog constructed decides
     * what any instance shows and sends back.
     */
    public static int id;
    public static String mMessageString;

    public interface CallBack {
        void onConfirm(int position);
    }

    public DialogBindSuccess(Context mContext, Activity activity, CallBack mCallBack, int id, String mMessageString) {
        super(mContext);
        DialogBindSuccess.mContext = mContext;
        DialogBindSuccess.mActivity = activity;
        this.mCallBack = mCallBack;
        DialogBindSuccess.id = id;
        DialogBindSuccess.mMessageString = mMessageString;
    }
    public static RelativeLayout layout_dialog_whole;
    public static Context mContext;

    public static Activity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm);

        // Needs mActivity to be set, so it relies on the constructor having run before the dialog
        // is shown. The width is taken from the activity's default display.
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);


        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping anywhere on the outer layout dismisses the dialog without calling onConfirm.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBindSuccess.this.dismiss();
            }
        });

        text_title = findViewById(R.id.text_title);
        text_title.setText("提示");
        text_body = findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText(mMessageString);
        text_body.setVisibility(View.VISIBLE);
        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id stored in the constructor before dismissing, so the callback runs
                // while the dialog is still showing.
                mCallBack.onConfirm(id);
                DialogBindSuccess.this.dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the static references to the view, context and activity so they are not held after
        // the dialog stops.
        layout_dialog_whole = null;
        mContext = null;
        mActivity = null;
    }
}
