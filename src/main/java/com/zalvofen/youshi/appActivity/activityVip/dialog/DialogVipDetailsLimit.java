/*
 * Shows a centered dialog that spans the full display width, with a fixed title and
 * caller-supplied body text. The views are found and wired in onCreate, so they exist only once
 * the dialog is first shown, not after the constructor returns. Tapping the outer layout or the
 * cancel text only dismisses the dialog. Tapping confirm runs the caller's callback and then
 * dismisses. The Activity argument is used only to read the display width.
 */
package com.zalvofen.youshi.appActivity.activityVip.dialog;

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

// 根据自己的需求是重写父类中的方法：
public class DialogVipDetailsLimit extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogVipDetailsLimit - ";

    Context mContext;
    /**
     * Held only so onCreate can reach its WindowManager. The dialog itself is built on mContext.
     */
    Activity mActivity;
    String mDialogContent;

    RelativeLayout layout_dialog_whole;
    private TextView text_title, text_content, text_clean, text_confirm;

    private CallBack mCallBack;
    /**
     * A single hook, called from the confirm button only and never on cancel or an outside tap.
     */
    public interface CallBack{
        void onConfirm();
    }

    /**
     * Only stores the arguments. The confirm listener calls mCallBack without a check, so a null
     * callback makes a confirm tap throw.
     */
    public DialogVipDetailsLimit(Context mContext, Activity mActivity, String mDialogContent, CallBack mCallBack) {
        super(mContext);
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mDialogContent = mDialogContent;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Animation, transparent background and gravity are applied before the content view is
        // set.
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }

        // This must run before the findViewById calls below, because until the layout is inflated
        // they find nothing.
        this.setContentView(com.valroza.wearcontrol.R.layout.dialog_vip_details_limit);//这里初始化自定义的对话框布局样式。

        //这主要是自定义对话框的大小，如果不定义，那么对话框的样式将是最原始的默认样示，如果自定义未弄好，那么就按原始的默认走
        WindowManager mWindowManager = mActivity.getWindowManager();//得到对象
        Display mDisplay = mWindowManager.getDefaultDisplay();//大小尺寸，即宽高
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();//得到属性
        // The width is the display width in pixels, so on a 1080-pixel-wide screen the dialog
        // window becomes 1080 pixels wide and its height is left as it was.
        mLayoutParams.width = mDisplay.getWidth();//设置宽度
        // Changing the LayoutParams field has no effect on the window until the params are passed
        // back here.
        getWindow().setAttributes(mLayoutParams);//最后将属性设置进去

        // 点击整个对话框区域关闭
        layout_dialog_whole = (RelativeLayout)findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // Child views that have their own click listeners, such as cancel and confirm, handle
        // their own taps. Taps elsewhere inside this layout reach this listener and dismiss the
        // dialog.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 标题
        text_title = (TextView)findViewById(R.id.text_title);
        // The title is a fixed string, because this dialog's constructor takes no title.
        text_title.setText("您的会员有效期天数已达上限啦~");
        // 正文内容
        text_content = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_content);
        text_content.setText(mDialogContent);
        // 取消
        text_clean = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 确定
        text_confirm = (TextView)findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still showing, and it is dismissed
                // afterwards.
                mCallBack.onConfirm();
                dismiss();
            }
        });
    }

}
