/*
 * Stand-in backend (see StandInServer): booking, service orders, payment requests and the bill.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: booking and service orders (youshi ServiceBookActivity, ServiceOptionalTimeActivity,
 * ServiceBookConfirmActivity, ServiceOrderDetailsActivity, ServiceEvaluateActivity, the orders tab
 * HomePage03Util, MineBillActivity, and the address check of AddressManagementActivity).
 *
 * A row of "orders": account, member_id, order_number, store, service (the first item's service id),
 * items [{smt_id, number, unit_price}], order_price, state (1 to pay, 2 to serve, 5 in service,
 * 6 to evaluate, 7 done, 9 cancelled), appointment_start/end, note, created_at, the address copied
 * from the cared person's address (address_id, name, phone, address, city_code), pay_type (asked for
 * at pay_v2), pay_time (set by the paid notice, Payments.markPaid), staff (the worker the store sent,
 * 0 before) and the evaluation stars. Slots start tomorrow, seven days ahead; a slot is full when
 * as many unfinished orders hold it as the store has workers for the service.
 */
class OrderApi {
    static final int DAYS_AHEAD = 7;
    static final int NOTE_MAX = 50;

    private final State state;

    OrderApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_service_day_android", this::days);                 // Url.API_GET_SERVICE_BOOK_OPTIONAL_TIME
        server.route("/api/app_add_service_order_v2", this::book);                // Url.API_SERVICE_BOOK
        server.route("/api/get_order_data_v2", this::details);                    // Url.API_GET_SERVICE_BOOK_DETAILS
        server.route("/api/get_order_paginate_v2", this::list);                   // Url.API_GET_SERVICE_ORDER_LIST
        server.route("/api/cancellation_order", this::cancel);                    // Url.API_GET_SERVICE_ORDER_CANCEL
        server.route("/api/del_order", this::delete);                             // Url.API_GET_SERVICE_ORDER_DELETE
        server.route("/api/evaluate_order", this::evaluate);                      // Url.API_GET_SERVICE_EVALUATE
        server.route("/api/pay_v2", this::pay);                                   // Url.API_PAY
        server.route("/api/get_pay_state", this::payState);                       // Url.API_GET_PAY_STATE
        server.route("/api/get_service_order_history_paginate", this::bill);      // Url.API_GET_MINE_BILL
        server.route("/api/verification_address", this::checkAddress);            // Url.API_SERVICE_ADDRESS_CHECK
    }

    /** token, cooMember_id (the service id): [{key: day, date: [{one_day, start, end}]}], the free slots. */
    private Reply days(Request r) {
        if (state.accountByToken(r.token()) == null) {
            return Reply.expired();
        }
        Map<String, Object> service = state.find("services", r.param("cooMember_id"));
        if (service == null) {
            return Reply.fail("4001", "服务项目不存在");
        }
        JsonArray data = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS_AHEAD; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            String key = new SimpleDateFormat(Shop.DAY).format(day.getTime());
            JsonArray slots = new JsonArray();
            for (String slot : Shop.<String>list(service, "slots")) {
                String[] times = slot.split("-");
                if (free(service, key + " " + times[0], null)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("one_day", key);
                    item.addProperty("start", times[0]);
                    item.addProperty("end", times[1]);
                    slots.add(item);
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            item.add("date", slots);
            data.add(item);
        }
        return Reply.ok("获取成功", data);
    }

    /** True when start..end is one of the service's slots within the next days and not full (not counting except). */
    private boolean slotOpen(Map<String, Object> service, String start, String end, Map<String, Object> except) {
        if (start.length() != 19 || end.length() != 19 || !start.substring(0, 10).equals(end.substring(0, 10))) {
            return false;
        }
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, DAYS_AHEAD);
        SimpleDateFormat day = new SimpleDateFormat(Shop.DAY);
        String date = start.substring(0, 10);
        if (date.compareTo(day.format(first.getTime())) < 0 || date.compareTo(day.format(last.getTime())) > 0) {
            return false;
        }
        return Shop.<String>list(service, "slots").contains(start.substring(11) + "-" + end.substring(11))
                && free(service, start, except);
    }

    private boolean free(Map<String, Object> service, String start, Map<String, Object> except) {
        int workers = 0;
        for (Map<String, Object> worker : state.where("staff", "store", service.get("store"))) {
            workers += Shop.list(worker, "services").contains(service.get("id")) ? 1 : 0;
        }
        int taken = 0;
        for (Map<String, Object> order : state.where("orders", "service", service.get("id"))) {
            int s = Shop.number(order, "state");
            if (order != except && s >= 1 && s <= 6 && Shop.text(order, "appointment_start").equals(start)) {
                taken++;
            }
        }
        return taken < Math.max(workers, 1);
    }

    /**
     * token, service_project_id_list (the member id), service_book_state (the items
     * [{"smt_id","number"}]), service_book_explain (the start), service_book_covers_list (the end),
     * service_book_type_two_id (the note): a new order to pay, data {order_number}.
     */
    private Reply book(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = Shop.member(state, account, r.param("service_project_id_list"));
        if (member == null) {
            return Reply.fail("4001", "请先绑定被照护人");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> first = null;
        BigDecimal price = BigDecimal.ZERO;
        try {
            for (JsonElement e : JsonParser.parseString(r.param("service_book_state")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                Map<String, Object> service = state.find("services", item.get("smt_id").getAsString());
                int number = Shop.toInt(item.get("number").getAsString(), 0);
                if (service == null || number < 1 || (first != null && !Shop.text(first, "store").equals(Shop.text(service, "store")))) {
                    return Reply.fail("4001", "服务项目不正确");
                }
                first = first == null ? service : first;
                items.add(Shop.row("smt_id", service.get("id"), "number", number, "unit_price", Shop.text(service, "reality_price")));
                price = price.add(Shop.money(Shop.text(service, "reality_price")).multiply(new BigDecimal(number)));
            }
        } catch (RuntimeException e) {
            return Reply.fail("4001", "服务项目不正确");
        }
        if (first == null) {
            return Reply.fail("4001", "服务项目不正确");
        }
        if (r.param("service_book_type_two_id").length() > NOTE_MAX) {
            return Reply.fail("4001", "备注超长");
        }
        Map<String, Object> order;
        synchronized (state) {
            if (!slotOpen(first, r.param("service_book_explain"), r.param("service_book_covers_list"), null)) {
                return Reply.fail("4001", "所选时间已约满，请重新选择服务时间");
            }
            order = state.insert("orders", Shop.row("account", account.phone, "member_id", member.get("id"),
                    "store", first.get("store"), "service", first.get("id"), "items", items,
                    "order_price", price.toPlainString(), "state", 1,
                    "appointment_start", r.param("service_book_explain"), "appointment_end", r.param("service_book_covers_list"),
                    "note", r.param("service_book_type_two_id"), "created_at", Shop.now(), "staff", 0));
            order.put("order_number", "S" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%06d", Shop.number(order, "id")));
            setAddress(order, Shop.defaultAddress(state, member.get("id")));
            MessageApi.order(state, order, "订单已提交");
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_number", Shop.text(order, "order_number"));
        return Reply.ok("下单成功", data);
    }

    private void setAddress(Map<String, Object> order, Map<String, Object> address) {
        order.put("address_id", address == null ? 0 : address.get("id"));
        order.put("name", Shop.text(address, "name"));
        order.put("phone", Shop.text(address, "phone"));
        order.put("address", address == null ? "" : Shop.text(address, "pcc_address") + Shop.text(address, "address"));
        order.put("city_code", Shop.text(address, "city_code"));
    }

    /** token, service_all_order_id (the order number): the order as its details page shows it. */
    private Reply details(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> order = Shop.byOrderNumber(state, "orders", account, r.param("service_all_order_id"));
        if (order == null) {
            return Reply.fail("4001", "订单不存在");
        }
        return Reply.ok("获取成功", detailsOf(account, order));
    }

    private JsonObject detailsOf(State.Account account, Map<String, Object> order) {
        JsonObject data = new JsonObject();
        data.addProperty("id", Shop.number(order, "id"));
        data.addProperty("order_number", Shop.text(order, "order_number"));
        data.addProperty("order_price", Shop.text(order, "order_price"));
        data.addProperty("state", Shop.number(order, "state"));
        data.addProperty("name", Shop.text(order, "name"));
        data.addProperty("phone", Shop.text(order, "phone"));
        data.addProperty("address", Shop.text(order, "address"));
        data.addProperty("service_mechanism_name", Shop.text(state.find("stores", order.get("store")), "name"));
        data.addProperty("appointment_start", Shop.text(order, "appointment_start"));
        data.addProperty("appointment_end", Shop.text(order, "appointment_end"));
        data.addProperty("start_time", Shop.text(order, "start_time"));
        data.addProperty("end_time", Shop.text(order, "end_time"));
        data.addProperty("created_at", Shop.text(order, "created_at"));
        data.addProperty("note", Shop.text(order, "note"));
        Map<String, Object> worker = state.find("staff", order.get("staff"));
        data.addProperty("service_member_id", worker == null ? 0 : Shop.number(worker, "id"));
        if (worker != null) {
            JsonObject staff = new JsonObject();
            staff.addProperty("service_id", Shop.text(worker, "id"));
            staff.addProperty("client_id", Shop.text(worker, "client_id"));
            staff.addProperty("realname", Shop.text(worker, "realname"));
            staff.addProperty("headimgurl", Shop.text(worker, "headimgurl"));
            staff.addProperty("phone", Shop.text(worker, "phone"));
            staff.addProperty("fraction", ServiceApi.staffFraction(state, worker));
            staff.addProperty("order_count", ServiceApi.staffOrders(state, worker));
            staff.addProperty("is_follow", Shop.follows(state, account, 2, worker.get("id")) ? 1 : 0);
            JsonArray done = new JsonArray();
            for (Object serviceId : Shop.list(worker, "services")) {
                JsonObject title = new JsonObject();
                title.addProperty("smt_title", Shop.text(state.find("services", serviceId), "title"));
                done.add(title);
            }
            staff.add("msmt_list", done);
            data.add("service_member", staff);
        }
        data.add("type_list", typeList(order));
        return data;
    }

    private JsonArray typeList(Map<String, Object> order) {
        JsonArray types = new JsonArray();
        for (Map<String, Object> item : Shop.<Map<String, Object>>list(order, "items")) {
            Map<String, Object> service = state.find("services", item.get("smt_id"));
            JsonObject type = new JsonObject();
            type.addProperty("smt_id", Shop.text(service, "id"));
            type.addProperty("title", Shop.text(service, "title"));
            type.addProperty("img_url", Shop.text(service, "img"));
            type.addProperty("note", Shop.text(service, "note"));
            type.addProperty("number", Shop.number(item, "number"));
            type.addProperty("unit_price", Shop.text(item, "unit_price"));
            types.add(type);
        }
        return types;
    }

    /**
     * token, service_order_list_state (the member id, or "" for all the account's), cooMemberId (the
     * states, e.g. "2,3,4"): {data: [orders, newest first]}.
     */
    private Reply list(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        List<String> states = List.of(r.param("cooMemberId").split(","));
        List<Map<String, Object>> orders = new ArrayList<>(Shop.mine(state, "orders", account));
        orders.sort(Comparator.comparingInt((Map<String, Object> o) -> -Shop.number(o, "id")));
        JsonArray all = new JsonArray();
        for (Map<String, Object> order : orders) {
            if (!states.contains(Shop.text(order, "state"))
                    || (!r.param("service_order_list_state").isEmpty()
                    && !Shop.text(order, "member_id").equals(r.param("service_order_list_state")))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", Shop.number(order, "id"));
            item.addProperty("order_number", Shop.text(order, "order_number"));
            item.addProperty("mechanism_name", Shop.text(state.find("stores", order.get("store")), "name"));
            item.addProperty("price", Shop.text(order, "order_price"));
            item.addProperty("created_at", Shop.text(order, "created_at"));
            item.addProperty("state", Shop.number(order, "state"));
            item.add("type_list", typeList(order));
            all.add(item);
        }
        return Reply.ok("获取成功", Shop.paged(all, 1, Math.max(all.size(), 1)));
    }

    /** token, service_order_id (the order's id): cancels an order to pay or to serve (states 1-3). */
    private Reply cancel(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> order = Shop.mineById(state, "orders", account, r.param("service_order_id"));
            if (order == null) {
                return Reply.fail("4001", "订单不存在");
            }
            int s = Shop.number(order, "state");
            if (s < 1 || s > 3) {
                return Reply.fail("4001", "当前订单状态不能取消");
            }
            order.put("state", 9);
            MessageApi.order(state, order, "订单已取消");
        }
        return Reply.ok("订单已取消", null);
    }

    /** token, service_order_id: deletes a finished or cancelled order (states 7, 9). */
    private Reply delete(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        synchronized (state) {
            Map<String, Object> order = Shop.mineById(state, "orders", account, r.param("service_order_id"));
            if (order == null) {
                return Reply.fail("4001", "订单不存在");
            }
            int s = Shop.number(order, "state");
            if (s != 7 && s != 9) {
                return Reply.fail("4001", "当前订单状态不能删除");
            }
            state.delete("orders", order.get("id"));
        }
        return Reply.ok("删除成功", null);
    }

    /**
     * token, service_evaluate_order_id, service_evaluate_project_attitude, _service_attitude,
     * _punctuality (stars 1-5), service_evaluate_content (at most 50): evaluates an order to
     * evaluate (state 6), which is then done (7); data is the order.
     */
    private Reply evaluate(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        int project = Shop.toInt(r.param("service_evaluate_project_attitude"), 0);
        int attitude = Shop.toInt(r.param("service_evaluate_service_attitude"), 0);
        int punctuality = Shop.toInt(r.param("service_evaluate_punctuality"), 0);
        if (Math.min(project, Math.min(attitude, punctuality)) < 1 || Math.max(project, Math.max(attitude, punctuality)) > 5) {
            return Reply.fail("4001", "请为服务评分");
        }
        if (r.param("service_evaluate_content").length() > NOTE_MAX) {
            return Reply.fail("4001", "内容超长");
        }
        Map<String, Object> order;
        synchronized (state) {
            order = Shop.mineById(state, "orders", account, r.param("service_evaluate_order_id"));
            if (order == null) {
                return Reply.fail("4001", "订单不存在");
            }
            if (Shop.number(order, "state") != 6) {
                return Reply.fail("4001", "当前订单不能评价");
            }
            order.put("star_project", project);
            order.put("star_attitude", attitude);
            order.put("star_punctuality", punctuality);
            order.put("evaluation", r.param("service_evaluate_content"));
            order.put("state", 7);
        }
        return Reply.ok("评价成功", detailsOf(account, order));
    }

    /**
     * token, service_all_order_id (the order number), pay_type (2 Alipay, 3 WeChat), address_id and
     * appointment_start/end (the address and time chosen on the page, or ""): the pay request for an
     * order to pay; the order stays unpaid until the platform's paid notice.
     */
    private Reply pay(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        int payType = Shop.toInt(r.param("pay_type"), 0);
        Map<String, Object> order;
        synchronized (state) {
            order = Shop.byOrderNumber(state, "orders", account, r.param("service_all_order_id"));
            if (order == null) {
                return Reply.fail("4001", "订单不存在");
            }
            if (Shop.number(order, "state") != 1 || !Shop.text(order, "pay_time").isEmpty()) {
                return Reply.fail("4001", "订单已支付或已取消");
            }
            if (payType != 2 && payType != 3) {
                return Reply.fail("4001", "请选择支付方式");
            }
            Map<String, Object> address = order.get("address_id") == null ? null : state.find("addresses", order.get("address_id"));
            if (!r.param("address_id").isEmpty()) {
                address = Shop.mineById(state, "addresses", account, r.param("address_id"));
                if (address == null || !Shop.text(address, "member_id").equals(Shop.text(order, "member_id"))) {
                    return Reply.fail("4001", "请选择服务地址");
                }
            }
            if (address == null) {
                return Reply.fail("4001", "请选择服务地址");
            }
            if (!serves(order, address)) {
                return Reply.fail("4001", "该地址不在服务范围内");
            }
            String start = r.param("appointment_start");
            String end = r.param("appointment_end");
            Map<String, Object> service = state.find("services", order.get("service"));
            if (!start.isEmpty() && !start.equals(Shop.text(order, "appointment_start"))) {
                if (!slotOpen(service, start, end, order)) {
                    return Reply.fail("4001", "所选时间已约满，请重新选择服务时间");
                }
                order.put("appointment_start", start);
                order.put("appointment_end", end);
            }
            setAddress(order, address);
            order.put("pay_type", payType);
        }
        return Reply.ok("获取成功", Payments.payRequest(payType, Shop.text(order, "order_number"),
                Shop.text(state.find("services", order.get("service")), "title"), Shop.money(Shop.text(order, "order_price"))));
    }

    /** True when the order's store serves the address's city. */
    private boolean serves(Map<String, Object> order, Map<String, Object> address) {
        return Shop.list(state.find("stores", order.get("store")), "cities").contains(Shop.text(address, "city_code"));
    }

    /**
     * token, service_all_order_id (a service, VIP or top-up order number): data "1" unpaid, "2" paid,
     * "3" cancelled.
     */
    private Reply payState(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        for (String table : new String[]{"orders", "vip_orders", "charges"}) {
            Map<String, Object> order = Shop.byOrderNumber(state, table, account, r.param("service_all_order_id"));
            if (order != null) {
                String paid = Shop.text(order, "pay_time").isEmpty() ? "1" : "2";
                return Reply.json(Reply.SUCCESS, "获取成功",
                        new com.google.gson.JsonPrimitive(Shop.number(order, "state") == 9 ? "3" : paid));
            }
        }
        return Reply.fail("4001", "订单不存在");
    }

    /**
     * token, start_time, end_time, page, page_size: the account's service payments ("bills", kept
     * when the order is deleted) made in that time, newest first: {sum_price (of all in the time),
     * list: {data: [{price, pay_type, pay_time, type_list: [{title}]}]}}.
     */
    private Reply bill(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        String from = r.param("start_time");
        String to = r.param("end_time");
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> bill : Shop.mine(state, "bills", account)) {
            String time = Shop.text(bill, "pay_time");
            if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
                paid.add(bill);
            }
        }
        paid.sort(Comparator.comparing((Map<String, Object> o) -> Shop.text(o, "pay_time")).reversed());
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        JsonArray all = new JsonArray();
        for (Map<String, Object> bill : paid) {
            sum = sum.add(Shop.money(Shop.text(bill, "price")));
            JsonObject item = new JsonObject();
            item.addProperty("price", Shop.text(bill, "price"));
            item.addProperty("pay_type", Shop.number(bill, "pay_type"));
            item.addProperty("pay_time", Shop.text(bill, "pay_time"));
            JsonObject title = new JsonObject();
            title.addProperty("title", Shop.text(bill, "title"));
            JsonArray types = new JsonArray();
            types.add(title);
            item.add("type_list", types);
            all.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sum_price", sum.toPlainString());
        data.add("list", Shop.paged(all, Shop.toInt(r.param("page"), 1), Shop.toInt(r.param("page_size"), 15)));
        return Reply.ok("获取成功", data);
    }

    /**
     * token, type (the order number), service_address_check_id (the address id): 1001 when the
     * order's store serves the address, 4001 when it does not.
     */
    private Reply checkAddress(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> order = Shop.byOrderNumber(state, "orders", account, r.param("type"));
        Map<String, Object> address = Shop.mineById(state, "addresses", account, r.param("service_address_check_id"));
        if (order == null || address == null) {
            return Reply.fail("4002", order == null ? "订单不存在" : "地址不存在");
        }
        if (!serves(order, address)) {
            return Reply.fail("4001", "该地址不在服务范围内");
        }
        return Reply.ok("地址可用", null);
    }

    /** The worker the order's store sends: the one of its workers for the service with the fewest orders. */
    static Object dispatch(State state, Map<String, Object> order) {
        Map<String, Object> best = null;
        for (Map<String, Object> worker : state.where("staff", "store", order.get("store"))) {
            if (Shop.list(worker, "services").contains(order.get("service"))
                    && (best == null || state.where("orders", "staff", worker.get("id")).size()
                    < state.where("orders", "staff", best.get("id")).size())) {
                best = worker;
            }
        }
        return best == null ? 0 : best.get("id");
    }
}
