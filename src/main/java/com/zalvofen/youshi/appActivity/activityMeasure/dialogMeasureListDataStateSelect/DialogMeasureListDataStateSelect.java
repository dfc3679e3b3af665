/*
 * Shows a bottom-anchored, full-width dialog where the user picks one state filter for the
 * measurement list and returns it to the caller on confirm. onCreate builds the list through the
 * static MeasureListDataStateSelectUtil and passes it an inner callback that copies the tapped
 * row's name and state into select_name and select_state. Confirm checks select_state against the
 * "not_yet_select" sentinel, calls the caller's CallBack, then resets the state. Cancel and a tap
 * on the root layout both close the dialog without reporting anything.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.dialogMeasureListDataStateSelect;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wh.view.R;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class DialogMeasureListDataStateSelect extends Dialog {

    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogMeasureListDataStateSelect - ";

    Activity mActivity;
    Context mContext;
    private CallBack mCallBack;

    static RecyclerView recycler_view_measure_list_data_state_select;

    TextView text_cancel;
    TextView text_confirm;

    RelativeLayout layout_dialog_whole;

    /**
     * These keep the sentinel until a row is tapped. The list opens with its first row drawn as
     * selected, but confirming before any tap still shows the toast.
     */
    String select_name = "not_yet_select";
    String select_state = "not_yet_select";

    /**
     * Receives the chosen row's name and state string, for example "正常" and "1".
     */
    public interface CallBack {
        void onSelect(String selectName,
                      String select_state);
    }

    public DialogMeasureListDataStateSelect(Context context, Activity activity, CallBack callBack) {
        super(context);
        mContext = context;
        mActivity = activity;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_center_anim);  //添加动画
            window.setBackgroundDrawableResource(com.skateboard.zxinglib.R.color.transparent);   // 设置Dialog背景透明
            window.setGravity(Gravity.BOTTOM);

        }
        setContentView(com.valroza.wearcontrol.R.layout.dialog_measure_list_data_state_select);

        WindowManager mWindowManager = mActivity.getWindowManager();
        Display mDisplay = mWindowManager.getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = mDisplay.getWidth();
        getWindow().setAttributes(mLayoutParams);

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
                // Only select_state is compared. The first row's state is the empty string, not
                // the sentinel, so choosing it passes this check.
                if (select_state.equals("not_yet_select")) {
                    ToastUtil.show(mActivity, "请选择检测列表数据状态选择");
                    return;
                }
                mCallBack.onSelect(select_name,
                        select_state);

                // Resetting the state means a further confirm on this instance needs a fresh tap
                // first. select_name is left as it is until the next tap overwrites it.
                select_state = "not_yet_select";

                dismiss();
            }
        });

        recycler_view_measure_list_data_state_select = findViewById(com.valroza.wearcontrol.R.id.recycler_view_measure_list_data_state_select);
        // This must run before loadNameToView, because loading calls notifyDataSetChanged on the
        // adapter created here. It also hands the util this dialog's callback, replacing any
        // earlier one.
        MeasureListDataStateSelectUtil.initRecyclerView(mActivity,
                recycler_view_measure_list_data_state_select,
                mMeasureListDataStateSelectUtilCallBack);
        MeasureListDataStateSelectUtil.loadNameToView(null);

    }

    @Override
    public void dismiss() {
        Log.d(TAG, TAG2 + "dismiss");
        super.dismiss();
    }

    /**
     * Links a row click in the util to this dialog's fields; selectId carries the row's state
     * string.
     */
    MeasureListDataStateSelectUtil.CallBack mMeasureListDataStateSelectUtilCallBack = new MeasureListDataStateSelectUtil.CallBack() {
        @Override
        public void onSelect(String selectName, String selectId) {
            select_name = selectName;
            select_state = selectId;
        }
    };


}
