/*
 * Read-only city entry holding an id, a display name and an area code. With no setters or
 * constructor arguments, its fields can only be filled reflectively, as a JSON parser like Gson
 * does.
 */
package com.zalvofen.youshi.appActivity.activityTable.entity;

/**
 * 城市信息列表中的一项（保存在 cityListReturnInfo）
 */
public class CityListReturnInfo {

    private int id;
    private String area_name;
    private String area_code;

    public int getId() {
        return id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getArea_code() {
        return area_code;
    }
}
