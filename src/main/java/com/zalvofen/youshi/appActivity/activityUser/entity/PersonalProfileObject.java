/*
 * Read-only model of a profile lookup response: a list under data whose entries carry identity,
 * contact, emergency contact, avatar, area and institution fields. No value is converted or
 * checked, so codes and phone numbers keep exactly the text the response held.
 */
package com.zalvofen.youshi.appActivity.activityUser.entity;

import java.util.List;

/**
 * 个人档案（按身份证号查询）
 */
public class PersonalProfileObject {

    /**
     * Null when the response has no data key. Callers must handle both null and an empty list
     * before reading an entry.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一份档案：区域编码分五级，coo_id 为机构
     */
    public static class DataBean {

        /**
         * Every field is a String, so a value missing from the response reads as null rather than
         * an empty string.
         */
        private String realname;
        private String idcard_num;
        private String mobile;
        private String domicile;
        private String address;
        private String emergency_name;
        private String emergency_phone;
        private String headimgurl;
        /**
         * The four area codes run from province down to community. They are kept as text, so any
         * leading zeros survive unchanged.
         */
        private String province_code;
        private String city_code;
        private String county_code;
        private String community_code;
        private String coo_id;

        public String getRealname() {
            return realname;
        }

        public String getIdcard_num() {
            return idcard_num;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDomicile() {
            return domicile;
        }

        public String getAddress() {
            return address;
        }

        public String getEmergency_name() {
            return emergency_name;
        }

        public String getEmergency_phone() {
            return emergency_phone;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCounty_code() {
            return county_code;
        }

        public String getCommunity_code() {
            return community_code;
        }

        public String getCoo_id() {
            return coo_id;
        }
    }
}
