/*
 * Stand-in backend (see StandInServer): the device endpoints of the cared persons.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: the devices bound to the cared persons (youshi activityDevice: DeviceManagementActivity,
 * DeviceAddActivity with its type and installation-location dialogs). Paths are those of youshi whUtil.Url;
 * field names those of youshi RetrofitServiceJson. Codes: 1001 success, 4001 refused with a message to
 * show, 9999 absent or unknown token.
 *
 * A row of table "devices": "member_id" (id of the "members" row), "account" (the owner's phone), "key"
 * (the device code, IMEI), "imsi", "type_number", "type_name", "name", "img", "photo_img", "latitude",
 * "longitude", "address", "location_id", "location_name", "in_common_use" (1 common, -1 not) and
 * "created_at". Whether a device is online is not stored: it is what its uploads say (LocationApi).
 */
class DeviceApi {
    /** Device type of the millimetre-wave fall radar (the list offers its Bluetooth configuration). */
    static final int TYPE_RADAR = 1643182334;

    /** The device types on offer: number → name. Wearables (7, 8, 10, 20) have no installation location. */
    static final Map<Integer, String> TYPES = new LinkedHashMap<>();
    /** The installation locations on offer: id → name. */
    static final Map<Integer, String> LOCATIONS = new LinkedHashMap<>();

    static {
        TYPES.put(7, "智能手表");
        TYPES.put(8, "定位手表");
        TYPES.put(10, "4G手表");
        TYPES.put(12, "血压计");
        TYPES.put(13, "血糖仪");
        TYPES.put(20, "ECG心电监测仪");
        TYPES.put(15, "智能摄像头");
        TYPES.put(TYPE_RADAR, "毫米波雷达");
        LOCATIONS.put(1, "客厅");
        LOCATIONS.put(2, "卧室");
        LOCATIONS.put(3, "卫生间");
        LOCATIONS.put(4, "厨房");
        LOCATIONS.put(5, "阳台");
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;

    DeviceApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_members_equipment_paginate", this::deviceList); // Url.API_GET_USER_DEVICE_LIST
        server.route("/api/binding_equipment", this::bind);                    // Url.API_USER_ADD_DEVICE
        server.route("/api/contact_binding_equipment", this::unbind);          // Url.API_USER_DEVICE_UNBIND
        server.route("/api/set_in_common_use", this::setCommonUse);            // Url.API_SET_DEVICE_COLLECTION
        server.route("/api/get_equipment_list", this::types);                  // Url.API_GET_DEVICE_TYPE_LIST
        server.route("/api/get_address_type", this::locations);                // Url.API_GET_INSTALLATION_LOCATION_LIST
    }

    /** The member row with this id when it is a cared person of the account, else null. */
    static Map<String, Object> member(State state, State.Account account, String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            return null;
        }
        Map<String, Object> member = state.find("members", memberId);
        if (member == null || !account.phone.equals(String.valueOf(member.get("account")))) {
            return null;
        }
        return member;
    }

    /** The device row with this code that belongs to the account, else null. */
    static Map<String, Object> deviceByCode(State state, State.Account account, String code) {
        for (Map<String, Object> row : state.where("devices", "key", code)) {
            if (account.phone.equals(String.valueOf(row.get("account")))) {
                return row;
            }
        }
        return null;
    }

    /** token, user_member_id: the member's devices, one page holding them all. */
    private Reply deviceList(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Map<String, Object> row : state.where("devices", "member_id", member.get("id"))) {
                JsonObject device = new JsonObject();
                device.addProperty("id", intOf(row.get("id"), 0));
                device.addProperty("mem_id", String.valueOf(row.get("member_id")));
                device.addProperty("key", String.valueOf(row.get("key")));
                device.addProperty("name", textOf(row.get("name")));
                device.addProperty("img", textOf(row.get("img")));
                device.addProperty("photo_img", textOf(row.get("photo_img")));
                device.addProperty("type_name", textOf(row.get("type_name")));
                device.addProperty("type_number", intOf(row.get("type_number"), 0));
                device.addProperty("online_state", LocationApi.online(String.valueOf(row.get("key"))) ? 1 : 0);
                device.addProperty("in_common_use", intOf(row.get("in_common_use"), -1));
                list.add(device);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("current_page", 1);
        page.addProperty("total", list.size());
        page.add("data", list);
        return Reply.ok("获取成功", page);
    }

    /**
     * token, user_member_id, addDevice_type_code (the device code), addDevice_iMei (the IMSI of a scanned
     * code), addDevice_type_number, addDevice_name, addDevice_location_latitude / _longitude / _describe,
     * addDevice_installation_location_id (-1 none), userAddDevice_is_common_use (1 or -1).
     */
    private Reply bind(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "请先添加被监护人");
        }
        String code = r.param("addDevice_type_code").trim();
        if (code.isEmpty()) {
            return Reply.fail("4001", "请输入设备编码");
        }
        int type = parseInt(r.param("addDevice_type_number"), -1);
        String typeName = TYPES.get(type);
        if (typeName == null) {
            return Reply.fail("4001", "请选择设备类型");
        }
        int locationId = parseInt(r.param("addDevice_installation_location_id"), -1);
        boolean wearable = type == 7 || type == 8 || type == 10 || type == 20;
        if (!wearable && !LOCATIONS.containsKey(locationId)) {
            return Reply.fail("4001", "请选择安装位置");
        }
        synchronized (state) {
            if (!state.where("devices", "key", code).isEmpty()) {
                return Reply.fail("4001", "该设备已被绑定");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("member_id", member.get("id"));
            row.put("account", account.phone);
            row.put("key", code);
            row.put("imsi", r.param("addDevice_iMei"));
            row.put("type_number", type);
            row.put("type_name", typeName);
            row.put("name", r.param("addDevice_name").trim().isEmpty() ? typeName : r.param("addDevice_name").trim());
            row.put("img", "");
            row.put("photo_img", "");
            row.put("latitude", parseDouble(r.param("addDevice_location_latitude")));
            row.put("longitude", parseDouble(r.param("addDevice_location_longitude")));
            row.put("address", r.param("addDevice_location_describe"));
            row.put("location_id", wearable ? -1 : locationId);
            row.put("location_name", wearable ? "" : LOCATIONS.get(locationId));
            row.put("in_common_use", "1".equals(r.param("userAddDevice_is_common_use")) ? 1 : -1);
            row.put("created_at", LocalDateTime.now().format(TIME));
            state.insert("devices", row);
        }
        return Reply.ok("绑定成功", null);
    }

    /** token, user_device_code (the member id), user_unbundel_reason (the device code). */
    private Reply unbind(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> device = deviceByCode(state, account, r.param("user_unbundel_reason"));
            if (device == null || !String.valueOf(device.get("member_id")).equals(r.param("user_device_code"))) {
                return Reply.fail("4001", "设备不存在");
            }
            state.delete("devices", device.get("id"));
            for (Map<String, Object> fence : state.where("fences", "device_id", device.get("id"))) {
                state.delete("fences", fence.get("id"));
            }
        }
        return Reply.ok("解绑成功", null);
    }

    /** token, user_device_id, user_device_state (1 common, -1 not). */
    private Reply setCommonUse(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String value = r.param("user_device_state");
        if (!value.equals("1") && !value.equals("-1")) {
            return Reply.fail("4001", "参数错误");
        }
        synchronized (state) {
            Map<String, Object> device = state.find("devices", r.param("user_device_id"));
            if (device == null || !account.phone.equals(String.valueOf(device.get("account")))) {
                return Reply.fail("4001", "设备不存在");
            }
            device.put("in_common_use", Integer.parseInt(value));
        }
        return Reply.ok("设置成功", null);
    }

    /** The device types: [{name, number, photo_img}]. */
    private Reply types(Request r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : TYPES.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("name", e.getValue());
            type.addProperty("number", e.getKey());
            type.addProperty("photo_img", "");
            list.add(type);
        }
        return Reply.ok("获取成功", list);
    }

    /** The installation locations: [{id, name}]. */
    private Reply locations(Request r) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : LOCATIONS.entrySet()) {
            JsonObject location = new JsonObject();
            location.addProperty("id", e.getKey());
            location.addProperty("name", e.getValue());
            list.add(location);
        }
        return Reply.ok("获取成功", list);
    }

    /** A row value as a number (rows may hold numbers or their text), or otherwise. */
    static int intOf(Object value, int otherwise) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? otherwise : parseInt(value.toString(), otherwise);
    }

    /** A row value as text, "" when absent. */
    static String textOf(Object value) {
        return value == null ? "" : value.toString();
    }

    static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
