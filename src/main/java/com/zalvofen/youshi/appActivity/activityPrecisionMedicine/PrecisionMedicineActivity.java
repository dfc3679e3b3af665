/*
 * Shows precision-medicine device data for the current user. Each onResume fetches the user's
 * device list, and PrecisionMedicineTopUtil turns it into a selectable top strip. Picking an item
 * clears the data list, stores the item's number and key in static fields, resets paging to 1 and
 * requests that item's data. Pull-down reloads page 1 and pull-up requests the next page; the data
 * callback sends page 1 to dealDataPage01 and later pages to dealDataPageMore. Three
 * PresenterJsonObject instances, each bound to its own ViewJsonObject callback, are created in
 * onCreate and stopped in onDestroy.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityDevice.DeviceAddActivity;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity.PrecisionMedicineTopObject;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util.PrecisionMedicineDataUtil;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util.PrecisionMedicineTopUtil;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.util.PrecisionMedicineViewUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * ----------------------------------------------------------------------------------------------------------------------
 * 页面注释：精准医疗
 * --------------------------------------------------------
 * 页面中使用的util包说明：
 * （1）PrecisionMedicineTopUtil：精准医疗页面，顶部选择内容范围，包含2块内容：①recyclerView加载选择各项目；②indicatorView加载对应项目的分页；
 * （2）PrecisionMedicineDataUtil：精准医疗页面，对应项目展示的数据内容；
 * --------------------------------------------------------
 * 使用启动模式
 * --------------------------------------------------------
 * new Intent(mActivity, PrecisionMedicineActivity.class);
 * ----------------------------------------------------------------------------------------------------------------------
 */

public class PrecisionMedicineActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * TAG is the shared log tag for every Log.d call here; TAG2 is prepended to each message so
     * this page's lines can be picked out.
     */
    public final static String TAG = "byWh";                                                    // log日志输出用
    public final static String TAG2 = "PrecisionMedicineActivity - ";                           // log日志输出用

    /**
     * Static, and assigned in onCreate. It is not cleared in onDestroy, so it keeps the last
     * assigned Application.
     */
    static public Application mApplication = null;                                              // 全局context
    /**
     * Static and assigned in onCreate. The util classes, callbacks and request methods all read
     * it. onDestroy clears it only if it still points at the instance being destroyed, so a newer
     * instance's reference survives.
     */
    static public Activity mActivity = null;                                                    // 全局Activity

    //----------------------------------------------------变量声明区域----------------------------------------------------
    PullToRefreshScrollView pull_refresh_scrollview_precision_medicine;                              // 可刷新ScrollView
    /**
     * Shared paging state for the data request. Pull-down and onSelect reset it to 1, pull-up adds
     * 1, and the data onError subtracts 1 only when it is above 1. The data callback reads it to
     * decide between the first-page and next-page handling.
     */
    static int device_data_page = 1;                                                             // 分页刷新参数（上拉+1，下拉恢复1）重要
    static int device_data_page_size = 10;                                                       // 分页的大小
    /**
     * Set only in onSelect from the chosen item's getNumber(). Until then it holds the int default
     * 0. It is passed to both data-handling methods with each reply.
     */
    static int number_mark;                                                                      // 获取数据列表标识
    /**
     * Set only in onSelect from the chosen item's getKey() and sent with every data request. Until
     * an item is selected it is null.
     */
    static String key_mark;                                                                      // 获取数据列表标识

    //----------------------------------------------------数据网络请求-初始化类----------------------------------------------
    public PresenterJsonObject presenterGetUserPrecisionMedicineDeviceList;                     // 网络请求类-获取{指定用户的精准医疗的设备列表}
    /**
     * Its replies arrive in mViewGetUserPrecisionMedicineDeviceData, which ends the
     * pull-to-refresh state instead of dismissing a dialog.
     */
    public PresenterJsonObject presenterGetUserPrecisionMedicineDeviceData;                     // 网络请求类-获取{指定用户的精准医疗的设备数据}
    public PresenterJsonObject presenterSetDeviceCollection;                                    // 网络请求类-获取{设置设备常用}

    //----------------------------------------------------数据网络请求-回调监听区域----------------------------------------------
    // 获取{指定用户的精准医疗的设备列表}-网络回调监听
    private ViewJsonObject mViewGetUserPrecisionMedicineDeviceList = new ViewJsonObject() {
        // Handles the device-list reply. It dismisses the dialog opened in
        // netGetUserPrecisionMedicineDeviceList, then branches on the "code" string: "1001" is
        // success, "9999" shows the message and logs out, and any other code only shows the
        // message.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的精准医疗的设备列表}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":                                                            // 请求成功
                    // The whole reply object goes to the top util, which builds the selectable
                    // item strip from it.
                    PrecisionMedicineTopUtil.dealDataPage01(mJsonObject);                    // 网络数据处理
                    break;
                case "9999":                                                            // 需重新登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的精准医疗的设备列表}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    // 获取{指定用户的精准医疗的设备数据}-网络回调监听
    private ViewJsonObject mViewGetUserPrecisionMedicineDeviceData = new ViewJsonObject() {
        // This request shows no dialog, because the refresh view is the progress indicator. That
        // is why both callbacks call onRefreshComplete rather than DialogUtil.dismiss.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            pull_refresh_scrollview_precision_medicine.onRefreshComplete();
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的精准医疗的设备数据}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":                                                            // 请求成功
                    // The page value is read when the reply arrives, not when the request was
                    // sent. Example: after onSelect or a pull-down sets it to 1, the reply goes to
                    // dealDataPage01; after one pull-up it is 2 and goes to dealDataPageMore.
                    if (PrecisionMedicineActivity.device_data_page == 1) {                   // 第一次拉取数据
                        PrecisionMedicineDataUtil.dealDataPage01(mJsonObject, PrecisionMedicineActivity.number_mark);           // 网络数据处理
                    } else {                                                                            // 后续拉取数据
                        PrecisionMedicineDataUtil.dealDataPageMore(mJsonObject, PrecisionMedicineActivity.number_mark);          // 网络数据处理，后续分页数据
                    }
                    break;
                case "9999":                                                            // 需重新登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
            }
        }

        @Override
        public void onError(String error) {
            pull_refresh_scrollview_precision_medicine.onRefreshComplete();
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的精准医疗的设备数据}-onError:\n" + error);
            // Undoes the increment from onPullUpToRefresh. With the page at 3 after a pull-up, a
            // failure returns it to 2. The greater-than-1 guard keeps a failed first-page load at
            // 1.
            if (PrecisionMedicineActivity.device_data_page > 1) {
                PrecisionMedicineActivity.device_data_page -= 1;
            }
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    // 获取{设备常用是否设置}-网络回调监听
    private ViewJsonObject mViewSetDeviceCollection = new ViewJsonObject() {
        // Handles the reply to netDeviceSetCollection. The dialog shown before that request is
        // dismissed here and in onError.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{设备常用是否设置}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":                                                            // 请求成功
                    // Reloads the device list after a successful change. That list request opens
                    // its own dialog, which its callback later dismisses.
                    netGetUserPrecisionMedicineDeviceList();
                    break;
                case "9999":                                                            // 需重新登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{设备常用是否设置}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * Called by PrecisionMedicineTopUtil when an item in the top strip is chosen. It is passed in
     * through initRecyclerView in onCreate.
     */
    PrecisionMedicineTopUtil.CallBack mPrecisionMedicineTopUtilCallBack = new PrecisionMedicineTopUtil.CallBack() {
        @Override
        public void onSelect(PrecisionMedicineTopObject.DataBean mDataBean) {
            // The old item's rows are cleared before the new item's marks are stored, so the list
            // does not show mixed data while the request is in flight.
            PrecisionMedicineDataUtil.doClear();
            PrecisionMedicineActivity.number_mark = mDataBean.getNumber();
            PrecisionMedicineActivity.key_mark = mDataBean.getKey();
            // Resets paging so the reply is handled by dealDataPage01 for the newly chosen item.
            PrecisionMedicineActivity.device_data_page = 1;
            // Puts the scroll view into its refreshing state. The data callback ends that state
            // with onRefreshComplete on success or error.
            pull_refresh_scrollview_precision_medicine.startPullDownRefresh2();
            netGetUserPrecisionMedicineDeviceData();
        }
    };

    //----------------------------------------------------初始化数据----------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The layout must be set before initRefreshableView calls
        // findViewById, and mActivity must be assigned before the utils and presenters receive it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precision_medicine);
        mApplication = getApplication();
        mActivity = this;

        //---------------------------------------------------沉浸式---------------------------------
        StatusBarUtil.setStatusBarFullScreenNormal(mActivity);                                              // 设置状态栏沉浸
        TextUtil.initTitle(this, "精准医疗", "#FFFFFF", 18);
        PrecisionMedicineViewUtil.immersionCorrelationCalculation(mActivity);                                 // 沉浸式，相关计算操作
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);                                   // 设置导航栏内容高度

        //---------------------------------------------------页面初始化操作---------------------------------
        initRefreshableView();                                                                          // 可刷新view-初始化
        // The presenters must exist before onResume, which follows onCreate and immediately fires
        // the device-list request.
        initNetworkRequest();                                                                           // 网络请求类-初始化
        // Registers the selection callback. From here on, selecting an item drives number_mark,
        // key_mark and the data requests.
        PrecisionMedicineTopUtil.initRecyclerView(mActivity,mPrecisionMedicineTopUtilCallBack);         // RecyclerView-初始化
        PrecisionMedicineTopUtil.initIndicatorView(mActivity);                                          // indicatorView-初始化
        PrecisionMedicineDataUtil.initRecyclerView(mActivity,null);                                           // RecyclerView-初始化
    }

    //----------------------------------------------------页面加载初始化----------------------------------------------
    // 页面view加载
    private void initView(){

    }

    // 页面内的参数传递
    private void initData(){

    }

    // 页面之间的参数传递
    private void initBundle(){

    }

    //----------------------------------------------------可刷新view控件-初始化----------------------------------------------
    // 可刷新view-初始化
    public void initRefreshableView(){
        // 可刷新ScrollView-初始化
        pull_refresh_scrollview_precision_medicine = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_precision_medicine);
        // OnRefreshListener2 keeps pull-down and pull-up separate, so each direction can set the
        // page differently.
        pull_refresh_scrollview_precision_medicine.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            // 下拉刷新：重新从第一页加载
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Setting the page to 1 sends the reply through dealDataPage01, so the list
                // restarts from the first page.
                PrecisionMedicineActivity.device_data_page = 1;
                netGetUserPrecisionMedicineDeviceData();
            }

            // 上拉刷新：加载下一页
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request. If the request fails, onError lowers it
                // again, so the next pull-up asks for the same page.
                PrecisionMedicineActivity.device_data_page += 1;
                netGetUserPrecisionMedicineDeviceData();
            }
        });
    }

    //----------------------------------------------------网络请求初始化----------------------------------------------
    // 网络请求类-初始化
    private void initNetworkRequest(){
        // 网络请求类-获取{指定用户的精准医疗的设备列表}
        presenterGetUserPrecisionMedicineDeviceList = new PresenterJsonObject(mActivity);
        // Each presenter is created, started and attached to its own ViewJsonObject. Replies from
        // the three endpoints therefore reach separate callbacks.
        presenterGetUserPrecisionMedicineDeviceList.onCreate();
        presenterGetUserPrecisionMedicineDeviceList.attachView(mViewGetUserPrecisionMedicineDeviceList);

        // 网络请求类-获取{指定用户的精准医疗的设备数据}
        presenterGetUserPrecisionMedicineDeviceData = new PresenterJsonObject(mActivity);
        presenterGetUserPrecisionMedicineDeviceData.onCreate();
        presenterGetUserPrecisionMedicineDeviceData.attachView(mViewGetUserPrecisionMedicineDeviceData);

        // 网络请求类-获取{设备常用是否设置}
        presenterSetDeviceCollection = new PresenterJsonObject(mActivity);
        presenterSetDeviceCollection.onCreate();
        presenterSetDeviceCollection.attachView(mViewSetDeviceCollection);
    }

    //----------------------------------------------------对应的页面结束-----------------------------------------
    // 页面可见时执行
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and any return from
        // DeviceAddActivity, so the device list is fetched again each time the page becomes
        // visible.
        netGetUserPrecisionMedicineDeviceList();

    }

    // 页面销毁时执行
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing from a list or collection request before the
        // presenters are stopped.
        DialogUtil.dismiss();
        stopNetworkRequest();
        // Another instance may have replaced mActivity in the meantime. Only this instance's own
        // reference is cleared.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    //----------------------------------------------------网络请求停止----------------------------------------------
    // 网络请求停止
    private void stopNetworkRequest(){
        // Stops all three presenters. This relies on initNetworkRequest having run in onCreate,
        // since the fields are null before that.
        presenterGetUserPrecisionMedicineDeviceList.onStop();
        presenterGetUserPrecisionMedicineDeviceData.onStop();
        presenterSetDeviceCollection.onStop();
    }

    //----------------------------------------------------网络请求调用----------------------------------------------
    // 网络请求：获取{指定用户的精准医疗的设备列表}
    private void netGetUserPrecisionMedicineDeviceList(){
        // The blocking dialog opens here. Both list callbacks close it, on success and on error.
        DialogUtil.show(mActivity);
        // The member id is read from shared preferences for each request, so the request always
        // uses the currently stored user.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2+"netGetUserPrecisionMedicineDeviceList-网络请求-获取{指定用户的精准医疗的设备列表}:\n" +
                "member_id = " +member_id
        );
        presenterGetUserPrecisionMedicineDeviceList.netGetUserPrecisionMedicineDeviceList(member_id);
    }

    // 网络请求：获取{指定用户的精准医疗的设备数据}
    private void netGetUserPrecisionMedicineDeviceData(){
        // key_mark and device_data_page are read as they stand at call time, so callers must set
        // them first. onSelect and both refresh handlers do this.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2+"netGetUserPrecisionMedicineDeviceData-网络请求-获取{指定用户的精准医疗的设备数据}:\n" +
                "member_id = " +member_id+   // 用户ID
                "\nkey_mark = " +key_mark+   // 唯一标识
                "\ndevice_data_page = " +device_data_page+   // 页码
                "\ndevice_data_page_size = " +device_data_page_size       // 分页大小
        );
        presenterGetUserPrecisionMedicineDeviceData.netGetUserPrecisionMedicineDeviceData(member_id,key_mark,device_data_page,device_data_page_size);
    }

    // 网络请求：获取{设备常用是否设置}
    private void netDeviceSetCollection(int id,int set_check){
        Log.d(TAG, TAG2+"发起网络请求-获取{设备常用是否设置}:\n" +
                "id = " +id+
                "\nset_check = " +set_check
        );
        // The dialog opens after logging and before the request. The collection callbacks close it
        // on both success and error.
        DialogUtil.show(mActivity);
        presenterSetDeviceCollection.netSetDeviceCollection(id,set_check);
    }

    //----------------------------------------------------页面交互点击区域----------------------------------------------
    // 添加设备-按钮点击-跳转
    public void deviceAddClick(View view) {
        // The intent is built from the static mActivity. When DeviceAddActivity returns, onResume
        // fetches the device list again.
        Intent intent = new Intent(mActivity, DeviceAddActivity.class);
        mActivity.startActivity(intent);
    }

    // 返回按钮
    public void returnClick(View view) {
        // Finishing leads to onDestroy, which stops the presenters and clears mActivity.
        finish();
    }



}
