/*
 * Lets callers fetch JSON array responses through plain methods, using a RetrofitServiceJson
 * obtained once from RetrofitHelperJson in the constructor. Each method passes its arguments
 * unchanged to the service method of the same name. It returns that method's RxJava Observable of
 * JsonArray as is, adding no threading, mapping or error handling. Subscribing, scheduling and
 * handling failures are left to the caller.
 */
package com.valroza.wearcontrol.whNet.manager;

import android.content.Context;

import com.google.gson.JsonArray;
import com.valroza.wearcontrol.whNet.service.RetrofitHelperJson;
import com.valroza.wearcontrol.whNet.service.RetrofitServiceJson;

import rx.Observable;

public class DataManagerJsonArray {

    private RetrofitServiceJson mRetrofitService;

    public DataManagerJsonArray(Context context){
        // The service is fetched once here and shared by every request method of this instance.
        mRetrofitService = RetrofitHelperJson.getInstance(context).getServer();
    }

    /**
     * 获取用药状况
     */
    public Observable<JsonArray> netGetMedicineHistory(String khone_id){
        return mRetrofitService.netGetMedicineHistory(khone_id);
    }

    /**
     * 获取疾病状况
     */
    public Observable<JsonArray> netGetDiseaseHistory(String khone_id){
        return mRetrofitService.netGetDiseaseHistory(khone_id);
    }

    /**
     * 专家列表一级
     */
    public Observable<JsonArray> netGetExpertAdvice01(){
        return mRetrofitService.netGetExpertAdvice01();
    }

    /**
     * 专家列表二级
     */
    public Observable<JsonArray> netGetExpertAdvice02(String khone_id, String ascription){
        // Both the id and ascription are forwarded in the same order the service method declares
        // them.
        return mRetrofitService.netGetExpertAdvice02(khone_id, ascription);
    }

    /**
     * 聊天记录数据
     */
    public Observable<JsonArray> netGetChatDate(String khone_id, String comefrom, String ascription){
        return mRetrofitService.netGetChatDate(khone_id, comefrom, ascription);
    }

    public Observable<JsonArray> netGetDiseaseHistoryList(String khone_id){
        return mRetrofitService.netGetDiseaseHistoryList(khone_id);
    }

    public Observable<JsonArray> netGetTableFamilyList(String khone_id){
        return mRetrofitService.netGetTableFamilyList(khone_id);
    }

    /**
     * This is the only request besides netGetExpertAdvice01 that takes no id.
     */
    public Observable<JsonArray> netGetFamilyIds(){
        return mRetrofitService.netGetFamilyIds();
    }

    public Observable<JsonArray> netGetOrganHistoryList(String khone_id){
        return mRetrofitService.netGetOrganHistoryList(khone_id);
    }

}
