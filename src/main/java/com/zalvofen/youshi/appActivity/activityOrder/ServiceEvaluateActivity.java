/*
 * Shows a rating screen for one service order. It fills a header from Intent extras and lets the
 * user set three separate 1-to-5 star scores. The user builds a note by tapping preset tags or by
 * typing, and submits everything through a JSON presenter. onCreate wires the views in a fixed
 * order: initBundle writes into views found by initView, and initEdit attaches its watcher to the
 * EditText found by initTagView. Views, scores and the order id sit in static fields so the static
 * network callback and static submit method can reach them. A reply coded 1001 closes the screen,
 * 9999 logs the user out, and any other code or a transport error only shows a toast.
 */
package com.zalvofen.youshi.appActivity.activityOrder;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalvofen.youshi.appActivity.activityHome.page03.entity.ServiceOrderListObject;
import com.zalvofen.youshi.appActivity.activityService.entity.ServiceBookDetailsObject;
import com.zalvofen.youshi.appBase.baseActivity.AutoLayoutBaseImmersiveActivity;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/*
*
*   作用：评价
*
*/

public class ServiceEvaluateActivity extends AutoLayoutBaseImmersiveActivity {
    /**
     * Log tag shared by every Log.d call here; TAG2 is prepended to each message so lines from
     * this screen can be told apart.
     */
    public static final String TAG = "byWh";
    /**
     * Prefix joined with TAG's messages, e.g. "ServiceEvaluateActivity - initBundle:" followed by
     * the extras.
     */
    public static final String TAG2 = "ServiceEvaluateActivity - ";
    /**
     * 声明Application
     */
    public static Application mApplication = null;
    /**
     * 声明Activity
     */
    public static Activity mActivity = null;
    /**
     * 声明控件
     */
    static ImageView image_logo;
    /**
     * Header name and tip views, filled in initBundle from the "service_name" and "service_note"
     * extras.
     */
    static TextView text_name;
    static TextView text_tip;

    /**
     * Note box; both tipAdd and netServiceEvaluate read its current text, and initEdit watches it
     * for the length counter.
     */
    static EditText edit_note;
    /**
     * Counter under the note box, showing the current length over 50.
     */
    static TextView text_edit_count;

    /**
     * Preset tag labels; tapping one appends a fixed phrase to the note through tipAdd.
     */
    static TextView text_tag_01;
    static TextView text_tag_02;
    static TextView text_tag_03;
    static TextView text_tag_04;
    static TextView text_tag_05;
    static TextView text_tag_06;
    static TextView text_tag_07;
    static TextView text_tag_08;

    /**
     * First star row; starClick(1, n) repaints these five images and the label below.
     */
    static ImageView image_type_1_star_1;
    static ImageView image_type_1_star_2;
    static ImageView image_type_1_star_3;
    static ImageView image_type_1_star_4;
    static ImageView image_type_1_star_5;
    /**
     * Label for row one, set to the wording of the highest star that is lit.
     */
    static TextView text_type_1_star_info;

    static ImageView image_type_2_star_1;
    static ImageView image_type_2_star_2;
    static ImageView image_type_2_star_3;
    static ImageView image_type_2_star_4;
    static ImageView image_type_2_star_5;
    static TextView text_type_2_star_info;

    static ImageView image_type_3_star_1;
    static ImageView image_type_3_star_2;
    static ImageView image_type_3_star_3;
    static ImageView image_type_3_star_4;
    static ImageView image_type_3_star_5;
    static TextView text_type_3_star_info;

    /**
     * Order id sent with the rating; read with Bundle.getInt, so it is 0 when the extra is absent.
     */
    static int service_order_id;
    static ServiceOrderListObject.DataBeanX.DataBean mDataBean;

    /**
     * Current score of each row. The shown listeners only pass 1 to 5, and starts, initData and
     * the initial starClick calls all leave it at 5.
     */
    static int star_type_1_count = 5;
    static int star_type_2_count = 5;
    static int star_type_3_count = 5;
    /**
     * 声明PullToRefreshScrollView
     */
    PullToRefreshScrollView pull_refresh_scrollview_evaluate;

    /**
     * 声明PresenterServiceEvaluate
     */
    public static PresenterJsonObject presenterServiceEvaluate;
    /**
     * 设置ViewServiceEvaluate
     */
    public static ViewJsonObject mViewServiceEvaluate = new ViewJsonObject() {
        // Runs when the presenter returns a JSON reply; the loading dialog opened in
        // netServiceEvaluate is closed first, whatever the code.
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            //关闭首次进入加载动画
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-{服务评价}:\n" + mJsonObject.toString());
            // 拆分mJsonObject，取其中的code值和message值
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();

            switch (code) {
                // Success: parse the reply, show the server message, then close the screen.
                case "1001":
                    //评价成功，处理返回数据
                    processingServiceBookDetails(mJsonObject);
                    ToastUtil.show(mActivity, message);
                    // Finishing here runs onDestroy, which stops the presenter and clears the
                    // static views.
                    mActivity.finish();
                    break;
                // Code 9999: show the message first, then log the account out through AccountUtil.
                case "9999":
                    //提示后退出登录
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    //其他异常
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        // Transport or request failure: dismiss the dialog and show a fixed network message
        // instead of any server text.
        @Override
        public void onError(String error) {
            //关闭首次进入加载动画
            DialogUtil.dismiss();

            Log.d(TAG, TAG2 + "网络请求回调-{服务评价}-onError:\n" + error);
            // 报错提示
            ToastUtil.show(mActivity, "评价失败，请检查网络连接");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in the init methods below, or they
        // return null.
        setContentView(R.layout.activity_service_evaluate);

        // 保存Application与Activity引用
        mApplication = getApplication();
        // Stored before initBundle and initNetworkRequest, because both pass mActivity rather than
        // this.
        mActivity = ServiceEvaluateActivity.this;

        // 设置全屏浅色状态栏
        StatusBarUtil.setStatusBarFullScreenLight(this);
        // 设置沉浸式标题栏高度
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true);
        // 设置布局的标题块样式
        TextUtil.initTitle(this, "服务评价", "#4A4A4A", 18);

        // 初始化控件
        initView();

        // 设置星级点击事件
        initStarView();

        // 设置标签点击事件
        initTagView();

        // 设置编辑框与文字计数
        initEdit();

        // 初始化data
        initData();

        // 初始化Bundle传参
        initBundle();

        // 初始化可视化刷新数据操作
        initRefreshableView();

        // 初始化网络请求的Presenter跟View
        initNetworkRequest();
    }

    /**
     * Finds the three header views that initBundle later fills.
     */
    private void initView() {
        // 定位布局控件的位置
        image_logo = (ImageView) findViewById(R.id.image_logo);
        text_name = (TextView) findViewById(R.id.text_name);
        text_tip = (TextView) findViewById(R.id.text_tip);
    }

    /**
     * Resets all three scores to 5. It runs after initStarView, so the counts match the five full
     * stars drawn there.
     */
    private void initData() {
        star_type_1_count = 5;
        star_type_2_count = 5;
        star_type_3_count = 5;
    }

    /**
     * Reads the launch extras: logo URL, name, note and order id. The header views must already be
     * found by initView.
     */
    private void initBundle() {
        // 初始化传参
        Bundle extras = this.getIntent().getExtras();
        String service_logo_url = extras.getString("service_logo_url");
        String service_name = extras.getString("service_name");
        String service_note = extras.getString("service_note");
        service_order_id = extras.getInt("service_order_id");

        Log.d(TAG, TAG2 + "initBundle:\n" + "service_logo_url = " + service_logo_url +
                "\nservice_name = " + service_name + "\nservice_note = " + service_note + "\nservice_order_id = " + service_order_id);

        // 编辑图片控件，填充数据
        GlideUtil.glide_placeholder(service_logo_url, image_logo, R.mipmap.logo_placeholder, mActivity);

        // 编辑文字标签控件，填充数据
        text_name.setText(service_name);
        text_tip.setText(service_note);
    }

    /**
     * Finds the five stars and label of each of the three rows and binds every star to
     * starClick(row, position).
     */
    private void initStarView() {
        image_type_1_star_1 = (ImageView) findViewById(R.id.image_type_1_star_1);
        image_type_1_star_2 = (ImageView) findViewById(R.id.image_type_1_star_2);
        image_type_1_star_3 = (ImageView) findViewById(R.id.image_type_1_star_3);
        image_type_1_star_4 = (ImageView) findViewById(R.id.image_type_1_star_4);
        image_type_1_star_5 = (ImageView) findViewById(R.id.image_type_1_star_5);
        text_type_1_star_info = (TextView) findViewById(R.id.text_type_1_star_info);

        // Each listener passes its row and position, so tapping the third star of row one calls
        // starClick(1, 3).
        image_type_1_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(1, 1);
            }
        });
        image_type_1_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(1, 2);
            }
        });
        image_type_1_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(1, 3);
            }
        });
        image_type_1_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(1, 4);
            }
        });
        image_type_1_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(1, 5);
            }
        });

        image_type_2_star_1 = (ImageView) findViewById(R.id.image_type_2_star_1);
        image_type_2_star_2 = (ImageView) findViewById(R.id.image_type_2_star_2);
        image_type_2_star_3 = (ImageView) findViewById(R.id.image_type_2_star_3);
        image_type_2_star_4 = (ImageView) findViewById(R.id.image_type_2_star_4);
        image_type_2_star_5 = (ImageView) findViewById(R.id.image_type_2_star_5);
        text_type_2_star_info = (TextView) findViewById(R.id.text_type_2_star_info);

        image_type_2_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(2, 1);
            }
        });
        image_type_2_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(2, 2);
            }
        });
        image_type_2_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(2, 3);
            }
        });
        image_type_2_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(2, 4);
            }
        });
        image_type_2_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(2, 5);
            }
        });

        image_type_3_star_1 = (ImageView) findViewById(R.id.image_type_3_star_1);
        image_type_3_star_2 = (ImageView) findViewById(R.id.image_type_3_star_2);
        image_type_3_star_3 = (ImageView) findViewById(R.id.image_type_3_star_3);
        image_type_3_star_4 = (ImageView) findViewById(R.id.image_type_3_star_4);
        image_type_3_star_5 = (ImageView) findViewById(R.id.image_type_3_star_5);
        text_type_3_star_info = (TextView) findViewById(R.id.text_type_3_star_info);

        image_type_3_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(3, 1);
            }
        });
        image_type_3_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(3, 2);
            }
        });
        image_type_3_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(3, 3);
            }
        });
        image_type_3_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(3, 4);
            }
        });
        image_type_3_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starClick(3, 5);
            }
        });

        // Draws every row at full score on entry, so the screen agrees with the default counts of
        // 5.
        starClick(1, 5);
        starClick(2, 5);
        starClick(3, 5);
    }

    /**
     * Repaints one row for a chosen score. All five stars are first set empty, then every star
     * whose position is at most count is filled. Each passed threshold overwrites the label, so
     * the last one passed wins. For count 3, stars 1 to 3 are full, 4 and 5 empty, and the label
     * ends at "一般".
     */
    private void starClick(int type, int count) {
        if (type == 1) {
            image_type_1_star_1.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_1_star_2.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_1_star_3.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_1_star_4.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_1_star_5.setImageResource(R.mipmap.evaluate_star_empty);
            // The score is stored as given. A count of 0 or below leaves all stars empty and the
            // label unchanged.
            star_type_1_count = count;

            // These checks are cumulative, not exclusive: count 5 passes all five and the label
            // ends at "非常满意".
            if (count > 0) {
                image_type_1_star_1.setImageResource(R.mipmap.evaluate_star_full);
                text_type_1_star_info.setText("非常差");
            }
            if (count > 1) {
                image_type_1_star_2.setImageResource(R.mipmap.evaluate_star_full);
                text_type_1_star_info.setText("差");
            }
            if (count > 2) {
                image_type_1_star_3.setImageResource(R.mipmap.evaluate_star_full);
                text_type_1_star_info.setText("一般");
            }
            if (count > 3) {
                image_type_1_star_4.setImageResource(R.mipmap.evaluate_star_full);
                text_type_1_star_info.setText("满意");
            }
            if (count > 4) {
                image_type_1_star_5.setImageResource(R.mipmap.evaluate_star_full);
                text_type_1_star_info.setText("非常满意");
            }
        }

        // Row two follows the same steps as row one, storing into star_type_2_count.
        if (type == 2) {
            image_type_2_star_1.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_2_star_2.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_2_star_3.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_2_star_4.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_2_star_5.setImageResource(R.mipmap.evaluate_star_empty);
            star_type_2_count = count;

            if (count > 0) {
                image_type_2_star_1.setImageResource(R.mipmap.evaluate_star_full);
                text_type_2_star_info.setText("非常差");
            }
            if (count > 1) {
                image_type_2_star_2.setImageResource(R.mipmap.evaluate_star_full);
                text_type_2_star_info.setText("差");
            }
            if (count > 2) {
                image_type_2_star_3.setImageResource(R.mipmap.evaluate_star_full);
                text_type_2_star_info.setText("一般");
            }
            if (count > 3) {
                image_type_2_star_4.setImageResource(R.mipmap.evaluate_star_full);
                text_type_2_star_info.setText("满意");
            }
            if (count > 4) {
                image_type_2_star_5.setImageResource(R.mipmap.evaluate_star_full);
                text_type_2_star_info.setText("非常满意");
            }
        }

        // Row three follows the same steps, storing into star_type_3_count.
        if (type == 3) {
            image_type_3_star_1.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_3_star_2.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_3_star_3.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_3_star_4.setImageResource(R.mipmap.evaluate_star_empty);
            image_type_3_star_5.setImageResource(R.mipmap.evaluate_star_empty);
            star_type_3_count = count;

            if (count > 0) {
                image_type_3_star_1.setImageResource(R.mipmap.evaluate_star_full);
                text_type_3_star_info.setText("非常差");
            }
            if (count > 1) {
                image_type_3_star_2.setImageResource(R.mipmap.evaluate_star_full);
                text_type_3_star_info.setText("差");
            }
            if (count > 2) {
                image_type_3_star_3.setImageResource(R.mipmap.evaluate_star_full);
                text_type_3_star_info.setText("一般");
            }
            if (count > 3) {
                image_type_3_star_4.setImageResource(R.mipmap.evaluate_star_full);
                text_type_3_star_info.setText("满意");
            }
            if (count > 4) {
                image_type_3_star_5.setImageResource(R.mipmap.evaluate_star_full);
                text_type_3_star_info.setText("非常满意");
            }
        }
    }

    /**
     * Also finds the note box and counter, which initEdit relies on, so this must run before
     * initEdit.
     */
    private void initTagView() {
        edit_note = (EditText) findViewById(R.id.edit_note);
        text_edit_count = (TextView) findViewById(R.id.text_edit_count);

        text_tag_01 = (TextView) findViewById(R.id.text_tag_01);
        text_tag_02 = (TextView) findViewById(R.id.text_tag_02);
        text_tag_03 = (TextView) findViewById(R.id.text_tag_03);
        text_tag_04 = (TextView) findViewById(R.id.text_tag_04);

        text_tag_05 = (TextView) findViewById(R.id.text_tag_05);
        text_tag_06 = (TextView) findViewById(R.id.text_tag_06);
        text_tag_07 = (TextView) findViewById(R.id.text_tag_07);
        text_tag_08 = (TextView) findViewById(R.id.text_tag_08);

        // Each tag appends its own fixed phrase. Tapping the same tag twice adds the phrase twice,
        // since tipAdd does not check for repeats.
        text_tag_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("服务好");
            }
        });
        text_tag_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("吃苦耐劳");
            }
        });
        text_tag_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("细心");
            }
        });
        text_tag_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("服务态度好");
            }
        });

        text_tag_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("服务技术好");
            }
        });
        text_tag_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("超干净");
            }
        });
        text_tag_07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("认真");
            }
        });
        text_tag_08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipAdd("修得快");
            }
        });
    }

    /**
     * Keeps the counter in step with the note box. Only afterTextChanged does work; the other two
     * callbacks are empty.
     */
    private void initEdit() {
        edit_note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length over the 50-character limit, e.g. a 12-character note shows
                // "12/50".
                text_edit_count.setText(s.length() + "/50");
                // Above 50 the counter turns red, and netServiceEvaluate refuses to send such a
                // note. At exactly 50 it stays grey.
                if (s.length() > 50) {
                    text_edit_count.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    text_edit_count.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }

    /**
     * Appends a tag phrase to the note. For example, "细心" on an empty box gives "细心"; then "认真"
     * gives "细心, 认真".
     */
    private static void tipAdd(String info) {
        String edit_now_info = edit_note.getText().toString();
        // An empty note gets the phrase alone, with no leading separator.
        if (edit_now_info.equals("")) {
            edit_note.setText(info);
        } else {
            // setText fires the TextWatcher, so the counter also updates after each tag tap.
            edit_note.setText(edit_now_info + ", " + info);
        }
    }

    /*
     * 初始化可视化刷新数据操作
     */
    public void initRefreshableView() {
        // 获取可刷新ScrollView控件
        pull_refresh_scrollview_evaluate =
                (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_evaluate);
        // Both pull directions only call onRefreshComplete, so a pull gesture just springs back
        // without loading anything.
        pull_refresh_scrollview_evaluate
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // 下拉刷新
                        // 更新完成后调用此方法
                        pull_refresh_scrollview_evaluate.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // 上拉加载
                        pull_refresh_scrollview_evaluate.onRefreshComplete();
                    }
                });
    }

    /**
     * 初始化网络请求的Presenter跟View
     */
    private void initNetworkRequest() {
        // 创建Presenter
        presenterServiceEvaluate = new PresenterJsonObject(mActivity);
        // The presenter's onCreate runs before the view is attached, so it is ready when replies
        // reach mViewServiceEvaluate.
        presenterServiceEvaluate.onCreate();
        // Presenter服务评价网络请求绑定视图View
        presenterServiceEvaluate.attachView(mViewServiceEvaluate);
    }

    /**
     * Adds nothing beyond the base class on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // On teardown the loading dialog is closed and the presenter stopped before static
        // references are cleared.
        super.onDestroy();

        // 关闭首次进入加载动画
        DialogUtil.dismiss();

        // 进行服务评价取消网络请求
        stopNetworkRequest();

        // 释放静态引用（仅当仍指向本实例时）
        if (mActivity == this) {
            // Cleared only when the statics still point at this instance; if a newer instance has
            // already set them, they stay.
            mApplication = null;
            mActivity = null;
            presenterServiceEvaluate = null;
            edit_note = null;
            text_name = text_tip = text_edit_count = null;
            text_tag_01 = text_tag_02 = text_tag_03 = text_tag_04 = null;
            text_tag_05 = text_tag_06 = text_tag_07 = text_tag_08 = null;
            text_type_1_star_info = text_type_2_star_info = text_type_3_star_info = null;
            image_logo = null;
            image_type_1_star_1 = image_type_1_star_2 = image_type_1_star_3 = image_type_1_star_4 = image_type_1_star_5 = null;
            image_type_2_star_1 = image_type_2_star_2 = image_type_2_star_3 = image_type_2_star_4 = image_type_2_star_5 = null;
            image_type_3_star_1 = image_type_3_star_2 = image_type_3_star_3 = image_type_3_star_4 = image_type_3_star_5 = null;
        }
    }

    /**
     * 关闭Presenter的视图，取消网络请求
     */
    private void stopNetworkRequest() {
        //取消进行服务评价网络请求
        presenterServiceEvaluate.onStop();
    }

    /**
     * （服务评价）的网络请求
     */
    public static void netServiceEvaluate() {
        // 设置首次进入加载动画
        DialogUtil.show(mActivity);

        // The note is read at submit time, so tags and typing up to the tap are included.
        String note = edit_note.getText().toString();

        Log.d(TAG, TAG2 + "网络请求-{服务评价}:" +
                "\nservice_order_id = " + service_order_id +
                "\nstar_type_1_count = " + star_type_1_count +
                "\nstar_type_2_count = " + star_type_2_count +
                "\nstar_type_3_count = " + star_type_3_count +
                "\nnote = " + note
        );

        // A note over 50 characters closes the dialog just opened, shows "内容超长" and sends nothing.
        // For example, 51 characters is rejected and 50 is sent.
        if (note.length() > 50) {
            DialogUtil.dismiss();
            ToastUtil.show(mActivity, "内容超长");
            return;
        }

        // Sends the order id, the three row scores in row order, and the note; the reply comes
        // back through mViewServiceEvaluate.
        presenterServiceEvaluate.netServiceEvaluate(
                service_order_id, star_type_1_count, star_type_2_count, star_type_3_count, note);
    }

    /**
     * 预约服务处理
     *
     * @param mJsonObject 返回数据
     */
    private static void processingServiceBookDetails(JsonObject mJsonObject) {
        // Called only from the 1001 branch of onSuccess, before the screen finishes.
        Log.d(TAG, TAG2 + "processingServiceBook");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ServiceBookDetailsObject mServiceBookDetailsObject;
        // Maps the whole reply object onto ServiceBookDetailsObject with a default Gson instance.
        mServiceBookDetailsObject = gson.fromJson(mJsonObject, ServiceBookDetailsObject.class);
        Log.d(TAG, TAG2 + "mServiceBookDetailsObject:\n" + mServiceBookDetailsObject.toString());

        mServiceBookDetailsObject.getData();

    }

    /*
     * 提交按钮监听
     */
    public void submitClick(View view) {
        // Takes a View so it fits a click-handler signature; the view is ignored and the static
        // submit runs.
        netServiceEvaluate();
    }

    /*
     * 返回按钮监听
     */
    public void returnClick(View view) {
        // Closes the screen without sending anything; onDestroy then stops the presenter.
        this.finish();
    }
}
