package com.zalvofen.youshi.appActivity.activityHome.page04.entity;

/**
 * 我的信息（保存在 myDataReturnInfo）
 */
public class MineDataObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 头像、姓名、手机，关注数与账单支出
     */
    public static class DataBean {

        private String headimgurl;
        private String realname;
        private String phone;
        private int m_count;
        private int smt_count;
        private int sm_count;
        private String price;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }

        public int getM_count() {
            return m_count;
        }

        public int getSmt_count() {
            return smt_count;
        }

        public int getSm_count() {
            return sm_count;
        }

        public String getPrice() {
            return price;
        }
    }
}
