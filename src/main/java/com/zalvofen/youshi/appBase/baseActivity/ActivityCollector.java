/*
 * Keeps a process-wide list of live activities in the order they were added, so code anywhere can
 * look up the top one or close groups of them. Activities enter and leave the list through
 * addActivity and removeActivity, which AutoLayoutBaseActivity calls from onCreate and onDestroy.
 * Each finishing helper reads the list through getActivityList, which gives null rather than an
 * empty list. The helpers pick activities by comparing getLocalClassName against fixed strings, so
 * renaming or moving an activity class changes which ones they close.
 */
package com.zalvofen.youshi.appBase.baseActivity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zalvofen.youshi.appActivity.activityAccount.LoginHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ActivityCollector - ";

    /**
     * Insertion order doubles as stack order, with the last element treated as the top. Duplicates
     * are not checked, so adding the same activity twice leaves two entries, and one remove call
     * drops only the first of them.
     */
    private static List<Activity> activityList = new ArrayList<>();

    //添加 Activity
    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //删除某个 Activity
    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    //获取顶部 Activity
    public static Activity getTopActivity() {
        if (activityList.isEmpty()) {
            return null;
        }

        // The last one added is the top: with A and then B added, this returns B.
        return activityList.get(activityList.size() - 1);
    }

    //获取 Activity 堆栈
    public static List<Activity> getActivityList() {
        // Callers get null, not an empty list, when nothing is registered, which is why every
        // helper below checks for null. The live list itself is returned, so changes made by a
        // caller change the shared state.
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList;
    }

    public static void logcatActivityList() {
        List<Activity> tActivityList = ActivityCollector.getActivityList();
        if (tActivityList != null) {
            for (int i = 0; i < tActivityList.size(); i++) {
            }
        }
    }

    public static void finisLoginHomeActivity() {
        List<Activity> tActivityList = ActivityCollector.getActivityList();
        if (tActivityList != null) {
            for (int i = 0; i < tActivityList.size(); i++) {
                // contains is a substring match, so any activity whose local name includes
                // LoginHomeActivity is finished as well.
                if (tActivityList.get(i).getLocalClassName().contains("LoginHomeActivity")) {
                    Activity tActivity = tActivityList.get(i);
                    tActivity.finish();
                }
            }
        }
    }

    public static void finishDeviceServicesLevelsActivity() {
        List<Activity> tActivityList = ActivityCollector.getActivityList();
        if (tActivityList != null) {
            for (int i = 0; i < tActivityList.size(); i++) {
                // Exact matches against names relative to the app package cover the level 02 to 04
                // screens and the order pay screen, so level 01 stays open.
                if (tActivityList.get(i).getLocalClassName().equals("modelDeviceOrder.DeviceServicesLevel02Activity") ||
                        tActivityList.get(i).getLocalClassName().equals("modelDeviceOrder.DeviceServicesLevel03Activity") ||
                        tActivityList.get(i).getLocalClassName().equals("modelDeviceOrder.DeviceServicesLevel04Activity") ||
                        tActivityList.get(i).getLocalClassName().equals("modelDeviceOrder.DeviceServicesOrderPayActivity")) {
                    Activity tActivity = tActivityList.get(i);
                    tActivity.finish();
                }
            }
        }
    }

    public static void goHomeActivity() {
        List<Activity> activityList = ActivityCollector.getActivityList();
        Log.d(TAG, TAG2 + "goHomeActivity - activityList.size() = " + (activityList == null ? 0 : activityList.size()));
        if (activityList != null) {
            // finish only asks for destruction, and removal happens later in onDestroy, so the
            // list is not changed while this loop runs.
            for (Activity activity : activityList) {
                Log.d(TAG, TAG2 + "goHomeActivity - activity = " + activity.getLocalClassName());
                // Every activity whose local name differs from this string is finished.
                if (!activity.getLocalClassName().equals("com.zalvofen.youshi.appActivity.activityHome.HomeActivity")) {
                    Log.d(TAG, TAG2 + "goHomeActivity - activity = " + activity.getLocalClassName() + ".finish()");
                    activity.finish();
                }
            }
        }
    }

    public static void goLoginActivity() {
        List<Activity> activityList = ActivityCollector.getActivityList();
        Log.d(TAG, TAG2 + "goLoginActivity - activityList.size() = " + (activityList == null ? 0 : activityList.size()));
        if (activityList != null) {
            for (Activity activity : activityList) {
                Log.d(TAG, TAG2 + "goLoginActivity - activity = " + activity.getLocalClassName());

                // Stops at the first login activity found. Entries after it in the list are left
                // untouched, while those before it have already gone through the checks below.
                if (activity.getLocalClassName().contains("LoginHomeActivity")) {
                    Log.d(TAG, TAG2 + "goLoginActivity - 当前是登陆页面");
                    break;
                }


                if (!activity.getLocalClassName().equals("com.zalvofen.youshi.appActivity.activityHome.HomeActivity")) {
                    Log.d(TAG, TAG2 + "goLoginActivity - activity = " + activity.getLocalClassName() + ".finish()");
                    activity.finish();
                }

                // An activity matching the home name was skipped by the check above. Here it
                // starts LoginHomeActivity first and only then finishes itself, so the login
                // screen is launched from it before it goes away.
                if (activity.getLocalClassName().equals("com.zalvofen.youshi.appActivity.activityHome.HomeActivity")) {
                    Log.d(TAG, TAG2 + "goLoginActivity - Now");
                    Log.d(TAG, TAG2 + "goLoginActivity - activity = " + activity.getLocalClassName() + ".finish()");
                    Intent it = new Intent(activity, LoginHomeActivity.class);
                    activity.startActivity(it);
                    activity.finish();
                }
            }
        }
    }

    public static boolean isHaveUserManagementActivity() {
        boolean isHave = false;
        // Reads the field directly rather than through getActivityList, so an empty list simply
        // falls through the loop and gives false.
        List<Activity> activityList = ActivityCollector.activityList;
        if (activityList != null) {
            for (Activity activity : activityList) {
                Log.d(TAG, TAG2 + "isHaveUserManagementActivity - activity = " + activity.getLocalClassName());
                if (activity.getLocalClassName().equals("com.zalvofen.youshi.appActivity.activityUser.UserManagementActivity")) {
                    // Scanning continues after a match, so every entry is still logged.
                    isHave = true;
                }
            }
        }
        return isHave;
    }
}
