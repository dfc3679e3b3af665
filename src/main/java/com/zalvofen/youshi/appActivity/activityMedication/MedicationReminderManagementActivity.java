/*
 * Shows the current member's medication reminders and lets the user switch each one on or off,
 * delete it after confirming, or open the add screen. Three presenters are each bound to their own
 * ViewJsonObject callback in initNetworkRequest. The list is fetched on every onResume, on
 * pull-down, and again after a delete or state change succeeds. Every callback first dismisses the
 * shared loading dialog and then branches on the response "code": "9999" shows the message and
 * logs out, "1001" is success, and any other code only shows the message. Row clicks come back
 * through MedicationReminderManagementUtil.CallBack, and the presenters are stopped in onDestroy.
 */
package com.zalvofen.youshi.appActivity.activityMedication;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMedication.entity.MedicationReminderManagementObject;
import com.zalvofen.youshi.appActivity.activityMedication.util.DialogMedicationReminderDelete;
import com.zalvofen.youshi.appActivity.activityMedication.util.MedicationReminderManagementUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 用药提醒管理界面
 */

public class MedicationReminderManagementActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MedicationReminderManagementActivity - ";

    /*全局变量*/
    public static Application mApplication = null;
    /**
     * Static reference set in onCreate; the callbacks use it for the loading dialog, toasts,
     * logout and navigation.
     */
    public static Activity mActivity = null;

    /*下拉刷新*/
    PullToRefreshScrollView pull_refresh_scrollview_medication_reminder_management;//可下拉刷新ScrollView

    /*网络请求*/
    public PresenterJsonObject presenterGetMedicationReminderList = new PresenterJsonObject(this);//用药提醒列表
    public PresenterJsonObject presenterMedicationReminderDelete = new PresenterJsonObject(this);//用药提醒删除
    public PresenterJsonObject presenterMedicationReminderSet = new PresenterJsonObject(this);//用药提醒启动/停止

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminder_management);

        mApplication = getApplication();
        mActivity = this;

        /**
         * 设置状态栏
         */
        StatusBarUtil.setStatusBarFullScreenLight(this);//修改状态栏颜色

        /**
         * 调整视图位置
         */
        ImmersionUtil.setActionBarHeightLinearLayout(this,true);

        /**
         * 设置各种组件
         */
        TextUtil.initTitle(this,"用药提醒","#4A4A4A",18);//设置标题栏
        initView();
        initTips();
        initRefreshableView();
        // The presenters must be attached before the first netGetMedicationReminderList call,
        // which onResume makes; the activity lifecycle runs onCreate first, so this holds.
        initNetworkRequest();

        // Registers the row callback used for switch and delete clicks; the rows themselves are
        // filled later by loadNameToView when the list response arrives.
        MedicationReminderManagementUtil.initRecyclerView(mActivity,mMedicationReminderManagementUtilCallBack);
    }

    /**
     * [组件]设置组件控件
     */
    private void initView() {

    }

    /**
     * [组件]设置使用提示
     */
    private void initTips() {
        LinearLayout layout_show_tips = (LinearLayout)findViewById(R.id.layout_show_tips);
        final LinearLayout layout_tips =(LinearLayout)findViewById(R.id.layout_tips);
        // The tips panel starts hidden, and each tap on layout_show_tips flips it between GONE and
        // VISIBLE.
        layout_tips.setVisibility(View.GONE);//默认不可见

        //使用提示布局点击事件
        layout_show_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_tips.getVisibility() == View.GONE){
                    layout_tips.setVisibility(View.VISIBLE);
                }else {
                    layout_tips.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * [组件]设置可刷新组件
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_medication_reminder_management
                = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview_medication_reminder_management);
        pull_refresh_scrollview_medication_reminder_management.
                setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        //下拉更新
                        netGetMedicationReminderList();//用药提醒列表
                        // The pull indicator is reset right after the request is sent, without
                        // waiting for the reply; the loading dialog shown by
                        // netGetMedicationReminderList covers the wait instead.
                        pull_refresh_scrollview_medication_reminder_management.onRefreshComplete();

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        //上拉加载
                        pull_refresh_scrollview_medication_reminder_management.onRefreshComplete();
                    }
                });
    }

    /**
     * [组件]初始化网络请求
     */
    private void initNetworkRequest() {
        /*用药提醒列表*/
        presenterGetMedicationReminderList.onCreate();
        presenterGetMedicationReminderList.attachView(mViewGetMedicationReminderList);

        /*用药提醒删除*/
        presenterMedicationReminderDelete.onCreate();
        presenterMedicationReminderDelete.attachView(mViewUnbindMedicationReminder);

        /*用药提醒启动/停止*/
        presenterMedicationReminderSet.onCreate();
        presenterMedicationReminderSet.attachView(mViewSetMedicationReminderSelect);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume also picks up a reminder just added on
        // MedicationReminderSettingActivity, since that screen finishes and returns here.
        netGetMedicationReminderList();//刷新用药提醒列表
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared loading dialog in case a request was still pending when the screen
        // closed.
        DialogUtil.dismiss();//关闭加载框

        stopNetworkRequest();
    }

    /**
     * 停止所有网络请求
     */
    private void stopNetworkRequest() {
        presenterGetMedicationReminderList.onStop();//停止网络请求
        presenterMedicationReminderDelete.onStop();//停止网络请求
        presenterMedicationReminderSet.onStop();//停止网络请求
    }


    /**
     * 网络-[用药提醒列表]
     */
    private void netGetMedicationReminderList() {
        // The dialog opened here is closed in both onSuccess and onError of
        // mViewGetMedicationReminderList.
        DialogUtil.show(mActivity);

        // The list is requested for the member id stored in shared preferences.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);//获取用户member_id
        presenterGetMedicationReminderList.netGetMedicationReminderList(member_id);
    }

    /**
     * Http-[用药提醒列表]-回调
     */
    private ViewJsonObject mViewGetMedicationReminderList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-获取{用药提醒列表}:\n"+mJsonObject.toString());

            // Both "code" and "message" must be present in the response; Gson's get returns null
            // for a missing member, and getAsString would then throw.
            String code = mJsonObject.get("code").getAsString();
            String msg = mJsonObject.get("message").getAsString();

            switch (code){
                case "9999":{
                    ToastUtil.show(mActivity,msg);
                    AccountUtil.logout(mActivity);
                }break;
                case "1001":{
                    // Success hands the whole response to the util class, which renders the rows.
                    MedicationReminderManagementUtil.loadNameToView(mJsonObject);
                }break;
                default:{
                    ToastUtil.show(mActivity,msg);
                }
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-获取{用药提醒列表}-onError:\n"+error);
            ToastUtil.show(mActivity,"加载失败，请检查网络连接");
        }
    };

    /**
     * 网络-[用药提醒删除]
     */
    private void netMedicationReminderDelete(int id) {
        DialogUtil.show(mActivity);
        presenterMedicationReminderDelete.netMedicationReminderDelete(id);
    }

    /**
     * Http-[用药提醒删除]-回调
     */
    private ViewJsonObject mViewUnbindMedicationReminder = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-获取删除{用药提醒}:\n"+mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String msg = mJsonObject.get("message").getAsString();

            switch (code){
                case "9999":{
                    ToastUtil.show(mActivity,msg);
                    AccountUtil.logout(mActivity);
                }break;
                case "1001":{
                    ToastUtil.show(mActivity,msg);
                    // After a successful delete the list is fetched again so the removed row
                    // disappears.
                    netGetMedicationReminderList();
                }break;
                default:{
                    ToastUtil.show(mActivity,msg);
                }
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-获取删除{用药提醒}-onError:\n"+error);
            ToastUtil.show(mActivity,"删除失败，请检查网络连接");
        }
    };

    /**
     * 网络-[用药提醒启动/停止]
     */
    private void netMedicationReminderSet(int id,int state) {
        DialogUtil.show(mActivity);
        presenterMedicationReminderSet.netMedicationReminderSet(id,state);
    }

    /**
     * Http-[用药提醒启动/停止]-回调
     */
    private ViewJsonObject mViewSetMedicationReminderSelect = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-设置{用药提醒}状态:\n"+mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String msg = mJsonObject.get("message").getAsString();

            switch (code){
                case "9999":{
                    ToastUtil.show(mActivity,msg);
                    AccountUtil.logout(mActivity);
                }break;
                case "1001":{
                    // A successful state change shows no toast; the reloaded list shows the new
                    // switch state.
                    netGetMedicationReminderList();
                }break;
                default:{
                    ToastUtil.show(mActivity,msg);
                }
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG,TAG2+"网络请求回调-设置{用药提醒}状态-onError:\n"+error);
            ToastUtil.show(mActivity,"设置失败，请检查网络连接");
        }
    };

    /*======================================用药提醒======================================*/
    /**
     * [用药提醒-控制类]-回调
     */
    MedicationReminderManagementUtil.CallBack mMedicationReminderManagementUtilCallBack = new MedicationReminderManagementUtil.CallBack() {
        @Override
        public void onSwitchClick(MedicationReminderManagementObject.DataBean mDataBean) {
            int id = mDataBean.getId();
            int state;
            // Flips the state: a reminder with state 1 is sent 2, and any other value is sent 1,
            // e.g. 2 becomes 1 and 0 also becomes 1.
            if (mDataBean.getState()==1){
                state = 2;
            }else {
                state = 1;
            }
            netMedicationReminderSet(id,state);
        }

        @Override
        public void onDeleteClick(MedicationReminderManagementObject.DataBean mDataBean) {
            // The dialog carries the reminder id and only passes it to onConfirm if the user
            // confirms, so closing it sends no request.
            DialogMedicationReminderDelete mDialogMedicationReminderDelete
                    = new DialogMedicationReminderDelete(mActivity,mActivity,
                    mDialogMedicationReminderDeleteCallBack,mDataBean.getId());
            mDialogMedicationReminderDelete.show();
        }
    };

    /**
     * [用药提醒-删除Dialog]-回调
     */
    DialogMedicationReminderDelete.CallBack mDialogMedicationReminderDeleteCallBack = new DialogMedicationReminderDelete.CallBack() {
        @Override
        public void onConfirm(int reminderId) {
            // Runs the delete; the list reload happens in mViewUnbindMedicationReminder once the
            // server reports "1001".
            netMedicationReminderDelete(reminderId);
        }
    };

    /*======================================按钮相应函数======================================*/
    public void medicationReminderAddClick(View view) {
        goMedicationReminderAddActivity();
    }

    /**
     * [跳转Activity]用药提示添加界面
     */
    public void goMedicationReminderAddActivity(){
        // No result is requested back; the new reminder appears through the reload in onResume.
        Intent intent = new Intent(mActivity,MedicationReminderSettingActivity.class);
        mActivity.startActivity(intent);
    }

    public void returnClick(View view) {
        finish();
    }
}
