/*
 * Models a page of measurement records nested three levels deep. The outer data holds a page
 * object, the page's own data is the list of records, and each record's data holds its values. A
 * record carries its creation time and a state string. Its inner DataBean has a slot for every
 * kind of value, and which slots are filled depends on type, so a reader should switch on type
 * first. The names DataBeanXX, DataBeanX and DataBean tell the levels apart, since all three use a
 * field called data.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.entity;

import java.util.List;

/**
 * 测量记录列表（分页）
 */
public class MeasureListDataObject {

    /**
     * The path to one record is getData().getData().get(i), and one more getData() reaches that
     * record's values.
     */
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public void setData(DataBeanXX data) {
        this.data = data;
    }

    /**
     * 分页数据
     */
    public static class DataBeanXX {
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * 一条测量记录
         */
        public static class DataBeanX {
            private String created_at;
            /**
             * Kept as a String, so it must be compared with equals rather than as a number.
             */
            private String state;
            /**
             * Holds the values of this one record; its type decides which of its fields to read.
             */
            private DataBean data;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * 测量值：type 为 blood 时读血压，heart 时读心率，bp 时读 number
             */
            public static class DataBean {
                /**
                 * Compare type with equals on strings such as "blood"; the fields that don't
                 * belong to that type are left as they came.
                 */
                private String type;
                private String blood_height;
                private String blood_low;
                private String heart_rate;
                private String number;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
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

                public String getHeart_rate() {
                    return heart_rate;
                }

                public void setHeart_rate(String heart_rate) {
                    this.heart_rate = heart_rate;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
            }
        }
    }
}
