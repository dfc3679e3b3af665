/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: retries and time-outs of a connection.
 */
package com.inuker.bluetooth.library.connect.options;

/**
 * Connection settings copied from the Builder when build() runs, and fixed after that; in this
 * stub, any setting the Builder was not given stays 0.
 */
public class BleConnectOptions {
    private final int mConnectRetry;
    private final int mConnectTimeout;
    private final int mServiceDiscoverRetry;
    private final int mServiceDiscoverTimeout;

    private BleConnectOptions(Builder builder) {
        mConnectRetry = builder.mConnectRetry;
        mConnectTimeout = builder.mConnectTimeout;
        mServiceDiscoverRetry = builder.mServiceDiscoverRetry;
        mServiceDiscoverTimeout = builder.mServiceDiscoverTimeout;
    }

    public int getConnectRetry() {
        return mConnectRetry;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getServiceDiscoverRetry() {
        return mServiceDiscoverRetry;
    }

    public int getServiceDiscoverTimeout() {
        return mServiceDiscoverTimeout;
    }

    public static class Builder {
        private int mConnectRetry;
        private int mConnectTimeout;
        private int mServiceDiscoverRetry;
        private int mServiceDiscoverTimeout;

        public Builder setConnectRetry(int retry) {
            mConnectRetry = retry;
            return this;
        }

        /** Milliseconds. */
        public Builder setConnectTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            mServiceDiscoverRetry = retry;
            return this;
        }

        /** Milliseconds. */
        public Builder setServiceDiscoverTimeout(int timeout) {
            mServiceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
