package com.zalvofen.youshi.appActivity.activityHome.page03.entity;

import java.util.List;

/**
 * 服务订单列表（分页）
 */
public class ServiceOrderListObject {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * 分页
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一个订单：state 1 待付款，2-4 待服务，5 服务中，6 待评价
         */
        public static class DataBean {

            private int id;
            private String order_number;
            private String mechanism_name;
            private String price;
            private String created_at;
            private int state;
            private List<TypeListBean> type_list;

            public int getId() {
                return id;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getMechanism_name() {
                return mechanism_name;
            }

            public String getPrice() {
                return price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getState() {
                return state;
            }

            public List<TypeListBean> getType_list() {
                return type_list;
            }

            /**
             * 订单中的一个服务项目
             */
            public static class TypeListBean {

                private String smt_id;
                private String title;
                private String note;
                private String img_url;

                public String getSmt_id() {
                    return smt_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getNote() {
                    return note;
                }

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}
