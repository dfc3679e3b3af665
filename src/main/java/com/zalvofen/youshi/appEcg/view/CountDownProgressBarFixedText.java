/*
 * Circular countdown view. doPlay runs a linear ValueAnimator from 0 to 1 over duration ms; each
 * update stores the value in progress and redraws, and onDraw sweeps an arc proportional to
 * progress over a full background ring with fixed centred text. Only one animator exists at a
 * time: doPlay, doReset and detaching from the window all cancel the current one, and a cancelled
 * run never calls its finish listener.
 */
package com.zalvofen.youshi.appEcg.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 倒计时进度圈：doPlay 后在 duration 毫秒内把圆环从 0 画满，中间显示固定文字；画满时回调 onFinish
 */
public class CountDownProgressBarFixedText extends View {
    public static final String TAG = "byWh";
    public static final String TAG2 = "CountDownProgressBarFixedText - ";

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Read only when doPlay builds the animator, so a setDuration call during a run takes effect
     * on the next run.
     */
    private int duration = 30000;       // 时长(毫秒)
    private String textString = "";     // 中间的固定文字
    /**
     * Written by the animator's update listener and read by onDraw; 0.5 draws a 180-degree arc.
     */
    private float progress = 0f;        // 0 - 1
    /**
     * Null while nothing is running; cancelAnimator clears it.
     */
    private ValueAnimator animator;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    public CountDownProgressBarFixedText(Context context) {
        this(context, null);
    }

    public CountDownProgressBarFixedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths are 4 dp in pixels, for example 12 px at density 3; onDraw insets the ring
        // by half the progress stroke so the stroke is not clipped at the view edge.
        mBackgroundPaint.setStrokeWidth(4 * density);
        mBackgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#27AB83"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Uses scaledDensity, so the text follows the user's font size setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.parseColor("#4A4A4A"));
    }

    /**
     * @param duration 从开始到画满的时长(毫秒)
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTextString(String textString) {
        this.textString = textString == null ? "" : textString;
        invalidate();
    }

    /**
     * 从 0 开始播放；正常播放完时回调 listener（被 doReset 打断时不回调）
     */
    public void doPlay(final OnFinishListener listener) {
        // Cancelling first stops two animators from writing progress at once; the old run gets
        // onAnimationCancel before onAnimationEnd, so its listener is not called.
        cancelAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-run flag that is needed because ValueAnimator.cancel also calls onAnimationEnd;
            // without it, doReset would trigger onFinish.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * 停止并回到 0
     */
    public void doReset() {
        cancelAnimator();
        // Set after cancelling, so no later animation update can overwrite the reset.
        progress = 0f;
        invalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window; progress stays where it stopped and
        // the listener is not called.
        cancelAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mProgressPaint.getStrokeWidth();
        // The ring fits the smaller side and is centred. Example: a 300x200 px view with a 12 px
        // stroke gives size 200 and a rect from (56,6) to (244,194).
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        mRectF.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mRectF, 0, 360, false, mBackgroundPaint);
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise by 360 times
        // progress.
        canvas.drawArc(mRectF, -90, 360 * progress, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting the mean of ascent and
        // descent moves the baseline down by half the glyph height.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(textString, getWidth() / 2f, baseline, mTextPaint);
    }
}
