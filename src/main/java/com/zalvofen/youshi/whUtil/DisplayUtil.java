/*
 * Reports screen size in pixels as floats and logs each value. The Activity versions read the
 * default display through getRealMetrics, which covers the whole physical screen including system
 * bars, or through getMetrics, which gives the area available to the app and can be smaller, for
 * example by a navigation bar. The Context versions read the resource display metrics and need no
 * Activity.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayUtil {

    public  static final String TAG2 = "DisplayUtil - " ;
    public static final String TAG = "byWh";

    /**
     * Full physical width including system decorations; on a 1080 × 2400 panel in portrait this
     * returns 1080.0.
     */
    public static float getRealWidthPixels(Activity mContext){
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        Log.d(TAG, TAG2 + "DisplayUtil-widthPixels = "+widthPixels);
        return widthPixels;
    }

    public static float getRealHeightPixel(Activity mContext){
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        float heightPixels = outMetrics.heightPixels;
        Log.d(TAG, TAG2 + "DisplayUtil-heightPixels = "+heightPixels);
        return heightPixels;
    }



    /**
     * App-usable width from getMetrics; it can be less than getRealWidthPixels, for example in
     * landscape when the navigation bar sits at the side.
     */
    public static float getWidthPixels(Activity mContext){
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        Log.d(TAG, TAG2 + "DisplayUtil-widthPixels = "+widthPixels);
        return widthPixels;
    }

    public static float getHeightPixel(Activity mContext){
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float heightPixels = outMetrics.heightPixels;
        Log.d(TAG, TAG2 + "DisplayUtil-heightPixels = "+heightPixels);
        return heightPixels;
    }

    /**
     * Overload for any Context. The argument's compile-time type picks which version runs, so an
     * Activity passed as a Context variable takes this path.
     */
    public static float getWidthPixels(Context mContext){
        float widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        Log.d(TAG, TAG2 + "DisplayUtil-widthPixels = "+widthPixels);
        return widthPixels;
    }

    /**
     * Height from the resource display metrics, the counterpart of the Context width overload
     * above.
     */
    public static float getHeightPixels(Context mContext){
        float heightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
        Log.d(TAG, TAG2 + "DisplayUtil-heightPixels = "+heightPixels);
        return heightPixels;
    }

}
