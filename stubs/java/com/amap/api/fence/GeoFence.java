/*
 * Stand-in for the AMap geofence SDK (com.amap.api.fence), written for this project because no
 * registry serves it: one fence made by a GeoFenceClient.
 */
package com.amap.api.fence;

import com.amap.api.location.DPoint;

import java.util.List;

public class GeoFence {
    /** Error code of onGeoFenceCreateFinished when the fences were added. */
    public static final int ADDGEOFENCE_SUCCESS = 0;

    public static final int TYPE_ROUND = 0;
    public static final int TYPE_POLYGON = 1;
    public static final int TYPE_AMAPPOI = 2;
    public static final int TYPE_DISTRICT = 3;

    private final String mFenceId;
    private final String mCustomId;
    private final int mType;
    private final DPoint mCenter;
    private final float mRadius;
    private final List<List<DPoint>> mPointList;

    GeoFence(String fenceId, String customId, int type, DPoint center, float radius, List<List<DPoint>> pointList) {
        mFenceId = fenceId;
        mCustomId = customId;
        mType = type;
        mCenter = center;
        mRadius = radius;
        mPointList = pointList;
    }

    public String getFenceId() {
        return mFenceId;
    }

    public String getCustomId() {
        return mCustomId;
    }

    public int getType() {
        return mType;
    }

    public DPoint getCenter() {
        return mCenter;
    }

    /** Radius in metres (round fences). */
    public float getRadius() {
        return mRadius;
    }

    /** Outlines of polygon and district fences; null for a round fence. */
    public List<List<DPoint>> getPointList() {
        return mPointList;
    }

    @Override
    public String toString() {
        return "GeoFence{fenceId=" + mFenceId + ", customId=" + mCustomId + ", type=" + mType
                + ", center=" + mCenter + ", radius=" + mRadius + "}";
    }
}
