/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project because no registry
 * serves it: a change of the camera, worked out on a Web-Mercator plane of 256-pixel tiles.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double MAX_LATITUDE = 85.05112878;

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    /** The camera after this update, on a view of the given size (0 when not laid out yet). */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (mBounds == null) {
            if (mTarget == null) {
                return current;
            }
            return new CameraPosition(mTarget, clampZoom(mZoom), current.tilt, current.bearing);
        }
        if (mBounds.southwest == null || mBounds.northeast == null) {
            return current;
        }
        double x1 = x(mBounds.southwest.longitude);
        double x2 = x(mBounds.northeast.longitude);
        double y1 = y(mBounds.southwest.latitude);
        double y2 = y(mBounds.northeast.latitude);
        LatLng center = new LatLng(latitude((y1 + y2) / 2), longitude((x1 + x2) / 2));
        float zoom = current.zoom;
        int w = width - 2 * mPadding;
        int h = height - 2 * mPadding;
        if (w > 0 && h > 0) {
            double dx = Math.abs(x2 - x1);
            double dy = Math.abs(y2 - y1);
            double zx = dx > 0 ? log2(w / (256 * dx)) : MAX_ZOOM;
            double zy = dy > 0 ? log2(h / (256 * dy)) : MAX_ZOOM;
            zoom = clampZoom((float) Math.min(zx, zy));
        }
        return new CameraPosition(center, zoom, current.tilt, current.bearing);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Longitude to the world's x, 0..1 from west to east. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to the world's y, 0..1 from north to south. */
    static double y(double latitude) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
