/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this project because no
 * registry serves it: one input tip (a place suggestion); Parcelable so it can travel in an Intent.
 */
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Holds one place suggestion. writeToParcel writes the four strings, then a flag (1 when a point
 * follows, 0 when it is null), then the latitude and longitude, and CREATOR reads them back in
 * that same order, so the two must change together.
 */
public class Tip implements Parcelable {
    private String mPoiID;
    private String mName;
    private String mDistrict;
    private String mAddress;
    private LatLonPoint mPoint;

    Tip(String poiID, String name, String district, String address, LatLonPoint point) {
        mPoiID = poiID;
        mName = name;
        mDistrict = district;
        mAddress = address;
        mPoint = point;
    }

    public String getPoiID() {
        return mPoiID;
    }

    public String getName() {
        return mName;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddress() {
        return mAddress;
    }

    /** null when the tip is not one place (a bare keyword). */
    public LatLonPoint getPoint() {
        return mPoint;
    }

    @Override
    public String toString() {
        return "name:" + mName + " district:" + mDistrict + " address:" + mAddress + " poiID:" + mPoiID
                + " point:" + mPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPoiID);
        dest.writeString(mName);
        dest.writeString(mDistrict);
        dest.writeString(mAddress);
        dest.writeInt(mPoint == null ? 0 : 1);
        if (mPoint != null) {
            dest.writeDouble(mPoint.getLatitude());
            dest.writeDouble(mPoint.getLongitude());
        }
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel source) {
            String poiID = source.readString();
            String name = source.readString();
            String district = source.readString();
            String address = source.readString();
            LatLonPoint point = null;
            if (source.readInt() == 1) {
                double latitude = source.readDouble();
                point = new LatLonPoint(latitude, source.readDouble());
            }
            return new Tip(poiID, name, district, address, point);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
