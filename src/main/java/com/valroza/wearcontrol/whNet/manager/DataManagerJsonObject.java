/*
 * Every method forwards to the single service reference fetched once in the constructor, so all
 * requests made through one instance go through that service. The methods fall into groups by
 * their first argument. Most health and record endpoints take khone_id first, most watch, fence
 * and account endpoints take a session token first, and a few take neither. Only netRegister is
 * overloaded here, and netSetPrescriptionSh forwards to a differently named service method. Almost
 * all parameters are Strings, so an argument passed in the wrong position still compiles and
 * reaches the service unchanged.
 */
package com.valroza.wearcontrol.whNet.manager;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.whNet.service.RetrofitHelperJson;
import com.valroza.wearcontrol.whNet.service.RetrofitServiceJson;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Thin pass-through to RetrofitServiceJson for the endpoints whose body is a JSON object, one
 * method for each request of PresenterJsonObject. Every method hands its arguments on unchanged
 * and in the same order, and returns the service's Observable; it neither subscribes nor sets
 * schedulers, so threading and error handling are left to the caller.
 */
public class DataManagerJsonObject {

    /**
     * Assigned only in the constructor and shared by every method.
     */
    private RetrofitServiceJson mRetrofitService;

    public DataManagerJsonObject(Context context) {
        // Called once; the context is handed to RetrofitHelperJson and not kept here.
        mRetrofitService = RetrofitHelperJson.getInstance(context).getServer();
    }

    // 登录
    public Observable<JsonObject> netLogin(String khusername, String password, String phone_type, String phone_model, String edition) {
        // Five Strings passed in this exact order; swapping phone_type and phone_model would
        // compile and go out unnoticed.
        return mRetrofitService.netLogin(khusername, password, phone_type, phone_model, edition);
    }

    // 获取注册协议
    public Observable<JsonObject> netGetAgreement(String name) {
        // Needs neither token nor khone_id.
        return mRetrofitService.netGetAgreement(name);
    }

    // 获取验证码
    public Observable<JsonObject> netGetCode(String phone, String type) {
        // phone comes before type; both are Strings, so only their position keeps them apart.
        return mRetrofitService.netGetCode(phone, type);
    }

    // 演示登录
    public Observable<JsonObject> netDemoLogin(String sex) {
        // Only sex is sent; no credentials are passed.
        return mRetrofitService.netDemoLogin(sex);
    }

    // 注册（邀请码）
    public Observable<JsonObject> netRegister(String Invitation_Code, String pho, String khxm, String khuserpass, String khuserpass2, String sfz, String khone_id) {
        // Seven-argument overload; the invitation code comes first and the two password fields are
        // forwarded separately.
        return mRetrofitService.netRegister(Invitation_Code, pho, khxm, khuserpass, khuserpass2, sfz, khone_id);
    }

    // 快速注册
    public Observable<JsonObject> netRegister(String phone, String password, String code) {
        // Three-argument overload, picked by Java from the argument count; the order is phone,
        // password, code.
        return mRetrofitService.netRegister(phone, password, code);
    }

    // 找回密码
    public Observable<JsonObject> netFindPassWord(String code, String phone, String password) {
        // code moves to the front here, compared with the quick-register overload's phone,
        // password, code order.
        return mRetrofitService.netFindPassWord(code, phone, password);
    }

    // 在线问诊患者填写病历
    public Observable<JsonObject> netSubmitMyTable(String khone_id, String WeChat_n, String First_contact_name, String First_contact_tel, String Past_illness_sh, String Past_illness_name, String Current_illness_sh, String Current_illness_name, String Palpitation_and_dizziness, String Allergy_sh, String allergy_name, String smokeage, String Drunkenness, String cancer, String Fathers_cancer, String Mother_cancer, String heart, String Fathers_heart, String Mother_cancer2, String Sg, String Tz, String city, String Syz, String syn) {
        // Twenty-four positional Strings; the order must match the service method one for one,
        // since a shift by one still compiles.
        return mRetrofitService.netSubmitMyTable(khone_id, WeChat_n, First_contact_name, First_contact_tel, Past_illness_sh, Past_illness_name, Current_illness_sh, Current_illness_name, Palpitation_and_dizziness, Allergy_sh, allergy_name, smokeage, Drunkenness, cancer, Fathers_cancer, Mother_cancer, heart, Fathers_heart, Mother_cancer2, Sg, Tz, city, Syz, syn);
    }

    // 模型评估
    public Observable<JsonObject> netGetModel01Date(String khone_id) {
        // Keyed only by khone_id, like most health queries in this class.
        return mRetrofitService.netGetModel01Date(khone_id);
    }

    // 在线问诊我的问题回复数
    public Observable<JsonObject> netGetAnswerNumber(String khone_id) {
        return mRetrofitService.netGetAnswerNumber(khone_id);
    }

    // 获取基因预测数据
    public Observable<JsonObject> netGetGenePredictionDate(String khone_id) {
        return mRetrofitService.netGetGenePredictionDate(khone_id);
    }

    // 添加用药史
    public Observable<JsonObject> netAddMedicineHistory(String khone_id, String search_key) {
        // Same (khone_id, search_key) shape as netAddDiseaseHistory and netAddOrganHistory; only
        // the service method differs.
        return mRetrofitService.netAddMedicineHistory(khone_id, search_key);
    }

    // 药品查询
    public Observable<JsonObject> netMedicineCheck(String khone_id, String yaokey) {
        // The query string is the second argument, named yaokey here and keyword in
        // netDiseaseCheck.
        return mRetrofitService.netMedicineCheck(khone_id, yaokey);
    }

    // 添加疾病史
    public Observable<JsonObject> netAddDiseaseHistory(String khone_id, String search_key) {
        return mRetrofitService.netAddDiseaseHistory(khone_id, search_key);
    }

    // 疾病查询
    public Observable<JsonObject> netDiseaseCheck(String khone_id, String keyword) {
        return mRetrofitService.netDiseaseCheck(khone_id, keyword);
    }

    // 在线问诊发布问题1
    public Observable<JsonObject> netSendChat(String khone_id, String comefrom, String ascription, String in_n, String file_sh) {
        // Five Strings and no multipart part, unlike netUploadAudioFile.
        return mRetrofitService.netSendChat(khone_id, comefrom, ascription, in_n, file_sh);
    }

    // 用药推荐，中药
    public Observable<JsonObject> netGetDrugDate01(String khone_id) {
        // The three drug methods share one signature and differ only in which service method they
        // call.
        return mRetrofitService.netGetDrugDate01(khone_id);
    }

    // 用药推荐，西药
    public Observable<JsonObject> netGetDrugDate02(String khone_id) {
        return mRetrofitService.netGetDrugDate02(khone_id);
    }

    // 用药推荐，推荐
    public Observable<JsonObject> netGetDrugDate03(String khone_id) {
        return mRetrofitService.netGetDrugDate03(khone_id);
    }

    // 上传AI数据
    public Observable<JsonObject> netUpAiInfo(String khone_id, String s_w_note, int s_w_style, String key_world) {
        // s_w_style is the only int here and is forwarded without conversion.
        return mRetrofitService.netUpAiInfo(khone_id, s_w_note, s_w_style, key_world);
    }

    // 在线问诊发布问题2
    public Observable<JsonObject> netUploadAudioFile(MultipartBody.Part imageType, MultipartBody.Part account, MultipartBody.Part iv, MultipartBody.Part signData, MultipartBody.Part time, MultipartBody.Part token, MultipartBody.Part userId, MultipartBody.Part fileDescribe, MultipartBody.Part file) {
        // Nine multipart parts, each built by the caller; their order here fixes which part lands
        // in which service parameter.
        return mRetrofitService.netUploadAudioFile(imageType, account, iv, signData, time, token, userId, fileDescribe, file);
    }

    // 上传文件
    public Observable<JsonObject> netUploadAudioFile1(MultipartBody.Part file) {
        // Sends one part only, with no account or token parts beside it.
        return mRetrofitService.netUploadAudioFile1(file);
    }

    // 获取特定设备基础资料
    public Observable<JsonObject> netGetTableBasis(String token, String e_code) {
        // From here on, many methods take the session token first and the watch's e_code second.
        return mRetrofitService.netGetTableBasis(token, e_code);
    }

    // 更新特定设备绑定联系人
    public Observable<JsonObject> netSendTableBasis(String token, String e_code, String sex, String realname, String birth, String coo_id, String emergency_name, String emergency_phone, String illness, String work, String reside, String marital, String blood_type, String weight, String height, String nation, String son, String daughter, String domicile, String mobile, String imsi, String idcard_num, String province_code, String city_code, String county_code, String community_code) {
        // Twenty-six Strings: token and e_code first, then personal fields, with region codes last
        // in the order province, city, county, community.
        return mRetrofitService.netSendTableBasis(token, e_code, sex, realname, birth, coo_id, emergency_name, emergency_phone, illness, work, reside, marital, blood_type, weight, height, nation, son, daughter, domicile, mobile, imsi, idcard_num, province_code, city_code, county_code, community_code);
    }

    // 自身特殊人群获取
    public Observable<JsonObject> netGetTableSelf(String khone_id) {
        return mRetrofitService.netGetTableSelf(khone_id);
    }

    // 自身特殊人群录入
    public Observable<JsonObject> netSendTableSelf(String khone_id, String GM_Lcode, String shxg2, String ysxg1, String ilike, String dianzhen, String xnhy, String yingxiang, String bljc, String zz, String shxg, String ysxg, String ysxg15, String ysxg16, String gzhj) {
        // Fifteen Strings, khone_id first and GM_Lcode second, as in the other self and family
        // record methods.
        return mRetrofitService.netSendTableSelf(khone_id, GM_Lcode, shxg2, ysxg1, ilike, dianzhen, xnhy, yingxiang, bljc, zz, shxg, ysxg, ysxg15, ysxg16, gzhj);
    }

    // 自身疾病史录入
    public Observable<JsonObject> netSendDiseaseHistory(String khone_id, String GM_Lcode, String hbtime, String hbmc, String sszl, String ywzl, String wzl, String zy, String zmx) {
        return mRetrofitService.netSendDiseaseHistory(khone_id, GM_Lcode, hbtime, hbmc, sszl, ywzl, wzl, zy, zmx);
    }

    // 自身疾病史删除
    public Observable<JsonObject> netDeleteDiseaseHistory(String id) {
        // Deletes by record id alone, with no khone_id.
        return mRetrofitService.netDeleteDiseaseHistory(id);
    }

    // 特殊人群表删除
    public Observable<JsonObject> netDeleteTableFamily(String khone_id, String id) {
        // Unlike netDeleteDiseaseHistory, this delete also sends khone_id, ahead of id.
        return mRetrofitService.netDeleteTableFamily(khone_id, id);
    }

    // 特殊人群表录入
    public Observable<JsonObject> netAddTableFamily(String khone_id, String GM_Lcode, String jxb_id, String xnl, String hbnl, String hbname, String qg_sh, String gqnl, String gqyy) {
        return mRetrofitService.netAddTableFamily(khone_id, GM_Lcode, jxb_id, xnl, hbnl, hbname, qg_sh, gqnl, gqyy);
    }

    // 获取菜肴营养数据
    public Observable<JsonObject> neGetCookData(String khone_id) {
        return mRetrofitService.neGetCookData(khone_id);
    }

    // 获取心境数据，此类数据都是单一数据放在自身采集
    public Observable<JsonObject> neGetCalendarData(String csn, String sex) {
        // Takes csn and sex instead of khone_id.
        return mRetrofitService.neGetCalendarData(csn, sex);
    }

    // 获取V3心灵相关数据
    public Observable<JsonObject> neGetCalendarPsychology(String khone_id) {
        return mRetrofitService.neGetCalendarPsychology(khone_id);
    }

    // 添加器官史
    public Observable<JsonObject> netAddOrganHistory(String khone_id, String search_key) {
        return mRetrofitService.netAddOrganHistory(khone_id, search_key);
    }

    // 器官管理
    public Observable<JsonObject> netGetOrganManageData(String khone_id) {
        return mRetrofitService.netGetOrganManageData(khone_id);
    }

    // 请求基因数据
    public Observable<JsonObject> netGetGeneUrls(String khone_id, String type) {
        return mRetrofitService.netGetGeneUrls(khone_id, type);
    }

    // 获取6维数据，及疾病风险
    public Observable<JsonObject> neGetPhysicalData(String khone_id) {
        return mRetrofitService.neGetPhysicalData(khone_id);
    }

    // 健康保健数据
    public Observable<JsonObject> netGetHealthCareData(String care_type, String from, String khone_id) {
        // khone_id comes last here, after care_type and from, unlike most khone_id methods.
        return mRetrofitService.netGetHealthCareData(care_type, from, khone_id);
    }

    // 健康保健详情
    public Observable<JsonObject> netGetHealthCareDetails(String id, String base) {
        // Takes a record id and base, with no user key.
        return mRetrofitService.netGetHealthCareDetails(id, base);
    }

    // 生存风险指数分析结果
    public Observable<JsonObject> netGetAnalysisData(String khone_id) {
        return mRetrofitService.netGetAnalysisData(khone_id);
    }

    // 个人情况
    public Observable<JsonObject> netGetCondition3Data(String khone_id) {
        return mRetrofitService.netGetCondition3Data(khone_id);
    }

    // 获取模型状态码
    public Observable<JsonObject> netGetModelStates(String khone_id) {
        return mRetrofitService.netGetModelStates(khone_id);
    }

    // 处方提醒
    public Observable<JsonObject> netGetPrescriptionData(String khone_id) {
        return mRetrofitService.netGetPrescriptionData(khone_id);
    }

    // 处方提醒提交
    public Observable<JsonObject> netAddEditPrescription(String khone_id, String Drug_name, String Dosage, String Morning_medication_time, String Noon_medication_time, String Night_medication_time, String id) {
        // Seven Strings with the record id last; the morning, noon and night times go in that
        // order.
        return mRetrofitService.netAddEditPrescription(khone_id, Drug_name, Dosage, Morning_medication_time, Noon_medication_time, Night_medication_time, id);
    }

    // 处方提醒删除
    public Observable<JsonObject> netDeletePrescription(String khone_id, String Reminders_id) {
        // Identifies the reminder by Reminders_id together with khone_id.
        return mRetrofitService.netDeletePrescription(khone_id, Reminders_id);
    }

    // 处方提醒 审核（prescription_sh_add.asp，服务接口里同名于 netDeletePrescription 的三参数方法）
    public Observable<JsonObject> netSetPrescriptionSh(String khone_id, String Reminders_id, String Reminders_lei) {
        // Java picks the three-argument service overload from the argument count, so this never
        // reaches the two-argument delete used above.
        return mRetrofitService.netDeletePrescription(khone_id, Reminders_id, Reminders_lei);
    }

    // 提交反馈
    public Observable<JsonObject> netSendFeedback(String token, String content, String state) {
        // content sits between token and state; all three are Strings, so only their order keeps
        // them apart.
        return mRetrofitService.netSendFeedback(token, content, state);
    }

    // 上传V3保健图片
    public Observable<JsonObject> netSendHealthImg(String khone_id, String in_n) {
        // The upload takes khone_id and in_n; the matching download below takes khone_id only.
        return mRetrofitService.netSendHealthImg(khone_id, in_n);
    }

    // 下载V3保健图片
    public Observable<JsonObject> netGetHealthImg(String khone_id) {
        return mRetrofitService.netGetHealthImg(khone_id);
    }

    // 获节气数据
    public Observable<JsonObject> netGetSolarTermData() {
        // One of two methods here with no arguments; the other is netGetCommunityList.
        return mRetrofitService.netGetSolarTermData();
    }

    // 获取吾享首页配置信息
    public Observable<JsonObject> netGetRotation(String type) {
        return mRetrofitService.netGetRotation(type);
    }

    // 健康推文详情
    public Observable<JsonObject> netGetHealthyNewsById(String id) {
        // Fetched by id alone, with no token.
        return mRetrofitService.netGetHealthyNewsById(id);
    }

    // 获取视频列表
    public Observable<JsonObject> netGetWatchList(String token) {
        return mRetrofitService.netGetWatchList(token);
    }

    // 获取我的设备列表
    public Observable<JsonObject> netGetDeviceList(String token) {
        // Keyed by token alone, like netGetWatchList and netGetMyData.
        return mRetrofitService.netGetDeviceList(token);
    }

    // 获取我的消息
    public Observable<JsonObject> netGetMessageList(String token, int page, int page_size, String state, String type, String e_code) {
        // page and page_size are ints; state, type and e_code are Strings forwarded as given,
        // including null.
        return mRetrofitService.netGetMessageList(token, page, page_size, state, type, e_code);
    }

    // 获取个人资料
    public Observable<JsonObject> netGetMyData(String token) {
        return mRetrofitService.netGetMyData(token);
    }

    // 请求获取特定终端最新位置
    public Observable<JsonObject> netGetGpsList(String token, String e_code) {
        // The three GPS methods share (token, e_code); they differ only in the service method
        // called.
        return mRetrofitService.netGetGpsList(token, e_code);
    }

    // 主动请求位置信息
    public Observable<JsonObject> netAskLastGps(String token, String e_code) {
        return mRetrofitService.netAskLastGps(token, e_code);
    }

    // 获取最新位置
    public Observable<JsonObject> netGetLastGps(String token, String e_code) {
        return mRetrofitService.netGetLastGps(token, e_code);
    }

    // 电子围栏列表
    public Observable<JsonObject> netGetFenceList(String token, String code) {
        // The watch key is named code here and in the other fence methods, except netSetFence,
        // which takes e_code last.
        return mRetrofitService.netGetFenceList(token, code);
    }

    // 设置电子围栏
    public Observable<JsonObject> netSetFence(String token, double saferlat, double saferlng, int enclosure_state, double range, String e_code) {
        // Coordinates and range are doubles and the state is an int, all forwarded without
        // conversion.
        return mRetrofitService.netSetFence(token, saferlat, saferlng, enclosure_state, range, e_code);
    }

    // 修改电子围栏
    public Observable<JsonObject> netUpdateFence(String token, String code, double saferlat, double saferlng, int state, double range, String name, String address, String id) {
        // Nine arguments with the fence id last; the other fields follow netAddFence's order.
        return mRetrofitService.netUpdateFence(token, code, saferlat, saferlng, state, range, name, address, id);
    }

    // 添加电子围栏
    public Observable<JsonObject> netAddFence(String token, String code, double saferlat, double saferlng, int state, double range, String name, String address) {
        return mRetrofitService.netAddFence(token, code, saferlat, saferlng, state, range, name, address);
    }

    // 删除电子围栏
    public Observable<JsonObject> netDeleteFence(String token, String code, String id) {
        // Removes a fence by id, with token and code first.
        return mRetrofitService.netDeleteFence(token, code, id);
    }

    // 上线
    public Observable<JsonObject> netOnline(String token, String client_id) {
        // client_id is passed as given beside the token.
        return mRetrofitService.netOnline(token, client_id);
    }

    // 设置通话状态
    public Observable<JsonObject> netSetPhoneState(String token, String setVoice) {
        // setVoice is a String, passed as given.
        return mRetrofitService.netSetPhoneState(token, setVoice);
    }

    // 获取最后一次测试参数
    public Observable<JsonObject> netGetLastTestResult(String token, String e_code) {
        // Same (token, e_code) arguments as the GPS methods.
        return mRetrofitService.netGetLastTestResult(token, e_code);
    }

    // 获取测试记录列表
    public Observable<JsonObject> netGetTestRecords(String token, String e_code, String type, String state, int page_size) {
        // page_size is an int and comes last; there is no page-number argument.
        return mRetrofitService.netGetTestRecords(token, e_code, type, state, page_size);
    }

    // 获取usim终端和运营商图表信息
    public Observable<JsonObject> netGetChartData(String token, String e_code, String starttime, String endtime, String point_time) {
        // Three time bounds go as Strings in the order starttime, endtime, point_time; no format
        // is checked here.
        return mRetrofitService.netGetChartData(token, e_code, starttime, endtime, point_time);
    }

    // 获取特定设备绑定状态
    public Observable<JsonObject> netGetDeviceBindingState(String token, String e_code) {
        // Same (token, e_code) shape as netUnDeviceBinding; only the service method differs.
        return mRetrofitService.netGetDeviceBindingState(token, e_code);
    }

    // 手表厂商账号登录或注册
    public Observable<JsonObject> netDeviceBinding(String token, String e_code, String nickname, String mem_nickname, String watch_type) {
        // Five Strings; nickname and mem_nickname sit next to each other, so swapping them
        // compiles.
        return mRetrofitService.netDeviceBinding(token, e_code, nickname, mem_nickname, watch_type);
    }

    // 设备头像更改
    public Observable<JsonObject> netEditDeviceAvatar(String token, String e_code, String headimgurl) {
        // The new avatar value goes as headimgurl after token and e_code.
        return mRetrofitService.netEditDeviceAvatar(token, e_code, headimgurl);
    }

    // 更新终端绑定账号
    public Observable<JsonObject> netUnDeviceBinding(String token, String e_code) {
        return mRetrofitService.netUnDeviceBinding(token, e_code);
    }

    // 获取V4吾享列表
    public Observable<JsonObject> netGetDeviceData(String token, String e_code) {
        return mRetrofitService.netGetDeviceData(token, e_code);
    }

    // 省市区数据
    public Observable<JsonObject> netGetCityList(String parent_code, String lv) {
        // No token; takes parent_code and lv.
        return mRetrofitService.netGetCityList(parent_code, lv);
    }

    // 社群数据
    public Observable<JsonObject> netGetCommunityList() {
        return mRetrofitService.netGetCommunityList();
    }

    // 上传病日记图片 Multipart : RequestBody
    public Observable<JsonObject> netSendHealthImgYuehao(RequestBody requestBody) {
        // Takes a whole RequestBody built by the caller, unlike the methods that take
        // MultipartBody.Part pieces.
        return mRetrofitService.netSendHealthImgYuehao(requestBody);
    }

    // 更新用户信息
    public Observable<JsonObject> netSetMyInfo(String token, String headimgurl, String nickname, String realname) {
        // headimgurl, nickname and realname go in this order after the token.
        return mRetrofitService.netSetMyInfo(token, headimgurl, nickname, realname);
    }

    // 测试
    public Observable<JsonObject> netSendMonitor(String token, String e_code) {
        return mRetrofitService.netSendMonitor(token, e_code);
    }

    // 用户修改密码
    public Observable<JsonObject> netModifyPassWord(String token, String old_password, String new_password) {
        // Old password first, then new; both are Strings, so swapping them compiles.
        return mRetrofitService.netModifyPassWord(token, old_password, new_password);
    }
}
