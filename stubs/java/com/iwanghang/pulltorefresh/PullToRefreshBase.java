/*
 * Stand-in for the pull-to-refresh library (com.iwanghang.pulltorefresh), written for this project
 * because no registry serves it. Only the members the app calls.
 *
 * A vertical box: a header indicator, the refreshable view, a footer indicator. Children declared
 * inside it in a layout go into the refreshable view. Dragging down while the content is at its top
 * (or up while it is at its bottom) pulls the header (or footer) out; letting go past the threshold
 * enters the refreshing state and calls the listener, which ends it with onRefreshComplete().
 */
package com.iwanghang.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * BOTH (pull down and pull up) is the only mode the app sets, and also the default: every screen
     * pages on pull-up, and a layout has no way to set a mode here.
     */
    public enum Mode {
        BOTH
    }

    /**
     * Pull-down (header) and pull-up (footer) callbacks; both receive this view.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_FROM_START = 1;
    private static final int PULL_FROM_END = -1;
    /** The indicator grows by half of the finger's travel. */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mThreshold;
    private final int mTouchSlop;

    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing = false;
    private int mPullDirection = PULL_NONE;
    private int mPullDistance = 0;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newIndicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooter = newIndicator(context);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Shows the header in its refreshing state without calling the listener (the callers send
     * their request themselves); onRefreshComplete() hides it.
     */
    public final void startPullDownRefresh() {
        setRefreshing(PULL_FROM_START);
    }

    /**
     * Same as startPullDownRefresh(), and brings the content back to its top, as the callers have
     * just cleared it for a new first page.
     */
    public final void startPullDownRefresh2() {
        mRefreshableView.scrollTo(0, 0);
        setRefreshing(PULL_FROM_START);
    }

    /**
     * Ends the refreshing state and hides both indicators.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mPullDirection = PULL_NONE;
        mPullDistance = 0;
        setIndicatorHeight(mHeader, 0);
        setIndicatorHeight(mFooter, 0);
    }

    /**
     * Views declared inside this one in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mPullDirection = pullDirectionFor(ev.getY() - mDownY);
                break;
            default:
                mPullDirection = PULL_NONE;
                break;
        }
        return mPullDirection != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mPullDirection == PULL_NONE) {
                    mPullDirection = pullDirectionFor(dy);
                }
                if (mPullDirection != PULL_NONE) {
                    showPull((int) Math.max(0, dy * mPullDirection / FRICTION));
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int direction = mPullDirection;
                if (direction != PULL_NONE && mPullDistance >= mThreshold) {
                    setRefreshing(direction);
                    notifyRefresh(direction);
                } else {
                    onRefreshComplete();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    /** A pull starts once the finger passes the slop while the content cannot scroll that way. */
    private int pullDirectionFor(float dy) {
        if (dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
            return PULL_FROM_START;
        }
        if (dy < -mTouchSlop && !mRefreshableView.canScrollVertically(1)) {
            return PULL_FROM_END;
        }
        return PULL_NONE;
    }

    private void showPull(int distance) {
        mPullDistance = distance;
        if (mPullDirection == PULL_FROM_START) {
            mHeader.setText(distance >= mThreshold ? "释放立即刷新" : "下拉刷新");
            setIndicatorHeight(mHeader, distance);
        } else {
            mFooter.setText(distance >= mThreshold ? "释放加载更多" : "上拉加载更多");
            setIndicatorHeight(mFooter, distance);
        }
    }

    private void setRefreshing(int direction) {
        mRefreshing = true;
        mPullDirection = PULL_NONE;
        mPullDistance = 0;
        if (direction == PULL_FROM_START) {
            mHeader.setText("正在刷新…");
            setIndicatorHeight(mHeader, mThreshold);
            setIndicatorHeight(mFooter, 0);
        } else {
            mFooter.setText("正在加载…");
            setIndicatorHeight(mFooter, mThreshold);
            setIndicatorHeight(mHeader, 0);
        }
    }

    private void notifyRefresh(int direction) {
        if (mOnRefreshListener == null) {
            return;
        }
        if (direction == PULL_FROM_START) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void setIndicatorHeight(TextView indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.height = height;
        indicator.setLayoutParams(lp);
    }

    private static TextView newIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        indicator.setTextColor(Color.GRAY);
        return indicator;
    }
}
