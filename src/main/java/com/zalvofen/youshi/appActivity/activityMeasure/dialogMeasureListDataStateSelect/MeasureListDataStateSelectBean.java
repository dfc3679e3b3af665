/*
 * One option in the measurement-state filter dialog, holding a label, a state code and a selected
 * flag. The name and state are fixed at construction, and only the selection changes afterwards.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.dialogMeasureListDataStateSelect;

/**
 * 测量状态筛选的一项：显示名称、状态值（"" 全部，"1" 正常，"2" 异常）和是否选中
 */
public class MeasureListDataStateSelectBean {

    String name; //显示名称

    String state; //状态值

    boolean isSelect;

    public MeasureListDataStateSelectBean(String myName, String myState, boolean myIsSelect) {
        this.name = myName;
        this.state = myState;
        this.isSelect = myIsSelect;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns a Boolean autoboxed from the primitive field, so it is never null.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean myIsSelect) {
        this.isSelect = myIsSelect;
    }
}
