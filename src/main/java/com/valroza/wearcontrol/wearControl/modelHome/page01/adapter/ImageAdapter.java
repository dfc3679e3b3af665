package com.valroza.wearcontrol.wearControl.modelHome.page01.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 首页轮播图：无限循环，第 position 页显示第 position % 图片数 张图。
 * The adapter keeps the list it is given, so HomePage01Util can refill that list and call
 * notifyDataSetChanged; every page is then rebuilt with the new images.
 */
public class ImageAdapter extends PagerAdapter {

    private Activity mActivity;
    private ArrayList<String> mImageUrlList = new ArrayList<>();

    public ImageAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setAdapterData(ArrayList<String> imageUrlList) {
        mImageUrlList = imageUrlList;
    }

    /**
     * Integer.MAX_VALUE pages while there are images, so the banner can be swiped either way
     * from the middle; none without images.
     */
    @Override
    public int getCount() {
        return mImageUrlList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mActivity).load(mImageUrlList.get(position % mImageUrlList.size())).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
