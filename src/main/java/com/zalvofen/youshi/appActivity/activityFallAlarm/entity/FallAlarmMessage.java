/*
 * Mutable holder for one pushed radar message: a mac string and a nested raw_data object with
 * three int states. The ints read 0 when never assigned and raw_data reads null, so a reader must
 * check raw_data before asking for any state.
 */
package com.zalvofen.youshi.appActivity.activityFallAlarm.entity;

/**
 * 长连接推送的一条雷达数据
 */
public class FallAlarmMessage {

    private String mac;
    private RawDataBean raw_data;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public RawDataBean getRaw_data() {
        return raw_data;
    }

    public void setRaw_data(RawDataBean raw_data) {
        this.raw_data = raw_data;
    }

    /**
     * 雷达状态：有无人、是否跌倒、活动状态
     */
    public static class RawDataBean {
        /**
         * No value ranges are checked here, so any int is stored as given.
         */
        private int people_state;
        private int fall_state;
        private int active_state;

        public int getPeople_state() {
            return people_state;
        }

        public void setPeople_state(int people_state) {
            this.people_state = people_state;
        }

        public int getFall_state() {
            return fall_state;
        }

        public void setFall_state(int fall_state) {
            this.fall_state = fall_state;
        }

        public int getActive_state() {
            return active_state;
        }

        public void setActive_state(int active_state) {
            this.active_state = active_state;
        }
    }
}
