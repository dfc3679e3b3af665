package com.zalvofen.youshi.gaode.inputTips.util;

/**
 * 输入提示的常量
 */
public class Constants {
    //输入提示的默认城市，空字符串表示全国范围
    public static final String DEFAULT_CITY = "";
}
