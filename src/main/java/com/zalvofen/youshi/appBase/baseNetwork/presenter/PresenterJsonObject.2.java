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

/**
 * Presenter for requests that return a JSON object. Each request method runs a call
 * on the manager, keeps the last emitted object and hands it to the view on completion,
 * or forwards the error message to the view.
 */
public class PresenterJsonObject implements Presenter {
    /**
     * The manager, the subscription container and the view must all be set before any request
     * method runs. Every method dereferences them without a null check, so a missing one throws a
     * NullPointerException.
     */
    private DataManagerJsonObject manager;
    private CompositeSubscription mCompositeSubscription;
    private Context mContext;
    private ViewJsonObject mViewJsonObject;
    /**
     * One field serves all request methods. onNext writes it and onCompleted reads it, and
     * observeOn runs both on the main thread, so they never run at the same time. onCompleted
     * hands on whatever the field holds at that moment, which is the last object any request
     * emitted. The field is never cleared: a stream that completes without emitting delivers the
     * previous value, or null before any request has emitted.
     */
    private JsonObject resultJsonObject;

    /**
     * Rotation request. It sends no token and has no timeout, so it waits as long as the manager's
     * observable takes to finish or fail.
     */
    public void netGetRotation(String type) {
        // The subscription goes into the composite so that unsubscribing the composite cancels
        // every pending request at once. If the composite is already unsubscribed, add()
        // unsubscribes this one immediately and no callback fires. subscribeOn(io) keeps the
        // manager's call off the main thread. observeOn(mainThread) delivers all three callbacks
        // on the main thread, so the view can touch UI.
        mCompositeSubscription.add(manager.netGetRotation(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
                                   // This runs only after a normal completion, never after
                                   // onError, so the view gets exactly one of onSuccess or onError
                                   // for each request.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The error goes to the view first, then to the log. A
                                   // Throwable's message can be null, so the view must accept a
                                   // null message.
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e("byWh", "netGetRotation-getMessage:" + e.getMessage());
                                   // Each frame is written as its own line under the same tag and
                                   // method prefix, so Logcat filters show the whole trace.
                                   // printStackTrace above goes only to standard error.
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetRotation-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   // If the stream emits more than once, only the last item
                                   // survives to onCompleted.
                                   resultJsonObject = repositories;
                               }
                           }

                ));
    }

    /**
     * Watch list request. Like the other token-based requests, it fails with a TimeoutException
     * after 30 seconds of silence.
     */
    public void netGetWatchList(String page) {
        // The token is read on every call rather than cached, so a token saved after login is used
        // by the next request.
        String token = GsonUtil.getUserToken(mContext);
        // The timeout counts the wait for the first item and for each later one. For example, a
        // response that takes 31 seconds ends in onError, not onSuccess. It sits before the
        // scheduler operators, so its own timer decides the failure, and observeOn still delivers
        // that error on the main thread.
        mCompositeSubscription.add(manager.netGetWatchList(token)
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
                                   Log.e("byWh", "netGetWatchList-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetWatchList-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Device list request. It sends only the token and has a 30-second timeout.
     */
    public void netGetDeviceList() {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceList(token)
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
                                   // A timeout reaches this handler like any network failure, so
                                   // the view cannot tell them apart except by the message.
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e("byWh", "netGetDeviceList-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetDeviceList-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Paged device list. page and page_size go to the manager unchanged, with no range check here,
     * so a zero or negative value is left to the server.
     */
    public void netGetDeviceListPaginate(int page, int page_size) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceListPaginate(token, page, page_size)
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
                                   Log.e("byWh", "netGetDeviceListPaginate-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetDeviceListPaginate-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Message list for one message type, paged. The type string and paging values pass through
     * unchecked.
     */
    public void netGetMessageList(String message_type, int message_page, int message_page_size) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetMessageList(token, message_type, message_page, message_page_size)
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
                                   Log.e("byWh", "netGetMessageList-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetMessageList-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Marks one message as read by its id. The view receives whatever object the server returns
     * and has to read the outcome from it.
     */
    public void netSingleMessageMarkAsRead(int id) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netSingleMessageMarkAsRead(token, id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
                                   // A completed call only means the request finished. Whether the
                                   // mark succeeded depends on the returned object.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {

                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e("byWh", "netSingleMessageMarkAsRead-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netSingleMessageMarkAsRead-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Marks every message of the given type as read in one request.
     */
    public void netTypeMessageAllMarkAsRead(String message_type) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netTypeMessageAllMarkAsRead(token, message_type)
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
                                   Log.e("byWh", "netTypeMessageAllMarkAsRead-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netTypeMessageAllMarkAsRead-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Chart data for one member between two times. The times are passed as strings in whatever
     * format the caller supplies.
     */
    public void netGetMeasureChartData(String member_id, String start_time, String end_time) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetMeasureChartData(token, member_id, start_time, end_time)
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
                                   Log.e("byWh", "netGetMeasureChartData-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetMeasureChartData-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Paged measurement list for one member, filtered by a state string. All values pass straight
     * to the manager.
     */
    public void netGetMeasureListData(String member_id, String measure_list_state, int measure_list_page,
                                      int measure_list_page_size) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetMeasureListData(token, member_id, measure_list_state,
                measure_list_page, measure_list_page_size)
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
                                   Log.e("byWh", "netGetMeasureListData-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetMeasureListData-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Latest measurement for one device, looked up by device code rather than member id.
     */
    public void netGetNewestMeasureData(String device_code) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetNewestMeasureData(token, device_code)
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
                                   Log.e("byWh", "netGetNewestMeasureData-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetNewestMeasureData-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Asks whether the member's measuring device is online. A timeout here arrives as an error,
     * not as an offline answer.
     */
    public void netGetMeasureDeviceIsOnLine(String member_id) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetMeasureDeviceIsOnLine(token, member_id)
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
                                   Log.e("byWh", "netGetMeasureDeviceIsOnLine-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetMeasureDeviceIsOnLine-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Pedometer data for one member up to the given end time. No start time is sent.
     */
    public void netGetPedometerData(String member_id, String end_time) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetPedometerData(token, member_id, end_time)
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
                                   Log.e("byWh", "netGetPedometerData-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetPedometerData-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Last known location of one member.
     */
    public void netGetLastLocation(String member_id) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetLastLocation(token, member_id)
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
                                   Log.e("byWh", "netGetLastLocation-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetLastLocation-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Asks the device to upload its location. The reply only confirms the request. Any new
     * position has to be fetched separately, for example through netGetLastLocation.
     */
    public void netNotifyDeviceUploadLocation(String device_code) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netNotifyDeviceUploadLocation(token, device_code)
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
                                   Log.e("byWh", "netNotifyDeviceUploadLocation-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netNotifyDeviceUploadLocation-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Trajectory data for one member.
     */
    public void netGetTrajectoryData(String member_id) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetTrajectoryData(token, member_id)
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
                                   Log.e("byWh", "netGetTrajectoryData-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetTrajectoryData-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Sets a device address as the default. Like netGetRotation, this request has no timeout, so
     * it waits as long as the manager's observable does.
     */
    public void netDeviceAddressSetDefault(String member_id, int id) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeviceAddressSetDefault(token, member_id, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
                                   // After an error, the view gets no onSuccess. The shared result
                                   // then still holds the object from an earlier request.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {

                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e("byWh", "netDeviceAddressSetDefault-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netDeviceAddressSetDefault-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

    /**
     * Deletes a device address by id for one member. It has no timeout either, so a stalled call
     * produces no callback until the manager's observable ends.
     */
    public void netDeviceAddressDelete(String member_id, int id) {
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeviceAddressDelete(token, member_id, id)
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
                                   // The message is forwarded as is. With a null message, the view
                                   // receives null and has to supply its own text.
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e("byWh", "netDeviceAddressDelete-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netDeviceAddressDelete-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   resultJsonObject = repositories;
                               }
                           }

                ));

    }

}
