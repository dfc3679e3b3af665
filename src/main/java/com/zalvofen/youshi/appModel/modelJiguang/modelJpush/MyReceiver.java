/*
 * Receives JPush broadcasts, logs their extras and branches on the intent action. It first reads
 * several known JPush extras straight from the intent and logs them. Then, inside a try block, it
 * logs a dump built by printBundle and handles the registration, custom message, notification
 * received, notification opened and connection change actions. Each of these is logged, and custom
 * messages are also passed to processCustomMessage; any other action is logged as unhandled.
 */
package com.zalvofen.youshi.appModel.modelJiguang.modelJpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * 参数说明：
     * @TAG:日志标签(私有)
     * @TAG2:"JIGUANG-MyReceiver"(私有) 日志前缀
     */
    private static final String TAG = "byWh";
    private static final String TAG2 = "JIGUANG-MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // These reads run outside the try block below; keys absent from the bundle give null,
        // which the log lines print as "null".
        Bundle bundleH = intent.getExtras();
        String title = bundleH.getString("cn.jpush.android.TITLE");
        String message = bundleH.getString("cn.jpush.android.MESSAGE");
        String title2 = bundleH.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundleH.getString("cn.jpush.android.ALERT");
        String extras = bundleH.getString("cn.jpush.android.EXTRA");
        String fileHtml = bundleH.getString("cn.jpush.android.HTML_PATH");

        Log.e("onReceive","--------------------------------------------------");
        Log.e("onReceive","title : " + title);
        Log.e("onReceive","title2 : " + title2);
        Log.e("onReceive","message: " + message);
        Log.e("onReceive","content: 测试有值 " + content);
        Log.e("onReceive","extras: " + extras );
        Log.e("onReceive","fileHtml: " + fileHtml);

        try {
            Logger.d(TAG, TAG2 + "[MyReceiver] onReceive");
            Bundle bundle = intent.getExtras();
            // printBundle walks every key, so this log shows all extras whichever action arrived.
            Logger.d(TAG, TAG2 + "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each branch calls equals on the constant string, so a null action falls through to
            // the unhandled branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, TAG2 + "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, TAG2 + "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, TAG2 + "[MyReceiver] 接收到推送下来的通知");
                // getInt gives 0 when the notification ID key is missing.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, TAG2 + "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, TAG2 + "[MyReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, TAG2 + "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.d(TAG, TAG2 + "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key, each starting with a newline; an empty bundle yields an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Notification ID and connection change are read with their typed getters (int and
            // boolean); any other key that is not EXTRA falls back to bundle.get and its string
            // form.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing to the dump and only logs an info line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, TAG2 + "This message has no Extra data");
                    continue;
                }

                try {
                    // EXTRA must parse as a JSON object, and each of its keys becomes its own
                    // line: {"a":"1","b":"2"} gives "key:cn.jpush.android.EXTRA, value: [a - 1]"
                    // and "key:cn.jpush.android.EXTRA, value: [b - 2]". If parsing fails, an error
                    // is logged and nothing is added for this key.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, TAG2 + "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 处理自定义消息（暂无处理）
    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
