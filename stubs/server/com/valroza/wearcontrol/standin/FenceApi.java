/*
 * Stand-in backend (see StandInServer): the electronic fence endpoints.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: the round fences of a device (youshi activityLocation: FenceManagementActivity,
 * FenceSettingActivity, FenceLookupActivity). Paths are those of youshi whUtil.Url; field names those of
 * youshi RetrofitServiceJson. A fence belongs to one device of the account, named by its code.
 *
 * A row of table "fences": "device_id" (id of the "devices" row), "code" (the device code), "name",
 * "address", "saferlat", "saferlng" (the centre, as sent), "range" (the radius in kilometres, as sent) and
 * "state" (1 or 2, as the app switches it). Codes: 1001 success, 4001 refused with a message to show,
 * 9999 absent or unknown token.
 */
class FenceApi {
    private final State state;

    FenceApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_fence_list", this::list);   // Url.API_GET_FENCE_LIST
        server.route("/api/add_fence", this::add);         // Url.API_ADD_FENCE
        server.route("/api/update_fence", this::update);   // Url.API_UPDATE_FENCE, Url.API_SET_FENCE
        server.route("/api/del_fence", this::delete);      // Url.API_DELETE_FENCE
    }

    /** token, code: the device's fences [{id, code, name, address, saferlat, saferlng, range, state}]. */
    private Reply list(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("code"));
            if (device == null) {
                return Reply.fail("4001", "设备不存在");
            }
            for (Map<String, Object> row : state.where("fences", "device_id", device.get("id"))) {
                JsonObject fence = new JsonObject();
                fence.addProperty("id", DeviceApi.intOf(row.get("id"), 0));
                for (String field : new String[]{"code", "name", "address", "saferlat", "saferlng", "range"}) {
                    fence.addProperty(field, DeviceApi.textOf(row.get(field)));
                }
                fence.addProperty("state", DeviceApi.intOf(row.get("state"), 1));
                list.add(fence);
            }
        }
        return Reply.ok("获取成功", list);
    }

    /** token, code, saferlat, saferlng, state, range, name, address: a new fence. */
    private Reply add(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("code"));
            if (device == null) {
                return Reply.fail("4001", "设备不存在");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("device_id", device.get("id"));
            row.put("code", r.param("code"));
            String refused = fill(row, r);
            if (refused != null) {
                return Reply.fail("4001", refused);
            }
            state.insert("fences", row);
        }
        return Reply.ok("添加成功", null);
    }

    /** token, code, saferlat, saferlng, state, range, name, address, id: changes a fence (also its on/off state). */
    private Reply update(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> fence = fenceOf(account, r);
            if (fence == null) {
                return Reply.fail("4001", "围栏不存在");
            }
            Map<String, Object> changed = new LinkedHashMap<>(fence);
            String refused = fill(changed, r);
            if (refused != null) {
                return Reply.fail("4001", refused);
            }
            fence.putAll(changed);
        }
        return Reply.ok("修改成功", null);
    }

    /** token, code, id. */
    private Reply delete(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> fence = fenceOf(account, r);
            if (fence == null) {
                return Reply.fail("4001", "围栏不存在");
            }
            state.delete("fences", fence.get("id"));
        }
        return Reply.ok("删除成功", null);
    }

    /** The fence of the request's id when it belongs to the request's device of this account, else null. */
    private Map<String, Object> fenceOf(State.Account account, Request r) {
        Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("code"));
        Map<String, Object> fence = state.find("fences", r.param("id"));
        if (device == null || fence == null || !String.valueOf(device.get("id")).equals(String.valueOf(fence.get("device_id")))) {
            return null;
        }
        return fence;
    }

    /** Puts the request's fence fields into row; returns the message of a refused value, or null. */
    private static String fill(Map<String, Object> row, Request r) {
        String name = r.param("name").trim();
        if (name.isEmpty()) {
            return "请填写围栏名称";
        }
        double lat = DeviceApi.parseDouble(r.param("saferlat"));
        double lng = DeviceApi.parseDouble(r.param("saferlng"));
        if (lat == 0 && lng == 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return "请在地图上选取围栏中心点";
        }
        if (DeviceApi.parseDouble(r.param("range")) <= 0) {
            return "请设置围栏半径";
        }
        String fenceState = r.param("state");
        if (!fenceState.equals("1") && !fenceState.equals("2")) {
            return "参数错误";
        }
        row.put("name", name);
        row.put("address", r.param("address"));
        row.put("saferlat", r.param("saferlat"));
        row.put("saferlng", r.param("saferlng"));
        row.put("range", r.param("range"));
        row.put("state", Integer.parseInt(fenceState));
        return null;
    }
}
