/*
 * Shows one bookable service item, identified by the smt_id passed in the launch intent, and lets
 * the user set a quantity, a note and a time before placing an order. onCreate resets the static
 * state, binds views, then starts two requests at once: one for the item description and banner,
 * one for the open time slots. Each response arrives through a static ViewJsonObject callback that
 * checks the top-level "code" field before parsing it with Gson and filling the shared static
 * views. Following the item reloads the description, and a successful order opens
 * ServiceBookConfirmActivity with the returned order number. A time picked on
 * ServiceOptionalTimeActivity comes back through onActivityResult and replaces the default first
 * open slot.
 */
package com.zalvofen.youshi.appActivity.activityService;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.iwanghang.pulltorefresh.PullToRefreshBase;
import com.iwanghang.pulltorefresh.PullToRefreshScrollView;
import com.valroza.wearcontrol.R;
import com.wh.view.util.DialogUtil;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityOrder.ServiceBookConfirmActivity;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookDescribeObject;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookObject;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookOptionalTimeObject;
import com.zalvofen.youshi.appActivity.activityService.util.ServiceBookBannerUtil;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.Calendar;

/**
 * Nearly all state is static, so the static methods and the anonymous callbacks can reach it
 * without an instance; the static views always point at the views of the most recently created
 * instance.
 */
public class ServiceBookActivity extends AutoLayoutBaseImmersiveActivity
{
    // 标签
    public static final String TAG = "byWh";

    // 当前类的名称
    public static final String TAG2 = "ServiceBookActivity - ";

    // 获取当前引用此类的Activity
    public static Application mApplication = null;
    /**
     * Set in onCreate and used as the Context for dialogs, toasts, presenters and navigation in
     * every static method below.
     */
    public static Activity mActivity = null;

    public static LifecycleOwner mLifecycleOwner;

    /**
     * The only instance field; the refresh listener reaches it through the enclosing activity.
     */
    PullToRefreshScrollView pull_refresh_scrollview_service_book;

    /**
     * Each presenter is paired with exactly one ViewJsonObject callback in initNetworkRequest and
     * stopped in onDestroy.
     */
    public static PresenterJsonObject presenterGetServiceBookDescribe;
    public static PresenterJsonObject presenterGetServiceBookOptionalTime;
    public static PresenterJsonObject presenterSetFollow;
    public static PresenterJsonObject presenterServiceBook;

    static LinearLayout activity_service_book_slice_03;
    static LinearLayout activity_service_book_slice_04;
    static TextView text_reality_price;
    static TextView text_unit;
    static TextView text_name;
    static TextView text_store;
    static TextView text_score_sold;
    static TextView text_tip;
    static ImageView image_favorite;
    static TextView text_add;
    static TextView text_reduce;
    static TextView text_count;
    static EditText edit_note;
    static TextView text_edit_count;
    static TextView text_tag_01;
    static TextView text_tag_02;
    static TextView text_tag_03;
    static TextView text_tag_04;
    static TextView text_tag_05;
    static TextView text_tag_06;
    static TextView text_details;
    static TextView text_optional_time_title;
    static TextView text_optional_time;

    /**
     * smt_id comes only from the intent and keys every request; sm_id comes from the intent first,
     * is overwritten by the description response, and is passed to StoreActivity.
     */
    static String smt_id;
    static String sm_id;

    /**
     * An empty string means no time is chosen yet; it is filled by the first open slot, or by the
     * time-selection screen, and netServiceBook refuses to order while it is empty.
     */
    private static String optional_time_start = "";
    private static String optional_time_end = "";

    /**
     * Matched in onActivityResult to recognise the result of ServiceOptionalTimeActivity.
     */
    public static final int REQUEST_TIME_SELECT = 1011;

    /**
     * Ordered quantity; the reduce button keeps it at 1 or more, and it is reset on each onCreate.
     */
    static int count = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_book);
        mApplication = this.getApplication();
        mActivity = this;
        mLifecycleOwner = this;
        // Static fields outlive an instance, so quantity and chosen time are cleared here so
        // values from a previous launch are not carried over.
        count = 1;
        optional_time_start = "";
        optional_time_end = "";
        // 设置状态栏全屏样式
        StatusBarUtil.setStatusBarFullScreenNormal(ServiceBookActivity.this);
        // 计算不规则屏幕的状态栏高度
        ImmersionUtil.immersionCorrelationCalculation(this);
        // 初始化标题
        TextUtil.initTitle(this, "", "#4A4A4A", 18);

        // 解析Bundle
        initBundle();
        // 获取界面View控件
        initView();
        // 编辑框设置
        initEdit();
        // 下拉刷新设置
        initRefreshableView();
        // 初始化网络请求
        initNetworkRequest();
        // 初始化 ‘轮播图片’ 工具包
        ServiceBookBannerUtil.init(mActivity, mLifecycleOwner);
        // 网络请求 获取{服务预约}描述
        netGetServiceBookDescribe();
        // 网络请求 获取{服务预约}可选时间
        netGetServiceBookOptionalTime();
    }


    private void initBundle()
    {
        Bundle extras = this.getIntent().getExtras();
        // Both ids are read before any request is sent, because the fetch methods called at the
        // end of onCreate send smt_id.
        smt_id = extras.getString("smt_id");
        sm_id = extras.getString("sm_id");
        Log.d(TAG, TAG2 + "initBundle:" + "\nsmt_id = " + smt_id + "\nsm_id = " + sm_id);
    }


    /**
     * 获取View控件
     */
    private void initView()
    {
        activity_service_book_slice_03 = (LinearLayout) findViewById(R.id.activity_service_book_slice_03);
        activity_service_book_slice_04 = (LinearLayout) findViewById(R.id.activity_service_book_slice_04);
        text_reality_price = (TextView) findViewById(R.id.text_reality_price);
        text_unit = (TextView) findViewById(R.id.text_unit);
        text_name = (TextView) findViewById(R.id.text_name);
        text_store = (TextView) findViewById(R.id.text_store);
        text_score_sold = (TextView) findViewById(R.id.text_score_sold);
        text_tip = (TextView) findViewById(R.id.text_tip);
        image_favorite = (ImageView) findViewById(R.id.image_favorite);
        text_add = (TextView) findViewById(R.id.text_add);
        text_reduce = (TextView) findViewById(R.id.text_reduce);
        text_count = (TextView) findViewById(R.id.text_count);
        edit_note = (EditText) findViewById(R.id.edit_note);
        text_edit_count = (TextView) findViewById(R.id.text_edit_count);
        text_tag_01 = (TextView) findViewById(R.id.text_tag_01);
        text_tag_02 = (TextView) findViewById(R.id.text_tag_02);
        text_tag_03 = (TextView) findViewById(R.id.text_tag_03);
        text_tag_04 = (TextView) findViewById(R.id.text_tag_04);
        text_tag_05 = (TextView) findViewById(R.id.text_tag_05);
        text_tag_06 = (TextView) findViewById(R.id.text_tag_06);
        text_details = (TextView) findViewById(R.id.text_details);
        text_optional_time_title = (TextView) findViewById(R.id.text_optional_time_title);
        text_optional_time = (TextView) findViewById(R.id.text_optional_time);
    }


    /**
     * 处理 {服务预约}描述
     *
     * @param mJsonObject
     */
    private static void processingServiceBookDescribe(JsonObject mJsonObject)
    {
        Log.d(TAG, TAG2 + "processingServiceBookDescribe");

        // GsonBuilder，用于无法直接解析的 JsonObject数据 配合Bean解析
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // 获取{服务预约}描述
        ServiceBookDescribeObject mServiceBookDescribeObject = gson.fromJson(mJsonObject, ServiceBookDescribeObject.class);
        // All displayed fields come from the "data" object of the response.
        ServiceBookDescribeObject.DataBean mDataBean = mServiceBookDescribeObject.getData();

        // Replaces the sm_id from the intent with the store id from the server, which is the one
        // the store link uses.
        sm_id = mDataBean.getSm_id();

        // 现价
        text_reality_price.setText(mDataBean.getReality_price());
        // 单位
        text_unit.setText("元/" + mDataBean.getUnit());
        // 名称
        text_name.setText(mDataBean.getTitle());
        // 店铺
        text_store.setText(mDataBean.getSm_name());
        // 评分 / 销售量
        text_score_sold.setText(mDataBean.getScore() + " | " + mDataBean.getSold() + "单");
        // 备注
        text_tip.setText(mDataBean.getSmt_note());
        // 收藏状态  0 未收藏 1 已收藏
        if (mDataBean.getIs_follow() == 1)
        {
            image_favorite.setImageResource(R.mipmap.service_book_favorite_on);
        }
        else
        {
            image_favorite.setImageResource(R.mipmap.service_book_favorite_off);
        }
        // The listener is set again on every description load, and setOnClickListener replaces the
        // old one; it always sends type 1 with smt_id, and the icon only changes after the success
        // callback reloads the description.
        image_favorite.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 网络请求 设置收藏
                netSetFollow(smt_id, 1);
            }
        });

        // 增加
        text_add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No upper limit is enforced, and the TextView is updated in step with the field.
                count ++;
                text_count.setText("" + count);
            }
        });

        // 减少
        text_reduce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                count --;
                // Keeps the minimum at 1: with count at 1, a click gives 0, which is put back to
                // 1, so "1" is shown again.
                if (count == 0)
                {
                    count = 1;
                }
                text_count.setText("" + count);
            }
        });

        // 标记 - 自带工具
        text_tag_01.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tag button appends its fixed text to the note through tipAdd; clicking the
                // same tag twice appends it twice.
                tipAdd("自带工具");
            }
        });
        // 标记 - 吃苦耐劳
        text_tag_02.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tipAdd("吃苦耐劳");
            }
        });
        // 标记 - 服务态度好
        text_tag_03.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tipAdd("服务态度好");
            }
        });
        // 标记 - 细心
        text_tag_04.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tipAdd("细心");
            }
        });
        // 标记 - 打扫干净
        text_tag_05.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tipAdd("打扫干净");
            }
        });
        // 标记 - 做菜好吃
        text_tag_06.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tipAdd("做菜好吃");
            }
        });

        // 详细介绍
        text_details.setText(mDataBean.getDetailed_introduce());

        // 详细介绍 是否非空
        if (mDataBean.getDetailed_introduce() == null|| mDataBean.getDetailed_introduce().equals(""))
        {
            // 详细介绍 是空的不展示
            activity_service_book_slice_04.setVisibility(View.GONE);
        }
        else
        {
            activity_service_book_slice_04.setVisibility(View.VISIBLE);
        }

        // 关注数据 是否非空
        if (mDataBean.getMember_follow_data() == null || mDataBean.getMember_follow_data().toString().equals("[]"))
        {
            // 关注数据 是空的不展示
            activity_service_book_slice_03.setVisibility(View.GONE);
        }
        else
        {
            // Reached when the follow data is non-null and its toString is not "[]", meaning the
            // list has entries, so that slice is shown.
            activity_service_book_slice_03.setVisibility(View.VISIBLE);
        }

        Log.e(TAG, TAG2 + "mDataBean.getMember_follow_data() = " + mDataBean.getMember_follow_data());

    }


    /**
     * 标记按钮点击,增加到备注文本中
     *
     * @param info
     */
    private static void tipAdd(String info)
    {
        // Appends with a comma separator unless the note is empty; for example an empty note plus
        // tag A gives "A", and a second tag B then gives "A, B".
        String edit_now_info = edit_note.getText().toString();
        if (edit_now_info.equals(""))
        {
            edit_note.setText(info);
        }
        else
        {
            edit_note.setText(edit_now_info + ", " + info);
        }
    }


    private void initEdit()
    {
        edit_note.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int counts)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the current length against the 50-character limit that netServiceBook
                // enforces; input is not truncated, so 51 characters shows "51/50".
                text_edit_count.setText(s.length() + "/50");
                // Red when over the limit, grey otherwise, so the counter warns before submission
                // is refused.
                if (s.length() > 50)
                {
                    text_edit_count.setTextColor(Color.parseColor("#FF0000"));
                }
                else
                {
                    text_edit_count.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }


    public void initRefreshableView()
    {
        pull_refresh_scrollview_service_book = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_service_book);
        // 设置下拉刷新监听器
        pull_refresh_scrollview_service_book.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {
            // Both pull directions end the refresh animation at once and reload nothing.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                // 取消刷新状态
                pull_refresh_scrollview_service_book.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                // 取消刷新状态
                pull_refresh_scrollview_service_book.onRefreshComplete();
            }
        });
    }


    /**
     * 初始化网络请求
     */
    private void initNetworkRequest()
    {
        // Must run after mActivity is set and before any net* call, because those methods use
        // these static presenters directly.
        presenterGetServiceBookDescribe = new PresenterJsonObject(mActivity);
        presenterGetServiceBookDescribe.onCreate();
        presenterGetServiceBookDescribe.attachView(mViewGetServiceBookDescribe);

        presenterGetServiceBookOptionalTime = new PresenterJsonObject(mActivity);
        presenterGetServiceBookOptionalTime.onCreate();
        presenterGetServiceBookOptionalTime.attachView(mViewGetServiceBookOptionalTime);

        presenterSetFollow = new PresenterJsonObject(mActivity);
        presenterSetFollow.onCreate();
        presenterSetFollow.attachView(mViewSetFollow);

        presenterServiceBook = new PresenterJsonObject(mActivity);
        presenterServiceBook.onCreate();
        presenterServiceBook.attachView(mViewServiceBook);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // 关闭对话框
        DialogUtil.dismiss();
        // 关闭网络请求
        stopNetworkRequest();
    }


    /**
     * 停止所有网络请求
     */
    private void stopNetworkRequest()
    {
        // Ends the four presenters created in initNetworkRequest when the activity is destroyed.
        presenterGetServiceBookDescribe.onStop();
        presenterGetServiceBookOptionalTime.onStop();
        presenterSetFollow.onStop();
        presenterServiceBook.onStop();
    }


    // MVP模式实现网络请求
    public static ViewJsonObject mViewGetServiceBookDescribe = new ViewJsonObject()
    {
        @Override
        public void onSuccess(final JsonObject mJsonObject)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            // Both fetch requests started in onCreate show the shared dialog, and whichever
            // callback arrives first dismisses it.
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}描述:" + "\n" + mJsonObject.toString());

            //所有接口的返回格式大约相同
            //先用一级字段判断，是否请求成功或者是否账号在别处登录
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            // The same code handling is used by all four callbacks: "1001" is success, "9999"
            // shows the server message and logs out, and any other code only shows the message.
            switch (code)
            {
                // The banner and the description are both read from the same response object.
                case "1001":
                {
                    // 处理轮播图片
                    ServiceBookBannerUtil.processingBannerList(mJsonObject);
                    // 处理 {服务预约}描述
                    processingServiceBookDescribe(mJsonObject);
                    break;
                }
                case "9999":
                {
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                {
                    ToastUtil.show(mActivity, message);
                    break;
                }
            }
        }

        @Override
        public void onError(String error)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}描述-onError:\n" + error);
            // Network failures show a fixed message instead of the server's message.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    // MVP模式实现网络请求
    public static ViewJsonObject mViewGetServiceBookOptionalTime = new ViewJsonObject()
    {
        @Override
        public void onSuccess(final JsonObject mJsonObject)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}可选时间:" + "\n" + mJsonObject.toString());

            //所有接口的返回格式大约相同
            //先用一级字段判断，是否请求成功或者是否账号在别处登录
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code)
            {
                case "1001":
                {
                    // 处理 {服务预约}可选时间
                    processingServiceBookOptionalTime(mJsonObject);
                    break;
                }
                case "9999":
                {
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                {
                    ToastUtil.show(mActivity, message);
                    break;
                }
            }
        }

        @Override
        public void onError(String error)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-获取{服务预约}可选时间-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };

    // MVP模式实现网络请求
    public static ViewJsonObject mViewSetFollow = new ViewJsonObject()
    {
        @Override
        public void onSuccess(final JsonObject mJsonObject)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}:" + "\n" + mJsonObject.toString());

            //所有接口的返回格式大约相同
            //先用一级字段判断，是否请求成功或者是否账号在别处登录
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code)
            {
                // A successful follow request fetches the description again, so the favourite icon
                // is redrawn from the server's is_follow value.
                case "1001":
                {
                    // 网络请求 获取{服务预约}描述
                    netGetServiceBookDescribe();
                    break;
                }
                case "9999":
                {
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                {
                    ToastUtil.show(mActivity, message);
                    break;
                }
            }
        }

        @Override
        public void onError(String error)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-设置{关注}-onError:\n" + error);
            ToastUtil.show(mActivity, "关注失败，请检查网络连接");
        }
    };

    // MVP模式实现网络请求
    public static ViewJsonObject mViewServiceBook = new ViewJsonObject()
    {
        @Override
        public void onSuccess(final JsonObject mJsonObject)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{服务预约}下单:" + "\n" + mJsonObject.toString());

            //所有接口的返回格式大约相同
            //先用一级字段判断，是否请求成功或者是否账号在别处登录
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code)
            {
                // Only a "1001" result leads to the confirmation screen; other codes leave the
                // user on this page.
                case "1001":
                {
                    // 处理 {服务预约}下单
                    processingServiceBook(mJsonObject);
                    break;
                }
                case "9999":
                {
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                {
                    ToastUtil.show(mActivity, message);
                    break;
                }
            }
        }

        @Override
        public void onError(String error)
        {
            // 关闭对话框
            DialogUtil.dismiss();
            Log.d(TAG, TAG2 + "网络请求回调-{服务预约}下单-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };


    /**
     * 网络请求 获取{服务预约}描述
     */
    public static void netGetServiceBookDescribe()
    {
        // 显示对话框
        DialogUtil.show(mActivity);

        // The member id is read from shared preferences on each call, so it reflects the current
        // login.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务预约}描述:" + "\n" + "member_id = " + member_id + "\n" + "smt_id = " + smt_id);
        presenterGetServiceBookDescribe.netGetServiceBookDescribe(member_id, smt_id);
    }

    /**
     * 网络请求 获取{服务预约}可选时间
     */
    public static void netGetServiceBookOptionalTime()
    {
        // 显示对话框
        DialogUtil.show(mActivity);

        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        Log.d(TAG, TAG2 + "网络请求-获取{服务预约}可选时间:" + "\n" + "member_id = " + member_id + "\n" + "smt_id = " + smt_id);
        presenterGetServiceBookOptionalTime.netGetServiceBookOptionalTime(member_id, smt_id);
    }


    /**
     * 处理 {服务预约}可选时间
     *
     * @param mJsonObject
     */
    private static void processingServiceBookOptionalTime(JsonObject mJsonObject)
    {
        Log.d(TAG, TAG2 + "处理 {服务预约}可选时间 - " + "processingServiceBookOptionalTime");

        // GsonBuilder，用于无法直接解析的 JsonObject数据 配合Bean解析
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // 获取数据
        ServiceBookOptionalTimeObject mServiceBookOptionalTimeObject = gson.fromJson(mJsonObject, ServiceBookOptionalTimeObject.class);
        // The response holds a list of days, each with a key and a list of time slots.
        Log.d(TAG, TAG2 + "mServiceBookOptionalTimeObject:" + "\n" + mServiceBookOptionalTimeObject.toString());
        // 数据 for 循环
        for (ServiceBookOptionalTimeObject.DataBean mDataBean : mServiceBookOptionalTimeObject.getData())
        {
            // 时间集合
            if (mDataBean.getDate().size() > 0)
            {
                // Takes the first day that has any slot and that day's first slot; with key K and
                // first slot start S, the start becomes "K S", and the end is built the same way
                // from the slot's end.
                optional_time_start = mDataBean.getKey() + " " + mDataBean.getDate().get(0).getStart();
                optional_time_end = mDataBean.getKey() + " " + mDataBean.getDate().get(0).getEnd();
                break;
            }
        }
        // If no day has a slot, the fields keep their previous values, which after onCreate are
        // empty, and that leads to the fully-booked text.
        showTimeStart(optional_time_start);
    }


    /**
     * The parameter hides the static field with the same name; callers pass the field's current
     * value.
     */
    private static void showTimeStart(String optional_time_start)
    {
        // 是否空
        if (!optional_time_start.equals(""))
        {
            text_optional_time.setText(optional_time_start);
            // 时间格式化
            String optional_time_start_format = getFormatTime(optional_time_start);
            // 显示
            text_optional_time.setText(optional_time_start_format);
        }
        // 如果是空的
        else
        {
            // An empty start value shows the fully-booked text instead of a time.
            text_optional_time.setText("全部约满");
        }
    }


    /**
     * 把时间数据转换成对应格式的字符串
     */
    public static String getFormatTime(String date_string)
    {
        // 当前日期 年月日
        String nowDay = DateUtil.getNowYearMonthDayNormal();
        // Compares only the year-month-day part of the slot with today's date.
        String datDay = DateUtil.getYearMonthDayNormal(date_string);
        // 判断是不是 "今天"
        if (datDay.equals(nowDay))
        {
            // Same-day slots are shown as the today prefix plus the hour and minute.
            return "今天 " + DateUtil.getHourMinute(date_string);
        }
        // 今天以后的日期
        else
        {
            // The day number is matched against the Calendar weekday constants, where SUNDAY is 1
            // and SATURDAY is 7.
            int week = DateUtil.getDayOfWeek(date_string);
            String week_string = "";
            switch (week)
            {
                case Calendar.MONDAY:
                    week_string = "周一";
                    break;
                case Calendar.TUESDAY:
                    week_string = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    week_string = "周三";
                    break;
                case Calendar.THURSDAY:
                    week_string = "周四";
                    break;
                case Calendar.FRIDAY:
                    week_string = "周五";
                    break;
                case Calendar.SATURDAY:
                    week_string = "周六";
                    break;
                case Calendar.SUNDAY:
                    week_string = "周日";
                    break;
                // Any other value leaves week_string empty, so the result then contains empty
                // parentheses.
                default:
                    break;
            }
            // Other days are shown as month-day, the weekday in parentheses, then hour and minute.
            return DateUtil.getMonthDayFormat01(date_string) + "(" + week_string + ")" + DateUtil.getHourMinute(date_string);
        }
    }


    /**
     * 网络请求 设置{关注}
     *
     * @param id
     * @param type
     */
    public static void netSetFollow(String id, int type)
    {
        // 显示对话框
        DialogUtil.show(mActivity);

        Log.d(TAG, TAG2 + "网络请求-设置{关注}:" + "\n" + "id = " + id + "\n" + "type = " + type);
        // The success callback reloads the description, and a network error shows a follow-failed
        // message.
        presenterSetFollow.netSetFollow(id, type);
    }


    /**
     * 网络请求 {服务预约}下单
     */
    public static void netServiceBook()
    {
        // 显示对话框
        DialogUtil.show(mActivity);

        // The loading dialog is already shown, so each early return below dismisses it first.
        String member_id = SharedPreferencesUtil.readCurrentUserMemberId(mActivity);
        String note = edit_note.getText().toString();
        // This local String hides the static count; the value sent is the text in text_count,
        // which the add and reduce buttons keep equal to the field.
        String count = text_count.getText().toString();
        // Builds a one-element JSON array by string concatenation; for smt_id "12" and a count of
        // "3" it gives [{"smt_id":"12","number":"3"}].
        String type_list_data = "[{\"smt_id\":\"" + smt_id + "\",\"number\":\"" + count + "\"}]";

        Log.d(TAG, TAG2 + "网络请求-{服务预约}下单:" + "\n" + "member_id = " + member_id + "\n" + "type_list_data = " + type_list_data + "\n" +  "optional_time_start = " + optional_time_start + "\n" + "optional_time_end = " + optional_time_end + "\n" + "note = " + note);

        // 可选时间 是否非空
        if (optional_time_start.equals(""))
        {
            // Ordering needs a time, taken either from the first open slot or from the selection
            // screen.
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, "请选择服务时间");
            return;
        }
        // 文本长度 是否超过
        if (note.length() > 50)
        {
            // Matches the 50-character limit shown by the note counter.
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, "备注超长");
            return;
        }

        // Start and end are sent in the raw form received from the server or the picker, not in
        // the formatted display form.
        presenterServiceBook.netServiceBook(member_id, type_list_data, optional_time_start, optional_time_end, note);
    }


    /**
     * 处理 {服务预约}下单
     *
     * @param mJsonObject
     */
    private static void processingServiceBook(JsonObject mJsonObject)
    {
        Log.d(TAG, TAG2 + "processingServiceBook");

        // GsonBuilder，用于无法直接解析的 JsonObject数据 配合Bean解析
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // 获取下单结果
        ServiceBookObject mServiceBookObject = gson.fromJson(mJsonObject, ServiceBookObject.class);
        Log.d(TAG, TAG2 + "mServiceBookObject:" + "\n" + mServiceBookObject.toString());

        // 订单编号
        String order_number = mServiceBookObject.getData().getOrder_number();
        Log.d(TAG, TAG2 + "order_number = " + order_number);
        // The confirmation screen receives the new order number and the item id; this activity is
        // not finished and stays underneath.
        Intent intent = new Intent(mActivity, ServiceBookConfirmActivity.class);
        intent.putExtra("order_number", order_number);
        intent.putExtra("smt_id", smt_id);
        mActivity.startActivity(intent);
    }


    /**
     * 点击 可选时间
     */
    public void optionalTimeClick(View view)
    {
        // Public with a View parameter, the signature Android's layout onClick attribute requires;
        // the picker receives the item id and replies under REQUEST_TIME_SELECT.
        Intent intent = new Intent(mActivity, ServiceOptionalTimeActivity.class);
        intent.putExtra("smt_id", smt_id);
        mActivity.startActivityForResult(intent, REQUEST_TIME_SELECT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, TAG2 + "onActivityResult = " + "\n" + "requestCode = " + requestCode + "\n" + "resultCode = " + resultCode + "\n" + "data = " + data);
        switch (requestCode)
        {
            // 选择时间
            case REQUEST_TIME_SELECT:
            {
                // A missing "result" extra defaults to 0, which is handled the same way as a
                // submitted selection.
                int result = data.getIntExtra("result", 0);
                Log.d(TAG, TAG2 + "{选择时间}结果: " + result);
                // 选择时间 -> 提交成功
                if (result == 0)
                {
                    // Both values replace the default first open slot and are used by the next
                    // netServiceBook call.
                    optional_time_start = data.getStringExtra("start_time");
                    optional_time_end = data.getStringExtra("end_time");

                    // Changes the title to show that the time was chosen by the user rather than
                    // taken as the default.
                    text_optional_time_title.setText("指定时间");
                    showTimeStart(optional_time_start);
                }
                // 选择时间 -> 取消选择
                else if (result == 1)
                {
                    Log.d(TAG, TAG2 + "{选择时间}结果: 没有选择");
                }
                break;
            }
        }
    }


    /**
     * 点击 店铺信息 进入店铺
     */
    public void goStoreActivityClick(View view)
    {
        // Uses sm_id as updated by the description response when that response has arrived.
        Intent intent = new Intent(mActivity, StoreActivity.class);
        intent.putExtra("sm_id", sm_id);
        mActivity.startActivity(intent);
    }

    /**
     * 点击 {立即预约}
     */
    public void bookClick(View view)
    {
        // 网络请求 {服务预约}下单
        netServiceBook();
    }


    /**
     * 点击 返回键
     */
    public void returnClick(View view)
    {
        // Only closes this screen; the presenters are stopped in onDestroy.
        ServiceBookActivity.this.finish();
    }


}
