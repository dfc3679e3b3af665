/*
 * Read-only holder for the latest-version response, with a version string, an int state and a
 * package URL. state reads 0 when never assigned, which is outside the 1 to 3 range listed below.
 */
package com.zalvofen.youshi.appActivity.activityAccount.entity;

/**
 * 最新Android版本：state 1 不需要升级，2 建议升级，3 强烈建议升级
 */
public class NewAndroidVersionObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 版本号、状态与安装包地址
     */
    public static class DataBean {

        private String version;
        private int state;
        private String url;

        public String getVersion() {
            return version;
        }

        public int getState() {
            return state;
        }

        public String getUrl() {
            return url;
        }
    }
}
