/*
 * View callbacks that receive either a Gson JsonArray result or an error message.
 */
package com.zalvofen.youshi.appBase.baseNetwork.view;

import com.google.gson.JsonArray;

public interface ViewJsonArray extends View {
    // 显示数据
    void onSuccess(JsonArray msg);
    // 显示错误信息
    void onError(String msg);
}
