/*
 * Here data is a list directly, unlike the replies that wrap a single object, and it stays null if
 * nothing fills it. Each entry gives its id and code as text, a numeric range, and the centre in
 * saferlat and saferlng.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 电子围栏列表 (get_fence_list reply). range is in kilometres (the map draws range * 1000 metres);
 * state "2" is open, "1" closed.
 */
public class FenceListObject implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String code;
        private String name;
        private String address;
        /**
         * A float in kilometres; for example, 0.5 is drawn as 500 metres.
         */
        private float range;
        private double saferlat;
        private double saferlng;
        /**
         * Text, not a number, so compare it with "2" or "1" as strings.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public float getRange() {
            return range;
        }

        public double getSaferlat() {
            return saferlat;
        }

        public double getSaferlng() {
            return saferlng;
        }

        public String getState() {
            return state;
        }
    }
}
