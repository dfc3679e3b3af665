/*
 * Stores the app's small settings and cached server responses as key-value pairs in one private
 * SharedPreferences file. The typed primitives readString/writeString, readInt/writeInt and the
 * boolean readers with writeBoolean open that file on each call, and every other method fixes a
 * key and delegates to them. Reads fall back to defaults, so an absent key reads as an empty
 * string, 0 or the stated boolean. The clear methods write those same default values instead of
 * removing keys. Writes use apply, so the in-memory value changes at once and the disk write
 * happens in the background.
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "SharedPreferencesUtil - ";

    /**
     * Name of the preference file itself; changing it makes every value saved under the old name
     * unreachable.
     */
    private static final String SHARED_PREFERENCE = "wearcontrol_shared_preference";//Commit主键
    /**
     * These key strings are what is persisted on the device, so renaming one loses the value
     * stored under the old key.
     */
    public static final String IS_FIRST_IN = "isFirstIn";//是否第一次登录APP
    public static final String APP_SHOW_MODEL = "AppShowModel";//1=正常模式，0=none模式
    public static final String IS_SHOW_READ_EXPLAIN = "isShowReadExplain";// 是否显示 阅读解释界面

    public static final String LOGIN_SUCCESS_RETURN_INFO = "loginSuccessReturnInfo";// 登录成功后的数据
    public static final String USER_IDENTITY = "userIdentity";// 登录成功后的用户身份
    public static final String MY_DATA_RETURN_INFO = "myDataReturnInfo";// 登录成功后获取到的自己信息
    public static final String CITY_LIST_RETURN_INFO = "cityListReturnInfo";// 登录成功后获取到的城市信息列表

    public static final String ALL_BING_NAME = "allBingName";//所有的疾病名
    public static final String ALL_YAO_NAME = "allYaoName";//所有药的名字

    public static final String TABLE_BASIS_RETURN_INFO = "tableBasisReturnInfo";// 日常记录：基本信息（生理期）
    public static final String TABLE_SELF_RETURN_INFO = "tableSelfReturnInfo";// 日常记录：个人信息（身体数据）
    public static final String DISEASE_HISTORY_LIST_RETURN_INFO = "diseaseHistoryListReturnInfo";// 用药/病史 病史记录

    public static final String FAMILY_LIST_RETURN_INFO = "familyListReturnInfo";// 用药/病史 家族性疾病高发
    public static final String FAMILY_IDS_RETURN_INFO = "familyIdsReturnInfo";// 用药/病史 家族性疾病高发
    public static final String GENE_URLS_RETURN_INFO = "geneUrlstReturnInfo";// 基因 历史报告 的返回值

    public static final String HEALTH_CARE_RETURN_INFO = "healthCareDataReturnInfo";// 健康管理 的返回值
    public static final String PHYSICAL_V1_RETURN_INFO = "physicalV1ReturnInfo";// 人体数据模型 模型2数据 的返回值
    public static final String MODEL_STATES_JSON_STRING = "modelStatesJsonString";// 模型状态的json返回值

    public static final String MODEL_01_DATE_RETURN_INFO = "model01DateReturnInfo";// 人体数据模型 模型1数据 的返回值
    public static final String GENE_PREDICTION_DATE_RETURN_INFO = "genePredictionDateReturnInfo";// 基因预测 的返回值

    public static final String IAI_WELCOME_INFO_IS_PLAY = "iaiWelcomeInfoIsPlay";// AI欢迎语 是否已经显示过了

    public static final String USER_AVATAR_URL = "userAvatarUrl";// 用户头像的url
    public static final String SOLAR_TERM_RETURN_INFO = "solarTermReturnInfo";// 节气 的返回值
    /**
     * FENCE_01 and FENCE_02 form a two-slot history kept by saveFence: 01 holds the newest value
     * and 02 the one before it.
     */
    public static final String FENCE_01 = "fence01";// 围栏：最近返回的电子围栏数据01
    public static final String FENCE_02 = "fence02";// 围栏：最近返回的电子围栏数据02

    public static final String SERVICE_AGREEMENT_IS_AGREE = "serviceAgreementIsAgree";// 是否同意了服务协议
    public static final String DIRECTIONAL_PUSH_IS_OPEN = "directionalPushIsOpen";// 是否打开了定向推送功能
    //登陆信息
    public static final String PHONE_01 = "phone01";// 最近一次of登陆使用的手机号码
    public static final String PW_01 = "password01";// 最近一次of登陆使用的密码
    public static final String CURRENT_USER_ID = "current_user_id";
    public static final String CURRENT_USER_MEMBER_ID_STRING = "current_user_member_id_string";

    public static final String HOME_AUTO_SELECT_PAGE = "home_auto_select_page";

    public static final String HOME_ACTIVITY_NAME = "HomeActivityName";

    /**
     * Returns the empty string when the key was never written or was cleared, so callers test with
     * equals("") and not for null.
     */
    public static String readString(Context context, String key) {
        // getSharedPreferences returns the same cached instance for a given name within a process,
        // so opening the file on every call does not reload it.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        return value;
    }

    /**
     * Under the SharedPreferences editor contract, a null values argument removes the key, so a
     * later readString yields the empty default.
     */
    public static void writeString(Context context, String key, String values) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, values);
        // apply returns before the disk write finishes, but reads through the same file see the
        // new value immediately.
        editor.apply();//另起一个线程，异步执行
    }

    public static int readInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key reads as 0, which is also what clearCurrentUserId writes, so a cleared ID
        // and one never set look the same.
        int value = sp.getInt(key, 0);
        return value;
    }

    public static void writeInt(Context context, String key, int values) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, values);
        editor.apply();//另起一个线程，异步执行
    }

    /**
     * Defaults to false, the same as readBooleanDefValueFalse; the result is auto-boxed into a
     * Boolean.
     */
    public static Boolean readBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        Boolean value = sp.getBoolean(key, false);
        return value;
    }

    /**
     * Defaults to true, so a flag read through this method, such as IS_FIRST_IN, reports true
     * until something is written.
     */
    public static Boolean readBooleanDefValueTrue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        Boolean value = sp.getBoolean(key, true);
        return value;
    }

    /**
     * Behaves exactly like readBoolean, since both use false as the default.
     */
    public static Boolean readBooleanDefValueFalse(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        Boolean value = sp.getBoolean(key, false);
        return value;
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void writeBoolean(Context context, String key, Boolean values) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, values);
        editor.apply();//另起一个线程，异步执行
    }

    public static void writeIsFirstIn(Context context, boolean isShow) {
        writeBoolean(context, IS_FIRST_IN, isShow);
    }

    /**
     * Returns true on a fresh install because of the true default, and stays true until
     * writeIsFirstIn stores false.
     */
    public static boolean readIsFirstIn(Context context) {
        return readBooleanDefValueTrue(context, IS_FIRST_IN);
    }

    /**
     * An unset value reads as 0 through readInt, so readAppShowModel reports the none mode until
     * something is written.
     */
    public static void writeAppShowModel(Context context, int isModelNormal) {
        writeInt(context, APP_SHOW_MODEL, isModelNormal);
    }

    //1=正常模式，0=none模式
    public static int readAppShowModel(Context context) {
        return readInt(context, APP_SHOW_MODEL);
    }

    public static void writeLoginSuccessReturnInfo(Context context, String return_info) {
        writeString(context, LOGIN_SUCCESS_RETURN_INFO, return_info);
    }

    /**
     * Clearing writes the empty string instead of removing the key, so readers get the same result
     * as for a missing key. Every other string clear method in this class follows the same
     * pattern.
     */
    public static void clearLoginSuccessReturnInfo(Context context) {
        writeString(context, LOGIN_SUCCESS_RETURN_INFO, "");
    }

    public static void writeUserIdentity(Context context, String user_identity_info) {
        writeString(context, USER_IDENTITY, user_identity_info);
    }

    public static void clearUserIdentity(Context context) {
        writeString(context, USER_IDENTITY, "");
    }

    /**
     * Maps both an empty and a null stored value to "0", so callers always receive a non-empty
     * string.
     */
    public static String getUserIdentity(Context context) {
        String user_identity = SharedPreferencesUtil.readString(context, SharedPreferencesUtil.USER_IDENTITY);
        Log.d(TAG, TAG2 + "user_identity:\n" + user_identity);
        if (user_identity != null && !user_identity.equals("")) {
            return user_identity;
        } else {
            return "0";
        }
    }

    public static void writeMyDataReturnInfo(Context context, String return_info) {
        writeString(context, MY_DATA_RETURN_INFO, return_info);
    }

    public static void clearMyDataReturnInfo(Context context) {
        writeString(context, MY_DATA_RETURN_INFO, "");
    }

    public static void writeCityListReturnInfo(Context context, String return_info) {
        writeString(context, CITY_LIST_RETURN_INFO, return_info);
    }

    public static void clearCityListReturnInfo(Context context) {
        writeString(context, CITY_LIST_RETURN_INFO, "");
    }

    public static void writeModel01DateReturnInfo(Context context, String return_info) {
        writeString(context, MODEL_01_DATE_RETURN_INFO, return_info);
    }

    public static void clearModel01DateReturnInfo(Context context) {
        writeString(context, MODEL_01_DATE_RETURN_INFO, "");
    }

    public static void writeGenePredictionDateReturnInfo(Context context, String return_info) {
        writeString(context, GENE_PREDICTION_DATE_RETURN_INFO, return_info);
    }

    public static void clearGenePredictionDateReturnInfo(Context context) {
        writeString(context, GENE_PREDICTION_DATE_RETURN_INFO, "");
    }

    public static void writeIsShowReadExplain(Context context, boolean isShow) {
        writeBoolean(context, IS_SHOW_READ_EXPLAIN, isShow);
    }

    /**
     * Defaults to true, so the read-explain screen counts as due until
     * writeIsShowReadExplain(context, false) is called.
     */
    public static boolean readIsShowReadExplain(Context context) {
        return readBooleanDefValueTrue(context, IS_SHOW_READ_EXPLAIN);
    }

    /**
     * Stores the whole list as one string in whatever format the caller passes; readAllBingName
     * returns it unchanged, or empty if nothing was saved.
     */
    public static void writeAllBingName(Context context, String allBingName) {
        writeString(context, ALL_BING_NAME, allBingName);
    }

    public static String readAllBingName(Context context) {
        return readString(context, ALL_BING_NAME);
    }

    /**
     * Uses the same single-string storage as writeAllBingName, under ALL_YAO_NAME.
     */
    public static void writeAllYaoName(Context context, String allYaoName) {
        writeString(context, ALL_YAO_NAME, allYaoName);
    }

    public static String readAllYaoName(Context context) {
        return readString(context, ALL_YAO_NAME);
    }

    public static void writeTableBasisReturnInfo(Context context, String return_info) {
        writeString(context, TABLE_BASIS_RETURN_INFO, return_info);
    }

    public static void clearTableBasisReturnInfo(Context context) {
        writeString(context, TABLE_BASIS_RETURN_INFO, "");
    }

    public static void writeTableSelfReturnInfo(Context context, String return_info) {
        writeString(context, TABLE_SELF_RETURN_INFO, return_info);
    }

    public static void clearTableSelfReturnInfo(Context context) {
        writeString(context, TABLE_SELF_RETURN_INFO, "");
    }

    public static void writeDiseaseHistoryListReturnInfo(Context context, String return_info) {
        writeString(context, DISEASE_HISTORY_LIST_RETURN_INFO, return_info);
    }

    public static void clearDiseaseHistoryListReturnInfo(Context context) {
        writeString(context, DISEASE_HISTORY_LIST_RETURN_INFO, "");
    }

    public static void writeFamilyListReturnInfo(Context context, String return_info) {
        writeString(context, FAMILY_LIST_RETURN_INFO, return_info);
    }

    public static void clearFamilyListReturnInfo(Context context) {
        writeString(context, FAMILY_LIST_RETURN_INFO, "");
    }

    public static void writeFamilyIdsReturnInfo(Context context, String return_info) {
        writeString(context, FAMILY_IDS_RETURN_INFO, return_info);
    }

    public static void clearFamilyIdsReturnInfo(Context context) {
        writeString(context, FAMILY_IDS_RETURN_INFO, "");
    }

    public static void writeGeneUrlsReturnInfo(Context context, String return_info) {
        writeString(context, GENE_URLS_RETURN_INFO, return_info);
    }

    public static void clearGeneUrlsReturnInfo(Context context) {
        writeString(context, GENE_URLS_RETURN_INFO, "");
    }

    public static void writeHealthCareDataReturnInfo(Context context, String return_info) {
        writeString(context, HEALTH_CARE_RETURN_INFO, return_info);
    }

    public static void clearHealthCareDataReturnInfo(Context context) {
        writeString(context, HEALTH_CARE_RETURN_INFO, "");
    }

    public static void writePhysicalV1ReturnInfo(Context context, String return_info) {
        writeString(context, PHYSICAL_V1_RETURN_INFO, return_info);
    }

    public static void clearPhysicalV1ReturnInfo(Context context) {
        writeString(context, PHYSICAL_V1_RETURN_INFO, "");
    }

    public static void writeModelStatesJsonString(Context context, String json_string) {
        writeString(context, MODEL_STATES_JSON_STRING, json_string);
    }

    public static void clearModelStatesJsonString(Context context) {
        writeString(context, MODEL_STATES_JSON_STRING, "");
    }

    /**
     * Read it back with readBoolean or readBooleanDefValueFalse on IAI_WELCOME_INFO_IS_PLAY; both
     * give false when unset.
     */
    public static void writeIaiWelcomeInfoIsPlay(Context context, boolean isWelcome) {
        writeBoolean(context, IAI_WELCOME_INFO_IS_PLAY, isWelcome);
    }

    public static void writeUserAvatarUrl(Context context, String url_string) {
        writeString(context, USER_AVATAR_URL, url_string);
    }

    public static void writeSolarTermReturnInfo(Context context, String return_info) {
        writeString(context, SOLAR_TERM_RETURN_INFO, return_info);
    }

    //保存最近返回的数据
    public static void saveFence(Context context, String fenceInfo) {
        // Shifts the two-slot history. The new value always goes to FENCE_01, and the old FENCE_01
        // moves to FENCE_02 only when it was non-empty. Example: on an empty store, saving "A"
        // gives 01=A with 02 untouched. Saving "B" next gives 01=B, 02=A, and saving "C" then
        // gives 01=C, 02=B, dropping A.
        String fence01Read = SharedPreferencesUtil.readString(context, SharedPreferencesUtil.FENCE_01);
        Log.d(TAG, TAG2 + "SharedPreferencesUtil - fence01Read:" + fence01Read);
        // The empty check keeps a blank FENCE_01 from overwriting an existing FENCE_02.
        if (fence01Read.equals("")) {//原始本为空
            SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.FENCE_01, fenceInfo);
        } else {//原始不为空
            // The old value was already read into fence01Read, so the order of these two
            // asynchronous writes does not change the result.
            SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.FENCE_01, fenceInfo);
            SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.FENCE_02, fence01Read);
        }
    }

    /**
     * Writes one slot directly without shifting, unlike saveFence.
     */
    public static void saveFence01(Context context, String fenceInfo) {
        SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.FENCE_01, fenceInfo);
    }

    public static void saveFence02(Context context, String fenceInfo) {
        SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.FENCE_02, fenceInfo);
    }

    public static void writeServiceAgreementIsAgree(Context context, boolean isAgree) {
        writeBoolean(context, SERVICE_AGREEMENT_IS_AGREE, isAgree);
    }

    public static void writeDirectionalPushIsOpen(Context context, boolean isOpen) {
        Log.d(TAG, TAG2 + "writeDirectionalPushIsOpen:" + isOpen);
        writeBoolean(context, DIRECTIONAL_PUSH_IS_OPEN, isOpen);
    }

    /**
     * Phone and password are kept under two independent keys; saving or clearing one leaves the
     * other as it was.
     */
    public static void savePhone01(Context context, String info) {
        SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.PHONE_01, info);
    }

    public static void savePw01(Context context, String info) {
        SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.PW_01, info);
    }

    public static void clearPhone01(Context context) {
        SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.PHONE_01, "");
    }

    public static void clearPw01(Context context) {
        SharedPreferencesUtil.writeString(context, SharedPreferencesUtil.PW_01, "");
    }

    /**
     * Returns the last phone saved by savePhone01, or the empty string on first use or after
     * clearPhone01.
     */
    public static String readPhone01(Context context) {
        String info = SharedPreferencesUtil.readString(context, SharedPreferencesUtil.PHONE_01);
        return info;
    }

    /**
     * Returns the string stored by savePw01, or empty when none was saved or after clearPw01.
     */
    public static String readPw01(Context context) {
        String info = SharedPreferencesUtil.readString(context, SharedPreferencesUtil.PW_01);
        return info;
    }

    public static void writeCurrentUserId(Context context, int current_user_id) {
        writeInt(context, CURRENT_USER_ID, current_user_id);
    }

    /**
     * Writes 0 instead of removing the key, which matches readInt's default.
     */
    public static void clearCurrentUserId(Context context) {
        writeInt(context, CURRENT_USER_ID, 0);
    }

    public static int readCurrentUserId(Context context) {
        int info = SharedPreferencesUtil.readInt(context, SharedPreferencesUtil.CURRENT_USER_ID);
        return info;
    }

    /**
     * The member ID is kept as a string under its own key, separate from the int CURRENT_USER_ID,
     * and the two are written and cleared independently.
     */
    public static void writeCurrentUserMemberId(Context context, String current_user_member_id) {
        writeString(context, CURRENT_USER_MEMBER_ID_STRING, current_user_member_id);
    }

    public static void clearCurrentUserMemberId(Context context) {
        writeString(context, CURRENT_USER_MEMBER_ID_STRING, "");
    }

    /**
     * Returns the empty string when no member ID is saved.
     */
    public static String readCurrentUserMemberId(Context context) {
        String info = SharedPreferencesUtil.readString(context, SharedPreferencesUtil.CURRENT_USER_MEMBER_ID_STRING);
        return info;
    }

    public static void writeHomeAutoSelectPage(Context context, String page_name) {
        writeString(context, HOME_AUTO_SELECT_PAGE, page_name);
    }

    public static void clearHomeAutoSelectPage(Context context) {
        writeString(context, HOME_AUTO_SELECT_PAGE, "");
    }

    /**
     * Returns the empty string when no page was saved or after clearHomeAutoSelectPage.
     */
    public static String readHomeAutoSelectPage(Context context) {
        String page_name = SharedPreferencesUtil.readString(context, SharedPreferencesUtil.HOME_AUTO_SELECT_PAGE);
        return page_name;
    }

    public static void writeHomeActivity(Context context, String homeActivityName) {
        writeString(context, HOME_ACTIVITY_NAME, homeActivityName);
    }

    /**
     * Returns the empty string when writeHomeActivity was never called.
     */
    public static String readHomeActivity(Context context) {
        String homeActivityName = SharedPreferencesUtil.readString(context, SharedPreferencesUtil.HOME_ACTIVITY_NAME);
        return homeActivityName;
    }
}
