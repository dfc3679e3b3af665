/*
 * Holds one page of followed staff members, nested like the other follow pages: outer object, page
 * object, then one bean per staff member. Each staff bean carries its own list of services. Each
 * service wraps a type object whose only value is a title, so reaching a service name means
 * walking msmt, then getMechanism_type(), then getTitle(). Every class is a mutable bean with
 * direct getters and setters that neither validate nor copy, so null can appear at any level that
 * was never set.
 */
package com.zalvofen.youshi.appActivity.activityFollow.entity;

import java.util.List;

/**
 * 我关注的服务人员（分页）
 */
public class FollowStaffObject {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 分页数据
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一个关注的服务人员：service_id 用于详情和关注，client_id 用于视频呼叫
         */
        public static class DataBean {
            private String service_id;
            private String client_id;
            private String m_realname;
            private String m_headimgurl;
            private String m_phone;
            /**
             * The rating is text, while service_count is a primitive int, so a missing count reads
             * as 0 but a missing rating reads as null.
             */
            private String ms_fraction;
            private int service_count;
            /**
             * May be null or empty, so code listing service titles should check both before going
             * down to mechanism_type.
             */
            private List<MsmtBean> msmt;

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

            public String getM_realname() {
                return m_realname;
            }

            public void setM_realname(String m_realname) {
                this.m_realname = m_realname;
            }

            public String getM_headimgurl() {
                return m_headimgurl;
            }

            public void setM_headimgurl(String m_headimgurl) {
                this.m_headimgurl = m_headimgurl;
            }

            public String getM_phone() {
                return m_phone;
            }

            public void setM_phone(String m_phone) {
                this.m_phone = m_phone;
            }

            public String getMs_fraction() {
                return ms_fraction;
            }

            public void setMs_fraction(String ms_fraction) {
                this.ms_fraction = ms_fraction;
            }

            public int getService_count() {
                return service_count;
            }

            public void setService_count(int service_count) {
                this.service_count = service_count;
            }

            /**
             * Returns the stored list itself, so edits made through it change this bean.
             */
            public List<MsmtBean> getMsmt() {
                return msmt;
            }

            public void setMsmt(List<MsmtBean> msmt) {
                this.msmt = msmt;
            }

            /**
             * 服务人员能做的一项服务
             */
            public static class MsmtBean {
                /**
                 * A service entry holds nothing but this type object, so a null here leaves the
                 * entry with no title to read.
                 */
                private MechanismTypeBean mechanism_type;

                public MechanismTypeBean getMechanism_type() {
                    return mechanism_type;
                }

                public void setMechanism_type(MechanismTypeBean mechanism_type) {
                    this.mechanism_type = mechanism_type;
                }

                /**
                 * 服务类型
                 */
                public static class MechanismTypeBean {
                    /**
                     * The only value reachable from a service entry on this page.
                     */
                    private String title;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }
        }
    }
}
