/*
 * Subclasses NodeMedia's NodePlayer, adding nothing beyond a constructor that forwards the
 * context.
 */
package com.zalvofen.youshi.videoCall.mNodePlayer;

import android.content.Context;

import cn.nodemedia.NodePlayer;

public class NodePlayer03 extends NodePlayer {

    public NodePlayer03(Context context) {
        super(context);
    }

}
