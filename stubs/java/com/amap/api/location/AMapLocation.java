/*
 * Stand-in for the AMap location SDK (com.amap.api.location), written for this project because no
 * registry serves it: one location report. getErrorCode() is LOCATION_SUCCESS when it holds a place.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No place could be had (the stand-in's setting app.location is unset or unreadable). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mErrorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }
}
