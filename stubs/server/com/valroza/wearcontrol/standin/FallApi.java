/*
 * Stand-in backend (see StandInServer): the fall radars and their live state.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the cared persons' millimetre-wave fall radars (youshi activityFallAlarm:
 * FallAlarmActivity, FallAlarmUtil). The list is an HTTP endpoint; the live state goes over the
 * signalling link: an app sends {"type":"request_radar_data","mac",...,"token"} and gets the radar's
 * newest state as {"type":"radar_data","mac","raw_data":{"people_state","fall_state","active_state"}}.
 * Only a radar knows what it sees, so the states come from devicedata/falls.json; a radar that has
 * reported nothing is offline and sends nothing. Codes: 1001 success, 4001 refused with a message to show,
 * 9999 absent or unknown token.
 */
class FallApi {
    private final State state;
    private final List<HealthData.Record> states;

    FallApi(State state) {
        this.state = state;
        states = HealthData.records("falls.json", "states", "day", "time");
    }

    void install(StandInServer server) {
        server.route("/api/get_ed719se_list", this::radars);   // Url.API_GET_FALL_ALARM_LIST
    }

    /** token, type (the member id): the member's radars [{key, type_name}]. */
    private Reply radars(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("type"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        JsonArray list = new JsonArray();
        for (Map<String, Object> radar : HealthData.devices(state, member, DeviceApi.TYPE_RADAR)) {
            JsonObject item = new JsonObject();
            item.addProperty("key", String.valueOf(radar.get("key")));
            item.addProperty("type_name", DeviceApi.textOf(radar.get("type_name")));
            list.add(item);
        }
        return Reply.ok("获取成功", list);
    }

    /**
     * An app's request_radar_data: the radar's newest state as a radar_data message, or null when the
     * token is unknown, the radar is not one of the account's or it is offline.
     */
    String radarData(JsonObject request) {
        State.Account account = state.accountByToken(request.has("token") ? request.get("token").getAsString() : null);
        String mac = request.has("mac") ? request.get("mac").getAsString() : "";
        Map<String, Object> radar = account == null ? null : DeviceApi.deviceByCode(state, account, mac);
        if (radar == null || DeviceApi.intOf(radar.get("type_number"), 0) != DeviceApi.TYPE_RADAR) {
            return null;
        }
        HealthData.Record newest = null;
        for (HealthData.Record record : states) {
            if (record.device.equals(mac)) {
                newest = record;
            }
        }
        if (newest == null) {
            return null;
        }
        JsonObject raw = new JsonObject();
        for (String key : new String[]{"people_state", "fall_state", "active_state"}) {
            raw.addProperty(key, newest.json.get(key).getAsInt());
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", "radar_data");
        message.addProperty("mac", mac);
        message.add("raw_data", raw);
        return message.toString();
    }
}
