/*
 * Plain holder for one calendar cell. Only select can change after construction, and because the
 * flags are boxed Booleans they hold whatever was passed, null included.
 */
package com.valroza.wearcontrol.wearControl.modelDevice.entity;

/**
 * 日历的一格：星期名、日期数字或空格。select 为当前选中，mark 为该天有标记。
 */
public class CalendarDayBean {
    private String name;
    private Boolean select;
    private Boolean mark;

    public CalendarDayBean(String name, Boolean select, Boolean mark) {
        this.name = name;
        this.select = select;
        this.mark = mark;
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

    public Boolean getMark() {
        return mark;
    }
}
