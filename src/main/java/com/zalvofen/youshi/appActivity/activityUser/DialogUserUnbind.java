/*
 * Shows a centred, full-width dialog asking whether to unbind. Confirm passes the id given at
 * construction to the caller's CallBack and then closes the dialog. Cancel and a tap on the outer
 * layout only close it.
 */
package com.zalvofen.youshi.appActivity.activityUser;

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

import com.wh.view.R;

public class DialogUserUnbind extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogUnbindUser - ";

    public Context mContext;
    public Activity mActivity;
    private CallBack mCallBack;
    /**
     * Confirm reports the id given to this instance.
     */
    public int id;

    private TextView text_title;
    private TextView text_clean;
    private TextView text_confirm;
    public RelativeLayout layout_dialog_whole;

    public interface CallBack {
        /**
         * Called once for each tap on confirm, always before dismiss.
         */
        void onConfirm(int id);
    }

    /**
     * id is stored as given, without checks; activity supplies the window manager used to size the
     * dialog.
     */
    public DialogUserUnbind(Context context, Activity activity, CallBack mCallBack, int id) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.mCallBack = mCallBack;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口通用设置
        Window window = getWindow();
        // Centres the window with a transparent background, so only the layout content shows.
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);// 窗口动画
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);// 背景颜色
            window.setGravity(Gravity.CENTER);// 显示位置
        }
        // ------ 窗口显示布局设置 ------
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);
        // ------ 窗口宽度设置 ------
        WindowManager wm = mActivity.getWindowManager();
        Display d = wm.getDefaultDisplay();
        // Stretches the dialog to the width in pixels of the activity's default display.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        // ------ 初始化UI组件 ------
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Puts the fixed unbind question into the title of the shared dialog_normal layout.
        text_title = findViewById(R.id.text_title);
        text_title.setText("是否解除绑定");
        text_clean = findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        // Reports the id before dismissing, so the caller receives it while the dialog is still
        // showing.
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 传出要解除绑定的id
                mCallBack.onConfirm(id);
                dismiss();
            }
        });
    }
}
