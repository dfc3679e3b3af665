/*
 * Drives a chain of region spinners on a form (province, city, county, community, service
 * organization) plus two spinners filled from string-array resources. initView binds the static
 * Spinner fields from the activity and must run first; initDialogControl stores the IDialogControl
 * callback that fetches the next level. Each show method parses a JSON reply into ProvinceObject,
 * fills its list behind a placeholder at index 0, and attaches a selection listener; the city,
 * county and community methods also empty the levels below. When the user picks an entry, the
 * listener parses the stored reply again, maps the picked name to its area code, and passes that
 * code to the callback for the next level.
 */
package com.valroza.wearcontrol.wearControl.modelTableBasis.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.zalvofen.youshi.appActivity.activityHome.entity.ProvinceObject;
import com.valroza.wearcontrol.whUtil.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All state is static, so the class serves one form at a time; calling initView again points every
 * spinner field at the new activity's views.
 */
public class TableBasisSpinnerUtil {

    /**
     * Assigned only by initView; every method that touches a spinner uses these fields without a
     * null check, so none may run before initView. The birth and sampling date spinners are bound
     * here but get no adapter in this class.
     */
    public static Spinner spinner_nation,
            spinner_birth_year,
            spinner_birth_month,
            spinner_birth_day,
            spinner_blood_type,
            spinner_province,
            spinner_city,
            spinner_county,
            spinner_comm,
            spinner_org,
            spinner_sampling_year,
            spinner_sampling_month,
            spinner_sampling_day;


    /**
     * Backing lists for the region adapters; each show method clears and refills its list in place
     * and hands the same list object to a new adapter, so the adapter always shows the current
     * contents.
     */
    private static List<String> provinceList = new ArrayList<>();
    private static List<String> cityList = new ArrayList<>();
    private static List<String> countyList = new ArrayList<>();
    private static List<String> commList = new ArrayList<>();
    private static List<String> orgList = new ArrayList<>();

    /**
     * Listeners call this as soon as a pick maps to a non-empty area code, so initDialogControl
     * must have run before the user can choose a region.
     */
    private static IDialogControl dialogControl;

    /**
     * The latest reply for each level, kept so a listener can map the picked name back to its area
     * code; each show call replaces its own level's object.
     */
    private static JsonObject provinceJsonObject,
            cityJsonObject,
            countyJsonObject,
            commJsonObject,
            orgJsonObject;


    /**
     * Spinners are looked up by id, so the activity's layout must already be set; a missing id
     * leaves that field null.
     */
    public static void initView(Activity activity) {
        spinner_nation = activity.findViewById(R.id.spinner_nation);
        spinner_birth_year = activity.findViewById(R.id.spinner_birth_year);
        spinner_birth_month = activity.findViewById(R.id.spinner_birth_month);
        spinner_birth_day = activity.findViewById(R.id.spinner_birth_day);
        spinner_blood_type = activity.findViewById(R.id.spinner_blood_type);
        spinner_province = activity.findViewById(R.id.spinner_province);
        spinner_city = activity.findViewById(R.id.spinner_city);
        spinner_county = activity.findViewById(R.id.spinner_county);
        spinner_comm = activity.findViewById(R.id.spinner_comm);
        spinner_org = activity.findViewById(R.id.spinner_org);
        spinner_sampling_year = activity.findViewById(R.id.spinner_sampling_year);
        spinner_sampling_month = activity.findViewById(R.id.spinner_sampling_month);
        spinner_sampling_day = activity.findViewById(R.id.spinner_sampling_day);

        setSpinnerItemSelectedByValue(activity, spinner_nation, R.array.nation);
        setSpinnerItemSelectedByValue(activity, spinner_blood_type, R.array.blood_type);
    }

    /**
     * A later call replaces the callback for every listener, since they all read this one static
     * field when a pick happens.
     */
    public static void initDialogControl(IDialogControl mDialogControl) {
        dialogControl = mDialogControl;
    }

    //用数组资源为Spinner设置适配器
    public static void setSpinnerItemSelectedByValue(Activity activity,
                                                     Spinner spinner,
                                                     int resId) {
        // Only an adapter is set: the array's strings become the entries in resource order, and
        // the spinner keeps its default first position.
        String[] infos = activity.getResources().getStringArray(resId);
        Tools.logByWh("infos = " + Arrays.toString(infos));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                infos);
        spinner.setAdapter(dataAdapter);
    }

    //显示省
    public static void showSpinnerProvince(Activity activity, JsonObject mJsonObject) {
        // Stored before parsing so the listener installed below reads this same reply when the
        // user picks a province.
        provinceJsonObject = mJsonObject;
        provinceList.clear();
        // Index 0 is the placeholder; area names start at index 1, so a spinner position is one
        // more than the entry's index in the reply data.
        provinceList.add("请选择");

        Gson gson = new GsonBuilder().create();
        ProvinceObject provinceObject = gson.fromJson(provinceJsonObject, ProvinceObject.class);
        Tools.logByWh("provinceObject:" + "\n" + provinceObject.toString());

        List<String> provinceListRead = new ArrayList<>();
        // Entries keep the reply's order, e.g. data [{area_name A, area_code 11}, {area_name B,
        // area_code 12}] gives the list placeholder, A, B, and a later pick of B maps to code 11's
        // neighbour 12.
        for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
            Tools.logByWh("area_name:" + dataBean.getArea_name());
            provinceListRead.add(dataBean.getArea_name());
        }
        provinceList.addAll(provinceListRead);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                provinceList);
        spinner_province.setAdapter(dataAdapter);
        // The listener is attached after the adapter; a new adapter starts on position 0, whose
        // placeholder normally matches no area name, so the empty code it yields sends no city
        // request until a real entry is picked.
        initSpinnerProvinceSelected(activity);
    }

    //初始化省份选择监听
    public static void initSpinnerProvinceSelected(Activity activity) {
        spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Lookup goes by name, not position: the loop scans every entry and keeps the last
                // match, so two entries with the same name both resolve to the later entry's code.
                String province_str = spinner_province.getSelectedItem().toString();
                String area_code = "";

                Gson gson = new GsonBuilder().create();
                // Parsing on each pick reads provinceJsonObject as it is at that moment, so a
                // newer reply from showSpinnerProvince is used even though the listener was made
                // earlier.
                ProvinceObject provinceObject = gson.fromJson(provinceJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Tools.logByWh("area_name:" + dataBean.getArea_name());
                    if (dataBean.getArea_name().equals(province_str)) {
                        area_code = dataBean.getArea_code();
                    }
                }
                Tools.logByWh("省份选择监听初始化-获取城市列表"
                        + "\n" + "province_str = " + province_str
                        + "\n" + "area_code = " + area_code);

                // An empty code means the placeholder or a name absent from the reply was picked,
                // and no request is made.
                if (!area_code.equals("")) {
                    dialogControl.iNetGetCityList(area_code);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //显示城市
    public static void showSpinnerCity(Activity activity, JsonObject mJsonObject) {
        // Kept for initSpinnerCitySelected, which maps the picked city name back to a code from
        // this reply.
        cityJsonObject = mJsonObject;
        cityList.clear();
        cityList.add("请选择");

        Gson gson = new GsonBuilder().create();
        ProvinceObject provinceObject = gson.fromJson(cityJsonObject, ProvinceObject.class);
        Tools.logByWh("provinceObject:" + "\n" + provinceObject.toString());

        List<String> cityListRead = new ArrayList<>();
        for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
            Tools.logByWh("area_name:" + dataBean.getArea_name());
            cityListRead.add(dataBean.getArea_name());
        }
        cityList.addAll(cityListRead);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                cityList);
        spinner_city.setAdapter(dataAdapter);
        // Emptying county, community and organization keeps the previous city's lower levels off
        // screen until the newly picked city leads to fresh lists.
        resetSpinner(activity, spinner_county, countyList);
        resetSpinner(activity, spinner_comm, commList);
        resetSpinner(activity, spinner_org, orgList);
        initSpinnerCitySelected(activity);
    }

    //初始化城市选择监听
    public static void initSpinnerCitySelected(Activity activity) {
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Same name-to-code scan as the province listener, last match winning, but over
                // the stored city reply.
                String city_str = spinner_city.getSelectedItem().toString();
                String area_code = "";

                Gson gson = new GsonBuilder().create();
                ProvinceObject provinceObject = gson.fromJson(cityJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Tools.logByWh("area_name:" + dataBean.getArea_name());
                    if (dataBean.getArea_name().equals(city_str)) {
                        area_code = dataBean.getArea_code();
                    }
                }
                Tools.logByWh("城市选择监听初始化-获取区（县）列表"
                        + "\n" + "city_str = " + city_str
                        + "\n" + "area_code = " + area_code);

                // For example, picking a city whose entry has area_code 110100 calls
                // iNetGetCountyList with 110100; the placeholder sends nothing.
                if (!area_code.equals("")) {
                    dialogControl.iNetGetCountyList(area_code);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //显示县
    public static void showSpinnerCounty(Activity activity, JsonObject mJsonObject) {
        // Kept for the county listener, which reads it again on every pick.
        countyJsonObject = mJsonObject;
        countyList.clear();
        countyList.add("请选择");

        Gson gson = new GsonBuilder().create();
        ProvinceObject provinceObject = gson.fromJson(countyJsonObject, ProvinceObject.class);
        Tools.logByWh("provinceObject:" + "\n" + provinceObject.toString());

        List<String> countyListRead = new ArrayList<>();
        for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
            Tools.logByWh("area_name:" + dataBean.getArea_name());
            countyListRead.add(dataBean.getArea_name());
        }
        countyList.addAll(countyListRead);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                countyList);
        spinner_county.setAdapter(dataAdapter);
        // Only the two levels below county are emptied; the city spinner and its list stay as they
        // are.
        resetSpinner(activity, spinner_comm, commList);
        resetSpinner(activity, spinner_org, orgList);
        initSpinnerCountySelected(activity);
    }

    //初始化区(县)选择监听
    public static void initSpinnerCountySelected(Activity activity) {
        spinner_county.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The selected item is the displayed name; its code comes only from scanning
                // countyJsonObject below.
                String county_str = spinner_county.getSelectedItem().toString();
                String area_code = "";

                Gson gson = new GsonBuilder().create();
                ProvinceObject provinceObject = gson.fromJson(countyJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Tools.logByWh("area_name:" + dataBean.getArea_name());
                    if (dataBean.getArea_name().equals(county_str)) {
                        area_code = dataBean.getArea_code();
                    }
                }
                Tools.logByWh("区(县)选择监听初始化-获取社区列表"
                        + "\n" + "county_str = " + county_str
                        + "\n" + "area_code = " + area_code);

                // A non-empty code starts the community fetch through the callback.
                if (!area_code.equals("")) {
                    dialogControl.iNetGetCommList(area_code);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //显示社区
    public static void showSpinnerComm(Activity activity, JsonObject mJsonObject) {
        // Kept for the community listener's name-to-code lookup.
        commJsonObject = mJsonObject;
        commList.clear();
        commList.add("请选择");

        Gson gson = new GsonBuilder().create();
        ProvinceObject provinceObject = gson.fromJson(commJsonObject, ProvinceObject.class);
        Tools.logByWh("provinceObject:" + "\n" + provinceObject.toString());

        List<String> commListRead = new ArrayList<>();
        for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
            Tools.logByWh("area_name:" + dataBean.getArea_name());
            commListRead.add(dataBean.getArea_name());
        }
        commList.addAll(commListRead);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                commList);
        spinner_comm.setAdapter(dataAdapter);
        // Organization is the one level below community, so it alone is emptied here.
        resetSpinner(activity, spinner_org, orgList);
        initSpinnerCommSelected(activity);
    }

    //初始化社区选择监听
    public static void initSpinnerCommSelected(Activity activity) {
        spinner_comm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Matches the picked community name against the stored reply, keeping the last
                // entry with that name.
                String comm_str = spinner_comm.getSelectedItem().toString();
                String area_code = "";

                Gson gson = new GsonBuilder().create();
                ProvinceObject provinceObject = gson.fromJson(commJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Tools.logByWh("area_name:" + dataBean.getArea_name());
                    if (dataBean.getArea_name().equals(comm_str)) {
                        area_code = dataBean.getArea_code();
                    }
                }
                Tools.logByWh("社区选择监听初始化-获取服务机构列表"
                        + "\n" + "comm_str = " + comm_str
                        + "\n" + "area_code = " + area_code);

                // The placeholder at position 0 yields an empty code and sends no organization
                // request.
                if (!area_code.equals("")) {
                    dialogControl.iNetGetOrgList(area_code);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    //显示服务机构
    public static void showSpinnerOrg(Activity activity, JsonObject mJsonObject) {
        // Organization replies are parsed with the same ProvinceObject shape as the region levels,
        // using area_name for display and area_code for lookup.
        orgJsonObject = mJsonObject;
        orgList.clear();
        orgList.add("请选择");

        Gson gson = new GsonBuilder().create();
        ProvinceObject provinceObject = gson.fromJson(orgJsonObject, ProvinceObject.class);
        Tools.logByWh("provinceObject:" + "\n" + provinceObject.toString());

        List<String> orgListRead = new ArrayList<>();
        for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
            Tools.logByWh("area_name:" + dataBean.getArea_name());
            orgListRead.add(dataBean.getArea_name());
        }
        // Organization is the last level, so this method empties no other spinner.
        orgList.addAll(orgListRead);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,
                R.layout.item_spinner,
                orgList);
        spinner_org.setAdapter(dataAdapter);
        initSpinnerOrgSelected(activity);
    }

    //初始化服务机构选择监听
    public static void initSpinnerOrgSelected(Activity activity) {
        // Maps the picked organization name to its code and logs it, as the other listeners do;
        // the callback has no method for a level below organization.
        spinner_org.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String org_str = spinner_org.getSelectedItem().toString();
                String area_code = "";

                Gson gson = new GsonBuilder().create();
                ProvinceObject provinceObject = gson.fromJson(orgJsonObject, ProvinceObject.class);
                for (ProvinceObject.DataBean dataBean : provinceObject.getData()) {
                    Tools.logByWh("area_name:" + dataBean.getArea_name());
                    if (dataBean.getArea_name().equals(org_str)) {
                        area_code = dataBean.getArea_code();
                    }
                }
                Tools.logByWh("服务机构选择监听初始化-获取服务机构列表"
                        + "\n" + "org_str = " + org_str
                        + "\n" + "area_code = " + area_code);

                if (!area_code.equals("")) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    // Leaves a lower level empty, as before its first list arrived, until its new list arrives.
    private static void resetSpinner(Activity activity, Spinner spinner, List<String> list) {
        // Clearing first also empties the list the old adapter holds, since it is the same object;
        // the new adapter then shows an empty spinner with no placeholder, so no selection event
        // yields a code for that level.
        list.clear();
        spinner.setAdapter(new ArrayAdapter<>(activity, R.layout.item_spinner, list));
    }

    //Util-Control通信接口
    public interface IDialogControl {
        void iNetGetCityList(String areaCode);

        void iNetGetCountyList(String areaCode);

        void iNetGetCommList(String areaCode);

        void iNetGetOrgList(String areaCode);
    }
}
