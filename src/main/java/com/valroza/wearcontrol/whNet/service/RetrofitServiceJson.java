package com.valroza.wearcontrol.whNet.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：JSON数据交互接口
 */

public interface RetrofitServiceJson {

    /**===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*==
     * 最最最最新接口
     ===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*==*/
    //登录
    @FormUrlEncoded
    @POST("https://api.health.example/api/login")
    Observable<JsonObject> netLogin(@Field("khusername") String khusername, @Field("password") String password,@Field("phone_type") String phone_type,@Field("phone_model") String phone_model,@Field("edition") String edition);

    //快速注册
    @FormUrlEncoded
    @POST("https://api.health.example/api/app_register")
    Observable<JsonObject> netRegister(@Field("phone") String phone, @Field("password") String password,@Field("code") String code);

    //获取验证码
    @GET("https://api.health.example/api/send_message")
    Observable<JsonObject> netGetCode(@Query("phone") String phone, @Query("type") String type);

    //找回密码
    @FormUrlEncoded
    @POST("https://api.health.example/api/forget_pwd")
    Observable<JsonObject> netFindPassWord(@Field("code") String code, @Field("phone") String phone, @Field("password") String password);

    //获取注册协议
    @GET("https://api.health.example/api/get_agreement")
    Observable<JsonObject> netGetAgreement(@Query("name") String name);

    //手表厂商账号登录或注册
    @FormUrlEncoded
    @POST("https://api.health.example/api/binding_binding")
    Observable<JsonObject> netDeviceBinding(@Field("token") String token, @Field("e_code") String e_code, @Field("nickname") String nickname, @Field("mem_nickname") String mem_nickname, @Field("watch_type") String watch_type);
    // 上线
    @FormUrlEncoded
    @POST("https://api.health.example/api/app_on_line")
    Observable<JsonObject> netOnline(@Field("token") String token, @Field("client_id") String client_id);

    // 获取我的设备列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_all_follow")
    Observable<JsonObject> netGetDeviceList(@Field("token") String token);

    // 获取特定设备基础资料
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_code_data")
    Observable<JsonObject> netGetTableBasis(@Field("token") String token, @Field("e_code") String e_code);

    // 获取特定设备绑定状态
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_code_judge")
    Observable<JsonObject> netGetDeviceBindingState(@Field("token") String token, @Field("e_code") String e_code);

    // 更新特定设备绑定联系人
    @FormUrlEncoded
    @POST("https://api.health.example/api/update_binding")
    Observable<JsonObject> netSendTableBasis(@Field("token") String token,
                                             @Field("e_code") String e_code,
                                             @Field("sex") String sex,
                                             @Field("realname") String realname,
                                             @Field("birth") String birth,
                                             @Field("coo_id") String coo_id,
                                             @Field("emergency_name") String emergency_name,
                                             @Field("emergency_phone") String emergency_phone,
                                             @Field("illness") String illness,
                                             @Field("work") String work,
                                             @Field("reside") String reside,
                                             @Field("marital") String marital,
                                             @Field("blood_type") String blood_type,
                                             @Field("weight") String weight,
                                             @Field("height") String height,
                                             @Field("nation") String nation,
                                             @Field("son") String son,
                                             @Field("daughter") String daughter,
                                             @Field("domicile") String domicile,
                                             @Field("mobile") String mobile,
                                             @Field("imsi") String imsi,
                                             @Field("idcard_num") String idcard_num,
                                             @Field("province_code") String province_code,
                                             @Field("city_code") String city_code,
                                             @Field("county_code") String county_code,
                                             @Field("community_code") String community_code);

    // 请求获取特定终端最新位置
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_gps_by_code")
    Observable<JsonObject> netGetGpsList(@Field("token") String token, @Field("e_code") String e_code);

    // 获取最新位置
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_member_last_gps")
    Observable<JsonObject> netGetLastGps(@Field("token") String token, @Field("e_code") String e_code);

    // 获取最后一次测试参数
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_member_monitor")
    Observable<JsonObject> netGetLastTestResult(@Field("token") String token, @Field("e_code") String e_code);

    // 测试
    @FormUrlEncoded
    @POST("https://api.health.example/api/send_command")
    Observable<JsonObject> netSendMonitor(@Field("token") String token, @Field("e_code") String e_code);


    //获取测试记录列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_member_monitor_list")
    Observable<JsonObject> netGetTestRecords(@Field("token") String token, @Field("e_code") String e_code, @Field("type") String type, @Field("state") String state,@Field("page_size") int page_size);

    //设置电子围栏
    @FormUrlEncoded
    @POST("https://api.health.example/api/update_member")
    Observable<JsonObject> netSetFence(@Field("token") String token, @Field("saferlat") double saferlat, @Field("saferlng") double saferlng, @Field("enclosure_state") int enclosure_state, @Field("range") double range, @Field("e_code") String e_code);

    //获取吾享首页配置信息
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_imglist_type")
    Observable<JsonObject> netGetRotation(@Field("type") String type);

    //获取V4吾享列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_watch_data")
    Observable<JsonObject> netGetDeviceData(@Field("token") String token,@Field("e_code") String e_code);

    //更新终端绑定账号
    @FormUrlEncoded
    @POST("https://api.health.example/api/contact_binding")
    Observable<JsonObject> netUnDeviceBinding(@Field("token") String token,@Field("e_code") String e_code);

    //获取usim终端和运营商图表信息
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_message_between_time")
    Observable<JsonObject> netGetChartData(@Field("token") String token,@Field("e_code") String e_code, @Field("starttime")String starttime, @Field("endtime")String endtime, @Field("point_time")String point_time);

    //获取视频列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_watch_video")
    Observable<JsonObject> netGetWatchList(@Field("token") String token);
    //更新用户信息
    @FormUrlEncoded
    @POST("https://api.health.example/api/update_member_data")
    Observable<JsonObject> netSetMyInfo(@Field("token") String token, @Field("headimgurl") String headimgurl, @Field("nickname")String nickname, @Field("realname")String realname);

    //设备头像更改
    @FormUrlEncoded
    @POST("https://api.health.example/api/update_member")
    Observable<JsonObject> netEditDeviceAvatar(@Field("token") String token, @Field("e_code") String e_code, @Field("headimgurl") String headimgurl);

    //用户修改密码
    @FormUrlEncoded
    @POST("https://api.health.example/api/update_pwd")
    Observable<JsonObject> netModifyPassWord(@Field("token") String token, @Field("old_password") String old_password, @Field("new_password")String new_password);

    //获取我的消息
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_wbsocketmessage_by_id")
    Observable<JsonObject> netGetMessageList(@Field("token") String token,@Field("page") int page,@Field("page_size") int page_size, @Field("state") String state, @Field("type") String type, @Field("e_code") String e_code);

    //提交反馈
    @FormUrlEncoded
    @POST("https://api.health.example/api/feedback")
    Observable<JsonObject> netSendFeedback(@Field("token") String token,@Field("content") String content,@Field("state") String state);

    //省市区数据
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_area")
    Observable<JsonObject> netGetCityList(@Field("parent_code") String parent_code, @Field("lv") String lv);
    //社群数据
    @GET("https://api.health.example/api/get_two_list")
    Observable<JsonObject> netGetCommunityList();
    //电子围栏列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_fence_list")
    Observable<JsonObject> netGetFenceList(@Field("token") String token, @Field("code") String code);
    //添加电子围栏
    @FormUrlEncoded
    @POST("https://api.health.example/api/add_fence")
    Observable<JsonObject> netAddFence(@Field("token") String token, @Field("code") String code, @Field("saferlat") double saferlat, @Field("saferlng") double saferlng, @Field("state") int state, @Field("range") double range, @Field("name") String name, @Field("address") String address);
    //修改电子围栏
    @FormUrlEncoded
    @POST("https://api.health.example/api/update_fence")
    Observable<JsonObject> netUpdateFence(@Field("token") String token, @Field("code") String code, @Field("saferlat") double saferlat, @Field("saferlng") double saferlng, @Field("state") int state, @Field("range") double range, @Field("name") String name, @Field("address") String address,@Field("id") String id);
    //删除电子围栏
    @FormUrlEncoded
    @POST("https://api.health.example/api/del_fence")
    Observable<JsonObject> netDeleteFence(@Field("token") String token, @Field("code") String code, @Field("id") String id);

    //主动请求位置信息
    @FormUrlEncoded
    @POST("https://api.health.example/api/send_command_gps")
    Observable<JsonObject> netAskLastGps(@Field("token") String token, @Field("e_code") String e_code);

    /**===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*==
     * 最最最新接口
     ===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*==*/

    //获节气数据
    @POST("https://api.health.example/api/get_app90_HealthGuidanceWords.asp")
    Observable<JsonObject> netGetSolarTermData();

    //获取家人id分组列表
    @POST("https://api.health.example/api/G_CYH_ADD_jxb_0.asp")
    Observable<JsonArray> netGetFamilyIds();

    //下载V3保健图片
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_app90_Health_img.asp")
    Observable<JsonObject> netGetHealthImg(@Field("khone_id") String khone_id);

    //上传V3保健图片
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_Health_img.asp")
    Observable<JsonObject> netSendHealthImg(@Field("khone_id") String khone_id,@Field("in_n") String in_n);

    //上传病日记图片 Multipart : RequestBody
    @POST("https://api.health.example/api/file")
    Observable<JsonObject> netSendHealthImgYuehao(@Body RequestBody requestBody);

    //获取心境数据，此类数据都是单一数据放在自身采集
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_calendar.asp")
    Observable<JsonObject> neGetCalendarData(@Field("csn") String csn, @Field("sex") String sex);

    //获取V3心灵相关数据
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_calendar_Psychology.asp")
    Observable<JsonObject> neGetCalendarPsychology(@Field("khone_id") String khone_id);

    //获取菜肴营养数据
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_YY_CustomerRecipes.asp")
    Observable<JsonObject> neGetCookData(@Field("khone_id") String khone_id);

    //获取6维数据，及疾病风险
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_6_Features.asp")
    Observable<JsonObject> neGetPhysicalData(@Field("khone_id") String khone_id);

    //上传AI数据
    @FormUrlEncoded
    @POST("https://api.health.example/api/soundsys_add.asp")
    Observable<JsonObject> netUpAiInfo(@Field("khone_id") String khone_id, @Field("s_w_note") String s_w_note, @Field("s_w_style") int s_w_style, @Field("key_world") String key_world);

    //在线问诊类型列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_bbs_list.asp")
    Observable<JsonArray> netGetChatDate(@Field("khone_id") String khone_id, @Field("comefrom") String comefrom, @Field("ascription") String ascription);

    //在线问诊我的问题回复数
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_bbs_yao_num.asp")
    Observable<JsonObject> netGetAnswerNumber(@Field("khone_id") String khone_id);

    //在线问诊发布问题1
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_bbs_in.asp")
    Observable<JsonObject> netSendChat(@Field("khone_id") String khone_id, @Field("comefrom") String comefrom, @Field("ascription") String ascription, @Field("in_n") String in_n, @Field("file_sh") String file_sh);
    //在线问诊发布问题2
    @Multipart
    @POST("https://upload.partner.example/mephc/upload/uploadfile")
    Observable<JsonObject> netUploadAudioFile(@Part MultipartBody.Part imageType, @Part MultipartBody.Part account, @Part MultipartBody.Part iv
            , @Part MultipartBody.Part signData, @Part MultipartBody.Part time, @Part MultipartBody.Part token, @Part MultipartBody.Part userId
            , @Part MultipartBody.Part fileDescribe, @Part MultipartBody.Part file);

    //上传文件
    @Multipart
    @POST("https://api.health.example/api/file")
    Observable<JsonObject> netUploadAudioFile1(@Part MultipartBody.Part file);

    //获取基因预测数据
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_yao_res_anjiema.asp")
    Observable<JsonObject> netGetGenePredictionDate(@Field("khone_id") String khone_id);

    //请求基因数据
    @FormUrlEncoded
    @POST("https://api.health.example/api/gene_product_list_All.asp")
    Observable<JsonObject> netGetGeneUrls(@Field("khone_id") String khone_id, @Field("type") String type);

    //用药推荐，中药
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_YZC_shouxuan_Interface.asp")
    Observable<JsonObject> netGetDrugDate01(@Field("khone_id") String khone_id);
    //用药推荐，西药
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_YZC_shenyong_Interface.asp")
    Observable<JsonObject> netGetDrugDate02(@Field("khone_id") String khone_id);

    //用药推荐，推荐
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_YZC_jinji_Interface.asp")
    Observable<JsonObject> netGetDrugDate03(@Field("khone_id") String khone_id);

    //模型评估
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_user_N_medicine.asp")
    Observable<JsonObject> netGetModel01Date(@Field("khone_id") String khone_id);

    //获取模型状态码
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_h90_model_states.asp")
    Observable<JsonObject> netGetModelStates(@Field("khone_id") String khone_id);

    //专家建议
    @POST("https://api.health.example/api/app90_doctor_advice.asp")
    Observable<JsonArray> netGetExpertAdvice01();
    //专家建议2
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_push_list.asp")
    Observable<JsonArray> netGetExpertAdvice02(@Field("khone_id") String khone_id,@Field("ascription") String ascription);

    //个人情况
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_GHM_condition_3.asp")
    Observable<JsonObject> netGetCondition3Data(@Field("khone_id") String khone_id);

    //器官管理
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_GHM.asp")
    Observable<JsonObject> netGetOrganManageData(@Field("khone_id") String khone_id);

    //处方提醒
    @FormUrlEncoded
    @POST("https://api.health.example/api/prescription_info.asp")
    Observable<JsonObject> netGetPrescriptionData(@Field("khone_id") String khone_id);

    //处方提醒删除
    @FormUrlEncoded
    @POST("https://api.health.example/api/prescription_delete.asp")
    Observable<JsonObject> netDeletePrescription(@Field("khone_id") String khone_id,@Field("Reminders_id") String Reminders_id);

    //处方提醒提交
    @FormUrlEncoded
    @POST("https://api.health.example/api/prescription_add_edit.asp")
    Observable<JsonObject> netAddEditPrescription(@Field("khone_id") String khone_id, @Field("Drug_name") String Drug_name, @Field("Dosage") String Dosage, @Field("Morning_medication_time") String Morning_medication_time, @Field("Noon_medication_time") String Noon_medication_time, @Field("Night_medication_time") String Night_medication_time, @Field("id") String id);

    //删除处方提醒提交
    @FormUrlEncoded
    @POST("https://api.health.example/api/prescription_sh_add.asp")
    Observable<JsonObject> netDeletePrescription(@Field("khone_id") String khone_id, @Field("Reminders_id") String Reminders_id,@Field("Reminders_lei")String Reminders_lei);

    //特殊人群表列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_jxb_view.asp")
    Observable<JsonArray> netGetTableFamilyList(@Field("khone_id") String khone_id);

    //特殊人群表删除
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_jxb_del.asp")
    Observable<JsonObject> netDeleteTableFamily(@Field("khone_id") String khone_id,@Field("id") String id);

    //特殊人群表录入
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_jxb.asp")
    Observable<JsonObject> netAddTableFamily(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("jxb_id") String jxb_id, @Field("xnl") String xnl, @Field("hbnl") String hbnl, @Field("hbname") String hbname, @Field("qg_sh") String qg_sh, @Field("gqnl") String gqnl, @Field("gqyy") String gqyy);

    //自身特殊人群录入
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_zszk.asp")
    Observable<JsonObject> netSendTableSelf(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("shxg2") String shxg2, @Field("ysxg1") String ysxg1, @Field("ilike") String ilike, @Field("dianzhen") String dianzhen, @Field("xnhy") String xnhy, @Field("yingxiang") String yingxiang,@Field("bljc") String bljc, @Field("zz") String zz, @Field("shxg") String shxg, @Field("ysxg") String ysxg, @Field("ysxg15") String ysxg15, @Field("ysxg16") String ysxg16, @Field("gzhj") String gzhj);

    //自身特殊人群获取
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_zszk_view.asp")
    Observable<JsonObject> netGetTableSelf(@Field("khone_id") String khone_id);

    //在线问诊患者填写病历
    @FormUrlEncoded
    @POST("https://api.health.example/api/yao_dd_add.asp")
    Observable<JsonObject> netSubmitMyTable(@Field("khone_id") String khone_id, @Field("WeChat_n") String WeChat_n, @Field("First_contact_name") String First_contact_name, @Field("First_contact_tel") String First_contact_tel, @Field("Past_illness_sh") String Past_illness_sh, @Field("Past_illness_name") String Past_illness_name, @Field("Current_illness_sh") String Current_illness_sh, @Field("Current_illness_name") String Current_illness_name, @Field("Palpitation_and_dizziness") String Palpitation_and_dizziness, @Field("Allergy_sh") String Allergy_sh, @Field("allergy_name") String allergy_name, @Field("smokeage") String smokeage, @Field("Drunkenness") String Drunkenness, @Field("cancer") String cancer, @Field("Fathers_cancer") String Fathers_cancer, @Field("Mother_cancer") String Mother_cancer, @Field("heart") String heart, @Field("Fathers_heart") String Fathers_heart, @Field("Mothers_heart") String Mother_cancer2, @Field("Sg") String Sg, @Field("Tz") String Tz, @Field("city") String city, @Field("Syz") String Syz, @Field("syn") String syn);

    /**===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*==
     * 之前的接口
     ===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*===*==*/

    //演示登录
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_YY_demonstrate.asp")
    Observable<JsonObject> netDemoLogin(@Field("sex") String sex);

    //注册（邀请码）
    @FormUrlEncoded
    @POST("https://api.health.example/api/app_register")
    Observable<JsonObject> netRegister(@Field("Invitation_Code") String Invitation_Code, @Field("pho") String pho, @Field("khxm") String khxm, @Field("khuserpass") String khuserpass, @Field("khuserpass2") String khuserpass2, @Field("sfz") String sfz, @Field("khone_id") String khone_id);

    //疾病史列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_bing_info.asp?")
    Observable<JsonArray> netGetDiseaseHistory(@Field("khone_id") String khone_id);

    //添加疾病史
    @FormUrlEncoded
    @POST("https://api.health.example/api/bing_info_add.asp")
    Observable<JsonObject> netAddDiseaseHistory(@Field("khone_id") String khone_id, @Field("search_key") String search_key);

    //疾病查询
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_bing_res0.asp")
    Observable<JsonObject> netDiseaseCheck(@Field("khone_id") String khone_id, @Field("keyword") String keyword);

    //用药史列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_yao_info.asp")
    Observable<JsonArray> netGetMedicineHistory(@Field("khone_id") String khone_id);

    //添加用药史
    @FormUrlEncoded
    @POST("https://api.health.example/api/yao_info_add.asp")
    Observable<JsonObject> netAddMedicineHistory(@Field("khone_id") String khone_id, @Field("search_key") String search_key);

    //药品查询
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_yao_res0.asp")
    Observable<JsonObject> netMedicineCheck(@Field("khone_id") String khone_id, @Field("yaokey") String yaokey);

    //器官史列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/organ_info.asp")
    Observable<JsonArray> netGetOrganHistoryList(@Field("khone_id") String khone_id);

    //添加器官史
    @FormUrlEncoded
    @POST("https://api.health.example/api/organ_info_add.asp")
    Observable<JsonObject> netAddOrganHistory(@Field("khone_id") String khone_id, @Field("search_key") String search_key);

    //自身疾病史列表
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_zszk_yhjb_list.asp")
    Observable<JsonArray> netGetDiseaseHistoryList(@Field("khone_id") String khone_id);

    //自身疾病史录入
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_zszk_yhjb.asp")
    Observable<JsonObject> netSendDiseaseHistory(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("hbtime") String hbtime, @Field("hbmc") String hbmc, @Field("sszl") String sszl, @Field("ywzl") String ywzl, @Field("wzl") String wzl, @Field("zy") String zy, @Field("zmx") String zmx);

    //自身疾病史删除
    @FormUrlEncoded
    @POST("https://api.health.example/api/G_CYH_ADD_zszk_yhjb_del.asp")
    Observable<JsonObject> netDeleteDiseaseHistory(@Field("id") String id);

    //健康保健数据
    @FormUrlEncoded
    @POST("https://api.health.example/api/health_care.asp")
    Observable<JsonObject> netGetHealthCareData(@Field("care_type") String care_type, @Field("from") String from, @Field("khone_id") String khone_id);

    //健康保健详情
    @FormUrlEncoded
    @POST("https://api.health.example/api/health_care_info.asp")
    Observable<JsonObject> netGetHealthCareDetails(@Field("id") String id, @Field("base") String base);

    //健康推文详情
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_app90_HealthTweets_view.asp")
    Observable<JsonObject> netGetHealthyNewsById(@Field("id") String id);

    //获取个人资料
    @FormUrlEncoded
    @POST("https://api.health.example/api/get_member")
    Observable<JsonObject> netGetMyData(@Field("token") String token);

    //设置通话状态
    @FormUrlEncoded
    @POST("https://api.health.example/api/update_call_state")
    Observable<JsonObject> netSetPhoneState(@Field("token") String token, @Field("setVoice") String setVoice);

    //生存风险指数分析结果
    @FormUrlEncoded
    @POST("https://api.health.example/api/app90_analysis_api.asp")
    Observable<JsonObject> netGetAnalysisData(@Field("khone_id") String khone_id);

}
