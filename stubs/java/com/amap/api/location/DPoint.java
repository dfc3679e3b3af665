/*
 * Stand-in for the AMap location SDK (com.amap.api.location), written for this project because no
 * registry serves it: a point, latitude first, in degrees.
 */
package com.amap.api.location;

public class DPoint {
    private double mLatitude;
    private double mLongitude;

    public DPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return "DPoint(" + mLatitude + "," + mLongitude + ")";
    }
}
