/*
 * Subclasses NodeMedia's NodePlayerView without new behaviour; each of the four constructors
 * forwards its arguments unchanged to the matching superclass constructor.
 */
package com.zalvofen.youshi.videoCall.mNodePlayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.nodemedia.NodePlayerView;

public class NodePlayerView03 extends NodePlayerView {

    public NodePlayerView03(Context context) {
        super(context);
    }

    /**
     * The context-plus-attributes form is the one Android's layout inflater calls when this view
     * is declared in XML.
     */
    public NodePlayerView03(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NodePlayerView03(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NodePlayerView03(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
