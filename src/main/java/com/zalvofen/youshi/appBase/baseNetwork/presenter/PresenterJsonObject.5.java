package com.zalvofen.youshi.appBase.baseNetwork.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.manager.DataManagerJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.whUtil.GsonUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each net* method starts one request through the manager and reports its outcome to the single
 * view: onSuccess with the stored response when the stream completes, or onError with the
 * exception message. Requests run independently; starting one neither waits for nor cancels
 * another.
 */
public class PresenterJsonObject implements Presenter {

    /**
     * Only used to look up the user token. It must be set before any method that sends a token, or
     * that call throws before the request is built.
     */
    private Context mContext;
    /**
     * Receives the callbacks of every request, always on the main thread.
     */
    private ViewJsonObject mViewJsonObject;
    /**
     * Shared by all requests. onNext writes it and onCompleted hands it to the view, so when
     * requests overlap the view receives whichever response was stored last. It starts as null and
     * is never cleared, so a request that completes without emitting passes null or an earlier
     * response.
     */
    private JsonObject resultJsonObject;
    /**
     * Holds every subscription so they can be unsubscribed together. Once it has been
     * unsubscribed, RxJava unsubscribes any later addition at once, so calls made after that
     * deliver nothing to the view.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Builds the observables. Every method needs it set before being called.
     */
    private DataManagerJsonObject manager;



    /**
     * The token is read at call time, so a token change applies to the next request, not to one
     * already started.
     */
    public void netUnDeviceBinding(String e_code) {
        /**
         * 解除当前设备的绑定
         */
        String token = GsonUtil.getUserToken(mContext);
        // The request runs on the IO scheduler and all three callbacks run on the main thread. The
        // view and resultJsonObject are therefore only touched there.
        mCompositeSubscription.add(manager.netUnDeviceBinding(token, e_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // RxJava never calls this after onError, so each request reaches the view
                    // through at most one of onSuccess or onError.
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    // The view gets e.getMessage(), which is null for exceptions built without a
                    // message. The full trace goes to the log one frame per line under the tag
                    // "byWh", so a long trace produces many log lines.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netUnDeviceBinding-getMessage:" + e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            Log.e("byWh", "netUnDeviceBinding-onError:" + element);
                        }
                    }

                    // Only stores the value. The view is told in onCompleted, after the stream
                    // ends, and a second emission would overwrite the first.
                    @Override
                    public void onNext(JsonObject mJsonObject) {
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    /**
     * Same flow as netUnDeviceBinding. The response object is handed to onSuccess unchanged,
     * without checking any field in it.
     */
    public void netGetDeviceData(String e_code) {
        /**
         * 查询当前设备的数据
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceData(token,e_code)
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

    /**
     * Sends no token and does not read mContext.
     */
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
                        resultJsonObject = mJsonObject;
                    }
                })
        );
    }

    /**
     * num is passed as a String without parsing. The arguments follow the token in this order, so
     * reordering them here changes what the manager receives.
     */
    public void netAddVipGoodOrder(String goods_id, String num, String to_mem_id) {
        /**
         * 创建商品预订单
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netAddVipGoodOrder(token,goods_id,num,to_mem_id)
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

    /**
     * pay_type and order_number are forwarded unchanged after the token.
     */
    public void netGetVipGoodPayData(String pay_type, String order_number) {
        /**
         * 支付商品预订单
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetVipGoodPayData(token,pay_type,order_number)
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

    /**
     * May be called repeatedly for the same order_number. Each call adds a new subscription and
     * overwrites resultJsonObject when its response arrives.
     */
    public void netGetVipGoodPayState(String order_number) {
        /**
         * 查询商品预订单的支付状态
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetVipGoodPayState(token,order_number)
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



    /**
     * Same flow; mem_id is forwarded unchanged after the token.
     */
    public void netGetDevicePersonServices(String mem_id) {
        /**
         * 设备查询家庭成员的守护服务条目
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDevicePersonServices(token,mem_id)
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

    /**
     * Same flow as netGetDevicePersonServices, with the same argument.
     */
    public void netGetDeviceDefaultAddress(String mem_id) {
        /**
         * 设备查询家庭成员的默认地址
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetDeviceDefaultAddress(token,mem_id)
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



    /**
     * Sends no token and does not read mContext. parent_code and lv are passed through as given.
     */
    public void netGetCityList(String parent_code, String lv) {
        /**
         * 城市聚合
         *  parent_code 上级城市代码
         * lv 城市级别
         */
        mCompositeSubscription.add(manager.netGetCityList(parent_code,lv)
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



    /**
     * Sends no token and takes no arguments.
     */
    public void netGetCommunityList() {
        /**
         * 查询社区列表
         */
        mCompositeSubscription.add(manager.netGetCommunityList()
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
     * Builds the body from the file without reading it here. The content type is declared as
     * image/jpeg whatever the file holds. No token is sent.
     */
    public void netSendHealthImgYuehao(File imgFile) {
        /**
         * 上传健康图片(jpeg)
         */
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);

        // OkHttp reads the file only when the request body is written, on the IO thread. The file
        // must therefore still exist and be readable until the upload ends.
        mCompositeSubscription.add(manager.netSendHealthImgYuehao(requestBody)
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






    /**
     * The three values are sent as given after the token. Nothing here skips empty or null fields.
     */
    public void netSetMyInfo(String headimgurl, String nickname, String realname) {
        /**
         * 修改个人资料(头像、昵称、真实姓名)
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netSetMyInfo(token,headimgurl,nickname,realname)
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

    /**
     * current_user_member_id is forwarded unchanged after the token.
     */
    public void netSendMonitor(String current_user_member_id) {
        /**
         * 照护成员管理   发送监视指令
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netSendMonitor(token,current_user_member_id)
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

    /**
     * Both passwords go to the manager as given, old before new. Swapping them still compiles.
     */
    public void netModifyPw(String old_password, String new_password) {
        /**
         * 修改密码接口
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netModifyPw(token,old_password,new_password)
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


    /**
     * pos_id is an int and is sent without a token.
     */
    public void netGetBannerList(int pos_id) {
        /**
         * 广告图获取
         */
        mCompositeSubscription.add(manager.netGetBannerList(pos_id)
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

    /**
     * Sends only the token.
     */
    public void netGetUserList() {
        /**
         * 获取当前登录帐号下的用户
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetUserList(token)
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

    /**
     * id_card_number is forwarded unchanged after the token.
     */
    public void netGetPersonalProfile(String id_card_number) {
        /**
         * 获取个人档案信息
         */
        String token = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(manager.netGetPersonalProfile(token,id_card_number)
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
     * All thirteen values are Strings forwarded by position after the token. The order here must
     * match the manager's parameter order, because swapping two of them still compiles and sends
     * the wrong field.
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
        // Argument order mirrors the method signature above, with the token first.
        mCompositeSubscription.add(manager.netBindUser(token,name,id_card_number,phone,area_district,address,
                emergency_contact,emergency_contact_phone,
                province_code,city_code,county_code,community_code,organization_code,avatar_url)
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
}
