/*
 * Draws a horizontal bar from two rounded rectangles: a grey track filling the view, then a green
 * bar from the left edge whose width is the progress percentage of the view width. setProgress
 * clamps its input and calls invalidate, so the next onDraw repaints with the new value, and both
 * draws reuse one RectF.
 */
package com.zalvofen.youshi.whCustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条（如电量）：灰色圆角底条上，从左画出 progress% 长度的绿色圆角条
 */
public class WhProgressView extends View {
    public static final String TAG = "byWh";
    public static final String TAG2 = "WhProgressView - ";

    private int progress = 0; // 0 - 100

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();

    public WhProgressView(Context context) {
        this(context, null);
    }

    public WhProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#27AB83"));
    }

    /**
     * @param progress 进度 0 - 100，超出范围的值按边界处理
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float radius = height / 2f;
        mRectF.set(0, 0, width, height);
        canvas.drawRoundRect(mRectF, radius, radius, mBackgroundPaint);
        if (progress > 0) {
            // The float divisor keeps fractions, so width 250 at progress 33 gives 82.5 px.
            mRectF.set(0, 0, width * progress / 100f, height);
            canvas.drawRoundRect(mRectF, radius, radius, mProgressPaint);
        }
    }
}
