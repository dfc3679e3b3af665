/*
 * Draws a horizontal row of equal circles, filling the one at the current index with the selected
 * colour and every other one with the unselected colour. Count, index, size, spacing and both
 * colours are read from XML attributes at construction and can be changed later through setters.
 * Setters that change geometry request a new layout so onMeasure recomputes the wanted size. The
 * index and colour setters only trigger a redraw.
 */
package com.wh.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wh.view.R;

public class IndicatorView extends View {

    private int mIndicatorCount;
    private int mCurrentIndicator;
    private int mIndicatorSize;
    private int mIndicatorSpacing;
    private int mSelectedColor;
    private int mUnselectedColor;
    private Paint mPaint;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        // Count and size default to 0, so nothing is drawn unless the layout sets these
        // attributes.
        mIndicatorCount = typedArray.getInt(R.styleable.IndicatorView_indicatorCount, 0);
        mCurrentIndicator = typedArray.getInt(R.styleable.IndicatorView_currentIndicator, 0);
        mIndicatorSize = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_indicatorSize, 0);
        mIndicatorSpacing = typedArray.getDimensionPixelSize(R.styleable.IndicatorView_indicatorSpacing, 0);
        mSelectedColor = typedArray.getColor(R.styleable.IndicatorView_selectedColor, Color.RED);
        mUnselectedColor = typedArray.getColor(R.styleable.IndicatorView_unselectedColor, Color.GRAY);
        // The TypedArray is recycled only after every value has been copied into fields.
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is the circles plus the gaps between them. For example, 3 circles of 20
        // px with 10 px spacing and no padding give 60 + 20 = 80. Math.max keeps a count of 0 from
        // adding a negative gap.
        int width = getPaddingLeft() + getPaddingRight() +
                (mIndicatorCount * mIndicatorSize) +
                (Math.max(0, mIndicatorCount - 1) * mIndicatorSpacing);

        int height = getPaddingTop() + getPaddingBottom() + mIndicatorSize;

        // resolveSize lets an exact or at-most constraint from the parent override the wanted
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = getPaddingLeft();
        // Circles are centred vertically on the actual height, not on the padded area.
        int y = getHeight() / 2;

        for (int i = 0; i < mIndicatorCount; i++) {
            // This is integer division, so an odd size such as 15 gives radius 7.
            int radius = mIndicatorSize / 2;
            // An index outside 0 to count minus 1 leaves every circle in the unselected colour.
            if (i == mCurrentIndicator) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mSelectedColor);
                canvas.drawCircle(x + radius, y, radius, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mUnselectedColor);
                canvas.drawCircle(x + radius, y, radius, mPaint);
            }
            // The k-th circle starts at paddingLeft + k * (size + spacing).
            x += mIndicatorSize + mIndicatorSpacing;
        }
    }

    public void setIndicatorCount(int count) {
        mIndicatorCount = count;
        // Count, size and spacing feed onMeasure, so they need a layout pass and not just a
        // redraw.
        requestLayout();
    }

    public void setCurrentIndicator(int position) {
        mCurrentIndicator = position;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        requestLayout();
    }

    public void setIndicatorSpacing(int spacing) {
        mIndicatorSpacing = spacing;
        requestLayout();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        mPaint.setColor(mSelectedColor);
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mUnselectedColor = color;
        mPaint.setColor(mUnselectedColor);
        invalidate();
    }
}
