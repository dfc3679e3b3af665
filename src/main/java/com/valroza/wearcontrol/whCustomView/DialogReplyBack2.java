/*
 * This Dialog subclass does not show its own window. builder() creates a separate inner Dialog
 * around the reply layout, anchored bottom-left, and show, setCanceledOnTouchOutside and dismiss
 * are redirected to that inner dialog, so builder() must run first. dismiss hides the keyboard for
 * the inner dialog's focused view, then dismisses the inner dialog and the outer one. cancel reads
 * focus from the outer dialog. setReplyTo and the overridden setters return void, so only
 * builder() can start a chain.
 */
package com.valroza.wearcontrol.whCustomView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whUtil.Tools;

//菜单对话框DiaLog
public class DialogReplyBack2 extends Dialog {
    private Context context;
    /**
     * The inner dialog that is actually displayed; it is null until builder() runs.
     */
    private Dialog dialog;
    private TextView text_reply_to, text_submit;
    private EditText edit_reply;

    private Display display;

    //构造方法，传入当前对象
    public DialogReplyBack2(Context context) {
        // The outer dialog uses the default theme; the sheet style goes only to the inner dialog.
        super(context);
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    //打造对话框view
    @SuppressLint("ResourceAsColor")
    public DialogReplyBack2 builder() {
        //获取view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reply, null);
        //设置view最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        text_reply_to = (TextView) view.findViewById(R.id.text_reply_to);
        edit_reply = (EditText) view.findViewById(R.id.edit_reply);
        text_submit = (TextView) view.findViewById(R.id.text_submit);

        //定义dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Only the inner dialog receives content; no content view is set on the outer one.
        dialog.setContentView(view);

        //获取Window对象
        Window dialogWindow = dialog.getWindow();

        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //窗口的坐标
        lp.x = 0;
        lp.y = 0;
        //设置窗口属性
        dialogWindow.setAttributes(lp);

        // Returns the outer object, which the caller then uses through the overridden methods.
        return this;
    }

    //设置dialog是否可以被触摸外界取消
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Forwards only to the inner dialog; the outer dialog's own flag is not changed.
        dialog.setCanceledOnTouchOutside(cancel);
    }

    //设置回复标题
    public void setReplyTo(String info) {
        // The view was inflated in builder(), so this works before show().
        text_reply_to.setText(info);
    }

    //展示dialog
    @Override
    public void show() {
        // Shows only the inner dialog; super.show() is not called.
        dialog.show();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("dismissdismissdismiss");
        //隐藏键盘
        View view = dialog.getCurrentFocus();
        // getCurrentFocus() here reads the inner dialog's window; the keyboard is hidden only for a
        // focused TextView.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The inner dialog is dismissed first, then super.dismiss() closes the outer dialog.
        dialog.dismiss();
        super.dismiss();
    }


    @Override
    public void cancel() {
        Tools.logByWh("cancelcancelcancel");
        //隐藏键盘
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Only the outer dialog is cancelled here; the inner dialog is not touched.
        super.cancel();
    }
}
