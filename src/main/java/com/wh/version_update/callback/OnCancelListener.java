/*
 * Callback that DownloadBuilder.cancelled runs when the version dialog is cancelled.
 */
package com.wh.version_update.callback;

/**
 * 版本弹框被取消
 */
public interface OnCancelListener {
    void onCancel();
}
