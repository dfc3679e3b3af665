package com.zalvofen.youshi.appBase.baseNetwork.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.manager.DataManagerJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.GsonUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter that sends each server call through the manager and reports the JSON reply to one
 * ViewJsonObject. Every net* method follows the same pattern: read the token, subscribe on the io
 * scheduler, observe on the main thread, store the reply in onNext, and hand it to the view in
 * onCompleted.
 */
public class PresenterJsonObject implements Presenter {

    /**
     * Receives onSuccess or onError for every call. It must be set before any net* method runs,
     * because the callbacks dereference it.
     */
    private ViewJsonObject mViewJsonObject;
    /**
     * Source of the Observables. Each net* method forwards its arguments to the manager method of
     * the same name, with the token first.
     */
    private DataManagerJsonObject manager;
    /**
     * Collects every request's subscription so they can all be unsubscribed together. RxJava's
     * CompositeSubscription also unsubscribes anything added after it has itself been
     * unsubscribed, so a call made then never reaches the view.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Used only to read the stored user token. It must be non-null before the first call.
     */
    private Context mContext;
    /**
     * Shared by every request in this class. onNext writes it and onCompleted reads it, so the
     * value passed to the view is the one stored last by any call. Issue one call at a time if the
     * reply must match its request.
     */
    private JsonObject resultJsonObject;

    /**
     * Requests the public services for type_name. The view gets onSuccess only once the stream
     * completes, not once per emitted item.
     */
    public void netGetDevicePublicServices(String type_name)
    {
        // The token is read once, on the caller's thread, when the request is built. A token
        // changed later does not affect a request already made.
        final String userToken=GsonUtil.getUserToken(mContext);
        // subscribeOn keeps the network work off the caller's thread. observeOn moves every
        // callback onto the main thread, so the view may touch UI and the shared field is written
        // from that thread only. Adding the subscription to the composite lets it be cancelled,
        // after which none of the callbacks below run.
        mCompositeSubscription.add(manager.netGetDevicePublicServices(userToken,type_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        // Runs only after a normal end, never after onError. If the stream ended
                        // without any onNext, this passes the value left by an earlier call, or
                        // null if there was none.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        // Rx ends a stream with either onError or onCompleted, so the view gets
                        // exactly one of onError and onSuccess per call. getMessage may return
                        // null, and the view then receives null.
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDevicePublicServices-getMessage:" + e.getMessage());
                        // Each frame is logged as its own line under the "byWh" tag, prefixed with
                        // the method name, so one method's failure can be filtered out of the log.
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetDevicePublicServices-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        // The qualified name is needed because the parameter hides the field.
                        // Without it the assignment would only change the parameter, and
                        // onCompleted would see the old value.
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow as netGetDevicePublicServices; top_list and type_name are passed through
     * unchanged.
     */
    public void netGetDeviceServicesLevel02(String top_list,String type_name)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceServicesLevel02(userToken,top_list,type_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceServicesLevel02-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetDeviceServicesLevel02-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Paged request. page and page_size go to the manager as given, with no range check here.
     */
    public void netGetDeviceServicesLevel03(String top_id, String two_id,
                                            String mem_id, String mechanism_name,
                                            int page,int page_size)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceServicesLevel03(userToken,top_id,two_id,mem_id,mechanism_name,page,page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceServicesLevel03-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetDeviceServicesLevel03-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow; id, mem_id and smt_id are passed through unchanged.
     */
    public void netGetDeviceServicesLevel04(String id, String mem_id,
                                            String smt_id )
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceServicesLevel04(userToken,id,mem_id,smt_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceServicesLevel04-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetDeviceServicesLevel04-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Passes all ten order fields to the manager after the token, in this exact order. The
     * manager's parameter order must match, since every argument is a String and a swap would
     * still compile.
     */
    public void netAppAddServiceOrder(String appointment_start, String appointment_end,
                                      String note, String service_mechanism_id,
                                      String to_mem_id, String top_type_id,
                                      String type_list_data, String pay_type,
                                      String smt_id, String type_two_id )
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netAppAddServiceOrder(userToken,appointment_start,appointment_end,note,service_mechanism_id,to_mem_id,top_type_id,type_list_data,pay_type,smt_id,type_two_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAppAddServiceOrder-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netAppAddServiceOrder-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow; state is passed through unchanged.
     */
    public void netGetDeviceServicesOrderList(String state)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceServicesOrderList(userToken,state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceServicesOrderList-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetDeviceServicesOrderList-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow; only the order_id and the token are sent.
     */
    public void netDeviceServicesOrderClean(String order_id)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeviceServicesOrderClean(userToken,order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeviceServicesOrderClean-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netDeviceServicesOrderClean-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow; only the order_id and the token are sent.
     */
    public void netDeviceServicesOrderDelete(String order_id)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeviceServicesOrderDelete(userToken,order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeviceServicesOrderDelete-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netDeviceServicesOrderDelete-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * pay_type is an int here, while netAppAddServiceOrder takes it as a String. The optional
     * values are forwarded as given, including null.
     */
    public void netGetPayData(String order_number, int pay_type,String optional_address_id_string,
                              String optional_time_start,String optional_time_end)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetPayData(userToken,order_number,pay_type,optional_address_id_string,optional_time_start,optional_time_end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetPayData-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetPayData-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow; only the order_number and the token are sent.
     */
    public void netGetPayState(String order_number)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetPayState(userToken,order_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetPayState-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetPayState-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }
    
    /**
     * Paged request. The page values and the start and end times go to the manager unchanged, with
     * no check that start precedes end.
     */
    public void netGetMineBill( String mine_bill_start_time, String mine_bill_end_time,
                                int mine_bill_page,int mine_bill_page_size)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetMineBill(userToken,mine_bill_start_time,mine_bill_end_time,mine_bill_page,mine_bill_page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetMineBill-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetMineBill-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow; mem_id and top_id_list are passed through unchanged.
     */
    public void netDeviceServicesAdd(String mem_id,String top_id_list)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeviceServicesAdd(userToken,mem_id,top_id_list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeviceServicesAdd-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netDeviceServicesAdd-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow as netDeviceServicesAdd, with the same arguments.
     */
    public void netDeviceServicesDelete(String mem_id,String top_id_list)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeviceServicesDelete(userToken,mem_id,top_id_list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeviceServicesDelete-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netDeviceServicesDelete-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Only the token is sent.
     */
    public void netGetMyData()
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetMyData(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetMyData-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetMyData-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Only the token is sent.
     */
    public void netGetUserIdentity()
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetUserIdentity(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetUserIdentity-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetUserIdentity-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow; imei is passed through unchanged.
     */
    public void netGetGpsList(String imei)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetGpsList(userToken,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetGpsList-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetGpsList-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    /**
     * Same flow as netGetGpsList, with the same argument.
     */
    public void netAskLastGps(String imei)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netAskLastGps(userToken,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAskLastGps-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netAskLastGps-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

}
