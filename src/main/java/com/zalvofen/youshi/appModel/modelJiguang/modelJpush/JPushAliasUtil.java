/*
 * Registers and removes the JPush alias for the logged-in user, using the phone number from the
 * saved login info as the alias. Both methods load that info through GsonUtil and return without
 * calling JPush when none is stored.
 */
package com.zalvofen.youshi.appModel.modelJiguang.modelJpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalvofen.youshi.appActivity.activityAccount.entity.LoginSuccessReturnInfo;
import com.zalvofen.youshi.whUtil.GsonUtil;

/**
 * 极光通知JPushInterface工具类
 */
public class JPushAliasUtil {

    /**
     * 参数说明：
     * @TAG:日志标签
     * @TAG2:日志前缀
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "JPushAliasUtil - ";


    /**
     * description: 设置别名
     */
    public static void init(Context context) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(context);
        // With no stored login there is no phone number, so the alias is left as it is.
        if(loginSuccessReturnInfo == null)
            return;
        String phone = loginSuccessReturnInfo.getData().getPhone();
        JPushInterface.setAlias(context, 0, phone);
        Log.d(TAG, TAG2 + "JPushInterface.setAlias:" + phone);
    }


    /**
     * description: 删除别名
     */
    public static void del(Context context) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(context);
        if(loginSuccessReturnInfo == null)
            return;
        String phone = loginSuccessReturnInfo.getData().getPhone();
        // The phone is read here only for the log line; deleteAlias takes just the context and the
        // sequence number 0.
        JPushInterface.deleteAlias(context, 0);
        Log.d(TAG, TAG2 + "JPushInterface.deleteAlias:" + phone);
    }




}
