/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this project because no
 * registry serves it: the privacy consent the SDK asks for. The stand-in sends nothing anywhere,
 * so it only keeps the answers.
 */
package com.amap.api.services.core;

import android.content.Context;

public final class ServiceSettings {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private ServiceSettings() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return sPrivacyShown && sPrivacyAgreed;
    }
}
