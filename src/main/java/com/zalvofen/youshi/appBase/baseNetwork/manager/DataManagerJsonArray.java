/*
 * Thin facade over RetrofitServiceJson: each method passes its arguments unchanged to the service
 * method of the same name and returns the RxJava Observable of a Gson JsonArray that it gives
 * back. The service is fetched from RetrofitHelperJson once, in the constructor, and reused for
 * every call. With Retrofit's Rx call adapter, no request is sent until the caller subscribes, so
 * the caller also chooses the threads and handles errors through the subscriber.
 */
package com.zalvofen.youshi.appBase.baseNetwork.manager;

import android.content.Context;

import com.google.gson.JsonArray;
import com.zalvofen.youshi.appBase.baseNetwork.service.RetrofitHelperJson;
import com.zalvofen.youshi.appBase.baseNetwork.service.RetrofitServiceJson;

import rx.Observable;

public class DataManagerJsonArray {

    private RetrofitServiceJson mRetrofitService;

    public DataManagerJsonArray(Context context) {
        this.mRetrofitService = RetrofitHelperJson.getInstance(context).getServer();
    }


    /**
     * khone_id is passed through unchanged, with no check here for null or empty values.
     */
    public Observable<JsonArray> netGetMedicineHistory(String khone_id) {
        return mRetrofitService.netGetMedicineHistory(khone_id);
    }

    public Observable<JsonArray> netGetDiseaseHistory(String khone_id) {
        return mRetrofitService.netGetDiseaseHistory(khone_id);
    }

    public Observable<JsonArray> netGetExpertAdvice01() {
        return mRetrofitService.netGetExpertAdvice01();
    }

    public Observable<JsonArray> netGetExpertAdvice02(String khone_id, String ascription) {
        return mRetrofitService.netGetExpertAdvice02(khone_id, ascription);
    }

    /**
     * Argument order must match the service method: khone_id, then comefrom, then ascription.
     */
    public Observable<JsonArray> netGetChatDate(String khone_id, String comefrom, String ascription) {
        return mRetrofitService.netGetChatDate(khone_id, comefrom, ascription);
    }

    public Observable<JsonArray> netGetDiseaseHistoryList(String khone_id) {
        return mRetrofitService.netGetDiseaseHistoryList(khone_id);
    }

    public Observable<JsonArray> netGetTableFamilyList(String khone_id) {
        return mRetrofitService.netGetTableFamilyList(khone_id);
    }

    public Observable<JsonArray> netGetFamilyIds() {
        return mRetrofitService.netGetFamilyIds();
    }


}
