/*
 * Wraps the single order string from the order reply; it stays null until setData stores it.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

/**
 * 支付宝下单结果：data 是交给支付宝 SDK 的订单串
 */
public class AliPayBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
