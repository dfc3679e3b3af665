/*
 * Switches the home screen between four tabs, each made of an icon and a body layout taken from
 * the activity that is passed in. `init` must run first. It stores the views in static fields,
 * makes each icon call `selected` with its index from 0 to 3, and shows only the first body.
 * `selected` then sets which icon is highlighted and which body is visible.
 */
package com.valroza.wearcontrol.wearControl.modelHome;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.StatusBarUtil;

public class NavigationUtil {

    /**
     * Holds the last index passed to `selected`, including any index outside 0 to 3.
     */
    private static int initNavigationViewFlag = 0;

    /**
     * These static view references stay tied to the last activity given to `init`; `selected`
     * throws a NullPointerException if `init` has never run.
     */
    private static ImageView home_icon_01, home_icon_02, home_icon_03, home_icon_04;
    private static RelativeLayout activity_home_body_01, activity_home_body_02, activity_home_body_03, activity_home_body_04;

    private static boolean is_body_01_show = true;
    private static boolean is_body_02_show = false;
    private static boolean is_body_03_show = false;
    private static boolean is_body_04_show = false;

    private static View view_10dp;

    /**
     * The four icon and body ids are expected to resolve to an `ImageView` and a `RelativeLayout`
     * in the activity's current layout; a missing id leaves a null that fails at the
     * `setOnClickListener` or `setVisibility` below.
     */
    public static void init(final Activity activity){

        home_icon_01 = (ImageView) activity.findViewById(R.id.home_icon_01);
        home_icon_02 = (ImageView) activity.findViewById(R.id.home_icon_02);
        home_icon_03 = (ImageView) activity.findViewById(R.id.home_icon_03);
        home_icon_04 = (ImageView) activity.findViewById(R.id.home_icon_04);

        activity_home_body_01 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_01);
        activity_home_body_02 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_02);
        activity_home_body_03 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_03);
        activity_home_body_04 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_04);

        // Each listener captures the final `activity` so the status bar can be reset after
        // switching; the index passed to `selected` matches the icon's number minus one.
        home_icon_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(0);
                StatusBarUtil.setStatusBarFullScreenNormal(activity);
            }
        });
        home_icon_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(1);
                StatusBarUtil.setStatusBarFullScreenNormal(activity);
            }
        });
        home_icon_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(2);
                StatusBarUtil.setStatusBarFullScreenNormal(activity);
            }
        });
        home_icon_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(3);
                StatusBarUtil.setStatusBarFullScreenNormal(activity);
            }
        });

        // Only visibility is set here, so the icons keep their layout images until the first
        // `selected` call.
        activity_home_body_01.setVisibility(View.VISIBLE);
        activity_home_body_02.setVisibility(View.GONE);
        activity_home_body_03.setVisibility(View.GONE);
        activity_home_body_04.setVisibility(View.GONE);
    }

    /**
     * Every icon is first reset to its `_02` image and every body is hidden; then the switch gives
     * the chosen icon its `_01` image and shows its body. For example, `selected(2)` leaves icon
     * 03 with `home_icon_03_01` and only body 03 visible. An index outside 0 to 3 matches no case
     * and leaves every body hidden.
     */
    public static void selected(int selected){

        initNavigationViewFlag = selected;

        // Resetting all four first means the previously selected tab never stays highlighted,
        // whatever it was.
        home_icon_01.setImageResource(R.mipmap.home_icon_01_02);
        home_icon_02.setImageResource(R.mipmap.home_icon_02_02);
        home_icon_03.setImageResource(R.mipmap.home_icon_03_02);
        home_icon_04.setImageResource(R.mipmap.home_icon_04_02);

        activity_home_body_01.setVisibility(View.GONE);
        activity_home_body_02.setVisibility(View.GONE);
        activity_home_body_03.setVisibility(View.GONE);
        activity_home_body_04.setVisibility(View.GONE);

        switch (selected){
            case 0:
                home_icon_01.setImageResource(R.mipmap.home_icon_01_01);
                activity_home_body_01.setVisibility(View.VISIBLE);
                break;

            case 1:
                home_icon_02.setImageResource(R.mipmap.home_icon_02_01);
                activity_home_body_02.setVisibility(View.VISIBLE);
                break;

            case 2:
                home_icon_03.setImageResource(R.mipmap.home_icon_03_01);
                activity_home_body_03.setVisibility(View.VISIBLE);
                break;

            case 3:
                home_icon_04.setImageResource(R.mipmap.home_icon_04_01);
                activity_home_body_04.setVisibility(View.VISIBLE);
                break;

        }
    }
}
