/*
 * Holds a step-count reply as plain getters and setters: the outer object wraps one DataBean,
 * which pairs today's total with a list of per-day totals. Nothing here computes or checks values,
 * and every field stays null or 0 until its setter runs.
 */
package com.zalvofen.youshi.appActivity.activityPedometer.entity;

import java.util.List;

/**
 * 计步数据
 */
public class PedometerDataObject {

    /**
     * Stays null until setData is called, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 步数数据
     */
    public static class DataBean {
        private MemberStepNowBean member_step_now;
        /**
         * The getter returns this same list reference, so changes made through it show up here
         * too; it is null if never set.
         */
        private List<MemberStepListBean> member_step_list;

        public MemberStepNowBean getMember_step_now() {
            return member_step_now;
        }

        public void setMember_step_now(MemberStepNowBean member_step_now) {
            this.member_step_now = member_step_now;
        }

        public List<MemberStepListBean> getMember_step_list() {
            return member_step_list;
        }

        public void setMember_step_list(List<MemberStepListBean> member_step_list) {
            this.member_step_list = member_step_list;
        }

        /**
         * 今天的步数
         */
        public static class MemberStepNowBean {
            /**
             * Defaults to 0 when never set, which reads the same as a real day with no steps.
             */
            private int number;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }

        /**
         * 某一天的步数
         */
        public static class MemberStepListBean {
            /**
             * Kept as the raw string it was set with; no date parsing happens here.
             */
            private String created_day;
            private int number;

            public String getCreated_day() {
                return created_day;
            }

            public void setCreated_day(String created_day) {
                this.created_day = created_day;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
