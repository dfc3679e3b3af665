/*
 * A centred confirmation dialog with a fixed title. Tapping the background or the cancel text only
 * dismisses it. Tapping confirm passes the id given to the constructor to the caller's CallBack,
 * then dismisses. The layout and ids come from the app's resources, the animation style and title
 * id from com.wh.view, and the background colour from the zxing library.
 */
package com.zalvofen.youshi.appActivity.activityLocation.util;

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

public class DialogFenceDelete extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogFenceDelete - ";
    RelativeLayout layout_dialog_whole;
    private TextView text_title, text_clean, text_confirm;
    Context mContext;
    Activity mActivity;

    /**
     * 回调
     */
    private CallBack mCallBack;

    /**
     * Receives the id stored at construction, named position here.
     */
    public interface CallBack {
        void onConfirm(int position);
    }

    int id;

    /**
     * mActivity must not be null: onCreate reads its WindowManager to size the dialog.
     */
    public DialogFenceDelete(Context mContext, Activity mActivity, CallBack mCallBack, int id) {
        super(mContext);
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Unqualified R here is com.wh.view.R. Ids from the app's own layout are qualified
            // with com.valroza.wearcontrol.R.
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Makes the dialog as wide as the display; the height is left as the layout gives it.
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);
        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Any tap on the outer layout that no child handles closes the dialog without calling
        // back.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("确定删除");
        text_clean = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, with the same id on every confirm tap.
                mCallBack.onConfirm(id);
                dismiss();
            }
        });
    }
}
