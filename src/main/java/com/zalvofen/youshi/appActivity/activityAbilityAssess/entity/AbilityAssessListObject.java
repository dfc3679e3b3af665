/*
 * Read-only holder for a paged list of ability assessments, nested as object, then page wrapper,
 * then list of entries. Each field has only a getter, and nothing in this file assigns one. A
 * reader therefore sees whatever the fields hold: null for unset strings and lists, 0 for unset
 * ints.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess.entity;

import java.util.List;

/**
 * 能力评估记录（分页）
 */
public class AbilityAssessListObject {

    /**
     * Null until something fills it, so callers must check it before reaching the page.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * 分页
     */
    public static class DataBeanX {

        /**
         * The entries of the current page, returned as the stored list itself and null rather than
         * empty when never assigned.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一次评估：四项得分与等级
         */
        public static class DataBean {

            /**
             * The six string fields read null when absent, so text shown from them needs a null
             * check.
             */
            private String version;
            private String img_url;
            private String realname;
            private String grade;
            private String grade_name;
            private String updated_at;
            /**
             * The four int scores read 0 when never assigned, so a real score of 0 cannot be told
             * apart from a missing one.
             */
            private int fraction;
            private int foundation;
            private int state_of_mind;
            private int participation;

            public String getVersion() {
                return version;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getRealname() {
                return realname;
            }

            public String getGrade() {
                return grade;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getFraction() {
                return fraction;
            }

            public int getFoundation() {
                return foundation;
            }

            public int getState_of_mind() {
                return state_of_mind;
            }

            public int getParticipation() {
                return participation;
            }
        }
    }
}
