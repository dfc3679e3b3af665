/*
 * Looks up the RetrofitService from the RetrofitHelper instance for the given context and keeps it
 * in a field.
 */
package com.valroza.wearcontrol.whNet.manager;

import android.content.Context;

import com.valroza.wearcontrol.whNet.service.RetrofitHelper;
import com.valroza.wearcontrol.whNet.service.RetrofitService;

public class DataManager {

    private RetrofitService mRetrofitService;

    public DataManager(Context context){
        mRetrofitService = RetrofitHelper.getInstance(context).getServer();
    }
}
