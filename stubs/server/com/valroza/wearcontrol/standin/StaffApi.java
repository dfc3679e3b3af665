/*
 * Stand-in backend (see StandInServer): the staff members' sign-in (the management host's manage_app_login).
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server: the hidden staff login (youshi serviceVideo: StaffLoginActivity, StaffHomeActivity).
 * The staff are the service workers of table "staff" (Shop); the operator gives each a password
 * (setPassword, column "password"), and a login gives the row a new "token", which the staff app then
 * uses on the signalling link (SignalServer). Codes as the screen tests them: 1001 success, 103 unknown
 * account, 4001 refused with a message to show.
 */
public class StaffApi {
    private final State state;

    StaffApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/manage_app_login", this::login);   // Url.API_SERVICE_LOGIN (host manage.example)
    }

    /** The operator sets a staff member's password (by phone or user name); false when there is no such staff member. */
    public static boolean setPassword(State state, String account, String password) {
        synchronized (state) {
            Map<String, Object> staff = staff(state, account);
            if (staff == null) {
                return false;
            }
            staff.put("password", password);
            return true;
        }
    }

    /** khusername (phone or user name), password, phone_type, phone_model, edition: data {token, phone, realname, sex}. */
    private Reply login(Request r) {
        synchronized (state) {
            Map<String, Object> staff = staff(state, r.param("khusername").trim());
            if (staff == null) {
                return Reply.fail("103", "账号不存在");
            }
            Object password = staff.get("password");
            if (password == null || !password.equals(r.param("password"))) {
                return Reply.fail("4001", "账号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            staff.put("token", token);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("phone", DeviceApi.textOf(staff.get("phone")));
            data.addProperty("realname", DeviceApi.textOf(staff.get("realname")));
            data.addProperty("sex", "");
            return Reply.ok("登录成功", data);
        }
    }

    /** The staff row whose phone or user name ("key") is the account, else null. */
    private static Map<String, Object> staff(State state, String account) {
        for (String column : new String[]{"phone", "key"}) {
            for (Map<String, Object> staff : state.where("staff", column, account)) {
                return staff;
            }
        }
        return null;
    }
}
