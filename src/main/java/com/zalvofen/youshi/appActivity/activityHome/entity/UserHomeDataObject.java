/*
 * Holds one user's home screen figures in a single bean with no page level: latest readings, a
 * last position and a list of daily alarm counts. Only getters are declared, so values arrive by
 * reflection. A reading absent from the input stays 0, which differs from the -1 no-data marker
 * that the class comment names.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

import java.util.List;

/**
 * 指定用户的首页数据：-1 表示无数据
 */
public class UserHomeDataObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 最新测量值、最后位置与近7天的报警统计
     */
    public static class DataBean {

        private int heart_rate;
        private int blood_height;
        private int blood_low;
        /**
         * Blood sugar is text while the other readings are numbers, so testing it for the no-data
         * marker means comparing with "-1" or parsing it first.
         */
        private String blood_sugar;
        private int breathing_rate;
        private float bp_number;
        private int last_blood_equipment;
        /**
         * Both coordinates are text and must be parsed before numeric use; null means no position
         * was set.
         */
        private String lat;
        private String lng;
        /**
         * One entry per day; the fixed-width year-month-day time string sorts in date order even
         * as text.
         */
        private List<AlertMessageCountBean> alert_message_count;

        public int getHeart_rate() {
            return heart_rate;
        }

        public int getBlood_height() {
            return blood_height;
        }

        public int getBlood_low() {
            return blood_low;
        }

        public String getBlood_sugar() {
            return blood_sugar;
        }

        public int getBreathing_rate() {
            return breathing_rate;
        }

        public float getBp_number() {
            return bp_number;
        }

        public int getLast_blood_equipment() {
            return last_blood_equipment;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<AlertMessageCountBean> getAlert_message_count() {
            return alert_message_count;
        }

        /**
         * 一天的报警数：time 形如 2022-09-21
         */
        public static class AlertMessageCountBean {

            private String time;
            private int num;

            public String getTime() {
                return time;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
