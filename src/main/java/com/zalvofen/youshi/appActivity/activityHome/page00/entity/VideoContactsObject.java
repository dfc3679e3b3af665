package com.zalvofen.youshi.appActivity.activityHome.page00.entity;

import java.util.List;

/**
 * 视讯联系人列表
 */
public class VideoContactsObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一位联系人：to_id 用于查询其设备
     */
    public static class DataBean {

        private int to_id;
        private String realname;
        private String headimgurl;

        public int getTo_id() {
            return to_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
