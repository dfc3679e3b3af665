/*
 * Shows the legal-documents screen and turns its clicks into navigation. Back closes the screen;
 * one button opens the company page in WhTxWebActivity, and two open the privacy policy and
 * service agreement in WhWebActivity. Another opens the dialer with a fixed number, and a hidden
 * counter starts BuglyTestActivity after 30 taps. Each web screen gets its page through "title"
 * and "url" extras.
 */
package com.zalvofen.youshi.appActivity.activityMine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityBugly.BuglyTestActivity;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.appModel.modelWeb.WhWebActivity;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

/**
 * 功能:   法律文件
 */
public class LegalActivity extends AutoLayoutBaseImmersiveActivity {

    //点击 30下，进入测试Bugly界面
    private int goBuglyTestClickTimes = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);

        //沉浸式
        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightRelativeLayout(this,true);
        TextUtil.initTitle(this,"法律文件","#4A4A4A",18);

    }

//====================================================================================================
//=============================================== lifecycle ===============================================
//====================================================================================================
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen shows no dialog itself; the call only closes one DialogUtil may still be
        // showing.
        DialogUtil.dismiss();
    }

//====================================================================================================
//=============================================== 点击事件 ===============================================
//====================================================================================================
    //点击 - 返回
    public void returnClick(View view) {
        finish();
    }

    //公司网页
    public void goCoWeb(View view) {
        // Passes its page by the same "title" and "url" keys as the agreement buttons, but to
        // WhTxWebActivity.
        Intent intent = new Intent(this, WhTxWebActivity.class);
        intent.putExtra("title","示例科技");//标题
        intent.putExtra("url","http://www.company.example");//网址
        startActivity(intent);
    }

    //点击 - 拨打电话
    public void callPhoneClick01(View view) {
        // ACTION_DIAL only puts the number into the dialer, so no call permission is needed; the
        // user still has to press call.
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "4000000000"));
        startActivity(dialIntent);
    }

    //点击 - 进入bugly测试界面
    public void goBuglyTestClick(View view) {
        // Each tap counts down from 30, and the tap that brings it to 0 resets it to 30 before
        // launching, so every entry takes another 30 taps. The count is an instance field, so it
        // starts over when the activity is recreated.
        goBuglyTestClickTimes--;
        if(goBuglyTestClickTimes <= 0){
            goBuglyTestClickTimes = 30;
            Intent i = new Intent(this, BuglyTestActivity.class);
            startActivity(i);
        }
    }
//====================================================================================================
//============================================= WebActivity ==============================================
//====================================================================================================
    //隐私政策
    public void web_01_click(View view) {
        // Both agreement buttons call the same endpoint, and only the name query parameter picks
        // the document.
        Intent intent = new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title","隐私政策");//标题
        intent.putExtra("url","https://app.example/api/get_agreement?name=嘀嗒守护Android隐私协议");//网址
        startActivity(intent);
    }

    //用户协议
    public void web_02_click(View view) {
        Intent intent = new Intent(view.getContext(), WhWebActivity.class);
        intent.putExtra("title","服务协议");//标题
        intent.putExtra("url","https://app.example/api/get_agreement?name=手表APP服务协议");//网址
        startActivity(intent);
    }
}
