/*
 * Shows a centred dialog asking to unbind one device, holding the DeviceObject.DataBean it was
 * built with. onCreate sizes the window to four-fifths of the screen width and wires two buttons.
 * The cancel button only dismisses. The confirm button hands the bean to the caller's
 * IDialogControl and leaves closing to that callback. Both dismiss and cancel hide the soft
 * keyboard before the window closes.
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
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whUtil.Tools;

public class DialogDeviceDelete extends Dialog {

    private IDialogControl dialogControl;
    private Context context;
    private TextView text_reply_to, text_clean, text_confirm;
    private DeviceObject.DataBean dataBean;

    public DialogDeviceDelete(Context context, IDialogControl mDialogControl, DeviceObject.DataBean mDataBean) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        dialogControl = mDialogControl;
        dataBean = mDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_device_delete);
        // The context given to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplies before dividing so integer division loses less: a 1080 px display gives
        // 1080*4/5 = 864 px.
        lp.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        text_reply_to = (TextView) findViewById(R.id.text_reply_to);
        text_clean = (TextView) findViewById(R.id.text_clean);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        // Replaces the layout's title text each time the dialog is created.
        text_reply_to.setText("解除绑定");

        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this call; the implementer decides whether to
                // dismiss it.
                dialogControl.onConfirm(dataBean);
            }
        });
    }

    /**
     * Only works after onCreate has run, because text_reply_to is null until then.
     */
    public void setReplyTo(String info) {
        text_reply_to.setText(info);
    }


    @Override
    protected void onStart() {
        Tools.logByWh("DialogReply - onStart - 弹出键盘");
        // Set before super.onStart so the window asks for the soft keyboard as soon as it gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("DialogReply - dismiss - 隐藏键盘");
        // The keyboard is hidden only when the focused view is a TextView or a subclass such as
        // EditText.
        View v = getCurrentFocus();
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
        // Dialog.cancel also ends by calling dismiss(), so the dismiss override above runs after
        // this as well.
        super.cancel();
    }

    public interface IDialogControl {
        void onConfirm(DeviceObject.DataBean dataBean);
    }
}
