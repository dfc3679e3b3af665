/*
 * Models a paged blood-pressure reply as three nested layers that are each named data: the outer
 * object holds a page, the page holds a list of records, and each record holds a timestamp plus
 * one systolic/diastolic pair. A reader walks getData().getData() to reach the list, then calls
 * getData() on each element to reach the pair. Any layer is null when its setter was never called.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity;

import java.util.List;

/**
 * 血压记录（分页）
 */
public class PrecisionMedicineData12 {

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
         * 一条血压记录
         */
        public static class DataBeanX {
            private String created_at;
            private DataBean data;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * 收缩压、舒张压
             */
            public static class DataBean {
                /**
                 * Both readings are strings, so they need parsing before any comparison or
                 * charting; nothing here converts them.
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
        }
    }
}
