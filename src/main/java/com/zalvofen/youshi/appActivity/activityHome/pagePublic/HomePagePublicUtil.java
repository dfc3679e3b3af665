package com.zalvofen.youshi.appActivity.activityHome.pagePublic;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityMessage.MessageActivity;
import com.zalvofen.youshi.appActivity.activityMessage.entity.MessageListObject;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.List;

/**
 * 首页公用页：消息入口与未读数角标（首页和店铺页都会刷新）
 */
public class HomePagePublicUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePagePublicUtil - ";

    private static Activity mActivity;
    private static PresenterJsonObject presenterGetMessageList;
    private static RelativeLayout layout_home_public_message;
    private static TextView text_home_public_message_count;

    public static void initView(Activity activity) {
        mActivity = activity;
        layout_home_public_message = mActivity.findViewById(R.id.layout_home_public_message);
        text_home_public_message_count = mActivity.findViewById(R.id.text_home_public_message_count);
        text_home_public_message_count.setVisibility(View.GONE);
        layout_home_public_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 消息页从 Extras 读取 auto_open，空字符串表示不自动打开某个类型
                Intent intent = new Intent(mActivity, MessageActivity.class);
                intent.putExtra("auto_open", "");
                mActivity.startActivity(intent);
            }
        });

        presenterGetMessageList = new PresenterJsonObject(mActivity);
        presenterGetMessageList.onCreate();
        presenterGetMessageList.attachView(mViewGetMessageList);
    }

    public static void stop() {
        presenterGetMessageList.onStop();
    }

    // 网络获取_消息列表：只要未读数，所以取第1页的1条
    public static void netGetMessageList() {
        Log.d(TAG, TAG2 + "netGetMessageList");
        presenterGetMessageList.netGetMessageList("1,2,3,4", 1, 1);
    }

    private static ViewJsonObject mViewGetMessageList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{消息列表}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    Gson gson = new GsonBuilder().create();
                    MessageListObject mMessageListObject = gson.fromJson(mJsonObject, MessageListObject.class);
                    showUnreadCount(getUnreadCount(mMessageListObject.getData().getMessage_type_list()));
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
            Log.d(TAG, TAG2 + "网络请求回调-获取{消息列表}-onError:\n" + error);
        }
    };

    // 各类型未读数之和
    public static int getUnreadCount(List<MessageListObject.DataBeanX.MessageTypeBean> typeList) {
        int count = 0;
        if (typeList != null) {
            for (MessageListObject.DataBeanX.MessageTypeBean bean : typeList) {
                count += bean.getUnread();
            }
        }
        return count;
    }

    // 角标：没有未读时不显示
    private static void showUnreadCount(int count) {
        if (count <= 0) {
            text_home_public_message_count.setVisibility(View.GONE);
            return;
        }
        text_home_public_message_count.setText("" + count);
        text_home_public_message_count.setVisibility(View.VISIBLE);
    }
}
