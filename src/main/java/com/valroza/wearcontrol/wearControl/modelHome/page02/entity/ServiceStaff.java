/*
 * Reply holding a code and message beside one DataBean with the staff id and real name. code is a
 * String, so compare it with equals; every field has only a getter and stays null unless filled
 * from outside.
 */
package com.valroza.wearcontrol.wearControl.modelHome.page02.entity;

import java.io.Serializable;

/**
 * 空闲调度 (get_admin reply): the service-centre staff member to call.
 */
public class ServiceStaff implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String realname;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }
    }
}
