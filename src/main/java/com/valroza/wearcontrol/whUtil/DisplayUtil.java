/*
 * Reports the display width and height in pixels, logging each value through Tools.logByWh and
 * returning it as a float. The Activity overloads query the window manager's default display. The
 * Context overloads read the metrics held by the context's resources.
 */
package com.valroza.wearcontrol.whUtil;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    //获取手机屏幕宽高(实际分辨率)
    public static float getRealWidthPixels(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics gives the full physical size, including areas used by system decorations
        // such as a navigation bar, so it can exceed getWidthPixels.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        Tools.logByWh("DisplayUtil-widthPixels = "+widthPixels);
        return widthPixels;
    }

    public static float getRealHeightPixel(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float heightPixels = outMetrics.heightPixels;
        Tools.logByWh("DisplayUtil-heightPixels = "+heightPixels);
        return heightPixels;
    }

    //获取可用宽高
    public static float getWidthPixels(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics leaves out system decoration areas, so a bottom navigation bar shrinks
        // heightPixels here but not in getRealHeightPixel.
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        Tools.logByWh("DisplayUtil-widthPixels = "+widthPixels);
        return widthPixels;
    }

    public static float getHeightPixel(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float heightPixels = outMetrics.heightPixels;
        Tools.logByWh("DisplayUtil-heightPixels = "+heightPixels);
        return heightPixels;
    }

    public static float getWidthPixels(Context context){
        // Needs no Activity; the int pixel count is widened to float.
        float widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        Tools.logByWh("DisplayUtil-widthPixels = "+widthPixels);
        return widthPixels;
    }

    public static float getHeightPixels(Context context){
        float heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        Tools.logByWh("DisplayUtil-heightPixels = "+heightPixels);
        return heightPixels;
    }
}
