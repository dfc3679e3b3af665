/*
 * Drives the second home page from static state. initView binds its views and click handlers,
 * builds one presenter per request type, and wires the pull-to-refresh and list callbacks, so it
 * must run before any net method or stop. Requests go out through the net methods and come back
 * through the matching ViewJsonObject, which reads the response code to fill a list, switch the
 * layout, show a toast or log the user out. The sold-list response alone decides whether the
 * no-default-address slice or the content slices are shown. Project-list paging is kept in
 * project_page, project_order and a queue of pending pages, so each response knows whether it
 * replaces the first page or appends.
 */
package com.zalvofen.youshi.appActivity.activityHome.page02;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityAddress.AddressManagementActivity;
import com.zalvofen.youshi.appActivity.activityHome.page01.util.DialogTipToBind;
import com.zalvofen.youshi.appActivity.activityHome.page02.entity.ServicePromotionObject;
import com.zalvofen.youshi.appActivity.activityHome.page02.util.HomePage02ServiceProjectTypeUtil;
import com.zalvofen.youshi.appActivity.activityHome.page02.util.ServiceProjectUtil;
import com.zalvofen.youshi.appActivity.activityHome.page02.util.ServicePromotionUtil;
import com.zalvofen.youshi.appActivity.activityHome.page02.util.ServiceSoldListUtil;
import com.zalvofen.youshi.appActivity.activityService.ServicePromotionActivity;
import com.zalvofen.youshi.appActivity.activityService.ServiceSearchActivity;
import com.zalvofen.youshi.appActivity.activityService.ServiceWholeActivity;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayDeque;

/**
 * All members are static, so one set of views and presenters is shared by the whole process;
 * calling initView again replaces every one of them.
 */
public class HomePage02Util {

    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage02Util - ";

    /**
     * Set by initView and used to find views, start activities, read the stored member id and show
     * toasts.
     */
    public static Activity mActivity;
    public static LinearLayout layout_home_body_02_top_search;
    public static RelativeLayout layout_home_body_02_service_whole;
    public static RelativeLayout layout_home_body_02_service_promotion;

    /**
     * Shown in place of slices 02 to 05 when there is no default address; the two processing
     * methods always show exactly one of these two states.
     */
    public static RelativeLayout activity_home_body_02_slice_no_default_address;
    public static LinearLayout activity_home_body_02_slice_02;
    public static LinearLayout activity_home_body_02_slice_03;
    public static LinearLayout activity_home_body_02_slice_04;
    public static LinearLayout activity_home_body_02_slice_05;
    static PullToRefreshScrollView pull_refresh_scrollview_home_body_02;

    /**
     * Each presenter is bound to one ViewJsonObject in initNetworkRequest, so a response is routed
     * by which presenter sent the request.
     */
    public static PresenterJsonObject presenterGetServiceSoldList;

    public static PresenterJsonObject presenterGetServicePromotionList;

    public static PresenterJsonObject presenterGetServiceProjectList;

    public static PresenterJsonObject presenterSetFollow;

    public static TextView text_go_set_address;

    /*
     * 对象初始化
     * */

    public static void initView(Activity activity) {
        mActivity = activity;

        layout_home_body_02_top_search = mActivity.findViewById(R.id.layout_home_body_02_top_search);
        // Each of these three entries opens its screen with a plain Intent that carries no extras.
        layout_home_body_02_top_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, ServiceSearchActivity.class);
                mActivity.startActivity(mIntent);
            }
        });

        layout_home_body_02_service_whole = mActivity.findViewById(R.id.layout_home_body_02_service_whole);
        layout_home_body_02_service_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, ServiceWholeActivity.class);
                mActivity.startActivity(mIntent);
            }
        });

        layout_home_body_02_service_promotion = mActivity.findViewById(R.id.layout_home_body_02_service_promotion);
        layout_home_body_02_service_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, ServicePromotionActivity.class);
                mActivity.startActivity(mIntent);
            }
        });

        activity_home_body_02_slice_no_default_address = mActivity.findViewById(R.id.activity_home_body_02_slice_no_default_address);
        activity_home_body_02_slice_02 = mActivity.findViewById(R.id.activity_home_body_02_slice_02);
        activity_home_body_02_slice_03 = mActivity.findViewById(R.id.activity_home_body_02_slice_03);
        activity_home_body_02_slice_04 = mActivity.findViewById(R.id.activity_home_body_02_slice_04);
        activity_home_body_02_slice_05 = mActivity.findViewById(R.id.activity_home_body_02_slice_05);

        text_go_set_address = mActivity.findViewById(R.id.text_go_set_address);
        text_go_set_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored member id means no bound account, so the user is offered the
                // bind dialog instead of address management.
                String user_member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
                if (user_member_id.equals("")) {
                    DialogTipToBind mDialogTipToBind = new DialogTipToBind(mActivity, mActivity, new DialogTipToBind.CallBack() {
                        @Override
                        public void onConfirm(int type) {
                            Intent mIntent = new Intent(mActivity, PersonalProfileActivity.class);
                            mIntent.putExtra("id_card_number", "");
                            mActivity.startActivity(mIntent);
                        }
                    }, 0);
                    mDialogTipToBind.show();
                } else {
                    Intent mIntent = new Intent(mActivity, AddressManagementActivity.class);
                    mIntent.putExtra("start_type", "disable_select");
                    mIntent.putExtra("order_number", "-1");
                    mActivity.startActivity(mIntent);
                }
            }
        });
        // The page starts in the no-address state; only a 1001 sold-list response switches it to
        // the content slices.
        processingNoDefaultAddress();

        // Presenters are created before the list callbacks are registered, because a callback such
        // as onSelect sends a request straight away.
        initNetworkRequest();
        initRefreshableView();
        ServiceSoldListUtil.initRecyclerView(mActivity, null);
        // Only the promotion and type lists get callbacks; the sold and project lists are given
        // null.
        ServicePromotionUtil.initRecyclerView(mActivity, mServicePromotionCallBack);
        ServiceProjectUtil.initRecyclerView(mActivity, null);

        Log.d(TAG, TAG2 + "ServiceProjectTypeUtil");
        HomePage02ServiceProjectTypeUtil.initRecyclerView(mActivity, mHomePage02ServiceProjectTypeUtilCallBack);
    }

    private static void processingNoDefaultAddress() {
        activity_home_body_02_slice_no_default_address.setVisibility(View.VISIBLE);
        activity_home_body_02_slice_02.setVisibility(View.GONE);
        activity_home_body_02_slice_03.setVisibility(View.GONE);
        activity_home_body_02_slice_04.setVisibility(View.GONE);
        activity_home_body_02_slice_05.setVisibility(View.GONE);
    }

    /**
     * Mirror image of processingNoDefaultAddress: the same five views with each visibility
     * flipped.
     */
    private static void processingHaveDefaultAddress() {
        activity_home_body_02_slice_no_default_address.setVisibility(View.GONE);
        activity_home_body_02_slice_02.setVisibility(View.VISIBLE);
        activity_home_body_02_slice_03.setVisibility(View.VISIBLE);
        activity_home_body_02_slice_04.setVisibility(View.VISIBLE);
        activity_home_body_02_slice_05.setVisibility(View.VISIBLE);
    }

    private static void initNetworkRequest() {
        // Each presenter gets onCreate before attachView; stop later calls onStop on all four.
        presenterGetServiceSoldList = new PresenterJsonObject(mActivity);
        presenterGetServiceSoldList.onCreate();
        presenterGetServiceSoldList.attachView(mViewGetServiceSoldList);

        presenterGetServicePromotionList = new PresenterJsonObject(mActivity);
        presenterGetServicePromotionList.onCreate();
        presenterGetServicePromotionList.attachView(mViewGetServicePromotionList);

        presenterGetServiceProjectList = new PresenterJsonObject(mActivity);
        presenterGetServiceProjectList.onCreate();
        presenterGetServiceProjectList.attachView(mViewGetServiceProjectList);

        presenterSetFollow = new PresenterJsonObject(mActivity);
        presenterSetFollow.onCreate();
        presenterSetFollow.attachView(mViewSetFollow);
    }

    public static void initRefreshableView() {
        pull_refresh_scrollview_home_body_02 = mActivity.findViewById(R.id.pull_refresh_scrollview_home_body_02);
        pull_refresh_scrollview_home_body_02.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads all three lists, and the project list goes back to page 1 so
                // that its response replaces the list rather than appending to it.
                netGetServiceSoldList();
                netGetServicePromotionList();
                project_page = 1;
                netGetServiceProjectList();

                // Called right after the requests are sent, not when they answer; the results
                // arrive later through the ViewJsonObject callbacks.
                pull_refresh_scrollview_home_body_02.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //涉及到多页加载，需要参数累加

                project_page++;
                // project_page is advanced before the request is sent; if the request fails,
                // onError steps it back so the next pull-up asks for the same page again.
                netGetServiceProjectList();

                pull_refresh_scrollview_home_body_02.onRefreshComplete();
            }
        });
    }

    /**
     * Must follow initView, since all four presenters are created there.
     */
    public static void stop() {
        presenterGetServiceSoldList.onStop();
        presenterGetServicePromotionList.onStop();
        presenterGetServiceProjectList.onStop();
        presenterSetFollow.onStop();
        // Stopped requests never answer, so their pages are no longer waited for.
        project_pending_pages.clear();
    }

    /*
     * CallBack
     * */

    private static ServicePromotionUtil.CallBack mServicePromotionCallBack = new ServicePromotionUtil.CallBack() {
        @Override
        public void onSwitchClick(ServicePromotionObject.DataBean mDataBean) {
            // Every switch click sends type 1 for the promotion's smt_id; on success the promotion
            // list is reloaded.
            netSetFollow(mDataBean.getSmt_id(),1);
        }
    };

    static HomePage02ServiceProjectTypeUtil.CallBack mHomePage02ServiceProjectTypeUtilCallBack = new HomePage02ServiceProjectTypeUtil.CallBack() {
        @Override
        public void onSelect(String name, String code) {
            Log.d(TAG, TAG2 + "服务项目类型 - 种类选择 - onSelect: " + code);
            // Changing the order restarts paging at page 1, so the next project response replaces
            // the list.
            project_order = code;
            project_page = 1;
            netGetServiceProjectList();
        }
    };

    /*
     * 数据请求 - 网络访问
     * */

    public static ViewJsonObject mViewGetServiceSoldList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务销量列表}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // Response codes: 1001 shows the content slices and fills the sold list, 4001 switches
            // to the no-address slice, 9999 shows the message and logs out, and any other code
            // only shows the message.
            switch (code) {
                case "1001":
                    //处理界面
                    processingHaveDefaultAddress();
                    ServiceSoldListUtil.dealDataPage01(mJsonObject);
                    break;
                case "4001":
                    Log.d(TAG, TAG2 + "没有默认地址");
                    //处理界面
                    processingNoDefaultAddress();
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
            // A network failure only logs and shows a toast; the layout and list stay as they
            // were.
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务销量列表}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /**
     * Promotion paging stays at page 1 with 8 items; nothing in this class changes these values,
     * so every reload fetches the first page.
     */
    static int promotion_page = 1;
    static int promotion_page_size = 8;

    public static ViewJsonObject mViewGetServicePromotionList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务优惠列表}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    ServicePromotionUtil.dealDataPage01(mJsonObject);
                    break;
                // Unlike the sold list, a missing default address here is only logged; the layout
                // is switched by the sold-list response.
                case "4001":
                    Log.d(TAG, TAG2 + "网络请求回调-获取{服务优惠列表} - 缺少默认地址");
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
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务优惠列表}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /*
     * 服务项目
     * */

    static int project_page = 1;
    static int project_page_size = 8;
    static String project_order = "sold";
    /**
     * Pages of the project list requests still waiting for a response, oldest first.
     */
    static ArrayDeque<Integer> project_pending_pages = new ArrayDeque<>();

    public static ViewJsonObject mViewGetServiceProjectList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务项目列表}:\n" + mJsonObject.toString());
            // Taking the oldest pending page assumes responses arrive in the order their requests
            // were sent. Example: pull-down queues 1 and a pull-up then queues 2; the first
            // response polls 1 and replaces the list, and the second polls 2 and appends.
            Integer requested_page = project_pending_pages.poll();
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // If the queue is empty, for instance after stop has cleared it, the current
            // project_page decides between replacing and appending instead.
            switch (code) {
                case "1001":
                    //处理界面
                    if ((requested_page != null ? requested_page : project_page) == 1) {
                        ServiceProjectUtil.dealDataPage01(mJsonObject);

                    } else {
                        ServiceProjectUtil.dealDataPageMore(mJsonObject);
                    }
                    break;
                case "4001":
                    Log.d(TAG, TAG2 + "网络请求回调-获取{服务项目列表} - 缺少默认地址");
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
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务项目列表}-onError:\n" + error);
            // The failed request's page is dropped from the queue so that later responses still
            // pair with their own pages.
            project_pending_pages.poll();
            // Stepping back keeps project_page at the last page that loaded: at page 3 a failed
            // fetch returns it to 2, and the next pull-up asks for 3 again. The page never drops
            // below 1.
            if (project_page > 1) {
                project_page--;
            }
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    /*
     * 设置 - 关注
     * */

    public static ViewJsonObject mViewSetFollow = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001"://操作正常
                    // A successful follow change reloads the promotions, so the switch state that
                    // is shown comes from the server.
                    netGetServicePromotionList();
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
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    public static void netGetServiceSoldList() {
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        // The sold list always asks for one page of 8 and keeps no paging state.
        int page_size = 8;
        Log.d(TAG, TAG2 + "网络请求-获取{服务销量列表}:" +
                "\nmember_id = " + member_id +
                "\npage_size = " + page_size
        );
        presenterGetServiceSoldList.netGetServiceSoldList(member_id, page_size);
    }

    public static void netGetServicePromotionList() {
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务优惠列表}:" +
                "\nmember_id = " + member_id +
                "\npromotion_page = " + promotion_page +
                "\npromotion_page_size = " + promotion_page_size
        );
        presenterGetServicePromotionList.netGetServicePromotionList(member_id, promotion_page,promotion_page_size);
    }

    public static void netGetServiceProjectList() {
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务项目列表}:" +
                "\nmember_id = " + member_id +
                "\nproject_page = " + project_page +
                "\nproject_page_size = " + project_page_size +
                "\nproject_order = " + project_order
        );
        // The page is queued before the request goes out, so onSuccess or onError can match the
        // answer to it.
        project_pending_pages.add(project_page);
        presenterGetServiceProjectList.netGetServiceProjectList(member_id, project_page, project_page_size, project_order);
    }

    public static void netSetFollow(String id, int type) {
        //id - STRING
        //type - INTEGER

        Log.d(TAG, TAG2 + "网络请求-设置{关注}:" +
                "\nid = " + id +
                "\ntype = " + type
        );
        // id is passed through as a string and type as given; the only caller in this class sends
        // the promotion's smt_id with type 1.
        presenterSetFollow.netSetFollow(id, type);
    }

}
