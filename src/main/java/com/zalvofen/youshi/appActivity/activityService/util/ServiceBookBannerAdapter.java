/*
 * Turns banner data beans into rounded image slides for a youth Banner: onCreateHolder inflates
 * the shared banner_image layout and rounds it, and onBindView loads each bean's imageUrl with
 * Glide, showing the bundled service-book placeholder as a thumbnail until the real image arrives.
 */
package com.zalvofen.youshi.appActivity.activityService.util;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valroza.wearcontrol.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.zalvofen.youshi.appActivity.activityHome.page01.banner.BannerDataBean;
import com.zalvofen.youshi.appActivity.activityHome.page01.banner.ImageHolder;

import java.util.List;

public class ServiceBookBannerAdapter extends BannerAdapter<BannerDataBean, ImageHolder> {

    public ServiceBookBannerAdapter(List<BannerDataBean> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        // Corner rounding of 20 is applied only on API 21 and above; older devices show square
        // slides.
        if (Build.VERSION.SDK_INT >= 21) {
            BannerUtils.setBannerRound(imageView, 20);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(
            ImageHolder holder,
            BannerDataBean data,
            int position,
            int size
    ) {
        // With DiskCacheStrategy.NONE nothing is written to disk, so a slide whose image has left
        // memory is loaded from imageUrl again.
        Glide.with(holder.itemView)
                .load(data.imageUrl)
                .thumbnail(
                        Glide.with(holder.itemView)
                                .load(R.mipmap.service_book_banner_placeholder)
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }
}
