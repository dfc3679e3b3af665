package com.valroza.wearcontrol.whBaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.wh.view.R;
import com.wh.view.dialog.DialogSystemProgress;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 手表版界面的基类（沉浸式：各界面自己设置状态栏）
 * Gives every screen a loading dialog of its own, a short tip and mContext. The screens show the
 * dialog before a request and dismiss it in the request's callback.
 */
public class AutoLayoutBaseImmersiveActivity extends AutoLayoutActivity {

    /**
     * This screen, set in onCreate; the anonymous request callbacks use it for their toasts.
     */
    public Context mContext = null;

    private DialogSystemProgress mDialogSystemProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Shows this screen's loading dialog; a second call while it shows changes nothing, and a
     * finishing screen shows none.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (mDialogSystemProgress == null) {
            mDialogSystemProgress = new DialogSystemProgress(this, R.style.WhProgressDialog);
        }
        if (!mDialogSystemProgress.isShowing()) {
            mDialogSystemProgress.show();
        }
    }

    public void dismissProgressDialog() {
        if (mDialogSystemProgress != null && mDialogSystemProgress.isShowing()) {
            mDialogSystemProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * 短提示
     */
    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }
}
