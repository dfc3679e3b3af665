/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this project because no
 * registry serves it: input tips without a network. The answer, on the main thread with
 * CODE_AMAP_SUCCESS, is one tip made from the typed text: when the text reads "lat,lng" the tip is
 * that place (poiID and address are the coordinates), otherwise it is the bare keyword with no
 * point and an empty poiID. Blank text gets an empty list.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Inputtips {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = tipsFor(mQuery);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                InputtipsListener listener = mListener;
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<Tip> tipsFor(InputtipsQuery query) {
        List<Tip> tips = new ArrayList<Tip>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (keyword.isEmpty()) {
            return tips;
        }
        String district = query.getCity() == null ? "" : query.getCity();
        LatLonPoint point = pointOf(keyword);
        if (point == null) {
            tips.add(new Tip("", keyword, district, "", null));
        } else {
            String coordinates = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
            tips.add(new Tip(coordinates, keyword, district, coordinates, point));
        }
        return tips;
    }

    /** The point written as "lat,lng", or null. */
    private static LatLonPoint pointOf(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new LatLonPoint(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
