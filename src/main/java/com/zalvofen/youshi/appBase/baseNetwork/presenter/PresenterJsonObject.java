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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One presenter for many endpoints. The expected order is the constructor, then onCreate, then
 * attachView, then any net method, and finally onStop. Each net method subscribes to the manager's
 * observable and reports through the single attached ViewJsonObject.
 */
public class PresenterJsonObject implements Presenter {

    /**
     * A single log tag is shared by every method, and the method name goes in the message instead.
     */
    public static final String TAG = "byWh";
    /**
     * Used only as a message prefix in the version check.
     */
    public static final String TAG2 = "PresenterJsonObject - ";
    private DataManagerJsonObject manager;
    private Context mContext;
    /**
     * Every request writes this one field in onNext and reads it back in onCompleted. If two
     * requests overlap, both completions hand the view whichever onNext ran last. A stream that
     * completes without onNext passes on the previous request's value, or null if there was none.
     */
    private JsonObject resultJsonObject;
    private CompositeSubscription mCompositeSubscription;
    private ViewJsonObject mViewJsonObject;

    public PresenterJsonObject(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Must run before any net method and before onStop, because both use manager and
     * mCompositeSubscription and those stay null until now. Calling it again replaces the
     * composite, and onStop then cannot reach subscriptions added to the old one.
     */
    @Override
    public void onCreate() {
        //创建
        manager = new DataManagerJsonObject(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {

    }

    /**
     * Under RxJava 1, unsubscribing a CompositeSubscription is permanent. Anything added
     * afterwards is unsubscribed at once, so net calls made after onStop never reach the view
     * unless onCreate builds a new composite first.
     */
    @Override
    public void onStop() {
        // Finished requests are never removed from the composite here. So this guard skips the
        // unsubscribe only when nothing has been added since onCreate, which leaves an unused
        // composite open for later calls.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    /**
     * Throws ClassCastException for any View that is not a ViewJsonObject. It must be called
     * before the first callback fires, because every callback uses mViewJsonObject without a null
     * check.
     */
    @Override
    public void attachView(View view) {
        mViewJsonObject = (ViewJsonObject) view;
    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    /*
    **账号密码登录
     */
    public void netLoginByPw(String khusername, String password, String phone_type, String phone_model, String edition) {
        // The request runs on the io scheduler and all three callbacks run on the main thread, so
        // the view may touch the UI directly. Every request method below follows this pattern,
        // sharing the field and the view.
        mCompositeSubscription.add(manager.netLoginByPw(khusername, password, phone_type, phone_model, edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               // The view gets the result here, not in onNext, so a value only
                               // reaches it once the stream completes without an error.
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess(resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The view is told before the trace is logged. e.getMessage()
                                   // can be null, and then the view gets null. Each stack frame is
                                   // also logged separately under TAG so it shows in logcat.
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netLoginByPw-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netLoginByPw-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject resultJsonObject) {
                                   // The class name is needed because the parameter has the same
                                   // name as the field and would otherwise shadow it.
                                   PresenterJsonObject.this.resultJsonObject =resultJsonObject;
                               }
                           }
                ));
    }

    /**
     * Takes the same arguments as netLoginByPw but calls a different manager method. It still
     * reports through the same view callbacks, so the view cannot tell which login produced a
     * result unless it tracks that itself.
     */
    public void netServiceLogin(String khusername, String password, String phone_type, String phone_model, String edition) {
        mCompositeSubscription.add(manager.netServiceLogin(khusername, password, phone_type, phone_model, edition)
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
                                   Log.e(TAG, "netServiceLogin-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netServiceLogin-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **验证码登录
     */
    public void netLoginByVerificationCode(  String phone,String code,String phone_type,String phone_model,String edition) {
        mCompositeSubscription.add(manager.netLoginByVerificationCode(phone,code,phone_type,phone_model,edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **一键登录
     */
    public void netLoginByJVerification(  String login_token,String phone_type,String phone_model,String edition) {
        mCompositeSubscription.add(manager.netLoginByJVerification(login_token,phone_type,phone_model,edition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netLoginJVerification-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netLoginJVerification-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **解绑推送
     */
    public void netUnbindJpush( String phone) {
        // The token is read on the calling thread at the moment of the call. A token stored after
        // this point does not affect the request already started.
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netUnbindJpush(token,phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    public void netGetAgreement( String name ) {
        mCompositeSubscription.add(manager.netGetAgreement(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **获取验证码
     */
    public void netGetCode(  String phone,String type) {
        mCompositeSubscription.add(manager.netGetCode( phone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **获取体验服务
     */
    public void netDemoLogin( String sex) {
        mCompositeSubscription.add(manager.netDemoLogin( sex)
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
                                   Log.e(TAG, "netDemoLogin-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netDemoLogin-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **注册接口
     */
    public void netRegister( String Invitation_Code, String phone, String name, String password1, String password2,String identity, String sample_code) {
        // Both netRegister overloads log under the same "netRegister" label, so only the argument
        // count decides which manager call is made.
        mCompositeSubscription.add(manager.netRegister( Invitation_Code,  phone,  name,  password1,  password2, identity, sample_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }


    /*
    **验证码注册
     */
    public void netRegister( String phone, String code, String password) {
        // The three-argument overload calls a different manager method than the seven-argument one
        // above. Its errors appear in the log under the same label.
        mCompositeSubscription.add(manager.netRegister( phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    **找回密码
     */
    public void netFindPw( String phone, String code, String password) {
        mCompositeSubscription.add(manager.netFindPw( phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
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
        // The 24 strings are forwarded positionally in the same order as this method's parameters.
        // Swapping two adjacent ones still compiles and sends the values under the wrong fields.
        mCompositeSubscription.add(manager.netSubmitMyTable( khone_id, WeChat_n, First_contact_name, First_contact_tel, Past_illness_sh,
                 Past_illness_name, Current_illness_sh, Current_illness_name,  Palpitation_and_dizziness,  Allergy_sh,
                allergy_name,   smokeage,   Drunkenness,   cancer,   Fathers_cancer,   Mother_cancer,   heart,
                 Fathers_heart,  Mothers_heart,  Sg,  Tz,   city,   Syz,   syn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }


    //单文件上传
    public void netUploadAudioFile1(File file) {
        // The media type is always image/jpeg, whatever file is passed. OkHttp reads the file when
        // the body is written on the io thread, not here, so the file must still exist then.
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The form field name "file" and the filename "file.jpg" are fixed and do not follow the
        // actual file's name.
        MultipartBody.Part partfile = MultipartBody.Part.createFormData("file", "file.jpg", filePart);
        mCompositeSubscription.add(manager.netUploadAudioFile1(partfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
                                   mViewJsonObject.onSuccess( resultJsonObject);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   mViewJsonObject.onError(e.getMessage());
                                   Log.e(TAG, "netUploadAudioFile1-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netUploadAudioFile1-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }



    /*
   获取建档基础信息
    */
    public void netGetTableBasis(   String e_code) {
        // As in netUnbindJpush, the token comes from stored user data at call time and is passed
        // ahead of e_code.
        String token= GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetTableBasis(token,e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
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
        String token= GsonUtil.getUserToken(mContext);
        // The token goes first, then e_code, then the remaining fields in declared order. The same
        // positional rule applies here: swapped strings compile silently.
        mCompositeSubscription.add(manager.netSendTableBasis(token,e_code,realname,coo_id, emergency_name, emergency_phone,    reside,    domicile,    mobile,    imsi,    idcard_num,
                 province_code,    city_code, county_code,  community_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                               @Override
                               public void onCompleted() {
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
                                   PresenterJsonObject.this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }

    /*
    *意见反馈
     */
    public void netSendFeedback(   String content) {
        String token = GsonUtil.getUserToken(mContext);
        // Feedback is always sent with state "1", and callers have no way to pass another value.
        String state="1";
        mCompositeSubscription.add(manager.netSendFeedback(  token, content, state)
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
                                   Log.e(TAG, "netSendFeedback-getMessage:" + e.getMessage());
                                   for (StackTraceElement element : e.getStackTrace()) {
                                       Log.e(TAG, "netSendFeedback-onError:" + element);
                                   }
                               }

                               @Override
                               public void onNext(JsonObject jsonObject) {
                                   PresenterJsonObject. this.resultJsonObject =jsonObject;
                               }
                           }
                ));
    }
    /*
    *检查新版本
     */
    public void netGetNewAndroidVersion() {
        // A literal, not the installed package's version, so the server compares against this
        // string. A new release that should stop being offered itself needs this string updated.
        String version = "3.08.31.01";
        // A fixed literal sent as the package name. It does not follow the running app's actual
        // package name.
        String application_id = "com.valroza.wearcontrol";//app包名
        Log.d(TAG, TAG2+"version:"+version);
        mCompositeSubscription.add(manager.netGetNewAndroidVersion(version ,application_id)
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
                        Log.e(TAG, "netGetMyData-netGetNewAndroidVersion:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e(TAG, "netGetMyData-netGetNewAndroidVersion:" + element);
                        }
                    }
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Like every other request, this stores into the shared field, so a
                        // version check running alongside a login can swap their results.
                        PresenterJsonObject. this.resultJsonObject =jsonObject;
                    }
                }
                ));
    }
}
