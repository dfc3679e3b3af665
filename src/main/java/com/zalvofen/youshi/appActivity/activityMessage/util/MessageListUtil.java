/*
 * Drives the vertical message list on a screen that has R.id.recycler_view_message. All state is
 * static. initRecyclerView must run first to store the activity, callback and adapter. After that,
 * each response goes to processingMessageList, which replaces the rows on page 1 and appends them
 * on later pages. The two mark-as-read methods only change state on rows already held and then
 * redraw; they make no requests. A tap on a row is handed to the CallBack with that row's bean.
 */
package com.zalvofen.youshi.appActivity.activityMessage.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMessage.entity.MessageListObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：第1页替换列表，之后的页追加。未读（state 1）的标题为深色，已读为浅色
 */
public class MessageListUtil {
    /**
     * TAG is the same in all three message utilities so their logs can be filtered together, and
     * TAG2 marks which class wrote each line.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "MessageListUtil - ";

    // 消息状态：1 未读，2 已读
    public static final int STATE_UNREAD = 1;
    public static final int STATE_READ = 2;

    /**
     * These static references outlive any single screen; calling initRecyclerView again replaces
     * them and clears the rows.
     */
    private static Activity mActivity;
    private static CallBack mCallBack;
    private static RecyclerView recycler_view_message;
    private static MessageListAdapter mMessageListAdapter;
    // 适配器持有同一个集合，只做 clear/addAll
    private static final List<MessageListObject.DataBeanX.AppMessageListBean.DataBean> mDataList = new ArrayList<>();

    /**
     * Receives the bean of a tapped row and is registered through initRecyclerView.
     */
    public interface CallBack {
        void onItemClick(MessageListObject.DataBeanX.AppMessageListBean.DataBean mDataBean);
    }

    // 初始化RecyclerView
    public static void initRecyclerView(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        // Clearing here drops rows left over from an earlier screen, because the list is static
        // and outlives it.
        mDataList.clear();

        recycler_view_message = mActivity.findViewById(R.id.recycler_view_message);
        mMessageListAdapter = new MessageListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view_message.setLayoutManager(linearLayoutManager);
        recycler_view_message.setItemAnimator(new DefaultItemAnimator());
        recycler_view_message.setAdapter(mMessageListAdapter);
    }

    // 处理数据：current_page 为1时是刷新，替换列表；否则追加
    public static void processingMessageList(JsonObject mJsonObject) {
        // A fresh Gson per call with no naming policy, so the JSON keys must match the field names
        // of MessageListObject exactly.
        Gson gson = new GsonBuilder().create();
        MessageListObject mMessageListObject = gson.fromJson(mJsonObject, MessageListObject.class);
        MessageListObject.DataBeanX.AppMessageListBean page = mMessageListObject.getData().getApp_message_list();
        Log.d(TAG, TAG2 + "processingMessageList - current_page = " + page.getCurrent_page());
        // Page 0 is treated like page 1. For example, current_page 1 with 10 messages leaves
        // exactly those 10 rows, and then page 2 with 10 more gives 20.
        if (page.getCurrent_page() <= 1) {
            mDataList.clear();
        }
        // A page without a data list leaves the rows as they are, except that page 1 has already
        // cleared them, so an empty first page shows an empty list.
        if (page.getData() != null) {
            mDataList.addAll(page.getData());
        }
        // A full refresh instead of range notifications, since both replace and append pass
        // through here.
        mMessageListAdapter.notifyDataSetChanged();
    }

    // 本地把一条消息标记为已读
    public static void setSingleMessageMarkAsRead(int id) {
        // The loop does not stop at the first match, so every row with that id becomes read.
        for (MessageListObject.DataBeanX.AppMessageListBean.DataBean mDataBean : mDataList) {
            if (mDataBean.getId() == id) {
                mDataBean.setState(STATE_READ);
            }
        }
        // Redraws even when no id matched.
        mMessageListAdapter.notifyDataSetChanged();
    }

    // 本地把列表里的消息全部标记为已读
    public static void setMessageAllMarkAsRead() {
        // Only rows already loaded change; messages on pages not yet fetched are untouched.
        for (MessageListObject.DataBeanX.AppMessageListBean.DataBean mDataBean : mDataList) {
            mDataBean.setState(STATE_READ);
        }
        mMessageListAdapter.notifyDataSetChanged();
    }

    /**
     * Reads mDataList directly, so the rows are always whatever the static list holds at bind
     * time. That list must not change without a notify call, or the adapter works from a stale
     * size.
     */
    private static class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ItemHolder> {

        static class ItemHolder extends RecyclerView.ViewHolder {
            LinearLayout layout_body;
            ImageView image_message_icon;
            TextView text_message_title;
            TextView text_message_time;
            TextView text_message_body;

            ItemHolder(View itemView) {
                super(itemView);
                layout_body = itemView.findViewById(R.id.layout_body);
                image_message_icon = itemView.findViewById(R.id.image_message_icon);
                text_message_title = itemView.findViewById(R.id.text_message_title);
                text_message_time = itemView.findViewById(R.id.text_message_time);
                text_message_body = itemView.findViewById(R.id.text_message_body);
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            MessageListObject.DataBeanX.AppMessageListBean.DataBean mDataBean = mDataList.get(position);
            // Every row gets the same icon, whatever the message type.
            holder.image_message_icon.setImageResource(R.mipmap.message_email);
            holder.text_message_title.setText(mDataBean.getTitle());
            holder.text_message_time.setText(mDataBean.getCreated_at());
            holder.text_message_body.setText(mDataBean.getMessage());
            // 未读与已读都要设置，复用的holder会带着上一项的颜色
            if (mDataBean.getState() == STATE_UNREAD) {
                holder.text_message_title.setTextColor(Color.parseColor("#4A4A4A"));
            } else {
                holder.text_message_title.setTextColor(Color.parseColor("#999EB2"));
            }
            // A new listener is made on each bind and captures this row's bean, so a recycled
            // holder reports the row it now shows.
            holder.layout_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onItemClick(mDataBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
