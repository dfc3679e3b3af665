/*
 * Models the reply for one bookable service item as one DataBean of getters and setters with no
 * logic. Price and score arrive as strings, while counts and the follow flag are ints, and one
 * field is typed only as Object. Every field is null or 0 until its setter runs.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import java.util.List;

/**
 * 服务预约页的项目描述
 */
public class ServiceBookDescribeObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 服务项目描述：is_follow 0 未收藏 1 已收藏
     */
    public static class DataBean {
        private String sm_id;
        private String sm_name;
        private String title;
        /**
         * Price as a string; parse it before any sum, since the bean does no conversion.
         */
        private String reality_price;
        private String unit;
        private String score;
        /**
         * Sold count as an int, 0 both when never set and when nothing is sold.
         */
        private int sold;
        private String smt_note;
        /**
         * Values other than 0 or 1 are stored as given; no range check happens here.
         */
        private int is_follow;
        private String detailed_introduce;
        /**
         * Typed as Object, so this class does not fix its shape and callers have to cast or
         * inspect it.
         */
        private Object member_follow_data;
        /**
         * Image addresses as strings; the getter returns the held list itself, so edits through it
         * change this bean.
         */
        private List<String> img_list;

        public String getSm_id() {
            return sm_id;
        }

        public void setSm_id(String sm_id) {
            this.sm_id = sm_id;
        }

        public String getSm_name() {
            return sm_name;
        }

        public void setSm_name(String sm_name) {
            this.sm_name = sm_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReality_price() {
            return reality_price;
        }

        public void setReality_price(String reality_price) {
            this.reality_price = reality_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getSold() {
            return sold;
        }

        public void setSold(int sold) {
            this.sold = sold;
        }

        public String getSmt_note() {
            return smt_note;
        }

        public void setSmt_note(String smt_note) {
            this.smt_note = smt_note;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getDetailed_introduce() {
            return detailed_introduce;
        }

        public void setDetailed_introduce(String detailed_introduce) {
            this.detailed_introduce = detailed_introduce;
        }

        public Object getMember_follow_data() {
            return member_follow_data;
        }

        public void setMember_follow_data(Object member_follow_data) {
            this.member_follow_data = member_follow_data;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public void setImg_list(List<String> img_list) {
            this.img_list = img_list;
        }
    }
}
