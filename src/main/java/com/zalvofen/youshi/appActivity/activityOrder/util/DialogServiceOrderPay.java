/*
 * Lets the user pick one of two payment methods for a service order and returns the order bean
 * with the chosen code. onCreate sizes a bottom-anchored, full-width window, binds the confirm
 * button, then wires the two method rows and resets the choice. The rows share the pay_type field:
 * each tap overwrites it and swaps the two check images, so one is marked at a time. Confirm reads
 * pay_type at that moment, passes it with the bean to CallBack.onSelect and dismisses. Every close
 * path runs through the logging dismiss override.
 */
package com.zalvofen.youshi.appActivity.activityOrder.util;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wh.view.R;
import com.zalvofen.youshi.appActivity.activityHome.page03.entity.ServiceOrderListObject;

public class DialogServiceOrderPay extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogServiceOrderPay - ";

    Context mContext;
    Activity mActivity;
    private CallBack mCallBack;

    /**
     * Not read by the dialog itself; it is handed back unchanged to onSelect so the caller knows
     * which order to pay.
     */
    ServiceOrderListObject.DataBeanX.DataBean mDataBean;

    /*UI*/
    RelativeLayout layout_dialog_whole;

    //  支付
    private int pay_type = 2;
    TextView text_confirm;
    /**
     * These fields belong to each instance. Each onCreate binds them to the views of this
     * dialog.
     */
    RelativeLayout layout_wx;
    RelativeLayout layout_ali;
    ImageView image_wx_select;
    ImageView image_ali_select;

    public DialogServiceOrderPay(@NonNull Context context, Activity activity, CallBack callBack, ServiceOrderListObject.DataBeanX.DataBean dataBean) {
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
        // This dialog sits at the bottom of the screen; the layout is dialog_service_order_pay
        // rather than the shared dialog_normal.
        if (window != null) {
            // 设置窗体显示动画
            window.setWindowAnimations(R.style.bottom_center_anim);
            // 设置背景颜色为透明，这样才能显示出自定义弹窗的圆角
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            // 设置窗口显示位置
            window.setGravity(Gravity.BOTTOM);
        }
        // 设置自定义布局
        this.setContentView(com.valroza.wearcontrol.R.layout.dialog_service_order_pay);
        // 设置控件的宽度
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // Width becomes the display width in pixels, so the bottom sheet spans the screen edge to
        // edge.
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);

        /*UI*/
        layout_dialog_whole = (RelativeLayout) findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_confirm = (TextView)this.findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pay_type is read at tap time, so it reflects the last row tapped, or 2 if no row
                // was tapped since onCreate.
                mCallBack.onSelect(mDataBean, pay_type);
                dismiss();
            }
        });

        // initPayView must run first. initData sets images on the views it finds, and before that
        // those fields are null.
        initPayView();
        initData();
    }

    /**
     * The wx row sets code 3 and the ali row sets code 2, the same codes MineBillAdapter labels as
     * the two online methods. Each tap sets one image to the selected icon and the other to the
     * unselected icon, so repeated taps on the same row leave the same state.
     */
    private void initPayView() {
        layout_wx = findViewById(com.valroza.wearcontrol.R.id.layout_wx);
        layout_ali = findViewById(com.valroza.wearcontrol.R.id.layout_ali);
        image_wx_select = findViewById(com.valroza.wearcontrol.R.id.image_wx_select);
        image_ali_select = findViewById(com.valroza.wearcontrol.R.id.image_ali_select);
        layout_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择 微信支付
                pay_type = 3;
                image_wx_select.setImageResource(com.valroza.wearcontrol.R.mipmap.icon_select_999eb2_yes);
                image_ali_select.setImageResource(com.valroza.wearcontrol.R.mipmap.icon_select_999eb2_not);
            }
        });
        layout_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择 支付宝支付
                pay_type = 2;
                image_wx_select.setImageResource(com.valroza.wearcontrol.R.mipmap.icon_select_999eb2_not);
                image_ali_select.setImageResource(com.valroza.wearcontrol.R.mipmap.icon_select_999eb2_yes);
            }
        });
    }

    /**
     * Runs after the rows are bound and on every onCreate, so a recreated dialog always starts
     * with code 2 and matching images rather than the last choice.
     */
    private void initData() {
        pay_type = 2; // 默认支付宝为第一选项
        image_wx_select.setImageResource(com.valroza.wearcontrol.R.mipmap.icon_select_999eb2_not);
        image_ali_select.setImageResource(com.valroza.wearcontrol.R.mipmap.icon_select_999eb2_yes);
    }

    @Override
    public void dismiss() {
        // Root taps and confirm both call this method, and outside calls to dismiss do too, so
        // each close is logged once before the base class closes the window.
        Log.d(TAG, TAG2 + "dismiss");
        super.dismiss();
    }

    /**
     * pay_type is 2 or 3, set by the two rows; dataBean is the same object given to the
     * constructor.
     */
    public interface CallBack{
        void onSelect(ServiceOrderListObject.DataBeanX.DataBean dataBean, int pay_type);
    }

}
