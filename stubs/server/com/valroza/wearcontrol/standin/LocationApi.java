/*
 * Stand-in backend (see StandInServer): the location endpoints (last location, locate now, trajectory).
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: where the cared persons' devices are (youshi activityLocation: LocationActivity,
 * TrajectoryActivity, FenceManagementActivity; wearControl DeviceLocateInfoActivity). Only a device knows
 * where it is, so the places come from devicedata/locations.json, which stands for the devices' uploads:
 * each upload is stamped on the server's today minus its "day". A device is online when it has uploaded
 * today. Codes: 1001 success, 4001 refused with a message to show, 4002 device offline, 9999 absent or
 * unknown token.
 */
class LocationApi {
    static final Path UPLOADS = Paths.get("stubs", "server", "devicedata", "locations.json");

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One location upload of a device. */
    static class Upload {
        final String device;
        final LocalDateTime at;
        final double lat;
        final double lng;
        final String address;
        final String type;
        final double electricity;

        Upload(JsonObject json, LocalDate today) {
            device = json.get("device").getAsString();
            at = LocalDateTime.of(today.minusDays(json.get("day").getAsInt()), LocalTime.parse(json.get("time").getAsString()));
            lat = json.get("lat").getAsDouble();
            lng = json.get("lng").getAsDouble();
            address = json.get("address").getAsString();
            type = json.get("type").getAsString();
            electricity = json.get("electricity").getAsDouble();
        }
    }

    private static List<Upload> uploads;
    private static LocalDate loadedFor;

    private final State state;

    LocationApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_member_last_gps_v2", this::lastLocation);   // Url.API_GET_LAST_LOCATION
        server.route("/api/get_member_last_gps", this::lastGps);           // Url.API_GET_LAST_GPS (wearControl)
        server.route("/api/send_command_gps", this::locateNow);            // Url.API_NOTIFY_DEVICE_UPLOAD_LOCATION
        server.route("/api/get_gps_list_v2", this::trajectory);            // Url.API_GET_TRAJECTORY_DATA
    }

    /** Every upload of the data file, oldest first, stamped on today's date (read again when the day changes). */
    static synchronized List<Upload> uploads() {
        LocalDate today = LocalDate.now();
        if (uploads == null || !today.equals(loadedFor)) {
            List<Upload> read = new ArrayList<>();
            try {
                JsonElement json = JsonParser.parseString(new String(Files.readAllBytes(UPLOADS), StandardCharsets.UTF_8));
                for (JsonElement upload : json.getAsJsonObject().getAsJsonArray("uploads")) {
                    read.add(new Upload(upload.getAsJsonObject(), today));
                }
            } catch (IOException e) {
                System.err.println("Stand-in server: no device uploads (" + UPLOADS.toAbsolutePath() + "): " + e);
            }
            read.sort(Comparator.comparing(u -> u.at));
            uploads = Collections.unmodifiableList(read);
            loadedFor = today;
        }
        return uploads;
    }

    /** The device's newest upload, or null when it has sent none. */
    static Upload latest(String code) {
        Upload latest = null;
        for (Upload upload : uploads()) {
            if (upload.device.equals(code)) {
                latest = upload;
            }
        }
        return latest;
    }

    /** True when the device has uploaded today. */
    static boolean online(String code) {
        Upload latest = latest(code);
        return latest != null && latest.at.toLocalDate().equals(LocalDate.now());
    }

    /**
     * The member's device that locates it: of its devices, the one with the newest upload (the first
     * device when none has uploaded), or null when it has no device.
     */
    private Map<String, Object> locatingDevice(Map<String, Object> member) {
        Map<String, Object> found = null;
        Upload newest = null;
        for (Map<String, Object> device : state.where("devices", "member_id", member.get("id"))) {
            Upload latest = latest(String.valueOf(device.get("key")));
            if (found == null || latest != null && (newest == null || latest.at.isAfter(newest.at))) {
                found = device;
                newest = latest != null ? latest : newest;
            }
        }
        return found;
    }

    /** token, member_id: the newest place of the member's device {key, lat, lng, address, last_address_date, electricity, location_type}. */
    private Reply lastLocation(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        Map<String, Object> device = locatingDevice(member);
        if (device == null) {
            return Reply.fail("4001", "请先绑定定位设备");
        }
        String code = String.valueOf(device.get("key"));
        Upload latest = latest(code);
        if (latest == null) {
            return Reply.fail("4001", "暂无定位数据");
        }
        JsonObject data = new JsonObject();
        data.addProperty("key", code);
        data.addProperty("lat", coordinate(latest.lat));
        data.addProperty("lng", coordinate(latest.lng));
        data.addProperty("address", latest.address);
        data.addProperty("last_address_date", latest.at.format(TIME));
        data.addProperty("electricity", String.valueOf(latest.electricity));
        data.addProperty("location_type", latest.type);
        return Reply.ok("获取成功", data);
    }

    /** token, e_code: the newest place of that device {lat, lng, nickname, address, created_at, electricity}. */
    private Reply lastGps(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> device = DeviceApi.deviceByCode(state, account, r.param("e_code"));
        if (device == null) {
            return Reply.fail("4001", "设备不存在");
        }
        Upload latest = latest(r.param("e_code"));
        if (latest == null) {
            return Reply.fail("4001", "暂无定位数据");
        }
        JsonObject data = new JsonObject();
        data.addProperty("lat", latest.lat);
        data.addProperty("lng", latest.lng);
        data.addProperty("nickname", DeviceApi.textOf(device.get("name")));
        data.addProperty("address", latest.address);
        data.addProperty("created_at", latest.at.format(TIME));
        data.addProperty("electricity", String.valueOf(latest.electricity));
        return Reply.ok("获取成功", data);
    }

    /** token, device_code (wearControl: e_code): asks the device to upload its place now; 4002 when it is offline. */
    private Reply locateNow(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String code = r.params.containsKey("device_code") ? r.param("device_code") : r.param("e_code");
        if (DeviceApi.deviceByCode(state, account, code) == null) {
            return Reply.fail("4001", "设备不存在");
        }
        if (!online(code)) {
            return Reply.fail("4002", "设备不在线，请检查设备是否开机");
        }
        return Reply.ok("定位指令已发送", null);
    }

    /** token, member_id: today's places of the member's device, oldest first [{lat, lng, address, time}]. */
    private Reply trajectory(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = DeviceApi.member(state, account, r.param("member_id"));
        if (member == null) {
            return Reply.fail("4001", "被监护人不存在");
        }
        Map<String, Object> device = locatingDevice(member);
        if (device == null) {
            return Reply.fail("4001", "请先绑定定位设备");
        }
        String code = String.valueOf(device.get("key"));
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (Upload upload : uploads()) {
            if (upload.device.equals(code) && upload.at.toLocalDate().equals(today)) {
                JsonObject point = new JsonObject();
                point.addProperty("lat", coordinate(upload.lat));
                point.addProperty("lng", coordinate(upload.lng));
                point.addProperty("address", upload.address);
                point.addProperty("time", upload.at.format(TIME));
                list.add(point);
            }
        }
        return Reply.ok("获取成功", list);
    }

    private static String coordinate(double value) {
        return String.format(Locale.US, "%.6f", value);
    }
}
