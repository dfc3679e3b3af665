/*
 * Three nested levels name the page, the list and each record. getData().getData() gives the
 * records, and each record's getData() gives its reading. The innermost class has a field and
 * getter both called data, separate from the wrapping levels. Every reading value is kept as text.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 检测记录 (get_member_monitor_list reply): a page whose data list holds one record each, with
 * its time and the reading (type heart, blood or oxygen; the oxygen value is in data.data).
 */
public class TestRecordObject implements Serializable {
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX implements Serializable {
        private List<DataBeanX> data;

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX implements Serializable {
            private String created_at;
            private DataBean data;

            public String getCreated_at() {
                return created_at;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean implements Serializable {
                private String type;
                private String submit_type;
                private String heart_rate;
                private String blood_height;
                private String blood_low;
                /**
                 * For an oxygen record this holds the value, so record.getData().getData() is the
                 * oxygen reading as text.
                 */
                private String data;

                public String getType() {
                    return type;
                }

                public String getSubmit_type() {
                    return submit_type;
                }

                public String getHeart_rate() {
                    return heart_rate;
                }

                public String getBlood_height() {
                    return blood_height;
                }

                public String getBlood_low() {
                    return blood_low;
                }

                public String getData() {
                    return data;
                }
            }
        }
    }
}
