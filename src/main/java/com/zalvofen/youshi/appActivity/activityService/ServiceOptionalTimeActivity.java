/*
 * Loads the bookable time slots for one service, identified by smt_id from the launch intent, and
 * returns the chosen start and end times to the caller. onCreate reads the bundle, clears any old
 * selection, wires pull-to-refresh, creates the presenter and attaches the response view, sets up
 * the date and time lists, then sends the first request. That order matters because
 * netGetServiceBookOptionalTime uses the static presenter and smt_id. A 1001 response goes to
 * ServiceOptionalDateUtil. Choosing a time, the return button and back all end in handleResult.
 */
package com.zalvofen.youshi.appActivity.activityService;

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
import com.zalvofen.youshi.appActivity.activityService.util.ServiceOptionalDateUtil;
import com.zalvofen.youshi.appActivity.activityService.util.ServiceOptionalTimeUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class ServiceOptionalTimeActivity extends AutoLayoutBaseImmersiveActivity {
    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceOptionalTimeActivity - ";
    public static Application mApplication = null;
    /**
     * Static so the static request method and the callbacks can reach the screen. Each onCreate
     * replaces them with the newest instance.
     */
    public static Activity mActivity = null;

    PullToRefreshScrollView pull_refresh_scrollview_service_optional_time;

    /**
     * Static so the static request method can read it. A second instance would overwrite the value
     * the first one sends.
     */
    static String smt_id;
    /**
     * Empty until a time is chosen, so leaving before a choice returns two empty strings.
     */
    static String m_start_time = "", m_end_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_optional_time);
        mApplication = this.getApplication();
        mActivity = this;

        StatusBarUtil.setStatusBarFullScreenLight(ServiceOptionalTimeActivity.this);
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
        TextUtil.initTitle(this, "选择时间", "#4A4A4A", 18);

        initBundle();
        initView();
        initData();
        initRefreshableView();

        initNetworkRequest();
        ServiceOptionalDateUtil.initRecyclerView(mActivity, mServiceOptionalDateCallBack);
        ServiceOptionalTimeUtil.initRecyclerView(mActivity, mServiceOptionalTimeCallBack);

        // Must come after initNetworkRequest, which creates the presenter this call uses.
        netGetServiceBookOptionalTime();
    }

    private void initView(){

    }
    /**
     * Needed because the static fields outlive an earlier visit to this screen. Without the reset,
     * leaving at once would return the previous visit's times.
     */
    private void initData() {
        m_start_time = "";
        m_end_time = "";
    }
    private void initBundle() {
        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns null when the intent has no extras, and this line would then throw.
        // The launcher must supply "smt_id".
        smt_id = bundle.getString("smt_id");
    }
    public void initRefreshableView() {
        pull_refresh_scrollview_service_optional_time = findViewById(R.id.pull_refresh_scrollview_service_optional_time);
        // 上拉/下拉刷新监听
        pull_refresh_scrollview_service_optional_time.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Sends the same request again. onRefreshComplete runs right away, so the pull
                // indicator closes before the response arrives.
                netGetServiceBookOptionalTime();
                pull_refresh_scrollview_service_optional_time.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up loads nothing and only closes the indicator.
                pull_refresh_scrollview_service_optional_time.onRefreshComplete();
            }
        });
    }

    // 网络请求
    public static PresenterJsonObject presenterGetServiceBookOptionalTime;
    private void initNetworkRequest() {
        presenterGetServiceBookOptionalTime = new PresenterJsonObject(mActivity);
        presenterGetServiceBookOptionalTime.onCreate();
        // The view is attached before any request so the first response reaches
        // mViewGetServiceBookOptionalTime.
        presenterGetServiceBookOptionalTime.attachView(mViewGetServiceBookOptionalTime);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case a request is still pending when the screen goes away.
        DialogUtil.dismiss();
        stopNetworkRequest();
    }
    private void stopNetworkRequest() {
        presenterGetServiceBookOptionalTime.onStop();
    }

    public static void netGetServiceBookOptionalTime(){
        // Every path in onSuccess and onError dismisses this loading dialog.
        DialogUtil.show(mActivity);

        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务预约}可选时间:" + "\nmember_id = " + member_id + "\nsmt_id = " + smt_id);
        presenterGetServiceBookOptionalTime.netGetServiceBookOptionalTime(member_id, smt_id);
    }

    private ViewJsonObject mViewGetServiceBookOptionalTime = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}可选时间:\n" + mJsonObject.toString());
            // Gson's get returns null for a missing field, so a response without "code" or
            // "message" throws here.
            final String code = mJsonObject.get("code").getAsString(); // 错误码
            final String message = mJsonObject.get("message").getAsString(); // 错误描述
            switch (code) {
                // On success the whole JSON goes to ServiceOptionalDateUtil to fill the date list.
                // The time list is not touched here.
                case "1001":
                    ServiceOptionalDateUtil.dealDataPage01(mJsonObject);
                    break;
                // This code shows the server message and then logs the user out.
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                // Any other code only shows the server message.
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}可选时间-onError:\n" + error);
            // Shows a fixed network-failure toast instead of the error text, which is only logged.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    // 选择日期回调
    ServiceOptionalDateUtil.CallBack mServiceOptionalDateCallBack = new ServiceOptionalDateUtil.CallBack() {
        // Picking a date does nothing here. Only the time callback closes the screen.
        @Override
        public void onSelectClick(String start_time, String end_time) {
        }
    };
    // 选择时间回调
    ServiceOptionalTimeUtil.CallBack mServiceOptionalTimeCallBack = new ServiceOptionalTimeUtil.CallBack() {
        @Override
        public void onSelectClick(String start_time, String end_time) {
            Log.d(TAG, TAG2 + "onSelectClick" + "\nstart_time:" + start_time + "\nend_time:" + end_time);
            m_start_time = start_time;
            m_end_time = end_time;
            // 0 marks a real choice. For example, picking a slot returns result=0 with that slot's
            // start_time and end_time.
            handleResult(0);
        }
    };

    /**
     * The result code is always RESULT_OK, so the caller must read the "result" extra: 0 means a
     * time was chosen, 1 means the user left. Leaving without a choice gives result=1 and two
     * empty strings.
     */
    private void handleResult(int result) {
        Log.d(TAG, TAG2 + "handleResult - result: " + result);
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("start_time", m_start_time);
        intent.putExtra("end_time", m_end_time);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    public void returnClick(View view) {
        // The return button ends the same way as back: result 1 with the current times.
        handleResult(1);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. finish inside handleResult closes the screen after
        // the result is set.
        handleResult(1);
    }

}
