/*
 * Manages a three-tab message screen whose view references, adapters and backing lists live in
 * static fields. initView binds the views, shows tab 1, wires the tab headers and attaches one
 * adapter per ListView to the matching static list. A lifecycle observer drops the view and
 * adapter references when that activity is destroyed. Each dealMessageList method parses a JSON
 * reply, swaps the contents of its list in place and notifies the adapter, so initView must have
 * run for the current screen first. setActionBarHeightLinearLayout separately sizes the title bar
 * from the status bar and action bar heights.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelHome.page03.adapter.MessageAdapter1;
import com.valroza.wearcontrol.wearControl.modelHome.page03.adapter.MessageAdapter2;
import com.valroza.wearcontrol.wearControl.modelHome.page03.adapter.MessageAdapter3;
import com.valroza.wearcontrol.wearControl.modelHome.page03.entity.MessageObject;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.List;

public class DeviceMessageUtil {

    private static Activity mActivity;

    // 按钮
    private static RelativeLayout layout_list_1;
    private static RelativeLayout layout_list_2;
    private static RelativeLayout layout_list_3;
    private static TextView text_list_1_button;
    private static TextView text_list_2_button;
    private static TextView text_list_3_button;
    // 按钮 - 简略版
    private static TextView text_list_1_mini_button;
    private static TextView text_list_2_mini_button;
    private static TextView text_list_3_mini_button;
    // 3个 消息
    public static List<MessageObject.DataBeanX.DataBean> messageList1 = new ArrayList<>();
    public static List<MessageObject.DataBeanX.DataBean> messageList2 = new ArrayList<>();
    public static List<MessageObject.DataBeanX.DataBean> messageList3 = new ArrayList<>();
    // 3个 列表
    private static ListView list_view_1;
    private static ListView list_view_2;
    private static ListView list_view_3;
    // 3个 适配器
    private static MessageAdapter1 messageAdapter1;
    private static MessageAdapter2 messageAdapter2;
    private static MessageAdapter3 messageAdapter3;

    // 3个 适配器 点击监听
    private static com.valroza.wearcontrol.wearControl.modelHome.page03.adapter.MessageAdapter1.IDialogControl messageControl1 = new MessageAdapter1.IDialogControl() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean dataBean) {
            Tools.logByWh("messageControl1-onItemClick:\n" + dataBean.toString());
        }
    };
    private static com.valroza.wearcontrol.wearControl.modelHome.page03.adapter.MessageAdapter2.IDialogControl messageControl2 = new MessageAdapter2.IDialogControl() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean dataBean) {
            Tools.logByWh("messageControl1-onItemClick:\n" + dataBean.toString());
        }
    };
    private static com.valroza.wearcontrol.wearControl.modelHome.page03.adapter.MessageAdapter3.IDialogControl messageControl3 = new MessageAdapter3.IDialogControl() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean dataBean) {
            Tools.logByWh("messageControl1-onItemClick:\n" + dataBean.toString());
        }
    };


    /**
     * The activity must implement LifecycleOwner, because it is cast without a check and the cast
     * fails otherwise.
     */
    public static void initView(Activity activity) {
        mActivity = activity;
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // The identity check skips cleanup when a newer activity has already called initView,
            // so destroying an old screen does not wipe the live screen's references.
            if (event == Lifecycle.Event.ON_DESTROY && mActivity == activity) {
                mActivity = null;
                layout_list_1 = layout_list_2 = layout_list_3 = null;
                text_list_1_button = text_list_2_button = text_list_3_button = null;
                text_list_1_mini_button = text_list_2_mini_button = text_list_3_mini_button = null;
                list_view_1 = list_view_2 = list_view_3 = null;
                messageAdapter1 = null;
                messageAdapter2 = null;
                messageAdapter3 = null;
            }
        });


        // 按钮
        layout_list_1 = mActivity.findViewById(R.id.layout_list_1);
        layout_list_2 = mActivity.findViewById(R.id.layout_list_2);
        layout_list_3 = mActivity.findViewById(R.id.layout_list_3);
        text_list_1_button = mActivity.findViewById(R.id.text_list_1_button);
        text_list_2_button = mActivity.findViewById(R.id.text_list_2_button);
        text_list_3_button = mActivity.findViewById(R.id.text_list_3_button);
        // 按钮 - 简略版
        text_list_1_mini_button = mActivity.findViewById(R.id.text_list_1_mini_button);
        text_list_2_mini_button = mActivity.findViewById(R.id.text_list_2_mini_button);
        text_list_3_mini_button = mActivity.findViewById(R.id.text_list_3_mini_button);
        // 3个 列表
        list_view_1 = mActivity.findViewById(R.id.list_view_1);
        list_view_2 = mActivity.findViewById(R.id.list_view_2);
        list_view_3 = mActivity.findViewById(R.id.list_view_3);


        // 默认显示第一个列表
        show_list_view(1);


        // 点击按钮 切换列表
        layout_list_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_list_view(1);
            }
        });
        layout_list_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_list_view(2);
            }
        });
        layout_list_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_list_view(3);
            }
        });


        // 3个 适配器
        messageAdapter1 = new MessageAdapter1(mActivity, messageControl1, messageList1);
        list_view_1.setAdapter(messageAdapter1);
        messageAdapter2 = new MessageAdapter2(mActivity, messageControl2, messageList2);
        list_view_2.setAdapter(messageAdapter2);
        messageAdapter3 = new MessageAdapter3(mActivity, messageControl3, messageList3);
        list_view_3.setAdapter(messageAdapter3);
    }


    // 第1个 消息列表
    public static void dealMessageList1(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();
        // Clearing before addAll replaces the entries instead of appending; an empty data array
        // leaves the tab empty.
        messageList1.clear();
        messageList1.addAll(dataBeanList);
        messageAdapter1.notifyDataSetChanged();
    }

    // 第2个 消息列表
    public static void dealMessageList2(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();
        messageList2.clear();
        messageList2.addAll(dataBeanList);
        messageAdapter2.notifyDataSetChanged();
    }

    // 第3个 消息列表
    public static void dealMessageList3(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();
        messageList3.clear();
        messageList3.addAll(dataBeanList);
        messageAdapter3.notifyDataSetChanged();
    }

    /**
     * Hides everything first, then shows only the chosen tab's list, its full button and the mini
     * buttons of the other two tabs. For example, 2 shows list_view_2, text_list_2_button and the
     * mini buttons for tabs 1 and 3. A value outside 1 to 3 leaves everything hidden.
     */
    private static void show_list_view(int show_list_position) {
        // 列表 隐藏
        list_view_1.setVisibility(View.GONE);
        list_view_2.setVisibility(View.GONE);
        list_view_3.setVisibility(View.GONE);
        // 按钮 隐藏
        text_list_1_button.setVisibility(View.GONE);
        text_list_2_button.setVisibility(View.GONE);
        text_list_3_button.setVisibility(View.GONE);
        // 按钮 - 简略版
        text_list_1_mini_button.setVisibility(View.GONE);
        text_list_2_mini_button.setVisibility(View.GONE);
        text_list_3_mini_button.setVisibility(View.GONE);

        switch (show_list_position) {
            case 1:
                // 列表
                list_view_1.setVisibility(View.VISIBLE);
                // 按钮
                text_list_1_button.setVisibility(View.VISIBLE);
                // 按钮 - 简略版
                text_list_2_mini_button.setVisibility(View.VISIBLE);
                text_list_3_mini_button.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 列表
                list_view_2.setVisibility(View.VISIBLE);
                // 按钮
                text_list_2_button.setVisibility(View.VISIBLE);
                // 按钮 - 简略版
                text_list_1_mini_button.setVisibility(View.VISIBLE);
                text_list_3_mini_button.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 列表
                list_view_3.setVisibility(View.VISIBLE);
                // 按钮
                text_list_3_button.setVisibility(View.VISIBLE);
                // 按钮 - 简略版
                text_list_1_mini_button.setVisibility(View.VISIBLE);
                text_list_2_mini_button.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The title bar takes the action bar height as its own height. Unless isFitsSystemWindows is
     * true, it also gets a top margin equal to the status bar height. For example, heights of 63
     * and 147 give a bar 147 tall that starts 63 down; with isFitsSystemWindows true it starts at
     * 0.
     */
    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {
        // 获取状态栏高度 , 把 状态栏高度 增加到 标题栏上面
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        // 标题栏 的 高度
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight);
        if (isFitsSystemWindows) {
            // 设置边距
            layoutParams1.setMargins(0, 0, 0, 0);
        } else {
            // 设置边距
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }

        // 标题栏 应用高度和边距
        RelativeLayout include_return_home_body_02 = activity.findViewById(R.id.include_return_home_body_03);
        include_return_home_body_02.setLayoutParams(layoutParams1);
    }
}
