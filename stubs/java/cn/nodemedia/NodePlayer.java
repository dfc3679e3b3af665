/*
 * Stand-in for the NodeMedia live-stream player (cn.nodemedia), written for this project because
 * no registry serves it: a player that plays nothing. It keeps its view and stream address;
 * start/stop/pause answer 0 and only change whether it counts as playing.
 */
package cn.nodemedia;

import android.content.Context;

public class NodePlayer {
    private NodePlayerView mPlayerView;
    private String mInputUrl;
    private boolean mPlaying;

    public NodePlayer(Context context) {
    }

    public void setPlayerView(NodePlayerView playerView) {
        mPlayerView = playerView;
    }

    public NodePlayerView getPlayerView() {
        return mPlayerView;
    }

    public void setInputUrl(String inputUrl) {
        mInputUrl = inputUrl;
    }

    public String getInputUrl() {
        return mInputUrl;
    }

    public int start() {
        mPlaying = true;
        return 0;
    }

    public int pause() {
        mPlaying = false;
        return 0;
    }

    public int stop() {
        mPlaying = false;
        return 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void release() {
        mPlaying = false;
        mPlayerView = null;
    }
}
