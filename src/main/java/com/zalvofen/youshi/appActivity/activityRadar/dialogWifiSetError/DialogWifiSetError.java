/*
 * Shows a centered dialog with a fixed connection-failure title, built on a confirm-only layout,
 * for the Radar screen's network setup. The constructor only stores the context, activity and
 * callback. Window styling, full-width sizing and click wiring all happen in onCreate, which the
 * platform runs the first time the dialog is shown.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogWifiSetError;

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

public class DialogWifiSetError extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogWifiSetError - ";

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
    public DialogWifiSetError(Context context, Activity mActivity, CallBack callBack) {
        // The activity is kept separately because onCreate reads the screen width from its window
        // manager, so it must not be null by the time the dialog is shown.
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
        // The animation, the transparent background and centered gravity are applied only when a
        // window exists.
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
        // Display.getWidth returns the full display width in pixels, so the dialog spans edge to
        // edge; on a 1080-pixel-wide display the window width becomes 1080.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        // 点击弹窗以外的地方，退出弹窗
        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Any tap on the root layout that no child view consumes closes the dialog.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 弹窗标题
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("连接失败，请重试");

        // 点击确认按钮
        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        // Tapping confirm only closes the dialog, the same as tapping the background.
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
