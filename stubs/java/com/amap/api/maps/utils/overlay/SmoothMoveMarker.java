/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project because no registry
 * serves it: a marker that travels along a line. With nothing rendered it does not animate:
 * setPoints puts it on the first point, startSmoothMove takes it to the last one, and stopMove /
 * setPosition leave it where they say; destroy takes it off the map.
 */
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap mAMap;
    private final List<LatLng> mPoints = new ArrayList<LatLng>();
    private BitmapDescriptor mDescriptor;
    private Marker mMarker;
    private int mTotalDuration;

    public SmoothMoveMarker(AMap aMap) {
        mAMap = aMap;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        mDescriptor = descriptor;
        if (mMarker != null) {
            mMarker.setIcon(descriptor);
        }
    }

    public void setPoints(List<LatLng> points) {
        mPoints.clear();
        if (points != null) {
            mPoints.addAll(points);
        }
        if (!mPoints.isEmpty()) {
            setPosition(mPoints.get(0));
        }
    }

    public void setPosition(LatLng position) {
        if (mMarker == null) {
            mMarker = mAMap.addMarker(new MarkerOptions().position(position).icon(mDescriptor));
        } else {
            mMarker.setPosition(position);
        }
    }

    /** Seconds the whole run would take. */
    public void setTotalDuration(int seconds) {
        mTotalDuration = seconds;
    }

    public int getTotalDuration() {
        return mTotalDuration;
    }

    public void startSmoothMove() {
        if (mPoints.isEmpty()) {
            return;
        }
        setPosition(mPoints.get(mPoints.size() - 1));
    }

    /** The marker already stands where its run ends. */
    public void stopMove() {
    }

    public void destroy() {
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
    }

    public Marker getMarker() {
        return mMarker;
    }
}
