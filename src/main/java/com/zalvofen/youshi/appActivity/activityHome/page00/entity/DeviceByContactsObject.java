/*
 * Holds a list of a contact's devices, each giving an id, name, model and online state through
 * getters only; absent values stay 0 or null.
 */
package com.zalvofen.youshi.appActivity.activityHome.page00.entity;

import java.util.List;

/**
 * 视讯联系人的设备列表
 */
public class DeviceByContactsObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一台设备：mem_id 为呼叫对象
     */
    public static class DataBean {

        /**
         * mem_id is an int here, while DeviceListObject keeps a field of the same name as text, so
         * passing it between the two needs a conversion.
         */
        private int mem_id;
        private String realname;
        private String specific_model;
        private int online_state;

        public int getMem_id() {
            return mem_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getSpecific_model() {
            return specific_model;
        }

        public int getOnline_state() {
            return online_state;
        }
    }
}
