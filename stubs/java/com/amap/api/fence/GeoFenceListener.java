/*
 * Stand-in for the AMap geofence SDK (com.amap.api.fence), written for this project because no
 * registry serves it: told when fences have been added.
 */
package com.amap.api.fence;

import java.util.List;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId);
}
