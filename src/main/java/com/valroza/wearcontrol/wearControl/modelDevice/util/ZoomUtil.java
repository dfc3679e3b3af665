/*
 * Maps a fence radius to a map zoom level using the same table as FenceUtil.fenceMoveCameraRadius,
 * falling back to 15.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

public class ZoomUtil {

    public static float radiusToZoom(float radius) {
        float mZoom = 15.0f;
        //按半径选择镜头缩放级别
        int aInt = (int) radius;
        switch (aInt) {
            case 500:
                mZoom = 15.0f;
                break;
            case 1000:
                mZoom = 14.7f;
                break;
            case 1500:
                mZoom = 14.35f;
                break;
            case 2000:
                mZoom = 13.9f;
                break;
            case 2500:
                mZoom = 13.7f;
                break;
            case 3000:
                mZoom = 13.5f;
                break;
            case 3500:
                mZoom = 13.2f;
                break;
            case 4000:
                mZoom = 12.9f;
                break;
            case 4500:
                mZoom = 12.75f;
                break;
            case 5000:
                mZoom = 12.6f;
                break;
            default:
                mZoom = 15.0f;
                break;
        }
        return mZoom;
    }
}
