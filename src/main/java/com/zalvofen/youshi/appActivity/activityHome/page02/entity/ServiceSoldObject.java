package com.zalvofen.youshi.appActivity.activityHome.page02.entity;

import java.util.List;

/**
 * 热销的二级服务分类
 */
public class ServiceSoldObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个二级分类
     */
    public static class DataBean {

        private int smt_type_two_id;
        private String name;
        private String logo;

        public int getSmt_type_two_id() {
            return smt_type_two_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
