/*
 * Holds one page of a user's devices, nested as outer object, page object, then one bean per
 * device. No setters or constructors are declared, so only reflection, such as a JSON binder, can
 * fill the fields, and other code can only read them. Unset ints stay 0 and unset references stay
 * null.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

import java.util.List;

/**
 * 指定用户的设备列表（分页）
 */
public class DeviceListObject {

    /**
     * Devices are reached through getData().getData(), and either level can be null.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * 分页
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一台设备：online_state 1 在线；in_common_use 1 常用
         */
        public static class DataBean {

            private int id;
            private String mem_id;
            private String key;
            private String img;
            private String photo_img;
            private String type_name;
            private int type_number;
            /**
             * Both flags are ints, and a missing flag reads as 0, so only an explicit 1 marks a
             * device as online or in common use.
             */
            private int online_state;
            private int in_common_use;

            public int getId() {
                return id;
            }

            public String getMem_id() {
                return mem_id;
            }

            public String getKey() {
                return key;
            }

            public String getImg() {
                return img;
            }

            public String getPhoto_img() {
                return photo_img;
            }

            public String getType_name() {
                return type_name;
            }

            public int getType_number() {
                return type_number;
            }

            public int getOnline_state() {
                return online_state;
            }

            public int getIn_common_use() {
                return in_common_use;
            }
        }
    }
}
