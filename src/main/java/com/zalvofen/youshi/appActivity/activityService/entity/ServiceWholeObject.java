/*
 * Models the full service category tree in two levels: the top list holds DataBeanX groups, each
 * with a name and a list of DataBean subcategories carrying an int id, a name and a logo. A
 * two-level menu reads getData() for the groups and then getData() on a group for its entries.
 * Both lists are null until set.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import java.util.List;

/**
 * 全部服务分类
 */
public class ServiceWholeObject {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * 一个一级服务分类
     */
    public static class DataBeanX {
        private String stt_name;
        private List<DataBean> data;

        public String getStt_name() {
            return stt_name;
        }

        public void setStt_name(String stt_name) {
            this.stt_name = stt_name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一个二级服务分类
         */
        public static class DataBean {
            /**
             * Int id, 0 by default when never set.
             */
            private int st_id;
            private String st_name;
            /**
             * Logo address as a string.
             */
            private String st_logo;

            public int getSt_id() {
                return st_id;
            }

            public void setSt_id(int st_id) {
                this.st_id = st_id;
            }

            public String getSt_name() {
                return st_name;
            }

            public void setSt_name(String st_name) {
                this.st_name = st_name;
            }

            public String getSt_logo() {
                return st_logo;
            }

            public void setSt_logo(String st_logo) {
                this.st_logo = st_logo;
            }
        }
    }
}
