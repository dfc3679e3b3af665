/*
 * Mutable holder for the list of fall radar devices, each carrying key and type_name strings with
 * a getter and setter. getData returns the stored list itself, which is null until set.
 */
package com.zalvofen.youshi.appActivity.activityFallAlarm.entity;

import java.util.List;

/**
 * 跌倒雷达设备列表
 */
public class FallAlarmList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一台跌倒雷达：key 是设备的 mac，type_name 是显示名称
     */
    public static class DataBean {
        private String key;
        private String type_name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
