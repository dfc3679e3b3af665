/*
 * Wipes the locally stored account data, and logs out by stopping the alarm service, removing the
 * push alias, clearing that data and then sending the user to the login screen through
 * ActivityCollector. The data is kept in SharedPreferencesUtil, so these static methods hold no
 * state of their own.
 */
package com.zalvofen.youshi.appActivity.activityAccount.util;

import android.content.Context;
import android.util.Log;

import com.zalvofen.youshi.appBase.baseActivity.ActivityCollector;
import com.zalvofen.youshi.appModel.modelJiguang.modelJpush.JPushAliasUtil;
import com.zalvofen.youshi.appSign.service.AlarmServiceUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;

public class AccountUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "AccountUtil - ";

    /**
     * 清空手机本地的账号信息数据
     */
    public static void clearAccountInfo(Context context) {
        Log.d(TAG, TAG2 + "AccountUtil-clearAccountInfo");

        //清空返回信息 + 会员数据
        SharedPreferencesUtil.clearLoginSuccessReturnInfo(context);
        SharedPreferencesUtil.clearUserIdentity(context);
        SharedPreferencesUtil.clearMyDataReturnInfo(context);
        // Among the clears, the read-explain flag is written back to true instead of being
        // cleared.
        SharedPreferencesUtil.writeIsShowReadExplain(context, true);

        //清空上次登录成功的用户的id
        SharedPreferencesUtil.clearCurrentUserMemberId(context);
    }

    /**
     * 登出
     */
    public static void logout(Context context) {
        //关闭闹钟服务
        AlarmServiceUtil.close();
        JPushAliasUtil.del(context);

        //清空本地数据
        clearAccountInfo(context);

        //转向登录首页
        ActivityCollector.goLoginActivity();
    }
}
