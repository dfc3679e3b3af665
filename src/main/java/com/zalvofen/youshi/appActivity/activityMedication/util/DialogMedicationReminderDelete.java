/*
 * Shows a centered confirmation dialog for deleting one medication reminder, and carries that
 * reminder's id from construction to the confirm click. onCreate styles the window, stretches it
 * to the full display width and wires three click targets. The outer layout and the cancel text
 * only dismiss the dialog. The confirm text passes the stored id to CallBack.onConfirm and then
 * dismisses. The Activity is held apart from the Context because its WindowManager supplies the
 * display size.
 */
package com.zalvofen.youshi.appActivity.activityMedication.util;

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

public class DialogMedicationReminderDelete extends Dialog
{
    /* Variables */
    // constant
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogMedicationReminderDelete - ";

    Context mContext;
    Activity mActivity;
    /**
     * Reminder id handed back unchanged through CallBack.onConfirm; the dialog itself never reads
     * or checks it.
     */
    int id;

    // UI
    RelativeLayout layout_dialog_whole;
    private TextView text_confirm, text_clean, text_title;

    // callback interface
    private CallBack mCallBack;

    /* init functions */
    public DialogMedicationReminderDelete(Context context, Activity activity, CallBack callBack,
                                          int id)
    {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mCallBack = callBack;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        // Animation, transparent background and centering are applied only when a window exists.
        if (window != null)
        {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);
        // make the dialog as wide as the screen
        WindowManager wm = mActivity.getWindowManager();
        Display d = wm.getDefaultDisplay();
        // The width is copied from the activity's default display, so on a 1080-pixel-wide screen
        // the dialog window becomes 1080 pixels wide.
        WindowManager.LayoutParams mLayoutParams =
                DialogMedicationReminderDelete.this.getWindow().getAttributes();//获取属性值
        mLayoutParams.width = d.getWidth();
        DialogMedicationReminderDelete.this.getWindow().setAttributes(mLayoutParams);//设置属性

        /* init UI element */
        // layout_dialog_whole
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping the outermost layout closes the dialog without notifying the callback.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMedicationReminderDelete.this.dismiss();
            }
        });
        // text_title
        text_title = findViewById(R.id.text_title);
        text_title.setText("确定删除");

        // text_clean
        text_clean = findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMedicationReminderDelete.this.dismiss();
            }
        });

        // text_confirm
        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the receiver gets the id while the dialog
                // is still showing.
                mCallBack.onConfirm(id);
                DialogMedicationReminderDelete.this.dismiss();
            }
        });
    }

    /**
     * Implemented by the caller to perform the deletion; onConfirm is reached only from the
     * confirm text.
     */
    public interface CallBack
    {
        void onConfirm(int id);
    }
}
