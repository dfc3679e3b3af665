/*
 * A full-width, centred dialog with a bottom-centre animation and a transparent background,
 * offering cancel and confirm. Confirm passes the id given to the constructor to
 * CallBack.onConfirm and then dismisses. A tap on the cancel text or anywhere on the root layout
 * only dismisses. The style, the background colour and the title id come from com.wh.view.R and
 * the zxinglib R, while the layout and the other view ids come from com.valroza.wearcontrol.R.
 */
package com.zalvofen.youshi.appModel.modelDialog;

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

/**
 * 退出登录
 */

public class DialogLogoutNew extends Dialog {

    public static final String TAG2 = "DialogLogoutNew - ";
    public static final String TAG = "devLog";

    public interface CallBack {
        public void onConfirm(int id);
    }

    private CallBack mCallBack;

    /**
     * Each dialog keeps its own context, activity and id.
     */
    public Context mContext;
    public Activity mActivity;
    public int mId;


    /**
     * This field is static, so every instance shares it, and it points at the root layout of
     * whichever dialog ran onCreate most recently.
     */
    public static RelativeLayout layout_dialog_whole;
    private TextView text_title, text_clean, text_confirm;

    public DialogLogoutNew(Context context, Activity _activity, CallBack callBack, int id) {
        super(context);
        Log.d(TAG, TAG2 + "body - context = " + context.toString());
        mContext = context;
        mActivity = _activity;
        mCallBack = callBack;
        mId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);

        // The display is read from mActivity, not mContext, so the Activity passed in must be
        // non-null.
        Display mDisplay = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // The width equals the full display width, for example 1080 pixels on a 1080-pixel screen.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        layout_dialog_whole = (RelativeLayout)findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // text_title is looked up with com.wh.view.R while the other ids use
        // com.valroza.wearcontrol.R, so both must resolve to views in dialog_normal.
        text_title = (TextView)findViewById(R.id.text_title);
        text_title.setText("退出登录");

        text_clean = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        text_confirm = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs while the dialog is still showing, and the dialog closes
                // afterwards. mId is the id this dialog was constructed with.
                mCallBack.onConfirm(mId);
                dismiss();
            }
        });

    }
}
