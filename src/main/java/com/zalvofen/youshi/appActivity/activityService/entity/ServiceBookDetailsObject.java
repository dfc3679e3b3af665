/*
 * Models the reply for one service order. The outer object wraps a DataBean that holds the order's
 * own fields, the assigned service member as a nested ServiceMemberBean, and the ordered items as
 * a list of TypeListBean. The member in turn lists its service titles as MsmtListBean entries. A
 * reader calls getData() for the order, getService_member() for the person and getType_list() for
 * the line items, and each of these is null when the matching setter never ran. The classes hold
 * data only: no totals, time parsing or state checks are done here.
 */
package com.zalvofen.youshi.appActivity.activityService.entity;

import java.util.List;

/**
 * 服务订单详情
 */
public class ServiceBookDetailsObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 订单详情
     */
    public static class DataBean {
        /**
         * Numeric order id as an int, separate from the string order_number below.
         */
        private int id;
        private String order_number;
        /**
         * Total price as a string; nothing here derives it from the items' number and unit_price.
         */
        private String order_price;
        /**
         * Order state as a bare int code; this class does not define what each value means.
         */
        private int state;
        private String name;
        private String phone;
        private String address;
        private String service_mechanism_name;
        /**
         * Booked window start and end are kept as strings, and no ordering between them is
         * enforced.
         */
        private String appointment_start;
        private String appointment_end;
        /**
         * start_time and end_time are separate from the booked window and are also stored as given
         * strings.
         */
        private String start_time;
        private String end_time;
        /**
         * Creation time as a raw string with no parsing.
         */
        private String created_at;
        /**
         * Typed as Object, unlike the String note on each item, so callers have to cast or check
         * its type before use.
         */
        private Object note;
        /**
         * The member's id is an int here, while ServiceMemberBean keeps its own ids as strings, so
         * one side needs converting before the two are compared.
         */
        private int service_member_id;
        /**
         * Null until setService_member runs, so read its fields only after a null check.
         */
        private ServiceMemberBean service_member;
        /**
         * Line items of the order; this is null rather than empty if never set.
         */
        private List<TypeListBean> type_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getService_mechanism_name() {
            return service_mechanism_name;
        }

        public void setService_mechanism_name(String service_mechanism_name) {
            this.service_mechanism_name = service_mechanism_name;
        }

        public String getAppointment_start() {
            return appointment_start;
        }

        public void setAppointment_start(String appointment_start) {
            this.appointment_start = appointment_start;
        }

        public String getAppointment_end() {
            return appointment_end;
        }

        public void setAppointment_end(String appointment_end) {
            this.appointment_end = appointment_end;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public int getService_member_id() {
            return service_member_id;
        }

        public void setService_member_id(int service_member_id) {
            this.service_member_id = service_member_id;
        }

        public ServiceMemberBean getService_member() {
            return service_member;
        }

        public void setService_member(ServiceMemberBean service_member) {
            this.service_member = service_member;
        }

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        public void setType_list(List<TypeListBean> type_list) {
            this.type_list = type_list;
        }

        /**
         * 接单的服务人员
         */
        public static class ServiceMemberBean {
            /**
             * service_id and client_id are both strings, and this class does not link them to
             * service_member_id.
             */
            private String service_id;
            private String client_id;
            private String realname;
            private String headimgurl;
            private String phone;
            /**
             * Rating as a string; parse it before comparing numerically.
             */
            private String fraction;
            /**
             * Order count as an int, 0 by default.
             */
            private int order_count;
            /**
             * Follow flag as an int code, stored without a range check.
             */
            private int is_follow;
            /**
             * Titles of the member's services; the getter hands back the held list itself.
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

            public String getFraction() {
                return fraction;
            }

            public void setFraction(String fraction) {
                this.fraction = fraction;
            }

            public int getOrder_count() {
                return order_count;
            }

            public void setOrder_count(int order_count) {
                this.order_count = order_count;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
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
                /**
                 * The only field of an entry; a null title is stored as given.
                 */
                private String smt_title;

                public String getSmt_title() {
                    return smt_title;
                }

                public void setSmt_title(String smt_title) {
                    this.smt_title = smt_title;
                }
            }
        }

        /**
         * 订单里的服务项目
         */
        public static class TypeListBean {
            private String title;
            /**
             * Image address as a string.
             */
            private String img_url;
            private String note;
            /**
             * Quantity as an int. A caller computing a line total multiplies it by the parsed
             * unit_price, for example 2 and "50.00" give 100.00; the bean itself does no math.
             */
            private int number;
            private String unit_price;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }
        }
    }
}
