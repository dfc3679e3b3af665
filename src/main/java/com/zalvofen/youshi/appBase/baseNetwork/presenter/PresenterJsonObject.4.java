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
 * Starts network requests for GPS, fences, medication reminders, phone state, test results, charts
 * and device binding, and forwards each result or error to the view.
 */
public class PresenterJsonObject implements Presenter {
    /**
     * The view, manager, context and composite must all be set before any net* method runs. Every
     * method dereferences them with no null check, so an unset one throws NullPointerException on
     * the calling thread.
     */
    private ViewJsonObject mViewJsonObject;
    private DataManagerJsonObject manager;
    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Every request shares this one field. Each onNext writes it and each onCompleted passes it to
     * the view, so the view gets whatever any request stored last, or null if no onNext has run
     * yet.
     */
    private JsonObject resultJsonObject;


    /**
     * This fetches the latest position for the device with this imei. The answer arrives through
     * onSuccess, and failures through onError with the exception message.
     */
    public void netGetLastGps(final String imei) {
        // The token is read on every call rather than cached, so each request carries the token
        // stored at that moment. Every method below follows this same pattern.
        String userToken = GsonUtil.getUserToken(mContext);
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
        // the view touch widgets directly from the callbacks. Adding the subscription to the
        // composite lets one unsubscribe cancel every pending request. In RxJava 1, a subscription
        // added to a composite that is already unsubscribed is unsubscribed at once, so the view
        // is never called for it.
        mCompositeSubscription.add(manager.netGetLastGps(userToken, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // This runs on the main thread after the last onNext. By the Observer
                        // contract it never follows onError, so each request ends in either
                        // onSuccess or onError, never both.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This prints the full trace to standard error, alongside the
                        // frame-by-frame log below.
                        e.printStackTrace();
                        // getMessage() may return null, so the view's onError must accept a null
                        // message.
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetLastGps-getMessage:" + e.getMessage());
                        // Each stack frame becomes its own log entry under the "byWh" tag,
                        // prefixed with the method name so mixed traces can be told apart.
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetLastGps-onError:" + line);

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // This only stores the response; the view is told in onCompleted. If the
                        // stream emits several items, only the last one reaches the view.
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This requests the fences for the given device code. Callbacks behave as in netGetLastGps,
     * including the shared result field.
     */
    public void netGetFenceList(final String code) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetFenceList(userToken, code)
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
                        Log.e("byWh", "netGetFenceList-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetFenceList-onError:" + line);

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * All arguments go to the manager unchanged. No coordinate, range or state check happens here,
     * so out-of-range values reach the manager as given.
     */
    public void netSetFence(String device_code, double saferlat, double saferlng, int state, float range,
                            String name, String address, int id) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netSetFence(userToken, device_code, saferlat, saferlng,
                state, range, name, address, id)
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
                        Log.e("byWh", "netSetFenceList-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netSetFenceList-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This takes the same argument list as netSetFence, but calls the manager's update call. The
     * id is passed through unchanged.
     */
    public void netUpdateFence(String code, double saferlat, double saferlng, int state, float range,
                               String name, String address, int id) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netUpdateFence(userToken, code, saferlat, saferlng,
                state, range, name, address, id)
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
                        Log.e("byWh", "netUpdateFence-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netUpdateFence-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This is like netUpdateFence but takes no id. The manager receives only the fence fields.
     */
    public void netAddFence(String code, double saferlat, double saferlng, int state, float range,
                            String name, String address) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netAddFence(userToken, code, saferlat, saferlng,
                state, range, name, address)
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
                        Log.e("byWh", "netAddFence-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netAddFence-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * Only the device code and the id are sent. The response, possibly empty, is forwarded
     * unchanged.
     */
    public void netDeleteFence(String code, int id) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeleteFence(userToken, code, id)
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
                        Log.e("byWh", "netDeleteFence-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netDeleteFence-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * member_id is sent as a string, unparsed. The reply goes to the view as the raw JsonObject.
     */
    public void netGetMedicationReminderList(String member_id) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetMedicationReminderList(userToken, member_id)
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
                        Log.e("byWh", "netGetMedicationReminderList-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetMedicationReminderList-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * time is forwarded as given. Any format it needs is left to the manager and the server, since
     * nothing here parses it.
     */
    public void netAddMedicationReminder(String message, String member_id, String time) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netAddMedicationReminder(userToken, message, member_id, time)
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
                        Log.e("byWh", "netAddMedicationReminder-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netAddMedicationReminder-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This removes the reminder with this id. The outcome, success or not, is read by the view
     * from the returned JsonObject.
     */
    public void netMedicationReminderDelete(int medication_id) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netMedicationReminderDelete(userToken, medication_id)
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
                        Log.e("byWh", "netMedicationReminderDelete-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netMedicationReminderDelete-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * Both ints go through unchanged; no range is enforced on medication_state here.
     */
    public void netMedicationReminderSet(int medication_id, int medication_state) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netMedicationReminderSet(userToken, medication_id, medication_state)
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
                        Log.e("byWh", "netMedicationReminderSet-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netMedicationReminderSet-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * The string is sent as is, and an empty string is not rejected.
     */
    public void netSetPhoneState(String phoneStateChange) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netSetPhoneState(userToken, phoneStateChange)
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
                        Log.e("byWh", "netSetPhoneState-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netSetPhoneState-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This fetches the latest test result for this imei, delivered whole to the view.
     */
    public void netGetLastTestResult(String imei) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetLastTestResult(userToken, imei)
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
                        Log.e("byWh", "netGetLastTestResult-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetLastTestResult-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * page_size is not bounded here, so zero or a negative value reaches the manager unchanged.
     * type and state are passed as strings.
     */
    public void netGetTestRecords(String imei, String type, String state, int page_size) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetTestRecords(userToken, imei, type, state, page_size)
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
                        Log.e("byWh", "netGetTestRecords-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetTestRecords-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * All three times are strings passed through without parsing or ordering checks, so a
     * start_time later than end_time is sent as is.
     */
    public void netGetChartData(String imei, String start_time, String end_time, String point_time) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetChartData(userToken, imei, start_time, end_time, point_time)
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
                        Log.e("byWh", "netGetChartData-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetChartData-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This checks the binding state for e_code, with the reply forwarded unchanged to the view.
     */
    public void netGetDeviceBindingState(String e_code) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceBindingState(userToken, e_code)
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
                        Log.e("byWh", "netGetDeviceBindingState-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetDeviceBindingState-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * The nicknames and watch_type are forwarded unchanged, with no trimming or empty check.
     */
    public void netDeviceBinding(String e_code, String nickname, String mem_nickname, String watch_type) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netDeviceBinding(userToken, e_code, nickname, mem_nickname, watch_type)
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
                        Log.e("byWh", "netDeviceBinding-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netDeviceBinding-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This sends only the token. Its callbacks follow the same path as every other request in this
     * class.
     */
    public void netGetDeviceRelationshipList() {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceRelationshipList(userToken)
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
                        Log.e("byWh", "netGetDeviceRelationshipList-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetDeviceRelationshipList-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * headimgurl is sent as a plain string. Nothing here checks that it is a valid URL.
     */
    public void netEditDeviceAvatar(String e_code, String headimgurl) {
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netEditDeviceAvatar(userToken, e_code, headimgurl)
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
                        Log.e("byWh", "netEditDeviceAvatar-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netEditDeviceAvatar-onError:" + line);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

}
