/*
 * Shows a centred dialog for deleting one fence, titled with that fence's name, sized to
 * four-fifths of the screen width. It has a text field whose contents a submit button sends to the
 * caller as a string. A confirm button sends the fence bean, and a cancel button dismisses.
 * Neither callback closes the dialog itself. Every dismiss or cancel first hides the soft keyboard
 * if a text view has focus.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.dialog;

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
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceListObject;
import com.valroza.wearcontrol.whUtil.Tools;

public class DialogFenceDelete extends Dialog {

    private IDialogControl dialogControl;
    private Context context;
    private TextView text_reply_to, text_clean, text_confirm, text_submit;
    private EditText edit_reply;
    /**
     * Must be non-null before onCreate runs, because the title reads its name there.
     */
    private FenceListObject.DataBean fenceBean;

    public DialogFenceDelete(Context context, IDialogControl mDialogControl, FenceListObject.DataBean fence) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        dialogControl = mDialogControl;
        fenceBean = fence;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_fence_delete);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer arithmetic: a 720 px wide display gives 720*4/5 = 576 px for the dialog.
        lp.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        text_reply_to = (TextView) findViewById(R.id.text_reply_to);
        edit_reply = (EditText) findViewById(R.id.edit_reply);
        text_submit = (TextView) findViewById(R.id.text_submit);
        text_clean = (TextView) findViewById(R.id.text_clean);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        // The newline puts the fence name on a second line under the heading.
        text_reply_to.setText("删除围栏\n" + fenceBean.getName());
        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever text is in the field at that moment, which can be an empty
                // string; nothing is checked here.
                dialogControl.onSubmit(edit_reply.getText().toString());
            }
        });
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same bean given to the constructor; the implementer decides whether
                // to dismiss.
                dialogControl.onConfirm(fenceBean);
            }
        });
    }

    /**
     * Overwrites the fence-name title; it can only be called after onCreate, since the view is
     * null before.
     */
    public void setReplyTo(String info) {
        text_reply_to.setText(info);
    }


    @Override
    protected void onStart() {
        Tools.logByWh("DialogReply - onStart - 弹出键盘");
        // Keeps the keyboard requested whenever the window has focus, so the reply field can be
        // typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("DialogReply - dismiss - 隐藏键盘");
        View v = getCurrentFocus();
        // The EditText is a TextView subclass, so the keyboard is closed when the reply field
        // holds focus.
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh("DialogReply - cancel - 隐藏键盘");
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Dialog.cancel finishes through dismiss(), so the overridden dismiss runs after this
        // keyboard hide too.
        super.cancel();
    }

    /**
     * onSubmit receives the raw field text; onConfirm receives the fence chosen when the dialog
     * was built.
     */
    public interface IDialogControl {
        void onSubmit(String content);

        void onConfirm(FenceListObject.DataBean fenceBean);
    }
}
