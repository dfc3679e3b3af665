/*
 * Shows a confirmation dialog for deleting one service order, identified only by an int id. The
 * constructor stores the activity, callback and id, and onCreate builds the full-width, centred
 * view from the shared dialog_normal layout with a fixed title. Confirming passes the stored id to
 * CallBack.onConfirm and then closes the dialog. Tapping the root layout or the cancel button
 * closes it without calling back.
 */
package com.zalvofen.youshi.appActivity.activityOrder.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wh.view.R;

public class DialogServiceOrderDelete extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogServiceOrderDelete - ";

    Context mContext;
    Activity mActivity;
    private CallBack mCallBack;
    public interface CallBack{
        /**
         * Receives the id given to the constructor; it is called only from the confirm button.
         */
        void onConfirm(int id);
    }

    /**
     * Held as passed in and forwarded unchanged; the dialog itself never reads or checks it.
     */
    int id;

    /*UI*/
    RelativeLayout layout_dialog_whole;
    private TextView text_title;
    private TextView text_clean;
    private TextView text_confirm;


    /**
     * activity and callBack must be non-null: onCreate reads the activity's window manager, and
     * confirm calls the callback.
     */
    public DialogServiceOrderDelete(@NonNull Context context, Activity activity, CallBack callBack, int id) {
        super(context);
        mContext = context;
        mActivity = activity;
        mCallBack = callBack;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得当前窗体对象
        Window window = this.getWindow();
        if (window != null) {
            // 设置窗体显示动画
            window.setWindowAnimations(R.style.bottom_center_anim);
            // 设置背景颜色为透明，这样才能显示出自定义弹窗的圆角
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            // 设置窗口显示位置
            window.setGravity(Gravity.CENTER);
        }
        // 设置自定义布局
        this.setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);
        // 设置控件的宽度
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // Width is set to the full display width in pixels, for example 720 on a 720-pixel-wide
        // display.
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);

        /*UI*/
        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_title = (TextView)this.findViewById(R.id.text_title);
        // Unlike the cancel dialog, the title is the same for every order, because only the id is
        // known here.
        text_title.setText("是否删除订单");
        text_clean = (TextView)this.findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_confirm = (TextView)this.findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes out first and the dialog closes afterwards; if onConfirm throws,
                // dismiss is not reached.
                mCallBack.onConfirm(id);
                dismiss();
            }
        });
    }

}
