/*
 * Recolours an Activity's status bar and its action bar layout from colour strings that
 * Color.parseColor accepts, such as "#3F51B5", or "#803F51B5" with alpha.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;

import com.wh.view.R;

public class ActivityColorUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ActivityColorUtil - ";

    public static void setStatusBarColor(Activity sourceActivity, String colorStr ){
        Window window = sourceActivity.getWindow();
        window.setStatusBarColor(Color.parseColor(colorStr));
    }

    public static void setActionBarColor(Activity sourceActivity, String colorStr ){
        // The lookup searches the Activity's current content view, so setContentView must already
        // have run with a layout holding a RelativeLayout of this id.
        RelativeLayout action_bar = (RelativeLayout) sourceActivity.findViewById(R.id.action_bar);
        Log.e(TAG , TAG2 + "action_bar = "+action_bar);
        action_bar.setBackgroundColor(Color.parseColor(colorStr));
    }

}
