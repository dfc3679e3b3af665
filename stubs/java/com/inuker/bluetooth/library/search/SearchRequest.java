/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: what to search for: a Bluetooth LE scan of
 * duration milliseconds, run times times.
 */
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int mDuration;
    private final int mTimes;

    private SearchRequest(int duration, int times) {
        mDuration = duration;
        mTimes = times;
    }

    /** How long the whole search lasts, in milliseconds. */
    public int getTotalDuration() {
        return mDuration * mTimes;
    }

    public static class Builder {
        private int mDuration;
        private int mTimes;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            mDuration = duration;
            mTimes = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(mDuration, mTimes);
        }
    }
}
