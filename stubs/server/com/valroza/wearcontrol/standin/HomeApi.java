/*
 * Stand-in backend (see StandInServer): the watch home page of the current cared person and its banners.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the watch home page (youshi activityHome page01: HomePage01UserUtil,
 * HomePage01AlarmStatisticsChartUtil, HomePage01Util) and the banners of both apps. Codes: 1001
 * success, 4001 refused with a message to show, 9999 absent or unknown token.
 *
 * The home data of a member is what its devices uploaded: the newest readings (table "measures",
 * MeasureApi), the newest breathing rate of its radars' sleep reports (devicedata/sleep.json), its
 * newest location (LocationApi) and, for the 7 days up to the chosen one, how many alarms of the
 * chosen type its devices raised. An alarm is a heart rate outside 60-100 bpm ("heart"), a pressure
 * of 140 / 90 mmHg or more ("blood"), a breathing rate outside 12-20 a minute ("breathing_rate") or
 * a press of a watch's SOS key (devicedata/sos.json, "sos"). -1 (or "-1") means no reading.
 */
class HomeApi {
    static final String[] ALARM_TYPES = {"heart", "blood", "breathing_rate", "sos"};

    /** The banners the operator has put up, by position: 1 the youshi home page, 2 the wearControl home page. */
    static final Map<String, String[][]> BANNERS = new LinkedHashMap<>();

    static {
        BANNERS.put("1", new String[][]{
                {"https://service.example/uploads/banner/home_01.png", "https://service.example/ysadmin/#/article?id=1"},
                {"https://service.example/uploads/banner/home_02.png", "https://service.example/ysadmin/#/article?id=2"},
                {"https://service.example/uploads/banner/home_03.png", ""}});
        BANNERS.put("2", new String[][]{
                {"https://service.example/uploads/banner/watch_01.png", "https://service.example/ysadmin/#/article?id=3"}});
    }

    private final State state;

    HomeApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/index_youshi", this::homeData);        // Url.API_GET_USER_HOME_DATA
        server.route("/api/get_imglist_type", this::banners);     // Url.API_GET_BANNER_LIST, API_GET_ROTATION
        server.route("/api/get_camera_list", this::cameras);      // Url.API_GET_USER_CAMERA_LIST
    }

    /**
     * token, user_member_id, user_home_data_day (yyyy-MM-dd), user_home_data_type (heart / blood /
     * breathing_rate / sos): data {heart_rate, blood_height, blood_low, blood_sugar, breathing_rate,
     * bp_number, last_blood_equipment (1 a watch, 2 a blood-pressure meter), lat, lng,
     * alert_message_count [{time, num}] for the 7 days up to the chosen one, oldest first}.
     */
    private Reply homeData(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        LocalDate day = HealthData.day(r.param("user_home_data_day"));
        String type = r.param("user_home_data_type");
        if (day == null || !List.of(ALARM_TYPES).contains(type)) {
            return Reply.fail("4001", "参数错误");
        }
        LocalDateTime now = LocalDateTime.now();
        List<Map<String, Object>> devices;
        List<Map<String, Object>> measures = new ArrayList<>();
        synchronized (state) {
            devices = state.where("devices", "member_id", member.get("id"));
            for (String key : HealthData.keys(devices)) {
                measures.addAll(state.where("measures", "device", key));
            }
        }
        List<String> keys = HealthData.keys(devices);
        measures.removeIf(m -> HealthData.time(DeviceApi.textOf(m.get("created_at"))) == null
                || HealthData.time(DeviceApi.textOf(m.get("created_at"))).isAfter(now));
        measures.sort((a, b) -> DeviceApi.textOf(a.get("created_at")).compareTo(DeviceApi.textOf(b.get("created_at"))));

        JsonObject data = new JsonObject();
        Map<String, Object> heart = newest(measures, "heart");
        Map<String, Object> blood = newest(measures, "blood");
        Map<String, Object> sugar = newest(measures, "sugar");
        Map<String, Object> temperature = newest(measures, "bp");
        data.addProperty("heart_rate", heart == null ? -1 : DeviceApi.intOf(heart.get("heart_rate"), -1));
        data.addProperty("blood_height", blood == null ? -1 : DeviceApi.intOf(blood.get("blood_height"), -1));
        data.addProperty("blood_low", blood == null ? -1 : DeviceApi.intOf(blood.get("blood_low"), -1));
        data.addProperty("blood_sugar", sugar == null ? "-1" : DeviceApi.textOf(sugar.get("value")));
        List<Sample> breaths = breaths(keys, now);
        data.addProperty("breathing_rate", breaths.isEmpty() ? -1 : breaths.get(breaths.size() - 1).value);
        data.addProperty("bp_number", temperature == null ? -1 : Double.parseDouble(DeviceApi.textOf(temperature.get("number"))));
        data.addProperty("last_blood_equipment", blood != null && bloodMeter(devices, blood) ? 2 : 1);
        LocationApi.Upload located = null;
        for (LocationApi.Upload upload : LocationApi.uploads()) {
            if (keys.contains(upload.device) && !upload.at.isAfter(now)) {
                located = upload;
            }
        }
        data.addProperty("lat", located == null ? "0" : String.valueOf(located.lat));
        data.addProperty("lng", located == null ? "0" : String.valueOf(located.lng));

        List<LocalDateTime> alarms = alarms(type, keys, measures, breaths, now);
        JsonArray counts = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            LocalDate d = day.minusDays(i);
            JsonObject count = new JsonObject();
            count.addProperty("time", d.format(HealthData.DAY));
            count.addProperty("num", alarms.stream().filter(at -> at.toLocalDate().equals(d)).count());
            counts.add(count);
        }
        data.add("alert_message_count", counts);
        return Reply.ok("获取成功", data);
    }

    /** True when this heart-rate or blood-pressure reading is an alarm. */
    static boolean alarm(String type, Map<String, Object> m) {
        return type.equals("heart")
                ? DeviceApi.intOf(m.get("heart_rate"), 80) > 100 || DeviceApi.intOf(m.get("heart_rate"), 80) < 60
                : DeviceApi.intOf(m.get("blood_height"), 0) >= 140 || DeviceApi.intOf(m.get("blood_low"), 0) >= 90;
    }

    /** The moments of the member's alarms of this type, up to now. */
    static List<LocalDateTime> alarms(String type, List<String> keys, List<Map<String, Object>> measures,
                                              List<Sample> breaths, LocalDateTime now) {
        List<LocalDateTime> alarms = new ArrayList<>();
        switch (type) {
            case "heart":
            case "blood":
                for (Map<String, Object> m : measures) {
                    if (!type.equals(m.get("type"))) {
                        continue;
                    }
                    if (alarm(type, m)) {
                        alarms.add(HealthData.time(DeviceApi.textOf(m.get("created_at"))));
                    }
                }
                break;
            case "breathing_rate":
                for (Sample sample : breaths) {
                    if (sample.value < 12 || sample.value > 20) {
                        alarms.add(sample.at);
                    }
                }
                break;
            default:
                for (HealthData.Record press : HealthData.records("sos.json", "presses", "day", "time")) {
                    if (keys.contains(press.device) && !press.at.isAfter(now)) {
                        alarms.add(press.at);
                    }
                }
                break;
        }
        return alarms;
    }

    /** One breathing-rate sample of a radar's sleep report. */
    static final class Sample {
        final LocalDateTime at;
        final int value;

        Sample(LocalDateTime at, int value) {
            this.at = at;
            this.value = value;
        }
    }

    /** The breathing-rate samples of these devices' sleep reports up to now, oldest first. */
    static List<Sample> breaths(List<String> keys, LocalDateTime now) {
        List<Sample> samples = new ArrayList<>();
        for (HealthData.Record report : HealthData.records("sleep.json", "reports", "start_day", "start")) {
            if (!keys.contains(report.device) || !report.json.has("respiratory_rate")) {
                continue;
            }
            int step = report.json.get("sample_seconds").getAsInt();
            int i = 0;
            for (JsonElement value : report.json.getAsJsonArray("respiratory_rate")) {
                LocalDateTime at = report.at.plusSeconds((long) step * i++);
                if (!at.isAfter(now)) {
                    samples.add(new Sample(at, value.getAsInt()));
                }
            }
        }
        samples.sort((a, b) -> a.at.compareTo(b.at));
        return samples;
    }

    private static Map<String, Object> newest(List<Map<String, Object>> measures, String type) {
        Map<String, Object> newest = null;
        for (Map<String, Object> m : measures) {
            if (type.equals(m.get("type"))) {
                newest = m;
            }
        }
        return newest;
    }

    /** True when the reading came from a blood-pressure meter rather than a watch. */
    private static boolean bloodMeter(List<Map<String, Object>> devices, Map<String, Object> reading) {
        for (Map<String, Object> device : devices) {
            if (String.valueOf(device.get("key")).equals(reading.get("device"))) {
                return DeviceApi.intOf(device.get("type_number"), 0) == MeasureApi.BLOOD_METER;
            }
        }
        return false;
    }

    /** type (the banner position): data {data: [{img_url, url}]}; an unknown position has none. */
    private Reply banners(Request r) {
        JsonArray list = new JsonArray();
        for (String[] banner : BANNERS.getOrDefault(r.param("type"), new String[0][])) {
            JsonObject item = new JsonObject();
            item.addProperty("img_url", banner[0]);
            item.addProperty("url", banner[1]);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        return Reply.ok("获取成功", data);
    }

    /** token, user_member_id: the member's cameras [{type_name, address}] (devices whose type is a camera). */
    private Reply cameras(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Map<String, Object> device : state.where("devices", "member_id", member.get("id"))) {
                if (DeviceApi.textOf(device.get("type_name")).contains("摄像")) {
                    JsonObject camera = new JsonObject();
                    camera.addProperty("type_name", DeviceApi.textOf(device.get("name")));
                    camera.addProperty("address", DeviceApi.textOf(device.get("location_name")) + " "
                            + DeviceApi.textOf(device.get("address")));
                    list.add(camera);
                }
            }
        }
        return Reply.ok("获取成功", list);
    }
}
