/*
 * Holds a flat list of areas; each entry has only getters, so its id, name, code and target can be
 * filled only by reflection and stay 0 or null when absent.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

import java.util.List;

/**
 * 区域列表（省、市、区县、社区、机构）
 */
public class ProvinceObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个区域
     */
    public static class DataBean {

        private int id;
        private String area_name;
        private String area_code;
        private String target;

        public int getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getTarget() {
            return target;
        }
    }
}
