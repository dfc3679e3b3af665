/*
 * Read-only model of the watch list: each DataBean holds a nickname, an address directly on the
 * bean and a nested watch record with id, avatar, charge and online state.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page02.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 在线可调用的手表列表 (get_watch_video reply). online_state 1 is online.
 */
public class WatchObject implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String nickname;
        private String address;
        /**
         * May be null; check it before reading id, avatar, charge or state.
         */
        private MembercodeBean membercode;

        public String getNickname() {
            return nickname;
        }

        public String getAddress() {
            return address;
        }

        public MembercodeBean getMembercode() {
            return membercode;
        }

        public static class MembercodeBean implements Serializable {
            private int id;
            private String headimgurl;
            private String electricity;
            /**
             * An int that defaults to 0 when never set, which is not the online value 1.
             */
            private int online_state;

            public int getId() {
                return id;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getElectricity() {
                return electricity;
            }

            public int getOnline_state() {
                return online_state;
            }
        }
    }
}
