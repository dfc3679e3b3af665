/*
 * Holds the latest heart rate and blood pressure under data, one value per field rather than
 * lists. All four are strings, and any field left unset stays null, so a screen showing them must
 * handle null before formatting.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.entity;

/**
 * 最新测量数据
 */
public class NewestMeasureDataObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 最新的心率、血压
     */
    public static class DataBean {
        /**
         * Unlike the measurement list, these values are not chosen by a type field; each one has
         * its own slot and can be read directly.
         */
        private String heart_rate;
        private String blood_height;
        private String blood_low;
        private String bp_number;

        public String getHeart_rate() {
            return heart_rate;
        }

        public void setHeart_rate(String heart_rate) {
            this.heart_rate = heart_rate;
        }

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

        public String getBp_number() {
            return bp_number;
        }

        public void setBp_number(String bp_number) {
            this.bp_number = bp_number;
        }
    }
}
