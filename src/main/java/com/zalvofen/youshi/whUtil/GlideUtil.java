/*
 * Loads images from a URL with Glide, either straight into an ImageView or into a
 * MutableLiveData<Drawable> that observers read. Glide.with ties each request to the given
 * context's lifecycle, and the placeholder variants show one resource id both while loading and
 * after a failure.
 */
package com.zalvofen.youshi.whUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtil {
    public static final String TAG = "byWh";
    public static final String TAG2 = "GlideUtil - ";

    public static void glide(String imageUrl, final ImageView imageView, Context context) {
        Log.d(TAG, TAG2 + "GlideUtil-glide-imageUrl:" + imageUrl);
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public static void glide_placeholder(String imageUrl, final ImageView imageView, int placeholderId, Context context) {
        Log.d(TAG, TAG2 + "GlideUtil-glide_placeholder-imageUrl:" + imageUrl);
        // The same id is passed as placeholder and error image, so a failed load leaves the
        // placeholder on screen.
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholderId).error(placeholderId);
        Glide.with(context).load(imageUrl).apply(requestOptions).into(imageView);
    }

    public static void glide_placeholder_gif(String imageUrl, final ImageView imageView, int placeholderId, Context context) {
        Log.d(TAG, TAG2 + "GlideUtil-glide_placeholder-imageUrl:" + imageUrl);
        RequestOptions requestOptions = RequestOptions.placeholderOf(placeholderId).error(placeholderId);
        // asGif makes Glide decode the source as an animated GIF, so a source that is not a GIF
        // takes the error path and shows the placeholder.
        Glide.with(context).asGif().load(imageUrl).apply(requestOptions).into(imageView);
    }

    public static void glide_drawable(String imageUrl, final MutableLiveData<Drawable> liveDataDrawable, Context context) {
        Log.d(TAG, TAG2 + "GlideUtil-glide_drawable-imageUrl:" + imageUrl);
        // SimpleTarget(250, 250) asks Glide for a drawable sized 250 by 250 instead of measuring a
        // view. postValue lets Glide's callback deliver the result, and nothing is posted if the
        // load fails.
        Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>(250, 250) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                liveDataDrawable.postValue(resource);
            }
        });
    }


    public static void glide_drawable_placeholder(String imageUrl, final MutableLiveData<Drawable> liveDataDrawable, int placeholderId, Context context) {
        Log.d(TAG, TAG2 + "GlideUtil-glide_drawable_placeholder-imageUrl:" + imageUrl);
        // The placeholder is posted before the request starts. Because postValue keeps only the
        // newest pending value, a fast result can replace it before observers ever see the
        // placeholder.
        liveDataDrawable.postValue(context.getResources().getDrawable(placeholderId));
        Glide.with(context).load(imageUrl).into(new SimpleTarget<Drawable>(250, 250) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Log.d(TAG, TAG2 + "glide_drawable_placeholder-resource:" + resource);
                liveDataDrawable.postValue(resource);
            }
        });
    }


}
