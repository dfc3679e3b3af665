/*
 * Static helpers for starting a service, checking whether a package is installed, launching other
 * apps, and bringing this app's task to the front. setTopApp first asks isRunningForeground and
 * returns early if this app's process is already foreground; otherwise it scans running tasks for
 * one whose top activity belongs to this package. startLocalApp launches only after appIsExist
 * confirms the package. Most methods log under TAG with the TAG2 prefix, and the class keeps no
 * mutable state.
 */
package com.zalvofen.youshi.whUtil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class TgSystem {
    public static final String TAG = "byWh";
    public static final String TAG2 = "TgSystem - ";

    /**
     * 判断当前Android版本，做出判断，启动服务
     */
    public static void startService(Context context, Intent mServiceIntent) {//判断当前Android版本，做出判断，启动服务
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // On API 26 (O) and above the service is started with startForegroundService; below that,
        // plain startService is used.
        if (currentVersion >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(mServiceIntent);
        } else {
            context.startService(mServiceIntent);
        }
    }

    /**
     * 判断应用是否存在
     */
    public static boolean appIsExist(Context context,String packageNameTarget) {
        // A null or empty name returns false without querying the package manager.
        if (null==packageNameTarget || packageNameTarget.isEmpty()){
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // The scan compares exact package names, returns true on the first match, and returns
        // false once the list is exhausted.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);//全部
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.equals(packageNameTarget)) {
                return true;
            }
        }
        return false;
    }

    public static void setTopApp(Context context){
        Log.e(TAG,TAG2 + "setTopApp");

        // When this app is already foreground, no task is moved.
        if (isRunningForeground(context)) {
            Log.e(TAG,TAG2 + "return");
            return;
        }
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are requested. The loop stops at the first task whose top activity's
        // package equals this app's and moves it to the front with no flags. If no task matches,
        // nothing happens.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager
                .getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            Log.e(TAG,TAG2 + "taskInfo:" + taskInfo.toString());
            if (taskInfo.topActivity.getPackageName().equals(
                    context.getPackageName())) {
                Log.e(TAG,TAG2 + "找到本应用的 task，并将它切换到前台");
                activityManager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }



    public static void bring2Front(Context context) {
        Log.e(TAG,TAG2 + "bring2Front");
        ActivityManager activtyManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks;
        // getAppTasks lists the calling app's own tasks, so an empty list leaves the loop below
        // with no effect.
        appTasks = activtyManager.getAppTasks();
        // only the first task is moved to the front
        for (ActivityManager.AppTask appTask : appTasks) {
            Log.e(TAG,TAG2 + "appTask:" + appTask.toString());
            appTask.moveToFront();
            break;
        }
    }

    /**
     * 启动其他APP
     */
    public static void launchAPK(Context context, String package_name) {
        PackageManager packageManager = context.getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(package_name);
        // getLaunchIntentForPackage gives null when no launcher activity is found, so the method
        // logs and returns instead of starting an activity.
        if (it == null) {
            Log.e(TAG, TAG2 + "no launch intent for " + package_name);
            return;
        }
        context.startActivity(it);
    }


    /**
     * 启动其他APK指定页面
     */
    public void launchAPK4Page(Context context, String package_name, String class_name) {
        Intent intent = new Intent(package_name);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context such as a
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(package_name, class_name);
        // The explicit component selects the exact activity class inside the target package.
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * 判断本应用是否已经位于最前端
     *
     * @return 本应用已经位于最前端时，返回 true；否则返回 false
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
            // Only a process with foreground importance whose name equals this app's process name
            // counts, and the first such match returns true.
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    //启动第三方App
    public static void startLocalApp(Context context,String packageNameTarget) {
        Log.e("111", "-----------------------开始启动第三方 APP=" + packageNameTarget);

        // Launching happens only when appIsExist finds the package; otherwise only a log line is
        // written.
        if (TgSystem.appIsExist(context,packageNameTarget)) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageNameTarget);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // setFlags replaces any flags already on the intent. SINGLE_TOP is added later with
            // addFlags, so all three flags end up set.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            Log.e("111", "启动");
        } else {
            Log.e("111", "-----------------------未安装" + packageNameTarget);
        }
    }
}
