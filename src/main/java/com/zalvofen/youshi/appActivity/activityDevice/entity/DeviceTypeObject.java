/*
 * Mutable holder for the list of device types. Each entry has a name, an int number, a photo image
 * string and a select flag, all set through the four-argument constructor or through the setters.
 */
package com.zalvofen.youshi.appActivity.activityDevice.entity;

import java.util.List;

/**
 * 设备类型列表
 */
public class DeviceTypeObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一种设备类型；select 只在本地列表里用，记录是否被选中
     */
    public static class DataBean {
        private String name;
        private int number;
        private String photo_img;
        private boolean select;

        /**
         * No no-argument constructor is declared, so every entry made in code must supply all four
         * values at once.
         */
        public DataBean(String name, int number, String photo_img, boolean select) {
            this.name = name;
            this.number = number;
            this.photo_img = photo_img;
            this.select = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getPhoto_img() {
            return photo_img;
        }

        public void setPhoto_img(String photo_img) {
            this.photo_img = photo_img;
        }

        /**
         * Returns the primitive select boxed to Boolean, so the result is never null and unboxing
         * it cannot throw.
         */
        public Boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
