/*
 * Runs the first home tab: init binds the static view fields to the given Activity's layout,
 * creates six PresenterJsonObject instances each paired with a ViewJsonObject callback, wires
 * click handlers and requests the user list. Results chain from there: the user-list callback
 * picks the current member and requests its devices, and the device callback requests home data,
 * sleep data, cameras and ECG access. Every callback switches on the response "code": "1001" hands
 * the JSON to a loader that parses it with Gson and updates views, "9999" shows the message and
 * logs out, and other codes show the message. All requests share current_user_member_id, and
 * home-data requests also send user_home_data_day and user_home_data_type, which the alarm
 * statistics selectors change. init must run before any net method or stop, because the presenters
 * and views stay null until then.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityAccount.util.AccountUtil;
import com.zalvofen.youshi.appActivity.activityHome.entity.DeviceListObject;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserCameraList;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserEcgList;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserHomeDataObject;
import com.zalvofen.youshi.appActivity.activityHome.entity.UserSleepDataObject;
import com.zalvofen.youshi.appActivity.activityHome.page01.util.DialogTipToBind;
import com.zalvofen.youshi.appActivity.activityMeasure.MeasureActivity;
import com.zalvofen.youshi.appActivity.activityPrecisionMedicine.PrecisionMedicineActivity;
import com.zalvofen.youshi.appActivity.activitySleep.SleepActivity;
import com.zalvofen.youshi.appActivity.activityUser.PersonalProfileActivity;
import com.zalvofen.youshi.appActivity.activityUser.entity.UserManagementObject;
import com.zalvofen.youshi.appBase.baseNetwork.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.zalvofen.youshi.appEcg.util.EcgConstants;
import com.zalvofen.youshi.appEcg.util.EcgPermissionJumpUtil;
import com.zalvofen.youshi.appModel.modelWeb.WhTxWebActivity;
import com.zalvofen.youshi.whUtil.DateUtil;
import com.zalvofen.youshi.whUtil.GlideUtil;
import com.zalvofen.youshi.whUtil.GsonUtil;
import com.zalvofen.youshi.whUtil.SharedPreferencesUtil;
import com.zalvofen.youshi.whUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePage01UserUtil {
    /**
     * Log tag shared by every Log.d call here; TAG2 prefixes each message so this class's lines
     * can be told apart.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "HomePage01UserUtil - ";

    /**
     * Activity passed to the last init call; every view field below comes from its layout, and it
     * is the context for toasts, intents, Glide and SharedPreferences.
     */
    public static Activity mActivity;

    /**
     * One presenter per request type, each created in init and attached to the matching mView...
     * callback, so each response reaches only its own handler.
     */
    public static PresenterJsonObject presenterGetUserList;
    public static PresenterJsonObject presenterGetUserDeviceList;
    public static PresenterJsonObject presenterGetUserHomeData;
    public static PresenterJsonObject presenterGetUserSleepData;
    public static PresenterJsonObject presenterGetUserCameraList;
    public static PresenterJsonObject presenterGetUserEcgList;

    /**
     * View fields, null until init looks them up; the slice layouts are the page sections that the
     * loaders show or hide.
     */
    public static LinearLayout activity_home_body_01_slice_03;
    public static LinearLayout activity_home_body_01_slice_04;
    public static View view_pie_chart;
    public static LinearLayout activity_home_body_01_slice_05;
    public static TextView home_01_camera_name;
    public static TextView home_01_camera_address;
    public static LinearLayout activity_home_body_01_slice_06;
    public static TextView text_heart_rate;
    public static TextView text_blood_pressure;
    public static TextView text_blood_sugar;
    public static TextView text_respiratory_rate;
    public static TextView text_temperature;
    public static TextView text_temperature_unit;

    /**
     * Placeholders shown in place of a reading when the server sends the -1 "no data" value or the
     * member has no device.
     */
    public static RelativeLayout layout_heart_rate_no_data;
    public static RelativeLayout layout_blood_pressure_no_data;
    public static RelativeLayout layout_blood_sugar_no_data;
    public static RelativeLayout layout_respiratory_rate_no_data;
    public static RelativeLayout layout_temperature_no_data;

    public static LinearLayout layout_sleep_time;
    public static TextView text_sleep_duration_hour;
    public static TextView text_sleep_duration_minute;
    public static TextView text_sleep_quality;
    public static TextView text_sleep_efficiency;
    public static LinearLayout layout_sleep_time_no_date;

    public static RecyclerView recycler_view_alarm_statistics_type_select;

    public static ImageView image_home_body_01_top_avatar_back_ground;
    public static ImageView image_home_body_01_top_avatar;
    public static LinearLayout layout_home_body_01_top_vip;
    public static TextView text_home_body_01_top_vip_time;
    public static TextView text_blood_pressure_title_decoration;
    public static ImageView image_blood_pressure_title_decoration;

    public static RelativeLayout layout_home_body_01_top_heart_rate;
    public static RelativeLayout layout_home_body_01_top_blood_pressure;

    public static LinearLayout activity_home_body_01_slice_ecg;//Ecg入口

    /**
     * Log before any field is assigned, so init can be traced even if a view lookup later fails.
     */
    public static void init(Activity activity) {
        Log.d(TAG, TAG2 + "init");

        // Stored first because every following findViewById and presenter constructor reads
        // mActivity.
        mActivity = activity;

        activity_home_body_01_slice_03 = mActivity.findViewById(R.id.activity_home_body_01_slice_03);
        activity_home_body_01_slice_04 = mActivity.findViewById(R.id.activity_home_body_01_slice_04);
        view_pie_chart = mActivity.findViewById(R.id.view_pie_chart);
        activity_home_body_01_slice_05 = mActivity.findViewById(R.id.activity_home_body_01_slice_05);
        home_01_camera_name = mActivity.findViewById(R.id.home_01_camera_name);
        home_01_camera_address = mActivity.findViewById(R.id.home_01_camera_address);
        activity_home_body_01_slice_06 = mActivity.findViewById(R.id.activity_home_body_01_slice_06);
        text_heart_rate = mActivity.findViewById(R.id.text_heart_rate);
        text_blood_pressure = mActivity.findViewById(R.id.text_blood_pressure);
        text_blood_sugar = mActivity.findViewById(R.id.text_blood_sugar);
        text_respiratory_rate = mActivity.findViewById(R.id.text_respiratory_rate);
        text_temperature = mActivity.findViewById(R.id.text_temperature);
        text_temperature_unit = mActivity.findViewById(R.id.text_temperature_unit);
        layout_heart_rate_no_data = mActivity.findViewById(R.id.layout_heart_rate_no_data);
        layout_blood_pressure_no_data = mActivity.findViewById(R.id.layout_blood_pressure_no_data);
        layout_blood_sugar_no_data = mActivity.findViewById(R.id.layout_blood_sugar_no_data);
        layout_respiratory_rate_no_data = mActivity.findViewById(R.id.layout_respiratory_rate_no_data);
        layout_temperature_no_data = mActivity.findViewById(R.id.layout_temperature_no_data);
        layout_sleep_time = mActivity.findViewById(R.id.layout_sleep_time);
        text_sleep_duration_hour = mActivity.findViewById(R.id.text_sleep_duration_hour);
        text_sleep_duration_minute = mActivity.findViewById(R.id.text_sleep_duration_minute);
        text_sleep_quality = mActivity.findViewById(R.id.text_sleep_quality);
        text_sleep_efficiency = mActivity.findViewById(R.id.text_sleep_efficiency);
        layout_sleep_time_no_date = mActivity.findViewById(R.id.layout_sleep_time_no_date);
        // Hidden at start; only a sleep response with code "4002" or an empty sleep list shows it
        // again.
        layout_sleep_time_no_date.setVisibility(View.GONE);

        recycler_view_alarm_statistics_type_select = mActivity.findViewById(R.id.recycler_view_alarm_statistics_type_select);
        Log.d(TAG, TAG2 + "HomePage01AlarmStatisticsTypeSelectUtil");
        // The callback field is declared near the end of the class, but static fields are assigned
        // when the class loads, so it is already set here; choosing a type stores its code and
        // requests home data again.
        HomePage01AlarmStatisticsTypeSelectUtil.initRecyclerView(mActivity, recycler_view_alarm_statistics_type_select, mHomePage01AlarmStatisticsTypeSelectUtilCallBack);


        // All six presenters are created and attached before netGetUserList runs below, since its
        // success path goes on to call the device, home, sleep, camera and ECG presenters.
        presenterGetUserList = new PresenterJsonObject(mActivity);
        presenterGetUserList.onCreate();
        presenterGetUserList.attachView(mViewGetUserList);

        presenterGetUserDeviceList = new PresenterJsonObject(mActivity);
        presenterGetUserDeviceList.onCreate();
        presenterGetUserDeviceList.attachView(mViewGetUserDeviceList);

        presenterGetUserHomeData = new PresenterJsonObject(mActivity);
        presenterGetUserHomeData.onCreate();
        presenterGetUserHomeData.attachView(mViewGetUserHomeData);

        presenterGetUserSleepData = new PresenterJsonObject(mActivity);
        presenterGetUserSleepData.onCreate();
        presenterGetUserSleepData.attachView(mViewGetUserSleepData);

        presenterGetUserCameraList = new PresenterJsonObject(mActivity);
        presenterGetUserCameraList.onCreate();
        presenterGetUserCameraList.attachView(mViewGetUserCameraList);

        presenterGetUserEcgList = new PresenterJsonObject(mActivity);
        presenterGetUserEcgList.onCreate();
        presenterGetUserEcgList.attachView(mViewGetUserEcgList);

        // Header views read by loadAvatarToView and processingVipView, looked up before
        // netGetUserList is called.
        image_home_body_01_top_avatar_back_ground = mActivity.findViewById(R.id.image_home_body_01_top_avatar_back_ground);
        image_home_body_01_top_avatar = mActivity.findViewById(R.id.image_home_body_01_top_avatar);
        layout_home_body_01_top_vip = mActivity.findViewById(R.id.layout_home_body_01_top_vip);
        text_home_body_01_top_vip_time = mActivity.findViewById(R.id.text_home_body_01_top_vip_time);
        text_blood_pressure_title_decoration = mActivity.findViewById(R.id.text_blood_pressure_title_decoration);
        image_blood_pressure_title_decoration = mActivity.findViewById(R.id.image_blood_pressure_title_decoration);

        // Must be found before initEcgModelClick at the end of init, which sets its click
        // listener.
        activity_home_body_01_slice_ecg = mActivity.findViewById(R.id.activity_home_body_01_slice_ecg);

        // Starts the request chain; the rest of the page fills in from the callbacks that follow.
        netGetUserList();

        //初始化 - 时间选择
        HomePage01AlarmStatisticsDateSelectUtil.initView(mActivity, mHomePage01AlarmStatisticsDateSelectUtilCallBack);

        // The sleep slice and its pie chart both open SleepActivity.
        activity_home_body_01_slice_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, SleepActivity.class);
                mActivity.startActivity(mIntent);
            }
        });

        view_pie_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, SleepActivity.class);
                mActivity.startActivity(mIntent);
            }
        });

        layout_home_body_01_top_heart_rate = mActivity.findViewById(R.id.layout_home_body_01_top_heart_rate);
        layout_home_body_01_top_heart_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity, MeasureActivity.class);
                mActivity.startActivity(mIntent);
            }
        });

        // The blood pressure tile picks its target when clicked, from last_blood_equipment as last
        // set by loadHomeDataToView.
        layout_home_body_01_top_blood_pressure = mActivity.findViewById(R.id.layout_home_body_01_top_blood_pressure);
        layout_home_body_01_top_blood_pressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1, the start value, opens MeasureActivity; any other value opens
                // PrecisionMedicineActivity, so a home-data response with 2 sends the next tap
                // there.
                if (last_blood_equipment == 1) {
                    Intent mIntent = new Intent(mActivity, MeasureActivity.class);
                    mActivity.startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(mActivity, PrecisionMedicineActivity.class);
                    mActivity.startActivity(mIntent);
                }
            }
        });

        // The camera slice opens a web page titled "视频监控".
        activity_home_body_01_slice_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Token and member id are read at click time, so after a user switch the page gets
                // the current member.
                String token = GsonUtil.getUserToken(mActivity);
                Intent mIntent = new Intent(mActivity, WhTxWebActivity.class);
                mIntent.putExtra("title", "视频监控");
                mIntent.putExtra("url", "https://app.example/ysadmin/#/video?token=" + token + "&to_id=" + current_user_member_id);
                mActivity.startActivity(mIntent);
            }
        });

        // Last step of init, after activity_home_body_01_slice_ecg has been looked up.
        initEcgModelClick();
    }//init

    /**
     * Stops the user-list, device-list, home-data, sleep-data, camera-list and ECG-list presenters.
     */
    public static void stop() {
        // Only valid after init, since the presenters are created there.
        presenterGetUserList.onStop();
        presenterGetUserDeviceList.onStop();
        presenterGetUserHomeData.onStop();
        presenterGetUserSleepData.onStop();
        presenterGetUserCameraList.onStop();
        presenterGetUserEcgList.onStop();
    }

    /**
     * Also used to reload the page; its result chooses the current user again and runs the whole
     * chain once more.
     */
    public static void netGetUserList() {
        presenterGetUserList.netGetUserList();
    }

    /**
     * Sends the member id chosen by loadAvatarToView; the response goes to mViewGetUserDeviceList.
     */
    public static void netGetUserDeviceList() {
        Log.d(TAG, TAG2 + "netGetUserDeviceList-网络请求-获取{指定用户的设备列表}:\n" + "current_user_member_id = " + current_user_member_id);
        presenterGetUserDeviceList.netGetUserDeviceList(current_user_member_id);
    }

    /**
     * Sends member, day and type together; the day and type come from the selector callbacks, or
     * from the reset in loadAvatarToView when the member changes.
     */
    public static void netGetUserHomeData() {
        Log.d(TAG, TAG2 + "netGetUserHomeData-网络请求-获取{指定用户的首页数据}:\n" + "user_home_data_day = " + user_home_data_day + "\n" + "user_home_data_type = " + user_home_data_type);
        presenterGetUserHomeData.netGetUserHomeData(current_user_member_id, user_home_data_day, user_home_data_type);
    }

    /**
     * Result goes to mViewGetUserSleepData, which switches on its own codes "4001" and "4002".
     */
    public static void netGetUserSleepData() {
        Log.d(TAG, TAG2 + "netGetUserSleepData-网络请求-获取{指定用户的睡眠报告}:\n" + "user_sleep_data_day = " + user_sleep_data_day);
        presenterGetUserSleepData.netGetUserSleepData(current_user_member_id, user_sleep_data_day);
    }

    /**
     * Written to SharedPreferences by loadAvatarToView each time a user is chosen.
     */
    public static int current_user_id;//GUI用户id
    public static String current_user_member_id;//设备关联用户id
    /**
     * Keeps the member id from the previous loadAvatarToView pass; comparing it with the new id
     * shows whether the user changed and the chart selections must reset.
     */
    public static String current_user_member_id_tmp;//设备关联用户id

    /**
     * Result handler for netGetUserList; only code "1001" goes on to loadAvatarToView and on into
     * the device request.
     */
    public static ViewJsonObject mViewGetUserList = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{用户列表}:\n" + mJsonObject.toString());

            // Expects both "code" and "message" in every response, success or not.
            String code = mJsonObject.get("code").getAsString();//请求码
            String message = mJsonObject.get("message").getAsString();//请求消息

            // "9999" is handled the same way in every callback here: show the message, then log
            // out.
            switch (code) {
                case "1001":
                    loadAvatarToView(mJsonObject);
                    break;
                case "9999": {
                    ToastUtil.show(mActivity, message);
                    //退出登录
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }//onSuccess

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{用户列表}-onError:\n" + error);
            // Network failure shows a fixed toast and makes no more requests, so the chain stops
            // here.
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };//mViewGetUserList

    /**
     * Also chooses which screen the blood pressure tile opens; set to 1 before any home data
     * arrives.
     */
    public static int last_blood_equipment = 1;//最后一次测量血压的设备

    /**
     * Result handler for the device list; unlike the others, its default branch also clears the
     * page to the no-device state.
     */
    public static ViewJsonObject mViewGetUserDeviceList = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的设备列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();//请求码
            String message = mJsonObject.get("message").getAsString();//请求消息

            switch (code) {
                case "1001":
                    // Decides whether home and sleep data are requested at all.
                    processingDeviceData(mJsonObject);
                    break;
                case "9999": {
                    ToastUtil.show(mActivity, message);
                    //退出登录
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                    // Any code other than "1001" or "9999" leaves the page as if no device were
                    // bound.
                    setHomePage01NoDevice();
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }//onSuccess

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的设备列表}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };//mViewGetUserDeviceList

    /**
     * Replaced with today's date the first time loadAvatarToView runs, because
     * current_user_member_id_tmp starts null and equals returns false; afterwards the date
     * selector callback sets it.
     */
    static String user_home_data_day = "2022-09-21";
    /**
     * Alarm type code sent with home-data requests; reset to "heart" whenever the member changes.
     */
    static String user_home_data_type = "heart";

    /**
     * Result handler for home data; "1001" fills readings, map and alarm chart through
     * loadHomeDataToView.
     */
    public static ViewJsonObject mViewGetUserHomeData = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的首页数据}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();//请求码
            String message = mJsonObject.get("message").getAsString();//请求消息

            switch (code) {
                case "1001":
                    loadHomeDataToView(mJsonObject);
                    break;
                case "9999": {
                    ToastUtil.show(mActivity, message);
                    //退出登录
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }//onSuccess

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的首页数据}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };//mViewGetUserHomeData

    static String user_sleep_data_day = "";

    /**
     * Result handler for the sleep report, with two extra codes besides success and logout.
     */
    public static ViewJsonObject mViewGetUserSleepData = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的睡眠报告}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();//请求码
            String message = mJsonObject.get("message").getAsString();//请求消息

            switch (code) {
                case "1001":
                    //处理显示饼图
                    activity_home_body_01_slice_04.setVisibility(View.VISIBLE);
                    loadSleepDataToView(mJsonObject);
                    break;
                case "4001": {
                    //此时 - 首页首片消失
                    activity_home_body_01_slice_04.setVisibility(View.GONE);
                    break;
                }
                case "4002": {
                    // Code "4002" keeps the section but shows the same empty state that
                    // loadSleepDataToView uses for an empty list.
                    HomePage01SleepChartUtil.setNoData();
                    layout_sleep_time.setVisibility(View.GONE);
                    layout_sleep_time_no_date.setVisibility(View.VISIBLE);
                    text_sleep_quality.setText("-- 分");//int 睡眠质量评价分数
                    text_sleep_efficiency.setText("--");//睡眠效率
                    break;
                }
                case "9999": {
                    ToastUtil.show(mActivity, message);
                    //退出登录
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }//onSuccess

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的睡眠报告}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };//mViewGetUserSleepData

    /**
     * Kept so loadAvatarToView can tell whether a dialog is already open before it shows another.
     */
    static DialogTipToBind mDialogTipToBind;
    static DialogTipToBind.CallBack mDialogTipToBindCallBack = new DialogTipToBind.CallBack() {
        @Override
        public void onConfirm(int current_device_position) {
            Intent mIntent = new Intent(mActivity, PersonalProfileActivity.class);
            mIntent.putExtra("id_card_number", "");
            mActivity.startActivity(mIntent);
        }
    };//mDialogTipToBindCallBack

    /**
     * Set by processingDeviceData and read by loadHomeDataToView to show or hide slices 03 and 06.
     */
    static boolean isHaveDevice = false;//是否绑定了设备

    /**
     * Requested for every member, with or without devices; the result decides whether the camera
     * slice shows.
     */
    public static void netGetUserCameraList() {
        Log.d(TAG, TAG2 + "netGetUserCameraList-网络请求-获取{指定用户的摄像头列表}");
        presenterGetUserCameraList.netGetUserCameraList(current_user_member_id);
    }

    /**
     * Result handler for the camera list; "1001" goes to dealUserCameraList.
     */
    public static ViewJsonObject mViewGetUserCameraList = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的摄像头列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();//请求码
            String message = mJsonObject.get("message").getAsString();//请求消息

            String data = mJsonObject.get("data").toString();
            switch (code) {
                case "1001":
                    dealUserCameraList(mJsonObject);
                    break;
                case "9999": {
                    ToastUtil.show(mActivity, message);
                    //退出登录
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }//onSuccess

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的摄像头列表}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };//mViewGetUserCameraList

    /**
     * Requested together with the camera list, whatever the device count.
     */
    public static void netGetUserEcgList() {
        Log.d(TAG, TAG2 + "netGetUserEcgList-网络请求-获取{指定用户的ECG列表}");
        presenterGetUserEcgList.netGetUserEcgList(current_user_member_id);
    }

    /**
     * Result handler for the ECG list; "1001" goes to dealUserEcgList, which sets whether the ECG
     * entry shows.
     */
    public static ViewJsonObject mViewGetUserEcgList = new ViewJsonObject() {

        @Override
        public void onSuccess(JsonObject mJsonObject) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的ECG列表}:\n" + mJsonObject.toString());

            String code = mJsonObject.get("code").getAsString();//请求码
            String message = mJsonObject.get("message").getAsString();//请求消息

            String data = mJsonObject.get("data").toString();
            switch (code) {
                case "1001":
                    dealUserEcgList(mJsonObject);
                    break;
                case "9999": {
                    ToastUtil.show(mActivity, message);
                    //退出登录
                    AccountUtil.logout(mActivity);
                    break;
                }
                default:
                    ToastUtil.show(mActivity, message);
                    break;
            }
        }//onSuccess

        @Override
        public void onError(String error) {
            Log.d(TAG, TAG2 + "网络请求回调-获取{指定用户的ECG列表}-onError:\n" + error);
            ToastUtil.show(mActivity, "加载失败，请检查网络连接");
        }
    };//mViewGetUserEcgList


    //------------------------业务
    //获取当前用户

    /**
     * 加载用户头像
     */
    public static void loadAvatarToView(JsonObject mJsonObject) {
        // Chooses the current user from the user list: the first entry with is_check == 1, else
        // the first entry, and with no entries it shows the bind prompt instead.
        Log.d(TAG, TAG2 + "loadAvatarToView");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        UserManagementObject mUserManagementObject = gson.fromJson(mJsonObject, UserManagementObject.class);
        Log.d(TAG, TAG2 + "mUserManagementObject:\n" + mUserManagementObject.toString());

        Log.d(TAG, TAG2 + "loadAvatarToView - size = " + mUserManagementObject.getData().size());
        // An empty list means no members: the readings and the four slices are hidden, the avatar
        // reset and the bind dialog offered, and no device request is made.
        if (mUserManagementObject.getData().size() == 0) {
            text_heart_rate.setVisibility(View.GONE);
            text_blood_pressure.setVisibility(View.GONE);
            text_respiratory_rate.setVisibility(View.GONE);
            text_temperature.setVisibility(View.GONE);
            text_temperature_unit.setVisibility(View.GONE);

            activity_home_body_01_slice_03.setVisibility(View.GONE);
            activity_home_body_01_slice_04.setVisibility(View.GONE);
            activity_home_body_01_slice_05.setVisibility(View.GONE);
            activity_home_body_01_slice_06.setVisibility(View.GONE);
            image_home_body_01_top_avatar.setImageResource(R.mipmap.avatar_default_man);

            // A new dialog is made only when none exists or the last one is closed, so repeated
            // empty responses never stack dialogs.
            if (mDialogTipToBind == null) {
                mDialogTipToBind = new DialogTipToBind(mActivity, mActivity, mDialogTipToBindCallBack, 0);
                mDialogTipToBind.show();
            } else {
                if (!mDialogTipToBind.isShowing()) {
                    mDialogTipToBind = new DialogTipToBind(mActivity, mActivity, mDialogTipToBindCallBack, 0);
                    mDialogTipToBind.show();
                }
            }
            return;
        }

        // Only the first entry with is_check == 1 is used; the return below skips the fallback to
        // the first entry.
        for (UserManagementObject.DataBean mDataBeam : mUserManagementObject.getData()) {
            if (mDataBeam.getIs_check() == 1) {
                int id = mDataBeam.getId();
                current_user_id = id;

                String member_id = mDataBeam.getMember_id();

                current_user_member_id = member_id;
                String headimgurl = mDataBeam.getHeadimgurl();
                GlideUtil.glide_placeholder(headimgurl, image_home_body_01_top_avatar, R.mipmap.avatar_default_man, mActivity);
                int is_vip = mDataBeam.getIs_vip();
                String vip_have_expired_time = mDataBeam.getVip_have_expired_time();

                // The VIP header is refreshed only on this checked-entry path.
                processingVipView(is_vip, vip_have_expired_time);

                // The member id is set above, so the device request goes out for the new user; the
                // day and type it needs are read only later, when the device callback calls
                // netGetUserHomeData, after the reset below.
                netGetUserDeviceList();
                //存储当前用户current_user_id
                SharedPreferencesUtil.writeCurrentUserId(mActivity, current_user_id);
                //存储当前用户current_user_member_id
                SharedPreferencesUtil.writeCurrentUserMemberId(mActivity, current_user_member_id);

                // Example: switching from member "A" to "B" gives "B".equals("A") false, so the
                // day becomes today, the type "heart" and both selectors go back to their first
                // choice; reloading member "B" keeps the user's current selections.
                if (!current_user_member_id.equals(current_user_member_id_tmp)) {
                    Log.d(TAG, TAG2 + "当前用户会员id，发生变化");
                    user_home_data_day = DateUtil.getNowYearMonthDayNormal();
                    user_home_data_type = "heart";
                    HomePage01AlarmStatisticsDateSelectUtil.setDate(DateUtil.getNowAlarmStatisticsDateSelectDay());
                    HomePage01AlarmStatisticsTypeSelectUtil.setSelectPosition(0);
                }
                // Updated on every pass, so the next call compares against this member.
                current_user_member_id_tmp = current_user_member_id;

                return;
            }
        }

        //默认为未选中头像时，加载第一个
        int id = mUserManagementObject.getData().get(0).getId();
        // Fallback when no entry is checked; get(0) is safe because an empty list returned above.
        current_user_id = id;
        current_user_member_id = mUserManagementObject.getData().get(0).getMember_id();
        String headimgurl = mUserManagementObject.getData().get(0).getHeadimgurl();
        GlideUtil.glide_placeholder(headimgurl, image_home_body_01_top_avatar, R.mipmap.avatar_default_man, mActivity);

        // Same steps as the checked-entry path: request devices, save both ids, then reset
        // selections if the member changed.
        netGetUserDeviceList();
        //存储当前用户current_user_id
        SharedPreferencesUtil.writeCurrentUserId(mActivity, current_user_id);
        //存储当前用户current_user_member_id
        SharedPreferencesUtil.writeCurrentUserMemberId(mActivity, current_user_member_id);

        if (!current_user_member_id.equals(current_user_member_id_tmp)) {
            Log.d(TAG, TAG2 + "当前用户会员id，发生变化");
            user_home_data_day = DateUtil.getNowYearMonthDayNormal();
            user_home_data_type = "heart";
            HomePage01AlarmStatisticsDateSelectUtil.setDate(DateUtil.getNowAlarmStatisticsDateSelectDay());
            HomePage01AlarmStatisticsTypeSelectUtil.setSelectPosition(0);
        }
        current_user_member_id_tmp = current_user_member_id;

    }//loadAvatarToView

    /**
     * 处理VIP的样式显示
     */
    private static void processingVipView(int is_vip, String vip_have_expired_time) {
        // Only is_vip == 2 gets the VIP style; every other value, including 0 and 1, gets the
        // plain style.
        boolean isVip = false;

        if (is_vip == 2) {
            isVip = true;
        }

        if (isVip) {
            // VIP style: colored avatar background and the expiry badge shown.
            image_home_body_01_top_avatar_back_ground.setImageResource(R.mipmap.color_d3ad5d);
            layout_home_body_01_top_vip.setVisibility(View.VISIBLE);

            //处理时间
            long vip_have_expired_time_temp = Long.parseLong(vip_have_expired_time);
            Log.d(TAG, TAG2 + "会员到期时间 - 时间戳秒钟 = " + vip_have_expired_time_temp);
            // The server value is in seconds and getTimeByTimestamp takes milliseconds, so 90
            // becomes 90000.
            vip_have_expired_time_temp = vip_have_expired_time_temp * 1000;
            Log.d(TAG, TAG2 + "会员到期时间 - 时间戳毫秒 = " + vip_have_expired_time_temp);

            //转化为可阅读的时间
            String vip_have_expired_time_need = DateUtil.getTimeByTimestamp(vip_have_expired_time_temp);
            // The formatted time is then cut to year, month and day and shown with the "到期"
            // suffix.
            Log.d(TAG, TAG2 + "会员到期时间 - 可阅读时间 = " + vip_have_expired_time_need);

            //取用关键数据
            vip_have_expired_time_need = DateUtil.getYearMonthDayNormal(vip_have_expired_time_need);
            Log.d(TAG, TAG2 + "会员到期时间 - 截取年月日 = " + vip_have_expired_time_need);
            //显示
            text_home_body_01_top_vip_time.setText(vip_have_expired_time_need + "到期");

        } else {
            // Plain style: white background and the VIP badge hidden.
            image_home_body_01_top_avatar_back_ground.setImageResource(R.mipmap.ffffff);
            layout_home_body_01_top_vip.setVisibility(View.GONE);
        }
    }//processingVipView

    /**
     * 处理设备数据
     *
     * @param mJsonObject
     */
    private static void processingDeviceData(JsonObject mJsonObject) {
        // Splits on whether the member has devices, then always asks for the camera and ECG lists.
        Log.d(TAG, TAG2 + "处理设备数据 - processingDeviceData");

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The device list sits one level deeper than in the other responses, under data.data.
        DeviceListObject mDeviceListObject = gson.fromJson(mJsonObject, DeviceListObject.class);
        Log.d(TAG, TAG2 + "mDeviceListObject:\n" + mDeviceListObject.toString());
        // No devices means no home or sleep request; the page is cleared here instead.
        if (mDeviceListObject.getData().getData().size() == 0) {
            isHaveDevice = false;
            setHomePage01NoDevice();
        } else {
            isHaveDevice = true;
            // Both requests go out at once, and each response updates its own section.
            netGetUserHomeData();
            netGetUserSleepData();
        }
        Log.d(TAG, TAG2 + "isHaveDevice = " + isHaveDevice);
        //处理摄像头
        netGetUserCameraList();
        //处理Ecg入口
        netGetUserEcgList();
    }//processingDeviceData

    //显示数据
    private static void loadHomeDataToView(JsonObject mJsonObject) {
        // Each reading uses -1 for "no data": the value view is hidden and its placeholder shown,
        // otherwise the reverse.
        Log.d(TAG, TAG2 + "loadHomeDataToView");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        UserHomeDataObject mUserHomeDataObject = gson.fromJson(mJsonObject, UserHomeDataObject.class);
        Log.d(TAG, TAG2 + "mUserHomeDataObject:\n" + mUserHomeDataObject.toString());

        //心率
        int heart_rate = mUserHomeDataObject.getData().getHeart_rate();
        if (heart_rate == -1) {
            text_heart_rate.setVisibility(View.GONE);
            layout_heart_rate_no_data.setVisibility(View.VISIBLE);
        } else {
            text_heart_rate.setVisibility(View.VISIBLE);
            layout_heart_rate_no_data.setVisibility(View.GONE);
            text_heart_rate.setText("" + heart_rate);
        }
        //血压
        int blood_height = mUserHomeDataObject.getData().getBlood_height();
        int blood_low = mUserHomeDataObject.getData().getBlood_low();
        // Only the systolic value is checked for -1; when present both are shown, so 120 and 80
        // display as "120/80".
        if (blood_height == -1) {
            text_blood_pressure.setVisibility(View.GONE);
            layout_blood_pressure_no_data.setVisibility(View.VISIBLE);
        } else {
            text_blood_pressure.setVisibility(View.VISIBLE);
            layout_blood_pressure_no_data.setVisibility(View.GONE);
            text_blood_pressure.setText(blood_height + "/" + blood_low);
        }
        //血糖
        String blood_sugar = mUserHomeDataObject.getData().getBlood_sugar();
        // Blood sugar arrives as a string, so the no-data check compares with "-1" as text.
        if (blood_sugar.equals("-1")) {
            text_blood_sugar.setVisibility(View.GONE);
            layout_blood_sugar_no_data.setVisibility(View.VISIBLE);
        } else {
            text_blood_sugar.setVisibility(View.VISIBLE);
            layout_blood_sugar_no_data.setVisibility(View.GONE);
            text_blood_sugar.setText("" + blood_sugar);
        }
        //呼吸率
        int breathing_rate = mUserHomeDataObject.getData().getBreathing_rate();
        if (breathing_rate == -1) {
            text_respiratory_rate.setVisibility(View.GONE);
            layout_respiratory_rate_no_data.setVisibility(View.VISIBLE);
        } else {
            text_respiratory_rate.setVisibility(View.VISIBLE);
            layout_respiratory_rate_no_data.setVisibility(View.GONE);
            text_respiratory_rate.setText("" + breathing_rate);
        }

        //最后一次测量血压的设备
        last_blood_equipment = mUserHomeDataObject.getData().getLast_blood_equipment();//last_blood_equipment
        // 2 shows the image decoration and any other value the text one.
        if (last_blood_equipment == 2) {
            text_blood_pressure_title_decoration.setVisibility(View.GONE);
            image_blood_pressure_title_decoration.setVisibility(View.VISIBLE);
        } else {
            text_blood_pressure_title_decoration.setVisibility(View.VISIBLE);
            image_blood_pressure_title_decoration.setVisibility(View.GONE);
        }

        //体温
        float bp_number = mUserHomeDataObject.getData().getBp_number();//bp_number
        // bp_number fills the temperature view; -1.0f hides the value and its unit.
        if (bp_number == -1.0f) {
            text_temperature.setVisibility(View.GONE);
            text_temperature_unit.setVisibility(View.GONE);
            layout_temperature_no_data.setVisibility(View.VISIBLE);
        } else {
            text_temperature.setVisibility(View.VISIBLE);
            text_temperature_unit.setVisibility(View.VISIBLE);
            layout_temperature_no_data.setVisibility(View.GONE);

            // Float-to-string gives one decimal at least, so 36.5f shows "36.5" and 0.0f would
            // show "0.0", which the check below turns into "0".
            text_temperature.setText("" + bp_number);
            if (bp_number == 0.0f) {
                text_temperature.setText("0");
            }
        }

        //根据是否有设备-进行显示
        if (isHaveDevice) {
            // Slice 03 shows only when the last device list had entries; home data can also come
            // from the selector callbacks, so this flag is checked on each response.
            activity_home_body_01_slice_03.setVisibility(View.VISIBLE);
        } else {
            activity_home_body_01_slice_03.setVisibility(View.GONE);
        }


        //地图
        String lat = mUserHomeDataObject.getData().getLat();//lat
        String lng = mUserHomeDataObject.getData().getLng();//lng
        // Coordinates arrive as strings and are parsed to double before the map is updated.
        double latitude = Double.parseDouble(lat);//纬度
        double longitude = Double.parseDouble(lng);//经度

        // The map update is posted to run 1500 ms later on the Looper of the calling thread; the
        // Runnable captures the parsed coordinates.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示当前位置，其中latitude表示纬度，longitude表示经度
                HomePage01MapUtil.showLocate(latitude, longitude);
            }
        }, 1500);

        if (isHaveDevice) {
            // Slice 06 follows the same device flag as slice 03.
            activity_home_body_01_slice_06.setVisibility(View.VISIBLE);
        } else {
            activity_home_body_01_slice_06.setVisibility(View.GONE);
        }
        //报警统计-柱状图 - 设置数据
        HomePage01AlarmStatisticsChartUtil.setData(mUserHomeDataObject);
    }//loadHomeDataToView

    /**
     * 显示睡眠数据
     *
     * @param mJsonObject
     */
    private static void loadSleepDataToView(JsonObject mJsonObject) {
        // Only the first report, index 0, is shown; an empty list gives the no-data state.
        Log.d(TAG, TAG2 + "loadSleepDataToView");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        UserSleepDataObject mUserSleepDataObject = gson.fromJson(mJsonObject, UserSleepDataObject.class);
        Log.d(TAG, TAG2 + "mUserSleepDataObject:\n" + mUserSleepDataObject.toString());

        Log.d(TAG, TAG2 + "睡眠数据下标:\n" + mUserSleepDataObject.getData().size());
        // Same empty state as the "4002" code in mViewGetUserSleepData: pie chart cleared, time
        // row hidden, "--" placeholders.
        if (mUserSleepDataObject.getData().size() == 0) {
            HomePage01SleepChartUtil.setNoData();
            layout_sleep_time.setVisibility(View.GONE);
            layout_sleep_time_no_date.setVisibility(View.VISIBLE);
            text_sleep_quality.setText("-- 分");//int 睡眠质量评价分数
            text_sleep_efficiency.setText("--");//睡眠效率
            return;
        }

        // Undoes an earlier empty state before new values are written.
        layout_sleep_time.setVisibility(View.VISIBLE);
        layout_sleep_time_no_date.setVisibility(View.GONE);

        //在床总时长
        int sleep_time_duration = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getTotal();
        Log.d(TAG, TAG2 + "在床总时长:\n" + sleep_time_duration);
        // total is split as seconds: for 27000 the minutes are 27000 / 60 % 60 = 30 and the hours
        // 27000 / 3600 = 7, so "7" and "30" are shown; the seconds part is not.
        String sleep_time_duration_s = showNum(sleep_time_duration % 60) + "";
        String sleep_time_duration_m = showNum((int) (Math.floor(sleep_time_duration / 60) % 60)) + "";//通过取模进行计算
        String sleep_time_duration_h = showNum((int) (Math.floor(sleep_time_duration / 60 / 60))) + "";//获取总分钟，然后获取小时
        text_sleep_duration_hour.setText("" + sleep_time_duration_h);
        text_sleep_duration_minute.setText("" + sleep_time_duration_m);

        // Deep, light and awake times go to the pie chart with the total, from the same
        // sleep_proportion object.
        int sleep_deep_time = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getDeep_sleep();//深睡
        int sleep_shallow_time = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getShallow_sleep();//浅睡
        int sleep_wake_time = mUserSleepDataObject.getData().get(0).getRaw_data().getSleep_proportion().getWake();//清醒
        //使用饼图显示
        HomePage01SleepChartUtil.setData(sleep_time_duration, sleep_deep_time, sleep_shallow_time, sleep_wake_time);


        int sleep_quality_fraction = mUserSleepDataObject.getData().get(0).getRaw_data().getEvaluation();//int 睡眠质量评价分数
        // The numeric score is shown with a " 分" suffix, and the evaluation_result text fills the
        // efficiency view.
        text_sleep_quality.setText(sleep_quality_fraction + " 分");
        String sleep_quality_level = mUserSleepDataObject.getData().get(0).getRaw_data().getEvaluation_result();//睡眠质量评价等级
        text_sleep_efficiency.setText(sleep_quality_level);
    }//loadSleepDataToView

    /**
     * Plain decimal text with no padding, so 7 gives "7", not "07".
     */
    private static String showNum(int time) {
        return "" + time;
    }

    /**
     * Shows the camera slice only when the member has cameras, with the first camera's type name
     * and address.
     */
    public static void dealUserCameraList(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealUserCameraList");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        UserCameraList mUserCameraList = gson.fromJson(mJsonObject, UserCameraList.class);
        Log.d(TAG, TAG2 + "UserCameraList:\n" + mUserCameraList.toString());

        // No cameras hides the slice, which also hides its web-page entry point.
        if (mUserCameraList.getData().size() == 0) {
            Log.d(TAG, TAG2 + "没有摄像头");
            activity_home_body_01_slice_05.setVisibility(View.GONE);
            return;
        }

        Log.d(TAG, TAG2 + "dealUserCameraList.data.size = " + mUserCameraList.getData().size());
        activity_home_body_01_slice_05.setVisibility(View.VISIBLE);
        home_01_camera_name.setText(mUserCameraList.getData().get(0).getType_name());
        home_01_camera_address.setText(mUserCameraList.getData().get(0).getAddress());
    }//dealUserCameraList

    /**
     * The same list object is cleared and refilled on each non-empty ECG response, then passed to
     * EcgConstants.setUserEcgList.
     */
    static List<String> userEcgList = new ArrayList<>();

    /**
     * Shows the ECG entry when the response has entries and collects each entry's key into
     * userEcgList.
     */
    public static void dealUserEcgList(JsonObject mJsonObject) {
        Log.d(TAG, TAG2 + "dealUserEcgList");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        UserEcgList mUserEcgList = gson.fromJson(mJsonObject, UserEcgList.class);
        Log.d(TAG, TAG2 + "UserEcgList:\n" + mUserEcgList.toString());

        // An empty response hides the entry and returns before the list is cleared, so the earlier
        // keys stay in it.
        if (mUserEcgList.getData().size() == 0) {
            Log.d(TAG, TAG2 + "没有Ecg");
            activity_home_body_01_slice_ecg.setVisibility(View.GONE);
            return;
        }

        Log.d(TAG, TAG2 + "dealUserEcgList.data.size = " + mUserEcgList.getData().size());
        activity_home_body_01_slice_ecg.setVisibility(View.VISIBLE);
        // Cleared before refilling so keys from the previous member are not mixed in.
        userEcgList.clear();
        for (UserEcgList.DataBean data : mUserEcgList.getData()) {
            userEcgList.add(data.getKey());
        }
        //将有权查看的列表 - 存入了
        EcgConstants.setUserEcgList(userEcgList);
    }//dealUserEcgList

    /**
     * The listener sets the search flag in EcgConstants before the permission check, so the flag
     * is already true for the screen the check opens.
     */
    private static void initEcgModelClick() {
        activity_home_body_01_slice_ecg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EcgConstants.set_is_start_search(true);
                // Passed as-is to checkBluetoothPermissionAndJump.
                String crop = "directExperience";
                EcgPermissionJumpUtil.checkBluetoothPermissionAndJump(mActivity, crop);
            }
        });
    }//initEcgModelClick

    /**
     * Used when the device list is empty and when the device request returns an unexpected code;
     * blood sugar views are not changed here.
     */
    private static void setHomePage01NoDevice() {
        activity_home_body_01_slice_03.setVisibility(View.GONE);
        activity_home_body_01_slice_04.setVisibility(View.GONE);
        activity_home_body_01_slice_05.setVisibility(View.GONE);
        activity_home_body_01_slice_06.setVisibility(View.GONE);
        text_heart_rate.setVisibility(View.GONE);
        text_blood_pressure.setVisibility(View.GONE);
        text_respiratory_rate.setVisibility(View.GONE);
        text_temperature.setVisibility(View.GONE);
        text_temperature_unit.setVisibility(View.GONE);
        layout_heart_rate_no_data.setVisibility(View.VISIBLE);
        layout_blood_pressure_no_data.setVisibility(View.VISIBLE);
        layout_respiratory_rate_no_data.setVisibility(View.VISIBLE);
        layout_temperature_no_data.setVisibility(View.VISIBLE);
    }

    //-----------------------报警统计----回调 - 更新 -- 相关请求指令

    static HomePage01AlarmStatisticsTypeSelectUtil.CallBack mHomePage01AlarmStatisticsTypeSelectUtilCallBack = new HomePage01AlarmStatisticsTypeSelectUtil.CallBack() {
        @Override
        public void onSelect(String name, String code) {
            Log.d(TAG, TAG2 + "报警统计 - 种类选择 - onSelect: " + code);
            // The chosen type code replaces user_home_data_type and home data is requested again
            // with the current day.
            user_home_data_type = code;
            netGetUserHomeData();
        }
    };//mHomePage01AlarmStatisticsTypeSelectUtilCallBack

    static HomePage01AlarmStatisticsDateSelectUtil.CallBack mHomePage01AlarmStatisticsDateSelectUtilCallBack = new HomePage01AlarmStatisticsDateSelectUtil.CallBack() {
        @Override
        public void onSelect(String Day) {
            Log.d(TAG, TAG2 + "报警统计 - 日期选择 - onSelect: " + Day);
            // The chosen day replaces user_home_data_day and home data is requested again with the
            // current type.
            user_home_data_day = Day;
            netGetUserHomeData();
        }
    };//mHomePage01AlarmStatisticsDateSelectUtilCallBack

}
