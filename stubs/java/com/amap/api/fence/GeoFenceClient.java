/*
 * Stand-in for the AMap geofence SDK (com.amap.api.fence), written for this project because no
 * registry serves it: keeps the fences added to it and reports each addition to its listener on
 * the main thread (ADDGEOFENCE_SUCCESS with the new fence). No position is watched, so no
 * enter/leave broadcast is ever sent.
 */
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;

    private static final AtomicInteger sNextFenceId = new AtomicInteger(1);

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> mFences = Collections.synchronizedList(new ArrayList<GeoFence>());
    private GeoFenceListener mListener;
    private int mActivateAction = GEOFENCE_IN;

    public GeoFenceClient(Context context) {
        mContext = context;
    }

    /** The broadcast that would be sent when a fence is triggered. */
    public PendingIntent createPendingIntent(String action) {
        Intent intent = new Intent(action).setPackage(mContext.getPackageName());
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        mListener = listener;
    }

    public void setActivateAction(int action) {
        mActivateAction = action;
    }

    public int getActivateAction() {
        return mActivateAction;
    }

    /** Adds a round fence of radius metres around center. */
    public void addGeoFence(DPoint center, float radius, String customId) {
        final GeoFence fence = new GeoFence(String.valueOf(sNextFenceId.getAndIncrement()), customId,
                GeoFence.TYPE_ROUND, center, radius, null);
        mFences.add(fence);
        final String id = customId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GeoFenceListener listener = mListener;
                if (listener != null) {
                    List<GeoFence> added = new ArrayList<GeoFence>();
                    added.add(fence);
                    listener.onGeoFenceCreateFinished(added, GeoFence.ADDGEOFENCE_SUCCESS, id);
                }
            }
        });
    }

    /** Removes every fence. */
    public void removeGeoFence() {
        mFences.clear();
    }

    public List<GeoFence> getAllGeoFence() {
        synchronized (mFences) {
            return new ArrayList<GeoFence>(mFences);
        }
    }
}
