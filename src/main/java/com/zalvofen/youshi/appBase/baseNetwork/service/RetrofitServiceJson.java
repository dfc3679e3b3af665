/*
 * Declares the JSON endpoints as Retrofit methods. Calling one only builds an Observable; the HTTP
 * request is sent when it is subscribed, once per subscription. Each path comes from a Url
 * constant resolved against the base URL of whichever Retrofit instance creates the proxy. The
 * body comes back as a Gson JsonObject, or as a JsonArray for the final group, and field access is
 * left to the caller. Form methods send each non-null argument as a URL-encoded field, with
 * numbers sent as their decimal text.
 */
package com.zalvofen.youshi.appBase.baseNetwork.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvofen.youshi.whUtil.Url;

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
 * One method for each call of DataManagerJsonObject / DataManagerJsonArray, with the same
 * parameters, aimed at the Url constant of its name. Field names follow the older
 * wearControl RetrofitServiceJson where it has the same call, otherwise the parameter names;
 * wherever the presenter passes the user token, the field is "token". The account calls without
 * a token or a password are GET with query parameters, as in the older interface; the rest are
 * form POSTs, so that no password stands in a URL.
 */
public interface RetrofitServiceJson {

    /**
     * phone, code and the three device values phone_type, phone_model and edition go into the
     * query string, URL-encoded, and any null one is left out.
     */
    @GET(Url.API_LOGIN_BY_VERIFICATION_CODE)
    Observable<JsonObject> netLoginByVerificationCode(@Query("phone") String phone, @Query("code") String code, @Query("phone_type") String phone_type, @Query("phone_model") String phone_model, @Query("edition") String edition);

    /**
     * Sends the same device trio as the code login, with login_token in place of phone and code.
     */
    @GET(Url.API_LOGIN_BY_J_VERIFICATION)
    Observable<JsonObject> netLoginByJVerification(@Query("login_token") String login_token, @Query("phone_type") String phone_type, @Query("phone_model") String phone_model, @Query("edition") String edition);

    /**
     * The account name travels as khusername, beside the password and the device trio.
     */
    @FormUrlEncoded
    @POST(Url.API_LOGIN_BY_PW)
    Observable<JsonObject> netLoginByPw(@Field("khusername") String khusername, @Field("password") String password, @Field("phone_type") String phone_type, @Field("phone_model") String phone_model, @Field("edition") String edition);

    /**
     * Same five fields as netLoginByPw. Only the path constant differs.
     */
    @FormUrlEncoded
    @POST(Url.API_SERVICE_LOGIN)
    Observable<JsonObject> netServiceLogin(@Field("khusername") String khusername, @Field("password") String password, @Field("phone_type") String phone_type, @Field("phone_model") String phone_model, @Field("edition") String edition);

    /**
     * Only a name query parameter, with no token field.
     */
    @GET(Url.GET_AGREEMENT)
    Observable<JsonObject> netGetAgreement(@Query("name") String name);

    /**
     * Both values are plain strings, so the caller chooses the exact text of type.
     */
    @GET(Url.API_GET_CODE)
    Observable<JsonObject> netGetCode(@Query("phone") String phone, @Query("type") String type);

    /**
     * phone, code and the new password travel in one form body.
     */
    @FormUrlEncoded
    @POST(Url.API_FIND_PASS_WORD)
    Observable<JsonObject> netFindPw(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * Sends a single field, sex.
     */
    @FormUrlEncoded
    @POST(Url.API_DEMO_LOGIN)
    Observable<JsonObject> netDemoLogin(@Field("sex") String sex);

    /**
     * Seven-field overload. Both netRegister overloads take only Strings, so Java picks between
     * them by argument count. The wire names differ from the parameter names: phone goes as pho,
     * name as khxm, password1 and password2 as khuserpass and khuserpass2, identity as sfz and
     * sample_code as khone_id.
     */
    @FormUrlEncoded
    @POST(Url.API_REGISTER)
    Observable<JsonObject> netRegister(@Field("Invitation_Code") String Invitation_Code, @Field("pho") String phone, @Field("khxm") String name, @Field("khuserpass") String password1, @Field("khuserpass2") String password2, @Field("sfz") String identity, @Field("khone_id") String sample_code);

    /**
     * Three-field overload on the same API_REGISTER path. A three-argument call lands here and a
     * seven-argument call lands on the other overload.
     */
    @FormUrlEncoded
    @POST(Url.API_REGISTER)
    Observable<JsonObject> netRegister(@Field("phone") String phone, @Field("code") String code, @Field("password") String password);

    /**
     * Sends token plus phone.
     */
    @FormUrlEncoded
    @POST(Url.API_JPUSH_UNBIND)
    Observable<JsonObject> netUnbindJpush(@Field("token") String token, @Field("phone") String phone);

    /**
     * Twenty-four String fields, each sent under its annotation name. The argument order must
     * match this declaration, since the compiler cannot catch two swapped strings.
     */
    @FormUrlEncoded
    @POST(Url.API_TABLE_MY)
    Observable<JsonObject> netSubmitMyTable(@Field("khone_id") String khone_id, @Field("WeChat_n") String WeChat_n, @Field("First_contact_name") String First_contact_name, @Field("First_contact_tel") String First_contact_tel, @Field("Past_illness_sh") String Past_illness_sh, @Field("Past_illness_name") String Past_illness_name, @Field("Current_illness_sh") String Current_illness_sh, @Field("Current_illness_name") String Current_illness_name, @Field("Palpitation_and_dizziness") String Palpitation_and_dizziness, @Field("Allergy_sh") String Allergy_sh, @Field("allergy_name") String allergy_name, @Field("smokeage") String smokeage, @Field("Drunkenness") String Drunkenness, @Field("cancer") String cancer, @Field("Fathers_cancer") String Fathers_cancer, @Field("Mother_cancer") String Mother_cancer, @Field("heart") String heart, @Field("Fathers_heart") String Fathers_heart, @Field("Mothers_heart") String Mothers_heart, @Field("Sg") String Sg, @Field("Tz") String Tz, @Field("city") String city, @Field("Syz") String Syz, @Field("syn") String syn);

    /**
     * One field, khone_id. Several calls below use the same single-field form shape.
     */
    @FormUrlEncoded
    @POST(Url.API_MODEL_01)
    Observable<JsonObject> netGetModel01Date(@Field("khone_id") String khone_id);

    /**
     * Sends khone_id only.
     */
    @FormUrlEncoded
    @POST(Url.API_GENE_PRECISEMEDICATION)
    Observable<JsonObject> netGetGenePredictionDate(@Field("khone_id") String khone_id);

    /**
     * Sends khone_id with search_key.
     */
    @FormUrlEncoded
    @POST(Url.API_MEDICINE_UPDATA)
    Observable<JsonObject> netAddMedicineHistory(@Field("khone_id") String khone_id, @Field("search_key") String search_key);

    /**
     * Sends khone_id with yaokey.
     */
    @FormUrlEncoded
    @POST(Url.API_MEDICINE_CHECK)
    Observable<JsonObject> netMedicineCheck(@Field("khone_id") String khone_id, @Field("yaokey") String yaokey);

    /**
     * Same fields as the medicine update call, sent to a different path.
     */
    @FormUrlEncoded
    @POST(Url.API_DISEASE_UPDATA)
    Observable<JsonObject> netAddDiseaseHistory(@Field("khone_id") String khone_id, @Field("search_key") String search_key);

    /**
     * Sends khone_id with keyword.
     */
    @FormUrlEncoded
    @POST(Url.API_DISEASE_CHECK)
    Observable<JsonObject> netDiseaseCheck(@Field("khone_id") String khone_id, @Field("keyword") String keyword);

    /**
     * Five String fields. in_n and file_sh go out exactly as given.
     */
    @FormUrlEncoded
    @POST(Url.API_CHAT_SEND)
    Observable<JsonObject> netSendChat(@Field("khone_id") String khone_id, @Field("comefrom") String comefrom, @Field("ascription") String ascription, @Field("in_n") String in_n, @Field("file_sh") String file_sh);

    /**
     * One of three calls with the same khone_id-only form; only the Url constant tells them apart.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DRUG_DATE_01)
    Observable<JsonObject> netGetDrugDate01(@Field("khone_id") String khone_id);

    /**
     * Same shape as netGetDrugDate01.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DRUG_DATE_02)
    Observable<JsonObject> netGetDrugDate02(@Field("khone_id") String khone_id);

    /**
     * Same shape as netGetDrugDate01.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DRUG_DATE_03)
    Observable<JsonObject> netGetDrugDate03(@Field("khone_id") String khone_id);

    /**
     * Sends khone_id only.
     */
    @FormUrlEncoded
    @POST(Url.API_ASK_EXPERT_NUM)
    Observable<JsonObject> netGetAnswerNumber(@Field("khone_id") String khone_id);

    /**
     * The wire names differ from the parameters: listonInfo goes as s_w_note, listonType as
     * s_w_style in decimal text (for example 2 becomes "2"), and searchName as key_world.
     */
    @FormUrlEncoded
    @POST(Url.API_UP_AI_INFO)
    Observable<JsonObject> netUpAiInfo(@Field("khone_id") String khone_id, @Field("s_w_note") String listonInfo, @Field("s_w_style") int listonType, @Field("key_world") String searchName);

    /**
     * Nine pre-built parts, sent in argument order. Each MultipartBody.Part carries its own name
     * and headers, so the annotations name none, and a null part is skipped.
     */
    @Multipart
    @POST(Url.UPLOAD_AUDIO_FILE)
    Observable<JsonObject> netUploadAudioFile(@Part MultipartBody.Part partFile, @Part MultipartBody.Part partComeFrom, @Part MultipartBody.Part partKhoneId, @Part MultipartBody.Part partFormName, @Part MultipartBody.Part partUpPath, @Part MultipartBody.Part partSavePath, @Part MultipartBody.Part partEditName, @Part MultipartBody.Part partAudioTime, @Part MultipartBody.Part partPhoneType);

    /**
     * A single part, which must already be a MultipartBody.Part carrying its form name.
     */
    @Multipart
    @POST(Url.UPLOAD_AUDIO_FILE1)
    Observable<JsonObject> netUploadAudioFile1(@Part MultipartBody.Part partFile);

    /**
     * Sends token and e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_TABLE_BASIS)
    Observable<JsonObject> netGetTableBasis(@Field("token") String token, @Field("e_code") String e_code);

    /**
     * Fifteen String fields. imsi and idcard_num sit between mobile and the four area codes, so
     * positional arguments must follow exactly this order.
     */
    @FormUrlEncoded
    @POST(Url.API_SEND_TABLE_BASIS)
    Observable<JsonObject> netSendTableBasis(@Field("token") String token, @Field("e_code") String e_code, @Field("realname") String realname, @Field("coo_id") String coo_id, @Field("emergency_name") String emergency_name, @Field("emergency_phone") String emergency_phone, @Field("reside") String reside, @Field("domicile") String domicile, @Field("mobile") String mobile, @Field("imsi") String imsi, @Field("idcard_num") String idcard_num, @Field("province_code") String province_code, @Field("city_code") String city_code, @Field("county_code") String county_code, @Field("community_code") String community_code);

    /**
     * Sends khone_id only.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_TABLE_SELF)
    Observable<JsonObject> netGetTableSelf(@Field("khone_id") String khone_id);

    /**
     * Fifteen fields led by khone_id and GM_Lcode. Names such as shxg2 and ysxg15 are sent as
     * written.
     */
    @FormUrlEncoded
    @POST(Url.API_SEND_TABLE_SELF)
    Observable<JsonObject> netSendTableSelf(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("shxg2") String shxg2, @Field("ysxg1") String ysxg1, @Field("ilike") String ilike, @Field("dianzhen") String dianzhen, @Field("xnhy") String xnhy, @Field("yingxiang") String yingxiang, @Field("bljc") String bljc, @Field("zz") String zz, @Field("shxg") String shxg, @Field("ysxg") String ysxg, @Field("ysxg15") String ysxg15, @Field("ysxg16") String ysxg16, @Field("gzhj") String gzhj);

    /**
     * Nine Strings, led by khone_id and GM_Lcode.
     */
    @FormUrlEncoded
    @POST(Url.API_DISEASE_HISTORY_ADD)
    Observable<JsonObject> netSendDiseaseHistory(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("hbtime") String hbtime, @Field("hbmc") String hbmc, @Field("sszl") String sszl, @Field("ywzl") String ywzl, @Field("wzl") String wzl, @Field("zy") String zy, @Field("zmx") String zmx);

    /**
     * Only id, sent as a string, with no khone_id or token.
     */
    @FormUrlEncoded
    @POST(Url.API_DISEASE_HISTORY_DEL)
    Observable<JsonObject> netDeleteDiseaseHistory(@Field("id") String id);

    /**
     * Sends khone_id plus the row id.
     */
    @FormUrlEncoded
    @POST(Url.API_TABLE_FAMILY_DELL)
    Observable<JsonObject> netDeleteTableFamily(@Field("khone_id") String khone_id, @Field("id") String id);

    /**
     * Nine fields led by khone_id and GM_Lcode.
     */
    @FormUrlEncoded
    @POST(Url.API_TABLE_FAMILY_ADD)
    Observable<JsonObject> netAddTableFamily(@Field("khone_id") String khone_id, @Field("GM_Lcode") String GM_Lcode, @Field("jxb_id") String jxb_id, @Field("xnl") String xnl, @Field("hbnl") String hbnl, @Field("hbname") String hbname, @Field("qg_sh") String qg_sh, @Field("gqnl") String gqnl, @Field("gqyy") String gqyy);

    /**
     * Sends khone_id only.
     */
    @FormUrlEncoded
    @POST(Url.GET_MODEL_STATES)
    Observable<JsonObject> netGetModelStates(@Field("khone_id") String khone_id);

    /**
     * Sends token, content and state.
     */
    @FormUrlEncoded
    @POST(Url.SEND_FEED_BACK)
    Observable<JsonObject> netSendFeedback(@Field("token") String token, @Field("content") String content, @Field("state") String state);

    /**
     * Sends khone_id with in_n.
     */
    @FormUrlEncoded
    @POST(Url.API_SEND_HEALTH_IMG)
    Observable<JsonObject> netSendHealthImg(@Field("khone_id") String khone_id, @Field("in_n") String in_n);

    /**
     * Sends khone_id only.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_HEALTH_IMG)
    Observable<JsonObject> netGetHealthImg(@Field("khone_id") String khone_id);

    /**
     * Sends version and application_id, with no token.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_NEW_ANDROID_VERSION)
    Observable<JsonObject> netGetNewAndroidVersion(@Field("version") String version, @Field("application_id") String application_id);

    /**
     * Sends a single type string.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_ROTATION)
    Observable<JsonObject> netGetRotation(@Field("type") String type);

    /**
     * Token-only form.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_WATCH_LIST)
    Observable<JsonObject> netGetWatchList(@Field("token") String token);

    /**
     * Token-only form, like the watch list call.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DEVICE_LIST)
    Observable<JsonObject> netGetDeviceList(@Field("token") String token);

    /**
     * page and the size value are ints, sent as decimal text under the annotated names.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DEVICE_LIST_PAGINATE)
    Observable<JsonObject> netGetDeviceListPaginate(@Field("token") String token, @Field("page") int page, @Field("page_siz") int page_siz);

    /**
     * Paged: message_page and message_page_size go out as text, so page 1 with size 20 is sent as
     * "1" and "20".
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MESSAGE_LIST)
    Observable<JsonObject> netGetMessageList(@Field("token") String token, @Field("message_type") String message_type, @Field("message_page") int message_page, @Field("message_page_size") int message_page_size);

    /**
     * id is an int field.
     */
    @FormUrlEncoded
    @POST(Url.API_SINGLE_MESSAGE_MARK_AS_READ)
    Observable<JsonObject> netSingleMessageMarkAsRead(@Field("token") String token, @Field("id") int id);

    /**
     * Sends token and message_type, with no id field.
     */
    @FormUrlEncoded
    @POST(Url.API_TYPE_MESSAGE_ALL_MARK_AS_READ)
    Observable<JsonObject> netTypeMessageAllMarkAsRead(@Field("token") String token, @Field("message_type") String message_type);

    /**
     * start_time and end_time are plain strings, so the caller decides their format.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MEASURE_CHART_DATA)
    Observable<JsonObject> netGetMeasureChartData(@Field("token") String token, @Field("member_id") String member_id, @Field("start_time") String start_time, @Field("end_time") String end_time);

    /**
     * A state string plus two page ints.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MEASURE_LIST_DATA)
    Observable<JsonObject> netGetMeasureListData(@Field("token") String token, @Field("member_id") String member_id, @Field("measure_list_state") String measure_list_state, @Field("measure_list_page") int measure_list_page, @Field("measure_list_page_size") int measure_list_page_size);

    /**
     * Keyed by device_code rather than member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_NEWEST_MEASURE_DATA)
    Observable<JsonObject> netGetNewestMeasureData(@Field("token") String token, @Field("device_code") String device_code);

    /**
     * Sends token and member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MEASURE_DEVICE_IS_ONLINE)
    Observable<JsonObject> netGetMeasureDeviceIsOnLine(@Field("token") String token, @Field("member_id") String member_id);

    /**
     * Sends end_time without any start_time field.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_PEDOMETER_DATA)
    Observable<JsonObject> netGetPedometerData(@Field("token") String token, @Field("member_id") String member_id, @Field("end_time") String end_time);

    /**
     * Sends token and member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_LAST_LOCATION)
    Observable<JsonObject> netGetLastLocation(@Field("token") String token, @Field("member_id") String member_id);

    /**
     * Keyed by device_code.
     */
    @FormUrlEncoded
    @POST(Url.API_NOTIFY_DEVICE_UPLOAD_LOCATION)
    Observable<JsonObject> netNotifyDeviceUploadLocation(@Field("token") String token, @Field("device_code") String device_code);

    /**
     * Sends token and member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_TRAJECTORY_DATA)
    Observable<JsonObject> netGetTrajectoryData(@Field("token") String token, @Field("member_id") String member_id);

    /**
     * id is an int. The delete call below sends the same three fields to another path.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_ADDRESS_SET_DEFAULT)
    Observable<JsonObject> netDeviceAddressSetDefault(@Field("token") String token, @Field("member_id") String member_id, @Field("id") int id);

    /**
     * Same fields as netDeviceAddressSetDefault.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_ADDRESS_DELETE)
    Observable<JsonObject> netDeviceAddressDelete(@Field("token") String token, @Field("member_id") String member_id, @Field("id") int id);

    /**
     * Sends top_type_id as a string.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES)
    Observable<JsonObject> netGetDevicePublicServices(@Field("token") String token, @Field("top_type_id") String top_type_id);

    /**
     * Adds top_type_id_2 to the previous call's fields.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES_LEVEL_02)
    Observable<JsonObject> netGetDeviceServicesLevel02(@Field("token") String token, @Field("top_type_id") String top_type_id, @Field("top_type_id_2") String top_type_id_2);

    /**
     * Seven fields: two type ids, member_id and key as strings, then page and page_size as ints.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES_LEVEL_03)
    Observable<JsonObject> netGetDeviceServicesLevel03(@Field("token") String token, @Field("top_type_id") String top_type_id, @Field("type_two_id") String type_two_id, @Field("member_id") String member_id, @Field("key") String key, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * service_manufacturer_id comes before the two type ids.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES_LEVEL_04)
    Observable<JsonObject> netGetDeviceServicesLevel04(@Field("token") String token, @Field("service_manufacturer_id") String service_manufacturer_id, @Field("top_type_id") String top_type_id, @Field("type_two_id") String type_two_id);

    /**
     * Eleven Strings. service_id_list is a single string, so a list must be joined by the caller
     * before this call.
     */
    @FormUrlEncoded
    @POST(Url.APP_ADD_SERVICE_ORDER)
    Observable<JsonObject> netAppAddServiceOrder(@Field("token") String token, @Field("appointment_start") String appointment_start, @Field("appointment_end") String appointment_end, @Field("order_remark") String order_remark, @Field("service_mechanism_id") String service_mechanism_id, @Field("mem_id") String mem_id, @Field("top_type_id") String top_type_id, @Field("service_id_list") String service_id_list, @Field("pay_type") String pay_type, @Field("smt_id") String smt_id, @Field("type_two_id") String type_two_id);

    /**
     * Sends order_state as a string.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES_ORDER_LIST)
    Observable<JsonObject> netGetDeviceServicesOrderList(@Field("token") String token, @Field("order_state") String order_state);

    /**
     * Sends service_all_order_id, whereas the delete call below sends service_order_id. Both are
     * strings, so passing the wrong kind of id still compiles.
     */
    @FormUrlEncoded
    @POST(Url.DEVICE_SERVICES_ORDER_CLEAN)
    Observable<JsonObject> netDeviceServicesOrderClean(@Field("token") String token, @Field("service_all_order_id") String service_all_order_id);

    /**
     * Sends service_order_id, a String here.
     */
    @FormUrlEncoded
    @POST(Url.DEVICE_SERVICES_ORDER_DELETE)
    Observable<JsonObject> netDeviceServicesOrderDelete(@Field("token") String token, @Field("service_order_id") String service_order_id);

    /**
     * Sends mem_id and a single joined service_id_list string.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES_ADD)
    Observable<JsonObject> netDeviceServicesAdd(@Field("token") String token, @Field("mem_id") String mem_id, @Field("service_id_list") String service_id_list);

    /**
     * Same fields as netDeviceServicesAdd, sent to a different path.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES_DELETE)
    Observable<JsonObject> netDeviceServicesDelete(@Field("token") String token, @Field("mem_id") String mem_id, @Field("service_id_list") String service_id_list);

    /**
     * pay_type is an int here, while netAppAddServiceOrder takes it as a string. Both reach the
     * wire as text.
     */
    @FormUrlEncoded
    @POST(Url.API_PAY)
    Observable<JsonObject> netGetPayData(@Field("token") String token, @Field("service_all_order_id") String service_all_order_id, @Field("pay_type") int pay_type, @Field("address_id") String address_id, @Field("appointment_start") String appointment_start, @Field("appointment_end") String appointment_end);

    /**
     * Sends token and the order id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_PAY_STATE)
    Observable<JsonObject> netGetPayState(@Field("token") String token, @Field("service_all_order_id") String service_all_order_id);

    /**
     * Two date strings plus page ints.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MINE_BILL)
    Observable<JsonObject> netGetMineBill(@Field("token") String token, @Field("start_time") String start_time, @Field("end_time") String end_time, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * Token-only form.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MY_DATA)
    Observable<JsonObject> netGetMyData(@Field("token") String token);

    /**
     * Token-only form.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_IDENTITY)
    Observable<JsonObject> netGetUserIdentity(@Field("token") String token);

    /**
     * deviceCode goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_GPS_LIST)
    Observable<JsonObject> netGetGpsList(@Field("token") String token, @Field("e_code") String deviceCode);

    /**
     * deviceCode goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_ASK_LAST_GPS)
    Observable<JsonObject> netAskLastGps(@Field("token") String token, @Field("e_code") String deviceCode);

    /**
     * deviceCode goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_LAST_GPS)
    Observable<JsonObject> netGetLastGps(@Field("token") String token, @Field("e_code") String deviceCode);

    /**
     * deviceCode goes out as code, not e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_FENCE_LIST)
    Observable<JsonObject> netGetFenceList(@Field("token") String token, @Field("code") String deviceCode);

    /**
     * The latitude and longitude doubles go out as their decimal text, so 30.5 is sent as "30.5",
     * but very small values switch to exponent form, with 0.0001 becoming "1.0E-4". range is a
     * float, so 200 is sent as "200.0".
     */
    @FormUrlEncoded
    @POST(Url.API_SET_FENCE)
    Observable<JsonObject> netSetFence(@Field("token") String token, @Field("code") String device_code, @Field("saferlat") double latitude, @Field("saferlng") double longitude, @Field("state") int state, @Field("range") float range, @Field("name") String range_name, @Field("address") String loc, @Field("id") int device_fence_id);

    /**
     * Same nine fields and types as netSetFence, sent to another path.
     */
    @FormUrlEncoded
    @POST(Url.API_UPDATE_FENCE)
    Observable<JsonObject> netUpdateFence(@Field("token") String token, @Field("code") String device_code, @Field("saferlat") double latitude, @Field("saferlng") double longitude, @Field("state") int state, @Field("range") float range, @Field("name") String range_name, @Field("address") String loc, @Field("id") int device_fence_id);

    /**
     * Has no id field, and range is a double here instead of a float; 200 is still sent as
     * "200.0".
     */
    @FormUrlEncoded
    @POST(Url.API_ADD_FENCE)
    Observable<JsonObject> netAddFence(@Field("token") String token, @Field("code") String device_code, @Field("saferlat") double latitude, @Field("saferlng") double longitude, @Field("state") int state, @Field("range") double range, @Field("name") String range_name, @Field("address") String loc);

    /**
     * deviceCode goes as code, plus an int id.
     */
    @FormUrlEncoded
    @POST(Url.API_DELETE_FENCE)
    Observable<JsonObject> netDeleteFence(@Field("token") String token, @Field("code") String deviceCode, @Field("id") int id);

    /**
     * Sends token and mem_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MEDICATION_REMINDER_LIST)
    Observable<JsonObject> netGetMedicationReminderList(@Field("token") String token, @Field("mem_id") String mem_id);

    /**
     * alarmTime is a plain string, so its format is up to the caller.
     */
    @FormUrlEncoded
    @POST(Url.API_ADD_MEDICATION_REMINDER)
    Observable<JsonObject> netAddMedicationReminder(@Field("token") String token, @Field("title") String title, @Field("mem_id") String mem_id, @Field("alarmTime") String alarmTime);

    /**
     * int id.
     */
    @FormUrlEncoded
    @POST(Url.API_DELETE_MEDICATION_REMINDER)
    Observable<JsonObject> netMedicationReminderDelete(@Field("token") String token, @Field("id") int id);

    /**
     * onoff is an int, so 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST(Url.API_UPDATE_MEDICATION_REMINDER)
    Observable<JsonObject> netMedicationReminderSet(@Field("token") String token, @Field("id") int id, @Field("onoff") int onoff);

    /**
     * Sends setVoice as a string.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_PHONE_STATE)
    Observable<JsonObject> netSetPhoneState(@Field("token") String token, @Field("setVoice") String setVoice);

    /**
     * code goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_TEST_RESULT)
    Observable<JsonObject> netGetLastTestResult(@Field("token") String token, @Field("e_code") String code);

    /**
     * The parameter and wire names differ: day goes out as state, and number goes out as page_size
     * (10 becomes "10").
     */
    @FormUrlEncoded
    @POST(Url.API_GET_TEST_RECORDS)
    Observable<JsonObject> netGetTestRecords(@Field("token") String token, @Field("e_code") String code, @Field("type") String type, @Field("state") String day, @Field("page_size") int number);

    /**
     * imei goes as e_code, s_time as starttime, e_time as endtime and type as point_time.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_CHAR_DATA)
    Observable<JsonObject> netGetChartData(@Field("token") String token, @Field("e_code") String imei, @Field("starttime") String s_time, @Field("endtime") String e_time, @Field("point_time") String type);

    /**
     * deviceCode goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DEVICE_BINDING_STATE)
    Observable<JsonObject> netGetDeviceBindingState(@Field("token") String token, @Field("e_code") String deviceCode);

    /**
     * deviceCode goes as e_code, nickName as nickname, memberNickname as mem_nickname and relation
     * as watch_type.
     */
    @FormUrlEncoded
    @POST(Url.API_DEVICE_BINDING)
    Observable<JsonObject> netDeviceBinding(@Field("token") String token, @Field("e_code") String deviceCode, @Field("nickname") String nickName, @Field("mem_nickname") String memberNickname, @Field("watch_type") String relation);

    /**
     * Token-only form.
     */
    @FormUrlEncoded
    @POST(Url.API_DEVICE_RELATIONSHIP_LIST)
    Observable<JsonObject> netGetDeviceRelationshipList(@Field("token") String token);

    /**
     * code goes as e_code, beside headimgurl.
     */
    @FormUrlEncoded
    @POST(Url.API_EDIT_DEVICE_AVATAR)
    Observable<JsonObject> netEditDeviceAvatar(@Field("token") String token, @Field("e_code") String code, @Field("headimgurl") String headimgurl);

    /**
     * deviceCode goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_UN_DEVICE_BINDING)
    Observable<JsonObject> netUnDeviceBinding(@Field("token") String token, @Field("e_code") String deviceCode);

    /**
     * deviceCode goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DEVICE_DATA)
    Observable<JsonObject> netGetDeviceData(@Field("token") String token, @Field("e_code") String deviceCode);

    @POST(Url.API_GET_VIP_GOODS_LIST)
    Observable<JsonObject> netGetVipGoodsList();

    /**
     * vip_goods_id, device_code and age are all strings.
     */
    @FormUrlEncoded
    @POST(Url.GET_ADD_VIP_GOOD_ORDER)
    Observable<JsonObject> netAddVipGoodOrder(@Field("token") String token, @Field("vip_goods_id") String vip_goods_id, @Field("device_code") String device_code, @Field("age") String age);

    /**
     * Sends vip_card_type_name with the order id.
     */
    @FormUrlEncoded
    @POST(Url.GET_GET_VIP_GOOD_PAY_DATA)
    Observable<JsonObject> netGetVipGoodPayData(@Field("token") String token, @Field("vip_card_type_name") String vip_card_type_name, @Field("service_all_order_id") String service_all_order_id);

    /**
     * Sends token and the order id.
     */
    @FormUrlEncoded
    @POST(Url.GET_GET_VIP_GOOD_PAY_STATE)
    Observable<JsonObject> netGetVipGoodPayState(@Field("token") String token, @Field("service_all_order_id") String service_all_order_id);

    /**
     * Sends order_id.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_SERVICES_LIST)
    Observable<JsonObject> netGetDevicePersonServices(@Field("token") String token, @Field("order_id") String order_id);

    /**
     * Sends code.
     */
    @FormUrlEncoded
    @POST(Url.GET_DEVICE_DEFAULT_ADDRESS)
    Observable<JsonObject> netGetDeviceDefaultAddress(@Field("token") String token, @Field("code") String code);

    /**
     * level goes out as lv.
     */
    @FormUrlEncoded
    @POST(Url.API_CITY_LIST)
    Observable<JsonObject> netGetCityList(@Field("parent_code") String parent_code, @Field("lv") String level);

    /**
     * GET with no parameters.
     */
    @GET(Url.API_COMMUNITY_LIST)
    Observable<JsonObject> netGetCommunityList();

    /**
     * The body is sent exactly as the given RequestBody, media type included; no form encoding
     * applies.
     */
    @POST(Url.API_SEND_HEALTH_IMG_YUEHAO)
    Observable<JsonObject> netSendHealthImgYuehao(@Body RequestBody jsonBody);

    /**
     * After token come three fields: headimgurl, nickname and realname.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_MY_INFO)
    Observable<JsonObject> netSetMyInfo(@Field("token") String token, @Field("headimgurl") String headimgurl, @Field("nickname") String nickname, @Field("realname") String id_card);

    /**
     * code goes out as e_code.
     */
    @FormUrlEncoded
    @POST(Url.API_SEND_MONITOR)
    Observable<JsonObject> netSendMonitor(@Field("token") String token, @Field("e_code") String code);

    /**
     * oPwd goes as old_password and nPwd as new_password.
     */
    @FormUrlEncoded
    @POST(Url.API_MODIFY_PASSWORD)
    Observable<JsonObject> netModifyPw(@Field("token") String token, @Field("old_password") String oPwd, @Field("new_password") String nPwd);

    /**
     * type is an int.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_BANNER_LIST)
    Observable<JsonObject> netGetBannerList(@Field("type") int type);

    /**
     * The parameter is named member_id, but the value is sent under token; the user calls below
     * follow the same mapping.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_LIST)
    Observable<JsonObject> netGetUserList(@Field("token") String member_id);

    /**
     * The value in user_member_id goes out as token, and the card number as user_id_card_number.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_PERSONAL_PROFILE)
    Observable<JsonObject> netGetPersonalProfile(@Field("token") String user_member_id, @Field("user_id_card_number") String user_id_card_number);

    /**
     * Fourteen String fields, ending with organization_code and avatar_url.
     */
    @FormUrlEncoded
    @POST(Url.API_BIND_USER)
    Observable<JsonObject> netBindUser(@Field("token") String token, @Field("name") String name, @Field("id_card_number") String id_card_number, @Field("phone") String phone, @Field("area_district") String area_district, @Field("address") String address, @Field("emergency_contact") String emergency_contact, @Field("emergency_contact_phone") String emergency_contact_phone, @Field("province_code") String province_code, @Field("city_code") String city_code, @Field("county_code") String county_code, @Field("community_code") String community_code, @Field("organization_code") String organization_code, @Field("avatar_url") String avatar_url);

    /**
     * user_id is an int.
     */
    @FormUrlEncoded
    @POST(Url.API_UNBIND_USER)
    Observable<JsonObject> netUnbindUser(@Field("token") String member_id, @Field("user_id") int user_id);

    /**
     * Same two fields as netUnbindUser, sent to a different path.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_USER_SELECT)
    Observable<JsonObject> netSetUserSelect(@Field("token") String member_id, @Field("user_id") int user_id);

    /**
     * Sends token plus user_member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_DEVICE_LIST)
    Observable<JsonObject> netGetUserDeviceList(@Field("token") String member_id, @Field("user_member_id") String user_member_id);

    /**
     * Sends token plus user_member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_PRECISION_MEDICINE_DEVICE_LIST)
    Observable<JsonObject> netGetUserPrecisionMedicineDeviceList(@Field("token") String member_id, @Field("user_member_id") String user_member_id);

    /**
     * A day string plus page and page size ints.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_PRECISION_MEDICINE_DEVICE_DATA)
    Observable<JsonObject> netGetUserPrecisionMedicineDeviceData(@Field("token") String member_id, @Field("user_member_id") String user_member_id, @Field("user_device_data_day") String user_device_data_day, @Field("user_device_data_page") int user_device_data_page, @Field("user_device_data_page_size") int user_device_data_page_size);

    /**
     * Sends token plus user_member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_CAMERA_LIST)
    Observable<JsonObject> netGetUserCameraList(@Field("token") String member_id, @Field("user_member_id") String user_member_id);

    /**
     * Sends token plus user_member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_ECG_LIST)
    Observable<JsonObject> netGetUserEcgList(@Field("token") String member_id, @Field("user_member_id") String user_member_id);

    /**
     * The reason travels as user_unbundel_reason.
     */
    @FormUrlEncoded
    @POST(Url.API_USER_DEVICE_UNBIND)
    Observable<JsonObject> netUserDeviceUnbind(@Field("token") String member_id, @Field("user_device_code") String user_device_code, @Field("user_unbundel_reason") String user_unbundel_reason);

    /**
     * Two ints, the device id and the state.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_DEVICE_COLLECTION)
    Observable<JsonObject> netSetDeviceCollection(@Field("token") String member_id, @Field("user_device_id") int user_device_id, @Field("user_device_state") int user_device_state);

    /**
     * No-parameter POST with an empty body, like netGetVipGoodsList.
     */
    @POST(Url.API_GET_DEVICE_TYPE_LIST)
    Observable<JsonObject> netGetDeviceTypeList();

    /**
     * No-parameter POST with an empty body.
     */
    @POST(Url.API_GET_INSTALLATION_LOCATION_LIST)
    Observable<JsonObject> netGetInstallationLocationList();

    /**
     * Eleven fields of mixed types. The type number, installation id and common-use flag are ints;
     * the two coordinates are doubles with the same text conversion as the fence calls.
     */
    @FormUrlEncoded
    @POST(Url.API_USER_ADD_DEVICE)
    Observable<JsonObject> netUserAddDevice(@Field("token") String member_id, @Field("user_member_id") String user_member_id, @Field("addDevice_type_code") String addDevice_type_code, @Field("addDevice_iMei") String addDevice_iMei, @Field("addDevice_type_number") int addDevice_type_number, @Field("addDevice_name") String addDevice_name, @Field("addDevice_location_latitude") double addDevice_location_latitude, @Field("addDevice_location_longitude") double addDevice_location_longitude, @Field("addDevice_location_describe") String addDevice_location_describe, @Field("addDevice_installation_location_id") int addDevice_installation_location_id, @Field("userAddDevice_is_common_use") int userAddDevice_is_common_use);

    /**
     * Sends the day and the data type as strings.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_HOME_DATA)
    Observable<JsonObject> netGetUserHomeData(@Field("token") String member_id, @Field("user_member_id") String user_member_id, @Field("user_home_data_day") String user_home_data_day, @Field("user_home_data_type") String user_home_data_type);

    /**
     * Uses the same day field name, user_home_data_day, as the home data call.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_USER_SLEEP_DATA)
    Observable<JsonObject> netGetUserSleepData(@Field("token") String member_id, @Field("user_member_id") String user_member_id, @Field("user_home_data_day") String user_home_data_day);

    /**
     * Sends service_type_name.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_LIST)
    Observable<JsonObject> netGetServiceList(@Field("token") String member_id, @Field("service_type_name") String service_type_name);

    /**
     * Sends both token and member_id, plus a page_size int without any page field.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_SOLD_LIST)
    Observable<JsonObject> netGetServiceSoldList(@Field("token") String token, @Field("member_id") String member_id, @Field("page_size") int page_size);

    /**
     * cooMember_id plus two page ints.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_PROMOTION_LIST)
    Observable<JsonObject> netGetServicePromotionList(@Field("token") String member_id, @Field("cooMember_id") String cooMember_id, @Field("service_promotion_page") int service_promotion_page, @Field("service_promotion_page_size") int service_promotion_page_size);

    /**
     * service_state is an int.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_FOLLOW)
    Observable<JsonObject> netSetFollow(@Field("token") String member_id, @Field("cooMember_id") String cooMember_id, @Field("service_state") int service_state);

    /**
     * A page pair with its own field prefix.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_FOLLOW_STAFF)
    Observable<JsonObject> netGetFollowStaff(@Field("token") String member_id, @Field("follow_staff_page") int follow_staff_page, @Field("follow_staff_page_size") int follow_staff_page_size);

    /**
     * A page pair with its own field prefix.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_FOLLOW_SERVICE)
    Observable<JsonObject> netGetFollowService(@Field("token") String member_id, @Field("follow_service_page") int follow_service_page, @Field("follow_service_page_size") int follow_service_page_size);

    /**
     * A page pair with its own field prefix.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_FOLLOW_STORE)
    Observable<JsonObject> netGetFollowStore(@Field("token") String member_id, @Field("follow_store_page") int follow_store_page, @Field("follow_store_page_size") int follow_store_page_size);

    /**
     * Sends cooMember_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_STAFF_DETAILS)
    Observable<JsonObject> netGetStaffDetails(@Field("token") String member_id, @Field("cooMember_id") String cooMember_id);

    /**
     * This overload ends in a String, service_project_project_type_name, and the compiler picks it
     * when the fifth argument is a String.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_PROJECT_LIST)
    Observable<JsonObject> netGetServiceProjectList(@Field("token") String member_id, @Field("service_project_keyword") String service_project_keyword, @Field("service_project_page") int service_project_page, @Field("service_project_page_size") int service_project_page_size, @Field("service_project_project_type_name") String service_project_project_type_name);

    /**
     * This overload ends in an int, service_project_two_id, and an int fifth argument selects it;
     * the value is sent as decimal text.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_PROJECT_LIST)
    Observable<JsonObject> netGetServiceProjectList(@Field("token") String member_id, @Field("service_project_keyword") String service_project_keyword, @Field("service_project_page") int service_project_page, @Field("service_project_page_size") int service_project_page_size, @Field("service_project_two_id") int service_project_two_id);

    /**
     * Sends type.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_SEARCH_HISTORY_LIST)
    Observable<JsonObject> netGetServiceSearchHistoryList(@Field("token") String member_id, @Field("type") String type);

    /**
     * Sends type and key.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_SEARCH)
    Observable<JsonObject> netServiceSearch(@Field("token") String member_id, @Field("type") String type, @Field("key") String key);

    /**
     * Sends cooMember_id and smt_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_BOOK_DESCRIBE)
    Observable<JsonObject> netGetServiceBookDescribe(@Field("token") String member_id, @Field("cooMember_id") String cooMember_id, @Field("smt_id") String smt_id);

    /**
     * Sends cooMember_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_BOOK_OPTIONAL_TIME)
    Observable<JsonObject> netGetServiceBookOptionalTime(@Field("token") String member_id, @Field("cooMember_id") String cooMember_id);

    /**
     * The id list and the covers list are single strings, so any joining happens before the call.
     */
    @FormUrlEncoded
    @POST(Url.API_SERVICE_BOOK)
    Observable<JsonObject> netServiceBook(@Field("token") String member_id, @Field("service_project_id_list") String service_project_id_list, @Field("service_book_state") String service_book_state, @Field("service_book_explain") String service_book_explain, @Field("service_book_covers_list") String service_book_covers_list, @Field("service_book_type_two_id") String service_book_type_two_id);

    /**
     * The order id is a string.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_BOOK_DETAILS)
    Observable<JsonObject> netGetServiceBookDetails(@Field("token") String member_id, @Field("service_all_order_id") String service_all_order_id);

    /**
     * service_order_id is an int here, unlike the String order id in netDeviceServicesOrderDelete.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_ORDER_CANCEL)
    Observable<JsonObject> netServiceOrderCancel(@Field("token") String member_id, @Field("service_order_id") int service_order_id);

    /**
     * Same int id field as netServiceOrderCancel.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_ORDER_DELETE)
    Observable<JsonObject> netServiceOrderDelete(@Field("token") String member_id, @Field("service_order_id") int service_order_id);

    /**
     * Sends a state string and an id string.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_STORE_DESCRIBE)
    Observable<JsonObject> netGetStoreDescribe(@Field("token") String member_id, @Field("service_store_describe_state") String service_store_describe_state, @Field("service_store_describe_id") String service_store_describe_id);

    /**
     * cooMemberId is written without an underscore, unlike cooMember_id above; the wire name is
     * exactly the annotated one.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_ORDER_LIST)
    Observable<JsonObject> netGetServiceOrderList(@Field("token") String member_id, @Field("service_order_list_state") String service_order_list_state, @Field("cooMemberId") String cooMemberId);

    /**
     * The order id and three ratings are ints, followed by the content string.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_EVALUATE)
    Observable<JsonObject> netServiceEvaluate(@Field("token") String member_id, @Field("service_evaluate_order_id") int service_evaluate_order_id, @Field("service_evaluate_project_attitude") int service_evaluate_project_attitude, @Field("service_evaluate_service_attitude") int service_evaluate_service_attitude, @Field("service_evaluate_punctuality") int service_evaluate_punctuality, @Field("service_evaluate_content") String service_evaluate_content);

    /**
     * Token-only form.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_MINE_DATA)
    Observable<JsonObject> netGetMineData(@Field("token") String member_id);

    /**
     * The list_key parameter also goes out as token.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_ADDRESS_LIST)
    Observable<JsonObject> netGetAddressList(@Field("token") String list_key, @Field("address_state") String address_state);

    /**
     * user_address_id is an int.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_ADDRESS_DELETE)
    Observable<JsonObject> netDeleteAddress(@Field("token") String member_id, @Field("user_address_id") int user_address_id);

    /**
     * type plus an int address id.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_ADDRESS_SELECT)
    Observable<JsonObject> netSetAddressSelect(@Field("token") String member_id, @Field("type") String type, @Field("user_address_id") int user_address_id);

    /**
     * Seven strings, with the int address id last.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_ADDRESS_EDIT)
    Observable<JsonObject> netAddressEdit(@Field("token") String member_id, @Field("user_address_name") String user_address_name, @Field("user_address_phone") String user_address_phone, @Field("user_address_province_code") String user_address_province_code, @Field("user_address_city_code") String user_address_city_code, @Field("user_address_county_code") String user_address_county_code, @Field("user_address_street_code") String user_address_street_code, @Field("user_address_address") String user_address_address, @Field("user_address_id") int user_address_id);

    /**
     * Has no address id; address_state is an int and address_type a string.
     */
    @FormUrlEncoded
    @POST(Url.API_SET_ADDRESS_ADD)
    Observable<JsonObject> netAddressAdd(@Field("token") String member_id, @Field("user_address_name") String user_address_name, @Field("user_address_phone") String user_address_phone, @Field("user_address_province_code") String user_address_province_code, @Field("user_address_city_code") String user_address_city_code, @Field("user_address_county_code") String user_address_county_code, @Field("user_address_street_code") String user_address_street_code, @Field("user_address_address") String user_address_address, @Field("address_state") int address_state, @Field("address_type") String address_type);

    /**
     * The check id is an int.
     */
    @FormUrlEncoded
    @POST(Url.API_SERVICE_ADDRESS_CHECK)
    Observable<JsonObject> netServiceAddressCheck(@Field("token") String member_id, @Field("type") String type, @Field("service_address_check_id") int service_address_check_id);

    /**
     * Page ints, then a key_word string.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_VIDEO_CONTACTS)
    Observable<JsonObject> netGetVideoContacts(@Field("token") String member_id, @Field("page") int page, @Field("page_size") int page_size, @Field("key_word") String key_word);

    /**
     * contacts_id is an int.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_DEVICE_BY_CONTACTS)
    Observable<JsonObject> netGetDeviceByContacts(@Field("token") String member_id, @Field("contacts_id") int contacts_id);

    /**
     * The parameter list_key goes as token, with cooMemberId.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_SERVICE_STAFF)
    Observable<JsonObject> netGetServiceStaff(@Field("token") String list_key, @Field("cooMemberId") String cooMemberId);

    /**
     * The parameter list_key goes as token, with cooMemberId.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_VIP_CARD_DETAILS)
    Observable<JsonObject> netGetVipCardDetails(@Field("token") String list_key, @Field("cooMemberId") String cooMemberId);

    /**
     * Sends type.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_FALL_ALARM_LIST)
    Observable<JsonObject> netGetFallAlarmList(@Field("token") String list_key, @Field("type") String type);

    /**
     * Three ints, then device_code; goods_count 1 is sent as "1".
     */
    @FormUrlEncoded
    @POST(Url.API_GET_PAY_PARAMETER)
    Observable<JsonObject> netGetPayParameter(@Field("token") String member_id, @Field("vip_goods_id") int vip_goods_id, @Field("pay_type") int pay_type, @Field("goods_count") int goods_count, @Field("device_code") String device_code);

    /**
     * The list type, page and page size are all ints.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_WALLET_DETAILS)
    Observable<JsonObject> netGetWalletDetails(@Field("token") String member_id, @Field("user_member_id") String user_member_id, @Field("user_wallet_list_type") int user_wallet_list_type, @Field("user_wallet_list_page") int user_wallet_list_page, @Field("user_wallet_list_page_size") int user_wallet_list_page_size);

    /**
     * The price and pay type are strings, and the goods id is an int.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_WALLET_CHARGE_PARAMETER)
    Observable<JsonObject> netGetWalletChargeParameter(@Field("token") String member_id, @Field("user_wallet_charge_price") String user_wallet_charge_price, @Field("user_wallet_charge_pay_type") String user_wallet_charge_pay_type, @Field("user_wallet_charge_vip_goods_id") int user_wallet_charge_vip_goods_id);

    /**
     * Two page ints after user_member_id.
     */
    @FormUrlEncoded
    @POST(Url.API_GET_ABILITY_ASSESS_LIST)
    Observable<JsonObject> netGetAbilityAssessList(@Field("token") String member_id, @Field("user_member_id") String user_member_id, @Field("ability_page") int ability_page, @Field("ability_page_size") int ability_page_size);

    /**
     * Seven strings, including two write URLs and an avatar URL passed as text.
     */
    @FormUrlEncoded
    @POST(Url.API_UPLOAD_ASSESSEE_INFO)
    Observable<JsonObject> netUploadAssesseeInfo(@Field("token") String member_id, @Field("user_member_id") String user_member_id, @Field("ability_assess_reason") String ability_assess_reason, @Field("ability_assess_address") String ability_assess_address, @Field("ability_write_url_01") String ability_write_url_01, @Field("ability_write_url_02") String ability_write_url_02, @Field("ability_avatar_url") String ability_avatar_url);

    /**
     * The return type is JsonArray, so the body must be a top-level JSON array. Any other body
     * fails conversion, and the failure reaches the subscriber through onError.
     */
    @FormUrlEncoded
    @POST(Url.API_MEDICINE_HISTORY)
    Observable<JsonArray> netGetMedicineHistory(@Field("khone_id") String khone_id);

    /**
     * Sends khone_id only and expects an array result.
     */
    @FormUrlEncoded
    @POST(Url.API_DISEASE_HISTORY)
    Observable<JsonArray> netGetDiseaseHistory(@Field("khone_id") String khone_id);

    /**
     * No-parameter POST expecting a JSON array.
     */
    @POST(Url.API_EXPERT_ADVICE_01)
    Observable<JsonArray> netGetExpertAdvice01();

    /**
     * Sends khone_id and ascription and expects an array result.
     */
    @FormUrlEncoded
    @POST(Url.API_EXPERT_ADVICE_02)
    Observable<JsonArray> netGetExpertAdvice02(@Field("khone_id") String khone_id, @Field("ascription") String ascription);

    /**
     * Three string fields, with an array result.
     */
    @FormUrlEncoded
    @POST(Url.API_CHAT_INFOS)
    Observable<JsonArray> netGetChatDate(@Field("khone_id") String khone_id, @Field("comefrom") String comefrom, @Field("ascription") String ascription);

    /**
     * Sends khone_id and expects an array result.
     */
    @FormUrlEncoded
    @POST(Url.API_DISEASE_HISTORY_LIST_CHECK)
    Observable<JsonArray> netGetDiseaseHistoryList(@Field("khone_id") String khone_id);

    /**
     * Sends khone_id and expects an array result.
     */
    @FormUrlEncoded
    @POST(Url.API_TABLE_FAMILY_LIST_DATA)
    Observable<JsonArray> netGetTableFamilyList(@Field("khone_id") String khone_id);

    /**
     * No-parameter POST with an empty body and an array result.
     */
    @POST(Url.API_TABLE_FAMILY_LIST_IDS)
    Observable<JsonArray> netGetFamilyIds();
}
