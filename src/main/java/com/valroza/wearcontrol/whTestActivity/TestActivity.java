/*
 * Shows a scrollable diagnostics screen. onCreate builds a selectable TextView inside a ScrollView
 * in code, with no layout resource, so the text can be copied. It fills the view once from
 * getTestInfo, which collects the package name, device, OS version, server override, logged-in
 * account and signaling ids into newline-separated lines.
 */
package com.valroza.wearcontrol.whTestActivity;

import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valroza.wearcontrol.wearControl.MainApplication;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whUtil.GsonUtil;
import com.zalvofen.youshi.appBase.baseNetwork.service.ServerSetting;

/**
 * 测试界面（关于我们里连续点击10次进入）：显示本机、服务器和登录账号的信息，便于排查问题。
 */
public class TestActivity extends AutoLayoutBaseImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // 16 dp converted by screen density: at density 2.0 the padding is 32 px. The cast
        // truncates instead of rounding, unlike Tools.dip2px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
        setTitle("测试");
        textView.setText(getTestInfo());
    }

    private String getTestInfo() {
        StringBuilder info = new StringBuilder();
        info.append("包名: ").append(getPackageName()).append("\n");
        info.append("手机型号: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
        info.append("系统版本: Android ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        // The server override is read from a JVM system property under ServerSetting.KEY; both
        // null and empty are shown as 默认.
        String server = System.getProperty(ServerSetting.KEY);
        info.append("服务器: ").append(server == null || server.isEmpty() ? "默认" : server).append("\n");
        // A null record is shown as 未登录; otherwise the phone and khone_id from the saved login
        // record are listed.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(this);
        if (loginSuccessReturnInfo == null) {
            info.append("账号: 未登录\n");
        } else {
            info.append("账号: ").append(loginSuccessReturnInfo.getPhone()).append("\n");
            info.append("khone_id: ").append(loginSuccessReturnInfo.getKhone_id()).append("\n");
        }
        // The text is built only once, in onCreate, so values that change later appear only after
        // the activity is created again.
        info.append("信令 local_id: ").append(MainApplication.getLocal_id()).append("\n");
        info.append("信令 local_temp_id: ").append(MainApplication.getLocal_temp_id()).append("\n");
        return info.toString();
    }
}
