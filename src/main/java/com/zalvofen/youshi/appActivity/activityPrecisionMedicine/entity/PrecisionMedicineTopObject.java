/*
 * Models the list of measurement types: the top object holds a flat list, and each entry names a
 * type and carries its number and latest value. Nothing is computed here, and every field is null
 * or 0 until set.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity;

import java.util.List;

/**
 * 精准医疗检测类型列表
 */
public class PrecisionMedicineTopObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一种检测：number 是类型编号，last_data 是最近一次的值
     */
    public static class DataBean {
        /**
         * A string key stored alongside the int number; the class does not tie the two together.
         */
        private String key;
        private int number;
        private String type_name;
        /**
         * Latest value as a string; it is null when never set, so check it before display.
         */
        private String last_data;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getLast_data() {
            return last_data;
        }

        public void setLast_data(String last_data) {
            this.last_data = last_data;
        }
    }
}
