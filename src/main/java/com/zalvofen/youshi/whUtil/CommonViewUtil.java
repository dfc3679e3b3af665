/*
 * Groups a static helper that takes an Activity as its only argument.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;

public class CommonViewUtil {

    public static void showNameToView(Activity mContext) {
    }
}
