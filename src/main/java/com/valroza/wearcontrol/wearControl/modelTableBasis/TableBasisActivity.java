/*
 * Shows a personal-profile form, fills its region selectors from a five-level cascade of network
 * lists, and submits the completed form. onCreate reads the device identifiers from the intent,
 * sets up the helper utilities, attaches one presenter to one callback for each request, and then
 * asks for the province list. When the province list arrives it is shown and stored, and after a
 * 500 ms pause the existing profile is fetched and written into the form. TableBasisSpinnerUtil
 * receives dialogControl, through which it requests each lower level, and every list response is
 * kept in a static field so tv_submit can turn the selections into codes. Submission checks the
 * required fields, sends everything, and closes the screen on result code "1001"; onDestroy stops
 * all presenters.
 */
package com.valroza.wearcontrol.wearControl.modelTableBasis;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.R;
import com.valroza.wearcontrol.wearControl.modelTableBasis.util.TableBasisClickUtil;
import com.valroza.wearcontrol.wearControl.modelTableBasis.util.TableBasisGetUtil;
import com.valroza.wearcontrol.wearControl.modelTableBasis.util.TableBasisSetUtil;
import com.valroza.wearcontrol.wearControl.modelTableBasis.util.TableBasisSpinnerUtil;
import com.valroza.wearcontrol.whBaseActivity.AutoLayoutBaseImmersiveActivity;
import com.valroza.wearcontrol.whNet.presenter.PresenterJsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;
import com.valroza.wearcontrol.whUtil.ImmersionUtil;
import com.zalvofen.youshi.whUtil.StatusBarUtil;
import com.zalvofen.youshi.whUtil.TextUtil;
import com.valroza.wearcontrol.whUtil.Tools;

public class TableBasisActivity extends AutoLayoutBaseImmersiveActivity {

    /**
     * 网络请求
     */
    public PresenterJsonObject presenterGetProvinceList = new PresenterJsonObject(TableBasisActivity.this);
    /**
     * Each request has its own presenter, so each response reaches only the callback attached to
     * it in initNetworkRequest.
     */
    public PresenterJsonObject presenterGetCityList = new PresenterJsonObject(TableBasisActivity.this);
    public PresenterJsonObject presenterGetCountyList = new PresenterJsonObject(TableBasisActivity.this);
    public PresenterJsonObject presenterGetCommList = new PresenterJsonObject(TableBasisActivity.this);
    public PresenterJsonObject presenterGetOrgList = new PresenterJsonObject(TableBasisActivity.this);
    public PresenterJsonObject presenterGetTableBasis = new PresenterJsonObject(TableBasisActivity.this);
    public PresenterJsonObject presenterSendTableBasis = new PresenterJsonObject(TableBasisActivity.this);

    /**
     * 获取网络数据
     */
    private static JsonObject provinceJsonObject, cityJsonObject, countyJsonObject, commJsonObject, orgJsonObject;

    /**
     * 用户信息
     */
    public static String mImei = "";
    /**
     * Both identifiers are static and set in initBundle; mImei keys the profile fetch and is sent
     * as e_code on submit, and mImsi is sent as imsi.
     */
    public static String mImsi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_basis);

        /**
         * 界面现实控制
         */
        StatusBarUtil.setStatusBarFullScreenLight(this);       //沉浸式状态栏 -手机状态栏黑色文字
        ImmersionUtil.setActionBarHeightRelativeLayout(this, true); //沉浸式标题栏-相对布局模式
        TextUtil.initTitle(this, "个人档案", "#4A4A4A", 18);   //标题

        // This must run before any request, because netGetTableBasis and tv_submit read mImei and
        // mImsi.
        initBundle();//获取传递数据

        TableBasisSetUtil.initView(this);  //设置
        TableBasisGetUtil.initView(this);  //获取
        TableBasisSpinnerUtil.initView(this);  //下拉列表
        // The delegate is handed over before any list loads, so the spinners can request the next
        // level as soon as the provinces appear.
        TableBasisSpinnerUtil.initDialogControl(dialogControl);  //下拉列表

        // This must come before the first request: each presenter needs its onCreate call and its
        // attached view before a response can be delivered.
        initNetworkRequest();//初始化网络请求

        //网络请求
        netGetProvinceList("");
        netGetCommunityList();
        TableBasisClickUtil.initClick(this);
    }

    /**
     * The launching intent must carry extras with "mImei" and "mImsi"; getExtras returns null when
     * none were supplied.
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        mImei = bundle.getString("mImei");
        mImsi = bundle.getString("mImsi");
    }

    //网路请求初始化
    private void initNetworkRequest() {
        // The same two steps repeat for all seven presenters, onCreate and then attachView with
        // the matching ViewJsonObject; stopNetworkRequest later stops each one.
        presenterGetProvinceList.onCreate();
        presenterGetProvinceList.attachView(mViewGetProvinceList);
        presenterGetCityList.onCreate();
        presenterGetCityList.attachView(mViewGetCityList);
        presenterGetCountyList.onCreate();
        presenterGetCountyList.attachView(mViewGetCountyList);
        presenterGetCommList.onCreate();
        presenterGetCommList.attachView(mViewGetCommList);
        presenterGetOrgList.onCreate();
        presenterGetOrgList.attachView(mViewGetOrgList);
        presenterGetTableBasis.onCreate();
        presenterGetTableBasis.attachView(mViewGetTableBasis);
        presenterSendTableBasis.onCreate();
        presenterSendTableBasis.attachView(mViewSendTableBasis);
    }


    /**
     * 返回
     */
    public void returnClick(View view) {
        finish();//结束当前页面
    }

    /**
     * 提交
     */
    public void tv_submit(View view) {

        // This reads the raw text and selections; no checks have been made yet, so empty strings
        // and prompt texts can still appear here.
        String check_name = TableBasisGetUtil.getCheckName(this); //姓名
        String sex_str = TableBasisGetUtil.getSex(this); //性别
        String nation_str = TableBasisGetUtil.getNation(this); //民族
        String birth_str = TableBasisGetUtil.getBirth(this); //出生日期
        String check_height = TableBasisGetUtil.getHeight(this); //身高
        String check_weight = TableBasisGetUtil.getWeight(this); // 体重
        String blood_type_str = TableBasisGetUtil.getBloodType(this); //血型
        String marry_str = TableBasisGetUtil.getMarry(this); //婚况


        String son_num = TableBasisGetUtil.getSon(this); //儿子
        String daughter_num = TableBasisGetUtil.getDaughter(this); //女儿
        String identification = TableBasisGetUtil.getIdentification(this); //身份证
        String city_str = TableBasisGetUtil.getCity(this); //居住城市

        String home_address = TableBasisGetUtil.getAddress(this); //地址
        String phone = TableBasisGetUtil.getPhone(this); //联系人电话
        String emergency_name = TableBasisGetUtil.getEmergencyName(this); //紧急联系人
        String emergency_phone = TableBasisGetUtil.getEmergencyPhone(this); //  紧急联系人电话

        String illness = TableBasisGetUtil.getIllness(this); // 疾病
        String work = TableBasisGetUtil.getWork(this); // 工作

        //获取省市县社区机构code码
        String province_code = TableBasisGetUtil.getProvinceCode(this,provinceJsonObject); //省
        // Each code getter receives the last stored list response for its level, which is null
        // until that level has loaded once.
        String city_code = TableBasisGetUtil.getCityCode(this,cityJsonObject); //市
        String county_code = TableBasisGetUtil.getCountyCode(this,countyJsonObject); //区
        String comm_code = TableBasisGetUtil.getCommCode(this,commJsonObject); //社区
        String org_code = TableBasisGetUtil.getOrgCode(this,orgJsonObject);   //服务机构
        // The organization code is sent a second time as coo_id.
        String coo_id = org_code;   //服务机构id

        // Optional selectors still showing their prompt text are turned into empty strings, so the
        // prompt is never submitted as a value.
        if (blood_type_str.equals("请选择")) {
            blood_type_str = "";
        }
        if (nation_str.equals("请选择民族")) {
            nation_str = "";
        }


        Tools.logByWh("tv_submit" + "\n check_name = " + check_name
                + "\n sex_str = " + sex_str
                + "\n nation_str = " + nation_str
                + "\n birth_str = " + birth_str
                + "\n check_height = " + check_height
                + "\n check_weight = " + check_weight
                + "\n blood_type_str = " + blood_type_str
                + "\n marry_str = " + marry_str
                + "\n son_num = " + son_num
                + "\n daughter_num = " + daughter_num
                + "\n identification = " + identification
                + "\n city_str = " + city_str
                + "\n home_address = " + home_address
                + "\n phone = " + phone
                + "\n emergency_name = " + emergency_name
                + "\n emergency_phone = " + emergency_phone
                + "\n illness = " + illness
                + "\n work = " + work
                + "\n province_code = " + province_code
                + "\n city_code = " + city_code
                + "\n county_code = " + county_code
                + "\n comm_code = " + comm_code
                + "\n org_code = " + org_code
                + "\n coo_id = " + coo_id

                + "");
        // The checks run in order, and the first one that fails shows a toast and returns without
        // sending. For example, if the name is filled but sex is still "请选择", only the sex toast
        // appears.
        if (check_name.length() == 0) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sex_str.equals("请选择")) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        // Missing child counts are sent as "0" instead of blocking submission.
        if (son_num.length() == 0) {
            son_num = "0";
        }
        if (daughter_num.length() == 0) {
            daughter_num = "0";
        }
        if (identification.length() == 0) {
            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (home_address .equals("")) {
            Toast.makeText(this, "请填写常居地", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty code means nothing usable was selected for that level, so each of the five
        // region levels is required.
        if (province_code .equals("")) {
            Toast.makeText(this, "请选择 省份", Toast.LENGTH_SHORT).show();
            return;
        }
        if (city_code .equals("")) {
            Toast.makeText(this, "请选择 市", Toast.LENGTH_SHORT).show();
            return;
        }
        if (county_code .equals("")) {
            Toast.makeText(this, "请选择 区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (comm_code .equals("")) {
            Toast.makeText(this, "请选择 社区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (org_code .equals("")) {
            Toast.makeText(this, "请选择 服务机构", Toast.LENGTH_SHORT).show();
            return;
        }
        if (coo_id .equals("")) {
            Toast.makeText(this, "请选择 服务机构", Toast.LENGTH_SHORT).show();
            return;
        }

        if (phone.length() == 0) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        if (emergency_name.length() == 0) {
            Toast.makeText(this, "请填写紧急联系人", Toast.LENGTH_SHORT).show();
            return;

        }
        if (emergency_phone.length() == 0) {
            Toast.makeText(this, "请填写紧急联系人电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty illness field is sent as "无" rather than as an empty string.
        if (illness.equals("")) {
            illness = "无";
        }


        //网络请求 - 提交
        netSendTableBasis(mImei, sex_str, check_name, birth_str,coo_id, emergency_name, emergency_phone, illness, work, home_address, marry_str, blood_type_str, check_weight, check_height,nation_str, son_num, daughter_num, city_str, phone, mImsi, identification,
                province_code,city_code,county_code,comm_code);
    }


    //省市区联动 代理接口
    private TableBasisSpinnerUtil.IDialogControl dialogControl = new TableBasisSpinnerUtil.IDialogControl() {
        // Each callback passes the chosen parent area_code to the request for the next level down.
        // Picking a province loads its cities, a city loads its counties, a county its
        // communities, and a community its organizations.
        @Override
        public void iNetGetCityList(String area_code) {
            netGetCityList(area_code);
        }

        @Override
        public void iNetGetCountyList(String area_code) {
            netGetCountyList(area_code);
        }

        @Override
        public void iNetGetCommList(String area_code) {
            netGetCommList(area_code);
        }

        @Override
        public void iNetGetOrgList(String area_code) {
            netGetOrgList(area_code);
        }
    };


/*      网路请求    */
    private void netGetProvinceList(String parent_code) {
        // All five list requests use the presenter's netGetCityList. They differ only in the level
        // string, "1" here through "5" for organizations. The progress dialog opened here is
        // dismissed in the matching callback.
        Tools.logByWh("netGetProvinceList");
        showProgressDialog();
        presenterGetProvinceList.netGetCityList(parent_code,"1");
    }

    private void netGetCityList(String parent_code) {
        Tools.logByWh("netGetCityList");
        showProgressDialog();
        // The level string "2" selects the city list for the given parent code.
        presenterGetCityList.netGetCityList(parent_code,"2");
    }
    private void netGetCountyList(String parent_code) {
        Tools.logByWh("netGetCountyList");
        showProgressDialog();
        // The level string "3" selects the county list.
        presenterGetCountyList.netGetCityList(parent_code,"3");
    }
    private void netGetCommList(String parent_code) {
        Tools.logByWh("netGetCommList");
        showProgressDialog();
        // The level string "4" selects the community list.
        presenterGetCommList.netGetCityList(parent_code,"4");
    }
    private void netGetOrgList(String parent_code) {
        Tools.logByWh("netGetOrgList");
        showProgressDialog();
        // The level string "5" selects the service organization list.
        presenterGetOrgList.netGetCityList(parent_code,"5");
    }

    /**
     * 获取社区列表，暂未实现
     */
    private void netGetCommunityList() {

    }

    /**
     * 获取用户信息
     */
    private void netGetTableBasis() {
        // The profile is requested by mImei, so initBundle must already have run.
        Tools.logByWh("netGetTableBasis");
        showProgressDialog();
        presenterGetTableBasis.netGetTableBasis(mImei);
    }


    /**
     * 提交
     */
    private void netSendTableBasis(String e_code, String sex, String realname, String birth, String coo_id, String emergency_name, String emergency_phone, String illness, String work, String reside, String marital, String blood_type, String weight, String height,  String nation, String son, String daughter, String domicile, String mobile, String imsi, String idcard_num,
                                   String province_code,String city_code,String county_code,String comm_code) {
        // The parameters map form values to request fields. mImei becomes e_code, home_address
        // becomes reside, city_str becomes domicile, and phone becomes mobile.
        Tools.logByWh("netSendTableBasis");
        showProgressDialog();
        presenterSendTableBasis.netSendTableBasis(e_code, sex, realname, birth, coo_id, emergency_name, emergency_phone, illness, work, reside, marital, blood_type, weight, height, nation, son, daughter, domicile, mobile, imsi, idcard_num,
                province_code,city_code,county_code,comm_code);
    }

    //省市区联动网路请求回调
    private ViewJsonObject mViewGetProvinceList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            // The dialog is dismissed first on both success and error, so a failed request never
            // leaves it showing.
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{省份列表}:" + "\nmJsonObject:" + mJsonObject);
            // The response is stored statically so tv_submit can look up the province code later.
            // It is also passed to TableBasisSetUtil so the form can use it.
            provinceJsonObject = mJsonObject;
            TableBasisSpinnerUtil.showSpinnerProvince(TableBasisActivity.this,mJsonObject);
            TableBasisSetUtil.setProvinceJson(mJsonObject);

            //网络请求 - 获取
            new Thread(){
                @Override
                public void run() {   //延迟
                    // The profile is requested only after the province list has been stored and
                    // shown, and every province response schedules one more fetch. If the sleep is
                    // interrupted, the profile is not requested.
                    try {
                        Thread.sleep(500);
                        // 请求会显示加载框，要回到主线程发起
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                netGetTableBasis();
                            }
                        });
                    } catch (InterruptedException e) {
                    }
                }
            }.start();
        }

        // An error shows the message and asks for nothing further, so the profile fetch that
        // follows a province success does not happen.
        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    private ViewJsonObject mViewGetCityList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{城市列表}:" + "\nmJsonObject:" + mJsonObject);
            // Stored for the city code lookup at submit time. A later city response replaces it.
            cityJsonObject = mJsonObject;
            TableBasisSpinnerUtil.showSpinnerCity(TableBasisActivity.this,mJsonObject);
            TableBasisSetUtil.setCityJson(mJsonObject);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    private ViewJsonObject mViewGetCountyList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{区(县)列表}:" + "\nmJsonObject:" + mJsonObject);
            // Stored for the county code lookup in tv_submit.
            countyJsonObject = mJsonObject;
            TableBasisSpinnerUtil.showSpinnerCounty(TableBasisActivity.this,mJsonObject);
            TableBasisSetUtil.setCountyJson(mJsonObject);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    private ViewJsonObject mViewGetCommList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{社区列表}:" + "\nmJsonObject:" + mJsonObject);
            // Stored for the community code lookup in tv_submit.
            commJsonObject = mJsonObject;
            TableBasisSpinnerUtil.showSpinnerComm(TableBasisActivity.this,mJsonObject);
            TableBasisSetUtil.setCommJson(mJsonObject);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    private ViewJsonObject mViewGetOrgList = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{服务机构列表}:" + "\nmJsonObject:" + mJsonObject);
            // Stored for the organization code lookup, which also supplies coo_id.
            orgJsonObject = mJsonObject;
            TableBasisSpinnerUtil.showSpinnerOrg(TableBasisActivity.this,mJsonObject);
            TableBasisSetUtil.setOrgJson(mJsonObject);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };


    //其他网络请求回调
    private ViewJsonObject mViewGetTableBasis = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-获取{个人档案}数据:" + "\nmJsonObject:" + mJsonObject);
            // With Gson, a JSON null under "data" prints as the text "null". That case means no
            // saved profile exists, and the form is left as entered.
            String xData = mJsonObject.get("data").toString();
            Tools.logByWh("网络请求回调-获取{个人档案}数据:" + "\nxData:" + xData);
            if (xData.equals("null")) {
                return;
            }
            // The whole response, not only xData, is passed on to fill the form.
            TableBasisSetUtil.showTableBasis(TableBasisActivity.this, mJsonObject);
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };
    private ViewJsonObject mViewSendTableBasis = new ViewJsonObject() {
        @Override
        public void onSuccess(JsonObject mJsonObject) {
            dismissProgressDialog();
            Tools.logByWh("网络请求回调-提交{个人档案}数据:" + "\nmJsonObject:" + mJsonObject);
            // The result code is read as a string; only the exact value "1001" counts as success.
            String code = mJsonObject.get("code").getAsString();
            Tools.logByWh("网络请求回调-提交{个人档案}数据-code:" + "\ncode:" + code);
            // On success the screen closes. Any other code keeps the form open so the user can
            // correct it and submit again.
            if (code.equals("1001")) {
                showTip("提交成功");
                finish();
            } else {
                showTip("提交失败");
            }
        }

        @Override
        public void onError(String error) {
            dismissProgressDialog();
            showTip(error);
        }
    };


    //停止网络请求
    private void stopNetworkRequest() {
        // Every presenter attached in initNetworkRequest is stopped here, including any request
        // still in flight.
        presenterGetProvinceList.onStop();
        presenterGetCityList.onStop();
        presenterGetCountyList.onStop();
        presenterGetCommList.onStop();
        presenterGetOrgList.onStop();

        presenterGetTableBasis.onStop();
        presenterSendTableBasis.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed in case a request was still running when the screen closed.
        dismissProgressDialog();//结束网络请求对话框
        stopNetworkRequest();   //网络请求停止
    }


}
