package com.zalvofen.youshi.whUtil.entity;

/**
 * 一周中的某一天：日期、显示用的日期、星期、是否被选中
 */
public class WeekInfo {
    private String date;
    private String dateShow;
    private String weekShow;
    private boolean beSelect;

    public WeekInfo() {
    }

    public WeekInfo(String date, String dateShow, String weekShow, boolean beSelect) {
        this.date = date;
        this.dateShow = dateShow;
        this.weekShow = weekShow;
        this.beSelect = beSelect;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public String getWeekShow() {
        return weekShow;
    }

    public void setWeekShow(String weekShow) {
        this.weekShow = weekShow;
    }

    public boolean isBeSelect() {
        return beSelect;
    }

    public void setBeSelect(boolean beSelect) {
        this.beSelect = beSelect;
    }
}
