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

// Network request methods that fetch, edit and submit address, contact, membership, wallet and
// assessment data, each one running on a background thread and reporting back to the view.
@SuppressWarnings("ALL")
public class PresenterJsonObject implements Presenter {

    /**
     * Must be set before any net method runs. Every callback calls it on the main thread with no
     * null check.
     */
    private ViewJsonObject mViewJsonObject;
    /**
     * Must be set before any net method runs. Every request is added here, so unsubscribing it
     * cancels all pending requests together and stops their callbacks.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Must be set before any net method runs. It is only used to read the user token.
     */
    private Context mContext;
    /**
     * Shared by every request in this class. Each onNext overwrites it and each onCompleted
     * reports whatever it holds at that moment, so two requests running at once can see each
     * other's result.
     */
    private JsonObject resultJsonObject;


    /**
     * Must be set before any net method runs. It builds the observable for each request, and this
     * class only schedules and observes it.
     */
    private DataManagerJsonObject manager;

    /**
     * 个人中心数据
     */
    public void netGetMineData() {
        // The token is read again on each call, on the caller's thread before subscribing. A token
        // change between calls is picked up by the next call, but not by a request already
        // running.
        String member_token = GsonUtil.getUserToken(mContext);
        // If no item or completion arrives within 30 seconds, the timeout ends the stream with
        // onError. Here the view gets onError and never onSuccess.
        mCompositeSubscription.add(manager.netGetMineData(member_token)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // Rx delivers at most one of onCompleted and onError per stream. Each request
                    // therefore reaches the view through exactly one of onSuccess and onError.
                    @Override
                    public void onCompleted() {
                        mViewJsonObject.onSuccess(resultJsonObject);
                    }

                    // This also receives the TimeoutException from the 30-second limit.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // getMessage() can be null, and the view receives it unchanged.
                        mViewJsonObject.onError(e.getMessage());
                        Log.e("byWh", "netGetMineData-getMessage:" + e.getMessage());
                        // Each stack frame is logged as its own line under the byWh tag, with the
                        // method name as prefix.
                        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                            Log.e("byWh", "netGetMineData-onError:" + stackTraceElement);
                        }
                    }

                    // Only the last emitted object is kept. If the source emits more than once,
                    // earlier objects are replaced before onCompleted.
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
        // member_id goes to the manager unchanged along with the token, so any validation of it
        // happens there.
        mCompositeSubscription.add(manager.netGetAddressList(member_token, member_id)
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
        // Only the address id and token are sent. The member id is not part of this call.
        mCompositeSubscription.add(manager.netDeleteAddress(member_token, id)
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
        // Both the member id and the address id are sent, so the caller must supply a matching
        // pair.
        mCompositeSubscription.add(manager.netSetAddressSelect(member_token, member_id, id)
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
        // The address is identified by id here. The other fields replace its values as given, with
        // no checks in this class.
        mCompositeSubscription.add(manager.netAddressEdit(member_token, name, phone, province_code, city_code, county_code, district, address, id)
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
        // status is passed through as an int. Its meaning is decided by the manager and server,
        // not here.
        mCompositeSubscription.add(manager.netAddressAdd(member_token, name, phone, province_code, city_code, county_code, district, address, status, member_id)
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
        // Unlike the address calls above, this request has no 30-second timeout. It waits as long
        // as the underlying observable does, and the view hears nothing until it ends.
        mCompositeSubscription.add(manager.netServiceAddressCheck(member_token, order_number, optional_address_id)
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
        // No timeout here either. page, page_size and key_word go through unchecked, so paging
        // bounds and an empty keyword are handled by the manager and server.
        mCompositeSubscription.add(manager.netGetVideoContacts(member_token, page, page_size, key_word)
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
        // No timeout here. contacts_id is typically taken from a netGetVideoContacts result, but
        // this method does not enforce that.
        mCompositeSubscription.add(manager.netGetDeviceByContacts(member_token, contacts_id)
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
        // No timeout here. The view gets a result only when the underlying observable ends.
        mCompositeSubscription.add(manager.netGetServiceStaff(member_token, member_id)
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
        // The 30-second timeout applies again from this method on.
        mCompositeSubscription.add(manager.netGetVipCardDetails(member_token, member_id)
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
        mCompositeSubscription.add(manager.netGetFallAlarmList(member_token, member_id)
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
        // The ids, pay type and count are passed through unchecked. The returned JSON is handed to
        // the view as is.
        mCompositeSubscription.add(manager.netGetPayParameter(member_token, vipCardGoodsId, payType, goodsCount, userMemberId)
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
        // walletListType, page and page size go through unchecked. Paging starts wherever the
        // caller's value does.
        mCompositeSubscription.add(manager.netGetWalletDetails(member_token, uerMemberId, walletListType, walletListPage, walletListPageSize)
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
        // The charge amount stays a String and is not parsed here, so its format is exactly what
        // the caller supplies.
        mCompositeSubscription.add(manager.netGetWalletChargeParameter(member_token, walletChargePrice, userMemberId, payType)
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
        // The walletListPage and walletListPageSize arguments act as page and page size for the
        // assessment list.
        mCompositeSubscription.add(manager.netGetAbilityAssessList(member_token, uerMemberId, walletListPage, walletListPageSize)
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
        // Only the URL strings are sent here. Uploading the files behind them has to finish before
        // this call, since this method does not wait for it.
        mCompositeSubscription.add(manager.netUploadAssesseeInfo(member_token, uerMemberId, ability_assess_reason, ability_assess_address, ability_write_url_01, ability_write_url_02,ability_avatar_url)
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
}
