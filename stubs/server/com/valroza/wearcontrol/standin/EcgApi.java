/*
 * Stand-in backend (see StandInServer): the ECG patches and their reports.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the ECG patches (device type 20, coded by their Bluetooth name) of the cared persons
 * and the reports made from the recordings the app uploads (youshi appEcg: the home ECG slice,
 * EcgScanConnectActivity, EcgUploadActivity; the ECG rows of PrecisionMedicineActivity). An upload is
 * worked out here: average, highest and lowest heart rate from the heart-rate list, SDNN, RMSSD (hrv) and
 * CV from the RR intervals; a recording with fewer than MIN_RR intervals gives -1 for them, which the app
 * reads as a failed measurement. Reports are rows of table "ecg_reports" ("device", "member_id", "ave_hr",
 * "max_hr", "min_hr", "hrv", "sdnn", "cv", "heart_pace", "detection_time", "created_at"); the earlier ones
 * of devicedata/ecg.json are loaded at start. Battery reports go to table "ecg_electricity".
 * Codes: 1001 success, 4001 refused with a message to show, 9999 absent or unknown token.
 */
class EcgApi {
    /** Fewest RR intervals that make a report. */
    static final int MIN_RR = 5;

    private final State state;

    EcgApi(State state) {
        this.state = state;
        for (HealthData.Record record : HealthData.records("ecg.json", "reports", "day", "time")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("device", record.device);
            for (String key : new String[]{"ave_hr", "max_hr", "min_hr", "hrv", "sdnn", "cv"}) {
                row.put(key, record.json.get(key).getAsInt());
            }
            row.put("heart_pace", heartPace(record.json.get("ave_hr").getAsInt()));
            row.put("created_at", record.at.format(HealthData.TIME));
            state.insert("ecg_reports", row);
        }
    }

    void install(StandInServer server) {
        server.route("/api/get_ecg_list", this::patches);                                 // Url.API_GET_USER_ECG_LIST
        server.route("/api/app_upload_ecg_data", this::upload);                           // Url.API_UPLOAD_ECG_DATA
        server.route("/api/add_equipment_electricity_history", this::electricity);        // Url.API_UPLOAD_ECG_ELECTRICITY
    }

    /** token, user_member_id: the member's ECG patches [{key}] (their Bluetooth names). */
    private Reply patches(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        JsonArray list = new JsonArray();
        for (String key : HealthData.keys(HealthData.devices(state, member, MeasureApi.ECG))) {
            JsonObject patch = new JsonObject();
            patch.addProperty("key", key);
            list.add(patch);
        }
        return Reply.ok("获取成功", list);
    }

    /**
     * token, to_mem_id, e_code (the patch's Bluetooth name), equipment, detection_time (seconds),
     * ecg_data, chart_data, rrdata (RR intervals, ms), heart_rate_list (comma-separated): the report.
     */
    private Reply upload(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("to_mem_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        if (!HealthData.keys(HealthData.devices(state, member, MeasureApi.ECG)).contains(r.param("e_code"))) {
            return Reply.fail("4001", "该心电设备未绑定");
        }
        List<Integer> heart = new ArrayList<>();
        for (int rate : numbers(r.param("heart_rate_list"))) {
            if (rate > 0) {
                heart.add(rate);
            }
        }
        List<Integer> rr = numbers(r.param("rrdata"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("device", r.param("e_code"));
        row.put("member_id", member.get("id"));
        if (heart.isEmpty() || rr.size() < MIN_RR) {
            for (String key : new String[]{"ave_hr", "max_hr", "min_hr", "hrv", "sdnn", "cv"}) {
                row.put(key, -1);
            }
        } else {
            double meanRr = 0;
            for (int v : rr) {
                meanRr += v;
            }
            meanRr /= rr.size();
            double squares = 0;
            double successive = 0;
            for (int i = 0; i < rr.size(); i++) {
                squares += (rr.get(i) - meanRr) * (rr.get(i) - meanRr);
                if (i > 0) {
                    successive += Math.pow(rr.get(i) - rr.get(i - 1), 2);
                }
            }
            double sdnn = Math.sqrt(squares / rr.size());
            int sum = 0;
            for (int v : heart) {
                sum += v;
            }
            row.put("ave_hr", Math.round((float) sum / heart.size()));
            row.put("max_hr", heart.stream().max(Integer::compare).get());
            row.put("min_hr", heart.stream().min(Integer::compare).get());
            row.put("hrv", (int) Math.round(Math.sqrt(successive / (rr.size() - 1))));
            row.put("sdnn", (int) Math.round(sdnn));
            row.put("cv", (int) Math.round(sdnn * 100 / meanRr));
        }
        int aveHr = (Integer) row.get("ave_hr");
        row.put("heart_pace", heartPace(aveHr));
        row.put("detection_time", DeviceApi.parseInt(r.param("detection_time"), 0));
        row.put("equipment", r.param("equipment"));
        row.put("created_at", LocalDateTime.now().format(HealthData.TIME));
        if (aveHr != -1) {
            row = state.insert("ecg_reports", row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", aveHr == -1 ? "" : String.valueOf(row.get("id")));
        data.addProperty("e_code", r.param("e_code"));
        data.addProperty("ave_hr", aveHr);
        data.addProperty("max_hr", String.valueOf(row.get("max_hr")));
        data.addProperty("min_hr", String.valueOf(row.get("min_hr")));
        data.addProperty("hrv", (Integer) row.get("hrv"));
        data.addProperty("sdnn", (Integer) row.get("sdnn"));
        data.addProperty("cv", (Integer) row.get("cv"));
        data.addProperty("peak_sum", rr.size());
        data.addProperty("heart_pace", (Integer) row.get("heart_pace"));
        data.addProperty("heartPace", (Integer) row.get("heart_pace"));
        int slow = 0;
        int fast = 0;
        for (int v : heart) {
            slow += v < 60 ? 1 : 0;
            fast += v > 100 ? 1 : 0;
        }
        data.addProperty("heart_slow_time", slow);
        data.addProperty("heart_fast_time", fast);
        return Reply.ok("上传成功", data);
    }

    /** token, mac, e_code, electricity (0 to 1): the patch's battery level, kept. */
    private Reply electricity(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return Reply.expired();
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("device", r.param("e_code"));
        row.put("mac", r.param("mac"));
        row.put("electricity", r.param("electricity"));
        row.put("created_at", LocalDateTime.now().format(HealthData.TIME));
        state.insert("ecg_electricity", row);
        return Reply.ok("上传成功", null);
    }

    /** 0 normal rhythm, 1 slow (average under 60 bpm), 2 fast (over 100 bpm). */
    static int heartPace(int aveHr) {
        return aveHr == -1 ? 0 : aveHr < 60 ? 1 : aveHr > 100 ? 2 : 0;
    }

    /** The numbers of a comma-separated list (parts that are not numbers are left out). */
    private static List<Integer> numbers(String text) {
        List<Integer> numbers = new ArrayList<>();
        for (String part : text.split(",")) {
            int v = DeviceApi.parseInt(part, Integer.MIN_VALUE);
            if (v != Integer.MIN_VALUE) {
                numbers.add(v);
            }
        }
        return numbers;
    }
}
