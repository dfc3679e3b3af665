/*
 * Holds one page of followed stores, with the same outer-object, page-object and item-list nesting
 * as the other follow pages. Each store bean is a mutable holder with direct getters and setters,
 * and its image list is its only collection.
 */
package com.zalvofen.youshi.appActivity.activityFollow.entity;

import java.util.List;

/**
 * 我关注的店铺（分页）
 */
public class FollowStoreObject {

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
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一个关注的店铺
         */
        public static class DataBean {
            private String sm_id;
            private String sm_name;
            /**
             * The rating is text, so it must be parsed before any numeric use.
             */
            private String sm_fraction;
            /**
             * A store can have several image addresses; code that takes the first one must handle
             * a null or empty list.
             */
            private List<String> sm_img_url;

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

            public String getSm_fraction() {
                return sm_fraction;
            }

            public void setSm_fraction(String sm_fraction) {
                this.sm_fraction = sm_fraction;
            }

            public List<String> getSm_img_url() {
                return sm_img_url;
            }

            public void setSm_img_url(List<String> sm_img_url) {
                this.sm_img_url = sm_img_url;
            }
        }
    }
}
