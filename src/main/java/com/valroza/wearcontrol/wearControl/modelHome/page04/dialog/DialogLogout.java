/*
 * Shows a centered logout confirmation dialog. It keeps a callback and a DeviceObject.DataBean
 * from construction and hands that bean back through onConfirm when the confirm text is tapped.
 * The cancel text only dismisses the dialog. onCreate sizes the window to four fifths of the
 * screen width. dismiss and cancel hide the soft keyboard when a TextView holds focus, then close.
 * Confirm does not close the dialog itself, so closing is left to the callback.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page04.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whUtil.Tools;

public class DialogLogout extends Dialog {

    private Context context;
    private IDialogControl dialogControl;
    private TextView text_reply_to;
    private TextView text_clean;
    private TextView text_confirm;
    private DeviceObject.DataBean dataBean;

    /**
     * The caller implements this. It receives exactly the bean given to the constructor, or null
     * if null was passed.
     */
    public interface IDialogControl {
        void onConfirm(DeviceObject.DataBean dataBean);
    }

    public DialogLogout(Context context, IDialogControl dialogControl, DeviceObject.DataBean mDataBean) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.dialogControl = dialogControl;
        this.dataBean = mDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 居中显示

        setContentView(R.layout.dialog_logout);

        // The context is cast to Activity, so building the dialog with any other Context makes
        // onCreate throw ClassCastException.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值

        // Integer math truncates. A 1080 px wide display gives 1080 * 4 / 5 = 864 px.
        lp.width = (d.getWidth() * 4 / 5); // 宽度设置为屏幕的4/5
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true); // 外部点击取消

        text_reply_to = (TextView) findViewById(R.id.text_reply_to);
        text_clean = (TextView) findViewById(R.id.text_clean);
        text_confirm = (TextView) findViewById(R.id.text_confirm);

        text_reply_to.setText("退出登录");

        text_clean.setOnClickListener(new View.OnClickListener() { // 取消
            public void onClick(View v) {
                DialogLogout.this.dismiss();
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() { // 确认
            public void onClick(View v) {
                dialogControl.onConfirm(dataBean);
            }
        });
    }

    /**
     * Only usable after onCreate has run, that is after show(), because text_reply_to is null
     * before then. onCreate also resets the text to its default.
     */
    public void setReplyTo(String info) {
        text_reply_to.setText(info);
    }

    @Override
    protected void onStart() {
        Tools.logByWh("DialogReply - onStart - 弹出键盘");
        // Asks for the soft keyboard to be visible every time the dialog starts, before the
        // superclass start runs.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("DialogReply - dismiss - 隐藏键盘");
        View view = getCurrentFocus();
        // The keyboard is hidden only when the focused view is a TextView, which includes
        // EditText. Any other focus state closes the dialog without touching the keyboard.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh("DialogReply - cancel - 隐藏键盘");
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }
}
