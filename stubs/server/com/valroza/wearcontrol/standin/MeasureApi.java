/*
 * Stand-in backend (see StandInServer): the measurement endpoints (one-key measure, newest readings,
 * records, trend chart) and the precision-medicine device data.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server: vital-sign readings (youshi activityMeasure: MeasureActivity; activityPrecisionMedicine:
 * PrecisionMedicineActivity). Readings come from the devices: devicedata/measures.json, loaded into table
 * "measures" at start, and the readings a watch takes when the app asks it to measure now. A row of
 * "measures": "device" (device code), "type" (heart / blood / bp = temperature / sugar), "heart_rate",
 * "blood_height", "blood_low", "number" (temperature), "value" (glucose), "created_at".
 * A watch (type 7, 8, 10) is online when it has uploaded today (LocationApi.online). The watch answers a
 * measure request after MEASURE_SECONDS: its readings are stored and the signalling link tells the
 * account's app {"type":"measure_complete","uid": member id,"e_code": watch code}. Codes: 1001 success,
 * 4001 refused with a message to show, 9999 absent or unknown token.
 */
class MeasureApi {
    static final int[] WATCHES = {7, 8, 10};
    static final int BLOOD_METER = 12;
    static final int SUGAR_METER = 13;
    static final int ECG = 20;
    /** How long a watch takes to measure. */
    static final int MEASURE_SECONDS = 1;

    private static final ScheduledExecutorService WATCH = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-watch");
        t.setDaemon(true);
        return t;
    });

    private final State state;
    private final JsonObject onRequest;
    private StandInServer server;

    MeasureApi(State state) {
        this.state = state;
        JsonObject file = HealthData.file("measures.json");
        onRequest = file.has("on_request") ? file.getAsJsonObject("on_request") : new JsonObject();
        for (HealthData.Record record : HealthData.records("measures.json", "readings", "day", "time")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("device", record.device);
            for (String key : new String[]{"type", "heart_rate", "blood_height", "blood_low", "number", "value"}) {
                if (record.json.has(key)) {
                    row.put(key, record.json.get(key).getAsString());
                }
            }
            row.put("created_at", record.at.format(HealthData.TIME));
            state.insert("measures", row);
        }
    }

    void install(StandInServer server) {
        this.server = server;
        server.route("/api/get_online", this::online);                              // Url.API_GET_MEASURE_DEVICE_IS_ONLINE
        server.route("/api/send_command_v2", this::measureNow);                     // Url.API_SEND_MONITOR
        server.route("/api/get_member_monitor_v2", this::newest);                   // Url.API_GET_NEWEST_MEASURE_DATA
        server.route("/api/get_member_monitor_list_v2", this::records);             // Url.API_GET_MEASURE_LIST_DATA
        server.route("/api/get_message_between_time_v2", this::chart);              // Url.API_GET_MEASURE_CHART_DATA
        server.route("/api/get_medical_equipment_list", this::medicalDevices);      // Url.API_GET_USER_PRECISION_MEDICINE_DEVICE_LIST
        server.route("/api/get_monitor_list_by_key", this::medicalData);            // Url.API_GET_USER_PRECISION_MEDICINE_DEVICE_DATA
    }

    /** token, member_id: 1001 when one of the member's watches is online. */
    private Reply online(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        return onlineWatch(member) != null ? Reply.ok("设备在线", null) : Reply.fail("4001", "设备不在线");
    }

    /** token, e_code (the member id): asks the member's online watch to measure; data = the watch's code. */
    private Reply measureNow(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("e_code"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        if (HealthData.devices(state, member, WATCHES).isEmpty()) {
            return Reply.fail("4001", "请先绑定手表");
        }
        Map<String, Object> watch = onlineWatch(member);
        if (watch == null) {
            return Reply.fail("4001", "手表不在线，请检查手表是否开机");
        }
        String code = String.valueOf(watch.get("key"));
        String memberId = String.valueOf(member.get("id"));
        WATCH.schedule(() -> measured(account.phone, memberId, code), MEASURE_SECONDS, TimeUnit.SECONDS);
        return Reply.ok("指令已发送，手表正在测量", new JsonPrimitive(code));
    }

    /** The watch has measured: its readings are stored and the account's app is told. */
    private void measured(String phone, String memberId, String code) {
        JsonObject values = onRequest.has(code) ? onRequest.getAsJsonObject(code) : null;
        if (values != null) {
            String now = LocalDateTime.now().format(HealthData.TIME);
            store(code, "heart", now, "heart_rate", values.get("heart_rate").getAsString());
            store(code, "blood", now, "blood_height", values.get("blood_height").getAsString(),
                    "blood_low", values.get("blood_low").getAsString());
            store(code, "bp", now, "number", values.get("temperature").getAsString());
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", "measure_complete");
        message.addProperty("uid", memberId);
        message.addProperty("e_code", code);
        server.signal().send(phone, message);
    }

    private void store(String code, String type, String at, String... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("device", code);
        row.put("type", type);
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        row.put("created_at", at);
        state.insert("measures", row);
    }

    /** token, device_code: the watch's newest heart rate, blood pressure and temperature ("--" for none). */
    private Reply newest(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("device_code"));
        if (device == null) {
            return Reply.fail("4001", "设备不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("heart_rate", "--");
        data.addProperty("blood_height", "--");
        data.addProperty("blood_low", "--");
        data.addProperty("bp_number", "--");
        for (Map<String, Object> row : readings(Collections.singletonList(String.valueOf(device.get("key"))))) {
            switch (String.valueOf(row.get("type"))) {
                case "heart":
                    data.addProperty("heart_rate", String.valueOf(row.get("heart_rate")));
                    break;
                case "blood":
                    data.addProperty("blood_height", String.valueOf(row.get("blood_height")));
                    data.addProperty("blood_low", String.valueOf(row.get("blood_low")));
                    break;
                case "bp":
                    data.addProperty("bp_number", String.valueOf(row.get("number")));
                    break;
                default:
                    break;
            }
        }
        return Reply.ok("获取成功", data);
    }

    /**
     * token, member_id, measure_list_state ("" all, "1" normal, "2" abnormal), measure_list_page (from 1),
     * measure_list_page_size: the readings of the member's watches, newest first.
     */
    private Reply records(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        String wanted = r.param("measure_list_state");
        if (!wanted.isEmpty() && !wanted.equals("1") && !wanted.equals("2")) {
            return Reply.fail("4001", "状态参数错误");
        }
        List<JsonObject> found = new ArrayList<>();
        List<Map<String, Object>> rows = readings(HealthData.keys(HealthData.devices(state, member, WATCHES)));
        Collections.reverse(rows);
        for (Map<String, Object> row : rows) {
            String rowState = state(row);
            if (!wanted.isEmpty() && !wanted.equals(rowState)) {
                continue;
            }
            JsonObject reading = new JsonObject();
            reading.addProperty("type", String.valueOf(row.get("type")));
            for (String key : new String[]{"heart_rate", "blood_height", "blood_low", "number"}) {
                if (row.containsKey(key)) {
                    reading.addProperty(key, String.valueOf(row.get(key)));
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("created_at", String.valueOf(row.get("created_at")));
            record.addProperty("state", rowState);
            record.add("data", reading);
            found.add(record);
        }
        return Reply.ok("获取成功", page(found, r.param("measure_list_page"), r.param("measure_list_page_size")));
    }

    /** token, member_id, start_time, end_time ("yyyy-MM-dd HH:mm:ss"): {blood:[...], heart:[...]} in the range, oldest first. */
    private Reply chart(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        LocalDateTime start = HealthData.time(r.param("start_time"));
        LocalDateTime end = HealthData.time(r.param("end_time"));
        if (start == null || end == null || end.isBefore(start)) {
            return Reply.fail("4001", "时间范围错误");
        }
        JsonArray blood = new JsonArray();
        JsonArray heart = new JsonArray();
        for (Map<String, Object> row : readings(HealthData.keys(HealthData.devices(state, member, WATCHES)))) {
            LocalDateTime at = HealthData.time(String.valueOf(row.get("created_at")));
            if (at.isBefore(start) || at.isAfter(end)) {
                continue;
            }
            if ("blood".equals(row.get("type"))) {
                JsonObject point = new JsonObject();
                point.addProperty("blood_height", String.valueOf(row.get("blood_height")));
                point.addProperty("blood_low", String.valueOf(row.get("blood_low")));
                blood.add(point);
            } else if ("heart".equals(row.get("type"))) {
                JsonObject point = new JsonObject();
                point.addProperty("heart", String.valueOf(row.get("heart_rate")));
                heart.add(point);
            }
        }
        JsonObject data = new JsonObject();
        data.add("blood", blood);
        data.add("heart", heart);
        return Reply.ok("获取成功", data);
    }

    /** token, user_member_id: the member's blood-pressure meters, glucose meters and ECG patches [{key, number, type_name, last_data}]. */
    private Reply medicalDevices(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        JsonArray list = new JsonArray();
        for (Map<String, Object> device : HealthData.devices(state, member, BLOOD_METER, SUGAR_METER, ECG)) {
            String code = String.valueOf(device.get("key"));
            int number = DeviceApi.intOf(device.get("type_number"), 0);
            String last = "--";
            if (number == ECG) {
                List<Map<String, Object>> reports = state.where("ecg_reports", "device", code);
                if (!reports.isEmpty()) {
                    last = String.valueOf(reports.get(reports.size() - 1).get("ave_hr"));
                }
            } else {
                List<Map<String, Object>> rows = readings(Collections.singletonList(code));
                if (!rows.isEmpty()) {
                    Map<String, Object> row = rows.get(rows.size() - 1);
                    last = number == BLOOD_METER ? row.get("blood_height") + "/" + row.get("blood_low") : String.valueOf(row.get("value"));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("key", code);
            item.addProperty("number", number);
            item.addProperty("type_name", DeviceApi.textOf(device.get("type_name")));
            item.addProperty("last_data", last);
            list.add(item);
        }
        return Reply.ok("获取成功", list);
    }

    /**
     * token, user_member_id, user_device_data_day (the device code), user_device_data_page (from 1),
     * user_device_data_page_size: the device's data, newest first, in the shape of its kind (12 blood
     * pressure, 13 glucose, 20 ECG reports).
     */
    private Reply medicalData(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        Map<String, Object> device = null;
        for (Map<String, Object> d : HealthData.devices(state, member, BLOOD_METER, SUGAR_METER, ECG)) {
            if (String.valueOf(d.get("key")).equals(r.param("user_device_data_day"))) {
                device = d;
            }
        }
        if (device == null) {
            return Reply.fail("4001", "设备不存在");
        }
        String code = String.valueOf(device.get("key"));
        List<JsonObject> found = new ArrayList<>();
        if (DeviceApi.intOf(device.get("type_number"), 0) == ECG) {
            List<Map<String, Object>> reports = state.where("ecg_reports", "device", code);
            Collections.reverse(reports);
            for (Map<String, Object> report : reports) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(report.get("id")));
                item.addProperty("ave_hr", String.valueOf(report.get("ave_hr")));
                item.addProperty("created_at", String.valueOf(report.get("created_at")));
                found.add(item);
            }
        } else {
            List<Map<String, Object>> rows = readings(Collections.singletonList(code));
            Collections.reverse(rows);
            for (Map<String, Object> row : rows) {
                JsonObject values = new JsonObject();
                if ("blood".equals(row.get("type"))) {
                    values.addProperty("blood_height", String.valueOf(row.get("blood_height")));
                    values.addProperty("blood_low", String.valueOf(row.get("blood_low")));
                } else {
                    values.addProperty("value", String.valueOf(row.get("value")));
                }
                JsonObject item = new JsonObject();
                item.addProperty("created_at", String.valueOf(row.get("created_at")));
                item.add("data", values);
                found.add(item);
            }
        }
        return Reply.ok("获取成功", page(found, r.param("user_device_data_page"), r.param("user_device_data_page_size")));
    }

    /** The member's online watch, or null. */
    private Map<String, Object> onlineWatch(Map<String, Object> member) {
        for (Map<String, Object> watch : HealthData.devices(state, member, WATCHES)) {
            if (LocationApi.online(String.valueOf(watch.get("key")))) {
                return watch;
            }
        }
        return null;
    }

    /** The readings of these devices, oldest first. */
    private List<Map<String, Object>> readings(List<String> codes) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String code : codes) {
            rows.addAll(state.where("measures", "device", code));
        }
        rows.sort((a, b) -> String.valueOf(a.get("created_at")).compareTo(String.valueOf(b.get("created_at"))));
        return rows;
    }

    /**
     * "1" when the reading is in the normal range, "2" when not: heart rate 60–100 bpm, blood pressure
     * 90–139 / 60–89 mmHg, temperature 36.0–37.3 °C, glucose 3.9–6.1 mmol/L.
     */
    static String state(Map<String, Object> row) {
        boolean normal;
        switch (String.valueOf(row.get("type"))) {
            case "heart":
                normal = in(row.get("heart_rate"), 60, 100);
                break;
            case "blood":
                normal = in(row.get("blood_height"), 90, 139) && in(row.get("blood_low"), 60, 89);
                break;
            case "bp":
                normal = in(row.get("number"), 36.0, 37.3);
                break;
            default:
                normal = in(row.get("value"), 3.9, 6.1);
                break;
        }
        return normal ? "1" : "2";
    }

    private static boolean in(Object value, double low, double high) {
        try {
            double v = Double.parseDouble(String.valueOf(value));
            return v >= low && v <= high;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** One page of the list: {current_page, total, data:[...]} (page from 1; a bad page or size gives page 1 of 10). */
    static JsonObject page(List<JsonObject> all, String pageText, String sizeText) {
        int page = Math.max(1, DeviceApi.parseInt(pageText, 1));
        int size = DeviceApi.parseInt(sizeText, 10);
        if (size < 1) {
            size = 10;
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            data.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_page", page);
        result.addProperty("total", all.size());
        result.add("data", data);
        return result;
    }
}
