/*
 * Shows a centered dialog asking "是否解除绑定" and, on confirm, passes the member_id and key given at
 * construction back to the caller's CallBack before closing. The cancel text and the outer layout
 * only close the dialog. Layout, window sizing and listeners are all prepared in onCreate, which
 * reuses the same dialog_normal layout as the set/unset-frequent dialog, with a fixed title.
 */
package com.zalvofen.youshi.appActivity.activityDevice;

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

/**
 * 该类是 - 是否解除绑定Dialog
 */
public class DialogDeviceUnbind extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogDeviceUnbind - ";

    Context mContext;
    Activity mActivity;

    /**
     * The dialog only carries these two values: they are never read or changed here except to be
     * handed back on confirm.
     */
    String member_id;
    String key;

    RelativeLayout layout_dialog_whole;
    private TextView text_clean;
    private TextView text_confirm;
    private TextView text_title;

    private CallBack mCallBack;

    /**
     * Called only from the confirm tap, with the values exactly as passed to the constructor.
     */
    public interface CallBack {
        void onConfirm(String member_id, String key);
    }

    /**
     * The Activity is needed later for its WindowManager. The CallBack must be non-null, because
     * confirm calls it without a check.
     */
    public DialogDeviceUnbind(Context context, Activity mActivity, CallBack mCallBack, String member_id, String key) {
        super(context);
        this.mContext = context;
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;

        this.member_id = member_id;
        this.key = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);

        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Dividing by 1 keeps the full display width, so the dialog spans the screen horizontally.
        mLayoutParams.width = mDisplay.getWidth() / 1;
        getWindow().setAttributes(mLayoutParams);

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping the outer layout closes the dialog without reporting anything.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏对话框
                dismiss();
            }
        });

        text_title = (TextView) findViewById(R.id.text_title);
        // The title is fixed here, unlike the layout's other users, which set their own text.
        text_title.setText("是否解除绑定");

        text_clean = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports before dismissing, so the caller receives the values while the dialog is
                // still showing.
                mCallBack.onConfirm(member_id, key);
                dismiss();
            }
        });
    }

}
