/*
 * Builds, on request, a plain Dialog around the reply layout. The dialog is anchored to the
 * bottom-left, at least as wide as the display, and opens with its edit field focused. The
 * constructor only captures the context and the display. builder() must run before
 * setCanceledOnTouchOutside, setReplyTo or show, since all of them use fields it fills. A dismiss
 * listener hides the keyboard through KeyboardUtil using the edit field. Setters return this for
 * chaining.
 */
package com.valroza.wearcontrol.whCustomView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whUtil.KeyboardUtil;

//菜单对话框DiaLog
public class DialogReplyBack {
    private Context context;
    private Dialog dialog;
    private TextView text_reply_to, text_submit;
    private EditText edit_reply;

    /**
     * Read once in the constructor and used by builder() for the minimum view width.
     */
    private Display display;

    //构造方法，传入当前对象
    public DialogReplyBack(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    //打造对话框view
    @SuppressLint("ResourceAsColor")
    public DialogReplyBack builder() {
        //获取view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reply, null);
        //设置view最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        text_reply_to = (TextView) view.findViewById(R.id.text_reply_to);
        edit_reply = (EditText) view.findViewById(R.id.edit_reply);
        text_submit = (TextView) view.findViewById(R.id.text_submit);

        //定义dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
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


        edit_reply.setFocusable(true);
        edit_reply.setFocusableInTouchMode(true);
        // The field is made focusable by key and by touch and asks for focus while the dialog is
        // built, before show() is called.
        edit_reply.requestFocus();

        //监听dismiss消失
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Runs on every dismissal of the dialog, whether from a touch outside, back or code,
            // so the keyboard is hidden on each path.
            @Override
            public void onDismiss(DialogInterface dialog) {
                //隐藏键盘
                KeyboardUtil.hide_keyboard(edit_reply);
            }
        });

        // Returning this lets setReplyTo and the other setters be chained.
        return this;
    }

    //设置dialog是否可以被触摸外界取消
    public DialogReplyBack setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    //设置回复标题
    public DialogReplyBack setReplyTo(String info) {
        // Valid right after builder(), since the views are inflated there, before the dialog is
        // shown.
        text_reply_to.setText(info);
        return this;
    }

    //展示dialog
    public void show() {
        // Throws NullPointerException if builder() has not run.
        dialog.show();
    }
}
