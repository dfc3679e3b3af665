/*
 * Shows a centred confirmation dialog that spans the full screen width and warns that cancelling
 * the account makes personal data unrecoverable. The constructor only stores the context,
 * activity, callback and id. onCreate runs when the dialog is first shown. It sets the window
 * animation and transparent background, inflates the layout, widens the window to the display
 * width and wires two taps. Tapping the root layout just dismisses. Tapping the confirm text
 * reports the stored id through CallBack.onConfirm and then dismisses.
 */
package com.zalvofen.youshi.appActivity.activityHome.page04;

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

public class DialogCancellation extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogCancellation - ";
    public Context mContext;
    public RelativeLayout layout_dialog_whole;
    private CallBack mCallBack;
    public Activity mActivity;
    private TextView text_title;
    private TextView text_body;
    private TextView text_confirm;
    public int id;
    /**
     * Final copy of the constructor id. The confirm handler reports this value, so later writes to
     * the public id field don't change what onConfirm receives.
     */
    private final int mId;



    /**
     * Each dialog keeps its own context, activity and id. activity must be non-null before show(),
     * since onCreate reads its window manager.
     */
    public DialogCancellation(Context context, Activity activity, CallBack callBack, int id) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.mCallBack = callBack;
        this.id = id;
        this.mId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);//设置窗口响应动画
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);//设置窗口背景色为完全透明
            //以下代码决定dialog box的位置
            window.setGravity(Gravity.CENTER);
        }
        // The content view must be set before the findViewById calls below, because they search
        // this layout.
        setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);


        WindowManager mWindowManager = mActivity.getWindowManager();//获取窗口管理器
        Display mDisplay = mWindowManager.getDefaultDisplay();//获取屏幕大小的对象,显示器对象
        WindowManager.LayoutParams mLayoutParams = this.getWindow().getAttributes();//获取对话框当前的参数值
        // Replaces the layout's own width with the default display's pixel width, so the dialog
        // always spans the screen.
        mLayoutParams.width = mDisplay.getWidth();//将宽度设置为屏幕宽度
        getWindow().setAttributes(mLayoutParams);//将属性设置给窗体


        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Closes the dialog without calling the callback, so the user backs out of cancellation.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("温馨提示");
        text_body = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_body);
        text_body.setText("注销账户后，您的个人数据将无法找回");
        text_body.setVisibility(View.VISIBLE);
        text_confirm = (TextView) findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss and receives mId. mCallBack must be non-null,
                // or this tap throws.
                mCallBack.onConfirm(mId);
                dismiss();
            }
        });
    }

    public interface CallBack {
        void onConfirm(int id);
    }

}
