/*
 * Holds one page of followed service items as a three-level tree: the outer object wraps a page
 * object, and the page object's list holds one bean per item. Each level is a mutable bean whose
 * setters store the given reference and whose getters return it unchanged. A caller therefore
 * reaches an item through getData().getData().get(i) and must check each level for null first.
 * Score and price are kept as text like every other item value, so any arithmetic needs parsing
 * where they are used.
 */
package com.zalvofen.youshi.appActivity.activityFollow.entity;

import java.util.List;

/**
 * 我关注的服务项目（分页）
 */
public class FollowServiceObject {

    /**
     * Stays null until setData is called, so a reader of the page must handle a missing page
     * object.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 分页数据
     */
    public static class DataBeanX {
        /**
         * The getter returns this same list object, so changes made through it are seen by this
         * bean too.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一个关注的服务项目
         */
        public static class DataBean {
            /**
             * The item identifier is plain text; nothing here parses or checks it.
             */
            private String smt_id;
            private String smt_title;
            private String smt_img;
            private String smt_note;
            /**
             * Score and price are strings, so a value such as "4.5" or "120.00" must be parsed
             * before comparing or summing, and a non-numeric value fails only at that point.
             */
            private String smt_score;
            private String smt_reality_price;
            private String smt_unit;
            /**
             * Uses the sm_ prefix of the store fields in FollowStoreObject, not the smt_ prefix of
             * the other fields here.
             */
            private String sm_name;

            public String getSmt_id() {
                return smt_id;
            }

            public void setSmt_id(String smt_id) {
                this.smt_id = smt_id;
            }

            public String getSmt_title() {
                return smt_title;
            }

            public void setSmt_title(String smt_title) {
                this.smt_title = smt_title;
            }

            public String getSmt_img() {
                return smt_img;
            }

            public void setSmt_img(String smt_img) {
                this.smt_img = smt_img;
            }

            public String getSmt_note() {
                return smt_note;
            }

            public void setSmt_note(String smt_note) {
                this.smt_note = smt_note;
            }

            public String getSmt_score() {
                return smt_score;
            }

            public void setSmt_score(String smt_score) {
                this.smt_score = smt_score;
            }

            public String getSmt_reality_price() {
                return smt_reality_price;
            }

            public void setSmt_reality_price(String smt_reality_price) {
                this.smt_reality_price = smt_reality_price;
            }

            public String getSmt_unit() {
                return smt_unit;
            }

            public void setSmt_unit(String smt_unit) {
                this.smt_unit = smt_unit;
            }

            public String getSm_name() {
                return sm_name;
            }

            public void setSm_name(String sm_name) {
                this.sm_name = sm_name;
            }
        }
    }
}
