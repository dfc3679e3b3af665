package com.zalvofen.youshi.appBase.baseActivity;

import android.os.Bundle;

import com.zalvofen.youshi.whUtil.StatusBarUtil;

public class AutoLayoutBaseLightActivity extends AutoLayoutBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called after super so the activity is already registered and current.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLight(this);
    }

}
