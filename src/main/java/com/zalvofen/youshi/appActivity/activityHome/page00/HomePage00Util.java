/*
 * Runs the first home page: it finds and wires its views, sends four kinds of network request
 * through separate presenters, pages the video-contact list with pull-to-refresh, and turns a
 * tapped contact or an SOS or service-center tap into a call through the CallBack given to init.
 * init must run first, because every listener and handler reads the static Activity, the callback
 * and the presenters it sets up. A tapped contact leads to a device request whose reply goes to
 * processingCallData, which either calls at once or opens a picker dialog. A staff request stores
 * its sos_type first, and the reply reads that type when it calls. Every handler treats code 1001
 * as success, logs out on 9999 and otherwise shows the server message.
 */
package com.zalvofen.youshi.appActivity.activityHome.page00;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.permission.IgnoreBatteryOptimizationSettingActivity;
import com.wh.permission.IgnoreBatteryOptimizationUtil;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityHome.page00.entity.DeviceByContactsObject;
import com.zalvofen.youshi.appActivity.activityHome.page00.entity.ServiceStaff;
import com.zalvofen.youshi.appActivity.activityHome.page00.entity.VideoContactsObject;
import com.zalvofen.youshi.appActivity.activityHome.page00.util.DialogDeviceByContacts;
import com.zalvofen.youshi.appActivity.activityHome.page00.util.VideoContactsUtil;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;

public class HomePage00Util {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage00Util - ";

    /**
     * Set by init and read by every listener and network handler below, so none of them may run
     * before init.
     */
    private static Activity mActivity;

    /**
     * Receives every call request, whether it comes from processingCallData, the device picker
     * dialog or the staff reply handler.
     */
    private static CallBack mCallBack;

    /**
     * Contacts page number starting at 1. Page 1 makes the reply replace the list, and any higher
     * page makes it append.
     */
    static int video_contacts_page = 1;
    static int video_contacts_page_size = 15;
    /**
     * Sent as the keyword with every contacts request. No code here changes it.
     */
    static String video_contacts_key_word = "";

    static RelativeLayout layout_home_00_permission;
    static ImageView layout_home_body_00_top_sos;
    static ImageView layout_home_body_00_top_server_center;

    static RelativeLayout activity_home_body_00_slice_01;

    static PullToRefreshScrollView pull_refresh_scrollview_home_body_00;

    /**
     * Handles the my-data reply. Code 1001 saves the whole reply JSON to shared preferences, 9999
     * shows the message and logs out, and any other code only shows the message.
     */
    public static ViewJsonObject mViewGetMineData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的信息}:\n" + mJsonObject.toString());
            // Every reply is expected to carry both a code field and a message field as strings.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    SharedPreferencesUtil.writeMyDataReturnInfo(mActivity, mJsonObject.toString());
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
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
        }
    };

    /**
     * Handles one page of video contacts. Which list method runs depends on the page number that
     * was current when the reply arrived.
     */
    public static ViewJsonObject mViewGetVideoContacts = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // The refresh indicator is ended before the code is checked, so it stops on every kind
            // of success reply.
            pull_refresh_scrollview_home_body_00.onRefreshComplete();  // 下拉刷新完成
            Log.d(TAG, TAG2 + "网络请求回调-获取{视讯联系人}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // For example, after a pull-down the page is 1 and dealDataPage01 rebuilds the
                    // list, while after two pull-ups the page is 3 and dealDataPageMore appends.
                    if (video_contacts_page == 1) {
                        VideoContactsUtil.dealDataPage01(mJsonObject);
                    } else {
                        VideoContactsUtil.dealDataPageMore(mJsonObject);
                    }
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{视讯联系人}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
            // Undoes the pull-up increment so the next pull-up asks for the same page again. For
            // example, a failed page 3 drops back to 2 and the retry requests 3. Page 1 is never
            // lowered.
            if (video_contacts_page > 1) {
                video_contacts_page--;
            }
            pull_refresh_scrollview_home_body_00.onRefreshComplete();  // 下拉刷新完成
        }
    };

    /**
     * Stores the tapped contact so the picker dialog can show it, then requests that contact's
     * devices using its to_id.
     */
    private static VideoContactsUtil.CallBack mVideoContactsCallBack = new VideoContactsUtil.CallBack() {
        @Override
        public void onItemClick(VideoContactsObject.DataBean mDataBean) {
            mClickContacts = mDataBean;
            netGetDeviceByContacts( mDataBean.getTo_id() );
        }
    };

    public static ViewJsonObject mViewGetDeviceByContacts = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // Closes the loading dialog that netGetDeviceByContacts opened; the error handler
            // below does the same.
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{视讯联系人的设备}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    processingCallData(mJsonObject);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{视讯联系人的设备}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
    /**
     * The contact last passed to onItemClick, which is handed to the device picker dialog.
     */
    static VideoContactsObject.DataBean mClickContacts;
    /**
     * Called when the user picks one of several devices in the dialog. The chosen device's member
     * id and real name become the callee, with an empty temp id.
     */
    public static DialogDeviceByContacts.CallBack mDialogDeviceByContactsCallBack = new DialogDeviceByContacts.CallBack() {
        @Override
        public void onSelect(DeviceByContactsObject.DataBean dataBean) {
            String remote_id = "" + dataBean.getMem_id();
            String remote_temp_id = "";
            String remote_name = dataBean.getRealname();
            // A call to a contact's device is always type 1. The shared type left by a staff
            // request is not changed.
            String sos_type = "1";

            mCallBack.onCall(remote_id, remote_temp_id, remote_name, sos_type);
        }
    };

    /**
     * Written by netGetServiceStaff just before a request is sent and read when the staff reply
     * arrives. A reply therefore carries the type of the most recent request that got past the
     * throttle.
     */
    static String sos_type;
    /**
     * Handles the free-staff reply for both the SOS button (type 2) and the service-center button
     * (type 1).
     */
    public static ViewJsonObject mViewGetServiceStaff = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{空闲调度}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    // 针对 mJsonObject 进行业务处理
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // Parses the reply into ServiceStaff. The id and realname of its data become
                    // the callee passed to onCall.
                    ServiceStaff mServiceStaff = gson.fromJson(mJsonObject, ServiceStaff.class);
                    String remote_id = mServiceStaff.getData().getId();
                    String remote_temp_id = "";
                    String remote_name = mServiceStaff.getData().getRealname();
                    mCallBack.onCall(remote_id, remote_temp_id, remote_name, sos_type);
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{空闲调度}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    public static PresenterJsonObject presenterGetMineData;
    public static PresenterJsonObject presenterGetVideoContacts;
    public static PresenterJsonObject presenterGetDeviceByContacts;
    public static PresenterJsonObject presenterGetServiceStaff;

    public interface CallBack {
        void onCall(String remote_id, String remote_temp_id, String remote_name, String sos_type);
    }

    /**
     * The order matters: the Activity and callback are stored first because every later step reads
     * them. The presenters must exist before any net* call, and the scroll view must be found
     * before netGetVideoContacts uses it. Passing false gives the action bar a top margin equal to
     * the status-bar height.
     */
    public static void init(Activity mActivity, CallBack mCallBack) {
        HomePage00Util.mActivity = mActivity;

        HomePage00Util.mCallBack = mCallBack;

        setActionBarHeightLinearLayout(HomePage00Util.mActivity, false);
        initView();
        initNetworkRequest();
        initRefreshableView(); // 下拉刷新
        VideoContactsUtil.initRecyclerView(HomePage00Util.mActivity, mVideoContactsCallBack);
    }

    /**
     * Looks up the page's views and attaches its click handlers. The permission row and slice_01
     * start hidden, and nothing here shows them again.
     */
    private static void initView() {

        layout_home_00_permission = mActivity.findViewById(R.id.layout_home_00_permission);
        layout_home_00_permission.setVisibility( View.GONE );
        layout_home_00_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(mActivity, "悬浮+锁屏显示+后台弹出");
                // If the app may already draw overlays, the alarm service starts at once.
                // Otherwise the system overlay settings page for this package opens with request
                // code 1.
                if (Settings.canDrawOverlays(mActivity)) {
                    mActivity.startService(new Intent(mActivity, AlarmService.class));
                } else {
                    // 若没有悬浮窗权限，跳转系统设置页申请
                    mActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + mActivity.getPackageName())), 1);
                }

                // Runs whichever branch was taken above, so the battery-optimization check follows
                // every tap on the permission row.
                checkPermissionWriteSettings();
            }
        });

        activity_home_body_00_slice_01 = mActivity.findViewById(R.id.activity_home_body_00_slice_01);
        activity_home_body_00_slice_01.setVisibility( View.GONE );

        layout_home_body_00_top_sos = mActivity.findViewById(R.id.layout_home_body_00_top_sos);
        layout_home_body_00_top_sos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SOS first triggers AlarmService and then requests a free staff member with type
                // 2. The service-center button below requests type 1 instead.
                AlarmService.sos();
                netGetServiceStaff("2");
            }
        });

        layout_home_body_00_top_server_center = mActivity.findViewById(R.id.layout_home_body_00_top_server_center);
        layout_home_body_00_top_server_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netGetServiceStaff("1");
            }
        });
    }

    /**
     * Each request kind gets its own presenter, created and attached to its own handler. This is
     * how every reply reaches the matching handler.
     */
    private static void initNetworkRequest() {
        presenterGetMineData = new PresenterJsonObject(HomePage00Util.mActivity); // 获取{我的信息}
        presenterGetMineData.onCreate();
        presenterGetMineData.attachView(mViewGetMineData);

        presenterGetVideoContacts = new PresenterJsonObject(HomePage00Util.mActivity); // 获取{视讯联系人}
        presenterGetVideoContacts.onCreate();
        presenterGetVideoContacts.attachView(mViewGetVideoContacts);

        presenterGetDeviceByContacts = new PresenterJsonObject(HomePage00Util.mActivity); // 获取{视讯联系人的设备}
        presenterGetDeviceByContacts.onCreate();
        presenterGetDeviceByContacts.attachView(mViewGetDeviceByContacts);

        presenterGetServiceStaff = new PresenterJsonObject(HomePage00Util.mActivity); // 获取{空闲调度}
        presenterGetServiceStaff.onCreate();
        presenterGetServiceStaff.attachView(mViewGetServiceStaff);
    }

    /**
     * Pull-down reloads from page 1, and pull-up loads the next page with the same page size and
     * keyword.
     */
    public static void initRefreshableView() {
        pull_refresh_scrollview_home_body_00 = mActivity.findViewById(R.id.pull_refresh_scrollview_home_body_00);
        pull_refresh_scrollview_home_body_00.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes the reply handler rebuild the list instead of appending to
                // it.
                video_contacts_page = 1;
                netGetVideoContacts();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page advances before the request is sent; a pull-down resets it and a failed
                // load steps it back.
                video_contacts_page++;
                netGetVideoContacts();
            }
        });
    }

    /**
     * Stops all four presenters. It relies on init having created them.
     */
    public static void stop() {
        presenterGetMineData.onStop();
        presenterGetVideoContacts.onStop();
        presenterGetDeviceByContacts.onStop();
        presenterGetServiceStaff.onStop();
    }

    /**
     * The reply is handled by mViewGetMineData, which stores the data on success.
     */
    public static void netGetMineData() {
        Log.d(TAG, TAG2 + "网络请求-获取{我的信息}");
        presenterGetMineData.netGetMineData();
    }

    public static void netGetVideoContacts() {
        // Shows the refresh indicator when the request is started in code; both contacts handlers
        // end it with onRefreshComplete.
        pull_refresh_scrollview_home_body_00.startPullDownRefresh();
        Log.d(TAG, TAG2 + "网络请求-获取{视讯联系人}:"
                + "\nvideo_contacts_page = " + video_contacts_page
                + "\nvideo_contacts_page_size = " + video_contacts_page_size
                + "\nvideo_contacts_key_word = " + video_contacts_key_word);
        presenterGetVideoContacts.netGetVideoContacts(video_contacts_page, video_contacts_page_size, video_contacts_key_word);
    }

    public static void netGetDeviceByContacts(int contacts_id) {
        // When ButtonUtils reports a repeated tap, the request is dropped with no dialog and no
        // network call.
        if (ButtonUtils.isFastDoubleClickFor4s()) {
            Log.d(TAG, TAG2 + "网络请求-获取{视讯联系人的设备}-太快了");
            return;
        } else {
            // The loading dialog shown here is closed by either handler of
            // mViewGetDeviceByContacts.
            DialogUtil.show(mActivity);
            Log.d(TAG, TAG2 + "网络请求-获取{视讯联系人的设备}-正常:"
                    + "\ncontacts_id = " + contacts_id);
            presenterGetDeviceByContacts.netGetDeviceByContacts(contacts_id);
        }
    }

    /**
     * Chooses how to call from the contact's device list. An empty list only shows a toast. A
     * single device is called at once with type 1. Two or more are copied into a picker dialog
     * along with the tapped contact, and the user's choice then goes through
     * mDialogDeviceByContactsCallBack. For example, three devices open the dialog, while one
     * device skips it.
     */
    private static void processingCallData(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "处理呼叫业务 - processingCallData");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        DeviceByContactsObject mDeviceByContactsObject = gson.fromJson(mJsonObject, DeviceByContactsObject.class);
        Log.d(TAG, TAG2 + "mDeviceByContactsObject:\n" + mDeviceByContactsObject.toString());
        if (mDeviceByContactsObject.getData().size() == 0) {
            ToastUtil.show(mActivity, "没有设备或未设置常用");
        } else if (mDeviceByContactsObject.getData().size() == 1) {
            String remote_id = mDeviceByContactsObject.getData().get(0).getMem_id() + "";
            String remote_temp_id = "";
            String remote_name = mDeviceByContactsObject.getData().get(0).getRealname();
            String sos_type = "1";

            mCallBack.onCall(remote_id, remote_temp_id, remote_name, sos_type);
        } else {
            ArrayList<DeviceByContactsObject.DataBean> mDataList = new ArrayList<>();
            mDataList.addAll(mDeviceByContactsObject.getData());
            new DialogDeviceByContacts(
                    mActivity,
                    mActivity,
                    mDialogDeviceByContactsCallBack,
                    mDataList,
                    mClickContacts).show();
        }
    }

    // 获取{空闲调度}
    public static void netGetServiceStaff(String m_sos_type) {
        // The same repeated-tap check as the device request applies. A dropped tap leaves sos_type
        // unchanged, so it keeps the previous type.
        if (ButtonUtils.isFastDoubleClickFor4s()) {
            Log.d(TAG, TAG2 + "网络请求-获取{空闲调度}-太快了");
            return;
        } else {
            // The type is stored only once a request will actually be sent, because the staff
            // reply handler reads it later. The member id comes from the saved current user.
            sos_type = m_sos_type;
            String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
            Log.d(TAG, TAG2 + "网络请求-获取{空闲调度}-正常:"
                    + "\nsos_type = " + sos_type
                    + "\nmember_id = " + member_id);
            presenterGetServiceStaff.netGetServiceStaff(member_id);
        }
    }

    /**
     * 设置【ActionBar】控件高度
     *
     * @param isFitsSystemWindows 在布局根标签中属性：android:fitsSystemWindows="true"
     */
    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {

        // 获取标题栏「状态栏」高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        // Both heights come from StatusBarUtil. The action bar's height is fixed to the action-bar
        // height, and only its top margin depends on the flag.
        Log.d(TAG, TAG2 + "ImmersionUtil-statusBarHeight:" + statusBarHeight);

        // 获取标题高度
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Log.d(TAG, TAG2 + "ImmersionUtil-actionBarHeight:" + actionBarHeight);

        // 设置标题高度和距顶部的距离
        RelativeLayout.LayoutParams mNavigationBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, actionBarHeight);
        // When the root layout already fits system windows, the bar needs no margin. Otherwise its
        // top margin equals the status-bar height; for example, a status bar 72 units tall pushes
        // the bar down by 72.
        if (isFitsSystemWindows) {
            mNavigationBarLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            mNavigationBarLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        }

        // RelativeLayout.LayoutParams are applied here, so this bar is expected to sit inside a
        // RelativeLayout.
        RelativeLayout action_bar_home_body_00 = activity.findViewById(R.id.action_bar_home_body_00);
        action_bar_home_body_00.setLayoutParams(mNavigationBarLayoutParams);

    }

    /**
     * 引导用户打开{电源白名单}（忽略电池优化）权限
     * <p>
     * 注意：权限结果进行【onActivityResult】回调
     */
    private static void checkPermissionWriteSettings() {

        doWhLog("引导用户打开{电源白名单}权限");
        // The helper activity opens only when the app is not yet exempt from battery optimization.
        // Its result comes back with request code 1018.
        boolean isIgnoreBatteryOptimization = IgnoreBatteryOptimizationUtil.checkIgnoreBatteryOptimization(mActivity);
        if (!isIgnoreBatteryOptimization) {
            Intent intent = new Intent(mActivity, IgnoreBatteryOptimizationSettingActivity.class);
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        }

    }

    /**
     * Request code for the battery-optimization screen. It differs from the code 1 used for the
     * overlay settings request, so the two results can be told apart.
     */
    public static final int PERMISSIONS_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = 1018; // 忽略电量优化

    /**
     * Writes a debug log line under the same tag and prefix as the rest of this class.
     */
    public static void doWhLog(String logInfo) {
        Log.d(TAG, TAG2 + logInfo);
    }
}
