/*
 * Wraps one banner item view, cast straight to ImageView, so the adapter can load images into it.
 */
package com.zalvofen.youshi.appActivity.activityHome.page01.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageHolder(View view) {
        super(view);
        imageView = (ImageView) view;
    }
}
