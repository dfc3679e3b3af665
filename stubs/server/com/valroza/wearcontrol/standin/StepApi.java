/*
 * Stand-in backend (see StandInServer): the step counts of the cared persons' watches.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the pedometer (youshi activityPedometer: PedometerActivity). Only a watch counts steps,
 * so the daily counts come from devicedata/steps.json; a person's count of a day is the sum of their
 * watches' counts. Codes: 1001 success, 4001 refused with a message to show, 9999 absent or unknown token.
 */
class StepApi {
    /** Days in the chart: the asked day and the six before it. */
    static final int DAYS = 7;

    private final State state;
    private final List<HealthData.Record> days;

    StepApi(State state) {
        this.state = state;
        days = HealthData.records("steps.json", "days", "day", "time");
    }

    void install(StandInServer server) {
        server.route("/api/get_members_step", this::steps);   // Url.API_GET_PEDOMETER_DATA
    }

    /**
     * token, member_id, end_time ("yyyy-MM-dd"): member_step_now {number} (today's steps) and
     * member_step_list [{created_day, number}], the asked day first, then the six days before it.
     */
    private Reply steps(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        LocalDate end = HealthData.day(r.param("end_time"));
        if (end == null) {
            return Reply.fail("4001", "日期格式错误");
        }
        List<String> watches = HealthData.keys(HealthData.devices(state, member, MeasureApi.WATCHES));
        if (watches.isEmpty()) {
            return Reply.fail("4001", "请先绑定手表");
        }
        JsonObject now = new JsonObject();
        now.addProperty("number", steps(watches, LocalDate.now()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < DAYS; i++) {
            LocalDate day = end.minusDays(i);
            JsonObject item = new JsonObject();
            item.addProperty("created_day", day.atStartOfDay().format(HealthData.TIME));
            item.addProperty("number", steps(watches, day));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("member_step_now", now);
        data.add("member_step_list", list);
        return Reply.ok("获取成功", data);
    }

    private int steps(List<String> watches, LocalDate day) {
        int sum = 0;
        for (HealthData.Record record : days) {
            if (watches.contains(record.device) && record.at.toLocalDate().equals(day)) {
                sum += record.json.get("number").getAsInt();
            }
        }
        return sum;
    }
}
