/*
 * Stand-in backend (see StandInServer): the radar sleep reports.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the sleep reports of the cared persons' millimetre-wave radars (youshi activitySleep:
 * SleepActivity, SleepHorizontalActivity; the sleep slice of the home page). Only a radar knows how its
 * person slept, so the reports come from devicedata/sleep.json (see there); a report belongs to the day
 * it ends, and the server works out its totals, averages and score. Codes: 1001 the day's reports,
 * 4001 refused (no such person, no radar), 4002 no report that day, 9999 absent or unknown token.
 */
class SleepApi {
    private final State state;
    private final List<HealthData.Record> reports;

    SleepApi(State state) {
        this.state = state;
        reports = HealthData.records("sleep.json", "reports", "start_day", "start");
    }

    void install(StandInServer server) {
        server.route("/api/get_radar_sleep_data", this::sleep);   // Url.API_GET_USER_SLEEP_DATA
    }

    /** token, user_member_id, user_home_data_day ("yyyy-MM-dd"; "" = today): [{raw_data}], earliest first. */
    private Reply sleep(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        String dayText = r.param("user_home_data_day");
        LocalDate day = dayText.isEmpty() ? LocalDate.now() : HealthData.day(dayText);
        if (day == null) {
            return Reply.fail("4001", "日期格式错误");
        }
        List<String> radars = HealthData.keys(HealthData.devices(state, member, DeviceApi.TYPE_RADAR));
        if (radars.isEmpty()) {
            return Reply.fail("4001", "未绑定睡眠监测雷达");
        }
        JsonArray list = new JsonArray();
        for (HealthData.Record report : reports) {
            if (radars.contains(report.device) && end(report).toLocalDate().equals(day)) {
                JsonObject item = new JsonObject();
                item.addProperty("key", report.device);
                item.add("raw_data", rawData(report));
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return Reply.fail("4002", "暂无睡眠报告");
        }
        return Reply.ok("获取成功", list);
    }

    private static LocalDateTime end(HealthData.Record report) {
        JsonArray periods = report.json.getAsJsonArray("periods");
        return report.at.plusSeconds(periods.get(periods.size() - 1).getAsJsonArray().get(1).getAsInt());
    }

    /**
     * The report as the app reads it: times in seconds, "start" and the periods and events as Unix
     * seconds, "timestamp" the offsets of the heart and breathing samples from the start.
     */
    private static JsonObject rawData(HealthData.Record report) {
        long start = report.at.atZone(ZoneId.systemDefault()).toEpochSecond();
        JsonObject raw = new JsonObject();
        raw.addProperty("start_time", report.at.format(HealthData.TIME));
        raw.addProperty("end_time", end(report).format(HealthData.TIME));
        raw.addProperty("start", start);

        int[] seconds = new int[4];
        JsonArray periods = new JsonArray();
        for (JsonElement element : report.json.getAsJsonArray("periods")) {
            JsonArray p = element.getAsJsonArray();
            int from = p.get(0).getAsInt();
            int to = p.get(1).getAsInt();
            int status = p.get(2).getAsInt();
            seconds[status] += to - from;
            JsonObject period = new JsonObject();
            period.addProperty("start", start + from);
            period.addProperty("end", start + to);
            period.addProperty("sleep_status", status);
            periods.add(period);
        }
        int total = seconds[1] + seconds[2] + seconds[3];
        JsonObject proportion = new JsonObject();
        proportion.addProperty("total", total);
        proportion.addProperty("deep_sleep", seconds[3]);
        proportion.addProperty("shallow_sleep", seconds[2]);
        proportion.addProperty("wake", seconds[1]);
        raw.add("sleep_periodization", periods);
        raw.add("sleep_proportion", proportion);

        int score = (int) Math.round(100.0 * (seconds[3] + 0.8 * seconds[2]) / total);
        raw.addProperty("evaluation", score);
        raw.addProperty("evaluation_result", score >= 85 ? "优秀" : score >= 70 ? "良好" : score >= 60 ? "一般" : "不佳");

        JsonArray heart = report.json.getAsJsonArray("heart_rate");
        JsonArray breathing = report.json.getAsJsonArray("respiratory_rate");
        int sample = report.json.get("sample_seconds").getAsInt();
        JsonArray timestamp = new JsonArray();
        for (int i = 0; i < heart.size(); i++) {
            timestamp.add(i * sample);
        }
        raw.add("timestamp", timestamp);
        raw.add("heart_rate", heart);
        raw.add("respiratory_rate", breathing);
        JsonObject analysis = new JsonObject();
        analysis.addProperty("avg_heart_rate", average(heart));
        analysis.addProperty("avg_respiratory_rate", average(breathing));
        raw.add("analysis", analysis);

        JsonArray detail = new JsonArray();
        int[] times = new int[3];
        for (JsonElement element : report.json.getAsJsonArray("events")) {
            JsonArray e = element.getAsJsonArray();
            int event = e.get(1).getAsInt();
            times[event]++;
            JsonObject happened = new JsonObject();
            happened.addProperty("event", event);
            happened.addProperty("happen", start + e.get(0).getAsInt());
            detail.add(happened);
        }
        JsonObject count = new JsonObject();
        count.addProperty("1", times[1]);
        count.addProperty("2", times[2]);
        JsonObject sleepEvent = new JsonObject();
        sleepEvent.add("detail", detail);
        sleepEvent.add("times", count);
        JsonObject records = new JsonObject();
        records.add("sleep_event", sleepEvent);
        raw.add("records", records);
        return raw;
    }

    /** The mean of the numbers, to one decimal. */
    private static double average(JsonArray values) {
        double sum = 0;
        for (JsonElement value : values) {
            sum += value.getAsDouble();
        }
        return values.size() == 0 ? 0 : Math.round(sum * 10 / values.size()) / 10.0;
    }
}
