/*
 * Shows a centered, full-width prompt telling the user that no user is bound and asking whether to
 * go and bind one. The constructor stores the caller's context, activity, callback and id twice:
 * once in static fields shared by all instances and once in per-instance copies. onCreate then
 * builds the view and sizes it from the stored activity's display. Tapping confirm hands the
 * dialog's own id to the callback and then closes the dialog, while tapping the cancel text or the
 * outer layout only closes it. When the dialog leaves its window, the static references are
 * cleared only if the static activity is still this dialog's own.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01.util;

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

public class DialogTipToBind extends Dialog {
    public final static String TAG = "byWh", TAG2= "DialogTipToBind - ";

    /**
     * These fields are static, so each new dialog overwrites the activity, context, layout and id
     * of any earlier one; each dialog keeps its own id and activity in mId and mOwner.
     */
    public static Activity mActivity;
    private CallBack mCallBack;
    public static Context mContext;
    public static RelativeLayout layout_dialog_whole;
    private TextView text_title, text_body, text_confirm, text_clean;
    public static int id;
    private final int mId;
    private final Activity mOwner;

    public DialogTipToBind(Context context, Activity activity, CallBack callback, int i) {
        super(context);
        mContext = context;
        mActivity = activity;
        mCallBack = callback;
        id = i;
        mId = i;
        mOwner = activity;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The shared statics are cleared only while they still point at this dialog's activity, so
        // a newer dialog built for another activity keeps its references.
        if (mActivity == mOwner) {
            mActivity = null;
            mContext = null;
            layout_dialog_whole = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);

            //位置
            window.setGravity(Gravity.CENTER);
        }

        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);

        //宽度占满全屏
        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = this.getWindow().getAttributes();
        // The width comes from the default display of the static mActivity, so that field must
        // still be set when onCreate runs; on a 1080-pixel-wide display the window becomes 1080
        // pixels wide.
        mLayoutParams.width = mDisplay.getWidth();
        this.getWindow().setAttributes(mLayoutParams);

        //=============================================================== 布局唯一标识
        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Tapping the outer layout dismisses the dialog, much like an outside tap.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //=============================================================== 标题
        text_title = findViewById(R.id.text_title);
        text_title.setText("提示");

        //        =============================================================== 副标题
        text_body = findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setVisibility(View.VISIBLE);

        text_body.setText("您还没有绑定用户，是否前往绑定？");

        //=============================================================== 清除
        text_clean = findViewById(com.valroza.wearcontrol.R.id.text_clean);
        // Cancel only closes the dialog, and the callback is never told.
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //=============================================================== 确定
        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. It receives the id this dialog was built with.
                mCallBack.onConfirm(mId);
                dismiss();
            }
        });

    }

    /**
     * Implemented by the caller to act on confirm; id1 is the id that was given to the
     * constructor.
     */
    public interface CallBack {
        void onConfirm(int id1);
    }
}
