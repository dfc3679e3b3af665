/*
 * The outer class holds no fields; only its nested DataBean carries data: id, client_id, real name
 * and avatar, all strings with getters only, so each stays null unless filled from outside.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page02.entity;

import java.io.Serializable;

/**
 * 远程呼叫列表的一项：可呼叫的人。
 */
public class RemoteObject implements Serializable {

    public static class DataBean implements Serializable {
        private String id;
        private String client_id;
        private String realname;
        private String headimgurl;

        public String getId() {
            return id;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
