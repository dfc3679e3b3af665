/*
 * Test screen that sets a full-screen status bar with dark text, a title and a fixed city text. It
 * closes the shared progress dialog when destroyed and finishes on the back action.
 */
package com.zalvofen.youshi.appActivity.activityBugly;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

/**
 * Bugly测试页面
 */
public class BuglyTestActivity extends AutoLayoutBaseImmersiveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a);
        //设置全屏且状态栏文字内容黑色
        StatusBarUtil.setStatusBarFullScreenLight(this);
        //设置ActionBarHeight距离顶部的高度
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        //初始化标题
        TextUtil.initTitle(this, "BuglyTest", "#4A4A4A", 18);
        TextView text_city = (TextView) this.findViewById(R.id.text_city);
        // A fixed value, shown as it is in the city text view.
        String cityId = "666";
        text_city.setText(cityId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止进度对话框显示
        DialogUtil.dismiss();
    }

    /**
     * 返回
     */
    public void returnClick(View v) {
        // Closes this screen, and Android returns to the previous activity in the back stack.
        finish();
    }
}
