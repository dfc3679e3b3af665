/*
 * Holds one public static string used as a broadcast intent action name.
 */
package com.zalvofen.youshi.whUtil;

public class SignalConstants {
    public static String ActionFamilyBucket = "com.zalvofen.broadcast.all";

}
