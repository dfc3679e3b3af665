/*
 * Carries the data for the measurement charts: a list of blood-pressure readings and a list of
 * heart-rate readings, both under data. Each reading is one list element with its values as
 * strings and no timestamp. Any ordering therefore comes from the list itself, and values must be
 * parsed before plotting.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.entity;

import java.util.List;

/**
 * 测量图表数据
 */
public class MeasureChartDataObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 图表数据
     */
    public static class DataBean {
        /**
         * The two lists are independent and may differ in length, and nothing here pairs a blood
         * reading with a heart reading.
         */
        private List<BloodBean> blood;
        private List<HeartBean> heart;

        public List<BloodBean> getBlood() {
            return blood;
        }

        public void setBlood(List<BloodBean> blood) {
            this.blood = blood;
        }

        public List<HeartBean> getHeart() {
            return heart;
        }

        public void setHeart(List<HeartBean> heart) {
            this.heart = heart;
        }

        /**
         * 一次血压：收缩压、舒张压
         */
        public static class BloodBean {
            /**
             * Both values need parsing before plotting; for example "120" and "80" become 120 and
             * 80.
             */
            private String blood_height;
            private String blood_low;

            public String getBlood_height() {
                return blood_height;
            }

            public void setBlood_height(String blood_height) {
                this.blood_height = blood_height;
            }

            public String getBlood_low() {
                return blood_low;
            }

            public void setBlood_low(String blood_low) {
                this.blood_low = blood_low;
            }
        }

        /**
         * 一次心率
         */
        public static class HeartBean {
            /**
             * Also a string, so a reading such as "72" must be converted before it can be placed
             * on a numeric axis.
             */
            private String heart;

            public String getHeart() {
                return heart;
            }

            public void setHeart(String heart) {
                this.heart = heart;
            }
        }
    }
}
