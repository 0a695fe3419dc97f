/*
 * Read-only base archive values. The fields fat, calories and fatBottom are ints, so an unset
 * value reads as 0, while the two text proposals read as null.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 基础档案：体脂、体重建议、每日热量、建议，以及体型选择用的体脂下限
 */
public class BeanBaseInfoArchives {

    private int fat;
    private String weightProposal;
    private int calories;
    private String proposal;
    private int fatBottom;

    public int getFat() {
        return fat;
    }

    public String getWeightProposal() {
        return weightProposal;
    }

    public int getCalories() {
        return calories;
    }

    public String getProposal() {
        return proposal;
    }

    public int getFatBottom() {
        return fatBottom;
    }
}
