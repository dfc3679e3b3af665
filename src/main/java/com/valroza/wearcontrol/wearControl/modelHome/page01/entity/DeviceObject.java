/*
 * Read-only model of the device list: a list of DataBean, each with a code, a nickname, the watch
 * record and its last GPS record. No class here declares a setter or constructor, so every field
 * keeps its Java default (null or 0) unless it is filled from outside. Any nested record may be
 * null, which is why DeviceAdapter checks membercode and members_gps before use.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page01.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的设备列表 (get_all_follow reply). Each device is passed between screens as the "dataBean"
 * extra, so the beans are Serializable. membercode is the watch record, members_gps its last place.
 */
public class DeviceObject implements Serializable {
    /**
     * Null when never filled, so check it before calling size or iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String code;
        private String nickname;
        private MembercodeBean membercode;
        private MembersGpsBean members_gps;

        public String getCode() {
            return code;
        }

        public String getNickname() {
            return nickname;
        }

        public MembercodeBean getMembercode() {
            return membercode;
        }

        public MembersGpsBean getMembers_gps() {
            return members_gps;
        }

        public static class MembercodeBean implements Serializable {
            private int id;
            private String e_code;
            private String imsi;
            private String mobile;
            /**
             * A path, not a full address; DeviceAdapter prepends its host before loading it.
             */
            private String headimgurl;
            /**
             * Kept as a string; DeviceAdapter parses it as a fraction and shows it as a percent.
             */
            private String electricity;

            public int getId() {
                return id;
            }

            public String getE_code() {
                return e_code;
            }

            public String getImsi() {
                return imsi;
            }

            public String getMobile() {
                return mobile;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getElectricity() {
                return electricity;
            }
        }

        public static class MembersGpsBean implements Serializable {
            private String address;
            /**
             * Latitude and longitude are strings and must be parsed before any numeric use.
             */
            private String lat;
            private String lng;

            public String getAddress() {
                return address;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
