/*
 * Read-only description of one body-data item: a numeric type code, its name and its explanatory
 * text.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 身体数据项的说明
 */
public class BeanBodyInfo {

    private int type;
    private String name;
    private String describe;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
