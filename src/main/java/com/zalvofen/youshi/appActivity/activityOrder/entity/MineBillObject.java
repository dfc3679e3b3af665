/*
 * Models the bill screen's response: under data are a total amount and a page of bills, and each
 * bill lists the service items it covers. Amounts and times are strings, so they must be parsed
 * before any arithmetic. pay_type is an int code described on the bill class. A bill's items are
 * reached by getData().getList().getData().get(i).getType_list().
 */
package com.zalvofen.youshi.appActivity.activityOrder.entity;

import java.util.List;

/**
 * 我的账单
 */
public class MineBillObject {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 合计与账单列表
     */
    public static class DataBeanX {
        /**
         * The total arrives as its own value rather than being summed here, and nothing checks
         * that it equals the prices of the listed bills.
         */
        private String sum_price;
        private ListBean list;

        public String getSum_price() {
            return sum_price;
        }

        public void setSum_price(String sum_price) {
            this.sum_price = sum_price;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * 分页数据
         */
        public static class ListBean {
            /**
             * Only the list of bills is modelled for the page; there are no paging fields here.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * 一条账单：pay_type 1 现金 2 支付宝 3 微信
             */
            public static class DataBean {
                private String price;
                /**
                 * An int, so an unset value reads as 0, which is not one of the three codes.
                 */
                private int pay_type;
                private String pay_time;
                /**
                 * Each item holds only a title; there is no price per item.
                 */
                private List<TypeListBean> type_list;

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getPay_type() {
                    return pay_type;
                }

                public void setPay_type(int pay_type) {
                    this.pay_type = pay_type;
                }

                public String getPay_time() {
                    return pay_time;
                }

                public void setPay_time(String pay_time) {
                    this.pay_time = pay_time;
                }

                public List<TypeListBean> getType_list() {
                    return type_list;
                }

                public void setType_list(List<TypeListBean> type_list) {
                    this.type_list = type_list;
                }

                /**
                 * 账单里的服务项目
                 */
                public static class TypeListBean {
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
