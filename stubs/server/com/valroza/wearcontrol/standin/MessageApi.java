/*
 * Stand-in backend (see StandInServer): the app's message centre.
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
 * Stand-in server: the messages of an account (youshi activityMessage: MessageActivity, MessageDetailsActivity;
 * the unread badge of HomePagePublicUtil). Messages are made from what the server holds: the alarms (告警:
 * SOS presses, falls, the watches' alarms) and the readings outside their range (健康) that the devices of the
 * account's cared persons reported up to now (devicedata, as HomeApi counts them), made when the list is
 * asked for, and the changes of the account's orders (服务), made by OrderApi, Payments and ServiceWork.
 * Notices and 系统 messages are the operator's own content (OPERATOR). Codes: 1001 success, 4001 refused
 * with a message to show, 9999 absent or unknown token.
 *
 * A row of table "messages": "account" (the phone it is for; "" for a notice to everyone), "type" (see
 * TYPES; 5 a notice), "title", "message", "state" (1 unread, the default; 2 read), "show_type" ("html" for
 * an HTML body, else text), "created_at" (yyyy-MM-dd HH:mm:ss) and "source" (what a made message was
 * made from, so that it is made once).
 */
class MessageApi {
    /** The message types the centre shows as tabs: type → name. */
    static final Map<Integer, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put(1, "告警");
        TYPES.put(2, "健康");
        TYPES.put(3, "服务");
        TYPES.put(4, "系统");
    }

    static final int UNREAD = 1;
    static final int READ = 2;

    private final State state;

    MessageApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_app_message_list", this::list);              // Url.API_GET_MESSAGE_LIST
        server.route("/api/read_app_message", this::read);                  // Url.API_SINGLE_MESSAGE_MARK_AS_READ
        server.route("/api/batch_read_app_message", this::readAll);         // Url.API_TYPE_MESSAGE_ALL_MARK_AS_READ
    }

    /**
     * token, message_type ("1,2,3,4", one type, or "5" the notices), message_page (from 1), message_page_size:
     * data {app_message_list: {current_page, per_page, total, data: [{id, title, message, type, state,
     * show_type, created_at}]}, message_type_list: [{type, name, unread}]}, newest first.
     */
    private Reply list(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        List<Integer> types = types(r.param("message_type"));
        if (types == null) {
            return Reply.fail("4001", "消息类型有误");
        }
        int page = Math.max(1, MemberApi.intOf(r.param("message_page"), 1));
        int size = Math.max(1, MemberApi.intOf(r.param("message_page_size"), 20));
        JsonObject data = new JsonObject();
        synchronized (state) {
            makeMessages(account);
            List<Map<String, Object>> mine = messages(account);
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (Map<String, Object> row : mine) {
                if (types.contains(MemberApi.intOf(row.get("type"), 0))) {
                    chosen.add(row);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
                Map<String, Object> row = chosen.get(i);
                JsonObject message = new JsonObject();
                message.addProperty("id", MemberApi.intOf(row.get("id"), 0));
                message.addProperty("title", MemberApi.textOf(row.get("title")));
                message.addProperty("message", MemberApi.textOf(row.get("message")));
                message.addProperty("type", MemberApi.intOf(row.get("type"), 0));
                message.addProperty("state", MemberApi.intOf(row.get("state"), UNREAD));
                message.addProperty("show_type", row.get("show_type") == null ? "text" : row.get("show_type").toString());
                message.addProperty("created_at", MemberApi.textOf(row.get("created_at")));
                list.add(message);
            }
            JsonObject pageData = new JsonObject();
            pageData.addProperty("current_page", page);
            pageData.addProperty("per_page", size);
            pageData.addProperty("total", chosen.size());
            pageData.add("data", list);
            data.add("app_message_list", pageData);
            JsonArray typeList = new JsonArray();
            for (Map.Entry<Integer, String> type : TYPES.entrySet()) {
                int unread = 0;
                for (Map<String, Object> row : mine) {
                    if (MemberApi.intOf(row.get("type"), 0) == type.getKey() && MemberApi.intOf(row.get("state"), UNREAD) == UNREAD) {
                        unread++;
                    }
                }
                JsonObject tab = new JsonObject();
                tab.addProperty("type", type.getKey());
                tab.addProperty("name", type.getValue());
                tab.addProperty("unread", unread);
                typeList.add(tab);
            }
            data.add("message_type_list", typeList);
        }
        return Reply.ok("获取成功", data);
    }

    /** token, id: marks one of the account's messages read. */
    private Reply read(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> row = state.find("messages", r.param("id"));
            if (row == null || !account.phone.equals(row.get("account"))) {
                return Reply.fail("4001", "消息不存在");
            }
            row.put("state", READ);
        }
        return Reply.ok("操作成功", null);
    }

    /** token, message_type ("1,2,3,4" or one type): marks all the account's messages of those types read. */
    private Reply readAll(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        List<Integer> types = types(r.param("message_type"));
        if (types == null) {
            return Reply.fail("4001", "消息类型有误");
        }
        synchronized (state) {
            makeMessages(account);
            for (Map<String, Object> row : state.where("messages", "account", account.phone)) {
                if (types.contains(MemberApi.intOf(row.get("type"), 0))) {
                    row.put("state", READ);
                }
            }
        }
        return Reply.ok("操作成功", null);
    }

    /** The watches' alarm types (devicedata/watch_alarms.json) → message title. */
    private static final Map<String, String> WATCH_ALARMS = Map.of("electricity", "低电量告警", "sos", "SOS求助", "gps", "越界告警");

    /** The operator's own messages to every account, as its banners (HomeApi.BANNERS): type, title, text. */
    static final String[][] OPERATOR = {
            {"5", "系统维护通知", "平台将于每周二凌晨2:00-4:00进行系统维护，届时部分服务可能短暂不可用。"},
            {"4", "版本更新", "新版本已发布，请及时更新。"}};

    /** When the operator's messages were put up: the server's start. */
    private final String operatorSince = Shop.now();

    /** Makes the operator's messages and those of what the account's cared persons' devices reported up to now, each once. */
    private void makeMessages(State.Account account) {
        for (String[] operator : OPERATOR) {
            add(state, account.phone, Integer.parseInt(operator[0]), operator[1], operator[2], operatorSince, "operator " + operator[1]);
        }
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> member : state.where("members", "account", account.phone)) {
            String name = MemberApi.textOf(member.get("realname"));
            List<String> keys = HealthData.keys(state.where("devices", "member_id", member.get("id")));
            for (LocalDateTime at : HomeApi.alarms("sos", keys, null, null, now)) {
                add(state, account.phone, 1, "SOS求助", name + "按下了手表的SOS键", at.format(HealthData.TIME), "sos");
            }
            for (HealthData.Record fall : HealthData.records("falls.json", "states", "day", "time")) {
                int fallState = fall.json.get("fall_state").getAsInt();
                if (keys.contains(fall.device) && fallState >= 3 && !fall.at.isAfter(now)) {
                    add(state, account.phone, 1, "跌倒告警", name + (fallState == 5 ? "跌倒了" : "疑似跌倒"),
                            fall.at.format(HealthData.TIME), "fall" + fall.device);
                }
            }
            for (HealthData.Record alarm : HealthData.records("watch_alarms.json", "alarms", "day", "time")) {
                String type = alarm.json.get("type").getAsString();
                if (keys.contains(alarm.device) && !alarm.at.isAfter(now)) {
                    add(state, account.phone, 1, WATCH_ALARMS.get(type), name + "：" + alarm.json.get("message").getAsString(),
                            alarm.at.format(HealthData.TIME), "watch " + type + alarm.device);
                }
            }
            for (String key : keys) {
                for (Map<String, Object> m : state.where("measures", "device", key)) {
                    String type = MemberApi.textOf(m.get("type"));
                    LocalDateTime at = HealthData.time(MemberApi.textOf(m.get("created_at")));
                    if ((type.equals("heart") || type.equals("blood")) && HomeApi.alarm(type, m) && at != null && !at.isAfter(now)) {
                        add(state, account.phone, 2, type.equals("heart") ? "心率异常" : "血压异常",
                                name + "：" + WatchMeasureApi.readingText(m), at.format(HealthData.TIME), "measure " + m.get("id"));
                    }
                }
            }
            for (LocalDateTime at : HomeApi.alarms("breathing_rate", keys, null, HomeApi.breaths(keys, now), now)) {
                add(state, account.phone, 2, "呼吸频率异常", name + "的呼吸频率超出12-20次/分", at.format(HealthData.TIME), "breath");
            }
        }
    }

    /**
     * Adds an unread message for the account. A message with a source (what it was made from, with its
     * created_at) is added only once; null adds it always.
     */
    static void add(State state, String account, int type, String title, String text, String createdAt, String source) {
        synchronized (state) {
            String made = source == null ? null : account + " " + source + " " + createdAt;
            if (made == null || state.where("messages", "source", made).isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("account", account);
                row.put("type", type);
                row.put("title", title);
                row.put("message", text);
                row.put("state", UNREAD);
                row.put("created_at", createdAt);
                row.put("source", made);
                state.insert("messages", row);
            }
        }
    }

    /** A service message (服务) about a change of the order, for the account that booked it. */
    static void order(State state, Map<String, Object> order, String title) {
        add(state, Shop.text(order, "account"), 3, title, Shop.text(state.find("services", order.get("service")), "title")
                + "（订单号：" + Shop.text(order, "order_number") + "）", Shop.now(), null);
    }

    /** The account's messages and the notices to everyone, newest first. */
    private List<Map<String, Object>> messages(State.Account account) {
        List<Map<String, Object>> rows = new ArrayList<>(state.where("messages", "account", account.phone));
        rows.addAll(state.where("messages", "account", ""));
        rows.sort(Comparator.comparing((Map<String, Object> row) -> MemberApi.textOf(row.get("created_at")))
                .thenComparing(row -> MemberApi.intOf(row.get("id"), 0)).reversed());
        return rows;
    }

    /** "1,2,3,4" → [1, 2, 3, 4]; null when a part is no message type (1 to 4, or 5 the notices). */
    private static List<Integer> types(String text) {
        List<Integer> types = new ArrayList<>();
        for (String part : text.split(",")) {
            int type = MemberApi.intOf(part, 0);
            if (type < 1 || type > 5) {
                return null;
            }
            types.add(type);
        }
        return types;
    }
}
