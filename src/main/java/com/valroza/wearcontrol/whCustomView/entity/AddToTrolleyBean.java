/*
 * Read-only option with an id, a name and two boxed Boolean flags; a flag left null throws
 * NullPointerException when unboxed in a condition.
 */
package com.valroza.wearcontrol.whCustomView.entity;

/**
 * 加入购物车弹框里的一个规格：select 为当前选中，lock 为不可选。
 */
public class AddToTrolleyBean {
    private int id;
    private String name;
    private Boolean select;
    private Boolean lock;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelect() {
        return select;
    }

    public Boolean getLock() {
        return lock;
    }
}
