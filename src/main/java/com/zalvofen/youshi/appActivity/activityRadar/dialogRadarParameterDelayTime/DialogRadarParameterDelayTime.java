/*
 * Shows a bottom-anchored dialog, as wide as the screen, that lists delay-time choices and passes
 * the confirmed choice to the caller. onCreate sets up the window and wires the buttons. It then
 * hands the list view to DialogRadarParameterDelayTimeUtil, which builds the adapter and fills the
 * list. A row tap comes back through mRadarParameterDelayTimeUtilCallBack and is stored in
 * mDelayTime. Confirm passes mDelayTime to the CallBack given in the constructor only when a
 * choice exists, while tapping the outer layout or cancel just closes the dialog.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogRadarParameterDelayTime;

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

import androidx.recyclerview.widget.RecyclerView;

import com.wh.view.R;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class DialogRadarParameterDelayTime extends Dialog {

    public static final String TAG = "byWh";

    public static final String TAG2 = "DialogRadarParameterDelayTime - ";

    Context mContext;

    Activity mActivity;

    private CallBack mCallBack; //设置接口

    RelativeLayout layout_dialog_whole;

    TextView text_cancel;

    TextView text_confirm;

    /**
     * Holds the last row picked. The empty string means nothing is chosen yet, and confirm resets
     * it to empty after reporting it.
     */
    String mDelayTime = "";

    static RecyclerView recycler_view_radar_parameter_delay_time;

    /**
     * The activity serves for the window manager, the list setup and the toast, apart from the
     * context handed to Dialog.
     */
    public DialogRadarParameterDelayTime(Context context, Activity activity
            , CallBack callBack) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // 设置窗口显示动画
            dialogWindow.setWindowAnimations(R.style.bottom_center_anim);
            // 设置窗体背景透明
            dialogWindow.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);
            // 设置显示位置
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        //填充对话框的布局
        setContentView(com.valroza.wearcontrol.R.layout.dialog_radar_parameter_delay_time);
        // Only the width is changed, to the display width, so the bottom-anchored dialog spans the
        // screen horizontally.
        WindowManager m = this.mActivity.getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为全屏
        getWindow().setAttributes(p);     //设置生效

        layout_dialog_whole = findViewById(com.valroza.wearcontrol.R.id.layout_dialog_whole);
        layout_dialog_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_cancel = findViewById(com.valroza.wearcontrol.R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        text_confirm = findViewById(com.valroza.wearcontrol.R.id.text_confirm);
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row picked, a prompt toast appears and the dialog stays open instead of
                // reporting an empty value.
                if (mDelayTime.equals("")) {
                    ToastUtil.show(mActivity, "请选择延时时间");
                    return;
                }

                mCallBack.onSelect(mDelayTime);
                mDelayTime = "";

                dismiss();
            }
        });

        recycler_view_radar_parameter_delay_time = findViewById(com.valroza.wearcontrol.R.id.recycler_view_radar_parameter_delay_time);
        // Order matters here: initRecyclerView creates the adapter that loadNameToView notifies,
        // so the list must be set up before it is filled.
        DialogRadarParameterDelayTimeUtil.initRecyclerView(mActivity, recycler_view_radar_parameter_delay_time, mRadarParameterDelayTimeUtilCallBack);
        DialogRadarParameterDelayTimeUtil.loadNameToView();
    }

    /**
     * Receives each row tap from the util and only records it. Nothing reaches the caller until
     * confirm is pressed.
     */
    DialogRadarParameterDelayTimeUtil.CallBack mRadarParameterDelayTimeUtilCallBack = new DialogRadarParameterDelayTimeUtil.CallBack() {
        @Override
        public void onSelect(String delayTime) {
            mDelayTime = delayTime;
        }
    };

    //写一个回调接口
    public interface CallBack {
        //返回设置结果的方法，并把结果通过参数传递进去
        void onSelect(String delayTime);
    }

}
