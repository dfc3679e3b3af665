/*
 * Three-level model of a wallet response. The outer data, typed DataBeanX and distinct from the
 * innermost DataBean record class, splits into a member block (name, avatar, balance) and a list
 * block. The list block's own data array holds one record per wallet entry with title, amount, pay
 * type and creation time. All fields have setters and hold values exactly as parsed, with no
 * checks.
 */
package com.zalvofen.youshi.appActivity.activityWallet.entity;

import java.util.List;

/**
 * 钱包详情
 */
public class WalletDetailsObject {

    /**
     * Null when the response has no data key. Every deeper read starts by checking this.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 钱包数据
     */
    public static class DataBeanX {
        private MemberBean member;
        /**
         * The records sit one level deeper, at getData().getList().getData(), and each step can be
         * null when its key is absent.
         */
        private ListBean list;

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * 用户与余额
         */
        public static class MemberBean {
            private String realname;
            private String headimgurl;
            /**
             * The balance is text. Parse it before any arithmetic: adding "12.50" and "0.50" as
             * strings concatenates to "12.500.50" instead of giving 13.00.
             */
            private String balance;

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

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }
        }

        /**
         * 分页数据
         */
        public static class ListBean {
            /**
             * The per-entry records. A null list and an empty list need the same guard before
             * iterating.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * 一条钱包流水
             */
            public static class DataBean {
                private String title;
                /**
                 * The amount as text, with the same parse-before-arithmetic rule as the balance.
                 */
                private String price;
                /**
                 * An int, so an absent key reads as 0. No value range is checked here.
                 */
                private int pay_type;
                /**
                 * Kept exactly as received. This model never parses or reformats it.
                 */
                private String created_at;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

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

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }
            }
        }
    }
}
