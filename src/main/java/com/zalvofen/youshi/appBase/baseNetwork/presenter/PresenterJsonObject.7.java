package com.zalvofen.youshi.appBase.baseNetwork.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.manager.DataManagerJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.GsonUtil;
import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

// Network request methods that fetch data through the manager, run it on background threads
// with a 30-second timeout, and pass the JSON result or error back to the view.
public class PresenterJsonObject implements Presenter {

    private DataManagerJsonObject manager;
    /**
     * Holds every request started here so they can all be unsubscribed together. Once this
     * composite has been unsubscribed, add() unsubscribes each new request at once, and no
     * callback reaches the view.
     */
    private CompositeSubscription mCompositeSubscription;
    private Context mContext;

    /**
     * Shared by every request in this class. Each onNext overwrites it, and each onCompleted
     * passes on the latest value, whichever request wrote it. A stream that completes without
     * emitting an item passes on the previous result, or null if no item has arrived yet.
     */
    private JsonObject resultJsonObject;
    private ViewJsonObject mViewJsonObject;

    /**
     * Loads one page of the service project list for member_id and project_id. The token is read
     * again on every call, so a changed token is used by the next request.
     */
    public void netGetServiceProjectList(String member_id,int page,int page_size,int project_id){
        String token= GsonUtil.getUserToken(mContext);
        // timeout sends a TimeoutException to onError if no item or completion arrives within 30
        // seconds of subscribing or of the previous item. The request runs on the io scheduler and
        // every callback below runs on the main thread, so the view can update its widgets
        // directly.
        mCompositeSubscription.add(manager.netGetServiceProjectList(token,member_id,page,page_size,project_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // Rx calls this only after a normal end and never after onError, so each
                    // request reaches the view through at most one of onSuccess or onError.
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // printStackTrace writes to stderr. The Log.e calls below repeat the
                        // message and every stack frame in logcat, one line per frame.
                        e.printStackTrace();
                        // getMessage() can be null, for example for an exception built without a
                        // message, and the view receives it unchanged.
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetServiceProjectList-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceProjectList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Only the last item is kept. If the stream emits several, the earlier
                        // ones are overwritten before onCompleted runs.
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }
    /**
     * Sends a follow request for id with the given type. It uses the same timeout, threading,
     * shared result field and error path as netGetServiceProjectList.
     */
    public void netSetFollow(String id,int type){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netSetFollow(token,id,type)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netSetFollow-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netSetFollow-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads one page of followed staff, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetFollowStaff(int follow_staff_page,int follow_staff_page_size){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetFollowStaff(token,follow_staff_page,follow_staff_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetFollowStaff-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetFollowStaff-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads one page of followed services, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetFollowService(int follow_service_page,int follow_service_page_size){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetFollowService(token,follow_service_page,follow_service_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetFollowService-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetFollowService-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads one page of followed stores, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetFollowStore(int follow_store_page,int follow_store_page_size){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetFollowStore(token,follow_store_page,follow_store_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetFollowStore-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetFollowStore-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads the details for one staff_id. The result reaches the view on completion through the
     * shared field.
     */
    public void netGetStaffDetails(String staff_id){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetStaffDetails(token,staff_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetStaffDetails-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetStaffDetails-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads the search history for member_id, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetServiceSearchHistoryList(String member_id){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetServiceSearchHistoryList(token,member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetServiceSearchHistoryList-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceSearchHistoryList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Runs a service search for key on behalf of member_id. The key is passed to the manager
     * unchanged, with no check here for an empty value.
     */
    public void netServiceSearch(String member_id,String key){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netServiceSearch(token,member_id,key)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netServiceSearch-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netServiceSearch-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads the booking description for smt_id and member_id, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetServiceBookDescribe(String member_id,String smt_id){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetServiceBookDescribe(token,member_id,smt_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetServiceBookDescribe-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceBookDescribe-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads the selectable booking times for smt_id, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetServiceBookOptionalTime(String member_id,String smt_id){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetServiceBookOptionalTime(token,smt_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetServiceBookOptionalTime-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceBookOptionalTime-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Submits a booking. type_list_data, the start and end times and the note go to the manager as
     * given, and nothing here checks their format or their order.
     */
    public void netServiceBook(String member_id,String type_list_data,String optional_time_start,String optional_time_end,String note){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netServiceBook(token,member_id,type_list_data,optional_time_start,optional_time_end,note)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netServiceBook-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netServiceBook-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads the booking details for one order_number, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetServiceBookDetails(String order_number){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetServiceBookDetails(token,order_number)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetServiceBookDetails-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceBookDetails-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Cancels the service order order_id. Success or failure reaches the view through the same
     * callbacks as the list requests.
     */
    public void netServiceOrderCancel(int order_id){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netServiceOrderCancel(token,order_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netServiceOrderCancel-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netServiceOrderCancel-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Deletes the service order order_id. Success or failure reaches the view through the same
     * callbacks as the list requests.
     */
    public void netServiceOrderDelete(int order_id){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netServiceOrderDelete(token,order_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netServiceOrderDelete-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netServiceOrderDelete-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads the store description for sm_id and member_id, using the same request pattern as
     * netGetServiceProjectList.
     */
    public void netGetStoreDescribe(String member_id,String sm_id){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetStoreDescribe(token,member_id,sm_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetStoreDescribe-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetStoreDescribe-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Loads the service order list for member_id, filtered by the service_order_list_state string
     * passed through unchanged.
     */
    public void netGetServiceOrderList(String member_id,String service_order_list_state){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetServiceOrderList(token,member_id,service_order_list_state)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netGetServiceOrderList-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceOrderList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }

    /**
     * Submits an evaluation for service_order_id. The three star counts and the note go to the
     * manager unchanged, with no range check here.
     */
    public void netServiceEvaluate(int service_order_id,int star_type_1_count,int star_type_2_count,int star_type_3_count,String note){
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netServiceEvaluate(token,service_order_id,star_type_1_count,star_type_2_count,star_type_3_count,note)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh","netServiceEvaluate-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netServiceEvaluate-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject=jsonObject;
                    }
                })
        );

    }



}
