/*
 * Shows a centered, full-width dialog for a failed connection, with one control: a close image.
 * Clicks on that image go to the CallBack passed to the constructor, and the dialog leaves it to
 * the owner to decide what happens next. Tapping outside cancels the dialog instead. The keyboard
 * is requested when the dialog starts and hidden on dismiss or cancel when a text view has focus.
 */
package com.zalvofen.youshi.appEcg.dialog;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

public class DialogEcgConnectFail extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogEcgConnectFail - ";

    /**
     * Used only to reach the window manager in onCreate, so it must be an Activity or the cast
     * there throws ClassCastException.
     */
    private Context context;
    private CallBack mCallBack;

    public DialogEcgConnectFail(Context context, CallBack tCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.mCallBack = tCallBack;
    }

    public interface CallBack{
        public void onCloseClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(R.layout.ecg_dialog_connect_fail);

        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 5.0/5.0 is 1, so the width equals the display width: a 1080 px wide display gives 1080.
        lp.width = (int)(d.getWidth() * (5.0/5.0)); //宽度设置全屏
        getWindow().setAttributes(lp);

        // An outside tap cancels through cancel(), and onCloseClick is not called, so the callback
        // owner is not told.
        setCanceledOnTouchOutside(true);

        ImageView image_dialog_close = findViewById(R.id.image_dialog_close);
        image_dialog_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; the callback owner has to close it.
                mCallBack.onCloseClick();
            }
        });

    }

    /*
     *
     *
     * 弹出时自动弹出键盘
     * */
    @Override
    protected void onStart() {
        Log.d(TAG,TAG2+"onStart - 弹出键盘");
        // The mode is set before super.onStart() so it is in place when the window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Log.d(TAG,TAG2+"dismiss - 隐藏键盘");
        // 隐藏键盘
        View view = getCurrentFocus();
        // Only a focused TextView, which includes EditText, has a keyboard to hide, and its window
        // token is read before super.dismiss() takes the window down.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Log.d(TAG,TAG2+"cancel - 隐藏键盘");
        // 隐藏键盘
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

}
