/*
 * Spins an ImageView endlessly at constant speed, one full turn every two seconds, through a
 * single static animator shared by every call; play starts or restarts the spin and stop cancels
 * it.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class AnimationLoadingUtil {
    /**
     * Static, so every caller shares this one animator whatever view it was built for.
     */
    private static ObjectAnimator animator;
    private static boolean isMikeAnimationStop = false;

    /**
     * Only one animator is held; a second play cancels the earlier rotation before replacing
     * the reference.
     */
    public static void mikeRotatePlay(ImageView image) {
        isMikeAnimationStop = false;
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(image, "rotation", 0, 360);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE, so the 0-to-360 turn restarts until it is cancelled.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public static void mikeRotateStop(ImageView image) {
        isMikeAnimationStop = true;
        // Cancels the shared animator, whichever view it is spinning.
        animator.cancel();
    }
}
