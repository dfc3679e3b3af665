/*
 * A single no-argument callback that carries no data, so the implementer decides what cancelling a
 * forced update leads to.
 */
package com.wh.version_update.v2.callback;

/**
 * 强制更新: 用户取消更新时回调
 */
public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
