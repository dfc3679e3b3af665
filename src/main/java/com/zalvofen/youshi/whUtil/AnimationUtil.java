/*
 * Static helpers that run view animations: scale in and out, a repeating spin, heartbeat pulses, a
 * keyframe shake, and an icon shrink-and-regrow pair. Three static fields carry state between
 * calls. Two hold the latest spin and the latest pulse so the matching cancel or stop method can
 * reach them, and the third holds the icon width measured by deviceIconDismiss, which
 * deviceIconShow grows back to. Each field keeps only the most recent value, so starting a second
 * spin or pulse replaces the reference that the earlier one could have been stopped through. Every
 * method touches views and must run on the UI thread.
 */
package com.zalvofen.youshi.whUtil;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AnimationUtil {
    public static final String TAG2 = "AnimationUtil - " ;
    public static final String TAG = "byWh";

    /**
     * The pulse created last by showHeartBeatZoomWhole or showHeartBeatZoom; stopHeartBeatZoom and
     * stopHeartBeatZoomAndShow cancel it.
     */
    public static Animation heartBeatZoom;


    /**
     * Makes the view visible and grows it about its centre from zero to full size over time ms.
     * The repeat count adds extra runs, so times = 2 plays the grow three times, and fillAfter
     * keeps the final full-size frame.
     */
    public static void showViewByScale(View mView,int times,long time) {
        mView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(time);
        rotateAnimation.setRepeatCount(times);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Shrinks the view about its centre to zero over 1000 ms with fillAfter, and sets it to GONE
     * right after starting the animation.
     */
    public static void dismissViewByScale(View mView) {
        Animation rotateAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(rotateAnimation);
        mView.setVisibility(View.GONE);
    }


    /**
     * Holds the spin started last by viewRotate so that viewRotateCancel can stop it; it is null
     * until the first spin.
     */
    static  Animation rotateAnimation;
    /**
     * Turns the view once every time ms at constant speed and repeats times extra rounds; passing
     * Animation.INFINITE keeps it turning until viewRotateCancel.
     */
    public static void viewRotate(View mView,int times,long time) {
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(time);
        rotateAnimation.setRepeatCount(times);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Cancels only the spin stored by the latest viewRotate call, and does nothing before any spin
     * has started.
     */
    public static void viewRotateCancel() {
        if(rotateAnimation != null){rotateAnimation.cancel();}
    }


    /**
     * Shrinks the view from full size to 60% in 500 ms, and REVERSE makes each repeat swap
     * direction, so times = 3 gives shrink, grow, shrink, grow; the animation is stored for the
     * stop methods.
     */
    public static void showHeartBeatZoomWhole(View mView,int times) {
        mView.setVisibility(View.VISIBLE);
        heartBeatZoom = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        heartBeatZoom = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        heartBeatZoom.setFillAfter(true);
        heartBeatZoom.setDuration(500);
        heartBeatZoom.setRepeatMode(Animation.REVERSE);
        heartBeatZoom.setRepeatCount(times);
        heartBeatZoom.setInterpolator(new LinearInterpolator());
        mView.startAnimation(heartBeatZoom);
    }

    /**
     * The same pulse starting from the small end: 60% up to full size in 1000 ms, changing
     * direction on each of the times repeats.
     */
    public static void showHeartBeatZoom(View mView,int times) {
        mView.setVisibility(View.VISIBLE);
        heartBeatZoom = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        heartBeatZoom.setFillAfter(true);
        heartBeatZoom.setDuration(1000);
        heartBeatZoom.setRepeatMode(Animation.REVERSE);
        heartBeatZoom.setRepeatCount(times);
        heartBeatZoom.setInterpolator(new LinearInterpolator());
        mView.startAnimation(heartBeatZoom);
    }

    /**
     * Cancels the stored pulse, if there is one, and hides the view; the view is hidden even when
     * no pulse was ever started.
     */
    public static void stopHeartBeatZoom(View mView) {
        if(heartBeatZoom == null){
            mView.setVisibility(View.GONE);
            return;
        }
        heartBeatZoom.cancel();
        mView.setVisibility(View.GONE);
    }

    /**
     * Like stopHeartBeatZoom, but the view stays VISIBLE after the pulse is cancelled.
     */
    public static void stopHeartBeatZoomAndShow(View mView) {
        if(heartBeatZoom == null){
            mView.setVisibility(View.VISIBLE);
            return;
        }
        heartBeatZoom.cancel();
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * A one-shot grow from 60% to full size in 1000 ms, held at full size by fillAfter; it is not
     * stored, so the stop methods cannot cancel it.
     */
    public static void showHeartBeatZoomIn(View mView) {
        mView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(rotateAnimation);
    }

    /**
     * A one-shot shrink from full size to 60% over 1000 ms that holds at 60% afterwards; it is not
     * stored either.
     */
    public static void showHeartBeatZoomOut(View mView) {
        mView.setVisibility(View.VISIBLE);
        Animation rotateAnimation = new ScaleAnimation( 1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(rotateAnimation);
    }

    /**
     * Hides the view, then applies a 1 ms scale to zero whose end frame fillAfter keeps.
     */
    public static void showHeartBeatZoomOutTo0(View mView) {
        mView.setVisibility(View.GONE);
        Animation rotateAnimation = new ScaleAnimation( 1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mView.startAnimation(rotateAnimation);
    }



    /**
     * Shake at natural size: the scale dips to 0.9 and the rotation swings ±3 degrees. The
     * animator comes back unstarted, so the caller must call start().
     */
    public static ObjectAnimator taDa(View mView) {
        return taDa(mView,1.0f,1.0f,1.0f);
    }

    /**
     * Enlarged shake with factor 1.4: the scale runs 1.4, 1.26, 1.4, the rotation swings ±4.2
     * degrees, and over the last tenth the view eases back to scale 1.0.
     */
    public static ObjectAnimator taDa2(View mView) {
        return taDa(mView,1.4f,1.4f,1.4f);
    }

    /**
     * Builds one 1000 ms animator from three keyframe tracks set at tenths of the run. X and Y
     * scale hold factor × 0.9 from 10% to 20%, then factor × 1.0. Rotation moves to −3 × factorR
     * for 10–20%, then alternates sign each tenth and returns to 0. The last scale keyframe is a
     * plain 1.0, not the factor, so any factor other than 1 ends at natural size.
     */
    public static ObjectAnimator taDa(View mView, float shakeFactorX,float shakeFactorY,float shakeFactorR) {
        /** 卡片抖动的帧关键点 */
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.00f,  shakeFactorX*1.0f),// 开始
                Keyframe.ofFloat(0.1f,  shakeFactorX*0.9f),// 缩小后恢复
                Keyframe.ofFloat(0.2f,  shakeFactorX*0.9f),// 缩小后恢复
                Keyframe.ofFloat(0.3f,  shakeFactorX*1.0f),// 放大开始
                Keyframe.ofFloat(0.4f,  shakeFactorX*1.0f),
                Keyframe.ofFloat(0.5f,  shakeFactorX*1.0f),
                Keyframe.ofFloat(0.6f,  shakeFactorX*1.0f),
                Keyframe.ofFloat(0.7f,  shakeFactorX*1.0f),
                Keyframe.ofFloat(0.8f,  shakeFactorX*1.0f),
                Keyframe.ofFloat(0.9f,  shakeFactorX*1.0f),
                Keyframe.ofFloat(1f,  1.0f));// 恢复到初始值
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.00f,  shakeFactorY*1.0f),// 开始
                Keyframe.ofFloat(0.1f,  shakeFactorY*0.9f),// 缩小后恢复
                Keyframe.ofFloat(0.2f,  shakeFactorY*0.9f),// 缩小后恢复
                Keyframe.ofFloat(0.3f,  shakeFactorY*1.0f),// 放大开始
                Keyframe.ofFloat(0.4f,  shakeFactorY*1.0f),
                Keyframe.ofFloat(0.5f,  shakeFactorY*1.0f),
                Keyframe.ofFloat(0.6f,  shakeFactorY*1.0f),
                Keyframe.ofFloat(0.7f,  shakeFactorY*1.0f),
                Keyframe.ofFloat(0.8f,  shakeFactorY*1.0f),
                Keyframe.ofFloat(0.9f,  shakeFactorY*1.0f),
                Keyframe.ofFloat(1f,  1.0f));// 恢复到初始值
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f,     0),// 开始
                Keyframe.ofFloat(0.1f, -3f*shakeFactorR),// 逆时针移动
                Keyframe.ofFloat(0.2f, -3f*shakeFactorR),// 逆时针移动
                Keyframe.ofFloat(0.3f,  3f*shakeFactorR),// 顺时针
                Keyframe.ofFloat(0.4f, -3f*shakeFactorR),// 逆时针移动
                Keyframe.ofFloat(0.5f,  3f*shakeFactorR),// 顺时针
                Keyframe.ofFloat(0.6f, -3f*shakeFactorR),// 逆时针移动
                Keyframe.ofFloat(0.7f,  3f*shakeFactorR),// 顺时针
                Keyframe.ofFloat(0.8f, -3f*shakeFactorR),// 逆时针移动
                Keyframe.ofFloat(0.9f,  3f*shakeFactorR),// 顺时针
                Keyframe.ofFloat(1f,     0));// 恢复原始角度

        return ObjectAnimator.ofPropertyValuesHolder(mView,
                pvhScaleX,
                pvhScaleY,
                pvhRotate)
                .setDuration(1000);
    }


    /**
     * Width measured by the last deviceIconDismiss call, which deviceIconShow grows back to; it is
     * 0 until a dismiss has measured a laid-out view.
     */
    private static int mImageViewGetMeasuredWidth = 0;

    /**
     * Shrinks the icon to 10 px square while fading it to 20% opacity, both over 250 ms at the
     * same time, and returns the started set. For example, a width of 120 animates the size 120
     * down to 10. It returns null, with nothing animated, when the view has not been measured yet
     * (width 0).
     */
    public static AnimatorSet deviceIconDismiss(ImageView mImageView) {
        Log.d(TAG, TAG2 + "旧的消失");
        int duration = 250;

        mImageViewGetMeasuredWidth = mImageView.getMeasuredWidth();
        if (mImageViewGetMeasuredWidth == 0 ) {
            return null;
        }
        Log.d(TAG, TAG2 + "mImageViewGetMeasuredWidth = " + mImageViewGetMeasuredWidth);
        AnimatorSet ballAnimator1 = new AnimatorSet();
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.setAlpha((float)alphaAnimator.getAnimatedValue());
                mImageView.requestLayout();
            }
        });
        alphaAnimator.setDuration(duration);

        // Width and height both follow the measured width, so a non-square icon becomes square
        // from the first frame.
        ValueAnimator buttonSizeAnimator = ValueAnimator.ofInt(mImageViewGetMeasuredWidth, 10);
        buttonSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mImageView.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                mImageView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                mImageView.requestLayout();
            }
        });
        buttonSizeAnimator.setDuration(duration);
        ballAnimator1.play(buttonSizeAnimator).with(alphaAnimator);//这两个动画同时执行。
        ballAnimator1.setStartDelay(0);
        ballAnimator1.start();
        return ballAnimator1;
    }

    /**
     * Reverses deviceIconDismiss: grows the icon from 10 px to the stored width and fades it from
     * 20% to full opacity over 250 ms, returning the started set. It needs an earlier
     * deviceIconDismiss to have stored the width.
     */
    public static AnimatorSet deviceIconShow(ImageView image_my_device_icon) {
        Log.d(TAG, TAG2 + "新的出现");
        int duration = 250;

        //module新出现要两个动画同时执行：大小、透明度。
        AnimatorSet ballAnimator2 = new AnimatorSet();
        ValueAnimator alphaAnimator2 = ValueAnimator.ofFloat(0.2f,1.0f);
        alphaAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                image_my_device_icon.setAlpha((float)alphaAnimator2.getAnimatedValue());
                image_my_device_icon.requestLayout();
            }
        });
        alphaAnimator2.setDuration(duration);

        ValueAnimator buttonSizeAnimator2 = ValueAnimator.ofInt(10,mImageViewGetMeasuredWidth);
        buttonSizeAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                image_my_device_icon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                image_my_device_icon.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                image_my_device_icon.requestLayout();
            }
        });

        buttonSizeAnimator2.setDuration(duration);
        ballAnimator2.play(buttonSizeAnimator2).with(alphaAnimator2);//这两个动画同时执行。
        ballAnimator2.setStartDelay(0);
        ballAnimator2.start();
        return ballAnimator2;
    }



}
