/*
 * Shows a confirmation dialog for cancelling one service order and reports the order's id back
 * when the user confirms. The constructor stores the caller's activity, callback and order bean,
 * and onCreate builds the whole view from them. The title depends on the order's state, and the
 * confirm button passes the bean's id to CallBack.onConfirm. Tapping the root layout, the cancel
 * button or confirm all close the dialog.
 */
package com.zalvofen.youshi.appActivity.activityOrder.util;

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

import androidx.annotation.NonNull;

import com.wh.view.R;
import com.zalvofen.youshi.appActivity.activityHome.page03.entity.ServiceOrderListObject;

public class DialogServiceOrderCancel extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogServiceOrderCancel - ";

    Context mContext;
    Activity mActivity;
    private CallBack mCallBack;
    /**
     * Called only from the confirm button, before the dialog is dismissed, so the caller receives
     * the id while the dialog is still showing.
     */
    public interface CallBack{
        void onConfirm(int id);
    }

    /**
     * Must be non-null by the time onCreate runs: its state picks the title and its id is what
     * onConfirm receives.
     */
    ServiceOrderListObject.DataBeanX.DataBean mDataBean;

    /*UI*/
    RelativeLayout layout_dialog_whole;
    private TextView text_title;
    private TextView text_clean;
    private TextView text_confirm;

    public DialogServiceOrderCancel(@NonNull Context context, Activity activity, CallBack callBack, ServiceOrderListObject.DataBeanX.DataBean dataBean) {
        super(context);
        mContext = context;
        mActivity = activity;
        mCallBack = callBack;
        mDataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得当前窗体对象
        Window window = this.getWindow();
        if (window != null) {
            // 设置窗体显示动画
            window.setWindowAnimations(R.style.bottom_center_anim);
            // 设置背景颜色为透明，这样才能显示出自定义弹窗的圆角
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            // 设置窗口显示位置
            window.setGravity(Gravity.CENTER);
        }
        // 设置自定义布局
        this.setContentView(com.valroza.wearcontrol.R.layout.dialog_normal);
        // 设置控件的宽度
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // The dialog is stretched to the full display width in pixels, so a 1080-pixel-wide
        // display gives a 1080-pixel-wide window; the transparent background lets the layout's own
        // rounded shape show at that width.
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);

        /*UI*/
        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        // A tap on the root layout, outside any child that handles its own clicks, closes the
        // dialog without calling back.
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_title = (TextView)this.findViewById(R.id.text_title);
        text_title.setText("取消订单");
        // State 1 keeps the plain cancel title; any other state, for example 2, shows the
        // cancel-and-refund title.
        if (mDataBean.getState() == 1) {
            text_title.setText("取消订单");
        }else {
            text_title.setText("取消订单并退款");
        }
        text_clean = (TextView)this.findViewById(com.valroza.wearcontrol.R.id.text_clean);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        text_confirm = (TextView)this.findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so a null callback throws here and the dialog
                // stays open.
                mCallBack.onConfirm(mDataBean.getId());
                dismiss();
            }
        });

    }

}
