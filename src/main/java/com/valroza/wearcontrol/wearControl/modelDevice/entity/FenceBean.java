/*
 * Read-only fence record with no constructor or setters, so its values arrive only through field
 * filling such as JSON parsing. The coordinates are doubles and zoom is a float, while radius,
 * customId and switchX stay as text.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;

/**
 * 一个电子围栏，字段与 FenceUtil.makeFenceJson 生成的 json 相同。
 */
public class FenceBean implements Serializable {
    private String name;
    private String describe;
    private double latitude;
    private double longitude;
    private String radius;
    private String customId;
    private String switchX;
    private float zoom;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRadius() {
        return radius;
    }

    public String getCustomId() {
        return customId;
    }

    public String getSwitchX() {
        return switchX;
    }

    public float getZoom() {
        return zoom;
    }
}
