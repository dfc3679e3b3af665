/*
 * Shows one announcement line on the message screen. initView must be called first: it finds the
 * bar, hides it and installs a click handler that opens MessageDetailsActivity with the current
 * notice. processingMessageNotice then parses a message-list response. It shows the first
 * message's title, or hides the bar and drops the notice when the page is empty. Both methods
 * share the static notice field, so a tap opens whatever was parsed last.
 */
package com.zalvofen.youshi.appActivity.activityMessage.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityMessage.MessageDetailsActivity;
import com.zalvofen.youshi.appActivity.activityMessage.entity.MessageListObject;

import java.util.List;

/**
 * 消息公告（类型5，只取最新一条）：有公告时显示标题，点击打开详情；没有时隐藏公告栏
 */
public class MessageNoticeUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "MessageNoticeUtil - ";

    private static Activity mActivity;
    private static LinearLayout layout_message_notice;
    private static TextView text_message_notice;
    private static MessageListObject.DataBeanX.AppMessageListBean.DataBean mNotice;

    // 初始化控件：公告到来之前隐藏
    public static void initView(Activity activity) {
        mActivity = activity;
        // Reset so that a tap before any response does nothing, instead of opening a notice kept
        // from an earlier screen.
        mNotice = null;
        layout_message_notice = mActivity.findViewById(R.id.layout_message_notice);
        text_message_notice = mActivity.findViewById(R.id.text_message_notice);
        layout_message_notice.setVisibility(View.GONE);
        layout_message_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards taps while no notice is held.
                if (mNotice == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, MessageDetailsActivity.class);
                // Passed under the key mDataBean, which works because the message bean is
                // Serializable. The receiving activity must read the same key.
                intent.putExtra("mDataBean", mNotice);
                mActivity.startActivity(intent);
            }
        });
    }

    // 处理公告
    public static void processingMessageNotice(JsonObject mJsonObject) {
        Gson gson = new GsonBuilder().create();
        MessageListObject mMessageListObject = gson.fromJson(mJsonObject, MessageListObject.class);
        List<MessageListObject.DataBeanX.AppMessageListBean.DataBean> list =
                mMessageListObject.getData().getApp_message_list().getData();
        Log.d(TAG, TAG2 + "processingMessageNotice - size = " + (list == null ? 0 : list.size()));
        // Both a missing list and an empty one hide the bar and clear the notice, so a stale title
        // is never left showing.
        if (list == null || list.size() == 0) {
            mNotice = null;
            layout_message_notice.setVisibility(View.GONE);
            return;
        }
        // Only element 0 is used; for example, a response with three messages shows the first
        // title and ignores the rest.
        mNotice = list.get(0);
        text_message_notice.setText(mNotice.getTitle());
        layout_message_notice.setVisibility(View.VISIBLE);
    }
}
