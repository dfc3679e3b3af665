/*
 * Spins an image view in endless full turns at a steady speed as a loading indicator. The animator
 * sits in a static field, so one spin runs at a time: a new play cancels the previous spin, and
 * stop cancels whichever spin is current.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.animation;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class AnimationLoadingUtil {

    private static ObjectAnimator mObjectAnimator;

    public static void mikeRotatePlay(ImageView image, long duration){
        if(mObjectAnimator!=null){
            mObjectAnimator.cancel();
        }
        // One turn, 0 to 360 degrees, takes duration milliseconds; for example, 1000 gives one
        // turn per second, repeated until cancelled.
        mObjectAnimator = ObjectAnimator.ofFloat(image, "rotation", new float[]{0f,360f});
        mObjectAnimator.setDuration(duration);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        //设置动画重复次数，这里-1代表无限次
        mObjectAnimator.setRepeatCount(-1);
        mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mObjectAnimator.start();
    }
    public static void mikeRotateStop(){
        if(mObjectAnimator!=null){
            mObjectAnimator.cancel();
        }
    }
}
