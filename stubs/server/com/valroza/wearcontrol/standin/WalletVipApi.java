/*
 * Stand-in backend (see StandInServer): the VIP card and the wallet of a cared person.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the VIP card (youshi VipDetailsActivity) and the wallet (WalletActivity,
 * WalletChargeActivity) of the account's cared persons. A member is VIP while its row in "members"
 * has is_vip 2 and vip_have_expired_time (Unix seconds) ahead; a paid VIP order (Payments.markPaid)
 * sets them. "vip_orders" and "charges" (top-ups) rows: account, member_id, order_number, price,
 * pay_type, created_at, pay_time ("" until paid). The balance is the paid top-ups (nothing is paid
 * from the wallet in this app). Until a test marks something paid: not VIP, no balance.
 */
class WalletVipApi {
    static final BigDecimal CHARGE_MAX = new BigDecimal("5000");

    private final State state;

    WalletVipApi(State state) {
        this.state = state;
    }

    void install(StandInServer server) {
        server.route("/api/get_vip_goods_list", this::vipCard);           // Url.API_GET_VIP_CARD_DETAILS
        server.route("/api/goods_order_app", this::buyVip);               // Url.API_GET_PAY_PARAMETER
        server.route("/api/get_wallet_detailed", this::wallet);           // Url.API_GET_WALLET_DETAILS
        server.route("/api/goods_order_charging", this::charge);          // Url.API_GET_WALLET_CHARGE_PARAMETER
    }

    private Map<String, Object> card() {
        return state.where("vip_cards", "on_sale", true).get(0);
    }

    /**
     * token, cooMemberId (the member id): the card {id, ruling_price, original_price, content,
     * is_allow (2 when one more card would pass the card's days limit), alert_message, member:
     * {realname, headimgurl, is_vip, vip_have_expired_time}}.
     */
    private Reply vipCard(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = Shop.member(state, account, r.param("cooMemberId"));
        if (member == null) {
            return Reply.fail("4001", "请先绑定被照护人");
        }
        Map<String, Object> card = card();
        long left = daysLeft(member);
        JsonObject data = new JsonObject();
        data.addProperty("id", Shop.number(card, "id"));
        data.addProperty("ruling_price", Shop.text(card, "ruling_price"));
        data.addProperty("original_price", Shop.text(card, "original_price"));
        data.add("content", Shop.array(Shop.list(card, "content")));
        boolean allowed = left + Shop.number(card, "days") <= Shop.number(card, "max_days");
        data.addProperty("is_allow", allowed ? 1 : 2);
        data.addProperty("alert_message", allowed ? "" : "会员有效期最多" + Shop.number(card, "max_days")
                + "天，当前还剩" + left + "天，到期前" + Shop.number(card, "days") + "天内可续费");
        JsonObject who = person(member);
        who.addProperty("is_vip", left > 0 ? 2 : 1);
        who.addProperty("vip_have_expired_time", left > 0 ? Shop.text(member, "vip_have_expired_time") : "");
        data.add("member", who);
        return Reply.ok("获取成功", data);
    }

    /** Whole days (rounded up) until the member's VIP ends, 0 when it is not VIP. */
    private static long daysLeft(Map<String, Object> member) {
        long end = Shop.number(member, "is_vip") == 2 ? parseLong(Shop.text(member, "vip_have_expired_time")) : 0;
        long now = System.currentTimeMillis() / 1000;
        return end > now ? (end - now + 86399) / 86400 : 0;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject person(Map<String, Object> member) {
        JsonObject who = new JsonObject();
        String name = Shop.text(member, "realname");
        who.addProperty("realname", name.isEmpty() ? Shop.text(member, "name") : name);
        who.addProperty("headimgurl", Shop.text(member, "headimgurl"));
        return who;
    }

    /**
     * token, vip_goods_id, pay_type, goods_count, device_code (the member id): an unpaid VIP order,
     * data {order_number, pay: the pay request}.
     */
    private Reply buyVip(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = Shop.member(state, account, r.param("device_code"));
        if (member == null) {
            return Reply.fail("4001", "请先绑定被照护人");
        }
        Map<String, Object> card = state.find("vip_cards", r.param("vip_goods_id"));
        int count = Shop.toInt(r.param("goods_count"), 0);
        int payType = Shop.toInt(r.param("pay_type"), 0);
        if (card == null || count < 1) {
            return Reply.fail("4001", "会员卡不存在");
        }
        if (daysLeft(member) + (long) count * Shop.number(card, "days") > Shop.number(card, "max_days")) {
            return Reply.fail("4001", "会员有效期天数已达上限");
        }
        if (payType != 2 && payType != 3) {
            return Reply.fail("4001", "请选择支付方式");
        }
        BigDecimal price = Shop.money(Shop.text(card, "ruling_price")).multiply(new BigDecimal(count));
        Map<String, Object> order = newOrder("vip_orders", "V", account, member, price, payType);
        order.put("card", card.get("id"));
        order.put("count", count);
        order.put("title", Shop.text(card, "title"));
        JsonObject data = new JsonObject();
        data.addProperty("order_number", Shop.text(order, "order_number"));
        data.add("pay", Payments.payRequest(payType, Shop.text(order, "order_number"), Shop.text(card, "title"), price));
        return Reply.ok("获取成功", data);
    }

    /** For the paid notice of a VIP order: the member is VIP for the card's days more, from now or its end. */
    static void extendVip(State state, Map<String, Object> order) {
        Map<String, Object> member = state.find("members", order.get("member_id"));
        Map<String, Object> card = state.find("vip_cards", order.get("card"));
        if (member == null || card == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        long from = Math.max(now, daysLeft(member) > 0 ? parseLong(Shop.text(member, "vip_have_expired_time")) : 0);
        member.put("is_vip", 2);
        member.put("vip_have_expired_time",
                String.valueOf(from + (long) Shop.number(order, "count") * Shop.number(card, "days") * 86400));
    }

    /**
     * token, user_member_id, user_wallet_list_type (1 spending: the paid service and VIP orders of
     * the member; 2 top-ups), user_wallet_list_page, user_wallet_list_page_size: {member: {realname,
     * headimgurl, balance}, list: {data: [{title, price, pay_type, created_at}]}}.
     */
    private Reply wallet(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = Shop.member(state, account, r.param("user_member_id"));
        if (member == null) {
            return Reply.fail("4001", "请先绑定被照护人");
        }
        List<Map<String, Object>> records = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> charge : paid("charges", member)) {
            balance = balance.add(Shop.money(Shop.text(charge, "price")));
            if (Shop.toInt(r.param("user_wallet_list_type"), 1) == 2) {
                records.add(Shop.row("title", "钱包充值", "price", charge.get("price"), "pay_type", charge.get("pay_type"),
                        "time", charge.get("pay_time")));
            }
        }
        if (Shop.toInt(r.param("user_wallet_list_type"), 1) == 1) {
            for (Map<String, Object> order : paid("orders", member)) {
                records.add(Shop.row("title", Shop.text(state.find("services", order.get("service")), "title"),
                        "price", order.get("order_price"), "pay_type", order.get("pay_type"), "time", order.get("pay_time")));
            }
            for (Map<String, Object> order : paid("vip_orders", member)) {
                records.add(Shop.row("title", order.get("title"), "price", order.get("price"), "pay_type",
                        order.get("pay_type"), "time", order.get("pay_time")));
            }
        }
        records.sort(Comparator.comparing((Map<String, Object> m) -> Shop.text(m, "time")).reversed());
        JsonArray all = new JsonArray();
        for (Map<String, Object> record : records) {
            JsonObject item = new JsonObject();
            item.addProperty("title", Shop.text(record, "title"));
            item.addProperty("price", Shop.text(record, "price"));
            item.addProperty("pay_type", Shop.number(record, "pay_type"));
            item.addProperty("created_at", Shop.text(record, "time"));
            all.add(item);
        }
        JsonObject who = person(member);
        who.addProperty("balance", balance.toPlainString());
        JsonObject data = new JsonObject();
        data.add("member", who);
        data.add("list", Shop.paged(all, Shop.toInt(r.param("user_wallet_list_page"), 1),
                Shop.toInt(r.param("user_wallet_list_page_size"), 15)));
        return Reply.ok("获取成功", data);
    }

    private List<Map<String, Object>> paid(String table, Map<String, Object> member) {
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> row : state.where(table, "member_id", member.get("id"))) {
            if (!Shop.text(row, "pay_time").isEmpty()) {
                paid.add(row);
            }
        }
        return paid;
    }

    /**
     * token, user_wallet_charge_price (the amount), user_wallet_charge_pay_type (the member id),
     * user_wallet_charge_vip_goods_id (the pay type): an unpaid top-up, data {order_number, pay}.
     */
    private Reply charge(Request r) {
        State.Account account = state.accountByToken(r.token());
        if (account == null) {
            return Reply.expired();
        }
        Map<String, Object> member = Shop.member(state, account, r.param("user_wallet_charge_pay_type"));
        if (member == null) {
            return Reply.fail("4001", "请先绑定被照护人");
        }
        String amount = r.param("user_wallet_charge_price").trim();
        if (!amount.matches("\\d{1,6}(\\.\\d{1,2})?") || Shop.money(amount).signum() <= 0
                || Shop.money(amount).compareTo(CHARGE_MAX) > 0) {
            return Reply.fail("4001", "请输入正确的充值金额（0.01-" + CHARGE_MAX + "元）");
        }
        int payType = Shop.toInt(r.param("user_wallet_charge_vip_goods_id"), 0);
        if (payType != 2 && payType != 3) {
            return Reply.fail("4001", "请选择支付方式");
        }
        Map<String, Object> order = newOrder("charges", "C", account, member, Shop.money(amount), payType);
        JsonObject data = new JsonObject();
        data.addProperty("order_number", Shop.text(order, "order_number"));
        data.add("pay", Payments.payRequest(payType, Shop.text(order, "order_number"), "钱包充值", Shop.money(amount)));
        return Reply.ok("获取成功", data);
    }

    private Map<String, Object> newOrder(String table, String prefix, State.Account account, Map<String, Object> member,
                                         BigDecimal price, int payType) {
        synchronized (state) {
            Map<String, Object> order = state.insert(table, Shop.row("account", account.phone, "member_id", member.get("id"),
                    "price", price.toPlainString(), "pay_type", payType, "created_at", Shop.now(), "pay_time", ""));
            order.put("order_number", prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%06d", Shop.number(order, "id")));
            return order;
        }
    }
}
