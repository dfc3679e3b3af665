/*
 * One position under data, with the watch nickname, address, created_at and battery text carried
 * alongside. lat and lng are primitive doubles, so an unfilled coordinate keeps the default 0.0
 * rather than null.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;

/**
 * 手表最后一次定位 (get_member_last_gps reply).
 */
public class LastGpsObject implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private double lat;
        private double lng;
        private String nickname;
        private String address;
        private String created_at;
        private String electricity;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAddress() {
            return address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getElectricity() {
            return electricity;
        }
    }
}
