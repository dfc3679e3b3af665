/*
 * Finger-drawn signature pad in which touch events build a Path for the stroke in progress, and
 * onDraw paints that Path over an off-screen ARGB bitmap. When the finger lifts, the stroke is
 * drawn into the bitmap and the Path is reset. onSizeChanged creates the bitmap and its canvas, so
 * drawing, clear and save only act on them after the first layout. mSigstatus records whether any
 * movement has been drawn since the last clear, and it decides whether setCanvasColor repaints.
 */
package com.zalvofen.youshi.appActivity.activityAbilityAssess.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：手写签名板。手指划过的笔迹画在一张与控件同大的位图上，save 把位图存为 PNG
 **/
public class SignatureView extends View {
    // 画笔
    private final Paint mPaint = new Paint();
    // 当前这一笔
    private final Path mPath = new Path();
    // 笔迹所在的位图
    private Bitmap mBitmap;
    private Canvas mCanvas;
    // 背景色
    private int mCanvasColor = Color.WHITE;
    // 上一个触点
    private float mLastX;
    private float mLastY;
    // 是否已经签名
    private boolean mSigstatus = false;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化时重建位图，并保留已有的笔迹
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mCanvasColor);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        mBitmap = bitmap;
        mCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes go first and the unfinished stroke is drawn on top, so the line shows
        // while the finger is still down.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        // 正在画的这一笔
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Returning true for ACTION_DOWN is what keeps the following MOVE and UP events coming to
        // this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mPath.reset();
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // 用二次贝塞尔曲线连接相邻触点，笔迹更平滑
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                // Only movement counts as signing: a tap still commits its stroke to the bitmap
                // but leaves mSigstatus false.
                mSigstatus = true;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                // 抬手后把这一笔画进位图
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            default:
                return super.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    /**
     * 清空笔迹，恢复为未签名
     */
    public void clear() {
        mPath.reset();
        if (mCanvas != null) {
            // SRC mode overwrites every pixel, alpha included, instead of blending over the old
            // ink.
            mCanvas.drawColor(mCanvasColor, PorterDuff.Mode.SRC);
        }
        mSigstatus = false;
        invalidate();
    }

    /**
     * 是否已经签名（画过至少一笔）
     */
    public boolean getSigstatus() {
        return mSigstatus;
    }

    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    public void setPaintWidth(int width) {
        mPaint.setStrokeWidth(width);
    }

    /**
     * 设置背景色：还没有签名时立即铺上，之后清空时也用它
     */
    public void setCanvasColor(int color) {
        mCanvasColor = color;
        // Once something is signed the colour is only stored for the next clear, so existing ink
        // is not wiped.
        if (!mSigstatus && mCanvas != null) {
            mCanvas.drawColor(mCanvasColor, PorterDuff.Mode.SRC);
            invalidate();
        }
    }

    /**
     * 将签名保存为 PNG 图片
     *
     * @param path 图片的完整路径
     * @return 写入成功为 true；控件尚未布局（没有位图）时为 false
     */
    public boolean save(String path) throws IOException {
        if (mBitmap == null) {
            return false;
        }
        FileOutputStream out = new FileOutputStream(path);
        try {
            // PNG is lossless, so the quality value 100 has no effect. The stream is closed in
            // finally even when compress throws, and a path that cannot be opened surfaces as the
            // constructor's IOException.
            return mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
