/*
 * Sets the look of the status bar on the activity's window and reads bar heights. Every setter
 * clears FLAG_TRANSLUCENT_STATUS and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, because
 * setStatusBarColor takes effect only when the window draws the bar background itself. The light
 * mode keeps content below a white bar, while setFullScreen makes the bar transparent and lays
 * content under it. The height getters read the system status_bar_height dimen and the theme's
 * actionBarSize.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式（内容画到状态栏下面）、状态栏文字颜色、状态栏和ActionBar的高度
 */
@SuppressWarnings("deprecation")
public class StatusBarUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "StatusBarUtil - ";

    /**
     * 非全屏：白色状态栏，黑色文字
     */
    public static void setStatusBarLight(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // setSystemUiVisibility replaces the previous flags, so an earlier full-screen layout is
        // undone here.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 全屏（透明状态栏，布局延伸到状态栏下面），黑色文字
     */
    public static void setStatusBarFullScreenLight(Activity activity) {
        setFullScreen(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 同 setStatusBarFullScreenLight
     */
    public static void setStatusBarLightFullScreen(Activity activity) {
        setStatusBarFullScreenLight(activity);
    }

    /**
     * 全屏（透明状态栏，布局延伸到状态栏下面），白色文字
     */
    public static void setStatusBarFullScreenNormal(Activity activity) {
        // An extraFlags of 0 leaves LIGHT_STATUS_BAR unset, so the icons use the default light
        // colour.
        setFullScreen(activity, 0);
    }

    private static void setFullScreen(Activity activity, int extraFlags) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_STABLE keeps the reported insets as if the bars were shown, so the layout doesn't
        // shift when they hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | extraFlags);
    }

    /**
     * 状态栏高度(px)，取系统 dimen status_bar_height，没有时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        int height = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen isn't found, which leaves the height at 0.
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d(TAG, TAG2 + "getStatusBarHeight = " + height);
        return height;
    }

    /**
     * ActionBar高度(px)，取主题的 actionBarSize
     */
    public static int getActionBarHeight(Activity activity) {
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
        Log.d(TAG, TAG2 + "getActionBarHeight = " + height);
        return height;
    }
}
