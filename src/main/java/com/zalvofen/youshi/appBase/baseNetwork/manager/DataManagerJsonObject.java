/*
 * Gives app code one object through which it asks the server for work, and each answer comes back
 * as an RxJava 1 Observable of a Gson JsonObject. The constructor asks RetrofitHelperJson for its
 * service once and keeps it in mRetrofitService. Every public method then passes its arguments,
 * unchanged and in the same order, to the service method of the same name, and returns whatever
 * Observable that method gives back. Nothing here validates, converts, caches, subscribes,
 * schedules or handles errors. Paging numbers, identifiers, coordinates and flags reach the
 * service exactly as passed, and threading and failure handling are left to whoever subscribes.
 */
package com.zalvofen.youshi.appBase.baseNetwork.manager;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zalvofen.youshi.appBase.baseNetwork.service.RetrofitHelperJson;
import com.zalvofen.youshi.appBase.baseNetwork.service.RetrofitServiceJson;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Nothing here is static, and the only state is the one service reference. Each caller can build
 * its own instance, and each construction runs one getInstance(context).getServer() lookup.
 */
public class DataManagerJsonObject {

    /**
     * Assigned only in the constructor and never reassigned in this class. If getServer returned
     * null, construction would still succeed, and each method below would throw
     * NullPointerException when it is called.
     */
    private RetrofitServiceJson mRetrofitService;

    /**
     * The Context is handed straight to RetrofitHelperJson.getInstance and is not kept in this
     * class. The service is looked up once here, so every later call on this instance reuses that
     * same object instead of asking the helper again.
     */
    public DataManagerJsonObject(Context context) {
        mRetrofitService = RetrofitHelperJson.getInstance(context).getServer();
    }


    /**
     * Forwards the phone and code together with phone_type, phone_model and edition. The same
     * three trailing arguments sit in the same last positions in the other login methods below, so
     * a caller can build them once and reuse them.
     */
    public Observable<JsonObject> netLoginByVerificationCode(String phone, String code, String phone_type, String phone_model, String edition) {
        return mRetrofitService.netLoginByVerificationCode(phone, code, phone_type, phone_model, edition);
    }
    /**
     * Takes a single login_token where the method above takes phone and code. The trailing
     * phone_type, phone_model and edition keep their positions, so only the leading arguments
     * change between the two forms.
     */
    public Observable<JsonObject> netLoginByJVerification(String login_token, String phone_type, String phone_model, String edition) {
        return mRetrofitService.netLoginByJVerification(login_token, phone_type, phone_model, edition);
    }

    /**
     * Has exactly the same five-String signature as netServiceLogin below. Calling one in place of
     * the other compiles without complaint and reaches the other service method, so the method
     * name is the only thing that tells the two apart.
     */
    public Observable<JsonObject> netLoginByPw(String khusername, String password, String phone_type, String phone_model, String edition) {
        return mRetrofitService.netLoginByPw(khusername, password, phone_type, phone_model, edition);
    }

    /**
     * The first two parameters are named khusername and password as in netLoginByPw. No
     * distinction between the two user kinds is made here; the service method alone decides what
     * this call does.
     */
    public Observable<JsonObject> netServiceLogin(String khusername, String password, String phone_type, String phone_model, String edition) {
        return mRetrofitService.netServiceLogin(khusername, password, phone_type, phone_model, edition);
    }

    public Observable<JsonObject> netGetAgreement(String name) {
        return mRetrofitService.netGetAgreement(name);
    }

    /**
     * The type string is passed through as given. Nothing in this class limits it to particular
     * values, so an unexpected value is only rejected, if at all, by the service.
     */
    public Observable<JsonObject> netGetCode(String phone, String type) {
        return mRetrofitService.netGetCode(phone, type);
    }

    /**
     * Takes phone, code and the new password in that order. No check of the password's length or
     * content happens here.
     */
    public Observable<JsonObject> netFindPw(String phone, String code, String password) {
        return mRetrofitService.netFindPw(phone, code, password);
    }

    public Observable<JsonObject> netDemoLogin(String sex) {
        return mRetrofitService.netDemoLogin(sex);
    }

    /**
     * One of two netRegister overloads. Java picks between them by argument count, seven Strings
     * here against three in the next one, so a call cannot silently reach the wrong form.
     * password1 and password2 are forwarded as two separate values and are not compared in this
     * class.
     */
    public Observable<JsonObject> netRegister(String Invitation_Code, String phone, String name, String password1, String password2, String identity, String sample_code) {
        return mRetrofitService.netRegister(Invitation_Code, phone, name, password1, password2, identity, sample_code);
    }

    /**
     * The shorter registration form: phone, code and password, in the same order as the service
     * method.
     */
    public Observable<JsonObject> netRegister(String phone, String code, String password) {
        return mRetrofitService.netRegister(phone, code, password);
    }

    public Observable<JsonObject> netUnbindJpush(String token, String phone) {
        return mRetrofitService.netUnbindJpush(token, phone);
    }

    /**
     * Takes twenty-four positional Strings and forwards them in declared order. Because every
     * parameter has the same type, swapping two of them still compiles. For example, passing city
     * where Tz belongs would send the city value in the Tz position unchanged. Callers must follow
     * this exact order.
     */
    public Observable<JsonObject> netSubmitMyTable(String khone_id, String WeChat_n, String First_contact_name,
                                                   String First_contact_tel, String Past_illness_sh, String Past_illness_name, String Current_illness_sh,
                                                   String Current_illness_name, String Palpitation_and_dizziness,
                                                   String Allergy_sh, String allergy_name, String smokeage, String Drunkenness, String cancer, String Fathers_cancer,
                                                   String Mother_cancer, String heart, String Fathers_heart, String Mothers_heart, String Sg, String Tz, String city
            , String Syz, String syn) {
        return mRetrofitService.netSubmitMyTable(khone_id, WeChat_n, First_contact_name,
                First_contact_tel, Past_illness_sh, Past_illness_name, Current_illness_sh,
                Current_illness_name, Palpitation_and_dizziness,
                Allergy_sh, allergy_name, smokeage, Drunkenness, cancer, Fathers_cancer,
                Mother_cancer, heart, Fathers_heart, Mothers_heart, Sg, Tz, city, Syz, syn);
    }

    /**
     * Like most methods in this first group, it is keyed only by khone_id. This class does not
     * translate between khone_id, token and member_id, which different groups of methods below
     * use, so the caller must pass the identifier each method names.
     */
    public Observable<JsonObject> netGetModel01Date(String khone_id) {
        return mRetrofitService.netGetModel01Date(khone_id);
    }

    public Observable<JsonObject> netGetGenePredictionDate(String khone_id) {
        return mRetrofitService.netGetGenePredictionDate(khone_id);
    }

    /**
     * Shares its two-String signature with netAddDiseaseHistory below. Only the method name
     * decides whether search_key is sent as a medicine search or a disease search.
     */
    public Observable<JsonObject> netAddMedicineHistory(String khone_id, String search_key) {
        return mRetrofitService.netAddMedicineHistory(khone_id, search_key);
    }

    /**
     * The second argument is named yaokey here but keyword in netDiseaseCheck. Both are plain
     * Strings forwarded without trimming or checking for empty text.
     */
    public Observable<JsonObject> netMedicineCheck(String khone_id, String yaokey) {
        return mRetrofitService.netMedicineCheck(khone_id, yaokey);
    }

    public Observable<JsonObject> netAddDiseaseHistory(String khone_id, String search_key) {
        return mRetrofitService.netAddDiseaseHistory(khone_id, search_key);
    }

    public Observable<JsonObject> netDiseaseCheck(String khone_id, String keyword) {
        return mRetrofitService.netDiseaseCheck(khone_id, keyword);
    }

    /**
     * All five arguments, including file_sh, are forwarded as Strings. No file content travels
     * through this method; file uploads go through the multipart methods below.
     */
    public Observable<JsonObject> netSendChat(String khone_id, String comefrom, String ascription, String in_n, String file_sh) {
        return mRetrofitService.netSendChat(khone_id, comefrom, ascription, in_n, file_sh);
    }

    /**
     * This and the next two methods all take only khone_id. They differ solely in which service
     * method they reach, so picking the numbered variant is up to the caller.
     */
    public Observable<JsonObject> netGetDrugDate01(String khone_id) {
        return mRetrofitService.netGetDrugDate01(khone_id);
    }

    public Observable<JsonObject> netGetDrugDate02(String khone_id) {
        return mRetrofitService.netGetDrugDate02(khone_id);
    }

    public Observable<JsonObject> netGetDrugDate03(String khone_id) {
        return mRetrofitService.netGetDrugDate03(khone_id);
    }

    public Observable<JsonObject> netGetAnswerNumber(String khone_id) {
        return mRetrofitService.netGetAnswerNumber(khone_id);
    }

    /**
     * The one int, listonType, sits third among the Strings. Its value is forwarded without any
     * range check.
     */
    public Observable<JsonObject> netUpAiInfo(String khone_id, String listonInfo, int listonType, String searchName) {
        return mRetrofitService.netUpAiInfo(khone_id, listonInfo, listonType, searchName);
    }

    /**
     * Forwards nine prebuilt multipart parts in a fixed order. Each part, including its form field
     * name, must already be built by the caller, and the positional order has to match the service
     * method's parameters. Passing partSavePath where partUpPath belongs compiles fine because all
     * nine share one type.
     */
    public Observable<JsonObject> netUploadAudioFile(MultipartBody.Part partFile, MultipartBody.Part partComeFrom, MultipartBody.Part partKhoneId, MultipartBody.Part partFormName, MultipartBody.Part partUpPath, MultipartBody.Part partSavePath, MultipartBody.Part partEditName, MultipartBody.Part partAudioTime, MultipartBody.Part partPhoneType) {
        return mRetrofitService.netUploadAudioFile(partFile, partComeFrom, partKhoneId, partFormName, partUpPath, partSavePath, partEditName, partAudioTime, partPhoneType);
    }

    /**
     * Sends the file part alone, with none of the eight descriptive parts the nine-part upload
     * carries.
     */
    public Observable<JsonObject> netUploadAudioFile1(MultipartBody.Part partFile) {
        return mRetrofitService.netUploadAudioFile1(partFile);
    }

    /**
     * Starts the group that identifies the caller by token plus e_code, not by khone_id.
     */
    public Observable<JsonObject> netGetTableBasis(String token, String e_code) {
        return mRetrofitService.netGetTableBasis(token, e_code);
    }

    /**
     * Fifteen positional Strings, forwarded in declared order. province_code, city_code,
     * county_code and community_code come last, in that order, and the same order appears later in
     * netBindUser.
     */
    public Observable<JsonObject> netSendTableBasis(String token, String e_code,
                                                    String realname,
                                                    String coo_id,
                                                    String emergency_name,
                                                    String emergency_phone,
                                                    String reside,
                                                    String domicile,
                                                    String mobile,
                                                    String imsi,
                                                    String idcard_num,
                                                    String province_code,
                                                    String city_code,
                                                    String county_code,
                                                    String community_code) {
        // The argument order here must keep matching the parameter list above. A reordering that
        // leaves all types as String would still compile but would send values under the wrong
        // parameter.
        return mRetrofitService.netSendTableBasis(token, e_code,
                realname, coo_id, emergency_name, emergency_phone, reside,
                domicile, mobile, imsi, idcard_num, province_code, city_code,
                county_code, community_code);
    }

    public Observable<JsonObject> netGetTableSelf(String khone_id) {
        return mRetrofitService.netGetTableSelf(khone_id);
    }

    /**
     * Fifteen Strings. shxg2 and ysxg1 come before shxg and ysxg in both the signature and the
     * forwarded call, so the numbered fields are not grouped after their base names. Callers must
     * follow this order exactly.
     */
    public Observable<JsonObject> netSendTableSelf(String khone_id,
                                                   String GM_Lcode,
                                                   String shxg2,
                                                   String ysxg1,
                                                   String ilike,
                                                   String dianzhen,
                                                   String xnhy,
                                                   String yingxiang,
                                                   String bljc,
                                                   String zz,
                                                   String shxg,
                                                   String ysxg,
                                                   String ysxg15,
                                                   String ysxg16,
                                                   String gzhj) {
        return mRetrofitService.netSendTableSelf(khone_id, GM_Lcode, shxg2,
                ysxg1, ilike, dianzhen, xnhy,
                yingxiang, bljc, zz,
                shxg, ysxg, ysxg15, ysxg16, gzhj);
    }

    /**
     * Nine Strings. The record is keyed by khone_id and GM_Lcode, the same leading pair that
     * netSendTableSelf and netAddTableFamily take.
     */
    public Observable<JsonObject> netSendDiseaseHistory(String khone_id, String GM_Lcode, String hbtime, String hbmc, String sszl, String ywzl, String wzl, String zy, String zmx) {
        return mRetrofitService.netSendDiseaseHistory(khone_id, GM_Lcode, hbtime,
                hbmc, sszl, ywzl, wzl, zy, zmx);
    }

    /**
     * Deletes by a String id alone, with no khone_id. netDeleteTableFamily, by contrast, takes
     * both.
     */
    public Observable<JsonObject> netDeleteDiseaseHistory(String id) {
        return mRetrofitService.netDeleteDiseaseHistory(id);
    }


    public Observable<JsonObject> netDeleteTableFamily(String khone_id, String id) {
        return mRetrofitService.netDeleteTableFamily(khone_id, id);
    }

    /**
     * Nine Strings led by khone_id and GM_Lcode. The id value needed for deletion is not among
     * them, so it has to come from elsewhere, such as an earlier response.
     */
    public Observable<JsonObject> netAddTableFamily(String khone_id, String GM_Lcode, String jxb_id,
                                                    String xnl, String hbnl, String hbname, String qg_sh,
                                                    String gqnl, String gqyy) {
        return mRetrofitService.netAddTableFamily(khone_id, GM_Lcode, jxb_id,
                xnl, hbnl, hbname, qg_sh, gqnl, gqyy);
    }

    public Observable<JsonObject> netGetModelStates(String khone_id) {
        return mRetrofitService.netGetModelStates(khone_id);
    }

    /**
     * Both content and state are forwarded as Strings, and an empty content string is not rejected
     * here.
     */
    public Observable<JsonObject> netSendFeedback(String token, String content, String state) {
        return mRetrofitService.netSendFeedback(token, content, state);
    }

    public Observable<JsonObject> netSendHealthImg(String khone_id, String in_n) {
        return mRetrofitService.netSendHealthImg(khone_id, in_n);
    }

    public Observable<JsonObject> netGetHealthImg(String khone_id) {
        return mRetrofitService.netGetHealthImg(khone_id);
    }

    /**
     * Sends the caller's version and application_id. Any version comparison happens in the service
     * or in the subscriber, not in this class.
     */
    public Observable<JsonObject> netGetNewAndroidVersion(String version, String application_id) {
        return mRetrofitService.netGetNewAndroidVersion(version, application_id);
    }

    public Observable<JsonObject> netGetRotation(String type) {
        return mRetrofitService.netGetRotation(type);
    }

    public Observable<JsonObject> netGetWatchList(String token) {
        return mRetrofitService.netGetWatchList(token);
    }

    public Observable<JsonObject> netGetDeviceList(String token) {
        return mRetrofitService.netGetDeviceList(token);
    }

    /**
     * Paging values go through unchanged, so netGetDeviceListPaginate(token, 1, 20) asks for page
     * 1 with 20 items. Zero or negative values are not caught here. The third parameter's name is
     * page_siz as written.
     */
    public Observable<JsonObject> netGetDeviceListPaginate(String token, int page, int page_siz) {
        return mRetrofitService.netGetDeviceListPaginate(token, page, page_siz);
    }

    /**
     * Filters by message_type and pages with two ints. There is no default for either, so callers
     * must always pass both.
     */
    public Observable<JsonObject> netGetMessageList(String token, String message_type, int message_page, int message_page_size) {
        return mRetrofitService.netGetMessageList(token, message_type, message_page, message_page_size);
    }

    /**
     * Marks a single message by its int id. netTypeMessageAllMarkAsRead below covers every message
     * of one type.
     */
    public Observable<JsonObject> netSingleMessageMarkAsRead(String token, int id) {
        return mRetrofitService.netSingleMessageMarkAsRead(token, id);
    }

    public Observable<JsonObject> netTypeMessageAllMarkAsRead(String token, String message_type) {
        return mRetrofitService.netTypeMessageAllMarkAsRead(token, message_type);
    }

    /**
     * start_time and end_time are forwarded as Strings with no parsing, so their format must be
     * whatever the service expects. Nothing here checks that the start comes before the end.
     */
    public Observable<JsonObject> netGetMeasureChartData(String token, String member_id, String start_time, String end_time) {
        return mRetrofitService.netGetMeasureChartData(token, member_id, start_time, end_time);
    }

    /**
     * Combines a String state filter with int paging. All five values pass through in the order
     * shown.
     */
    public Observable<JsonObject> netGetMeasureListData(String token, String member_id, String measure_list_state, int measure_list_page, int measure_list_page_size) {
        return mRetrofitService.netGetMeasureListData(token, member_id, measure_list_state, measure_list_page, measure_list_page_size);
    }

    public Observable<JsonObject> netGetNewestMeasureData(String token, String device_code) {
        return mRetrofitService.netGetNewestMeasureData(token, device_code);
    }

    public Observable<JsonObject> netGetMeasureDeviceIsOnLine(String token, String member_id) {
        return mRetrofitService.netGetMeasureDeviceIsOnLine(token, member_id);
    }

    public Observable<JsonObject> netGetPedometerData(String token, String member_id, String end_time) {
        return mRetrofitService.netGetPedometerData(token, member_id, end_time);
    }

    /**
     * Keyed by member_id, while netNotifyDeviceUploadLocation below is keyed by device_code.
     * Callers need the identifier each method names.
     */
    public Observable<JsonObject> netGetLastLocation(String token, String member_id) {
        return mRetrofitService.netGetLastLocation(token, member_id);
    }

    public Observable<JsonObject> netNotifyDeviceUploadLocation(String token, String device_code) {
        return mRetrofitService.netNotifyDeviceUploadLocation(token, device_code);
    }

    public Observable<JsonObject> netGetTrajectoryData(String token, String member_id) {
        return mRetrofitService.netGetTrajectoryData(token, member_id);
    }

    /**
     * Takes the address id as an int, while many order and service methods in this class take ids
     * as Strings. Callers may have to convert between the two forms.
     */
    public Observable<JsonObject> netDeviceAddressSetDefault(String token, String member_id, int id) {
        return mRetrofitService.netDeviceAddressSetDefault(token, member_id, id);
    }

    public Observable<JsonObject> netDeviceAddressDelete(String token, String member_id, int id) {
        return mRetrofitService.netDeviceAddressDelete(token, member_id, id);
    }

    public Observable<JsonObject> netGetDevicePublicServices(String token, String top_type_id) {
        return mRetrofitService.netGetDevicePublicServices(token, top_type_id);
    }

    public Observable<JsonObject> netGetDeviceServicesLevel02(String token, String top_type_id, String top_type_id_2) {
        return mRetrofitService.netGetDeviceServicesLevel02(token, top_type_id, top_type_id_2);
    }

    /**
     * Seven arguments. top_type_id and type_two_id carry the category path from the level-two
     * call, and page and page_size are plain ints with no bounds check.
     */
    public Observable<JsonObject> netGetDeviceServicesLevel03(String token, String top_type_id, String type_two_id, String member_id, String key, int page, int page_size) {
        return mRetrofitService.netGetDeviceServicesLevel03(token, top_type_id, type_two_id, member_id, key, page, page_size);
    }

    public Observable<JsonObject> netGetDeviceServicesLevel04(String token, String service_manufacturer_id, String top_type_id, String type_two_id) {
        return mRetrofitService.netGetDeviceServicesLevel04(token, service_manufacturer_id, top_type_id, type_two_id);
    }

    /**
     * Eleven Strings, including pay_type as a String. netGetPayData below takes pay_type as an
     * int, so the same concept has different Java types depending on which method is called.
     */
    public Observable<JsonObject> netAppAddServiceOrder(String token, String appointment_start, String appointment_end, String order_remark, String service_mechanism_id, String mem_id, String top_type_id, String service_id_list, String pay_type, String smt_id, String type_two_id) {
        return mRetrofitService.netAppAddServiceOrder(token, appointment_start, appointment_end, order_remark, service_mechanism_id, mem_id, top_type_id, service_id_list, pay_type, smt_id, type_two_id);
    }

    public Observable<JsonObject> netGetDeviceServicesOrderList(String token, String order_state) {
        return mRetrofitService.netGetDeviceServicesOrderList(token, order_state);
    }

    /**
     * Takes a service_all_order_id, while netDeviceServicesOrderDelete below takes a
     * service_order_id. Both are Strings, so passing the wrong kind of id still compiles.
     */
    public Observable<JsonObject> netDeviceServicesOrderClean(String token, String service_all_order_id) {
        return mRetrofitService.netDeviceServicesOrderClean(token, service_all_order_id);
    }

    public Observable<JsonObject> netDeviceServicesOrderDelete(String token, String service_order_id) {
        return mRetrofitService.netDeviceServicesOrderDelete(token, service_order_id);
    }

    /**
     * service_id_list is one String, so any joining of several ids is the caller's job.
     * netDeviceServicesDelete has the identical signature.
     */
    public Observable<JsonObject> netDeviceServicesAdd(String token, String mem_id, String service_id_list) {
        return mRetrofitService.netDeviceServicesAdd(token, mem_id, service_id_list);
    }

    public Observable<JsonObject> netDeviceServicesDelete(String token, String mem_id, String service_id_list) {
        return mRetrofitService.netDeviceServicesDelete(token, mem_id, service_id_list);
    }

    /**
     * The order id and appointment window are Strings, and pay_type is an int. address_id is
     * forwarded even when it is null or empty.
     */
    public Observable<JsonObject> netGetPayData(String token, String service_all_order_id, int pay_type, String address_id, String appointment_start, String appointment_end) {
        return mRetrofitService.netGetPayData(token, service_all_order_id, pay_type, address_id, appointment_start, appointment_end);
    }

    public Observable<JsonObject> netGetPayState(String token, String service_all_order_id) {
        return mRetrofitService.netGetPayState(token, service_all_order_id);
    }

    /**
     * Combines a String time range with int paging. Like the other ranges here, the order of start
     * and end is not checked.
     */
    public Observable<JsonObject> netGetMineBill(String token, String start_time, String end_time, int page, int page_size) {
        return mRetrofitService.netGetMineBill(token, start_time, end_time, page, page_size);
    }


    public Observable<JsonObject> netGetMyData(String token) {
        return mRetrofitService.netGetMyData(token);
    }

    public Observable<JsonObject> netGetUserIdentity(String token) {
        return mRetrofitService.netGetUserIdentity(token);
    }

    public Observable<JsonObject> netGetGpsList(String token, String deviceCode) {
        return mRetrofitService.netGetGpsList(token, deviceCode);
    }

    /**
     * netAskLastGps and netGetLastGps have identical signatures and are separate service calls.
     * Neither one calls the other in this class.
     */
    public Observable<JsonObject> netAskLastGps(String token, String deviceCode) {
        return mRetrofitService.netAskLastGps(token, deviceCode);
    }

    public Observable<JsonObject> netGetLastGps(String token, String deviceCode) {
        return mRetrofitService.netGetLastGps(token, deviceCode);
    }

    public Observable<JsonObject> netGetFenceList(String token, String deviceCode) {
        return mRetrofitService.netGetFenceList(token, deviceCode);
    }

    /**
     * range is a float here and in netUpdateFence, but a double in netAddFence. For example,
     * passing a double value such as 500.0 here needs an explicit cast to float, while a float
     * passed to netAddFence widens on its own. Latitude and longitude are forwarded without range
     * checks.
     */
    public Observable<JsonObject> netSetFence(String token, String device_code, double latitude, double longitude, int state, float range, String range_name, String loc, int device_fence_id) {
        return mRetrofitService.netSetFence(token, device_code, latitude, longitude, state, range, range_name, loc, device_fence_id);
    }

    /**
     * Same nine parameters and order as netSetFence, device_fence_id included. Only the target
     * service method differs.
     */
    public Observable<JsonObject> netUpdateFence(String token, String device_code, double latitude, double longitude, int state, float range, String range_name, String loc, int device_fence_id) {
        return mRetrofitService.netUpdateFence(token, device_code, latitude, longitude, state, range, range_name, loc, device_fence_id);
    }

    /**
     * Has no device_fence_id parameter, unlike the set and update forms, and takes range as a
     * double.
     */
    public Observable<JsonObject> netAddFence(String token, String device_code, double latitude, double longitude, int state, double range, String range_name, String loc) {
        return mRetrofitService.netAddFence(token, device_code, latitude, longitude, state, range, range_name, loc);
    }

    /**
     * Deletes by device code plus an int id; the deviceCode spelling matches the GPS methods
     * above.
     */
    public Observable<JsonObject> netDeleteFence(String token, String deviceCode, int id) {
        return mRetrofitService.netDeleteFence(token, deviceCode, id);
    }

    public Observable<JsonObject> netGetMedicationReminderList(String token, String mem_id) {
        return mRetrofitService.netGetMedicationReminderList(token, mem_id);
    }

    /**
     * alarmTime and title are Strings forwarded as given. No time parsing or validation happens
     * here.
     */
    public Observable<JsonObject> netAddMedicationReminder(String token, String title, String mem_id, String alarmTime) {
        return mRetrofitService.netAddMedicationReminder(token, title, mem_id, alarmTime);
    }

    public Observable<JsonObject> netMedicationReminderDelete(String token, int id) {
        return mRetrofitService.netMedicationReminderDelete(token, id);
    }

    /**
     * onoff is an int passed through as is, so this class does not limit it to particular values.
     */
    public Observable<JsonObject> netMedicationReminderSet(String token, int id, int onoff) {
        return mRetrofitService.netMedicationReminderSet(token, id, onoff);
    }

    public Observable<JsonObject> netSetPhoneState(String token, String setVoice) {
        return mRetrofitService.netSetPhoneState(token, setVoice);
    }

    public Observable<JsonObject> netGetLastTestResult(String token, String code) {
        return mRetrofitService.netGetLastTestResult(token, code);
    }

    /**
     * Combines three Strings with an int number, forwarded without bounds checking.
     */
    public Observable<JsonObject> netGetTestRecords(String token, String code, String type, String day, int number) {
        return mRetrofitService.netGetTestRecords(token, code, type, day, number);
    }

    /**
     * Identifies the device by a String named imei, where neighbouring methods use deviceCode or
     * code.
     */
    public Observable<JsonObject> netGetChartData(String token, String imei, String s_time, String e_time, String type) {
        return mRetrofitService.netGetChartData(token, imei, s_time, e_time, type);
    }


    public Observable<JsonObject> netGetDeviceBindingState(String token, String deviceCode) {
        return mRetrofitService.netGetDeviceBindingState(token, deviceCode);
    }

    /**
     * nickName and memberNickname are two separate Strings. Swapping them compiles and sends each
     * value under the other parameter.
     */
    public Observable<JsonObject> netDeviceBinding(String token, String deviceCode, String nickName, String memberNickname, String relation) {
        return mRetrofitService.netDeviceBinding(token, deviceCode, nickName, memberNickname, relation);
    }

    public Observable<JsonObject> netGetDeviceRelationshipList(String token) {
        return mRetrofitService.netGetDeviceRelationshipList(token);
    }

    public Observable<JsonObject> netEditDeviceAvatar(String token, String code, String headimgurl) {
        return mRetrofitService.netEditDeviceAvatar(token, code, headimgurl);
    }

    public Observable<JsonObject> netUnDeviceBinding(String token, String deviceCode) {
        return mRetrofitService.netUnDeviceBinding(token, deviceCode);
    }

    public Observable<JsonObject> netGetDeviceData(String token, String deviceCode) {
        return mRetrofitService.netGetDeviceData(token, deviceCode);
    }

    /**
     * Takes no arguments, so no caller identity is sent with this request from here.
     */
    public Observable<JsonObject> netGetVipGoodsList() {
        return mRetrofitService.netGetVipGoodsList();
    }

    /**
     * The age value is forwarded as a String, not as a number.
     */
    public Observable<JsonObject> netAddVipGoodOrder(String token, String vip_goods_id, String device_code, String age) {
        return mRetrofitService.netAddVipGoodOrder(token, vip_goods_id, device_code, age);
    }

    public Observable<JsonObject> netGetVipGoodPayData(String token, String vip_card_type_name, String service_all_order_id) {
        return mRetrofitService.netGetVipGoodPayData(token, vip_card_type_name, service_all_order_id);
    }

    public Observable<JsonObject> netGetVipGoodPayState(String token, String service_all_order_id) {
        return mRetrofitService.netGetVipGoodPayState(token, service_all_order_id);
    }

    public Observable<JsonObject> netGetDevicePersonServices(String token, String order_id) {
        return mRetrofitService.netGetDevicePersonServices(token, order_id);
    }

    public Observable<JsonObject> netGetDeviceDefaultAddress(String token, String code) {
        return mRetrofitService.netGetDeviceDefaultAddress(token, code);
    }

    public Observable<JsonObject> netGetCityList(String parent_code, String level) {
        return mRetrofitService.netGetCityList(parent_code, level);
    }

    public Observable<JsonObject> netGetCommunityList() {
        return mRetrofitService.netGetCommunityList();
    }

    /**
     * The caller builds the whole RequestBody, including its media type and content. This method
     * forwards it untouched.
     */
    public Observable<JsonObject> netSendHealthImgYuehao(RequestBody jsonBody) {
        return mRetrofitService.netSendHealthImgYuehao(jsonBody);
    }

    public Observable<JsonObject> netSetMyInfo(String token, String headimgurl, String nickname, String id_card) {
        return mRetrofitService.netSetMyInfo(token, headimgurl, nickname, id_card);
    }

    public Observable<JsonObject> netSendMonitor(String token, String code) {
        return mRetrofitService.netSendMonitor(token, code);
    }

    public Observable<JsonObject> netModifyPw(String token, String oPwd, String nPwd) {
        return mRetrofitService.netModifyPw(token, oPwd, nPwd);
    }

    /**
     * Unlike netGetRotation, which takes a String type, this method takes an int type.
     */
    public Observable<JsonObject> netGetBannerList(int type) {
        return mRetrofitService.netGetBannerList(type);
    }

    /**
     * From here on most methods identify the caller by member_id. Several also take a
     * user_member_id for the person being acted on.
     */
    public Observable<JsonObject> netGetUserList(String member_id) {
        return mRetrofitService.netGetUserList(member_id);
    }

    public Observable<JsonObject> netGetPersonalProfile(String user_member_id, String user_id_card_number) {
        return mRetrofitService.netGetPersonalProfile(user_member_id, user_id_card_number);
    }

    /**
     * Fourteen positional Strings. The four region codes sit in the same order as in
     * netSendTableBasis, and avatar_url comes last. Every parameter is a String, so a misordered
     * call still compiles.
     */
    public Observable<JsonObject> netBindUser(String token, String name, String id_card_number, String phone, String area_district, String address, String emergency_contact, String emergency_contact_phone, String province_code, String city_code, String county_code, String community_code, String organization_code, String avatar_url) {
        return mRetrofitService.netBindUser(token, name, id_card_number, phone, area_district, address, emergency_contact, emergency_contact_phone, province_code, city_code, county_code, community_code, organization_code, avatar_url);
    }

    /**
     * Identifies the target by an int user_id, not by user_member_id as the listing methods do.
     */
    public Observable<JsonObject> netUnbindUser(String member_id, int user_id) {
        return mRetrofitService.netUnbindUser(member_id, user_id);
    }

    public Observable<JsonObject> netSetUserSelect(String member_id, int user_id) {
        return mRetrofitService.netSetUserSelect(member_id, user_id);
    }

    public Observable<JsonObject> netGetUserDeviceList(String member_id, String user_member_id) {
        return mRetrofitService.netGetUserDeviceList(member_id, user_member_id);
    }

    /**
     * Has the same two-String signature as netGetUserDeviceList. Only the method name decides
     * which service call runs.
     */
    public Observable<JsonObject> netGetUserPrecisionMedicineDeviceList(String member_id, String user_member_id) {
        return mRetrofitService.netGetUserPrecisionMedicineDeviceList(member_id, user_member_id);
    }

    /**
     * The day is a String, and page and page size are ints. Zero or negative paging values pass
     * through unchanged.
     */
    public Observable<JsonObject> netGetUserPrecisionMedicineDeviceData(String member_id, String user_member_id, String user_device_data_day, int user_device_data_page, int user_device_data_page_size) {
        return mRetrofitService.netGetUserPrecisionMedicineDeviceData(member_id, user_member_id, user_device_data_day, user_device_data_page, user_device_data_page_size);
    }

    public Observable<JsonObject> netGetUserCameraList(String member_id, String user_member_id) {
        return mRetrofitService.netGetUserCameraList(member_id, user_member_id);
    }

    public Observable<JsonObject> netGetUserEcgList(String member_id, String user_member_id) {
        return mRetrofitService.netGetUserEcgList(member_id, user_member_id);
    }

    public Observable<JsonObject> netUserDeviceUnbind(String member_id, String user_device_code, String user_unbundel_reason) {
        return mRetrofitService.netUserDeviceUnbind(member_id, user_device_code, user_unbundel_reason);
    }

    /**
     * Both the device id and the new state are ints, and the state is not limited to particular
     * values here.
     */
    public Observable<JsonObject> netSetDeviceCollection(String member_id, int user_device_id, int user_device_state) {
        return mRetrofitService.netSetDeviceCollection(member_id, user_device_id, user_device_state);
    }

    /**
     * Takes no arguments, as does netGetInstallationLocationList below.
     */
    public Observable<JsonObject> netGetDeviceTypeList() {
        return mRetrofitService.netGetDeviceTypeList();
    }

    public Observable<JsonObject> netGetInstallationLocationList() {
        return mRetrofitService.netGetInstallationLocationList();
    }

    /**
     * Eleven arguments of mixed types. The ints sit in the fifth, tenth and eleventh places, and
     * latitude and longitude are the seventh and eighth. addDevice_installation_location_id is an
     * int, while the list returned by netGetInstallationLocationList is a JsonObject whose shape
     * this class does not read.
     */
    public Observable<JsonObject> netUserAddDevice(String member_id, String user_member_id, String addDevice_type_code, String addDevice_iMei, int addDevice_type_number, String addDevice_name, double addDevice_location_latitude, double addDevice_location_longitude, String addDevice_location_describe, int addDevice_installation_location_id, int userAddDevice_is_common_use) {
        return mRetrofitService.netUserAddDevice(member_id, user_member_id, addDevice_type_code, addDevice_iMei, addDevice_type_number, addDevice_name, addDevice_location_latitude, addDevice_location_longitude, addDevice_location_describe, addDevice_installation_location_id, userAddDevice_is_common_use);
    }

    /**
     * The day and type filters are Strings forwarded as given; no date format is checked here.
     */
    public Observable<JsonObject> netGetUserHomeData(String member_id, String user_member_id, String user_home_data_day, String user_home_data_type) {
        return mRetrofitService.netGetUserHomeData(member_id, user_member_id, user_home_data_day, user_home_data_type);
    }

    public Observable<JsonObject> netGetUserSleepData(String member_id, String user_member_id, String user_home_data_day) {
        return mRetrofitService.netGetUserSleepData(member_id, user_member_id, user_home_data_day);
    }

    public Observable<JsonObject> netGetServiceList(String member_id, String service_type_name) {
        return mRetrofitService.netGetServiceList(member_id, service_type_name);
    }

    /**
     * Forwards a page size but no page number, unlike the other paged methods.
     */
    public Observable<JsonObject> netGetServiceSoldList(String token, String member_id, int page_size) {
        return mRetrofitService.netGetServiceSoldList(token, member_id, page_size);
    }

    /**
     * cooMember_id sits second, just after the caller's member_id. The same pair starts several of
     * the staff and booking methods below.
     */
    public Observable<JsonObject> netGetServicePromotionList(String member_id, String cooMember_id, int service_promotion_page, int service_promotion_page_size) {
        return mRetrofitService.netGetServicePromotionList(member_id, cooMember_id, service_promotion_page, service_promotion_page_size);
    }

    /**
     * service_state is an int forwarded as given, so no particular set of values is enforced here.
     */
    public Observable<JsonObject> netSetFollow(String member_id, String cooMember_id, int service_state) {
        return mRetrofitService.netSetFollow(member_id, cooMember_id, service_state);
    }

    public Observable<JsonObject> netGetFollowStaff(String member_id, int follow_staff_page, int follow_staff_page_size) {
        return mRetrofitService.netGetFollowStaff(member_id, follow_staff_page, follow_staff_page_size);
    }

    public Observable<JsonObject> netGetFollowService(String member_id, int follow_service_page, int follow_service_page_size) {
        return mRetrofitService.netGetFollowService(member_id, follow_service_page, follow_service_page_size);
    }

    public Observable<JsonObject> netGetFollowStore(String member_id, int follow_store_page, int follow_store_page_size) {
        return mRetrofitService.netGetFollowStore(member_id, follow_store_page, follow_store_page_size);
    }

    public Observable<JsonObject> netGetStaffDetails(String member_id, String cooMember_id) {
        return mRetrofitService.netGetStaffDetails(member_id, cooMember_id);
    }

    /**
     * Overloaded with the method below; they differ only in the final parameter's type. Java picks
     * by the static type of that argument. Passing 3 selects the int form, while passing "3" or a
     * null literal selects this String form, because null cannot become an int.
     */
    public Observable<JsonObject> netGetServiceProjectList(String member_id, String service_project_keyword, int service_project_page, int service_project_page_size, String service_project_project_type_name) {
        return mRetrofitService.netGetServiceProjectList(member_id, service_project_keyword, service_project_page, service_project_page_size, service_project_project_type_name);
    }

    /**
     * The int variant, whose last argument is forwarded as service_project_two_id instead of a
     * type name.
     */
    public Observable<JsonObject> netGetServiceProjectList(String member_id, String service_project_keyword, int service_project_page, int service_project_page_size, int service_project_two_id) {
        return mRetrofitService.netGetServiceProjectList(member_id, service_project_keyword, service_project_page, service_project_page_size, service_project_two_id);
    }

    public Observable<JsonObject> netGetServiceSearchHistoryList(String member_id, String type) {
        return mRetrofitService.netGetServiceSearchHistoryList(member_id, type);
    }

    public Observable<JsonObject> netServiceSearch(String member_id, String type, String key) {
        return mRetrofitService.netServiceSearch(member_id, type, key);
    }

    public Observable<JsonObject> netGetServiceBookDescribe(String member_id, String cooMember_id, String smt_id) {
        return mRetrofitService.netGetServiceBookDescribe(member_id, cooMember_id, smt_id);
    }

    public Observable<JsonObject> netGetServiceBookOptionalTime(String member_id, String cooMember_id) {
        return mRetrofitService.netGetServiceBookOptionalTime(member_id, cooMember_id);
    }

    /**
     * Both service_project_id_list and service_book_covers_list are single Strings, so any list
     * encoding must be done by the caller.
     */
    public Observable<JsonObject> netServiceBook(String member_id, String service_project_id_list, String service_book_state, String service_book_explain, String service_book_covers_list, String service_book_type_two_id) {
        return mRetrofitService.netServiceBook(member_id, service_project_id_list, service_book_state, service_book_explain, service_book_covers_list, service_book_type_two_id);
    }

    public Observable<JsonObject> netGetServiceBookDetails(String member_id, String service_all_order_id) {
        return mRetrofitService.netGetServiceBookDetails(member_id, service_all_order_id);
    }

    /**
     * Takes the order id as an int. The order methods in the device-service group earlier take
     * String ids.
     */
    public Observable<JsonObject> netServiceOrderCancel(String member_id, int service_order_id) {
        return mRetrofitService.netServiceOrderCancel(member_id, service_order_id);
    }

    public Observable<JsonObject> netServiceOrderDelete(String member_id, int service_order_id) {
        return mRetrofitService.netServiceOrderDelete(member_id, service_order_id);
    }

    public Observable<JsonObject> netGetStoreDescribe(String member_id, String service_store_describe_state, String service_store_describe_id) {
        return mRetrofitService.netGetStoreDescribe(member_id, service_store_describe_state, service_store_describe_id);
    }

    public Observable<JsonObject> netGetServiceOrderList(String member_id, String service_order_list_state, String cooMemberId) {
        return mRetrofitService.netGetServiceOrderList(member_id, service_order_list_state, cooMemberId);
    }

    /**
     * Three int ratings and a String comment. No rating range is enforced here, so any int reaches
     * the service.
     */
    public Observable<JsonObject> netServiceEvaluate(String member_id, int service_evaluate_order_id, int service_evaluate_project_attitude, int service_evaluate_service_attitude, int service_evaluate_punctuality, String service_evaluate_content) {
        return mRetrofitService.netServiceEvaluate(member_id, service_evaluate_order_id, service_evaluate_project_attitude, service_evaluate_service_attitude, service_evaluate_punctuality, service_evaluate_content);
    }

    public Observable<JsonObject> netGetMineData(String member_id) {
        return mRetrofitService.netGetMineData(member_id);
    }

    /**
     * Identifies the caller by list_key, not member_id, as netGetServiceStaff and
     * netGetVipCardDetails also do.
     */
    public Observable<JsonObject> netGetAddressList(String list_key, String address_state) {
        return mRetrofitService.netGetAddressList(list_key, address_state);
    }

    public Observable<JsonObject> netDeleteAddress(String member_id, int user_address_id) {
        return mRetrofitService.netDeleteAddress(member_id, user_address_id);
    }

    public Observable<JsonObject> netSetAddressSelect(String member_id, String type, int user_address_id) {
        return mRetrofitService.netSetAddressSelect(member_id, type, user_address_id);
    }

    /**
     * Editing ends with the int user_address_id that picks the record. The street-level code
     * follows county, so there are four region codes here against three in netBindUser.
     */
    public Observable<JsonObject> netAddressEdit(String member_id, String user_address_name, String user_address_phone, String user_address_province_code, String user_address_city_code, String user_address_county_code, String user_address_street_code, String user_address_address, int user_address_id) {
        return mRetrofitService.netAddressEdit(member_id, user_address_name, user_address_phone, user_address_province_code, user_address_city_code, user_address_county_code, user_address_street_code, user_address_address, user_address_id);
    }

    /**
     * Shares its first eight parameters and their order with netAddressEdit. It then ends with an
     * int address_state and a String address_type instead of an id.
     */
    public Observable<JsonObject> netAddressAdd(String member_id, String user_address_name, String user_address_phone, String user_address_province_code, String user_address_city_code, String user_address_county_code, String user_address_street_code, String user_address_address, int address_state, String address_type) {
        return mRetrofitService.netAddressAdd(member_id, user_address_name, user_address_phone, user_address_province_code, user_address_city_code, user_address_county_code, user_address_street_code, user_address_address, address_state, address_type);
    }

    public Observable<JsonObject> netServiceAddressCheck(String member_id, String type, int service_address_check_id) {
        return mRetrofitService.netServiceAddressCheck(member_id, type, service_address_check_id);
    }

    /**
     * Paging ints come before the key_word String. An empty keyword is forwarded as is.
     */
    public Observable<JsonObject> netGetVideoContacts(String member_id, int page, int page_size, String key_word) {
        return mRetrofitService.netGetVideoContacts(member_id, page, page_size, key_word);
    }

    public Observable<JsonObject> netGetDeviceByContacts(String member_id, int contacts_id) {
        return mRetrofitService.netGetDeviceByContacts(member_id, contacts_id);
    }

    public Observable<JsonObject> netGetServiceStaff(String list_key, String cooMemberId) {
        return mRetrofitService.netGetServiceStaff(list_key, cooMemberId);
    }

    public Observable<JsonObject> netGetVipCardDetails(String list_key, String cooMemberId) {
        return mRetrofitService.netGetVipCardDetails(list_key, cooMemberId);
    }

    public Observable<JsonObject> netGetFallAlarmList(String list_key, String type) {
        return mRetrofitService.netGetFallAlarmList(list_key, type);
    }

    /**
     * vip_goods_id, pay_type and goods_count are all ints, unlike netGetVipGoodPayData, which
     * takes Strings. A zero goods_count is not rejected here.
     */
    public Observable<JsonObject> netGetPayParameter(String member_id, int vip_goods_id, int pay_type, int goods_count, String device_code) {
        return mRetrofitService.netGetPayParameter(member_id, vip_goods_id, pay_type, goods_count, device_code);
    }

    /**
     * Takes the list type and paging as three consecutive ints, so swapping them compiles and
     * sends each value under the wrong name.
     */
    public Observable<JsonObject> netGetWalletDetails(String member_id, String user_member_id, int user_wallet_list_type, int user_wallet_list_page, int user_wallet_list_page_size) {
        return mRetrofitService.netGetWalletDetails(member_id, user_member_id, user_wallet_list_type, user_wallet_list_page, user_wallet_list_page_size);
    }

    /**
     * The charge price and pay type are Strings, so a value such as "10.00" reaches the service
     * exactly as written, with no numeric parsing or rounding here.
     */
    public Observable<JsonObject> netGetWalletChargeParameter(String member_id, String user_wallet_charge_price, String user_wallet_charge_pay_type, int user_wallet_charge_vip_goods_id) {
        return mRetrofitService.netGetWalletChargeParameter(member_id, user_wallet_charge_price, user_wallet_charge_pay_type, user_wallet_charge_vip_goods_id);
    }

    /**
     * Pages with int values, following the same pattern as the other paged user lists.
     */
    public Observable<JsonObject> netGetAbilityAssessList(String member_id, String user_member_id, int ability_page, int ability_page_size) {
        return mRetrofitService.netGetAbilityAssessList(member_id, user_member_id, ability_page, ability_page_size);
    }


    /**
     * Seven Strings. The two write URLs and the avatar URL come last, and they are forwarded as
     * text, so any upload that produced them has to finish before this call.
     */
    public Observable<JsonObject> netUploadAssesseeInfo(String member_id, String user_member_id, String ability_assess_reason, String ability_assess_address, String ability_write_url_01, String ability_write_url_02, String ability_avatar_url) {
        return mRetrofitService.netUploadAssesseeInfo(member_id, user_member_id, ability_assess_reason, ability_assess_address, ability_write_url_01, ability_write_url_02, ability_avatar_url);
    }
}
