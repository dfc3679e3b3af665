/*
 * Configures shared title and back-button views in an activity's layout. Each method looks its
 * view up by ID, stores it in a static field, then sets visibility and, for titles, text, color
 * and size. The fields keep only the most recently looked-up views, so each call replaces the
 * reference from any earlier activity.
 */
package com.zalvofen.youshi.whUtil;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wh.view.R;

public class TextUtil {
    public static FrameLayout layout_return;//返回键布局
    public static TextView text_title;
    public static TextView text_title_fixed;

    public static void initTitle(Activity activity, String title,String strColor, int sizeDp) {
        text_title = activity.findViewById(R.id.text_title);
        // An empty title hides the view entirely; a null title throws NullPointerException here.
        if(title.equals("")){
            text_title.setVisibility(View.GONE);
        }else{
            text_title.setVisibility(View.VISIBLE);
        }
        text_title.setText(title);
        // strColor must be in a format Color.parseColor accepts, such as "#333333", or it throws
        // IllegalArgumentException.
        text_title.setTextColor(Color.parseColor(strColor));
        // The dp size is converted to pixels with Tools.dip2px and applied with COMPLEX_UNIT_PX,
        // so it is not scaled a second time.
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.dip2px(activity,sizeDp));
    }

    public static void initTitleFixed(Activity activity, String title,String strColor, int sizeDp) {
        text_title_fixed = activity.findViewById(com.valroza.wearcontrol.R.id.text_title_fixed);
        if(title.equals("")){
            text_title_fixed.setVisibility(View.GONE);
        }else{
            text_title_fixed.setVisibility(View.VISIBLE);
        }
        text_title_fixed.setText(title);
        text_title_fixed.setTextColor(Color.parseColor(strColor));
        text_title_fixed.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.dip2px(activity,sizeDp));
    }

    /**
     * 返回键布局隐藏/显示
     */
    public static void layoutReturnHide(Activity activity,boolean is_hide) {
        // The layout must contain this ID; otherwise findViewById returns null and setVisibility
        // throws.
        layout_return = activity.findViewById(com.valroza.wearcontrol.R.id.layout_return);
        if(is_hide){
            layout_return.setVisibility(View.GONE);
        }else{
            layout_return.setVisibility(View.VISIBLE);
        }
    }
}
