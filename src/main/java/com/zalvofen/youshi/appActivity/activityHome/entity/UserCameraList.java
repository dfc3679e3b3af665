/*
 * Holds a list of cameras, each exposing only a type name and an address through getters; with no
 * setters, values arrive only by reflection and stay null if absent.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

import java.util.List;

/**
 * 指定用户的摄像头列表
 */
public class UserCameraList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个摄像头
     */
    public static class DataBean {

        private String type_name;
        private String address;

        public String getType_name() {
            return type_name;
        }

        public String getAddress() {
            return address;
        }
    }
}
