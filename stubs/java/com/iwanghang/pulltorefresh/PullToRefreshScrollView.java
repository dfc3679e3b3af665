/*
 * Stand-in for the pull-to-refresh library (com.iwanghang.pulltorefresh), written for this project
 * because no registry serves it: the pull-to-refresh box around a ScrollView, usable from layouts.
 */
package com.iwanghang.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's attributes (id and size) stay on the outer view.
        return new ScrollView(context);
    }
}
