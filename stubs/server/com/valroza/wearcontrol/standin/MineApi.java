/*
 * Stand-in backend (see StandInServer): the account's own data ("mine" tab) and the feedback.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: what the "mine" tab shows and edits (youshi HomePage04Util, MineActivity,
 * FeedbackActivity, DialogCancellation). Codes: 1001 success, 4001 refused with a message to show, 9999
 * absent or unknown token.
 *
 * Table "account_profiles": "phone", "headimgurl" (the account's avatar; its name is State.Account.realname).
 * Table "feedback": "account", "content", "state", "created_at" (an account-deletion request is a
 * feedback for the staff to call back; nothing is deleted).
 * The counts on the tab are read from other areas' tables: "follows" ("account", "service_state" 1
 * service, 2 staff, 3 store) and "bills" ("account", "price").
 */
class MineApi {
    private final State state;

    MineApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_member_v2", this::mine);                     // Url.API_GET_MINE_DATA
        server.route("/api/update_member_data", this::update);              // Url.API_SET_MY_INFO
        server.route("/api/feedback", this::feedback);                      // Url.SEND_FEED_BACK
    }

    /** token: data {headimgurl, realname, phone, m_count, smt_count, sm_count, price}. */
    private Reply mine(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonObject data = new JsonObject();
        synchronized (state) {
            Map<String, Object> profile = profile(account);
            data.addProperty("headimgurl", profile == null ? "" : MemberApi.textOf(profile.get("headimgurl")));
            data.addProperty("realname", account.realname);
            data.addProperty("phone", account.phone);
            List<Map<String, Object>> follows = state.where("follows", "account", account.phone);
            data.addProperty("m_count", count(follows, 2));
            data.addProperty("smt_count", count(follows, 1));
            data.addProperty("sm_count", count(follows, 3));
            BigDecimal price = BigDecimal.ZERO;
            for (Map<String, Object> bill : state.where("bills", "account", account.phone)) {
                price = price.add(new BigDecimal(MemberApi.textOf(bill.get("price"))));
            }
            data.addProperty("price", price.setScale(2).toPlainString());
        }
        return Reply.ok("获取成功", data);
    }

    /** token, headimgurl ("" keeps the avatar), nickname, realname (the app sends the nickname twice). */
    private Reply update(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String nickname = r.param("nickname").trim();
        if (nickname.isEmpty()) {
            return Reply.fail("4001", "请填写昵称");
        }
        synchronized (state) {
            account.realname = nickname;
            if (!r.param("headimgurl").isEmpty()) {
                Map<String, Object> profile = profile(account);
                if (profile == null) {
                    profile = new LinkedHashMap<>();
                    profile.put("phone", account.phone);
                    profile = state.insert("account_profiles", profile);
                }
                profile.put("headimgurl", r.param("headimgurl"));
            }
        }
        return Reply.ok("修改成功", null);
    }

    /** token, content (1 to 250 characters), state. */
    private Reply feedback(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String content = r.param("content");
        if (content.trim().isEmpty()) {
            return Reply.fail("4001", "请输入内容");
        }
        if (content.length() > 250) {
            return Reply.fail("4001", "内容超长，请重新输入");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", account.phone);
        row.put("content", content);
        row.put("state", r.param("state"));
        row.put("created_at", LocalDateTime.now().format(MemberApi.TIME));
        state.insert("feedback", row);
        return Reply.ok("提交成功，感谢您的反馈", null);
    }

    private Map<String, Object> profile(State.Account account) {
        List<Map<String, Object>> rows = state.where("account_profiles", "phone", account.phone);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static int count(List<Map<String, Object>> follows, int serviceState) {
        int n = 0;
        for (Map<String, Object> follow : follows) {
            if (MemberApi.intOf(follow.get("service_state"), 0) == serviceState) {
                n++;
            }
        }
        return n;
    }
}
