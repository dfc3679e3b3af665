/*
 * Runs the service search screen: a non-empty key from the search box, or a tapped history tag, is
 * sent with the stored member id through one presenter, and a second presenter fetches the search
 * history on every resume and whenever the box is emptied. Both presenters are started and bound
 * to their callbacks in onCreate, before onResume makes the first request, and are stopped in
 * onDestroy. Each request opens the waiting dialog, and each callback closes it before branching
 * on the response code: "1001" hands the JSON to the history or result helper, "9999" shows the
 * message and logs out, and any other code only shows the message.
 */
package com.zalvofen.youshi.appActivity.activityService;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityService.util.ServiceSearchHistoryListUtil;
import com.zalvofen.youshi.appActivity.activityService.util.ServiceSearchResultUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 服务页-搜索
 */
public class ServiceSearchActivity extends AutoLayoutBaseImmersiveActivity {

    public static final String TAG = "byWh";
    public static final String TAG2 = "ServiceSearchActivity - ";
    /**
     * Set to the newest instance in onCreate; onDestroy clears mActivity only while it still
     * points to the instance being destroyed.
     */
    public static Application mApplication = null;
    public static Activity mActivity = null;


    PullToRefreshScrollView pull_refresh_scrollview_user_management;
    /**
     * Static so the text watcher and history callback can reach it; cleared together with
     * mActivity in onDestroy.
     */
    public static EditText edit_search_name;
    public static TextView text_search_button;


    /**
     * Built at field init, but usable only after initNetworkRequest calls onCreate and attachView
     * on it.
     */
    public PresenterJsonObject presenterGetServiceSearchHistoryList = new PresenterJsonObject(this);
    public PresenterJsonObject presenterServiceSearch = new PresenterJsonObject(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_search);
        mApplication = getApplication();
        mActivity = this;


//        初始化状态栏
        StatusBarUtil.setStatusBarFullScreenLight(this);
//        顶部状态栏 高度自适应
        ImmersionUtil.setActionBarHeightLinearLayout(this, true);
//        设置标题栏
        TextUtil.initTitle(this, "", "#4A4A4A", 18);


//        初始化ui
        initView();
        // Must run after initView, because it adds the watcher to edit_search_name, which initView
        // looks up.
        initEdit();
        // The result list helper is given a null callback below, so no click handler is set here
        // for search results.
        initRefreshableView();
//        初始化网络请求
        initNetworkRequest();
//        初始化搜索历史列表
        ServiceSearchHistoryListUtil.initView(mActivity, mServiceSearchHistoryListCallBack);
//        初始化搜索结果展示区域
        ServiceSearchResultUtil.initRecyclerView(mActivity, null);
    }


    /**
     * 初始化UI
     */
    private void initView() {
//        获取搜索框
        edit_search_name = findViewById(R.id.edit_search_name);
//        获取搜索按钮
        text_search_button = findViewById(R.id.text_search_button);
        text_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = edit_search_name.getText().toString();
                // Only the exact empty string is rejected; a key of spaces is still sent as typed.
                if (key.equals("")) return;
                netServiceSearch(key);
            }
        });
    }


    /**
     * 初始化编辑框
     */
    private void initEdit() {
        edit_search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, including programmatic setText calls such as the one in the
            // history tag callback.
            @Override
            public void afterTextChanged(Editable s) {
                // Fires when the box becomes empty, for example after deleting the last character:
                // the results view is hidden and a fresh history request (with its waiting dialog)
                // is made each time.
                if (s.length() == 0) {
                    // 删除结果展示界面
                    ServiceSearchResultUtil.viewDismiss();
                    // 调出搜索历史
                    netGetServiceSearchHistoryList();
                }
            }
        });
    }


    /**
     * 初始化  刷新
     */
    public void initRefreshableView() {
        pull_refresh_scrollview_user_management = findViewById(R.id.pull_refresh_scrollview_user_management);
        pull_refresh_scrollview_user_management.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
//                下拉刷新
                ToastUtil.show(mActivity, "下拉刷新");
                // Neither pull direction reloads data; both show a toast and end the refresh at
                // once so the indicator does not stay spinning.
                pull_refresh_scrollview_user_management.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
//                上拉加载
                ToastUtil.show(mActivity, "上拉加载");
                pull_refresh_scrollview_user_management.onRefreshComplete();
            }
        });
    }


    /**
     * 初始化网络请求
     */
    private void initNetworkRequest() {
        // Each presenter is started and then bound to the callback that receives its responses;
        // any net* call made before this would have no attached view.
        presenterGetServiceSearchHistoryList.onCreate();
        presenterGetServiceSearchHistoryList.attachView(mViewGetServiceSearchHistoryList);
        presenterServiceSearch.onCreate();
        presenterServiceSearch.attachView(mViewServiceSearch);
    }


    @Override
    protected void onResume() {
        // History is requested on first start and again on every return to this screen.
        super.onResume();
//        网络请求(获取服务搜索历史)
        netGetServiceSearchHistoryList();
    }


    @Override
    protected void onDestroy() {
        // Closes a waiting dialog left open by a request that has not answered yet, then stops
        // both presenters.
        super.onDestroy();
//        关闭等待框
        DialogUtil.dismiss();
//        停止网络请求
        stopNetworkRequest();
        // Another instance created later may already have replaced the static fields, and clearing
        // them here would drop that instance's references.
        if (mActivity == this) {
            mActivity = null;
            edit_search_name = null;
            text_search_button = null;
        }
    }

    /**
     * 停止网络请求
     */
    private void stopNetworkRequest() {
        presenterGetServiceSearchHistoryList.onStop();
        presenterServiceSearch.onStop();
    }

    /**
     * 网络请求(获取服务搜索历史)
     */
    private void netGetServiceSearchHistoryList() {
//        打开等待框
        DialogUtil.show(mActivity);
//        获取用户id
        String current_user_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
//        打印日志
        Log.d(TAG, TAG2 + "netGetServiceSearchHistoryList" + "-" + "网络请求-获取{服务历史搜索列表}:" + "\n" + "current_user_member_id = " + current_user_member_id);
//        发起网络请求
        presenterGetServiceSearchHistoryList.netGetServiceSearchHistoryList(current_user_member_id);
    }


    /**
     * 网络请求(服务搜索)
     */
    private void netServiceSearch(String key) {
//        打开等待框
        DialogUtil.show(mActivity);
//        获取用户id
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
//        打印日志
        Log.d(TAG, TAG2 + "netServiceSearch" + "-" + "网络请求-" + "{服务搜索}:" + "\n" + "member_id = " + member_id + "\n" + "key = " + key);
//        发起网络请求
        presenterServiceSearch.netServiceSearch(member_id, key);
    }


    /**
     * ServiceSearchHistoryListUtil.CallBack 回调接口
     */
    ServiceSearchHistoryListUtil.CallBack mServiceSearchHistoryListCallBack = new ServiceSearchHistoryListUtil.CallBack() {
        @Override
        public void onTagClick(String tag_name) {
            // The tag is non-empty, so the text watcher sees a length above zero and does not
            // reload history.
            edit_search_name.setText(tag_name);
            // Puts the cursor after the last character of the filled-in tag.
            edit_search_name.setSelection(tag_name.length());
            netServiceSearch(tag_name);
            // Hides the history list so the search results take its place.
            ServiceSearchHistoryListUtil.viewDismiss();
        }
    };


    /**
     * 网络请求回调(获取服务搜索历史)
     */
    private ViewJsonObject mViewGetServiceSearchHistoryList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
//            关闭等待框
            DialogUtil.dismiss();
//            打印日志
            Log.d(TAG, TAG2 + "网络请求回调" + "-" + "获取{服务历史搜索列表}:" + "\n" + mJsonObject.toString());
//            获取状态码
            String code = mJsonObject.get("code").getAsString();
//            获取返回消息
            String message = mJsonObject.get("message").getAsString();
            // Expects both "code" and "message" members in the response; their string values
            // decide the branch below.
            switch (code) {
                // Success: the whole response goes to the history helper, which fills the tag
                // list.
                case "1001":
//                    处理服务搜索历史列表
                    ServiceSearchHistoryListUtil.processingServiceSearchHistoryList(mJsonObject);
                    break;
                // Shows the server message and then signs the user out through the account helper.
                case "9999":
//                    跳转到登录界面
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        // The raw error text is only logged; the user always sees the same network-failure toast.
        @Override
        public void onError(String error) {
//            关闭等待框
            DialogUtil.dismiss();
//            打印日志
            Log.d(TAG, TAG2 + "网络请求回调" + "-" + "获取{服务历史搜索列表}" + "-" + "onError:" + "\n" + error);
//            加载失败，请检查网络连接
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    /**
     * 网络请求回调(服务搜索)
     */
    private ViewJsonObject mViewServiceSearch = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
//            关闭等待框
            DialogUtil.dismiss();
//            打印日志
            Log.d(TAG, TAG2 + "网络请求回调" + "-" + "{服务搜索}:" + "\n" + mJsonObject.toString());
//            获取状态码
            String code = mJsonObject.get("code").getAsString();
//            获取返回消息
            String message = mJsonObject.get("message").getAsString();
            // Same code scheme as the history callback, but a success feeds the result helper
            // instead.
            switch (code) {
                case "1001":
//                    成功,处理响应数据
                    ServiceSearchResultUtil.dealDataPage01(mJsonObject);
                    break;
                case "9999":
//                    跳转到登录界面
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
//            关闭等待框
            DialogUtil.dismiss();
//            打印日志
            Log.d(TAG, TAG2 + "网络请求回调" + "-" + "{服务搜索}" + "-" + "onError:" + "\n" + error);
//            加载失败，请检查网络连接
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    /**
     * == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == ==
     * UI点击事件
     * == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == ==
     */



    /**
     * 返回按钮点击事件
     */
    public void returnClick(View view) {
        // Public with a single View parameter, the form a layout onClick attribute calls;
        // finishing leads to onDestroy, which stops both presenters.
        finish();
    }
}
