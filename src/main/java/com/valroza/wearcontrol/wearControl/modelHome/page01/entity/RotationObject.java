package com.valroza.wearcontrol.wearControl.modelHome.page01.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图 (get_imglist_type reply): a page whose data list holds the image path and link of each banner.
 */
public class RotationObject implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String img_url;
            private String url;

            public String getImg_url() {
                return img_url;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
