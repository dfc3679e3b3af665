/*
 * Read-only model of a user list response: data holds one entry per user with ids, identity,
 * contact, avatar, sex, selection and membership fields. The int fields read 0 when their key is
 * missing, so 0 cannot be told apart from an absent value.
 */
package com.zalvofen.youshi.appActivity.activityUser.entity;

import java.util.List;

/**
 * 用户（被关爱人）列表
 */
public class UserManagementObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个用户：is_check 1 为常用用户，is_vip 2 为会员，vip_have_expired_time 为到期时间戳（秒）
     */
    public static class DataBean {

        private int id;
        /**
         * String identifier kept alongside the numeric id. The two are separate fields and neither
         * is derived from the other.
         */
        private String member_id;
        private String realname;
        private String member_idcard_num;
        private String mobile;
        private String headimgurl;
        private int sex;
        private int is_check;
        private int is_vip;
        /**
         * Epoch seconds stored as text. After parsing, multiply by 1000 before passing the value
         * to a millisecond API such as java.util.Date; for example 86400 seconds becomes 86400000
         * ms. Null or empty text must be handled before parsing.
         */
        private String vip_have_expired_time;

        public int getId() {
            return id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMember_idcard_num() {
            return member_idcard_num;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getSex() {
            return sex;
        }

        public int getIs_check() {
            return is_check;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getVip_have_expired_time() {
            return vip_have_expired_time;
        }
    }
}
