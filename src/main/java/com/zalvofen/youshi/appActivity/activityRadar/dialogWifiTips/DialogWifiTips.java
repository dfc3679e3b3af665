/*
 * Shows a bottom-anchored, full-width tips dialog whose confirm button is locked until a
 * five-second countdown ends, then hands the stored SearchResult to the caller's callback.
 * onCreate builds the view, disables the button and starts the countdown. A Handler reposts one
 * Runnable every second, updating the label until the count reaches zero. dismiss and cancel both
 * stop the countdown and hide the soft keyboard. The activity, search result, callback and views
 * are static fields, so they are shared by every instance and overwritten by each new
 * construction.
 */
package com.zalvofen.youshi.appActivity.activityRadar.dialogWifiTips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.valroza.wearcontrol.R;

/**
 * 用于Radar页面的WIFI提示弹窗
 * 倒计时结束后才能点击确认按钮
 */
public class DialogWifiTips extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogWifiTips - ";

    // Activity源
    private static Activity mActivity;
    /**
     * Static, so a confirm tap on any instance reports the result passed to the most recently
     * constructed dialog.
     */
    private static SearchResult mSearchResult;

    private static Window dialogWindow;
    private static RelativeLayout layout_confirm;
    private static TextView text_confirm;

    // 外部设置的回调源
    private static CallBack mCallBack;

    public interface CallBack {
        // 点击确定后回调
        void onItemClick(SearchResult mSearchResult);
    }

    /**
     * 构造方法
     *
     * @param activity
     * @param callBack
     */
    public DialogWifiTips(Activity activity, SearchResult searchResult, CallBack callBack) {
        // The dialog uses the ActionSheetDialogStyle theme instead of the default dialog theme.
        super(activity, R.style.ActionSheetDialogStyle);
        mActivity = activity;
        mCallBack = callBack;
        mSearchResult = searchResult;
    }

    //倒计时
    private Handler handler_countdown = new Handler();
    private boolean stopCountDownAnimFlag = false;
    /**
     * Counts remaining seconds; startCountDownAnim resets it to 5 each time.
     */
    private int mCountDownLen = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //铺满幕宽
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        this.setContentView(R.layout.dialog_wifi_tips);
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        //设置触摸对话框意外的地方取消对话框(有蒙层)
        this.setCanceledOnTouchOutside(true);

        layout_confirm = (RelativeLayout) findViewById(R.id.layout_confirm);
        text_confirm = (TextView) findViewById(R.id.text_confirm);

        //默认不能点击
        layout_confirm.setClickable(false);
        layout_confirm.setEnabled(false);

        //点击确认按钮
        layout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing it is left to the callback's owner.
                mCallBack.onItemClick(mSearchResult);
            }
        });
        // The countdown starts only after the views above are found, because the Runnable writes
        // to them.
        startCountDownAnim();
    }

    //倒计时
    Runnable runnable_countdown = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, TAG2 + "stopCountDownAnimFlag: " + stopCountDownAnimFlag);
            Log.d(TAG, TAG2 + "mCountDownLen: " + mCountDownLen);
            // A stop request sets this flag, so a run already queued does nothing and does not
            // repost.
            if (stopCountDownAnimFlag) {
                return;
            }
            // Counting from 5, runs one to four show labels 4, 3, 2 and 1 and repost. The fifth
            // run, about five seconds in, hits 0 and unlocks the button.
            mCountDownLen--;
            if (mCountDownLen == 0) {
                //恢复显示状态，表示可以继续点击跳转
                layout_confirm.setClickable(true);
                layout_confirm.setEnabled(true);

                text_confirm.setText("确认");
                text_confirm.setTextColor(Color.parseColor("#FFFFFF"));
                // The button turns active: white text on the 27ab83 rounded background.
                layout_confirm.setBackgroundResource(R.drawable.radius_full_27ab83_10dp);
            } else {
                // 从5开始倒计时
                text_confirm.setText("请做好准备 " + mCountDownLen);
                // Reposting itself one second later keeps the loop going; the chain ends when the
                // count reaches zero or the flag is set.
                handler_countdown.postDelayed(this, 1000);
            }
        }
    };

    //开始确认按钮倒计时
    private void startCountDownAnim() {
        Log.d(TAG, TAG2 + "startCountDownAnim!");

        // Any pending run is removed and the Handler is replaced, so restarting never leaves two
        // chains ticking at once.
        if (handler_countdown == null) {
            handler_countdown = new Handler();
        } else {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
            handler_countdown = new Handler();
        }
        stopCountDownAnimFlag = false;
        mCountDownLen = 5;
        // The first tick is delayed one second, so the label from the layout shows for the first
        // second.
        handler_countdown.postDelayed(runnable_countdown, 1000);
    }

    //停止确认按钮倒计时
    private void stopCountDownAnim() {
        //恢复倒计时初始文字
        text_confirm.setText("请做好准备 " + 5);

        if (handler_countdown != null) {
            handler_countdown.removeCallbacks(runnable_countdown);
            handler_countdown.removeCallbacksAndMessages(null);
            handler_countdown = null;
        }

        // The flag is set after the callbacks are removed, covering a run that was already
        // executing.
        stopCountDownAnimFlag = true;
    }

    /**
     * 监听对话框的开屏显示键盘
     */
    @Override
    protected void onStart() {
        //开屏时直接显示键盘
        Log.d(TAG, TAG2 + "onStart - 弹出键盘");
        // The soft-input mode is set before super.onStart, so the window asks for the keyboard as
        // it becomes visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    /**
     * 监听对话框的关屏隐藏键盘
     * dismiss事件监听，同时停止倒计时
     */
    @Override
    public void dismiss() {// 自定义dismiss事件
        //隐藏软键盘
        Log.d(TAG, TAG2 + "dismiss - 隐藏键盘");
        // The countdown is stopped before the window closes, so no queued run touches the views
        // afterwards.
        stopCountDownAnim();
        View view = getCurrentFocus();
        // The keyboard is hidden only when the focused view is a TextView, which includes
        // EditText; other focus, or none, skips it.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * 监听对话框的关屏隐藏键盘
     * cancel事件监听，同时停止倒计时
     */
    @Override
    public void cancel() {
        //隐藏软键盘
        Log.d(TAG, TAG2 + "cancel - 隐藏键盘");
        // A touch outside the dialog goes through cancel, because setCanceledOnTouchOutside is
        // true, so this path also stops the countdown and hides the keyboard.
        stopCountDownAnim();
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }
}
