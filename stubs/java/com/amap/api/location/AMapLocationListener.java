/*
 * Stand-in for the AMap location SDK (com.amap.api.location), written for this project because no
 * registry serves it: receives location reports.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
