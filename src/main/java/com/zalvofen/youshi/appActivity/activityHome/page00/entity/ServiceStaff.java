package com.zalvofen.youshi.appActivity.activityHome.page00.entity;

/**
 * 空闲调度（服务中心的工作人员）
 */
public class ServiceStaff {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 一位工作人员
     */
    public static class DataBean {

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
