/*
 * Holds a device track as an ordered list of latitude/longitude string points read from data.
 * Unlike the fence and last-location beans, nothing here is Serializable, so a track cannot be put
 * into an Intent as it is.
 */
package com.zalvofen.youshi.appActivity.activityLocation.entity;

import java.util.List;

/**
 * 设备轨迹
 */
public class TrajectoryObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 轨迹上的一个点
     */
    public static class DataBean {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
