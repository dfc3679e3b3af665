package com.zalvofen.youshi.appActivity.activityHome.util;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.wh.version_update.v2.AllenVersionChecker;
import com.wh.version_update.v2.builder.DownloadBuilder;
import com.wh.version_update.v2.builder.UIData;
import com.wh.version_update.v2.callback.CustomVersionDialogListener;
import com.zalvofen.youshi.appActivity.activityAccount.entity.NewAndroidVersionObject;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appBase.MainApplication;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appModel.modelCheckVersionLib.BaseDialog;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

/**
 * 首页的公共网络请求：检测APP版本（自动/手动）与获取我的信息
 */
public class HomeNetUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomeNetUtil - ";

    private static Activity mActivity;

    public static PresenterJsonObject presenterGetNewAndroidVersion;
    public static PresenterJsonObject presenterGetMineData;

    // 手动检查更新（我的 - 检查更新）时为 true：已是最新版本和失败都要提示
    private static boolean is_click_check = false;
    private static int m_version_state;
    private static String m_version_code;
    private static String m_version_url;

    public static void init(Activity activity) {
        mActivity = activity;

        presenterGetNewAndroidVersion = new PresenterJsonObject(mActivity);
        presenterGetNewAndroidVersion.onCreate();
        presenterGetNewAndroidVersion.attachView(mViewGetNewAndroidVersion);

        presenterGetMineData = new PresenterJsonObject(mActivity);
        presenterGetMineData.onCreate();
        presenterGetMineData.attachView(mViewGetMineData);
    }

    public static void stop() {
        stopNetworkRequest();
    }

    public static void stopNetworkRequest() {
        presenterGetNewAndroidVersion.onStop();
        presenterGetMineData.onStop();
    }

    // 网络请求-自动检测APP版本：本次运行中取消过"建议升级"就不再检测
    public static void netGetNewAndroidVersion() {
        Log.d(TAG, TAG2 + "netGetNewAndroidVersion-网络请求-获取{最新Android版本}");
        if (MainApplication.getIsNetGetNewAndroidVersion()) {
            Log.d(TAG, TAG2 + "netGetNewAndroidVersion-网络请求-获取{最新Android版本}-return");
            return;
        }
        is_click_check = false;
        presenterGetNewAndroidVersion.netGetNewAndroidVersion();
    }

    // 网络请求-手动检查更新：不看"本次不再提醒"
    public static void netGetNewAndroidVersionClick() {
        Log.d(TAG, TAG2 + "netGetNewAndroidVersionClick-网络请求-获取{最新Android版本}");
        is_click_check = true;
        presenterGetNewAndroidVersion.netGetNewAndroidVersion();
    }

    private static ViewJsonObject mViewGetNewAndroidVersion = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject jsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{最新Android版本}:\n" + jsonObject.toString());
            String code = jsonObject.get("code").getAsString();
            String message = jsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    Gson gson = new GsonBuilder().create();
                    NewAndroidVersionObject mNewAndroidVersionObject = gson.fromJson(jsonObject, NewAndroidVersionObject.class);
                    String version_code = mNewAndroidVersionObject.getData().getVersion();
                    int version_state = mNewAndroidVersionObject.getData().getState();
                    String version_url = mNewAndroidVersionObject.getData().getUrl();
                    if (version_code == null) {
                        version_code = "8.8.8";
                    }
                    // 1 不需要升级
                    if (version_state == 1) {
                        if (is_click_check) {
                            ToastUtil.show(mActivity, "已是最新版本");
                        }
                    } else {
                        m_version_state = version_state;
                        m_version_code = version_code;
                        m_version_url = version_url;
                        downLoadApk();
                    }
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String msg) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{最新Android版本}-onError:" + msg);
            // 自动检测时，HTTP 错误和连接失败不提示
            if (is_click_check) {
                ToastUtil.show(mActivity, "检查更新失败，请检查网络连接");
            }
        }
    };

    private static void downLoadApk() {
        Log.d(TAG, TAG2 + "downLoadApk");
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create().setDownloadUrl(m_version_url).setTitle("发现新版本: v" + m_version_code).setContent("")
                );
        builder.setSilentDownload(false);
        builder.setForceRedownload(false);
        builder.setShowDownloadingDialog(true);
        builder.setShowNotification(true);
        builder.setShowDownloadFailDialog(true);
        builder.setReadyDownloadCommitClickListener(() -> ToastUtil.show(mActivity, "开始下载"));
        builder.setCustomVersionDialogListener(createCustomDialog());
        builder.setOnCancelListener(() -> {
            // 2 建议升级：取消后本次运行不再提醒；3 强烈建议：下次还会检测
            if (m_version_state == 2) {
                ToastUtil.show(mActivity, "建议升级，本次不再提醒");
                MainApplication.setIsNetGetNewAndroidVersion(true);
            }
            if (m_version_state == 3) {
                ToastUtil.show(mActivity, "为您更好的体验，请进行本次升级");
            }
        });
        builder.executeMission(mActivity);
    }

    private static CustomVersionDialogListener createCustomDialog() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_layout_wh_check_version_lib);
            TextView tv_title = baseDialog.findViewById(R.id.tv_title);
            TextView tv_msg = baseDialog.findViewById(R.id.tv_msg);
            tv_title.setText(versionBundle.getTitle());
            tv_msg.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    // 网络请求-获取我的信息：保存下来，供 GsonUtil.getMineDataObject 等读取
    public static void netGetMineData() {
        Log.d(TAG, TAG2 + "网络请求-获取{我的信息}");
        presenterGetMineData.netGetMineData();
    }

    private static ViewJsonObject mViewGetMineData = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的信息}:\n" + mJsonObject.toString());
            String code = mJsonObject.get("code").getAsString();
            String message = mJsonObject.get("message").getAsString();
            switch (code) {
                case "1001":
                    SharedPreferencesUtil.writeMyDataReturnInfo(mActivity, mJsonObject.toString());
                    break;
                case "9999":
                    ToastUtil.show(mActivity, message);
                    AccountUtil.logout(mActivity);
                    break;
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{我的信息}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };
}
