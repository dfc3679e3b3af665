/*
 * Holds the latest check under data. Blood entries carry high and low values, heart entries carry
 * a rate, and each entry has an int state; four int counts sit alongside them. Readings stay as
 * text while states and counts are ints, so an unfilled count keeps 0 and an unfilled list stays
 * null.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 手表最后一次检测结果 (get_member_monitor reply): the latest blood and heart entries with their
 * states, and the counts of all and of abnormal readings. A state of 1 is normal.
 */
public class LastTestResultObject implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * These are lists, not single objects, so reading the latest entry means checking for null
         * and for an empty list before get(0).
         */
        private List<MembersbloodBean> membersblood;
        private List<MembersheartBean> membersheart;
        /**
         * Totals come as plain ints; an unfilled count reads as 0, not as absent.
         */
        private int blood_count;
        private int abnormal_blood_count;
        private int heart_count;
        private int abnormal_heart_count;

        public List<MembersbloodBean> getMembersblood() {
            return membersblood;
        }

        public List<MembersheartBean> getMembersheart() {
            return membersheart;
        }

        public int getBlood_count() {
            return blood_count;
        }

        public int getAbnormal_blood_count() {
            return abnormal_blood_count;
        }

        public int getHeart_count() {
            return heart_count;
        }

        public int getAbnormal_heart_count() {
            return abnormal_heart_count;
        }

        public static class MembersbloodBean implements Serializable {
            private String blood_height;
            private String blood_low;
            /**
             * Blood entries keep their state here under a different name from heart's state; both
             * are compared against 1 for normal.
             */
            private int between_state;

            public String getBlood_height() {
                return blood_height;
            }

            public String getBlood_low() {
                return blood_low;
            }

            public int getBetween_state() {
                return between_state;
            }
        }

        public static class MembersheartBean implements Serializable {
            private String heart;
            private int state;

            public String getHeart() {
                return heart;
            }

            public int getState() {
                return state;
            }
        }
    }
}
