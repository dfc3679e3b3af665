/*
 * Hides the soft keyboard through the window token of the focused view. With no focused view or no
 * InputMethodManager it does nothing.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "KeyboardUtil - ";

    /**
     * 隐藏软键盘（当前获得焦点的View）
     */
    public static void hintKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (imm != null && view != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
