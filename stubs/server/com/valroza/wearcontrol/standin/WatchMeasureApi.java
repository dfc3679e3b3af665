/*
 * Stand-in backend (see StandInServer): what the watch app (wearControl) reads of its watches' uploads:
 * measurements, their records and charts, the message centre and the day's track.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server: the watch app's measurement (DeviceMeasureActivity, DeviceMeasureResultActivity,
 * WeeklyMonthlyActivity), messages (HomePage03Util, DeviceMessageActivity) and track
 * (DeviceLocateInfoActivity). Installed by WatchApi; a watch is one of the account's devices.
 *
 * The readings are those of table "measures" (MeasureApi loads devicedata/measures.json into it): "device",
 * "type" (heart, blood, bp = temperature, oxygen), "heart_rate", "blood_height", "blood_low", "number",
 * "created_at", and "submit_type" for a reading the app asked for (3). Asked to measure, an online watch
 * answers after MEASURE_SECONDS with its "on_request" values of measures.json (a watch without them is not
 * worn and reports nothing); then the signalling link tells the links of every account following it
 * {"type":"measure_complete","e_code"}. A heart rate outside 60-100 and a blood pressure from 140/90 up or
 * under 90/60 are abnormal. The alarms come from devicedata/watch_alarms.json, the places from
 * devicedata/locations.json (LocationApi). Codes (numbers, see WatchApi.reply): 1001 success, 4001 refused
 * with a message to show, 4002 the watch is offline, 9999 absent or unknown token.
 */
class WatchMeasureApi {
    /** How long a watch takes to measure. */
    static final int MEASURE_SECONDS = 1;
    /** What a reading the app asked for is: 1 system, 2 the watch, 3 the phone. */
    static final String BY_PHONE = "3";
    static final String BY_SYSTEM = "1";

    private static final ScheduledExecutorService WATCH = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-watch-app");
        t.setDaemon(true);
        return t;
    });

    private final State state;

    WatchMeasureApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/send_command", this::measureNow);                    // netSendMonitor
        server.route("/api/get_member_monitor", this::lastResult);              // netGetLastTestResult
        server.route("/api/get_member_monitor_list", this::records);            // netGetTestRecords
        server.route("/api/get_message_between_time", this::chart);             // netGetChartData
        server.route("/api/get_wbsocketmessage_by_id", this::messages);         // netGetMessageList
        server.route("/api/get_gps_by_code", this::track);                      // netGetGpsList
    }

    // ---- measuring ----

    /** token, e_code: asks the watch to measure now; it answers through the signalling link. */
    private Reply measureNow(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return WatchApi.expired();
        }
        String code = r.param("e_code");
        if (DeviceApi.deviceByCode(state, account, code) == null) {
            return WatchApi.fail(4001, "设备不存在");
        }
        if (!LocationApi.online(code)) {
            return WatchApi.fail(4002, "手表不在线，请检查手表是否开机");
        }
        WATCH.schedule(() -> measured(code), MEASURE_SECONDS, TimeUnit.SECONDS);
        return WatchApi.ok("指令已发送，手表正在测量", null);
    }

    /** The watch has measured: its readings are stored and its followers' apps are told. */
    private void measured(String code) {
        JsonObject file = HealthData.file("measures.json");
        JsonObject values = file.has("on_request") && file.getAsJsonObject("on_request").has(code)
                ? file.getAsJsonObject("on_request").getAsJsonObject(code) : null;
        List<String> followers = new ArrayList<>();
        synchronized (state) {
            if (values != null) {
                String now = LocalDateTime.now().format(HealthData.TIME);
                store(code, "heart", now, "heart_rate", values.get("heart_rate").getAsString());
                store(code, "blood", now, "blood_height", values.get("blood_height").getAsString(),
                        "blood_low", values.get("blood_low").getAsString());
                store(code, "bp", now, "number", values.get("temperature").getAsString());
            }
            for (Map<String, Object> device : state.where("devices", "key", code)) {
                if (!followers.contains(DeviceApi.textOf(device.get("account")))) {
                    followers.add(DeviceApi.textOf(device.get("account")));
                }
            }
        }
        SignalServer signal = SignalServer.of(state);
        JsonObject message = new JsonObject();
        message.addProperty("type", "measure_complete");
        message.addProperty("uid", "");
        message.addProperty("e_code", code);
        for (String phone : followers) {
            if (signal != null) {
                signal.send(phone, message);
            }
        }
    }

    private void store(String code, String type, String at, String... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("device", code);
        row.put("type", type);
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        row.put("submit_type", BY_PHONE);
        row.put("created_at", at);
        state.insert("measures", row);
    }

    /** The watch's readings of these types, oldest first. */
    private List<Map<String, Object>> readings(String code, String... types) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : state.where("measures", "device", code)) {
            for (String type : types) {
                if (type.equals(row.get("type"))) {
                    found.add(row);
                }
            }
        }
        found.sort(Comparator.comparing(row -> DeviceApi.textOf(row.get("created_at"))));
        return found;
    }

    static boolean heartAbnormal(Map<String, Object> row) {
        int heart = DeviceApi.parseInt(DeviceApi.textOf(row.get("heart_rate")), 0);
        return heart < 60 || heart > 100;
    }

    static boolean bloodAbnormal(Map<String, Object> row) {
        int high = DeviceApi.parseInt(DeviceApi.textOf(row.get("blood_height")), 0);
        int low = DeviceApi.parseInt(DeviceApi.textOf(row.get("blood_low")), 0);
        return high >= 140 || low >= 90 || high < 90 || low < 60;
    }

    /**
     * token, e_code: the newest heart rate and blood pressure {membersheart: [{heart, state}], membersblood:
     * [{blood_height, blood_low, between_state}]} (state 1 normal, 2 abnormal; "0" when the watch has
     * measured nothing) with today's counts heart_count, abnormal_heart_count, blood_count,
     * abnormal_blood_count.
     */
    private Reply lastResult(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return WatchApi.expired();
        }
        String code = r.param("e_code");
        JsonObject data = new JsonObject();
        synchronized (state) {
            if (DeviceApi.deviceByCode(state, account, code) == null) {
                return WatchApi.fail(4001, "设备不存在");
            }
            String today = LocalDate.now().format(HealthData.DAY);
            List<Map<String, Object>> hearts = readings(code, "heart");
            List<Map<String, Object>> bloods = readings(code, "blood");
            JsonObject heart = new JsonObject();
            Map<String, Object> newestHeart = hearts.isEmpty() ? null : hearts.get(hearts.size() - 1);
            heart.addProperty("heart", newestHeart == null ? "0" : DeviceApi.textOf(newestHeart.get("heart_rate")));
            heart.addProperty("state", newestHeart == null || heartAbnormal(newestHeart) ? 2 : 1);
            JsonObject blood = new JsonObject();
            Map<String, Object> newestBlood = bloods.isEmpty() ? null : bloods.get(bloods.size() - 1);
            blood.addProperty("blood_height", newestBlood == null ? "0" : DeviceApi.textOf(newestBlood.get("blood_height")));
            blood.addProperty("blood_low", newestBlood == null ? "0" : DeviceApi.textOf(newestBlood.get("blood_low")));
            blood.addProperty("between_state", newestBlood == null || bloodAbnormal(newestBlood) ? 2 : 1);
            JsonArray heartList = new JsonArray();
            heartList.add(heart);
            JsonArray bloodList = new JsonArray();
            bloodList.add(blood);
            data.add("membersheart", heartList);
            data.add("membersblood", bloodList);
            int heartCount = 0;
            int abnormalHearts = 0;
            for (Map<String, Object> row : hearts) {
                if (DeviceApi.textOf(row.get("created_at")).startsWith(today)) {
                    heartCount++;
                    abnormalHearts += heartAbnormal(row) ? 1 : 0;
                }
            }
            int bloodCount = 0;
            int abnormalBloods = 0;
            for (Map<String, Object> row : bloods) {
                if (DeviceApi.textOf(row.get("created_at")).startsWith(today)) {
                    bloodCount++;
                    abnormalBloods += bloodAbnormal(row) ? 1 : 0;
                }
            }
            data.addProperty("heart_count", heartCount);
            data.addProperty("abnormal_heart_count", abnormalHearts);
            data.addProperty("blood_count", bloodCount);
            data.addProperty("abnormal_blood_count", abnormalBloods);
        }
        return WatchApi.ok("获取成功", data);
    }

    /**
     * token, e_code, type ("" all, or heart / blood / oxygen), state ("" all, "2" the abnormal ones),
     * page_size: the newest records {data: [{created_at, data: {type, submit_type, heart_rate,
     * blood_height, blood_low, data (the oxygen)}}]}.
     */
    private Reply records(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return WatchApi.expired();
        }
        String code = r.param("e_code");
        String type = r.param("type");
        boolean abnormalOnly = r.param("state").equals("2");
        int size = DeviceApi.parseInt(r.param("page_size"), 20);
        JsonArray list = new JsonArray();
        synchronized (state) {
            if (DeviceApi.deviceByCode(state, account, code) == null) {
                return WatchApi.fail(4001, "设备不存在");
            }
            List<Map<String, Object>> rows = type.isEmpty() ? readings(code, "heart", "blood", "oxygen") : readings(code, type);
            for (int i = rows.size() - 1; i >= 0 && list.size() < size; i--) {
                Map<String, Object> row = rows.get(i);
                String rowType = DeviceApi.textOf(row.get("type"));
                boolean abnormal = rowType.equals("heart") ? heartAbnormal(row) : rowType.equals("blood") && bloodAbnormal(row);
                if (abnormalOnly && !abnormal) {
                    continue;
                }
                JsonObject reading = new JsonObject();
                reading.addProperty("type", rowType);
                reading.addProperty("submit_type", row.containsKey("submit_type") ? DeviceApi.textOf(row.get("submit_type")) : BY_SYSTEM);
                reading.addProperty("heart_rate", DeviceApi.textOf(row.get("heart_rate")));
                reading.addProperty("blood_height", DeviceApi.textOf(row.get("blood_height")));
                reading.addProperty("blood_low", DeviceApi.textOf(row.get("blood_low")));
                reading.addProperty("data", DeviceApi.textOf(row.get("number")));
                JsonObject record = new JsonObject();
                record.addProperty("created_at", DeviceApi.textOf(row.get("created_at")));
                record.add("data", reading);
                list.add(record);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("current_page", 1);
        page.addProperty("per_page", size);
        page.addProperty("total", list.size());
        page.add("data", list);
        return WatchApi.ok("获取成功", page);
    }

    /** A time of the chart request: "yyyy-MM-dd HH:mm:ss", or a day "yyyy-MM-dd" (its start, or its end). */
    private static LocalDateTime bound(String text, boolean end) {
        LocalDateTime time = HealthData.time(text);
        if (time != null) {
            return time;
        }
        LocalDate day = HealthData.day(text);
        if (day == null) {
            return null;
        }
        return end ? day.atTime(LocalTime.MAX) : day.atStartOfDay();
    }

    /**
     * Of these readings (oldest first), for each day and each point time ("07:00,15:00,21:00"), the one of
     * that day nearest to it; all of them when there are no point times.
     */
    private static List<Map<String, Object>> atPoints(List<Map<String, Object>> rows, String pointTime) {
        if (pointTime.trim().isEmpty()) {
            return rows;
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        Map<LocalDate, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            days.computeIfAbsent(HealthData.time(DeviceApi.textOf(row.get("created_at"))).toLocalDate(), d -> new ArrayList<>()).add(row);
        }
        for (Map.Entry<LocalDate, List<Map<String, Object>>> day : days.entrySet()) {
            for (String point : pointTime.split(",")) {
                LocalDateTime at = day.getKey().atTime(LocalTime.parse(point.trim()));
                Map<String, Object> nearest = null;
                for (Map<String, Object> row : day.getValue()) {
                    Duration gap = Duration.between(at, HealthData.time(DeviceApi.textOf(row.get("created_at")))).abs();
                    if (nearest == null || gap.compareTo(Duration.between(at, HealthData.time(DeviceApi.textOf(nearest.get("created_at")))).abs()) < 0) {
                        nearest = row;
                    }
                }
                if (!chosen.contains(nearest)) {
                    chosen.add(nearest);
                }
            }
        }
        chosen.sort(Comparator.comparing(row -> DeviceApi.textOf(row.get("created_at"))));
        return chosen;
    }

    /**
     * token, e_code, starttime, endtime (times or days), point_time: the chart's heart rates [{heart,
     * created_at}] and blood pressures [{blood_height, blood_low, created_at}] in that span, oldest first.
     */
    private Reply chart(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return WatchApi.expired();
        }
        String code = r.param("e_code");
        LocalDateTime from = bound(r.param("starttime"), false);
        LocalDateTime to = bound(r.param("endtime"), true);
        if (from == null || to == null) {
            return WatchApi.fail(4001, "时间格式有误");
        }
        JsonObject data = new JsonObject();
        synchronized (state) {
            if (DeviceApi.deviceByCode(state, account, code) == null) {
                return WatchApi.fail(4001, "设备不存在");
            }
            List<Map<String, Object>> hearts = new ArrayList<>();
            List<Map<String, Object>> bloods = new ArrayList<>();
            for (Map<String, Object> row : readings(code, "heart", "blood")) {
                LocalDateTime at = HealthData.time(DeviceApi.textOf(row.get("created_at")));
                if (!at.isBefore(from) && !at.isAfter(to)) {
                    (row.get("type").equals("heart") ? hearts : bloods).add(row);
                }
            }
            JsonArray heartList = new JsonArray();
            for (Map<String, Object> row : atPoints(hearts, r.param("point_time"))) {
                JsonObject heart = new JsonObject();
                heart.addProperty("heart", DeviceApi.textOf(row.get("heart_rate")));
                heart.addProperty("created_at", DeviceApi.textOf(row.get("created_at")));
                heartList.add(heart);
            }
            JsonArray bloodList = new JsonArray();
            for (Map<String, Object> row : atPoints(bloods, r.param("point_time"))) {
                JsonObject blood = new JsonObject();
                blood.addProperty("blood_height", DeviceApi.textOf(row.get("blood_height")));
                blood.addProperty("blood_low", DeviceApi.textOf(row.get("blood_low")));
                blood.addProperty("created_at", DeviceApi.textOf(row.get("created_at")));
                bloodList.add(blood);
            }
            data.add("heart", heartList);
            data.add("blood", bloodList);
        }
        return WatchApi.ok("获取成功", data);
    }

    // ---- messages and track ----

    /** The text of a reading as a message. */
    static String readingText(Map<String, Object> row) {
        switch (DeviceApi.textOf(row.get("type"))) {
            case "heart":
                return "心率：" + DeviceApi.textOf(row.get("heart_rate")) + " bpm" + (heartAbnormal(row) ? "（异常）" : "");
            case "blood":
                return "血压：" + DeviceApi.textOf(row.get("blood_height")) + "/" + DeviceApi.textOf(row.get("blood_low"))
                        + " mmHg" + (bloodAbnormal(row) ? "（异常）" : "");
            case "bp":
                return "体温：" + DeviceApi.textOf(row.get("number")) + " ℃";
            default:
                return "血氧：" + DeviceApi.textOf(row.get("number")) + "%";
        }
    }

    /**
     * token, page (from 1), page_size, state ("2" all, as the app asks), type ("" all, or a comma list of
     * heart, blood, oxygen, bp, electricity, sos, gps), e_code ("" every watch the account follows): the
     * watches' messages, newest first {current_page, per_page, total, data: [{type, message, created_at,
     * e_code, equipment: {nickname}}]}.
     */
    private Reply messages(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return WatchApi.expired();
        }
        List<String> types = new ArrayList<>();
        for (String type : r.param("type").split(",")) {
            if (!type.trim().isEmpty()) {
                types.add(type.trim());
            }
        }
        int page = Math.max(1, DeviceApi.parseInt(r.param("page"), 1));
        int size = Math.max(1, DeviceApi.parseInt(r.param("page_size"), 20));
        List<JsonObject> all = new ArrayList<>();
        synchronized (state) {
            Map<String, String> names = new LinkedHashMap<>();
            for (Map<String, Object> device : WatchApi.watchesOf(state, account)) {
                names.putIfAbsent(DeviceApi.textOf(device.get("key")), DeviceApi.textOf(device.get("name")));
            }
            String only = r.param("e_code");
            for (Map.Entry<String, String> watch : names.entrySet()) {
                if (!only.isEmpty() && !only.equals(watch.getKey())) {
                    continue;
                }
                for (Map<String, Object> row : readings(watch.getKey(), "heart", "blood", "oxygen", "bp")) {
                    if (types.isEmpty() || types.contains(DeviceApi.textOf(row.get("type")))) {
                        all.add(message(DeviceApi.textOf(row.get("type")), readingText(row),
                                DeviceApi.textOf(row.get("created_at")), watch.getKey(), watch.getValue()));
                    }
                }
                for (HealthData.Record alarm : HealthData.records("watch_alarms.json", "alarms", "day", "time")) {
                    String type = alarm.json.get("type").getAsString();
                    if (alarm.device.equals(watch.getKey()) && !alarm.at.isAfter(LocalDateTime.now())
                            && (types.isEmpty() || types.contains(type))) {
                        all.add(message(type, alarm.json.get("message").getAsString(), alarm.at.format(HealthData.TIME),
                                watch.getKey(), watch.getValue()));
                    }
                }
            }
        }
        all.sort(Comparator.comparing((JsonObject m) -> m.get("created_at").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("per_page", size);
        data.addProperty("total", all.size());
        data.add("data", list);
        return WatchApi.ok("获取成功", data);
    }

    private static JsonObject message(String type, String text, String at, String code, String nickname) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("message", text);
        message.addProperty("created_at", at);
        message.addProperty("e_code", code);
        JsonObject equipment = new JsonObject();
        equipment.addProperty("nickname", nickname);
        message.add("equipment", equipment);
        return message;
    }

    /** token, e_code: the watch's places of today, oldest first [{lat, lng}] (its track). */
    private Reply track(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return WatchApi.expired();
        }
        String code = r.param("e_code");
        if (DeviceApi.deviceByCode(state, account, code) == null) {
            return WatchApi.fail(4001, "设备不存在");
        }
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocationApi.Upload upload : LocationApi.uploads()) {
            if (upload.device.equals(code) && upload.at.toLocalDate().equals(today)) {
                JsonObject point = new JsonObject();
                point.addProperty("lat", upload.lat);
                point.addProperty("lng", upload.lng);
                list.add(point);
            }
        }
        return WatchApi.ok("获取成功", list);
    }
}
