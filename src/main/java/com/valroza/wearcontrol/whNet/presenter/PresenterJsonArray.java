/*
 * Runs a set of list requests that each yield a Gson JsonArray, and reports every result to one
 * attached ViewJsonArray. onCreate must run first, because it builds the DataManagerJsonArray that
 * issues each request and the CompositeSubscription that collects them; onStop cancels whatever is
 * still in flight. Most net methods read the stored login's khone_id and pass it to the manager,
 * but netGetExpertAdvice01 and netGetFamilyIds send none. Each request subscribes on the io
 * scheduler, keeps the last array emitted, and on the main thread hands it to the view on
 * completion, or passes the error message on failure. All requests share the same view callbacks,
 * so the view is not told which request a result came from.
 */
package com.valroza.wearcontrol.whNet.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonArray;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.whNet.manager.DataManagerJsonArray;
import com.zalvofen.youshi.appBase.baseNetwork.view.View;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonArray;
import com.valroza.wearcontrol.whUtil.GsonUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 1,返回JsonArray的presenter
 *
 */
public class PresenterJsonArray implements Presenter {

    /**
     * Receives every request's result or error; it is read inside the observers on the main
     * thread, so attachView must have run before any request finishes or the callback throws
     * NullPointerException.
     */
    private ViewJsonArray mViewJsonArray;
    /**
     * Passed to the DataManagerJsonArray in onCreate and used by GsonUtil on each call to read the
     * stored login.
     */
    private Context mContext;
    /**
     * Null until onCreate; every net method calls it, so calling one earlier throws
     * NullPointerException.
     */
    private DataManagerJsonArray manager;
    /**
     * Null until onCreate as well, so calling onStop before onCreate throws; it holds each
     * request's subscription so they can be cancelled together.
     */
    private CompositeSubscription mCompositeSubscription;
    private static String NET_ERROR_INFO = "网络异常，请稍后再试";
    /**
     * Only stores the context; the manager and subscription container are not built until
     * onCreate.
     */
    public PresenterJsonArray(Context context) {
        mContext = context;
    }


    @Override
    public void onCreate() {
        manager = new DataManagerJsonArray(mContext);
        // Building a new composite here also makes requests work again after onStop has
        // unsubscribed the previous one.
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Unsubscribes only when something was added. In RxJava 1, an unsubscribed
        // CompositeSubscription cancels any subscription added to it later at once, so requests
        // made after this point never reach the view until onCreate replaces it.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The cast requires a ViewJsonArray; any other View implementation makes this throw
        // ClassCastException.
        mViewJsonArray = (ViewJsonArray) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }


    //1,我的_健康档案_用药信息
    public void netGetMedicineHistory() {

        // The login record is read anew on every call rather than kept in a field; its khone_id is
        // the only argument this request sends.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        String khone_id = loginSuccessReturnInfo.getKhone_id();


        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // every callback below on the main thread, where the view may be touched. The returned
        // Subscription goes into the composite; once it is cancelled, neither onSuccess nor
        // onError reaches the view.
        mCompositeSubscription.add(manager.netGetMedicineHistory(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    // Each call creates its own observer and holder, so two requests running at
                    // once do not overwrite each other's result.
                    private JsonArray resultJsonArray;

                    @Override
                    public void onCompleted() {
                        // The view gets the last array stored by onNext for this request. If the
                        // stream completes without emitting, it gets null.
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx delivers either onError or onCompleted, never both, so for one
                        // request the view gets exactly one of onError and onSuccess unless the
                        // request is cancelled. getMessage may be null, and it is passed on
                        // unchanged.
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetMedicineHistory-getMessage:" + e.getMessage());

                        // Logs the trace one frame per log line under tag byWh, each prefixed with
                        // the method name so lines from different requests can be told apart.
                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetMedicineHistory-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        // A later emission replaces an earlier one, so with two arrays emitted
                        // only the second reaches onSuccess.
                        resultJsonArray = result;
                    }
                })
        );

    }

    //1,我的_健康档案_疾病史
    public void netGetDiseaseHistory() {

        // Same flow as netGetMedicineHistory; only the manager call differs.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        String khone_id = loginSuccessReturnInfo.getKhone_id();


        // Added to the same composite as every other request, so one onStop cancels this together
        // with any others still running.
        mCompositeSubscription.add(manager.netGetDiseaseHistory(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        // Also null if the stream completes without emitting.
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetDiseaseHistory-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetDiseaseHistory-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        resultJsonArray = result;
                    }
                })
        );

    }


    //1,我的_返回专家建议01
    public void netGetExpertAdvice01() {


        // No login is read and no argument is sent, so this works even without stored login info.
        mCompositeSubscription.add(manager.netGetExpertAdvice01()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        // Reaches the same onSuccess as every other request, so the view must know
                        // which request it last started.
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetExpertAdvice01-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetExpertAdvice01-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        resultJsonArray = result;
                    }
                })
        );

    }


    //1,我的_返回专家建议02
    public void netGetExpertAdvice02() {

        // Fails here, before any request is made, if the stored login lookup throws.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        String khone_id = loginSuccessReturnInfo.getKhone_id();

        // Sent unchanged on every call together with khone_id; both are Strings, so the order must
        // match the manager's parameters, because a swap would still compile.
        String ascription = "1";

        mCompositeSubscription.add(manager.netGetExpertAdvice02(khone_id, ascription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The error message goes to the same onError used by all requests.
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetExpertAdvice02-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetExpertAdvice02-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        resultJsonArray = result;
                    }
                })
        );

    }


    //1,我的_聊天记录列表
    public void netGetChatDate() {

        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        String khone_id = loginSuccessReturnInfo.getKhone_id();

        // Both values are fixed on every call; with three String arguments, the order khone_id,
        // comefrom, ascription must match the manager's signature exactly.
        String comefrom = "3";
        String ascription = "1";

        mCompositeSubscription.add(manager.netGetChatDate(khone_id, comefrom, ascription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        // The array emitted last, or null if none came, is what the view receives.
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetChatDate-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetChatDate-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        resultJsonArray = result;
                    }
                })
        );

    }

    //1,我的_疾病史记录列表
    public void netGetDiseaseHistoryList() {

        // Reads khone_id the same way as the other record requests.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        String khone_id = loginSuccessReturnInfo.getKhone_id();


        // Runs on the io scheduler like the others, so several list requests can be in flight at
        // once and finish in any order.
        mCompositeSubscription.add(manager.netGetDiseaseHistoryList(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetDiseaseHistoryList-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetDiseaseHistoryList-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        // Kept only until onCompleted hands it over; nothing else reads it.
                        resultJsonArray = result;
                    }
                })
        );

    }

    //1,我的_家庭病例
    public void netGetTableFamilyList() {

        // Same login lookup; a new khone_id is read each time this is called.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        String khone_id = loginSuccessReturnInfo.getKhone_id();


        // The subscription is tracked so onStop can cancel it if the request has not finished.
        mCompositeSubscription.add(manager.netGetTableFamilyList(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        // Error lines use this method's name, so logs show which of the
                        // shared-view requests failed.
                        Log.e("byWh", "netGetTableFamilyList-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetTableFamilyList-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        resultJsonArray = result;
                    }
                })
        );

    }


    //1,获取家庭ids
    public void netGetFamilyIds() {


        // Sends no khone_id and does not read the stored login; the result is kept by this
        // request's own observer.
        mCompositeSubscription.add(manager.netGetFamilyIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    // Holder private to this request's observer, as in every other method.
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the view gets only the message string; the full trace appears
                        // only in the log.
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetFamilyIds-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetFamilyIds-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        resultJsonArray = result;
                    }
                })
        );

    }


    //1,我的_健康档案_就诊记录
    public void netGetOrganHistoryList() {

        // Like the other record requests, it depends on stored login info being present.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        String khone_id = loginSuccessReturnInfo.getKhone_id();


        // Follows the same subscribe pattern; the view's onSuccess receives the array once the
        // stream completes.
        mCompositeSubscription.add(manager.netGetOrganHistoryList(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonArray>() {
                    private JsonArray resultJsonArray;
                    @Override
                    public void onCompleted() {
                        mViewJsonArray.onSuccess(resultJsonArray);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonArray.onError(e.getMessage());

                        Log.e("byWh", "netGetOrganHistoryList-getMessage:" + e.getMessage());

                        StackTraceElement[] stackElements = e.getStackTrace();
                        for (StackTraceElement stackElement : stackElements) {
                            Log.e("byWh", "netGetOrganHistoryList-onError:" + stackElement);
                        }
                    }

                    @Override
                    public void onNext(JsonArray result) {
                        // Only the final emitted array is handed to the view.
                        resultJsonArray = result;
                    }
                })
        );

    }


}
