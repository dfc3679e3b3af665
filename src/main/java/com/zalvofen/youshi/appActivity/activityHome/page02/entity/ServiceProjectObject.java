package com.zalvofen.youshi.appActivity.activityHome.page02.entity;

import java.util.List;

/**
 * 服务项目列表
 */
public class ServiceProjectObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个服务项目：distance_um 为距离（米）
     */
    public static class DataBean {

        private String sm_id;
        private String smt_id;
        private String img;
        private String sm_name;
        private String sm_note;
        private String smt_title;
        private String smt_note;
        private String score;
        private String reality_price;
        private String unit;
        private int sold;
        private int distance_um;

        public String getSm_id() {
            return sm_id;
        }

        public String getSmt_id() {
            return smt_id;
        }

        public String getImg() {
            return img;
        }

        public String getSm_name() {
            return sm_name;
        }

        public String getSm_note() {
            return sm_note;
        }

        public String getSmt_title() {
            return smt_title;
        }

        public String getSmt_note() {
            return smt_note;
        }

        public String getScore() {
            return score;
        }

        public String getReality_price() {
            return reality_price;
        }

        public String getUnit() {
            return unit;
        }

        public int getSold() {
            return sold;
        }

        public int getDistance_um() {
            return distance_um;
        }
    }
}
