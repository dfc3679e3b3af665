/*
 * Reads the basic-information form back into strings. initView must run first to fill the static
 * view fields from the activity; every getter dereferences those fields, so calling one before
 * initView throws NullPointerException. Text fields come back as their raw text and spinners as
 * their selected item's toString(). Sex and marital status are inferred from which option's text
 * colour is opaque white. The *Code methods parse the given JsonObject into ProvinceObject with
 * Gson and map the selected spinner name to the matching area_code.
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
import com.valroza.wearcontrol.whUtil.Tools;

public class TableBasisGetUtil {
    /**
     * Static view references, distinct from the same-named fields in TableBasisClickUtil. This
     * class adds spinner_county, spinner_comm, spinner_org and the emergency, illness and work
     * edit texts.
     */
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
    public static ScrollView scroll_view;

    /**
     * Each findViewById searches the activity's current content view; an id not in it leaves that
     * field null, and the matching getter throws on first use.
     */
    public static void initView(Activity activity) {
        scroll_view = (ScrollView) activity.findViewById(R.id.scroll_view);
        et_check_name = (EditText) activity.findViewById(R.id.et_check_name);
        tv_man = (TextView) activity.findViewById(R.id.tv_man);
        tv_woman = (TextView) activity.findViewById(R.id.tv_woman);
        spinner_nation = (Spinner) activity.findViewById(R.id.spinner_nation);
        spinner_birth_year = (Spinner) activity.findViewById(R.id.spinner_birth_year);
        spinner_birth_month = (Spinner) activity.findViewById(R.id.spinner_birth_month);
        spinner_birth_day = (Spinner) activity.findViewById(R.id.spinner_birth_day);
        et_height = (EditText) activity.findViewById(R.id.et_height);
        et_weight = (EditText) activity.findViewById(R.id.et_weight);
        spinner_blood_type = (Spinner) activity.findViewById(R.id.spinner_blood_type);
        tv_unmarried = (TextView) activity.findViewById(R.id.tv_unmarried);
        tv_married = (TextView) activity.findViewById(R.id.tv_married);
        et_son_num = (EditText) activity.findViewById(R.id.et_son_num);
        et_daughter_num = (EditText) activity.findViewById(R.id.et_daughter_num);
        et_identification = (EditText) activity.findViewById(R.id.et_identification);
        spinner_province = (Spinner) activity.findViewById(R.id.spinner_province);
        spinner_city = (Spinner) activity.findViewById(R.id.spinner_city);
        spinner_county = (Spinner) activity.findViewById(R.id.spinner_county);
        spinner_comm = (Spinner) activity.findViewById(R.id.spinner_comm);
        spinner_org = (Spinner) activity.findViewById(R.id.spinner_org);
        et_home_address = (EditText) activity.findViewById(R.id.et_home_address);
        et_phone = (EditText) activity.findViewById(R.id.et_phone);
        et_emergency_name = (EditText) activity.findViewById(R.id.et_emergency_name);
        et_emergency_phone = (EditText) activity.findViewById(R.id.et_emergency_phone);
        et_illness = (EditText) activity.findViewById(R.id.et_illness);
        et_work = (EditText) activity.findViewById(R.id.et_work);
    }

    /**
     * Returns the text exactly as typed, with no trimming, so leading or trailing spaces are kept
     * and an empty field gives "".
     */
    public static String getCheckName(Activity activity) {
        String check_name_str;
        check_name_str = et_check_name.getText().toString();
        return check_name_str;
    }

    /**
     * Uses the selected item's toString(); a spinner with no selection makes getSelectedItem()
     * return null, and this line then throws NullPointerException.
     */
    public static String getNation(Activity activity) {
        String nation_str;
        nation_str = spinner_nation.getSelectedItem().toString();
        return nation_str;
    }

    public static String getHeight(Activity activity) {
        String height_str;
        height_str = et_height.getText().toString();
        return height_str;
    }

    public static String getWeight(Activity activity) {
        String weight_str;
        weight_str = et_weight.getText().toString();
        return weight_str;
    }

    public static String getBloodType(Activity activity) {
        String blood_type_str;
        blood_type_str = spinner_blood_type.getSelectedItem().toString();
        return blood_type_str;
    }

    public static String getSon(Activity activity) {
        String son_str;
        son_str = et_son_num.getText().toString();
        return son_str;
    }

    public static String getDaughter(Activity activity) {
        String daughter_str;
        daughter_str = et_daughter_num.getText().toString();
        return daughter_str;
    }

    public static String getIdentification(Activity activity) {
        String Identification_str;
        Identification_str = et_identification.getText().toString();
        return Identification_str;
    }

    /**
     * Returns "" unless all five spinners, from province through spinner_org, hold something other
     * than the placeholder 请选择. The checks run in that order and stop at the first placeholder.
     * With selections A, B, C, D and E the result is "A-B-C-D-E". A spinner with no selected item
     * at all throws NullPointerException instead.
     */
    public static String getCity(Activity activity) {
        String city = "";
        if (spinner_province.getSelectedItem().toString().equals("请选择")) {
            city = "";
        } else {
            if (spinner_city.getSelectedItem().toString().equals("请选择")) {
                city = "";
            } else {
                if (spinner_county.getSelectedItem().toString().equals("请选择")) {
                    city = "";
                } else {
                    if (spinner_comm.getSelectedItem().toString().equals("请选择")) {
                        city = "";
                    } else {
                        if (spinner_org.getSelectedItem().toString().equals("请选择")) {
                            city = "";
                        } else {
                            city = spinner_province.getSelectedItem().toString() + "-" +
                                    spinner_city.getSelectedItem().toString() + "-" +
                                    spinner_county.getSelectedItem().toString() + "-" +
                                    spinner_comm.getSelectedItem().toString() + "-" +
                                    spinner_org.getSelectedItem().toString();
                        }
                    }
                }
            }
        }
        return city;
    }

    public static String getAddress(Activity activity) {
        String address_str;
        address_str = et_home_address.getText().toString();
        return address_str;
    }

    public static String getPhone(Activity activity) {
        String phone_str;
        phone_str = et_phone.getText().toString();
        return phone_str;
    }

    public static String getEmergencyName(Activity activity) {
        String emergencyName_str;
        emergencyName_str = et_emergency_name.getText().toString();
        return emergencyName_str;
    }

    public static String getEmergencyPhone(Activity activity) {
        String emergencyPhone_str;
        emergencyPhone_str = et_emergency_phone.getText().toString();
        return emergencyPhone_str;
    }

    public static String getIllness(Activity activity) {
        String illness_str;
        illness_str = et_illness.getText().toString();
        return illness_str;
    }

    public static String getWork(Activity activity) {
        String work_str;
        work_str = et_work.getText().toString();
        return work_str;
    }

    /**
     * Returns "" and logs when nothing is selected. Otherwise it parses provinceObject on every
     * call and scans all entries. Because the loop does not stop at a match, the last entry whose
     * area_name equals the selection wins, and "" is returned when no entry matches, e.g. for a
     * selection absent from the data.
     */
    public static String getProvinceCode(Activity activity, JsonObject provinceObject) {
        String province_id;
        if (spinner_province.getSelectedItem() == null) {
            Tools.logByWh("getProvinceCode - province_str = null");
            return "";
        } else {
            String province_str = spinner_province.getSelectedItem().toString();
            Tools.logByWh("getProvinceCode - province_str = " + province_str);

            province_id = "";

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            // Gson maps the JsonObject's fields onto ProvinceObject by name; getData() is iterated
            // directly, so data that lacks that list makes the loop throw NullPointerException.
            ProvinceObject provinceObject_local = gson.fromJson(provinceObject, ProvinceObject.class);
            // Logging the parsed object and every area_name writes the whole list to the log on
            // each lookup.
            Tools.logByWh("provinceObject:\n" + provinceObject_local.toString());

            for (ProvinceObject.DataBean dataBean : provinceObject_local.getData()) {
                Tools.logByWh("area_name:" + dataBean.getArea_name());
                // Exact, case-sensitive String match; an entry whose area_name is null would throw
                // here.
                if (dataBean.getArea_name().equals(province_str)) {
                    province_id = dataBean.getArea_code();
                }
            }
            return province_id;
        }
    }

    /**
     * Same lookup as getProvinceCode, but driven by spinner_city and the given list. The names in
     * that list must equal the spinner's items exactly, or "" is returned.
     */
    public static String getCityCode(Activity activity, JsonObject cityObject) {
        String city_id;
        if (spinner_city.getSelectedItem() == null) {
            Tools.logByWh("getCityCode - city_str = null");
            return "";
        } else {
            String city_str = spinner_city.getSelectedItem().toString();
            Tools.logByWh("getCityCode - city_str = " + city_str);

            city_id = "";

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            ProvinceObject cityObject_local = gson.fromJson(cityObject, ProvinceObject.class);
            Tools.logByWh("cityObject:\n" + cityObject_local.toString());

            for (ProvinceObject.DataBean dataBean : cityObject_local.getData()) {
                Tools.logByWh("area_name:" + dataBean.getArea_name());
                if (dataBean.getArea_name().equals(city_str)) {
                    city_id = dataBean.getArea_code();
                }
            }
            return city_id;
        }
    }

    /**
     * Same algorithm against spinner_county: a null selection gives "", otherwise the area_code of
     * the last entry whose area_name equals the selected text.
     */
    public static String getCountyCode(Activity activity, JsonObject countyObject) {
        String county_id;
        if (spinner_county.getSelectedItem() == null) {
            Tools.logByWh("getCountyCode - county_str = null");
            return "";
        } else {
            String county_str = spinner_county.getSelectedItem().toString();
            Tools.logByWh("getCountyCode - county_str = " + county_str);

            county_id = "";

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            ProvinceObject countyObject_local = gson.fromJson(countyObject, ProvinceObject.class);
            Tools.logByWh("countyObject:\n" + countyObject_local.toString());

            for (ProvinceObject.DataBean dataBean : countyObject_local.getData()) {
                Tools.logByWh("area_name:" + dataBean.getArea_name());
                if (dataBean.getArea_name().equals(county_str)) {
                    county_id = dataBean.getArea_code();
                }
            }
            return county_id;
        }
    }

    /**
     * Same algorithm against spinner_comm and the given list.
     */
    public static String getCommCode(Activity activity, JsonObject commObject) {
        String comm_id;
        if (spinner_comm.getSelectedItem() == null) {
            Tools.logByWh("getCommCode - comm_str = null");
            return "";
        } else {
            String comm_str = spinner_comm.getSelectedItem().toString();
            Tools.logByWh("getCommCode - comm_str = " + comm_str);

            comm_id = "";

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            ProvinceObject commObject_local = gson.fromJson(commObject, ProvinceObject.class);
            Tools.logByWh("commObject:\n" + commObject_local.toString());

            for (ProvinceObject.DataBean dataBean : commObject_local.getData()) {
                Tools.logByWh("area_name:" + dataBean.getArea_name());
                if (dataBean.getArea_name().equals(comm_str)) {
                    comm_id = dataBean.getArea_code();
                }
            }
            return comm_id;
        }
    }

    /**
     * Same algorithm against spinner_org. Its list is also parsed as ProvinceObject, so it must
     * carry the same data, area_name and area_code shape.
     */
    public static String getOrgCode(Activity activity, JsonObject orgObject) {
        String org_id;
        if (spinner_org.getSelectedItem() == null) {
            Tools.logByWh("getOrgCode - org_str = null");
            return "";
        } else {
            String org_str = spinner_org.getSelectedItem().toString();
            Tools.logByWh("getOrgCode - org_str = " + org_str);
            org_id = "";
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            ProvinceObject orgObject_local = gson.fromJson(orgObject, ProvinceObject.class);
            Tools.logByWh("orgObject:\n" + orgObject_local.toString());

            for (ProvinceObject.DataBean dataBean : orgObject_local.getData()) {
                Tools.logByWh("area_name:" + dataBean.getArea_name());
                if (dataBean.getArea_name().equals(org_str)) {
                    org_id = dataBean.getArea_code();
                }
            }
            return org_id;
        }
    }

    /**
     * Reads the choice from text colour. Color.parseColor("#ffffff") is opaque white, 0xFFFFFFFF,
     * and getCurrentTextColor returns the full ARGB value, so only fully opaque white counts.
     * tv_man is tested first, so if both are white the result is 男; if neither is, "".
     */
    public static String getSex(Activity activity) {
        String sex_str;
        if (tv_man.getCurrentTextColor() == Color.parseColor("#ffffff")) {
            sex_str = "男";
        } else if (tv_woman.getCurrentTextColor() == Color.parseColor("#ffffff")) {
            sex_str = "女";
        } else {
            sex_str = "";
        }
        return sex_str;
    }

    /**
     * Joins year, month and day with hyphens, without padding or validation; selections 1990, 5
     * and 3 give "1990-5-3". A placeholder item would be copied into the result as it is.
     */
    public static String getBirth(Activity activity) {
        String birth_year_str = spinner_birth_year.getSelectedItem().toString();
        String birth_month_str = spinner_birth_month.getSelectedItem().toString();
        String birth_day_str = spinner_birth_day.getSelectedItem().toString();

        String birth_str = birth_year_str + "-" + birth_month_str + "-" + birth_day_str;
        return birth_str;
    }

    /**
     * Same colour test as getSex: a white tv_unmarried gives 未婚, else a white tv_married gives 已婚,
     * else "".
     */
    public static String getMarry(Activity activity) {
        String marry_str;
        if (tv_unmarried.getCurrentTextColor() == Color.parseColor("#ffffff")) {
            marry_str = "未婚";
        } else if (tv_married.getCurrentTextColor() == Color.parseColor("#ffffff")) {
            marry_str = "已婚";
        } else {
            marry_str = "";
        }
        return marry_str;
    }

    /**
     * Selects the first adapter position whose item text equals value, then stops; when none
     * matches, the spinner keeps its current selection. A null value throws NullPointerException
     * on the first comparison, and an empty adapter leaves the loop without any call.
     */
    private static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        SpinnerAdapter apsAdapter = spinner.getAdapter();
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);// 默认选中项
                break;
            }
        }
    }

}
