/*
 * Runs the parent onCreate first, then hands this activity to StatusBarUtil for the full-screen
 * status bar, so every subclass inherits both steps in that order.
 */
package com.zalvofen.youshi.appBase.baseActivity;

import android.os.Bundle;

import com.zalvofen.youshi.whUtil.StatusBarUtil;

/**
 * 沉浸式基类：透明状态栏，布局延伸到状态栏下面；子类可再设置状态栏文字颜色
 */
public class AutoLayoutBaseImmersiveActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarFullScreenNormal(this);
    }
}
