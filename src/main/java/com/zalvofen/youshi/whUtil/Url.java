/*
 * Holds the app's server endpoint addresses as string constants, with no methods or state beyond
 * them. Most entries append a route name to API_URL, so each request target is API_URL followed by
 * a name such as login. A few entries point at other hosts or at a WebSocket address instead.
 * Every field is a static final String built only from literals, so Java treats each one as a
 * compile-time constant and copies its value into the classes that read it. An edit here therefore
 * takes effect only after those callers are recompiled too.
 */
package com.zalvofen.youshi.whUtil;

/**
 * Serves only as a holder for static constants; it declares no constructor of its own, so Java
 * supplies the implicit public one.
 */
public class Url {
    /**
     * BASE_URL is a literal of its own and is not the prefix of API_URL, so moving to another host
     * means editing both lines; WEB_DETECTION_RESULT near the end also writes this host out in
     * full instead of using BASE_URL.
     */
    public static final String BASE_URL = "https://service.example/";
    /**
     * The trailing slash is needed because every route below is appended with no separator:
     * API_URL plus feedback gives the api path followed directly by feedback. Without the slash
     * each route would be glued onto "api" and every address would change.
     */
    public static final String API_URL = "https://service.example/api/";

    /**
     * 文件上传
     */
    public static final String UPLOAD_AUDIO_FILE = "https://upload.example/mephc/upload/uploadfile";
    /**
     * This resolves to API_URL + "file", the same URL as API_SEND_HEALTH_IMG_YUEHAO. It is
     * unrelated to UPLOAD_AUDIO_FILE, which uses a separate host.
     */
    public static final String UPLOAD_AUDIO_FILE1 = API_URL + "file";
    /**
     * Routes under this prefix come in two styles, plain names like this one and names ending in
     * .asp. Both are joined to API_URL the same way, and the .asp suffix is part of the route
     * string rather than something this class adds.
     */
    public static final String SEND_FEED_BACK = API_URL + "feedback";

    public static final String API_LOGIN_BY_PW = API_URL + "login";
    public static final String API_LOGIN_BY_J_VERIFICATION = API_URL + "login_token_verify";
    public static final String API_DEMO_LOGIN = API_URL + "app90_YY_demonstrate.asp";
    public static final String API_JPUSH_UNBIND = API_URL + "jpush_unbound";
    public static final String API_REGISTER = API_URL + "app_register";
    public static final String API_GET_CODE = API_URL + "send_message";
    public static final String API_FIND_PASS_WORD = API_URL + "forget_pwd";
    public static final String API_LOGIN_BY_VERIFICATION_CODE = API_URL + "message_login";
    public static final String API_UNBIND_USER = API_URL + "unbound_archives";
    public static final String API_BIND_USER = API_URL + "create_binding_archives";
    public static final String API_SET_USER_SELECT = API_URL + "check_archives";
    public static final String API_GET_DEVICE_TYPE_LIST = API_URL + "get_equipment_list";
    /**
     * API_UN_DEVICE_BINDING and API_USER_DEVICE_UNBIND hold different routes, contact_binding and
     * contact_binding_equipment, and so do API_DEVICE_BINDING and API_USER_ADD_DEVICE; match them
     * to server calls by value, because the names are close.
     */
    public static final String API_UN_DEVICE_BINDING = API_URL + "contact_binding";
    public static final String API_DEVICE_BINDING = API_URL + "binding_binding";
    public static final String API_GET_DEVICE_BINDING_STATE = API_URL + "get_code_judge";
    public static final String API_USER_ADD_DEVICE = API_URL + "binding_equipment";
    public static final String API_USER_DEVICE_UNBIND = API_URL + "contact_binding_equipment";
    public static final String API_GET_USER_DEVICE_LIST = API_URL + "get_members_equipment_paginate";
    public static final String API_SET_DEVICE_COLLECTION = API_URL + "set_in_common_use";
    public static final String API_GET_INSTALLATION_LOCATION_LIST = API_URL + "get_address_type";
    public static final String API_GET_USER_LIST = API_URL + "get_member_list";
    public static final String API_DEVICE_RELATIONSHIP_LIST = API_URL + "get_identity_list";
    public static final String API_GET_DEVICE_BY_CONTACTS = API_URL + "get_equipment_by_contacts";
    public static final String API_MODIFY_PASSWORD = API_URL + "update_pwd";
    public static final String API_GET_USER_HOME_DATA = API_URL + "index_youshi";
    /**
     * Unlike its neighbours, this login address uses its own manage host rather than API_URL, so
     * edits to API_URL or BASE_URL leave it unchanged.
     */
    public static final String API_SERVICE_LOGIN = "https://manage.example/api/manage_app_login";
    public static final String API_GET_SERVICE_LIST = API_URL + "get_all_type_list_android";
    public static final String API_GET_SERVICE_SOLD_LIST = API_URL + "get_two_type_list_by_sold";
    public static final String API_GET_VIDEO_CONTACTS = API_URL + "get_contacts_limit";
    public static final String API_GET_PROMOTION_LIST = API_URL + "get_discount_paginate";
    public static final String API_GET_STAFF_DETAILS = API_URL + "get_member_follow_smm";
    public static final String API_SET_FOLLOW = API_URL + "member_follow";
    public static final String API_GET_FOLLOW_STAFF = API_URL + "get_member_follow_smm_paginate";
    public static final String API_GET_FOLLOW_STORE = API_URL + "get_member_follow_sm_paginate";
    public static final String API_GET_FOLLOW_SERVICE = API_URL + "get_member_follow_smt_paginate";
    public static final String API_SET_MY_INFO = API_URL + "update_member_data";
    public static final String API_SET_PHONE_STATE = API_URL + "update_call_state";
    public static final String API_GET_WATCH_LIST = API_URL + "get_watch_video";
    public static final String API_GET_STORE_DESCRIBE = API_URL + "get_mechanism_by_id";
    public static final String API_GET_SERVICE_BOOK_DESCRIBE = API_URL + "get_mechanism_type";
    public static final String API_GET_SERVICE_STAFF = API_URL + "get_admin";
    public static final String API_GET_SERVICE_BOOK_OPTIONAL_TIME = API_URL + "get_service_day_android";
    /**
     * This is the v2 booking route; APP_ADD_SERVICE_ORDER on the next line keeps the unversioned
     * route, and the two are separate server paths, not aliases.
     */
    public static final String API_SERVICE_BOOK = API_URL + "app_add_service_order_v2";
    public static final String APP_ADD_SERVICE_ORDER = API_URL + "app_add_service_order";
    public static final String API_GET_SERVICE_BOOK_DETAILS = API_URL + "get_order_data_v2";
    public static final String API_GET_SERVICE_SEARCH = API_URL + "get_mechanism_type_select";
    public static final String API_GET_SERVICE_SEARCH_HISTORY_LIST = API_URL + "get_select_history";
    public static final String API_GET_PROJECT_LIST = API_URL + "get_mechanism_type_paginate";
    /**
     * This is the versioned order list; GET_DEVICE_SERVICES_ORDER_LIST in the device-service group
     * at the end uses the unversioned get_order_paginate.
     */
    public static final String API_GET_SERVICE_ORDER_LIST = API_URL + "get_order_paginate_v2";
    public static final String API_GET_SERVICE_ORDER_CANCEL = API_URL + "cancellation_order";
    public static final String API_GET_SERVICE_ORDER_DELETE = API_URL + "del_order";
    public static final String API_GET_SERVICE_EVALUATE = API_URL + "evaluate_order";
    public static final String GET_ADD_VIP_GOOD_ORDER = API_URL + "app_add_goods_order";
    /**
     * GET_DEVICE_ADDRESS_DELETE and API_GET_ADDRESS_DELETE both resolve to del_address, and
     * GET_DEVICE_ADDRESS_SET_DEFAULT and API_SET_ADDRESS_SELECT both resolve to update_address. If
     * one of these routes changes on the server, both constants that hold it must be edited.
     */
    public static final String GET_DEVICE_ADDRESS_DELETE = API_URL + "del_address";
    public static final String GET_DEVICE_DEFAULT_ADDRESS = API_URL + "get_default_address";
    public static final String GET_DEVICE_ADDRESS_SET_DEFAULT = API_URL + "update_address";
    public static final String API_SERVICE_ADDRESS_CHECK = API_URL + "verification_address";
    public static final String API_GET_ADDRESS_LIST = API_URL + "list_address";
    public static final String API_GET_ADDRESS_DELETE = API_URL + "del_address";
    public static final String API_SET_ADDRESS_ADD = API_URL + "add_address";
    public static final String API_SET_ADDRESS_EDIT = API_URL + "edit_address";
    public static final String API_SET_ADDRESS_SELECT = API_URL + "update_address";

    public static final String API_GET_PAY_PARAMETER = API_URL + "goods_order_app";
    public static final String API_GET_PAY_STATE = API_URL + "get_pay_state";
    public static final String API_GET_WALLET_CHARGE_PARAMETER = API_URL + "goods_order_charging";
    public static final String API_GET_PERSONAL_PROFILE = API_URL + "get_member_idcard_num";
    public static final String API_GET_WALLET_DETAILS = API_URL + "get_wallet_detailed";
    public static final String API_GET_MINE_BILL = API_URL + "get_service_order_history_paginate";
    public static final String API_PAY = API_URL + "pay_v2";

    public static final String API_GET_VIP_CARD_DETAILS = API_URL + "get_vip_goods_list";
    /**
     * Its value is identical to API_GET_VIP_CARD_DETAILS on the line above; both end in
     * get_vip_goods_list.
     */
    public static final String API_GET_VIP_GOODS_LIST = API_URL + "get_vip_goods_list";
    public static final String API_GET_GPS_LIST = API_URL + "get_gps_by_code";
    /**
     * This secure WebSocket address is not under API_URL and carries an explicit port. It is a
     * complete address, so nothing in this class appends to it. Its name is lower case, unlike the
     * other fields.
     */
    public static final String socket_url = "wss://service.example:8283";
    public static final String GET_AGREEMENT = API_URL + "get_agreement";
    /**
     * Each agreement URL passes the document title as the name query parameter, written here as
     * raw Chinese text. Each _URL constant pairs with the _NAME constant of the same number, which
     * holds the short title for that document. GET_AGREEMENT above is the same route without a
     * query.
     */
    public static final String WEB_AGREEMENT_01_URL = API_URL + "get_agreement?name=手表APP服务协议";
    public static final String WEB_AGREEMENT_01_NAME = "服务协议";
    public static final String WEB_AGREEMENT_02_URL = API_URL + "get_agreement?name=嘀嗒守护Android隐私协议";
    public static final String WEB_AGREEMENT_02_NAME = "隐私政策";
    public static final String WEB_AGREEMENT_03_URL = API_URL + "get_agreement?name=安卓版本权限使用规则";
    public static final String WEB_AGREEMENT_03_NAME = "安卓版本权限使用规则";
    public static final String API_GET_NEW_ANDROID_VERSION = API_URL + "get_android_version_state";
    public static final String API_GET_MY_DATA = API_URL + "get_member";
    /**
     * get_member_v2 is the versioned form of the get_member route on the line above. Both remain
     * defined under the different names MY and MINE.
     */
    public static final String API_GET_MINE_DATA = API_URL + "get_member_v2";

    /**
     * 健康中心
     */

    public static final String API_GET_ROTATION = API_URL + "get_imglist_type";
    public static final String API_GET_SOLAR_TERM_DATA = API_URL + "get_app90_HealthGuidanceWords.asp";
    public static final String API_GET_HEALTH_IMG = API_URL + "get_app90_Health_img.asp";
    public static final String API_DISEASE_CHECK = API_URL + "app90_bing_res0.asp";
    public static final String API_HEALTH_CARE = API_URL + "health_care.asp";
    public static final String API_COMMUNITY_LIST = API_URL + "get_two_list";
    public static final String API_CITY_LIST = API_URL + "get_area";
    public static final String API_HEALTH_CARE_DETAILS = API_URL + "health_care_info.asp";
    public static final String API_CHAT_INFOS = API_URL + "app90_bbs_list.asp";
    public static final String API_CHAT_SEND = API_URL + "app90_bbs_in.asp";
    public static final String API_ASK_EXPERT_NUM = API_URL + "app90_bbs_yao_num.asp";
    /**
     * Unlike the other routes, this string already ends with a question mark, so query pairs such
     * as name=value follow it directly. Adding another question mark would place that character
     * inside the query itself.
     */
    public static final String API_DISEASE_HISTORY = API_URL + "app90_bing_info.asp?";
    public static final String API_MEDICINE_HISTORY = API_URL + "app90_yao_info.asp";
    public static final String API_DISEASE_UPDATA = API_URL + "bing_info_add.asp";
    public static final String API_MEDICINE_CHECK = API_URL + "app90_yao_res0.asp";
    public static final String API_MEDICINE_UPDATA = API_URL + "yao_info_add.asp";
    public static final String API_EDIT_DEVICE_AVATAR = API_URL + "update_member";
    public static final String API_CALENDAR = API_URL + "app90_calendar.asp";
    public static final String API_CALENDAR_PSYCHOLOGY = API_URL + "app90_calendar_Psychology.asp";
    public static final String API_COOK = API_URL + "app90_YY_CustomerRecipes.asp";
    /**
     * This is a web page address on the service host, not an API route. Everything after # is a
     * URL fragment, which browsers do not send to the server, so the page reads the id itself. The
     * record id is appended right after id=; for example, appending 42 yields a fragment ending in
     * result?id=42.
     */
    public static final String WEB_DETECTION_RESULT = "https://service.example/ysadmin/#/result?id=";
    public static final String API_MODEL_01 = API_URL + "app90_user_N_medicine.asp";
    public static final String API_ORGAN_HISTORY = API_URL + "organ_info.asp";
    public static final String API_ORGAN_UPDATA = API_URL + "organ_info_add.asp";
    public static final String API_UP_AI_INFO = API_URL + "soundsys_add.asp";
    /**
     * This route and get_goods_pay_state on the following lines parallel API_PAY (pay_v2) and
     * API_GET_PAY_STATE (get_pay_state) in the payment group. They are distinct routes all the
     * same.
     */
    public static final String GET_GET_VIP_GOOD_PAY_DATA = API_URL + "goods_pay";

    public static final String GET_GET_VIP_GOOD_PAY_STATE = API_URL + "get_goods_pay_state";
    public static final String GET_MODEL_STATES = API_URL + "get_h90_model_states.asp";
    /**
     * Deletes from the top-listed device services, and the next line lists them. The matching add
     * route and list route, add_members_top_list and members_top_list, are in the device-service
     * group at the end.
     */
    public static final String GET_DEVICE_SERVICES_DELETE = API_URL + "del_members_top_list";
    public static final String GET_DEVICE_SERVICES = API_URL + "get_top_type_list";

    /**
     * 健康咨询
     */

    public static final String API_EXPERT_ADVICE_01 = API_URL + "app90_doctor_advice.asp";

    public static final String API_EXPERT_ADVICE_02 = API_URL + "app90_push_list.asp";
    /**
     * The three drug-data routes are numbered 01 to 03 by their constant names, not by the order
     * they are declared in; 01 is last.
     */
    public static final String API_GET_DRUG_DATE_02 = API_URL + "app90_YZC_shenyong_Interface.asp";

    public static final String API_GET_DRUG_DATE_03 = API_URL + "app90_YZC_jinji_Interface.asp";

    public static final String API_GET_DRUG_DATE_01 = API_URL + "app90_YZC_shouxuan_Interface.asp";
    public static final String API_TYPE_MESSAGE_ALL_MARK_AS_READ = API_URL + "batch_read_app_message";
    public static final String API_SINGLE_MESSAGE_MARK_AS_READ = API_URL + "read_app_message";
    public static final String API_GET_MESSAGE_LIST = API_URL + "get_app_message_list";
    /**
     * get_member_monitor and get_member_monitor_list have v2 counterparts further down,
     * API_GET_NEWEST_MEASURE_DATA and API_GET_MEASURE_LIST_DATA. The unversioned ones remain
     * separate routes.
     */
    public static final String API_GET_TEST_RESULT = API_URL + "get_member_monitor";
    public static final String API_GET_TEST_RECORDS = API_URL + "get_member_monitor_list";
    public static final String API_GET_FALL_ALARM_LIST = API_URL + "get_ed719se_list";
    public static final String API_GET_USER_IDENTITY = API_URL + "get_member_identity";
    public static final String API_UPLOAD_ASSESSEE_INFO = API_URL + "estimate_upload";
    public static final String API_GET_ABILITY_ASSESS_LIST = API_URL + "get_estimate_list";
    public static final String API_UPLOAD_ECG_DATA = API_URL + "app_upload_ecg_data";
    public static final String API_UPLOAD_ECG_ELECTRICITY = API_URL + "add_equipment_electricity_history";
    public static final String API_GET_USER_ECG_LIST = API_URL + "get_ecg_list";
    public static final String API_GET_USER_CAMERA_LIST = API_URL + "get_camera_list";
    public static final String API_GET_USER_SLEEP_DATA = API_URL + "get_radar_sleep_data";
    public static final String API_GET_USER_PRECISION_MEDICINE_DEVICE_LIST = API_URL + "get_medical_equipment_list";
    public static final String API_GET_USER_PRECISION_MEDICINE_DEVICE_DATA = API_URL + "get_monitor_list_by_key";
    public static final String API_GET_PEDOMETER_DATA = API_URL + "get_members_step";
    /**
     * This is the same route as API_GET_ROTATION in the health-centre group; either name reaches
     * get_imglist_type.
     */
    public static final String API_GET_BANNER_LIST = API_URL + "get_imglist_type";// 请求轮播图列表
    public static final String API_GET_MEASURE_DEVICE_IS_ONLINE = API_URL + "get_online";// 获取测量类设备是否在线
    public static final String API_GET_DEVICE_LIST = API_URL + "get_all_follow"; // 获取佩戴设备列表以及旗下测量类设备
    public static final String API_GET_DEVICE_LIST_PAGINATE = API_URL + "get_follow_limit"; // 获取佩戴设备列表以及旗下测量类设备
    public static final String API_GET_MEASURE_LIST_DATA = API_URL + "get_member_monitor_list_v2"; // 获取指定测量设备列表每个设备最新的数据
    public static final String API_GET_NEWEST_MEASURE_DATA = API_URL + "get_member_monitor_v2"; // 获取指定设备最新的数据根据typ
    public static final String API_GET_DEVICE_DATA = API_URL + "get_watch_data"; // 获取指定设备最新的数据根据typ
    /**
     * This is the v2 chart route; API_GET_CHAR_DATA further down holds the unversioned
     * get_message_between_time.
     */
    public static final String API_GET_MEASURE_CHART_DATA = API_URL + "get_message_between_time_v2"; //获取设备图表数据
    public static final String API_NOTIFY_DEVICE_UPLOAD_LOCATION = API_URL + "send_command_gps"; // 通知设备上传GPS信息
    /**
     * This holds the same value as API_NOTIFY_DEVICE_UPLOAD_LOCATION, so both names send to
     * send_command_gps.
     */
    public static final String API_ASK_LAST_GPS = API_URL + "send_command_gps"; // 通知设备上传GPS信息
    public static final String API_GET_LAST_LOCATION = API_URL + "get_member_last_gps_v2"; // 请求设备最新设备的定位信息
    public static final String API_GET_LAST_GPS = API_URL + "get_member_last_gps"; // 请求设备最新设备的定位信息(只GPS)
    public static final String API_ADD_FENCE = API_URL + "add_fence";
    public static final String API_GET_FENCE_LIST = API_URL + "get_fence_list";
    public static final String API_DELETE_FENCE = API_URL + "del_fence";
    public static final String API_UPDATE_FENCE = API_URL + "update_fence";
    /**
     * This holds the same value as API_UPDATE_FENCE on the line above; both are update_fence.
     */
    public static final String API_SET_FENCE = API_URL + "update_fence";
    public static final String API_SEND_MONITOR = API_URL + "send_command_v2"; //发送设备指令
    public static final String API_GET_CHAR_DATA = API_URL + "get_message_between_time";//获取图表数据
    public static final String API_GET_TRAJECTORY_DATA = API_URL + "get_gps_list_v2";//获取轨迹数据
    public static final String API_ADD_MEDICATION_REMINDER = API_URL + "add_members_remind"; //添加服药提醒
    public static final String API_UPDATE_MEDICATION_REMINDER = API_URL + "update_members_remind"; //更新服药提醒
    public static final String API_DELETE_MEDICATION_REMINDER = API_URL + "del_members_remind"; //删除服药提醒
    public static final String API_GET_MEDICATION_REMINDER_LIST = API_URL + "get_members_remind_list"; //获取服药提醒列表
    public static final String API_SEND_TABLE_SELF = API_URL + "G_CYH_ADD_zszk.asp"; //上传12项自测表
    public static final String API_GET_TABLE_SELF = API_URL + "G_CYH_ADD_zszk_view.asp"; //获取12项自测表
    /**
     * These two table routes use plain names, update_binding and get_code_data, unlike the .asp
     * routes around them. All of them are joined to API_URL the same way.
     */
    public static final String API_SEND_TABLE_BASIS = API_URL + "update_binding"; //上传5项基础技能评级表
    public static final String API_GET_TABLE_BASIS = API_URL + "get_code_data"; //获取5项基础技能评级表
    public static final String API_TABLE_FAMILY_ADD = API_URL + "G_CYH_ADD_jxb.asp"; //添加家系图
    public static final String API_TABLE_FAMILY_DELL = API_URL + "G_CYH_ADD_jxb_del.asp"; //删除家系图
    public static final String API_TABLE_FAMILY_LIST_IDS = API_URL + "G_CYH_ADD_jxb_0.asp"; //获取家系图参考用户列表
    public static final String API_TABLE_FAMILY_LIST_DATA = API_URL + "G_CYH_ADD_jxb_view.asp"; //获取家系图用户参考指定用户的相关信息列表
    public static final String API_TABLE_MY = API_URL + "yao_dd_add.asp"; // 用药列表
    public static final String API_SEND_HEALTH_IMG_YUEHAO = API_URL + "file";//手表健康色卡
    public static final String API_SEND_HEALTH_IMG = API_URL + "app90_Health_img.asp";//手表健康色卡各项合并

    //填写健康档案相关
    public static final String API_DISEASE_HISTORY_ADD = API_URL + "G_CYH_ADD_zszk_yhjb.asp"; // 添加疾病档案
    /**
     * These routes pair with API_DISEASE_HISTORY_ADD above and with the list route below. All
     * three share the G_CYH_ADD_zszk_yhjb stem and differ only in their suffix.
     */
    public static final String API_DISEASE_HISTORY_DEL = API_URL + "G_CYH_ADD_zszk_yhjb_del.asp"; // 删除疾病档案
    public static final String API_DISEASE_HISTORY_LIST_CHECK = API_URL + "G_CYH_ADD_zszk_yhjb_list.asp"; // 获取指定用户的疾病档案默认家系图对应的用户

    /**
     * 基因服务
     */
    public static final String GET_PHYSICAL_DATA = API_URL + "app90_6_Features.asp";//  获取用户的体质特征检测结果
    public static final String GET_ANALYSIS_DATA = API_URL + "app90_analysis_api.asp";//  获取生存风险指数分析结果
    public static final String GET_PRESCRIPTION_DATA = API_URL + "prescription_info.asp";//  处方预览
    public static final String ADD_EDIT_PRESCRIPTION = API_URL + "prescription_add_edit.asp";//  添加或修改处方
    public static final String DELETE_PRESCRIPTION = API_URL + "prescription_delete.asp";//  删除处方产品
    /**
     * The value is the prescription_sh_add route; match it to a server call by that value rather
     * than by the constant name.
     */
    public static final String DELETE_SET_PRESCRIPTION_SH = API_URL + "prescription_sh_add.asp";//  提交处方(提交审核)
    public static final String API_GENE_PRECISEMEDICATION = API_URL + "app90_yao_res_anjiema.asp";//  基因分析检测
    public static final String GET_CONDITION_3_DATA = API_URL + "app90_GHM_condition_3.asp";//  获取营养状况评估相关信息
    public static final String GET_GENE_URLS = API_URL + "gene_product_list_All.asp";//  基因服务套餐产品

    /**
     * 机构管理
     */
    public static final String ORGAN_MANAGE_DATA = API_URL + "app90_GHM.asp";//  机构管理-用户首页

    //    设备服务相关
    public static final String GET_DEVICE_SERVICES_ORDER_LIST = API_URL + "get_order_paginate";
    /**
     * The device-service group reuses routes defined earlier. Its order list is the unversioned
     * get_order_paginate, and its delete and cancel constants share their values with
     * API_GET_SERVICE_ORDER_DELETE and API_GET_SERVICE_ORDER_CANCEL.
     */
    public static final String GET_DEVICE_SERVICES_LIST = API_URL + "members_top_list";
    /**
     * This holds get_two_type_list; API_GET_SERVICE_SOLD_LIST holds get_two_type_list_by_sold,
     * which is a separate route.
     */
    public static final String GET_DEVICE_SERVICES_LEVEL_02 = API_URL + "get_two_type_list";
    public static final String GET_DEVICE_SERVICES_ADD = API_URL + "add_members_top_list";
    public static final String GET_DEVICE_SERVICES_LEVEL_03 = API_URL + "get_mechanism_paginate";
    /**
     * get_mechanism_all and get_mechanism_paginate on the line above are two separate routes, not
     * one route with different parameters.
     */
    public static final String GET_DEVICE_SERVICES_LEVEL_04 = API_URL + "get_mechanism_all";
    public static final String DEVICE_SERVICES_ORDER_DELETE = API_URL + "del_order";
    public static final String DEVICE_SERVICES_ORDER_CLEAN = API_URL + "cancellation_order";


}
