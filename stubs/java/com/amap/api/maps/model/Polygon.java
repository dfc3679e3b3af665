/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project because no registry
 * serves it: a polygon on the map. remove() takes it off the map that holds it.
 */
package com.amap.api.maps.model;

import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Polygon> mOwner;
    private final PolygonOptions mOptions;

    /** Made by AMap.addPolygon; owner is the map's polygon list. */
    public Polygon(PolygonOptions options, Collection<Polygon> owner) {
        mOptions = options;
        mOwner = owner;
    }

    public List<LatLng> getPoints() {
        return mOptions.getPoints();
    }

    public void remove() {
        synchronized (mOwner) {
            mOwner.remove(this);
        }
    }
}
