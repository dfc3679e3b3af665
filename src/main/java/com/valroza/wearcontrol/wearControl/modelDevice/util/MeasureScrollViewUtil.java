/*
 * Sets up a screen whose body scrolls under a fixed title bar that fades in as the user scrolls
 * down. init binds the views and sets the title text, applies the show/hide rule once for the
 * current scroll position, then registers a listener that repeats the same rule on every scroll.
 * Past 5 pixels the back button and inline title are hidden and the fixed bar is shown. The bar's
 * background alpha is twice the scroll offset, capped at 255. Views are held in static fields, so
 * the most recent init decides which screen is controlled.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

public class MeasureScrollViewUtil {


    private static RelativeLayout layout_fixed_title_view;
    private static RelativeLayout include_return_fixed;

    private static FrameLayout layout_return;
    private static TextView text_title;

    private static ScrollView scroll_view;


    public static void init(Activity activity, String title, String title_color, int title_size, boolean isAutoSetScrollTitle) {
        layout_fixed_title_view = (RelativeLayout) activity.findViewById(R.id.layout_fixed_title_view);
        include_return_fixed = (RelativeLayout) activity.findViewById(R.id.include_return_fixed);

        //绑定顶部状态栏
        layout_fixed_title_view.setVisibility(View.GONE);
        ImmersionUtil.setActionBarHeightRelativeLayoutFixed(activity, false);
        //标题1个
        TextUtil.initTitleFixed(activity, title, title_color, title_size);

        //返回
        layout_return = (FrameLayout) activity.findViewById(R.id.layout_return);
        scroll_view = (ScrollView) activity.findViewById(R.id.scroll_view);
        text_title = (TextView) activity.findViewById(R.id.text_title);

        //设置初始
        int scrollNowY = scroll_view.getScrollY();  //初始的滑动距离

        // The start state uses the same 5-pixel threshold as the listener below, so the bar looks
        // the same whether set here or by a scroll.
        if (scrollNowY > 5) {
            layout_return.setVisibility(View.GONE);
            layout_fixed_title_view.setVisibility(View.VISIBLE);
            text_title.setVisibility(View.GONE);
        } else {
            layout_return.setVisibility(View.VISIBLE);
            layout_fixed_title_view.setVisibility(View.GONE);
            text_title.setVisibility(View.VISIBLE);
        }
        // Alpha grows two units per pixel: scrollY 40 gives 80, and from 128 onward it stays at
        // the opaque 255. Between 1 and 5 pixels the alpha is set, but the bar is still hidden.
        scrollNowY = scrollNowY * 2;

        if (scrollNowY > 255) {
            scrollNowY = 255;
        }   //限定上限

        //设置透明度
        layout_fixed_title_view.getBackground().mutate().setAlpha(scrollNowY);

        //监听器
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // setOnScrollChangeListener on View needs API 23. The rule here must stay identical to
            // the start-state code above, or the bar would flip state on the first scroll.
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                //scrollY为最新的Y轴距离
                Tools.logByWh("onScrollChange" + "\n" +
                        " scrollY = " + scrollY);

                if (scrollY > 5) {
                    layout_return.setVisibility(View.GONE);
                    layout_fixed_title_view.setVisibility(View.VISIBLE);
                    text_title.setVisibility(View.GONE);
                } else {
                    layout_return.setVisibility(View.VISIBLE);
                    layout_fixed_title_view.setVisibility(View.GONE);
                    text_title.setVisibility(View.VISIBLE);
                }

                int y = scrollY * 2;
                if (y > 255) {
                    y = 255;
                }   //限定上限
                //设置透明度
                layout_fixed_title_view.getBackground().mutate().setAlpha(y);

            }
        });

    }


}
