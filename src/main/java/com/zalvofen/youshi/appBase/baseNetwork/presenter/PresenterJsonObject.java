/*
 * Sends every server request the app makes through one DataManagerJsonObject and passes each JSON
 * reply to one attached ViewJsonObject. Each public net* method gets an Observable from the
 * manager, and most first read the stored user token through GsonUtil. Each one then observes on
 * the Android main thread and adds its subscription to one CompositeSubscription, so onStop can
 * cancel everything still pending. All but one of them also subscribe on the io scheduler, and
 * many add a 30-second timeout. onNext keeps the reply, onCompleted gives it to the view's
 * onSuccess, and a failure goes to the view's onError with the throwable's message. onCreate must
 * run before any request is sent, and attachView must run before any reply arrives.
 */
package com.zalvofen.youshi.appBase.baseNetwork.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.manager.DataManagerJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.View;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.GsonUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * None of the request methods return anything. Results reach the caller only through the attached
 * view's onSuccess and onError. That makes the view the single sink for every kind of request this
 * class sends, so a view that starts several kinds at once must tell the replies apart by their
 * content.
 */
public class PresenterJsonObject implements Presenter {

    /**
     * Most methods below write the same text as a string literal instead of this constant.
     * Changing TAG alone therefore moves only the log lines of the few methods that name it.
     */
    public static final String TAG = "byWh";
    /**
     * Used only as a prefix inside the message of the version-check debug log, never as a log tag.
     */
    public static final String TAG2 = "PresenterJsonObject - ";
    /**
     * Built in onCreate from the stored context. Every net* method asks it for that request's
     * Observable, so calling any of them before onCreate fails on a null manager.
     */
    private DataManagerJsonObject manager;
    /**
     * Kept from the constructor for two uses: building the manager in onCreate, and reading the
     * user token through GsonUtil.getUserToken each time a request needs one.
     */
    private Context mContext;
    /**
     * The payment requests (pay data, pay state, VIP goods and card) write this one field in onNext
     * and read it back in onCompleted; the other requests keep their own (ResultObserver).
     */
    private JsonObject resultJsonObject;
    /**
     * Collects the subscription of each request started since onCreate. onStop unsubscribes the
     * whole set, which stops callbacks for every request still running, and onCreate replaces it
     * with a new, empty set.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Assigned only in attachView and read by every callback on the main thread. A reply or error
     * that arrives before attachView would fail on a null view.
     */
    private ViewJsonObject mViewJsonObject;

    /**
     * Only stores the context. The manager and the subscription set stay null until onCreate, so a
     * presenter that has been constructed but not created cannot send requests yet.
     */
    public PresenterJsonObject(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Must run before the first net* call. Calling it again replaces the manager and the
     * subscription set without unsubscribing the old set, so requests already running keep their
     * callbacks unless onStop ran first.
     */
    @Override
    public void onCreate() {
        //创建
        manager = new DataManagerJsonObject(mContext);
        // A new set is what lets a stopped presenter take requests again, because a
        // CompositeSubscription stays unsubscribed for good once onStop has unsubscribed it.
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Nothing happens on start; a request begins only when one of the net* methods is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // When the set holds nothing, the unsubscribe is skipped, so the same set keeps accepting
        // requests afterwards.
        if (mCompositeSubscription.hasSubscriptions()) {
            // After this the set is permanently unsubscribed. RxJava unsubscribes anything added
            // to it later as soon as it is added, so net* calls made after onStop deliver nothing
            // to the view until onCreate installs a new set. Requests cut off here deliver neither
            // onSuccess nor onError.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Nothing is cancelled on pause; running requests finish and still call the view from the main
     * thread.
     */
    @Override
    public void pause() {

    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException for any View that is not a ViewJsonObject. A second
        // call replaces the target, so requests still in flight report to the newest view, not to
        // the one that started them.
        mViewJsonObject = (ViewJsonObject) view;
    }

    /**
     * The intent is ignored; none of the requests here read data from it.
     */
    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /*
    **账号密码登录
     */
    public void netLoginByPw(String khusername, String password, String phone_type, String phone_model, String edition) {
        // The five arguments go to the manager unchanged and no stored token is read. subscribeOn
        // runs the network work on the io scheduler and observeOn brings every callback back to
        // the main thread, so the view may update its UI inside onSuccess and onError.
        mCompositeSubscription.add(manager.netLoginByPw(khusername, password, phone_type, phone_model, edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               // Runs once, after the last item. It passes this observer's own
                               // field, so a stream with no item gives the view null, and a stream
                               // that emits A then B gives it B.
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               // An error ends the stream and onCompleted does not follow, so the
                               // view gets onError and never onSuccess for this request.
                               @Override
                               public void onError(Throwable e) {
                                   // Prints the full trace, causes included, to standard error,
                                   // separately from the Android log lines below.
                                   e.printStackTrace();
                                   // getMessage can be null, for example for an exception created
                                   // without a message; the view receives that null unchanged.
                                   mViewJsonObject.onError(e.getMessage());
                                   // A null message concatenates as the text null, so in that case
                                   // the line reads netLoginByPw-getMessage:null.
                                   Log.e(TAG, "netLoginByPw-getMessage:" + e.getMessage());
                                   // Logs one line per frame of this throwable only. Frames of a
                                   // cause are not in getStackTrace and appear only in the
                                   // printStackTrace output above.
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netLoginByPw-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject resultJsonObject) {
                                   // The parameter has the same name as the inherited field, so
                                   // the this. prefix is what stores the reply in the observer.
                                   // Without it the assignment would only change the parameter,
                                   // and onCompleted would pass null.
                                   this.resultJsonObject =resultJsonObject;
                               }
                           }
                ));
    }

    /**
     * Same five-argument shape as netLoginByPw but a different manager call, again with no stored
     * token. Its reply comes through the same onSuccess callback, so the callback alone does not
     * show the view which of the two produced it.
     */
    public void netServiceLogin(String khusername, String password, String phone_type, String phone_model, String edition) {
        mCompositeSubscription.add(manager.netServiceLogin(khusername, password, phone_type, phone_model, edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Passes the field that onNext below filled; if the stream ends
                                   // without an item, the view receives null.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Same error path as the password login: the stack trace goes
                                   // to standard error, the message goes to the view, and each
                                   // frame is logged under the netServiceLogin prefix.
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netServiceLogin-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netServiceLogin-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   // Here the parameter is named jsonObject, so this. is not
                                   // needed to reach the field, but the store still lands in the
                                   // observer's own copy and not in the presenter's.
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **验证码登录
     */
    public void netLoginByVerificationCode(  String phone,String code,String phone_type,String phone_model,String edition) {
        // Phone and code go first, followed by the three device strings. Nothing here checks for
        // empty or malformed values, so they reach the manager exactly as given and any rejection
        // comes back through onError or the reply.
        mCompositeSubscription.add(manager.netLoginByVerificationCode(phone,code,phone_type,phone_model,edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Hands the view this request's reply; a later request cannot
                                   // overwrite it because the field belongs to this observer.
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netLoginByVerificationCode-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netLoginByVerificationCode-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **一键登录
     */
    public void netLoginByJVerification(  String login_token,String phone_type,String phone_model,String edition) {
        // login_token comes from the caller and is not the stored user token; GsonUtil is not
        // consulted for this request. The three device strings follow it in the order given.
        mCompositeSubscription.add(manager.netLoginByJVerification(login_token,phone_type,phone_model,edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   // The log lines use the prefix netLoginJVerification, without
                                   // By, so filter logcat on that text when tracing this request.
                                   Log.e(TAG, "netLoginJVerification-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netLoginJVerification-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **解绑推送
     */
    public void netUnbindJpush( String phone) {
        // The stored token is read now, on the calling thread, and captured in the request. A
        // token saved after this call does not change a request that has already started.
        String token= GsonUtil.getUserToken(mContext);
        // Sends that token together with the phone string as given. The rest of the chain matches
        // the login calls: io for the work, main thread for the callbacks.
        mCompositeSubscription.add(manager.netUnbindJpush(token,phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Success means only that the stream completed; the reply
                                   // passed here is whatever JSON the manager emitted, and the
                                   // view has to read any status it carries.
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netUnbindJpush-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netUnbindJpush-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /**
     * Sends only the name; unlike the calls that pass a token, no stored token is read here.
     */
    public void netGetAgreement( String name ) {
        mCompositeSubscription.add(manager.netGetAgreement(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netGetAgreement-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netGetAgreement-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **获取验证码
     */
    public void netGetCode(  String phone,String type) {
        // Phone and type are forwarded without checks, so an unrecognised type value still reaches
        // the manager.
        mCompositeSubscription.add(manager.netGetCode( phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The view gets the reply for this one request; parallel code
                                   // requests each keep their own observer field.
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netGetCode-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netGetCode-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **获取体验服务
     */
    public void netDemoLogin( String sex) {
        // This is the only request without subscribeOn. The Observable is subscribed on whichever
        // thread calls this method, so unless the manager's Observable moves its work elsewhere
        // itself, a call from the main thread starts the request there. observeOn still delivers
        // the callbacks on the main thread.
        mCompositeSubscription.add(manager.netDemoLogin( sex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The view sees the stored reply only after the stream
                                   // finishes; with no item it gets null.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netDemoLogin-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netDemoLogin-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **注册接口
     */
    public void netRegister( String Invitation_Code, String phone, String name, String password1, String password2,String identity, String sample_code) {
        // Both passwords are forwarded, and this method does not compare them, so two different
        // values reach the manager unchanged. The seven strings keep their declared order, and all
        // being String, a swapped pair still compiles.
        mCompositeSubscription.add(manager.netRegister( Invitation_Code,  phone,  name,  password1,  password2, identity, sample_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   // Both netRegister overloads log under the same netRegister
                                   // prefix, so the log text alone does not show which one failed.
                                   Log.e(TAG, "netRegister-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netRegister-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }


    /*
    **验证码注册
     */
    public void netRegister( String phone, String code, String password) {
        // Java picks this overload when three strings are passed and the longer one for seven. A
        // second netRegister taking three String parameters could therefore not be declared beside
        // it.
        mCompositeSubscription.add(manager.netRegister( phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // As in the longer overload, onSuccess carries only this
                                   // request's own reply.
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netRegister-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netRegister-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **找回密码
     */
    public void netFindPw( String phone, String code, String password) {
        // Takes the same three strings as the short netRegister overload, in the same order. Since
        // all are String, phone and code swapped at a call site would still compile.
        mCompositeSubscription.add(manager.netFindPw( phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netFindPw-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netFindPw-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **提交个人信息表格
     */
    public void netSubmitMyTable( String khone_id, String WeChat_n, String First_contact_name, String First_contact_tel,
                                 String Past_illness_sh, String Past_illness_name, String Current_illness_sh, String Current_illness_name,
                                 String Palpitation_and_dizziness, String Allergy_sh, String allergy_name,
                                 String smokeage, String Drunkenness, String cancer, String Fathers_cancer, String Mother_cancer,
                                 String heart, String Fathers_heart, String Mothers_heart, String Sg, String Tz, String city,String Syz,String syn ) {
        // Forwards all twenty-four strings in declaration order and sends no token. Every argument
        // is a String, so the compiler cannot catch two values passed in the wrong position; check
        // the order against the manager method when adding a field.
        mCompositeSubscription.add(manager.netSubmitMyTable( khone_id, WeChat_n, First_contact_name, First_contact_tel, Past_illness_sh,
                 Past_illness_name, Current_illness_sh, Current_illness_name,  Palpitation_and_dizziness,  Allergy_sh,
                allergy_name,   smokeage,   Drunkenness,   cancer,   Fathers_cancer,   Mother_cancer,   heart,
                 Fathers_heart,  Mothers_heart,  Sg,  Tz,   city,   Syz,   syn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The view gets the submission's reply once the stream
                                   // completes; an error instead routes to onError below and
                                   // onSuccess is skipped.
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netSubmitMyTable-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netSubmitMyTable-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }


    //单文件上传
    public void netUploadAudioFile1(File file) {
        // OkHttp reads the file only when it writes the request on the io thread, not at this
        // line, so the file must still exist and be readable until the upload is sent. The content
        // type is image/jpeg whatever the file actually holds.
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The server sees form field file with file name file.jpg, whatever the local file is
        // called.
        MultipartBody.Part partfile = MultipartBody.Part.createFormData("file", "file.jpg", filePart);
        // Only the prepared part goes to the manager; no token is sent with this upload.
        mCompositeSubscription.add(manager.netUploadAudioFile1(partfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   // A file missing or unreadable at send time surfaces here as an
                                   // error from the write, not as an exception from this method,
                                   // because the file is read only inside the request.
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netUploadAudioFile1-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netUploadAudioFile1-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }



    /*
   获取建档基础信息
    */
    public void netGetTableBasis(   String e_code) {
        // The token is read at call time and sent with e_code. An empty e_code is not rejected
        // here.
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetTableBasis(token,e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The view receives the basis data as the raw JSON object;
                                   // parsing it is left to the view.
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netGetTableBasis-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netGetTableBasis-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
   提交建档基础信息
    */
    public void netSendTableBasis( String e_code,String realname,String coo_id,String emergency_name,String emergency_phone,
                                  String reside, String domicile, String mobile, String imsi, String idcard_num,
                                  String province_code, String city_code,String county_code, String community_code   ) {
        // The token goes first, then the fourteen caller strings in declaration order. All are
        // String, so a swapped pair such as the province and city codes would still compile.
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netSendTableBasis(token,e_code,realname,coo_id, emergency_name, emergency_phone,    reside,    domicile,    mobile,    imsi,    idcard_num,
                 province_code,    city_code, county_code,  community_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Completion here means the manager's stream ended; any status
                                   // inside the reply is for the view to check.
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netSendTableBasis-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netSendTableBasis-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    *意见反馈
     */
    public void netSendFeedback(   String content) {
        // Read at call time, like the other requests that carry a token.
        String token = GsonUtil.getUserToken(mContext);
        // The state sent is always the literal 1; callers cannot choose another value through this
        // method.
        String state="1";
        mCompositeSubscription.add(manager.netSendFeedback(  token, content, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Hands the feedback reply to the view; with no item emitted,
                                   // null is passed.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netSendFeedback-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netSendFeedback-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }
    /*
    *检查新版本
     */
    public void netGetNewAndroidVersion() {
        // Both values are fixed literals, and nothing here reads them from the installed package,
        // so the manager receives exactly what these literals hold.
        String version = "3.08.31.01";
        String application_id = "com.valroza.wearcontrol";//app包名
        // Debug-level line carrying the literal version, with TAG2 as a prefix inside the message
        // and TAG as the tag.
        Log.d(TAG, TAG2+"version:"+version);
        mCompositeSubscription.add(manager.netGetNewAndroidVersion(version ,application_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The view decides from the reply whether an update exists; this method
                        // passes the object through untouched.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // The error lines use the prefix netGetMyData-netGetNewAndroidVersion, so
                        // filter on that text when tracing this request.
                        Log.e(TAG, "netGetMyData-netGetNewAndroidVersion:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e(TAG, "netGetMyData-netGetNewAndroidVersion:" + element);
                        }
                    }
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        this.resultJsonObject =jsonObject;
                    }
                }
                ));
    }

    /**
     * Sends only the type, with no token. From here on most handlers assign the reply without a
     * this. prefix.
     */
    public void netGetRotation(String type) {
        mCompositeSubscription.add(manager.netGetRotation(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Passes this observer's field, which onNext below writes
                                   // through the bare name.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   // The literal tag byWh is the same text as TAG.
                                   Log.e("byWh", "netGetRotation-getMessage:" + e.getMessage());
                                   for (StackTraceElement i : e.getStackTrace()) {
                                       Log.e("byWh", "netGetRotation-onError:" + i);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject repositories) {
                                   // Inside the anonymous ResultObserver, Java resolves a simple
                                   // name against the class's own and inherited fields before the
                                   // enclosing presenter's. This line therefore writes the
                                   // observer's field, the one onCompleted reads, not the
                                   // presenter's.
                                   resultJsonObject = repositories;
                               }
                           }

                ));
    }

    public void netGetWatchList(String page) {
        String token = GsonUtil.getUserToken(mContext);
        // timeout makes the stream fail with a TimeoutException if the source emits nothing within
        // 30 seconds. A reply that would come after 31 seconds therefore reaches the view as
        // onError, not onSuccess. The operator sits before subscribeOn, so the timer starts when
        // the io thread subscribes.
        mCompositeSubscription.add(manager.netGetWatchList(token)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Reached only if the source answered in time and completed; a
                                   // timeout goes to onError instead.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   // A TimeoutException arrives here through observeOn on the main
                                   // thread like any other failure, and its message is passed to
                                   // the view as-is.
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

    public void netGetDeviceList() {
        String token = GsonUtil.getUserToken(mContext);
        // Same token-only call and 30-second limit as netGetWatchList, but a different manager
        // call.
        mCompositeSubscription.add(manager.netGetDeviceList(token)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The device list reply goes to the view unchanged once the
                                   // stream completes.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {

                                   e.printStackTrace();
                                   // A timeout or network failure reaches the view here, and
                                   // onSuccess is not called afterwards.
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

    public void netGetDeviceListPaginate(int page, int page_size) {
        String token = GsonUtil.getUserToken(mContext);
        // The paging values are ints sent unchanged: with page 2 and page_size 10, the manager
        // receives the token, 2 and 10. Nothing here rejects 0 or negative values.
        mCompositeSubscription.add(manager.netGetDeviceListPaginate(token, page, page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Each page request has its own observer, so two pages
                                   // requested back to back each hand the view their own reply.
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

    public void netGetMessageList(String message_type, int message_page, int message_page_size) {
        String token = GsonUtil.getUserToken(mContext);
        // After the token come the message type string and the two paging ints, in that order; a
        // type with page 1 and size 20 is sent exactly as passed.
        mCompositeSubscription.add(manager.netGetMessageList(token, message_type, message_page, message_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The view receives the list reply once the stream completes
                                   // within the time limit.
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

    public void netSingleMessageMarkAsRead(int id) {
        String token = GsonUtil.getUserToken(mContext);
        // The id is sent as given; this method does not reject 0 or a negative id.
        mCompositeSubscription.add(manager.netSingleMessageMarkAsRead(token, id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // A completed stream means only that the manager's call
                                   // finished; the view reads any result flag from the reply.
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

    public void netTypeMessageAllMarkAsRead(String message_type) {
        String token = GsonUtil.getUserToken(mContext);
        // Works like the single-message call but is keyed by the type string instead of a numeric
        // id.
        mCompositeSubscription.add(manager.netTypeMessageAllMarkAsRead(token, message_type)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Hands the reply to the view once the stream completes, as in
                                   // the single-message call above.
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

    public void netGetMeasureChartData(String member_id, String start_time, String end_time) {
        String token = GsonUtil.getUserToken(mContext);
        // Start and end times are strings passed through without parsing, so this method checks
        // neither their format nor that start comes before end.
        mCompositeSubscription.add(manager.netGetMeasureChartData(token, member_id, start_time, end_time)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The chart data goes to the view as one JSON object; splitting
                                   // it into series is the view's task.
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

    public void netGetMeasureListData(String member_id, String measure_list_state, int measure_list_page,
                                      int measure_list_page_size) {
        String token = GsonUtil.getUserToken(mContext);
        // Four caller values follow the token, in this order: member id, state string, page and
        // page size.
        mCompositeSubscription.add(manager.netGetMeasureListData(token, member_id, measure_list_state,
                measure_list_page, measure_list_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // Each call's observer holds its own page of results, so quick
                                   // successive page loads do not hand the view each other's data.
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

    public void netGetNewestMeasureData(String device_code) {
        String token = GsonUtil.getUserToken(mContext);
        // Keyed by device_code rather than a member id, unlike the neighbouring measure calls.
        mCompositeSubscription.add(manager.netGetNewestMeasureData(token, device_code)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The newest-measure reply goes to the view once the stream
                                   // completes inside the time limit.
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

    public void netGetMeasureDeviceIsOnLine(String member_id) {
        String token = GsonUtil.getUserToken(mContext);
        // Sends the token and member_id under the same 30-second limit. A slow reply ends in
        // onError with a TimeoutException, so a view that reads this reply as online status also
        // has to treat onError as unknown.
        mCompositeSubscription.add(manager.netGetMeasureDeviceIsOnLine(token, member_id)
                .timeout(30, TimeUnit.SECONDS)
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

    public void netGetPedometerData(String member_id, String end_time) {
        String token = GsonUtil.getUserToken(mContext);
        // Only an end time is sent besides the member id; no start time is passed from here.
        mCompositeSubscription.add(manager.netGetPedometerData(token, member_id, end_time)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The pedometer reply reaches the view as raw JSON.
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

    public void netGetLastLocation(String member_id) {
        String token = GsonUtil.getUserToken(mContext);
        // Token and member id only; reply handling matches the other timed calls above.
        mCompositeSubscription.add(manager.netGetLastLocation(token, member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The location reply is delivered as-is; no coordinates are
                                   // parsed here.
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

    public void netNotifyDeviceUploadLocation(String device_code) {
        String token = GsonUtil.getUserToken(mContext);
        // Keyed by device code. Success here means the manager's stream completed, carrying
        // whatever reply it emitted.
        mCompositeSubscription.add(manager.netNotifyDeviceUploadLocation(token, device_code)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The view gets this call's own reply through onSuccess.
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

    public void netGetTrajectoryData(String member_id) {
        String token = GsonUtil.getUserToken(mContext);
        // Member id only, with the same 30-second limit as the other location calls.
        mCompositeSubscription.add(manager.netGetTrajectoryData(token, member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The trajectory reply is handed on untouched once the stream
                                   // completes.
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

    public void netDeviceAddressSetDefault(String member_id, int id) {
        String token = GsonUtil.getUserToken(mContext);
        // No timeout here, unlike the device and measure calls above, so the request waits as long
        // as the underlying call allows. The member id is a String and the address id an int.
        mCompositeSubscription.add(manager.netDeviceAddressSetDefault(token, member_id, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // After an error, the view gets no onSuccess.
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

    public void netDeviceAddressDelete(String member_id, int id) {
        String token = GsonUtil.getUserToken(mContext);
        // Same arguments and threading as netDeviceAddressSetDefault, also without a timeout.
        mCompositeSubscription.add(manager.netDeviceAddressDelete(token, member_id, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                               @Override
                               public void onCompleted() {
                                   // The delete reply goes to the view once the stream completes;
                                   // as in every request here, an error goes to onError instead.
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {

                                   e.printStackTrace();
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

    public void netGetDevicePublicServices(String type_name)
    {
        // final has no effect here: the token is used only in the manager call, outside the
        // anonymous observer.
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDevicePublicServices(userToken,type_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // Reads the observer's own field, which onNext sets through this. because
                        // its parameter shares the field's name.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }
                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDevicePublicServices-getMessage:" + e.getMessage());
                        // Without braces, only the log call is inside the loop, so a second
                        // statement added here would need braces to run per frame.
                        for (StackTraceElement element : e.getStackTrace())
                            Log.e("byWh", "netGetDevicePublicServices-onError:" + element);
                    }
                    @Override
                    public void onNext(JsonObject resultJsonObject)
                    {
                        // The this. prefix is required because the parameter hides the inherited
                        // field.
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetDeviceServicesLevel02(String top_list,String type_name)
    {
        // The presenter keeps no ids between these level lookups; the caller supplies top_list and
        // type_name on every call.
        final String userToken=GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceServicesLevel02(userToken,top_list,type_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The level-two reply is passed to the view as-is, for the caller to take
                        // ids from for the next level.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetDeviceServicesLevel03(String top_id, String two_id,
                                            String mem_id, String mechanism_name,
                                            int page,int page_size)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // The four strings go in the order top_id, two_id, mem_id, mechanism_name, then the two
        // paging ints. No timeout is applied to this lookup.
        mCompositeSubscription.add(manager.netGetDeviceServicesLevel03(userToken,top_id,two_id,mem_id,mechanism_name,page,page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // Each page request keeps its reply in its own observer, so pages loaded
                        // in quick succession stay separate.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetDeviceServicesLevel04(String id, String mem_id,
                                            String smt_id )
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Three strings follow the token, in the order id, mem_id, smt_id.
        mCompositeSubscription.add(manager.netGetDeviceServicesLevel04(userToken,id,mem_id,smt_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The view gets this lookup's reply; nothing from earlier level calls is
                        // merged in.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netAppAddServiceOrder(String appointment_start, String appointment_end,
                                      String note, String service_mechanism_id,
                                      String to_mem_id, String top_type_id,
                                      String type_list_data, String pay_type,
                                      String smt_id, String type_two_id )
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Ten caller strings follow the token in declaration order. pay_type is a String here,
        // while netGetPayData takes it as an int, so the two calls cannot share a variable without
        // conversion.
        mCompositeSubscription.add(manager.netAppAddServiceOrder(userToken,appointment_start,appointment_end,note,service_mechanism_id,to_mem_id,top_type_id,type_list_data,pay_type,smt_id,type_two_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The order reply goes to the view; any order number it holds has to be
                        // passed back by the caller to the pay calls.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetDeviceServicesOrderList(String state)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // The state string is forwarded unchanged after the token.
        mCompositeSubscription.add(manager.netGetDeviceServicesOrderList(userToken,state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The order list reply is delivered untouched.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netDeviceServicesOrderClean(String order_id)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Takes the order id as a String; netServiceOrderCancel further down takes an int order
        // id.
        mCompositeSubscription.add(manager.netDeviceServicesOrderClean(userToken,order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // Completion means the manager's stream finished; any result flag is in
                        // the reply.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netDeviceServicesOrderDelete(String order_id)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Same shape as netDeviceServicesOrderClean; only the manager call differs.
        mCompositeSubscription.add(manager.netDeviceServicesOrderDelete(userToken,order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetPayData(String order_number, int pay_type,String optional_address_id_string,
                              String optional_time_start,String optional_time_end)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Subscribes a plain Observer rather than a ResultObserver. The reply is stored in the
        // presenter's field, shared with the other plain-Observer requests, instead of in a field
        // owned by this request.
        mCompositeSubscription.add(manager.netGetPayData(userToken,order_number,pay_type,optional_address_id_string,optional_time_start,optional_time_end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        // Reads the presenter's field, so if this stream ends without an item the
                        // view gets whatever an earlier plain-Observer request left there, or null
                        // if none has run.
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
                        // The parameter hides the presenter's field, and an Observer has no field
                        // of that name. Only the qualified PresenterJsonObject.this reaches it; a
                        // bare this.resultJsonObject would not compile.
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetPayState(String order_number)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Uses the same plain-Observer path and shared field as netGetPayData, sending only the
        // token and order number.
        mCompositeSubscription.add(manager.netGetPayState(userToken,order_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>(){
                    @Override
                    public void onCompleted()
                    {
                        // As in netGetPayData, this reads the presenter's field, not a per-request
                        // one.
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
                        // Qualified for the same reason as in netGetPayData: the parameter hides
                        // the presenter's field.
                        PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetMineBill( String mine_bill_start_time, String mine_bill_end_time,
                                int mine_bill_page,int mine_bill_page_size)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Two time strings and two paging ints follow the token, unparsed and unchecked.
        mCompositeSubscription.add(manager.netGetMineBill(userToken,mine_bill_start_time,mine_bill_end_time,mine_bill_page,mine_bill_page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The bill reply goes back to the view through this request's own observer
                        // field.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netDeviceServicesAdd(String mem_id,String top_id_list)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // top_id_list is one string; this method neither splits nor joins it, so building the list
        // format is left to the caller.
        mCompositeSubscription.add(manager.netDeviceServicesAdd(userToken,mem_id,top_id_list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The view gets the add reply once the stream completes.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netDeviceServicesDelete(String mem_id,String top_id_list)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Same arguments as netDeviceServicesAdd; only the manager call differs.
        mCompositeSubscription.add(manager.netDeviceServicesDelete(userToken,mem_id,top_id_list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetMyData()
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Token only. As in the calls above, the reply is stored through this. because the onNext
        // parameter shares the field's name.
        mCompositeSubscription.add(manager.netGetMyData(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // This request's own reply is handed to the view, null if the stream
                        // emitted nothing.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetUserIdentity()
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Token only, with no timeout.
        mCompositeSubscription.add(manager.netGetUserIdentity(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The identity reply reaches the view unchanged.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetGpsList(String imei)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Sends the token and imei unchanged.
        mCompositeSubscription.add(manager.netGetGpsList(userToken,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The GPS list is passed on as one JSON object.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netAskLastGps(String imei)
    {
        final String userToken=GsonUtil.getUserToken(mContext);
        // Same token and imei as netGetGpsList, but a different manager call.
        mCompositeSubscription.add(manager.netAskLastGps(userToken,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(){
                    @Override
                    public void onCompleted()
                    {
                        // The view receives this request's reply once the stream completes.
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
                        this.resultJsonObject =resultJsonObject;
                    }
                }));
    }

    public void netGetLastGps(final String imei) {
        String userToken = GsonUtil.getUserToken(mContext);
        // The imei parameter is final, but it is used only in this manager call. The observer
        // assigns the reply through the bare name, which still resolves to its own field.
        mCompositeSubscription.add(manager.netGetLastGps(userToken, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Passes the observer's field, written by onNext below.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetLastGps-getMessage:" + e.getMessage());
                        for (StackTraceElement line : e.getStackTrace())
                            Log.e("byWh", "netGetLastGps-onError:" + line);

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * This requests the fences for the given device code. Callbacks behave as in netGetLastGps.
     */
    public void netGetFenceList(final String code) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Read at call time and sent along with the device code as given.
        mCompositeSubscription.add(manager.netGetFenceList(userToken, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The fence list reply goes to the view untouched.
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

    public void netSetFence(String device_code, double saferlat, double saferlng, int state, float range,
                            String name, String address, int id) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Coordinates are doubles and the range a float, all passed without range checks, so a
        // latitude outside -90 to 90 still reaches the manager.
        mCompositeSubscription.add(manager.netSetFence(userToken, device_code, saferlat, saferlng,
                state, range, name, address, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The view reads the save result from the reply; this method only reports
                        // completion or error.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // The log prefix is netSetFenceList, so filter on that text when tracing
                        // this request.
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

    public void netUpdateFence(String code, double saferlat, double saferlng, int state, float range,
                               String name, String address, int id) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Takes the same nine values as netSetFence, in the same order, through a different
        // manager call.
        mCompositeSubscription.add(manager.netUpdateFence(userToken, code, saferlat, saferlng,
                state, range, name, address, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The update reply is handed on once the stream completes.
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

    public void netAddFence(String code, double saferlat, double saferlng, int state, float range,
                            String name, String address) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Takes the same values as netUpdateFence except the id, which this call does not have.
        mCompositeSubscription.add(manager.netAddFence(userToken, code, saferlat, saferlng,
                state, range, name, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Any id of the new fence would be in this reply, for the view to read.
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

    public void netDeleteFence(String code, int id) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Only the device code and the numeric fence id follow the token.
        mCompositeSubscription.add(manager.netDeleteFence(userToken, code, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The delete reply reaches the view through this request's own observer.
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

    public void netGetMedicationReminderList(String member_id) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Member id only, with no timeout.
        mCompositeSubscription.add(manager.netGetMedicationReminderList(userToken, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The reminder list is delivered as raw JSON.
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

    public void netAddMedicationReminder(String message, String member_id, String time) {
        String userToken = GsonUtil.getUserToken(mContext);
        // message, member_id and time are strings sent in that order; time is not parsed here.
        mCompositeSubscription.add(manager.netAddMedicationReminder(userToken, message, member_id, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The add reply goes to the view once the stream completes.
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

    public void netMedicationReminderDelete(int medication_id) {
        String userToken = GsonUtil.getUserToken(mContext);
        // The medication id is an int sent as given.
        mCompositeSubscription.add(manager.netMedicationReminderDelete(userToken, medication_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Completion here means the manager's delete stream finished.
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

    public void netMedicationReminderSet(int medication_id, int medication_state) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Both values are ints sent unchanged; this method does not restrict the state to
        // particular values.
        mCompositeSubscription.add(manager.netMedicationReminderSet(userToken, medication_id, medication_state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The view gets this request's reply; concurrent toggles each report
                        // through their own observers.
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

    public void netSetPhoneState(String phoneStateChange) {
        String userToken = GsonUtil.getUserToken(mContext);
        // The state string is forwarded as given.
        mCompositeSubscription.add(manager.netSetPhoneState(userToken, phoneStateChange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The phone-state reply is handed to the view unchanged.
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

    public void netGetLastTestResult(String imei) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Token and imei only.
        mCompositeSubscription.add(manager.netGetLastTestResult(userToken, imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The latest test result reaches the view as one JSON object.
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

    public void netGetTestRecords(String imei, String type, String state, int page_size) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Only a page size is sent, with no page number; type and state are strings passed
        // unchanged.
        mCompositeSubscription.add(manager.netGetTestRecords(userToken, imei, type, state, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The records reply is handed to the view through this observer's field.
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

    public void netGetChartData(String imei, String start_time, String end_time, String point_time) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Three time strings follow the imei, all unparsed.
        mCompositeSubscription.add(manager.netGetChartData(userToken, imei, start_time, end_time, point_time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The chart reply reaches the view once the stream completes.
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

    public void netGetDeviceBindingState(String e_code) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Token and e_code only; the reply is delivered like any other request, so the view learns
        // the binding state from its content.
        mCompositeSubscription.add(manager.netGetDeviceBindingState(userToken, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Passes this request's reply, or null if the stream emitted nothing.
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

    public void netDeviceBinding(String e_code, String nickname, String mem_nickname, String watch_type) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Four strings follow the token in declaration order: e_code, nickname, mem_nickname,
        // watch_type.
        mCompositeSubscription.add(manager.netDeviceBinding(userToken, e_code, nickname, mem_nickname, watch_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The binding reply goes to the view once the stream completes.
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

    public void netGetDeviceRelationshipList() {
        String userToken = GsonUtil.getUserToken(mContext);
        // Token only.
        mCompositeSubscription.add(manager.netGetDeviceRelationshipList(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The relationship list is handed on as raw JSON.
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

    public void netEditDeviceAvatar(String e_code, String headimgurl) {
        String userToken = GsonUtil.getUserToken(mContext);
        // The avatar is sent as a string value, not uploaded as a file; the upload calls in this
        // class build request bodies instead.
        mCompositeSubscription.add(manager.netEditDeviceAvatar(userToken, e_code, headimgurl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The view gets this request's own reply.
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

    public void netUnDeviceBinding(String e_code) {
        /**
         * 解除当前设备的绑定
         */
        String token = GsonUtil.getUserToken(mContext);
        // The token read above and e_code are the only values sent.
        mCompositeSubscription.add(manager.netUnDeviceBinding(token, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Completion means the manager's unbind stream finished; the reply is
                        // passed as-is.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUnDeviceBinding-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netUnDeviceBinding-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetDeviceData(String e_code) {
        /**
         * 查询当前设备的数据
         */
        String token = GsonUtil.getUserToken(mContext);
        // Same shape as netUnDeviceBinding: token and e_code.
        mCompositeSubscription.add(manager.netGetDeviceData(token,e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The device data reaches the view through this observer's own field.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceData-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetDeviceData-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetVipGoodsList() {
        /**
         * 商品列表
         */
        mCompositeSubscription.add(manager.netGetVipGoodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // With no item, this passes the shared field's earlier value, or null if
                        // no plain-Observer request has set it.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetVipGoodsList-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetVipGoodsList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        // Writes the presenter's field; the bare name resolves to it because
                        // Observer declares no field of that name.
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netAddVipGoodOrder(String goods_id, String num, String to_mem_id) {
        /**
         * 创建商品预订单
         */
        String token = GsonUtil.getUserToken(mContext);
        // Also a plain Observer. goods_id, num and to_mem_id are strings, so num is not checked as
        // a number here.
        mCompositeSubscription.add(manager.netAddVipGoodOrder(token,goods_id,num,to_mem_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // Reads the presenter's field, filled by onNext below.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAddVipGoodOrder-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netAddVipGoodOrder-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetVipGoodPayData(String pay_type, String order_number) {
        /**
         * 支付商品预订单
         */
        String token = GsonUtil.getUserToken(mContext);
        // pay_type is a String here. Plain Observer, so the reply goes through the shared field.
        mCompositeSubscription.add(manager.netGetVipGoodPayData(token,pay_type,order_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // Passes the presenter's field to the view.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetVipGoodPayData-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetVipGoodPayData-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetVipGoodPayState(String order_number) {
        /**
         * 查询商品预订单的支付状态
         */
        String token = GsonUtil.getUserToken(mContext);
        // Sends the token and order number; plain Observer, so the reply passes through the
        // presenter's field.
        mCompositeSubscription.add(manager.netGetVipGoodPayState(token,order_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // As in the other plain-Observer calls, this reads the presenter's field,
                        // not a per-request one.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetVipGoodPayState-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetVipGoodPayState-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetDevicePersonServices(String mem_id) {
        /**
         * 设备查询家庭成员的守护服务条目
         */
        String token = GsonUtil.getUserToken(mContext);
        // Back to ResultObserver: the reply stays in this request's own field.
        mCompositeSubscription.add(manager.netGetDevicePersonServices(token,mem_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The services reply goes to the view unchanged.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDevicePersonServices-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetDevicePersonServices-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetDeviceDefaultAddress(String mem_id) {
        /**
         * 设备查询家庭成员的默认地址
         */
        String token = GsonUtil.getUserToken(mContext);
        // Token and member id only.
        mCompositeSubscription.add(manager.netGetDeviceDefaultAddress(token,mem_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The default-address reply is delivered as raw JSON.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceDefaultAddress-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetDeviceDefaultAddress-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetCityList(String parent_code, String lv) {
        /**
         * 城市聚合
         *  parent_code 上级城市代码
         * lv 城市级别
         */
        mCompositeSubscription.add(manager.netGetCityList(parent_code,lv)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Each level request keeps its own reply, so a province list and a city
                        // list loading together do not swap.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetCityList-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetCityList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetCommunityList() {
        /**
         * 查询社区列表
         */
        mCompositeSubscription.add(manager.netGetCommunityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The community list reaches the view once the stream completes.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetCommunityList-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetCommunityList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    /**
     * The request body is the raw image bytes typed image/jpeg, with no form field or file name,
     * unlike the multipart part in netUploadAudioFile1. OkHttp reads the file only when it sends.
     */
    public void netSendHealthImgYuehao(File imgFile) {
        /**
         * 上传健康图片(jpeg)
         */
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);

        // Only the body goes to the manager; no token is read for this upload.
        mCompositeSubscription.add(manager.netSendHealthImgYuehao(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Any address of the stored image would be in this reply, for the view to
                        // read.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendHealthImgYuehao-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netSendHealthImgYuehao-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netSetMyInfo(String headimgurl, String nickname, String realname) {
        /**
         * 修改个人资料(头像、昵称、真实姓名)
         */
        String token = GsonUtil.getUserToken(mContext);
        // Three strings follow the token; an empty one is sent as-is, not skipped.
        mCompositeSubscription.add(manager.netSetMyInfo(token,headimgurl,nickname,realname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The view gets the save reply through this request's own observer.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSetMyInfo-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netSetMyInfo-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netSendMonitor(String current_user_member_id) {
        /**
         * 照护成员管理   发送监视指令
         */
        String token = GsonUtil.getUserToken(mContext);
        // Token and member id only.
        mCompositeSubscription.add(manager.netSendMonitor(token,current_user_member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Completion means the manager's stream finished; the reply is passed
                        // through untouched.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSendMonitor-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netSendMonitor-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netModifyPw(String old_password, String new_password) {
        /**
         * 修改密码接口
         */
        String token = GsonUtil.getUserToken(mContext);
        // Old and new passwords are forwarded without comparison or length checks.
        mCompositeSubscription.add(manager.netModifyPw(token,old_password,new_password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The view reads the result from the reply; a failed call goes to onError
                        // instead.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netModifyPw-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netModifyPw-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetBannerList(int pos_id) {
        /**
         * 广告图获取
         */
        mCompositeSubscription.add(manager.netGetBannerList(pos_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The banner list reaches the view as one JSON object.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetBannerList-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetBannerList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetUserList() {
        /**
         * 获取当前登录帐号下的用户
         */
        String token = GsonUtil.getUserToken(mContext);
        // Token only.
        mCompositeSubscription.add(manager.netGetUserList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The user list is handed to the view unchanged.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetUserList-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetUserList-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    public void netGetPersonalProfile(String id_card_number) {
        /**
         * 获取个人档案信息
         */
        String token = GsonUtil.getUserToken(mContext);
        // The id card number is a string sent unchanged.
        mCompositeSubscription.add(manager.netGetPersonalProfile(token,id_card_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The profile reply goes to the view through this observer's field.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetPersonalProfile-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetPersonalProfile-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    /**
     * Thirteen strings follow the token in declaration order. All are String, so two swapped codes
     * would still compile.
     */
    public void netBindUser(String name, String id_card_number, String phone, String area_district, String address,
                            String emergency_contact, String emergency_contact_phone,
                            String province_code, String city_code,String county_code,
                            String community_code,String organization_code, String avatar_url
    ){
        /**
         * 添加、编辑、绑定用户
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netBindUser(token,name,id_card_number,phone,area_district,address,
                emergency_contact,emergency_contact_phone,
                province_code,city_code,county_code,community_code,organization_code,avatar_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The bind reply is passed on once the stream completes.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netBindUser-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netBindUser-onError:" + element);
                        }
                    }

                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    //解除用户绑定的设备（删除）
    public void netUnbindUser(int member_bind_device_id) {
        // The id is an int. There is no timeout, so the request waits as long as the underlying
        // call allows.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netUnbindUser(userToken, member_bind_device_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The unbind reply reaches the view as-is.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netUnbindUser-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netUnbindUser-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //为用户设置选中设备
    public void netSetUserSelect(int member_bind_device_id) {
        // Same int id and handling as netUnbindUser, through a different manager call.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netSetUserSelect(userToken, member_bind_device_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // Passes this request's own reply to the view.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netSetUserSelect-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netSetUserSelect-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //获取指定用户绑定的设备列表
    public void netGetUserDeviceList(String member_id) {
        // Token and member id only.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserDeviceList(userToken, member_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The device list is delivered untouched.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetUserDeviceList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetUserDeviceList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //查询用户绑定的精准医学设备
    public void netGetUserPrecisionMedicineDeviceList(String member_id) {
        // Token and member id only, with no timeout.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserPrecisionMedicineDeviceList(userToken, member_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The view receives this request's device list reply.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetUserPrecisionMedicineDeviceList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetUserPrecisionMedicineDeviceList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //查询用户精准医学设备数据
    public void netGetUserPrecisionMedicineDeviceData(String member_id, String date, int day_type_android, int device_item) {
        // A date string and two ints follow the member id, sent unchanged.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserPrecisionMedicineDeviceData(userToken, member_id, date, day_type_android, device_item)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The data reply is handed on as one JSON object.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetUserPrecisionMedicineDeviceData-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetUserPrecisionMedicineDeviceData-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //查询用户绑定的摄像头
    public void netGetUserCameraList(String member_id) {
        // Token and member id only.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserCameraList(userToken, member_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The camera list reaches the view through this observer's own
                                // field.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetUserCameraList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetUserCameraList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //查看指定用户ECG数据列表
    public void netGetUserEcgList(String member_id) {
        // Token and member id only.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserEcgList(userToken, member_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The ECG list goes to the view unchanged.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetUserEcgList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetUserEcgList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //设备解绑
    public void netUserDeviceUnbind(String member_id, String device_code) {
        // Member id and device code are strings sent as given.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netUserDeviceUnbind(userToken, member_id, device_code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // Completion means the unbind stream finished; the reply is passed
                                // as-is.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netUserDeviceUnbind-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netUserDeviceUnbind-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //修改设备收藏状态
    public void netSetDeviceCollection(int id, int is_collection) {
        // Both values are ints forwarded unchanged; no range is enforced here.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netSetDeviceCollection(userToken, id, is_collection)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The view gets this call's reply even if several collection
                                // toggles overlap.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netSetDeviceCollection-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netSetDeviceCollection-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //获取设备类型数据
    public void netGetDeviceTypeList() {
        // No arguments and no token.
        mCompositeSubscription.add(
                manager.netGetDeviceTypeList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The device type list reaches the view as raw JSON.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetDeviceTypeList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetDeviceTypeList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //获取安装位置数据
    public void netGetInstallationLocationList() {
        // No arguments and no token.
        mCompositeSubscription.add(
                manager.netGetInstallationLocationList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The location list is handed on untouched.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetInstallationLocationList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetInstallationLocationList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //用户添加设备
    public void netUserAddDevice(
            String member_id,
            String device_code,
            String bluetooth_mac_iccid,
            int device_type_number,
            String nickname,
            double latitude,
            double longitude,
            String location,
            int installation_location_id,
            int is_self_use) {
        // Ten values of mixed types follow the token in declaration order. The doubles and ints
        // let the compiler check part of that order, but the five String values can still be
        // swapped unnoticed.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netUserAddDevice(userToken, member_id, device_code, bluetooth_mac_iccid,
                        device_type_number, nickname, latitude, longitude, location,
                        installation_location_id, is_self_use)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The add reply goes to the view once the stream completes.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netUserAddDevice-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netUserAddDevice-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //查询用户首页数据
    public void netGetUserHomeData(String member_id, String date, String item) {
        // Three strings follow the token, in the order member_id, date, item.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserHomeData(userToken, member_id, date, item)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The home data reaches the view through this request's observer.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetUserHomeData-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetUserHomeData-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //查询用户睡眠数据
    public void netGetUserSleepData(String member_id, String date) {
        // Member id and date strings only.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserSleepData(userToken, member_id, date)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The sleep data is handed to the view unchanged.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetUserSleepData-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetUserSleepData-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //获取服务列表数据
    public void netGetServiceList(String member_id) {
        String userToken = GsonUtil.getUserToken(mContext);
        // This call is timed: a reply slower than 30 seconds reaches the view as onError.
        mCompositeSubscription.add(
                manager.netGetServiceList(userToken, member_id)
                        .timeout(30, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // Reached only if the list arrived within the time limit and the
                                // stream completed.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetServiceList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetServiceList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //获取服务项目热销列表
    public void netGetServiceSoldList(String member_id, int page_size) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Only a page size is sent, with no page number.
        mCompositeSubscription.add(
                manager.netGetServiceSoldList(userToken, member_id, page_size)
                        .timeout(30, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The sold list reaches the view once the stream completes in
                                // time.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetServiceSoldList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetServiceSoldList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //获取服务项目推荐列表
    public void netGetServicePromotionList(String member_id, int page, int page_size) {
        String userToken = GsonUtil.getUserToken(mContext);
        // The page and page size ints follow the member id.
        mCompositeSubscription.add(
                manager.netGetServicePromotionList(userToken, member_id, page, page_size)
                        .timeout(30, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The promotion list goes to the view through this observer's own
                                // field.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetServicePromotionList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetServicePromotionList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    //获取服务项目列表
    public void netGetServiceProjectList(String member_id, int page, int page_size, String type_name) {
        String userToken = GsonUtil.getUserToken(mContext);
        // Java picks this overload when the fourth argument is a String and the next one when it
        // is an int. A literal null there selects this one, since an int cannot be null.
        mCompositeSubscription.add(
                manager.netGetServiceProjectList(userToken, member_id, page, page_size, type_name)
                        .timeout(30, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver() {
                            @Override
                            public void onCompleted() {
                                // The project list reaches the view once the stream completes
                                // within 30 seconds.
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netGetServiceProjectList-getMessage:" + e.getMessage());
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netGetServiceProjectList-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                resultJsonObject = o;
                            }
                        }));
    }

    public void netGetServiceProjectList(String member_id,int page,int page_size,int project_id){
        String token= GsonUtil.getUserToken(mContext);
        // Selected for an int fourth argument; otherwise handled exactly like the String overload
        // above.
        mCompositeSubscription.add(manager.netGetServiceProjectList(token,member_id,page,page_size,project_id)
                .timeout(30, TimeUnit.SECONDS)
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
                        // Both overloads log under netGetServiceProjectList, so the log alone does
                        // not show which one failed.
                        Log.e("byWh","netGetServiceProjectList-getMessage:"+e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceProjectList-onError:" + element);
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
     * Sends a follow request for id with the given type. It uses the same timeout, threading,
     * result handling and error path as netGetServiceProjectList.
     */
    public void netSetFollow(String id,int type){
        String token= GsonUtil.getUserToken(mContext);
        // id is a String and type an int, both sent unchanged after the token read above.
        mCompositeSubscription.add(manager.netSetFollow(token,id,type)
                .timeout(30, TimeUnit.SECONDS)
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

    public void netGetFollowStaff(int follow_staff_page,int follow_staff_page_size){
        String token= GsonUtil.getUserToken(mContext);
        // The two paging ints follow the token, unchecked.
        mCompositeSubscription.add(manager.netGetFollowStaff(token,follow_staff_page,follow_staff_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The staff list reaches the view through this request's observer.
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

    public void netGetFollowService(int follow_service_page,int follow_service_page_size){
        String token= GsonUtil.getUserToken(mContext);
        // Same paging shape as netGetFollowStaff, through a different manager call.
        mCompositeSubscription.add(manager.netGetFollowService(token,follow_service_page,follow_service_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The service list is handed on untouched.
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

    public void netGetFollowStore(int follow_store_page,int follow_store_page_size){
        String token= GsonUtil.getUserToken(mContext);
        // Same paging shape again, for a third manager call.
        mCompositeSubscription.add(manager.netGetFollowStore(token,follow_store_page,follow_store_page_size)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The store list goes to the view once the stream completes.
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

    public void netGetStaffDetails(String staff_id){
        String token= GsonUtil.getUserToken(mContext);
        // The staff id is a string sent as given.
        mCompositeSubscription.add(manager.netGetStaffDetails(token,staff_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The details reply reaches the view as one JSON object.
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

    public void netGetServiceSearchHistoryList(String member_id){
        String token= GsonUtil.getUserToken(mContext);
        // Token and member id only, under the 30-second limit.
        mCompositeSubscription.add(manager.netGetServiceSearchHistoryList(token,member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The history list is passed to the view unchanged.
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

    public void netServiceSearch(String member_id,String key){
        String token= GsonUtil.getUserToken(mContext);
        // key is sent exactly as typed; an empty key is not rejected here.
        mCompositeSubscription.add(manager.netServiceSearch(token,member_id,key)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Each search keeps its reply in its own observer, so two quick searches
                        // each report their own reply, in whatever order they finish.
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

    public void netGetServiceBookDescribe(String member_id,String smt_id){
        String token= GsonUtil.getUserToken(mContext);
        // Member id and smt_id follow the token.
        mCompositeSubscription.add(manager.netGetServiceBookDescribe(token,member_id,smt_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The describe reply reaches the view through this observer's field.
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

    public void netGetServiceBookOptionalTime(String member_id,String smt_id){
        String token= GsonUtil.getUserToken(mContext);
        // Timed like the other service calls; a slow reply ends in onError with a
        // TimeoutException.
        mCompositeSubscription.add(manager.netGetServiceBookOptionalTime(token,smt_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The optional-time reply is handed on as raw JSON.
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

    public void netServiceBook(String member_id,String type_list_data,String optional_time_start,String optional_time_end,String note){
        String token= GsonUtil.getUserToken(mContext);
        // Five strings follow the token in declaration order; the two time strings are not parsed
        // here.
        mCompositeSubscription.add(manager.netServiceBook(token,member_id,type_list_data,optional_time_start,optional_time_end,note)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Any order number in this reply has to be read by the view and passed to
                        // the later detail or payment calls.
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

    public void netGetServiceBookDetails(String order_number){
        String token= GsonUtil.getUserToken(mContext);
        // The order number is a string sent as given.
        mCompositeSubscription.add(manager.netGetServiceBookDetails(token,order_number)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The details reply goes to the view once the stream completes.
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

    public void netServiceOrderCancel(int order_id){
        String token= GsonUtil.getUserToken(mContext);
        // The order id is an int here, while netDeviceServicesOrderClean takes a String.
        mCompositeSubscription.add(manager.netServiceOrderCancel(token,order_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Completion means the cancel stream finished; any result flag is in the
                        // reply.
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

    public void netServiceOrderDelete(int order_id){
        String token= GsonUtil.getUserToken(mContext);
        // Same int order id as netServiceOrderCancel, through a different manager call.
        mCompositeSubscription.add(manager.netServiceOrderDelete(token,order_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The delete reply reaches the view unchanged.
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

    public void netGetStoreDescribe(String member_id,String sm_id){
        String token= GsonUtil.getUserToken(mContext);
        // Member id and sm_id follow the token.
        mCompositeSubscription.add(manager.netGetStoreDescribe(token,member_id,sm_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The store reply goes to the view through this observer's own field.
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

    public void netGetServiceOrderList(String member_id,String service_order_list_state){
        String token= GsonUtil.getUserToken(mContext);
        // Member id and the state string follow the token, unchanged.
        mCompositeSubscription.add(manager.netGetServiceOrderList(token,member_id,service_order_list_state)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The order list reaches the view once the stream completes within 30
                        // seconds.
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

    public void netServiceEvaluate(int service_order_id,int star_type_1_count,int star_type_2_count,int star_type_3_count,String note){
        String token= GsonUtil.getUserToken(mContext);
        // The three star counts are ints sent without clamping, so a count of 6 goes out as 6. The
        // note string comes last.
        mCompositeSubscription.add(manager.netServiceEvaluate(token,service_order_id,star_type_1_count,star_type_2_count,star_type_3_count,note)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The evaluation reply is handed to the view as-is.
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

    /**
     * 个人中心数据
     */
    public void netGetMineData() {
        String member_token = GsonUtil.getUserToken(mContext);
        // Token only, under the 30-second limit.
        mCompositeSubscription.add(manager.netGetMineData(member_token)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The personal data reaches the view as one JSON object.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetMineData-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetMineData-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 地址列表
     */
    public void netGetAddressList(String member_id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Token and member id only.
        mCompositeSubscription.add(manager.netGetAddressList(member_token, member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The address list is passed to the view untouched.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetAddressList-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetAddressList-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 地址删除
     */
    public void netDeleteAddress(int id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // The address id is an int sent as given.
        mCompositeSubscription.add(manager.netDeleteAddress(member_token, id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The delete reply goes to the view once the stream completes.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netDeleteAddress-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netDeleteAddress-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 设置默认
     */
    public void netSetAddressSelect(String member_id, int id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Member id and the int address id follow the token.
        mCompositeSubscription.add(manager.netSetAddressSelect(member_token, member_id, id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Completion means the manager's stream finished; the view reads the
                        // outcome from the reply.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netSetAddressSelect-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netSetAddressSelect-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 地址编辑
     */
    public void netAddressEdit(String name, String phone, String province_code, String city_code, String county_code,
                               String district, String address, int id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Eight values follow the token with the id last; the seven strings are not checked here.
        mCompositeSubscription.add(manager.netAddressEdit(member_token, name, phone, province_code, city_code, county_code, district, address, id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The edit reply reaches the view through this observer's own field.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAddressEdit-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddressEdit-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 地址添加
     */
    public void netAddressAdd(String name, String phone, String province_code, String city_code, String county_code,
                              String district, String address, int status, String member_id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // The same seven strings as netAddressEdit, then the int status and member_id; there is no
        // id, since this call creates an address.
        mCompositeSubscription.add(manager.netAddressAdd(member_token, name, phone, province_code, city_code, county_code, district, address, status, member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Any new address id would be in this reply, for the view to read.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netAddressAdd-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netAddressAdd-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 服务地址修改（订单）
     */
    public void netServiceAddressCheck(String order_number, int optional_address_id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // No timeout here, unlike the address calls just above.
        mCompositeSubscription.add(manager.netServiceAddressCheck(member_token, order_number, optional_address_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The address-change reply goes to the view unchanged.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netServiceAddressCheck-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netServiceAddressCheck-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 联系人列表
     */
    public void netGetVideoContacts(int page, int page_size, String key_word) {
        String member_token = GsonUtil.getUserToken(mContext);
        // key_word may be empty and is sent as given. No timeout is applied.
        mCompositeSubscription.add(manager.netGetVideoContacts(member_token, page, page_size, key_word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // Each contacts page keeps its reply in its own observer.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetVideoContacts-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetVideoContacts-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 根据联系人获取设备列表
     */
    public void netGetDeviceByContacts(int contacts_id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // The contact id is an int sent unchanged.
        mCompositeSubscription.add(manager.netGetDeviceByContacts(member_token, contacts_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The device list for that contact reaches the view as raw JSON.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetDeviceByContacts-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetDeviceByContacts-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 服务员工
     */
    public void netGetServiceStaff(String member_id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Token and member id only, with no timeout.
        mCompositeSubscription.add(manager.netGetServiceStaff(member_token, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The staff reply is handed to the view untouched.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetServiceStaff-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetServiceStaff-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 会员中心
     */
    public void netGetVipCardDetails(String member_id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Plain Observer with a timeout. A TimeoutException goes to onError like any other
        // failure; otherwise the reply passes through the presenter's shared field.
        mCompositeSubscription.add(manager.netGetVipCardDetails(member_token, member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // Reads the presenter's field rather than a per-request one, as in the
                        // other plain-Observer calls.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetVipCardDetails-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetVipCardDetails-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 摔倒报警列表
     */
    public void netGetFallAlarmList(String member_id) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Back to ResultObserver, with the 30-second limit.
        mCompositeSubscription.add(manager.netGetFallAlarmList(member_token, member_id)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The alarm list reaches the view through this request's own field.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetFallAlarmList-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetFallAlarmList-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 会员卡支付参数
     */
    public void netGetPayParameter(int vipCardGoodsId, int payType, int goodsCount, String userMemberId) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Three ints and the member id string follow the token, in declaration order. Plain
        // Observer, so the reply goes through the shared field.
        mCompositeSubscription.add(manager.netGetPayParameter(member_token, vipCardGoodsId, payType, goodsCount, userMemberId)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // Passes the presenter's field, filled by onNext below.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetPayParameter-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetPayParameter-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 钱包明细
     */
    public void netGetWalletDetails(String uerMemberId, int walletListType, int walletListPage, int walletListPageSize) {
        String member_token = GsonUtil.getUserToken(mContext);
        // ResultObserver with the paging ints after the member id and list type.
        mCompositeSubscription.add(manager.netGetWalletDetails(member_token, uerMemberId, walletListType, walletListPage, walletListPageSize)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The wallet list goes to the view once the stream completes in time.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetWalletDetails-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetWalletDetails-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 钱包充值
     * @param walletChargePrice 金额
     * @param userMemberId 用户member_id
     * @param payType 支付方式
     */
    public void netGetWalletChargeParameter(String walletChargePrice, String userMemberId, int payType) {
        String member_token = GsonUtil.getUserToken(mContext);
        // The price is a String and is not parsed here. Plain Observer, so the reply uses the
        // shared field.
        mCompositeSubscription.add(manager.netGetWalletChargeParameter(member_token, walletChargePrice, userMemberId, payType)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {
                        // Reads the presenter's field, as in the other plain-Observer calls.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        // The log lines use the netGetWalletDetails prefix, so filter on that text
                        // when tracing this request.
                        Log.e("byWh", "netGetWalletDetails-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetWalletDetails-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));
    }

    /**
     * 适能评估列表
     */
    public void netGetAbilityAssessList(String uerMemberId, int walletListPage, int walletListPageSize) {
        String member_token = GsonUtil.getUserToken(mContext);
        // ResultObserver, with the two paging ints after the member id.
        mCompositeSubscription.add(manager.netGetAbilityAssessList(member_token, uerMemberId, walletListPage, walletListPageSize)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The assessment list reaches the view through this observer's own field.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetAbilityAssessList-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetAbilityAssessList-onError:" + stackTraceElement);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        resultJsonObject = jsonObject;
                    }
                }));

    }

    /**
     * 上传被评估者信息
     */
    public void netUploadAssesseeInfo(String uerMemberId, String ability_assess_reason, String ability_assess_address, String ability_write_url_01, String ability_write_url_02,String ability_avatar_url) {
        String member_token = GsonUtil.getUserToken(mContext);
        // Six strings follow the token. The three URL values are sent as strings, and this call
        // uploads no files.
        mCompositeSubscription.add(manager.netUploadAssesseeInfo(member_token, uerMemberId, ability_assess_reason, ability_assess_address, ability_write_url_01, ability_write_url_02,ability_avatar_url)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver() {
                    @Override
                    public void onCompleted() {
                        // The upload reply is handed to the view once the stream completes within
                        // 30 seconds.
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUploadAssesseeInfo-getMessage:" + e.getMessage());
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netUploadAssesseeInfo-onError:" + stackTraceElement);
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
         * Starts null for each new observer and is written only by that observer's onNext, so
         * onCompleted passes null when the stream ends without an item.
         */
        JsonObject resultJsonObject;
    }
}
