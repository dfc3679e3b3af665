package com.valroza.wearcontrol.wearControl.account.entity;

import java.io.Serializable;

/**
 * 登录成功后返回的信息 (the whole login reply, saved as it came and read back by GsonUtil).
 * The account fields stand at the top level of the reply, beside code and message.
 */
public class LoginSuccessReturnInfo implements Serializable {
    private String khone_id;
    private String khxm;
    private String csn;
    private String phone;
    private String realname;
    private String sex;
    private String token;

    public String getKhone_id() {
        return khone_id;
    }

    public String getKhxm() {
        return khxm;
    }

    public String getCsn() {
        return csn;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }
}
