/*
 * Shows the user's bills for a date range, with a total at the top and paging driven by
 * pull-to-refresh. onCreate binds the views and sets the default range. It then attaches the JSON
 * presenter callback, sets up the list through MineBillUtil and requests the current page. The
 * request parameters, header views and presenter are static fields shared by the static request
 * method, the presenter callback and the date-range dialog callback, so onCreate must run before
 * any of them. Pull-down and a newly chosen range reset the page to 1, and pull-up advances it.
 * The callback sends page 1 to one MineBillUtil handler and later pages to another.
 */
package com.zalvofen.youshi.appActivity.activityOrder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityOrder.entity.MineBillObject;
import com.zalvofen.youshi.appActivity.activityOrder.util.DialogMineBillTimeFrame;
import com.zalvofen.youshi.appActivity.activityOrder.util.MineBillUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

public class MineBillActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     *      本类功能：
     *      1、 点击查看自己的账单
     */

    public static final String TAG = "byWh";
    public static final String TAG2  = "MineBillActivity - ";

    // 工具对象
    public static Application mApplication = null;
    /**
     * Set in onCreate. The static request method, the callbacks and the dialog all reach the
     * screen through this field, so they need onCreate to have run first.
     */
    public static Activity mActivity = null;

    PullToRefreshScrollView pull_refresh_scrollview_mine_bill;

    public static PresenterJsonObject presenterGetMineBill;
    /**
     * The presenter calls this back after netGetMineBill. Both paths dismiss the loading dialog
     * that netGetMineBill opened.
     */
    private ViewJsonObject mViewGetMineBill = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的账单}:\n" + mJsonObject.toString());

            // Status codes are compared as strings. "1001" is success and "9999" shows the message
            // and logs the account out. Any other code shows the message. A failed later page
            // steps the counter back so the next pull-up asks for it again.
            String resultStatus = mJsonObject.get("code").getAsString();
            String resultMessage = mJsonObject.get("message").getAsString();
            // Page 1 is never stepped back, so the counter cannot drop below 1.
            if (!"1001".equals(resultStatus) && mine_bill_page > 1) mine_bill_page--;
            switch (resultStatus) {
                case "1001" :
                    // The total is refreshed on every successful page, not only the first, so it
                    // reflects the most recent response.
                    showBillCount(mJsonObject);
                    if (mine_bill_page == 1) {
                        MineBillUtil.dealDataPage01(mJsonObject);
                    } else {
                        MineBillUtil.dealDataPageMore(mJsonObject);
                    }
                    break;
                case "9999" :
                    ToastUtil.show(mActivity, resultMessage);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, resultMessage);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的账单}-onError:\n" + error);
            // Same step-back as a non-success status. For example, a pull-up that moved the page
            // from 2 to 3 and then failed returns it to 2, so the next pull-up asks for 3 again.
            if (mine_bill_page > 1) mine_bill_page--;
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    public static TextView text_year;
    public static TextView text_month;
    public static TextView text_time_frame;
    public static TextView text_bill_count;
    static DialogMineBillTimeFrame mDialogMineBillTimeFrame;

    // 请求参数
    static String            mine_bill_start_date;
    /**
     * The range end is sent as the request's second parameter, together with the start date, page
     * and page size.
     */
    static String            mine_bill_end_time;
    static int               mine_bill_page = 1;
    /**
     * Every request asks for 15 rows per page.
     */
    static int               mine_bill_page_size = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_bill);

        mApplication = MineBillActivity.this.getApplication();
        mActivity = MineBillActivity.this;

        StatusBarUtil.setStatusBarFullScreenLight(MineBillActivity.this);
        ImmersionUtil.setActionBarHeightLinearLayout(MineBillActivity.this, true);

        TextUtil.initTitle(MineBillActivity.this, "我的账单", "#4A4A4A", 18);

        initView();
        initData();
        initBundle();
        initRefreshableView();

        // 网络请求
        initNetworkRequest();

        // 列表
        MineBillUtil.initRecyclerView(mActivity, null);

        // 首页请求
        netGetMineBill();
    }

    private void initView() {
        text_year = (TextView) findViewById(R.id.text_year);
        text_month = (TextView) findViewById(R.id.text_month);
        text_time_frame = (TextView) findViewById(R.id.text_time_frame);
        text_bill_count = (TextView) findViewById(R.id.text_bill_count);
    }

    private void initData() {
        // The start takes the DateUtil.getMonthDayFormat01 value and appends day 01 at midnight.
        // The end is today's date at 23:59:59, so the last day is included in full.
        mine_bill_start_date = DateUtil.getMonthDayFormat01() + "-" + "01 00:00:00";
        mine_bill_end_time = DateUtil.getNowYearMonthDayNormal() + " " + "23:59:59";
    }

    private void initBundle() {

    }

    public void initRefreshableView() {
        pull_refresh_scrollview_mine_bill = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_mine_bill);
        pull_refresh_scrollview_mine_bill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes a successful response take the page-1 branch in the
                // callback.
                mine_bill_page = 1;
                netGetMineBill();
                // The refresh indicator is closed as soon as the request is issued, not when it
                // returns. The loading dialog covers the wait instead.
                pull_refresh_scrollview_mine_bill.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request. On failure, the callbacks undo this
                // step.
                mine_bill_page ++ ;
                netGetMineBill();
                pull_refresh_scrollview_mine_bill.onRefreshComplete();
            }
        });
    }

    private void initNetworkRequest() {
        // Creating the presenter, calling onCreate on it and attaching the callback must all
        // happen before the first netGetMineBill in onCreate, or the response would have no view
        // to reach.
        presenterGetMineBill = new PresenterJsonObject(mActivity);
        presenterGetMineBill.onCreate();
        presenterGetMineBill.attachView(mViewGetMineBill);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still open before the presenter is stopped.
        DialogUtil.dismiss();

        stopNetworkRequest();
    }

    private void stopNetworkRequest() {
        presenterGetMineBill.onStop();
    }

    private static void netGetMineBill() {
        // This dialog stays open until onSuccess or onError dismisses it.
        DialogUtil.show(mActivity);
        Log.d(TAG, TAG2 + "网络请求-" + "获取{我的账单}:" +
                "\nmine_bill_start_date = " + mine_bill_start_date +
                "\nmine_bill_end_time = " + mine_bill_end_time +
                "\nmine_bill_page = " + mine_bill_page +
                "\nmine_bill_page_size = " + mine_bill_page_size);
        // The header is updated before the request is sent, so it shows the requested range even
        // when the request fails.
        showQueryTime();
        presenterGetMineBill.netGetMineBill(mine_bill_start_date, mine_bill_end_time, mine_bill_page, mine_bill_page_size);
    }

    private static void showQueryTime() {
        // The method is static, so the views are looked up again through mActivity. This
        // overwrites the static fields with the same ids that initView set.
        text_year = (TextView) mActivity.findViewById(R.id.text_year);
        text_month = (TextView) mActivity.findViewById(R.id.text_month);
        text_time_frame = (TextView) mActivity.findViewById(R.id.text_time_frame);

        String year = DateUtil.getYearFormat01(mine_bill_start_date);
        String month = DateUtil.getMonthFormat01(mine_bill_start_date);
        String start_time = DateUtil.getYearMonthDayFormat02(mine_bill_start_date);
        String end_time = DateUtil.getYearMonthDayFormat02(mine_bill_end_time);

        text_year.setText(year);
        text_month.setText(month);
        // The range label is the two dates in getYearMonthDayFormat02 form, joined by a hyphen.
        text_time_frame.setText(start_time + "-" + end_time);
    }

    private void showBillCount(JsonObject mJsonObject) {
        Gson gson = new GsonBuilder().create();
        // The whole response is parsed into MineBillObject. When data is null, the method returns
        // early and the previous total text is left unchanged.
        MineBillObject mMineBillObject = gson.fromJson(mJsonObject, MineBillObject.class);
        if (mMineBillObject.getData() == null) {
            return;
        }
        String bill_count = mMineBillObject.getData().getSum_price();
        // The label is the fixed prefix followed by sum_price exactly as the server sent it.
        text_bill_count.setText("支出￥" + bill_count);
    }

    // 点击时间框架查询
    public void timeFrameClick(View view) {
        // The dialog opens with the current range and reports the user's choice through the static
        // callback below.
        mDialogMineBillTimeFrame = new DialogMineBillTimeFrame(
                mActivity,
                mActivity,
                mDialogDialogMineBillTimeFrameCallBack,
                mine_bill_start_date,
                mine_bill_end_time);
        mDialogMineBillTimeFrame.show();
    }

    // 返回按钮
    public void returnClick(View view) {
        // Finishing leads to onDestroy, which dismisses the dialog and stops the presenter.
        this.finish();
    }

    // 时间选择器回调
    public static DialogMineBillTimeFrame.CallBack mDialogDialogMineBillTimeFrameCallBack = new DialogMineBillTimeFrame.CallBack() {
        @Override
        public void onSelect(String start_date_select, String end_date_select) {
            Log.d(TAG, TAG2 + "onSelect:" + start_date_select + " / " + end_date_select);

            // Both ends of the range are replaced together, and paging restarts at 1 so the new
            // range starts from its first page.
            mine_bill_start_date = start_date_select;
            mine_bill_end_time = end_date_select;

            mine_bill_page = 1;
            netGetMineBill();
        }
    };
}
