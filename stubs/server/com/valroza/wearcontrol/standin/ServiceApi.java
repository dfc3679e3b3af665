/*
 * Stand-in backend (see StandInServer): the home-service catalogue, search and follow endpoints.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: the service catalogue as the shop tab and its screens read it (youshi
 * HomePage02Util, ServiceWholeActivity, ServiceWholeLevel02Activity, ServicePromotionActivity,
 * ServiceSearchActivity, ServiceBookActivity, StoreActivity), search with each account's history,
 * and follows of services (type 1), staff (2) and stores (3) with their lists (FollowStore/Staff/
 * ServiceActivity, StaffDetailsActivity). Paths are those of youshi whUtil.Url; field names those
 * of youshi RetrofitServiceJson (several carry another value than their name says: noted at each
 * endpoint). The lists that depend on where the service is done answer 4001 while the cared person
 * has no default address, as the shop tab expects.
 */
class ServiceApi {
    private static final int HISTORY_SIZE = 10;

    private final State state;

    ServiceApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_all_type_list_android", this::allTypes);          // Url.API_GET_SERVICE_LIST
        server.route("/api/get_two_type_list_by_sold", this::soldTypes);         // Url.API_GET_SERVICE_SOLD_LIST
        server.route("/api/get_discount_paginate", this::promotions);            // Url.API_GET_PROMOTION_LIST
        server.route("/api/get_mechanism_type_paginate", this::projects);        // Url.API_GET_PROJECT_LIST
        server.route("/api/get_select_history", this::searchHistory);            // Url.API_GET_SERVICE_SEARCH_HISTORY_LIST
        server.route("/api/get_mechanism_type_select", this::search);            // Url.API_GET_SERVICE_SEARCH
        server.route("/api/get_mechanism_type", this::describe);                 // Url.API_GET_SERVICE_BOOK_DESCRIBE
        server.route("/api/get_mechanism_by_id", this::store);                   // Url.API_GET_STORE_DESCRIBE
        server.route("/api/member_follow", this::follow);                        // Url.API_SET_FOLLOW
        server.route("/api/get_member_follow_sm_paginate", this::followedStores); // Url.API_GET_FOLLOW_STORE
        server.route("/api/get_member_follow_smm_paginate", this::followedStaff); // Url.API_GET_FOLLOW_STAFF
        server.route("/api/get_member_follow_smt_paginate", this::followedServices); // Url.API_GET_FOLLOW_SERVICE
        server.route("/api/get_member_follow_smm", this::staff);                 // Url.API_GET_STAFF_DETAILS
    }

    /** token, service_type_name (the member id): [{stt_name, data: [{st_id, st_name, st_logo}]}]. */
    private Reply allTypes(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return Reply.expired();
        }
        JsonArray data = new JsonArray();
        for (Map<String, Object> top : state.where("service_types", "parent", 0)) {
            JsonArray children = new JsonArray();
            for (Map<String, Object> type : state.where("service_types", "parent", top.get("id"))) {
                JsonObject child = new JsonObject();
                child.addProperty("st_id", Shop.number(type, "id"));
                child.addProperty("st_name", Shop.text(type, "name"));
                child.addProperty("st_logo", Shop.text(type, "logo"));
                children.add(child);
            }
            JsonObject item = new JsonObject();
            item.addProperty("stt_name", Shop.text(top, "name"));
            item.add("data", children);
            data.add(item);
        }
        return Reply.ok("获取成功", data);
    }

    /** token, member_id, page_size: the level-2 categories, most sold first [{smt_type_two_id, name, logo}]. */
    private Reply soldTypes(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        if (defaultAddress(account, r.param("member_id")) == null) {
            return Reply.fail("4001", "请先设置默认服务地址");
        }
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> type : state.where("service_types", "parent", 0)) {
            types.addAll(state.where("service_types", "parent", type.get("id")));
        }
        types.sort(Comparator.comparingInt((Map<String, Object> t) -> -typeSold(t)));
        JsonArray data = new JsonArray();
        for (Map<String, Object> type : Shop.page(types, 1, Shop.toInt(r.param("page_size"), 8))) {
            JsonObject item = new JsonObject();
            item.addProperty("smt_type_two_id", Shop.number(type, "id"));
            item.addProperty("name", Shop.text(type, "name"));
            item.addProperty("logo", Shop.text(type, "logo"));
            data.add(item);
        }
        return Reply.ok("获取成功", data);
    }

    private int typeSold(Map<String, Object> type) {
        int sold = 0;
        for (Map<String, Object> service : state.where("services", "type", type.get("id"))) {
            sold += Shop.sold(state, service);
        }
        return sold;
    }

    /**
     * token, cooMember_id (the member id), service_promotion_page, service_promotion_page_size: the
     * services sold under their shown price.
     */
    private Reply promotions(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> address = defaultAddress(account, r.param("cooMember_id"));
        if (address == null) {
            return Reply.fail("4001", "请先设置默认服务地址");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> service : allServices()) {
            if (Shop.money(Shop.text(service, "show_price")).compareTo(Shop.money(Shop.text(service, "reality_price"))) > 0) {
                found.add(service);
            }
        }
        return Reply.ok("获取成功", items(account, Shop.page(found, Shop.toInt(r.param("service_promotion_page"), 1),
                Shop.toInt(r.param("service_promotion_page_size"), 8)), address));
    }

    /**
     * token, service_project_keyword (the member id), service_project_page, service_project_page_size,
     * and either service_project_two_id (a level-2 category) or service_project_project_type_name
     * (the order: sold, distance_um nearest first, order_count the account's most booked first).
     */
    private Reply projects(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> address = defaultAddress(account, r.param("service_project_keyword"));
        if (address == null) {
            return Reply.fail("4001", "请先设置默认服务地址");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        if (r.params.containsKey("service_project_two_id")) {
            found.addAll(state.where("services", "type", r.param("service_project_two_id")));
        } else {
            found.addAll(allServices());
        }
        switch (r.param("service_project_project_type_name")) {
            case "distance_um":
                found.sort(Comparator.comparingInt(s -> Shop.distance(state, address, state.find("stores", s.get("store")))));
                break;
            case "order_count":
                found.sort(Comparator.comparingInt(s -> -timesBooked(account, s)));
                break;
            default:
                found.sort(Comparator.comparingInt(s -> -Shop.sold(state, s)));
                break;
        }
        return Reply.ok("获取成功", items(account, Shop.page(found, Shop.toInt(r.param("service_project_page"), 1),
                Shop.toInt(r.param("service_project_page_size"), 8)), address));
    }

    private int timesBooked(State.Account account, Map<String, Object> service) {
        int times = 0;
        for (Map<String, Object> order : state.where("orders", "service", service.get("id"))) {
            if (account.phone.equals(Shop.text(order, "account"))) {
                times++;
            }
        }
        return times;
    }

    /** token, type (the member id): {selec_history: the account's words newest first, selec_condition: [{condition}]}. */
    private Reply searchHistory(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray history = new JsonArray();
        List<Map<String, Object>> searches = Shop.mine(state, "searches", account);
        for (int i = searches.size() - 1; i >= 0 && history.size() < HISTORY_SIZE; i--) {
            history.add(Shop.text(searches.get(i), "word"));
        }
        JsonArray hot = new JsonArray();
        for (Map<String, Object> word : state.where("hot_search", "list", "hot")) {
            JsonObject condition = new JsonObject();
            condition.addProperty("condition", Shop.text(word, "word"));
            hot.add(condition);
        }
        JsonObject data = new JsonObject();
        data.add("selec_history", history);
        data.add("selec_condition", hot);
        return Reply.ok("获取成功", data);
    }

    /** token, type (the member id), key: the services whose name, note, store or category holds the key. */
    private Reply search(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String key = r.param("key").trim();
        if (key.isEmpty()) {
            return Reply.fail("4001", "请输入搜索内容");
        }
        synchronized (state) {
            for (Map<String, Object> old : Shop.mine(state, "searches", account)) {
                if (Shop.text(old, "word").equals(key)) {
                    state.delete("searches", old.get("id"));
                }
            }
            state.insert("searches", Shop.row("account", account.phone, "word", key));
        }
        String needle = key.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> service : allServices()) {
            String hay = Shop.text(service, "title") + " " + Shop.text(service, "note") + " "
                    + Shop.text(state.find("stores", service.get("store")), "name") + " "
                    + Shop.text(state.find("service_types", service.get("type")), "name");
            if (hay.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(service);
            }
        }
        return Reply.ok("获取成功", items(account, found, defaultAddress(account, r.param("type"))));
    }

    /**
     * token, cooMember_id (the member id), smt_id: the service as the booking page shows it, with
     * member_follow_data = the followed staff who do it.
     */
    private Reply describe(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> service = state.find("services", r.param("smt_id"));
        if (service == null) {
            return Reply.fail("4001", "服务项目不存在");
        }
        Map<String, Object> store = state.find("stores", service.get("store"));
        JsonObject data = new JsonObject();
        data.addProperty("sm_id", Shop.text(service, "store"));
        data.addProperty("sm_name", Shop.text(store, "name"));
        data.addProperty("title", Shop.text(service, "title"));
        data.addProperty("reality_price", Shop.text(service, "reality_price"));
        data.addProperty("unit", Shop.text(service, "unit"));
        data.addProperty("score", Shop.score(state, service));
        data.addProperty("sold", Shop.sold(state, service));
        data.addProperty("smt_note", Shop.text(service, "note"));
        data.addProperty("is_follow", Shop.follows(state, account, 1, service.get("id")) ? 1 : 0);
        data.addProperty("detailed_introduce", Shop.text(service, "detailed_introduce"));
        JsonArray staff = new JsonArray();
        for (Map<String, Object> worker : state.where("staff", "store", service.get("store"))) {
            if (Shop.list(worker, "services").contains(service.get("id"))
                    && Shop.follows(state, account, 2, worker.get("id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("service_id", Shop.text(worker, "id"));
                item.addProperty("realname", Shop.text(worker, "realname"));
                item.addProperty("headimgurl", Shop.text(worker, "headimgurl"));
                staff.add(item);
            }
        }
        data.add("member_follow_data", staff);
        JsonArray images = new JsonArray();
        images.add(Shop.text(service, "img"));
        data.add("img_list", images);
        return Reply.ok("获取成功", data);
    }

    /**
     * token, service_store_describe_state (the member id), service_store_describe_id (the store id):
     * the store, with its distance from the member's default address.
     */
    private Reply store(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> store = state.find("stores", r.param("service_store_describe_id"));
        if (store == null) {
            return Reply.fail("4001", "服务商不存在");
        }
        int sold = 0;
        for (Map<String, Object> service : state.where("services", "store", store.get("id"))) {
            sold += Shop.sold(state, service);
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", Shop.text(store, "name"));
        data.addProperty("fraction", Shop.text(store, "fraction"));
        data.addProperty("mechanism_count", sold);
        data.addProperty("is_follow", Shop.follows(state, account, 3, store.get("id")) ? 1 : 0);
        data.addProperty("director_phone", Shop.text(store, "director_phone"));
        data.addProperty("note", Shop.text(store, "note"));
        data.addProperty("address", Shop.text(store, "address"));
        data.addProperty("distance", (double) Shop.distance(state, defaultAddress(account, r.param("service_store_describe_state")), store));
        data.addProperty("gps_Lat", Shop.text(store, "gps_Lat"));
        data.addProperty("gps_Lng", Shop.text(store, "gps_Lng"));
        data.add("img_url", Shop.array(Shop.list(store, "img_url")));
        return Reply.ok("获取成功", data);
    }

    /** token, cooMember_id (what is followed), service_state (1 service, 2 staff, 3 store): follows, or unfollows when followed. */
    private Reply follow(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        int type = Shop.toInt(r.param("service_state"), 0);
        String table = type == 1 ? "services" : type == 2 ? "staff" : type == 3 ? "stores" : null;
        if (table == null || state.find(table, r.param("cooMember_id")) == null) {
            return Reply.fail("4001", "关注对象不存在");
        }
        synchronized (state) {
            for (Map<String, Object> follow : Shop.mine(state, "follows", account)) {
                if (Shop.number(follow, "service_state") == type && Shop.text(follow, "target").equals(r.param("cooMember_id"))) {
                    state.delete("follows", follow.get("id"));
                    return Reply.ok(type == 1 ? "已取消收藏" : "已取消关注", null);
                }
            }
            state.insert("follows", Shop.row("account", account.phone, "service_state", type, "target", r.param("cooMember_id")));
        }
        return Reply.ok(type == 1 ? "收藏成功" : "关注成功", null);
    }

    /** token, follow_store_page, follow_store_page_size: {data: [{sm_id, sm_name, sm_fraction, sm_img_url}]}. */
    private Reply followedStores(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray all = new JsonArray();
        for (Map<String, Object> store : followed(account, 3, "stores")) {
            JsonObject item = new JsonObject();
            item.addProperty("sm_id", Shop.text(store, "id"));
            item.addProperty("sm_name", Shop.text(store, "name"));
            item.addProperty("sm_fraction", Shop.text(store, "fraction"));
            item.add("sm_img_url", Shop.array(Shop.list(store, "img_url")));
            all.add(item);
        }
        return Reply.ok("获取成功", Shop.paged(all, Shop.toInt(r.param("follow_store_page"), 1),
                Shop.toInt(r.param("follow_store_page_size"), 15)));
    }

    /**
     * token, follow_staff_page, follow_staff_page_size: {data: [{service_id, client_id, m_realname,
     * m_headimgurl, m_phone, ms_fraction, service_count, msmt: [{mechanism_type: {title}}]}]}.
     */
    private Reply followedStaff(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray all = new JsonArray();
        for (Map<String, Object> worker : followed(account, 2, "staff")) {
            JsonObject item = new JsonObject();
            item.addProperty("service_id", Shop.text(worker, "id"));
            item.addProperty("client_id", Shop.text(worker, "client_id"));
            item.addProperty("m_realname", Shop.text(worker, "realname"));
            item.addProperty("m_headimgurl", Shop.text(worker, "headimgurl"));
            item.addProperty("m_phone", Shop.text(worker, "phone"));
            item.addProperty("ms_fraction", staffFraction(state, worker));
            item.addProperty("service_count", staffOrders(state, worker));
            JsonArray done = new JsonArray();
            for (Object serviceId : Shop.list(worker, "services")) {
                JsonObject type = new JsonObject();
                type.addProperty("title", Shop.text(state.find("services", serviceId), "title"));
                JsonObject entry = new JsonObject();
                entry.add("mechanism_type", type);
                done.add(entry);
            }
            item.add("msmt", done);
            all.add(item);
        }
        return Reply.ok("获取成功", Shop.paged(all, Shop.toInt(r.param("follow_staff_page"), 1),
                Shop.toInt(r.param("follow_staff_page_size"), 15)));
    }

    /** token, follow_service_page, follow_service_page_size: {data: [service entries, smt_ prefixed]}. */
    private Reply followedServices(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        JsonArray all = new JsonArray();
        for (Map<String, Object> service : followed(account, 1, "services")) {
            JsonObject item = staffService(service);
            item.addProperty("smt_score", Shop.score(state, service));
            all.add(item);
        }
        return Reply.ok("获取成功", Shop.paged(all, Shop.toInt(r.param("follow_service_page"), 1),
                Shop.toInt(r.param("follow_service_page_size"), 15)));
    }

    /**
     * token, cooMember_id (the staff id): {service_id, client_id, realname, headimgurl, phone, note,
     * follow_count, msmt_list: the services the worker does}.
     */
    private Reply staff(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return Reply.expired();
        }
        Map<String, Object> worker = state.find("staff", r.param("cooMember_id"));
        if (worker == null) {
            return Reply.fail("4001", "服务人员不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("service_id", Shop.text(worker, "id"));
        data.addProperty("client_id", Shop.text(worker, "client_id"));
        data.addProperty("realname", Shop.text(worker, "realname"));
        data.addProperty("headimgurl", Shop.text(worker, "headimgurl"));
        data.addProperty("phone", Shop.text(worker, "phone"));
        data.addProperty("note", Shop.text(worker, "note"));
        int followers = 0;
        for (Map<String, Object> follow : state.where("follows", "target", worker.get("id"))) {
            followers += Shop.number(follow, "service_state") == 2 ? 1 : 0;
        }
        data.addProperty("follow_count", followers);
        JsonArray done = new JsonArray();
        for (Object serviceId : Shop.list(worker, "services")) {
            done.add(staffService(state.find("services", serviceId)));
        }
        data.add("msmt_list", done);
        return Reply.ok("获取成功", data);
    }

    /** A service as the staff and follow lists show it (smt_ prefixed). */
    private JsonObject staffService(Map<String, Object> service) {
        JsonObject item = new JsonObject();
        item.addProperty("smt_id", Shop.text(service, "id"));
        item.addProperty("smt_title", Shop.text(service, "title"));
        item.addProperty("smt_img", Shop.text(service, "img"));
        item.addProperty("smt_note", Shop.text(service, "note"));
        item.addProperty("smt_reality_price", Shop.text(service, "reality_price"));
        item.addProperty("smt_unit", Shop.text(service, "unit"));
        item.addProperty("sm_name", Shop.text(state.find("stores", service.get("store")), "name"));
        return item;
    }

    /** The worker's catalogue fraction until evaluated, then the mean of the service-attitude stars. */
    static String staffFraction(State state, Map<String, Object> worker) {
        return Shop.mean(state.where("orders", "staff", worker.get("id")), "star_attitude", Shop.text(worker, "fraction"));
    }

    /** The paid orders the worker was sent to. */
    static int staffOrders(State state, Map<String, Object> worker) {
        int count = 0;
        for (Map<String, Object> order : state.where("orders", "staff", worker.get("id"))) {
            count += Shop.text(order, "pay_time").isEmpty() ? 0 : 1;
        }
        return count;
    }

    private List<Map<String, Object>> followed(State.Account account, int type, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> follow : Shop.mine(state, "follows", account)) {
            Map<String, Object> row = Shop.number(follow, "service_state") == type ? state.find(table, follow.get("target")) : null;
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private List<Map<String, Object>> allServices() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> top : state.where("service_types", "parent", 0)) {
            for (Map<String, Object> type : state.where("service_types", "parent", top.get("id"))) {
                all.addAll(state.where("services", "type", type.get("id")));
            }
        }
        return all;
    }

    private JsonArray items(State.Account account, List<Map<String, Object>> services, Map<String, Object> address) {
        JsonArray data = new JsonArray();
        for (Map<String, Object> service : services) {
            data.add(Shop.serviceItem(state, account, service, address));
        }
        return data;
    }

    /** The default address of the account's cared person with this id, or null. */
    private Map<String, Object> defaultAddress(State.Account account, String memberId) {
        Map<String, Object> member = Shop.member(state, account, memberId);
        return member == null ? null : Shop.defaultAddress(state, member.get("id"));
    }
}
