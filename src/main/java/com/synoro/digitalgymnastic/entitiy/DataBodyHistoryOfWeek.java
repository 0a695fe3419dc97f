/*
 * One week of a body metric, together with the dates of its highest and lowest values and the
 * standard range used to judge it. The map values are boxed Doubles keyed by date string.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.Map;

/**
 * 一周的身体数据：日期(yyyy-MM-dd)到数值，-1 为当天没有数据；最大值和最小值所在的日期；标准
 */
public class DataBodyHistoryOfWeek {

    private Map<String, Double> dataMap;
    private String maxDate;
    private String minDate;
    private Standard standard;

    public Map<String, Double> getDataMap() {
        return dataMap;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public String getMinDate() {
        return minDate;
    }

    public Standard getStandard() {
        return standard;
    }
}
