/*
 * Contacts screen for one device. onCreate sets up the immersive status bar and title, then stores
 * the device bean passed as the "dataBean" extra. The add control opens VideoContactAddActivity,
 * and the back control finishes the screen.
 */
package com.valroza.wearcontrol.wearControl.modelDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page01.entity.DeviceObject;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

/**
 * Keeps the device bean in a static field, so it is shared by every instance of this screen and
 * each onCreate overwrites it with the bean from its own intent.
 */
public class DeviceVideoContactsActivity extends AutoLayoutBaseImmersiveActivity {

    //模块变量
    private static DeviceObject.DataBean mDataBean;//传值变量

    //-------------------------------------------------------------------------
    //region 生命周期
    //Activity视图初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_video_contacts);
        //全屏-彩色-字体
        StatusBarUtil.setStatusBarFullScreenLight(DeviceVideoContactsActivity.this);
        //适配-沉浸式状态栏
        ImmersionUtil.setActionBarHeightLinearLayout(DeviceVideoContactsActivity.this, true);
        //标题
        TextUtil.initTitle(this, "通讯录",
                "#4A4A4A", 18);
        //初始化-传值
        mDataBean = (DeviceObject.DataBean) getIntent().getSerializableExtra("dataBean");
    }
    //endregion

    //-------------------------------------------------------------------------
    //region 标签函数

    //添加联系人
    public void addContact(final View view) {
        // The add screen is started with a bare intent, so no device bean or other extra is passed
        // to it.
        Intent intent = new Intent(DeviceVideoContactsActivity.this, VideoContactAddActivity.class);
        startActivity(intent);
    }
    //返回
    public void returnClick(final View view) {
        finish();
    }

    //endregion

}
