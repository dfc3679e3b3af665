/*
 * Holds intent action strings for the signalling service, its broadcast receiver and the radar
 * parameter configuration screen.
 */
package com.zalvofen.youshi.appSign.signUtil;

@SuppressWarnings("WeakerAccess")
public class SignConstant {
    //信令服务 action
    public static final String SIGN_ACTION = "com.valroza.wearcontrol.service.AlarmService";
    //信令广播接收 action
    public static final String ActionMeasure = "com.valroza.wearcontrol.MeasureActivity";
    //雷达参数配置 action
    public static final String RadarParameter = "com.zalvofen.youshi.appActivity.activityRadar.RadarParameterConfigurationActivity";
}
