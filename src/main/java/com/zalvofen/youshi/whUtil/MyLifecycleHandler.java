/*
 * Tracks whether any activity of the app is visible or in the foreground by counting lifecycle
 * callbacks in static counters shared by all activities. The two static queries compare matching
 * pairs of counters, so their answers are right only while this handler receives the callbacks of
 * every activity.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MyLifecycleHandler - ";
    /**
     * The counters only ever grow, and each state comes from comparing two of them. For example,
     * two activities started and one stopped gives started 2 > stopped 1, so the app still counts
     * as visible.
     */
    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d(TAG,TAG2+"onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(TAG,TAG2+"onActivityStarted");
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(TAG,TAG2+"onActivityResumed");
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(TAG,TAG2+"onActivityPaused");
        ++paused;
        // Logs the foreground state computed just after this pause was counted.
        Log.w("test", "application is in foreground: " + (resumed > paused));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(TAG,TAG2+"onActivityStopped");
        ++stopped;
        Log.w("test", "application is visible: " + (started > stopped));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG,TAG2+"onActivityDestroyed");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }
}
