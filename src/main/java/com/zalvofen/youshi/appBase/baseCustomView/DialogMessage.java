/*
 * Dialog that shows a fixed title, a message supplied by the caller and a single confirm button,
 * reporting the dialog's id back through CallBack when confirmed. The constructor only stores its
 * arguments, and the views are looked up and filled in onCreate, which runs when the dialog is
 * first shown. Tapping the outer layout dismisses the dialog without any callback, so callers hear
 * about confirmation but not cancellation. The id lets one CallBack implementation tell several
 * dialogs apart.
 */
package com.zalvofen.youshi.appBase.baseCustomView;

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

public class DialogMessage extends Dialog {
    public final static String TAG = "byWh";
    public final static String TAG2 = "DialogMessage - ";

    public Activity mActivity;
    public Context mContext;

    private CallBack mCallBack;
    public RelativeLayout layout_dialog_whole;

    private TextView text_title;
    /**
     * Per instance, so each dialog shows and reports the message and id it was constructed with.
     */
    public String mMessageString;

    public int id;
    private TextView text_body;

    private TextView text_confirm;

    public DialogMessage(Context context, Activity mActivity, CallBack callBack, int id,
                         String MessageString) {
        super(context);
        mContext = context;
        // Instance field. onCreate needs it non-null to read the display
        // width.
        this.mActivity = mActivity;
        this.mCallBack = callBack;

        this.id = id;
        this.mMessageString = MessageString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window styling comes before setContentView; if the window is null, the animation,
        // transparent background and centring are skipped.
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(com.wh.view.R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm);

        // Sets the dialog width to the display width in pixels, for example 1080 on a screen 1080
        // pixels wide.
        WindowManager window_manager = mActivity.getWindowManager();
        Display mDisplay = window_manager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMessage.this.dismiss();
            }
        });

        text_title = (TextView) findViewById(com.wh.view.R.id.text_title);
        text_title.setText("提示");

        text_body = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText(mMessageString);
        text_body.setVisibility(View.VISIBLE);

        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it sees the dialog still showing; mCallBack
                // must be non-null, or this tap throws.
                mCallBack.onConfirm(id);
                DialogMessage.this.dismiss();
            }
        });
    }

    /**
     * Implemented by the caller, whose onConfirm receives the id given to the constructor.
     */
    public interface CallBack {
        void onConfirm(int id);
    }
}
