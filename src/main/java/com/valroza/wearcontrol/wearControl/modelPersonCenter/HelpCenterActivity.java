/*
 * Static help menu. Two handlers open CommonProblemActivity and UserTutorialActivity, one opens
 * the phone dialer with a fixed number, and returnClick closes the screen. The handlers keep no
 * state and have the public void (View) form that Android's layout onClick attribute requires.
 */
package com.valroza.wearcontrol.wearControl.modelPersonCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

public class HelpCenterActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        //沉浸式代码
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);

        //设置顶部 title 文字
        TextUtil.initTitle(this,"帮助中心","#4A4A4A",18);
    }


    /****************************  set_up  ***************************/
    // 常见问题
    public void web_01_click(View view) {
        Intent intent = new Intent(view.getContext(), CommonProblemActivity.class);
        startActivity(intent);
    }

    // 使用教程
    public void web_02_click(View view) {
        Intent intent = new Intent(view.getContext(), UserTutorialActivity.class);
        startActivity(intent);
    }

    // 联系客服 - 拨打电话
    public void phone_call_click(View view) {
        // ACTION_DIAL only puts the number into the dialer and the user still places the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:"+"4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    // 返回
    public void returnClick(View view){
        finish();
    }


}
