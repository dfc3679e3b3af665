/*
 * Reads the registration form back out of an activity's views. initView looks up twelve views and
 * keeps them in static fields, and every getter afterward reads the current text from those
 * fields, so initView must run first or the getters throw NullPointerException. Plain text fields
 * come back as typed. getCity joins the five picker labels into one dash-separated string, or
 * returns an empty string while any picker still shows its placeholder. The five get...Code
 * methods turn a picker's label into a code by parsing a JSON list from the caller and matching
 * the label against each entry's name. The state is static, so all callers share the views from
 * the last activity passed to initView.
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
import com.zalvofen.youshi.appActivity.activityHome.entity.ProvinceObject;

public class TableBasisGetUtil {

    /**
     * Log tag also used by TableBasisSetUtil; TAG2 is put in front of each message so the log
     * shows which class wrote it.
     */
    public static final String TAG = "byWh";
    public static final String TAG2 = "TableBasisGetUtil - ";

    /**
     * Null until initView runs, and replaced on each call, so these always point at the views of
     * the last activity passed in.
     */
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
     * Each findViewById result is cast without a check, so the layout must hold these ids with
     * these view types or the cast throws ClassCastException; an id missing from the layout leaves
     * its field null.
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
     * 姓名
     */
    public static String getCheckName(Activity activity){
        // Returns the text exactly as typed, untrimmed; an empty field gives an empty string.
        String check_name = et_check_name.getText().toString();
        return check_name;
    }

    /**
     * 身份证
     */
    public static String getIdentification(Activity activity){
        String identification = et_identification.getText().toString();
        return identification;
    }

    /**
     * 城市
     */
    public static String getCity(Activity activity){
        // The checks run from province down to org. The first picker still showing the placeholder
        // 请选择 makes the whole result an empty string, so a partial choice such as province and
        // city only is never returned.
        if(text_province.getText().toString().equals("请选择")){
            return "";
        }
        if(text_city.getText().toString().equals("请选择")){
            return "";
        }
        if(text_county.getText().toString().equals("请选择")){
            return "";
        }
        if(text_comm.getText().toString().equals("请选择")){
            return "";
        }
        if(text_org.getText().toString().equals("请选择")){
            return "";
        }

        // Joins the five labels with '-', e.g. A, B, C, D, E gives A-B-C-D-E, the same format
        // TableBasisSetUtil.setProvinceCityL5ByString splits back into picker labels.
        String city = text_province.getText().toString() + "-" + text_city.getText().toString() + "-" +
                text_county.getText().toString() + "-" + text_comm.getText().toString() + "-" +
                text_org.getText().toString();
        return city;
    }

    /**
     * 小区地址
     */
    public static String getAddress(Activity activity){
        // Free text from the address field, returned unchanged.
        String address = et_home_address.getText().toString();
        return address;
    }

    /**
     * 手机号码
     */
    public static String getPhone(Activity activity){
        String phone = et_phone.getText().toString();
        return phone;
    }

    /**
     * 紧急联系人
     */
    public static String getEmergencyName(Activity activity){
        String emergency_name = et_emergency_name.getText().toString();
        return emergency_name;
    }

    /**
     * 紧急联系人电话
     */
    public static String getEmergencyPhone(Activity activity){
        String emergency_phone = et_emergency_phone.getText().toString();
        return emergency_phone;
    }

    /**
     * Maps the province label to its code. The caller's JSON is parsed with Gson into a
     * ProvinceObject, and its data list is scanned for an entry whose area name equals the label
     * exactly. With entries {A, 11} and {B, 12} and label B the result is 12; with no match, or
     * with the placeholder label, it is an empty string.
     */
    public static String getProvinceCode(Activity activity, JsonObject provinceJsonObject){
        // Returns an empty string before any parsing when the view gives no text.
        if (text_province.getText() == null) {
            Log.d(TAG, TAG2 + "getProvinceCode - province_str = null");
            return "";
        }

        String province_str = text_province.getText().toString();
        Log.d(TAG, TAG2 + "getProvinceCode - province_str = " + province_str);
        String province_id = "";
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // A new Gson is built on every call; the JSON must hold a data list, since getData() is
        // iterated without a null check.
        ProvinceObject provinceObject = gson.fromJson(provinceJsonObject,ProvinceObject.class);
        Log.d(TAG,TAG2 + "provinceObject:\n" + provinceObject.toString());
        // The loop does not stop at a match, so if two entries share a name the code of the last
        // one wins.
        for(ProvinceObject.DataBean dataBean : provinceObject.getData()){
            Log.d(TAG,TAG2 + "area_name:" + dataBean.getArea_name());
            if (dataBean.getArea_name().equals(province_str)){
                province_id = dataBean.getArea_code();
            }
        }

        return  province_id;
    }

    /**
     * Same lookup as getProvinceCode, applied to the city label and read through the same
     * ProvinceObject shape; the caller decides which list of cities to pass.
     */
    public static String getCityCode(Activity activity, JsonObject cityJsonObject){
        if (text_city.getText() == null) {
            Log.d(TAG, TAG2 + "getCityCode - city_str = null");
            return "";
        }

        String city_str = text_city.getText().toString();
        Log.d(TAG, TAG2 + "getCityCode - city_str = " + city_str);
        String city_id = "";
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ProvinceObject cityObject = gson.fromJson(cityJsonObject,ProvinceObject.class);
        Log.d(TAG,TAG2 + "cityObject:\n" + cityObject.toString());
        for(ProvinceObject.DataBean dataBean : cityObject.getData()){
            Log.d(TAG,TAG2 + "area_name:" + dataBean.getArea_name());
            if (dataBean.getArea_name().equals(city_str)){
                city_id = dataBean.getArea_code();
            }
        }

        return  city_id;
    }

    /**
     * Same name-to-code lookup for the county label, with the same empty-string result when
     * nothing matches.
     */
    public static String getCountyCode(Activity activity, JsonObject countyJsonObject){
        if (text_county.getText() == null) {
            Log.d(TAG, TAG2 + "getCountyCode - county_str = null");
            return "";
        }

        String county_str = text_county.getText().toString();
        Log.d(TAG, TAG2 + "getCountyCode - county_str = " + county_str);
        String county_id = "";
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ProvinceObject countyObject = gson.fromJson(countyJsonObject,ProvinceObject.class);
        Log.d(TAG,TAG2 + "countyObject:\n" + countyObject.toString());
        for(ProvinceObject.DataBean dataBean : countyObject.getData()){
            Log.d(TAG,TAG2 + "area_name:" + dataBean.getArea_name());
            if (dataBean.getArea_name().equals(county_str)){
                county_id = dataBean.getArea_code();
            }
        }

        return  county_id;
    }

    /**
     * Same name-to-code lookup for the comm label.
     */
    public static String getCommCode(Activity activity, JsonObject commJsonObject){
        if (text_comm.getText() == null) {
            Log.d(TAG, TAG2 + "getCommCode - comm_str = null");
            return "";
        }

        String comm_str = text_comm.getText().toString();
        Log.d(TAG, TAG2 + "getCommCode - comm_str = " + comm_str);
        String comm_id = "";
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ProvinceObject commObject = gson.fromJson(commJsonObject,ProvinceObject.class);
        Log.d(TAG,TAG2 + "commObject:\n" + commObject.toString());
        for(ProvinceObject.DataBean dataBean : commObject.getData()){
            Log.d(TAG,TAG2 + "area_name:" + dataBean.getArea_name());
            if (dataBean.getArea_name().equals(comm_str)){
                comm_id = dataBean.getArea_code();
            }
        }

        return  comm_id;
    }

    /**
     * Fifth and last level; the parsed object is named communityObject but is matched against the
     * org label.
     */
    public static String getOrgCode(Activity activity, JsonObject orgJsonObject){
        if (text_org.getText() == null) {
            Log.d(TAG, TAG2 + "getOrgCode - org_str = null");
            return "";
        }

        String org_str = text_org.getText().toString();
        Log.d(TAG, TAG2 + "getOrgCode - org_str = " + org_str);
        String org_id = "";
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ProvinceObject communityObject = gson.fromJson(orgJsonObject,ProvinceObject.class);
        Log.d(TAG,TAG2 + "orgObject:\n" + communityObject.toString());
        for(ProvinceObject.DataBean dataBean : communityObject.getData()){
            Log.d(TAG,TAG2 + "area_name:" + dataBean.getArea_name());
            if (dataBean.getArea_name().equals(org_str)){
                org_id = dataBean.getArea_code();
            }
        }

        return  org_id;
    }
}
