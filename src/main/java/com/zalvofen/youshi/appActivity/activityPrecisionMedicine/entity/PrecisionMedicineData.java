/*
 * Read-only row for a measurement list: the constructor fixes all four fields and only getters are
 * exposed, so showing a changed value needs a new instance.
 */
package com.zalvofen.youshi.appActivity.activityPrecisionMedicine.entity;

/**
 * 精准医疗数据列表的一行：id（心电报告的 id，其他类型为 "0"）、显示的值、时间和检测类型编号
 */
public class PrecisionMedicineData {

    /**
     * The constructor stores whatever id it is given, null included, without checking it.
     */
    private String id;

    private String value;

    private String created_at;

    private int number;

    public PrecisionMedicineData(String id, String value, String created_at, int number) {
        this.id = id;
        this.value = value;
        this.created_at = created_at;
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getNumber() {
        return number;
    }
}
