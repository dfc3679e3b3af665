/*
 * Stand-in backend (see StandInServer): the endpoints of the older watch app (wearControl) that no other
 * area serves: its login shape, the watches it follows, their personal records and the account's own
 * data.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the watch app of package wearControl (LoginActivity, HomeActivity with HomePage01..04Util,
 * DeviceAddActivity, DeviceInfoActivity, DeviceInfoEditActivity, VideoContactAddActivity, TableBasisActivity,
 * MyInfoActivity). Paths and field names are those of whNet.service.RetrofitServiceJson. The same paths
 * that youshi also calls keep one handler for both apps: /api/login answers the youshi shape (under
 * "data") and the watch app's (LoginSuccessReturnInfo reads the fields beside "code"); the fences, the
 * watch's last place and "locate now", the uploads, the feedback, the account's name, the areas, the
 * banner and the idle service staff are served by FenceApi, LocationApi, FileApi, MineApi, RegionApi,
 * HomeApi and VideoApi; the measurements and messages of the watches by WatchMeasureApi, installed with
 * this class. This class is installed last, so its /api/login stands.
 *
 * Only the watches of devicedata/watches.json exist (they registered when first switched on). A watch the
 * app binds is a row of the shared table "devices" (so the fence, location and signalling areas know it):
 * "member_id" "" (no cared person), "account", "key" (e_code), "imsi", "mobile" (its SIM), "type_number"
 * (10, the 4G video watch, for model G03, else 7), "type_name", "name" (the nickname the account gave
 * it), "mem_nickname" (the wearer's relation), "watch_type" (its model), "headimgurl", "in_common_use" -1
 * and "created_at"; the legacy fence of update_member adds "saferlat", "saferlng", "enclosure_state" and
 * "range". Several accounts may follow one watch, each with its own row. A watch's personal record (its
 * wearer) is one row of table "watch_records", keyed by "e_code", shared by whoever holds the code; a
 * watch is bound only once it has one. Codes (a number, see reply; the login's a text, as youshi reads
 * it): 1001 success, 103 phone not registered (login), 4001 refused with a message to show, 9999 absent
 * or unknown token.
 */
class WatchApi {
    /** The device types of the watches (youshi DeviceApi.TYPES): 7 智能手表, 8 定位手表, 10 4G手表 (video). */
    static final int[] WATCH_TYPES = {7, 8, 10};
    static final int PLAIN_WATCH = 7;
    static final String NO_RECORD = "缺少个人档案";

    /** The fields of update_binding kept in the record itself, beside e_code. */
    private static final String[] RECORD_FIELDS = {"realname", "sex", "birth", "idcard_num", "mobile", "imsi",
            "province_code", "city_code", "county_code", "community_code", "coo_id"};
    /** The fields of update_binding kept under "memberdetails". */
    private static final String[] DETAIL_FIELDS = {"emergency_name", "emergency_phone", "illness", "work", "reside",
            "marital", "blood_type", "weight", "height", "nation", "son", "daughter", "domicile"};

    private final State state;

    WatchApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/login", this::login);                        // netLogin (youshi Url.API_LOGIN_BY_PW too)
        server.route("/api/get_code_judge", this::recordState);         // netGetDeviceBindingState
        server.route("/api/binding_binding", this::bind);               // netDeviceBinding
        server.route("/api/get_code_data", this::record);               // netGetTableBasis
        server.route("/api/update_binding", this::saveRecord);          // netSendTableBasis
        server.route("/api/get_all_follow", this::watches);             // netGetDeviceList
        server.route("/api/get_watch_video", this::callableWatches);    // netGetWatchList
        server.route("/api/get_watch_data", this::watch);               // netGetDeviceData
        server.route("/api/update_member", this::updateWatch);          // netEditDeviceAvatar, netSetFence
        server.route("/api/contact_binding", this::unbind);             // netUnDeviceBinding
        server.route("/api/get_member", this::mine);                    // netGetMyData
        new WatchMeasureApi(state).install(server);
    }

    /**
     * khusername (the phone), password, phone_type, phone_model, edition: the login, as AccountApi answers
     * youshi ({data: {token, phone, realname, sex}}), with the watch app's fields beside code and message:
     * khone_id (the account's id, its phone), khxm (its name), csn, phone, realname, sex, token.
     */
    private Reply login(Request r) {
        State.Account account = state.account(r.param("khusername"));
        if (account == null) {
            return Reply.fail("103", "手机号还没有被注册");
        }
        if (!account.password.equals(r.param("password"))) {
            return Reply.fail("4001", "账号或密码错误");
        }
        String token = state.login(account);
        JsonObject data = new JsonObject();
        JsonObject json = new JsonObject();
        synchronized (state) {
            data.addProperty("token", token);
            data.addProperty("phone", account.phone);
            data.addProperty("realname", account.realname);
            data.addProperty("sex", account.sex);
            json.addProperty("code", Reply.SUCCESS);
            json.addProperty("message", "登录成功");
            json.add("data", data);
            json.addProperty("khone_id", account.phone);
            json.addProperty("khxm", account.realname);
            json.addProperty("csn", "");
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                json.add(e.getKey(), e.getValue());
            }
        }
        return Reply.json(json);
    }

    // ---- replies: the watch app's server answers "code" as a number ----

    /**
     * {"code": code, "message", "data"} with code as a number: the watch app compares code.toString()
     * with "1001" / "9999" in places (DeviceMeasureActivity, HomeActivity), and reads getAsString()
     * elsewhere, which takes a number too.
     */
    static Reply reply(int code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        return Reply.json(json);
    }

    static Reply ok(String message, JsonElement data) {
        return reply(1001, message, data);
    }

    static Reply fail(int code, String message) {
        return reply(code, message, null);
    }

    static Reply expired() {
        return fail(9999, "登录已过期，请重新登录");
    }

    // ---- the watches and their records ----

    /** The registered watch with this code (devicedata/watches.json), or null. */
    static JsonObject registered(String code) {
        JsonObject file = HealthData.file("watches.json");
        if (file.has("watches")) {
            for (JsonElement watch : file.getAsJsonArray("watches")) {
                if (watch.getAsJsonObject().get("e_code").getAsString().equals(code)) {
                    return watch.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The watch's personal record, or null. */
    private Map<String, Object> recordOf(String code) {
        List<Map<String, Object>> rows = state.where("watch_records", "e_code", code);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The account's watches (its devices of a watch type), in bind order. */
    static List<Map<String, Object>> watchesOf(State state, State.Account account) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> device : state.where("devices", "account", account.phone)) {
            int type = DeviceApi.intOf(device.get("type_number"), 0);
            for (int t : WATCH_TYPES) {
                if (t == type) {
                    found.add(device);
                }
            }
        }
        return found;
    }

    /** token, e_code: data "1" when the watch has a personal record, "0" when it has none yet. */
    private Reply recordState(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return expired();
        }
        if (registered(r.param("e_code")) == null) {
            return reply(4001, "设备不存在，请检查设备绑定码", new JsonPrimitive(""));
        }
        synchronized (state) {
            return ok("获取成功", new JsonPrimitive(recordOf(r.param("e_code")) == null ? "0" : "1"));
        }
    }

    /**
     * token, e_code, nickname, mem_nickname (the relation), watch_type (the model): follows the watch, or
     * renames it when the account follows it already. A watch without personal record is refused with
     * "缺少个人档案", which the app answers by opening the record.
     */
    private Reply bind(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return expired();
        }
        String code = r.param("e_code").trim();
        JsonObject watch = registered(code);
        if (watch == null) {
            return fail(4001, "设备不存在，请检查设备绑定码");
        }
        String nickname = r.param("nickname").trim();
        if (nickname.isEmpty()) {
            return fail(4001, "请填写设备昵称");
        }
        synchronized (state) {
            if (recordOf(code) == null) {
                return fail(4001, NO_RECORD);
            }
            Map<String, Object> device = DeviceApi.deviceByCode(state, account, code);
            if (device != null) {
                device.put("name", nickname);
                device.put("mem_nickname", r.param("mem_nickname"));
                return ok("修改成功", null);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("member_id", "");
            row.put("account", account.phone);
            row.put("key", code);
            row.put("imsi", watch.get("imsi").getAsString());
            row.put("mobile", watch.get("mobile").getAsString());
            int type = watch.get("model").getAsString().equals(VideoApi.VIDEO_WATCH_MODEL) ? VideoApi.VIDEO_WATCH : PLAIN_WATCH;
            row.put("type_number", type);
            row.put("type_name", DeviceApi.TYPES.get(type));
            row.put("name", nickname);
            row.put("mem_nickname", r.param("mem_nickname"));
            row.put("watch_type", r.param("watch_type").isEmpty() ? watch.get("model").getAsString() : r.param("watch_type"));
            row.put("headimgurl", "");
            row.put("img", "");
            row.put("photo_img", "");
            row.put("in_common_use", -1);
            row.put("created_at", LocalDateTime.now().format(HealthData.TIME));
            state.insert("devices", row);
        }
        return ok("绑定成功", null);
    }

    /**
     * token, e_code: the watch's personal record {id, realname, sex, birth, idcard_num, mobile, province_code,
     * city_code, county_code, community_code, coo_id, memberdetails: {emergency_name, ..., domicile}}, or
     * data null when it has none.
     */
    private Reply record(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return expired();
        }
        if (registered(r.param("e_code")) == null) {
            return fail(4001, "设备不存在，请检查设备绑定码");
        }
        JsonObject data;
        synchronized (state) {
            Map<String, Object> row = recordOf(r.param("e_code"));
            if (row == null) {
                return ok("暂无个人档案", JsonNull.INSTANCE);
            }
            data = new JsonObject();
            data.addProperty("id", DeviceApi.intOf(row.get("id"), 0));
            for (String field : RECORD_FIELDS) {
                data.addProperty(field, DeviceApi.textOf(row.get(field)));
            }
            JsonObject details = new JsonObject();
            details.addProperty("id", DeviceApi.intOf(row.get("id"), 0));
            details.addProperty("member_id", DeviceApi.intOf(row.get("id"), 0));
            details.addProperty("created_at", DeviceApi.textOf(row.get("created_at")));
            details.addProperty("updated_at", DeviceApi.textOf(row.get("updated_at")));
            for (String field : DETAIL_FIELDS) {
                details.addProperty(field, DeviceApi.textOf(row.get(field)));
            }
            details.addProperty("oxygen", "");
            data.add("memberdetails", details);
        }
        return ok("获取成功", data);
    }

    /**
     * token, e_code and the record's fields (see RECORD_FIELDS, DETAIL_FIELDS): writes the watch's personal
     * record. Name, sex (男 / 女), ID number, the area chain and the contacts are required.
     */
    private Reply saveRecord(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return expired();
        }
        String code = r.param("e_code").trim();
        if (registered(code) == null) {
            return fail(4001, "设备不存在，请检查设备绑定码");
        }
        if (r.param("realname").trim().isEmpty()) {
            return fail(4001, "请填写姓名");
        }
        if (!r.param("sex").equals("男") && !r.param("sex").equals("女")) {
            return fail(4001, "请选择性别");
        }
        if (r.param("idcard_num").trim().isEmpty()) {
            return fail(4001, "请输入证件号码");
        }
        String[] areas = {r.param("province_code"), r.param("city_code"), r.param("county_code"),
                r.param("community_code"), r.param("coo_id")};
        if (!RegionApi.isChain(areas)) {
            return fail(4001, "请选择所在区域");
        }
        if (r.param("mobile").trim().isEmpty() || r.param("emergency_name").trim().isEmpty()
                || r.param("emergency_phone").trim().isEmpty()) {
            return fail(4001, "请填写联系人");
        }
        String now = LocalDateTime.now().format(HealthData.TIME);
        synchronized (state) {
            Map<String, Object> row = recordOf(code);
            if (row == null) {
                Map<String, Object> fresh = new LinkedHashMap<>();
                fresh.put("e_code", code);
                fresh.put("created_at", now);
                row = state.insert("watch_records", fresh);
            }
            for (String field : RECORD_FIELDS) {
                row.put(field, r.param(field).trim());
            }
            for (String field : DETAIL_FIELDS) {
                row.put(field, r.param(field).trim());
            }
            row.put("updated_at", now);
        }
        return ok("提交成功", null);
    }

    /** The watch as get_all_follow lists it: {code, nickname, membercode: {...}, members_gps: {...}}. */
    private static JsonObject followed(Map<String, Object> device) {
        String code = DeviceApi.textOf(device.get("key"));
        LocationApi.Upload latest = LocationApi.latest(code);
        JsonObject membercode = new JsonObject();
        membercode.addProperty("id", DeviceApi.intOf(device.get("id"), 0));
        membercode.addProperty("e_code", code);
        membercode.addProperty("imsi", DeviceApi.textOf(device.get("imsi")));
        membercode.addProperty("mobile", DeviceApi.textOf(device.get("mobile")));
        membercode.addProperty("headimgurl", DeviceApi.textOf(device.get("headimgurl")));
        membercode.addProperty("electricity", latest == null ? null : String.valueOf(latest.electricity));
        JsonObject gps = new JsonObject();
        gps.addProperty("address", latest == null ? "" : latest.address);
        gps.addProperty("lat", latest == null ? "0" : String.valueOf(latest.lat));
        gps.addProperty("lng", latest == null ? "0" : String.valueOf(latest.lng));
        JsonObject watch = new JsonObject();
        watch.addProperty("code", code);
        watch.addProperty("nickname", DeviceApi.textOf(device.get("name")));
        watch.add("membercode", membercode);
        watch.add("members_gps", gps);
        return watch;
    }

    /** token: the watches the account follows, each with its last place (members_gps) and battery. */
    private Reply watches(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return expired();
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Map<String, Object> device : watchesOf(state, account)) {
                list.add(followed(device));
            }
        }
        return ok("获取成功", list);
    }

    /**
     * token: the watches the account may video-call (its 4G video watches, VideoApi.VIDEO_WATCH)
     * [{nickname, address, membercode: {id, headimgurl, electricity, online_state}}]; a watch is online (1)
     * while it uploads today, else 0.
     */
    private Reply callableWatches(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return expired();
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Map<String, Object> device : watchesOf(state, account)) {
                if (DeviceApi.intOf(device.get("type_number"), 0) != VideoApi.VIDEO_WATCH) {
                    continue;
                }
                String code = DeviceApi.textOf(device.get("key"));
                LocationApi.Upload latest = LocationApi.latest(code);
                JsonObject membercode = new JsonObject();
                membercode.addProperty("id", DeviceApi.intOf(device.get("id"), 0));
                membercode.addProperty("headimgurl", DeviceApi.textOf(device.get("headimgurl")));
                membercode.addProperty("electricity", latest == null ? "0" : String.valueOf(latest.electricity));
                membercode.addProperty("online_state", LocationApi.online(code) ? 1 : 0);
                JsonObject watch = new JsonObject();
                watch.addProperty("nickname", DeviceApi.textOf(device.get("name")));
                watch.addProperty("address", latest == null ? "" : latest.address);
                watch.add("membercode", membercode);
                list.add(watch);
            }
        }
        return ok("获取成功", list);
    }

    /** token, e_code: {e_code, nickname, mem_nickname, mobile, headimgurl, electricity, watch_type}. */
    private Reply watch(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return expired();
        }
        JsonObject data = new JsonObject();
        synchronized (state) {
            Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("e_code"));
            if (device == null) {
                return fail(4001, "设备不存在");
            }
            LocationApi.Upload latest = LocationApi.latest(r.param("e_code"));
            data.addProperty("e_code", DeviceApi.textOf(device.get("key")));
            data.addProperty("nickname", DeviceApi.textOf(device.get("name")));
            data.addProperty("mem_nickname", DeviceApi.textOf(device.get("mem_nickname")));
            data.addProperty("mobile", DeviceApi.textOf(device.get("mobile")));
            data.addProperty("headimgurl", DeviceApi.textOf(device.get("headimgurl")));
            data.addProperty("electricity", latest == null ? null : String.valueOf(latest.electricity));
            data.addProperty("watch_type", DeviceApi.textOf(device.get("watch_type")));
        }
        return ok("获取成功", data);
    }

    /**
     * token, e_code and either headimgurl (the watch's avatar) or saferlat, saferlng, enclosure_state, range
     * (the watch's own fence, switched with the fence list): changes what is sent.
     */
    private Reply updateWatch(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return expired();
        }
        synchronized (state) {
            Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("e_code"));
            if (device == null) {
                return fail(4001, "设备不存在");
            }
            if (r.params.containsKey("headimgurl")) {
                if (r.param("headimgurl").isEmpty()) {
                    return fail(4001, "请上传头像");
                }
                device.put("headimgurl", r.param("headimgurl"));
            }
            for (String field : new String[]{"saferlat", "saferlng", "enclosure_state", "range"}) {
                if (r.params.containsKey(field)) {
                    device.put(field, r.param(field));
                }
            }
        }
        return ok("修改成功", null);
    }

    /** token, e_code: the account stops following the watch (its fences go with it). */
    private Reply unbind(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return expired();
        }
        synchronized (state) {
            Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("e_code"));
            if (device == null) {
                return fail(4001, "设备不存在");
            }
            state.delete("devices", device.get("id"));
            for (Map<String, Object> fence : state.where("fences", "device_id", device.get("id"))) {
                state.delete("fences", fence.get("id"));
            }
        }
        return ok("解绑成功", null);
    }

    // ---- the home page and the account ----

    /** token: the account's own data {realname, phone, headimgurl} (MineApi keeps the avatar). */
    private Reply mine(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return expired();
        }
        JsonObject data = new JsonObject();
        synchronized (state) {
            List<Map<String, Object>> profiles = state.where("account_profiles", "phone", account.phone);
            data.addProperty("realname", account.realname);
            data.addProperty("phone", account.phone);
            data.addProperty("headimgurl", profiles.isEmpty() ? "" : DeviceApi.textOf(profiles.get(0).get("headimgurl")));
        }
        return ok("获取成功", data);
    }
}
