/*
 * Binds and unbinds the push alias for the signed-in account. Both methods first read the saved
 * login record through GsonUtil and return without touching the push SDK when none is stored. init
 * uses the record's phone number as the alias, and del removes it.
 */
package com.valroza.wearcontrol.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.whUtil.GsonUtil;
import com.valroza.wearcontrol.whUtil.Tools;

/**
 * 极光通知JPushInterface工具类（手表版）
 * Reads the phone number from this tree's own login record, whose fields stand at the top level.
 */
public class JPushAliasUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "JPushAliasUtil - ";

    /**
     * description: 设置别名 - 登录账号的手机号；没有登录信息时不设置
     */
    public static void init(Context context) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(context);
        if (loginSuccessReturnInfo == null)
            return;
        String phone = loginSuccessReturnInfo.getPhone();
        // The 0 is the sequence argument of the push SDK call; del passes the same value.
        JPushInterface.setAlias(context, 0, phone);
        Tools.logByWh(TAG2 + "JPushInterface.setAlias:" + phone);
    }

    /**
     * description: 删除别名
     */
    public static void del(Context context) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(context);
        if (loginSuccessReturnInfo == null)
            return;
        // The login record is needed here only for the log line, since deleteAlias takes no alias
        // value.
        JPushInterface.deleteAlias(context, 0);
        Tools.logByWh(TAG2 + "JPushInterface.deleteAlias:" + loginSuccessReturnInfo.getPhone());
    }
}
