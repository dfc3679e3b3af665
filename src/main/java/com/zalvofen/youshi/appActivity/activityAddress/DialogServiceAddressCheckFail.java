/*
 * Shows a centered, full-width dialog with a fixed title telling the user the chosen address is
 * outside the provider's service range, and one confirm button that closes it.
 */
package com.zalvofen.youshi.appActivity.activityAddress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wh.view.R;

/**
 * 地址检验失败弹窗
 */
public class DialogServiceAddressCheckFail extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogServiceAddressCheckFail - ";

    Context mContext;
    Activity mActivity;
    private RelativeLayout layout_dialog_whole;
    private TextView text_title;
    private TextView text_confirm;

    /**
     * 构造
     * @param context
     * @param activityDetailedData
     */
    public DialogServiceAddressCheckFail(Context context, Activity activityDetailedData) {
        // The activity must be non-null before show, because onCreate reads its WindowManager to
        // size the window.
        super(context);
        mContext = context;
        mActivity = activityDetailedData;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.bottom_center_anim);
            win.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            win.setGravity(Gravity.CENTER);
        }
        // The layout and most ids come from the com.valroza.wearcontrol R class, while the title
        // id and the animation style come from com.wh.view.R.
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal_only_confirm);
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Matching the default display width makes the dialog span the screen, so a 720-pixel-wide
        // display gives a 720-pixel window.
        p.width = d.getWidth();
        getWindow().setAttributes(p);//这样设置使得Diaog与屏幕左右无边距



        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("您选择的地址不在该服务商的服务范围内");

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // This listener makes the root layout clickable, so taps on it are only logged and go no
        // further.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,TAG2+ "layout_dialog_whole - click");
            }
        });



        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Taps outside the window no longer close it; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
    }
}
