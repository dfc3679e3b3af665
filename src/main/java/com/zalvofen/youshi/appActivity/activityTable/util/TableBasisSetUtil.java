/*
 * Fills the registration form from a server response. initView looks up the same twelve view ids
 * as TableBasisGetUtil and keeps them in its own static fields, and initView must run first
 * because the other methods write through those fields. showTableBasis parses the response with
 * Gson and writes the realname, idcard number, reside, mobile and emergency fields into the text
 * fields. It then hands the domicile string to setProvinceCityL5ByString, which splits it on '-'
 * and sets as many of the five picker labels as it has parts. setCommunityJson only keeps the JSON
 * it is given in static state.
 */
package com.zalvofen.youshi.appActivity.activityTable.util;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityTable.entity.TableBasisObject;

public class TableBasisSetUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "TableBasisSetUtil - ";

    /**
     * Holds the last response passed to showTableBasis, shared by all callers.
     */
    public static JsonObject tableBasisJsonObject;

    public static ScrollView scroll_view;
    public static EditText et_check_name;
    public static EditText et_identification;
    public static TextView text_province;
    public static TextView text_city;
    public static TextView text_county;
    public static TextView text_comm;
    public static TextView text_org;
    public static EditText et_home_address;
    public static EditText et_phone;
    public static EditText et_emergency_name;
    public static EditText et_emergency_phone;

    /**
     * Same lookups as TableBasisGetUtil.initView; the two classes keep separate fields, so each
     * needs its own initView call.
     */
    public static void initView(Activity activity){
        scroll_view = (ScrollView) activity.findViewById(R.id.scroll_view);
        et_check_name = (EditText) activity.findViewById(R.id.et_check_name);
        et_identification = (EditText) activity.findViewById(R.id.et_identification);
        text_province = (TextView) activity.findViewById(R.id.text_province);
        text_city = (TextView) activity.findViewById(R.id.text_city);
        text_county = (TextView) activity.findViewById(R.id.text_county);
        text_comm = (TextView) activity.findViewById(R.id.text_comm);
        text_org = (TextView) activity.findViewById(R.id.text_org);
        et_home_address = (EditText) activity.findViewById(R.id.et_home_address);
        et_phone = (EditText) activity.findViewById(R.id.et_phone);
        et_emergency_name = (EditText) activity.findViewById(R.id.et_emergency_name);
        et_emergency_phone = (EditText) activity.findViewById(R.id.et_emergency_phone);
    }

    /**
     * 显示网络请求返回的基本信息
     */
    public static void showTableBasis(Activity activity, JsonObject mJsonObject){
        Log.d(TAG, TAG2 + "网络请求回调-showTableBasis");
        tableBasisJsonObject = mJsonObject;
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // The response must hold a data object with a memberdetails object inside, since both are
        // dereferenced without a null check.
        TableBasisObject tableBasisObject = gson.fromJson(tableBasisJsonObject, TableBasisObject.class);
        TableBasisObject.DataBean tableBasisData = tableBasisObject.getData();
        TableBasisObject.DataBean.MemberdetailsBean memberdetailsBean = tableBasisObject.getData().getMemberdetails();
        Log.d(TAG, TAG2 + "网络请求回调-showTableBasis#1001 - " + tableBasisData.getRealname());
        et_check_name.setText(tableBasisData.getRealname());
        Log.d(TAG, TAG2 + "网络请求回调-showTableBasis#1002");
        // toString is called on each value taken from the response, so each must be present; a
        // null value throws NullPointerException and leaves the fields set before it already
        // filled.
        String identification = tableBasisData.getIdcard_num().toString();
        Log.d(TAG, TAG2 + "网络请求回调-showTableBasis#1010");
        et_identification.setText(identification);
        Log.d(TAG, TAG2 + "网络请求回调-showTableBasis#1011");
        et_home_address.setText(memberdetailsBean.getReside().toString());

        String phone = tableBasisData.getMobile().toString();
        et_phone.setText(phone);
        et_emergency_name.setText(memberdetailsBean.getEmergency_name().toString());
        et_emergency_phone.setText(memberdetailsBean.getEmergency_phone().toString());
        Log.d(TAG, TAG2 + "网络请求回调-showTableBasis#1012");

        // Domicile is expected in the same dash-separated format that TableBasisGetUtil.getCity
        // builds, so each part lands in its picker.
        setProvinceCityL5ByString(memberdetailsBean.getDomicile().toString());
    }

    /**
     * Set by setCommunityJson and kept across calls in static state.
     */
    private static JsonObject communityJsonObject = null;
    private static String m_community_id = "";
    private static boolean community_is_set = false;
    public static void setCommunityJson(JsonObject mJsonObject){
        communityJsonObject = mJsonObject;
        if(community_is_set){
        }
    }

    /**
     * 设置 省/市/乡镇/社区/机构    1/2/3/4/5
     */
    public static void setProvinceCityL5ByString(String provinceCityL5){
        Log.d(TAG,TAG2 + "setProvinceCityL5 = " + provinceCityL5);
        String province = "";
        String city = "";
        String county = "";
        String comm = "";
        String org = "";
        Log.d(TAG, TAG2 + "网络请求回调-setProvinceCityL5ByString#3#1");
        // Input with no '-' leaves every picker unchanged; a null input throws here.
        if(!provinceCityL5.contains("-")){
            return;
        }

        // A lone '-' splits to an empty array and would set nothing either way.
        if(provinceCityL5.equals("-")){
            return;
        }

        Log.d(TAG, TAG2 + "网络请求回调-setProvinceCityL5ByString#3#2");
        // split drops trailing empty parts: A-B- gives two parts and sets only province and city,
        // while -B gives an empty province label. One part, or more than five, sets nothing.
        String[] provinceCitySplit = provinceCityL5.split("-");
        // Only the pickers up to the part count are written and the rest keep their current label,
        // e.g. A-B-C sets province, city and county and leaves comm and org as before.
        if(provinceCitySplit.length == 2){
            province = provinceCitySplit[0];
            city = provinceCitySplit[1];
            text_province.setText(province);
            text_city.setText(city);
        }else if(provinceCitySplit.length == 3){
            province = provinceCitySplit[0];
            city = provinceCitySplit[1];
            county = provinceCitySplit[2];
            text_province.setText(province);
            text_city.setText(city);
            text_county.setText(county);
        }else if(provinceCitySplit.length == 4){
            province = provinceCitySplit[0];
            city = provinceCitySplit[1];
            county = provinceCitySplit[2];
            comm = provinceCitySplit[3];

            text_province.setText(province);
            text_city.setText(city);
            text_county.setText(county);
            text_comm.setText(comm);
        }else if(provinceCitySplit.length == 5){
            province = provinceCitySplit[0];
            city = provinceCitySplit[1];
            county = provinceCitySplit[2];
            comm = provinceCitySplit[3];
            org = provinceCitySplit[4];

            text_province.setText(province);
            text_city.setText(city);
            text_county.setText(county);
            text_comm.setText(comm);
            text_org.setText(org);
        }

        Log.d(TAG, TAG2 + "网络请求回调-setProvinceCity#3#3");
    }
}
