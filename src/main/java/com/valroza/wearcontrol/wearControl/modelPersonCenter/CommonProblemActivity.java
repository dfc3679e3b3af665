/*
 * Shows a static common-questions screen. onCreate sets the layout, a full-screen light status
 * bar, the title bar height adjustment and the title text. returnClick simply finishes the
 * Activity.
 */
package com.valroza.wearcontrol.wearControl.modelPersonCenter;

import android.os.Bundle;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

public class CommonProblemActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        StatusBarUtil.setStatusBarFullScreenLight(this); //  设置状态栏全屏
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);

        TextUtil.initTitle(this, "常见问题", "#4A4A4A", 18);
    }

    /**************************/
    /********* 监听器 *********/
    /**************************/
    // 返回
    public void returnClick(View v) {
        finish();
    }
}
