/*
 * Stand-in for the JPush SDK (cn.jpush.android), written for this project because no registry
 * serves it: JPush's receiver for the Xiaomi push channel. With no push service behind the
 * stand-in there is nothing to hand the messages on to, so they are dropped.
 */
package cn.jpush.android.service;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {
}
