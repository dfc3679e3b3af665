/*
 * Sets up the "me" page of the home screen and refreshes it later. initView stores the Activity in
 * a static field and fits the title bar below the status bar. It fills name and phone from cached
 * login info, loads a fixed avatar URL, and attaches click handlers that open the profile, help,
 * feedback, about and change-password screens or clear the cache. dealMyData then overwrites name,
 * phone and avatar from cached personal data through the same static views, so it needs initView
 * to have run first on the current Activity.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page04;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.account.ModifyPassWordActivity;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.wearControl.modelPersonCenter.AboutUsActivity;
import com.valroza.wearcontrol.wearControl.modelPersonCenter.FeedbackActivity;
import com.valroza.wearcontrol.wearControl.modelPersonCenter.HelpCenterActivity;
import com.valroza.wearcontrol.wearControl.modelPersonCenter.MyInfoActivity;
import com.zalvofen.youshi.whUtil.CacheUtil;
import com.valroza.wearcontrol.whUtil.GlideUtil;
import com.valroza.wearcontrol.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.valroza.wearcontrol.whUtil.Tools;
import com.valroza.wearcontrol.whUtil.entity.MyDataReturnInfo;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomePage04Util {

    /**
     * Holds the Activity from the most recent initView call. Every listener and dealMyData read it
     * at call time for intents, toasts and cache lookups.
     */
    private static Activity mActivity;

    /**
     * Found in initView and reused by dealMyData. These stay null until initView has run.
     */
    private static RoundedImageView home_body_04_avatar;
    private static TextView home_body_04_name;
    private static TextView home_body_04_phone;

    /**************************/
    /********* 主页 *********/
    /**************************/

    // 初始化界面
    public static void initView(Activity activity) {
        mActivity = activity;

        // 适配状态栏
        setActionBarHeightLinearLayout(mActivity, false);

        home_body_04_avatar = (RoundedImageView) mActivity.findViewById(R.id.home_body_04_avatar);
        home_body_04_name = (TextView) mActivity.findViewById(R.id.home_body_04_name);
        home_body_04_phone = (TextView) mActivity.findViewById(R.id.home_body_04_phone);

        // Name and phone come from login info cached locally through GsonUtil, not from the
        // network. The avatar uses a fixed URL until dealMyData replaces it.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mActivity);
        String avatarUrl = "https://c-ssl.duitang.com/uploads/item/201505/22/20150522205616_KeX3C.thumb.700_0.jpeg1";
        String name = loginSuccessReturnInfo.getRealname();
        String phone = loginSuccessReturnInfo.getPhone();
        home_body_04_name.setText(name);
        home_body_04_phone.setText(phone);
        // The default avatar mipmap is passed as the placeholder resource for the image load.
        GlideUtil.glide_placeholder(avatarUrl, home_body_04_avatar, R.mipmap.avatar_default_man, mActivity);

        // 进入编辑界面
        ImageView activity_home_body_04_edit = (ImageView) mActivity.findViewById(R.id.activity_home_body_04_edit);
        // Each listener reads the static mActivity when tapped. After a later initView call, taps
        // on these views start screens from the newer Activity.
        activity_home_body_04_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MyInfoActivity.class);
                mActivity.startActivity(intent);
            }
        });

        // 帮助中心
        LinearLayout layout_help_center = (LinearLayout) mActivity.findViewById(R.id.layout_help_center);
        layout_help_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, HelpCenterActivity.class);
                mActivity.startActivity(intent);
            }
        });

        // 意见反馈
        LinearLayout layout_feedback = (LinearLayout) mActivity.findViewById(R.id.layout_feedback);
        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FeedbackActivity.class);
                mActivity.startActivity(intent);
            }
        });

        // 关于我们
        LinearLayout layout_about_us = (LinearLayout) mActivity.findViewById(R.id.layout_about_us);
        layout_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AboutUsActivity.class);
                mActivity.startActivity(intent);
            }
        });

        // 修改密码
        LinearLayout layout_reset_password = (LinearLayout) mActivity.findViewById(R.id.layout_reset_password);
        layout_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ModifyPassWordActivity.class);
                mActivity.startActivity(intent);
            }
        });

        // 缓存
        TextView text_cache = (TextView) mActivity.findViewById(R.id.text_cache);
        // "0K" is shown if the size lookup throws. The exception is printed and swallowed so the
        // page still finishes setting up.
        String cache_string = "0K";
        try {
            cache_string = CacheUtil.getTotalCacheSize(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        text_cache.setText(cache_string);

        LinearLayout layout_cache_clear = (LinearLayout) mActivity.findViewById(R.id.layout_cache_clear);
        // Clearing does not measure the cache again. The label is set straight to "0K" after the
        // toast.
        layout_cache_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtil.clearAllCache(mActivity);
                Toast.makeText(mActivity, "清理成功", Toast.LENGTH_SHORT).show();
                text_cache.setText("0K");
            }
        });
    }

    // 设置标题栏高度，isFitsSystemWindows - 是否全屏
    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {
        // 获取各种高度通用方法
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);

        // Both heights are read and logged before any layout change.
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        // The bar is full width and as tall as the action bar. With isFitsSystemWindows true its
        // margins are all zero. Otherwise the top margin is the status bar height. For example, a
        // 72 px status bar and 168 px action bar give a 168 px bar starting at y = 72.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }

        // The view is looked up on the activity argument, not mActivity, so this works before
        // initView has stored anything.
        RelativeLayout include_return_home_body_04 = (RelativeLayout) activity.findViewById(R.id.include_return_home_body_04);
        include_return_home_body_04.setLayoutParams(layoutParams1);
    }

    // 处理我的数据
    public static void dealMyData(Activity activity) {
        // Cached personal data is read through the Activity saved by initView. When nothing is
        // cached the result is null and the page keeps what initView showed.
        MyDataReturnInfo myDataReturnInfo = GsonUtil.getMyDataReturnInfo(mActivity);

        if (myDataReturnInfo != null) {
            home_body_04_name.setText(myDataReturnInfo.getData().getRealname());
            home_body_04_phone.setText(myDataReturnInfo.getData().getPhone());

            String url_image_avatar = myDataReturnInfo.getData().getHeadimgurl();
            // The stored head image value is a path that is appended to a fixed host. For example,
            // "/a.jpg" becomes the host followed by "/a.jpg".
            String url_image_avatar_all = "https://server.example" + url_image_avatar;
            GlideUtil.glide_placeholder(url_image_avatar_all, home_body_04_avatar, R.mipmap.avatar_default_man, mActivity);
        }
    }
}
