/*
 * Stand-in backend (see StandInServer): the region table of the area select.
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
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server: the region table that youshi activityUser.DialogAreaSelect walks one level at a time
 * (province, city, district, street, community), from devicedata/regions.json, which stands for the
 * server's own table. get_area needs no login. Codes: 1001 success, 4001 refused with a message to show.
 */
class RegionApi {
    static final Path TABLE = Paths.get("stubs", "server", "devicedata", "regions.json");

    /** One region: its row number (the reply's id), code, name, the code one level up and its level. */
    static class Region {
        final int id;
        final String code;
        final String name;
        final String parent;
        final int level;

        Region(int id, JsonObject json) {
            this.id = id;
            code = json.get("code").getAsString();
            name = json.get("name").getAsString();
            parent = json.get("parent").getAsString();
            level = json.get("level").getAsInt();
        }
    }

    private static List<Region> regions;

    void install(StandInServer server) {
        server.route("/api/get_area", this::areas);                         // Url.API_CITY_LIST
    }

    /** Every region of the data file, in its order. */
    static synchronized List<Region> regions() {
        if (regions == null) {
            List<Region> read = new ArrayList<>();
            try {
                JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(TABLE), StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement e : file.getAsJsonArray("regions")) {
                    read.add(new Region(read.size() + 1, e.getAsJsonObject()));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + TABLE.toAbsolutePath(), e);
            }
            regions = read;
        }
        return regions;
    }

    static Region region(String code) {
        for (Region region : regions()) {
            if (region.code.equals(code)) {
                return region;
            }
        }
        return null;
    }

    /** True when the five codes name a province, a city of it, ..., down to a community of the street. */
    static boolean isChain(String[] codes) {
        String parent = "";
        for (int level = 1; level <= codes.length; level++) {
            Region region = region(codes[level - 1]);
            if (region == null || region.level != level || !region.parent.equals(parent)) {
                return false;
            }
            parent = region.code;
        }
        return true;
    }

    /** parent_code ("" for the provinces), lv (1 to 5): [{id, area_name, area_code}] of that level under the parent. */
    private Reply areas(Request r) {
        int level = MemberApi.intOf(r.param("lv"), 0);
        if (level < 1 || level > 5) {
            return Reply.fail("4001", "区域级别有误");
        }
        String parent = level == 1 ? "" : r.param("parent_code");
        JsonArray list = new JsonArray();
        for (Region region : regions()) {
            if (region.level == level && region.parent.equals(parent)) {
                JsonObject area = new JsonObject();
                area.addProperty("id", region.id);
                area.addProperty("area_name", region.name);
                area.addProperty("area_code", region.code);
                list.add(area);
            }
        }
        return Reply.ok("获取成功", list);
    }
}
