/*
 * Starts Glide image loads from a URL, either straight into an ImageView or, in the drawable
 * variants, into a MutableLiveData that observers bind to. Each method logs the URL and returns at
 * once, and the image arrives later. Glide.with(context) ties each request to that context's
 * lifecycle.
 */
package com.valroza.wearcontrol.whUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtil {
    public static void glide(String imageUrl, ImageView imageView, Context context){
        Tools.logByWh("GlideUtil-glide-imageUrl:" + imageUrl);
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public static void glide_placeholder(String imageUrl, ImageView imageView, int placeholder, Context context){
        Tools.logByWh("GlideUtil-glide_placeholder-imageUrl:" + imageUrl);
        // The same resource shows while loading and again if the load fails.
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        Glide.with(context).load(imageUrl).apply(requestOptions).into(imageView);
    }

    public static void glide_placeholder_gif(String imageUrl, ImageView imageView, int placeholder, Context context){
        Tools.logByWh("GlideUtil-glide_placeholder-imageUrl:" + imageUrl);
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder);
        // asGif makes Glide decode the resource as a GIF.
        Glide.with(context).asGif().load(imageUrl).apply(requestOptions).into(imageView);
    }

    public static void glide_drawable(String imageUrl, MutableLiveData<Drawable> liveDataDrawable, Context context){
        Tools.logByWh("GlideUtil-glide_drawable-imageUrl:" + imageUrl);
        // The 250 by 250 target size is the size requested from Glide, and postValue lets the
        // callback hand the drawable to observers on the main thread.
        Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>(250, 250) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                liveDataDrawable.postValue(resource);
            }
        });
    }

    public static void glide_drawable_placeholder(String imageUrl, MutableLiveData<Drawable> liveDataDrawable, int placeholder, Context context){
        Tools.logByWh("GlideUtil-glide_drawable_placeholder-imageUrl:" + imageUrl);
        // The placeholder is posted before the load starts, so observers have an image at once.
        // LiveData delivers only the latest pending postValue, so a very fast load may mean
        // observers see just the final drawable.
        liveDataDrawable.postValue(context.getResources().getDrawable(placeholder));
        Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>(250, 250) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Tools.logByWh("glide_drawable_placeholder-resource:" + resource);
                liveDataDrawable.postValue(resource);
            }
        });
    }
}
