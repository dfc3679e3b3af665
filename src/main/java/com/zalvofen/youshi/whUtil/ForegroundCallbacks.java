/*
 * Reports when the app as a whole moves to the foreground or background by counting activities
 * between onActivityStarted and onActivityStopped. init creates one instance and registers it with
 * the Application, and listeners are called when the count changes from 0 to 1 or from 1 to 0. A
 * stop caused by a configuration change sets a flag that the next start reads and then clears.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听 App 前后台切换：统计已 start 的 Activity 数量
 * 0 -> 1：进入前台，回调 onBecameForeground
 * 1 -> 0：退至后台，回调 onBecameBackground
 * 横竖屏切换等配置变化导致的 stop/start 不算切换
 * <p>
 * init 方法需要在 Application 的 onCreate() 中调用
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ForegroundCallbacks - ";

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    private int startedCount = 0;
    private boolean isChangingConfigurations = false;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * 第一次调用时创建并注册到 application，之后返回同一个实例
     */
    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    ForegroundCallbacks() {
    }

    /**
     * Returns this so that calls chain, as in init(app).addListener(a). The same listener added
     * twice is called twice.
     */
    public ForegroundCallbacks addListener(Listener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // A start that follows a configuration-change stop is the same screen coming back.
        if (startedCount == 1 && !isChangingConfigurations) {
            Log.d(TAG, TAG2 + "onBecameForeground");
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
        // Example of one activity rotating: the stop leaves a count of 0 with the flag true, so
        // there is no background call. The recreated start gives a count of 1 while still flagged,
        // so there is no foreground call, and then the flag clears.
        isChangingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below 0, for example when a stop arrives for an
        // activity started before registration.
        if (startedCount > 0) {
            startedCount--;
        }
        isChangingConfigurations = activity.isChangingConfigurations();
        if (startedCount == 0 && !isChangingConfigurations) {
            Log.d(TAG, TAG2 + "onBecameBackground");
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
