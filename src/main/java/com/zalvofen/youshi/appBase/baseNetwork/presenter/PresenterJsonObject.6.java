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
 * Network request methods that fetch data through the manager on a background thread,
 * deliver results to the view on the main thread, and log errors.
 */
public class PresenterJsonObject implements Presenter {
    /**
     * Receives every result and every error on the main thread. It must be set before any request
     * method runs, because every callback dereferences it.
     */
    private ViewJsonObject mViewJsonObject;
    /**
     * Read only to fetch the user token when a request method is called. It must be non-null
     * before any method that sends a token.
     */
    private Context mContext;
    /**
     * Supplies the observable for each request. It must be set before any request method runs.
     */
    private DataManagerJsonObject manager;
    /**
     * Holds every subscription started here so they can all be unsubscribed together. A request
     * unsubscribed this way reaches neither onSuccess nor onError.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Shared by every request method: each onNext overwrites it and each onCompleted hands it to
     * the view. With two requests in flight, onSuccess receives whichever response was stored
     * last, not necessarily its own. If a stream completes without emitting, onSuccess gets the
     * value left by an earlier request, or null if there was none. Nothing here ever clears it.
     */
    private JsonObject resultJsonObject;

    //解除用户绑定的设备（删除）
    public void netUnbindUser(int member_bind_device_id) {
        // The token is read once, when the call is made, so a token stored afterwards does not
        // affect a request already started.
        String userToken = GsonUtil.getUserToken(mContext);
        // subscribeOn moves the request onto the io scheduler and observeOn moves every callback
        // below onto the main thread. The view can therefore update its widgets directly. Swapping
        // the two would leave the callbacks on the io thread.
        mCompositeSubscription.add(
                manager.netUnbindUser(userToken, member_bind_device_id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            // Success is reported only when the stream finishes, not on each item.
                            // If an error follows an item, only onError runs and the stored item
                            // is never delivered.
                            @Override
                            public void onCompleted() {
                                mViewJsonObject.onSuccess(resultJsonObject);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // getMessage() may be null, for example for an exception built
                                // without a message, so the view has to accept a null string.
                                mViewJsonObject.onError(e.getMessage());
                                Log.e("byWh", "netUnbindUser-getMessage:" + e.getMessage());
                                // Each frame is logged as its own line under the same tag. The
                                // trace then shows in logcat filtered by that tag, while
                                // printStackTrace above writes it to standard error.
                                for (StackTraceElement elem : e.getStackTrace()) {
                                    Log.e("byWh", "netUnbindUser-onError:" + elem);
                                }
                            }

                            @Override
                            public void onNext(JsonObject o) {
                                // The item is only stored here; delivery waits for onCompleted. A
                                // second item overwrites the first, so only the last one reaches
                                // the view.
                                resultJsonObject = o;
                            }
                        }));
    }

    //为用户设置选中设备
    public void netSetUserSelect(int member_bind_device_id) {
        // Same flow as netUnbindUser: the token is read at call time, the request runs on io, the
        // callbacks run on the main thread, and the last item is delivered on completion.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netSetUserSelect(userToken, member_bind_device_id)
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
        // member_id is passed as a String here but the two unbind and select calls take an int id.
        // The manager signature decides which form is sent.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserDeviceList(userToken, member_id)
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
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserPrecisionMedicineDeviceList(userToken, member_id)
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
        // The date and both int arguments go to the manager unchanged and in this order. Swapping
        // day_type_android and device_item still compiles, since the types match.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserPrecisionMedicineDeviceData(userToken, member_id, date, day_type_android, device_item)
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
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserCameraList(userToken, member_id)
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
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserEcgList(userToken, member_id)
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
        // This call identifies the device by member_id and device_code, while netUnbindUser takes
        // a single int id. The two are not interchangeable.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netUserDeviceUnbind(userToken, member_id, device_code)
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
        // id and is_collection are both int and go to the manager in this order. Swapping them
        // still compiles.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netSetDeviceCollection(userToken, id, is_collection)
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
        // No token is sent and mContext is not read, so this request does not depend on a stored
        // user token.
        mCompositeSubscription.add(
                manager.netGetDeviceTypeList()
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
        // No token is sent and mContext is not read, so this request does not depend on a stored
        // user token.
        mCompositeSubscription.add(
                manager.netGetInstallationLocationList()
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
        // The arguments must stay in the order of the manager's parameters. latitude and longitude
        // are both double, and device_type_number, installation_location_id and is_self_use are
        // all int, so a swap among them still compiles.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netUserAddDevice(userToken, member_id, device_code, bluetooth_mac_iccid,
                        device_type_number, nickname, latitude, longitude, location,
                        installation_location_id, is_self_use)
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
        // date and item are passed through as given. No format is checked here.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserHomeData(userToken, member_id, date, item)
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
        // date is passed through as given. No format is checked here.
        String userToken = GsonUtil.getUserToken(mContext);
        mCompositeSubscription.add(
                manager.netGetUserSleepData(userToken, member_id, date)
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
        // Unlike the device requests above, the service requests carry their own time limit. If
        // the source emits nothing within 30 seconds of subscribing, or within 30 seconds of its
        // previous item, the stream fails with a TimeoutException. That exception has no message,
        // so the view's onError receives null.
        mCompositeSubscription.add(
                manager.netGetServiceList(userToken, member_id)
                        .timeout(30, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JsonObject>() {
                            @Override
                            public void onCompleted() {
                                // After a timeout only onError runs. A response that arrives later
                                // is not delivered.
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
        // Same 30-second limit as netGetServiceList. Timing out leads to onError with a null
        // message.
        mCompositeSubscription.add(
                manager.netGetServiceSoldList(userToken, member_id, page_size)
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
        // Same 30-second limit as netGetServiceList. page and page_size are both int, so swapping
        // them still compiles.
        mCompositeSubscription.add(
                manager.netGetServicePromotionList(userToken, member_id, page, page_size)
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
        // Same 30-second limit as netGetServiceList. page and page_size are both int, so swapping
        // them still compiles. type_name is passed through as given.
        mCompositeSubscription.add(
                manager.netGetServiceProjectList(userToken, member_id, page, page_size, type_name)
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
}
