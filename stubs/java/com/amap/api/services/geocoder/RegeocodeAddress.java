/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this project because no
 * registry serves it: the address found for a point.
 */
package com.amap.api.services.geocoder;

/**
 * Holds five address strings set once by the constructor; the AMap class it imitates also returns
 * further details, such as roads and nearby POIs.
 */
public class RegeocodeAddress {
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mTownship;
    private final String mFormatAddress;

    RegeocodeAddress(String province, String city, String district, String township, String formatAddress) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mTownship = township;
        mFormatAddress = formatAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getTownship() {
        return mTownship;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    @Override
    public String toString() {
        return "RegeocodeAddress{province=" + mProvince + ", city=" + mCity + ", district=" + mDistrict
                + ", township=" + mTownship + ", formatAddress=" + mFormatAddress + "}";
    }
}
