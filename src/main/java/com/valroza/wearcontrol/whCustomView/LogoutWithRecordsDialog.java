/*
 * Builds a bottom-anchored confirmation sheet with two text lines and two buttons, worded around a
 * count of records that did not upload. builder() must run first: it inflates the layout, creates
 * the Dialog, binds the four views and makes the save button dismiss the sheet. setInfo01 puts the
 * given count twice into an HTML-styled sentence, while setInfo02 and the button setters set plain
 * text. Each setter also forces its view visible. Setters return this for chaining.
 */
package com.valroza.wearcontrol.whCustomView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

//菜单对话框DiaLog
public class LogoutWithRecordsDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_info_01, txt_info_02, txt_save, txt_logout;
    private Display display;

    //构造方法，传入当前对象
    public LogoutWithRecordsDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    //打造对话框view
    @SuppressLint("ResourceAsColor")
    public LogoutWithRecordsDialog builder() {
        //获取view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_logout_with_records, null);
        //设置view最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        txt_info_01 = (TextView) view.findViewById(R.id.txt_info_01);
        txt_info_02 = (TextView) view.findViewById(R.id.txt_info_02);
        txt_save = (TextView) view.findViewById(R.id.txt_save);
        // All four views are kept in fields because the setters change their text and visibility
        // after builder() returns.
        txt_logout = (TextView) view.findViewById(R.id.txt_logout);

        //定义dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The content view is attached before the window is positioned at the bottom.
        dialog.setContentView(view);

        //获取Window对象
        Window dialogWindow = dialog.getWindow();

        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //窗口的坐标
        lp.x = 0;
        // Zero offsets with BOTTOM|LEFT gravity keep the sheet against the bottom-left edge, and
        // the minimum view width makes it span the display.
        lp.y = 0;
        //设置窗口属性
        dialogWindow.setAttributes(lp);

        //点击保存记录 退出dialog
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button only closes the sheet; it reports nothing back to the caller.
                dialog.dismiss();
            }
        });

        //点击登出 暂无操作
        txt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return this;
    }

    //设置dialog是否可以被取消
    public LogoutWithRecordsDialog setCancelable(boolean cancel) {
        // Needs builder() first; otherwise dialog is null and this throws.
        dialog.setCancelable(cancel);
        return this;
    }

    //设置dialog是否可以被触摸外界取消
    public LogoutWithRecordsDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    //设置信息 01
    public LogoutWithRecordsDialog setInfo01(String info01) {
        // The view is made visible first, whatever visibility the layout gave it.
        txt_info_01.setVisibility(View.VISIBLE);
        // info01 appears twice: bold in the first clause and plain in the second. For example, "3"
        // produces the sentence with a bold 3 followed later by a plain 3. Html.fromHtml turns the
        // font-colour and b tags into styled spans.
        txt_info_01.setText(Html.fromHtml("" +
                "<font color=\"#14141A\">您有</font><font color=\"#14141A\"><b>" + info01 + "</b></font><font color=\"#14141A\"><b>条检测记录未上传成功</b></font><font color=\"#14141A\">，建议您将这</font>" +
                "<font color=\"#14141A\">" + info01 + "</font><font color=\"#14141A\">条数据上传成功后再退出。</font>"));
        return this;
    }

    //设置信息 02
    public LogoutWithRecordsDialog setInfo02(String info02) {
        txt_info_02.setVisibility(View.VISIBLE);
        // Unlike setInfo01, this text is shown as given, with no HTML styling.
        txt_info_02.setText(info02);
        return this;
    }


    //设置保存按钮 信息
    public LogoutWithRecordsDialog setSaveButton(String saveInfo) {
        txt_save.setVisibility(View.VISIBLE);
        // The label text replaces whatever the layout set; visibility is forced on as well.
        txt_save.setText(saveInfo);
        return this;
    }

    //设置登出按钮 信息
    public LogoutWithRecordsDialog setLogoutButton(String infoLogout) {
        txt_logout.setVisibility(View.VISIBLE);
        // Same pattern as setSaveButton, applied to the logout label.
        txt_logout.setText(infoLogout);
        return this;
    }

    //展示dialog
    public void show() {
        // Shows the Dialog from builder(); calling it without builder() throws
        // NullPointerException.
        dialog.show();
    }
}
