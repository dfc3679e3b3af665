/*
 * Confirmation dialog for deleting an address. It holds the address id given at construction and
 * passes it to CallBack.onConfirm only when the confirm text is tapped. Tapping the cancel text or
 * the outer layout just dismisses it. In onCreate it animates in, sits centered on a transparent
 * background, and stretches to the display width.
 */
package com.zalvofen.youshi.appActivity.activityAddress;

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

public class DialogAddressDelete extends Dialog {
    public final static String TAG   = "byWh";
    public final static String TAG2  = "DialogAddressDelete - ";

    Context mContext;
    Activity mActivity;
    RelativeLayout layout_dialog_whole;
    private TextView text_title;
    private TextView text_clean;
    private TextView text_confirm;

    int id;

    /**
     * The callback is stored as given and is invoked without a null check in the confirm handler,
     * so it must not be null.
     */
    public DialogAddressDelete(Context context, Activity activity, CallBack mCallBack, int id) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.mCallBack = mCallBack;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getWindow can be null before the dialog is attached, so the window styling is guarded.
        // The width code below calls it again without that check.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);

        // Uses the owning Activity's display, so the dialog width matches that screen's full width
        // and not just its content.
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

        /**
         * findViewById and set OnClickListener
         */
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping anywhere on the outer layout dismisses without deleting, just as cancel does.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_title = findViewById(R.id.text_title);
        text_title.setText("确定删除");

        text_clean = findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the delete request starts while the dialog
                // is still showing.
                mCallBack.onConfirm(id);
                dismiss();
            }
        });
    }

    /*****************************************************************************************************************
     * 回传
     *****************************************************************************************************************/
    public interface CallBack {
        void onConfirm(int id);
    }
    /**
     * Set only by the constructor, and read in the confirm click handler.
     */
    private CallBack mCallBack;
}
