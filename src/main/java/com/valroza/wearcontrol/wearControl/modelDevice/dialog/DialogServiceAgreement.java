/*
 * Shows a centred, four-fifths-width dialog asking the user to accept the service agreements.
 * Tapping outside does not close it. Refuse, agree and three agreement links each report a fixed
 * label string to the caller's IDialogControl. None of these clicks closes the dialog, so closing
 * is left to the implementer. Every dismiss, including one reached through cancel, first reports
 * onDismiss and then hides the keyboard.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whUtil.Tools;

public class DialogServiceAgreement extends Dialog {

    private IDialogControl dialogControl;
    private Context context;
    private TextView text_clean, text_confirm, text_agreement_01,
            text_agreement_02, text_agreement_03;

    public DialogServiceAgreement(Context context, IDialogControl mDialogControl) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        dialogControl = mDialogControl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_service_agreement);
        // Requires the constructor's context to be an Activity, or this cast throws
        // ClassCastException.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer math: a 1080 px display yields 1080*4/5 = 864 px.
        lp.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
        // Touches outside do nothing, but setCancelable is left unchanged, so the back key can
        // still cancel the dialog.
        setCanceledOnTouchOutside(false);

        text_clean = (TextView) findViewById(R.id.text_clean);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        text_agreement_01 = (TextView) findViewById(R.id.text_agreement_01);
        text_agreement_02 = (TextView) findViewById(R.id.text_agreement_02);
        text_agreement_03 = (TextView) findViewById(R.id.text_agreement_03);
        text_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports refusal only; the dialog remains visible until the implementer closes
                // it.
                dialogControl.onRefuse("暂不使用(拒绝)");
            }
        });
        text_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports agreement only; the dialog is not dismissed here.
                dialogControl.onConfirm("同意");
            }
        });
        text_agreement_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link sends its own fixed title, so an implementer can only tell the three
                // apart by comparing these exact strings.
                dialogControl.onAgreementClick("手表APP服务协议");
            }
        });
        text_agreement_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onAgreementClick("手表家属APP隐私政策");
            }
        });
        text_agreement_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.onAgreementClick("安卓版本权限使用规则");
            }
        });
    }


    @Override
    protected void onStart() {
        Tools.logByWh("Dialog - onStart - 弹出键盘");
        // Set before super.onStart so the keyboard request applies from the first time the window
        // gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onStart();
    }

    @Override
    public void dismiss() {
        Tools.logByWh("Dialog - dismiss - 隐藏键盘");
        // Fires before the keyboard is hidden and before the window closes; because Dialog.cancel
        // ends in dismiss(), a back-key cancel reaches here too.
        dialogControl.onDismiss("dismiss");
        View v = getCurrentFocus();
        // Only a focused TextView, including an EditText, has its keyboard hidden; any other focus
        // skips this.
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void cancel() {
        Tools.logByWh("Dialog - cancel - 隐藏键盘");
        View v = getCurrentFocus();
        if (v instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Falls through to dismiss(), so the override above runs afterwards and calls onDismiss.
        super.cancel();
    }

    /**
     * Every method receives a fixed label set by this dialog, not user-typed text.
     */
    public interface IDialogControl {
        void onDismiss(String date);

        void onConfirm(String date);

        void onRefuse(String date);

        void onAgreementClick(String agreement);
    }
}
