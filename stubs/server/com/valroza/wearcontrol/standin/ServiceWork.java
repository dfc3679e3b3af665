/*
 * Stand-in backend (see StandInServer): the service worker's side of an order. The worker's app that
 * reports a service done is not part of this app, so only a test's own call moves an order on.
 */
package com.valroza.wearcontrol.standin;

import java.util.Map;

/** Stand-in server: what the worker the store sent reports about a paid service order. */
public final class ServiceWork {
    private ServiceWork() {
    }

    /**
     * The worker reports the service done: a paid order to serve or in service (states 2-5) goes to
     * state 6 (to evaluate), its service times being the booked ones. False when no such order has
     * this number.
     */
    public static boolean done(State state, String orderNumber) {
        synchronized (state) {
            for (Map<String, Object> order : state.where("orders", "order_number", orderNumber)) {
                int s = Shop.number(order, "state");
                if (s >= 2 && s <= 5 && !Shop.text(order, "pay_time").isEmpty()) {
                    order.put("start_time", order.get("appointment_start"));
                    order.put("end_time", order.get("appointment_end"));
                    order.put("state", 6);
                    MessageApi.order(state, order, "服务已完成");
                    return true;
                }
            }
        }
        return false;
    }
}
