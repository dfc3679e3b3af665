/*
 * Read-only list of medication reminders. There are no setters, so the fields can only be filled
 * by field-level deserialization and cannot be edited in place.
 */
package com.zalvofen.youshi.appActivity.activityMedication.entity;

import java.util.List;

/**
 * 用药提醒列表
 */
public class MedicationReminderManagementObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条提醒：state 1 关闭，2 开启；send_state 2 已确认
     */
    public static class DataBean {

        private int id;
        private String time;
        private String message;
        /**
         * state and send_state are ints, so an unset value reads as 0, which matches none of the
         * codes above.
         */
        private int state;
        private int send_state;

        public int getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getMessage() {
            return message;
        }

        public int getState() {
            return state;
        }

        public int getSend_state() {
            return send_state;
        }
    }
}
