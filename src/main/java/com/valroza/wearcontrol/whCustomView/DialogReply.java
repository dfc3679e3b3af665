/*
 * Shows a full-width reply box at the bottom of the screen, with a label naming who is being
 * replied to, an edit field that takes focus, and a submit action that passes the typed text to
 * IDialogControl.onSubmit. Views are looked up in onCreate, so setReplyTo works only after the
 * dialog has been created; before that, text_reply_to is null. onStart requests that the keyboard
 * be visible, and both dismiss and cancel hide it for a focused TextView before closing. The
 * context must be an Activity, because onCreate casts it.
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
import android.widget.EditText;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whUtil.Tools;

//回复对话框
public class DialogReply extends Dialog {
    private IDialogControl dialogControl;
    private Context context;
    /**
     * Holds the initial label until onCreate writes it into the view; setReplyTo later changes the
     * view directly, not this field.
     */
    private String info_reply_to;
    private TextView text_reply_to, text_submit;
    private EditText edit_reply;


    //回复对话框
    public interface IDialogControl {
        /**
         * Receives the field's current text, which can be an empty string.
         */
        void onSubmit(String reply);
    }

    public DialogReply(Context context, IDialogControl dialogControl, String reply_to) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = dialogControl;
        this.info_reply_to = reply_to;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);

        setContentView(R.layout.dialog_reply);
        // Requires an Activity context; any other Context type throws ClassCastException here.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = display.getWidth(); //设置宽度

        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true); //触摸dialog以外关闭dialog


        text_reply_to = (TextView) findViewById(R.id.text_reply_to);
        edit_reply = (EditText) findViewById(R.id.edit_reply);
        text_submit = (TextView) findViewById(R.id.text_submit);


        text_reply_to.setText(info_reply_to);
        edit_reply.setFocusable(true);
        edit_reply.setFocusableInTouchMode(true);
        // The field is made focusable by key and by touch and takes focus, so it is the focused
        // view that dismiss and cancel find later.
        edit_reply.requestFocus();

        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting neither clears the field nor closes the dialog; the callback has to
                // do either.
                dialogControl.onSubmit(edit_reply.getText().toString());
            }
        });
    }

    public void setReplyTo(String reply_to) {
        // Throws NullPointerException if called before onCreate has looked up the views.
        text_reply_to.setText(reply_to);
    }


    @Override
    protected void onStart() {
        Tools.logByWh("DialogReply - onStart - 弹出键盘");
        // The keyboard request is set before super.onStart() so the edit field's keyboard comes up
        // with the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("DialogReply - dismiss - 隐藏键盘");
        //隐藏键盘
        View view = getCurrentFocus();
        // EditText extends TextView, so the focused reply field passes this check and the keyboard
        // is hidden from its window token.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }



    @Override
    public void cancel() {
        Tools.logByWh("DialogReply - cancel - 隐藏键盘");
        //隐藏键盘
        View view = getCurrentFocus();
        // The same keyboard-hiding step as dismiss, applied when the dialog is cancelled.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

}
