/*
 * Builds a bottom-anchored share sheet with four option rows and a cancel label. Each row shows a
 * short toast naming its target and leaves the sheet open, while the cancel label dismisses it.
 * The constructor captures the context and display. builder() inflates the layout, creates the
 * Dialog and attaches every listener, and it must run before any setter or show(). Setters return
 * this so calls chain.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valroza.wearcontrol.R;

//菜单对话框DiaLog
public class DialogShare {
    private Context context;
    private Dialog dialog;
    /**
     * One row per share option, bound to layout_01 through layout_04 in the layout.
     */
    private LinearLayout layout_01, layout_02, layout_03, layout_04;
    private TextView text_clean;
    private Display display;

    //构造方法，传入当前对象
    public DialogShare(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        // The display read here is what builder() uses for the sheet's minimum width.
        display = windowManager.getDefaultDisplay();
    }

    //打造对话框view
    @SuppressLint("ResourceAsColor")
    public DialogShare builder() {
        //获取view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        //设置view最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        text_clean = (TextView) view.findViewById(R.id.text_clean);
        layout_01 = (LinearLayout) view.findViewById(R.id.layout_01);
        layout_02 = (LinearLayout) view.findViewById(R.id.layout_02);
        layout_03 = (LinearLayout) view.findViewById(R.id.layout_03);
        // Each row is kept in a field only so builder() can attach its listener; no other method
        // uses them.
        layout_04 = (LinearLayout) view.findViewById(R.id.layout_04);

        //定义dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The content view is set before the window is positioned below.
        dialog.setContentView(view);

        //获取Window对象
        Window dialogWindow = dialog.getWindow();

        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //窗口的坐标
        lp.x = 0;
        // Zero offsets with BOTTOM|LEFT gravity place the full-width sheet at the bottom-left
        // corner.
        lp.y = 0;
        //设置窗口属性
        dialogWindow.setAttributes(lp);

        //点击取消 退出dialog
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses; no choice is reported to the caller.
                dialog.dismiss();
            }
        });

        layout_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast with a fixed label; the dialog stays open after the tap.
                Toast.makeText(context, "分享到微信", Toast.LENGTH_SHORT).show();
            }
        });

        layout_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the first row, with its own fixed label.
                Toast.makeText(context, "分享到朋友圈", Toast.LENGTH_SHORT).show();
            }
        });

        layout_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the third row's label.
                Toast.makeText(context, "分享到QQ", Toast.LENGTH_SHORT).show();
            }
        });

        layout_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with the fourth row's label; the sheet stays open.
                Toast.makeText(context, "复制链接", Toast.LENGTH_SHORT).show();
            }
        });

        // Returning this lets setCancelable and the other setters follow in one chain.
        return this;
    }

    //设置dialog是否可以被取消
    public DialogShare setCancelable(boolean cancel) {
        // Throws NullPointerException if builder() has not created the dialog yet.
        dialog.setCancelable(cancel);
        return this;
    }

    //设置dialog是否可以被触摸外界取消
    public DialogShare setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    //设置信息 01（无操作）
    public DialogShare setInfo01(String info01) {
        return this;
    }

    //设置信息 02（无操作）
    public DialogShare setInfo02(String info02) {
        return this;
    }

    //设置取消按钮 信息
    public DialogShare setCleanButton(String saveInfo) {
        // Forces the cancel label visible before setting its text.
        text_clean.setVisibility(View.VISIBLE);
        text_clean.setText(saveInfo);
        return this;
    }

    //设置第二个按钮 信息（无操作）
    public DialogShare setTwoButton(String infoLogout) {
        return this;
    }

    //展示dialog
    public void show() {
        // Shows the Dialog built in builder(); calling it without builder() throws
        // NullPointerException.
        dialog.show();
    }
}
