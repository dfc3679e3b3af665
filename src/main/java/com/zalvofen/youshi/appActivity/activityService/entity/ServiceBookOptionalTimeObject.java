/*
 * Models the list of bookable days, each holding its list of time slots. Each day and each slot
 * also carries a boolean select flag that starts false and changes only through setSelect. Nothing
 * here keeps just one flag true at a time, so a caller that wants a single choice has to clear the
 * other flags itself.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import java.util.List;

/**
 * 可预约的日期与时段
 */
public class ServiceBookOptionalTimeObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一天（key 是日期）；select 只在本地列表里用
     */
    public static class DataBean {
        private String key;
        private boolean select;
        private List<DateBean> date;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<DateBean> getDate() {
            return date;
        }

        public void setDate(List<DateBean> date) {
            this.date = date;
        }

        /**
         * 一个可预约时段；select 只在本地列表里用
         */
        public static class DateBean {
            /**
             * Day of the slot as a string, separate from the parent day's key; the two are not
             * checked against each other.
             */
            private String one_day;
            private String start;
            private String end;
            private boolean select;

            public String getOne_day() {
                return one_day;
            }

            public void setOne_day(String one_day) {
                this.one_day = one_day;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
