/*
 * Hides the soft keyboard opened for a given input field, and logs each call through
 * Tools.logByWh.
 */
package com.valroza.wearcontrol.whUtil;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyboardUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "KeyboardUtil - ";

    /**
     * 隐藏该输入框打开的软键盘
     */
    public static void hide_keyboard(EditText editText) {
        Tools.logByWh(TAG2 + "hide_keyboard");
        // The input service is looked up from the field's own context; if it comes back null,
        // nothing is hidden.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
