/*
 * An area entry for a picker; the constructor sets all four fields once, and only the name and the
 * description can be read back.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

/**
 * 选择器中的一个区域：滚轮显示名称，description 为区域编码
 */
public class ProvinceBean {

    /**
     * id and others are stored but have no getter, so no other class can read them.
     */
    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public String getDescription() {
        return description;
    }

    // 选择器滚轮上显示的文字
    public String getPickerViewText() {
        return name;
    }
}
