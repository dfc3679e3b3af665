/*
 * Manages the horizontal row of message-type tabs, each showing a name and, when it is above 0,
 * its unread count. initRecyclerView sets up the static adapter and resets the selection.
 * processingMessageType refills the tabs from each message-list response but keeps select_type, so
 * the highlight survives a reload when the same type code comes back. A tap, or autoOpen by name,
 * goes through onTypeClick. That method toggles the selection and tells the CallBack which type
 * string to request: a single code or ALL_TYPE. unreadSubtract1 lowers one tab's count locally.
 */
package com.zalvofen.youshi.appActivity.activityMessage.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
 * 消息类型：横向的类型标签，显示类型名称与未读数。点击选中一个类型，再次点击取消选中（回到全部类型）
 */
public class MessageTypeUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MessageTypeUtil - ";

    // 未选中任何类型时，请求全部类型
    public static final String ALL_TYPE = "1,2,3,4";

    private static Activity mActivity;
    private static CallBack mCallBack;
    private static RecyclerView recycler_view_message_type;
    private static MessageTypeAdapter mMessageTypeAdapter;
    // 适配器持有同一个集合，只做 clear/addAll
    private static final List<MessageListObject.DataBeanX.MessageTypeBean> mTypeList = new ArrayList<>();
    // 当前选中的类型码，-1 表示全部
    private static int select_type = -1;

    public interface CallBack {
        /**
         * type is the string to request: one code such as "3", or ALL_TYPE when the tap cleared
         * the selection. is_select tells which case it is.
         */
        void onSelectClick(int position, String name, String type, boolean is_select);
    }

    // 初始化RecyclerView
    public static void initRecyclerView(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        // Resetting to -1 starts each screen with no tab highlighted; otherwise the static value
        // would carry over.
        select_type = -1;
        mTypeList.clear();

        recycler_view_message_type = mActivity.findViewById(R.id.recycler_view_message_type);
        mMessageTypeAdapter = new MessageTypeAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view_message_type.setLayoutManager(linearLayoutManager);
        recycler_view_message_type.setItemAnimator(new DefaultItemAnimator());
        recycler_view_message_type.setAdapter(mMessageTypeAdapter);
    }

    // 处理类型：每次列表回来都刷新各类型的名称与未读数，保留当前选中
    public static void processingMessageType(JsonObject mJsonObject) {
        Gson gson = new GsonBuilder().create();
        MessageListObject mMessageListObject = gson.fromJson(mJsonObject, MessageListObject.class);
        List<MessageListObject.DataBeanX.MessageTypeBean> typeList = mMessageListObject.getData().getMessage_type_list();
        Log.d(TAG, TAG2 + "processingMessageType - size = " + (typeList == null ? 0 : typeList.size()));
        // The tab list is rebuilt every time. select_type is a type code, not a position, so it
        // still matches if the tabs come back in a different order.
        mTypeList.clear();
        if (typeList != null) {
            mTypeList.addAll(typeList);
        }
        mMessageTypeAdapter.notifyDataSetChanged();
    }

    // 按名称自动打开一个类型（如 "告警"），找不到或为空时不动
    public static void autoOpen(String name) {
        Log.d(TAG, TAG2 + "autoOpen - name = " + name);
        // Null or empty names are ignored before the loop, so equals is never called on null.
        if (name == null || name.equals("")) {
            return;
        }
        for (int i = 0; i < mTypeList.size(); i++) {
            if (name.equals(mTypeList.get(i).getName())) {
                // Skips a tab that is already selected, because calling onTypeClick would toggle
                // it off.
                if (mTypeList.get(i).getType() != select_type) {
                    onTypeClick(i);
                }
                // Returns at the first name match, so with duplicate names only the first such tab
                // can be opened this way.
                return;
            }
        }
    }

    // 某类型的未读数减1（本地，不低于0）
    public static void unreadSubtract1(int type) {
        for (MessageListObject.DataBeanX.MessageTypeBean bean : mTypeList) {
            // Stops at the first tab of that type whose unread is above 0, so the count never
            // drops below 0. For example, unread 1 becomes 0, and a further call does nothing.
            if (bean.getType() == type && bean.getUnread() > 0) {
                bean.setUnread(bean.getUnread() - 1);
                // Redraws only when a count actually changed.
                mMessageTypeAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    // 标签显示的文字：有未读时带上未读数，如 "告警(3)"
    public static String getShowName(String name, int unread) {
        // For example, unread 0 gives just the name and unread 3 gives name(3); a negative count
        // also shows no number.
        if (unread > 0) {
            return name + "(" + unread + ")";
        }
        return name;
    }

    // 点击：选中该类型；点击已选中的类型则取消，回到全部类型
    private static void onTypeClick(int position) {
        MessageListObject.DataBeanX.MessageTypeBean bean = mTypeList.get(position);
        // Toggles the selection. For example, with select_type -1, tapping type 2 selects it and
        // asks for "2"; tapping type 2 again sets -1 and asks for ALL_TYPE.
        boolean is_select = bean.getType() != select_type;
        select_type = is_select ? bean.getType() : -1;
        String type = is_select ? String.valueOf(bean.getType()) : ALL_TYPE;
        // Redraws before notifying the callback, so the highlights already show the new selection
        // when the callback runs.
        mMessageTypeAdapter.notifyDataSetChanged();
        mCallBack.onSelectClick(position, bean.getName(), type, is_select);
    }

    /**
     * Reads mTypeList and select_type directly, so each bind reflects the current static state.
     */
    private static class MessageTypeAdapter extends RecyclerView.Adapter<MessageTypeAdapter.ItemHolder> {

        static class ItemHolder extends RecyclerView.ViewHolder {
            RelativeLayout layout_background;
            TextView text_name;

            ItemHolder(View itemView) {
                super(itemView);
                layout_background = itemView.findViewById(R.id.layout_background);
                text_name = itemView.findViewById(R.id.text_name);
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_body_01_alarm_statistics_type, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            MessageListObject.DataBeanX.MessageTypeBean bean = mTypeList.get(position);
            holder.text_name.setText(getShowName(bean.getName(), bean.getUnread()));
            holder.layout_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; each bind installs a new listener,
                    // so a recycled holder points at its current row.
                    onTypeClick(position);
                }
            });
            // 选中与未选中都要设置，复用的holder会带着上一项的样式
            if (bean.getType() == select_type) {
                holder.layout_background.setBackgroundResource(R.drawable.radius_full_27ab83_8dp);
                holder.text_name.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.layout_background.setBackgroundResource(R.drawable.radius_full_f1f4f3_8dp);
                holder.text_name.setTextColor(Color.parseColor("#93A399"));
            }
        }

        @Override
        public int getItemCount() {
            return mTypeList.size();
        }
    }
}
