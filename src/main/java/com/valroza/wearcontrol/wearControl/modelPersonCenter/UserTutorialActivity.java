/*
 * Shows the tutorial layout under the shared immersive status bar and the "使用指南" title, with the
 * action-bar height applied to a RelativeLayout. returnClick only finishes the activity. There is
 * no state, network work or lifecycle cleanup, so onDestroy is left to the base class.
 */
package com.valroza.wearcontrol.wearControl.modelPersonCenter;

import android.os.Bundle;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

public class UserTutorialActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tutorial);

        //沉浸式代码
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);

        //设置顶部 title 文字
        TextUtil.initTitle(this,"使用指南","#4A4A4A",18);
    }


    /****************************  set_up  ***************************/
    // 返回
    public void returnClick(View view){
        finish();
    }

}
