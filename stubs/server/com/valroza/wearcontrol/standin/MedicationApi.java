/*
 * Stand-in backend (see StandInServer): the medication reminders of the cared persons.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the medication reminders (youshi activityMedication: MedicationReminderManagementActivity,
 * MedicationReminderSettingActivity). The reminder itself rings on the member's watch, which is the
 * server's business, not the app's. Codes: 1001 success, 4001 refused with a message to show, 9999 absent
 * or unknown token.
 *
 * A row of table "reminders": "account", "member_id", "time" (HH:mm:ss), "message", "state" (1 off, 2 on),
 * "send_state" (0 not yet sent to the watch, 1 sent, 2 confirmed on the watch) and "created_at".
 */
class MedicationApi {
    static final int OFF = 1;
    static final int ON = 2;

    private final State state;

    MedicationApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_members_remind_list", this::list);           // Url.API_GET_MEDICATION_REMINDER_LIST
        server.route("/api/add_members_remind", this::add);                 // Url.API_ADD_MEDICATION_REMINDER
        server.route("/api/update_members_remind", this::set);              // Url.API_UPDATE_MEDICATION_REMINDER
        server.route("/api/del_members_remind", this::delete);              // Url.API_DELETE_MEDICATION_REMINDER
    }

    /** token, mem_id: [{id, time, message, state, send_state}] of the member, by time of day. */
    private Reply list(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            Map<String, Object> member = MemberApi.own(state, account, r.param("mem_id"));
            if (member == null) {
                return Reply.fail("4001", "被监护人不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>(state.where("reminders", "member_id", member.get("id")));
            rows.sort(Comparator.comparing(row -> MemberApi.textOf(row.get("time"))));
            for (Map<String, Object> row : rows) {
                JsonObject reminder = new JsonObject();
                reminder.addProperty("id", MemberApi.intOf(row.get("id"), 0));
                reminder.addProperty("time", MemberApi.textOf(row.get("time")));
                reminder.addProperty("message", MemberApi.textOf(row.get("message")));
                reminder.addProperty("state", MemberApi.intOf(row.get("state"), ON));
                reminder.addProperty("send_state", MemberApi.intOf(row.get("send_state"), 0));
                list.add(reminder);
            }
        }
        return Reply.ok("获取成功", list);
    }

    /** token, title (at most 250 characters, may be empty), mem_id, alarmTime (HH:mm): a new reminder, switched on. */
    private Reply add(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String time = r.param("alarmTime").trim();
        if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return Reply.fail("4001", "请选择时间");
        }
        if (r.param("title").length() > 250) {
            return Reply.fail("4001", "内容超长，请修改");
        }
        synchronized (state) {
            Map<String, Object> member = MemberApi.own(state, account, r.param("mem_id"));
            if (member == null) {
                return Reply.fail("4001", "请先添加被监护人");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("account", account.phone);
            row.put("member_id", member.get("id"));
            row.put("time", time + ":00");
            row.put("message", r.param("title"));
            row.put("state", ON);
            row.put("send_state", 0);
            row.put("created_at", LocalDateTime.now().format(MemberApi.TIME));
            state.insert("reminders", row);
        }
        return Reply.ok("添加成功", null);
    }

    /** token, id, onoff (1 off, 2 on). */
    private Reply set(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        int onoff = MemberApi.intOf(r.param("onoff"), 0);
        if (onoff != OFF && onoff != ON) {
            return Reply.fail("4001", "参数错误");
        }
        synchronized (state) {
            Map<String, Object> row = reminder(account, r.param("id"));
            if (row == null) {
                return Reply.fail("4001", "用药提醒不存在");
            }
            row.put("state", onoff);
        }
        return Reply.ok(onoff == ON ? "已开启" : "已关闭", null);
    }

    /** token, id. */
    private Reply delete(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> row = reminder(account, r.param("id"));
            if (row == null) {
                return Reply.fail("4001", "用药提醒不存在");
            }
            state.delete("reminders", row.get("id"));
        }
        return Reply.ok("删除成功", null);
    }

    private Map<String, Object> reminder(State.Account account, String id) {
        Map<String, Object> row = state.find("reminders", id);
        return row == null || !account.phone.equals(row.get("account")) ? null : row;
    }
}
