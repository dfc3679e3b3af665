/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project because no registry
 * serves it: a circle on the map. remove() takes it off the map that holds it.
 */
package com.amap.api.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> mOwner;
    private final CircleOptions mOptions;

    /** Made by AMap.addCircle; owner is the map's circle list. */
    public Circle(CircleOptions options, Collection<Circle> owner) {
        mOptions = options;
        mOwner = owner;
    }

    public LatLng getCenter() {
        return mOptions.getCenter();
    }

    public double getRadius() {
        return mOptions.getRadius();
    }

    public void remove() {
        synchronized (mOwner) {
            mOwner.remove(this);
        }
    }
}
