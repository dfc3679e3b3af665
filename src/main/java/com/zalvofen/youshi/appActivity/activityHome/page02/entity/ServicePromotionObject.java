package com.zalvofen.youshi.appActivity.activityHome.page02.entity;

import java.util.List;

/**
 * 优惠服务列表
 */
public class ServicePromotionObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个优惠服务：is_follow 1 已收藏
     */
    public static class DataBean {

        private String sm_id;
        private String smt_id;
        private String img;
        private String smt_title;
        private String score;
        private String reality_price;
        private String show_price;
        private int sold;
        private int is_follow;

        public String getSm_id() {
            return sm_id;
        }

        public String getSmt_id() {
            return smt_id;
        }

        public String getImg() {
            return img;
        }

        public String getSmt_title() {
            return smt_title;
        }

        public String getScore() {
            return score;
        }

        public String getReality_price() {
            return reality_price;
        }

        public String getShow_price() {
            return show_price;
        }

        public int getSold() {
            return sold;
        }

        public int getIs_follow() {
            return is_follow;
        }
    }
}
