/*
 * Declares the contract a presenter fulfils: hooks to attach a view and an incoming Intent, plus
 * onCreate, onStart, onStop and pause lifecycle callbacks.
 */
package com.valroza.wearcontrol.whNet.presenter;

import android.content.Intent;

import com.zalvofen.youshi.appBase.baseNetwork.view.View;

/**
 * 1,包含presenter的周期函数
 *
 */
public interface Presenter {

    void attachView(View view);

    void attachIncomingIntent(Intent intent);

    /**
     * onCreate
     */
    void onCreate();

    /**
     * onStart()
     */
    void onStart();

    /**
     * onStop
     */
    void onStop();

    /**
     * pause
     */
    void pause();


}
