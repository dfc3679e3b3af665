/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project because no registry
 * serves it: the map behind a MapView. Nothing is rendered; it keeps what the code adds (markers,
 * circles, polygons, polylines), the camera and the click listener, and hands them back.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    /** Where a new map looks: the centre of Beijing at zoom level 10. */
    private static final CameraPosition DEFAULT_CAMERA =
            new CameraPosition(new LatLng(39.908823, 116.39747), 10f, 0f, 0f);

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<Circle> mCircles = new ArrayList<Circle>();
    private final List<Polygon> mPolygons = new ArrayList<Polygon>();
    private final List<Polyline> mPolylines = new ArrayList<Polyline>();
    private volatile CameraPosition mCameraPosition = DEFAULT_CAMERA;
    private volatile OnMapClickListener mOnMapClickListener;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public Marker addMarker(MarkerOptions options) {
        synchronized (mMarkers) {
            Marker marker = new Marker(options, mMarkers);
            mMarkers.add(marker);
            return marker;
        }
    }

    public Circle addCircle(CircleOptions options) {
        synchronized (mCircles) {
            Circle circle = new Circle(options, mCircles);
            mCircles.add(circle);
            return circle;
        }
    }

    public Polygon addPolygon(PolygonOptions options) {
        synchronized (mPolygons) {
            Polygon polygon = new Polygon(options, mPolygons);
            mPolygons.add(polygon);
            return polygon;
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        synchronized (mPolylines) {
            Polyline polyline = new Polyline(options, mPolylines);
            mPolylines.add(polyline);
            return polyline;
        }
    }

    /** Removes every marker, circle, polygon and polyline. */
    public void clear() {
        synchronized (mMarkers) {
            mMarkers.clear();
        }
        synchronized (mCircles) {
            mCircles.clear();
        }
        synchronized (mPolygons) {
            mPolygons.clear();
        }
        synchronized (mPolylines) {
            mPolylines.clear();
        }
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.apply(mCameraPosition, mMapView.getWidth(), mMapView.getHeight());
    }

    /** Nothing is drawn, so the camera gets where it goes at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    /** The markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        synchronized (mMarkers) {
            return new ArrayList<Marker>(mMarkers);
        }
    }

    /** The circles now on the map (this stand-in's own reader). */
    public List<Circle> getCircles() {
        synchronized (mCircles) {
            return new ArrayList<Circle>(mCircles);
        }
    }

    /** The polygons now on the map (this stand-in's own reader). */
    public List<Polygon> getPolygons() {
        synchronized (mPolygons) {
            return new ArrayList<Polygon>(mPolygons);
        }
    }

    /** The polylines now on the map (this stand-in's own reader). */
    public List<Polyline> getPolylines() {
        synchronized (mPolylines) {
            return new ArrayList<Polyline>(mPolylines);
        }
    }

    void setCameraPosition(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }

    /** A tap on the map at latLng, reported to the click listener whatever the gesture settings. */
    void click(LatLng latLng) {
        OnMapClickListener listener = mOnMapClickListener;
        if (listener != null) {
            listener.onMapClick(latLng);
        }
    }
}
