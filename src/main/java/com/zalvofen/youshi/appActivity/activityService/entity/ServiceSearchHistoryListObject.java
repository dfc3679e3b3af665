/*
 * Models the search page reply: one DataBean holding past search terms as plain strings and
 * popular terms as SelecConditionBean objects with a single condition field. The two lists use
 * different shapes, so code that shows both reads history items directly but calls getCondition()
 * on each popular entry.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import java.util.List;

/**
 * 服务搜索历史
 */
public class ServiceSearchHistoryListObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 搜索历史与热门搜索
     */
    public static class DataBean {
        /**
         * Null, not empty, when never set.
         */
        private List<String> selec_history;
        private List<SelecConditionBean> selec_condition;

        public List<String> getSelec_history() {
            return selec_history;
        }

        public void setSelec_history(List<String> selec_history) {
            this.selec_history = selec_history;
        }

        public List<SelecConditionBean> getSelec_condition() {
            return selec_condition;
        }

        public void setSelec_condition(List<SelecConditionBean> selec_condition) {
            this.selec_condition = selec_condition;
        }

        /**
         * 一个热门搜索词
         */
        public static class SelecConditionBean {
            private String condition;

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }
        }
    }
}
