/*
 * Describes the message-list response: under data are one page of messages and a list of message
 * types with their unread counts. MessageListUtil, MessageNoticeUtil and MessageTypeUtil each
 * parse the same JSON with Gson into this class. They read different parts: the page of rows, the
 * first message as a notice, and the type list. Only a message's state and a type's unread have
 * setters, because those are the two values the utilities change locally after a read.
 */
package com.zalvofen.youshi.appActivity.activityMessage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表：分页的消息，以及各类型的未读数
 */
public class MessageListObject {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * app_message_list 为分页消息，message_type_list 为各类型的名称与未读数
     */
    public static class DataBeanX {

        private AppMessageListBean app_message_list;
        private List<MessageTypeBean> message_type_list;

        public AppMessageListBean getApp_message_list() {
            return app_message_list;
        }

        public List<MessageTypeBean> getMessage_type_list() {
            return message_type_list;
        }

        /**
         * 分页：current_page 从1开始
         */
        public static class AppMessageListBean {

            /**
             * Decides between refresh and append in MessageListUtil: a value of 1 or below clears
             * the shown list first.
             */
            private int current_page;
            private List<DataBean> data;

            public int getCurrent_page() {
                return current_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * 一条消息：state 1 未读，2 已读；show_type 为 html 时按html显示
             */
            public static class DataBean implements Serializable {

                /**
                 * Serializable lets a message be passed as an Intent extra, as MessageNoticeUtil
                 * does. id is what setSingleMessageMarkAsRead matches on.
                 */
                private int id;
                private String title;
                private String message;
                private int type;
                /**
                 * Changed locally through setState when a message is read, and replaced when the
                 * page is parsed again.
                 */
                private int state;
                /**
                 * A string compared by value; anything other than html is shown as plain text per
                 * the class comment.
                 */
                private String show_type;
                private String created_at;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getMessage() {
                    return message;
                }

                public int getType() {
                    return type;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getShow_type() {
                    return show_type;
                }

                public String getCreated_at() {
                    return created_at;
                }
            }
        }

        /**
         * 一个消息类型：type 为类型码，unread 为未读数
         */
        public static class MessageTypeBean {

            private int type;
            private String name;
            /**
             * Lowered by one locally in unreadSubtract1, never below 0, and replaced wholesale
             * when the next response is parsed.
             */
            private int unread;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public int getUnread() {
                return unread;
            }

            public void setUnread(int unread) {
                this.unread = unread;
            }
        }
    }
}
