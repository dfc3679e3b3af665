/*
 * Shows the personal records form with a light full-screen status bar and a titled bar. The submit
 * control only shows a tip asking "提交?" and sends nothing. The back control finishes the activity.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.os.Bundle;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

/**
 * 功能：个人档案
 * 参数：Activity定义
 */
public class DevicePersonalRecordsActivity extends AutoLayoutBaseImmersiveActivity {

    //-------------------------------------------------------------------------
    //region 生命周期
    //Activity视图初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_personal_records);
        //全屏-彩色-字体
        StatusBarUtil.setStatusBarFullScreenLight(DevicePersonalRecordsActivity.this);
        //适配-沉浸式状态栏
        ImmersionUtil.setActionBarHeightLinearLayout(DevicePersonalRecordsActivity.this, true);
        //标题
        TextUtil.initTitle(this, "个人档案",
                "#4A4A4A", 18);
    }
    //endregion

    //-------------------------------------------------------------------------
    //region 标签函数

    //提交
    public void submitClick(final View view) {
        // Nothing is read from the form; this handler only shows the prompt.
        showTip("提交?");
    }
    //返回
    public void returnClick(final View view) {
        // Click handler that receives the tapped view and only closes this screen.
        finish();
    }

    //endregion

}
