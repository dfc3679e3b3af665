/*
 * Messages sit two levels deep: the outer data is a page object whose own data is the list, so
 * reading them takes getData().getData(), and either level may be null. Each message holds its
 * type, text and time as strings, plus the watch's e_code and an equipment record carrying only
 * that watch's nickname.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page03.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表 (get_wbsocketmessage_by_id reply): a page whose data list holds the messages, each
 * with its type, text, time and the watch (equipment) it came from.
 */
public class MessageObject implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String type;
            private String message;
            private String created_at;
            private String e_code;
            /**
             * Null when never filled; check it before reading the nickname.
             */
            private EquipmentBean equipment;

            public String getType() {
                return type;
            }

            public String getMessage() {
                return message;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getE_code() {
                return e_code;
            }

            public EquipmentBean getEquipment() {
                return equipment;
            }

            public static class EquipmentBean implements Serializable {
                private String nickname;

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
