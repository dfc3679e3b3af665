/*
 * Screen listing the staff the user follows, in pages of 15, with pull-down reload and per-item
 * actions to open staff details, start a video call or unfollow. Two presenters are created in
 * onCreate, one to load the list and one to change follows, each replying to its own
 * ViewJsonObject. The activity and presenters are held in static fields for the static helpers. A
 * video call passes a repeat-click check and four runtime permissions first. The callee's ids and
 * name are then stored in static fields and read by a Handler message 2 seconds later, which
 * passes them to AlarmService.sendCall.
 */
package com.zalvofen.youshi.appActivity.activityFollow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityFollow.entity.FollowStaffObject;
import com.zalvofen.youshi.appActivity.activityFollow.util.FollowStaffUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whPermission.PermissionVideoChatDialogActivity;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 关注员工：列出用户关注的服务人员，点击进入服务人员详情，点击摄像头图标视频呼叫，点击关注图标取消关注（type 2）
 */
public class FollowStaffActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "FollowStaffActivity - ";

    public static Application mApplication = null;
    public static Activity mActivity = null;

    /**
     * These are static so the static netSetFollow and callStaff can reach them; they are set in
     * initNetworkRequest and stopped in onDestroy.
     */
    public static PresenterJsonObject presenterGetFollowStaff;
    public static PresenterJsonObject presenterSetFollow;


    /**
     * Page number and size sent with each list request; this class only ever sets the page back to
     * 1.
     */
    static int follow_staff_page = 1;
    static int follow_staff_page_size = 15;

    PullToRefreshScrollView pull_refresh_scrollview_follow_staff;

    FollowStaffUtil.CallBack mFollowStaffCallBack = new FollowStaffUtil.CallBack() {
        @Override
        public void onItemClick(FollowStaffObject.DataBeanX.DataBean mDataBean) {
            Intent intent = new Intent(mActivity, StaffDetailsActivity.class);
            // Staff details are keyed by service_id, the same id used when unfollowing.
            intent.putExtra("staff_id", mDataBean.getService_id());
            mActivity.startActivity(intent);
        }

        @Override
        public void onCallClick(FollowStaffObject.DataBeanX.DataBean mDataBean) {
            callStaff(mDataBean);
        }

        @Override
        public void onFollowClick(FollowStaffObject.DataBeanX.DataBean mDataBean) {
            // Type 2 is what this list sends to unfollow, while the favourite-services screen
            // sends 1 through the same presenter call.
            FollowStaffActivity.netSetFollow(mDataBean.getService_id(), 2);
        }
    };


    private ViewJsonObject mViewGetFollowStaff = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{关注员工}:\n" + mJsonObject.toString());

            // Both code and message must be present: JsonObject.get returns null for a missing
            // key, and calling getAsString on that throws.
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    // The static page value at reply time picks the branch, not the value the
                    // request carried.
                    if (follow_staff_page == 1) {
                        FollowStaffUtil.dealDataPage01(mJsonObject);
                    } else {
                        FollowStaffUtil.dealDataPageMore(mJsonObject);
                    }
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                // Any code other than 1001 and 9999 only shows the server message and leaves the
                // list untouched.
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }

        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{关注员工}-onError:\n" + error);

            // Network errors show fixed text, because no server message exists on this path.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    private ViewJsonObject mViewSetFollow = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    ToastUtil.show(mActivity, message);
                    // After a successful change the list is fetched again with the current page,
                    // so the unfollowed staff member disappears.
                    netGetFollowStaff();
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

            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}-onError:\n" + error);

            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_staff);

        mApplication = getApplication();
        // Static references are set before any request so the callbacks, netSetFollow and
        // callStaff can use them.
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);

        TextUtil.initTitle(this, "关注员工", "#4A4A4A", 18);

        initView();

        initData();

        initBundle();

        initRefreshableView();

        // This must come before netGetFollowStaff below, which calls the presenterGetFollowStaff
        // created here.
        initNetworkRequest();

        FollowStaffUtil.initRecyclerView(mActivity, mFollowStaffCallBack);

        netGetFollowStaff();
    }

    private void initView() {
    }

    private void initData() {
    }

    private void initBundle() {
    }

    public void initRefreshableView() {

        pull_refresh_scrollview_follow_staff = findViewById(R.id.pull_refresh_scrollview_follow_staff);

        //设置刷新数据监听
        pull_refresh_scrollview_follow_staff.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                follow_staff_page = 1;
                netGetFollowStaff();

                // onRefreshComplete runs as soon as the request is sent, so the pull indicator
                // closes while the loading dialog takes over.
                pull_refresh_scrollview_follow_staff.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Pull-up only closes the indicator and requests no further page.
                pull_refresh_scrollview_follow_staff.onRefreshComplete();
            }
        });
    }

    private void initNetworkRequest() {
        // --------关注员工
        presenterGetFollowStaff = new PresenterJsonObject(mActivity);
        presenterGetFollowStaff.onCreate();
        presenterGetFollowStaff.attachView(mViewGetFollowStaff);

        // --------设置关注
        presenterSetFollow = new PresenterJsonObject(mActivity);
        presenterSetFollow.onCreate();
        presenterSetFollow.attachView(mViewSetFollow);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DialogUtil.dismiss();
        // Stops both presenters, which exist only if initNetworkRequest ran in onCreate.
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetFollowStaff.onStop();
        presenterSetFollow.onStop();
    }

    private void netGetFollowStaff() {
        // The dialog is shown before the request, and every onSuccess and onError path dismisses
        // it.
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "获取{关注员工}:\n"
                + "follow_staff_page = " + follow_staff_page
                + "\nfollow_staff_page_size = " + follow_staff_page_size);

        presenterGetFollowStaff.netGetFollowStaff(follow_staff_page, follow_staff_page_size);
    }

    /**
     * Static entry point used by the item callback; it needs mActivity and presenterSetFollow from
     * the latest onCreate.
     */
    public static void netSetFollow(String id, int type) {
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "网络请求-设置{关注}:\nid = " + id + "\ntype = " + type);

        presenterSetFollow.netSetFollow(id, type);
    }

    /**
     * 视频呼叫服务人员（与 StaffDetailsActivity 的呼叫一致：检查权限，2 秒后由 AlarmService 呼出）
     */
    private static void callStaff(FollowStaffObject.DataBeanX.DataBean mDataBean) {
        // Returns before showing any dialog when ButtonUtils.isFastDoubleClickFor4s reports a
        // repeat tap, so a quick second tap starts nothing.
        if (ButtonUtils.isFastDoubleClickFor4s()) {
            return;
        }

        //------呼叫
        DialogUtil.show(mActivity);

        // These are written before the permission check, so the statics hold the latest tapped
        // staff even when the call is refused. service_id becomes the remote id, client_id the
        // temp id and m_realname the displayed name.
        remote_id = mDataBean.getService_id();
        remote_temp_id = mDataBean.getClient_id();
        remote_name = mDataBean.getM_realname();
        // Every path in this class sets sos_type to "1".
        sos_type = "1";

        if (!videoChatTask()) {
            Log.d(TAG, TAG2 + "callStaff - 没有权限");
            // videoChatTask has already opened the permission page, so only the dialog is closed
            // here and the call is not retried.
            DialogUtil.dismiss();
            return;
        }

        // The dialog stays up for these 2000 ms; handleMessage then closes it and dials with
        // whatever the four statics hold when the message runs.
        mHandlerCall.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
    }

    /**
     * The what value of the delayed call message, matched in mHandlerCall.
     */
    private static final int DELAY_TO_CALL = 10101;

    /**
     * Request code passed to startActivityForResult when a permission is missing.
     */
    public static final int PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;

    /**
     * These defaults apply until the first callStaff overwrites them.
     */
    private static String remote_id = "000";
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";
    private static String sos_type = "1";

    /**
     * Only DELAY_TO_CALL is handled, and other message values are ignored.
     */
    private static Handler mHandlerCall = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_TO_CALL:
                    DialogUtil.dismiss();
                    Log.d(TAG, TAG2 + "DELAY_TO_CALL");
                    AlarmService.sendCall(remote_id, remote_temp_id, remote_name, sos_type);
                    break;
            }
        }
    };

    /**
     * 权限申请（相机、录音、存储都有才能视频呼叫，否则打开权限说明页）
     */
    public static boolean videoChatTask() {
        // All four permissions must be granted; a single missing one opens the permission page and
        // makes the method return false.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Intent intent = new Intent(mActivity, PermissionVideoChatDialogActivity.class);
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_VIDEO_CHAT);
            return false;
        }
    }

    /**
     * 控件点击事件
     */

    public void returnClick(View view) {
        // Closes the screen, after which onDestroy dismisses the dialog and stops both presenters.
        finish();
    }

}
