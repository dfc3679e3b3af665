/*
 * Wraps a device's most recent position under data: coordinates, a readable address, the time of
 * that fix, a battery figure and how the device was located. Both the wrapper and the inner bean
 * implement Serializable, so the whole object can travel in an Intent extra. That only keeps
 * working while every field stays serializable, which plain strings are.
 */
package com.zalvofen.youshi.appActivity.activityLocation.entity;

import java.io.Serializable;

/**
 * 设备最后位置（可放进 Intent 传给围栏设置页）
 */
public class LastLocationObject implements Serializable {

    /**
     * Null until set, so a receiver should check it before reading coordinates.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 设备最后一次定位
     */
    public static class DataBean implements Serializable {
        private String key;
        /**
         * Coordinates are strings and must be parsed to numbers before placing a map marker or
         * measuring a distance.
         */
        private String lat;
        private String lng;
        private String address;
        /**
         * Stored as text with no parsing, so any formatting or comparison of the fix time is left
         * to the caller.
         */
        private String last_address_date;
        private String electricity;
        private String location_type;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLast_address_date() {
            return last_address_date;
        }

        public void setLast_address_date(String last_address_date) {
            this.last_address_date = last_address_date;
        }

        public String getElectricity() {
            return electricity;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public String getLocation_type() {
            return location_type;
        }

        public void setLocation_type(String location_type) {
            this.location_type = location_type;
        }
    }
}
