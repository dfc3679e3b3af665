/*
 * Stand-in for the JPush SDK (cn.jpush.android), written for this project because no registry
 * serves it: push start-up and the device alias. Nothing is sent anywhere, so start-up has nothing
 * to do; setAlias / deleteAlias keep or clear the alias, which getAlias reads back.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static String sAlias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    /** Binds alias to this device; sequence only tags the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    /** The alias now bound, or null (this stand-in's own reader). */
    public static String getAlias() {
        return sAlias;
    }
}
