/*
 * Shows a centered success dialog after network setup on the Radar screen, reusing the same
 * confirm-only layout with a success title. The constructor only stores its arguments. onCreate
 * styles the window, stretches it to the display width and wires two exits. A background tap just
 * closes the dialog, while confirm first calls the caller's callback.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogWifiSetSuccess;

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

public class DialogWifiSetSuccess extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogWifiSetSuccess - ";

    Context mContext;
    Activity mActivity;

    RelativeLayout layout_dialog_whole;
    private TextView text_title, text_confirm;

    // 外部设置的回调源
    private CallBack mCallBack;

    public interface CallBack {
        // 点击确定时回调
        void onConfirm();
    }

    /**
     * 构造方法
     *
     * @param context
     * @param callBack
     */
    public DialogWifiSetSuccess(Context context, Activity mActivity, CallBack callBack) {
        // The activity is stored apart from the context because the width setup in onCreate needs
        // its window manager.
        super(context);
        this.mContext = context;
        this.mActivity = mActivity;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //导入布局
        Window window = getWindow();
        // Styling is skipped when the dialog has no window, so animation, transparent background
        // and centering are applied only when getWindow returns one.
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        this.setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm);

        //铺满幕宽
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // The window width is set to the full display width in pixels. For example, a
        // 720-pixel-wide display gives a 720-pixel-wide dialog.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        // 点击弹窗以外的地方，退出弹窗
        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // A tap on the root layout closes the dialog without calling the callback, so onConfirm
        // fires only from the confirm button.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 弹窗标题
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("网络设置成功");

        // 点击确认按钮
        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller reacts while the dialog is still
                // showing. A null callback from the constructor throws here.
                mCallBack.onConfirm();
                dismiss();
            }
        });
    }
}
