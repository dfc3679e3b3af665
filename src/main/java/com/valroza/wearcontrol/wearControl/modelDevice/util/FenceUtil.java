/*
 * Helpers for a fence (circle) map screen that move an AMap camera to a fence centre and pack a
 * fence's fields into an org.json JSONObject. One camera helper picks the zoom from a fixed radius
 * table, and the other takes the zoom directly. The two JSON builders write the same eight keys,
 * so a payload built from loose arguments and one built from a FenceBean have the same shape. All
 * methods are static and keep no state.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.valroza.wearcontrol.wearControl.modelDevice.entity.FenceBean;
import com.valroza.wearcontrol.whUtil.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class FenceUtil {

    /**
     * Only the exact radii 500, 1000, … 5000 (steps of 500) move the camera. Larger circles get a
     * smaller zoom so they still fit, for example radius 1000 centres on the point at zoom 14.7.
     * Any other radius, such as 750 or 0, matches no case, and the camera stays where it was.
     * ZoomUtil.radiusToZoom uses the same table but falls back to 15.
     */
    public static void fenceMoveCameraRadius(AMap mAMap, double latitude, double longitude, int radius) {
        Tools.logByWh("FenceUtil - fenceMoveCameraRadius : " + "\n" +
                "latitude = " + latitude + " - " +
                "longitude  = " + longitude + "\n" +
                "radius = " + radius);


        //按半径选择镜头缩放级别
        LatLng latLng = new LatLng(latitude, longitude);
        switch (radius) {
            case 500:
                Tools.logByWh("FenceUtil - fenceMoveCameraRadius : 500");
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                break;
            case 1000:
                Tools.logByWh("FenceUtil - fenceMoveCameraRadius : 1000");
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.7F));
                break;
            case 1500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.35F));
                break;
            case 2000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.9F));
                break;
            case 2500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.7F));
                break;
            case 3000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.5F));
                break;
            case 3500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.2F));
                break;
            case 4000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.9F));
                break;
            case 4500:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.75F));
                break;
            case 5000:
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.6F));
                break;

        }


    }

    /**
     * 移动镜头
     *
     * @param mAMap
     * @param latitude
     * @param longitude
     * @param zoom
     */
    public static void fenceMoveCameraZoom(AMap mAMap, double latitude, double longitude, int zoom) {

        LatLng latLng = new LatLng(latitude, longitude);
        // The zoom is an int widened to float, so fractional levels such as 14.7 from the radius
        // table cannot be reached through this method.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));

    }


    /**
     * 创建电子围栏 json数据
     *
     * @param fenceName
     * @param fenceDescribe
     * @param latitude
     * @param longitude
     * @param radiusStr
     * @param customId
     * @param switchX
     * @param zoom
     * @return
     */
    public static JSONObject makeFenceJson(String fenceName, String fenceDescribe, double latitude, double longitude, String radiusStr, String customId, String switchX, float zoom) {
        // Radius goes in as the string given, not as a number; latitude and longitude are doubles
        // and zoom is a float. A null value makes org.json drop that key rather than store null.
        // If a put throws (for example on a NaN coordinate), the trace is printed and the object
        // is still returned, holding only the keys put before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", fenceName);
            jsonObject.put("describe", fenceDescribe);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("radius", radiusStr);
            jsonObject.put("customId", customId);
            jsonObject.put("switchX", switchX);
            jsonObject.put("zoom", zoom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tools.logByWh("makeFenceJson - jsonObject：" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * 创建电子围栏 json数据
     *
     * @param fenceBean
     * @return
     */
    public static JSONObject makeFenceJsonByFenceBean(FenceBean fenceBean) {
        // Writes the same keys in the same order as makeFenceJson, so receivers can read either
        // form alike. Value types follow the FenceBean getters. A failing put leaves a partial
        // object that is still logged and returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", fenceBean.getName());
            jsonObject.put("describe", fenceBean.getDescribe());
            jsonObject.put("latitude", fenceBean.getLatitude());
            jsonObject.put("longitude", fenceBean.getLongitude());
            jsonObject.put("radius", fenceBean.getRadius());
            jsonObject.put("customId", fenceBean.getCustomId());
            jsonObject.put("switchX", fenceBean.getSwitchX());
            jsonObject.put("zoom", fenceBean.getZoom());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Tools.logByWh("makeFenceJsonByFenceBean - jsonObject：" + jsonObject.toString());
        return jsonObject;
    }


}
