package com.valroza.wearcontrol.whUtil.entity;

import java.io.Serializable;

/**
 * 获取到的自己信息 (the get_member reply, saved as it came and read back by GsonUtil).
 */
public class MyDataReturnInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String realname;
        private String phone;
        private String headimgurl;

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
