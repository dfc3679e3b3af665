/*
 * Mutable holder for the list of install locations, each with an int id, a name and a select flag,
 * built through the three-argument constructor.
 */
package com.zalvofen.youshi.appActivity.activityDevice.entity;

import java.util.List;

/**
 * 设备安装位置列表
 */
public class InstallationLocationObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一个安装位置；select 只在本地列表里用，记录是否被选中
     */
    public static class DataBean {
        private int id;
        private String name;
        private boolean select;

        /**
         * This is the only constructor, so there is no no-argument form.
         */
        public DataBean(int id, String name, boolean select) {
            this.id = id;
            this.name = name;
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Boxes the primitive field, so the result is never null.
         */
        public Boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
