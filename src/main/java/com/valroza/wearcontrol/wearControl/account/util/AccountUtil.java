/*
 * Resets stored account state by clearing the saved login reply and the cached "My" data. It also
 * sets the reading-explanation flag to true so the explanation shows again.
 */
package com.valroza.wearcontrol.wearControl.account.util;

import android.content.Context;

import com.valroza.wearcontrol.whUtil.SharedPreferencesUtil;
import com.valroza.wearcontrol.whUtil.Tools;

/**
 * Description : 有关账号的一些工具类
 */
public class AccountUtil {

    /**
     * 清除账号信息
     */
    public static void clearAccountInfo(Context context){
        Tools.logByWh("AccountUtil-clearAccountInfo");
        /**
         * 清除缓存信息
         */
        SharedPreferencesUtil.clearLoginSuccessReturnInfo(context);//清除登录成功后返回的信息
        SharedPreferencesUtil.cleareMyDataReturnInfo(context);//清除[我的]数据
        SharedPreferencesUtil.writeIsShowReadExplain(context, true);//重新显示阅读说明
    }
}
