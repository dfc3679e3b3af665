/*
 * Holds a list of ECG devices, each reduced to a single text key that a getter returns; an unset
 * list stays null.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

import java.util.List;

/**
 * 指定用户有权查看的ECG设备列表
 */
public class UserEcgList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一台ECG设备
     */
    public static class DataBean {

        private String key;

        public String getKey() {
            return key;
        }
    }
}
