/*
 * Stand-in backend (see StandInServer): the service addresses of the cared persons.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in server: service addresses (youshi AddressManagementActivity and DialogAddressEdit). A row
 * of "addresses": account, member_id (the cared person it is for), name, phone, province_code,
 * city_code, county_code, pcc_address (the area's name, "省-市-区"), address (the street part) and
 * status (2 = the member's default address, one at most; 1 = another address). A member's first
 * address is its default.
 */
class AddressApi {
    static final int DEFAULT = 2;
    static final int OTHER = 1;

    private final State state;

    AddressApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/list_address", this::list);       // Url.API_GET_ADDRESS_LIST
        server.route("/api/add_address", this::add);         // Url.API_SET_ADDRESS_ADD
        server.route("/api/edit_address", this::edit);       // Url.API_SET_ADDRESS_EDIT
        server.route("/api/del_address", this::delete);      // Url.API_GET_ADDRESS_DELETE
        server.route("/api/update_address", this::setDefault); // Url.API_SET_ADDRESS_SELECT
    }

    /** token, address_state (the member id): the member's addresses, default first. */
    private Reply list(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = Shop.member(state, account, r.param("address_state"));
        if (member == null) {
            return Reply.fail("4001", "请先绑定被照护人");
        }
        JsonArray data = new JsonArray();
        for (int status : new int[]{DEFAULT, OTHER}) {
            for (Map<String, Object> address : state.where("addresses", "member_id", member.get("id"))) {
                if (Shop.number(address, "status") == status) {
                    data.add(json(address));
                }
            }
        }
        return Reply.ok("获取成功", data);
    }

    private static JsonObject json(Map<String, Object> address) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Shop.number(address, "id"));
        for (String key : new String[]{"name", "phone", "province_code", "city_code", "county_code", "pcc_address", "address"}) {
            item.addProperty(key, Shop.text(address, key));
        }
        item.addProperty("status", Shop.number(address, "status"));
        return item;
    }

    /**
     * token, user_address_name, user_address_phone, user_address_province_code, _city_code,
     * _county_code, user_address_street_code (the area's name), user_address_address, address_state
     * (1 another address, as the app asks; 2 the default), address_type (the member id): a new
     * address, the default when the member has none.
     */
    private Reply add(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = Shop.member(state, account, r.param("address_type"));
        if (member == null) {
            return Reply.fail("4001", "请先绑定被照护人");
        }
        String wrong = wrong(r);
        if (wrong != null) {
            return Reply.fail("4001", wrong);
        }
        synchronized (state) {
            int status = Shop.defaultAddress(state, member.get("id")) == null
                    || Shop.toInt(r.param("address_state"), OTHER) == DEFAULT ? DEFAULT : OTHER;
            for (Map<String, Object> old : state.where("addresses", "member_id", member.get("id"))) {
                old.put("status", status == DEFAULT ? OTHER : old.get("status"));
            }
            Map<String, Object> address = Shop.row("account", account.phone, "member_id", member.get("id"), "status", status);
            fill(address, r);
            state.insert("addresses", address);
        }
        return Reply.ok("添加成功", null);
    }

    /** The same fields as add (no member), with user_address_id: changes the account's address. */
    private Reply edit(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String wrong = wrong(r);
        if (wrong != null) {
            return Reply.fail("4001", wrong);
        }
        synchronized (state) {
            Map<String, Object> address = Shop.mineById(state, "addresses", account, r.param("user_address_id"));
            if (address == null) {
                return Reply.fail("4001", "地址不存在");
            }
            fill(address, r);
        }
        return Reply.ok("修改成功", null);
    }

    /** What is wrong with the address form, or null. */
    private static String wrong(Request r) {
        if (r.param("user_address_name").trim().isEmpty()) {
            return "请填写姓名";
        }
        if (!r.param("user_address_phone").matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        if (r.param("user_address_county_code").isEmpty()) {
            return "请选择地区";
        }
        if (r.param("user_address_address").trim().isEmpty()) {
            return "请填写详细地址";
        }
        return null;
    }

    private static void fill(Map<String, Object> address, Request r) {
        address.put("name", r.param("user_address_name").trim());
        address.put("phone", r.param("user_address_phone"));
        address.put("province_code", r.param("user_address_province_code"));
        address.put("city_code", r.param("user_address_city_code"));
        address.put("county_code", r.param("user_address_county_code"));
        address.put("pcc_address", r.param("user_address_street_code"));
        address.put("address", r.param("user_address_address").trim());
    }

    /** token, user_address_id: removes the account's address. */
    private Reply delete(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> address = Shop.mineById(state, "addresses", account, r.param("user_address_id"));
            if (address == null) {
                return Reply.fail("4001", "地址不存在");
            }
            state.delete("addresses", address.get("id"));
        }
        return Reply.ok("删除成功", null);
    }

    /** token, type (the member id), user_address_id: makes the address the member's default. */
    private Reply setDefault(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> address = Shop.mineById(state, "addresses", account, r.param("user_address_id"));
            if (address == null || !Shop.text(address, "member_id").equals(r.param("type"))) {
                return Reply.fail("4001", "地址不存在");
            }
            for (Map<String, Object> other : state.where("addresses", "member_id", address.get("member_id"))) {
                other.put("status", OTHER);
            }
            address.put("status", DEFAULT);
        }
        return Reply.ok("设置成功", null);
    }
}
