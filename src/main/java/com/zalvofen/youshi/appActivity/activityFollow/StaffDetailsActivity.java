/*
 * Shows one service staff member's profile, service project list and follow state, and lets the
 * user follow them or start a delayed call. onCreate reads staff_id and is_follow from the intent,
 * creates two presenters and requests the details. A "1001" reply is parsed with Gson into
 * mStaffDetailsObject, which fills the views and is later read by both click handlers. A
 * successful follow reply flips isFollowStaff and swaps the heart icon. The call path checks four
 * permissions and stores the callee in static fields, and a static Handler sends the call through
 * AlarmService two seconds later.
 */
package com.zalvofen.youshi.appActivity.activityFollow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityFollow.entity.StaffDetailsObject;
import com.zalvofen.youshi.appActivity.activityFollow.util.StaffServiceProjectUtil;
import com.zalvofen.youshi.appActivity.activityMeasure.animation.AnimationLoadingUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appSign.service.AlarmService;
import com.zalvofen.youshi.whPermission.PermissionVideoChatDialogActivity;
import com.zalvofen.youshi.whUtil.ActivityColorUtil;
import com.zalvofen.youshi.whUtil.ButtonUtils;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class StaffDetailsActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "StaffDetailsActivity - ";

    /**
     * Static so the static netSetFollow and videoChatTask can use it; it is set at the start of
     * onCreate.
     */
    private static Activity mActivity;

    public PresenterJsonObject presenterGetStaffDetails;
    /**
     * Static because the static netSetFollow calls it; it is set in initNetworkRequest.
     */
    public static PresenterJsonObject presenterSetFollow;

    ImageView image_avatar;
    TextView text_staff_name;
    TextView text_staff_phone;
    TextView text_staff_service_info;
    TextView text_staff_be_follow;
    ImageView image_staff_favorite;


    /**
     * Read from the intent extras in initBundle and sent as the only argument of the details
     * request.
     */
    String staff_id;


    /**
     * Null until the first "1001" details reply arrives; callStaffClick and followStaffClick
     * dereference it, so both depend on that reply having come in.
     */
    StaffDetailsObject mStaffDetailsObject;


    private ViewJsonObject mViewGetStaffDetails = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-获取{服务人员详情}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                case "1001":
                    processingStaffDetailsData(mJsonObject);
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

            Log.d(TAG, TAG2 + "网络请求回调-获取{服务人员详情}-onError:\n" + error);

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
                    // Only the heart icon changes; the follower count text keeps the value from
                    // the details reply.
                    processingStaffFollowResult();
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

            ToastUtil.show(mActivity, "关注失败，请检查网络连接");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_details);

        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenNormal(this);
        ImmersionUtil.immersionCorrelationCalculation(this);
        ActivityColorUtil.setStatusBarColor(mActivity, "#27AB83");
        ActivityColorUtil.setActionBarColor(mActivity, "#27AB83");

        TextUtil.initTitle(this, "服务人员", "#FFFFFF", 18);

        initView();

        initData();

        initBundle();

        // Creates the presenters, so it must run before netGetStaffDetails.
        initNetworkRequest();

        // Sets up the project list, with null as its callback, before the request is sent; the
        // details reply later hands its raw JSON to StaffServiceProjectUtil.dealDataPage01.
        StaffServiceProjectUtil.initRecyclerView(mActivity, null);

        netGetStaffDetails();
    }

    private void initView() {

        image_avatar = (ImageView) findViewById(R.id.image_avatar);
        text_staff_name = (TextView) findViewById(R.id.text_staff_name);
        text_staff_phone = (TextView) findViewById(R.id.text_staff_phone);
        text_staff_service_info = (TextView) findViewById(R.id.text_staff_service_info);
        text_staff_be_follow = (TextView) findViewById(R.id.text_staff_be_follow);
        image_staff_favorite = (ImageView) findViewById(R.id.image_staff_favorite);
    }


    private void initData() {

    }


    private void initBundle() {
        staff_id = getIntent().getExtras().getString("staff_id");
        isFollowStaff = getIntent().getIntExtra("is_follow", 1) == 1;
        Log.e(TAG, TAG2 + "staff_id = " + staff_id);
    }


    private void initNetworkRequest() {
        // --------获取服务人员详情
        presenterGetStaffDetails = new PresenterJsonObject(mActivity);
        presenterGetStaffDetails.onCreate();
        presenterGetStaffDetails.attachView(mViewGetStaffDetails);

        // --------设置关注
        presenterSetFollow = new PresenterJsonObject(mActivity);
        presenterSetFollow.onCreate();
        presenterSetFollow.attachView(mViewSetFollow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, TAG2 + "onDestroy");

        AnimationLoadingUtil.mikeRotateStop();

        DialogUtil.dismiss();
        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetStaffDetails.onStop();
        presenterSetFollow.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, TAG2 + "onResume");
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, TAG2 + "onPause");
    }

    @Override
    protected void onStop() {
        Log.d(TAG, TAG2 + "onPause");
        super.onStop();
    }

    private void netGetStaffDetails() {

        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "netGetStaffDetails-网络请求-获取{服务人员详情}:\nstaff_id = " + staff_id);

        presenterGetStaffDetails.netGetStaffDetails(staff_id);
    }

    private void processingStaffDetailsData(JsonObject mJsonObject) {

        Log.d(TAG, TAG2 + "processingBannerList");

        // A default GsonBuilder maps the whole reply, code and message included, onto
        // StaffDetailsObject.
        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        gson = builder.create();

        mStaffDetailsObject = gson.fromJson(mJsonObject, StaffDetailsObject.class);

        Log.d(TAG, TAG2 + "mStaffDetailsObject:\n" + mStaffDetailsObject.toString());

        // --------刷新UI
        String avatar_url = mStaffDetailsObject.getData().getHeadimgurl();
        String name = mStaffDetailsObject.getData().getRealname();
        String phone = mStaffDetailsObject.getData().getPhone();
        GlideUtil.glide_placeholder(avatar_url, image_avatar, R.mipmap.avatar_default_man, mActivity);

        text_staff_name.setText(name);
        text_staff_phone.setText(phone);

        // note may be null in the reply: null shows a "---" placeholder, otherwise the text from
        // toString() is shown.
        if (mStaffDetailsObject.getData().getNote() == null) {
            text_staff_service_info.setText("---");
        } else {
            String note = mStaffDetailsObject.getData().getNote().toString();
            text_staff_service_info.setText(note);
        }

        // The count is joined to the suffix as text; for example, a follow_count of 12 shows
        // "12人关注".
        text_staff_be_follow.setText(mStaffDetailsObject.getData().getFollow_count() + "人关注");


        // -----------------------------------------------------------------------------------------
        StaffServiceProjectUtil.dealDataPage01(mJsonObject);
        // -----------------------------------------------------------------------------------------

    }


    /**
     * Same call shape as FollowStoreActivity.netSetFollow; it uses the static mActivity and
     * presenterSetFollow that onCreate sets.
     */
    public static void netSetFollow(String id, int type) {

        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "网络请求-设置{关注}:\nid = " + id + "\ntype = " + type);

        presenterSetFollow.netSetFollow(id, type);
    }

    /**
     * 服务人员关注之后的操作
     */
    boolean isFollowStaff = true;

    /**
     * isFollowStaff starts from the opener's "is_follow" extra (1, followed, when it gives none: the
     * followed-staff list), as the details carry no follow state. Each successful follow flips it,
     * and the icon is chosen from the new value.
     */
    private void processingStaffFollowResult() {

        isFollowStaff = !isFollowStaff;

        if (isFollowStaff) {
            // 真红心
            image_staff_favorite.setImageResource(R.mipmap.service_book_favorite_on);
        } else {
            // 假白心
            image_staff_favorite.setImageResource(R.mipmap.service_book_favorite_off);
        }
    }


    /**
     * Runs the call when the DELAY_TO_CALL message arrives. It reads the static remote_* and
     * sos_type fields at that moment, so the values from the latest callStaffClick are sent. It
     * also dismisses the dialog that callStaffClick left showing.
     */
    private static Handler mHandlerCall = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case DELAY_TO_CALL:
                    DialogUtil.dismiss();
                    Log.d(TAG, "DELAY_TO_CALL");
                    AlarmService.sendCall(remote_id, remote_temp_id, remote_name, sos_type);
                    break;
            }
        }
    };


    /**
     * 控件点击事件
     */

    public void returnClick(View view) {
        finish();
    }

    public void callStaffClick(View view) {
        // Returns with no effect when ButtonUtils flags the tap as a fast repeat, so rapid taps do
        // not queue more calls.
        if (ButtonUtils.isFastDoubleClickFor4s()) {
            return;
        }

        //------呼叫
        DialogUtil.show(mActivity);

        // The callee fields are written before the permission check, so they change even when the
        // call is then dropped.
        remote_id = mStaffDetailsObject.getData().getService_id();
        remote_temp_id = mStaffDetailsObject.getData().getClient_id();
        remote_name = mStaffDetailsObject.getData().getRealname();
        sos_type = "1";

        // When a permission is missing, videoChatTask has already opened the permission dialog
        // activity; the loading dialog is closed and no call is queued.
        boolean isPermissionsHas = videoChatTask();

        if (!isPermissionsHas) {
            Log.d(TAG, TAG2 + "mHomePage00CallBack.onCall - 没有权限");
            DialogUtil.dismiss();
            return;
        }

        // The loading dialog stays up through the 2000 ms delay, and mHandlerCall dismisses it
        // when it sends the call.
        mHandlerCall.sendEmptyMessageDelayed(DELAY_TO_CALL, 2000);
    }

    /**
     * The only message code mHandlerCall acts on; it ignores any other what value.
     */
    private static final int DELAY_TO_CALL = 10101;

    /**
     * Request code for the permission dialog activity that videoChatTask starts.
     */
    public static final int PERMISSIONS_REQUEST_VIDEO_CHAT = 1012;

    /**
     * Defaults held until callStaffClick overwrites them with the loaded staff's service id,
     * client id and name; sos_type is always set to "1".
     */
    private static String remote_id = "000";
    private static String remote_temp_id = "000000000";
    private static String remote_name = "服务中心";
    private static String sos_type = "1";

    /**
     * 权限申请
     */
    public static boolean videoChatTask() {
        // Each check returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum equals 0
        // only when all four are granted. For example, a denied camera permission gives -1 and
        // opens the dialog instead.
        if (0
                + ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
                + ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ==
                PackageManager.PERMISSION_GRANTED) {
            // 有权限，可以打电话
            return true;
        } else {
            // 没有权限，打开框架
            Intent intent = new Intent(mActivity, PermissionVideoChatDialogActivity.class);
            mActivity.startActivityForResult(intent, PERMISSIONS_REQUEST_VIDEO_CHAT);
            return false;
        }
    }


    public void followStaffClick(View view) {
        // Sends type 2 with the staff's service id; a "1001" reply flips isFollowStaff through
        // processingStaffFollowResult.
        netSetFollow(mStaffDetailsObject.getData().getService_id(), 2);
    }

}
