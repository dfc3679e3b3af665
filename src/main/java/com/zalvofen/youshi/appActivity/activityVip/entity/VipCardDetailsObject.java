/*
 * Two-level model of a membership card response. data holds the card's id, prices, image list,
 * purchase permission and message, and it nests a block with the viewing member's name, avatar and
 * membership state. Unlike the read-only list models, every field has a setter, so an instance can
 * be built or adjusted in code as well as filled by a parser.
 */
package com.zalvofen.youshi.appActivity.activityVip.entity;

import java.util.List;

/**
 * 会员卡详情
 */
public class VipCardDetailsObject {

    /**
     * Null when the response lacks data, so check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 会员卡：content 是权益图片，is_allow 为 0 时不能购买并提示 alert_message
     */
    public static class DataBean {
        private int id;
        /**
         * Both prices are text exactly as received. Compare them or do arithmetic only after
         * parsing to a number: "199.00" and "199" are equal as numbers but not as strings.
         */
        private String ruling_price;
        private String original_price;
        /**
         * A list of image address strings. It can be null or empty, and callers showing images
         * must handle both.
         */
        private List<String> content;
        /**
         * A missing key leaves this int at 0, the same value the class comment treats as not
         * purchasable. A response that omits the key therefore blocks buying.
         */
        private int is_allow;
        private String alert_message;
        /**
         * The nested member state. It may be null when the response has no member object.
         */
        private MemberBean member;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRuling_price() {
            return ruling_price;
        }

        public void setRuling_price(String ruling_price) {
            this.ruling_price = ruling_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public int getIs_allow() {
            return is_allow;
        }

        public void setIs_allow(int is_allow) {
            this.is_allow = is_allow;
        }

        public String getAlert_message() {
            return alert_message;
        }

        public void setAlert_message(String alert_message) {
            this.alert_message = alert_message;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        /**
         * 当前用户的会员状态
         */
        public static class MemberBean {
            private String realname;
            private String headimgurl;
            /**
             * An int like the user list's is_vip, so it also reads 0 when the key is absent.
             */
            private int is_vip;
            /**
             * Text form of the expiry, as in the user list model. Null or empty text must be
             * handled before it is parsed to a number.
             */
            private String vip_have_expired_time;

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

            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            public String getVip_have_expired_time() {
                return vip_have_expired_time;
            }

            public void setVip_have_expired_time(String vip_have_expired_time) {
                this.vip_have_expired_time = vip_have_expired_time;
            }
        }
    }
}
