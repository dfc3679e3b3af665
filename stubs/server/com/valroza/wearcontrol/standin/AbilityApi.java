/*
 * Stand-in backend (see StandInServer): the ability assessments of the cared persons.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the elderly ability assessments (youshi activityAbilityAssess: AbilitySignActivity
 * uploads who, where and why with two signatures and a photo; the questionnaire itself is a web page;
 * AbilityAssessListActivity lists the finished ones, AbilityDetailsActivity draws one). Codes: 1001
 * success, 4001 refused with a message to show, 9999 absent or unknown token.
 *
 * A row of table "estimates": "account", "member_id", "reason", "address", "assessor_sign",
 * "informant_sign", "photo" (uploaded file URLs), "created_at"; once the questionnaire is finished also
 * "fraction" (self-care, 0-32), "foundation" (basic motion, 0-15), "state_of_mind" (0-28),
 * "participation" (perception and social participation, 0-15), "grade", "grade_name" and "updated_at".
 */
public class AbilityApi {
    static final String VERSION = "老年人能力评估";

    private final State state;

    AbilityApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_estimate_list", this::list);                 // Url.API_GET_ABILITY_ASSESS_LIST
        server.route("/api/estimate_upload", this::upload);                 // Url.API_UPLOAD_ASSESSEE_INFO
    }

    /**
     * Stands for the web questionnaire finishing an assessment: keeps its four scores and the grade their
     * sum gives (90 能力完好, 66-89 轻度失能, 46-65 中度失能, 30-45 重度失能, 0-29 完全失能).
     */
    public static void finish(State state, Object estimateId, int fraction, int foundation, int stateOfMind, int participation) {
        if (fraction < 0 || fraction > 32 || foundation < 0 || foundation > 15 || stateOfMind < 0 || stateOfMind > 28
                || participation < 0 || participation > 15) {
            throw new IllegalArgumentException("score out of range");
        }
        int sum = fraction + foundation + stateOfMind + participation;
        int grade = sum == 90 ? 0 : sum >= 66 ? 1 : sum >= 46 ? 2 : sum >= 30 ? 3 : 4;
        String[] names = {"能力完好", "轻度失能", "中度失能", "重度失能", "完全失能"};
        synchronized (state) {
            Map<String, Object> row = state.find("estimates", estimateId);
            row.put("fraction", fraction);
            row.put("foundation", foundation);
            row.put("state_of_mind", stateOfMind);
            row.put("participation", participation);
            row.put("grade", grade + "级");
            row.put("grade_name", names[grade]);
            row.put("updated_at", LocalDateTime.now().format(MemberApi.TIME));
        }
    }

    /**
     * token, user_member_id, ability_page (from 1), ability_page_size: data {current_page, per_page, total,
     * data: [{version, img_url, realname, grade, grade_name, updated_at, fraction, foundation,
     * state_of_mind, participation}]}, the member's finished assessments, newest first.
     */
    private Reply list(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        int page = Math.max(1, MemberApi.intOf(r.param("ability_page"), 1));
        int size = Math.max(1, MemberApi.intOf(r.param("ability_page_size"), 15));
        JsonObject data = new JsonObject();
        synchronized (state) {
            Map<String, Object> member = MemberApi.own(state, account, r.param("user_member_id"));
            if (member == null) {
                return Reply.fail("4001", "被监护人不存在");
            }
            List<Map<String, Object>> done = new ArrayList<>();
            for (Map<String, Object> row : state.where("estimates", "member_id", member.get("id"))) {
                if (row.get("grade") != null) {
                    done.add(row);
                }
            }
            done.sort(Comparator.comparing((Map<String, Object> row) -> MemberApi.textOf(row.get("updated_at")))
                    .thenComparing(row -> MemberApi.intOf(row.get("id"), 0)).reversed());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(done.size(), page * size); i++) {
                Map<String, Object> row = done.get(i);
                JsonObject estimate = new JsonObject();
                estimate.addProperty("version", VERSION);
                estimate.addProperty("img_url", MemberApi.textOf(row.get("photo")));
                estimate.addProperty("realname", MemberApi.textOf(member.get("realname")));
                for (String key : new String[]{"grade", "grade_name", "updated_at"}) {
                    estimate.addProperty(key, MemberApi.textOf(row.get(key)));
                }
                for (String key : new String[]{"fraction", "foundation", "state_of_mind", "participation"}) {
                    estimate.addProperty(key, MemberApi.intOf(row.get(key), 0));
                }
                list.add(estimate);
            }
            data.addProperty("current_page", page);
            data.addProperty("per_page", size);
            data.addProperty("total", done.size());
            data.add("data", list);
        }
        return Reply.ok("获取成功", data);
    }

    /**
     * token, user_member_id, ability_assess_reason, ability_assess_address, ability_write_url_01 (the
     * assessor's signature), ability_write_url_02 (the informant's), ability_avatar_url (the assessee's
     * photo): a new assessment; data is its id, which the questionnaire page is opened with.
     */
    private Reply upload(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String[][] required = {{"ability_assess_reason", "请填写评估原因"}, {"ability_assess_address", "请填写评估地点"},
                {"ability_write_url_01", "请评估人签名"}, {"ability_write_url_02", "请信息提供者签名"},
                {"ability_avatar_url", "请上传被评估者照片"}};
        for (String[] field : required) {
            if (r.param(field[0]).trim().isEmpty()) {
                return Reply.fail("4001", field[1]);
            }
        }
        Map<String, Object> row;
        synchronized (state) {
            Map<String, Object> member = MemberApi.own(state, account, r.param("user_member_id"));
            if (member == null) {
                return Reply.fail("4001", "请先添加被监护人");
            }
            row = new LinkedHashMap<>();
            row.put("account", account.phone);
            row.put("member_id", member.get("id"));
            row.put("reason", r.param("ability_assess_reason").trim());
            row.put("address", r.param("ability_assess_address").trim());
            row.put("assessor_sign", r.param("ability_write_url_01"));
            row.put("informant_sign", r.param("ability_write_url_02"));
            row.put("photo", r.param("ability_avatar_url"));
            row.put("created_at", LocalDateTime.now().format(MemberApi.TIME));
            row = state.insert("estimates", row);
        }
        return Reply.ok("提交成功", new JsonPrimitive(String.valueOf(row.get("id"))));
    }
}
