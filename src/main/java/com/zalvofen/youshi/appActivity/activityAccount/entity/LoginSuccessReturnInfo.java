/*
 * Read-only holder for the login response: an outer object wrapping one user entry with token,
 * phone, real name and sex as strings. There are no setters and nothing here assigns the fields,
 * so each one reads null until it is filled.
 */
package com.zalvofen.youshi.appActivity.activityAccount.entity;

/**
 * 登录成功后返回的信息（保存在 loginSuccessReturnInfo）
 */
public class LoginSuccessReturnInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 登录用户：token 用于之后的每个请求
     */
    public static class DataBean {

        private String token;
        private String phone;
        private String realname;
        private String sex;

        public String getToken() {
            return token;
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
    }
}
