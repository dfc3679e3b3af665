/*
 * Shows a given message in a centred dialog stretched to the display width, with two actions that
 * each pass that same message back to the caller through IDialogControl. The layout, view lookups
 * and listeners are set up in onCreate, so the views exist only after the dialog is first created.
 * onStart asks for the soft keyboard to be shown, and cancel hides it again for a focused TextView
 * before closing. The context must be an Activity, because onCreate casts it to reach the window
 * manager. Neither action closes the dialog; the callback decides what happens next.
 */
package com.valroza.wearcontrol.whCustomView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whUtil.Tools;

//消息对话框
public class DialogMessage extends Dialog {
    /**
     * Receives both button events; it is used without a null check, so a null callback fails on
     * the first tap.
     */
    private IDialogControl dialogControl;
    private Context context;
    private String message_string;
    private TextView text_title, text_message, text_ignore, text_refurbish;

    //消息对话框回调
    public interface IDialogControl {
        void onIgnore(String message);

        void onRefurbish(String message);
    }

    public DialogMessage(Context context, IDialogControl dialogControl, String message_string) {
        // The sheet style is applied through the superclass constructor, before any window
        // settings are made in onCreate.
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = dialogControl;
        this.message_string = message_string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_message);
        // Throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = display.getWidth(); //设置宽度

        // The attributes are written back so the full-display width takes effect.
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true); //触摸dialog以外关闭dialog


        text_title = (TextView) findViewById(R.id.text_title);
        text_message = (TextView) findViewById(R.id.text_message);

        text_ignore = (TextView) findViewById(R.id.text_ignore);
        text_refurbish = (TextView) findViewById(R.id.text_refurbish);


        text_message.setText(message_string);

        text_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.logByWh("text_ignore");
                // message_string is never changed after construction, so every tap reports the
                // same string.
                dialogControl.onIgnore(message_string);
            }
        });


        text_refurbish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.logByWh("text_refurbish");
                dialogControl.onRefurbish(message_string);
            }
        });
    }

    @Override
    protected void onStart() {
        Tools.logByWh("DialogMessage - onStart - 弹出键盘");
        // The soft-input mode is set before super.onStart() so it is already in place when the
        // window starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }


    @Override
    public void cancel() {
        Tools.logByWh("DialogMessage - cancel - 隐藏键盘");
        //隐藏键盘
        View view = getCurrentFocus();
        // instanceof is false for null, so when nothing has focus the keyboard step is skipped and
        // the dialog still cancels.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

}
