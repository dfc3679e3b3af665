/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this project because no
 * registry serves it: point-to-address search without a network. The address of a point is its
 * coordinates, "lat,lng" with six decimals, as the formatted address (province, city, district
 * and township are empty), answered on the main thread with CODE_AMAP_SUCCESS.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    /** Coordinate type of the map's own (GCJ-02) points. */
    public static final String AMAP = "autonavi";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener listener = mListener;
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, addressOf(query.getPoint())),
                            AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress addressOf(LatLonPoint point) {
        String formatted = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
        return new RegeocodeAddress("", "", "", "", formatted);
    }
}
