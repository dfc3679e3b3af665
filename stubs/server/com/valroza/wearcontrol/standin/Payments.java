/*
 * Stand-in backend (see StandInServer): the payment platforms' side of an order. The pay requests
 * that the server hands to the app for the Alipay and WeChat SDKs, and markPaid, which stands for
 * the platform's paid notice: nobody pays here, so only a test's own call marks an order paid.
 */
package com.valroza.wearcontrol.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in server: payments. Pay type 2 is Alipay (an order string for PayTask.payV2), 3 WeChat
 * ({appid, partnerid, prepayid, timestamp, noncestr, package, sign} for a PayReq). The pay state of
 * an order (get_pay_state) is "1" until markPaid; the signatures are digests, as no platform key
 * exists here.
 */
public final class Payments {
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String ALIPAY_APP_ID = "2021000000000000";

    private Payments() {
    }

    /** The pay request of this type for the order, or null for a type other than 2 and 3. */
    static JsonElement payRequest(int payType, String orderNumber, String subject, BigDecimal amount) {
        long now = System.currentTimeMillis() / 1000;
        if (payType == 2) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", orderNumber);
            biz.addProperty("total_amount", amount.toPlainString());
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + biz + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now + "&version=1.0";
            String signed = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(biz.toString()) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now + "&version=1.0";
            return new JsonPrimitive(signed + "&sign=" + encode(Base64.getEncoder().encodeToString(digest("SHA-256", content))));
        }
        if (payType == 3) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", WX_APP_ID);
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + now + orderNumber);
            wx.addProperty("timestamp", String.valueOf(now));
            wx.addProperty("noncestr", hex(digest("MD5", orderNumber + now)).substring(0, 16));
            wx.addProperty("package", "Sign=WXPay");
            String content = "appid=" + WX_APP_ID + "&noncestr=" + wx.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + wx.get("prepayid").getAsString()
                    + "&timestamp=" + now;
            wx.addProperty("sign", hex(digest("MD5", content)).toUpperCase());
            return wx;
        }
        return null;
    }

    /**
     * The platform's paid notice for a service order, VIP order or wallet top-up: records the pay time
     * and the pay type it was requested with. A service order goes to state 2 (to serve), its store
     * sends a worker who does the service, and the payment enters the account's bill ("bills":
     * account, order_number, price, pay_type, pay_time, title); a VIP order extends the cared
     * person's VIP. Returns false
     * when no unpaid order has this number.
     */
    public static boolean markPaid(State state, String orderNumber) {
        synchronized (state) {
            for (String table : new String[]{"orders", "vip_orders", "charges"}) {
                for (Map<String, Object> order : state.where(table, "order_number", orderNumber)) {
                    if (!Shop.text(order, "pay_time").isEmpty() || Shop.number(order, "state") == 9) {
                        return false;
                    }
                    if (order.get("pay_type") == null) {
                        order.put("pay_type", 2);
                    }
                    order.put("pay_time", Shop.now());
                    if (table.equals("orders")) {
                        order.put("state", 2);
                        order.put("staff", OrderApi.dispatch(state, order));
                        MessageApi.order(state, order, "订单已支付");
                        if (!Shop.text(order, "staff").equals("0")) {
                            MessageApi.order(state, order, "服务人员已派出");
                        }
                        state.insert("bills", Shop.row("account", order.get("account"), "order_number", orderNumber,
                                "price", order.get("order_price"), "pay_type", order.get("pay_type"),
                                "pay_time", order.get("pay_time"), "title", Shop.text(state.find("services", order.get("service")), "title")));
                    } else if (table.equals("vip_orders")) {
                        WalletVipApi.extendVip(state, order);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
