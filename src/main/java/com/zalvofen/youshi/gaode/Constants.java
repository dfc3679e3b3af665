/*
 * Activity result codes: 101 for a chosen input tip and 102 for a typed keyword.
 */
package com.zalvofen.youshi.gaode;

@SuppressWarnings("unused")
public class Constants {
    //返回码
    public static final int RESULT_CODE_INPUTTIPS = 101;
    public static final int RESULT_CODE_KEYWORDS = 102;
}
