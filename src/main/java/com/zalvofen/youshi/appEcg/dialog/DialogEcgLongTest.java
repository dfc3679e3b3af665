/*
 * Shows a centered dialog, four fifths of the screen wide, that suggests a three-minute monitoring
 * run based on a heart-rate state code. The confirm text reports onPositiveButtonClick to the
 * CallBack, while the cancel text just dismisses the dialog. setHeartPace fills in the title and
 * body text, and it works only after onCreate has set the content view. The keyboard is requested
 * on start and hidden on dismiss or cancel when a text view has focus.
 */
package com.zalvofen.youshi.appEcg.dialog;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

public class DialogEcgLongTest extends Dialog {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogEcgLongTest - ";

    /**
     * Must be an Activity, because onCreate casts it to reach the window manager.
     */
    private Context context;
    private CallBack mCallBack;

    /**
     * Looked up in onCreate; setHeartPace looks up the title and body again by itself.
     */
    private TextView text_title,text_body,text_clean,text_confirm;

    public DialogEcgLongTest(Context context, CallBack tCallBack) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.mCallBack = tCallBack;
    }

    public interface CallBack{
        public void onPositiveButtonClick();

        public void onNegativeButtonClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(R.layout.ecg_dialog_long_test);

        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Four fifths of the display width: a 1080 px wide display gives (int)(1080 * 0.8) = 864
        // px.
        lp.width = (int)(d.getWidth() * (4.0/5.0)); //宽度为屏幕的4/5
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true);

        // The title id comes from com.wh.view.R, a different R class from the one used for the
        // other views.
        text_title = findViewById(com.wh.view.R.id.text_title);
        text_body = findViewById(R.id.text_body);
        text_clean = findViewById(R.id.text_clean);
        text_confirm = findViewById(R.id.text_confirm);

        // The body starts hidden, so the text setHeartPace writes there is not seen unless its
        // visibility is changed.
        text_body.setVisibility(View.GONE);

        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses directly, and the callback is not told.
                dismiss();
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; the callback owner decides whether to close.
                mCallBack.onPositiveButtonClick();
            }
        });

    }

    /*
     *
     *
     * 弹出时自动弹出键盘
     * */
    @Override
    protected void onStart() {
        Log.d(TAG,TAG2+"onStart - 弹出键盘");
        // Set before super.onStart() so the keyboard request applies as the window shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Log.d(TAG,TAG2+"dismiss - 隐藏键盘");
        // 隐藏键盘
        View view = getCurrentFocus();
        // Hides the keyboard only for a focused TextView, and reads its token before
        // super.dismiss() takes the window down.
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Log.d(TAG,TAG2+"cancel - 隐藏键盘");
        // 隐藏键盘
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            // Same keyboard hiding as in dismiss, done before the cancel goes ahead.
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.cancel();
    }

    /*
     *
     * 根据心率状态设置提示文字
     * */
    public void setHeartPace(String mHeartPace){
        // Found again on each call; before onCreate's setContentView these lookups return null and
        // setText throws.
        text_title = findViewById(com.wh.view.R.id.text_title);
        text_body = findViewById(R.id.text_body);

        // mHeartPace must be non-null. "1" gives the slow-heart-rate text, "2" gives the
        // fast-heart-rate text, and any other value, such as "0", gives the general
        // abnormal-rhythm text. Title and body always get the same string.
        if(mHeartPace.equals("1")){
            text_title.setText("您心动过缓，建议您进行一次3分钟监测");
            text_body.setText("您心动过缓，建议您进行一次3分钟监测");
        }else if(mHeartPace.equals("2")){
            text_title.setText("您心动过速，建议您进行一次3分钟监测");
            text_body.setText("您心动过速，建议您进行一次3分钟监测");
        }else{
            text_title.setText("您心动异常，建议您进行一次3分钟监测");
            text_body.setText("您心动异常，建议您进行一次3分钟监测");
        }
    }

}
