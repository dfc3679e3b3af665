/*
 * The same success and error callbacks as the array view, but for a JsonObject.
 */
package com.zalvofen.youshi.appBase.baseNetwork.view;

import com.google.gson.JsonObject;

public interface ViewJsonObject extends View {
    // 显示数据
    void onSuccess(JsonObject msg);
    // 显示错误信息
    void onError(String msg);
}
