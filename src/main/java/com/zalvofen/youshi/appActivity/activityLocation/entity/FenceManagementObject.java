/*
 * Holds the list of electronic fences from a response. Each fence is a circle given by a centre
 * point and a radius, plus an on/off state. The outer object only wraps the list under the key
 * data, and every value a caller uses comes from the nested DataBean entries.
 */
package com.zalvofen.youshi.appActivity.activityLocation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 电子围栏列表
 */
public class FenceManagementObject {

    /**
     * Stays null until setData is called or a parser fills it, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个电子围栏：saferlat/saferlng 是中心点，range 是半径（米），state 为 1 表示开启
     */
    public static class DataBean implements Serializable {
        /**
         * Each fence is Serializable, so a single fence can be put into an Intent or Bundle. The
         * outer list wrapper is not Serializable.
         */
        private int id;
        private String code;
        private String name;
        private String address;
        /**
         * Latitude and longitude are strings, so a caller must parse them to numbers before
         * comparing any distance with range.
         */
        private String saferlat;
        private String saferlng;
        /**
         * Held as text, so a value such as "500" needs parsing before it can be compared with a
         * computed distance.
         */
        private String range;
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSaferlat() {
            return saferlat;
        }

        public void setSaferlat(String saferlat) {
            this.saferlat = saferlat;
        }

        public String getSaferlng() {
            return saferlng;
        }

        public void setSaferlng(String saferlng) {
            this.saferlng = saferlng;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
