/*
 * Switches the home screen among five stacked body layouts (indices 0–4), driven by four bottom
 * tabs and a center button. It swaps each tab icon between two image variants and picks a light or
 * normal full-screen status bar. init must run first: it binds every view and the callback into
 * static fields and wires each tap to NavigationClick with its index. NavigationClick records the
 * index, notifies the callback, then redraws through selected; selected can also be called alone
 * to redraw without notifying. All state is static, so the views from the most recent init call
 * are the ones every later call touches.
 */
package com.zalvofen.youshi.appActivity.activityHome.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.whUtil.StatusBarUtil;

/**
 * 底部导航栏
 */
public class NavigationUtil {


    // 四大界面
    private static Activity mActivity;
    /**
     * Body layouts are stacked so that only one is VISIBLE at a time; index 0 is the center-button
     * screen and 1–4 match the bottom tabs.
     */
    private static RelativeLayout activity_home_body_01;
    private static RelativeLayout activity_home_body_02;
    private static RelativeLayout activity_home_body_03;
    private static RelativeLayout activity_home_body_04;

    // 底部导航
    private static RelativeLayout layout_home_icon_01;
    private static RelativeLayout layout_home_icon_02;
    private static RelativeLayout layout_home_icon_03;
    private static ImageView home_icon_01;
    private static ImageView home_icon_02;
    private static ImageView home_icon_03;

    /**
     * Index of the current screen. It starts at 1 to match the body 01 that init shows, and
     * getNavigationPosition reads it back.
     */
    private static int initNavigationViewFlag = 1;

    /**
     * Each findViewById result is used without a check, so the layout must contain every id looked
     * up here or a later setOnClickListener or setVisibility call throws NullPointerException. Tab
     * icons are not reset here, so their first look comes from the layout itself.
     */
    public static void init(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;

        layout_home_icon_01 = (RelativeLayout) activity.findViewById(R.id.layout_home_icon_01);
        layout_home_icon_02 = (RelativeLayout) activity.findViewById(R.id.layout_home_icon_02);
        layout_home_icon_03 = (RelativeLayout) activity.findViewById(R.id.layout_home_icon_03);
        layout_home_icon_04 = (RelativeLayout) activity.findViewById(R.id.layout_home_icon_04);
        home_icon_01 = (ImageView) activity.findViewById(R.id.home_icon_01);
        home_icon_02 = (ImageView) activity.findViewById(R.id.home_icon_02);
        home_icon_03 = (ImageView) activity.findViewById(R.id.home_icon_03);
        home_icon_04 = (ImageView) activity.findViewById(R.id.home_icon_04);

        activity_home_body_00 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_00);
        activity_home_body_01 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_01);
        activity_home_body_02 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_02);
        activity_home_body_03 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_03);
        activity_home_body_04 = (RelativeLayout) activity.findViewById(R.id.activity_home_body_04);
        home_icon_center = (ImageView) activity.findViewById(R.id.home_icon_center);

        // Each listener passes a fixed index: tabs pass 1–4 and the center button passes 0,
        // matching the cases in NavigationClick and selected.
        layout_home_icon_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationClick(1);
            }
        });
        layout_home_icon_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationClick(2);
            }
        });
        layout_home_icon_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationClick(3);
            }
        });
        layout_home_icon_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationClick(4);
            }
        });
        home_icon_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationClick(0);
            }
        });
        // Always shows body 01 whatever initNavigationViewFlag holds, so a second init call shows
        // body 01 while getNavigationPosition still returns the earlier index.
        activity_home_body_00.setVisibility(View.GONE);
        activity_home_body_01.setVisibility(View.VISIBLE);
        activity_home_body_02.setVisibility(View.GONE);
        activity_home_body_03.setVisibility(View.GONE);
        activity_home_body_04.setVisibility(View.GONE);

        // Light style matches what NavigationClick applies for tab 1, the screen shown first.
        StatusBarUtil.setStatusBarFullScreenLight(activity);

    }

    /**
     * These are assigned in init like the fields above; where they are declared does not change
     * that.
     */
    private static RelativeLayout activity_home_body_00;
    private static RelativeLayout layout_home_icon_04;
    private static ImageView home_icon_04;
    private static ImageView home_icon_center;

    /**
     * 切换底部导航栏
     */
    public static void NavigationClick(int position) {
        // Set before the callback runs, so a callback that calls getNavigationPosition already
        // sees the new index.
        initNavigationViewFlag = position;
        // The callback fires before any view changes and for any int. An index outside 0–4 still
        // reaches it and is stored, but it matches no case, so neither the views nor the status
        // bar change.
        mCallBack.onClick(position);
        // Tab 1 and the center button (0) use the light status bar; tabs 2–4 use the normal one.
        switch (position) {
            case 1: {
                selected(1);
                StatusBarUtil.setStatusBarFullScreenLight(mActivity);
                break;
            }
            case 2: {
                selected(2);
                StatusBarUtil.setStatusBarFullScreenNormal(mActivity);
                break;
            }
            case 3: {
                selected(3);
                StatusBarUtil.setStatusBarFullScreenNormal(mActivity);
                break;
            }
            case 4: {
                selected(4);
                StatusBarUtil.setStatusBarFullScreenNormal(mActivity);
                break;
            }
            //中间按钮
            case 0: {
                selected(0);
                StatusBarUtil.setStatusBarFullScreenLight(mActivity);
                break;
            }
        }
    }

    /**
     * 额外的切换点击事件
     * @param position
     */
    public static void selected(int position) {
        // Set here as well, so callers that skip NavigationClick still keep getNavigationPosition
        // in step with the view shown.
        initNavigationViewFlag = position;


        // Every icon is first reset to its _02 variant, then the matching case restores _01 for
        // one tab. For example, selected(3) leaves tabs 1, 2 and 4 on _02 and tab 3 on _01.
        home_icon_01.setImageResource(R.mipmap.home_icon_01_02);
        home_icon_02.setImageResource(R.mipmap.home_icon_02_02);
        home_icon_03.setImageResource(R.mipmap.home_icon_03_02);
        home_icon_04.setImageResource(R.mipmap.home_icon_04_02);

        //隐藏五个界面的所有布局。
        activity_home_body_00.setVisibility(View.GONE);
        activity_home_body_01.setVisibility(View.GONE);
        activity_home_body_02.setVisibility(View.GONE);
        activity_home_body_03.setVisibility(View.GONE);
        activity_home_body_04.setVisibility(View.GONE);


        // An index outside 0–4 falls through with every body hidden and every icon on _02.
        switch (position) {
            case 1: {
                home_icon_01.setImageResource(R.mipmap.home_icon_01_01);
                activity_home_body_01.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                home_icon_02.setImageResource(R.mipmap.home_icon_02_01);
                activity_home_body_02.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                home_icon_03.setImageResource(R.mipmap.home_icon_03_01);
                activity_home_body_03.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                home_icon_04.setImageResource(R.mipmap.home_icon_04_01);
                activity_home_body_04.setVisibility(View.VISIBLE);
                break;
            }
            //中间按钮，传入 0 展示。
            case 0: {
                // The center button has no tab icon, so all four tabs stay on their _02 variant.
                activity_home_body_00.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Returns the last index passed to NavigationClick or selected, or 1 if neither has run.
     */
    public static int getNavigationPosition(){
        return initNavigationViewFlag;
    }


    private static boolean is_body_01_show = true;
    private static boolean is_body_02_show = false;
    private static boolean is_body_03_show = false;
    private static boolean is_body_04_show = false;


    /**
     * Null until init runs, and NavigationClick calls it without a check.
     */
    private static CallBack mCallBack;
    /**
     * Implemented by the caller to react to taps; onClick receives the same index that was passed
     * to NavigationClick.
     */
    public interface CallBack {
        void onClick(int position);
    }
}
