/*
 * A single no-argument callback, fired when the user confirms the download.
 */
package com.wh.version_update.v2.callback;

/**
 * 用户点击了确认下载
 */
public interface CommitClickListener {
    void onCommitClick();
}
