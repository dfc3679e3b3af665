/*
 * Holds the Retrofit service that it gets from the RetrofitHelper instance for the given context
 * when the manager is built.
 */
package com.zalvofen.youshi.appBase.baseNetwork.manager;

import android.content.Context;

import com.zalvofen.youshi.appBase.baseNetwork.service.RetrofitHelper;
import com.zalvofen.youshi.appBase.baseNetwork.service.RetrofitService;

public class DataManager {

    private RetrofitService mRetrofitService;

    public DataManager(Context context) {
        this.mRetrofitService = RetrofitHelper.getInstance(context).getServer();
    }
}
