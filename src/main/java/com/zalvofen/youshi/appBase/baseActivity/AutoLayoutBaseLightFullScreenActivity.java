package com.zalvofen.youshi.appBase.baseActivity;

import android.os.Bundle;

import com.zalvofen.youshi.whUtil.StatusBarUtil;

public class AutoLayoutBaseLightFullScreenActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called after super so registration happens first.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightFullScreen(this);
    }
}
