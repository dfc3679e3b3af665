/*
 * Turns screen actions into asynchronous HTTP calls and hands each JSON reply back to a single
 * attached view. The lifecycle methods must run first: onCreate builds the DataManagerJsonObject
 * and the CompositeSubscription, and attachView supplies the ViewJsonObject that every callback
 * reports to. Each net method reads what it needs (khone_id, token, or csn and sex) from the
 * stored login info via GsonUtil, asks the manager for an observable, runs it on RxJava's IO
 * scheduler and delivers results on the Android main thread. Each request gets its own
 * ResultObserver, which keeps the last emitted JsonObject and passes it to onSuccess on
 * completion, or passes the error message to onError. All subscriptions share one composite, which
 * onStop cancels together.
 */
package com.valroza.wearcontrol.whNet.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.valroza.wearcontrol.whNet.manager.DataManagerJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.View;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.GsonUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PresenterJsonObject implements Presenter {
    /**
     * Passed to the manager in onCreate and to GsonUtil whenever a request needs the logged-in
     * user's khone_id, token, csn or sex; held for the presenter's whole lifetime.
     */
    private Context mContext;
    /**
     * Built in onCreate. Every net method dereferences it, so a request made before onCreate
     * throws a NullPointerException.
     */
    private DataManagerJsonObject manager;
    /**
     * The one view every request reports to, set by attachView. All replies arrive at the same
     * onSuccess, so a view that fires several different requests has to recognise a reply by its
     * content; netGetGenePredictionDate and netGetDrugDate add a marker property to help with
     * that. A callback that runs before attachView throws a NullPointerException.
     */
    private ViewJsonObject mViewJsonObject;
    /**
     * Holds every request's subscription so that onStop can cancel all requests still in flight in
     * one call; it is created in onCreate, not in the constructor.
     */
    private CompositeSubscription mCompositeSubscription;
    private static String NET_ERROR_INFO = "网络异常，请稍后再试";

    /**
     * Only stores the context. The manager and the composite stay null until onCreate, so onCreate
     * must run before the first request.
     */
    public PresenterJsonObject(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        // A new manager is built each time onCreate runs, from the stored context.
        manager = new DataManagerJsonObject(mContext);
        // A fresh composite is what lets requests work again after onStop. In RxJava 1, a
        // CompositeSubscription that has been unsubscribed unsubscribes anything later added to it
        // at once, so requests made after onStop without another onCreate are cancelled as soon as
        // they start.
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Nothing happens on start: earlier requests are not re-sent and the composite is left as it
     * is.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Cancels every request held in the composite, so their observers get no further onNext,
        // onCompleted or onError, and the view hears nothing back from them, not even an error.
        // While the composite holds no subscriptions it is left open, and later requests still
        // run.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The cast expects a ViewJsonObject; any other View implementation throws
        // ClassCastException here. Calling this again replaces the view, and requests already in
        // flight then report to the new one, because the callbacks read this field when they run
        // rather than when they were created.
        mViewJsonObject = (ViewJsonObject) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    // 用户名或密码登录
    public void netLogin(String keyWorld, String password, String phone_type, String phone_model, String edition) {
        // Forwards the five login values to manager.netLogin in the same order. subscribeOn moves
        // the network work onto RxJava's IO scheduler so the main thread is not blocked, and
        // observeOn brings every callback back to the Android main thread, where the view may
        // touch widgets. The returned subscription goes into the composite so that onStop can
        // cancel it. The request methods below use this same chain unless their comments say
        // otherwise.
        mCompositeSubscription.add(manager.netLogin(keyWorld, password, phone_type, phone_model, edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Runs only after a normal completion, never after onError, so a request
                        // that is not cancelled gives the view exactly one of onSuccess or
                        // onError. If the observable completed without emitting anything,
                        // resultJsonObject is still null and onSuccess receives null.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Prints the stack trace to standard error before the view is told; the
                        // same trace also goes to logcat a few lines further on.
                        e.printStackTrace();
                        // Only the message reaches the view, never the throwable.
                        // Throwable.getMessage can return null, so the view may receive null here
                        // and must cope with it.
                        mViewJsonObject.onError(e.getMessage());
                        // Logged under the byWh tag with the method name as a prefix, so logcat
                        // output can be filtered per request.
                        Log.e("byWh", "netLogin-getMessage:" + e.getMessage());
                        // Writes one logcat line per stack frame, each with the same prefix, so a
                        // deep trace produces many separate lines.
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netLogin-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Overwrites rather than accumulates: if the source emitted more than one
                        // object, only the last one reaches the view at completion.
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取获取用户协议
    public void netGetAgreement(String name) {
        // Requests the agreement text for the given name. This call reads no stored login data, so
        // it does not depend on anything GsonUtil has saved; the reply goes to the view exactly as
        // received.
        mCompositeSubscription.add(manager.netGetAgreement(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetAgreement-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetAgreement-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    // 获取验证码
    public void netGetCode(String phone, String type) {
        // Passes phone and type straight through, in that order, and reads no stored login data.
        // onError fires only when the observable itself signals an error; a JSON body describing a
        // failure still arrives through onSuccess unless the manager turns it into an error.
        mCompositeSubscription.add(manager.netGetCode(phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetCode-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetCode-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // DEMO登录
    public void netDemoLogin(String sex) {
        // No subscribeOn is set here, so the subscription starts on the thread that calls this
        // method unless the observable from manager.netDemoLogin switches schedulers itself.
        // observeOn still moves the callbacks to the main thread. Only sex is sent, and no stored
        // login data is read.
        mCompositeSubscription.add(manager.netDemoLogin(sex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDemoLogin-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDemoLogin-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 用户注册
    public void netRegister(String Invitation_Code, String phone, String name, String password1, String password2, String identity, String sample_code) {
        // Seven-argument overload: forwards its values positionally to the matching manager
        // overload. Every value is a String, so swapping two arguments still compiles and quietly
        // sends values under the wrong names.
        mCompositeSubscription.add(manager.netRegister(Invitation_Code, phone, name, password1, password2, identity, sample_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // Both netRegister overloads log with the same netRegister prefix, so the
                        // prefix alone does not show which overload failed.
                        Log.e("byWh", "netRegister-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netRegister-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 用户注册
    public void netRegister(String phone, String password, String code) {
        // Three-argument overload carrying only phone, password and code; Java picks between the
        // two overloads by argument count. Like the other registration call, it reads no stored
        // login data.
        mCompositeSubscription.add(manager.netRegister(phone, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netRegister-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netRegister-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 找回密码
    public void netFindPassWord(String phone, String password1, String password2, String identity, String code) {
        String password = password1;
        // The manager takes the code first, then the phone, then the password, which is a
        // different order from this method's parameters. All three are Strings, so only this call
        // keeps them in the right fields.
        mCompositeSubscription.add(manager.netFindPassWord(code, phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netFindPassWord-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netFindPassWord-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 测评第一步 提交问答 开始评测
    public void netSubmitMyTable(String khone_id, String WeChat_n, String First_contact_name, String First_contact_tel,
                                 String Past_illness_sh, String Past_illness_name, String Current_illness_sh, String Current_illness_name, String Palpitation_and_dizziness, String Allergy_sh,
                                 String allergy_name, String smokeage, String Drunkenness, String cancer, String Fathers_cancer, String Mother_cancer, String heart, String Fathers_heart,
                                 String Mothers_heart, String Sg, String Tz, String city, String Syz, String syn
    ) {
        // Forwards all 24 questionnaire answers positionally to the manager. khone_id here comes
        // from the caller, not from the stored login info. Every parameter is a String, so the
        // compiler cannot catch a reordering: this list has to match the manager's signature one
        // for one.
        mCompositeSubscription.add(manager.netSubmitMyTable(khone_id, WeChat_n, First_contact_name, First_contact_tel,
                Past_illness_sh, Past_illness_name, Current_illness_sh, Current_illness_name, Palpitation_and_dizziness, Allergy_sh,
                allergy_name, smokeage, Drunkenness, cancer, Fathers_cancer, Mother_cancer, heart, Fathers_heart,
                Mothers_heart, Sg, Tz, city, Syz, syn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSubmitMyTable-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSubmitMyTable-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //获取测评 01版本所有信息
    public void netGetModel01Date() {
        // The stored login info is read on every call rather than cached, so after a new login the
        // very next request already carries the new khone_id.
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Only khone_id is sent, and the reply JSON is handed to the view without being inspected.
        mCompositeSubscription.add(manager.netGetModel01Date(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetModel01Date-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetModel01Date-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 评测页面 获取基因测序后的版本号
    public void netGetAnswerNumber() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Has the same shape as netGetModel01Date: a single query keyed on khone_id whose JSON is
        // passed on untouched.
        mCompositeSubscription.add(manager.netGetAnswerNumber(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetAnswerNumber-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetAnswerNumber-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //获取测评 02和03版本所有信息
    public void netGetGenePredictionDate(final int type) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // type is not sent to the server. The same request serves every type, and type is only
        // stamped onto the reply so the view can tell which caller asked.
        mCompositeSubscription.add(manager.netGetGenePredictionDate(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Adds type to the server JSON before handing it on. For example, called
                        // with type 3, a reply {"data":[...]} reaches the view as
                        // {"data":[...],"type":3}. Gson's addProperty replaces an existing member
                        // of the same name, so a server field called type would be overwritten by
                        // the caller's value.
                        resultJsonObject.addProperty("type", type);
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // Logged under the netGetModel02Date label rather than this method's name,
                        // so search logcat for that text.
                        Log.e("byWh", "netGetModel02Date-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetModel02Date-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 药物检测 增加休药巡查搜索记录
    public void netAddMedicineHistory(String search_key) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id and then the caller's search_key. search_key is forwarded as given, with
        // no trimming or empty check in this code.
        mCompositeSubscription.add(manager.netAddMedicineHistory(khone_id, search_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAddMedicineHistory-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddMedicineHistory-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 用药巡查
    public void netMedicineCheck(String yaokey) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Queries with khone_id and yaokey. Each call opens its own subscription and nothing here
        // cancels an earlier search, so replies to rapid repeated searches may reach the view in
        // any order, and a slower older reply can arrive after a newer one.
        mCompositeSubscription.add(manager.netMedicineCheck(khone_id, yaokey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netMedicineCheck-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netMedicineCheck-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 疾病巡查添加我的病史
    public void netAddDiseaseHistory(String yaokey) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Forwards khone_id and the caller's yaokey to the disease-history call.
        mCompositeSubscription.add(manager.netAddDiseaseHistory(khone_id, yaokey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // Logs under netAddDiseasHistory, which is also the label
                        // netAddOrganHistory uses, so the two requests cannot be told apart by
                        // their prefix.
                        Log.e("byWh", "netAddDiseasHistory-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddDiseasHistory-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 疾病巡查
    public void netDiseaseCheck(String keyword) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id and keyword. keyword is passed straight through, so whatever the caller
        // supplies, empty text included, goes to the manager unchanged.
        mCompositeSubscription.add(manager.netDiseaseCheck(khone_id, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDiseaseCheck-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDiseaseCheck-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 发送聊天信息
    public void netSendChat(String in_n, String file_sh) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // comefrom and ascription are fixed values sent with every message; only in_n and file_sh
        // come from the caller.
        String comefrom = "3";
        String ascription = "1";
        // The argument order is khone_id, comefrom, ascription, then the caller's two values, all
        // of them Strings.
        mCompositeSubscription.add(manager.netSendChat(khone_id, comefrom, ascription, in_n, file_sh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendChat-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendChat-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 按药物类型获取服药数据
    public void netGetDrugDate(final int medicine_type) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // The requested type is logged before the switch, so every call leaves one logcat line
        // even when no request follows.
        Log.e("byWh", "netGetDrugDate-medicine_type:" + medicine_type);
        // Picks one of three manager endpoints by medicine_type. A value other than 1, 2 or 3
        // matches no case: no request is made, and the view gets neither onSuccess nor onError.
        switch (medicine_type) {
            case 1:
                mCompositeSubscription.add(manager.netGetDrugDate01(khone_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // Stamps medicine_type onto the reply so the view can route it.
                                // For example, medicine_type 1 gives the view the server JSON plus
                                // a member "medicine_type":1.
                                resultJsonObject.addProperty("medicine_type", medicine_type);
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetDrugDate01-getMessage:" + e.getMessage());
                                for (StackTraceElement traceElement : e.getStackTrace()) {
                                    Log.e("byWh", "netGetDrugDate01-onError:" + traceElement);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        }));
                // Each case ends with break; without it, execution would fall into the next case,
                // a second request would start, and the view would receive two replies.
                break;
            case 2:
                mCompositeSubscription.add(manager.netGetDrugDate02(khone_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                resultJsonObject.addProperty("medicine_type", medicine_type);
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetDrugDate02-getMessage:" + e.getMessage());
                                for (StackTraceElement traceElement : e.getStackTrace()) {
                                    Log.e("byWh", "netGetDrugDate02-onError:" + traceElement);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        }));
                break;
            case 3:
                mCompositeSubscription.add(manager.netGetDrugDate03(khone_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The third endpoint stamps the same medicine_type key, so the
                                // view tells the three kinds apart only by that value.
                                resultJsonObject.addProperty("medicine_type", medicine_type);
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetDrugDate03-getMessage:" + e.getMessage());
                                for (StackTraceElement traceElement : e.getStackTrace()) {
                                    Log.e("byWh", "netGetDrugDate03-onError:" + traceElement);
                                }
                            }

                            @Override
                            public void onNext(JsonObject jsonObject) {
                                resultJsonObject = jsonObject;
                            }
                        }));
                break;
        }

    }

    // 语音巡查  结果发送至服务器
    public void netUpAiInfo(String listonInfo, int listonType, String diseaseName, String medicineName) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        String searchName;
        // searchName depends on listonType: 1 sends diseaseName, 2 sends medicineName, and any
        // other value sends a fixed text. For example, listonType 2 with medicineName "aspirin"
        // sends searchName "aspirin", whatever diseaseName holds.
        if (listonType == 1) {
            searchName = diseaseName;
        } else if (listonType == 2) {
            searchName = medicineName;
        } else {
            searchName = "无结果";
        }
        // listonType itself is also sent, as an int, after khone_id and listonInfo.
        mCompositeSubscription.add(manager.netUpAiInfo(khone_id, listonInfo, listonType, searchName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUpAiInfo-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netUpAiInfo-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }


    // 上传录音文件 (multipart)
    public void netUploadAudioFile(File file, String audioTime) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // OkHttp reads a file body only when it writes the request, which happens later on the IO
        // thread. The file must therefore still exist and be readable then; deleting it right
        // after calling this method can make the upload fail.
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/x-wav"), file);
        // The file travels in the form field file1 under the fixed name file.wav and the type
        // audio/x-wav, whatever the real file is called.
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("file1", "file.wav", requestFile);
        // comefrom is a fixed value, while khone_id comes from the stored login info.
        MultipartBody.Part partComeFrom = MultipartBody.Part.createFormData("comefrom", "3");
        MultipartBody.Part partKhoneId = MultipartBody.Part.createFormData("khone_id", khone_id);
        // FormName, uppath, savepath and EditName are all sent as fields with empty text.
        MultipartBody.Part partFormName = MultipartBody.Part.createFormData("FormName", "");
        MultipartBody.Part partUpPath = MultipartBody.Part.createFormData("uppath", "");
        MultipartBody.Part partSavePath = MultipartBody.Part.createFormData("savepath", "");
        MultipartBody.Part partEditName = MultipartBody.Part.createFormData("EditName", "");
        // audioTime is forwarded as given; phonetype is always the text android.
        MultipartBody.Part partAudioTime = MultipartBody.Part.createFormData("audiotime", audioTime);
        MultipartBody.Part partPhoneType = MultipartBody.Part.createFormData("phonetype", "android");
        // 拼接参数
        mCompositeSubscription.add(manager.netUploadAudioFile(partFile, partComeFrom, partKhoneId, partFormName, partUpPath,
                partSavePath, partEditName, partAudioTime, partPhoneType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUploadAudioFile-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netUploadAudioFile-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * Wraps the file as a single multipart part named file, with the fixed name file.jpg and the
     * type image/jpeg, and sends no user identity with it. As with the audio upload, the file is
     * read while the request is written, so it must outlive the request.
     */
    public void netUploadAudioFile1(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("file", "file.jpg", requestFile);
        mCompositeSubscription.add(manager.netUploadAudioFile1(partFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUploadAudioFile1-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netUploadAudioFile1-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取基卡片的资料
    public void netGetTableBasis(String e_code) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        // This call and the ones that follow this pattern identify the user by token rather than
        // by khone_id; e_code travels alongside the token.
        final String token = loginSuccessReturnInfo.getToken();

        mCompositeSubscription.add(manager.netGetTableBasis(token, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetTableBasis-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetTableBasis-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 上报基卡片的资料
    public void netSendTableBasis(String e_code, String sex, String realname, String birth, String coo_id, String emergency_name,
                                  String emergency_phone, String illness, String work, String reside, String marital,
                                  String blood_type, String weight, String height, String nation, String son, String daughter,
                                  String domicile, String mobile, String imsi, String idcard_num, String province_code,
                                  String city_code, String county_code, String community_code
    ) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // The token is inserted first, ahead of e_code, and the 25 caller values follow in
        // declaration order. All are Strings, so any change to this list must be mirrored in the
        // manager's signature, or values will land under the wrong names without any compile
        // error.
        mCompositeSubscription.add(manager.netSendTableBasis(token, e_code, sex, realname, birth, coo_id, emergency_name,
                emergency_phone, illness, work, reside, marital, blood_type,
                weight, height, nation, son, daughter,
                domicile, mobile, imsi, idcard_num, province_code, city_code, county_code,
                community_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendTableBasis-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendTableBasis-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取个人信息的资料
    public void netGetTableSelf() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Reads the record by khone_id only; the JSON is not inspected here.
        mCompositeSubscription.add(manager.netGetTableSelf(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetTableSelf-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetTableSelf-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 上传个人信息资料
    public void netSendTableSelf(String GM_Lcode, String shxg2, String ysxg1, String ilike, String dianzhen,
                                 String xnhy, String yingxiang, String bljc, String zz, String shxg,
                                 String ysxg, String ysxg15, String ysxg16, String gzhj
    ) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // khone_id is put ahead of the 14 caller values, giving the manager 15 Strings in this
        // exact order.
        mCompositeSubscription.add(manager.netSendTableSelf(khone_id, GM_Lcode, shxg2,
                ysxg1, ilike, dianzhen,
                xnhy, yingxiang, bljc,
                zz, shxg, ysxg,
                ysxg15, ysxg16, gzhj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendTableSelf-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendTableSelf-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //新增疾病记录
    public void netSendDiseaseHistory(String GM_Lcode,String hbtime, String hbmc, String sszl,
                                         String ywzl, String wzl, String zy, String zmx) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // khone_id goes first, then the eight caller values in declaration order.
        mCompositeSubscription.add(manager.netSendDiseaseHistory(khone_id, GM_Lcode, hbtime, hbmc, sszl, ywzl,wzl,zy,zmx)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendDiseaseHistory-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendDiseaseHistory-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //删除疾病记录
    public void netDeleteDiseaseHistory(String id) {
        // Only the record id is sent: no khone_id or token goes with this delete, and no stored
        // login data is read.
        mCompositeSubscription.add(manager.netDeleteDiseaseHistory(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeleteDiseaseHistory-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDeleteDiseaseHistory-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 删除家族病史病例
    public void netDeleteTableFamily(String id) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Unlike netDeleteDiseaseHistory, this delete sends khone_id together with the record id.
        mCompositeSubscription.add(manager.netDeleteTableFamily(khone_id, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeleteTableFamily-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDeleteTableFamily-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 增加家族病史病例
    public void netAddTableFamily(String GM_Lcode, String jxb_id, String xnl, String hbnl,
                                  String hbname, String qg_sh, String gqnl, String gqyy) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id followed by the eight caller values, each forwarded unchanged.
        mCompositeSubscription.add(manager.netAddTableFamily(khone_id, GM_Lcode, jxb_id, xnl, hbnl, hbname, qg_sh, gqnl, gqyy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // Logs under the shorter label netAddFamily.
                        Log.e("byWh", "netAddFamily-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddFamily-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 烹饪 - 获取食谱烹饪数据
    public void neGetCookData() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Adds a three-minute timeout: if the observable emits nothing for three minutes after
        // subscribing or after its previous item, it fails with a TimeoutException, which reaches
        // onError, and the view then receives that exception's message, which may be null.
        // timeout(long, TimeUnit) runs its timer on RxJava's computation scheduler; observeOn
        // still delivers the error on the main thread.
        mCompositeSubscription.add(manager.neGetCookData(khone_id)
                .timeout(3, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {

                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // Logged as neGetCook, without the Data suffix.
                        Log.e("byWh", "neGetCook-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "neGetCook-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Stored on the main thread, because observeOn moved delivery there;
                        // onCompleted reads it on that same thread, so the field needs no
                        // synchronisation.
                        resultJsonObject = jsonObject;

                    }
                }));
    }

    // 烹饪 - 获取日历界面数据
    public void neGetCalendarData() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        // Sends csn and sex from the stored login info instead of khone_id or token.
        final String csn = loginSuccessReturnInfo.getCsn();
        final String sex = loginSuccessReturnInfo.getSex();
        // Both values are written to logcat under byWh on every call, before the request starts.
        Log.e("byWh", "csn:" + csn);
        Log.e("byWh", "sex:" + sex);
        // Uses the same three-minute timeout as neGetCookData.
        mCompositeSubscription.add(manager.neGetCalendarData(csn,sex)
                .timeout(3, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {

                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "neGetCalendarData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "neGetCalendarData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 烹饪 - 获取心理档案
    public void neGetCalendarPsychology() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // A khone_id query with the same three-minute timeout; when the timeout fires, the request
        // ends in onError and onSuccess is not called.
        mCompositeSubscription.add(manager.neGetCalendarPsychology(khone_id)
                .timeout(3, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {

                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "neGetCalendarPsychology-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "neGetCalendarPsychology-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // body - 器官和系统管理  疾病巡查添加我的病史
    public void netAddOrganHistory(String yaokey) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Forwards khone_id and yaokey to the manager's organ-history call.
        mCompositeSubscription.add(manager.netAddOrganHistory(khone_id, yaokey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAddDiseasHistory-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddDiseasHistory-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取器官和系统管理数据
    public void netGetOrganManageData() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id only; the reply is passed on as received.
        mCompositeSubscription.add(manager.netGetOrganManageData(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetOrganManageData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetOrganManageData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取基因相关链接
    public void netGetGeneUrls() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // type is a fixed value, so every call asks for the same kind of links, and only khone_id
        // varies.
        String type = "yzc";
        mCompositeSubscription.add(manager.netGetGeneUrls(khone_id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetGeneUrls-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetGeneUrls-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //  获取体检体检信息
    public void neGetPhysicalData() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id only. No timeout operator is applied here, unlike the cook and calendar
        // calls, so a slow reply waits as long as the lower network layers allow.
        mCompositeSubscription.add(manager.neGetPhysicalData(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "neGetPhysicalData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "neGetPhysicalData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    public void netGetPageTypeInfo(String page_type) {
    }

    // 产品优势里 体质调理
    public void netGetHealthCareData(String care_type) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();

        // from is a fixed value sent with every call.
        final String from = "jialian";
        // The argument order is care_type, from, khone_id, with the user id last, whereas most
        // calls here put it first.
        mCompositeSubscription.add(manager.netGetHealthCareData(care_type, from, khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetHealthCareData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetHealthCareData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取体质调理详情
    public void netGetHealthCareDetails(String id, String base) {
        // Sends the caller's id and base only; no stored login data is read.
        mCompositeSubscription.add(manager.netGetHealthCareDetails(id, base)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetHealthCareDetails-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetHealthCareDetails-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 趋势 获取基因分析详细数据
    public void netGetAnalysisData() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // A khone_id query. As with every request here, calling it twice starts two independent
        // requests, and the view receives two onSuccess calls.
        mCompositeSubscription.add(manager.netGetAnalysisData(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetAnalysisData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetAnalysisData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // condition-v3 趋势疾病类微量元素得分 直接获取最新的微量元素趋势
    public void netGetCondition3Data() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Another khone_id-only query. If onStop runs before the reply arrives, the subscription
        // is cancelled and the view hears nothing, not even onError.
        mCompositeSubscription.add(manager
                .netGetCondition3Data(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetCondition3Data-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetCondition3Data-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }


    // 趋势 条件状态
    public void netGetModelStates() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id only. The reply is not parsed here; making sense of it is left to the
        // view's onSuccess.
        mCompositeSubscription.add(manager
                .netGetModelStates(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetModelStates-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetModelStates-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取药方单
    public void netGetPrescriptionData() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Reads the prescription data by khone_id; the add, delete and update calls below send the
        // same stored khone_id.
        mCompositeSubscription.add(manager
                .netGetPrescriptionData(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetPrescriptionData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetPrescriptionData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 编辑处方单
    public void netAddEditPrescription(String medicine_name, String dosage, String morning_medication_time
            , String noon_medication_time, String night_medication_time, String id) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id, the medicine name and dosage, the three medication times, then id, all
        // as Strings in that order. id is passed through as given, and this code does not itself
        // choose between adding and editing.
        mCompositeSubscription.add(manager
                .netAddEditPrescription(khone_id, medicine_name, dosage, morning_medication_time, noon_medication_time
                        , night_medication_time, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAddEditPrescription-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddEditPrescription-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 删除处方
    public void netDeletePrescription(String id) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id and the prescription id, in that order.
        mCompositeSubscription.add(manager.netDeletePrescription(khone_id, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeletePrescription-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDeletePrescription-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 更改处方单体征和血压
    public void netSetPrescriptionSh(String id, String where) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // The argument order is khone_id, id, where; the where value is forwarded untouched.
        mCompositeSubscription.add(manager.netSetPrescriptionSh(khone_id,id,where)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSetPrescriptionSh-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSetPrescriptionSh-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 意见反馈
    public void netSendFeedback(String content) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // state is a fixed value. The feedback is tied to the user through the token, not
        // khone_id.
        String state = "1";
        mCompositeSubscription.add(manager.netSendFeedback(token, content, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendFeedback-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendFeedback-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 上传人体表征图
    public void netSendHealthImg(String in_n) {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Sends khone_id and the caller's in_n text; this method uploads no file, only that
        // string.
        mCompositeSubscription.add(manager.netSendHealthImg(khone_id, in_n)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendHealthImg-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendHealthImg-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取人体表征图
    public void netGetHealthImg() {
        LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String khone_id = loginSuccessReturnInfo.getKhone_id();
        // Reads back by khone_id only.
        mCompositeSubscription.add(manager.netGetHealthImg(khone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetHealthImg-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetHealthImg-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }


    // 获取二十四节气
    public void netGetSolarTermData(){
        // Takes no arguments and reads no stored login data, so every user sends the identical
        // request.
        mCompositeSubscription.add(manager.netGetSolarTermData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetSolarTermData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetSolarTermData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取节气-八字-属相-闰月
    public void netGetRotation(String type){
        // Only the caller's type is sent, with no login data.
        mCompositeSubscription.add(manager.netGetRotation(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetRotation-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetRotation-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }


    //获取资讯详情
    public void netGetHealthyNewsById(String id) {
        // Looks up one item by id; no login data is read.
        mCompositeSubscription.add(manager.netGetHealthyNewsById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetHealthyNewsById-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetHealthyNewsById-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }


    //获取关注手表列表
    public void netGetWatchList(String page) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // The request carries the token from the stored login info.
        mCompositeSubscription.add(manager.netGetWatchList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetWatchList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetWatchList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 查看家庭设备列表
    public void netGetDeviceList() {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends just the token; the JSON reply goes to the view untouched.
        mCompositeSubscription.add(manager.netGetDeviceList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetDeviceList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取消息列表
    public void netGetMessageList(int message_page,int message_page_size,String message_state,String message_type,String e_code) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token first, then the page number and page size as ints, then state, type and
        // e_code as Strings. This method keeps no page counter, so the caller has to track which
        // page it asked for; each page arrives as a separate onSuccess.
        mCompositeSubscription.add(manager.netGetMessageList(token,message_page,message_page_size,message_state,message_type,e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetMessageList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetMessageList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //  获取个人信息
    public void netGetMyData() {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends only the token; the reply is handed on as received.
        mCompositeSubscription.add(manager.netGetMyData(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetMyData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetMyData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 计划里GPS
    public void netGetGpsList(String imei) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends token and imei, in that order.
        mCompositeSubscription.add(manager.netGetGpsList(token, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetGpsList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetGpsList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * Sends token and imei to the ask-last-GPS call. It and netGetLastGps are independent
     * requests, and nothing here orders them, so a caller that needs this one to finish first must
     * wait for its onSuccess before calling netGetLastGps.
     */
    public void netAskLastGps(String imei) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        mCompositeSubscription.add(manager.netAskLastGps(token,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAskLastGps-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAskLastGps-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * Same token and imei pair as netAskLastGps, but through a different manager call.
     */
    public void netGetLastGps(String imei) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        mCompositeSubscription.add(manager.netGetLastGps(token,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetLastGps-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetLastGps-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 通过设备码 获取 手表安全区域
    public void netGetFenceList(String code) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token and the device code, in that order.
        mCompositeSubscription.add(manager.netGetFenceList(token, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetFenceList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetFenceList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 设置不同角色的电子围栏功能  家里用这个接口
    public void netSetFence(double lat, double lng, int state, double rad_kilo, String imei) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // lat, lng and rad_kilo go out as doubles and state as an int, unconverted, after the
        // token and before imei.
        mCompositeSubscription.add(manager.netSetFence(token, lat, lng, state, rad_kilo, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // Logs under netSetFenceList rather than this method's name.
                        Log.e("byWh", "netSetFenceList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSetFenceList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 设置不同角色的电子围栏功能 更新围栏
    public void netUpdateFence(String code, double saferlat, double saferlng, int state, float range, String name, String address, String id) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Has the same arguments as netAddFence plus the fence id at the end. range is a float
        // here, while netSetFence takes a double rad_kilo, so callers of the two methods pass
        // different types.
        mCompositeSubscription.add(manager.netUpdateFence(token, code, saferlat, saferlng, state, range, name, address, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUpdateFence-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netUpdateFence-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 设置不同角色的电子围栏功能 添加围栏
    public void netAddFence(String code, double saferlat, double saferlng, int state, float range, String name, String address) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();

        // Sends token, device code, coordinates, state, range, name and address, in that order.
        // There is no id argument, unlike netUpdateFence.
        mCompositeSubscription.add(manager.netAddFence(token, code, saferlat, saferlng, state, range, name, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAddFence-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddFence-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //     删除手表安全区域
    public void netDeleteFence(String code, String id) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();

        // Sends the token, the device code and the fence id, in that order.
        mCompositeSubscription.add(manager.netDeleteFence(token, code, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeleteFence-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDeleteFence-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 查询手机的用户在线信息
    public void netOnline(String client_id) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token and client_id.
        mCompositeSubscription.add(manager.netOnline(token, client_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netOnline-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netOnline-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    //  修改手机状态接口
    public void netSetPhoneState(String phone_state) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token and phone_state, with phone_state forwarded as given.
        mCompositeSubscription.add(manager.netSetPhoneState(token, phone_state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSetPhoneState-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSetPhoneState-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取最新检测数据
    public void netGetLastTestResult(String imei) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token and imei; the latest result comes back as raw JSON for the view.
        mCompositeSubscription.add(manager.netGetLastTestResult(token, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetLastTestResult-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetLastTestResult-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取测量记录
    public void netGetTestRecords(String imei,String type,String state,int page_size ) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();

        // page_size is the only int; imei, type and state are Strings forwarded as given.
        mCompositeSubscription.add(manager.netGetTestRecords(token, imei, type, state, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetTestRecords-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetTestRecords-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取曲线数据
    public void netGetChartData(String imei,String start_time,String end_time,String point_time) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();

        // The three time values are passed as Strings without parsing, so a malformed time shows
        // up only in the server's reply or in onError.
        mCompositeSubscription.add(manager.netGetChartData(token, imei, start_time, end_time, point_time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetChartData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetChartData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取设备绑定状态
    public void netGetDeviceBindingState(String e_code) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token and e_code.
        mCompositeSubscription.add(manager.netGetDeviceBindingState(token, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceBindingState-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetDeviceBindingState-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 关注手表
    public void netDeviceBinding(String e_code,String nickname,String mem_nickname,String watch_type) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token, then e_code, nickname, mem_nickname and watch_type, all Strings in that
        // order.
        mCompositeSubscription.add(manager.netDeviceBinding(token, e_code, nickname, mem_nickname, watch_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeviceBinding-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDeviceBinding-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 修改设备头像
    public void netEditDeviceAvatar(String e_code,String headimgurl) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // headimgurl is sent as text; no image is uploaded by this method.
        mCompositeSubscription.add(manager.netEditDeviceAvatar(token, e_code, headimgurl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netEditDeviceAvatar-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netEditDeviceAvatar-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 取消关注设备
    public void netUnDeviceBinding(String e_code) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();

        // Sends the token and e_code.
        mCompositeSubscription.add(manager.netUnDeviceBinding(token, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUnDeviceBinding-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netUnDeviceBinding-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 获取设备信息 (通用)
    public void netGetDeviceData(String e_code) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token and e_code.
        mCompositeSubscription.add(manager.netGetDeviceData(token, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceData-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetDeviceData-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 查看城市列表 获取城市列表
    public void netGetCityList(String parent_code,String lv) {
        // Reads no login data; parent_code and lv are forwarded as given.
        mCompositeSubscription.add(manager.netGetCityList(parent_code, lv)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetCityList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetCityList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    // 获取 专属社区 名称列表
    public void netGetCommunityList() {
        // Takes no arguments and reads no login data.
        mCompositeSubscription.add(manager.netGetCommunityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetCommunityList-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetCommunityList-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }


    /**
     * Sends the file as a plain JPEG request body, not wrapped in a multipart part, and with no
     * token or khone_id. The file is read while the body is written on the IO thread.
     */
    public void netSendHealthImgYuehao(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        mCompositeSubscription.add(manager.netSendHealthImgYuehao(requestFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendHealthImgYuehao-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendHealthImgYuehao-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;

                    }
                }));
    }

    // 更新我的 头像昵称等信息
    public void netSetMyInfo(String headimgurl,String nickname,String realname) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends token, headimgurl, nickname and realname, in that order.
        mCompositeSubscription.add(manager.netSetMyInfo(token, headimgurl, nickname, realname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSetMyInfo-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSetMyInfo-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 开始/结束 监护
    public void netSendMonitor(String e_code) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends only the token and e_code.
        mCompositeSubscription.add(manager.netSendMonitor(token, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendMonitor-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSendMonitor-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    // 修改个人密码
    public void netModifyPassWord(String old_password, String new_password) {
        final LoginSuccessReturnInfo loginSuccessReturnInfo = GsonUtil.getLoginSuccessReturnInfo(mContext);
        final String token = loginSuccessReturnInfo.getToken();
        // Sends the token, then the old and new passwords; this code does not check that they
        // differ or are non-empty.
        mCompositeSubscription.add(manager.netModifyPassWord(token, old_password, new_password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netModifyPassWord-getMessage:" + e.getMessage());
                        for (StackTraceElement traceElement : e.getStackTrace()) {
                            Log.e("byWh", "netModifyPassWord-onError:" + traceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }


    /**
     * Each request keeps its own response: onNext stores it here and onCompleted hands it to the
     * view, so overlapping requests don't hand on each other's response.
     */
    private abstract static class ResultObserver implements Observer<JsonObject> {
        /**
         * Null until onNext runs. If the observable completes without emitting, onCompleted passes
         * this null to the view.
         */
        JsonObject resultJsonObject;
    }
}
