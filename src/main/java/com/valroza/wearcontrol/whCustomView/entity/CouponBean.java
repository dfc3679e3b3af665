/*
 * Immutable coupon: the constructor sets all eleven fields once and getters read them back, with
 * no setters. The four status flags are ints, not booleans, so a check must compare them with 1.
 * toString prints every field in declaration order, quoting the strings.
 */
package com.valroza.wearcontrol.whCustomView.entity;

/**
 * 优惠券：面额与单位、使用条件、名称、期限和适用范围，以及四个状态（1 为是，0 为否）：
 * isSelect 已选中，isReceive 已领取，isUsed 已使用，isOverdue 已过期。
 */
public class CouponBean {
    private int id;
    /**
     * A whole-number face value; its unit is kept apart in unit.
     */
    private int amount;
    private String unit;
    private String policy;
    private String describe;
    private String term;
    private String range;
    /**
     * Nothing checks these flags, so any int passed in is stored as given.
     */
    private int isSelect;
    private int isReceive;
    private int isUsed;
    private int isOverdue;

    /**
     * Arguments are positional: five strings sit side by side (unit, policy, describe, term,
     * range), as do four int flags, so a swapped pair compiles unnoticed.
     */
    public CouponBean(int id, int amount, String unit, String policy, String describe, String term, String range,
                      int isSelect, int isReceive, int isUsed, int isOverdue) {
        this.id = id;
        this.amount = amount;
        this.unit = unit;
        this.policy = policy;
        this.describe = describe;
        this.term = term;
        this.range = range;
        this.isSelect = isSelect;
        this.isReceive = isReceive;
        this.isUsed = isUsed;
        this.isOverdue = isOverdue;
    }

    public int getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public String getPolicy() {
        return policy;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTerm() {
        return term;
    }

    public String getRange() {
        return range;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public int getIsOverdue() {
        return isOverdue;
    }

    @Override
    public String toString() {
        return "CouponBean{" +
                "id=" + id +
                ", amount=" + amount +
                ", unit='" + unit + '\'' +
                ", policy='" + policy + '\'' +
                ", describe='" + describe + '\'' +
                ", term='" + term + '\'' +
                ", range='" + range + '\'' +
                ", isSelect=" + isSelect +
                ", isReceive=" + isReceive +
                ", isUsed=" + isUsed +
                ", isOverdue=" + isOverdue +
                '}';
    }
}
