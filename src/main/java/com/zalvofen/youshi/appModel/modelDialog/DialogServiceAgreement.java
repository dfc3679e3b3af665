/*
 * A centred agreement dialog, four fifths of the screen wide, that reports each user action to a
 * Callback as a fixed string: refuse, confirm, or one of three agreement links. None of the button
 * handlers closes the dialog itself, and touching outside does not cancel it, so the caller
 * decides when it goes away. Every close that passes through dismiss first reports onDismiss and
 * then hides the soft keyboard of a focused text view. onStart asks for the keyboard to be shown.
 */
package com.zalvofen.youshi.appModel.modelDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valroza.wearcontrol.R;

/**
 * 服务协议
 */
public class DialogServiceAgreement extends Dialog {

    public static final String TAG2 = "DialogServiceAgreement - ";
    public static final String TAG = "devLog";

    public interface Callback {
        public void onConfirm(String result);
        public void onRefuse(String result);
        public void onDismiss(String result);
        public void onAgreementClick(String result);
    }

    private Callback mCallback;

    private Context context;

    private TextView text_clean, text_confirm;
    private TextView text_agreement_01, text_agreement_02, text_agreement_03;


    /**
     * The context must be an Activity, because onCreate casts it to read the display size.
     */
    public DialogServiceAgreement(Context context, Callback mCallback) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;

        this.mCallback = mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_service_agreement);

        Display mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // Integer arithmetic multiplies first, so a 720-pixel display gives 720 * 4 / 5 = 576
        // pixels.
        mLayoutParams.width = mDisplay.getWidth() * 4 / 5;
        getWindow().setAttributes(mLayoutParams);
        // Outside touches do not cancel the dialog, but the back key still can, because cancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);

        text_clean = (TextView)findViewById(R.id.text_clean);
        text_confirm = (TextView)findViewById(R.id.text_confirm);

        text_agreement_01 = (TextView)findViewById(R.id.text_agreement_01);
        text_agreement_02 = (TextView)findViewById(R.id.text_agreement_02);
        text_agreement_03 = (TextView)findViewById(R.id.text_agreement_03);

        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only reports the refusal; the dialog stays visible until the caller closes
                // it.
                mCallback.onRefuse("暂不使用(拒绝)");
            }
        });

        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onConfirm("同意");
            }
        });

        // All three agreement texts call the same onAgreementClick method and are told apart only
        // by the string passed.
        text_agreement_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onAgreementClick("服务协议");
            }
        });

        text_agreement_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onAgreementClick("隐私政策");
            }
        });

        text_agreement_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onAgreementClick("安卓版本权限使用规则");
            }
        });
    }

    /*弹出键盘*/
    @Override
    protected void onStart() {
        Log.d(TAG, TAG2 + "Dialog - onStart - 弹出键盘");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    /*隐藏键盘*/
    @Override
    public void dismiss() {
        Log.d(TAG, TAG2 + "Dialog - dismiss - 隐藏键盘");
        // onDismiss is called before the keyboard is hidden and before the window closes, so the
        // callback still sees the dialog showing.
        mCallback.onDismiss("dismiss");
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /*隐藏键盘*/
    @Override
    public void cancel() {
        Log.d(TAG, TAG2 + "Dialog - cancel - 隐藏键盘");
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Dialog.cancel goes on to call dismiss, so a cancel also reaches the override above and
        // reports onDismiss.
        super.cancel();
    }
}
