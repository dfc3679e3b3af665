/*
 * Shows and hides one app-wide progress dialog held in a static field, so any screen can call show
 * and dismiss without keeping a reference.
 */
package com.wh.view.util;

import android.content.Context;
import android.util.Log;

import com.wh.view.R;
import com.wh.view.dialog.DialogSystemProgress;

/**
 * 弹框
 */
public class DialogUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "DialogUtil - ";

    static DialogSystemProgress mDialogSystemProgress;

    /**
     * A new dialog is made only when none is showing, so overlapping requests leave a single
     * dialog, and dismiss always acts on the latest one.
     */
    public static void show(Context context) {
        if (null != mDialogSystemProgress) {
            if (mDialogSystemProgress.isShowing()) {
                Log.d(TAG, TAG2 + "isShowing.return");
                return;
            }
        }

        Log.d(TAG, TAG2 + "show");
        mDialogSystemProgress = new DialogSystemProgress(context, R.style.WhProgressDialog);
        mDialogSystemProgress.show();
    }

    public static void dismiss() {
        if (mDialogSystemProgress == null) {
            return;
        }
        Log.d(TAG, TAG2 + "dismiss");
        mDialogSystemProgress.dismiss();
    }
}
