/*
 * Stand-in backend (see StandInServer): the cared persons (members) of an account.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: the cared persons' archives (youshi activityUser: PersonalProfileActivity with its
 * five-level DialogAreaSelect, UserManagementActivity; the home page's member list). Paths are those of
 * youshi whUtil.Url; field names those of youshi RetrofitServiceJson. Codes: 1001 success, 4001 refused
 * with a message to show, 9999 absent or unknown token.
 *
 * A row of table "members" (its "id" is the member id the app sends as member_id / mem_id /
 * user_member_id): "account" (the owner's phone), "realname", "idcard_num", "sex" (1 male, 2 female,
 * from the ID number), "birthday" (yyyy-MM-dd, from the ID number), "mobile", "domicile" (the chosen area,
 * "省-市-区-街道-社区"), "province_code", "city_code", "county_code", "community_code", "coo_id" (the five
 * area codes, RegionApi), "address", "emergency_name", "emergency_phone", "headimgurl", "is_check" (1 the
 * account's current member, else 0) and "created_at". Optional, read when present: "is_vip" (2 VIP, else
 * not) and "vip_have_expired_time" (Unix seconds; WalletVipApi sets both).
 */
class MemberApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;

    MemberApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_member_list", this::list);                   // Url.API_GET_USER_LIST
        server.route("/api/get_member_idcard_num", this::byIdCard);         // Url.API_GET_PERSONAL_PROFILE
        server.route("/api/create_binding_archives", this::bind);           // Url.API_BIND_USER
        server.route("/api/check_archives", this::select);                  // Url.API_SET_USER_SELECT
        server.route("/api/unbound_archives", this::unbind);                // Url.API_UNBIND_USER
    }

    /** The member row with this id when it is a cared person of the account, else null. */
    static Map<String, Object> own(State state, State.Account account, Object memberId) {
        Map<String, Object> member = memberId == null ? null : state.find("members", memberId);
        if (member == null || !account.phone.equals(String.valueOf(member.get("account")))) {
            return null;
        }
        return member;
    }

    /** token: the account's members, in the order they were added. */
    private Reply list(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Map<String, Object> row : state.where("members", "account", account.phone)) {
                JsonObject member = new JsonObject();
                member.addProperty("id", intOf(row.get("id"), 0));
                member.addProperty("member_id", textOf(row.get("id")));
                member.addProperty("realname", textOf(row.get("realname")));
                member.addProperty("member_idcard_num", textOf(row.get("idcard_num")));
                member.addProperty("mobile", textOf(row.get("mobile")));
                member.addProperty("headimgurl", textOf(row.get("headimgurl")));
                member.addProperty("sex", intOf(row.get("sex"), 0));
                member.addProperty("is_check", intOf(row.get("is_check"), 0));
                // VIP (2) while the paid time (Unix seconds) is ahead, else 1
                long expires = intOf(row.get("is_vip"), 1) == 2 ? longOf(row.get("vip_have_expired_time")) : 0;
                member.addProperty("is_vip", expires > System.currentTimeMillis() / 1000 ? 2 : 1);
                member.addProperty("vip_have_expired_time", textOf(row.get("vip_have_expired_time")));
                list.add(member);
            }
        }
        return Reply.ok("获取成功", list);
    }

    /**
     * token, user_id_card_number: the archive of that ID number, the account's own first, else one that
     * another account made for the same person (data [] when there is none).
     */
    private Reply byIdCard(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray data = new JsonArray();
        synchronized (state) {
            Map<String, Object> found = null;
            for (Map<String, Object> row : state.where("members", "idcard_num", r.param("user_id_card_number").trim())) {
                if (found == null || account.phone.equals(row.get("account"))) {
                    found = row;
                }
            }
            if (found != null) {
                JsonObject archive = new JsonObject();
                for (String key : new String[]{"realname", "idcard_num", "mobile", "domicile", "address", "emergency_name",
                        "emergency_phone", "headimgurl", "province_code", "city_code", "county_code", "community_code", "coo_id"}) {
                    archive.addProperty(key, textOf(found.get(key)));
                }
                data.add(archive);
            }
        }
        return Reply.ok("获取成功", data);
    }

    /**
     * token, name, id_card_number, phone, area_district, address, emergency_contact, emergency_contact_phone,
     * province_code, city_code, county_code, community_code, organization_code, avatar_url: adds the
     * person to the account, or updates the account's archive of that ID number.
     */
    private Reply bind(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String name = r.param("name").trim();
        String idCard = r.param("id_card_number").trim().toUpperCase();
        if (name.isEmpty()) {
            return Reply.fail("4001", "请填写姓名");
        }
        LocalDate birthday = birthday(idCard);
        if (birthday == null) {
            return Reply.fail("4001", "身份证号码有误");
        }
        if (r.param("phone").trim().isEmpty()) {
            return Reply.fail("4001", "请输入联系电话");
        }
        String[] codes = {r.param("province_code"), r.param("city_code"), r.param("county_code"),
                r.param("community_code"), r.param("organization_code")};
        if (!RegionApi.isChain(codes)) {
            return Reply.fail("4001", "请选择所在地区");
        }
        if (r.param("address").trim().isEmpty()) {
            return Reply.fail("4001", "请填写详细地址");
        }
        if (r.param("emergency_contact").trim().isEmpty() || r.param("emergency_contact_phone").trim().isEmpty()) {
            return Reply.fail("4001", "请填写紧急联系人及电话");
        }
        synchronized (state) {
            Map<String, Object> row = null;
            for (Map<String, Object> mine : state.where("members", "idcard_num", idCard)) {
                if (account.phone.equals(mine.get("account"))) {
                    row = mine;
                }
            }
            boolean added = row == null;
            if (added) {
                row = new LinkedHashMap<>();
                row.put("account", account.phone);
                row.put("is_check", 0);
                row.put("created_at", LocalDateTime.now().format(TIME));
            }
            row.put("realname", name);
            row.put("idcard_num", idCard);
            // 身份证第17位：奇数为男，偶数为女（15位的为第15位）
            char sexDigit = idCard.length() == 18 ? idCard.charAt(16) : idCard.charAt(14);
            row.put("sex", (sexDigit - '0') % 2 == 1 ? 1 : 2);
            row.put("birthday", birthday.toString());
            row.put("mobile", r.param("phone").trim());
            row.put("domicile", r.param("area_district"));
            row.put("province_code", codes[0]);
            row.put("city_code", codes[1]);
            row.put("county_code", codes[2]);
            row.put("community_code", codes[3]);
            row.put("coo_id", codes[4]);
            row.put("address", r.param("address").trim());
            row.put("emergency_name", r.param("emergency_contact").trim());
            row.put("emergency_phone", r.param("emergency_contact_phone").trim());
            if (added || !r.param("avatar_url").isEmpty()) {
                row.put("headimgurl", r.param("avatar_url"));
            }
            if (added) {
                state.insert("members", row);
            }
            return Reply.ok(added ? "添加成功" : "修改成功", null);
        }
    }

    /** token, user_id: makes that member the account's current one. */
    private Reply select(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> member = own(state, account, r.param("user_id"));
            if (member == null) {
                return Reply.fail("4001", "用户不存在");
            }
            for (Map<String, Object> row : state.where("members", "account", account.phone)) {
                row.put("is_check", row == member ? 1 : 0);
            }
        }
        return Reply.ok("设置成功", null);
    }

    /** token, user_id: unbinds the member from the account, with its devices (and their fences) and reminders. */
    private Reply unbind(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> member = own(state, account, r.param("user_id"));
            if (member == null) {
                return Reply.fail("4001", "用户不存在");
            }
            Object id = member.get("id");
            for (Map<String, Object> device : state.where("devices", "member_id", id)) {
                for (Map<String, Object> fence : state.where("fences", "device_id", device.get("id"))) {
                    state.delete("fences", fence.get("id"));
                }
                state.delete("devices", device.get("id"));
            }
            for (Map<String, Object> reminder : state.where("reminders", "member_id", id)) {
                state.delete("reminders", reminder.get("id"));
            }
            state.delete("members", id);
        }
        return Reply.ok("解绑成功", null);
    }

    /** The birthday an ID number holds (18 digits, the last may be X, or the old 15 digits), or null when it is no valid number. */
    static LocalDate birthday(String idCard) {
        String date;
        if (idCard.matches("\\d{17}[\\dX]")) {
            date = idCard.substring(6, 14);
        } else if (idCard.matches("\\d{15}")) {
            date = "19" + idCard.substring(6, 12);
        } else {
            return null;
        }
        try {
            LocalDate birthday = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            return birthday.isAfter(LocalDate.now()) ? null : birthday;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A row value as a number (rows may hold numbers or their text), or otherwise. */
    static int intOf(Object value, int otherwise) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? otherwise : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long longOf(Object value) {
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A row value as text, "" when absent. */
    static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }
}
