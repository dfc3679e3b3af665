/*
 * Fills a form's views from a JSON response, keeping all view references and region state in
 * static fields shared by every caller. initView must run first to bind the views from the
 * activity's layout; showTableBasis then parses the response with Gson into TableBasisObject and
 * writes each value into its view, picking spinner items by matching the adapter's item text.
 * Region selection is staged: setProvinceJson stores the province list, setProvinceCityL5 splits
 * the dash-separated domicile string into pending province, city, county, comm and org names, and
 * the later setCityJson, setCountyJson, setCommJson and setOrgJson calls select the pending name
 * on their spinners. Because everything is static, values from one call remain until the next call
 * overwrites them.
 */
package com.valroza.wearcontrol.wearControl.modelTableBasis.util;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.entity.ProvinceObject;
import com.valroza.wearcontrol.wearControl.modelTableBasis.entity.TableBasisObject;
import com.valroza.wearcontrol.whUtil.Tools;

public class TableBasisSetUtil {
    /**
     * Holds the most recent response passed to showTableBasis; each call replaces it.
     */
    public static JsonObject tableBasisJsonObject;

    private static JsonObject communityJsonObject = null;   // 小区
    private static String m_community_id = "";
    private static boolean community_is_set = false;

    /**
     * Must be set through setProvinceJson before showTableBasis runs: setProvinceCityL5 returns
     * without selecting anything while this is null, and getProvinceNameByCode parses it on every
     * lookup.
     */
    private static JsonObject provinceJsonObject = null;   // 省份
    private static JsonObject cityJsonObject = null; // 地级市
    /**
     * The pending names mCity, mCounty, mComm and mOrg use the empty string to mean nothing is
     * pending; setProvinceCityL5 writes them and nothing clears them, so each later list callback
     * selects the same stored name again.
     */
    private static String mCity = "";

    private static JsonObject countyJsonObject = null; //区（县）
    private static String mCounty = "";

    private static JsonObject commJsonObject = null; //街道（乡镇）
    private static String mComm = "";

    private static JsonObject orgJsonObject = null;
    private static String mOrg = "";

    /**
     * Region codes copied in by setProvinceCityL5ByCode from the last response.
     */
    private static String mProvinceCode = "";
    private static String mCityCode = "";
    private static String mCountyCode = "";
    private static String mCommCode = "";
    private static String mOrgCode = "";

    /**
     * All view fields below are bound by initView to the views of the last activity passed in, and
     * every setter in this class dereferences them, so initView must come before any of them.
     */
    public static ScrollView scroll_view;
    public static EditText et_check_name;
    public static TextView tv_man;
    public static TextView tv_woman;
    public static Spinner spinner_nation;
    public static Spinner spinner_birth_year;
    public static Spinner spinner_birth_month;
    public static Spinner spinner_birth_day;
    public static EditText et_height;
    public static EditText et_weight;
    public static Spinner spinner_blood_type;
    public static TextView tv_unmarried;
    public static TextView tv_married;
    public static EditText et_son_num;
    public static EditText et_daughter_num;
    public static EditText et_identification;

    public static Spinner spinner_province;
    public static Spinner spinner_city;
    public static Spinner spinner_county;
    public static Spinner spinner_comm;
    public static Spinner spinner_org;

    public static EditText et_home_address;
    public static EditText et_phone;
    public static EditText et_emergency_name;
    public static EditText et_emergency_phone;
    public static EditText et_illness;
    public static EditText et_work;

    /**
     * Each lookup casts the result of findViewById; an id missing from the activity's current
     * layout leaves its field null.
     */
    public static void initView(Activity activity){

        scroll_view = (ScrollView)activity.findViewById(R.id.scroll_view);

        et_check_name = (EditText)activity.findViewById(R.id.et_check_name);

        tv_man = (TextView)activity.findViewById(R.id.tv_man);
        tv_woman = (TextView)activity.findViewById(R.id.tv_woman);
        spinner_nation = (Spinner)activity.findViewById(R.id.spinner_nation);
        spinner_birth_year = (Spinner)activity.findViewById(R.id.spinner_birth_year);
        spinner_birth_month = (Spinner)activity.findViewById(R.id.spinner_birth_month);
        spinner_birth_day = (Spinner)activity.findViewById(R.id.spinner_birth_day);
        et_height = (EditText)activity.findViewById(R.id.et_height);
        et_weight = (EditText)activity.findViewById(R.id.et_weight);
        spinner_blood_type = (Spinner)activity.findViewById(R.id.spinner_blood_type);

        tv_unmarried = (TextView)activity.findViewById(R.id.tv_unmarried);
        tv_married = (TextView)activity.findViewById(R.id.tv_married);
        et_son_num = (EditText)activity.findViewById(R.id.et_son_num);
        et_daughter_num = (EditText)activity.findViewById(R.id.et_daughter_num);
        et_identification = (EditText)activity.findViewById(R.id.et_identification);

        spinner_province = (Spinner)activity.findViewById(R.id.spinner_province);
        spinner_city = (Spinner)activity.findViewById(R.id.spinner_city);
        spinner_county = (Spinner)activity.findViewById(R.id.spinner_county);
        spinner_comm = (Spinner)activity.findViewById(R.id.spinner_comm);
        spinner_org = (Spinner)activity.findViewById(R.id.spinner_org);

        et_home_address = (EditText)activity.findViewById(R.id.et_home_address);
        et_phone = (EditText)activity.findViewById(R.id.et_phone);
        et_emergency_name = (EditText)activity.findViewById(R.id.et_emergency_name);
        et_emergency_phone = (EditText)activity.findViewById(R.id.et_emergency_phone);
        et_illness = (EditText)activity.findViewById(R.id.et_illness);
        et_work = (EditText)activity.findViewById(R.id.et_work);
    }


    /**
     * Parses the response, then fills name, sex, nation, birth date, height, weight, blood type,
     * marital status, children counts, ID number, address, phone, emergency contact, illness and
     * work in that order, and finally stages the region selection.
     */
    public static void showTableBasis(Activity activity, JsonObject mJsonObject){
        // 说明：用于处理在网络请求回调里获取到的Json数据，并赋值到控件里显示。
        Tools.logByWh("网络请求回调-showTableBasis");
        tableBasisJsonObject = mJsonObject;

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        // A default Gson is built for each call; the response must contain data and
        // data.memberdetails, because both are dereferenced without checks below.
        TableBasisObject tableBasisObject = gson.fromJson(tableBasisJsonObject, TableBasisObject.class);
        TableBasisObject.DataBean tableBasisData = tableBasisObject.getData();
        TableBasisObject.DataBean.MemberdetailsBean memberdetailsBean = tableBasisObject.getData().getMemberdetails();

        String sex;
        String height;
        String weight;
        String identification;
        String phone;

        Tools.logByWh("网络请求回调-showTableBasis#1001");
        Tools.logByWh("网络请求回调-showTableBasis#1001-" + tableBasisData.getRealname());
        et_check_name.setText(tableBasisData.getRealname());

        Tools.logByWh("网络请求回调-showTableBasis#1002");
        // The value is passed on as text, and setSex compares it with the labels 男 and 女.
        sex = tableBasisData.getSex().toString();
        setSex(sex);

        Tools.logByWh("网络请求回调-showTableBasis#1003");
        // An empty nation leaves the spinner's current selection unchanged, and so does a value
        // that matches no adapter item.
        if (!memberdetailsBean.getNation().equals("")) {
            setSpinnerItemSelectedByValue(spinner_nation, memberdetailsBean.getNation().toString());
        }

        Tools.logByWh("网络请求回调-showTableBasis#1004");
        // The birth value is expected as three dash-separated parts that match the year, month and
        // day spinner items, as in 1990-05-07.
        setBirth(tableBasisData.getBirth().toString());

        Tools.logByWh("网络请求回调-showTableBasis#1005");
        height = memberdetailsBean.getHeight();
        weight = memberdetailsBean.getWeight();
        et_height.setText(height);
        et_weight.setText(weight);

        Tools.logByWh("网络请求回调-showTableBasis#1006");
        if (!memberdetailsBean.getBlood_type().equals("")) {
            setSpinnerItemSelectedByValue(spinner_blood_type, memberdetailsBean.getBlood_type().toString());
        }

        Tools.logByWh("网络请求回调-showTableBasis#1007");
        setMarry(memberdetailsBean.getMarital().toString()); // 婚姻 - 未婚，已婚

        Tools.logByWh("网络请求回调-showTableBasis#1008");
        et_son_num.setText(memberdetailsBean.getSon()); // 儿子
        et_daughter_num.setText(memberdetailsBean.getDaughter()); // 女儿

        Tools.logByWh("网络请求回调-showTableBasis#1009");
        identification = tableBasisData.getIdcard_num().toString();       // 身份证号码

        Tools.logByWh("网络请求回调-showTableBasis#1010");
        et_identification.setText(identification);      // 身份证号码

        Tools.logByWh("网络请求回调-showTableBasis#1011");
        et_home_address.setText(memberdetailsBean.getReside().toString()); // 居住地址
        phone = tableBasisData.getMobile().toString();
        et_phone.setText(phone);
        et_emergency_name.setText(memberdetailsBean.getEmergency_name().toString());
        et_emergency_phone.setText(memberdetailsBean.getEmergency_phone().toString());
        et_illness.setText(memberdetailsBean.getIllness().toString());
        et_work.setText(memberdetailsBean.getWork().toString());

        Tools.logByWh("网络请求回调-showTableBasis#1012");
        // The domicile string selects only the province now; the city and lower levels are
        // selected later, when their list callbacks arrive.
        setProvinceCityL5(memberdetailsBean.getDomicile().toString()); // 所属省，市
        // These casts hold only when the codes arrive as JSON strings, because Gson turns untyped
        // JSON numbers into Double.
        String province_code = (String) tableBasisData.getProvince_code();
        String city_code = (String) tableBasisData.getCity_code();
        String county_code = (String) tableBasisData.getCounty_code();
        String community_code = (String) tableBasisData.getCommunity_code();
        String org_code = (String) tableBasisData.getCoo_id();
        setProvinceCityL5ByCode(province_code, city_code, county_code, community_code, org_code);

        Tools.logByWh("网络请求回调-showTableBasis#1013");
        Tools.logByWh("网络请求回调-showTableBasis#1013 - coo_id = " + tableBasisData.getCoo_id().toString());
        String coo_id = tableBasisData.getCoo_id().toString();
        // Gson maps an untyped JSON number to Double, whose text form ends in .0; splitting on an
        // escaped literal dot turns "12.0" into ["12", "0"], and the first part "12" is kept.
        if (coo_id.contains(".0")) {
            // 去掉数字形式 id 的小数部分
            String[] coo_id_split = coo_id.split("\\.");
            Tools.logByWh("网络请求回调-coo_id_split - " + coo_id_split);
            Tools.logByWh("网络请求回调-coo_id_split - " + coo_id_split.length);
            Tools.logByWh("网络请求回调-coo_id_split - " + coo_id_split[0]);
            coo_id = coo_id_split[0];
        }
        Tools.logByWh("网络请求回调-showTableBasis#1013 - coo_id#2 = " + coo_id);
    }

    /**
     * Scans the adapter's items from index 0 and selects the first one whose toString equals value
     * exactly; when nothing matches, the current selection stays. The spinner must already have an
     * adapter.
     */
    private static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        // 说明：用于处理在网络请求回调里获取到的Json数据并在控件里显示时针对Spinner下拉控件的显示。
        Tools.logByWh("网络请求回调-setSpinnerItemSelectedByValue\n spinner = " + spinner + "\n value = " + value);
        SpinnerAdapter apsAdapter = spinner.getAdapter(); // 得到SpinnerAdapter对象
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            // The match is exact and case-sensitive, so a month value "05" does not select an item
            // whose text is "5"; with items ["A", "B", "O"] and value "B" this selects index 1.
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);// 默认选中项
                break;
            }
        }
    }

    public static void setCommunityJson(JsonObject mJsonObject) {
        communityJsonObject = mJsonObject;
        if (community_is_set == false) {
        }
    }

    /**
     * Only stores the list; nothing is selected here.
     */
    public static void setProvinceJson(JsonObject mJsonObject) {
        provinceJsonObject = mJsonObject;
    }

    /**
     * The JSON is only stored; the selection goes through the spinner's current adapter, so that
     * adapter must already hold the new city items when this is called.
     */
    public static void setCityJson(JsonObject mJsonObject) {
        cityJsonObject = mJsonObject;
        if (!mCity.equals("")) {
            setSpinnerItemSelectedByValue(spinner_city, mCity);
        }
    }

    /**
     * Same pattern for the county level: mCounty is selected only when setProvinceCityL5 received
     * the five-part form.
     */
    public static void setCountyJson(JsonObject mJsonObject) {
        Tools.logByWh("网络请求回调-获取{区(县)列表}:\nsetCountyJson - mCounty = " + mCounty);
        countyJsonObject = mJsonObject;
        if (!mCounty.equals("")) {
            setSpinnerItemSelectedByValue(spinner_county, mCounty);
        }
    }

    /**
     * Same pattern for the street or township level, using mComm.
     */
    public static void setCommJson(JsonObject mJsonObject) {
        commJsonObject = mJsonObject;
        if (!mComm.equals("")) {
            setSpinnerItemSelectedByValue(spinner_comm, mComm);
        }
    }

    /**
     * Last level of the cascade, selecting mOrg on the organisation spinner.
     */
    public static void setOrgJson(JsonObject mJsonObject) {
        orgJsonObject = mJsonObject;
        if (!mOrg.equals("")) {
            setSpinnerItemSelectedByValue(spinner_org, mOrg);
        }
    }

    /**
     * Only the exact labels 男 and 女 change the views, despite the numeric codes in the note below;
     * any other value, including "1", leaves the previous highlight as it is.
     */
    public static void setSex(String sex) {
        // sex = 1（男）；sex = 2（女）
        Tools.logByWh("网络请求回调-setSex =" + sex);
        if (sex.equals("男")) {
            setSexView(1);
        } else if (sex.equals("女")) {
            setSexView(2);
        }
    }


    /**
     * Both options are first reset to the grey unselected style, then the chosen one gets the
     * highlighted background and white text; a value other than 1 or 2, for example 3, leaves both
     * grey.
     */
    public static void setSexView(int i) {
        tv_man.setBackgroundResource(R.drawable.radius_full_f7f7f7_40px);
        tv_man.setTextColor(Color.parseColor("#9B9B9B"));
        tv_woman.setBackgroundResource(R.drawable.radius_full_f7f7f7_40px);
        tv_woman.setTextColor(Color.parseColor("#9B9B9B"));

        switch (i) {
            case 1:
                tv_man.setBackgroundResource(R.drawable.radius_full_74d9dd_40px);
                tv_man.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                tv_woman.setBackgroundResource(R.drawable.radius_full_74d9dd_40px);
                tv_woman.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

    }

    /**
     * A value without a dash returns without touching the spinners; otherwise it expects at least
     * three parts, for example "1990-05-07" gives 1990, 05 and 07, and each part must match its
     * spinner's item text exactly.
     */
    private static void setBirth(String birth) {
        if(!birth.contains("-") ){
            return;
        } else {
            String[] birthSplit = birth.split("-");
            String birth_year = birthSplit[0];
            String birth_month = birthSplit[1];
            String birth_day = birthSplit[2];

            setSpinnerItemSelectedByValue(spinner_birth_year, birth_year);
            setSpinnerItemSelectedByValue(spinner_birth_month, birth_month);
            setSpinnerItemSelectedByValue(spinner_birth_day, birth_day);
        }
    }

    /**
     * Same label matching as setSex: 未婚 highlights option 1, 已婚 highlights option 2, and any other
     * value leaves the views unchanged.
     */
    private static void setMarry(String marry) {
        Tools.logByWh("网络请求回调-setMarry = " + marry);
        if (marry.equals("未婚")) {
            setMarryView(1);
        } else if (marry.equals("已婚")) {
            setMarryView(2);
        }
    }

    /**
     * Two-part variant: "P-C" selects province P now and stores C in mCity for setCityJson; a
     * value without a dash, the value "-" alone, or a null provinceJsonObject returns before
     * anything changes.
     */
    public static void setProvinceCity(String provinceCity) {
        // 说明：用于处理在网络请求回调里获取到的Json数据并在控件里显示。
        Tools.logByWh("网络请求回调-setProvinceCity#3#1");
        String province, city;
        if(!provinceCity.contains("-") ){
            return;
        } else {
            if( provinceCity.equals("-") ){
                return;
            } else if(provinceJsonObject == null){
                return;
            }
            Tools.logByWh("网络请求回调-setProvinceCity#3#2");
            // For "A-B-C" only the first two parts are read.
            String[] provinceCitySplit = provinceCity.split("-");
            province = provinceCitySplit[0];
            city = provinceCitySplit[1];
            mCity = city;
            Tools.logByWh("网络请求回调-setProvinceCity#3#3");
            setSpinnerItemSelectedByValue(spinner_province, province);
        }
    }

    /**
     * Accepts "province-city" or "province-city-county-comm-org". For "P-C-X-S-O" it selects
     * province P and stores C, X, S and O as pending names. Any other part count leaves province
     * empty, so only an item with empty text could match, and the pending names stay as they were.
     */
    public static void setProvinceCityL5(String provinceCityL5) {
        // 说明：用于处理在网络请求回调里获取到的Json数据并在控件里显示。
        Tools.logByWh("网络请求回调-setProvinceCity#3#1");
        String province = "", city = "", county = "", comm = "", org = "";
        if(!provinceCityL5.contains("-") ){
            return;
        } else {
            if( provinceCityL5.equals("-") ){
                return;
            } else if(provinceJsonObject == null){
                return;
            }
            Tools.logByWh("网络请求回调-setProvinceCity#3#2");
            // String.split drops trailing empty parts, so "P-C--" yields ["P", "C"] and takes the
            // two-part branch.
            String[] provinceCitySplit = provinceCityL5.split("-");

            if (provinceCitySplit.length == 2) {
                // 省-市
                province = provinceCitySplit[0];
                city = provinceCitySplit[1];

                mCity = city;

            } else if (provinceCitySplit.length == 5) {
                // 省-市-区(县)-街道(乡镇)-机构
                province = provinceCitySplit[0];
                city = provinceCitySplit[1];
                county = provinceCitySplit[2];
                comm = provinceCitySplit[3];
                org = provinceCitySplit[4];

                mCity = city;
                mCounty = county;
                mComm = comm;
                mOrg = org;
            }

            Tools.logByWh("网络请求回调-setProvinceCity#3#3");
            setSpinnerItemSelectedByValue(spinner_province, province);
        }
    }

    /**
     * Stores all five codes and resolves the province name from the stored province list, so
     * setProvinceJson must have run first.
     */
    public static void setProvinceCityL5ByCode(String province_code, String city_code, String county_code,
                                               String community_code, String org_code) {
        // 说明：用于处理在网络请求回调里获取到的Json数据并在控件里显示。
        Tools.logByWh("网络请求回调-setProvinceCity#3#1");
        mProvinceCode = province_code;
        mCityCode = city_code;
        mCountyCode = county_code;
        mCommCode = community_code;
        mOrgCode = org_code;

        Tools.logByWh("网络请求回调-setProvinceCity#3#2");
        String province = getProvinceNameByCode(mProvinceCode);

        Tools.logByWh("网络请求回调-setProvinceCity#3#3 province = " + province);

    }

    /**
     * Parses provinceJsonObject again on every call and compares each entry's area code with the
     * given code. There is no early exit, so when several entries share a code the last one wins.
     * With no match it returns "".
     */
    private static String getProvinceNameByCode(String mProvinceCode) {
        String province = "";

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        ProvinceObject provinceObject = gson.fromJson(provinceJsonObject, ProvinceObject.class);
        Tools.logByWh("provinceObject:\n" + provinceObject.toString());
        for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
            Tools.logByWh("area_name:" + dataBean.getArea_name());
            if (dataBean.getArea_code().equals(mProvinceCode)) {
                province = dataBean.getArea_name();
            }
        }
        return province;
    }

    /**
     * Same two-option styling as setSexView: 1 highlights the unmarried option, 2 highlights the
     * married one, and any other value leaves both in the grey style.
     */
    public static void setMarryView(int i) {
        tv_unmarried.setBackgroundResource(R.drawable.radius_full_f7f7f7_40px);
        tv_unmarried.setTextColor(Color.parseColor("#9B9B9B"));

        tv_married.setBackgroundResource(R.drawable.radius_full_f7f7f7_40px);
        tv_married.setTextColor(Color.parseColor("#9B9B9B"));

        switch (i) {
            case 1:
                tv_unmarried.setBackgroundResource(R.drawable.radius_full_74d9dd_40px);
                tv_unmarried.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                tv_married.setBackgroundResource(R.drawable.radius_full_74d9dd_40px);
                tv_married.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

}
