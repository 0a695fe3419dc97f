/*
 * Read-only standard range for one body metric. The bounds are stored as strings, so a caller must
 * parse them, for example "18.5" to 18.5, before comparing a value. Because it is Serializable, it
 * can travel in an Intent.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.io.Serializable;

/**
 * 一项身体数据的标准：下限、正常下限、正常上限、上限(数字字符串)和单位
 */
public class Standard implements Serializable {

    private String lowerLimit;
    private String normalLower;
    private String normalUpper;
    private String upperLimit;
    private String unit;

    public String getLowerLimit() {
        return lowerLimit;
    }

    public String getNormalLower() {
        return normalLower;
    }

    public String getNormalUpper() {
        return normalUpper;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public String getUnit() {
        return unit;
    }
}
