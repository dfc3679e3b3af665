/*
 * Reads values that other code saved in SharedPreferences through SharedPreferencesUtil and turns
 * them into objects or plain values, logging each raw read. Stored JSON is parsed with Gson into
 * LoginSuccessReturnInfo, a CityListReturnInfo list, TableBasisReturnInfo or MyDataReturnInfo. The
 * login getters share one pattern: an empty stored string, or a parsed object with an empty
 * getKhone_id(), counts as no login. Keys ending in 01 and 02 are paired into lists of one or two
 * entries. Nothing here writes to preferences.
 */
package com.valroza.wearcontrol.whUtil;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valroza.wearcontrol.wearControl.account.entity.LoginSuccessReturnInfo;
import com.zalvofen.youshi.appActivity.activityTable.entity.CityListReturnInfo;
import com.valroza.wearcontrol.wearControl.modelTableBasis.util.TableBasisReturnInfo;
import com.valroza.wearcontrol.whUtil.entity.MyDataReturnInfo;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
    public static LoginSuccessReturnInfo getLoginSuccessReturnInfo(Context context){
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context,"loginSuccessReturnInfo");
        Tools.logByWh("loginSuccessReturnInfoRead:"+loginSuccessReturnInfoRead);
        // An empty stored string returns null before any parsing is attempted.
        if (loginSuccessReturnInfoRead.equals("")){
            return null;
        }else{
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            // fromJson throws JsonSyntaxException on text that is not valid JSON, and nothing here
            // catches it, so the exception reaches the caller.
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead,LoginSuccessReturnInfo.class);
            // A parsed object with an empty getKhone_id() is treated like no saved login, so
            // callers need only a null check.
            if (loginSuccessReturnInfo.getKhone_id().equals("")){
                return null;
            }else{
                return loginSuccessReturnInfo;
            }
        }
    }

    /**
     * Repeats the checks of getLoginSuccessReturnInfo but returns "" instead of null in both
     * no-login cases, and getKhxm() otherwise.
     */
    public static String getUserName(Context context){
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context,"loginSuccessReturnInfo");
        Tools.logByWh("loginSuccessReturnInfoRead:"+loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")){
            return "";
        }else{
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead,LoginSuccessReturnInfo.class);
            if (loginSuccessReturnInfo.getKhone_id().equals("")){
                return "";
            }else{
                return loginSuccessReturnInfo.getKhxm();
            }
        }
    }

    /**
     * Same two checks as getUserName, returning getSex() on success.
     */
    public static String getUserSex(Context context){
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context,"loginSuccessReturnInfo");
        Tools.logByWh("loginSuccessReturnInfoRead:"+loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")){
            return "";
        }else{
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead,LoginSuccessReturnInfo.class);
            if (loginSuccessReturnInfo.getKhone_id().equals("")){
                return "";
            }else{
                return loginSuccessReturnInfo.getSex();
            }
        }
    }

    /**
     * On success the returned getKhone_id() is non-empty, so "" from this method always means no
     * usable login.
     */
    public static String getUserId(Context context){
        String loginSuccessReturnInfoRead = SharedPreferencesUtil.readString(context,"loginSuccessReturnInfo");
        Tools.logByWh("loginSuccessReturnInfoRead:"+loginSuccessReturnInfoRead);
        if (loginSuccessReturnInfoRead.equals("")){
            return "";
        }else{
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            LoginSuccessReturnInfo loginSuccessReturnInfo = gson.fromJson(loginSuccessReturnInfoRead,LoginSuccessReturnInfo.class);
            if (loginSuccessReturnInfo.getKhone_id().equals("")){
                return "";
            }else{
                return loginSuccessReturnInfo.getKhone_id();
            }
        }
    }

    public static List<String> getLoginEditNumberList(Context context){
        List<String> loginEditNumberList = new ArrayList<>();
        String loginEditNumber01Read = SharedPreferencesUtil.readString(context,"loginEditNumber01");
        String loginEditNumber02Read = SharedPreferencesUtil.readString(context,"loginEditNumber02");
        // A null result comes only from an empty first number, even when the second is set.
        // Otherwise the list has one entry if the second is empty, or both in order. For example,
        // first "a" and second "" give [a], while first "" and second "b" give null.
        if (loginEditNumber01Read.equals("")){
            return null;
        }else{
            if (!loginEditNumber01Read.equals("") && loginEditNumber02Read.equals("")){
                loginEditNumberList.add(loginEditNumber01Read);
            }else{
                loginEditNumberList.add(loginEditNumber01Read);
                loginEditNumberList.add(loginEditNumber02Read);
            }
            Tools.logByWh("loginEditNumberList:"+loginEditNumberList);
            return loginEditNumberList;
        }
    }

    public static List<CityListReturnInfo> getCityListReturnInfoList(Context context){
        String cityListReturnInfoRead = SharedPreferencesUtil.readString(context,"cityListReturnInfo");
        Tools.logByWh("cityListReturnInfoRead:"+cityListReturnInfoRead);
        // An empty string and an empty JSON array both return null, so these two inputs never
        // produce an empty list.
        if (cityListReturnInfoRead.equals("") || cityListReturnInfoRead.equals("[]")){
            return null;
        }else{
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            // getAsJsonArray throws IllegalStateException if the stored JSON is not an array at
            // top level.
            JsonArray jsonElements = jsonParser.parse(cityListReturnInfoRead).getAsJsonArray();
            ArrayList<CityListReturnInfo> cityListReturnInfoList = new ArrayList<>();
            // Each element is converted on its own with the same Gson instance, keeping the stored
            // order.
            for (JsonElement bean : jsonElements) {
                CityListReturnInfo cityListReturnInfo = gson.fromJson(bean, CityListReturnInfo.class);
                cityListReturnInfoList.add(cityListReturnInfo);
            }

            return cityListReturnInfoList;
        }
    }

    public static TableBasisReturnInfo getTableBasisReturnInfo(Context context){
        String getTableBasisReturnInfo = SharedPreferencesUtil.readString(context,"tableBasisReturnInfo");
        Tools.logByWh("getTableBasisReturnInfo:"+getTableBasisReturnInfo);
        if (getTableBasisReturnInfo.equals("")){
            return null;
        }else{
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            TableBasisReturnInfo tableBasisReturnInfo = gson.fromJson(getTableBasisReturnInfo,TableBasisReturnInfo.class);
            // An empty getCheck() is treated as nothing stored and returns null.
            if (tableBasisReturnInfo.getCheck().equals("")){
                return null;
            }else{
                return tableBasisReturnInfo;
            }
        }
    }

    public static Boolean getIaiWelcomeInfoIsPlay(Context context){
        // The primitive result is boxed, so the returned Boolean is never null.
        boolean isPlay = SharedPreferencesUtil.readBooleanDefValueFalse(context,"iaiWelcomeInfoIsPlay");
        Tools.logByWh("getIaiWelcomeInfoIsPlay:"+isPlay);
        return isPlay;
    }

    public static String getUserAvatarUrl(Context context){
        // Returned as read, with no empty check.
        String UserAvatarUrl = SharedPreferencesUtil.readString(context,"userAvatarUrl");
        Tools.logByWh("UserAvatarUrl:"+UserAvatarUrl);
        return UserAvatarUrl;
    }

    public static List<String> getFenceList(Context context){
        List<String> fenceList = new ArrayList<>();
        String fence01Read = SharedPreferencesUtil.readString(context,"fence01");
        String fence02Read = SharedPreferencesUtil.readString(context,"fence02");
        Tools.logByWh("GsonUtil - getFenceList - fence01Read:"+fence01Read);
        Tools.logByWh("GsonUtil - getFenceList - fence02Read:"+fence02Read);
        // Same rule as getLoginEditNumberList for fence01 and fence02: null when fence01 is empty,
        // otherwise one or two entries.
        if (fence01Read.equals("")){
            return null;
        }else{
            if (!fence01Read.equals("") && fence02Read.equals("")){
                fenceList.add(fence01Read);
            }else{
                fenceList.add(fence01Read);
                fenceList.add(fence02Read);
            }
            Tools.logByWh("fenceList:"+fenceList);
            return fenceList;
        }
    }

    public static MyDataReturnInfo getMyDataReturnInfo(Context context){
        String myDataReturnInfoRead = SharedPreferencesUtil.readString(context,"myDataReturnInfo");
        Tools.logByWh("myDataReturnInfoRead:"+myDataReturnInfoRead);
        if (myDataReturnInfoRead.equals("")){
            return null;
        }else{
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            MyDataReturnInfo myDataReturnInfo = gson.fromJson(myDataReturnInfoRead,MyDataReturnInfo.class);
            // Validity is judged by the nested getData().getPhone(), and an empty phone returns
            // null.
            if (myDataReturnInfo.getData().getPhone().equals("")){
                return null;
            }else{
                return myDataReturnInfo;
            }
        }
    }

    public static String getMyDataName(Context context){
        String name = "";
        // Builds on getMyDataReturnInfo, so each case where that returns null leaves the ""
        // default.
        MyDataReturnInfo myDataReturnInfo = getMyDataReturnInfo(context);
        if (myDataReturnInfo != null){
            name = myDataReturnInfo.getData().getRealname();
        }
        return name;
    }

    public static Boolean getServiceAgreementIsAgree(Context context){
        // The primitive result is boxed, so the returned Boolean is never null.
        boolean isOK = SharedPreferencesUtil.readBooleanDefValueFalse(context,"serviceAgreementIsAgree");
        Tools.logByWh("getServiceAgreementIsAgree:"+isOK);
        return isOK;
    }
}
