/*
 * Wraps the reply to a booking request, whose only payload is the new order's number, reached
 * through getData().getOrder_number(); getData() is null until set.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

/**
 * 服务预约（下单）结果
 */
public class ServiceBookObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 新订单
     */
    public static class DataBean {
        private String order_number;

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }
    }
}
