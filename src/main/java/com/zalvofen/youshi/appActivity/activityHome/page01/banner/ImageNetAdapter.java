/*
 * Feeds a list of BannerDataBean entries to the banner view. Each page is inflated as a rounded
 * ImageView, and Glide fills it from the entry's imageUrl. A bundled image is shown as the
 * thumbnail until the network image arrives.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01.banner;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valroza.wearcontrol.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageNetAdapter extends BannerAdapter<BannerDataBean, ImageHolder> {

    public ImageNetAdapter(List<BannerDataBean> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        // setBannerRound is only called on Lollipop and later; older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 20f);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerDataBean data, int position, int size) {
        // With DiskCacheStrategy.NONE, the full image is fetched again on every bind rather than
        // served from the disk cache.
        Glide.with(holder.itemView)
                .load(data.imageUrl)
                //指定一个缩率图，缩率图参数是一个RequestBuilder
                .thumbnail(Glide.with(holder.itemView).load(R.mipmap.home_body_01_top_ad))
                //设定原图的缓存策略(NONE不缓存，既不读取也不新存)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }
}
