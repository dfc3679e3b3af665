/*
 * A centred confirmation dialog whose width is four fifths of the screen: tapping the cancel text
 * dismisses it, and tapping confirm calls the caller's CallBack.onConfirm. The layout and the
 * listeners are built in onCreate, so setReplyTo works only after the dialog has been shown.
 * onStart asks for the soft keyboard to be shown. dismiss and cancel both hide any keyboard owned
 * by a focused text view before closing.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

/**
 * 退出登录
 */
public class DialogLogout extends Dialog {

    public static final String TAG2 = "DialogLogout - ";
    public static final String TAG = "devLog";

    public interface CallBack {
        public void onConfirm();
    }

    private CallBack mCallBack;

    private Context context;

    private TextView text_reply_to, text_clean, text_confirm;


    /**
     * The context is cast to Activity in onCreate to read the display size, so it must be an
     * Activity.
     */
    public DialogLogout(Context context, CallBack mCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;

        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_logout);

        Display mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Integer arithmetic multiplies before dividing, so a 1080-pixel display gives 1080 * 4 /
        // 5 = 864 pixels.
        mLayoutParams.width = mDisplay.getWidth() * 4 / 5;
        getWindow().setAttributes(mLayoutParams);
        // A tap outside the window cancels the dialog, and that cancel goes through the overridden
        // cancel below.
        setCanceledOnTouchOutside(true);

        text_reply_to = (TextView)findViewById(R.id.text_reply_to);

        text_clean = (TextView)findViewById(R.id.text_clean);
        text_confirm = (TextView)findViewById(R.id.text_confirm);

        text_reply_to.setText("退出登录");

        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this call; closing it is left to the callback.
                mCallBack.onConfirm();
            }
        });
    }

    /**
     * text_reply_to is assigned in onCreate, so this must not be called before the dialog is first
     * shown.
     */
    public void setReplyTo(String info) {
        text_reply_to.setText(info);
    }

    /*弹出键盘*/
    @Override
    protected void onStart() {
        Log.d(TAG, TAG2 + "DialogReply - onStart - 弹出键盘");
        // This is set before super.onStart so the window requests the keyboard when it is shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    /*隐藏键盘*/
    @Override
    public void dismiss() {
        Log.d(TAG, TAG2 + "DialogReply - dismiss - 隐藏键盘");
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /*隐藏键盘*/
    @Override
    public void cancel() {
        Log.d(TAG, TAG2 + "DialogReply - cancel - 隐藏键盘");
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.cancel();
    }
}
