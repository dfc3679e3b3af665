/*
 * Models a paged single-value measurement reply with the same three-level data.data.data nesting
 * as the blood-pressure model, except that each record carries one value string instead of a pair.
 * A reader reaches the list through getData().getData(), then calls getData().getValue() on an
 * element. Each layer is null until its setter runs.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity;

import java.util.List;

/**
 * 单值测量记录（分页）
 */
public class PrecisionMedicineData13 {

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
             * 测量值
             */
            public static class DataBean {
                /**
                 * A string, not a number; nothing here validates or converts it.
                 */
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
