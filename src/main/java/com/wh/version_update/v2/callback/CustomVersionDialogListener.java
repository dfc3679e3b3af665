/*
 * Gives the implementer a Context and the UIData text and URL, and takes back the Dialog it builds
 * from them.
 */
package com.wh.version_update.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.wh.version_update.v2.builder.UIData;

/**
 * 自定义版本弹框: 弹框内需有 id 为 versionchecklib_version_dialog_commit / versionchecklib_version_dialog_cancel 的按钮
 */
public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
