/*
 * The track is a list of bare coordinate pairs with no time field, so list order is all that
 * orders the points; data stays null unless filled.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 手表轨迹 (get_gps_by_code reply): the located points in time order.
 */
public class GpsObject implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
