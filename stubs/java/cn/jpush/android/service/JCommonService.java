/*
 * Stand-in for the JPush SDK (cn.jpush.android), written for this project because no registry
 * serves it: the push background service an app subclasses. There is no push connection to keep,
 * so it does not bind.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
