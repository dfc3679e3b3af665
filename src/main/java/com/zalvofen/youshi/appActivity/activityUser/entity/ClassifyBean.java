/*
 * A selectable option with a display name and a request code. After construction only the
 * selection flag can change.
 */
package com.zalvofen.youshi.appActivity.activityUser.entity;

/**
 * 可选中的分类项：名称用于显示，code 用于请求（如区域编码、报警类型、排序方式）
 */
public class ClassifyBean {

    private int id;
    private String name;
    private String code;
    /**
     * Boxed Boolean, but the constructor and setSelect only ever store a primitive. An instance
     * built through them therefore never returns null from getSelect.
     */
    private Boolean select;

    public ClassifyBean(int id, String name, String code, boolean select) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
