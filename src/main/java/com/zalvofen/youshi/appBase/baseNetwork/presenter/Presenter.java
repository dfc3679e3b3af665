/*
 * Lifecycle callbacks that a presenter receives, plus setters for the incoming Intent and the View
 * it drives.
 */
package com.zalvofen.youshi.appBase.baseNetwork.presenter;

import android.content.Intent;

import com.zalvofen.youshi.appBase.baseNetwork.view.View;

public interface Presenter {
    // 初始化界面
    void onCreate();

    void onStart();

    void onStop();

    void pause();

    void attachIncomingIntent(Intent intent);

    void attachView(View view);
}
