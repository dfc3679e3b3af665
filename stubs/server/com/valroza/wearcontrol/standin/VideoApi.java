/*
 * Stand-in backend (see StandInServer): whom the video page can call.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the video page (youshi activityHome page00: HomePage00Util, VideoContactsUtil,
 * DialogDeviceByContacts). The contacts of an account are its cared persons (table "members"); a
 * contact is called on one of its devices that take video calls and are in common use, the 4G watches
 * (type 10, which the app shows as watch model G03), each named on the signalling link by the device
 * row's id (SignalServer). The service centre's button calls an idle staff member:
 * one logged in on the link and in no call. Codes: 1001 success, 4001 refused with a message to show,
 * 9999 absent or unknown token.
 */
class VideoApi {
    /** The device type that takes video calls, and the model the app knows it by. */
    static final int VIDEO_WATCH = 10;
    static final String VIDEO_WATCH_MODEL = "G03";

    private final State state;
    private StandInServer server;

    VideoApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        this.server = server;
        server.route("/api/get_contacts_limit", this::contacts);            // Url.API_GET_VIDEO_CONTACTS
        server.route("/api/get_equipment_by_contacts", this::devices);      // Url.API_GET_DEVICE_BY_CONTACTS
        server.route("/api/get_admin", this::idleStaff);                    // Url.API_GET_SERVICE_STAFF
    }

    /** token, page, page_size, key_word: the page of contacts [{to_id, realname, headimgurl}] whose name holds key_word. */
    private Reply contacts(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String keyWord = r.param("key_word").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (state) {
            for (Map<String, Object> member : state.where("members", "account", account.phone)) {
                if (DeviceApi.textOf(member.get("realname")).contains(keyWord)) {
                    found.add(member);
                }
            }
        }
        JsonArray list = new JsonArray();
        int pageSize = Math.max(1, DeviceApi.parseInt(r.param("page_size"), 15));
        int from = (Math.max(1, DeviceApi.parseInt(r.param("page"), 1)) - 1) * pageSize;
        for (Map<String, Object> member : found.subList(Math.min(from, found.size()), Math.min(from + pageSize, found.size()))) {
            JsonObject contact = new JsonObject();
            contact.addProperty("to_id", DeviceApi.intOf(member.get("id"), 0));
            contact.addProperty("realname", DeviceApi.textOf(member.get("realname")));
            contact.addProperty("headimgurl", DeviceApi.textOf(member.get("headimgurl")));
            list.add(contact);
        }
        return Reply.ok("获取成功", list);
    }

    /** token, contacts_id: the contact's video devices in common use [{mem_id, realname, specific_model, online_state}]. */
    private Reply devices(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("contacts_id"));
        if (member == null) {
            return Reply.fail("4001", "联系人不存在");
        }
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (Map<String, Object> device : state.where("devices", "member_id", member.get("id"))) {
                if (DeviceApi.intOf(device.get("in_common_use"), -1) != 1
                        || DeviceApi.intOf(device.get("type_number"), 0) != VIDEO_WATCH) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("mem_id", DeviceApi.intOf(device.get("id"), 0));
                item.addProperty("realname", DeviceApi.textOf(member.get("realname")));
                item.addProperty("specific_model", VIDEO_WATCH_MODEL);
                item.addProperty("online_state", LocationApi.online(String.valueOf(device.get("key"))) ? 1 : 0);
                list.add(item);
            }
        }
        return Reply.ok("获取成功", list);
    }

    /** token, cooMemberId: data {id, realname} of an idle staff member, whom the app then calls on the link. */
    private Reply idleStaff(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return Reply.expired();
        }
        SignalServer signal = server.signal();
        for (String id : signal == null ? List.<String>of() : signal.idleStaff()) {
            Map<String, Object> staff = state.find("staff", id);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("realname", DeviceApi.textOf(staff.get("realname")));
            return Reply.ok("获取成功", data);
        }
        return Reply.fail("4001", "暂无空闲客服，请稍后再试");
    }
}
