/*
 * Holder for one month choice. Only select changes after construction, while id, name and lock are
 * fixed, so a locked month stays locked for the object's life.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

/**
 * 月份选择的一项：id 为月份数字（1 到 12），name 如 "1月"。select 为当前选中，lock 为不可选。
 */
public class MonthBean {
    private int id;
    private String name;
    private Boolean select;
    private Boolean lock;

    public MonthBean(int id, String name, Boolean select, Boolean lock) {
        this.id = id;
        this.name = name;
        this.select = select;
        this.lock = lock;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public Boolean getLock() {
        return lock;
    }
}
