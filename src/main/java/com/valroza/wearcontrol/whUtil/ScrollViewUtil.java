/*
 * Drives a screen with a collapsing title. As the ScrollView moves, it shows or hides a fixed
 * title bar and a return button, switches the status bar style and fades in the bar's background.
 * init must run after the activity's layout is set. It applies the current scroll position once
 * before attaching the listener, so the screen is correct before any scroll event.
 */
package com.valroza.wearcontrol.whUtil;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;

public class ScrollViewUtil {

    /**
     * These fields are static and shared by every caller, so a later init replaces them, and any
     * earlier listener also reads the new references.
     */
    private static RelativeLayout layout_fixed_title_view,include_return_fixed;
    private static FrameLayout layout_return;
    private static ScrollView scroll_view;
    private static TextView text_scroll_title;

    public static void init(Activity activity, String title, String title_color, int title_size, boolean isAutoSetScrollTitle){
        layout_fixed_title_view = activity.findViewById(R.id.layout_fixed_title_view);
        include_return_fixed = activity.findViewById(R.id.include_return_fixed);
        layout_fixed_title_view.setVisibility(View.GONE);
        ImmersionUtil.setActionBarHeightRelativeLayoutFixed(activity,false);
        TextUtil.initTitleFixed(activity, title, title_color, title_size);
        layout_return = activity.findViewById(R.id.layout_return);
        scroll_view = activity.findViewById(R.id.scroll_view);
        text_scroll_title = activity.findViewById(R.id.text_scroll_title);
        int scrollNowY = scroll_view.getScrollY();
        // A scroll of more than 5 counts as scrolled: the return button hides, the fixed title
        // shows and the status bar uses the normal style. A scroll of 5 or less restores the
        // return button and the light style.
        if (scrollNowY > 5) {
            layout_return.setVisibility(View.GONE);
            layout_fixed_title_view.setVisibility(View.VISIBLE);
            StatusBarUtil.setStatusBarFullScreenNormal(activity);
        } else {
            layout_return.setVisibility(View.VISIBLE);
            layout_fixed_title_view.setVisibility(View.GONE);
            StatusBarUtil.setStatusBarFullScreenLight(activity);
        }
        if (isAutoSetScrollTitle){
            // View alpha is 0..1, scale the 0..255 value down
            text_scroll_title.setAlpha((255 - (3 * scrollNowY)) / 255f);
        }
        // Background alpha rises at twice the scroll and is capped at 255. For example, scrollY
        // 100 gives 200, and 128 gives 256, which is clamped to 255.
        int alpha = 2 * scrollNowY;
        if (alpha > 255) {
            alpha = 255;
        }
        // mutate gives this view its own drawable state, so the alpha change does not spread to
        // other views that share the same background resource.
        layout_fixed_title_view.getBackground().mutate().setAlpha(alpha);
        // The listener repeats the initial block with the live scrollY, so any change to the
        // threshold or alpha rules has to be made in both places.
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Tools.logByWh("onScrollChange\n scrollY = " + scrollY);
                if (scrollY > 5) {
                    layout_return.setVisibility(View.GONE);
                    layout_fixed_title_view.setVisibility(View.VISIBLE);
                    StatusBarUtil.setStatusBarFullScreenNormal(activity);
                } else {
                    layout_return.setVisibility(View.VISIBLE);
                    layout_fixed_title_view.setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarFullScreenLight(activity);
                }
                if (isAutoSetScrollTitle){
                    // The title fades at three times the scroll: scrollY 0 gives 1.0, 40 gives
                    // 135/255 (about 0.53) and 85 gives 0.
                    text_scroll_title.setAlpha((255 - (3 * scrollY)) / 255f);
                }
                int alpha = 2 * scrollY;
                if (alpha > 255) {
                    alpha = 255;
                }
                layout_fixed_title_view.getBackground().mutate().setAlpha(alpha);
            }
        });
    }
}
