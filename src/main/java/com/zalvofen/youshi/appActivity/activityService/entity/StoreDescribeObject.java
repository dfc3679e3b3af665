/*
 * Models a store detail reply as one DataBean that mixes string text fields, int counters and
 * flags, a boxed Double distance, string coordinates and an image list. It only stores and returns
 * values; no distance or coordinate math happens here.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import java.util.List;

/**
 * 店铺描述
 */
public class StoreDescribeObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 店铺描述：distance 单位米，is_follow 0 未关注 1 已关注
     */
    public static class DataBean {
        private String name;
        /**
         * Rating as a string; parse it before comparing.
         */
        private String fraction;
        /**
         * Int count, 0 when never set.
         */
        private int mechanism_count;
        private int is_follow;
        private String director_phone;
        private String note;
        private String address;
        /**
         * Boxed Double, so it is null when never set, and unboxing that null into a double throws
         * NullPointerException. In metres, 1500.0 is 1.5 km.
         */
        private Double distance;
        /**
         * Latitude and longitude are strings that need parsing, for example with
         * Double.parseDouble, before any map or distance use; a null or malformed string makes
         * that parse throw.
         */
        private String gps_Lat;
        private String gps_Lng;
        /**
         * A list of image addresses; the getter returns the held list itself.
         */
        private List<String> img_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFraction() {
            return fraction;
        }

        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        public int getMechanism_count() {
            return mechanism_count;
        }

        public void setMechanism_count(int mechanism_count) {
            this.mechanism_count = mechanism_count;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getDirector_phone() {
            return director_phone;
        }

        public void setDirector_phone(String director_phone) {
            this.director_phone = director_phone;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public String getGps_Lat() {
            return gps_Lat;
        }

        public void setGps_Lat(String gps_Lat) {
            this.gps_Lat = gps_Lat;
        }

        public String getGps_Lng() {
            return gps_Lng;
        }

        public void setGps_Lng(String gps_Lng) {
            this.gps_Lng = gps_Lng;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }
    }
}
