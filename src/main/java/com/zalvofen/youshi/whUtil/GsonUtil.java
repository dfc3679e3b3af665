/*
 * Reads values the app has stored through SharedPreferencesUtil and turns them into entities or
 * single fields. JSON records (login info, city list, table basis info, personal data) are parsed
 * with a fresh Gson on every call, with no caching. An empty stored string is treated as absent:
 * object getters then return null and string getters return "". Field getters on the login record
 * parse the whole JSON and check the token, or for the phone the phone itself, before returning a
 * field. Flags are read as booleans, and fence ids and the avatar URL as plain strings.
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalvofen.youshi.appActivity.activityAccount.entity.LoginSuccessReturnInfo;
import com.zalvofen.youshi.appActivity.activityHome.page04.entity.MineDataObject;
import com.zalvofen.youshi.appActivity.activityTable.entity.CityListReturnInfo;
import com.zalvofen.youshi.appActivity.activityTable.util.TableBasisReturnInfo;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "GsonUtil - ";

    //用户登录成功后返回的信息实体类，传参和返回值 - LoginSuccessReturnInfo
    public static LoginSuccessReturnInfo getLoginSuccessReturnInfo(Context context) {
        // One key holds the whole login response. Every user getter below rereads and reparses it,
        // so a change saved under this key shows up on the next call.
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Log.d(TAG, TAG2 + "loginSuccessReturnInfoRead:\n" + loginSuccessReturnInfoRead);

        if (loginSuccessReturnInfoRead.equals("")) {
            return null;
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
            // A parsed record whose token is empty counts as logged out and also yields null, so a
            // non-null result always carries a non-empty token.
            if (loginSuccessReturnInfo.getData().getToken().equals("")) {
                return null;
            } else {
                return loginSuccessReturnInfo;
            }
        }
    }

    //获取用户token
    public static String getUserToken(Context context) {
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Log.d(TAG, TAG2 + "loginSuccessReturnInfoRead:\n" + loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")) {
            return "";
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
            // Returns "" both when nothing is stored and when the stored token is empty, so
            // callers cannot tell the two cases apart.
            if (loginSuccessReturnInfo.getData().getToken().equals("")) {
                return "";
            } else {
                return loginSuccessReturnInfo.getData().getToken();
            }
        }
    }

    //获取用户姓名
    public static String getUserName(Context context) {
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Log.d(TAG, TAG2 + "loginSuccessReturnInfoRead:\n" + loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")) {
            return "";
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
            // The gate is the token, not the name. A record with a token returns its realname as
            // stored, which may itself be empty.
            if (loginSuccessReturnInfo.getData().getToken().equals("")) {
                return "";
            } else {
                return loginSuccessReturnInfo.getData().getRealname();
            }
        }
    }

    //获取用户手机号
    public static String getUserPhone(Context context) {
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Log.d(TAG, TAG2 + "loginSuccessReturnInfoRead:\n" + loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")) {
            return "";
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
            // Here the phone field itself is the gate. A record that has a phone but an empty
            // token still returns the phone, unlike the token-gated getters.
            if (loginSuccessReturnInfo.getData().getPhone().equals("")) {
                return "";
            } else {
                return loginSuccessReturnInfo.getData().getPhone();
            }
        }
    }


    //获取用户性别
    public static String getUserSex(Context context) {
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Log.d(TAG, TAG2 + "loginSuccessReturnInfoRead:\n" + loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")) {
            return "";
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
            // Token-gated like getUserName, and the sex value is returned exactly as parsed, with
            // no mapping.
            if (loginSuccessReturnInfo.getData().getToken().equals("")) {
                return "";
            } else {
                return loginSuccessReturnInfo.getData().getSex();
            }
        }
    }

    //获取用户id（返回的是 token）
    public static String getUserId(Context context) {
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context, "loginSuccessReturnInfo");
        Log.d(TAG, TAG2 + "loginSuccessReturnInfoRead:\n" + loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")) {
            return "";
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead, LoginSuccessReturnInfo.class);
            // Same steps and same result as getUserToken for every stored value.
            if (loginSuccessReturnInfo.getData().getToken().equals("")) {
                return "";
            } else {
                return loginSuccessReturnInfo.getData().getToken();
            }
        }
    }


    /**
     * 获取城市列表
     */
    public static List<CityListReturnInfo> getCityListReturnInfoList(Context context) {
        String cityListReturnInfoRead = SharedPreferencesUtil.readString(context, "cityListReturnInfo");
        Log.d(TAG, TAG2 + "cityListReturnInfoRead:" + cityListReturnInfoRead);
        // Both an empty string and the literal "[]" return null, so a non-null result normally
        // holds at least one city. An array written with spaces, such as "[ ]", still parses and
        // gives an empty list.
        if (cityListReturnInfoRead.equals("") || cityListReturnInfoRead.equals("[]")) {
            return null;
        } else {
            // A plain Gson parses the same way as the builder-made instances elsewhere, since
            // those builders add no settings.
            Gson gson = new Gson();
            // 创建一个jsonparser
            JsonParser jsonParser = new JsonParser();
            // 将json字符串转换为json数组
            JsonArray jsonElements = jsonParser.parse(cityListReturnInfoRead).getAsJsonArray();
            ArrayList<CityListReturnInfo> cityListReturnInfoList = new ArrayList<>();
            // Each array element is mapped on its own, so "[{...},{...}]" yields a two-item list
            // in stored order.
            for (JsonElement bean : jsonElements) {
                CityListReturnInfo cityListReturnInfo = gson.fromJson(bean, CityListReturnInfo.class);
                cityListReturnInfoList.add(cityListReturnInfo);
            }
            return cityListReturnInfoList;
        }
    }


    //体侧界面需要的参数信息实体类 - tableBasisReturnInfo
    public static TableBasisReturnInfo getTableBasisReturnInfo(Context context) {
        String getTableBasisReturnInfo = SharedPreferencesUtil.readString(context, "tableBasisReturnInfo");
        Log.d(TAG, TAG2 + "getTableBasisReturnInfo:" + getTableBasisReturnInfo);

        if (getTableBasisReturnInfo.equals("")) {
            return null;
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            TableBasisReturnInfo tableBasisReturnInfo = gson.fromJson(getTableBasisReturnInfo, TableBasisReturnInfo.class);
            // An empty check field marks the stored table info as unusable and returns null, the
            // same as an empty stored string.
            if (tableBasisReturnInfo.getCheck().equals("")) {
                return null;
            } else {
                return tableBasisReturnInfo;
            }
        }
    }

    //欢迎语音是否正在播放 - iaiWelcomeInfoIsPlay
    public static Boolean getIaiWelcomeInfoIsPlay(Context context) {
        // The primitive result is auto-boxed into Boolean, so this getter never returns null.
        boolean iaiWelcomeInfoIsPlay = SharedPreferencesUtil.readBooleanDefValueFalse(context, "iaiWelcomeInfoIsPlay");
        Log.d(TAG, TAG2 + "getIaiWelcomeInfoIsPlay:" + iaiWelcomeInfoIsPlay);
        return iaiWelcomeInfoIsPlay;
    }

    //获取用户用户头像链接 - userAvatarUrl
    public static String getUserAvatarUrl(Context context) {
        // Returned unparsed, so an empty string passes straight through to the caller.
        String UserAvatarUrl = SharedPreferencesUtil.readString(context, "userAvatarUrl");
        Log.d(TAG, TAG2 + "UserAvatarUrl:" + UserAvatarUrl);
        return UserAvatarUrl;
    }

    //绑定的围栏列表 - fenceList
    public static List<String> getFenceList(Context context) {
        List<String> fenceList = new ArrayList<>();
        String fence01Read = SharedPreferencesUtil.readString(context, "fence01");
        String fence02Read = SharedPreferencesUtil.readString(context, "fence02");
        Log.d(TAG, TAG2 + "GsonUtil - getFenceList - fence01Read:" + fence01Read);
        Log.d(TAG, TAG2 + "GsonUtil - getFenceList - fence02Read:" + fence02Read);
        // Example: fence01 "A" and fence02 "" give ["A"], and both set give ["A", "B"]. fence01 ""
        // gives null even when fence02 is set, so fence02 is only ever read as a second entry.
        if (fence01Read.equals("")) {
            return null;
        } else if (!fence01Read.equals("") && fence02Read.equals("")) {
            fenceList.add(fence01Read);
        } else {
            fenceList.add(fence01Read);
            fenceList.add(fence02Read);
        }
        Log.d(TAG, TAG2 + "fenceList:" + fenceList);
        return fenceList;
    }

    //我的界面中，自己的个人信息-MineDataObject - myDataReturnInfo
    public static MineDataObject getMineDataObject(Context context) {
        String myDataReturnInfoRead = SharedPreferencesUtil.readString(context, "myDataReturnInfo");
        Log.d(TAG, TAG2 + "myDataReturnInfoRead:" + myDataReturnInfoRead);
        if (myDataReturnInfoRead.equals("")) {
            return null;
        } else {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            MineDataObject myDataReturnInfo = gson.fromJson(myDataReturnInfoRead, MineDataObject.class);
            // Unlike the login record, personal data is gated on its phone field being non-empty.
            if (myDataReturnInfo.getData().getPhone().equals("")) {
                return null;
            } else {
                return myDataReturnInfo;
            }
        }
    }

    //获取用户姓名
    public static String getMyDataName(Context context) {
        // Builds on getMineDataObject, so every case where that returns null comes back here as
        // "".
        String loginSuccessReturnInfoRead = "";
        MineDataObject myDataReturnInfo = getMineDataObject(context);
        if (myDataReturnInfo != null) {
            loginSuccessReturnInfoRead = myDataReturnInfo.getData().getRealname();
        }
        return loginSuccessReturnInfoRead;
    }

    //服务协议是否同意 - serviceAgreementIsAgree
    public static Boolean getServiceAgreementIsAgree(Context context) {
        // Same boxing as the other flag getters: a primitive read that is never null.
        boolean iaiWelcomeInfoIsPlay = SharedPreferencesUtil.readBooleanDefValueFalse(context, "serviceAgreementIsAgree");
        Log.d(TAG, TAG2 + "getServiceAgreementIsAgree:" + iaiWelcomeInfoIsPlay);
        return iaiWelcomeInfoIsPlay;
    }

    //定向推送是否打开 - directionalPushIsOpen
    public static Boolean getDirectionalPushIsOpen(Context context) {
        boolean directionalPushIsOpen = SharedPreferencesUtil.readBooleanDefValueFalse(context, "directionalPushIsOpen");
        Log.d(TAG, TAG2 + "getDirectionalPushIsOpen:" + directionalPushIsOpen);
        return directionalPushIsOpen;
    }
}
