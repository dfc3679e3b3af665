/*
 * Holds the watch profile under a single data object. Every profile field, including electricity,
 * is a String with only a getter, and data stays null unless it is filled, so callers check
 * getData before reading.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;

/**
 * 手表基础资料 (get_watch_data reply). Passed whole to DeviceInfoEditActivity as an extra.
 */
public class DeviceDataObject implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The nested class must also be Serializable; otherwise, putting the outer object into an
     * Intent extra would fail when it is serialized.
     */
    public static class DataBean implements Serializable {
        private String e_code;
        private String nickname;
        private String mem_nickname;
        private String mobile;
        private String headimgurl;
        private String electricity;
        private String watch_type;

        public String getE_code() {
            return e_code;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMem_nickname() {
            return mem_nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getElectricity() {
            return electricity;
        }

        public String getWatch_type() {
            return watch_type;
        }
    }
}
