/*
 * Runs a three-tab message screen. initView finds the header and three list containers in the
 * activity, shows the first tab, wires each header to switch tabs, and attaches one adapter to
 * each list. Each adapter holds the matching static list by reference. dealMessageList1 to 3
 * refresh a tab by parsing a JSON response with Gson, replacing that list's contents in place and
 * notifying its adapter. All state is static and bound to the last activity passed to initView,
 * which must run before any dealMessageList call.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page03;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class HomePage03Util {
    /**
     * Last activity passed to initView. Every view lookup goes through it, and the static view
     * fields below keep pointing into that activity's layout until initView runs again.
     */
    private static Activity mActivity;

    private static RelativeLayout layout_list_1, layout_list_2, layout_list_3;
    private static TextView text_list_1_button, text_list_2_button, text_list_3_button;
    private static TextView text_list_1_mini_button, text_list_2_mini_button, text_list_3_mini_button;
    private static ListView list_view_1, list_view_2, list_view_3;
    private static MessageAdapter1 messageAdapter1;
    private static MessageAdapter2 messageAdapter2;
    private static MessageAdapter3 messageAdapter3;
    /**
     * Backing data for the first tab, shared by reference with messageAdapter1. It has to be
     * changed in place and not reassigned, or the adapter would keep reading the old list object.
     */
    public static List<MessageObject.DataBeanX.DataBean> messageList1 = new ArrayList<>();
    public static List<MessageObject.DataBeanX.DataBean> messageList2 = new ArrayList<>();
    public static List<MessageObject.DataBeanX.DataBean> messageList3 = new ArrayList<>();


//  =====================================================================================================================================================
//  initView
//  =====================================================================================================================================================

    public static void initView(Activity activity) {
        mActivity = activity;

        // Passing false puts the header below the status bar by giving it a top margin equal to
        // the status bar height.
        setActionBarHeightLinearLayout(mActivity, false);

        layout_list_1 = (RelativeLayout) mActivity.findViewById(R.id.layout_list_1);
        layout_list_2 = (RelativeLayout) mActivity.findViewById(R.id.layout_list_2);
        layout_list_3 = (RelativeLayout) mActivity.findViewById(R.id.layout_list_3);

        text_list_1_button = (TextView) mActivity.findViewById(R.id.text_list_1_button);
        text_list_2_button = (TextView) mActivity.findViewById(R.id.text_list_2_button);
        text_list_3_button = (TextView) mActivity.findViewById(R.id.text_list_3_button);

        text_list_1_mini_button = (TextView) mActivity.findViewById(R.id.text_list_1_mini_button);
        text_list_2_mini_button = (TextView) mActivity.findViewById(R.id.text_list_2_mini_button);
        text_list_3_mini_button = (TextView) mActivity.findViewById(R.id.text_list_3_mini_button);

        list_view_1 = (ListView) mActivity.findViewById(R.id.list_view_1);
        list_view_2 = (ListView) mActivity.findViewById(R.id.list_view_2);
        list_view_3 = (ListView) mActivity.findViewById(R.id.list_view_3);

        // Starts on the first tab, so one list and its labels are showing before any header is
        // tapped.
        show_list_view(1);

        // The headers only switch which list is visible; a tap does not reload any data.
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

        // The messageControl fields are static initializers, so they are already set when passed
        // here even though they are declared further down.
        messageAdapter1 = new MessageAdapter1(mActivity, messageControl1, messageList1);
        list_view_1.setAdapter(messageAdapter1);
        messageAdapter2 = new MessageAdapter2(mActivity, messageControl2, messageList2);
        list_view_2.setAdapter(messageAdapter2);
        messageAdapter3 = new MessageAdapter3(mActivity, messageControl3, messageList3);
        list_view_3.setAdapter(messageAdapter3);

    }

    /**
     * Tap handler for the first list; like the other two, it only logs the tapped entry's toString
     * output.
     */
    private static MessageAdapter1.IDialogControl messageControl1 = new MessageAdapter1.IDialogControl() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean dataBean) {
            Tools.logByWh("messageControl1-onItemClick:\n" + dataBean.toString());

        }
    };

    private static MessageAdapter2.IDialogControl messageControl2 = new MessageAdapter2.IDialogControl() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean dataBean) {
            Tools.logByWh("messageControl1-onItemClick:\n" + dataBean.toString());

        }
    };

    private static MessageAdapter3.IDialogControl messageControl3 = new MessageAdapter3.IDialogControl() {
        @Override
        public void onItemClick(MessageObject.DataBeanX.DataBean dataBean) {
            Tools.logByWh("messageControl1-onItemClick:\n" + dataBean.toString());

        }
    };

    /**
     * The JSON must contain a data object that holds a data array; the two chained getData calls
     * read that array as DataBean entries.
     */
    public static void dealMessageList1(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();

        // Cleared and refilled rather than replaced, because messageAdapter1 holds this exact list
        // object. An empty array empties the tab, and the parsed list must not be null for addAll.
        messageList1.clear();
        messageList1.addAll(dataBeanList);

        // Requires initView to have run, because the adapter is created there. The notify makes
        // list_view_1 call getCount again and rebind its visible rows.
        messageAdapter1.notifyDataSetChanged();
    }

    /**
     * Same flow as dealMessageList1, applied to the second tab's list and adapter.
     */
    public static void dealMessageList2(JsonObject mJsonObject, Activity activity) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        MessageObject messageObject = gson.fromJson(mJsonObject, MessageObject.class);
        List<MessageObject.DataBeanX.DataBean> dataBeanList = messageObject.getData().getData();

        messageList2.clear();
        messageList2.addAll(dataBeanList);

        messageAdapter2.notifyDataSetChanged();
    }

    /**
     * Same flow as dealMessageList1, applied to the third tab's list and adapter.
     */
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
     * Shows one tab: the chosen list, its full label, and the mini labels of the other two tabs.
     * For example, 2 shows list_view_2, text_list_2_button and the mini labels of tabs 1 and 3.
     * Any value other than 1, 2 or 3 leaves all nine views hidden.
     */
    private static void show_list_view(int show_list_position) {

        // Hiding everything first means each case only has to switch views on, and nothing from
        // the previous tab stays visible.
        list_view_1.setVisibility(View.GONE);
        list_view_2.setVisibility(View.GONE);
        list_view_3.setVisibility(View.GONE);

        text_list_1_button.setVisibility(View.GONE);
        text_list_2_button.setVisibility(View.GONE);
        text_list_3_button.setVisibility(View.GONE);

        text_list_1_mini_button.setVisibility(View.GONE);
        text_list_2_mini_button.setVisibility(View.GONE);
        text_list_3_mini_button.setVisibility(View.GONE);

        switch (show_list_position) {
            case 1:
                list_view_1.setVisibility(View.VISIBLE);

                text_list_1_button.setVisibility(View.VISIBLE);

                text_list_2_mini_button.setVisibility(View.VISIBLE);
                text_list_3_mini_button.setVisibility(View.VISIBLE);

                break;
            case 2:
                list_view_2.setVisibility(View.VISIBLE);

                text_list_2_button.setVisibility(View.VISIBLE);

                text_list_1_mini_button.setVisibility(View.VISIBLE);
                text_list_3_mini_button.setVisibility(View.VISIBLE);
                break;
            case 3:
                list_view_3.setVisibility(View.VISIBLE);

                text_list_3_button.setVisibility(View.VISIBLE);

                text_list_1_mini_button.setVisibility(View.VISIBLE);
                text_list_2_mini_button.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Gives the header view full width and the action bar height, then positions it against the
     * status bar. For a 24 px status bar and a 56 px action bar, passing false produces a 56 px
     * tall header with a 24 px top margin. Passing true keeps the height but sets no margin.
     */
    public static void setActionBarHeightLinearLayout(Activity activity, boolean isFitsSystemWindows) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        Tools.logByWh("ImmersionUtil-statusBarHeight:" + statusBarHeight);
        // Action bar height
        int actionBarHeight = StatusBarUtil.getActionBarHeight(activity);
        Tools.logByWh("ImmersionUtil-actionBarHeight:" + actionBarHeight);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight);

        // Without fitsSystemWindows the bar is pushed down by the status bar height
        if (isFitsSystemWindows) {
            layoutParams1.setMargins(0, 0, 0, 0);// setMargins (int left, int top, int right, int bottom)
        } else {
            layoutParams1.setMargins(0, statusBarHeight, 0, 0);
        }

        // The new params replace whatever size and margins the XML gave this view. Because they
        // are RelativeLayout params, the view is expected to sit inside a RelativeLayout.
        RelativeLayout include_return_home_body_02 = (RelativeLayout) activity.findViewById(R.id.include_return_home_body_03);

        include_return_home_body_02.setLayoutParams(layoutParams1);
    }

}
