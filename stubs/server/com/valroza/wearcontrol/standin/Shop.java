/*
 * Stand-in backend (see StandInServer): the home-service shop's catalogue (seeded from
 * stubs/server/shop/catalogue.json, the server's own data) and the helpers its areas share.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the shop's catalogue and shared helpers. Tables: "areas" (code, city, name, lat,
 * lng: where the areas the stores serve lie), "stores" ("cities" = the city codes served),
 * "service_types" (level 1 with "parent" 0, level 2 with the id of its level 1), "services" (smt:
 * "store", "type" = level-2 id, prices, score, sold, "slots" "HH:mm:ss-HH:mm:ss"), "staff" (service
 * workers: "store", "services" = service ids), "hot_search" ("list" hot, word) and "vip_cards" (the
 * card on sale). The accounts' own rows live in "searches", "follows", "orders", "bills",
 * "addresses", "vip_orders" and "charges".
 */
final class Shop {
    static final Path CATALOGUE = Paths.get("stubs", "server", "shop", "catalogue.json");
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DAY = "yyyy-MM-dd";

    private Shop() {
    }

    /** Loads the catalogue file into the state's tables (once per state). */
    static synchronized void seed(State state) {
        if (!state.where("service_types", "parent", 0).isEmpty()) {
            return;
        }
        JsonObject json;
        try {
            json = JsonParser.parseString(new String(Files.readAllBytes(CATALOGUE), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("the shop catalogue " + CATALOGUE.toAbsolutePath(), e);
        }
        for (JsonElement e : json.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            state.insert("areas", row("code", str(a, "code"), "city", str(a, "city"), "name", str(a, "name"),
                    "lat", a.get("lat").getAsDouble(), "lng", a.get("lng").getAsDouble()));
        }
        Map<String, Object> stores = new HashMap<>();
        for (JsonElement e : json.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> store = row("key", str(s, "key"), "name", str(s, "name"), "fraction", str(s, "fraction"),
                    "director_phone", str(s, "director_phone"), "note", str(s, "note"), "address", str(s, "address"),
                    "gps_Lat", str(s, "gps_Lat"), "gps_Lng", str(s, "gps_Lng"), "cities", strings(s.getAsJsonArray("cities")),
                    "img_url", strings(s.getAsJsonArray("img_url")));
            stores.put(str(s, "key"), state.insert("stores", store).get("id"));
        }
        Map<String, Object> types = new HashMap<>();
        for (JsonElement e : json.getAsJsonArray("types")) {
            JsonObject t = e.getAsJsonObject();
            Object parent = state.insert("service_types", row("name", str(t, "name"), "parent", 0)).get("id");
            for (JsonElement c : t.getAsJsonArray("children")) {
                JsonObject child = c.getAsJsonObject();
                types.put(str(child, "key"), state.insert("service_types", row("key", str(child, "key"),
                        "name", str(child, "name"), "logo", str(child, "logo"), "parent", parent)).get("id"));
            }
        }
        Map<String, Object> services = new HashMap<>();
        for (JsonElement e : json.getAsJsonArray("services")) {
            JsonObject v = e.getAsJsonObject();
            services.put(str(v, "key"), state.insert("services", row("key", str(v, "key"),
                    "store", stores.get(str(v, "store")), "type", types.get(str(v, "type")), "title", str(v, "title"),
                    "note", str(v, "note"), "detailed_introduce", str(v, "detailed_introduce"),
                    "reality_price", str(v, "reality_price"), "show_price", str(v, "show_price"), "unit", str(v, "unit"),
                    "score", str(v, "score"), "sold", v.get("sold").getAsInt(), "img", str(v, "img"),
                    "slots", strings(v.getAsJsonArray("slots")))).get("id"));
        }
        for (JsonElement e : json.getAsJsonArray("staff")) {
            JsonObject m = e.getAsJsonObject();
            List<Object> done = new ArrayList<>();
            for (String key : strings(m.getAsJsonArray("services"))) {
                done.add(services.get(key));
            }
            state.insert("staff", row("key", str(m, "key"), "store", stores.get(str(m, "store")),
                    "realname", str(m, "realname"), "phone", str(m, "phone"), "client_id", str(m, "client_id"),
                    "headimgurl", str(m, "headimgurl"), "fraction", str(m, "fraction"), "note", str(m, "note"),
                    "services", done));
        }
        for (String word : strings(json.getAsJsonArray("hot_search"))) {
            state.insert("hot_search", row("list", "hot", "word", word));
        }
        JsonObject card = json.getAsJsonObject("vip_card");
        state.insert("vip_cards", row("on_sale", true, "title", str(card, "title"), "ruling_price", str(card, "ruling_price"),
                "original_price", str(card, "original_price"), "days", card.get("days").getAsInt(),
                "max_days", card.get("max_days").getAsInt(), "content", strings(card.getAsJsonArray("content"))));
    }

    // ---- rows ----

    /** A row from name, value pairs. */
    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    static String text(Map<String, Object> row, String key) {
        Object value = row == null ? null : row.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    static int number(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).intValue() : toInt(String.valueOf(value), 0);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value instanceof List ? (List<T>) value : new ArrayList<>();
    }

    static int toInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    /** The rows of the table that belong to the account (column "account"). */
    static List<Map<String, Object>> mine(State state, String table, State.Account account) {
        return state.where(table, "account", account.phone);
    }

    /** The row with this id when it belongs to the account, else null. */
    static Map<String, Object> mineById(State state, String table, State.Account account, String id) {
        Map<String, Object> row = id.isEmpty() ? null : state.find(table, id);
        return row != null && account.phone.equals(text(row, "account")) ? row : null;
    }

    /** The account's row of the table with this order number, else null. */
    static Map<String, Object> byOrderNumber(State state, String table, State.Account account, String number) {
        for (Map<String, Object> row : state.where(table, "order_number", number)) {
            if (account.phone.equals(text(row, "account"))) {
                return row;
            }
        }
        return null;
    }

    /** The cared person ("members" row) with this id when it is one of the account's, else null. */
    static Map<String, Object> member(State state, State.Account account, String memberId) {
        return mineById(state, "members", account, memberId);
    }

    /** The member's default address (status 2), or null. */
    static Map<String, Object> defaultAddress(State state, Object memberId) {
        for (Map<String, Object> address : state.where("addresses", "member_id", memberId)) {
            if (number(address, "status") == AddressApi.DEFAULT) {
                return address;
            }
        }
        return null;
    }

    // ---- catalogue views ----

    /** Distance in metres from the centre of the address's county to the store, 0 when either is unknown. */
    static int distance(State state, Map<String, Object> address, Map<String, Object> store) {
        List<Map<String, Object>> areas = address == null ? List.of() : state.where("areas", "code", text(address, "county_code"));
        if (areas.isEmpty() || store == null) {
            return 0;
        }
        double lat1 = Math.toRadians((Double) areas.get(0).get("lat"));
        double lng1 = Math.toRadians((Double) areas.get(0).get("lng"));
        double lat2 = Math.toRadians(Double.parseDouble(text(store, "gps_Lat")));
        double lng2 = Math.toRadians(Double.parseDouble(text(store, "gps_Lng")));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** True when the account follows the target (type 1 service, 2 staff, 3 store). */
    static boolean follows(State state, State.Account account, int type, Object target) {
        for (Map<String, Object> follow : mine(state, "follows", account)) {
            if (number(follow, "service_state") == type && text(follow, "target").equals(String.valueOf(target))) {
                return true;
            }
        }
        return false;
    }

    /** One service as the service lists show it (project, promotion and search items). */
    static JsonObject serviceItem(State state, State.Account account, Map<String, Object> service,
                                  Map<String, Object> address) {
        Map<String, Object> store = state.find("stores", service.get("store"));
        JsonObject item = new JsonObject();
        item.addProperty("smt_id", text(service, "id"));
        item.addProperty("sm_id", text(service, "store"));
        item.addProperty("img", text(service, "img"));
        item.addProperty("smt_title", text(service, "title"));
        item.addProperty("smt_note", text(service, "note"));
        item.addProperty("sm_name", text(store, "name"));
        item.addProperty("sm_note", text(store, "note"));
        item.addProperty("score", score(state, service));
        item.addProperty("sold", sold(state, service));
        item.addProperty("reality_price", text(service, "reality_price"));
        item.addProperty("show_price", text(service, "show_price"));
        item.addProperty("unit", text(service, "unit"));
        item.addProperty("distance_um", distance(state, address, store));
        item.addProperty("is_follow", follows(state, account, 1, service.get("id")) ? 1 : 0);
        return item;
    }

    /** The catalogue's count plus the paid orders of the service. */
    static int sold(State state, Map<String, Object> service) {
        int sold = number(service, "sold");
        for (Map<String, Object> order : state.where("orders", "service", service.get("id"))) {
            if (!text(order, "pay_time").isEmpty()) {
                sold++;
            }
        }
        return sold;
    }

    /** The catalogue's score until the service has evaluations, then their mean of the project stars. */
    static String score(State state, Map<String, Object> service) {
        return mean(state.where("orders", "service", service.get("id")), "star_project", text(service, "score"));
    }

    /** The mean (one decimal) of the evaluated orders' star, or otherwise when none is evaluated. */
    static String mean(List<Map<String, Object>> orders, String star, String otherwise) {
        int sum = 0;
        int count = 0;
        for (Map<String, Object> order : orders) {
            if (order.get(star) != null) {
                sum += number(order, star);
                count++;
            }
        }
        return count == 0 ? otherwise : new BigDecimal(sum).divide(new BigDecimal(count), 1, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- paging, money, time ----

    /** Page page (from 1) of page_size items. */
    static <T> List<T> page(List<T> all, int page, int pageSize) {
        page = Math.max(page, 1);
        pageSize = pageSize < 1 ? 15 : pageSize;
        int from = Math.min((page - 1) * pageSize, all.size());
        return all.subList(from, Math.min(from + pageSize, all.size()));
    }

    /** The paging object the lists read: {current_page, per_page, total, data}. */
    static JsonObject paged(JsonArray all, int page, int pageSize) {
        List<JsonElement> items = new ArrayList<>();
        all.forEach(items::add);
        JsonArray data = new JsonArray();
        page(items, page, pageSize).forEach(data::add);
        JsonObject paged = new JsonObject();
        paged.addProperty("current_page", Math.max(page, 1));
        paged.addProperty("per_page", pageSize);
        paged.addProperty("total", items.size());
        paged.add("data", data);
        return paged;
    }

    static BigDecimal money(String text) {
        return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    // ---- json ----

    private static String str(JsonObject json, String key) {
        return json.get(key).getAsString();
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    static JsonArray array(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
}
