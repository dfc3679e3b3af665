/*
 * Holds the details of one staff member with no page level, so getData() leads straight to a
 * single bean. That bean carries identifiers, contact data, a follower count and a list of service
 * items. The item fields match the item bean of the followed-services page, except that no score
 * is kept. Everything is mutable through direct setters; unset references stay null and the
 * follower count stays 0.
 */
package com.zalvofen.youshi.appActivity.activityFollow.entity;

import java.util.List;

/**
 * 服务人员详情
 */
public class StaffDetailsObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 服务人员详情
     */
    public static class DataBean {
        /**
         * Uses the same two identifier names as the staff bean in FollowStaffObject, while the
         * name, avatar and phone fields drop the m_ prefix used there.
         */
        private String service_id;
        private String client_id;
        private String realname;
        private String headimgurl;
        private String phone;
        /**
         * Typed as Object, so the value has no fixed shape; check its runtime type or use toString
         * before showing it, and expect null.
         */
        private Object note;
        /**
         * As a primitive it reads 0 both when there are no followers and when it was never set.
         */
        private int follow_count;
        /**
         * May be null or empty, so anything built from this list needs a guard.
         */
        private List<MsmtListBean> msmt_list;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Returns whatever object was stored, without converting it to text.
         */
        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public List<MsmtListBean> getMsmt_list() {
            return msmt_list;
        }

        public void setMsmt_list(List<MsmtListBean> msmt_list) {
            this.msmt_list = msmt_list;
        }

        /**
         * 服务人员的一个服务项目
         */
        public static class MsmtListBean {
            private String smt_id;
            private String smt_title;
            private String smt_img;
            private String smt_note;
            /**
             * Price is text, so parse it before arithmetic; as strings "99.00" sorts after
             * "100.00" because '9' comes after '1'.
             */
            private String smt_reality_price;
            private String smt_unit;
            /**
             * Same field name as in the followed-service item bean, so both item lists can be read
             * with the same field names.
             */
            private String sm_name;

            public String getSmt_id() {
                return smt_id;
            }

            public void setSmt_id(String smt_id) {
                this.smt_id = smt_id;
            }

            public String getSmt_title() {
                return smt_title;
            }

            public void setSmt_title(String smt_title) {
                this.smt_title = smt_title;
            }

            public String getSmt_img() {
                return smt_img;
            }

            public void setSmt_img(String smt_img) {
                this.smt_img = smt_img;
            }

            public String getSmt_note() {
                return smt_note;
            }

            public void setSmt_note(String smt_note) {
                this.smt_note = smt_note;
            }

            public String getSmt_reality_price() {
                return smt_reality_price;
            }

            public void setSmt_reality_price(String smt_reality_price) {
                this.smt_reality_price = smt_reality_price;
            }

            public String getSmt_unit() {
                return smt_unit;
            }

            public void setSmt_unit(String smt_unit) {
                this.smt_unit = smt_unit;
            }

            public String getSm_name() {
                return sm_name;
            }

            public void setSm_name(String sm_name) {
                this.sm_name = sm_name;
            }
        }
    }
}
