package com.zalvofen.youshi.appActivity.activityHome.page01.banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图的一项：imageUrl 为图片地址，title 为点击后打开的链接
 */
public class BannerDataBean {

    public String imageUrl;
    public String title;
    public int viewType;

    public BannerDataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    /**
     * 网络数据到来之前的默认轮播：一张没有地址的图，显示适配器里的本地缩略图
     */
    public static List<BannerDataBean> getTestData3() {
        List<BannerDataBean> list = new ArrayList<>();
        list.add(new BannerDataBean(null, null, 1));
        return list;
    }
}
