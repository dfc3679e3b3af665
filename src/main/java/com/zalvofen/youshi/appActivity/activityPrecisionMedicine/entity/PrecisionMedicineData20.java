/*
 * Models a paged ECG-report reply: the outer object holds a page whose data list contains one bean
 * per report, with its id, average heart rate and time. Unlike the other paged models it has only
 * two levels, so getData().getData() already yields the report beans.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity;

import java.util.List;

/**
 * 心电报告记录（分页）
 */
public class PrecisionMedicineData20 {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 分页数据
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一份心电报告：ave_hr 是平均心率
         */
        public static class DataBean {
            /**
             * String id, the value a PrecisionMedicineData row stores for an ECG report.
             */
            private String id;
            private String ave_hr;
            private String created_at;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAve_hr() {
                return ave_hr;
            }

            public void setAve_hr(String ave_hr) {
                this.ave_hr = ave_hr;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
