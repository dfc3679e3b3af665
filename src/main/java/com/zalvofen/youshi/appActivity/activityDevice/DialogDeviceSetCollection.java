/*
 * Shows a centered confirmation dialog whose title reads "取消常用" or "设为常用", chosen from the
 * is_check value passed in. The caller supplies an id, the current is_check and a CallBack.
 * Tapping the confirm text hands back that id and is_check unchanged and then closes the dialog.
 * Tapping the outer layout or the cancel text only closes it. All views and listeners are set up
 * in onCreate, so nothing responds before the dialog is shown.
 */
package com.zalvofen.youshi.appActivity.activityDevice;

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

/**
 * 该类是 - 设为/取消常用Dialog
 */
public class DialogDeviceSetCollection extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogDeviceSetCollection - ";

    Context mContext;
    Activity mActivity;

    int id;
    /**
     * The value 1 selects the "取消常用" title; any other value, including the default 0, selects
     * "设为常用".
     */
    int is_check = 0;

    private RelativeLayout layout_dialog_whole;
    private TextView text_clean;
    private TextView text_confirm;
    private TextView text_title;

    private CallBack mCallBack;

    /**
     * Receives the constructor's id and is_check exactly as given; the dialog never flips
     * is_check, so the caller decides what confirming means.
     */
    public interface CallBack {
        void onConfirm(int id, int is_check);
    }

    /**
     * Only stores the arguments. The Activity is kept separately from the Context because onCreate
     * needs its WindowManager to size the window.
     */
    public DialogDeviceSetCollection(Context context, Activity mActivity, CallBack mCallBack, int id, int is_check) {
        super(context);
        this.mContext = context;
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;

        this.id = id;
        this.is_check = is_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);//添加动画
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);

        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Dividing by 1 keeps the full display width, so a 1080-pixel-wide display gives a
        // 1080-pixel-wide dialog.
        mLayoutParams.width = mDisplay.getWidth() / 1;
        getWindow().setAttributes(mLayoutParams);

        text_title=(TextView)findViewById(R.id.text_title);
        if(is_check == 1){
            text_title.setText("取消常用");
        }else{
            text_title.setText("设为常用");
        }

        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Closes the dialog without calling the callback.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏对话框
                dismiss();
            }
        });
        text_clean = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. The constructor must be given a non-null
                // CallBack, or this tap throws a NullPointerException.
                mCallBack.onConfirm( id,is_check);
                dismiss();
            }
        });
    }

}
