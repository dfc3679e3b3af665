/*
 * Stand-in for the AMap map SDK (com.amap.api.maps), written for this project because no registry
 * serves it: the map view. It shows a plain area; its AMap keeps what is put on the map. A tap
 * reports the place under the finger (a click with no position reports the centre) to the map's
 * click listener. The camera is kept across onSaveInstanceState / onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";
    private static final int PLAIN_COLOR = 0xFFEEEEEE;

    private final AMap mAMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAMap = new AMap(this);
        setBackgroundColor(PLAIN_COLOR);
    }

    public AMap getMap() {
        return mAMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null && camera.length == 5) {
            mAMap.setCameraPosition(new CameraPosition(new LatLng(camera[0], camera[1]),
                    (float) camera[2], (float) camera[3], (float) camera[4]));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mAMap.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mAMap.click(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        mAMap.click(mAMap.getCameraPosition().target);
        return true;
    }

    /** The place shown at pixel (x, y) of this view. */
    private LatLng fromScreen(float x, float y) {
        CameraPosition camera = mAMap.getCameraPosition();
        double world = 256 * Math.pow(2, camera.zoom);
        double px = CameraUpdate.x(camera.target.longitude) * world + (x - getWidth() / 2.0);
        double py = CameraUpdate.y(camera.target.latitude) * world + (y - getHeight() / 2.0);
        return new LatLng(CameraUpdate.latitude(py / world), CameraUpdate.longitude(px / world));
    }
}
