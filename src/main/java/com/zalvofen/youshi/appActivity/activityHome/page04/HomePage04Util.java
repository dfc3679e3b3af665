/*
 * Drives the "mine" tab of the home screen entirely through static state tied to one activity.
 * init stores the activity, sizes the action bar, looks up views and wires their click handlers,
 * creates two JSON presenters and installs the pull-to-refresh listener. A pull-down, or a direct
 * call to netGetMineData, requests the user's data. mViewGetMineData then saves and renders the
 * reply on code 1001, or logs out on 9999. Confirming the cancellation dialog sends a fixed
 * feedback text through the second presenter, and mViewSendFeedback toasts the outcome. init must
 * run before every other method, and stop ends both presenters.
 */
package com.zalvofen.youshi.appActivity.activityHome.page04;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAccount.FindPwActivity;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityAddress.AddressManagementActivity;
import com.zalvofen.youshi.appActivity.activityFollow.FollowServiceActivity;
import com.zalvofen.youshi.appActivity.activityFollow.FollowStaffActivity;
import com.zalvofen.youshi.appActivity.activityFollow.FollowStoreActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.util.DialogTipToBind;
import com.zalvofen.youshi.appActivity.activityHome.page04.entity.MineDataObject;
import com.zalvofen.youshi.appActivity.activityHome.util.HomeNetUtil;
import com.zalvofen.youshi.appActivity.activityMine.FeedbackActivity;
import com.zalvofen.youshi.appActivity.activityMine.LegalActivity;
import com.zalvofen.youshi.appActivity.activityMine.MineActivity;
import com.zalvofen.youshi.appActivity.activityOrder.MineBillActivity;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.CacheUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * "我的" 页面类
 */

public class HomePage04Util {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage04Util - ";
    /**
     * Set only by init, and read by every handler and callback here. A later init therefore
     * redirects all of them, including listeners already wired, to the new activity.
     */
    private static Activity mActivity;
    /**
     * Assigned in initRefreshableView. netGetMineData and both data callbacks dereference it, so
     * none of them may run before init.
     */
    static PullToRefreshScrollView pull_refresh_scrollview_home_body_04;
    /**
     * Each presenter has its own view callback attached in initNetworkRequest, so data replies and
     * feedback replies never reach the wrong handler.
     */
    public static PresenterJsonObject presenterGetMineData;
    public static PresenterJsonObject presenterSendFeedback;
    public static ImageView image_home_body_04_avatar;
    public static TextView text_home_body_04_name;
    public static TextView text_home_body_04_phone;
    public static LinearLayout layout_follow_staff;
    public static LinearLayout layout_follow_service;
    public static LinearLayout layout_follow_store;
    public static TextView text_home_body_04_follow_staff;
    public static TextView text_home_body_04_follow_service;
    public static TextView text_home_body_04_follow_store;
    public static TextView text_home_body_04_my_bill;
    public static LinearLayout layout_home_body_04_my_bill;
    public static LinearLayout layout_home_body_04_address_management;
    public static LinearLayout layout_home_body_04_change_password;
    public static LinearLayout layout_home_body_04_feedback;
    public static ImageView activity_home_body_04_edit;
    public static LinearLayout layout_home_body_04_check_for_updates;
    public static TextView text_home_body_04_check_for_updates;
    public static LinearLayout layout_home_body_04_clean_cache;
    public static TextView text_home_body_04_clean_cache;
    public static LinearLayout layout_home_body_04_legal;
    public static ImageView image_directional_push_switch;//定向推送的图标
    public static LinearLayout layout_home_body_04_cancellation;
    /**
     * Replaced on every cancellation tap. The confirm callback dismisses whichever instance was
     * created last.
     */
    private static DialogCancellation mDialogCancellation;//注销弹窗

    /**
     * Order matters. initView and setActionBarHeightLinearLayout need the page's views already in
     * the activity. netGetMineData needs both the presenters from initNetworkRequest and the
     * scroll view from initRefreshableView. init itself starts no request.
     */
    public static void init(Activity activity){
        mActivity = activity;
        // Passing true leaves the action bar with zero top margin rather than the
        // status-bar-height offset.
        setActionBarHeightLinearLayout(mActivity, true);
        initView();
        initNetworkRequest();
        initRefreshableView();
    }

    /**
     * Each lookup assumes the id exists in the activity's current content view. A missing id gives
     * null, and the listener set on it right after throws.
     */
    private static void initView(){
        image_home_body_04_avatar = (ImageView) mActivity.findViewById(R.id.image_home_body_04_avatar);
        text_home_body_04_name = (TextView) mActivity.findViewById(R.id.text_home_body_04_name);
        text_home_body_04_phone = (TextView) mActivity.findViewById(R.id.text_home_body_04_phone);
        layout_follow_staff = (LinearLayout) mActivity.findViewById(R.id.layout_follow_staff);
        layout_follow_service = (LinearLayout) mActivity.findViewById(R.id.layout_follow_service);
        layout_follow_store = (LinearLayout) mActivity.findViewById(R.id.layout_follow_store);
        text_home_body_04_follow_staff = (TextView)mActivity.findViewById(R.id.text_home_body_04_follow_staff);
        text_home_body_04_follow_service = (TextView)mActivity.findViewById(R.id.text_home_body_04_follow_service);
        text_home_body_04_follow_store = (TextView)mActivity.findViewById(R.id.text_home_body_04_follow_store);
        text_home_body_04_my_bill = (TextView)mActivity.findViewById(R.id.text_home_body_04_my_bill);
        layout_home_body_04_change_password = (LinearLayout) mActivity.findViewById(R.id.layout_home_body_04_change_password);

        activity_home_body_04_edit = (ImageView)mActivity.findViewById(R.id.activity_home_body_04_edit);
        activity_home_body_04_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到 我的 页面
                Intent intent = new Intent(mActivity, MineActivity.class);
                mActivity.startActivity(intent);
            }
        });

        //跳转到关注页面
        layout_follow_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FollowStaffActivity.class);
                mActivity.startActivity(intent);
            }
        });
        layout_follow_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FollowServiceActivity.class);
                mActivity.startActivity(intent);
            }
        });
        layout_follow_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FollowStoreActivity.class);
                mActivity.startActivity(intent);
            }
        });
        layout_home_body_04_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FindPwActivity.class);
                // The password screen is opened with a title extra for changing the password.
                intent.putExtra("title", "修改密码");
                mActivity.startActivity(intent);
            }
        });

        layout_home_body_04_my_bill = (LinearLayout) mActivity.findViewById(R.id.layout_home_body_04_my_bill);
        layout_home_body_04_my_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MineBillActivity.class);
                mActivity.startActivity(intent);
            }
        });

        layout_home_body_04_address_management= (LinearLayout) mActivity.findViewById(R.id.layout_home_body_04_address_management);
        layout_home_body_04_address_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored member id is compared with equals, so the read must return a non-null
                // string. Empty means no member id, so the user is offered binding through the
                // profile screen instead.
                String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
                if(member_id.equals("")){
                    //没有会员id时，提示去绑定
                    new DialogTipToBind(
                            mActivity,mActivity,
                            new DialogTipToBind.CallBack() {
                                @Override
                                public void onConfirm(int id) {
                                    //跳转到个人资料页面
                                    Intent intent = new Intent(mActivity, PersonalProfileActivity.class);
                                    // An empty id card number is passed because the user has none
                                    // on record at this point.
                                    intent.putExtra("id_card_number", "");
                                    mActivity.startActivity(intent);
                                }
                            }, 0).show();
                    // Stops here, so address management never opens without a member id.
                    return;
                }


                Intent intent = new Intent(mActivity, AddressManagementActivity.class);
                // Both extras are constants, so every launch from this page opens address
                // management the same way.
                intent.putExtra("start_type", "disable_select");
                intent.putExtra("order_number", "-1");
                mActivity.startActivity(intent);
            }
        });

        layout_home_body_04_feedback = (LinearLayout) mActivity.findViewById(R.id.layout_home_body_04_feedback);
        layout_home_body_04_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FeedbackActivity.class);
                mActivity.startActivity(intent);
            }
        });

        layout_home_body_04_check_for_updates = (LinearLayout) mActivity.findViewById(R.id.layout_home_body_04_check_for_updates);
        text_home_body_04_check_for_updates = (TextView)mActivity.findViewById(R.id.text_home_body_04_check_for_updates);
        // The label is a fixed string, not read from package info. The update check below does not
        // depend on it.
        String version = "版本3.08.31.01";
        text_home_body_04_check_for_updates.setText(version);
        layout_home_body_04_check_for_updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update request and its handling live in HomeNetUtil; this page only triggers
                // it.
                HomeNetUtil.netGetNewAndroidVersionClick();
            }
        });

        text_home_body_04_clean_cache = (TextView) mActivity.findViewById(R.id.text_home_body_04_clean_cache);
        // Fallback label kept if reading the cache size throws. The exception is only printed.
        String total_cache_size = "0K";
        try{
            total_cache_size = CacheUtil.getTotalCacheSize(mActivity);
        }catch (Exception e){
            e.printStackTrace();
        }
        text_home_body_04_clean_cache.setText(total_cache_size);

        layout_home_body_04_clean_cache = (LinearLayout)mActivity.findViewById(R.id.layout_home_body_04_clean_cache);
        layout_home_body_04_clean_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtil.clearAllCache(mActivity);
                ToastUtil.show(mActivity, "清理成功");
                // The label is set straight to "0K" rather than recomputing the size after
                // clearing.
                text_home_body_04_clean_cache.setText("0K");
            }
        });

        layout_home_body_04_legal = (LinearLayout) mActivity.findViewById(R.id.layout_home_body_04_legal);
        layout_home_body_04_legal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LegalActivity.class);
                mActivity.startActivity(intent);
            }
        });
        //定向推送的开关
        image_directional_push_switch = (ImageView)mActivity.findViewById(R.id.image_directional_push_switch);
        image_directional_push_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is re-read on every tap, then the icon, the stored flag and the toast
                // flip together. For example, a stored true shows the off icon and writes false.
                // The read goes through GsonUtil and the write through SharedPreferencesUtil, so
                // both must refer to the same stored key for the toggle to alternate.
                if (GsonUtil.getDirectionalPushIsOpen(mActivity)){
                    //键值为true，是打开的
                    image_directional_push_switch.setImageResource(R.mipmap.item_icon_switch_off);
                    SharedPreferencesUtil.writeDirectionalPushIsOpen(mActivity,false);
                    ToastUtil.show(mActivity,"定向推送已关闭");
                }
                else {
                    //否则是关闭的
                    image_directional_push_switch.setImageResource(R.mipmap.item_icon_switch_on);
                    SharedPreferencesUtil.writeDirectionalPushIsOpen(mActivity,true);
                    ToastUtil.show(mActivity,"定向推送已开启，您可以在服务中，查看附近服务");
                }
            }
        });

        // Sets the starting icon from the stored flag, so the switch reflects the saved state when
        // the page opens.
        if (GsonUtil.getDirectionalPushIsOpen(mActivity)){
            image_directional_push_switch.setImageResource(R.mipmap.item_icon_switch_on);
        }
        else {
            image_directional_push_switch.setImageResource(R.mipmap.item_icon_switch_off);
        }

        layout_home_body_04_cancellation = (LinearLayout)mActivity.findViewById(R.id.layout_home_body_04_cancellation);
        layout_home_body_04_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The id 0 is passed back to onConfirm, which
                // ignores it.
                mDialogCancellation = new DialogCancellation(
                        mActivity,
                        mActivity,
                        mDialogCancellationCallBack,
                        0
                );
                mDialogCancellation.show();
            }
        });

        //点击头像
        image_home_body_04_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    //回调接口
    private static DialogCancellation.CallBack mDialogCancellationCallBack = new DialogCancellation.CallBack() {
        @Override
        public void onConfirm(int id) {
            mDialogCancellation.dismiss();
            // The cancellation request goes out as a fixed feedback message through
            // presenterSendFeedback. No account state changes here.
            netSendFeedback("App消息:用户希望注销账户,请与该用户取得联系。");
        }
    };

    //下拉刷新
    public static void initRefreshableView() {
        pull_refresh_scrollview_home_body_04 = (PullToRefreshScrollView) mActivity.findViewById(R.id.pull_refresh_scrollview_home_body_04);
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks, and this page handles
        // each differently.
        pull_refresh_scrollview_home_body_04.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
                netGetMineData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载(此页面不需要，默认直接完成)
                pull_refresh_scrollview_home_body_04.onRefreshComplete();
            }
        });
    }

    private static void initNetworkRequest() {
        presenterGetMineData = new PresenterJsonObject(mActivity);
        presenterGetMineData.onCreate();
        presenterGetMineData.attachView(mViewGetMineData);

        presenterSendFeedback = new PresenterJsonObject(mActivity);
        presenterSendFeedback.onCreate();
        presenterSendFeedback.attachView(mViewSendFeedback);
    }

    /**
     * Only valid after init, since both presenters are dereferenced.
     */
    public static void stop() {
        presenterGetMineData.onStop();
        presenterSendFeedback.onStop();
    }

    //网络请求-获取我的信息
    public static void netGetMineData() {
        // Shows the refresh header from code, so a request started without a pull looks the same.
        // onSuccess and onError both close it.
        pull_refresh_scrollview_home_body_04.startPullDownRefresh();
        Log.d(TAG, TAG2 + "网络请求-获取{我的信息}");
        presenterGetMineData.netGetMineData();
    }

    public static ViewJsonObject mViewGetMineData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // Closed before parsing, so the spinner stops whatever code comes back.
            pull_refresh_scrollview_home_body_04.onRefreshComplete();
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的信息}:\n" + mJsonObject.toString());
            // Both keys must be present. JsonObject.get returns null for a missing key, and
            // getAsString on it throws.
            String status = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            // The code is compared as a string. Any code other than 1001 or 9999 shows the server
            // message and leaves the displayed data unchanged.
            switch (status) {

                case "1001":
                    //保存返回内容
                    SharedPreferencesUtil.writeMyDataReturnInfo(mActivity, mJsonObject.toString());
                    //解析处理一下json文件
                    processingMineData(mJsonObject);
                    break;

                case "9999":
                    //提示并退出登录
                    ToastUtil.show(mActivity, message);

                    // Code 9999 both shows the server message and logs the user out.
                    AccountUtil.logout(mActivity);
                    break;

                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的信息}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
            // The header is closed on failure too; otherwise it would stay open after a network
            // error.
            pull_refresh_scrollview_home_body_04.onRefreshComplete();
        }
    };

    //处理 我的 的json数据
    private static void processingMineData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "处理 我的 信息 - processingMineData");
        // A builder with no options set, equivalent to a default Gson instance.
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MineDataObject mMineDataObject = gson.fromJson(mJsonObject, MineDataObject.class);
        Log.d(TAG, TAG2 + "mMineDataObject:\n" + mMineDataObject.toString());
        // data must be non-null, because every line below dereferences mDataBean.
        MineDataObject.DataBean mDataBean = mMineDataObject.getData();

        //将 我的 的资料显示出来
        //头像
        GlideUtil.glide_placeholder(mDataBean.getHeadimgurl(), image_home_body_04_avatar, R.mipmap.avatar_default_man, mActivity);
        //显示名字
        text_home_body_04_name.setText(mDataBean.getRealname());
        //显示手机
        text_home_body_04_phone.setText(mDataBean.getPhone());
        //显示 关注的员工数
        text_home_body_04_follow_staff.setText(""+mDataBean.getM_count());
        //显示 收藏服务数
        text_home_body_04_follow_service.setText(""+mDataBean.getSmt_count());
        //显示 关注的服务商数
        text_home_body_04_follow_store.setText(""+mDataBean.getSm_count());
        //显示账单支出
        text_home_body_04_my_bill.setText("支出￥"+mDataBean.getPrice());

    }

    /**
     * Sends through the feedback presenter, so the reply goes to mViewSendFeedback rather than the
     * data callback.
     */
    private static void netSendFeedback(String info){
        presenterSendFeedback.netSendFeedback(info);
    }

    private static ViewJsonObject mViewSendFeedback = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-{用户反馈}:\n" + mJsonObject);
            String status = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // Only 1001 counts as success. Every other code shows a generic retry toast.
            switch (status) {
                case "1001":
                    ToastUtil.show(mActivity, "已经通知工作人员，15个工作日内会与您电话联系。");

                    break;
                default:
                    ToastUtil.show(mActivity, "请稍后再试");
                    break;
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-{用户反馈}-onError:\n" + error);
            // A network failure gets its own toast, separate from a server rejection.
            ToastUtil.show(mActivity, "提交失败，请检查网络连接");
        }
    };

    /**
     * Sets the action bar to full width and the action bar height from StatusBarUtil. Its top
     * margin is 0 when isFitsSystemWindows is true, or the status bar height when false. For
     * example, with a status bar of 72 and false, the bar is pushed down 72 pixels.
     */
    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {

        // 获取状态栏高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Log.d(TAG, TAG2 + "ImmersionUtil-statusBarHeight:" + statusBarHeight);
        // 获取标题栏高度
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Log.d(TAG, TAG2 + "ImmersionUtil-actionBarHeight:" + actionBarHeight);

        //获取更改后的LayoutParams
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);
        if (isFitsSystemWindows) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        RelativeLayout action_bar_home_body_04 = (RelativeLayout) activity.findViewById(R.id.action_bar_home_body_04);
        //重新设置Layout属性
        action_bar_home_body_04.setLayoutParams(layoutParams);
    }

}
