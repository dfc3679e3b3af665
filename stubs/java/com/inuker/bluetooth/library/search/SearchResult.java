/*
 * Stand-in for the Bluetooth LE client library (com.inuker.bluetooth.library), written for this
 * project because no registry serves it: a device found by a search. Two results are
 * equal when they are the same device (same address).
 */
package com.inuker.bluetooth.library.search;

public class SearchResult {
    private final String mName;
    private final String mAddress;
    public int rssi;

    public SearchResult(String name, String address, int rssi) {
        mName = name;
        mAddress = address;
        this.rssi = rssi;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchResult)) {
            return false;
        }
        String other = ((SearchResult) o).mAddress;
        return mAddress == null ? other == null : mAddress.equals(other);
    }

    @Override
    public int hashCode() {
        return mAddress == null ? 0 : mAddress.hashCode();
    }

    @Override
    public String toString() {
        return "name = " + mName + ", mac = " + mAddress + ", rssi = " + rssi;
    }
}
