/*
 * Holds app-wide compile-time constants: a debug switch and an action string.
 */
package com.zalvofen.youshi.whUtil;

public class Constant {

    public static final boolean DEBUG =  false;

    public static final String SIGN_ACTION = "com.valroza.wearcontrol.service.AlarmService";
}
